package com.belvovio.editor.internal.shapes;

/**
 * Represents manual layout.
 *
 */
class ManualLayout {
  /**
   * Layout target.
   */
  String layoutTarget;
  /**
   * X layout mode.
   */
  String xMode;
  /**
   * Y layout mode.
   */
  String yMode;
  /**
   * Width layout mode.
   */
  String widthMode;
  /**
   * Height layout mode.
   */
  String heightMode;
  /**
   * X value.
   */
  String xValue;
  /**
   * Y value.
   */
  String yValue;
  /**
   * Width value.
   */
  String widthValue;
  /**
   * Height value.
   */
  String heightValue;

  /**
   * Checks whether manual layout is valid for position.
   *
   * @return true if manual layout is valid for position.
   */
  boolean isValidPosition() {
    // A missing value counts as valid; only a present X or Y that parses below zero fails. For
    // example, x "0.2" with y null passes, but y "-0.1" fails.
    if (null != this.xValue && CellRangeFormatter.toDouble(this.xValue) < 0.0
        || null != this.yValue && CellRangeFormatter.toDouble(this.yValue) < 0.0) {
      return false;
    }
    return true;
  }

  /**
   * Applies manual layout to a title object.
   *
   * @param chart Chart.
   * @param title Title object.
   */
  void applyToTitle(final Chart chart, final Title title) {
    if ("inner".equals(this.layoutTarget)) {
      title.setInnerMode(true);
    }
    // This branch needs both axes to be factor or unset. If one axis is edge and the other factor,
    // neither branch runs and only inner mode can change.
    if ((null == this.xMode || "factor".equals(this.xMode)) && (null == this.yMode
        || "factor".equals(this.yMode))) {
      if (null != this.xValue) {
        // "0.25" gives 0.25 * 4000 + 0.5 = 1000.5, which the cast truncates to 1000; for
        // non-negative values the +0.5 makes this round to the nearest integer.
        title.setLayoutX((int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d));
        title.setAutoX(false);
        title.setXEdge(false);
      }
      if (null != this.yValue) {
        title.setLayoutY((int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d));
        title.setAutoY(false);
        title.setYEdge(false);
      }
    } else if ("edge".equals(this.xMode) && "edge".equals(this.yMode)) {
      // Only the branch where both axes are edge turns off automatic layout for the whole title.
      title.setAutoLayout(false);
      if (null != this.xValue) {
        title.setLayoutX((int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d));
        title.setAutoX(false);
        title.setXEdge(true);
      }
      if (null != this.yValue) {
        title.setLayoutY((int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d));
        title.setAutoY(false);
        title.setYEdge(true);
      }
    }
  }

  /**
   * Sets manual layout of plot area object.
   *
   * @param chart Chart.
   */
  void applyToPlotArea(final Chart chart) {
    PlotArea plotArea = chart.getPlotArea();
    // Outside inner mode the outer position and size setters are used. The else branch writes
    // innerX, innerY and the inner size instead, under the same mode rules.
    if (!"inner".equals(this.layoutTarget)) {
      // Position is applied only in edge mode, and size (below) only in factor mode or with no
      // mode.
      if ("edge".equals(this.xMode) && null != this.xValue) {
        plotArea.setLayoutX((int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d));
        plotArea.setAutoX(false);
        plotArea.setXEdge(true);
      }
      if ("edge".equals(this.yMode) && null != this.yValue) {
        plotArea.setLayoutY((int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d));
        plotArea.setAutoY(false);
        plotArea.setYEdge(true);
      }
      if ((null == this.widthMode || "factor".equals(this.widthMode))
          && null != this.widthValue) {
        plotArea.setWidth((int) (4000d * CellRangeFormatter.toDouble(this.widthValue) + 0.5d));
        plotArea.setAutoWidth(false);
      }
      if ((null == this.heightMode || "factor".equals(this.heightMode))
          && null != this.heightValue) {
        plotArea.setHeight((int) (4000d * CellRangeFormatter.toDouble(this.heightValue) + 0.5d));
        plotArea.setAutoHeight(false);
      }
    } else {
      if ("edge".equals(this.xMode) && null != this.xValue) {
        plotArea.innerX = (int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d);
        plotArea.setAutoX(false);
        plotArea.setXEdge(true);
      }
      if ("edge".equals(this.yMode) && null != this.yValue) {
        plotArea.innerY = (int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d);
        plotArea.setAutoY(false);
        plotArea.setYEdge(true);
      }
      if ((null == this.widthMode || "factor".equals(this.widthMode))
          && null != this.widthValue) {
        plotArea.setInnerWidth((int) (4000d * CellRangeFormatter.toDouble(this.widthValue) + 0.5d));
        plotArea.setAutoWidth(false);
      }
      if ((null == this.heightMode || "factor".equals(this.heightMode))
          && null != this.heightValue) {
        plotArea.setInnerHeight((int) (4000d * CellRangeFormatter.toDouble(this.heightValue)
                                   + 0.5d));
        plotArea.setAutoHeight(false);
      }
    }
    // This runs whichever branch applied, keeping the low byte of the flags and setting bits 0x18
    // even when no value was set.
    chart.setLayoutFlags((byte) (chart.getLayoutFlags() & 0xff | 0x18));
  }

  /**
   * Applies manual layout to a legend object.
   *
   * @param chart Chart.
   * @param legend Legend.
   */
  void applyToLegend(final Chart chart, final Legend legend) {
    if ("inner".equals(this.layoutTarget)) {
      legend.setInnerMode(true);
    }
    // X
    if ("edge".equals(this.xMode) && null != this.xValue) {
      legend.setLayoutX((int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d));
      legend.setAutoX(false);
      legend.setXEdge(true);
    }
    // Y
    if ("edge".equals(this.yMode) && null != this.yValue) {
      legend.setLayoutY((int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d));
      legend.setAutoY(false);
      legend.setYEdge(true);
    }
    // Width
    if (null != this.widthMode && !"factor".equals(this.widthMode) || null == this.widthValue) {
      // Edge mode turns the value into a right-edge position and subtracts legend.getX(), read
      // after the X step above: 0.9 gives 3600, and minus an X of 400 that is a width of 3200.
      // Factor or no mode with a value sets the width directly in the else branch. Any other mode,
      // or a null value, leaves the width unchanged.
      if ("edge".equals(this.widthMode) && null != this.widthValue) {
        legend.setWidth((int) (CellRangeFormatter.toDouble(this.widthValue) * 4000d + 0.5d)
                        - legend.getX());
        legend.setAutoWidth(false);
      }
    } else {
      legend.setWidth((int) (CellRangeFormatter.toDouble(this.widthValue) * 4000d + 0.5d));
      legend.setAutoWidth(false);
    }
    // Height
    if (null != this.heightMode && !"factor".equals(this.heightMode) || null == this.heightValue) {
      // Height follows the same rule, measured from legend.getY().
      if ("edge".equals(this.heightMode) && null != this.heightValue) {
        legend.setHeight((int) (CellRangeFormatter.toDouble(this.heightValue) * 4000d + 0.5d)
                         - legend.getY());
        legend.setAutoHeight(false);
      }
    } else {
      legend.setHeight((int) (CellRangeFormatter.toDouble(this.heightValue) * 4000d + 0.5d));
      legend.setAutoHeight(false);
    }
  }

  /**
   * Applies manual layout to a data label object.
   *
   * @param chart Chart.
   * @param dataLabels Data labels.
   */
  void applyToDataLabels(final Chart chart, final DataLabels dataLabels) {
    // Unlike the other targets, data labels accept null, factor or edge mode alike. The edge flag
    // only records which mode was given.
    if ((null == this.xMode || "factor".equals(this.xMode) || "edge".equals(this.xMode))
        && null != this.xValue) {
      dataLabels.setLayoutX((int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d));
      dataLabels.setXEdge("edge".equals(this.xMode));
      dataLabels.setSourceVersion(0x7d7);
    }
    // A Y value of "-" is skipped as if it were absent.
    if ((null == this.yMode || "factor".equals(this.yMode) || "edge".equals(this.yMode))
        && null != this.yValue && !"-".equals(this.yValue)) {
      dataLabels.setLayoutY((int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d));
      dataLabels.setYEdge("edge".equals(this.yMode));
      dataLabels.setSourceVersion(0x7d7);
    }
    // The label position 0x9 is set on every call, whether or not a coordinate was applied.
    dataLabels.setLabelPosition(0x9);
  }

  /**
   * Applies layout size to a data label object.
   *
   * @param chart Chart.
   * @param dataLabels Data labels.
   */
  void applyDataLabelSize(final Chart chart, final DataLabels dataLabels) {
    // Width and height are applied whatever their modes; each also marks a custom size and turns
    // auto size off.
    if (null != this.widthValue) {
      dataLabels.setLayoutWidth((int) (CellRangeFormatter.toDouble(this.widthValue) * 4000d + 0.5d));
      dataLabels.setAutoSize(false);
      dataLabels.setCustomWidth(true);
    }
    if (null != this.heightValue) {
      dataLabels.setLayoutHeight((int) (CellRangeFormatter.toDouble(this.heightValue) * 4000d + 0.5d));
      dataLabels.setAutoSize(false);
      dataLabels.setCustomHeight(true);
    }
  }

  /**
   * Applies manual layout to a display unit label object.
   *
   * @param chart Chart.
   * @param displayUnitLabel Display unit label.
   */
  void applyToDisplayUnitLabel(final Chart chart, final DisplayUnitLabel displayUnitLabel) {
    if ("inner".equals(this.layoutTarget)) {
      displayUnitLabel.setInnerMode(true);
    }
    // Display unit labels take a position only in edge mode, so factor values are ignored here.
    if ("edge".equals(this.xMode) && null != this.xValue) {
      displayUnitLabel.setLayoutX((int) (CellRangeFormatter.toDouble(this.xValue) * 4000d + 0.5d));
      displayUnitLabel.setAutoX(false);
      displayUnitLabel.setXEdge(true);
    }
    if ("edge".equals(this.yMode) && null != this.yValue) {
      displayUnitLabel.setLayoutY((int) (CellRangeFormatter.toDouble(this.yValue) * 4000d + 0.5d));
      displayUnitLabel.setAutoY(false);
      displayUnitLabel.setYEdge(true);
    }
  }

}
// class ManualLayout
