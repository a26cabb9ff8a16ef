/*
 * Reads and writes a paragraph's list membership, keeping the list id in paragraph attribute 1120
 * and the level number in 1110, and resolves the matching ListLevel from the document's list
 * collection. When the document's revisions view is 1, reads go through the Paragraph's
 * getParaAttrOr(..., 1) values instead of the plain accessor. Resolved levels are cached in two
 * fields, each wrapped with the run attribute store. Mutators clear the label-level cache so the
 * next getListLevel rebuilds it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

public class ListFormat {
   private ParaAttributeAccessor paraAttrs;
   private RunAttributeStore runAttrs;
   private ListCollection lists;
   /**
    * Resolved level for the normal view. Null means either not yet resolved or no level found, so
    * with no list it is looked up again on every call.
    */
   private ListLevel cachedLabelLevel;
   /**
    * Same cache for the revisions view, filled only by getRevisionListLevel.
    */
   private ListLevel cachedRevisionLevel;

   ListFormat(ParaAttributeAccessor attrs, RunAttributeStore runAttrs, ListCollection lists) {
      this.paraAttrs = attrs;
      this.runAttrs = runAttrs;
      this.lists = lists;
   }

   public void applyBulletDefault() {
      // A count above 2046 only raises warning 17; the list is still added.
      if (this.lists.getCount() > 2046) {
         WarningHelper.warn(this.lists.getDocument().getWarningCallback(), 17, "List count exceed maximum allowed, document can have problem while opened in MS Word.");
      }

      // Each call adds a new list, so paragraphs given bullets by separate calls end up in
      // separate lists.
      int ll = this.lists.add(0).getListId();
      // setListId runs before the level is reset, so any direct left indent is rebased against the
      // level in force at that moment.
      this.setListId(ll);
      this.setListLevelNumber(0);
      this.cachedLabelLevel = null;
   }

   public void applyNumberDefault() {
      if (this.lists.getCount() > 2046) {
         WarningHelper.warn(this.lists.getDocument().getWarningCallback(), 17, "List count exceed maximum allowed, document can have problem while opened in MS Word.");
      }

      int ll = this.lists.add(6).getListId();
      this.setListId(ll);
      this.setListLevelNumber(0);
      this.cachedLabelLevel = null;
   }

   public void removeNumbers() {
      // Passing null clears both the id and the level back to 0.
      this.setList((List)null);
      this.cachedLabelLevel = null;
   }

   public void listIndent() throws Exception {
      // Levels run from 0 to 8; indenting at 8 or outdenting at 0 leaves the paragraph unchanged.
      if (this.readListLevel() < 8) {
         this.setListLevelNumber(this.readListLevel() + 1);
         this.cachedLabelLevel = null;
      }

   }

   public void listOutdent() throws Exception {
      if (this.readListLevel() > 0) {
         this.setListLevelNumber(this.readListLevel() - 1);
         this.cachedLabelLevel = null;
      }

   }

   public int getListLevelNumber() {
      Document doc = MapUtil.asInstance(this.lists.getDocument(), Document.class);
      // Revisions view 1 reads the paragraph's alternate level; a missing Document or any other
      // view uses attribute 1110.
      return doc == null || doc.getRevisionsView() != 1 ? this.readListLevel() : this.readParagraphListLevel();
   }

   public void setListLevelNumber(int value) {
      this.paraAttrs.setParaAttr(1110, value);
      this.cachedLabelLevel = null;
   }

   final int readListLevel() {
      // The cast unboxes, so the accessor must return an Integer for 1110.
      return (Integer)this.paraAttrs.fetchParaAttr(1110);
   }

   final int readParagraphListLevel() {
      Paragraph paragraph = MapUtil.asInstance(this.paraAttrs, Paragraph.class);
      // Falls back to readListLevel when the accessor is not a Paragraph.
      return paragraph != null ? (Integer)paragraph.getParaAttrOr(1110, 1) : this.readListLevel();
   }

   public boolean isListItem() {
      // An id of 0 means the paragraph is in no list.
      return this.getListId() == 0 ? false : true;
   }

   public List getList() {
      int listId = this.getListId();
      return listId != 0 ? this.lists.findListByMappedId(listId) : null;
   }

   public void setList(List value) {
      if (value == null) {
         this.setListId(0);
         this.setListLevelNumber(0);
      } else {
         // Compared by reference, so a list from another document instance is rejected even if it
         // looks equal.
         if (value.getDocument() != this.lists.getDocument()) {
            throw new IllegalArgumentException("The list belongs to a different document.");
         }

         // List-style definitions cannot be attached to a paragraph directly.
         if (value.isListStyleDefinition()) {
            throw new IllegalArgumentException("The list is a definition of a list style.");
         }

         this.setListId(value.getListId());
      }

      this.cachedLabelLevel = null;
   }

   final List getRevisionList() {
      int listId = this.readParagraphListId();
      return listId != 0 ? this.lists.findListByMappedId(listId) : null;
   }

   // The list and level in the document's current revisions view, chosen as getListLevel chooses them.
   final List getEffectiveList() {
      Document doc = MapUtil.asInstance(this.lists.getDocument(), Document.class);
      return doc != null && doc.getRevisionsView() == 1 ? this.getRevisionList() : this.getList();
   }

   final int getEffectiveLevel() {
      Document doc = MapUtil.asInstance(this.lists.getDocument(), Document.class);
      return doc != null && doc.getRevisionsView() == 1 ? this.readParagraphListLevel() : this.readListLevel();
   }

   public ListLevel getListLevel() {
      try {
         Document doc = MapUtil.asInstance(this.lists.getDocument(), Document.class);
         if (doc != null && doc.getRevisionsView() == 1) {
            return this.getRevisionListLevel();
         } else {
            return this.resolveListLevel();
         }
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   private ListLevel resolveListLevel() {
      try {
         if (this.cachedLabelLevel == null) {
            List l = this.getList();
            ListLevel llp = l != null ? l.getLevel(this.readListLevel()) : null;
            // The cached copy pairs the list's level with this format's run attribute store.
            this.cachedLabelLevel = llp != null ? new ListLevel(llp, this.runAttrs) : null;
         }

         return this.cachedLabelLevel;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   final ListLevel getRevisionListLevel() {
      if (this.cachedRevisionLevel == null) {
         List l = this.getRevisionList();
         ListLevel llp = l != null ? l.getLevel(this.readParagraphListLevel()) : null;
         this.cachedRevisionLevel = llp != null ? new ListLevel(llp, this.runAttrs) : null;
      }

      return this.cachedRevisionLevel;
   }

   final int getListId() {
      return (Integer)this.paraAttrs.fetchParaAttr(1120);
   }

   // Sets the list id and shifts a direct left indent so it stays relative to the new list level's indent.
   private void setListId(int value) {
      Object left = this.paraAttrs.getDirectParaAttr(1160);
      int left2 = left != null ? (Integer)left : 0;
      int oldLeftIndent = 0;
      // Example: direct left 1440, old level left 720 plus hanging 360 gives 1080. Since 1440 is
      // at least 1080, the offset is 360. If the direct left were 500, below 1080, the offset
      // would be 0 and the whole 500 would be kept on top of the new level.
      if (left2 != 0 && value != 0 && this.getListLevel() != null) {
         oldLeftIndent = this.getListLevel().getParagraphProperties().getLeftIndent() + this.getListLevel().getParagraphProperties().getHangingIndent();
         if (left2 < oldLeftIndent) {
            oldLeftIndent = 0;
         }
      }

      this.paraAttrs.setParaAttr(1120, value);
      // The cache must be cleared here so the getListLevel calls below resolve the new list's
      // level, not the old one.
      this.cachedLabelLevel = null;
      if (value != 0 && left != null && this.getListLevel() != null) {
         // A direct left of 0 is removed. Otherwise, with a new level of left 360 plus hanging
         // 360, 1440 becomes 1440 - 1080 + 720 = 1080.
         if (left2 == 0) {
            this.paraAttrs.removeParaAttr(1160);
         } else {
            int newLeftIndent = left2 - oldLeftIndent + this.getListLevel().getParagraphProperties().getLeftIndent() + this.getListLevel().getParagraphProperties().getHangingIndent();
            this.paraAttrs.setParaAttr(1160, newLeftIndent);
         }
      }

   }

   private int readParagraphListId() {
      Paragraph paragraph = MapUtil.asInstance(this.paraAttrs, Paragraph.class);
      // Same fallback pattern as readParagraphListLevel, but for attribute 1120.
      return paragraph != null ? (Integer)paragraph.getParaAttrOr(1120, 1) : this.getListId();
   }
}
