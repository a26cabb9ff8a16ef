/*
 * A composite node that accepts no children and whose visitor hooks return constants without
 * calling the visitor.
 */
package com.belvovio.editor.internal.layout4;

final class RootCompositeNode extends CompositeNode {
   @Override
   public final int getNodeType() {
      return 37;
   }

   @Override
   public final boolean accept(DocumentVisitor visitor) {
      return true;
   }

   @Override
   final int acceptStart(DocumentVisitor visitor) {
      return 1;
   }

   @Override
   final int acceptEnd(DocumentVisitor visitor) {
      return 1;
   }

   /**
    * Rejecting every node keeps this node without children.
    */
   @Override
   final boolean isValidChild(Node node) {
      return false;
   }
}
