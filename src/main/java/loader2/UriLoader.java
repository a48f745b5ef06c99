/*
 * Plugs content Uri loading into Glide. A UriLoader accepts a Uri only when its scheme is in a
 * fixed set, and it builds load data keyed by the Uri while leaving the actual read to a fetcher
 * from its UriFetcherFactory. Each of the three nested factories is both the Glide
 * ModelLoaderFactory and that fetcher factory. Each passes its ContentResolver into one of Glide's
 * local-Uri fetchers to produce an AssetFileDescriptor, a ParcelFileDescriptor or an InputStream.
 */
package loader2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.crypto.XorCipher;

public class UriLoader<Data> implements ModelLoader {
   /**
    * Built once when the class loads and wrapped as unmodifiable, so the accepted schemes cannot
    * change at run time.
    */
   private static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""))));
   private final UriLoader.UriFetcherFactory<Data> fetcherFactory;

   public UriLoader(UriLoader.UriFetcherFactory<Data> fetcherFactory) {
      this.fetcherFactory = fetcherFactory;
   }

   /**
    * The class implements the raw ModelLoader type, so Glide calls these Object overloads. Each
    * one casts to Uri and delegates, throwing ClassCastException for any other model.
    */
   public LoadData buildLoadData(@NonNull Object uri, int width, int height, @NonNull Options options) {
      return this.buildLoadData((Uri)uri, width, height, options);
   }

   public boolean handles(@NonNull Object uri) {
      return this.handles((Uri)uri);
   }

   public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
      // The key is the Uri itself, so equal Uris share a cache entry; the content is read later,
      // when Glide runs the fetcher.
      return new LoadData<Data>(new ObjectKey(uri), this.fetcherFactory.buildFetcher(uri));
   }

   public boolean handles(@NonNull Uri uri) {
      // Checks only the scheme; authority and path are not inspected, so any Uri with an accepted
      // scheme is taken.
      return SCHEMES.contains(uri.getScheme());
   }

   public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriLoader.UriFetcherFactory<AssetFileDescriptor> {
      private final ContentResolver resolver;

      public AssetFileDescriptorFactory(ContentResolver resolver) {
         this.resolver = resolver;
      }

      public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
         // Each build call returns a new loader that shares this factory and its resolver;
         // teardown has nothing to free.
         return new UriLoader<AssetFileDescriptor>(this);
      }

      public void teardown() {
      }

      public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
         return new AssetFileDescriptorLocalUriFetcher(this.resolver, uri);
      }
   }

   public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriLoader.UriFetcherFactory<ParcelFileDescriptor> {
      private final ContentResolver resolver;

      public ParcelFileDescriptorFactory(ContentResolver resolver) {
         this.resolver = resolver;
      }

      @NonNull
      public ModelLoader<Uri, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new UriLoader<ParcelFileDescriptor>(this);
      }

      public void teardown() {
      }

      public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
         return new FileDescriptorLocalUriFetcher(this.resolver, uri);
      }
   }

   public static class UriStreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriLoader.UriFetcherFactory<InputStream> {
      private final ContentResolver resolver;

      public UriStreamFactory(ContentResolver resolver) {
         this.resolver = resolver;
      }

      @NonNull
      public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new UriLoader<InputStream>(this);
      }

      public void teardown() {
      }

      public DataFetcher<InputStream> buildFetcher(Uri uri) {
         return new StreamLocalUriFetcher(this.resolver, uri);
      }
   }

   /**
    * Keeps how a Uri is read apart from how the loader decides to accept it, so each output type
    * supplies only its fetcher.
    */
   public interface UriFetcherFactory<Data> {
      DataFetcher<Data> buildFetcher(Uri uri);
   }
}
