/*
 * Declares a single lookup that returns the value held for a key.
 */
package su.j2e.af.utils;

public interface Cache<K, V> {
   V get(K key);
}
