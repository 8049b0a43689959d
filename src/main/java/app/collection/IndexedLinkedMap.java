/*
 * Adds a HashMap index over the inherited linked list, so key lookups skip the linear scan while
 * iteration keeps insertion order. put leaves an existing key's value unchanged and returns it.
 */
package app.collection;

import java.util.HashMap;

public final class IndexedLinkedMap<K, V> extends LinkedEntryMap<K, V> {
   public HashMap<K, LinkedEntryMap.Node<K, V>> index = new HashMap();

   public final boolean contains(K key) {
      return this.index.containsKey(key);
   }

   public final LinkedEntryMap.Node<K, V> findEntry(K key) {
      return this.index.get(key);
   }

   public final V put(K key, V value) {
      LinkedEntryMap.Node<K, V> existing = this.findEntry(key);
      if (existing != null) {
         return existing.value;
      } else {
         HashMap<K, LinkedEntryMap.Node<K, V>> map = this.index;
         LinkedEntryMap.Node<K, V> node = super.append(key, value);
         map.put(key, node);
         return null;
      }
   }

   /**
    * super.remove runs first and finds the node through the overridden findEntry, so the index
    * entry must still exist at that point.
    */
   public final V remove(K key) {
      V removed = super.remove(key);
      this.index.remove(key);
      return removed;
   }
}
