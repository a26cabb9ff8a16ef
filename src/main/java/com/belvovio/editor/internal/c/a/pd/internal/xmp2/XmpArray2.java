package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.XmlTextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Holds an ordered list of strings and writes them as one container element with rdf:li children.
 */
public class XmpArray2
		implements XmpSerializable {

  protected String elementName;





  private final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String>
		  items;


  /// <summary>
  /// Initializes new instance of <c>XmpArray2</c>.
  /// </summary>
  /// <param name="type">Array type.</param>
  /// <param name="initialValues">Initial values (can be null).</param>
  public XmpArray2(int type, String[] initialValues) {
    this.elementName = (com.belvovio.editor.internal.c.a.s.internal.xmp.XmpArrayType.getArrayTypeName(type));
    // A null array gives an empty list.
    this.items = (initialValues == null) ? new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String>() : new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String>(
		    ArrayUtils.toList(initialValues));
  }

  /// <summary>
  /// Initializes new instance of <c>XmpArray2</c>.
  /// </summary>
  /// <param name="type">Array type.</param>
  public XmpArray2(int type) {
    this(type, null);
  }



  /// <summary>
  /// Adds a value to the array.
  /// </summary>
  /// <param name="value">The value to add.</param>
  public void add(String value) {
    // Items keep insertion order. Duplicates are kept.
    items.addItem(value);
  }

  /// <summary>
  /// Serialize content.
  /// </summary>
  /// <returns>Serialized content.</returns>

  @Override
  public String serialize() {
    // Items are written in insertion order and escaped through encodeXmlString, while the element
    // name is written as is. For example, element name E with items "a" and "b" gives
    // "<E><rdf:li>a</rdf:li><rdf:li>b</rdf:li></E>", and an empty list gives "<E></E>".
    TextBuilder2 sb = new TextBuilder2("<");
    sb.append(this.elementName);
    sb.appendChar('>');

    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<String> item$iterator = items.iterator();
    try {
      while (item$iterator.hasNext()) {
        String item = (String) item$iterator.next();
        sb.appendFormat("<{0}>", new Object[]{"rdf:li"});
        sb.append(XmlTextUtil.encodeXmlString(item, false));
        sb.appendFormat("</{0}>", new Object[]{"rdf:li"});
      }
    } finally {
      if (TypeHelper.implementsType(item$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) item$iterator).dispose();
      }
    }

    sb.append("</");
    sb.append(this.elementName);
    sb.appendChar('>');

    return sb.toString();
  }


  /// <summary>
  /// Converts item to string.
  /// </summary>
  /// <returns>String representation.</returns>

  @Override
  public String toString() {
    TextBuilder2 sb = new TextBuilder2();
    // For example, element name E with items "a" and "b" gives "type: E| a b".
    sb.append(StringUtils.concat(new String[]{"type: ", this.elementName, "|"}));

    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<String> value$iterator = items.iterator();
    try {
      while (value$iterator.hasNext()) {
        String value = (String) value$iterator.next();
        sb.appendFormat(" {0}", new Object[]{value});
      }
    } finally {
      if (TypeHelper.implementsType(value$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) value$iterator).dispose();
      }
    }

    return sb.toString();
  }


  /**
   * Each call builds a new array, so changing the result does not touch this list. An empty list
   * gives a zero-length array.
   */
  public String[] getItems() {
    com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String> result = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String>();
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<String> item$iterator = items.iterator();
    try {
      while (item$iterator.hasNext()) {
        String item = (String) item$iterator.next();
        result.addItem(item);
      }
    } finally {
      if (TypeHelper.implementsType(item$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) item$iterator).dispose();
      }
    }
    return (String[]) result.toArray(new String[]{});
  }

}
