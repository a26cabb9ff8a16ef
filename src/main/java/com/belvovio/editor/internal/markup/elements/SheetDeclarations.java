/*
 * Reads and writes a block of sheet-level declarations, each an optional child element parsed into
 * its own object. The reading constructor dispatches every child by its position in childNames to
 * one field. writeElement emits whichever fields are set in a fixed order: first the
 * text-namespace declarations, then calculation settings, content validations and label ranges,
 * then all page drawings, then the remaining table-namespace children. Every child except page is
 * single-valued. Pages are collected in a list that both constructors create before anything
 * touches it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SheetDeclarations extends TextElementBase {
    private VariableDeclarations variableDecls;
    private SequenceDeclsElement sequenceDecls;
    private FieldDeclarations userFieldDecls;
    private DdeConnections ddeConnectionDecls;
    private HyperlinkRef alphabeticalIndexDecls;
    private TableSettings calculationSettings;
    private ContentValidations contentValidations;
    private LabelRangeList labelRanges;
    /**
     * Every page child read, in document order; initFields creates the list, so it is never null,
     * and pages are written back in the same order.
     */
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<SlideElement2> drawings;
    private NamedRangesNode namedExpressions;
    private DatabaseRanges databaseRanges;
    private DataPilotTables dataPilotTables;
    private TableFunction consolidations;
    private DdeLinkList ddeLinks;
    /**
     * Element names recognised on input; an entry's position is its case number in the reading
     * switch, so the two must change together. The output prefix is not stored here but chosen per
     * field in writeElement.
     */
    private static final NameIndex childNames = new NameIndex("variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "page", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links");

    public SheetDeclarations(XmlReader2 reader) {
        // The drawings list must exist before readChildren runs, because case 8 adds to it.
        this.initFields();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Children may arrive in any order; a repeated single-valued child overwrites the
                // earlier one, so only the last is written back, and unknown names return false.
                switch (SheetDeclarations.childNames.indexOf(reader.getName())) {
                    case 0:
                        SheetDeclarations.this.variableDecls = new VariableDeclarations(reader);
                        return true;
                    case 1:
                        SheetDeclarations.this.sequenceDecls = new SequenceDeclsElement(reader);
                        return true;
                    case 2:
                        SheetDeclarations.this.userFieldDecls = new FieldDeclarations(reader);
                        return true;
                    case 3:
                        SheetDeclarations.this.ddeConnectionDecls = new DdeConnections(reader);
                        return true;
                    case 4:
                        SheetDeclarations.this.alphabeticalIndexDecls = new HyperlinkRef(reader);
                        return true;
                    case 5:
                        SheetDeclarations.this.calculationSettings = new TableSettings(reader);
                        return true;
                    case 6:
                        SheetDeclarations.this.contentValidations = new ContentValidations(reader);
                        return true;
                    case 7:
                        SheetDeclarations.this.labelRanges = new LabelRangeList(reader);
                        return true;
                    case 8:
                        // Pages are the only repeated child: each one is appended rather than
                        // stored in a field.
                        SlideElement2 drawing = new SlideElement2(reader);
                        SheetDeclarations.this.drawings.addItem(drawing);
                        return true;
                    case 9:
                        SheetDeclarations.this.namedExpressions = new NamedRangesNode(reader);
                        return true;
                    case 10:
                        SheetDeclarations.this.databaseRanges = new DatabaseRanges(reader);
                        return true;
                    case 11:
                        SheetDeclarations.this.dataPilotTables = new DataPilotTables(reader);
                        return true;
                    case 12:
                        SheetDeclarations.this.consolidations = new TableFunction(reader);
                        return true;
                    case 13:
                        SheetDeclarations.this.ddeLinks = new DdeLinkList(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SheetDeclarations() {
        this.initFields();
    }

    private void initFields() {
        this.drawings = new com.belvovio.editor.internal.presentation.Collections.Generic.List<SlideElement2>();
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        // Output order comes from the sequence of checks below, not from the order children were
        // read, so a read-then-write pass can reorder them.
        writer.writeAttributeValue(namespace, name, null);
        if (this.variableDecls != null) {
            this.variableDecls.writeElement("text", writer, "variable-decls");
        }

        if (this.sequenceDecls != null) {
            this.sequenceDecls.writeElement("text", writer, "sequence-decls");
        }

        if (this.userFieldDecls != null) {
            this.userFieldDecls.writeElement("text", writer, "user-field-decls");
        }

        if (this.ddeConnectionDecls != null) {
            this.ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
        }

        if (this.alphabeticalIndexDecls != null) {
            this.alphabeticalIndexDecls.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }

        if (this.calculationSettings != null) {
            // From calculation settings on, children go under the table prefix instead of text.
            this.calculationSettings.writeElement("table", writer, "calculation-settings");
        }

        if (this.contentValidations != null) {
            this.contentValidations.writeElement("table", writer, "content-validations");
        }

        if (this.labelRanges != null) {
            this.labelRanges.writeElement("table", writer, "label-ranges");
        }

        // Pages are written between label ranges and named expressions; an empty list writes
        // nothing here.
        Iterator iterator = this.drawings.iterator();

        try {
            while(iterator.hasNext()) {
                SlideElement2 content = (SlideElement2)iterator.next();
                content.writeElement("draw", writer, "page");
            }
        } finally {
            // Disposes the iterator in a finally block when it is of a disposable type, so cleanup
            // also happens if writing a page throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        if (this.namedExpressions != null) {
            this.namedExpressions.writeElement("table", writer, "named-expressions");
        }

        if (this.databaseRanges != null) {
            this.databaseRanges.writeElement("table", writer, "database-ranges");
        }

        if (this.dataPilotTables != null) {
            this.dataPilotTables.writeElement("table", writer, "data-pilot-tables");
        }

        if (this.consolidations != null) {
            this.consolidations.writeElement("table", writer, "consolidation");
        }

        if (this.ddeLinks != null) {
            this.ddeLinks.writeElement("table", writer, "dde-links");
        }

        writer.writeEndElement();
    }
}
