/*
 * Holds one worksheet's child elements as typed fields, reads them from XML and writes them back
 * in a fixed order. The reading constructor walks the children and maps each local name through
 * elementLookup to an index. It then builds the matching element object from the same reader.
 * writeElement emits the stored children in the order of that same table and skips any that are
 * null. Between reading and writing, callers can replace single children with setters, append to
 * the two repeating lists with add methods, and create the table-parts child at most once.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Each field stays null until it is read or set, and a null field is left out on write. The
 * exception is sheetData, which writeElement always writes.
 */
public class Worksheet2 extends TextElementBase {

    private SheetProperties sheetProperties;

    private Reference dimension;

    private SheetViewsContainer sheetViews;

    private SheetFormatProperties sheetFormat;

    /**
     * Holds one entry per cols child, in the order read or added. Each entry is written as its own
     * cols element, so two entries give two cols elements.
     */
    private List<ColumnList> columns;

    /**
     * writeElement writes this without a null check, so it must be non-null by then. The
     * no-argument constructor creates an empty one. The reading constructor sets it only if a
     * sheetData child appears.
     */
    private SsmlRowsElement sheetData;

    private FullCalcOnLoadElement sheetCalcPr;

    private SheetProtection sheetProtection;

    private ProtectedRangeList protectedRanges;

    private ScenarioSelection scenarios;

    private AutoFilterElement autoFilter;

    private SortState sortState;

    private ConsolidationFunction dataConsolidate;

    private CustomSheetViewsElement customSheetViews;

    private MergeCellsElement mergeCells;

    private FontReference phoneticPr;

    /**
     * Like columns, this repeats: each conditionalFormatting child gets its own entry and is
     * written back as a separate element, in list order.
     */
    private List<ConditionalFormatting> conditionalFormats;

    private WorkbookView dataValidations;

    private Hyperlinks hyperlinks;

    private PrintOptions printOptions;

    private PageMargins pageMargins;

    private PageSetupElement pageSetup;

    private HeaderFooterSettings headerFooter;

    /**
     * Row breaks and column breaks share the BreakList type. Only the field and the element name
     * passed on write tell them apart.
     */
    private BreakList rowBreaks;

    private BreakList colBreaks;

    private CustomPropertyList customProperties;

    private CellWatches cellWatches;

    private IgnoredErrors2 ignoredErrors;

    private CellSmartTagList smartTags;

    private RelIdReference2 drawing;

    /**
     * Both legacy drawing fields use RelIdReference and differ only in the element name given on
     * write.
     */
    private RelIdReference legacyDrawing;

    private RelIdReference legacyDrawingHF;

    private RelationshipIdElement5 picture;

    private OleObjects oleObjects;

    private ControlBlock controls;

    private WebPublishItemsElement webPublishItems;

    /**
     * Set either by reading or by createTableParts. There is no setter, and createTableParts will
     * not replace a value that is already here.
     */
    private TableParts tableParts;

    private ExtensionList extLst;

    public Worksheet2(final XmlReader2 reader) {
        super();
        // The lists must exist before readChildren runs, because cases 4 and 16 append to them.
        initLists();
        // accept is called for each child. Returning true marks the child as consumed by one of
        // the element constructors, and false reports it as not handled.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The case number is the position of the local name in elementLookup, for example
                // "cols" is 4 and "sheetData" is 5. A single-valued child that appears twice
                // overwrites the earlier object, so the last one wins.
                switch (elementLookup.indexOf(reader.getLocalName())) {
                    case 0:
                        Worksheet2.this.sheetProperties = new SheetProperties(reader);
                        break;
                    case 1:
                        Worksheet2.this.dimension = new Reference(reader);
                        break;
                    case 2:
                        Worksheet2.this.sheetViews = new SheetViewsContainer(reader);
                        break;
                    case 3:
                        Worksheet2.this.sheetFormat = new SheetFormatProperties(reader);
                        break;
                    case 4:
                        // cols may repeat, so each occurrence is appended to the list rather than
                        // stored in a field.
                        ColumnList column = new ColumnList(reader);
                        Worksheet2.this.columns.addItem(column);
                        break;
                    case 5:
                        Worksheet2.this.sheetData = new SsmlRowsElement(reader);
                        break;
                    case 6:
                        Worksheet2.this.sheetCalcPr = new FullCalcOnLoadElement(reader);
                        break;
                    case 7:
                        Worksheet2.this.sheetProtection = new SheetProtection(reader);
                        break;
                    case 8:
                        Worksheet2.this.protectedRanges = new ProtectedRangeList(reader);
                        break;
                    case 9:
                        Worksheet2.this.scenarios = new ScenarioSelection(reader);
                        break;
                    case 10:
                        Worksheet2.this.autoFilter = new AutoFilterElement(reader);
                        break;
                    case 11:
                        Worksheet2.this.sortState = new SortState(reader);
                        break;
                    case 12:
                        Worksheet2.this.dataConsolidate = new ConsolidationFunction(reader);
                        break;
                    case 13:
                        Worksheet2.this.customSheetViews = new CustomSheetViewsElement(reader);
                        break;
                    case 14:
                        Worksheet2.this.mergeCells = new MergeCellsElement(reader);
                        break;
                    case 15:
                        Worksheet2.this.phoneticPr = new FontReference(reader);
                        break;
                    case 16:
                        // conditionalFormatting may repeat, so each occurrence is appended in
                        // document order.
                        ConditionalFormatting conditionalFormatting = new ConditionalFormatting(reader);
                        Worksheet2.this.conditionalFormats.addItem(conditionalFormatting);
                        break;
                    case 17:
                        Worksheet2.this.dataValidations = new WorkbookView(reader);
                        break;
                    case 18:
                        Worksheet2.this.hyperlinks = new Hyperlinks(reader);
                        break;
                    case 19:
                        Worksheet2.this.printOptions = new PrintOptions(reader);
                        break;
                    case 20:
                        Worksheet2.this.pageMargins = new PageMargins(reader);
                        break;
                    case 21:
                        Worksheet2.this.pageSetup = new PageSetupElement(reader);
                        break;
                    case 22:
                        Worksheet2.this.headerFooter = new HeaderFooterSettings(reader);
                        break;
                    case 23:
                        Worksheet2.this.rowBreaks = new BreakList(reader);
                        break;
                    case 24:
                        Worksheet2.this.colBreaks = new BreakList(reader);
                        break;
                    case 25:
                        Worksheet2.this.customProperties = new CustomPropertyList(reader);
                        break;
                    case 26:
                        Worksheet2.this.cellWatches = new CellWatches(reader);
                        break;
                    case 27:
                        Worksheet2.this.ignoredErrors = new IgnoredErrors2(reader);
                        break;
                    case 28:
                        Worksheet2.this.smartTags = new CellSmartTagList(reader);
                        break;
                    case 29:
                        Worksheet2.this.drawing = new RelIdReference2(reader);
                        break;
                    case 30:
                        Worksheet2.this.legacyDrawing = new RelIdReference(reader);
                        break;
                    case 31:
                        Worksheet2.this.legacyDrawingHF = new RelIdReference(reader);
                        break;
                    case 32:
                        Worksheet2.this.picture = new RelationshipIdElement5(reader);
                        break;
                    case 33:
                        Worksheet2.this.oleObjects = new OleObjects(reader);
                        break;
                    case 34:
                        Worksheet2.this.controls = new ControlBlock(reader);
                        break;
                    case 35:
                        Worksheet2.this.webPublishItems = new WebPublishItemsElement(reader);
                        break;
                    case 36:
                        Worksheet2.this.tableParts = new TableParts(reader);
                        break;
                    case 37:
                        Worksheet2.this.extLst = new ExtensionList(reader);
                        break;
                    // Any index outside 0 to 37 lands here, including whatever indexOf gives for a
                    // name not in the table, and the child is reported as not handled.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty worksheet. Only sheetData is created, because writeElement writes it without
     * checking for null.
     */
    public Worksheet2() {
        super();
        this.initLists();
        this.sheetData = new SsmlRowsElement();
    }

    /**
     * Creates the two repeating-child lists. Both constructors call this first so that the add
     * methods and the reading cases never see a null list.
     */
    private void initLists() {
        this.columns = new List<ColumnList>();
        this.conditionalFormats = new List<ConditionalFormatting>();
    }

    @Override
    public void writeElement(String defaultNs, OoxmlUriWriter writer, String localName) {
        // Opens the element with localName under the "ssml" prefix, bound to the SpreadsheetML
        // main namespace.
        writer.writeAttributeValue("ssml", localName,
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        // Declares the r prefix for the relationships namespace only when the writer cannot
        // already resolve that URI, so an existing declaration in scope is not repeated.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Children are written in the same order as they appear in elementLookup. Moving one of
        // these blocks changes the element order in the output, even though reading accepts
        // children in any order.
        if (this.sheetProperties != null) {
            this.sheetProperties.writeElement("ssml", writer, "sheetPr");
        }
        if (this.dimension != null) {
            this.dimension.writeElement("ssml", writer, "dimension");
        }
        if (this.sheetViews != null) {
            this.sheetViews.writeElement("ssml", writer, "sheetViews");
        }
        if (this.sheetFormat != null) {
            this.sheetFormat.writeElement("ssml", writer, "sheetFormatPr");
        }
        {
            // Writes each column list as a separate cols element in list order; an empty list
            // writes none.
            Iterator<ColumnList> columnsIterator = this.columns.iterator();
            try {
                while (columnsIterator.hasNext()) {
                    ColumnList columnElement = columnsIterator.next();
                    columnElement.writeElement("ssml", writer, "cols");
                }
            } finally {
                // This runs in finally so the iterator is disposed even when writing a child
                // throws.
                if (TypeHelper.isDisposableIterator(columnsIterator, IDisposable.class)) {
                    ((IDisposable) columnsIterator).dispose();
                }
            }
        }
        // Unlike its neighbours this child has no null check, so sheetData must be set before
        // writeElement is called.
        this.sheetData.writeElement("ssml", writer, "sheetData");
        if (this.sheetCalcPr != null) {
            this.sheetCalcPr.writeElement("ssml", writer, "sheetCalcPr");
        }
        if (this.sheetProtection != null) {
            this.sheetProtection.writeElement("ssml", writer, "sheetProtection");
        }
        if (this.protectedRanges != null) {
            this.protectedRanges.writeElement("ssml", writer, "protectedRanges");
        }
        if (this.scenarios != null) {
            this.scenarios.writeElement("ssml", writer, "scenarios");
        }
        if (this.autoFilter != null) {
            this.autoFilter.writeElement("ssml", writer, "autoFilter");
        }
        if (this.sortState != null) {
            this.sortState.writeElement("ssml", writer, "sortState");
        }
        if (this.dataConsolidate != null) {
            this.dataConsolidate.writeElement("ssml", writer, "dataConsolidate");
        }
        if (this.customSheetViews != null) {
            this.customSheetViews.writeElement("ssml", writer, "customSheetViews");
        }
        if (this.mergeCells != null) {
            this.mergeCells.writeElement("ssml", writer, "mergeCells");
        }
        if (this.phoneticPr != null) {
            this.phoneticPr.writeElement("ssml", writer, "phoneticPr");
        }
        {
            // Conditional formats are written one element per entry, in the order they were read
            // or added.
            Iterator<ConditionalFormatting> conditionalFormatsIterator = this.conditionalFormats.iterator();
            try {
                while (conditionalFormatsIterator.hasNext()) {
                    ConditionalFormatting element = conditionalFormatsIterator.next();
                    element.writeElement("ssml", writer, "conditionalFormatting");
                }
            } finally {
                // As with the columns loop, disposal sits in finally so it still happens if a
                // child write throws part way through.
                if (TypeHelper.isDisposableIterator(conditionalFormatsIterator, IDisposable.class)) {
                    ((IDisposable) conditionalFormatsIterator).dispose();
                }
            }
        }
        if (this.dataValidations != null) {
            this.dataValidations.writeElement("ssml", writer, "dataValidations");
        }
        if (this.hyperlinks != null) {
            this.hyperlinks.writeElement("ssml", writer, "hyperlinks");
        }
        if (this.printOptions != null) {
            this.printOptions.writeElement("ssml", writer, "printOptions");
        }
        if (this.pageMargins != null) {
            this.pageMargins.writeElement("ssml", writer, "pageMargins");
        }
        if (this.pageSetup != null) {
            this.pageSetup.writeElement("ssml", writer, "pageSetup");
        }
        if (this.headerFooter != null) {
            this.headerFooter.writeElement("ssml", writer, "headerFooter");
        }
        if (this.rowBreaks != null) {
            this.rowBreaks.writeElement("ssml", writer, "rowBreaks");
        }
        if (this.colBreaks != null) {
            this.colBreaks.writeElement("ssml", writer, "colBreaks");
        }
        if (this.customProperties != null) {
            this.customProperties.writeElement("ssml", writer, "customProperties");
        }
        if (this.cellWatches != null) {
            this.cellWatches.writeElement("ssml", writer, "cellWatches");
        }
        if (this.ignoredErrors != null) {
            this.ignoredErrors.writeElement("ssml", writer, "ignoredErrors");
        }
        if (this.smartTags != null) {
            this.smartTags.writeElement("ssml", writer, "smartTags");
        }
        if (this.drawing != null) {
            this.drawing.writeElement("ssml", writer, "drawing");
        }
        if (this.legacyDrawing != null) {
            this.legacyDrawing.writeElement("ssml", writer, "legacyDrawing");
        }
        if (this.legacyDrawingHF != null) {
            this.legacyDrawingHF.writeElement("ssml", writer, "legacyDrawingHF");
        }
        if (this.picture != null) {
            this.picture.writeElement("ssml", writer, "picture");
        }
        if (this.oleObjects != null) {
            this.oleObjects.writeElement("ssml", writer, "oleObjects");
        }
        if (this.controls != null) {
            this.controls.writeElement("ssml", writer, "controls");
        }
        if (this.webPublishItems != null) {
            this.webPublishItems.writeElement("ssml", writer, "webPublishItems");
        }
        if (this.tableParts != null) {
            this.tableParts.writeElement("ssml", writer, "tableParts");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", writer, "extLst");
        }
        // Closes the worksheet element after its last child, matching the open at the top of the
        // method.
        writer.endElement();
    }

    /**
     * Each setter replaces the stored child. Passing null removes that child from the next
     * writeElement output.
     */
    public final void setSheetProperties(SheetProperties value) {
        this.sheetProperties = value;
    }

    public final void setDimension(Reference value) {
        this.dimension = value;
    }

    public final void setSheetViews(SheetViewsContainer value) {
        this.sheetViews = value;
    }

    public final void setSheetFormat(SheetFormatProperties value) {
        this.sheetFormat = value;
    }

    /**
     * Appends to the end of the list. This class offers no way to remove or reorder column lists.
     */
    public final void addColumn(ColumnList item) {
        this.columns.addItem(item);
    }

    public final void setSheetCalcPr(FullCalcOnLoadElement value) {
        this.sheetCalcPr = value;
    }

    public final void setSheetProtection(SheetProtection value) {
        this.sheetProtection = value;
    }

    public final void setProtectedRanges(ProtectedRangeList value) {
        this.protectedRanges = value;
    }

    public final void setScenarios(ScenarioSelection value) {
        this.scenarios = value;
    }

    public final void setAutoFilter(AutoFilterElement value) {
        this.autoFilter = value;
    }

    public final void setSortState(SortState value) {
        this.sortState = value;
    }

    public final void setDataConsolidate(ConsolidationFunction value) {
        this.dataConsolidate = value;
    }

    public final void setCustomSheetViews(CustomSheetViewsElement value) {
        this.customSheetViews = value;
    }

    public final void setMergeCells(MergeCellsElement value) {
        this.mergeCells = value;
    }

    public final void setPhoneticPr(FontReference value) {
        this.phoneticPr = value;
    }

    /**
     * Appends one conditional format, which is written after any formats already in the list.
     */
    public final void addConditionalFormatting(ConditionalFormatting item) {
        this.conditionalFormats.addItem(item);
    }

    public final void setDataValidations(WorkbookView value) {
        this.dataValidations = value;
    }

    public final void setHyperlinks(Hyperlinks value) {
        this.hyperlinks = value;
    }

    public final void setPrintOptions(PrintOptions value) {
        this.printOptions = value;
    }

    public final void setPageMargins(PageMargins value) {
        this.pageMargins = value;
    }

    public final void setPageSetup(PageSetupElement value) {
        this.pageSetup = value;
    }

    public final void setHeaderFooter(HeaderFooterSettings value) {
        this.headerFooter = value;
    }

    public final void setRowBreaks(BreakList value) {
        this.rowBreaks = value;
    }

    public final void setColBreaks(BreakList value) {
        this.colBreaks = value;
    }

    public final void setCustomProperties(CustomPropertyList value) {
        this.customProperties = value;
    }

    public final void setCellWatches(CellWatches value) {
        this.cellWatches = value;
    }

    public final void setIgnoredErrors(IgnoredErrors2 value) {
        this.ignoredErrors = value;
    }

    public final void setSmartTags(CellSmartTagList value) {
        this.smartTags = value;
    }

    public final void setDrawing(RelIdReference2 value) {
        this.drawing = value;
    }

    public final void setLegacyDrawing(RelIdReference value) {
        this.legacyDrawing = value;
    }

    public final void setLegacyDrawingHF(RelIdReference value) {
        this.legacyDrawingHF = value;
    }

    public final void setPicture(RelationshipIdElement5 value) {
        this.picture = value;
    }

    public final void setOleObjects(OleObjects value) {
        this.oleObjects = value;
    }

    public final void setControls(ControlBlock value) {
        this.controls = value;
    }

    public final void setWebPublishItems(WebPublishItemsElement value) {
        this.webPublishItems = value;
    }

    /**
     * Creates an empty TableParts, stores it and returns it for the caller to fill. It throws if
     * tableParts is already set, whether by an earlier call or by reading a tableParts child.
     */
    public final TableParts createTableParts() {
        if (this.tableParts != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tableParts> element can be added.");
        }
        this.tableParts = new TableParts();
        return this.tableParts;
    }

    public final void setExtLst(ExtensionList value) {
        this.extLst = value;
    }

    /**
     * Each getter returns the stored child, or null when that child was never read or set.
     */
    public final SheetProperties getSheetProperties() {
        return this.sheetProperties;
    }

    public final Reference getDimension() {
        return this.dimension;
    }

    public final SheetViewsContainer getSheetViews() {
        return this.sheetViews;
    }

    public final SheetFormatProperties getSheetFormat() {
        return this.sheetFormat;
    }

    /**
     * Returns the current column lists, in list order, as an array.
     */
    public final ColumnList[] getColumns() {
        return this.columns.toArray(new ColumnList[0]);
    }

    /**
     * Never null after the no-argument constructor. It can be null after reading a worksheet that
     * had no sheetData child.
     */
    public final SsmlRowsElement getSheetData() {
        return this.sheetData;
    }

    public final FullCalcOnLoadElement getSheetCalcPr() {
        return this.sheetCalcPr;
    }

    public final SheetProtection getSheetProtection() {
        return this.sheetProtection;
    }

    public final ProtectedRangeList getProtectedRanges() {
        return this.protectedRanges;
    }

    public final ScenarioSelection getScenarios() {
        return this.scenarios;
    }

    public final AutoFilterElement getAutoFilter() {
        return this.autoFilter;
    }

    public final SortState getSortState() {
        return this.sortState;
    }

    public final ConsolidationFunction getDataConsolidate() {
        return this.dataConsolidate;
    }

    public final CustomSheetViewsElement getCustomSheetViews() {
        return this.customSheetViews;
    }

    public final MergeCellsElement getMergeCells() {
        return this.mergeCells;
    }

    public final FontReference getPhoneticPr() {
        return this.phoneticPr;
    }

    /**
     * Returns the conditional formats as an array in the order they were read or added.
     */
    public final ConditionalFormatting[] getConditionalFormats() {
        return this.conditionalFormats.toArray(new ConditionalFormatting[0]);
    }

    public final WorkbookView getDataValidations() {
        return this.dataValidations;
    }

    public final Hyperlinks getHyperlinks() {
        return this.hyperlinks;
    }

    public final PrintOptions getPrintOptions() {
        return this.printOptions;
    }

    public final PageMargins getPageMargins() {
        return this.pageMargins;
    }

    public final PageSetupElement getPageSetup() {
        return this.pageSetup;
    }

    public final HeaderFooterSettings getHeaderFooter() {
        return this.headerFooter;
    }

    public final BreakList getRowBreaks() {
        return this.rowBreaks;
    }

    public final BreakList getColBreaks() {
        return this.colBreaks;
    }

    public final CustomPropertyList getCustomProperties() {
        return this.customProperties;
    }

    public final CellWatches getCellWatches() {
        return this.cellWatches;
    }

    public final IgnoredErrors2 getIgnoredErrors() {
        return this.ignoredErrors;
    }

    public final CellSmartTagList getSmartTags() {
        return this.smartTags;
    }

    public final RelIdReference2 getDrawing() {
        return this.drawing;
    }

    public final RelIdReference getLegacyDrawing() {
        return this.legacyDrawing;
    }

    public final RelIdReference getLegacyDrawingHF() {
        return this.legacyDrawingHF;
    }

    public final RelationshipIdElement5 getPicture() {
        return this.picture;
    }

    public final OleObjects getOleObjects() {
        return this.oleObjects;
    }

    public final ControlBlock getControls() {
        return this.controls;
    }

    public final WebPublishItemsElement getWebPublishItems() {
        return this.webPublishItems;
    }

    /**
     * Null until a tableParts child is read or createTableParts is called.
     */
    public final TableParts getTableParts() {
        return this.tableParts;
    }

    public final ExtensionList getExtLst() {
        return this.extLst;
    }

    /**
     * A name's position here is its case number in the reading switch and also its place in the
     * write order. Inserting a name shifts every later index, so the switch cases must be
     * renumbered to match.
     */
    private static final NameIndex elementLookup = new NameIndex(new String[]{"sheetPr",
            "dimension", "sheetViews", "sheetFormatPr", "cols", "sheetData",
            "sheetCalcPr", "sheetProtection", "protectedRanges", "scenarios", "autoFilter",
            "sortState", "dataConsolidate", "customSheetViews", "mergeCells", "phoneticPr",
            "conditionalFormatting", "dataValidations", "hyperlinks", "printOptions", "pageMargins",
            "pageSetup", "headerFooter", "rowBreaks", "colBreaks", "customProperties",
            "cellWatches", "ignoredErrors", "smartTags", "drawing", "legacyDrawing",
            "legacyDrawingHF", "picture", "oleObjects", "controls", "webPublishItems",
            "tableParts", "extLst"});
}
