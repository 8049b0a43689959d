// Stand-in for the map type of a push message's data (Firebase's data map).
package collection;

import java.util.HashMap;

public class DataMap<K, V> extends HashMap<K, V> {
}
