/*
 * Declares an internal class with no members, fields or behavior.
 */
package com.alrebex.event

internal class EmptyEventHolder
