/*
 * Attribute node built around a QualifiedName. Its name-related getters pass through to that name,
 * while the attribute's value is kept in a local string. getName calls getData, getValue calls
 * getNodeValue and setValue calls setData, so each pair shares one code path. Its kind, 2, is the
 * value NodeReference reports as "attribute".
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Markup;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public final class AttributeNode extends XmlNode2
  implements TextNode
{
  private QualifiedName owner;
  private String value;
  /**
   * Every setData call sets this to false, including calls made through setValue.
   */
  private boolean valueSet;
  /**
   * Set through setReadOnly and read back through isWhitespace.
   */
  private boolean readOnly;

  public AttributeNode(QualifiedName attr, DomDocument document)
  {
    super(document);
    this.owner = attr;
  }

  @Override
  public final String getData()
  {
    return this.owner.getLabel();
  }

  public final boolean isValueSet()
  {
    return this.valueSet;
  }

  @Override
  public final String getNodeValue()
  {
    return this.value;
  }

  @Override
  public final void setData(String value)
  {
    this.value = value;
    this.valueSet = false;
  }

  public final Element2 getValueNode() {
    // Hands the parent to TypeHelper.asType with DomElement, so the result depends on whether the
    // parent is a DomElement.
    return TypeHelper.asType(getParentNode(), DomElement.class);
  }

  public final Markup createNodeReference() {
    // Each call creates a new NodeReference. That reference reports this node's type as
    // "attribute" and takes its name from getAlias, which here is the namespace URI.
    return new NodeReference(this);
  }

  @Override
  public final boolean isWhitespace()
  {
    return this.readOnly;
  }

  public final void setReadOnly(boolean value) {
    this.readOnly = value;
  }

  @Override
  public String getName()
  {
    return getData();
  }

  @Override
  public String getValue()
  {
    return getNodeValue();
  }

  @Override
  public void setValue(String value)
  {
    setData(value);
  }

  @Override
  public String getDisplayText()
  {
    return this.owner.getPrefix();
  }

  @Override
  public String getAlias()
  {
    return this.owner.getNamespaceUri();
  }

  @Override
  public String getNamespace()
  {
    return this.owner.getQualifiedName();
  }

  @Override
  public void addText(String text)
  {
    // The text is passed to loadFromUri on the owner document's XML document. The result is stored
    // as flag1 on the QualifiedName, and this node's value does not change.
    this.owner.setFlag1(this.owner.getOwnerDocument().getXmlDocument().loadFromUri(text));
  }

  @Override
  public byte getKind() {
    return 2;
  }

  @Override
  public ValueNode2 setFlag(boolean isDocumentNode)
  {
    // The copy is built from the owner document. It receives the QualifiedName's qualified name,
    // prefix and namespace URI, through getNamespace, getDisplayText and getAlias in that order.
    return getOwnerDocument().createAttributeNode(getNamespace(), getDisplayText(), getAlias());
  }
}
