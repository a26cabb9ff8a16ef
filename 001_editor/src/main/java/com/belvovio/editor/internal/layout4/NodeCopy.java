/*
 * Model node that writes its content to the target's writer and copies itself through copyTo.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;

final class NodeCopy extends ModelNode {
   public final void writeTo(CharacterProperties target) {
      target.getWriter().write(this.getContent());
   }

   public final ModelNode copy() {
      NodeCopy copy = new NodeCopy();
      this.copyTo(copy);
      return copy;
   }
}
