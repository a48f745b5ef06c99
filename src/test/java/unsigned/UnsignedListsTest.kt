package unsigned

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UnsignedListsTest {

    @Test
    fun viewsReadStoredBitsAsUnsigned() {
        // -1 stores all bits set, which reads back as UInt.MAX_VALUE, 4294967295.
        val ints = UIntArrayList(intArrayOf(-1, 7, -1))
        assertTrue(ints.contains(UInt.MAX_VALUE))
        assertEquals(7u, ints[1])
        assertEquals(2, ints.lastIndexOf(UInt.MAX_VALUE))
        assertEquals(ULong.MAX_VALUE, ULongArrayList(longArrayOf(-1L))[0])
        assertEquals(65535.toUShort(), UShortArrayList(shortArrayOf(-1))[0])
        // 7 is not stored, so indexOf answers -1.
        assertEquals(-1, UByteArrayList(byteArrayOf(5, -1)).indexOf(7u.toUByte()))
    }
}
