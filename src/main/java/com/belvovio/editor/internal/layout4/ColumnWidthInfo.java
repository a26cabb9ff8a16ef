/*
 * Plain holder of width values; updateMaxWidth raises maxWidth to minContent when it is smaller,
 * so a maxWidth of 100 with a minContent of 150 becomes 150.
 */
package com.belvovio.editor.internal.layout4;

final class ColumnWidthInfo {
   int minWidth;
   int minContent;
   int maxWidth;
   PreferredWidth preferredWidth = PreferredWidth.AUTO;
   int cellSpacing;
   int gridSpan;
   PreferredWidth maxPreferredWidth = PreferredWidth.AUTO;

   final void updateMaxWidth() {
      this.maxWidth = Math.max(this.maxWidth, this.minContent);
   }
}
