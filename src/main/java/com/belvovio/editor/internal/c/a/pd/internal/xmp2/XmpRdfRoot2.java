/*
 * Serves as the rdf:RDF root element: its inherited property map holds namespace prefixes mapped
 * to URLs, starting with the rdf namespace set in the constructor. addNamespace and
 * getNamespaceUri both pass the prefix through XmlTextUtil.trimXmlnsPrefix, so stored and
 * looked-up keys take the same form. serialize writes every stored pair as an xmlns attribute on
 * the opening tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.XmlTextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class XmpRdfRoot2
		extends XmpElementBase
		implements XmpSerializable {

  public XmpRdfRoot2() {
    // copyElement's call to copyFrom clears this entry before copying, so a copy holds only the
    // source's namespaces, and clear() removes this one as well.
    this.addNamespace("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
  }

  /// <summary>
  /// Add new namespace declaration. Namespace is written inside rdf:RDF element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="url">Namespace URL.</param>
  public void addNamespace(String prefix, String url) {
    if (StringUtils.isNullOrEmpty(prefix))
      throw new ArgumentNullException("prefix", "Prefix is not provided");
    if (StringUtils.isNullOrEmpty(url))
      throw new ArgumentNullException("prefix", "Prefix is not provided");

    // Goes through setProperty, so adding an existing prefix replaces its URL instead of adding a
    // second declaration.
    super.setProperty(XmlTextUtil.trimXmlnsPrefix(prefix), url);
  }

  /// <summary>
  /// Get namespace URI for specified prefix.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <returns>Namespace URL.</returns>

  public String getNamespaceUri(String prefix) {
    if (StringUtils.isNullOrEmpty(prefix))
      throw new ArgumentNullException("prefix", "Prefix is not provided");
    return super.getProperty(XmlTextUtil.trimXmlnsPrefix(prefix));
  }


  @Override
  public String serialize() {
    TextBuilder2 sb = new TextBuilder2();
    sb.appendChar('\n');
    // Output starts with a newline, then the opening tag with one xmlns:key="value" attribute per
    // entry, in the map's iteration order.
    sb.appendFormat("<{0}", new Object[]{"rdf:RDF"});
    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>> pair$iterator = this.properties
			  .iterator();
    try {
      while (pair$iterator.hasNext()) {
        com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String> pair = (com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair<String, String>) pair$iterator
				.next();
        sb.appendFormat(" xmlns:{0}=\"{1}\"", new Object[]{pair.getKey(), pair.getValue()});
      }
    } finally {
      if (TypeHelper.implementsType(pair$iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
        ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) pair$iterator).dispose();
      }
    }
    sb.append(" >");
    sb.appendChar('\n');

    // A literal {0} is written between the tags and is not filled in here, so the returned string
    // still holds that placeholder.
    sb.appendLine("{0}");

    sb.appendFormat("</{0}>", new Object[]{"rdf:RDF"});
    return sb.toString();
  }

}
