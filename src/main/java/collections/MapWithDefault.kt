/*
 * A Map that also answers getOrImplicitDefault, falling back to a default for keys that map lacks.
 */
package collections

/** A map with a default value for missing keys: [map] holds the entries themselves. */
interface MapWithDefault<K, out V> : Map<K, V> {
    val map: Map<K, V>

    /** The value of [key], or the default for it when the map has none. */
    fun getOrImplicitDefault(key: K): V
}
