/*
 * Builds a bookmark element from a fixed-layout text token. Two base-32 fields pick a block
 * descriptor and an offset within it, and their sum becomes the element's absolute position. A
 * variables block supplies the relative position and the level that getKind returns.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class BookmarkInfo2 extends BookmarkElement {
   private int level;

   private BookmarkInfo2(int position, String text, String name, int relativePosition, int level) {
      super(position, text, name, relativePosition);
      this.level = level;
   }

   static BookmarkInfo2 parse(String text, VariablesBlock[] variables, BlockDescriptor[] blocks) {
      // Characters 21 to 24 hold the block index, so text shorter than 25 characters throws
      // StringIndexOutOfBoundsException.
      String blockId = text.substring(21, 25);
      RefInt value;
      // The token is rejected with null when this field is not base-32 or indexes past the
      // descriptors array.
      boolean invalid = !Base32Util.tryParseBase32(blockId, value = new RefInt(0)) || value.get() >= blocks.length;
      int blockIndex = value.get();
      if (invalid) {
         return null;
      } else {
         // Characters 30 to 39 hold the offset inside the chosen block.
         String offsetId = text.substring(30, 40);
         if (!Base32Util.tryParseBase32(offsetId, value = new RefInt(0))) {
            return null;
         } else {
            int offset = value.get();
            BlockDescriptor block = blocks[blockIndex];
            VariablesBlock variablesBlock = variables[block.getLength()];
            // Example: descriptor offset 100 plus parsed offset 5 gives position 105, and the
            // relative position subtracts the variables block's offset from that.
            int position = block.getOffset() + offset;
            return new BookmarkInfo2(position, text, "bm" + blockId + offsetId, position - variablesBlock.getOffset(), variablesBlock.getStartIndex());
         }
      }
   }

   @Override
   final int getKind() {
      return this.level;
   }
}
