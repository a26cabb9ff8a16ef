/*
 * Caches up to six header and footer stories per section, indexed by story types 6 through 11.
 * computeStoryType picks a type from the header flag, the parent's special-layout style and the
 * alternate page setting. findInChain climbs container parents until some section's cache has a
 * story of that type. findOrCreateForRange copies that story's content into a new story bound to
 * the box.
 */
package com.belvovio.editor.internal.layout4;

final class StoryRangeCache {
   /**
    * Slot i holds story type i + 6.
    */
   private HeaderFooterStory[] stories = new HeaderFooterStory[6];

   final HeaderFooterStory getOrCreate(DocumentLayout layout, int storyType, boolean create) {
      int index = this.toIndex(storyType);
      HeaderFooterStory story;
      // A story is created only when create is set and a layout is supplied, so callers passing a
      // null layout, such as findInChain, only find existing stories.
      if ((story = this.stories[index]) == null && layout != null && create) {
         story = new HeaderFooterStory(layout, storyType);
         this.stories[index] = story;
      }

      return story;
   }

   static HeaderFooterStory findOrCreateForRange(LayoutBox2 box, boolean isHeader) throws Exception {
      int storyType = computeStoryType(box, isHeader);
      HeaderFooterStory source;
      // When no ancestor holds a story of this type, null is returned.
      if ((source = findInChain((ContainerNode)box.getParentNode(), storyType, true)) == null) {
         return null;
      } else {
         // A fresh story is built instead of returning the cached one, so the box gets its own
         // copy filled from the source.
         HeaderFooterStory story = new HeaderFooterStory(box.getLayout(), storyType);
         NodeTypeChecker.applyFill(source, story);
         story.setStoryWrapper(box);
         return story;
      }
   }

   // Walks up the container chain until a cache yields a story.
   static HeaderFooterStory findInChain(ContainerNode start, int storyType, boolean create) throws Exception {
      HeaderFooterStory story = null;

      for(ContainerNode node = start; node != null && story == null; node = (ContainerNode)node.getParentContainer()) {
         // Containers whose section has no cache are skipped.
         if (node.getSectionData().getStoryCache() != null) {
            story = node.getSectionData().getStoryCache().getOrCreate((DocumentLayout)null, storyType, create);
         }
      }

      return story;
   }

   private int toIndex(int storyType) {
      // Example: type 9 maps to slot 3, and types below 6 or above 11 throw.
      storyType -= 6;
      if (storyType >= 0 && storyType < this.stories.length) {
         return storyType;
      } else {
         String message = "Specified argument was out of the range of valid values." + "\r\n" + "Parameter name: " + "storyType";
         throw new IllegalArgumentException(message);
      }
   }

   static int computeStoryType(LayoutBox2 box, boolean isHeader) {
      int storyType = isHeader ? 7 : 9;
      ContainerNode parent = (ContainerNode)box.getParentNode();
      ContainerNode container = parent;
      ContainerNode parentAlias = parent;
      // The first box of a parent with special layout gets type 10 or 11, and this takes
      // precedence over the alternate-layout rule.
      if (((CellMetrics)parent.getStyle()).isSpecialLayout() && box == (LayoutBox2)((ContainerNode)box.getParentNode()).getBoxes().getFirst()) {
         return isHeader ? 10 : 11;
      } else {
         // Non-primary boxes under alternate page layout get type 6 or 8 instead of 7 or 9.
         if (container.getPageSettings().isAlternateLayout() && !box.isPrimary()) {
            storyType = isHeader ? 6 : 8;
         }

         return storyType;
      }
   }
}
