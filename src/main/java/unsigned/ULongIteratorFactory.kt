/*
 * Returns a new iterator over the same ULongArray on each call.
 */
package unsigned

internal class ULongIteratorFactory(private val storage: ULongArray) : Function0<Iterator<ULong>> {
    override fun invoke(): Iterator<ULong> = storage.iterator()
}
