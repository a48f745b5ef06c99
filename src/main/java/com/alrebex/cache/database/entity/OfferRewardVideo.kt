package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.Entity

/**
 * Shares OfferVideo's columns with interstitials but keeps its own table.
 */
@Entity(tableName = "rx_offer_reward_video")
class OfferRewardVideo : OfferVideo()
