package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies combinable groups of chart series types
*/
public final class CombinableSeriesTypesGroup extends EnumHelper {
        /**
         Is the type of the area chart which belongs to the Area chart group.
        */
        public static final int AreaChart_Area = 0x04;

        /**
         Is the type of the area chart which belongs to the Area chart group.
        */
        public static final int AreaChart_PercentsStackedArea = 0x05;

        /**
         Is the type of the area chart which belongs to the Area chart group.
        */
        public static final int AreaChart_StackedArea = 0x06;

        /**
         Is the type of the area chart which belongs to the Area3D chart group.
        */
        public static final int AreaChart_Area3D = 0x18;

        /**
         Is the type of the area chart which belongs to the Area3D chart group.
        */
        public static final int AreaChart_StackedArea3D = 0x19;

        /**
         Is the type of the area chart which belongs to the Area3D chart group.
        */
        public static final int AreaChart_PercentsStackedArea3D = 0x1A;

        /**
         Is the type of the line chart which belongs to the LineOrPieChart chart group.
        */
        public static final int LineChart_Line = 0x0D;

        /**
         Is the type of the line chart which belongs to the LineOrPieChart chart group.
        */
        public static final int LineChart_StackedLine = 0x0E;

        /**
         Is the type of the line chart which belongs to the LineOrPieChart chart group.
        */
        public static final int LineChart_PercentsStackedLine = 0x0F;

        /**
         Is the type of the line chart which belongs to the Line3DChart chart group.
        */
        public static final int Line3DChart = 0x1B;

        /**
         Is the type of the stock chart.
        */
        public static final int StockHighLowClose = 0x12;

        /**
         Is the type of the stock chart.
        */
        public static final int StockOpenHighLowClose = 0x13;

        /**
         Is the type of the stock chart.
        */
        public static final int StockVolumeHighLowClose = 0x14;

        /**
         Is the type of the stock chart.
        */
        public static final int StockVolumeOpenHighLowClose = 0x15;

        /**
         Is the type of the radar chart which belongs to the Radar chart group.
        */
        public static final int RadarChart = 0x10;

        /**
         Is the type of the radar chart which belongs to the Radar chart group.
        */
        public static final int FilledRadarChart = 0x11;

        /**
         Is the type of the scatter chart which belongs to the Scatter chart group.
        */
        public static final int ScatterStraightMarker = 0x16;

        /**
         Is the type of the scatter chart which belongs to the Scatter chart group.
        */
        public static final int ScatterSmoothMarker = 0x17;

        /**
         Is the type of the pie chart which belongs to the PieChart chart group.
        */
        public static final int PieChart = 0x03;

        /**
         Is the type of the 3d pie chart which belongs to the Pie3DChart chart group.
        */
        public static final int Pie3DChart = 0x1C;

        /**
         Is the type of the doughnut chart which belongs to the DoughnutChart chart group.
        */
        public static final int DoughnutChart = 0x02;

        /**
         Is the type of the column chart which belongs to the BarChart chart group.
        */
        public static final int BarChart_VertClustered = 0x0A;

        /**
         Is the type of the column chart which belongs to the BarChart chart group.
        */
        public static final int BarChart_VertStacked = 0x0B;

        /**
         Is the type of the column chart which belongs to the BarChart chart group.
        */
        public static final int BarChart_VertPercentsStacked = 0x0C;

        /**
         Is the type of the bar chart which belongs to the BarChart chart group.
        */
        public static final int BarChart_HorizClustered = 0x07;

        /**
         Is the type of the bar chart which belongs to the BarChart chart group.
        */
        public static final int BarChart_HorizStacked = 0x08;

        /**
         Is the type of the bar chart which belongs to the BarChart chart group.
        */
        public static final int BarChart_HorizPercentsStacked = 0x09;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_Vert = 0x1D;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertClustered = 0x1E;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertPercentsStackedColumn3D = 0x1F;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertPercentsStackedCone = 0x20;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertPercentsStackedCylinder = 0x21;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertPercentsStackedPyramid = 0x22;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertStackedColumn3D = 0x23;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertStackedCone = 0x24;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertStackedCylinder = 0x25;

        /**
         Is the type of the column chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_VertStackedPyramid = 0x26;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizClustered = 0x27;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizStackedBar3D = 0x28;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizStackedCone = 0x29;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizStackedCylinder = 0x2A;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizStackedPyramid = 0x2B;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizPercentsStackedBar3D = 0x2C;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizPercentsStackedCone = 0x2D;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizPercentsStackedCylinder = 0x2E;

        /**
         Is the type of the bar chart which belongs to the Bar3DChart chart group.
        */
        public static final int Bar3DChart_HorizPercentsStackedPyramid = 0x2F;

        /**
         Is the bar of pie chart which belongs to the OfPie chart group.
        */
        public static final int BarOfPieChart = 0x00;

        /**
         Is the pie of pie chart which belongs to the OfPie chart group.
        */
        public static final int PieOfPieChart = 0x01;

        /**
         Is the type of the surface chart which belongs to the Surface chart group.
        */
        public static final int SurfaceChart_Contour = 0x30;

        /**
         Is the type of the surface chart which belongs to the Surface chart group.
        */
        public static final int SurfaceChart_WireframeContour = 0x31;

        /**
         Is the type of the surface chart which belongs to the Surface chart group.
        */
        public static final int SurfaceChart_Surface3D = 0x32;

        /**
         Is the type of the surface chart which belongs to the Surface chart group.
        */
        public static final int SurfaceChart_WireframeSurface3D = 0x33;

        /**
         Is the type of the BubbleChart chart.
        */
        public static final int BubbleChart = 0x34;

        /**
         Is the type of the HistogramChart chart.
        */
        public static final int HistogramChart = 0x35;

        /**
         Is the type of the ParetoLineChart chart.
        */
        public static final int ParetoLineChart = 0x36;

        /**
         Is the type of the BoxAndWhiskerChart chart.
        */
        public static final int BoxAndWhiskerChart = 0x37;

        /**
         Is the type of the WaterfallChart chart.
        */
        public static final int WaterfallChart = 0x38;

        /**
         Is the type of the FunnelChart chart.
        */
        public static final int FunnelChart = 0x39;

        /**
         Is the type of the TreemapChart chart.
        */
        public static final int TreemapChart = 0x3A;

        /**
         Is the type of the Map chart.
        */
        public static final int MapChart = 0x3B;

        /**
         Is the type of the Sunburst chart.
        */
        public static final int SunburstChart = 0x3C;

    static {
        // Registers every public constant under its field name so that name and value lookups for
        // this type agree with the fields above. Each name string must spell its field exactly,
        // and each value must equal that field's value.
        EnumHelper.register(new EnumHelper.ValueInfo(CombinableSeriesTypesGroup.class, Integer.class) {{
            // Values are passed as long literals (0x4L for AreaChart_Area = 0x04), but the numbers
            // are the same as the int fields. When adding a constant, add both the field and a
            // matching line here; a field without a line here is unknown to name and value
            // lookups.
            addConstant("AreaChart_Area", 0x4L);
            addConstant("AreaChart_PercentsStackedArea", 0x5L);
            addConstant("AreaChart_StackedArea", 0x6L);
            // The 3D area types 0x18 to 0x1A come after 0x17 in the numbering, not next to the 2D
            // area types 0x04 to 0x06. Registration follows field order, not numeric order.
            addConstant("AreaChart_Area3D", 0x18L);
            addConstant("AreaChart_StackedArea3D", 0x19L);
            addConstant("AreaChart_PercentsStackedArea3D", 0x1AL);
            addConstant("LineChart_Line", 0xDL);
            addConstant("LineChart_StackedLine", 0xEL);
            addConstant("LineChart_PercentsStackedLine", 0xFL);
            addConstant("Line3DChart", 0x1BL);
            // The stock types 0x12 to 0x15 sit between the radar (0x10, 0x11) and scatter (0x16,
            // 0x17) values. A new value must not reuse any number already taken here.
            addConstant("StockHighLowClose", 0x12L);
            addConstant("StockOpenHighLowClose", 0x13L);
            addConstant("StockVolumeHighLowClose", 0x14L);
            addConstant("StockVolumeOpenHighLowClose", 0x15L);
            addConstant("RadarChart", 0x10L);
            addConstant("FilledRadarChart", 0x11L);
            addConstant("ScatterStraightMarker", 0x16L);
            addConstant("ScatterSmoothMarker", 0x17L);
            addConstant("PieChart", 0x3L);
            addConstant("Pie3DChart", 0x1CL);
            addConstant("DoughnutChart", 0x2L);
            // Bar group numbering puts the horizontal types (0x07 to 0x09) before the vertical
            // ones (0x0A to 0x0C), although the vertical ones are listed first.
            addConstant("BarChart_VertClustered", 0xAL);
            addConstant("BarChart_VertStacked", 0xBL);
            addConstant("BarChart_VertPercentsStacked", 0xCL);
            addConstant("BarChart_HorizClustered", 0x7L);
            addConstant("BarChart_HorizStacked", 0x8L);
            addConstant("BarChart_HorizPercentsStacked", 0x9L);
            // The 3D bar block fills 0x1D to 0x2F without gaps: ten vertical entries followed by
            // nine horizontal ones.
            addConstant("Bar3DChart_Vert", 0x1DL);
            addConstant("Bar3DChart_VertClustered", 0x1EL);
            addConstant("Bar3DChart_VertPercentsStackedColumn3D", 0x1FL);
            addConstant("Bar3DChart_VertPercentsStackedCone", 0x20L);
            addConstant("Bar3DChart_VertPercentsStackedCylinder", 0x21L);
            addConstant("Bar3DChart_VertPercentsStackedPyramid", 0x22L);
            addConstant("Bar3DChart_VertStackedColumn3D", 0x23L);
            addConstant("Bar3DChart_VertStackedCone", 0x24L);
            addConstant("Bar3DChart_VertStackedCylinder", 0x25L);
            addConstant("Bar3DChart_VertStackedPyramid", 0x26L);
            addConstant("Bar3DChart_HorizClustered", 0x27L);
            addConstant("Bar3DChart_HorizStackedBar3D", 0x28L);
            addConstant("Bar3DChart_HorizStackedCone", 0x29L);
            addConstant("Bar3DChart_HorizStackedCylinder", 0x2AL);
            addConstant("Bar3DChart_HorizStackedPyramid", 0x2BL);
            addConstant("Bar3DChart_HorizPercentsStackedBar3D", 0x2CL);
            addConstant("Bar3DChart_HorizPercentsStackedCone", 0x2DL);
            addConstant("Bar3DChart_HorizPercentsStackedCylinder", 0x2EL);
            addConstant("Bar3DChart_HorizPercentsStackedPyramid", 0x2FL);
            // BarOfPieChart and PieOfPieChart take the two lowest values, 0 and 1. Zero is
            // therefore a real chart type here, not an "unset" marker.
            addConstant("BarOfPieChart", 0x0L);
            addConstant("PieOfPieChart", 0x1L);
            addConstant("SurfaceChart_Contour", 0x30L);
            addConstant("SurfaceChart_WireframeContour", 0x31L);
            addConstant("SurfaceChart_Surface3D", 0x32L);
            addConstant("SurfaceChart_WireframeSurface3D", 0x33L);
            // Together the registered values run from 0x00 to 0x3C with no gaps or repeats, 61
            // constants in all. The next new value would be 0x3D.
            addConstant("BubbleChart", 0x34L);
            addConstant("HistogramChart", 0x35L);
            addConstant("ParetoLineChart", 0x36L);
            addConstant("BoxAndWhiskerChart", 0x37L);
            addConstant("WaterfallChart", 0x38L);
            addConstant("FunnelChart", 0x39L);
            addConstant("TreemapChart", 0x3AL);
            addConstant("MapChart", 0x3BL);
            addConstant("SunburstChart", 0x3CL);
        }});
    }

    /**
     * Private constructor: the type is only a holder for int constants and the registration above,
     * so it is never instantiated.
     */
    private CombinableSeriesTypesGroup() {
    }
}
