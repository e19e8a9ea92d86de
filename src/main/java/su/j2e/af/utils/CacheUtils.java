/*
 * Builds read-through caches that compute a missing value with the supplied function, keep it in
 * an array-backed map and return the stored value. A size of zero or less leaves the cache
 * unbounded. It also reports the app's memory class in bytes.
 */
package su.j2e.af.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import su.j2e.af.function.Function;

public class CacheUtils {
   public static int getAvailableMemoryBytes(Context context) {
      ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      // The memory class is in megabytes, so 64 becomes 67,108,864 bytes.
      return am.getMemoryClass() * 1024 * 1024;
   }

   public static <K, V> Cache<K, V> getCache(Function<K, V> ifNotFound, int maxSize) {
      return new CacheImp<>(ifNotFound, maxSize);
   }

   public static <K, V> Cache<K, V> getCache(Function<K, V> ifNotFound) {
      return getCache(ifNotFound, 0);
   }

   private static class CacheImp<K, V> implements Cache<K, V> {
      private final Function<K, V> mIfNotFound;
      private final int mMaxSize;
      private final SimpleArrayMap<K, V> mMap;

      public CacheImp(Function<K, V> ifNotFound, int maxSize) {
         this.mIfNotFound = ifNotFound;
         this.mMaxSize = maxSize;
         this.mMap = this.mMaxSize > 0 ? new SimpleArrayMap<>(this.mMaxSize) : new SimpleArrayMap<>();
      }

      @Override
      public V get(K key) {
         // A bounded cache that is full drops its first stored entry before any lookup
         if (this.mMaxSize > 0 && this.mMap.size() >= this.mMaxSize) {
            // Index 0 follows the map's key-hash order, so even a hit on a full cache removes one
            // entry.
            this.mMap.removeAt(0);
         }

         if (!this.mMap.containsKey(key)) {
            this.mMap.put(key, this.mIfNotFound.apply(key));
         }

         return this.mMap.get(key);
      }
   }
}
