/*
 * Groups bounded ranges built from two arrays of number rows, and answers whether a value falls in
 * any of them and how the first range containing it adjusts the value. Rows of the first array
 * become AlignmentZone items and rows of the second become Bar items. Lookups walk the first group
 * before the second, rows in order, and fall back to the value unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Iterator;

class DoubleRangeMap implements Bounded {
  private ElementList[] firstRanges;
  private ElementList[] secondRanges;

      public DoubleRangeMap(double[][] firstArgument, double[][] secondArgument) {
          this.firstRanges = new ElementList[Array2.wrapRank(firstArgument, 1, true).getLength()];
          this.secondRanges = new ElementList[Array2.wrapRank(secondArgument, 1, true).getLength()];

          int i;
          int k;
          for(i = 0; i < Array2.wrapRank(firstArgument, 1, true).getLength(); ++i) {
              this.firstRanges[i] = new ElementList();

              for(k = 0; k < Array2.wrap(firstArgument[i]).getLength(); ++k) {
                  // Each row is read as consecutive pairs; the inner ++k consumes the second
                  // number, so the row {0, 10, 20, 30} gives two items, (0, 10) and (20, 30).
                  this.firstRanges[i].add(new AlignmentZone(firstArgument[i][k], firstArgument[i][++k]));
              }
          }

          for(i = 0; i < Array2.wrapRank(secondArgument, 1, true).getLength(); ++i) {
              this.secondRanges[i] = new ElementList();

              for(k = 0; k < Array2.wrap(secondArgument[i]).getLength(); ++k) {
                  this.secondRanges[i].add(new Bar(secondArgument[i][k], secondArgument[i][++k]));
              }
          }

      }

      public ElementList[] getFirstRanges() {
          return this.firstRanges;
      }

      public ElementList[] getSecondRanges() {
          return this.secondRanges;
      }

      /**
       * True as soon as any item in either group contains the value; false when both groups are
       * empty.
       */
      @Override
      public boolean contains(double value) {
          ElementList[] ranges = this.firstRanges;
          int rangeCount = ranges.length;

          int i;
          Bounded item;
          for(i = 0; i < rangeCount; ++i) {
              ElementList doubles = ranges[i];
              Iterator iterator = doubles.iterator();

              while(iterator.hasNext()) {
                  item = (Bounded)iterator.next();
                  if (item.contains(value)) {
                      return true;
                  }
              }
          }

          ranges = this.secondRanges;
          rangeCount = ranges.length;

          for(i = 0; i < rangeCount; ++i) {
              ElementList doubles = ranges[i];
              Iterator iterator = doubles.iterator();

              while(iterator.hasNext()) {
                  item = (Bounded)iterator.next();
                  if (item.contains(value)) {
                      return true;
                  }
              }
          }

          return false;
      }

      /**
       * Only the first containing item adjusts the value, so where ranges overlap the earlier row
       * wins, and the first group wins over the second: if a first-group and a second-group item
       * both contain 5, the first-group item decides.
       */
      @Override
      public double adjust(double value) {
          ElementList[] ranges = this.firstRanges;
          int rangeCount = ranges.length;

          int i;
          for(i = 0; i < rangeCount; ++i) {
              ElementList doubles = ranges[i];
              Iterator iterator = doubles.iterator();

              while(iterator.hasNext()) {
                  Bounded item = (Bounded)iterator.next();
                  if (item.contains(value)) {
                      return item.adjust(value);
                  }
              }
          }

          ranges = this.secondRanges;
          rangeCount = ranges.length;

          for(i = 0; i < rangeCount; ++i) {
              ElementList doubles = ranges[i];
              Iterator iterator = doubles.iterator();

              while(iterator.hasNext()) {
                  Bounded item = (Bounded)iterator.next();
                  if (item.contains(value)) {
                      return item.adjust(value);
                  }
              }
          }

          // A value inside no range is returned as given.
          return value;
      }

}
