/*
 * Mutable holder of page layout settings with one plain getter and setter per field, no validation
 * and no value derived from another; it only stores what callers set.
 */
package com.belvovio.editor.internal.layout4;

final class PageSettings2 {
   /**
    * Numeric fields default to 0 and flags to false unless given a value below; their units are
    * whatever callers use.
    */
   private int pageWidth;
   private int pageHeight;
   private int leftMargin;
   private int rightMargin;
   private int gutter;
   private boolean fitToPage;
   private boolean printGridlines;
   private int multiplePages;
   /**
    * Starts at 1, the only numeric field with a nonzero default.
    */
   private int orientation = 1;
   /**
    * Starts true; every other flag starts false.
    */
   private boolean autoFit = true;
   private boolean repeatHeader;

   final int getPageWidth() {
      return this.pageWidth;
   }

   final void setPageWidth(int value) {
      this.pageWidth = value;
   }

   final int getPageHeight() {
      return this.pageHeight;
   }

   final void setPageHeight(int value) {
      this.pageHeight = value;
   }

   final int getLeftMargin() {
      return this.leftMargin;
   }

   final void setLeftMargin(int value) {
      this.leftMargin = value;
   }

   final int getRightMargin() {
      return this.rightMargin;
   }

   final void setRightMargin(int value) {
      this.rightMargin = value;
   }

   final int getGutter() {
      return this.gutter;
   }

   final void setGutter(int value) {
      this.gutter = value;
   }

   final boolean isFitToPage() {
      return this.fitToPage;
   }

   final void setFitToPage(boolean value) {
      this.fitToPage = value;
   }

   final boolean isPrintGridlines() {
      return this.printGridlines;
   }

   final void setPrintGridlines(boolean value) {
      this.printGridlines = value;
   }

   final int getMultiplePages() {
      return this.multiplePages;
   }

   final void setMultiplePages(int value) {
      this.multiplePages = value;
   }

   final int getOrientation() {
      return this.orientation;
   }

   /**
    * Any int is accepted unchecked.
    */
   final void setOrientation(int value) {
      this.orientation = value;
   }

   final boolean isAutoFit() {
      return this.autoFit;
   }

   final void setAutoFit(boolean value) {
      this.autoFit = value;
   }

   final boolean isRepeatHeader() {
      return this.repeatHeader;
   }

   final void setRepeatHeader(boolean value) {
      this.repeatHeader = value;
   }
}
