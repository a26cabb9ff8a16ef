/*
 * Holds a chart element's line, area, shape-property and chart-object formatting, and each getter
 * creates its part on first request, passing the chart and this holder to Line, Area and
 * ShapePropertyCollection. The ...IfCreated getters return the field as it stands, null if that
 * part was never requested, so callers can test for formatting without creating it. copyFrom
 * copies only the parts the source has created, creating the matching part here first.
 */
package com.belvovio.editor.internal.shapes;

class ChartFormatHolder {
   private Chart chart;
   private Line lineFormat;
   private Area areaFormat;
   private ShapePropertyCollection shapeProperties;
   private ShapeThemeStyle chartObjectFormat;

   public ChartFormatHolder(Chart chart) {
      this.chart = chart;
   }

   /**
    * Parts the source never created are left unchanged here rather than reset.
    */
   void copyFrom(ChartFormatHolder source, CopyOptions options) {
      if(source.lineFormat != null) {
         this.getLine().copyFrom(source.lineFormat, options);
      }

      if(source.areaFormat != null) {
         this.getArea().copyFrom(source.areaFormat, options);
      }

      if(source.shapeProperties != null) {
         this.getShapeProperties().copyFrom(source.shapeProperties, options);
      }

      if(source.chartObjectFormat != null) {
         this.getChartObjectFormat().copyFrom(source.chartObjectFormat, options);
      }

   }

   public Line getLine() {
      if(this.lineFormat == null) {
         this.lineFormat = new Line(this.chart, this);
      }

      return this.lineFormat;
   }

   Line getLineIfCreated() {
      return this.lineFormat;
   }

   public Area getArea() {
      if(this.areaFormat == null) {
         this.areaFormat = new Area(this.chart, this);
      }

      return this.areaFormat;
   }

   Area getAreaIfCreated() {
      return this.areaFormat;
   }

   ShapePropertyCollection getShapeProperties() {
      if(this.shapeProperties == null) {
         this.shapeProperties = new ShapePropertyCollection(this.chart, this, 18);
      }

      return this.shapeProperties;
   }

   public ShapeThemeStyle getChartObjectFormat() {
      if(this.chartObjectFormat == null) {
         this.chartObjectFormat = new ShapeThemeStyle(this.chart.getChartObject());
      }

      return this.chartObjectFormat;
   }

   ShapeThemeStyle getChartObjectFormatIfCreated() {
      return this.chartObjectFormat;
   }
}
