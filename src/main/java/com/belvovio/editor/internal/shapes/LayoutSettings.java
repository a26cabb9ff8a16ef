/*
 * Holder behind LayoutOptions: each setter stores into one private field, and nothing is
 * validated. Fields, not method names, decide the pairing: setIntValue writes orientation,
 * setFlags and getIntValue share margin (default 6), setCount and getCount share columns, and
 * setNumericValue, setScale and getNumericValue share scale (default 1.0).
 */
package com.belvovio.editor.internal.shapes;

class LayoutSettings implements LayoutOptions {
   private double scale = 1.0D;
   private int orientation = 0;
   private int margin = 6;
   private int columns;
   private int rows;
   private int startRow = 0;
   private int startColumn = 0;
   private int endRow = 0;
   private int endColumn = 0;
   private int leftIndent = 0;
   private int rightIndent = 0;

   @Override
   public double getNumericValue() {
      return this.scale;
   }

   @Override
   public void setNumericValue(double value) {
      this.scale = value;
   }

   void setScale(double scale) {
      this.scale = scale;
   }

   @Override
   public void setIntValue(int value) {
      this.orientation = value;
   }

   @Override
   public int getIntValue() {
      return this.margin;
   }

   @Override
   public void setFlags(int value) {
      this.margin = value;
   }

   @Override
   public int getCount() {
      return this.columns;
   }

   @Override
   public void setCount(int value) {
      this.columns = value;
   }

   /**
    * The remaining setters write rows, the start and end row and column, and the two indents; none
    * of these is read back in this class.
    */
   @Override
   public void setFormat(int value) {
      this.rows = value;
   }

   @Override
   public void setAlignment(int value) {
      this.startRow = value;
   }

   @Override
   public void setStyleId(int value) {
      this.startColumn = value;
   }

   @Override
   public void setWidth(int value) {
      this.endRow = value;
   }

   @Override
   public void setHeight(int value) {
      this.endColumn = value;
   }

   @Override
   public void setOffset(int value) {
      this.leftIndent = value;
   }

   @Override
   public void setLevel(int value) {
      this.rightIndent = value;
   }
}
