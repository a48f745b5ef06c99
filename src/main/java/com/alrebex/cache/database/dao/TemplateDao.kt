/*
 * Keeps one template per unit_id, looking the unit up first to choose between insert and update.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.BaseDatabase
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class TemplateDao(db: BaseDatabase): BaseDao(db) {

    /**
     * Returns the first matching row, or null when the unit has no template.
     */
    fun getTemplateByUnitId(
        @Parameter(
            columnName = "unit_id"
        ) unitId: String
    ): Template? {
        val list = select(
            Template::class.java,
            arrayCall = {
                arrayOf(unitId)
            }
        )
        return if (list.isEmpty()) {
            null
        } else {
            list[0]
        }
    }

    fun updateOrAddSetting(
        template: Template,
        @Parameter(
            columnName = "unit_id"
        ) unitId: String = template.unitId
    ) {
        // An existing row for unitId is overwritten by update. Otherwise the template is inserted
        // as a new row.
        if (getTemplateByUnitId(unitId) == null) {
            insert(template)
        } else {
            update(
                template,
                arrayCall = {
                    arrayOf(unitId)
                }
            )
        }
    }
}
