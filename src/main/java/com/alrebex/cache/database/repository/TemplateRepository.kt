package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.entity.Template

object TemplateRepository {
    private val templateDao = CacheDatabase.getInstance().templateDao()

    /** The unit's stored template, or template 0 never fetched. */
    fun getTemplate(unitId: String): Template = templateDao.getTemplateByUnitId(unitId) ?: Template(unitId)

    /**
     * Updates the unit's row or adds one. A default from getTemplate is stored only once it passes
     * through here.
     */
    fun save(template: Template) {
        templateDao.updateOrAddSetting(template)
    }
}
