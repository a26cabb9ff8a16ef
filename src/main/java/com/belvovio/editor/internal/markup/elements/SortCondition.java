/*
 * Represents a sort condition: a descending flag, a sort type, a range reference, an optional
 * custom list, a formatting id, an icon set and an icon id. Both constructors reset to defaults
 * first; the reading one then overwrites fields from attributes and skips any child content.
 * writeElement writes only values that differ from their defaults, except ref, which is always
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SortCondition extends TextElementBase
{
    /**
     * False by default; writeElement emits descending only when it is true, so the attribute is
     * always written as "1".
     */
    private boolean descending;
    /**
     * Holds the ConditionalFormatType result; DEFAULT_SORT_BY, the value parsed from "value",
     * counts as unset and is not written.
     */
    private int sortBy;
    private String ref;
    private String customList;
    /**
     * Held in a long so the unset marker 4294967295 fits alongside ids parsed by
     * parseUnsignedLong.
     */
    private long dxfId;
    /**
     * Index into IconSetNames; DEFAULT_ICON_SET, the index of "3Arrows", counts as unset and is
     * not written.
     */
    private int iconSet;
    private long iconId;
    /**
     * Assigned in the static block from a parse call, so it is not a compile-time constant; it is
     * set during class initialisation, before any constructor runs.
     */
    public static final int DEFAULT_SORT_BY;
    public static final int DEFAULT_ICON_SET;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public SortCondition(final XmlReader2 reader) {
        // Must run before readAttributes so that parsed attributes take precedence over the
        // defaults.
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (SortCondition.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        SortCondition.this.descending = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        SortCondition.this.sortBy = ConditionalFormatType.parse(value);
                        return true;
                    }
                    case 2: {
                        SortCondition.this.ref = value;
                        return true;
                    }
                    case 3: {
                        SortCondition.this.customList = value;
                        return true;
                    }
                    case 4: {
                        SortCondition.this.dxfId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 5: {
                        SortCondition.this.iconSet = IconSetNames.indexOfIconSet(value);
                        return true;
                    }
                    case 6: {
                        SortCondition.this.iconId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Moves the reader past any child content, so the caller resumes after this element.
        this.skipElement(reader);
    }
    
    public SortCondition() {
        this.resetDefaults();
    }
    
    // 4294967295 (unsigned -1) marks an unset dxfId / iconId.
    private void resetDefaults() {
        this.descending = false;
        this.sortBy = SortCondition.DEFAULT_SORT_BY;
        this.dxfId = 4294967295L;
        this.iconSet = SortCondition.DEFAULT_ICON_SET;
        this.iconId = 4294967295L;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (this.descending) {
            writer.writeAttributeUri("descending", this.descending ? "1" : "0");
        }
        // Compared with the shared default, so a sortBy of "value" read in is dropped on output.
        if (this.sortBy != SortCondition.DEFAULT_SORT_BY) {
            writer.writeAttributeUri("sortBy", ConditionalFormatType.toName(this.sortBy));
        }
        // Written unconditionally, unlike every other attribute of this element.
        writer.writeAttributeUri("ref", this.ref);
        if (this.customList != null) {
            writer.writeAttributeUri("customList", this.customList);
        }
        // Only the low 32 bits are tested: 4294967295 is omitted, while 5 is written as "5".
        if ((this.dxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("dxfId", XmlConvert.toString(this.dxfId));
        }
        if (this.iconSet != SortCondition.DEFAULT_ICON_SET) {
            writer.writeAttributeUri("iconSet", IconSetNames.nameAt(this.iconSet));
        }
        // Uses the same all-ones unset test as dxfId.
        if ((this.iconId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("iconId", XmlConvert.toString(this.iconId));
        }
        writer.writeEndElement();
    }
    
    static {
        // Both defaults are derived before ATTRIBUTE_NAMES, and resetDefaults reads them; class
        // initialisation completes this block before any instance can be created.
        DEFAULT_SORT_BY = ConditionalFormatType.parse("value");
        DEFAULT_ICON_SET = IconSetNames.indexOfIconSet("3Arrows");
        ATTRIBUTE_NAMES = new NameIndex("descending", "sortBy", "ref", "customList", "dxfId", "iconSet", "iconId");
    }
}
