/*
 * Shows a LongArray as a read-only List<ULong>. The ULong lookups turn the element into its signed
 * bit pattern and pass it to the matching Raw method on the array.
 */
package unsigned

import kotlin.collections.AbstractList

class ULongArrayList internal constructor(
    private val storage: LongArray
) : AbstractList<ULong>(), RandomAccess {
    override val size: Int get() = storage.size

    /**
     * The conversion keeps the bits, so ULong.MAX_VALUE is searched for as -1.
     */
    override fun contains(element: ULong): Boolean = containsRaw(element.toLong())
    override fun get(index: Int): ULong = getRaw(index).toULong()
    override fun indexOf(element: ULong): Int = indexOfRaw(element.toLong())
    override fun isEmpty(): Boolean = storage.isEmpty()
    override fun lastIndexOf(element: ULong): Int = lastIndexOfRaw(element.toLong())

    fun containsRaw(element: Long): Boolean = storage.contains(element)
    /**
     * An out-of-range index throws from the array access.
     */
    fun getRaw(index: Int): Long = storage[index]
    fun indexOfRaw(element: Long): Int = storage.indexOf(element)
    fun lastIndexOfRaw(element: Long): Int = storage.lastIndexOf(element)
}
