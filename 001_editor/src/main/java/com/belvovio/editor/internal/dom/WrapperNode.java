/*
 * Node of kind 11 tied to a document. Its name is the owner document's documentFragmentName, and
 * setFlag returns the result of createTreeWalker. It remembers only the most recently added child.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.MutableValueNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class WrapperNode extends XmlNode2
  implements MutableValueNode
{
  private XmlNode2 wrapped;

  public WrapperNode(DomDocument document)
  {
    // A null document is rejected with ArgumentException before any parent link is made.
    if (document == null)
    {
      throw new ArgumentException();
    }

    // The XmlNode2 no-argument constructor runs implicitly first, and then the document is linked
    // as the parent here.
    super.setParentNode(document);
  }

  @Override
  public String getName()
  {
    return getOwnerDocument().documentFragmentName;
  }

  @Override
  public byte getKind() {
    return 11;
  }

  @Override
  public ValueNode2 setFlag(boolean flag) {
    return getOwnerDocument().createTreeWalker();
  }

  @Override
  public XmlNode2 getLastChildInternal()
  {
    return this.wrapped;
  }

  @Override
  public void onChildAdded(XmlNode2 child)
  {
    // Each added child replaces the previous one. After adding A and then B, getLastChildInternal
    // returns B, and before any addition it returns null.
    this.wrapped = child;
  }
}
