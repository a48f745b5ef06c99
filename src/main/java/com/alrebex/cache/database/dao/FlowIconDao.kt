/*
 * Stores and reads OfferFlowIcon cache rows through BaseDao. Each method's @Parameter annotations
 * name the columns, and the lambda it passes to select or update supplies their values in the same
 * order. Writes can insert, update by offer and unit, or update by id. Reads filter by offer and
 * unit, or by unit, freshness and click count.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class FlowIconDao(db: BaseDatabase) : BaseDao(db) {

    // 根据 offer_id 和 unit_id 查询
    private fun queryByOfferAndUnit(
        @Parameter(columnName = "offer_id") offerId: String,
        @Parameter(columnName = "unit_id") unitId: String
    ): List<OfferFlowIcon> {
        // Both operators are null, and the order and limit are null, so this returns every row for
        // the pair.
        return select(OfferFlowIcon::class.java, { arrayOf(offerId, unitId) }, null, null, null)
    }

    // 添加 OfferFlowIcon 并查询返回，查不到时返回传入的对象
    fun addOfferAndGet(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "unit_id") unitId: String = offerFlowIcon.unitId,
        @Parameter(columnName = "offer_id") offerId: String = offerFlowIcon.offerId,
        @Parameter(columnName = "cache_time") cacheTime: Long = offerFlowIcon.cacheTime
    ): OfferFlowIcon {
        insert(offerFlowIcon)

        // Re-reads the row just inserted by unit, offer and cache_time, limited to one row.
        val list = select(OfferFlowIcon::class.java, {
            arrayOf(unitId, offerId, cacheTime)
        }, null, null, 1)

        // Falling back to the argument means callers never get null, even if the re-read finds
        // nothing.
        return if (list.isNotEmpty()) {
            list[0]
        } else {
            offerFlowIcon
        }
    }

    // 判断是添加还是更新 OfferFlowIcon
    fun addOrUpdateOffer(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "offer_id") offerId: String = offerFlowIcon.offerId,
        @Parameter(columnName = "unit_id") unitId: String = offerFlowIcon.unitId
    ) {
        // The check and the write are separate calls. The update changes every row matching this
        // offer and unit.
        if (queryByOfferAndUnit(offerId, unitId).isEmpty()) {
            insert(offerFlowIcon)
        } else {
            update(offerFlowIcon, { arrayOf(offerId, unitId) }, null)
        }
    }

    // 查询缓存未过期且点击次数小于 clickCount 的最新 OfferFlowIcon
    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "cache_time") cacheTime: Long = System.currentTimeMillis() - setting.adCacheTime * 1000,
        @Parameter(columnName = "click_counts") clickCount: Int = 1
    ): OfferFlowIcon? {
        val list = select(
            OfferFlowIcon::class.java,
            { arrayOf(unitId, cacheTime, clickCount) },
            { arrayOf("=", ">", "<") },
            "cache_time DESC",
            1
        )
        return list.getOrNull(0)
    }

    // 根据 ID 更新 OfferFlowIcon
    fun updateOfferById(offerFlowIcon: OfferFlowIcon, @Parameter(columnName = "id") id: Int = offerFlowIcon.id) {
        // The id defaults to the entity's own id.
        update(offerFlowIcon, { arrayOf(id) }, null)
    }
}
