package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Keeps schemas in insertion order. add accepts duplicates and null, and deepClone carries null
 * entries over.
 */
public final class XmpSchemaCollection
		implements com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<XmpSchema> {

  /// <summary>
  /// Internal XMP schemas collection.
  /// </summary>
  private final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<XmpSchema> schemas
		  = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<XmpSchema>();

  /// <summary>
  /// Get number of items inside collection.
  /// </summary>

  public int size() {
    return this.schemas.size();
  }

  /// <summary>
  /// Add new schema into the collection.
  /// </summary>
  /// <param name="schema">Schema to add.</param>
  public void add(XmpSchema schema) {
    this.schemas.addItem(schema);
  }

  /// <summary>
  /// Remove schema from the collection.
  /// </summary>
  /// <param name="schema">Schema to remove.</param>
  public void remove(XmpSchema schema) {
    // XmpSchema does not override equals, so the removed entry is matched by reference.
    this.schemas.removeItem(schema);
  }

  public XmpSchema[] toArray() {
    return this.schemas.toArray(new XmpSchema[]{});
  }

  /**
   * Returns the first match in insertion order, or null if no schema matches.
   */
  public XmpSchema findByNamespaceUri(String namespaceUri) {
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<XmpSchema> schema$iterator = this.schemas.iterator();
    try {
      while (schema$iterator.hasNext()) {
        XmpSchema schema = (XmpSchema) schema$iterator.next();
        if (StringUtils.equals(schema.getNamespaceUri(), namespaceUri, (short) 5))
          return schema;
      }
    } finally {
      if (TypeHelper.implementsType(schema$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) schema$iterator).dispose();
      }
    }


    return null;
  }

  /// <summary>
  /// Remove all items from collection.
  /// </summary>
  public void clear() {
    this.schemas.clear();
  }

  /// <summary>
  /// Returns an enumerator that iterates through a collection.
  /// </summary>
  /// <returns>Enumerator instance.</returns>
  @Override
  public com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList.Enumerator<XmpSchema> iterator() {
    // This iterates the internal list directly, not a snapshot of it.
    return this.schemas.iterator();
  }

  /// <summary>
  /// Create full copy of all collection.
  /// </summary>
  /// <returns>Full copy of all collection.</returns>

  public final XmpSchemaCollection deepClone() {
    XmpSchemaCollection result = new XmpSchemaCollection();
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<XmpSchema> schema$iterator = this.iterator();
    try {
      while (schema$iterator.hasNext()) {
        XmpSchema schema = (XmpSchema) schema$iterator.next();
        // Null entries stay null. Other schemas go through copy(), so only DeepCloneable property
        // values are cloned and the rest are shared.
        result.add(schema != null ? schema.copy() : null);
      }
    } finally {
      if (TypeHelper.implementsType(schema$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) schema$iterator).dispose();
      }
    }
    return result;
  }
}
