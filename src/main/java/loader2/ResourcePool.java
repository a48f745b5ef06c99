package loader2;

/** The keys of a ReleasingLruCache: each is released when the cache evicts it. */
class ResourcePool {

   interface Resource {
      void release();
   }
}
