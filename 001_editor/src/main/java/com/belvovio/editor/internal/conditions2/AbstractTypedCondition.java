/*
 * Media features that turn their token into a LengthValue once, when built. Subclasses read it
 * through getOwnerNode and compare its amount with a page dimension.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.css.internal.values.Token;

abstract class AbstractTypedCondition extends MediaFeature
{
  private LengthValue ownerNode;

  protected AbstractTypedCondition(String name, Token value)
  {
    super(name, value);
    // The nodes package's LengthValue factory builds this from the raw token, and it is stored as
    // the accessors LengthValue type.
    this.ownerNode = com.belvovio.editor.internal.c.a.s.internal.nodes.LengthValue.fromTerm(value);
  }

  protected final LengthValue getOwnerNode()
  {
    return this.ownerNode;
  }
}
