package com.belvovio.editor.internal.c.a.pd.internal.specialized;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Ordered, index-based list of strings backed by a ListBuilder. It is never fixed size and never
 * reports itself as synchronized.
 */
@MarkerAttribute
public class StringCollection implements IEnumerable2<String>, 
ICollectionView<String> {
  
  /**
   * The list of items held in this collection.
   */
  private ListBuilder items;
  
  public StringCollection() {
      this.items = new ListBuilder();
  }
  
  /**
   * <summary>Indexer to get or set items within this collection using array index syntax.</summary>
   * <param name="index">The index of an item within this collection.</param>
   * <returns>The item at the specified index.</returns>
   */
  public String getAt(int index) {
      // Items are cast back to String on read.
      return (String) this.items.get(index);
  }
  public void setAt(int index,String value) {
      // The value is stored as given, with no null check.
      this.items.set(index, value);
  }
  
  @Override
  public int size() {
      return this.items.size();
  }
  
  /**
   * <summary>Adds the specified item to the end of the StringCollection.</summary>
   * <param name="value">The item to add to the StringCollection.</param>
   * <returns>The index of the item added to the collection.</returns>
   */
  public int add(String value) {
      // Returns the index at which the item landed, which is the size before the add.
      return this.items.add(value);
  }
  
  /**
   * <summary>Adds the elements of a string array to the end of this StringCollection.</summary>
   * <param name="value">An array of strings to add to the end of the current collection.</param>
   */
  public void addRange(String[] value) {
      // Only a null array is rejected. Elements of the array are added as they are.
      if (value == null) {
          throw new ArgumentNullException2("value");
      }
      // The array is wrapped as a collection view, so all its elements are added in array order.
      this.items.addRange((ICollectionView) Array2.wrap((Object) value));
  }
  
  /**
   * <summary>Removes all elements from the StringCollection.</summary>
   */
  public void clear() {
      this.items.clear();
  }
  
  /**
   * <summary>Determines whether the StringCollection contains the specified string.</summary>
   * <param name="value">The string to locate in this collection.</param>
   * <returns>true if value exists in this collection; otherwise, false.</returns>
   */
  public boolean contains(String value) {
      return this.items.contains(value);
  }
  
  /**
   * <summary>Copies the entire StringCollection to a compatible one-dimensional string array.</summary>
   * <param name="array">The destination array.</param>
   * <param name="index">The index in the array at which copying begins.</param>
   */
  public void copyTo(String[] array, int index) {
      // Delegates to the Array2 overload, so an empty collection returns without touching the
      // array.
      this.copyTo(Array2.wrap((Object) array), index);
  }
  
  /**
   * <summary>Searches for the specified string and returns the zero-based index
   * of the first occurrence within the entire StringCollection.</summary>
   * <param name="value">The string to locate in this collection.</param>
   * <returns>The zero-based index of the first occurrence of value, if found; otherwise, -1.</returns>
   */
  public int indexOf(String value) {
      return this.items.indexOf(value);
  }
  
  /**
   * <summary>Inserts a string item into this collection at the specified index.</summary>
   * <param name="index">The zero-based index location where the value is inserted.</param>
   * <param name="value">The string to insert.</param>
   */
  public void insert(int index, String value) {
      this.items.insert(index, value);
  }
  
  
  /**
   * <summary>Returns a value indicating whether the collection has a fixed size.</summary>
   * <value>Returns <see lang="false" /> in all cases.</value>
   */
  public boolean isFixedSize() {
      return false;
  }
  
  /**
   * <summary>Returns a value that indicates whether access to the StringCollection
   * is synchronized (thread safe) or not.</summary>
   * <value>true if access to the StringCollection is synchronized; otherwise, false.</value>
   */
  @Override
  public boolean isSynchronized() {
      return false;
  }

  /**
   * <summary>Removes the specified item from this collection.</summary>
   * <param name="value">The item to remove from this collection.</param>
   */
  public void remove(String value) {
      this.items.remove(value);
  }
  
  /**
   * <summary>Removes the item at the specified index.</summary>
   * <param name="index">The zero-based index of the item to be removed.</param>
   */
  public void removeAt(int index) {
    this.items.removeAt(index);
  }
  
  /**
   * <summary>Returns an object that can be used to synchronize access
   * to the StringCollection.</summary>
   * <value>An object that can be used to synchronize access to the StringCollection.</value>
   */
  @Override
  public Object getSyncRoot() {
      // The sync root is this collection, not the inner list.
      return this;
  }
  
  @Override
  public void copyTo(Array2 array, int index) {
      // With no items, nothing is passed on, so the array and index are not checked at all.
      if (this.items.size() == 0) {
          return;
      }
      this.items.copyTo(array, index);
  }
  
  @Override
  public ElementIterator iterator() {
      // Returns the inner list's iterator directly, so it sees the live contents.
      return this.items.iterator();
  }
  
}
