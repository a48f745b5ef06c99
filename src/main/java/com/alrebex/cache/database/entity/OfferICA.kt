package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

/** An offer bought to remove ads; invalid_time is when that ends, in ms. */
@Entity(tableName = "rx_offer_ica")
class OfferICA(
    @ColumnInfo(name = "offer_id") var offerId: String = "",
    @ColumnInfo(name = "invalid_time") var invalid_time: Long = 0L
)
