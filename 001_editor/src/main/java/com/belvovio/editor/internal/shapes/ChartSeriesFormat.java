/*
 * Declares the format contract for one chart series on top of FormatSource. It covers index,
 * order, name and visibility, plus nested format objects typed DrawingOptions,
 * ShapeFormatProperties, PivotFieldSettings, FillSettings, ChartElementFormat, ShadowFormat and
 * others. It also carries many scalar chart settings such as gap width, overlap, hole size, slice
 * angle, bubble scale and marker size. Only index, name, visibility and transparency have both a
 * getter and a setter; the other scalar settings are set-only.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.core.FormatSource;

interface ChartSeriesFormat extends FormatSource {
   void setSeriesIndex(int index);

   int getSeriesIndex();

   void setSeriesOrder(int order);

   /**
    * No setter is declared for this or the other nested format objects; setLayout is the only
    * method that takes a format object.
    */
   DrawingOptions getLineFormat();

   ShapeFormatProperties getFillFormat();

   PivotFieldSettings getMarkerFill();

   PivotFieldSettings getMarkerLine();

   FillSettings getDataLabels();

   ChartElementFormat getErrorBars();

   ShadowFormat getTrendlines();

   String getSeriesName();

   void setSeriesName(String name);

   boolean isVisible();

   void setVisible(boolean visible);

   ItemCollection6 getShadow();

   void setInvertIfNegative(boolean invert);

   IndexedValues getGlow();

   int getPointCount();

   void setAxisGroup(int axisGroup);

   void setChartType(int chartType);

   void setSmooth(boolean smooth);

   void setBubbleScale(int scale);

   void setGapWidth(int gapWidth);

   void setShowLeaderLines(boolean show);

   void setShowMarkers(boolean show);

   void setExplosionEnabled(boolean enabled);

   FillSettings getPlotArea();

   FillSettings getLabelArea();

   void setHasDropLines(boolean hasDropLines);

   FillSettings getBorder();

   DrawingElement getStartPoint();

   DrawingElement getEndPoint();

   void setFirstSliceAngle(int angle);

   void setHoleSize(int holeSize);

   void setSplitPosition(int position);

   void setHasSeriesLines(boolean hasSeriesLines);

   FillSettings getDropLines();

   void setOverlap(int overlap);

   void setVaryColors(boolean varyColors);

   void setSmoothing(int smoothing);

   void setLineWidth(int width);

   void setShowValue(boolean show);

   float getTransparency();

   void setTransparency(float transparency);

   void setMarkerSize(int size);

   void setValue(double value);

   /**
    * Explosion values arrive as one int array, separate from the boolean set by
    * setExplosionEnabled.
    */
   void setExplosions(int[] explosions);

   boolean isSelected();

   void setBubble3D(boolean bubble3D);

   void setBubbleSize(double size);

   RunList getFormatting();

   void setLayout(SeriesLayoutProperties layout);

   FillSettings getCustomFormat();

   void setRounded(boolean rounded);

   void setLabelPosition(int position);
}
