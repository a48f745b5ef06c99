package com.alrebex.click2.handler

import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickJumpListener
import com.alrebex.click2.listener.JsInterfaceListener

/**
 * Picks the click handler for a jump type: the store page (1), the interactive H5 page (3), or
 * the click URL followed to its target (any other type).
 */
class AdSelectionLoader(
    private val unitId: String,
    private val clickJumpListener: ClickJumpListener?,
    private val jsInterfaceListener: JsInterfaceListener?
) {
    private var jumpType: Int? = null

    /**
     * A type set here overrides the offer's own jump type.
     */
    fun setJumpType(type: Int): AdSelectionLoader = apply { jumpType = type }

    fun select(clickInfo: ClickInfo, needToJump: Boolean) {
        // An offer without AdInfo gives null, which falls to the base handler.
        val handler = when (jumpType ?: clickInfo.adInfo?.clickJumpType) {
            JUMP_MARKET -> MarketClickHandler(unitId, clickJumpListener, jsInterfaceListener)
            JUMP_INTERACTIVE -> InteractiveClickHandler(unitId, clickJumpListener, jsInterfaceListener)
            else -> BaseClickHandler(unitId, clickJumpListener, jsInterfaceListener)
        }
        handler.doClick(clickInfo, needToJump)
    }

    companion object {
        const val JUMP_MARKET = 1
        const val JUMP_INTERACTIVE = 3
    }
}
