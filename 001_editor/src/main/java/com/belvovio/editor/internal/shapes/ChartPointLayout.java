/*
 * Turns the points of one chart series into pixel coordinates inside a rectangle, attaches X and Y
 * error-bar sizes to each point, and collects entries for the labels that should be drawn.
 * computeChartPoints picks a category/value axis pair from the series' axis group, hands bar
 * layout to ChartLayout.layoutBars when the category axis kind is 2, and otherwise maps each
 * visible point linearly across the rectangle. It builds a coordinate list indexed by point
 * position, with null for skipped points. That list goes to ChartLayout.placeLeaderLines and then
 * to clipPoints, which moves auto-positioned labels onto points lying inside a slightly enlarged
 * rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.List;

final class ChartPointLayout {
  /**
   * Returns a list of Object[] {series index, point index, coordinate, category axis}, one per
   * label to draw, or null when skipSerie is set; in that case error bars still receive their
   * points, but no coordinates, leader lines or label moves are produced. y is the pixel row that
   * corresponds to valueVH on the value axis, and every point's offset is measured from it.
   */
  static ArrayList computeChartPoints(DrawingCanvas canvas, ChartSeries2 dataSeries, com.belvovio.editor.internal.graphics.Bounds rectangle, float y, double valueVH, int valueCount, boolean skipSerie) throws Exception {
    ChartRenderer chartRenderer = dataSeries.getChartRenderer();

    AxisModel axisCurrent;
    AxisModel axisCurrent1;
    // Axis group 1 pairs getAxisX with getAxisTop as the value axis; any other group uses
    // getAxisXSecondary with getAxisBottom.
    if (dataSeries.getAxisGroup() == 1) {
      axisCurrent = chartRenderer.getAxisX();
      axisCurrent1 = chartRenderer.getAxisTop();
    } else {
      axisCurrent = chartRenderer.getAxisXSecondary();
      axisCurrent1 = chartRenderer.getAxisBottom();
    }
    if (axisCurrent.getAxisKind() == 2) {
      return ChartLayout.layoutBars(canvas, dataSeries, rectangle, y, valueVH, skipSerie);
    }

    // On a logarithmic axis each range end and the crossing value are converted with toLogScale,
    // so the linear interpolation below runs in that converted space.
    double valueMin = axisCurrent1.isLogScale() ? axisCurrent1.toLogScale(axisCurrent1.getMinimum()) : axisCurrent1.getMinimum();
    double valueMax = axisCurrent1.isLogScale() ? axisCurrent1.toLogScale(axisCurrent1.getMaximum()) : axisCurrent1.getMaximum();
    double crossValue = axisCurrent1.isLogScale() ? axisCurrent1.toLogScale(valueVH) : valueVH;
    double categoryMin = axisCurrent.isLogScale() ? axisCurrent.toLogScale(axisCurrent.getMinimum()) : axisCurrent.getMinimum();
    double categoryMax = axisCurrent.isLogScale() ? axisCurrent.toLogScale(axisCurrent.getMaximum()) : axisCurrent.getMaximum();

    // A clipped chart whose category axis has limitToValueRange narrows the category range to the
    // value range; for example, category 0..20 with value 5..10 becomes 5..10.
    if (chartRenderer.getChart().isClipped() && axisCurrent.limitToValueRange) {
      if (categoryMin < valueMin) {
        categoryMin = valueMin;
      }
      if (categoryMax > valueMax) {
        categoryMax = valueMax;
      }
    }

    // The series is prepared here, before the loop below reads any point values, ranges or
    // formats.
    dataSeries.prepareValues();
    dataSeries.prepareXValues();
    dataSeries.prepareYValues();
    dataSeries.prepareRanges();
    dataSeries.prepareFormats();

    ArrayList labelPoints = new ArrayList();
    int pointCount = valueCount;
    double categoryStart = categoryMin;
    double categorySpan = categoryMax - categoryMin;
    // Category axes that honour padding widen the span: between-categories adds one slot so points
    // sit in slot centres (categories 1..4 give span 4 instead of 3), and halfPadding otherwise
    // adds half a slot.
    if (axisCurrent.isCategory && !axisCurrent.ignoresPadding) {
      if (axisCurrent.isBetweenCategories()) {
        categorySpan = categoryMax - categoryMin + 1;
      }
      if (axisCurrent.halfPadding && !axisCurrent.isBetweenCategories()) {
        categorySpan += 0.5;
      }
    }

    // Pixels per category unit: a width of 400 over a span of 4 gives 100.
    double categoryWidth = rectangle.getWidth() / categorySpan;
    ArrayList shapeProperties = new ArrayList();
    CategoryLayout item = new CategoryLayout();
    PointSeries categories = dataSeries.getPoints();
    for (int i = 0; i < pointCount; i++) {
      PointItem point = categories.getItem3(i);
      // Missing, empty or hidden points still take a null slot, so shapeProperties stays indexed
      // by point position; shapeProperties.get(i) below and clipPoints both rely on this.
      if (point == null || point.isEmpty() || point.isHidden()) {
        ListUtil.add(shapeProperties, (Object) null);
        item.add(i);
      } else {
        double xValue = point.getXValue();
        ShapeSettings label = dataSeries.getXErrorBars();
        if (axisCurrent.getAxisKind() == 2) {
          xValue = (double) AxisPainter.toCategoryValue(axisCurrent.getBaseUnit(), (int) xValue, chartRenderer.getDateSystem());
        }

        // With unit width 100, categoryStart 1 and xValue 3 this gives 200, and between-categories
        // adds 50 more; a reversed axis then measures from the right edge instead of the left.
        double pointX = (float) categoryWidth * (xValue - categoryStart);
        if (axisCurrent.isBetweenCategories()) {
          pointX += (double) ((float) categoryWidth / 2);
        }

        if (axisCurrent.isReversed()) {
          pointX = rectangle.getX() + rectangle.getWidth() - pointX;
        } else {
          pointX = rectangle.getX() + pointX;
        }

        if (label.getPrecision() == 1 || label.getPrecision() == 0) {
        }

        double baseY = y;
        double yValue = (double) point.getYValue();
        // Pixel distance from the baseline, in proportion to the point's distance from crossValue
        // over the value range: value 7, cross 0, range 0..10 and height 200 give 140. It is then
        // clamped to ten rectangle heights either way, so with height 200 no offset exceeds 2000.
        double offsetY = (yValue - crossValue) / (valueMax - valueMin) * rectangle.getHeight();
        double clampedOffset = Math.max((double) (-rectangle.getHeight() * 10), Math.min(offsetY, (double) (rectangle.getHeight() * 10)));

        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 pointF = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((float) pointX, y);
        double plusAmount = 0;
        double minusAmount = 0;
        float plusSize = 0;
        float minusSize = 0;
        // X error amounts come from the per-point left and right lists in line-width mode 0, from
        // a fixed scale in mode 1, or from a percentage of the X value in mode 2. They are then
        // scaled to pixels over the category range.
        if (label != null) {
          switch (label.getLineWidth()) {
            case 0: {
              if (label.getLeftItems().size() > i) {
                plusAmount = label.toDouble(label.getLeftItems().get(i));
              }
              if (label.getRightItems().size() > i) {
                minusAmount = label.toDouble(label.getRightItems().get(i));
              }
              break;
            }
            case 1: {
              minusAmount = label.getScale();
              plusAmount = minusAmount;
              break;
            }
            case 2: {
              minusAmount = label.getScale() * point.getXValue() / 100;
              plusAmount = minusAmount;
              break;
            }
          }

          double availableWidth = rectangle.getWidth();
          // Precision 3 removes one category width from the width used to scale the X error sizes.
          if (label.getPrecision() == 3) {
            availableWidth -= categoryWidth;
          }

          plusSize = (float) (plusAmount / (categoryMax - categoryMin) * availableWidth);
          minusSize = (float) (minusAmount / (categoryMax - categoryMin) * availableWidth);

          // The error-bar anchor moves by the same clamped offset as the plotted point: upward,
          // unless the value axis is reversed.
          if (!axisCurrent1.isReversed()) {
            pointF.setY(pointF.getY() - (float) clampedOffset);
          } else {
            pointF.setY(pointF.getY() + (float) clampedOffset);
          }
        }

        label.addPoint(pointF, plusSize, minusSize);

        label = dataSeries.getYErrorBars();
        plusAmount = 0;
        minusAmount = 0;
        plusSize = 0;
        minusSize = 0;

        // Y error bars are left out when precision is 2 or when the point opts out. LabelLayouter
        // fills the two one-element arrays with the plus and minus amounts.
        if (label != null && label.getPrecision() != 2 && point.skipsYErrorBar() != true) {
          double[] plusOut = new double[] {0};
          double[] minusOut = new double[] {0};
          LabelLayouter.computeErrorAmounts(axisCurrent1, label, yValue, i, dataSeries.getPoints(), valueCount, plusOut, minusOut);

          double plusError = plusOut[0];
          double minusError = minusOut[0];

          // On a linear axis the amounts scale straight to pixels. On a log axis the sizes are
          // taken relative to the point's own scaled value: value 8, plus error 10, range 10 and
          // height 100 give 80 - 100 = -20.
          if (!axisCurrent1.isLogScale()) {
            plusSize = (float) plusError / (float) (valueMax - valueMin) * rectangle.getHeight();
            minusSize = (float) minusError / (float) (valueMax - valueMin) * rectangle.getHeight();
          } else {
            float valueSize = (float) yValue / (float) (valueMax - valueMin) * rectangle.getHeight();
            plusSize = valueSize - (float) plusError / (float) (valueMax - valueMin) * rectangle.getHeight();
            minusSize = (float) minusError / (float) (valueMax - valueMin) * rectangle.getHeight() - valueSize;
          }
        }

        label.addPoint(pointF, plusSize, minusSize);

        // With skipSerie only the error bars are recorded for this point; no coordinate or label
        // entry is added.
        if (skipSerie) {
          continue;
        }

        // The coordinate stored at index i is the one the label entry below reads back through
        // shapeProperties.get(i).
        if (!axisCurrent1.isReversed()) {
          ListUtil.add(shapeProperties,
                  new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((float) pointX, (float) (baseY - clampedOffset)));
        } else {
          ListUtil.add(shapeProperties,
                  new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((float) pointX, (float) (baseY + clampedOffset)));
        }
        item.add(i);

        CategoryFormat format = point.getFormat();
        // Rounding digits are taken from Double raw values only when the axis is logarithmic; in
        // every other case comparisons round to zero places or use raw values.
        int xDigits = 0;
        if (point.getRawXValue() instanceof Double) {
          xDigits = axisCurrent.isLogScale() ? MathUtils.getDecimalPlaces((double) point.getRawXValue()) : 0;
        }
        int yDigits = 0;
        if (point.getRawYValue() instanceof Double) {
          yDigits = axisCurrent1.isLogScale() ? MathUtils.getDecimalPlaces((double) point.getRawYValue()) : 0;
        }

        // A point is in range when its X lies within the category range and its Y within the value
        // range; on category axes the X range is widened by half a unit at each end. Log axes
        // compare rounded toAxisValue results instead of raw values.
        boolean xOutOfRange = true;
        boolean yOutOfRange = true;
        if (axisCurrent.isCategory) {
          if (axisCurrent.isLogScale() && (MathUtils.round(axisCurrent.toAxisValue(point.getXValue()), xDigits) <= MathUtils.round(axisCurrent.toAxisValue(categoryMax + 0.5), xDigits) && MathUtils.round(axisCurrent.toAxisValue(point.getXValue()), xDigits) >= MathUtils.round(axisCurrent.toAxisValue(categoryMin - 0.5), xDigits)) || !axisCurrent.isLogScale() && point.getXValue() <= categoryMax + 0.5 && point.getXValue() >= categoryMin - 0.5) {
            xOutOfRange = false;
          }
        } else if (axisCurrent.isLogScale() && (MathUtils.round(axisCurrent.toAxisValue(point.getXValue()), xDigits) <= MathUtils.round(axisCurrent.toAxisValue(categoryMax), xDigits) && MathUtils.round(axisCurrent.toAxisValue(point.getXValue()), xDigits) >= MathUtils.round(axisCurrent.toAxisValue(categoryMin), xDigits)) || !axisCurrent.isLogScale() && point.getXValue() <= categoryMax && point.getXValue() >= categoryMin) {
          xOutOfRange = false;
        }
        if (axisCurrent1.isLogScale() && (MathUtils.round(axisCurrent1.toAxisValue(point.getYValue()), yDigits) <= MathUtils.round(axisCurrent1.toAxisValue(valueMax), yDigits) && MathUtils.round(axisCurrent1.toAxisValue(point.getYValue()), yDigits) >= MathUtils.round(axisCurrent1.toAxisValue(valueMin), yDigits)) || !axisCurrent1.isLogScale() && point.getYValue() <= valueMax && point.getYValue() >= valueMin) {
          yOutOfRange = false;
        }

        // No label entry is made when the point's format hides it, or when the chart is not
        // auto-sized and the point falls outside either range.
        if (!format.isShown() || !chartRenderer.isAutoSized() && (xOutOfRange || yOutOfRange)) {
          continue;
        }

        ListUtil.add(labelPoints, (Object) new Object[] {dataSeries.getSeriesIndex(), i, shapeProperties.get(i), axisCurrent});
      }
    }

    if (skipSerie) {
      return null;
    }
    // Leader lines are placed from the full coordinate list, null slots included, before
    // clipPoints moves the labels.
    ChartLayout.placeLeaderLines(canvas, dataSeries, shapeProperties, item, rectangle);
    clipPoints(canvas, dataSeries, shapeProperties, rectangle);

    return labelPoints;
  }

  /**
   * Moves the label of each auto-positioned point onto its coordinate when that coordinate lies
   * within the enlarged rectangle. Null entries are skipped, and so are points that are deleted,
   * custom-positioned or excluded.
   */
  static void clipPoints(DrawingCanvas canvas, ChartSeries2 dataSeries, List points, com.belvovio.editor.internal.graphics.Bounds rectangle) throws Exception {
    com.belvovio.editor.internal.graphics.Bounds expandedBounds = new com.belvovio.editor.internal.graphics.Bounds(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    // The copy is inflated by one unit, so points lying on the border or just past it are still
    // treated as inside.
    expandedBounds.inflate(1, 1);

    for (int i = 0; i < points.size(); i++) {
      Object value = points.get(i);
      if (value != null) {
        PointItem point = dataSeries.getPoints().getItem3(i);
        if ((point == null || (!point.isDeleted() && !point.hasCustomPosition() && !point.isExcluded()))) {
          com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 pointF = (com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2) value;
          if (!(pointF.getX() < expandedBounds.getX()) && !(pointF.getY() < expandedBounds.getY()) && !(pointF.getX() > expandedBounds.getRight()) && !(pointF.getY() > expandedBounds.getBottom()) && point.getLabel().isAutoPositioned()) {
            point.getLabel().moveTo(pointF.getX(), pointF.getY());
          }
        }
      }
    }
  }
}
