/*
 * Checks CacheUtils under Robolectric: the byte figure derived from the activity manager's memory
 * class, and caches built over compute, whose calls are logged in mCalls so each test can tell
 * cache hits from recomputations.
 */
package su.j2e.af.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {
   /**
    * JUnit makes a fresh instance per test, so this log starts empty.
    */
   private final List<Integer> mCalls = new ArrayList<>();

   private Integer compute(Integer key) {
      this.mCalls.add(key);
      // Key 0 yields null, so tests can check that null results are cached.
      return key == 0 ? null : key * 10;
   }

   @Test
   public void memoryClassInBytes() {
      Context context = RuntimeEnvironment.getApplication();
      shadowOf((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
      // 256 MB times 1048576 bytes per MB gives 268435456.
      assertEquals(268435456, CacheUtils.getAvailableMemoryBytes(context));
   }

   @Test
   public void unboundedComputesOnce() {
      Cache<Integer, Integer> cache = CacheUtils.getCache(this::compute);
      assertEquals(10, (int)cache.get(1));
      assertEquals(10, (int)cache.get(1));
      assertEquals(Arrays.asList(1), this.mCalls);
   }

   @Test
   public void nullResultIsStored() {
      Cache<Integer, Integer> cache = CacheUtils.getCache(this::compute);
      assertNull(cache.get(0));
      assertNull(cache.get(0));
      assertEquals(Arrays.asList(0), this.mCalls);
   }

   @Test
   public void boundedDropsIndexZeroEvenOnHit() {
      Cache<Integer, Integer> cache = CacheUtils.getCache(this::compute, 2);
      cache.get(1);
      cache.get(1);
      cache.get(2);
      assertEquals(10, (int)cache.get(1));
      // With capacity 2, the last get(1) must recompute even though key 1 was hit just before.
      assertEquals(Arrays.asList(1, 2, 1), this.mCalls);
   }
}
