/*
 * Markup view over one XmlNode2. It reports a type and a name only for kinds 1 and 2 and returns
 * null for every other kind.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Markup;

public class NodeReference
  implements Markup
{
  private XmlNode2 node;

  NodeReference(XmlNode2 node)
  {
    this.node = node;
  }

  public final String getNodeType()
  {
    // Kind 2 gives "attribute" and kind 1 gives "element". Kinds such as 5, 6 or 11 fall through
    // to null.
    if (this.node.getKind() == 2)
    {
      return "attribute";
    }

    if (this.node.getKind() == 1)
    {
      return "element";
    }

    return null;
  }

  public final String getNodeName()
  {
    if ((this.node.getKind() != 2) && (this.node.getKind() != 1))
    {
      return null;
    }

    // The name comes from getAlias. For an AttributeNode that is the namespace URI of its
    // QualifiedName.
    return this.node.getAlias();
  }

  public final boolean matches(String namespaceUri, String localName, byte nodeType)
  {
    throw new NotImplementedException();
  }
}
