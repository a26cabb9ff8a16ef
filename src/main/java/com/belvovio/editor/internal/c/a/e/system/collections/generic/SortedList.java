/*
 * Keeps key/value pairs sorted by a comparator in two parallel arrays, where slot i of values
 * belongs to slot i of keys and only the first count slots are live. Lookups binary-search the
 * live keys. Inserts and removals shift the tail of both arrays together, so the pairing and the
 * order always hold. A version counter is raised on each insert, replace, removal and clear, and
 * the enumerators compare it with the copy they took at creation to reject use after the list has
 * changed. The key and value views and their enumerators read the same arrays directly, and
 * ThrowHelper raises every error the class reports.
 */
package com.belvovio.editor.internal.c.a.e.system.collections.generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.util.Comparator;
import java.util.Iterator;

public class SortedList<TKey, TValue>
        implements IGenericCollection<KeyValuePair<TKey, TValue>>, IGenericDictionary<TKey, TValue>, IGenericEnumerable<KeyValuePair<TKey, TValue>> {
  /**
   * Shared zero-length arrays used whenever capacity is 0, so an empty list allocates nothing;
   * they are never written because no live slot exists in them.
   */
  private static Object[] emptyKeys = new Object[0];
  private static Object[] emptyValues = new Object[0];
  private Object[] keys;
  private Object[] values;
  /**
   * Number of live pairs; slots from count up to the array length hold null.
   */
  private int count;
  /**
   * Incremented by insertEntry, removeAt, clear and a value replacement in set_Item; enumerators
   * snapshot it to detect changes made while iterating.
   */
  private int version;
  private java.util.Comparator<TKey> comparer;
  /**
   * Created on first request by getKeyCollection and reused afterwards, so every call returns the
   * same view.
   */
  private KeyCollection<TKey, TValue> keyList;
  private ValueCollection<TKey, TValue> valueList;
  private final Object syncRoot = new Object();

  /**
   * Reallocates both arrays to exactly value slots and copies the first count pairs across.
   * Shrinking below count throws, and 0 switches to the shared empty arrays. It does not change
   * version, because order and contents stay the same.
   */
  public final void setCapacity(int value) {
    if (value == keys.length) {
      return;
    }
    // Any negative value also lands here, because count is never below 0, so only 0 can reach the
    // else branch.
    if (value < count) {
      ThrowHelper
          .throwArgumentOutOfRangeException("value", "Capacity is set to a value that is less than Count");
    }
    if (value > 0) {
      Object[] objArray1 = new Object[value];
      Object[] objArray2 = new Object[value];
      // When count is 0 nothing needs copying and the new arrays start all null.
      if (count > 0) {
        Array.copy(Array.boxing(keys), 0,
            Array.boxing(objArray1), 0,
            count);
        Array.copy(Array.boxing(values), 0,
            Array.boxing(objArray2),
            0, count);
      }
      keys = objArray1;
      values = objArray2;
    } else {
      keys = emptyKeys;
      values = emptyValues;
    }
  }

  @Override
  public final int size() {
    return count;
  }

  public final IGenericList<TKey> getKeyList() {
    return getKeyCollection();
  }

  public final IGenericList<TValue> getValueList() {
    return getValueCollection();
  }

  @Override
  public final boolean isReadOnly() {
    return false;
  }

  @Override
  public final TValue get_Item(Object key) {
    // indexOfKey throws on a null key, so this lookup never returns a value for null.
    int num1 = this.indexOfKey((TKey) key);
    if (num1 >= 0) {
      return (TValue) this.values[num1];
    }
    // ThrowHelper always throws, so the return below is never reached; Java still requires it
    // because the helper is declared void.
    ThrowHelper.throwKeyNotFoundException();
    return null;
  }

  /**
   * Replaces the value of a present key, else inserts the pair at its sorted place. A null key
   * throws.
   */
  @Override
  public final void set_Item(Object key, Object value) {
    if (key == null) {
      ThrowHelper.throwArgumentNullException("key");
    }
    // The search covers only the live range [0, count). A negative result is the bitwise
    // complement of the position where the key belongs.
    int num = Array.binarySearch(Array.boxing(keys), 0, count, key, comparer);
    if (num >= 0) {
      values[num] = value;
      // A replacement keeps the order but still counts as a change, so any open enumerator fails
      // on its next step.
      ++version;
      return;
    }
    // Example: with keys [10, 20, 30] and key 25, the search returns ~2, and ~(~2) = 2 places 25
    // between 20 and 30.
    insertEntry(~num, (TKey) key, (TValue) value);
  }

  public SortedList() {
    keys = emptyKeys;
    values = emptyValues;
    count = 0;
    comparer = com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Comparer2.getDefault();
  }

  /**
   * A null comparer is ignored, leaving the default comparer that the no-argument constructor
   * installed.
   */
  public SortedList(Comparator<TKey> comparer) {
    this();
    if (comparer == null) {
      return;
    }
    this.comparer = comparer;
  }

  @Override
  public final void addItem(Object key, Object value) {
    if (key == null) {
      ThrowHelper.throwArgumentNullException("key");
    }
    int num1 = Array.binarySearch(Array.boxing(keys), 0, count, key, comparer);
    // Unlike set_Item, an existing key is an error here rather than a replacement.
    if (num1 >= 0) {
      ThrowHelper.throwArgumentException("An element with the same key already exists");
    }
    insertEntry(~num1, (TKey) key, (TValue) value);
  }

  public final void addPair(KeyValuePair<TKey, TValue> keyValuePair) {
    addItem(keyValuePair.getKey(), keyValuePair.getValue());
  }

  public final boolean containsPair(KeyValuePair<TKey, TValue> keyValuePair) {
    int num = indexOfKey(keyValuePair.getKey());
    // The key is matched by the list's comparer, but the value by the default equality comparer;
    // the pair counts as present only if both agree.
    return num >= 0 && com.belvovio.editor.internal.common.platform.dotnet.internal.collections.EqualityComparer2.getDefault().equals(values[num], keyValuePair.getValue());
  }

  public final boolean removePair(KeyValuePair<TKey, TValue> keyValuePair) {
    int num = indexOfKey(keyValuePair.getKey());
    // The pair is removed only when the stored value also equals the given one; a matching key
    // with a different value leaves the list untouched and returns false.
    if (num >= 0 && com.belvovio.editor.internal.common.platform.dotnet.internal.collections.EqualityComparer2.getDefault().equals(values[num], keyValuePair.getValue())) {
      removeAt(num);
      return true;
    }
    return false;
  }

  /**
   * Lazily builds the single key view; the view keeps a reference to this list rather than a copy,
   * so it always shows the current keys.
   */
  private KeyCollection<TKey, TValue> getKeyCollection() {
    if (keyList == null) {
      keyList = new KeyCollection<TKey, TValue>(this);
    }
    return keyList;
  }

  private ValueCollection<TKey, TValue> getValueCollection() {
    if (valueList == null) {
      valueList = new ValueCollection<TKey, TValue>(this);
    }
    return valueList;
  }

  @Override
  public final void clear() {
    // Only the live slots are nulled to release their references, and capacity is kept for reuse.
    ++version;
    Array.clear(Array.boxing(keys), 0, count);
    Array.clear(Array.boxing(values), 0, count);
    count = 0;
  }

  @Override
  public final boolean containsKey(Object key) {
    return this.indexOfKey((TKey) key) >= 0;
  }

  /**
   * Linear scan over the live values, unlike the binary search used for keys.
   */
  public final boolean containsValue(TValue value) {
    return indexOfValue(value) >= 0;
  }

  public final void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
    if (array == null) {
      ThrowHelper.throwArgumentNullException("array");
    }
    // arrayIndex may equal array.length, which passes only when the list is empty, because the
    // space check below then needs 0 free slots.
    if (arrayIndex < 0 || arrayIndex > array.length) {
      ThrowHelper
          .throwArgumentOutOfRangeException("arrayIndex",
              "index is less than zero or index is equal to or greater than size of array");
    }
    // Example: with an array of length 5 and arrayIndex 3, there are 2 free slots, so 2 pairs fit
    // and 3 pairs throw.
    if (array.length - arrayIndex < this.size()) {
      ThrowHelper
          .throwArgumentException(
              "The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");
    }
    for (int index = 0; index < this.size(); ++index) {
      array[arrayIndex + index] = new KeyValuePair<TKey, TValue>((TKey) keys[index], (TValue) values[index]);
    }
  }

  /**
   * Grows to double the current length, or to 4 from empty, but never below min. Example: a full
   * length-4 array becomes 8; from empty, min 1 gives 4.
   */
  private void ensureCapacity(int min) {
    int num = keys.length == 0 ? 4 : keys.length * 2;
    if (num < min) {
      num = min;
    }
    setCapacity(num);
  }

  /**
   * Bounds-checked positional reads used by the value view, so positions at or beyond count throw
   * instead of returning the null padding.
   */
  private TValue getValueAt(int index) {
    if (index < 0 || index >= count) {
      ThrowHelper.throwArgumentOutOfRangeException("index",
          "index is less than zero or index is equal to or greater than Count");
    }
    return (TValue) values[index];
  }

  public final IGenericEnumerator<KeyValuePair<TKey, TValue>> getGenericEnumerator() {
    // Mode 1 makes the enumerator's next return KeyValuePair objects; mode 2 would return
    // AttributeEntry objects instead.
    return new Enumerator<>(this, 1);
  }

  private TKey getKeyAt(int index) {
    if (index < 0 || index >= count) {
      ThrowHelper.throwArgumentOutOfRangeException("index",
          "index is less than zero or index is equal to or greater than Count");
    }
    return (TKey) keys[index];
  }

  /**
   * A missing key is reported as -1 rather than the insertion-point complement that the search
   * itself returns, so callers can only test for >= 0.
   */
  public final int indexOfKey(TKey key) {
    if (key == null) {
      ThrowHelper.throwArgumentNullException("key");
    }
    int num = Array.binarySearch(Array.boxing(keys), 0, count, key, comparer);
    if (num >= 0) {
      return num;
    }
    return -1;
  }

  public final int indexOfValue(TValue value) {
    // Searches only [0, count), so the null padding beyond count is never matched.
    return Array.indexOf(Array.boxing(values), value, 0, count);
  }

  /**
   * Callers pass the insertion point taken from a binary search, so placing the pair at index
   * keeps the keys sorted.
   */
  private void insertEntry(int index, TKey value1, TValue value2) {
    // Growth happens before shifting so that slot count exists for the moved tail.
    if (count == keys.length) {
      ensureCapacity(count + 1);
    }
    // Example: with count 3 and index 1, slots 1 and 2 move to 2 and 3 in both arrays, freeing
    // slot 1.
    if (index < count) {
      Array.copy(Array.boxing(keys), index,
          Array.boxing(keys), index + 1,
          count - index);
      Array.copy(Array.boxing(values), index,
          Array.boxing(values),
          index + 1, count - index);
    }
    keys[index] = value1;
    values[index] = value2;
    ++count;
    ++version;
  }

  /**
   * The value is returned through slot 0 of the caller's array, which must have at least one
   * element. A miss stores null there. A null key throws through indexOfKey.
   */
  public final boolean tryGetValue(Object key, Object[] value) {
    int num = indexOfKey((TKey) key);
    if (num >= 0) {
      value[0] = values[num];
      return true;
    }
    value[0] = null;
    return false;
  }

  public final void removeAt(int index) {
    if (index < 0 || index >= count) {
      ThrowHelper.throwArgumentOutOfRangeException("index",
          "index is less than zero or index is equal to or greater than Count");
    }
    // count is lowered first, so count - index is the number of pairs after the removed one.
    // Example: with count 4 and index 1, count becomes 3 and slots 2 and 3 shift to 1 and 2.
    --count;
    if (index < count) {
      Array.copy(Array.boxing(keys), index + 1,
          Array.boxing(keys), index,
          count - index);
      Array.copy(Array.boxing(values), index + 1,
          Array.boxing(values), index,
          count - index);
    }
    // The old last slot now holds a duplicate reference after the shift, so it is nulled to keep
    // everything past count null.
    keys[count] = null;
    values[count] = null;
    ++version;
  }

  public final boolean removeItemByKey(Object key) {
    int index = this.indexOfKey((TKey) key);
    if (index >= 0) {
      removeAt(index);
    }
    return index >= 0;
  }

  @Override
  public IGenericList<TValue> getValues() {
    return getValueList();
  }

  /** The values in key order (the iterator of getValues()). */
  public final IGenericEnumerator<TValue> iteratorJavaValues() {
    return getValueList().iterator();
  }

  @Override
  public IGenericList<TKey> getKeys() {
    return getKeyList();
  }

  @Override
  public boolean removeItem(KeyValuePair<TKey, TValue> item) {
    return removePair(item);
  }

  @Override
  public void copyToTArray(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
    copyPairsTo(array, arrayIndex);
  }

  @Override
  public boolean containsItem(KeyValuePair<TKey, TValue> item) {
    return containsPair(item);
  }

  @Override
  public void addItem(KeyValuePair<TKey, TValue> item) {
    addPair(item);
  }

  /**
   * Returns the same pair enumerator as iterator(), typed for the non-generic interface.
   */
  public IEnumerator2 getEnumerator() {
    return getGenericEnumerator();
  }

  @Override
  public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator() {
    return getGenericEnumerator();
  }

  /**
   * Enumerates pairs by position. hasNext advances to the next pair and caches its key and value,
   * and next, getKey, getValue and getEntry only read that cache, so hasNext must be called once
   * before each read. index 0 means not started, 1 to count means positioned on slot index - 1,
   * and count + 1 means finished.
   */
  private static class Enumerator<TKey, TValue> extends Struct
      implements IDisposable, IDictionaryEnumerator2, IGenericEnumerator {

    private SortedList<TKey, TValue> list;
    private TKey key;
    private TValue value;
    private int index;
    private int version;
    private int mode;

    /**
     * Leaves list null; used only by copy, which then fills in every field.
     */
    public Enumerator() {
    }

    @Override
    public final Object getKey() {
      // Reading before the first hasNext or after it has returned false throws instead of
      // returning the null cache.
      if (index == 0 || index == this.list.size() + 1) {
        ThrowHelper
            .throwInvalidOperationException("Enum operation cant happen");
      }
      return this.key;
    }

    @Override
    public final AttributeEntry getEntry() {
      if (index == 0 || index == this.list.size() + 1) {
        ThrowHelper
            .throwInvalidOperationException("Enum operation cant happen");
      }
      return new AttributeEntry(key, value);
    }

    @Override
    public final Object next() {
      if (index == 0 || index == this.list.size() + 1) {
        ThrowHelper
            .throwInvalidOperationException("Enum operation cant happen");
      }
      // Any mode other than 2 yields a KeyValuePair; the list itself only creates mode 1.
      return this.mode == 2
          ? new AttributeEntry(key, value)
          : new KeyValuePair<TKey, TValue>(key, value);
    }

    @Override
    public final Object getValue() {
      if (index == 0 || index == this.list.size() + 1) {
        ThrowHelper
            .throwInvalidOperationException("Enum operation cant happen");
      }
      return this.value;
    }

    public Enumerator(SortedList<TKey, TValue> list, int getEnumeratorRetType) {
      this.list = list;
      this.index = 0;
      // The snapshot taken here is compared with the list's version on every hasNext and reset.
      this.version = this.list.version;
      this.mode = getEnumeratorRetType;
      key = null;
      value = null;
    }

    @Override
    public final void dispose() {
      index = 0;
      key = null;
      value = null;
    }

    @Override
    public final boolean hasNext() {
      if (version != this.list.version) {
        ThrowHelper.throwInvalidOperationException("failed version");
      }
      // unsigned comparison
      if ((index & 0xffffffffL) < (this.list.size() & 0xffffffffL)) {
        key = (TKey) this.list.keys[index];
        value = (TValue) this.list.values[index];
        ++index;
        return true;
      }
      // Parking index at count + 1 makes the accessors throw until reset.
      index = this.list.size() + 1;
      key = null;
      value = null;
      return false;
    }

    @Override
    public final void reset() {
      if (version != this.list.version) {
        ThrowHelper.throwInvalidOperationException("failed version");
      }
      index = 0;
      key = null;
      value = null;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    /**
     * Copies the whole cursor state, so the copy resumes from the same position and keeps the same
     * version snapshot.
     */
    public void copyTo(Enumerator value) {
      value.list = list;
      value.key = key;
      value.value = this.value;
      value.index = index;
      value.version = version;
      value.mode = mode;
    }

    public Enumerator copy() {
      Enumerator enumerator = new Enumerator<>();
      copyTo(enumerator);
      return enumerator;
    }

    @Override
    public Object clone() {
      return copy();
    }

    /**
     * Two enumerators are equal when every field matches, including the cached pair and the
     * position.
     */
    private boolean stateEquals(Enumerator other) {
      return ObjectExtensions.referenceOrEquals(other.list, list)
          && ObjectExtensions.referenceOrEquals(other.key, key)
          && ObjectExtensions.referenceOrEquals(other.value, value)
          && other.index == index && other.version == version
          && other.mode == mode;
    }

    @Override
    public boolean equals(Object obj) {
      if (ObjectExtensions.referenceEquals(null, obj)) {
        return false;
      }
      if (ObjectExtensions.referenceEquals(this, obj)) {
        return true;
      }
      if (!(obj instanceof Enumerator)) {
        return false;
      }
      return stateEquals((Enumerator) obj);
    }

    @Override
    public Object Clone() {
      return copy();
    }
  }

  /**
   * Read-only positional view of the live keys. Reads and searches go straight to the owning
   * list's arrays, and each mutator throws NotSupportedException.
   */
  private final class KeyCollection<TKey, TValue>
      implements IGenericCollection<TKey>, IGenericEnumerable<TKey>, IGenericList<TKey> {

    private SortedList<TKey, TValue> list;

    @Override
    public final int size() {
      return list.count;
    }

    @Override
    public final boolean isReadOnly() {
      return true;
    }

    @Override
    public final TKey get_Item(int index) {
      // Delegates to getKeyAt, so out-of-range positions throw ArgumentOutOfRangeException.
      return (TKey) list.getKeyAt(index);
    }

    @Override
    public final void set_Item(int index, TKey value) {
      SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    public KeyCollection(SortedList<TKey, TValue> list) {
      this.list = list;
    }

    @Override
    public final void addItem(TKey value) {
      SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    @Override
    public final void clear() {
      SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    @Override
    public final boolean containsItem(TKey value) {
      return list.containsKey(value);
    }

    @Override
    public final void copyToTArray(TKey[] array, int arrayIndex) {
      // Copies the live keys only; bounds checking on the destination is left to Array.copy.
      Array.copy(Array.boxing(list.keys), 0,
          Array.boxing(array),
          arrayIndex, list.size());
    }

    @Override
    public final void insertItem(int index, TKey value) {
      SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    public final IGenericEnumerator<TKey> getGenericEnumerator() {
      return new KeyEnumerator<>(list);
    }

    /**
     * Repeats indexOfKey's binary search against the list's comparer and returns -1 for a missing
     * key.
     */
    @Override
    public final int indexOfItem(TKey value) {
      if (value == null) {
        SortedList.ThrowHelper.throwArgumentNullException("key");
      }
      int num = Array.binarySearch(Array.boxing(list.keys), 0, list.size(), value, list.comparer);
      if (num >= 0) {
        return num;
      }
      return -1;
    }

    @Override
    public final boolean removeItem(TKey value) {
      SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
      return false;
    }

    @Override
    public final void removeAt(int index) {
      SortedList.ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    public IEnumerator2 getEnumerator() {
      return getGenericEnumerator();
    }

    @Override
    public IGenericEnumerator<TKey> iterator() {
      return getGenericEnumerator();
    }
  }

  /**
   * Read-only positional view of the values in key order. It reads the owning list's values array
   * and throws NotSupportedException from each mutator.
   */
  private final class ValueCollection<TKey, TValue> implements IGenericCollection<TValue>,
      IGenericEnumerable<TValue>, IGenericList<TValue> {

    private SortedList<TKey, TValue> list;

    @Override
    public final int size() {
      return list.count;
    }

    @Override
    public final boolean isReadOnly() {
      return true;
    }

    @Override
    public final TValue get_Item(int index) {
      return (TValue) list.getValueAt(index);
    }

    @Override
    public final void set_Item(int index, TValue value) {
      ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    public ValueCollection(SortedList<TKey, TValue> list) {
      this.list = list;
    }

    @Override
    public final void addItem(TValue value) {
      ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    @Override
    public final void clear() {
      ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    @Override
    public final boolean containsItem(TValue value) {
      return list.containsValue(value);
    }

    @Override
    public final void copyToTArray(TValue[] array, int arrayIndex) {
      Array.copy(Array.boxing(list.values), 0,
          Array.boxing(array),
          arrayIndex, list.size());
    }

    @Override
    public final void insertItem(int index, TValue value) {
      ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    public final IGenericEnumerator<TValue> getGenericEnumerator() {
      return new ValueEnumerator<TKey, TValue>(list);
    }

    /**
     * Linear search over the live values, matching indexOfValue on the list.
     */
    @Override
    public final int indexOfItem(TValue value) {
      return Array.indexOf(Array.boxing(list.values), value, 0, list.size());
    }

    @Override
    public final boolean removeItem(TValue value) {
      ThrowHelper.throwNotSupportedException("Operation not supported");
      return false;
    }

    @Override
    public final void removeAt(int index) {
      ThrowHelper.throwNotSupportedException("Operation not supported");
    }

    public IEnumerator2 getEnumerator() {
      return getGenericEnumerator();
    }

    @Override
    public IGenericEnumerator<TValue> iterator() {
      return getGenericEnumerator();
    }
  }

  /**
   * Key-only counterpart of Enumerator with the same protocol: hasNext advances and caches
   * current, and next only returns it. next does not check the position, so it yields null before
   * the first hasNext or after the end.
   */
  private final class KeyEnumerator<TKey, TValue>
      implements IDisposable, IGenericEnumerator<TKey> {

    private SortedList<TKey, TValue> list;
    private int index;
    private int version;
    private TKey current;

    @Override
    public final TKey next() {
      return current;
    }

    public KeyEnumerator(SortedList<TKey, TValue> list) {
      this.list = list;
      // index starts at 0 by default, so a new enumerator begins before the first key.
      version = list.version;
    }

    @Override
    public final void dispose() {
      index = 0;
      current = null;
    }

    @Override
    public final boolean hasNext() {
      if (version != list.version) {
        ThrowHelper.throwInvalidOperationException("failed version");
      }
      // unsigned comparison
      if ((index & 0xffffffffL) < (list.size() & 0xffffffffL)) {
        current = (TKey) list.keys[index];
        ++index;
        return true;
      }
      // Parking index past count keeps later hasNext calls returning false until reset.
      index = list.size() + 1;
      current = null;
      return false;
    }

    @Override
    public final void reset() {
      if (version != list.version) {
        ThrowHelper.throwInvalidOperationException("failed version");
      }
      index = 0;
      current = null;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Value-only counterpart of KeyEnumerator. It walks the values array in key order under the same
   * version check and the same advance-in-hasNext protocol.
   */
  private final class ValueEnumerator<TKey, TValue>
      implements IDisposable, IGenericEnumerator<TValue> {

    private SortedList<TKey, TValue> list;
    private int index;
    private int version;
    private TValue current;

    @Override
    public final TValue next() {
      return current;
    }

    public ValueEnumerator(SortedList<TKey, TValue> list) {
      this.list = list;
      version = list.version;
    }

    @Override
    public final void dispose() {
      index = 0;
      current = null;
    }

    @Override
    public final boolean hasNext() {
      if (version != list.version) {
        ThrowHelper.throwInvalidOperationException("failed version");
      }
      // unsigned comparison
      if ((index & 0xffffffffL) < (list.size() & 0xffffffffL)) {
        current = (TValue) list.values[index];
        ++index;
        return true;
      }
      index = list.size() + 1;
      current = null;
      return false;
    }

    @Override
    public final void reset() {
      if (version != list.version) {
        ThrowHelper.throwInvalidOperationException("failed version");
      }
      index = 0;
      current = null;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Every method here always throws and never returns normally, which is why callers follow these
   * calls with unreachable return statements.
   */
  public static class ThrowHelper {

    public static void throwKeyNotFoundException() {
      throw new KeyNotFoundException();
    }

    public static void throwArgumentException(String message) {
      throw new ArgumentException(message);
    }

    public static void throwArgumentNullException(String paramName) {
      throw new ArgumentNullException(paramName);
    }

    public static void throwArgumentOutOfRangeException(String paramName, String message) {
      throw new ArgumentOutOfRangeException(paramName, message);
    }

    public static void throwInvalidOperationException(String message) {
      throw new InvalidOperationException(message);
    }

    public static void throwNotSupportedException(String message) {
      throw new NotSupportedException(message);
    }
  }
}
