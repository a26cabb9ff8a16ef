package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <p>
/// Represents XMP schema definition.
/// </p>
public class XmpSchema
		implements XmpSerializable,
			   com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object>> {
  protected final String prefix;
  protected final String namespaceUri;



  /**
   * Keys are compared with an ordinal ignore-case comparer, so "dc:Title" and "dc:title" are one
   * entry. Values can be XmpSerializable, XmpObjectBase, XmpValueBase, XmpArray2 or any object.
   */
  protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Object> properties;


  /// <summary>
  /// Map of nested name spaces specific for the current schema.
  /// </summary>
  private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, String> namespaces;
  /**
   * This is created on first use in parseXmlValue and then reused for later values.
   */
  private XmlDocument xmlParser;


  /// <summary>
  /// Initializes new instance of <c>XmpSchema</c>.
  /// </summary>
  /// <param name="schemaPrefix">Schema prefix.</param>
  /// <param name="schemaNamespaceUri">Schema namespace URI.</param>
  public XmpSchema(String schemaPrefix, String schemaNamespaceUri) {
    this.prefix = schemaPrefix;
    this.namespaceUri = schemaNamespaceUri;
    this.properties = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Object>
		(StringComparer2.getOrdinalIgnoreCase());
    this.namespaces = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, String>
		(StringComparer2.getOrdinalIgnoreCase());
  }

  /// <summary>
  /// Get namespace declaration for the schema.
  /// </summary>
  /// <returns>Namespace declaration (<c>xmlns:prefix="namespaceUri"</c>).</returns>

  public String getXmlnsDeclaration() {
    // For example, prefix "x" and URI "u" give xmlns:x="u".
    return StringUtils.format("xmlns:{0}=\"{1}\"", new Object[]{prefix, namespaceUri});
  }

  /// <summary>
  /// Get schema prefix.
  /// </summary>

  public String getPrefix() {
    return prefix;
  }

  /// <summary>
  /// Get schema namespace URI.
  /// </summary>

  public String getNamespaceUri() {
    return namespaceUri;
  }

  /**
   * A missing key or a null value gives an empty element. XmpSerializable is checked before
   * XmpObjectBase, and any other value goes through toString and parseXmlValue.
   */
  protected String serializeProperty(String key) {
    Object[] _value_ = new Object[]{null};
    this.properties.tryGetValue(key, _value_);
    Object value = _value_[0];

    String s = StringUtils.EMPTY;
    if (value != null) {
      if (TypeHelper.isInstance(value, XmpSerializable.class)) {
        s = ((XmpSerializable) value).serialize();
      } else if (TypeHelper.isInstance(value, com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase.class)) {
        s = ((com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase) value).toXmpString();
      } else {
        s = parseXmlValue(value.toString());
      }
    }

    // The key becomes the element name unchanged. For example, key "dc:title" with content "abc"
    // gives "<dc:title>abc</dc:title>".
    return StringUtils.format("<{0}>{1}</{0}>", new Object[]{key, s});
  }

  /// <summary>
  /// Get collection of property names.
  /// </summary>

  public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2.KeyCollection<String, Object> getPropertyNames() {
    return this.properties.getKeys();
  }

  /// <summary>
  /// Test if the property with specified name exists within schema.
  /// </summary>
  /// <param name="propertyName">Property name to find.</param>
  /// <returns><c>True</c> if the property already exists within schema; otherwise <c>False</c>.</returns>

  public boolean hasProperty(String propertyName) {
    return this.properties.containsKey(propertyName);
  }


  /// <summary>
  /// Get property by name.
  /// </summary>
  /// <param name="name">Name of the property.</param>
  /// <returns>The property value. <c>Null</c> is returned if the property does not exists.</returns>

  public Object getProperty(String name) {
    Object[] _value_ = new Object[]{null};
    this.properties.tryGetValue(name, _value_);
    Object value = _value_[0];

    // A missing key and a stored null both give null.
    return unwrapValue(value);
  }

  /// <summary>
  /// Set or update property.
  /// </summary>
  /// <param name="key">Property name (prefixed).</param>
  /// <param name="value">Property value.</param>
  public void setProperty(String key, Object value) {
    this.properties.set_Item(key, value);
  }

  /// <summary>
  /// Set or update property.
  /// </summary>
  /// <param name="key">Property name (prefixed).</param>
  /// <param name="value">Property value.</param>
  public void setProperty(String key, String value) {


    // Only this String overload rejects a null or empty key. The Object, XmpSerializable and
    // XmpValueBase overloads pass any key straight to the dictionary.
    if (StringUtils.isNullOrEmpty(key))
      throw new ArgumentNullException("key");

    // The cast selects the Object overload. Without it this call would resolve back to this method
    // and recurse.
    setProperty(key, (Object) value);
  }

  /// <summary>
  /// Remove property.
  /// </summary>
  /// <param name="key">Name of the property to remove.</param>
  /// <returns><c>True</c> if specified property was found and removed; otherwise <c>False</c>.</returns>
  public boolean removeProperty(String key) {
    // An absent key returns false without calling remove.
    if (this.properties.containsKey(key)) {
      return this.properties.removeItemByKey(key);
    }
    return false;
  }

  /// <summary>
  /// Clear all properties.
  /// </summary>
  public void clearProperties() {
    this.properties.clear();
  }

  /// <summary>
  /// Set or update property.
  /// </summary>
  /// <param name="key">Property name (prefixed).</param>
  /// <param name="value">Property value.</param>
  public void setProperty(String key, XmpSerializable value) {
    // The cast routes to the Object overload. Without it the call would resolve to this same
    // method.
    setProperty(key, (Object) value);
  }

  /// <summary>
  /// Set or update property.
  /// </summary>
  /// <param name="key">Property name (prefixed).</param>
  /// <param name="value">Property value.</param>
  public void setProperty(String key, com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase value) {
    // The cast routes to the Object overload. Without it the call would resolve to this same
    // method.
    setProperty(key, (Object) value);
  }

  /// <summary>
  /// Serialize content.
  /// </summary>
  /// <returns>Serialized content.</returns>

  @Override
  public String serialize() {
    // Each property is preceded by a newline, in the dictionary's key order. An empty schema
    // serializes to the empty string.
    TextBuilder2 sb = new TextBuilder2();
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<String> key$iterator = this.getPropertyNames().iterator();
    try {
      while (key$iterator.hasNext()) {
        String key = (String) key$iterator.next();
        sb.appendChar('\n');
        sb.append(serializeProperty(key));
      }
    } finally {
      // The finally block disposes the iterator even if serializeProperty throws. Disposal happens
      // only when the iterator is Disposable.
      if (TypeHelper.implementsType(key$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) key$iterator).dispose();
      }
    }
    return sb.toString();
  }

  // <summary>
  // Get name-value pair enumerator.
  // </summary>
  @Override
  public com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object>> iterator() {
    return this.properties.iterator();
  }

  /// <summary>
  /// Copy all data from another schema.
  /// </summary>
  /// <param name="other">Other schema.</param>

  public void copyFrom(XmpSchema other) {
    // Existing properties are discarded, not merged. DeepCloneable values are cloned, and every
    // other value is shared by reference with the source.
    this.properties.clear();
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object>> pair$iterator = other.properties.iterator();
    try {
      while (pair$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object> pair = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object>) pair$iterator.next();
        // addItem cannot meet a duplicate here, because the dictionary was just cleared and the
        // source keys are unique under the same comparer.
        this.properties.addItem(pair.getKey(), TypeHelper.isInstance(pair.getValue(), DeepCloneable.class) ? ((DeepCloneable) pair.getValue()).deepClone() : pair.getValue());
      }
    } finally {
      if (TypeHelper.implementsType(pair$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) pair$iterator).dispose();
      }
    }
    // The namespace map is replaced the same way as the properties. The URI strings are shared.
    this.namespaces.clear();
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>> namespace$iterator = other.namespaces.iterator();
    try {
      while (namespace$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String> pair = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>) namespace$iterator.next();
        this.namespaces.addItem(pair.getKey(), pair.getValue());
      }
    } finally {
      if (TypeHelper.implementsType(namespace$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) namespace$iterator).dispose();
      }
    }
  }

  /// <summary>
  /// Make a clone of current instance.
  /// </summary>
  /// <returns>A clone of current instance</returns>

  public final XmpSchema copy() {
    XmpSchema value;
    // A subclass is built through its public no-argument constructor, so its prefix and URI come
    // from that constructor rather than from this instance. Only the exact XmpSchema type reuses
    // this instance's prefix and URI.
    if (TypeResolver.getTypeOf(this) == TypeHelper.typeOf(XmpSchema.class)) {
      value = new XmpSchema(prefix, namespaceUri);
    } else {
      value = (XmpSchema) Activator.newInstanceWithArgs(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache.getType(TypeResolver.getTypeOf(this).getJavaClass()), new Object[0]);
    }
    // copyFrom replaces the properties and namespaces on the new instance. Prefix and URI are
    // final and are never copied.
    value.copyFrom(this);

    return value;
  }

  // Stores a typed value; falls back to plain text when the value cannot be converted.
  protected void setDateProperty(String key, String value) {
    try {
      // Only ArgumentException triggers the text fallback. Any other exception from the
      // constructor propagates to the caller.
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue(value));
    }
    catch (ArgumentException ex) {
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue(value));
    }
  }

  // Stores a typed value; falls back to plain text when the value cannot be converted.
  protected void setIntegerProperty(String key, String value) {
    try {
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.IntegerValue(value));
    }
    catch (ArgumentException ex) {
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue(value));
    }
  }

  // Stores a typed value; falls back to plain text when the value cannot be converted.
  protected void setBooleanProperty(String key, String value) {
    try {
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.BooleanValue(value));
    }
    catch (ArgumentException ex) {
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue(value));
    }
  }

  // Stores a typed value; falls back to plain text when the value cannot be parsed.
  protected void setRealProperty(String key, String value) {
    try {
      // RealValue reports bad input as FormatException, unlike the other typed setters, which
      // report ArgumentException.
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.RealValue(value));
    }
    catch (FormatException ex) {
      setProperty(key, new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue(value));
    }
  }

  /**
   * Both arguments must be non-empty. Registering a prefix that already exists, in any letter
   * case, replaces its URI.
   */
  public void registerNamespace(String typePrefix, String typeNamespaceUri) {
    if (StringUtils.isNullOrEmpty(typePrefix))
      throw new ArgumentNullException("typePrefix");
    if (StringUtils.isNullOrEmpty(typeNamespaceUri))
      throw new ArgumentNullException("typeNamespaceUri");

    this.namespaces.set_Item(typePrefix, typeNamespaceUri);
  }

  /// <summary>
  /// Serialize nested name spaces.
  /// </summary>
  /// <returns>
  /// The <see cref="string"/>.
  /// </returns>
  String getNamespaceDeclarations() {
    if (this.namespaces.size() == 0) {
      return StringUtils.EMPTY;
    } else {
      // The result begins with one space so it can follow other text directly. With no namespaces,
      // the result is the empty string instead.
      TextBuilder2 sb = new TextBuilder2(" ");
      com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator key$iterator = this.namespaces.iterator();
      while (key$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String> key = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>) key$iterator.next();
        // The schema's own prefix is skipped because getXmlnsDeclaration emits it. This comparison
        // is case-sensitive, while the map's keys are not.
        if (key.getKey().equals(this.prefix)) {
          continue;
        }
        sb.appendFormat("xmlns:{0}=\"{1}\"", new Object[]{key.getKey(), key.getValue()});
      }

      return sb.toString();
    }
  }

  /// <summary>
  /// Merge two schemas.
  /// </summary>
  /// <param name="other">Other schema to merge</param>

  public void mergeFrom(XmpSchema other) {


    // A null schema is rejected. An empty one adds nothing.
    if (other == null)
      throw new ArgumentNullException("other");

    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object>> pair$iterator = other.iterator();
    try {
      while (pair$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object> pair = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, Object>) pair$iterator.next();
        // Properties that already exist take precedence, with keys matched ignoring case. Added
        // values are shared with the other schema, not cloned.
        if (!hasProperty(pair.getKey())) {
          setProperty(pair.getKey(), pair.getValue());
        }
      }

    } finally {
      if (TypeHelper.implementsType(pair$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) pair$iterator).dispose();
      }
    }
  }

  /**
   * Typed text, boolean, integer, real and date values come back as their raw values, and an
   * XmpArray2 comes back as a new String[]. Anything else is returned unchanged, including null
   * and other XmpValueBase types.
   */
  private static Object unwrapValue(Object input) {
    if (TypeHelper.isInstance(input, com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase.class)) {
      if (TypeHelper.isInstance(input, com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue.class)) {
        return ((com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue) input).getValue();
      } else {
        if (TypeHelper.isInstance(input, com.belvovio.editor.internal.c.a.pd.internal.typedvalues.BooleanValue.class)) {
          return ((com.belvovio.editor.internal.c.a.pd.internal.typedvalues.BooleanValue) input).getValue();
        } else {
          if (TypeHelper.isInstance(input, com.belvovio.editor.internal.c.a.pd.internal.typedvalues.IntegerValue.class)) {
            return ((com.belvovio.editor.internal.c.a.pd.internal.typedvalues.IntegerValue) input).getNumber();
          } else {
            if (TypeHelper.isInstance(input, com.belvovio.editor.internal.c.a.pd.internal.typedvalues.RealValue.class)) {
              return ((com.belvovio.editor.internal.c.a.pd.internal.typedvalues.RealValue) input).getValue();
            } else {
              if (TypeHelper.isInstance(input, com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue.class))
                return ((com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue) input).getValue();
            }
          }
        }
      }
    }
    if (TypeHelper.isInstance(input, XmpArray2.class))
      return ((XmpArray2) input).getItems();
    return input;
  }

  // Values starting with an XML declaration are passed through an XML element before serialization.
  private String parseXmlValue(String value) {
    // Only values that begin with "<?xml" are changed. All other text is returned unchanged.
    if (!StringUtils.startsWith(value, "<?xml", (short) 3))
      return value;

    if (this.xmlParser == null)
      this.xmlParser = new XmlDocument();
    // This element is never attached to the document. It only carries the value so it can be read
    // back.
    XmlElement l = this.xmlParser.createElement("temp");
    // The value is set as inner text and read back as inner XML, so the declaration comes out as
    // element text rather than live markup.
    l.setInnerText(value);
    return l.getInnerXml();
  }
}
