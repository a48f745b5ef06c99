/*
 * Glide LruCache that calls release on each evicted entry once the cache goes over its size. It
 * releases the key, cast to ResourcePool.Resource, so every key stored must be one.
 */
package loader2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.LruCache;

class ReleasingLruCache extends LruCache {
   final ResourcePool pool;

   ReleasingLruCache(ResourcePool pool, long size) {
      super(size);
      this.pool = pool;
   }

   protected void releaseItem(@NonNull ResourcePool.Resource item, @Nullable Object old) {
      item.release();
   }

   protected void onItemEvicted(@NonNull Object key, @Nullable Object value) {
      this.releaseItem((ResourcePool.Resource) key, value);
   }
}
