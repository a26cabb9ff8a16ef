/*
 * Reads an ODF table element from an XmlReader2 into fields and two ordered child lists, lets
 * callers build one in code, and writes it back out. The reader constructor sends prefixed
 * attribute names and unprefixed child local names through one shared StringSwitchMap, and the
 * index it returns picks the field to set or the child type to build. Children that can occur once
 * are kept in fields. Column-side and row-side children go into two lists of NamedObject entries,
 * and writeElement casts each entry by its name. parseLong and addRowElement append default-built
 * entries to those lists, so names, types and switch cases must stay in step across reading,
 * building and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Represents an ODF table element.
/// </summary>
public class OdfTableElement extends TextElementBase {
    /**
     * Set from table:name or setTableName, and written by writeElement even when null, unlike the
     * other string attributes, which are skipped when null.
     */
    private String tableName;
    private String styleName;
    private String templateName;
    /**
     * The six use-*-styles flags default to false and are written only when true, so a value read
     * as false leaves no attribute on output.
     */
    private boolean useFirstRowStyles;
    private boolean useLastRowStyles;
    private boolean useFirstColumnStyles;
    private boolean useLastColumnStyles;
    private boolean useBandingRowsStyles;
    private boolean useBandingColumnsStyles;
    /**
     * Read from table:protected, and written back as "true" only when set.
     */
    private boolean protectedTable;
    /**
     * Kept as the raw attribute string and written back unchanged when non-null; nothing here ties
     * it to protectedTable.
     */
    private String protectionKey;
    /**
     * The only flag that defaults to true, in initFields, so writeElement emits table:print only
     * when it is false.
     */
    private boolean print;
    /**
     * Kept as the raw table:print-ranges string and written back verbatim when non-null.
     */
    private String printRanges;
    private boolean isSubTable;
    /**
     * Single-occurrence children: if a second element with the same name is read, the later one
     * replaces the earlier, and each is written only when non-null.
     */
    private TableSource4 tableSource;
    private DdeLinkElement ddeSource;
    private TableScenario scenario;
    private FormsContainer forms;
    private ShapesElement shapes;
    /**
     * Column-side children in read or insertion order, each tagged with its unprefixed element
     * name; writeElement uses that tag to choose the cast, so the tag and value type must match.
     */
    private List<NamedObject> columnElements;
    /**
     * Row-side children in read or insertion order, tagged the same way as columnElements and
     * written after all column entries.
     */
    private List<NamedObject> rowElements;

    /// <summary>Initializes a new instance of the <see cref="OdfTableElement"/> class.</summary>
    /// <param name="reader">The reader.</param>
    public OdfTableElement(final XmlReader2 reader) {
        super();
        // Defaults must be set before attributes are parsed; calling initFields afterwards would
        // reset parsed flags such as print and would replace both child lists.
        this.initFields();
        // Attribute names are matched with their table: prefix, so only indexes 0 to 13 can hit
        // here. Example: table:print="false" gives index 11 and sets print to false, which
        // writeElement later emits again. Returning false passes any other attribute back to
        // readAttributes.
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeIndex.indexOf(name)) {
                    case 0: {
                        OdfTableElement.this.tableName = value;
                        return true;
                    }
                    case 1: {
                        OdfTableElement.this.styleName = value;
                        return true;
                    }
                    case 2: {
                        OdfTableElement.this.templateName = value;
                        return true;
                    }
                    case 3: {
                        OdfTableElement.this.useFirstRowStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 4: {
                        OdfTableElement.this.useLastRowStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 5: {
                        OdfTableElement.this.useFirstColumnStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 6: {
                        OdfTableElement.this.useLastColumnStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 7: {
                        OdfTableElement.this.useBandingRowsStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 8: {
                        OdfTableElement.this.useBandingColumnsStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 9: {
                        OdfTableElement.this.protectedTable = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 10: {
                        OdfTableElement.this.protectionKey = value;
                        return true;
                    }
                    case 11: {
                        OdfTableElement.this.print = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 12: {
                        OdfTableElement.this.printRanges = value;
                        return true;
                    }
                    case 13: {
                        OdfTableElement.this.isSubTable = XmlConvert.toBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Children are matched by unprefixed local name, indexes 14 to 27. Each child constructor
        // is given the same reader positioned on that child. Example: a table-row child gives
        // index 25, so a TableRow is appended to rowElements under the name "table-row".
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The switch reads the local name from the captured outer reader rather than from
                // the node argument; both are used as the same reader throughout this callback.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 14: {
                        OdfTableElement.this.tableSource = new TableSource4(reader);
                        break;
                    }
                    case 15: {
                        OdfTableElement.this.ddeSource = new DdeLinkElement(reader);
                        break;
                    }
                    case 16: {
                        OdfTableElement.this.scenario = new TableScenario(reader);
                        break;
                    }
                    case 17: {
                        OdfTableElement.this.forms = new FormsContainer(reader);
                        break;
                    }
                    case 18: {
                        OdfTableElement.this.shapes = new ShapesElement(reader);
                        break;
                    }
                    // Cases 19 to 22 go to columnElements and cases 23 to 27 go to rowElements.
                    // Within each list, interleaved children keep their document order.
                    case 19: {
                        TableColumnGroupElement columnGroup = new TableColumnGroupElement(reader);
                        // The NamedObject name must be spelled exactly as the attributeIndex
                        // entry, because writeElement looks the name up again to pick the cast.
                        OdfTableElement.this.columnElements.addItem(new NamedObject("table-column-group", columnGroup));
                        break;
                    }
                    case 20: {
                        TableGrid tableGrid = new TableGrid(reader);
                        OdfTableElement.this.columnElements.addItem(new NamedObject("table-columns", tableGrid));
                        break;
                    }
                    case 21: {
                        TableColumn2 column = new TableColumn2(reader);
                        OdfTableElement.this.columnElements.addItem(new NamedObject("table-column", column));
                        break;
                    }
                    // Same TableGrid type as case 20; only the entry name tells header columns
                    // apart from plain columns when writing.
                    case 22: {
                        TableGrid headerColumns = new TableGrid(reader);
                        OdfTableElement.this.columnElements.addItem(new NamedObject("table-header-columns", headerColumns));
                        break;
                    }
                    case 23: {
                        TableGroup rowGroup = new TableGroup(reader);
                        OdfTableElement.this.rowElements.addItem(new NamedObject("table-row-group", rowGroup));
                        break;
                    }
                    case 24: {
                        SoftPageBreakElement2 rows = new SoftPageBreakElement2(reader);
                        OdfTableElement.this.rowElements.addItem(new NamedObject("table-rows", rows));
                        break;
                    }
                    case 25: {
                        TableRow row = new TableRow(reader);
                        OdfTableElement.this.rowElements.addItem(new NamedObject("table-row", row));
                        break;
                    }
                    // Case 26 builds SoftPageBreakElement while case 24 builds
                    // SoftPageBreakElement2, and the casts in writeElement and the types in
                    // addRowElement follow the same pairing.
                    case 26: {
                        SoftPageBreakElement headerRows = new SoftPageBreakElement(reader);
                        OdfTableElement.this.rowElements.addItem(new NamedObject("table-header-rows", headerRows));
                        break;
                    }
                    case 27: {
                        BareElement2 pageBreak = new BareElement2(reader);
                        OdfTableElement.this.rowElements.addItem(new NamedObject("soft-page-break", pageBreak));
                        break;
                    }
                    // Any other child name is not consumed here, and the false result tells
                    // readChildren so.
                    default:
                        return false;
                }

                // Every matched case breaks to this line, so each recognised child reports that it
                // was consumed.
                return true;
            }
        });
    }

    /// <summary>Initializes a new instance of the <see cref="OdfTableElement"/> class.</summary>
    public OdfTableElement() {
        super();
        // The default constructor sets the same defaults as the reader constructor, so a table
        // built in code starts with print true and two empty child lists.
        this.initFields();
    }

    /**
     * Sets the non-default values that writeElement compares against: every flag false except
     * print, which is true, and fresh empty lists so that the add methods and the write loops
     * never see null.
     */
    private void initFields() {
        this.useFirstRowStyles = false;
        this.useLastRowStyles = false;
        this.useFirstColumnStyles = false;
        this.useLastColumnStyles = false;
        this.useBandingRowsStyles = false;
        this.useBandingColumnsStyles = false;
        this.protectedTable = false;
        this.print = true;
        this.isSubTable = false;
        this.columnElements = new List<NamedObject>();
        this.rowElements = new List<NamedObject>();
    }

    /**
     * A name's position in this list is its case number in every switch in this class, so
     * inserting or reordering names breaks both parsing and writing. Entries 0 to 13 are prefixed
     * attribute names. Entries 14 to 27 are unprefixed child names, which are also used as
     * NamedObject names.
     */
    private static final StringSwitchMap attributeIndex = new StringSwitchMap("table:name", "table:style-name", "table:template-name", "table:use-first-row-styles",
            "table:use-last-row-styles", "table:use-first-column-styles", "table:use-last-column-styles", "table:use-banding-rows-styles", "table:use-banding-columns-styles", "table:protected", "table:protection-key",
            "table:print", "table:print-ranges", "table:is-sub-table", "table-source", "dde-source",
            "scenario", "forms", "shapes", "table-column-group", "table-columns",
            "table-column", "table-header-columns", "table-row-group", "table-rows", "table-row",
            "table-header-rows", "soft-page-break");

    /// <summary>Writes the element to <paramref name="writer"/>.</summary>
    /// <param name="prefix">The prefix.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="name">The name.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The element is closed by the endElement call at the end, and every attribute and child
        // written in between belongs to it.
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("table:name", this.tableName); //save attributes
        if (this.styleName != null) {
            writer.writeAttributeUri("table:style-name", this.styleName);
        }

        if (this.templateName != null) {
            writer.writeAttributeUri("table:template-name", this.templateName);
        }

        // Each flag is written only when it differs from its initFields default, so the ternary
        // inside the guard always yields "true" here.
        if (this.useFirstRowStyles) {
            writer.writeAttributeUri("table:use-first-row-styles", this.useFirstRowStyles ? "true" : "false");
        }

        if (this.useLastRowStyles) {
            writer.writeAttributeUri("table:use-last-row-styles", this.useLastRowStyles ? "true" : "false");
        }

        if (this.useFirstColumnStyles) {
            writer.writeAttributeUri("table:use-first-column-styles", this.useFirstColumnStyles ? "true" : "false");
        }

        if (this.useLastColumnStyles) {
            writer.writeAttributeUri("table:use-last-column-styles", this.useLastColumnStyles ? "true" : "false");
        }

        if (this.useBandingRowsStyles) {
            writer.writeAttributeUri("table:use-banding-rows-styles", this.useBandingRowsStyles ? "true" : "false");
        }

        if (this.useBandingColumnsStyles) {
            writer.writeAttributeUri("table:use-banding-columns-styles", this.useBandingColumnsStyles ? "true" : "false");
        }

        if (this.protectedTable) {
            writer.writeAttributeUri("table:protected", this.protectedTable ? "true" : "false");
        }

        if (this.protectionKey != null) {
            writer.writeAttributeUri("table:protection-key", this.protectionKey);
        }

        // print defaults to true, so it is emitted only when false, and the ternary then always
        // yields "false".
        if (!this.print) {
            writer.writeAttributeUri("table:print", this.print ? "true" : "false");
        }

        if (this.printRanges != null) {
            writer.writeAttributeUri("table:print-ranges", this.printRanges);
        }

        if (this.isSubTable) {
            writer.writeAttributeUri("table:is-sub-table", this.isSubTable ? "true" : "false");
        }

        // Children are written in a fixed order that does not depend on read order: the five
        // single children first, then all column entries, then all row entries.
        if (this.tableSource != null) {
            this.tableSource.writeElement("table", writer, "table-source");
        }

        if (this.ddeSource != null) {
            // dde-source and forms are written with the office prefix, while the other single
            // children use table.
            this.ddeSource.writeElement("office", writer, "dde-source");
        }

        if (this.scenario != null) {
            this.scenario.writeElement("table", writer, "scenario");
        }

        if (this.forms != null) {
            this.forms.writeElement("office", writer, "forms");
        }

        if (this.shapes != null) {
            this.shapes.writeElement("table", writer, "shapes");
        }

        // Entries are written in list order, so the order of reading or of calls to parseLong is
        // preserved on output.
        Iterator iterator = this.columnElements.iterator();

        NamedObject entry;

        try {
            while(iterator.hasNext()) {
                entry = (NamedObject)iterator.next();
                // Entries whose names are outside 19 to 22 match no case and are skipped without
                // output. A value whose type does not match its name fails at the cast.
                switch(attributeIndex.indexOf(entry.getName())) {
                case 19:
                    ((TableColumnGroupElement)entry.getValue()).writeElement("table", writer, entry.getName()); //save table column group
                    break;
                case 20:
                    ((TableGrid)entry.getValue()).writeElement("table", writer, entry.getName()); //save table columns
                    break;
                case 21:
                    ((TableColumn2)entry.getValue()).writeElement("table", writer, entry.getName()); //save table column
                    break;
                case 22:
                    ((TableGrid)entry.getValue()).writeElement("table", writer, entry.getName()); //save table header columns
                }
            }
        } finally {
            // Runs even if a child write throws, so an iterator that TypeHelper reports as
            // disposable is always released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        // The same entry variable is reused for the row loop; row entries with names outside 23 to
        // 27 are skipped.
        iterator = this.rowElements.iterator();

        try {
            while(iterator.hasNext()) {
                entry = (NamedObject)iterator.next();
                switch(attributeIndex.indexOf(entry.getName())) {
                case 23:
                    ((TableGroup)entry.getValue()).writeElement("table", writer, entry.getName());  //save table row group
                    break;
                case 24:
                    ((SoftPageBreakElement2)entry.getValue()).writeElement("table", writer, entry.getName());  //save table rows
                    break;
                case 25:
                    ((TableRow)entry.getValue()).writeElement("table", writer, entry.getName());  //save table row
                    break;
                case 26:
                    ((SoftPageBreakElement)entry.getValue()).writeElement("table", writer, entry.getName()); //save table header rows
                    break;
                // soft-page-break is the one list child written with the text prefix instead of
                // table.
                case 27:
                    ((BareElement2)entry.getValue()).writeElement("text", writer, entry.getName()); //save soft page break
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        // Closes the element opened at the start of this method, after every attribute and child
        // has been written.
        writer.endElement();
    }

    /// <summary>Creates a column element entry and adds it to the column elements.</summary>
    /// <param name="name">The name.</param>
    /// <returns>The element entry that has been created.</returns>
    public final NamedObject parseLong(String name) {
        NamedObject entry;
        // Only the four column names, indexes 19 to 22, are accepted. Example: "table-column"
        // gives 21 and creates a NamedObject holding a new TableColumn2.
        switch(attributeIndex.indexOf(name)) { //create entry
        case 19:
            entry = new NamedObject("table-column-group", new TableColumnGroupElement());
            break;
        case 20:
            entry = new NamedObject("table-columns", new TableGrid());
            break;
        case 21:
            entry = new NamedObject("table-column", new TableColumn2());
            break;
        case 22:
            entry = new NamedObject("table-header-columns", new TableGrid());
            break;
        default:
            // Row names, attribute names and unknown names all land here and throw, so nothing is
            // appended.
            throw new Exception(StringHelper.join(new String[]{"Wrong element: ", name}));
        }

        // The entry is appended to the end of columnElements and returned, so the caller can fill
        // in the default-built value, which is written after any earlier column entries.
        this.columnElements.addItem(entry);
        return entry;
    }

    /// <summary>Adds the row element.</summary>
    /// <param name="name">The name.</param>
    /// <returns>The element entry that has been created.</returns>
    public final NamedObject addRowElement(String name) {
        NamedObject entry;
        // Accepts only the five row names, indexes 23 to 27, each paired with the same value type
        // that the reader constructor builds for that name.
        switch(attributeIndex.indexOf(name)) {
        case 23:
            entry = new NamedObject("table-row-group", new TableGroup());
            break;
        case 24:
            entry = new NamedObject("table-rows", new SoftPageBreakElement2());
            break;
        case 25:
            entry = new NamedObject("table-row", new TableRow());
            break;
        case 26:
            entry = new NamedObject("table-header-rows", new SoftPageBreakElement());
            break;
        case 27:
            entry = new NamedObject("soft-page-break", new BareElement2());
            break;
        default:
            // Column names and unknown names throw here before the list is changed.
            throw new Exception(StringHelper.join(new String[]{"Wrong element: ", name}));
        }

        // The entry is appended to the end of rowElements, after entries already read or added,
        // and then returned for the caller to fill.
        this.rowElements.addItem(entry);
        return entry;
    }

    /// <summary>Sets the name of the table.</summary>
    /// <value>The name of the table.</value>
    public final void setTableName(String value) {
        // No null check is made; writeElement still writes table:name whatever value is set here.
        this.tableName = value;
    }

    /// <summary>Gets the name of the template.</summary>
    /// <value>The name of the template.</value>
    public final String getTemplateName() {
        return this.templateName;
    }

    /// <summary>Gets the use first row styles.</summary>
    /// <value>The use first row styles.</value>
    public final boolean isUseFirstRowStyles() {
        return this.useFirstRowStyles;
    }

    /// <summary>Gets the use last row styles.</summary>
    /// <value>The use last row styles.</value>
    public final boolean isUseLastRowStyles() {
        return this.useLastRowStyles;
    }

    /// <summary>Gets the use first column styles.</summary>
    /// <value>The use first column styles.</value>
    public final boolean isUseFirstColumnStyles() {
        return this.useFirstColumnStyles;
    }

    /// <summary>Gets the use last column styles.</summary>
    /// <value>The use last column styles.</value>
    public final boolean isUseLastColumnStyles() {
        return this.useLastColumnStyles;
    }

    /// <summary>Gets the use banding rows styles.</summary>
    /// <value>The use banding rows styles.</value>
    public final boolean isUseBandingRowsStyles() {
        return this.useBandingRowsStyles;
    }

    /// <summary>Gets the use banding columns styles.</summary>
    /// <value>The use banding columns styles.</value>
    public final boolean isUseBandingColumnsStyles() {
        return this.useBandingColumnsStyles;
    }

    /// <summary>Gets the column elements.</summary>
    /// <value>The column elements.</value>
    public final List<NamedObject> getColumnElements() {
        // Returns the live list, not a copy, so entries a caller adds or removes change what
        // writeElement writes; any added entry must use one of the four column names with the
        // matching value type.
        return this.columnElements;
    }

    /// <summary>Gets the row elements.</summary>
    /// <value>The row elements.</value>
    public final List<NamedObject> getRowElements() {
        // Returns the live list; any entry added here needs a row name from 23 to 27 and the
        // matching value type, or writeElement skips it or fails at the cast.
        return this.rowElements;
    }
}
