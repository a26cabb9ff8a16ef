/*
 * Models a tracked table change. The reading constructor converts table: attributes into typed
 * fields and takes the change-info, dependencies and deletions children, and writeElement writes
 * them back. resetDefaults sets the values that writeElement compares against, so count 1, table 0
 * and the pending acceptance state are left out, while type, position and id are always written.
 * change-info is always written, which is why the no-argument constructor creates a
 * CoreProperties.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A tracked table change with its type, position, count and change info.
 */
public class TableChangeInfo extends TextElementBase {

    public TableChangeInfo(final XmlReader2 reader) {
        this.resetDefaults();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // position and table are read as 32-bit ints. count goes through parseUnsignedLong
                // into a long, so the whole unsigned 32-bit range fits, and acceptance-state goes
                // through AnimationRequirement. Indexes 7 to 9 are child names and return false
                // here.
                switch (TableChangeInfo.attrNames.indexOf(localName)) {
                    case 0: {
                        changeType = TableAxis2.parse(value);
                        break;
                    }
                    case 1: {
                        position = XmlConvert.toInt32(value);
                        break;
                    }
                    case 2: {
                        count = TextElementBase.parseUnsignedLong(value);
                        break;
                    }
                    case 3: {
                        table = XmlConvert.toInt32(value);
                        break;
                    }
                    case 4: {
                        tableId = value;
                        break;
                    }
                    case 5: {
                        acceptanceState = AnimationRequirement.parseRequirement(value);
                        break;
                    }
                    case 6: {
                        rejectingChangeId = value;
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // The same name index serves the children, where change-info, dependencies and
                // deletions sit at 7, 8 and 9; a repeated child replaces the earlier one.
                switch (TableChangeInfo.attrNames.indexOf(reader.getLocalName())) {
                    case 7: {
                        changeInfo = new CoreProperties(reader);
                        break;
                    }
                    case 8: {
                        dependencies = new DependencyListElement(reader);
                        break;
                    }
                    case 9: {
                        deletions = new ChangeDeletions(reader);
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

    public TableChangeInfo() {
        this.resetDefaults();

        changeInfo = new CoreProperties();
    }

    private void resetDefaults() {
        this.changeType = 0;
        // count starts at 1 to match the default that writeElement leaves out; position, tableId
        // and rejectingChangeId keep Java's defaults of 0 and null.
        this.count = 1L;
        this.table = 0;
        this.acceptanceState = TableChangeInfo.DEFAULT_ACCEPTANCE_STATE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        writer.writeAttributeUri("table:type", TableAxis2.format(this.changeType));
        writer.writeAttributeUri("table:position", XmlConvert.toString(this.position));
        // Only the low 32 bits are compared: a count of 1 is omitted, while a count of 3 is
        // written through the unsigned formatter.
        if ((this.count & 0xFFFFFFFFL) != 1L) {
            writer.writeAttributeUri("table:count", XmlConvert.toStringUnsigned(this.count));
        }
        if (this.table != 0) {
            writer.writeAttributeUri("table:table", XmlConvert.toString(this.table));
        }
        writer.writeAttributeUri("table:id", this.tableId);
        if (this.acceptanceState != TableChangeInfo.DEFAULT_ACCEPTANCE_STATE) {
            writer.writeAttributeUri("table:acceptance-state", AnimationRequirement.formatRequirement(this.acceptanceState));
        }
        if (this.rejectingChangeId != null) {
            writer.writeAttributeUri("table:rejecting-change-id", this.rejectingChangeId);
        }

        // This is written with no null check. changeInfo must therefore be set: the no-argument
        // constructor sets it, and the reading constructor sets it only when a change-info child
        // was present.
        this.changeInfo.writeElement("office", writer, "change-info");

        if (this.dependencies != null) {
            this.dependencies.writeElement("table", writer, "dependencies");
        }
        if (this.deletions != null) {
            this.deletions.writeElement("table", writer, "deletions");
        }

        writer.writeEndElement();
    }

    private int changeType;

    private int position; //int

    private long count; //uint

    private int table; //int

    private String tableId;

    private int acceptanceState;

    private String rejectingChangeId;

    private CoreProperties changeInfo;

    private DependencyListElement dependencies;

    private ChangeDeletions deletions;

    //Attribute defaults
    public static final int DEFAULT_ACCEPTANCE_STATE = AnimationRequirement.parseRequirement("pending");

    /**
     * Attribute names occupy indexes 0 to 6 and child names 7 to 9, so reordering this list
     * changes the meaning of both switch statements.
     */
    private static final NameIndex attrNames = new NameIndex(
            "table:type", "table:position", "table:count", "table:table", "table:id", "table:acceptance-state", "table:rejecting-change-id", "change-info", "dependencies", "deletions"
    );
}
