/*
 * Delegates every Map member to map and adds the default lookup.
 */
package collections

/** [map] as a MapWithDefault whose default for a missing key is [default] of that key. */
class MapWithDefaultImpl<K, out V>(override val map: Map<K, V>, private val default: (key: K) -> V) :
    MapWithDefault<K, V>, Map<K, V> by map {

    /**
     * default runs only for a missing key; a key present with a null value returns null.
     */
    override fun getOrImplicitDefault(key: K): V = map.getOrElse(key) { default(key) }

    /**
     * Equal to any map with the same entries, since it compares the wrapped map.
     */
    override fun equals(other: Any?): Boolean = map == other

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}
