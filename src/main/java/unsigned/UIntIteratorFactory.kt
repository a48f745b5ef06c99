/*
 * Returns a new iterator over the same UIntArray on each call.
 */
package unsigned

internal class UIntIteratorFactory(private val storage: UIntArray) : Function0<Iterator<UInt>> {
    override fun invoke(): Iterator<UInt> = storage.iterator()
}
