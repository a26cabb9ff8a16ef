/*
 * Writes a worksheet's sparkline groups as calcext XML through the supplied XmlWriter. write opens
 * one calcext:sparkline-groups element and adds a calcext:sparkline-group for each group. Each
 * group carries attributes for type, axis settings, flags and colours, then a calcext:sparklines
 * list that writeSparklines fills with each sparkline's cell address and data range. Start and end
 * calls are nested, so each writeStartElement must keep its matching writeEndElement. The two
 * static helpers turn numeric codes into attribute values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.Iterator;

class SparklineGroupWriter {
   private Worksheet worksheet;
   private XmlWriter writer;

   SparklineGroupWriter(Worksheet worksheet, XmlWriter writer) {
      this.worksheet = worksheet;
      this.writer = writer;
   }

   void write() throws Exception {
      SparklineGroupCollection groups;
      // A null or empty collection writes nothing, not even an empty wrapper element.
      if ((groups = this.worksheet.sparklineGroups) != null && groups.getCount() != 0) {
         this.writer.writeStartElement("calcext:sparkline-groups");
         Iterator iterator = groups.iterator();

         while(iterator.hasNext()) {
            SparklineGroup group = (SparklineGroup)iterator.next();
            this.writer.writeStartElement("calcext:sparkline-group");
            // The id is a fixed literal, the same for every group.
            this.writer.writeAttribute("calcext:id", "{00000000-0000-0000-0000-000000000000}");
            this.writer.writeAttribute("calcext:type", getSparklineTypeName(group.getType()));
            this.writer.writeAttribute("calcext:min-axis-type", CellRangeFormatter.toAxisTypeName(group.getVerticalAxisMinValueType()));
            this.writer.writeAttribute("calcext:max-axis-type", CellRangeFormatter.toAxisTypeName(group.getVerticalAxisMaxValueType()));
            // A manual bound is written only when its axis value type is 2. For other types the
            // stored manualMax or manualMin is ignored.
            if (group.getVerticalAxisMaxValueType() == 2) {
               this.writer.writeAttribute("calcext:manual-max", NumberFormatter.format(group.manualMax));
            }

            if (group.getVerticalAxisMinValueType() == 2) {
               this.writer.writeAttribute("calcext:manual-min", NumberFormatter.format(group.manualMin));
            }

            // Line width and markers are written only for type 0, the code getSparklineTypeName
            // maps to "line". The formatted weight gets a "pt" suffix.
            if (group.getType() == 0) {
               this.writer.writeAttribute("calcext:line-width", NumberFormatter.format(group.getLineWeight()) + "pt");
            }

            // Any non-null date range sets the flag; the range itself is not written.
            if (group.getHorizontalAxisDateRange() != null) {
               this.writer.writeAttribute("dateAxis", "1");
            }

            // Type 1 writes no attribute. Type 0 writes gap, type 2 writes span, and any other
            // value writes zero.
            if (group.getPlotEmptyCellsType() != 1) {
               this.writer.writeAttribute("calcext:display-empty-cells-as", getDisplayEmptyCellsName(group.getPlotEmptyCellsType()));
            }

            if (group.getType() == 0 && group.getShowMarkers()) {
               this.writer.writeAttribute("calcext:markers", "true");
            }

            // Each boolean flag is written only when it is true, so a false flag leaves no
            // attribute at all.
            if (group.getShowHighPoint()) {
               this.writer.writeAttribute("calcext:high", "true");
            }

            if (group.getShowLowPoint()) {
               this.writer.writeAttribute("calcext:low", "true");
            }

            if (group.getShowFirstPoint()) {
               this.writer.writeAttribute("calcext:first", "true");
            }

            if (group.getShowLastPoint()) {
               this.writer.writeAttribute("calcext:last", "true");
            }

            if (group.getShowNegativePoints()) {
               this.writer.writeAttribute("calcext:negative", "true");
            }

            if (group.getShowHorizontalAxis()) {
               this.writer.writeAttribute("calcext:display-x-axis", "true");
            }

            if (group.getDisplayHidden()) {
               this.writer.writeAttribute("calcext:display-hidden", "true");
            }

            if (group.getPlotRightToLeft()) {
               this.writer.writeAttribute("calcext:right-to-Left", "true");
            }

            // Each colour attribute appears only when its colour is not empty, and is formatted by
            // CellAddressFormatter.toColorString.
            if (!group.getSeriesColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-series", CellAddressFormatter.toColorString(group.getSeriesColor().getColor()));
            }

            if (!group.getNegativePointsColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-negative", CellAddressFormatter.toColorString(group.getNegativePointsColor().getColor()));
            }

            if (!group.getHorizontalAxisColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-axis", CellAddressFormatter.toColorString(group.getHorizontalAxisColor().getColor()));
            }

            if (!group.getMarkersColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-markers", CellAddressFormatter.toColorString(group.getMarkersColor().getColor()));
            }

            if (!group.getFirstPointColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-first", CellAddressFormatter.toColorString(group.getFirstPointColor().getColor()));
            }

            if (!group.getLastPointColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-last", CellAddressFormatter.toColorString(group.getLastPointColor().getColor()));
            }

            if (!group.getHighPointColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-high", CellAddressFormatter.toColorString(group.getHighPointColor().getColor()));
            }

            if (!group.getLowPointColor().isEmpty()) {
               this.writer.writeAttribute("calcext:color-low", CellAddressFormatter.toColorString(group.getLowPointColor().getColor()));
            }

            // The sparklines list is written inside the group element, before that element is
            // closed.
            this.writeSparklines(group.getSparklines());
            this.writer.writeEndElement();
         }

         this.writer.writeEndElement();
      }
   }

   private void writeSparklines(SparklineCollection sparklines) throws Exception {
      this.writer.writeStartElement("calcext:sparklines");
      Iterator iterator = sparklines.iterator();

      while(iterator.hasNext()) {
         Sparkline sparkline = (Sparkline)iterator.next();
         this.writer.writeStartElement("calcext:sparkline");
         // The address is the worksheet name, a dot, and the cell name built from the sparkline's
         // row and column.
         this.writer.writeAttribute("calcext:cell-address", this.worksheet.getName() + "." + CellsHelper.cellIndexToName(sparkline.getRow(), sparkline.getColumn()));
         String dataRange;
         // The data range gets an "=" prefix before conversion. The attribute is left out when the
         // converted text is null or empty.
         if (!StringHelper.isNullOrEmpty(dataRange = FormulaWrapper.convert("=" + sparkline.getDataRange()))) {
            this.writer.writeAttribute("calcext:data-range", dataRange);
         }

         this.writer.writeEndElement();
      }

      this.writer.writeEndElement();
   }

   /**
    * Only write calls this, and write never passes type 1, so the default branch covers every code
    * except 0 and 2.
    */
   static String getDisplayEmptyCellsName(int type) {
      switch (type) {
         case 0:
            return "gap";
         case 2:
            return "span";
         default:
            return "zero";
      }
   }

   /**
    * Code 1 gives column, 2 gives stacked, and every other code, 0 included, gives line.
    */
   static String getSparklineTypeName(int type) {
      switch (type) {
         case 1:
            return "column";
         case 2:
            return "stacked";
         default:
            return "line";
      }
   }
}
