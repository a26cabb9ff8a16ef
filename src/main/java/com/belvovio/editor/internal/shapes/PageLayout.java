/*
 * Holds page, column and row numbers, a zoom value and visible and locked flags for one layout.
 * Row number and zoom can be set here but not read back.
 */
package com.belvovio.editor.internal.shapes;

class PageLayout {
   private int pageNumber = 0;
   private int columnNumber = 0;
   private int rowNumber = 0;
   /**
    * Zoom starts at 2, the numbers at 0, and both flags off.
    */
   private int zoom = 2;
   private boolean visible = false;
   private boolean locked = false;

   public int getPageNumber() {
      return this.pageNumber;
   }

   public void setPageNumber(int pageNumber) {
      this.pageNumber = pageNumber;
   }

   public int getColumnNumber() {
      return this.columnNumber;
   }

   public void setColumnNumber(int columnNumber) {
      this.columnNumber = columnNumber;
   }

   public void setRowNumber(int rowNumber) {
      this.rowNumber = rowNumber;
   }

   public void setZoom(int zoom) {
      this.zoom = zoom;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public boolean isLocked() {
      return this.locked;
   }

   public void setLocked(boolean locked) {
      this.locked = locked;
   }
}
