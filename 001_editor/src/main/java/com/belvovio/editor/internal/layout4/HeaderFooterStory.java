/*
 * Story object for header and footer content: child navigation goes through its head and tail, the
 * child setters ignore their argument, findHandler always throws, and the clear action is a lazily
 * created StoryContentClearer. The static helpers work per LayoutBox2: getOrCreateStory resolves
 * the header or footer CellRecord, and updateStories clears both records and rebuilds the box's
 * side and margin lists before restoring its indices.
 */
package com.belvovio.editor.internal.layout4;

final class HeaderFooterStory extends ActionOwner {
   private int storyType;
   private LayoutBox2 story;

   HeaderFooterStory(DocumentLayout layout, int storyType) {
      super(layout);
      this.storyType = storyType;
   }

   @Override
   final int getStoryType() {
      return this.storyType;
   }

   @Override
   final ActionContext getFirstChild() {
      return this.getHead().getFirstChild();
   }

   @Override
   final void setFirstChild(ActionContext context) {
   }

   @Override
   final ActionContext getLastChild() {
      return this.getTail().getLastChild();
   }

   @Override
   final void setLastChild(ActionContext context) {
   }

   @Override
   final ContainerNode3 findHandler(ActionContext context) {
      throw new IllegalStateException();
   }

   @Override
   final boolean isHeaderFooterStory() {
      return true;
   }

   /**
    * Story types 6, 7 and 10 count as note stories; 8, 9 and every other value do not.
    */
   final boolean isNoteStory() {
      switch(this.storyType) {
      case 6:
      case 7:
      case 10:
         return true;
      case 8:
      case 9:
      default:
         return false;
      }
   }

   final ContainerNode getStoryAsHeader() {
      return this.story == null ? null : (ContainerNode)this.story.getParentNode();
   }

   final LayoutBox2 getStoryWrapper() {
      return this.story;
   }

   final void setStoryWrapper(LayoutBox2 story) {
      this.story = story;
   }

   @Override
   final ParameterizedAction getClearAction() {
      // Created on the first request and then reused, so every later call returns the same
      // clearer.
      if (super.getClearAction() == null) {
         super.setClearAction(new HeaderFooterStory.StoryContentClearer(this));
      }

      return super.getClearAction();
   }

   static void updateStories(LayoutBox2 box) throws Exception {
      CellRecord header = getOrCreateStory(box, true);
      CellRecord footer = getOrCreateStory(box, false);
      // The indices and the side and margin lists are captured before resetElements, so
      // restoreState can put them back afterwards.
      int startIndex = box.getStartIndex();
      int endIndex = box.getEndIndex();
      boolean headerCleared = clearIfEmpty(header);
      boolean footerCleared = clearIfEmpty(footer);
      // Runs only when at least one record existed and was not already removed, since clearIfEmpty
      // reports exactly that.
      if (headerCleared || footerCleared) {
         ElementCollection leading = box.getSideList(true);
         ElementCollection trailing = box.getMarginList(true);
         box.resetElements();
         box.getSideList(true).appendMatching(leading, header);
         box.getMarginList(true).appendMatching(trailing, header);
         clearStory(header);
         if (footer != null) {
            box.getSideList(true).appendMatching(leading, footer);
            box.getMarginList(true).appendMatching(trailing, footer);
            footer.setStartIndex(startIndex);
            clearStory(footer);
         }

         clearStory(header);
         if (footer != null) {
            footer.isRemoved();
         }

         box.restoreState(startIndex, endIndex, leading, trailing);
      }
   }

   static CellRecord getOrCreateStory(LayoutBox2 box, boolean isHeader) throws Exception {
      CellRecord record = isHeader ? box.getHeaderRecord() : box.getFooterRecord();
      if (record != null) {
         // A cached record whose owner's story type differs from the type computed for this box is
         // dropped, which forces a fresh lookup below.
         int expectedType = StoryRangeCache.computeStoryType(box, isHeader);
         int actualType = ((DocumentStory2)record.getOwner()).getStoryType();
         if (expectedType != actualType) {
            Object[] mismatchArgs = new Object[]{isHeader ? "header" : "footer", actualType, expectedType};
            record = null;
         }
      }

      if (record == null) {
         HeaderFooterStory story;
         if ((story = StoryRangeCache.findOrCreateForRange(box, isHeader)) != null) {
            record = (CellRecord)story.getHead().getFirstChild();
         }

         // The lookup result, null included, is stored back on the box, so a failed lookup also
         // clears the cached record.
         if (isHeader) {
            box.setHeaderRecord(record);
         } else {
            box.setFooterRecord(record);
         }

         if (record != null) {
            Object[] assignArgs = new Object[]{box, ((DocumentStory2)record.getOwner()).getStoryType(), record};
            if (isHeader) {
               StyleResolver2.refresh(box);
            }
         }
      }

      return record;
   }

   private static void clearStory(CellRecord record) throws Exception {
      if (record != null && !record.isRemoved()) {
         record.getOwner().setSuppressed(false);
         record.getOwner().process(null);
      }
   }

   /**
    * Clears the content whenever the record exists and is not removed, and returns true in that
    * case; null or removed records return false untouched.
    */
   private static boolean clearIfEmpty(CellRecord record) throws Exception {
      boolean cleared;
      if (cleared = record != null && !record.isRemoved()) {
         record.clearContent();
      }

      return cleared;
   }

   static final class StoryContentClearer extends ParameterizedAction {
      StoryContentClearer(HeaderFooterStory story) {
         super(story);
      }

      @Override
      final void process(ActionContext context) throws Exception {
         CellRecord record;
         // A null context ends processing after the cast; otherwise prepare runs before the
         // emptiness check.
         if ((record = (CellRecord)context) != null) {
            record.prepare();
         }

         if (record == null) {
            return;
         }

         // An empty record is just suppressed; a non-empty one has its children cleared between
         // the beforeClear and afterClear hooks, and its grandparent node is suppressed.
         if (record.isEmpty()) {
            record.setSuppressed(true);
         } else {
            (new Object[1])[0] = record;
            ActionContext.beforeClear(record);
            record.clearChildren();
            record.getParentNode().getParentNode().setSuppressed(true);
            (new Object[1])[0] = record;
            ActionContext.afterClear(record);
         }
      }
   }
}
