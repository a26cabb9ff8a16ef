/*
 * Maps a fixed set of distinct strings to their positions in the constructor's array, using an
 * open-addressed table with linear probing. The constructor places each key in the first free slot
 * from its spread hash and rejects duplicates; indexOf walks the same probe path and returns -1 at
 * the first empty slot.
 */
package com.belvovio.editor.internal.collections;

public final class StringIndexMap{
  static class Slot{
    final String key;
    final int index;
    Slot(final String key, final int index) {
      assert (key != null);
      this.key = key;
      this.index = index;
    }
  }
  private final String[] keys;
  private final Slot[] slots;
  private final int mask;
  public StringIndexMap(final String... keys) {
    this.keys = keys;
    final int tableSize = tableSize(this.keys.length);
    this.slots = new Slot[tableSize];
    this.mask = tableSize - 1;
    // i advances only when a key is placed, so after a collision the same key is retried at the
    // next slot.
    for (int i = 0; i < this.keys.length;) {
      final String key = this.keys[i];
      assert (key != null) : "The map doesn't accept null keys.";
      int spread = spread(key.hashCode());
      int nextSlotStart = spread;
      do {
        int index = nextSlotStart & this.mask;
        final Slot slot = this.slots[index];
        if (slot == null) {
          this.slots[index] = new Slot(key, i++);
          break;
        } else if (slot.key.equals(key)) {
          throw new IllegalArgumentException("duplicate key: " + key);
        } else {
          nextSlotStart++;
        }
      } while (true);
    }
  }
  public int indexOf(final String key) {
    if (key == null) {
      return -1;
    }
    int spread = spread(key.hashCode());
    int nextSlotStart = spread;
    do {
      int index = nextSlotStart & this.mask;
      final Slot slot = this.slots[index];
      if (slot == null) {
        return -1;
      } else if (slot.key.equals(key)) {
        return slot.index;
      } else {
        nextSlotStart++;
      }
    } while (true);
  }
  /**
   * Folds high hash bits into the low bits, since mask keeps only the low bits when choosing a
   * slot.
   */
  private static int spread(final int hashCode) {
    final int h2 = hashCode ^ hashCode >>> 20 ^ hashCode >>> 12;
    final int h3 = h2 ^ h2 >>> 7 ^ h2 >>> 4;
    return h3;
  }
  /**
   * For 1 to 2^29 - 1 keys this is four times the highest power of two not above itemCount, more
   * than twice the key count, so probes always reach an empty slot. Example: 5 keys give 4 << 2 =
   * 16 slots, mask 15.
   */
  private static int tableSize(final int itemCount) {
    final int tableSize;
    if (itemCount < (1 << 29)) {
      tableSize = Integer.highestOneBit(itemCount) << 2;
    } else {
      assert (itemCount < (1 << 30)) : "collection too large";
      tableSize = 1 << 30;
    }
    return tableSize;
  }
  @Override
  public String toString() {
    final StringBuilder buf = new StringBuilder(this.keys.length * 16).append('{');
    for (final String key: this.keys) {
      buf.append(key).append(" : ").append(indexOf(key)).append("\r\n");
    }
    return buf.append('}').toString();
  }
}
