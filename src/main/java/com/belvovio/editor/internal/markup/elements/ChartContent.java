/*
 * Models the content container of a chart document: a set of optional text and table declaration
 * children plus one chart child. The reading constructor sends each child, by name, to its own
 * field. writeElement emits the non-null fields in a fixed sequence, each under a prefix
 * hard-coded for it. No attributes are read or written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartContent extends TextElementBase {

    /**
     * Each recognised child is parsed by its own constructor into a single field, so if a name
     * appears twice the later element replaces the earlier one. Known names break out of the
     * switch to reach the shared return true, and unknown names return false.
     */
    public ChartContent(XmlReader2 xmlReader) {
        readChildren(xmlReader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                // The names in attributeNames carry no prefix, while writeElement adds a text,
                // table or chart prefix; for example "chart" at index 8 becomes a ChartElement.
                switch (attributeNames.indexOf((xmlReader.getName()))) {
                    case 0:
                        variableDeclarations = new VariableDeclarations(xmlReader);
                        break;
                    case 1:
                        sequenceDecls = new SequenceDeclsElement(xmlReader);
                        break;
                    case 2:
                        fieldDecls = new FieldDeclarations(xmlReader);
                        break;
                    case 3:
                        ddeConnections = new DdeConnections(xmlReader);
                        break;
                    case 4:
                        hyperlinkRef = new HyperlinkRef(xmlReader);
                        break;
                    case 5:
                        tableSettings = new TableSettings(xmlReader);
                        break;
                    case 6:
                        contentValidations = new ContentValidations(xmlReader);
                        break;
                    case 7:
                        labelRanges = new LabelRangeList(xmlReader);
                        break;
                    case 8:
                        chart = new ChartElement(xmlReader);
                        break;
                    case 9:
                        namedRanges = new NamedRangesNode(xmlReader);
                        break;
                    case 10:
                        databaseRanges = new DatabaseRanges(xmlReader);
                        break;
                    case 11:
                        dataPilotTables = new DataPilotTables(xmlReader);
                        break;
                    case 12:
                        tableFunction = new TableFunction(xmlReader);
                        break;
                    case 13:
                        ddeLinks = new DdeLinkList(xmlReader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@code ChartContent} class.
     */
    public ChartContent() {
        // A ChartElement is created here because writeElement writes chart without a null check.
        this.chart = new ChartElement();
    }

    /**
     * The &lt;text:variable-decls&gt; node.
     */
    private VariableDeclarations variableDeclarations;
    /**
     * The &lt;text:sequence-decls&gt; node.
     */
    private SequenceDeclsElement sequenceDecls;
    /**
     * The &lt;text:user-field-decls&gt; node.
     */
    private FieldDeclarations fieldDecls;
    /**
     * The &lt;text:dde-connection-decls&gt; node.
     */
    private DdeConnections ddeConnections;
    /**
     * The &lt;text:alphabetical-index-auto-mark-file&gt; node.
     */
    private HyperlinkRef hyperlinkRef;
    /**
     * The &lt;table:calculation-settings&gt; node.
     */
    private TableSettings tableSettings;
    /**
     * The &lt;table:content-validations&gt; node.
     */
    private ContentValidations contentValidations;
    /**
     * The &lt;table:label-ranges&gt; node.
     */
    private LabelRangeList labelRanges;
    /**
     * The &lt;chart:chart&gt; node.
     */
    private ChartElement chart;
    /**
     * The &lt;table:named-expressions&gt; node.
     */
    private NamedRangesNode namedRanges;
    /**
     * The &lt;table:database-ranges&gt; node.
     */
    private DatabaseRanges databaseRanges;
    /**
     * The &lt;table:data-pilot-tables&gt; node.
     */
    private DataPilotTables dataPilotTables;
    /**
     * The &lt;table:consolidation&gt; node.
     */
    private TableFunction tableFunction;
    /**
     * The &lt;table:dde-links&gt; node.
     */
    private DdeLinkList ddeLinks;

    /**
     * The order of names here fixes the case numbers in the reading callback only; the output
     * order is set separately in writeElement.
     */
    private static final NameIndex attributeNames =
            new NameIndex(
                    "variable-decls",
                    "sequence-decls",
                    "user-field-decls",
                    "dde-connection-decls",
                    "alphabetical-index-auto-mark-file",
                    "calculation-settings",
                    "content-validations",
                    "label-ranges",
                    "chart",
                    "named-expressions",
                    "database-ranges",
                    "data-pilot-tables",
                    "consolidation",
                    "dde-links");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        // Paired with endElement at the end; all children are written between the two calls.
        writer.writeAttributeValue(pref, name,null);

        // Write children in the same order.
        if (this.variableDeclarations != null) {
            // Children come out in this fixed sequence whatever order they were read in: five with
            // the text prefix, three table children, the chart, then five more table children.
            this.variableDeclarations.writeElement("text", writer, "variable-decls");
        }

        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeElement("text", writer, "sequence-decls");
        }

        if (this.fieldDecls != null) {
            this.fieldDecls.writeElement("text", writer, "user-field-decls");
        }

        if (this.ddeConnections != null) {
            this.ddeConnections.writeElement("text", writer, "dde-connection-decls");
        }

        if (this.hyperlinkRef != null) {
            this.hyperlinkRef.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }

        if (this.tableSettings != null) {
            this.tableSettings.writeElement("table", writer, "calculation-settings");
        }

        if (this.contentValidations != null) {
            this.contentValidations.writeElement("table", writer, "content-validations");
        }

        if (this.labelRanges != null) {
            this.labelRanges.writeElement("table", writer, "label-ranges");
        }

        // Requires chart to be set; the no-argument constructor sets it, and the reading
        // constructor does so only when a chart child was read.
        this.chart.writeElement("chart", writer,"chart");

        if (this.namedRanges != null) {
            this.namedRanges.writeElement("table", writer, "named-expressions");
        }

        if (this.databaseRanges != null) {
            this.databaseRanges.writeElement("table", writer, "database-ranges");
        }

        if (this.dataPilotTables != null) {
            this.dataPilotTables.writeElement("table", writer, "data-pilot-tables");
        }

        if (this.tableFunction != null) {
            this.tableFunction.writeElement("table", writer, "consolidation");
        }

        if (this.ddeLinks != null) {
            this.ddeLinks.writeElement("table", writer, "dde-links");
        }

        writer.endElement();
    }
}
