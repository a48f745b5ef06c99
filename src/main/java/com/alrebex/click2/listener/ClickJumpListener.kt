package com.alrebex.click2.listener

import com.alrebex.click2.bean.ClickInfo

/** A click's steps: its start, the click (URL or page) reached or not, then the jump to the target. */
interface ClickJumpListener {
    /**
     * Each step below reports success or failure. Any of these calls may pass a null click info or
     * result.
     */
    fun onStart(clickInfo: ClickInfo?)
    fun onClickJumpSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?)
    fun onClickJumpFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?)
    fun onJump2TargetSuccess(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?)
    fun onJump2TargetFailure(clickInfo: ClickInfo?, clickResult: ClickInfo.ClickResult?)
}
