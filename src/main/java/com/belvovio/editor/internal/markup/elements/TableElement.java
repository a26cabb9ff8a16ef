/*
 * Holds table grouping and sorting options: three boolean flags from attributes, one optional
 * sort-groups child and an ordered list of subtotal rules. The reader constructor runs initialize,
 * then reads attributes, then children. writeElement emits attributes, then the sort child, then
 * each subtotal rule in stored order. Attribute and child names share one table, with positions 0
 * to 2 for attributes and 3 and 4 for children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class TableElement extends TextElementBase {
    
    private boolean bindStylesToContent;
    /**
     * No initialize default is set, so this starts false, and writeElement always writes it.
     */
    private boolean caseSensitive;
    private boolean pageBreaksOnGroupChange;
    /**
     * Null when no sort-groups child was read; a repeated child replaces the earlier one.
     */
    private TableSortKey sortGroups;
    /**
     * Never null after initialize. Each subtotal-rule child is appended, keeping duplicates and
     * document order.
     */
    private List<GroupBy> subtotalRules;
    
    private static final NameIndex attributeNames = new NameIndex(
            "table:bind-styles-to-content",
            "table:case-sensitive",
            "table:page-breaks-on-group-change",
            "sort-groups",
            "subtotal-rule"
    );

    public TableElement() {
        this.initialize();
    }

    public TableElement(final XmlReader2 reader) {
        this.initialize();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (TableElement.attributeNames.indexOf(name)) {
                    case 0:
                        bindStylesToContent = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        caseSensitive = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        pageBreaksOnGroupChange = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (TableElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 3:
                        sortGroups = new TableSortKey(reader);
                        break;
                    case 4:
                        GroupBy groupBy = new GroupBy(reader);
                        subtotalRules.addItem(groupBy);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    private void initialize() {
        // These defaults match what writeElement omits: bind styles is written only when false,
        // and page breaks only when true.
        this.bindStylesToContent = true;
        this.pageBreaksOnGroupChange = false;
        
        this.subtotalRules = new List<GroupBy>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        if (!this.bindStylesToContent) {
            writer.writeAttributeUri("table:bind-styles-to-content", this.bindStylesToContent ? "true" : "false");
        }

        // Unlike the other flags, this one is written even at its default, so the output always
        // carries it.
        writer.writeAttributeUri("table:case-sensitive", this.caseSensitive ? "true" : "false");

        if (this.pageBreaksOnGroupChange) {
            writer.writeAttributeUri("table:page-breaks-on-group-change", this.pageBreaksOnGroupChange ? "true" : "false");
        }

        if (this.sortGroups != null) {
            this.sortGroups.writeElement("table", writer, "sort-groups");
        }

        // Rules are written after the sort child, under the table prefix.
        Iterator iterator = this.subtotalRules.iterator();
        try {
            while (iterator.hasNext()) {
                GroupBy groupBy = (GroupBy) iterator.next();
                groupBy.writeElement("table", writer, "subtotal-rule");
            }
        } finally {
            // The finally block disposes the iterator when it supports IDisposable, even if
            // writing a rule throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
