/*
 * Shows a ShortArray as a read-only List<UShort>. The UShort lookups turn the element into its
 * signed bit pattern and pass it to the matching Raw method on the array.
 */
package unsigned

import kotlin.collections.AbstractList

class UShortArrayList internal constructor(
    private val storage: ShortArray
) : AbstractList<UShort>(), RandomAccess {
    override val size: Int get() = storage.size

    /**
     * The conversion keeps the bits, so 40000u is searched for as -25536.
     */
    override fun contains(element: UShort): Boolean = containsRaw(element.toShort())
    override fun get(index: Int): UShort = getRaw(index).toUShort()
    override fun indexOf(element: UShort): Int = indexOfRaw(element.toShort())
    override fun isEmpty(): Boolean = storage.isEmpty()
    override fun lastIndexOf(element: UShort): Int = lastIndexOfRaw(element.toShort())

    fun containsRaw(element: Short): Boolean = storage.contains(element)
    /**
     * An out-of-range index throws from the array access.
     */
    fun getRaw(index: Int): Short = storage[index]
    fun indexOfRaw(element: Short): Int = storage.indexOf(element)
    fun lastIndexOfRaw(element: Short): Int = storage.lastIndexOf(element)
}
