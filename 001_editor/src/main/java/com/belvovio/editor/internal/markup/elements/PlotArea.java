/*
 * Holds a chart's plot area as an object model: one optional layout, data table, shape properties
 * and extension list, plus ordered lists of chart groups and axes. The reading constructor walks
 * the child elements. It uses the position of each local name in childNames to pick the class to
 * build, and stores each chart group or axis in a NamedObject keyed by its element name.
 * writeElement later looks that stored name up in the same index to cast the value back and write
 * it under the c prefix. The create, add and parseLong methods build the same model without XML.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PlotArea extends TextElementBase {

    /**
     * Optional layout child. Null means none was read or created, and writeElement then omits it.
     * A second layout element in the input replaces the first, because each one is simply assigned
     * here.
     */
    private ChartLayout2 layout;

    /**
     * Chart groups in the order they were read or added. Entries made by this class carry a name
     * at positions 1 to 16 of childNames, and writeElement uses that name to choose the cast. An
     * entry whose name matches none of those positions is skipped on write.
     */
    private List<NamedObject> charts;

    /**
     * Axes in the order they were read or added, named from positions 17 to 20 of childNames. They
     * are kept apart from charts so that all chart groups are written before any axis.
     */
    private List<NamedObject> axes;

    /**
     * Optional dTable child, null when absent. createDataTable refuses to replace a non-null
     * value, while reading simply overwrites it.
     */
    private DataTable2 dataTable;

    /**
     * Optional spPr child, null when absent. It follows the same one-instance rule as the data
     * table.
     */
    private ShapeProperties6 shapeProperties;

    /**
     * Optional extLst child. It is declared as ExtensionList2, so setExtList must be given that
     * type or null.
     */
    private ExtensionList2 extList;

    /**
     * The position of each name is the case number used by every switch in this class: 0 is
     * layout, 1 to 16 are chart groups, 17 to 20 are axes, and 21 to 23 are the remaining single
     * children. Inserting or reordering a name shifts every later case, so all five switches must
     * be changed together with it.
     */
    private static final NameIndex childNames = new NameIndex(
        "layout",
        "areaChart",
        "area3DChart",
        "lineChart",
        "line3DChart",
        "stockChart",
        "radarChart",
        "scatterChart",
        "pieChart",
        "pie3DChart",
        "doughnutChart",
        "barChart",
        "bar3DChart",
        "ofPieChart",
        "surfaceChart",
        "surface3DChart",
        "bubbleChart",
        "valAx",
        "catAx",
        "dateAx",
        "serAx",
        "dTable",
        "spPr",
        "extLst"
    );

    public PlotArea(XmlReader2 reader) {
        // Both lists must exist before readChildren runs, because the filter appends to them while
        // the children are read.
        initLists();

        // The filter returns true for a child it consumed and false for a name it does not handle,
        // which leaves that child to readChildren.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Example: a catAx child has local name "catAx" at position 18, so a ChartAxis2 is
                // built and appended to axes under that name. Two barChart children both land in
                // charts, in document order, and neither replaces the other.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        layout = new ChartLayout2(reader);
                        break;
                    }
                    case 1: {
                        ChartTypeGroup areaChart = new ChartTypeGroup(reader);
                        charts.addItem(new NamedObject("areaChart", areaChart));
                        break;
                    }
                    case 2: {
                        BarChartGroup area3DChart = new BarChartGroup(reader);
                        charts.addItem(new NamedObject("area3DChart", area3DChart));
                        break;
                    }
                    case 3: {
                        LineChartType lineChart = new LineChartType(reader);
                        charts.addItem(new NamedObject("lineChart", lineChart));
                        break;
                    }
                    case 4: {
                        BarChartElement line3DChart = new BarChartElement(reader);
                        charts.addItem(new NamedObject("line3DChart", line3DChart));
                        break;
                    }
                    case 5: {
                        LineChart stockChart = new LineChart(reader);
                        charts.addItem(new NamedObject("stockChart", stockChart));
                        break;
                    }
                    case 6: {
                        RadarChart radarChart = new RadarChart(reader);
                        charts.addItem(new NamedObject("radarChart", radarChart));
                        break;
                    }
                    case 7: {
                        ScatterChart scatterChart = new ScatterChart(reader);
                        charts.addItem(new NamedObject("scatterChart", scatterChart));
                        break;
                    }
                    case 8: {
                        PieChart pieChart = new PieChart(reader);
                        charts.addItem(new NamedObject("pieChart", pieChart));
                        break;
                    }
                    case 9: {
                        ChartPlotGroup pie3DChart = new ChartPlotGroup(reader);
                        charts.addItem(new NamedObject("pie3DChart", pie3DChart));
                        break;
                    }
                    case 10: {
                        PieChartType doughnutChart = new PieChartType(reader);
                        charts.addItem(new NamedObject("doughnutChart", doughnutChart));
                        break;
                    }
                    case 11: {
                        BarChart barChart = new BarChart(reader);
                        charts.addItem(new NamedObject("barChart", barChart));
                        break;
                    }
                    case 12: {
                        BarChart2 bar3DChart = new BarChart2(reader);
                        charts.addItem(new NamedObject("bar3DChart", bar3DChart));
                        break;
                    }
                    case 13: {
                        OfPieChart ofPieChart = new OfPieChart(reader);
                        charts.addItem(new NamedObject("ofPieChart", ofPieChart));
                        break;
                    }
                    case 14: {
                        SurfaceChart surfaceChart = new SurfaceChart(reader);
                        charts.addItem(new NamedObject("surfaceChart", surfaceChart));
                        break;
                    }
                    case 15: {
                        SurfaceChart2 surface3DChart = new SurfaceChart2(reader);
                        charts.addItem(new NamedObject("surface3DChart", surface3DChart));
                        break;
                    }
                    case 16: {
                        BubbleChart bubbleChart = new BubbleChart(reader);
                        charts.addItem(new NamedObject("bubbleChart", bubbleChart));
                        break;
                    }

                    case 17: {
                        ChartAxis3 valAxis = new ChartAxis3(reader);
                        axes.addItem(new NamedObject("valAx", valAxis));
                        break;
                    }
                    case 18: {
                        ChartAxis2 catAxis = new ChartAxis2(reader);
                        axes.addItem(new NamedObject("catAx", catAxis));
                        break;
                    }
                    case 19: {
                        ChartAxis4 dateAxis = new ChartAxis4(reader);
                        axes.addItem(new NamedObject("dateAx", dateAxis));
                        break;
                    }
                    case 20: {
                        ChartAxis serAxis = new ChartAxis(reader);
                        axes.addItem(new NamedObject("serAx", serAxis));
                        break;
                    }

                    case 21: {
                        dataTable = new DataTable2(reader);
                        break;
                    }
                    case 22: {
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    }
                    case 23: {
                        extList = new ExtensionList2(reader);
                        break;
                    }

                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Empty plot area for building a chart in code. The single children stay null until their
     * create methods are called, while the two lists start empty.
     */
    public PlotArea() {
        initLists();
    }

    private void initLists() {
        this.charts = new List<>();
        this.axes = new List<>();
    }

    /**
     * Writes the children in a fixed order: layout, all chart groups, all axes, dTable, spPr,
     * extLst. This holds whatever order they were read or added in, so a chart added after an axis
     * still comes out before it. Absent single children are skipped.
     */
    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String localName) {
        // This call is balanced by writer.endElement() at the end of the method, and everything
        // between is written inside it.
        writer.writeAttributeValue(uri, localName, null);

        if (this.layout != null) {
            this.layout.writeElement("c", writer, "layout");
        }

        // Each finally block disposes its iterator when the iterator implements IDisposable. This
        // also happens when a child write throws part way through.
        Iterator chartIterator = this.charts.iterator();
        try {
            while (chartIterator.hasNext()) {
                NamedObject entry = (NamedObject) chartIterator.next();
                // The stored name picks the cast and is also passed as the element name, so a
                // value is written back under the name it was read with. For example,
                // ("pie3DChart", ChartPlotGroup) is written with prefix c and local name
                // pie3DChart. A name with no case here writes nothing.
                switch (childNames.indexOf(entry.getName())) {
                    case 1:
                        ((ChartTypeGroup) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 2:
                        ((BarChartGroup) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 3:
                        ((LineChartType) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 4:
                        ((BarChartElement) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 5:
                        ((LineChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 6:
                        ((RadarChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 7:
                        ((ScatterChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 8:
                        ((PieChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 9:
                        ((ChartPlotGroup) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 10:
                        ((PieChartType) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 11:
                        ((BarChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 12:
                        ((BarChart2) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 13:
                        ((OfPieChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 14:
                        ((SurfaceChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 15:
                        ((SurfaceChart2) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 16:
                        ((BubbleChart) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(chartIterator, IDisposable.class)) {
                ((IDisposable) chartIterator).dispose();
            }
        }

        // Axes follow every chart group and use the same stored-name lookup, limited to positions
        // 17 to 20.
        Iterator axisIterator = this.axes.iterator();
        try {
            while (axisIterator.hasNext()) {
                NamedObject entry = (NamedObject) axisIterator.next();
                switch (childNames.indexOf(entry.getName())) {
                    case 17:
                        ((ChartAxis3) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 18:
                        ((ChartAxis2) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 19:
                        ((ChartAxis4) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                    case 20:
                        ((ChartAxis) entry.getValue()).writeElement("c", writer, entry.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(axisIterator, IDisposable.class)) {
                ((IDisposable) axisIterator).dispose();
            }
        }

        // The remaining single children come last, each written only when it is present.
        if (this.dataTable != null) {
            this.dataTable.writeElement("c", writer, "dTable");
        }

        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("c", writer, "spPr");
        }

        if (this.extList != null) {
            this.extList.writeElement("c", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Each create method builds an empty child only when none exists yet, and throws otherwise. It
     * also throws when the child was loaded by the reading constructor, so an existing child must
     * be edited through its getter instead.
     */
    public final ChartLayout2 createLayout() {
        if (this.layout != null) {
            throw new com.belvovio.editor.internal.common.adapters.shared.exceptions.Exception(
                    "Only one <layout> element can be added.");
        }

        this.layout = new ChartLayout2();
        return this.layout;
    }

    public final DataTable2 createDataTable() {
        if (this.dataTable != null) {
            throw new com.belvovio.editor.internal.common.adapters.shared.exceptions.Exception(
                    "Only one <dTable> element can be added.");
        }

        this.dataTable = new DataTable2();
        return this.dataTable;
    }

    public final ShapeProperties6 createShapeProperties() {
        if (this.shapeProperties != null) {
            throw new com.belvovio.editor.internal.common.adapters.shared.exceptions.Exception(
                    "Only one <spPr> element can be added.");
        }

        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    /**
     * The cast accepts only an ExtensionList2 or null; any other ItemGroup type throws
     * ClassCastException. Passing null removes extLst from the output.
     */
    public final void setExtList(ItemGroup value) {
        this.extList = (ExtensionList2) value;
    }

    /**
     * Creates a new child element of type {@code <valAx>}, {@code <catAx>}, {@code <dateAx>} or {@code <serAx>},
     * adds it and returns it.
     *
     * @param qname The name of the new element.
     * @return Newly created instance stored within an {@link NamedObject}.
     */
    public final NamedObject parseLong(
        String qname
    ) {
        NamedObject entry;
        // The stored name comes from the case, not from qname, and only positions 17 to 20 are
        // accepted. parseLong("dateAx") appends ("dateAx", new ChartAxis4()) to axes. A chart name
        // such as "barChart" (position 11) throws "Wrong element: barChart", and so does any name
        // outside the index.
        switch (childNames.indexOf(qname)) {
            case 17:
                entry = new NamedObject("valAx", new ChartAxis3());
                break;
            case 18:
                entry = new NamedObject("catAx", new ChartAxis2());
                break;
            case 19:
                entry = new NamedObject("dateAx", new ChartAxis4());
                break;
            case 20:
                entry = new NamedObject("serAx", new ChartAxis());
                break;
            default:
                throw new com.belvovio.editor.internal.common.adapters.shared.exceptions.Exception(
                        StringHelper.concat(new String[]{"Wrong element: ", qname}));
        }

        // The new axis is appended after the existing ones, so it is written last among the axes.
        // Duplicate names are allowed.
        this.axes.addItem(entry);
        return entry;
    }

    public final NamedObject addChart(String qname) {
        NamedObject entry;
        // Chart groups use the same pattern as parseLong, but only positions 1 to 16 pass, so
        // "valAx" or "layout" throws. Example: addChart("surface3DChart") resolves to position 15
        // and appends a new SurfaceChart2 under that name.
        switch (childNames.indexOf(qname)) {
            case 1:
                entry = new NamedObject("areaChart", new ChartTypeGroup());
                break;
            case 2:
                entry = new NamedObject("area3DChart", new BarChartGroup());
                break;
            case 3:
                entry = new NamedObject("lineChart", new LineChartType());
                break;
            case 4:
                entry = new NamedObject("line3DChart", new BarChartElement());
                break;
            case 5:
                entry = new NamedObject("stockChart", new LineChart());
                break;
            case 6:
                entry = new NamedObject("radarChart", new RadarChart());
                break;
            case 7:
                entry = new NamedObject("scatterChart", new ScatterChart());
                break;
            case 8:
                entry = new NamedObject("pieChart", new PieChart());
                break;
            case 9:
                entry = new NamedObject("pie3DChart", new ChartPlotGroup());
                break;
            case 10:
                entry = new NamedObject("doughnutChart", new PieChartType());
                break;
            case 11:
                entry = new NamedObject("barChart", new BarChart());
                break;
            case 12:
                entry = new NamedObject("bar3DChart", new BarChart2());
                break;
            case 13:
                entry = new NamedObject("ofPieChart", new OfPieChart());
                break;
            case 14:
                entry = new NamedObject("surfaceChart", new SurfaceChart());
                break;
            case 15:
                entry = new NamedObject("surface3DChart", new SurfaceChart2());
                break;
            case 16:
                entry = new NamedObject("bubbleChart", new BubbleChart());
                break;
            default:
                throw new com.belvovio.editor.internal.common.adapters.shared.exceptions.Exception(
                        StringHelper.concat(new String[]{"Wrong element: ", qname}));
        }

        // Repeated calls with the same name add separate groups; two calls with "barChart" give
        // two BarChart entries, written in call order.
        this.charts.addItem(entry);
        return entry;
    }

    /**
     * Returns null until a layout has been read or created.
     */
    public final ChartLayout2 getLayout() {
        return this.layout;
    }

    /**
     * Chart elements ({@code <areaChart>} ... {@code <bubbleChart>}) in document order.
     */
    public final List<NamedObject> getCharts() {
        // Returns the list held by this object, not a copy, so entries added or removed through it
        // change what writeElement emits.
        return this.charts;
    }

    /**
     * Axis elements ({@code <valAx>}, {@code <catAx>}, {@code <dateAx>}, {@code <serAx>}) in document order.
     */
    public final List<NamedObject> getAxes() {
        // Also the live list. An entry added directly must use a name from positions 17 to 20 with
        // the matching class, or the write switch skips it or the cast fails.
        return this.axes;
    }

    public final DataTable2 getDataTable() {
        return this.dataTable;
    }

    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }

    /**
     * Exposed as ItemGroup, though the value stored is always an ExtensionList2 or null, since
     * both the constructor and setExtList only store that type.
     */
    public final ItemGroup getExtList() {
        return this.extList;
    }

}
