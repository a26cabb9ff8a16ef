/*
 * A range-marker node that reports node type 15 and visits through visitEndItem, with the
 * visitor's returned action turned into a boolean by visitorActionToBool.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

class VisitableNode3 extends RangeMarkerNode {
   VisitableNode3(DocumentBase document, int length, String id, String ooxmlId, DateValue date, int layoutMode) {
      super(document, length, id, ooxmlId, date, layoutMode);
   }

   @Override
   public int getNodeType() {
      return 15;
   }

   @Override
   public boolean accept(DocumentVisitor visitor) throws Exception {
      return this.visitorActionToBool(visitor.visitEndItem(this));
   }
}
