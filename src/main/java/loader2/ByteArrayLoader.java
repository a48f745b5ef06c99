package loader2;

import androidx.annotation.NonNull;

import com.appsflyer.glide.Priority;
import com.appsflyer.glide.load.DataSource;
import com.appsflyer.glide.load.Options;

import java.io.InputStream;
import java.nio.ByteBuffer;

import fetcher.DataFetcher;
import keys.ObjectKey;

public class ByteArrayLoader<Data> implements ConnectivityChecker<byte[], Data> {
   private final ByteArrayLoader.ByteArrayConverter<Data> converter;

   public ByteArrayLoader(ByteArrayLoader.ByteArrayConverter<Data> converter) {
      this.converter = converter;
   }

   public boolean handles(@NonNull byte[] model) {
      return true;
   }

   public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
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
         return DataSource.Amc;
      }
   }

   public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
      @NonNull
      public ConnectivityChecker<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ByteArrayLoader<ByteBuffer>(new Engine(this));
      }

      public void teardown() {
      }
   }

   public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
      @NonNull
      public ConnectivityChecker<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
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
