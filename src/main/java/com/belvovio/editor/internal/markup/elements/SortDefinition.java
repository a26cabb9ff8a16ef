/*
 * Models a table sort element. The reader constructor parses six attributes and gathers each
 * sort-by child into an ordered list. writeElement writes the attributes and then that list back
 * in the same order. initDefaults runs in both constructors, so bindStylesToContent starts true
 * and sortBy exists before any read or write. ATTRIBUTES serves both the attribute names and the
 * child element name, which is at index 6.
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
 * Sort Definition.
 */
public class SortDefinition extends TextElementBase {
    /**
     * Bind Styles to Content.
     */
    private boolean bindStylesToContent;

    /**
     * Target Range Address.
     */
    private String targetRangeAddress;

    /**
     * Case Sensitive.
     */
    private boolean caseSensitive;

    /**
     * Language.
     */
    private String language;

    /**
     * Country.
     */
    private String country;

    /**
     * Algorithm.
     */
    private String algorithm;

    /**
     * Sort By list.
     */
    private List<SortField> sortBy;

    /**
     * Attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
        "table:bind-styles-to-content",
        "table:target-range-address",
        "table:case-sensitive",
        "table:language",
        "table:country",
        "table:algorithm",
        "sort-by");

    /**
     * Initializes a new instance of the {@link SortDefinition} class.
     * @param reader The Xml reader.
     */
    public SortDefinition(final XmlReader2 reader) {
        // This must run before the children are read, because the child handler appends to sortBy,
        // which is created here.
        this.initDefaults();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value) {
                switch (ATTRIBUTES.indexOf(attribute)) {
                case 0:
                    bindStylesToContent = XmlConvert.toBoolean(value);
                    return true;
                case 1:
                    targetRangeAddress = value;
                    return true;
                case 2:
                    caseSensitive = XmlConvert.toBoolean(value);
                    return true;
                case 3:
                    language = value;
                    return true;
                case 4:
                    country = value;
                    return true;
                case 5:
                    algorithm = value;
                    return true;
                }
                return false;
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only sort-by children, index 6, are accepted, and each is appended, so the list
                // keeps document order and keeps duplicates. Other children return false and are
                // left to readChildren.
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 6:
                    SortField sortField = new SortField(reader);
                    sortBy.addItem(sortField);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link SortDefinition} class.
     */
    public SortDefinition() {
        this.initDefaults();
    }

    /**
     * Initializes defaults.
     */
    private void initDefaults() {
        this.bindStylesToContent = true;
        this.sortBy = new List<SortField>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Only the non-default false is written, so this branch always emits "false"; true, the
        // default, produces no attribute.
        if (!this.bindStylesToContent) {
            writer.writeAttributeUri("table:bind-styles-to-content", this.bindStylesToContent ? "true" : "false");
        }

        if (this.targetRangeAddress != null) {
            writer.writeAttributeUri("table:target-range-address", this.targetRangeAddress);
        }

        // case-sensitive is written on every call, including "false", unlike the optional
        // attributes around it.
        writer.writeAttributeUri("table:case-sensitive", this.caseSensitive ? "true" : "false");

        if (this.language != null) {
            writer.writeAttributeUri("table:language", this.language);
        }

        if (this.country != null) {
            writer.writeAttributeUri("table:country", this.country);
        }

        if (this.algorithm != null) {
            writer.writeAttributeUri("table:algorithm", this.algorithm);
        }

        // Each SortField writes itself as a table:sort-by child after all the attributes; an empty
        // list writes no children.
        Iterator iterator = this.sortBy.iterator();
        try {
            while (iterator.hasNext()) {
                ((SortField) iterator.next()).writeElement("table", writer, "sort-by");
            }
        } finally {
            // The finally block disposes the iterator whether or not a write threw, but only if
            // the iterator implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
