/*
 * Shows a ByteArray as a read-only List<UByte>. The UByte lookups turn the element into its signed
 * bit pattern and pass it to the matching Raw method on the array.
 */
package unsigned

import kotlin.collections.AbstractList

class UByteArrayList internal constructor(
    private val storage: ByteArray
) : AbstractList<UByte>(), RandomAccess {
    override val size: Int get() = storage.size

    /**
     * The conversion keeps the bits, so 200u is searched for as -56.
     */
    override fun contains(element: UByte): Boolean = containsRaw(element.toByte())
    override fun get(index: Int): UByte = getRaw(index).toUByte()
    override fun indexOf(element: UByte): Int = indexOfRaw(element.toByte())
    override fun isEmpty(): Boolean = storage.isEmpty()
    override fun lastIndexOf(element: UByte): Int = lastIndexOfRaw(element.toByte())

    fun containsRaw(element: Byte): Boolean = storage.contains(element)
    /**
     * An out-of-range index throws from the array access.
     */
    fun getRaw(index: Int): Byte = storage[index]
    fun indexOfRaw(element: Byte): Int = storage.indexOf(element)
    fun lastIndexOfRaw(element: Byte): Int = storage.lastIndexOf(element)
}
