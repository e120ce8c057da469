package com.cyretor.security_guard_android.widget.picker

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.reflect.TypeToken

/**
 * The provinces and their cities for the place-of-issue picker, read from the asset province.json
 * ([{"name": province, "city": [city, ...]}, ...]). cities[i] are the cities of provinces[i].
 */
class JsonDataHelper private constructor() {
    val provinces: MutableList<String> = ArrayList()
    val cities: MutableList<List<String>> = ArrayList()

    private class Province(val name: String, val city: List<String>)

    /** Reads the asset again, replacing the lists' contents. */
    fun load() {
        // The asset is read and parsed on the calling thread.
        val json = ResourceUtils.readAssets2String("province.json")
        val list: List<Province> = GsonUtils.fromJson(json, object : TypeToken<List<Province>>() {}.type)
        // The lists are cleared only after parsing succeeds, so a parse that throws leaves the
        // previous contents in place.
        provinces.clear()
        cities.clear()
        for (province in list) {
            provinces.add(province.name)
            // Adding in pairs keeps cities[i] matched to provinces[i].
            cities.add(province.city)
        }
    }

    companion object {
        private val instance = JsonDataHelper()

        @JvmStatic
        fun getInstance(): JsonDataHelper = instance
    }
}
