package offerwall;

import seltera.CurrencyCallback;

/** The game's listener for the offer wall's currency (balance and earnings, as JSON). */
public interface OfferWallListener extends CurrencyCallback {
}
