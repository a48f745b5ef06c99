// Stand-in for the Fyber Marketplace SDK's ad-unit / API handle that app.ads4.AdSdk hands out; no members are called.
package app.ads4;

public interface AdHandle {
}
