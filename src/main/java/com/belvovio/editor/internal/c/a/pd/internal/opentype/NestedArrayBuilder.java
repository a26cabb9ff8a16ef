/*
 * Fills two jagged arrays of numbers from one stream of add calls. The first value gives the first
 * array's row count; later values go into its rows, with a negative value ending a row. After that
 * the same happens for the second array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class NestedArrayBuilder {
      private boolean done = false;
      private int firstCount;
      private int secondCount;
      private int column;
      private double[][] firstRows;
      private double[][] secondRows;

      public NestedArrayBuilder() {
      }

      public boolean isDone() {
          return this.done;
      }

      public double[][] getSecondRows() {
          return this.secondRows;
      }

      public double[][] getFirstRows() {
          return this.firstRows;
      }

      /**
       * close marks the builder done and drops both arrays, so the next add starts a new first
       * array; open only clears the done flag.
       */
      public void close() {
          this.done = true;
          this.firstRows = (double[][])null;
          this.secondRows = (double[][])null;
      }

      public void open() {
          this.done = false;
      }

      public void add(double value) {
          double referenceValue = value;
          if (this.firstRows == null) {
              this.firstCount = (int)referenceValue;
              this.firstRows = new double[this.firstCount][];
          } else if (this.firstCount > 0) {
              // Rows are addressed from the front by counting down: with a count of 3 the row
              // index is 3-3=0, then 1 after the first negative value; values are stored as
              // absolute values.
              this.firstRows[Array2.wrapRank(this.firstRows, 1, true).getLength() - this.firstCount][this.column] = MathUtil.abs(referenceValue);
              if (referenceValue < 0.0D) {
                  --this.firstCount;
                  this.column = 0;
              }

          } else if (this.secondRows == null) {
              this.secondCount = (int)referenceValue;
              this.secondRows = new double[this.secondCount][];
          } else {
              // Once both counts reach zero, further values are ignored.
              if (this.secondCount > 0) {
                  this.secondRows[Array2.wrapRank(this.secondRows, 1, true).getLength() - this.secondCount][this.column] = MathUtil.abs(referenceValue);
                  if (referenceValue < 0.0D) {
                      --this.secondCount;
                      this.column = 0;
                  }

              }

          }
      }
}
