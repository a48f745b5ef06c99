package resource;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ResourcesTest {

    @Test
    public void resourcesHandOutTheirBytesFromTheStart() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        // The position is now 2, and the rewinder must still hand the buffer out from 0.
        buffer.get();
        buffer.get();
        assertEquals(0, new ByteBufferRewinder.Factory().build(buffer).rewindAndGet().position());
        assertEquals(3, new ByteArrayResource(new byte[3]).getSize());
    }
}
