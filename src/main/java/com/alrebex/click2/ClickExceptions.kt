package com.alrebex.click2

class ClickException(message: String) : Exception(message)

/**
 * BaseClickHandler.guarded catches only ClickException, so this one passes through it.
 */
class ClickJumpException(message: String) : Exception(message)
