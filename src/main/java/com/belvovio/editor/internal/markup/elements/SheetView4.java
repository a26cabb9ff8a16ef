package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Worksheet view.
/// </summary>
public class SheetView4 extends TextElementBase {
    /// <summary>
    /// Maps to "windowProtection" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean windowProtection;

    /// <summary>
    /// Maps to "showFormulas" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean showFormulas;

    /// <summary>
    /// Maps to "showGridLines" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean showGridLines;

    /// <summary>
    /// Maps to "showRowColHeaders" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean showRowColHeaders;

    /// <summary>
    /// Maps to "showZeros" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean showZeros;

    /// <summary>
    /// Maps to "rightToLeft" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean rightToLeft;

    /// <summary>
    /// Maps to "tabSelected" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean tabSelected;

    /// <summary>
    /// Maps to "showRuler" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean showRuler;

    /// <summary>
    /// Maps to "showOutlineSymbols" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean showOutlineSymbols;

    /// <summary>
    /// Maps to "defaultGridColor" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean defaultGridColor;

    /// <summary>
    /// Maps to "showWhiteSpace" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean showWhiteSpace;

    /// <summary>
    /// Sheet view mode.
    /// Maps to "view" XML attribute.
    /// Has default value of "normal".
    /// </summary>
    private int view;

    /// <summary>
    /// Top-left visible cell for this sheet view.
    /// Maps to "topLeftCell" XML attribute.
    /// Has value of type string.
    /// </summary>
    private String topLeftCell;

    /// <summary>
    /// Unsigned 32-bit integer ID of the color.
    /// Maps to "colorId" XML attribute.
    /// Has default value of "64".
    /// </summary>
    private long colorId;

    /// <summary>
    /// Maps to "zoomScale" XML attribute.
    /// Has default value of "100".
    /// </summary>
    private long zoomScale;

    /// <summary>
    /// Maps to "zoomScaleNormal" XML attribute.
    /// Has default value of "0".
    /// </summary>
    private long zoomScaleNormal;

    /// <summary>
    /// Maps to "zoomScaleSheetLayoutView" XML attribute.
    /// Has default value of "0".
    /// </summary>
    private long zoomScaleSheetLayoutView;

    /// <summary>
    /// Maps to "zoomScalePageLayoutView" XML attribute.
    /// Has default value of "0".
    /// </summary>
    private long zoomScalePageLayoutView;

    /// <summary>
    /// Maps to "workbookViewId" XML attribute.
    /// Always written.
    /// </summary>
    private long workbookViewId;

    /// <summary>
    /// Maps to "pane" XML child element.
    /// Has value of type <see cref="Pane" />.
    /// Has use of optional.
    /// </summary>
    private Pane pane;

    /// <summary>
    /// Maps to "selection" XML child element(s).
    /// Has value of type <see cref="SheetView3" />.
    /// </summary>
    private List<SheetView3> selections;

    /// <summary>
    /// Maps to "pivotSelection" XML child element(s).
    /// Has value of type <see cref="DataPilotField" />.
    /// </summary>
    private List<DataPilotField> pivotSelections;

    /// <summary>
    /// List of extensions.
    /// Maps to "extLst" XML child element.
    /// Has value of type <see cref="ExtensionList" />.
    /// Has use of optional.
    /// </summary>
    private ExtensionList extensionList;

    /**
     * Indices 0–18 are attributes and 19–22 are child elements. Both switches below depend on this
     * order.
     */
    private static final NameIndex attributeNames = new NameIndex("windowProtection", "showFormulas", "showGridLines", "showRowColHeaders",
            "showZeros", "rightToLeft", "tabSelected", "showRuler", "showOutlineSymbols", "defaultGridColor", "showWhiteSpace", "view", "topLeftCell",
            "colorId", "zoomScale", "zoomScaleNormal", "zoomScaleSheetLayoutView", "zoomScalePageLayoutView", "workbookViewId", "pane", "selection",
            "pivotSelection", "extLst");

    /**
     * Initializes a new instance of this class and sets its properties.
     *
     * @param reader The XML reader positioned on the element
     */
    public SheetView4(final XmlReader2 reader) {
        // Defaults must be set before reading so absent attributes keep them. It also creates the
        // selection lists before any child is added.
        initialize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        windowProtection = XmlConvert.parseBool(value);
                        return true;
                    case 1:
                        showFormulas = XmlConvert.parseBool(value);
                        return true;
                    case 2:
                        showGridLines = XmlConvert.parseBool(value);
                        return true;
                    case 3:
                        showRowColHeaders = XmlConvert.parseBool(value);
                        return true;
                    case 4:
                        showZeros = XmlConvert.parseBool(value);
                        return true;
                    case 5:
                        rightToLeft = XmlConvert.parseBool(value);
                        return true;
                    case 6:
                        tabSelected = XmlConvert.parseBool(value);
                        return true;
                    case 7:
                        showRuler = XmlConvert.parseBool(value);
                        return true;
                    case 8:
                        showOutlineSymbols = XmlConvert.parseBool(value);
                        return true;
                    case 9:
                        defaultGridColor = XmlConvert.parseBool(value);
                        return true;
                    case 10:
                        showWhiteSpace = XmlConvert.parseBool(value);
                        return true;
                    case 11:
                        // view holds the integer code from ViewModeMapper, not the attribute text.
                        view = ViewModeMapper.parseViewMode(value);
                        return true;
                    case 12:
                        topLeftCell = value;
                        return true;
                    case 13:
                        colorId = parseUnsignedLong(value);
                        return true;
                    case 14:
                        zoomScale = parseUnsignedLong(value);
                        return true;
                    case 15:
                        zoomScaleNormal = parseUnsignedLong(value);
                        return true;
                    case 16:
                        zoomScaleSheetLayoutView = parseUnsignedLong(value);
                        return true;
                    case 17:
                        zoomScalePageLayoutView = parseUnsignedLong(value);
                        return true;
                    case 18:
                        // initialize sets no default for workbookViewId, so it stays 0 when the
                        // attribute is absent.
                        workbookViewId = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // "pane" and "extLst" replace earlier occurrences. "selection" and
                // "pivotSelection" children accumulate in document order.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 19:
                        pane = new Pane(reader);
                        break;
                    case 20:
                        SheetView3 selection = new SheetView3(reader);
                        selections.addItem(selection);
                        break;
                    case 21:
                        DataPilotField pivotSelection = new DataPilotField(reader);
                        pivotSelections.addItem(pivotSelection);
                        break;
                    case 22:
                        extensionList = new ExtensionList(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link SheetView4} class.
     */
    public SheetView4() {
        initialize();
    }

    /**
     * These defaults must match the tests in writeElement, which leaves out each attribute equal
     * to its default. Changing one side alone alters the output.
     */
    private void initialize() {
        windowProtection = false;
        showFormulas = false;
        showGridLines = true;
        showRowColHeaders = true;
        showZeros = true;
        rightToLeft = false;
        tabSelected = false;
        showRuler = true;
        showOutlineSymbols = true;
        defaultGridColor = true;
        showWhiteSpace = true;
        // defaultView is the code for "normal". Because it is static, it is set before any
        // instance exists.
        view = defaultView;
        colorId = (long) 64L;
        zoomScale = (long) 100L;
        zoomScaleNormal = (long) 0L;
        zoomScaleSheetLayoutView = (long) 0L;
        zoomScalePageLayoutView = (long) 0L;
        selections = new List<SheetView3>();
        pivotSelections = new List<DataPilotField>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        // Flags defaulting to false are written only when true, always as "1". Flags defaulting to
        // true are written only when false, always as "0".
        if (windowProtection)
            writer.writeAttributeUri("windowProtection", windowProtection ? "1" : "0");

        if (showFormulas)
            writer.writeAttributeUri("showFormulas", showFormulas ? "1" : "0");

        if (!showGridLines)
            writer.writeAttributeUri("showGridLines", showGridLines ? "1" : "0");

        if (!showRowColHeaders)
            writer.writeAttributeUri("showRowColHeaders", showRowColHeaders ? "1" : "0");

        if (!showZeros)
            writer.writeAttributeUri("showZeros", showZeros ? "1" : "0");

        if (rightToLeft)
            writer.writeAttributeUri("rightToLeft", rightToLeft ? "1" : "0");

        if (tabSelected)
            writer.writeAttributeUri("tabSelected", tabSelected ? "1" : "0");

        if (!showRuler)
            writer.writeAttributeUri("showRuler", showRuler ? "1" : "0");

        if (!showOutlineSymbols)
            writer.writeAttributeUri("showOutlineSymbols", showOutlineSymbols ? "1" : "0");

        if (!defaultGridColor)
            writer.writeAttributeUri("defaultGridColor", defaultGridColor ? "1" : "0");

        if (!showWhiteSpace)
            writer.writeAttributeUri("showWhiteSpace", showWhiteSpace ? "1" : "0");

        // The view attribute is written only when the code differs from "normal".
        if (view != defaultView)
            writer.writeAttributeUri("view", ViewModeMapper.formatViewMode(view));

        if (topLeftCell != null)
            writer.writeAttributeUri("topLeftCell", topLeftCell);

        // Only the low 32 bits are compared with each default: 64 for colorId, 100 for zoomScale
        // and 0 for the other zoom scales.
        if ((colorId & 0xffffffffL) != 64L)
            writer.writeAttributeUri("colorId", XmlConvert.toText(colorId));

        if ((zoomScale & 0xffffffffL) != 100L)
            writer.writeAttributeUri("zoomScale", XmlConvert.toText(zoomScale));

        if ((zoomScaleNormal & 0xffffffffL) != 0L)
            writer.writeAttributeUri("zoomScaleNormal", XmlConvert.toText(zoomScaleNormal));

        if ((zoomScaleSheetLayoutView & 0xffffffffL) != 0L)
            writer.writeAttributeUri("zoomScaleSheetLayoutView", XmlConvert.toText(zoomScaleSheetLayoutView));

        if ((zoomScalePageLayoutView & 0xffffffffL) != 0L)
            writer.writeAttributeUri("zoomScalePageLayoutView", XmlConvert.toText(zoomScalePageLayoutView));

        // workbookViewId has no default check and is always written, as "0" when it was never set.
        writer.writeAttributeUri("workbookViewId", XmlConvert.toText(workbookViewId));

        // Children are written in the fixed order pane, selections, pivot selections, extLst.
        if (pane != null)
            pane.writeElement("ssml", writer, "pane");

        // Iterators that hold resources are disposed after use.
        Iterator iterator = selections.iterator();
        try {
            while (iterator.hasNext())
                ((SheetView3) iterator.next()).writeElement("ssml", writer, "selection");
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Same disposal rule as the selection iterator above.
        Iterator iterator1 = pivotSelections.iterator();
        try {
            while (iterator1.hasNext())
                ((DataPilotField) iterator1.next()).writeElement("ssml", writer, "pivotSelection");
        } finally {
            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
                ((IDisposable) iterator1).dispose();
        }

        if (extensionList != null)
            extensionList.writeElement("ssml", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Computed once when the class loads and shared by initialize and writeElement.
     */
    public static final int defaultView = (int) ViewModeMapper.parseViewMode("normal");
}
