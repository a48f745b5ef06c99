/*
 * Lets Glide take an in-memory byte array as an image model. The loader accepts every array and
 * builds a fetcher that turns the bytes into the requested data type through a ByteArrayConverter.
 * The two nested factories pair the loader with a ByteBuffer converter or an InputStream
 * converter. Conversion happens synchronously inside loadData, so there is nothing to cancel or
 * clean up.
 */
package loader2;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
   private final ByteArrayLoader.ByteArrayConverter<Data> converter;

   public ByteArrayLoader(ByteArrayLoader.ByteArrayConverter<Data> converter) {
      this.converter = converter;
   }

   public boolean handles(@NonNull byte[] model) {
      return true;
   }

   public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
      // ObjectKey compares with the array's equals, which is identity for arrays. Two arrays with
      // equal contents therefore get separate cache keys, and the same array changed after use
      // keeps its old key.
      return new LoadData<Data>(new ObjectKey(model), new ByteArrayFetcher<Data>(model, this.converter));
   }

   private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
      private final ByteArrayLoader.ByteArrayConverter<Data> converter;
      private final byte[] bytes;

      ByteArrayFetcher(byte[] bytes, ByteArrayLoader.ByteArrayConverter<Data> converter) {
         this.bytes = bytes;
         this.converter = converter;
      }

      public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
         // Converts on the calling thread and reports success at once; this fetcher never calls
         // onLoadFailed.
         callback.onDataReady(this.converter.convert(this.bytes));
      }

      public void cleanup() {
      }

      public void cancel() {
      }

      @NonNull
      public Class<Data> getDataClass() {
         return this.converter.getDataClass();
      }

      @NonNull
      public DataSource getDataSource() {
         // LOCAL tells Glide the data came from the device, not from a remote source.
         return DataSource.LOCAL;
      }
   }

   public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
      @NonNull
      public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ByteArrayLoader<ByteBuffer>(new ByteBufferConverter(this));
      }

      public void teardown() {
      }
   }

   public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
      @NonNull
      public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ByteArrayLoader<InputStream>(new InputStreamConverter(this));
      }

      public void teardown() {
      }
   }

   public interface ByteArrayConverter<Data> {
      Class<Data> getDataClass();

      Data convert(byte[] bytes);
   }
}
