/*
 * Shows an IntArray as a read-only List<UInt>. The UInt lookups turn the element into its signed
 * bit pattern and pass it to the matching Raw method on the array.
 */
package unsigned

import kotlin.collections.AbstractList

class UIntArrayList internal constructor(
    private val storage: IntArray
) : AbstractList<UInt>(), RandomAccess {
    override val size: Int get() = storage.size

    /**
     * The conversion keeps the bits, so 3000000000u is searched for as -1294967296.
     */
    override fun contains(element: UInt): Boolean = containsRaw(element.toInt())
    override fun get(index: Int): UInt = getRaw(index).toUInt()
    override fun indexOf(element: UInt): Int = indexOfRaw(element.toInt())
    override fun isEmpty(): Boolean = storage.isEmpty()
    override fun lastIndexOf(element: UInt): Int = lastIndexOfRaw(element.toInt())

    fun containsRaw(element: Int): Boolean = storage.contains(element)
    /**
     * An out-of-range index throws from the array access.
     */
    fun getRaw(index: Int): Int = storage[index]
    fun indexOfRaw(element: Int): Int = storage.indexOf(element)
    fun lastIndexOfRaw(element: Int): Int = storage.lastIndexOf(element)
}
