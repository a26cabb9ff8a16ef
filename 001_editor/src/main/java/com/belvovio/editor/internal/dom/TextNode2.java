/*
 * Node of kind 5 that stores the string returned by the owner document's XML document add. getName
 * and getDisplayText both return that stored string, and setFlag copies the node through
 * createComment.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.CommentNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class TextNode2 extends XmlNode2
  implements CommentNode
{
  private String text;

  public TextNode2(String text, DomDocument document)
  {
    super(document);
    // The field holds whatever add returns, not necessarily the argument itself. getOwnerDocument
    // must already work here, right after super(document).
    this.text = getOwnerDocument().getXmlDocument().add(text);
  }

  @Override
  public String getName()
  {
    return this.text;
  }

  @Override
  public String getDisplayText()
  {
    return this.text;
  }

  @Override
  public byte getKind() {
    return 5;
  }

  @Override
  public ValueNode2 setFlag(boolean flag) {
    return getOwnerDocument().createComment(this.text);
  }
}
