/*
 * Reads a password value and sixteen boolean flags from one XML element's attributes, and writes
 * them back as attributes of an element. The reading constructor first resets every field to its
 * default, then lets the inherited readAttributes feed each attribute name and value to a callback
 * that looks the name up in ATTRIBUTE_NAMES and stores the parsed value in the matching field. The
 * no-argument constructor just keeps the defaults. writeElement emits only the attributes whose
 * values differ from the defaults set in resetDefaults, so reading and then writing keeps explicit
 * non-default values and drops the rest.
 */
package com.belvovio.editor.internal.core.api.sheets.internal.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.core.api.sheets.ms.System.NumberParser;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Relies on the inherited readAttributes and skipElement to walk the reader, and overrides
 * writeElement for output.
 */
public class BoundsRect extends TextElementBase {
    /**
     * Defaults to 65535; writeElement compares only the low 16 bits with 65535, so any value whose
     * low 16 bits are all set produces no password attribute.
     */
    private int passwordHash;
    private boolean sheet;
    private boolean objects;
    private boolean scenarios;
    private boolean formatCells;
    private boolean formatColumns;
    private boolean formatRows;
    private boolean insertColumns;
    private boolean insertRows;
    private boolean insertHyperlinks;
    private boolean deleteColumns;
    private boolean deleteRows;
    private boolean selectLockedCells;
    private boolean sort;
    private boolean autoFilter;
    private boolean pivotTables;
    private boolean selectUnlockedCells;
    /**
     * The position of each name is the case number used in the constructor's switch, so inserting
     * or reordering a name here shifts which field every later attribute lands in.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "password",
            "sheet",
            "objects",
            "scenarios",
            "formatCells",
            "formatColumns",
            "formatRows",
            "insertColumns",
            "insertRows",
            "insertHyperlinks",
            "deleteColumns",
            "deleteRows",
            "selectLockedCells",
            "sort",
            "autoFilter",
            "pivotTables",
            "selectUnlockedCells",
    });

    /**
     * The caller must have the reader positioned on the element, whose attributes are consumed and
     * which is then skipped.
     */
    public BoundsRect(XmlReader2 xmlReader2) {
        // Runs before any attribute is read, so an attribute that is missing from the element
        // leaves its field at the default instead of at Java's zero or false.
        this.resetDefaults();
        AttributeReader attributeReader = new AttributeReader() {
            @Override
            public boolean handle(String name, String value) {
                // A name that is not in the table yields an index outside 0 to 16 and falls
                // through to return false, leaving every field unchanged for that attribute.
                switch (BoundsRect.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // The parsed number is stored whole; only its low 16 bits matter when
                        // writing.
                        BoundsRect.this.passwordHash = NumberParser.parseNumber(value, 515);
                        return true;
                    }
                    case 1: {
                        BoundsRect.this.sheet = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 2: {
                        BoundsRect.this.objects = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 3: {
                        BoundsRect.this.scenarios = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 4: {
                        BoundsRect.this.formatCells = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 5: {
                        BoundsRect.this.formatColumns = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 6: {
                        BoundsRect.this.formatRows = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 7: {
                        BoundsRect.this.insertColumns = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 8: {
                        BoundsRect.this.insertRows = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 9: {
                        BoundsRect.this.insertHyperlinks = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 10: {
                        BoundsRect.this.deleteColumns = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 11: {
                        BoundsRect.this.deleteRows = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 12: {
                        BoundsRect.this.selectLockedCells = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 13: {
                        BoundsRect.this.sort = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 14: {
                        BoundsRect.this.autoFilter = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 15: {
                        BoundsRect.this.pivotTables = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 16: {
                        BoundsRect.this.selectUnlockedCells = XmlConvert.toBoolean(value);
                        return true;
                    }
                }
                return false;
            }
        };
        // The callback writes straight into this object's fields, so readAttributes must finish
        // before skipElement moves the reader past the element.
        this.readAttributes(xmlReader2, attributeReader);
        this.skipElement(xmlReader2);
    }

    /**
     * Builds an instance with only the defaults, as if read from an element with none of the
     * listed attributes.
     */
    public BoundsRect() {
        this.resetDefaults();
    }

    /**
     * Five flags default to false (sheet, objects, scenarios, selectLockedCells,
     * selectUnlockedCells) and the other eleven to true; writeElement mirrors exactly these values
     * in its if-tests, so changing a default here also needs the matching test there.
     */
    private void resetDefaults() {
        this.passwordHash = 65535;
        this.sheet = false;
        this.objects = false;
        this.scenarios = false;
        this.formatCells = true;
        this.formatColumns = true;
        this.formatRows = true;
        this.insertColumns = true;
        this.insertRows = true;
        this.insertHyperlinks = true;
        this.deleteColumns = true;
        this.deleteRows = true;
        this.selectLockedCells = false;
        this.sort = true;
        this.autoFilter = true;
        this.pivotTables = true;
        this.selectUnlockedCells = false;
    }

    // Only attributes that differ from their defaults are written.
    @Override
    public void writeElement(String str, OoxmlUriWriter ooxmlUriWriter, String str2) {
        // The element is opened with the given name arguments before any attribute is added;
        // everything up to writeEndElement becomes an attribute of it.
        ooxmlUriWriter.writeAttributeValue(str, str2, null);
        // Example: 65535 masks to 65535 and is skipped, and so does 131071 (0x1FFFF), whose low 16
        // bits are likewise all set, while 0xCC1A masks to itself and is written through the "X4"
        // format.
        if ((this.passwordHash & 65535) != 65535) {
            ooxmlUriWriter.writeAttributeUri("password", Int32.toStringFormat(this.passwordHash & 65535 & '\uffff', "X4"));
        }
        // Flags that default to false are written only when true, so the value emitted for them is
        // always "1".
        if (this.sheet) {
            ooxmlUriWriter.writeAttributeUri("sheet", this.sheet ? "1" : "0");
        }
        if (this.objects) {
            ooxmlUriWriter.writeAttributeUri("objects", this.objects ? "1" : "0");
        }
        if (this.scenarios) {
            ooxmlUriWriter.writeAttributeUri("scenarios", this.scenarios ? "1" : "0");
        }
        // Flags that default to true are written only when false, so the value emitted for them is
        // always "0".
        if (!this.formatCells) {
            ooxmlUriWriter.writeAttributeUri("formatCells", this.formatCells ? "1" : "0");
        }
        if (!this.formatColumns) {
            ooxmlUriWriter.writeAttributeUri("formatColumns", this.formatColumns ? "1" : "0");
        }
        if (!this.formatRows) {
            ooxmlUriWriter.writeAttributeUri("formatRows", this.formatRows ? "1" : "0");
        }
        if (!this.insertColumns) {
            ooxmlUriWriter.writeAttributeUri("insertColumns", this.insertColumns ? "1" : "0");
        }
        if (!this.insertRows) {
            ooxmlUriWriter.writeAttributeUri("insertRows", this.insertRows ? "1" : "0");
        }
        if (!this.insertHyperlinks) {
            ooxmlUriWriter.writeAttributeUri("insertHyperlinks", this.insertHyperlinks ? "1" : "0");
        }
        if (!this.deleteColumns) {
            ooxmlUriWriter.writeAttributeUri("deleteColumns", this.deleteColumns ? "1" : "0");
        }
        if (!this.deleteRows) {
            ooxmlUriWriter.writeAttributeUri("deleteRows", this.deleteRows ? "1" : "0");
        }
        if (this.selectLockedCells) {
            ooxmlUriWriter.writeAttributeUri("selectLockedCells", this.selectLockedCells ? "1" : "0");
        }
        if (!this.sort) {
            ooxmlUriWriter.writeAttributeUri("sort", this.sort ? "1" : "0");
        }
        if (!this.autoFilter) {
            ooxmlUriWriter.writeAttributeUri("autoFilter", this.autoFilter ? "1" : "0");
        }
        if (!this.pivotTables) {
            ooxmlUriWriter.writeAttributeUri("pivotTables", this.pivotTables ? "1" : "0");
        }
        if (this.selectUnlockedCells) {
            ooxmlUriWriter.writeAttributeUri("selectUnlockedCells", this.selectUnlockedCells ? "1" : "0");
        }
        // Closes the element right after its attributes, so it never has child content.
        ooxmlUriWriter.writeEndElement();
    }
}
