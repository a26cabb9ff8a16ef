package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Represents a sheet view element with its display and print settings.
 
*/
public class SheetView2 extends TextElementBase {

    /**
     The GUID value assigned to this instance of the
     sheet view.
     */
    private Guid2 guid = new Guid2();

    /**
     The window zoom magnification for the current view representing
     percent values.
     */
    private long scale;

    /**
     The color of the gridlines when displayed.
     */
    private long colorId;

    /**
     The option that determines whether the sheet is currently displayed
     with a page break view.
     */
    private boolean showPageBreaks;

    /**
     The option that determines whether the formulas are shown for
     cells (or the calculated value).
     */
    private boolean showFormulas;

    /**
     The option that determines whether the gridlines for cells are displayed.
     */
    private boolean showGridLines;

    /**
     The option that determines whether the row and column
     headings are displayed on this worksheet.
     */
    private boolean showRowCol;

    /**
     A flag which determines whether or not the outline symbols to be
     displayed on this sheet.
     */
    private boolean outlineSymbols;

    /**
     The option that determines whether cells with zero values are displayed.
     */
    private boolean zeroValues;

    /**
     A flag which determines whether the page fit settings
     are applied when doing a print of this document.
     */
    private boolean fitToPage;

    /**
     A flag which determines whether the defined print area is used
     when doing a print of this document.
     */
    private boolean printArea;

    /**
     A flag which determines whether or not to display the filter buttons in a
     filtered range of cells.
     */
    private boolean filter;

    /**
     A flag which determines whether or not the Auto Filter dropdown
     arrow will be shown in this view.
     */
    private boolean showAutoFilter;

    /**
     A flag which determines whether or not to hide the filter results that
     are not shown when a filter is applied.
     */
    private boolean hiddenRows;

    /**
     A flag which determines whether or not to hide the filters results
     that are not shown when a filter is applied.
     */
    private boolean hiddenColumns;

    /**
     The visible state of the current sheet.
     */
    private int state;

    /**
     A flag which determines whether or not to filter non-unique values.
     */
    private boolean filterUnique;

    /**
     The workbook view type for this sheet.
     */
    private int view;

    /**
     A flag which determines whether the rulers should be shown when the
     display is in Page Layout view mode.
    */
    private boolean showRuler;

    /**
     The top left cell to display on the top left corner for this sheet
     in case the view is split by a pane.
     */
    private String topLeftCell;

    /**
     The pane values for this view that determines how the current view is
     split into multiple panes.
     */
    private Pane pane;

    /**
     The pane selections for the current worksheet view.
     */
    private SheetView3 selection;

    /**
     The page break locations for the current view of the worksheet.
     */
    private BreakList rowBreaks;

    /**
     The page break locations for the current view of the worksheet.
     */
    private BreakList colBreaks;

    /**
     The page margins for the current view of the worksheet.
     */
    private PageMargins pageMargins;

    /**
     The print options for the current view of the worksheet.
     */
    private PrintOptions printOptions;

    /**
     The page-setup information for the current view of the worksheet.
     */
    private PageSetupElement pageSetup;

    /**
     The header and footer information for the current worksheet view.
     */
    private HeaderFooterSettings headerFooter;

    /**
     An AutoFilter associated with this view.
    */
    private AutoFilterElement autoFilter;

    /**
     The storage bucket for extensions to this format introduced by application developers.
     */
    private ExtensionList extLst;

    /**
     The default value for the <see cref="SheetView2.state" /> field.
     */
    public static final int visibleState = SheetVisibilities.parseVisibility("visible"); //$NON-NLS-1$

    /**
     The default value for the <see cref="SheetView2.view" /> field.
     */
    public static final int normalView = ViewModeMapper.parseViewMode("normal"); //$NON-NLS-1$

    /**
     The attribute and child element names known for this type.
     */
    private static final NameIndex attributeNames = new NameIndex("guid", "scale", "colorId", "showPageBreaks", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                                                                  "showFormulas", "showGridLines", "showRowCol", "outlineSymbols", "zeroValues", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                                                  "fitToPage", "printArea", "filter", "showAutoFilter", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                                                                  "hiddenRows", "hiddenColumns", "state", "filterUnique", "view", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                                                  "showRuler", "topLeftCell", "pane", "selection", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                                                                  "rowBreaks", "colBreaks", "pageMargins", "printOptions", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                                                                  "pageSetup", "headerFooter", "autoFilter", "extLst"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    /**
     Creates a new instance and reads attributes and child elements from
     <paramref name="reader"/>.
     */
    public SheetView2(final XmlReader2 reader) {
        // Defaults go in before attributes are read, so every absent attribute keeps its schema
        // value.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Indices 0 through 19 are attributes and 20 through 29 are child elements; every
                // case number below is tied to a position in attributeNames.
                switch (attributeNames.indexOf(name)) {
                    case 0: // guid
                        // The parsed value replaces the instance created by the field initializer.
                        guid = new Guid2(value);
                        return true;

                    case 1: // scale
                        // The values are kept in a long so that unsigned 32-bit attributes fit
                        // without going negative.
                        scale = parseUnsignedLong(value);
                        return true;

                    case 2: // colorId
                        colorId = parseUnsignedLong(value);
                        return true;

                    case 3: // showPageBreaks
                        showPageBreaks = XmlConvert.toBoolean(value);
                        return true;

                    case 4: // showFormulas
                        showFormulas = XmlConvert.toBoolean(value);
                        return true;

                    case 5: // showGridLines
                        showGridLines = XmlConvert.toBoolean(value);
                        return true;

                    case 6: // showRowCol
                        showRowCol = XmlConvert.toBoolean(value);
                        return true;

                    case 7: // outlineSymbols
                        outlineSymbols = XmlConvert.toBoolean(value);
                        return true;

                    case 8: // zeroValues
                        zeroValues = XmlConvert.toBoolean(value);
                        return true;

                    case 9: // fitToPage
                        fitToPage = XmlConvert.toBoolean(value);
                        return true;

                    case 10: // printArea
                        printArea = XmlConvert.toBoolean(value);
                        return true;

                    case 11: // filter
                        filter = XmlConvert.toBoolean(value);
                        return true;

                    case 12: // showAutoFilter
                        showAutoFilter = XmlConvert.toBoolean(value);
                        return true;

                    case 13: // hiddenRows
                        hiddenRows = XmlConvert.toBoolean(value);
                        return true;

                    case 14: // hiddenColumns
                        hiddenColumns = XmlConvert.toBoolean(value);
                        return true;

                    case 15: // state
                        state = SheetVisibilities.parseVisibility(value);
                        return true;

                    case 16: // filterUnique
                        filterUnique = XmlConvert.toBoolean(value);
                        return true;

                    case 17: // view
                        view = ViewModeMapper.parseViewMode(value);
                        return true;

                    case 18: // showRuler
                        showRuler = XmlConvert.toBoolean(value);
                        return true;

                    case 19: // topLeftCell
                        topLeftCell = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Any child repeated in the input overwrites the earlier one; only the last
                // occurrence survives.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 20: // pane
                        pane = new Pane(reader);
                        break;

                    case 21: // selection
                        selection = new SheetView3(reader);
                        break;

                    case 22: // rowBreaks
                        // rowBreaks and colBreaks share the BreakList type and differ only by the
                        // element name they are written under.
                        rowBreaks = new BreakList(reader);
                        break;

                    case 23: // colBreaks
                        colBreaks = new BreakList(reader);
                        break;

                    case 24: // pageMargins
                        pageMargins = new PageMargins(reader);
                        break;

                    case 25: // printOptions
                        printOptions = new PrintOptions(reader);
                        break;

                    case 26: // pageSetup
                        pageSetup = new PageSetupElement(reader);
                        break;

                    case 27: // headerFooter
                        headerFooter = new HeaderFooterSettings(reader);
                        break;

                    case 28: // autoFilter
                        autoFilter = new AutoFilterElement(reader);
                        break;

                    case 29: // extLst
                        extLst = new ExtensionList(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     Creates a new empty instance.
     */
    public SheetView2() {
        // No child elements are created here; all of them stay null and are skipped on write.
        resetDefaults();
    }

    /// <summary>
    /// Resets the fields that have default value from the schema and
	/// have remained unset during the object lifetime.
    /// </summary>
    private void resetDefaults() {
        // This relies on guid already being non-null, which holds because field initializers run
        // before any constructor body.
        Guid2.EMPTY.copyTo(guid);

        // These values must stay in step with the comparisons in writeElement, which omit any
        // attribute still equal to its default here.
        scale = 100L;
        colorId = 64L;
        showPageBreaks = false;
        showFormulas = false;
        showGridLines = true;
        showRowCol = true;
        outlineSymbols = true;
        zeroValues = true;
        fitToPage = false;
        printArea = false;
        filter = false;
        showAutoFilter = false;
        hiddenRows = false;
        hiddenColumns = false;
        state = visibleState;
        filterUnique = false;
        view = normalView;
        showRuler = true;
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(ns, localName, null);

        // guid is always written, even if it was never read, as the upper-cased GUID string
        // wrapped in braces, for example "{" + GUID + "}".
        writer.writeAttributeUri("guid", StringHelper.concat(new String[] {"{",
                                                StringHelper.toUpper(this.guid.copy().toString()), "}"})); //$NON-NLS-1$ //$NON-NLS-2$
        // Only the low 32 bits are compared. For example, 0x100000064 masks to 100 and is omitted
        // like the default.
        if ((this.scale & 0xFFFFFFFFL) != 100L) {
            String scaleString = XmlConvert.toUnsignedString(this.scale);
            writer.writeAttributeUri("scale", scaleString); //$NON-NLS-1$
        }
        if ((this.colorId & 0xFFFFFFFFL) != 64L) {
            String colorIdString = XmlConvert.toUnsignedString(this.colorId);
            writer.writeAttributeUri("colorId", colorIdString); //$NON-NLS-1$
        }
        // Booleans are written only when they differ from their default. Fields that default to
        // false therefore only ever emit "1", and fields that default to true only ever emit "0".
        if (this.showPageBreaks != false) {
            String showPageBreaksString = this.showPageBreaks ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("showPageBreaks", showPageBreaksString); //$NON-NLS-1$
        }
        if (this.showFormulas != false) {
            String showFormulasString = this.showFormulas ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("showFormulas", showFormulasString); //$NON-NLS-1$
        }
        if (this.showGridLines != true) {
            String showGridLinesString = this.showGridLines ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("showGridLines", showGridLinesString); //$NON-NLS-1$
        }
        if (this.showRowCol != true) {
            String showRowColString = this.showRowCol ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("showRowCol", showRowColString); //$NON-NLS-1$
        }
        if (this.outlineSymbols != true) {
            String outlineSymbolsString = this.outlineSymbols ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("outlineSymbols", outlineSymbolsString); //$NON-NLS-1$
        }
        if (this.zeroValues != true) {
            String zeroValuesString = this.zeroValues ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("zeroValues", zeroValuesString); //$NON-NLS-1$
        }
        if (this.fitToPage != false) {
            String fitToPageString = this.fitToPage ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("fitToPage", fitToPageString); //$NON-NLS-1$
        }
        if (this.printArea != false) {
            String printAreaString = this.printArea ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("printArea", printAreaString); //$NON-NLS-1$
        }
        if (this.filter != false) {
            String filterString = this.filter ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("filter", filterString); //$NON-NLS-1$
        }
        if (this.showAutoFilter != false) {
            String showAutoFilterString = this.showAutoFilter ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("showAutoFilter", showAutoFilterString); //$NON-NLS-1$
        }
        if (this.hiddenRows != false) {
            String hiddenRowsString = this.hiddenRows ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("hiddenRows", hiddenRowsString); //$NON-NLS-1$
        }
        if (this.hiddenColumns != false) {
            String hiddenColumnsString = this.hiddenColumns ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("hiddenColumns", hiddenColumnsString); //$NON-NLS-1$
        }
        // state and view are compared against the parsed default constants, not against literal
        // strings.
        if (this.state != visibleState) {
            String stateString = SheetVisibilities.formatVisibility(this.state);
            writer.writeAttributeUri("state", stateString); //$NON-NLS-1$
        }
        if (this.filterUnique != false) {
            String filterUniqueString = this.filterUnique ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("filterUnique", filterUniqueString); //$NON-NLS-1$
        }
        if (this.view != normalView) {
            String viewString = ViewModeMapper.formatViewMode(this.view);
            writer.writeAttributeUri("view", viewString); //$NON-NLS-1$
        }
        if (this.showRuler != true) {
            String showRulerString = this.showRuler ? "1" : "0"; //$NON-NLS-1$
            writer.writeAttributeUri("showRuler", showRulerString); //$NON-NLS-1$
        }
        if (this.topLeftCell != null) {
            writer.writeAttributeUri("topLeftCell", this.topLeftCell); //$NON-NLS-1$
        }
        // Child elements are always written in this fixed order, regardless of the order in which
        // they were read. Each one is optional, and all of them use the "ssml" prefix whatever ns
        // is.
        if (this.pane != null) {
            this.pane.writeElement("ssml", writer, "pane"); //$NON-NLS-1$
        }
        if (this.selection != null) {
            this.selection.writeElement("ssml", writer, "selection"); //$NON-NLS-1$
        }
        if (this.rowBreaks != null) {
            this.rowBreaks.writeElement("ssml", writer, "rowBreaks"); //$NON-NLS-1$
        }
        if (this.colBreaks != null) {
            this.colBreaks.writeElement("ssml", writer, "colBreaks"); //$NON-NLS-1$
        }
        if (this.pageMargins != null) {
            this.pageMargins.writeElement("ssml", writer, "pageMargins"); //$NON-NLS-1$
        }
        if (this.printOptions != null) {
            this.printOptions.writeElement("ssml", writer, "printOptions"); //$NON-NLS-1$
        }
        if (this.pageSetup != null) {
            this.pageSetup.writeElement("ssml", writer, "pageSetup"); //$NON-NLS-1$
        }
        if (this.headerFooter != null) {
            this.headerFooter.writeElement("ssml", writer, "headerFooter"); //$NON-NLS-1$
        }
        if (this.autoFilter != null) {
            this.autoFilter.writeElement("ssml", writer, "autoFilter"); //$NON-NLS-1$
        }
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", writer, "extLst"); //$NON-NLS-1$
        }
        writer.writeEndElement();
    }
}
