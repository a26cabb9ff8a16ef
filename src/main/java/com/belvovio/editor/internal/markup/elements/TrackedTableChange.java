/*
 * Models one tracked change to a table. It has type, position and id attributes, several optional
 * attributes with defaults, and four kinds of child element. Attributes and children share one
 * name table: indices 0 to 6 are matched as attributes and 7 to 10 as children. writeElement
 * writes the fixed attributes every time and leaves out the optional ones when they hold their
 * defaults. changeInfo is written unconditionally: the no-argument constructor creates it, while
 * the reader constructor sets it only when a change-info child is present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TrackedTableChange extends TextElementBase {
    /**
     * The attribute names carry their "table:" prefix while the child names do not, because
     * children are matched by local name.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:type", //$NON-NLS-1$
            "table:position", "table:table", "table:multi-deletion-spanned", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "table:id", "table:acceptance-state", "table:rejecting-change-id", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "change-info", "dependencies", "deletions", "cut-offs"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private int type;
    private int position;
    private int table;
    private int multiDeletionSpanned;
    private String id;
    private int acceptanceState;
    private String rejectingChangeId;
    private CoreProperties changeInfo;
    private DependencyListElement dependencies;
    private ChangeDeletions deletions;
    private TableChangeTracking cutOffs;

    /**
     * Default acceptance state, parsed from "pending"; resetDefaults assigns it, and writeElement
     * omits the attribute while the state still equals it.
     */
    public static final int pendingState = AnimationRequirement.parseRequirement("pending"); //$NON-NLS-1$

    public TrackedTableChange(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        type = TableAxis2.parse(value);
                        return true;
                    case 1:
                        // position, table and multi-deletion-spanned are parsed as XML integers; a
                        // value that is not a number fails in XmlConvert.parseInt.
                        position = XmlConvert.parseInt(value);
                        return true;
                    case 2:
                        table = XmlConvert.parseInt(value);
                        return true;
                    case 3:
                        multiDeletionSpanned = XmlConvert.parseInt(value);
                        return true;
                    case 4:
                        // Both change ids are kept as strings without checking.
                        id = value;
                        return true;
                    case 5:
                        acceptanceState = AnimationRequirement.parseRequirement(value);
                        return true;
                    case 6:
                        rejectingChangeId = value;
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indices 0 to 6 fall through to return false here, so an attribute name used as a
                // child tag is not taken.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 7:
                        changeInfo = new CoreProperties(reader);
                        return true;
                    case 8:
                        dependencies = new DependencyListElement(reader);
                        return true;
                    case 9:
                        deletions = new ChangeDeletions(reader);
                        return true;
                    case 10:
                        cutOffs = new TableChangeTracking(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public TrackedTableChange() {
        this.resetDefaults();
        // The new object gets an empty change-info so that writeElement can always write that
        // child.
        this.changeInfo = new CoreProperties();
    }

    /**
     * position and id are not reset: position keeps the int default 0 and id stays null until set
     * by the input.
     */
    private void resetDefaults() {
        this.type = 0;
        this.table = 0;
        this.multiDeletionSpanned = 0;
        this.acceptanceState = pendingState;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // type and position are written even when zero, unlike table and multi-deletion-spanned.
        writer.writeAttributeUri("table:type", TableAxis2.format(this.type)); //$NON-NLS-1$
        writer.writeAttributeUri("table:position", XmlConvert.toString(this.position)); //$NON-NLS-1$
        // A table of 0 is treated as unset and omitted, so an explicit table="0" in the input is
        // not written back.
        if (this.table != 0) {
            writer.writeAttributeUri("table:table", XmlConvert.toString(this.table)); //$NON-NLS-1$
        }
        if (this.multiDeletionSpanned != 0) {
            writer.writeAttributeUri("table:multi-deletion-spanned", XmlConvert.toString(this.multiDeletionSpanned)); //$NON-NLS-1$
        }
        writer.writeAttributeUri("table:id", this.id); //$NON-NLS-1$
        // The acceptance state is omitted when it is pending; any other parsed state is written
        // back.
        if (this.acceptanceState != pendingState) {
            writer.writeAttributeUri("table:acceptance-state", AnimationRequirement.formatRequirement(this.acceptanceState)); //$NON-NLS-1$
        }
        if (this.rejectingChangeId != null) {
            writer.writeAttributeUri("table:rejecting-change-id", this.rejectingChangeId); //$NON-NLS-1$
        }
        // changeInfo is written with the office prefix, and the remaining children with the table
        // prefix.
        this.changeInfo.writeElement("office", writer, "change-info"); //$NON-NLS-1$ //$NON-NLS-2$
        if (this.dependencies != null) {
            this.dependencies.writeElement("table", writer, "dependencies"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (this.deletions != null) {
            this.deletions.writeElement("table", writer, "deletions"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (this.cutOffs != null) {
            this.cutOffs.writeElement("table", writer, "cut-offs"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        writer.writeEndElement();
    }
}
