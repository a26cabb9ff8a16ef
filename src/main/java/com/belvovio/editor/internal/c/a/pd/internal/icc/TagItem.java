/*
 * Pairs a private copy of a tag table entry with tag data that stays null until setTagData is
 * called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.tags2.TagBase;

class TagItem {
   private final TagTableEntry tableEntry = new TagTableEntry();
   private TagBase tagData;

   public final TagTableEntry getTableEntry() {
      return this.tableEntry;
   }

   public final TagBase getTagData() {
      return this.tagData;
   }

   public final void setTagData(TagBase tagData) {
      this.tagData = tagData;
   }

   public TagItem(TagTableEntry entry) {
      // Copying keeps later changes to the caller's entry out of this item.
      entry.copyTo(this.tableEntry);
      this.tagData = null;
   }
}
