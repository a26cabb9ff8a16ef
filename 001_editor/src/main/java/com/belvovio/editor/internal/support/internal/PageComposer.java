package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/**
 * Collects the pages of an encoder's output. layoutPage asks the subclass for a new page, lays the
 * image into it and updates the widest width and the summed height. closePage finishes the open
 * page and appends it to the list. Calls must alternate layoutPage then closePage, because a
 * second layoutPage replaces the open page without closing it.
 */
public abstract class PageComposer extends AbstractEncoder {
   private PageBlock currentPage;
   protected int maxWidth;
   private int totalHeight;
   private ArrayList<PageBlock> pages = new ArrayList<>();

   protected PageComposer(PageContext context) {
      super(context);
   }

   abstract void prepare() throws Exception;

   abstract void finish() throws Exception;

   protected abstract PageBlock createPage() throws Exception;

   final void layoutPage(ImageInfo image) throws Exception {
      if (this.maxWidth < image.getWidthPixels()) {
         this.maxWidth = image.getWidthPixels();
      }

      // Example: images 100x50 and then 80x70 leave maxWidth 100 and totalHeight 120.
      this.totalHeight += image.getHeightPixels();
      this.currentPage = this.createPage();
      this.currentPage.layoutPage(image);
   }

   final void closePage() throws Exception {
      this.currentPage.closePage();
      this.pages.add(this.currentPage);
      this.currentPage = null;
   }

   final PageBlock getCurrentPage() {
      return this.currentPage;
   }

   protected final int getMaxWidth() {
      return this.maxWidth;
   }

   protected final int getTotalHeight() {
      return this.totalHeight;
   }

   protected final void setTotalHeight(int totalHeight) {
      this.totalHeight = totalHeight;
   }

   protected final ArrayList<PageBlock> getPages() {
      return this.pages;
   }
}
