/*
 * Models a chart-style element that carries one id attribute and a fixed set of named child
 * styles, one field per child. An instance is built either from XML, where the reading constructor
 * fills the id and whichever known children the reader presents, or empty, where the default
 * constructor creates fresh ShapeStyle objects for most slots. writeElement then emits the element
 * under the cs prefix, declares the a and r namespaces only when the writer has no binding for
 * them, writes the id unless it holds the "no id" sentinel, and writes the children in one fixed
 * order. ELEMENT_NAMES links each name to the case number that both reading switches use.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The readAttributes, readChildren, parseUnsignedLong and writeElement contract all come from
 * TextElementBase; this class only supplies the name-to-field dispatch and the fixed write order.
 */
public class ChartStyle extends TextElementBase {
    /**
     * Holds an unsigned 32-bit value in a long. The all-ones 32-bit value set by resetId means "no
     * id", and writeElement leaves the attribute out in that case.
     */
    private long elementId;
    private ShapeStyle axisTitle;
    private ShapeStyle categoryAxis;
    private ShapeStyle chartArea;
    private ShapeStyle dataLabel;
    private ShapeStyle dataLabelCallout;
    private ShapeStyle dataPoint;
    private ShapeStyle dataPoint3D;
    private ShapeStyle dataPointLine;
    private ShapeStyle dataPointMarker;
    /**
     * This is the only slot typed MarkerProperties. It, dataLabelCallout and extLst are the three
     * slots the default constructor leaves null, which is why writeElement checks just these for
     * null.
     */
    private MarkerProperties dataPointMarkerLayout;
    private ShapeStyle dataPointWireframe;
    private ShapeStyle dataTable;
    private ShapeStyle downBar;
    private ShapeStyle dropLine;
    private ShapeStyle errorBar;
    private ShapeStyle floor;
    private ShapeStyle gridlineMajor;
    private ShapeStyle gridlineMinor;
    private ShapeStyle hiLoLine;
    private ShapeStyle leaderLine;
    private ShapeStyle legend;
    private ShapeStyle plotArea;
    private ShapeStyle plotArea3D;
    private ShapeStyle seriesAxis;
    private ShapeStyle seriesLine;
    private ShapeStyle title;
    private ShapeStyle trendline;
    private ShapeStyle trendlineLabel;
    private ShapeStyle upBar;
    private ShapeStyle valueAxis;
    private ShapeStyle wall;
    /**
     * Optional extension list. When present, it is always written last, after wall.
     */
    private ExtensionList3 extLst;
    /**
     * A name's position here is the case number in both switches. Index 0 is matched against
     * attribute names, and indexes 1 to 32 against child element names. For example, "wall" sits
     * at index 31 and is handled by case 31. Inserting or reordering a name shifts every later
     * index, so the case labels must be renumbered to match.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "id",
            "axisTitle",
            "categoryAxis",
            "chartArea",
            "dataLabel",
            "dataLabelCallout",
            "dataPoint",
            "dataPoint3D",
            "dataPointLine",
            "dataPointMarker",
            "dataPointMarkerLayout",
            "dataPointWireframe",
            "dataTable",
            "downBar",
            "dropLine",
            "errorBar",
            "floor",
            "gridlineMajor",
            "gridlineMinor",
            "hiLoLine",
            "leaderLine",
            "legend",
            "plotArea",
            "plotArea3D",
            "seriesAxis",
            "seriesLine",
            "title",
            "trendline",
            "trendlineLabel",
            "upBar",
            "valueAxis",
            "wall",
            "extLst");

    /**
     * Sets the sentinel id before reading, so an element without an id attribute ends up with "no
     * id". It then reads the attributes, then the child elements.
     */
    public ChartStyle(final XmlReader2 reader) {

        this.resetId();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only "id" is recognised as an attribute. Any other name returns false, which
                // reports it to readAttributes as not handled.
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0: {
                        // The text is parsed as an unsigned number, and the result is what
                        // writeElement later masks to 32 bits.
                        elementId = parseUnsignedLong(value);
                        return true;
                    }
                }
                return false;
            }
        });

        // Each child element is dispatched by name. A match builds a new object from the reader
        // and replaces the field, so a repeated child keeps only its last occurrence.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // The name looked up is that of the element the reader currently stands on, which
                // the matching constructor then consumes.
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 1:
                        axisTitle = new ShapeStyle(reader);
                        break;
                    case 2:
                        categoryAxis = new ShapeStyle(reader);
                        break;
                    case 3:
                        chartArea = new ShapeStyle(reader);
                        break;
                    case 4:
                        dataLabel = new ShapeStyle(reader);
                        break;
                    case 5:
                        dataLabelCallout = new ShapeStyle(reader);
                        break;
                    case 6:
                        dataPoint = new ShapeStyle(reader);
                        break;
                    case 7:
                        dataPoint3D = new ShapeStyle(reader);
                        break;
                    case 8:
                        dataPointLine = new ShapeStyle(reader);
                        break;
                    case 9:
                        dataPointMarker = new ShapeStyle(reader);
                        break;
                    case 10:
                        // Unlike its neighbours, case 10 builds a MarkerProperties rather than a
                        // ShapeStyle.
                        dataPointMarkerLayout = new MarkerProperties(reader);
                        break;
                    case 11:
                        dataPointWireframe = new ShapeStyle(reader);
                        break;
                    case 12:
                        dataTable = new ShapeStyle(reader);
                        break;
                    case 13:
                        downBar = new ShapeStyle(reader);
                        break;
                    case 14:
                        dropLine = new ShapeStyle(reader);
                        break;
                    case 15:
                        errorBar = new ShapeStyle(reader);
                        break;
                    case 16:
                        floor = new ShapeStyle(reader);
                        break;
                    case 17:
                        gridlineMajor = new ShapeStyle(reader);
                        break;
                    case 18:
                        gridlineMinor = new ShapeStyle(reader);
                        break;
                    case 19:
                        hiLoLine = new ShapeStyle(reader);
                        break;
                    case 20:
                        leaderLine = new ShapeStyle(reader);
                        break;
                    case 21:
                        legend = new ShapeStyle(reader);
                        break;
                    case 22:
                        plotArea = new ShapeStyle(reader);
                        break;
                    case 23:
                        plotArea3D = new ShapeStyle(reader);
                        break;
                    case 24:
                        seriesAxis = new ShapeStyle(reader);
                        break;
                    case 25:
                        seriesLine = new ShapeStyle(reader);
                        break;
                    case 26:
                        title = new ShapeStyle(reader);
                        break;
                    case 27:
                        trendline = new ShapeStyle(reader);
                        break;
                    case 28:
                        trendlineLabel = new ShapeStyle(reader);
                        break;
                    case 29:
                        upBar = new ShapeStyle(reader);
                        break;
                    case 30:
                        valueAxis = new ShapeStyle(reader);
                        break;
                    case 31:
                        wall = new ShapeStyle(reader);
                        break;
                    case 32:
                        // Case 32 is the one child read as an ExtensionList3.
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        // Any name outside indexes 1 to 32 lands here, including "id" if it
                        // appears as an element name. The child is then reported to readChildren
                        // as not accepted.
                        return false;
                }
                // Returning true tells readChildren that this child was consumed by the case
                // above.
                return true;
            }
        });
    }

    /**
     * Starts with "no id" and a fresh ShapeStyle in every ShapeStyle slot except dataLabelCallout.
     * That slot, dataPointMarkerLayout and extLst stay null, so a new instance writes exactly
     * those three as absent.
     */
    public ChartStyle() {
        this.resetId();
        this.axisTitle = new ShapeStyle();
        this.categoryAxis = new ShapeStyle();
        this.chartArea = new ShapeStyle();
        this.dataLabel = new ShapeStyle();
        this.dataPoint = new ShapeStyle();
        this.dataPoint3D = new ShapeStyle();
        this.dataPointLine = new ShapeStyle();
        this.dataPointMarker = new ShapeStyle();
        this.dataPointWireframe = new ShapeStyle();
        this.dataTable = new ShapeStyle();
        this.downBar = new ShapeStyle();
        this.dropLine = new ShapeStyle();
        this.errorBar = new ShapeStyle();
        this.floor = new ShapeStyle();
        this.gridlineMajor = new ShapeStyle();
        this.gridlineMinor = new ShapeStyle();
        this.hiLoLine = new ShapeStyle();
        this.leaderLine = new ShapeStyle();
        this.legend = new ShapeStyle();
        this.plotArea = new ShapeStyle();
        this.plotArea3D = new ShapeStyle();
        this.seriesAxis = new ShapeStyle();
        this.seriesLine = new ShapeStyle();
        this.title = new ShapeStyle();
        this.trendline = new ShapeStyle();
        this.trendlineLabel = new ShapeStyle();
        this.upBar = new ShapeStyle();
        this.valueAxis = new ShapeStyle();
        this.wall = new ShapeStyle();
    }

    /**
     * Shared by both constructors. writeElement compares the low 32 bits of elementId against this
     * same value to decide whether to write the id.
     */
    private void resetId() {
        this.elementId = 4294967295L; // UnsignedInt.MaxValue
    }

    /**
     * The prefix parameter is not used here. The element is always written with the cs prefix and
     * bound to the chartStyle namespace URI passed to writeAttributeValue.
     */
    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {

        // namespace
        writer.writeAttributeValue("cs", name, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");

        // global namespaces
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            // xmlns:a is declared only when resolveUri finds no binding for the drawingml URI
            // already in scope, so an enclosing element's declaration is not repeated.
            writer.writeNamespacedAttribute(
                    "xmlns",
                    "a",
                    null,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            // Same rule as above, applied to the relationships namespace under the r prefix.
            writer.writeNamespacedAttribute(
                    "xmlns",
                    "r",
                    null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // id
        if ((this.elementId & 0xffffffffL) != 4294967295L) {
            // Only the low 32 bits are compared. For example, 0x1FFFFFFFF masks to 0xFFFFFFFF and
            // is omitted just like the sentinel, while any other value is written in decimal by
            // formatUnsignedLong.
            writer.writeAttributeUri("id", XmlConvert.formatUnsignedLong(this.elementId));
        }

        // elements
        this.axisTitle.writeElement("cs", writer, "axisTitle");
        // Children are written in this fixed order whatever order they were read in, each under
        // cs. Every slot except dataLabelCallout, dataPointMarkerLayout and extLst is written
        // without a null check, so those slots need an object at this point; the default
        // constructor provides one.
        this.categoryAxis.writeElement("cs", writer, "categoryAxis");
        this.chartArea.writeElement("cs", writer, "chartArea");
        this.dataLabel.writeElement("cs", writer, "dataLabel");
        // Optional slot: written only when present, keeping its place between dataLabel and
        // dataPoint.
        if (this.dataLabelCallout != null) {
            this.dataLabelCallout.writeElement("cs", writer, "dataLabelCallout");
        }
        this.dataPoint.writeElement("cs", writer, "dataPoint");
        this.dataPoint3D.writeElement("cs", writer, "dataPoint3D");
        this.dataPointLine.writeElement("cs", writer, "dataPointLine");
        this.dataPointMarker.writeElement("cs", writer, "dataPointMarker");
        if (this.dataPointMarkerLayout != null) {
            // Written only when present, between dataPointMarker and dataPointWireframe.
            this.dataPointMarkerLayout.writeElement("cs", writer, "dataPointMarkerLayout");
        }
        this.dataPointWireframe.writeElement("cs", writer, "dataPointWireframe");
        this.dataTable.writeElement("cs", writer, "dataTable");
        this.downBar.writeElement("cs", writer, "downBar");
        this.dropLine.writeElement("cs", writer, "dropLine");
        this.errorBar.writeElement("cs", writer, "errorBar");
        this.floor.writeElement("cs", writer, "floor");
        this.gridlineMajor.writeElement("cs", writer, "gridlineMajor");
        this.gridlineMinor.writeElement("cs", writer, "gridlineMinor");
        this.hiLoLine.writeElement("cs", writer, "hiLoLine");
        this.leaderLine.writeElement("cs", writer, "leaderLine");
        this.legend.writeElement("cs", writer, "legend");
        this.plotArea.writeElement("cs", writer, "plotArea");
        this.plotArea3D.writeElement("cs", writer, "plotArea3D");
        this.seriesAxis.writeElement("cs", writer, "seriesAxis");
        this.seriesLine.writeElement("cs", writer, "seriesLine");
        this.title.writeElement("cs", writer, "title");
        this.trendline.writeElement("cs", writer, "trendline");
        this.trendlineLabel.writeElement("cs", writer, "trendlineLabel");
        this.upBar.writeElement("cs", writer, "upBar");
        this.valueAxis.writeElement("cs", writer, "valueAxis");
        this.wall.writeElement("cs", writer, "wall");
        if (this.extLst != null) {
            // The extension list is written after every style child, just before the element is
            // closed.
            this.extLst.writeElement("cs", writer, "extLst");
        }

        // done
        writer.endElement();
    }

    /**
     * Each getter returns the stored object itself, so edits made through it appear in the next
     * writeElement call.
     */
    public final ShapeStyle getAxisTitle() {
        return this.axisTitle;
    }

    public final ShapeStyle getCategoryAxis() {
        return this.categoryAxis;
    }

    public final ShapeStyle getChartArea() {
        return this.chartArea;
    }

    public final ShapeStyle getDataLabel() {
        return this.dataLabel;
    }

    /**
     * May return null, because neither constructor guarantees a dataLabelCallout.
     */
    public final ShapeStyle getDataLabelCallout() {
        return this.dataLabelCallout;
    }

    public final ShapeStyle getDataPoint() {
        return this.dataPoint;
    }

    public final ShapeStyle getDataPoint3D() {
        return this.dataPoint3D;
    }

    public final ShapeStyle getDataPointLine() {
        return this.dataPointLine;
    }

    public final ShapeStyle getDataPointMarker() {
        return this.dataPointMarker;
    }

    public final ShapeStyle getDataPointWireframe() {
        return this.dataPointWireframe;
    }

    public final ShapeStyle getDataTable() {
        return this.dataTable;
    }

    public final ShapeStyle getDownBar() {
        return this.downBar;
    }

    public final ShapeStyle getDropLine() {
        return this.dropLine;
    }

    public final ShapeStyle getErrorBar() {
        return this.errorBar;
    }

    public final ShapeStyle getFloor() {
        return this.floor;
    }

    public final ShapeStyle getGridlineMajor() {
        return this.gridlineMajor;
    }

    public final ShapeStyle getGridlineMinor() {
        return this.gridlineMinor;
    }

    public final ShapeStyle getHiLoLine() {
        return this.hiLoLine;
    }

    public final ShapeStyle getLeaderLine() {
        return this.leaderLine;
    }

    public final ShapeStyle getLegend() {
        return this.legend;
    }

    public final ShapeStyle getPlotArea() {
        return this.plotArea;
    }

    public final ShapeStyle getPlotArea3D() {
        return this.plotArea3D;
    }

    public final ShapeStyle getSeriesAxis() {
        return this.seriesAxis;
    }

    public final ShapeStyle getSeriesLine() {
        return this.seriesLine;
    }

    public final ShapeStyle getTitle() {
        return this.title;
    }

    public final ShapeStyle getTrendline() {
        return this.trendline;
    }

    public final ShapeStyle getTrendlineLabel() {
        return this.trendlineLabel;
    }

    public final ShapeStyle getUpBar() {
        return this.upBar;
    }

    public final ShapeStyle getValueAxis() {
        return this.valueAxis;
    }

    public final ShapeStyle getWall() {
        return this.wall;
    }
}
