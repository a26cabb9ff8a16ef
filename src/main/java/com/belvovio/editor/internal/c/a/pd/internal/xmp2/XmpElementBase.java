/*
 * Holds an element's string key/value pairs in one dictionary and gives subclasses shared logic to
 * set, read, compare, hash and copy them. isSameAs, equals and hashCode all work from the full
 * entry set, so two elements are compared by content rather than by identity. copyFrom replaces
 * the entries wholesale, and copyElement builds a fresh instance of the runtime class and fills it
 * through copyFrom.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.WrappedException;

/// <summary>
/// Base class for all XMP file's elements.
/// </summary>
public abstract class XmpElementBase
		implements ValueComparable<XmpElementBase> {
  /**
   * Key lookups use the comparer from StringComparer2.getOrdinalIgnoreCase() instead of
   * String.equals, and subclasses read and write this map directly.
   */
  protected final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, String>
		  properties = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, String>(
		  StringComparer2.getOrdinalIgnoreCase());


  /// <summary>
  /// Initializes new instance of <c>XmpElementBase</c>
  /// </summary>
  protected XmpElementBase() {
  }

  /// <summary>
  /// Set property value.
  /// </summary>
  /// <param name="key">Property key.</param>
  /// <param name="value">Property value.</param>
  public void setProperty(String key, String value) {
    // Inserts on a new key and overwrites on an existing one, so repeated calls with the same key
    // keep only the last value.
    if (!properties.containsKey(key)) {
      properties.addItem(key, value);
    } else {
      properties.set_Item(key, value);
    }
  }

  /// <summary>
  /// Get property value.
  /// </summary>
  /// <param name="key">Property key.</param>
  /// <returns>Property value. If key does not exist, returns <c>null</c>.</returns>

  public String getProperty(String key) {
    // The containsKey check turns a missing key into null instead of relying on what get_Item does
    // for an absent key.
    if (!properties.containsKey(key)) {
      return null;
    } else {
      return properties.get_Item(key);
    }
  }

  /// <summary>
  /// Clear all items.
  /// </summary>
  public void clear() {
    this.properties.clear();
  }

  /// <summary>
  /// Test if two instances have same values.
  /// </summary>
  /// <param name="other">Other instance.</param>
  /// <returns><c>True</c> is two instances presents same content.</returns>
  public boolean isSameAs(XmpElementBase other) {


    if (other == null)
      return false;


    // The same dictionary object means the same content, so the per-entry walk is skipped.
    if (TypeResolver.referenceEquals(this.properties, other.properties))
      return true;


    if (this.properties.size() != other.properties.size())
      return false;


    if (this.properties.size() == 0)
      return true;


    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>> pair$iterator = this.properties.iterator();
    try {
      while (pair$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String> pair = pair$iterator.next();
        // With equal sizes, finding every key of this map in the other one with an equal value is
        // enough to show both hold the same entries.
        if (!other.properties.containsKey(pair.getKey()))
          return false;

        String otherValue = other.properties.get_Item(pair.getKey());
        // Values are compared through StringUtils.equals with the argument 5, not through
        // String.equals.
        if (!StringUtils.equals(pair.getValue(), otherValue, (short) 5))
          return false;
      }

    } finally {
      // The iterator is released only when it implements Disposable, and this also runs when the
      // loop exits early with false.
      if (TypeHelper.implementsType(pair$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) pair$iterator).dispose();
      }
    }

    return true;
  }


  @Override
  public boolean equals(Object other) {
    if (other == this)
      return true;
    if (!(other instanceof XmpElementBase))
      return false;

    return this.isSameAs((XmpElementBase) other);
  }


  @Override
  public int hashCode() {
    // Each entry adds its normalized key and value hashes to a running sum, so the result does not
    // depend on iteration order, and int addition wraps on overflow; an empty element hashes to 13
    // plus the hash of the class-name literal.
    int hash = 13;

    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>> pair$iterator = this.properties.iterator();
    try {
      while (pair$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String> pair = pair$iterator.next();
        hash += StringUtils.normalize(pair.getKey()).hashCode()
				+ StringUtils.normalize(pair.getValue()).hashCode();
      }
    } finally {
      if (TypeHelper.implementsType(pair$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) pair$iterator).dispose();
      }
    }
    // The same literal is added for every subclass, so the runtime type does not change the hash.
    hash += "XmpElementBase".hashCode();

    return hash;
  }

  /// <summary>
  /// Make a copy of existing instant.
  /// </summary>
  /// <param name="from">Other instant</param>

  public void copyFrom(XmpElementBase from) {
    // Existing entries are dropped first, so afterwards this element holds exactly the source's
    // pairs.
    this.properties.clear();
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>> pair$iterator = from.properties.iterator();
    try {
      while (pair$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String> pair = pair$iterator.next();
        this.properties.addItem(pair.getKey(), pair.getValue());
      }
    } finally {
      if (TypeHelper.implementsType(pair$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) pair$iterator).dispose();
      }
    }
  }

  /// <summary>
  /// Create new instance and make a copy of current member.
  /// </summary>
  /// <returns>A copy of current member.</returns>

  public final XmpElementBase copyElement() {
    XmpElementBase newInstance;
    try {
      // Needs an accessible no-argument constructor on the runtime class, and anything that
      // constructor stores is then replaced by copyFrom.
      newInstance = (XmpElementBase) this.getClass().newInstance();
    } catch (InstantiationException e) {
      // Checked reflection failures are rethrown unchecked inside WrappedException, with the
      // original exception as the cause.
      throw new WrappedException(e.getMessage(), e);
    } catch (IllegalAccessException e) {
      throw new WrappedException(e.getMessage(), e);
    }
    newInstance.copyFrom(this);

    return newInstance;
  }


}
