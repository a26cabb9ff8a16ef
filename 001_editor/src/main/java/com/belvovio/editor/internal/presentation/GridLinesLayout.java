/*
 * Builds minor and major grid line children from the axis context's tick positions and then places
 * them. On a radar chart every line is centred in this node; otherwise each line is offset along
 * one axis and hidden when it falls on a visible, filled parent axis line. Lines are created in
 * onStateChanged and positioned in onPositionChanged, so they only move once they exist, and both
 * lists keep the lines so they can be revisited.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class GridLinesLayout extends ShapeNode {
  private List<RadarBorderPainter> majorGridLines;
  private List<RadarBorderPainter> minorGridLines;
  private LayoutContext chartContext;

  GridLinesLayout(LayoutContext chartContext) {
    this.chartContext = chartContext;
    this.minorGridLines = new List<RadarBorderPainter>();
    this.majorGridLines = new List<RadarBorderPainter>();
  }

  @Override
  protected void onStateChanged(TextEvent e) {
    this.setWidth(e.getWidth());
    this.setHeight(e.getHeight());
    // Minor lines are created before major ones, so the major lines become later children; each
    // new line gets the same event through applyState right after it joins the tree.
    if (this.chartContext.getAxisModel().getGridLines().getShowMinorGridLines()) {
      float[] minorGridLines = MiscUtils.toFloatArray(this.chartContext.getMinorTickPositions());
      for (int i = 0; i < minorGridLines.length; i++) {
        RadarBorderPainter newLine = new RadarBorderPainter(this.chartContext, false, minorGridLines[i]);
        this.minorGridLines.addItem(newLine);
        this.addChild(newLine);
        newLine.applyState(e);
      }
    }

    if (this.chartContext.getAxisModel().getGridLines().getShowMajorGridLines()) {
      float[] majorGridLines = MiscUtils.toFloatArray(this.chartContext.getTickPositions());
      for (int i = 0; i < majorGridLines.length; i++) {
        RadarBorderPainter majorLine = new RadarBorderPainter(this.chartContext, true, majorGridLines[i]);
        this.majorGridLines.addItem(majorLine);
        this.addChild(majorLine);
        majorLine.applyState(e);
      }
    }
  }

  @Override
  protected void onPositionChanged(TextEvent e) {
    // The radar test reads the chart type of the first series, so seriesList must not be empty
    // here.
    if (ChartTypeCharacterizer.isChartTypeRadar(this.chartContext.seriesList.get_Item(0).getChartType().getType())) {
      this.clearFlags();
    } else {
      this.getDescendantsSorted();
    }
  }

  private void clearFlags() {
    Iterator minorIterator = minorGridLines.iterator();
    try {
      while (minorIterator.hasNext()) {
        RadarBorderPainter ml = (RadarBorderPainter) minorIterator.next();
        // Centres the line: with a width30 of 200 here and 50 on the line, the X offset is 100 -
        // 25 = 75, and height18 is used the same way for Y.
        ml.setOffsetX(this.getWidth30() / 2 - ml.getWidth30() / 2);
        ml.setOffsetY(this.getHeight18() / 2 - ml.getHeight18() / 2);
        ml.markDirty();
      }
    } finally {
      // The iterator is disposed in finally even when a line throws, but only if it implements
      // IDisposable.
      if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(minorIterator, IDisposable.class)) {
        ((IDisposable) minorIterator).dispose();
      }
    }

    Iterator majorIterator = majorGridLines.iterator();
    try {
      while (majorIterator.hasNext()) {
        RadarBorderPainter maj = (RadarBorderPainter) majorIterator.next();
        maj.setOffsetX(this.getWidth30() / 2 - maj.getWidth30() / 2);
        maj.setOffsetY(this.getHeight18() / 2 - maj.getHeight18() / 2);
        maj.markDirty();
      }
    } finally {
      if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(majorIterator, IDisposable.class)) {
        ((IDisposable) majorIterator).dispose();
      }
    }
  }

  private void getDescendantsSorted() {
    Iterator minorIterator = minorGridLines.iterator();
    try {
      while (minorIterator.hasNext()) {
        RadarBorderPainter ml = (RadarBorderPainter) minorIterator.next();
        // When isEffectivelyVisible is true the line keeps X at 0 and takes its own clearFlags()
        // value as Y; otherwise the two swap, so only one coordinate carries the offset.
        ml.setOffsetX(this.isEffectivelyVisible() ? 0 : ml.clearFlags());
        ml.setOffsetY(this.isEffectivelyVisible() ? ml.clearFlags() : 0);
        ml.markDirty();
        // Must run after the offsets are set, because it compares the new offset with the label
        // extent.
        clearOverlappingLine(ml);
      }
    } finally {
      if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(minorIterator, IDisposable.class)) {
        ((IDisposable) minorIterator).dispose();
      }
    }

    Iterator majorIterator = majorGridLines.iterator();
    try {
      while (majorIterator.hasNext()) {
        RadarBorderPainter maj = (RadarBorderPainter) majorIterator.next();
        maj.setOffsetX(this.isEffectivelyVisible() ? 0 : maj.clearFlags());
        maj.setOffsetY(this.isEffectivelyVisible() ? maj.clearFlags() : 0);
        maj.markDirty();
        clearOverlappingLine(maj);
      }
    } finally {
      if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(majorIterator, IDisposable.class)) {
        ((IDisposable) majorIterator).dispose();
      }
    }
  }

  private void clearOverlappingLine(RadarBorderPainter ml) {
    // hide a grid line lying on the visible, filled parent axis line
    boolean axisLineShown = this.chartContext.getParentAxis().isVisible5()
        && this.chartContext.getParentAxis()
        .getAxisModel().getGridLines().getFormat().getLine().getFillFormat()
        .getFillType() != 0;
    if (axisLineShown) {
      // For the four axis layout types the Y offset is compared, otherwise the X offset, which
      // matches the coordinate chosen when the line was placed; the test is exact float equality.
      if (this.isEffectivelyVisible() && (ml.getOffsetY() == this.chartContext.getLabelExtent())) {
        ml.setVisible(false);
      }

      if (!this.isEffectivelyVisible() && (ml.getOffsetX() == this.chartContext.getLabelExtent())) {
        ml.setVisible(false);
      }
    }
  }

  private boolean isEffectivelyVisible() {
    // True only when the context is one of the four listed axis layout classes; this decides which
    // coordinate carries a grid line's offset.
    return (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
        .isInstance2(this.chartContext, CategoryAxisLayout2.class)
        || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(this.chartContext, ValueAxisLayout2.class)
        || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(this.chartContext, AxisLabelLayout.class)
        || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(this.chartContext, ValueAxisLayout.class));
  }

  @Override
  public int getDepthHint() {
    return 2;
  }

  @Override
  void reset() {
    // An invisible node skips resetting its whole subtree; otherwise each child resets through its
    // own reset.
    if (!this.isVisible5()) {
      return;
    }

    for (ShapeNode child : this.getChildren()) {
      child.reset();
    }
  }
}
