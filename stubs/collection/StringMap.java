// Stand-in for the string map Firebase fills a push message's data into.
package collection;

public class StringMap<K, V> extends DataMap<K, V> {
}
