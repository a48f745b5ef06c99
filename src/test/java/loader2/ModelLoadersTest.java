package loader2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ModelLoadersTest {

    /**
     * Returns the first value delivered, and turns a load failure into AssertionError. This works
     * only for fetchers that call back before loadData returns; an asynchronous one leaves the
     * list empty, and get(0) throws.
     */
    private static <T> T load(ModelLoader.LoadData<T> data) {
        List<T> delivered = new ArrayList<>();
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<T>() {
            @Override
            public void onDataReady(T result) {
                delivered.add(result);
            }

            @Override
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        return delivered.get(0);
    }

    @Test
    public void loadersBuildDataThatDeliversTheModel() throws Exception {
        byte[] bytes = {1, 2, 3};
        ModelLoader<byte[], InputStream> streams = new ByteArrayLoader.ByteArrayStreamFactory().build(null);
        assertTrue(streams.handles(bytes));
        ModelLoader.LoadData<InputStream> streamData = streams.buildLoadData(bytes, 1, 1, null);
        // ObjectKey compares with equals, which for arrays is identity, so the key matches only
        // this same array instance.
        assertEquals(new ObjectKey(bytes), streamData.sourceKey);
        assertArrayEquals(bytes, load(streamData).readAllBytes());
        ModelLoader<byte[], ByteBuffer> buffers = new ByteArrayLoader.ByteArrayBufferFactory().build(null);
        // ByteBuffer equality compares the remaining bytes, so a buffer wrapping the same three
        // bytes matches.
        assertEquals(ByteBuffer.wrap(bytes), load(buffers.buildLoadData(bytes, 1, 1, null)));

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://loader2.test/image");
        // Robolectric's resolver hands out this stream for the uri, so the content fetcher reads
        // the bytes without a real provider.
        Shadows.shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(bytes));
        ModelLoader<Uri, InputStream> uris = new UriLoader.UriStreamFactory(resolver).build(null);
        ModelLoader.LoadData<InputStream> uriData = uris.buildLoadData(uri, 1, 1, null);
        assertTrue(uriData.fetcher instanceof StreamLocalUriFetcher);
        assertEquals(new ObjectKey(uri), uriData.sourceKey);
        assertArrayEquals(bytes, load(uriData).readAllBytes());
    }

    @Test
    public void cacheReleasesWhatItEvicts() {
        List<String> released = new ArrayList<>();
        // Capacity 2: the third put evicts the oldest entry, "a", and releases its resource.
        ReleasingLruCache cache = new ReleasingLruCache(new ResourcePool(), 2);
        cache.put((ResourcePool.Resource) () -> released.add("first"), "a");
        cache.put((ResourcePool.Resource) () -> released.add("second"), "b");
        assertTrue(released.isEmpty());
        cache.put((ResourcePool.Resource) () -> released.add("third"), "c");
        // Only the evicted resource is released; the two entries still held stay unreleased.
        assertEquals(List.of("first"), released);
    }
}
