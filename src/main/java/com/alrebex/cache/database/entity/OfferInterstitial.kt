package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.Entity

/**
 * Same columns as a reward video offer, stored in a table of its own.
 */
@Entity(tableName = "rx_offer_interstitial")
class OfferInterstitial : OfferVideo()
