/*
 * Gives each ad unit a stored setting and template, and keeps the template fresh from the settings
 * server. The setting is resolved once per instance on first use: the stored one for the unit,
 * else a default picked by getAdType, throwing for ad types outside the listed ones.
 * refreshTemplate compares the stored template time with now and starts an asynchronous request
 * when it is over three hours old; a reply with status 1 is parsed and saved to
 * TemplateRepository, while request failures are dropped. Because the request is asynchronous,
 * getTemplate right after refreshTemplate still returns the old template.
 */
package com.alrebex.core

import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.OfferRepository
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.listener.HttpListener
import com.alrebex.rcommonlib.nohttp.rest.HttpResponse
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.AdRequestParams
import org.json.JSONObject

abstract class TemplateAdUnit(private val unitId: String) : AdUnitBase(unitId) {

    /**
     * Kotlin lazy is synchronized by default and does not cache a thrown exception, so an unknown
     * ad type throws again on every access.
     */
    private val unitSettingLazy = lazy {
        var setting = SettingRepository.getSetting(unitId)
        if (setting == null) {
            setting = when (getAdType()) {
                42 -> {
                    SettingRepository.defaultSettingForAdType42()
                }

                4 -> {
                    SettingRepository.defaultSettingForAdType4()
                }

                94 -> {
                    SettingRepository.defaultSettingForAdType94()
                }

                2 -> {
                    SettingRepository.defaultSettingForAdType2()
                }

                3 -> {
                    SettingRepository.defaultSettingForAdType3()
                }

                5 -> {
                    SettingRepository.defaultSettingForAdType5()
                }

                287 -> {
                    SettingRepository.defaultSettingForAdType287()
                }

                else -> {
                    throw IllegalArgumentException("Undefined ad type when get unit setting.The unitId is $unitId and adType is ${getAdType()}")
                }
            }
        }
        setting
    }

    /**
     * A missing status defaults to 2, so such replies are not saved; a null result from
     * parseTemplate is not saved either, and parse errors are swallowed.
     */
    private fun requestTemplate() {
        HttpClient.request("https://stsetting.adserver.example/ad/v1", AdRequestParams.buildUnitParams(unitId),
            object : HttpListener<String> {
                override fun onRequestSucceed(what: Int, res: HttpResponse<String>?) {
                    res?.let {
                        it.get()?.let { body ->
                            try {
                                val json = JSONObject(body)
                                if (json.optInt("status", 2) == 1) {
                                    TemplateParser().parseTemplate(unitId, json.optJSONObject("data"))
                                        ?.let {
                                            TemplateRepository.save(it)
                                        }
                                }
                            } catch (e: Exception) {
                                //ignore
                            }
                        }
                    }
                }

                override fun onCodeError(what: Int, res: HttpResponse<String>?) {
                    //ignore
                }

                override fun onRequestFailed(what: Int, res: HttpResponse<String>?) {
                    //ignore
                }
            }
        )
    }

    abstract fun getAdType(): Int

    /**
     * Returns the request-times value that OfferRepository keeps for this unit, not a count of
     * stored offers.
     */
    protected fun getCachedCount(): Int {
        return OfferRepository.getRequestTimes(unitId)
    }

    protected fun getTemplate(): Template {
        return TemplateRepository.getTemplate(unitId)
    }

    protected fun getUnitSetting(): Setting {
        return unitSettingLazy.value
    }

    protected val template: Template
        @JvmName("templateProp") get() = getTemplate()
    protected val cachedCount: Int
        @JvmName("cachedCountProp") get() = getCachedCount()
    protected val unitSetting: Setting
        @JvmName("unitSettingProp") get() = getUnitSetting()

    /**
     * Example: a template stored four hours ago gives 14,400,000 ms, above the 10,800,000 ms
     * limit, so a request starts; exactly three hours does not. Any exception here is only logged.
     */
    protected fun refreshTemplate() {
        try {
            val time = System.currentTimeMillis() - getTemplate().templateTime
            if (time > 3 * 60 * 60 * 1000L) {
                requestTemplate()
            }
        } catch (e: Exception) {
            RXLogUtil.e("An error occurred while requesting the template, error: ${e.message}")
        }
    }
}
