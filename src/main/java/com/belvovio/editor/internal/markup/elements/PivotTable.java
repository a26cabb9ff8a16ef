/*
 * Models a table style: its 'name', 'pivot', 'table' and 'count' attributes, plus an ordered list
 * of 'tableStyleElement' children, each read as a ConditionalRule. initFields sets the defaults
 * before reading. Attributes the reader does not give keep those defaults. writeElement leaves out
 * each optional attribute while it still holds its default, then writes the children in order with
 * the 'ssml' prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Table style with its 'tableStyleElement' children.
 */
public class PivotTable extends TextElementBase {
    /**
     * Value of the 'name' attribute.
     */
    private String name;

    /**
     * Value of the 'pivot' attribute. Defaults to true.
     */
    private boolean pivot;

    /**
     * Value of the 'table' attribute. Defaults to true.
     */
    private boolean table;

    /**
     * Value of the 'count' attribute. Defaults to 4294967295.
     */
    private long count;

    /**
     * Child elements.
     */
    private List<ConditionalRule> tableStyleElements;

    public PivotTable(XmlReader2 reader) {
        // Runs first so the defaults are in place and the child list exists before readChildren's
        // callback adds to it.
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                    case 0:
                        name = value;
                        return true;
                    case 1:
                        pivot = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        table = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        // parseUnsignedLong reads the value into a long, so counts above the
                        // signed int range, up to 4294967295, still fit.
                        count = parseUnsignedLong(value);
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Children share attributeKeys with the attributes, so only position 4 is a child
                // match. A child named like an attribute, such as 'name', returns false.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 4:
                        ConditionalRule rule = new ConditionalRule(reader);
                        tableStyleElements.addItem(rule);
                        return true;

                    default:
                        break;
                }

                return false;
            }
        });
    }

    public PivotTable() {
        initFields();
    }

    private void initFields() {
        pivot = true;
        table = true;
        count = 0xFFFFFFFFL;
        tableStyleElements = new List<ConditionalRule>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // this.name is needed because the method's parameter name hides the field. The attribute
        // is written even when it was never read.
        writer.writeAttributeUri("name", this.name);

        if (!this.pivot) {
            // This line is only reached when pivot is false, so it always writes "0". The table
            // attribute below follows the same pattern.
            writer.writeAttributeUri("pivot", pivot ? "1" : "0");
        }

        if (!this.table) {
            writer.writeAttributeUri("table", table ? "1" : "0");
        }

        // Only the low 32 bits are compared. Any count whose low 32 bits are all ones, including
        // the default 4294967295 (0xFFFFFFFF), is left out.
        if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("count", XmlConvert.toString(count));
        }

        Iterator iterator = tableStyleElements.iterator();
        try {
            while (iterator.hasNext()) {
                ConditionalRule elem = (ConditionalRule) iterator.next();
                // Every child is written under the fixed name 'tableStyleElement', whatever name
                // the caller passes for this element.
                elem.writeElement("ssml", writer, "tableStyleElement");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private static final NameIndex attributeKeys = new NameIndex("name", "pivot", "table", "count", "tableStyleElement");
}
