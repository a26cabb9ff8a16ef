/*
 * Doctype node that holds identifier, name, internal-subset and XML-declaration strings. getName
 * and getDisplayText both return publicId. Copying through setFlag throws
 * InvalidOperationException whatever flag is passed. Its kind is 6, which NodeReference does not
 * recognise.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class DoctypeNode extends XmlNode2
  implements ElementNode
{
  private String publicId;
  private String systemId;
  private String name;
  private String internalSubset;
  private String version;
  private String encoding;
  private String standalone;

  public final String getPublicId()
  {
    return this.name;
  }

  public final String getSystemId() {
    return this.internalSubset;
  }

  public final String getName45() {
    return this.systemId;
  }

  public final String getInternalSubset() {
    return this.version;
  }

  public final String getVersion() {
    return this.encoding;
  }

  public final String getEncoding() {
    return this.standalone;
  }

  @Override
  public String getName()
  {
    return this.publicId;
  }

  @Override
  public String getDisplayText()
  {
    return this.publicId;
  }

  @Override
  public byte getKind() {
    // Kind 6 is neither 1 nor 2, so a NodeReference built over this node returns null for both its
    // type and its name.
    return 6;
  }

  @Override
  public ValueNode2 setFlag(boolean flag)
  {
    // This throws even for a false flag, so callers that copy nodes generically must handle this
    // exception for doctype nodes.
    throw new InvalidOperationException();
  }
}
