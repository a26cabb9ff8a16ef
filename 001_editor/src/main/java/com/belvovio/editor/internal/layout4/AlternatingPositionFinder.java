/*
 * Turns the sibling position into a flag: 0 yields toInt(false), and any other position yields
 * toInt(true) only when even, so 4 gives true and 3 false.
 */
package com.belvovio.editor.internal.layout4;

final class AlternatingPositionFinder extends SiblingPositionNode {
   public AlternatingPositionFinder(DataModelQuery query, ElementStyle style, ListNumberingData numbering) {
      super(query, style, numbering);
   }

   @Override
   public final int evaluate() {
      int position;
      return (position = this.getPosition(false)) == 0 ? toInt(false) : toInt(position % 2 == 0);
   }
}
