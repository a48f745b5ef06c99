package com.alrebex.cache.database

import com.alrebex.RxTestServer
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.cache.database.repository.NativeRepository
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.cache.database.repository.SettingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreezaTest {
    @get:Rule
    val rx = RxTestServer()
    /**
     * A getter, so each use asks for the current instance.
     */
    private val db get() = CacheDatabase.getInstance()

    @Test
    fun settingIsInsertedThenUpdatedAndAdTypeDefaultsComeFromTheTypeRow() {
        db.settingDao().updateOrAddSetting(Setting("u-set", 60))
        // The second write for the same unit id updates the row: one row remains, holding 90.
        db.settingDao().updateOrAddSetting(Setting("u-set", 90))
        assertEquals(90L, SettingRepository.getSetting("u-set")!!.adCacheTime)
        assertEquals(1, db.settingDao().getSettingAll().count { it.unitId == "u-set" })
        // A row whose unit id is the type number gives that ad type's default. No "3" row is
        // written here, so type 3 falls back to 1800.
        db.settingDao().updateOrAddSetting(Setting("42", 5))
        assertEquals(5L, SettingRepository.defaultSettingForAdType42().adCacheTime)
        assertEquals(1800L, SettingRepository.defaultSettingForAdType3().adCacheTime)
    }

    @Test
    fun requestCounterCountsTodayAndRestartsAfterTheDay() {
        // updateRequestTimes returns the count after adding one. getRequestTimes reads without
        // adding.
        assertEquals(1, OfferRepository.updateRequestTimes("u-times"))
        assertEquals(2, OfferRepository.updateRequestTimes("u-times"))
        assertEquals(2, OfferRepository.getRequestTimes("u-times"))
        val dao = db.requestTimesDao()
        // {t} and {u} are filled from the arguments. Rewriting the stamp to one second ago makes
        // the counter read 0 and restart at 1.
        dao.execute(System.currentTimeMillis() - 1000, "u-times") {
            "UPDATE rx_request_times SET time_stamp = {t} WHERE unit_id = {u}"
        }
        assertEquals(0, OfferRepository.getRequestTimes("u-times"))
        assertEquals(1, OfferRepository.updateRequestTimes("u-times"))
    }

    @Test
    fun offersRoundTripUpdateInPlaceAndAreClearedPerUnit() {
        // A NaN rating is stored and reads back as 0.0.
        val native = OfferNative("n-1").apply { offerId = "o1"; unitId = "u-offers"; image = "i"; clickUrl = "c"; rating = Double.NaN }
        NativeRepository.saveNative(native)
        val read = NativeRepository.getNativeByUnitId("u-offers")!!.single()
        assertEquals("n-1", read.uniqueId)
        assertEquals(0.0, read.rating, 0.0)
        // A different unique id with the same offer id and unit replaces the row: a single row
        // remains, now with image "j".
        NativeRepository.saveNative(OfferNative("n-2").apply { offerId = "o1"; unitId = "u-offers"; image = "j" })
        assertEquals("j", NativeRepository.getNativeByUnitId("u-offers")!!.single().image)
        val inter = OfferInterstitial().apply { offerId = "o2"; unitId = "u-offers"; image = "a" }
        InterstitialRepository.cacheInterstitial(inter)
        inter.image = "b"
        // Saving the same object again updates its row instead of adding one.
        InterstitialRepository.cacheInterstitial(inter)
        assertEquals("b", InterstitialRepository.getInterstitialByUnitId("u-offers")!!.image)
        RewardVideoRepository.cacheRewardVideo(OfferRewardVideo().apply { offerId = "o3"; unitId = "u-offers" })
        // One call clears the native, interstitial and reward video rows of the unit. The getters
        // then return null, not an empty list.
        OfferRepository.clearOffers("u-offers")
        assertNull(NativeRepository.getNativeByUnitId("u-offers"))
        assertNull(InterstitialRepository.getInterstitialByUnitId("u-offers"))
        assertNull(RewardVideoRepository.getRewardVideoByUnitId("u-offers"))
    }

    @Test
    fun whereOperatorsFilterAndUnboundedWritesAreRefused() {
        val dao = db.flowIconDao()
        val setting = Setting("u-flow", 60)
        // Cached 120 s ago, this offer is past a cache time of 60, so it is not returned.
        dao.addOfferAndGet(OfferFlowIcon().apply { offerId = "old"; unitId = "u-flow"; cacheTime = System.currentTimeMillis() - 120_000 })
        assertNull(dao.getEffectiveOfferByUnitId(setting, "u-flow"))
        // The returned row carries the id the database gave it, which the lookup must match.
        val fresh = dao.addOfferAndGet(OfferFlowIcon().apply { offerId = "new"; unitId = "u-flow"; cacheTime = System.currentTimeMillis() })
        assertEquals("new", dao.getEffectiveOfferByUnitId(setting, "u-flow")!!.offerId)
        assertEquals(fresh.id, dao.getEffectiveOfferByUnitId(setting, "u-flow")!!.id)
        // A delete with no condition and this update are both expected to throw
        // NullPointerException instead of writing.
        assertThrows(NullPointerException::class.java) { dao.delete(OfferFlowIcon::class.java) }
        assertThrows(NullPointerException::class.java) { dao.update(fresh) }
    }
}
