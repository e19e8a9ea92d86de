/*
 * Single-method contract that maps one key to one value.
 */
package su.j2e.af.function;

public interface Function<K, V> {
   V apply(K key);
}
