/*
 * Represents a table change record. Its attributes hold its id, its acceptance state and the id of
 * a change it rejects. Its child elements hold the source and target ranges, change info,
 * dependencies and deletions. One NameIndex covers both kinds of name: indexes 0 to 2 are
 * attributes and 3 to 7 are children. Reading takes the attributes first and then the children,
 * and writing emits them in the same order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// Table change information.
public class TableChangeElement extends TextElementBase {
    /// Identifier of the table change information element.
    private String tableId;

    /// Element acceptance state.
    private int acceptanceState;

    /**
     * The default acceptance state. resetState assigns it, and writeElement leaves it out.
     */
    public static final int PENDING = AnimationRequirement.parseRequirement("pending");

    /// Identifier of the table change information element rejected by this element.
    private String rejectingChangeId;

    /// Table change source range.
    private TableRange3 sourceRange;

    /// Table change target range.
    private TableRangeProperties targetRange;

    /// Change information.
    private CoreProperties changeInfo;

    /// List of table cells the current change depends on.
    private DependencyListElement dependencies;

    /// Deletion information.
    private ChangeDeletions deletions;

    public TableChangeElement(final XmlReader2 reader) {
        // Acceptance state starts at PENDING, so an element without that attribute reads as
        // pending.
        resetState();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0/* table_id */: {
                        tableId = value;
                        return true;
                    }
                    case 1/* table_acceptance_state */: {
                        acceptanceState = AnimationRequirement.parseRequirement(value);
                        return true;
                    }
                    case 2/* table_rejecting_change_id */: {
                        rejectingChangeId = value;
                        return true;
                    }
                }

                return false;
            }
        });

        // Children are matched against the same index. A child whose name falls at 0 to 2, or
        // outside the list, returns false.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each recognised child replaces any earlier child with the same name.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 3/* table_source_range_address */: {
                        sourceRange = new TableRange3(reader);
                        break;
                    }
                    case 4/* table_target_range_address */: {
                        targetRange = new TableRangeProperties(reader);
                        break;
                    }
                    case 5/* table_change_info */: {
                        changeInfo = new CoreProperties(reader);
                        break;
                    }
                    case 6/* table_dependencies */: {
                        dependencies = new DependencyListElement(reader);
                        break;
                    }
                    case 7/* table_deletions */: {
                        deletions = new ChangeDeletions(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /// Creates an initial version of the object.
    public TableChangeElement() {
        // The no-argument constructor also creates the source range, target range and change info,
        // which writeElement writes without a null check. Dependencies and deletions stay null
        // until set.
        resetState();

        sourceRange = new TableRange3();
        targetRange = new TableRangeProperties();
        changeInfo = new CoreProperties();
    }

    /// Attribute and child element names.
    private static final NameIndex attributeNames = new NameIndex(
            "table:id",
            "table:acceptance-state",
            "table:rejecting-change-id",
            "source-range-address",
            "target-range-address",
            "change-info",
            "dependencies",
            "deletions"
    );

    private void resetState() {
        acceptanceState = PENDING;
    }

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // The id is written every time, whatever its value.
        writer.writeAttributeUri("table:id", tableId);

        // The acceptance state is written only when it differs from PENDING, so a pending change
        // is read and written back without the attribute.
        if (acceptanceState != PENDING) {
            writer.writeAttributeUri("table:acceptance-state", AnimationRequirement.formatRequirement(acceptanceState));
        }

        if (rejectingChangeId != null) {
            writer.writeAttributeUri("table:rejecting-change-id", rejectingChangeId);
        }

        // The three required children are written in this order with the "table" and "office"
        // prefixes. The optional ones follow when present.
        sourceRange.writeElement("table", writer, "source-range-address");

        targetRange.writeElement("table", writer, "target-range-address");

        changeInfo.writeElement("office", writer, "change-info");

        if (dependencies != null) {
            dependencies.writeElement("table", writer, "dependencies");
        }

        if (deletions != null) {
            deletions.writeElement("table", writer, "deletions");
        }

        writer.endElement();
    }

}
