/*
 * Keeps key-value entries in a doubly linked list in insertion order, with lookups by a linear key
 * scan. Iterators register in a weak map of removal listeners; remove notifies each one before
 * unlinking the node, so a live iterator can step past the removed entry using its still-intact
 * links. Entries are immutable and put never replaces an existing value. equals, hashCode and
 * toString walk the list through iterator(), so each call adds a listener until it is collected.
 */
package app.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {
   /**
    * head and tail are null together only when the map is empty; append and remove keep both ends
    * and size in step.
    */
   public LinkedEntryMap.Node<K, V> head;
   public LinkedEntryMap.Node<K, V> tail;
   public int size = 0;
   /**
    * Weak keys let an abandoned iterator drop out of the listener set without explicit
    * unregistering.
    */
   public WeakHashMap<LinkedEntryMap.RemovalListener<K, V>, Boolean> modListeners = new WeakHashMap();

   /**
    * Returns a ModIterator registered for removal callbacks; since it follows live next links it
    * also reaches entries appended after it starts.
    */
   public final LinkedEntryMap<K, V>.ModIterator createIterator() {
      LinkedEntryMap<K, V>.ModIterator modIterator = this.new ModIterator();
      this.modListeners.put(modIterator, false);
      return modIterator;
   }

   /**
    * Linear scan from head comparing with equals on each stored key; IndexedLinkedMap overrides it
    * with a hash lookup.
    */
   public LinkedEntryMap.Node<K, V> findEntry(K key) {
      for(LinkedEntryMap.Node<K, V> node = this.head; node != null; node = node.next) {
         if (node.key.equals(key)) {
            return node;
         }
      }

      return null;
   }

   /**
    * Links a new node after tail without checking for duplicates, so callers such as put check
    * first; the node is returned so IndexedLinkedMap can index it.
    */
   public final LinkedEntryMap.Node<K, V> append(K key, V value) {
      LinkedEntryMap.Node<K, V> node = new LinkedEntryMap.Node<>(key, value);
      ++this.size;
      LinkedEntryMap.Node<K, V> last = this.tail;
      if (last == null) {
         this.head = node;
         this.tail = node;
         return node;
      } else {
         last.next = node;
         node.prev = last;
         this.tail = node;
         return node;
      }
   }

   /**
    * An existing key keeps its old value, which is returned; only a missing key is appended, and
    * then null is returned.
    */
   public V put(K key, V value) {
      LinkedEntryMap.Node<K, V> existing = this.findEntry(key);
      if (existing != null) {
         return existing.value;
      } else {
         this.append(key, value);
         return null;
      }
   }

   public V remove(K key) {
      LinkedEntryMap.Node<K, V> node = this.findEntry(key);
      if (node != null) {
         --this.size;
         // Listeners are told while the node still has its prev and next links, so they can move
         // off it; the links are cleared only after unlinking.
         if (!this.modListeners.isEmpty()) {
            Iterator<LinkedEntryMap.RemovalListener<K, V>> listeners = this.modListeners.keySet().iterator();

            while(listeners.hasNext()) {
               listeners.next().onRemoved(node);
            }
         }

         // Unlinking patches the neighbours, or head and tail when the node is at an end; e.g.
         // removing B from A-B-C sets A.next to C and C.prev to A.
         LinkedEntryMap.Node<K, V> prev = node.prev;
         if (prev != null) {
            prev.next = node.next;
         } else {
            this.head = node.next;
         }

         LinkedEntryMap.Node<K, V> next = node.next;
         if (next != null) {
            next.prev = prev;
         } else {
            this.tail = prev;
         }

         node.next = null;
         node.prev = null;
         return node.value;
      } else {
         return null;
      }
   }

   /**
    * Walks head to tail; the iterator is registered so a remove during iteration moves its cursor
    * and end instead of leaving them on a detached node.
    */
   public final Iterator<Map.Entry<K, V>> iterator() {
      LinkedEntryMap.AscendingIterator<K, V> entries = new LinkedEntryMap.AscendingIterator<>(this.head, this.tail);
      this.modListeners.put(entries, false);
      return entries;
   }

   /**
    * Maps are equal when their sizes match and their entries match pairwise in order, so the same
    * pairs in a different order are unequal.
    */
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LinkedEntryMap)) {
         return false;
      } else {
         LinkedEntryMap otherMap = (LinkedEntryMap)other;
         if (this.size != otherMap.size) {
            return false;
         } else {
            Iterator ours = this.iterator();
            Iterator theirs = otherMap.iterator();

            while(true) {
               if (!ours.hasNext() || !theirs.hasNext()) {
                  if (!ours.hasNext() && !theirs.hasNext()) {
                     return true;
                  }

                  return false;
               }

               Map.Entry entry = (Map.Entry)ours.next();
               Object otherEntry = theirs.next();
               if (entry == null && otherEntry != null) {
                  return false;
               }

               if (entry != null && !entry.equals(otherEntry)) {
                  return false;
               }
            }
         }
      }
   }

   /**
    * Sum of the entry hashes, each being key hash XOR value hash; e.g. Integer entries 1=2 and 3=4
    * give 3 + 7 = 10.
    */
   public final int hashCode() {
      Iterator entries = this.iterator();

      int hash;
      for(hash = 0; entries.hasNext(); hash += ((Map.Entry)entries.next()).hashCode()) {
         ;
      }

      return hash;
   }

   /**
    * Lists entries in list order, e.g. [1=2, 3=4], and gives [] when empty.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder("[");
      Iterator entries = this.iterator();

      while(entries.hasNext()) {
         builder.append(((Map.Entry)entries.next()).toString());
         if (entries.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append("]");
      return builder.toString();
   }

   /**
    * Iterates from start toward end along next links; iterator() builds it with head and tail.
    */
   public static final class AscendingIterator<K, V> extends LinkedEntryMap.SequenceIterator<K, V> {
      public AscendingIterator(LinkedEntryMap.Node<K, V> start, LinkedEntryMap.Node<K, V> end) {
         super(start, end);
      }

      public final LinkedEntryMap.Node<K, V> backward(LinkedEntryMap.Node<K, V> node) {
         return node.prev;
      }

      public final LinkedEntryMap.Node<K, V> forward(LinkedEntryMap.Node<K, V> node) {
         return node.next;
      }
   }

   /**
    * Mirror of AscendingIterator: forward follows prev, so it expects its start at the tail and
    * its end at the head.
    */
   public static final class DescendingIterator<K, V> extends LinkedEntryMap.SequenceIterator<K, V> {
      public DescendingIterator(LinkedEntryMap.Node<K, V> start, LinkedEntryMap.Node<K, V> end) {
         super(start, end);
      }

      public final LinkedEntryMap.Node<K, V> backward(LinkedEntryMap.Node<K, V> node) {
         return node.next;
      }

      public final LinkedEntryMap.Node<K, V> forward(LinkedEntryMap.Node<K, V> node) {
         return node.prev;
      }
   }

   /**
    * Immutable entry: key and value are final and setValue always throws; only prev and next
    * change as the list is relinked.
    */
   public static final class Node<K, V> implements Map.Entry<K, V> {
      public final K key;
      public LinkedEntryMap.Node<K, V> next;
      public LinkedEntryMap.Node<K, V> prev;
      public final V value;

      public Node(K key, V value) {
         this.key = key;
         this.value = value;
      }

      public final K getKey() {
         return this.key;
      }

      public final V getValue() {
         return this.value;
      }

      public final V setValue(V newValue) {
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      /**
       * Equal only to another Node with equal key and value, so a different Map.Entry
       * implementation never compares equal.
       */
      public final boolean equals(Object other) {
         boolean result = true;
         if (other == this) {
            return true;
         } else if (!(other instanceof LinkedEntryMap.Node)) {
            return false;
         } else {
            LinkedEntryMap.Node otherNode = (LinkedEntryMap.Node)other;
            if (!this.key.equals(otherNode.key) || !this.value.equals(otherNode.value)) {
               result = false;
            }

            return result;
         }
      }

      public final int hashCode() {
         return this.key.hashCode() ^ this.value.hashCode();
      }

      public final String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append(this.key);
         builder.append("=");
         builder.append(this.value);
         return builder.toString();
      }
   }

   /**
    * Walks from cursor to end inclusive, with forward and backward fixing the direction; on
    * removal it shifts cursor and end so they do not stay on a detached node.
    */
   public abstract static class SequenceIterator<K, V> implements Iterator, LinkedEntryMap.RemovalListener<K, V> {
      public LinkedEntryMap.Node<K, V> cursor;
      public LinkedEntryMap.Node<K, V> end;

      public SequenceIterator(LinkedEntryMap.Node<K, V> start, LinkedEntryMap.Node<K, V> end) {
         this.end = end;
         this.cursor = start;
      }

      /**
       * cursor becomes null once end has been returned, or from the start if the map was empty
       * when the iterator was made.
       */
      public final boolean hasNext() {
         return this.cursor != null;
      }

      /**
       * Three cases: removing the node that is both cursor and end ends the iteration; removing
       * end moves end back one step; removing cursor moves it forward unless it was end. E.g. on
       * A-B-C with cursor at B, removing B makes the next call return C, while removing C instead
       * leaves end at B.
       */
      public final void onRemoved(LinkedEntryMap.Node<K, V> removed) {
         LinkedEntryMap.Node<K, V> node = this.end;
         if (node == removed) {
            node = this.cursor;
            if (removed == node) {
               this.end = null;
               this.cursor = null;
            }
         }

         node = this.end;
         if (node == removed) {
            this.end = this.backward(node);
         }

         node = this.cursor;
         if (node == removed) {
            if (node != this.end && this.end != null) {
               node = this.forward(node);
            } else {
               node = null;
            }

            this.cursor = node;
         }

      }

      /**
       * Returns the cursor node and advances it, stopping after end; e.g. over A-B-C it returns A,
       * B, then C, after which hasNext is false.
       */
      public final Object next() {
         LinkedEntryMap.Node<K, V> current = this.cursor;
         LinkedEntryMap.Node<K, V> following;
         if (current != this.end && this.end != null) {
            following = this.forward(current);
         } else {
            following = null;
         }

         this.cursor = following;
         return current;
      }

      public abstract LinkedEntryMap.Node<K, V> forward(LinkedEntryMap.Node<K, V> node);

      public abstract LinkedEntryMap.Node<K, V> backward(LinkedEntryMap.Node<K, V> node);
   }

   public interface RemovalListener<K, V> {
      void onRemoved(LinkedEntryMap.Node<K, V> node);
   }

   /**
    * Iterator over the live list: it keeps only the last returned node and reads next at each
    * step, so entries appended during iteration are reached.
    */
   public final class ModIterator implements Iterator, LinkedEntryMap.RemovalListener<K, V> {
      public LinkedEntryMap.Node<K, V> current;
      /**
       * true before the first next, and again after removal of the current node leaves it with no
       * predecessor; next then returns the current head.
       */
      public boolean atStart;

      public ModIterator() {
         this.atStart = true;
      }

      /**
       * Removing the last returned node steps back to its predecessor, so the following next
       * continues with the removed node's successor; e.g. on A-B-C after returning B, removing B
       * leaves current at A and next gives C.
       */
      public final void onRemoved(LinkedEntryMap.Node<K, V> removed) {
         LinkedEntryMap.Node<K, V> node = this.current;
         if (removed == node) {
            node = node.prev;
            this.current = node;
            this.atStart = node == null;
         }

      }

      public final boolean hasNext() {
         boolean result;
         if (this.atStart) {
            if (LinkedEntryMap.this.head == null) {
               result = false;
            } else {
               result = true;
            }

            return result;
         } else {
            LinkedEntryMap.Node<K, V> node = this.current;
            if (node == null || node.next == null) {
               result = false;
            } else {
               result = true;
            }

            return result;
         }
      }

      public final Object next() {
         LinkedEntryMap.Node<K, V> node;
         if (this.atStart) {
            this.atStart = false;
            node = LinkedEntryMap.this.head;
            this.current = node;
         } else {
            node = this.current;
            if (node != null) {
               node = node.next;
            } else {
               node = null;
            }

            this.current = node;
         }

         return this.current;
      }
   }
}
