/*
 * Holds the children of a chart element, one field per child kind. They are filled either by
 * streaming them from an XmlReader2 or by the add methods, and written back in a fixed order. The
 * reading constructor hands each recognised child element to that child's own reader constructor,
 * matched by its position in elementNames, and skips anything else. Each add method creates an
 * empty child and refuses to replace one that exists, while the two setters replace freely.
 * writeElement emits only the non-null children, except plotArea, which it always writes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Chart extends TextElementBase {
    private ChartTitle title;
    private VaryColors autoTitleDeleted;
    private PivotElement pivotFmts;
    private Camera3D view3D;
    private ChartLineFormat floor;
    private ChartLineFormat sideWall;
    private ChartLineFormat backWall;
    private PlotArea plotArea;
    private ChartLegend legend;
    private VaryColors plotVisOnly;
    private DispBlanksAs dispBlanksAs;
    private VaryColors showDLblsOverMax;
    private ExtensionList2 extLst;

    /**
     * Positions in this list are the case numbers in the reading constructor's switch, so
     * inserting or reordering a name here shifts every case after it; writing does not use this
     * table.
     */
    private static final NameIndex elementNames = new NameIndex(
            "title", "autoTitleDeleted", "pivotFmts", "view3D", "floor", "sideWall", "backWall", "plotArea",
            "legend", "plotVisOnly", "dispBlanksAs", "showDLblsOverMax", "extLst"
    );

    /**
     * Reads the children of the element the reader is positioned on; for an empty element every
     * field stays null, plotArea included.
     */
    public Chart(final XmlReader2 reader) {
        super();

        if (reader.isEmptyElement())
            return;

        // Kept to recognise the end tag that closes this element, at which point the loop stops.
        final String name = reader.getLocalName();
        boolean skip = false;
        // When a child already advanced the reader, reuse the current node instead of reading the next one.
        while ((skip && !reader.isEof()) || reader.read()) {
            // 15 is the end element node type
            if (reader.getNodeType() == 15 && StringHelper.isEqual(reader.getLocalName(), name))
                break;

            // Cleared before dispatch so that only the two branches that set it again suppress the
            // next read.
            skip = false;
            // 1 is the element node type
            if (reader.getNodeType() == 1) {
                // Children may come in any order; a repeated child replaces the earlier one
                // because each case simply assigns its field.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    // Cases that break fall back to the loop, whose read() then moves past the
                    // child.
                    case 0: title = new ChartTitle(reader); break;
                    case 1: autoTitleDeleted = new VaryColors(reader); break;
                    case 2: {
                        // Unlike the other children, this one is followed by continue with skip
                        // set, so the loop reuses the node its constructor stopped on instead of
                        // reading past it.
                        pivotFmts = new PivotElement(reader);
                        skip = true;
                        continue;
                    }
                    case 3: view3D = new Camera3D(reader); break;
                    case 4: floor = new ChartLineFormat(reader); break;
                    case 5: sideWall = new ChartLineFormat(reader); break;
                    case 6: backWall = new ChartLineFormat(reader); break;
                    case 7: plotArea = new PlotArea(reader); break;
                    case 8: legend = new ChartLegend(reader); break;
                    case 9: plotVisOnly = new VaryColors(reader); break;
                    case 10: dispBlanksAs = new DispBlanksAs(reader); break;
                    case 11: showDLblsOverMax = new VaryColors(reader); break;
                    case 12: extLst = new ExtensionList2(reader); break;
                    default: {
                        // An unrecognised child is skipped whole; skip is set because skip()
                        // already leaves the reader on the following node.
                        reader.skip();
                        skip = true;
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Builds an empty chart for the add methods; plotArea is the only child created here and has
     * no add method, so callers fill the instance from getPlotArea.
     */
    public Chart() {
        super();
        plotArea = new PlotArea();
    }

    @Override
    public void writeElement(final String prefix, OoxmlUriWriter writer, final String localName) {
        // The outer element uses the caller's prefix, but every child is written with the "c"
        // prefix regardless.
        writer.writeAttributeValue(prefix, localName, null);

        // Children go out in this fixed order whatever order they were read or added in, and each
        // optional one only when non-null.
        if (title != null)
            title.writeElement("c", writer, "title");

        if (autoTitleDeleted != null)
            autoTitleDeleted.writeElement("c", writer, "autoTitleDeleted");

        if (pivotFmts != null)
            pivotFmts.writeElement("c", writer, "pivotFmts");

        if (view3D != null)
            view3D.writeElement("c", writer, "view3D");

        if (floor != null)
            floor.writeElement("c", writer, "floor");

        if (sideWall != null)
            sideWall.writeElement("c", writer, "sideWall");

        if (backWall != null)
            backWall.writeElement("c", writer, "backWall");

        // Written without a null check, unlike every other child.
        plotArea.writeElement("c", writer, "plotArea");

        if (legend != null)
            legend.writeElement("c", writer, "legend");

        if (plotVisOnly != null)
            plotVisOnly.writeElement("c", writer, "plotVisOnly");

        if (dispBlanksAs != null)
            dispBlanksAs.writeElement("c", writer, "dispBlanksAs");

        if (showDLblsOverMax != null)
            showDLblsOverMax.writeElement("c", writer, "showDLblsOverMax");

        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }

    public final ChartTitle getTitle() {
        return title;
    }

    /**
     * Each add method follows this pattern: it throws if the child already exists, otherwise it
     * stores and returns a new empty child for the caller to fill.
     */
    public final ChartTitle addTitle() {
        if (title != null)
            throw new Exception("Only one <title> element can be added.");
        title = new ChartTitle();
        return title;
    }

    public final VaryColors getAutoTitleDeleted() {
        return autoTitleDeleted;
    }

    public final VaryColors addAutoTitleDeleted() {
        if (autoTitleDeleted != null)
            throw new Exception("Only one <autoTitleDeleted> element can be added.");
        autoTitleDeleted = new VaryColors();
        return autoTitleDeleted;
    }

    public final PivotElement getPivotFmts() {
        return pivotFmts;
    }

    /**
     * A non-null value must be a PivotElement or the cast throws ClassCastException; unlike the
     * add methods, this replaces any existing value.
     */
    public final void setPivotFmts(NamespaceDeclarations value) {
        pivotFmts = (PivotElement)value;
    }

    public final Camera3D getView3D() {
        return view3D;
    }

    public final Camera3D addView3D() {
        if (view3D != null)
            throw new Exception("Only one <view3D> element can be added.");
        view3D = new Camera3D();
        return view3D;
    }

    public final ChartLineFormat getFloor() {
        return floor;
    }

    public final ChartLineFormat addFloor() {
        if (floor != null)
            throw new Exception("Only one <floor> element can be added.");
        floor = new ChartLineFormat();
        return floor;
    }

    public final ChartLineFormat getSideWall() {
        return sideWall;
    }

    public final ChartLineFormat addSideWall() {
        if (sideWall != null)
            throw new Exception("Only one <sideWall> element can be added.");
        sideWall = new ChartLineFormat();
        return sideWall;
    }

    public final ChartLineFormat getBackWall() {
        return backWall;
    }

    public final ChartLineFormat addBackWall() {
        if (backWall != null)
            throw new Exception("Only one <backWall> element can be added.");
        backWall = new ChartLineFormat();
        return backWall;
    }

    public final PlotArea getPlotArea() {
        return plotArea;
    }

    public final ChartLegend getLegend() {
        return legend;
    }

    public final ChartLegend addLegend() {
        if (legend != null)
            throw new Exception("Only one <legend> element can be added.");
        legend = new ChartLegend();
        return legend;
    }

    public final VaryColors getPlotVisOnly() {
        return plotVisOnly;
    }

    public final VaryColors addPlotVisOnly() {
        if (plotVisOnly != null)
            throw new Exception("Only one <plotVisOnly> element can be added.");
        plotVisOnly = new VaryColors();
        return plotVisOnly;
    }

    public final DispBlanksAs getDispBlanksAs() {
        return dispBlanksAs;
    }

    public final DispBlanksAs addDispBlanksAs() {
        if (dispBlanksAs != null)
            throw new Exception("Only one <dispBlanksAs> element can be added.");
        dispBlanksAs = new DispBlanksAs();
        return dispBlanksAs;
    }

    public final VaryColors getShowDLblsOverMax() {
        return showDLblsOverMax;
    }

    public final VaryColors addShowDLblsOverMax() {
        if (showDLblsOverMax != null)
            throw new Exception("Only one <showDLblsOverMax> element can be added.");
        showDLblsOverMax = new VaryColors();
        return showDLblsOverMax;
    }

    public final ItemGroup getExtLst() {
        return extLst;
    }

    public final void setExtLst(ItemGroup value) {
        // Same cast rule: a non-null value must be an ExtensionList2.
        extLst = (ExtensionList2)value;
    }
}
