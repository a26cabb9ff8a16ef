/*
 * Reads and writes a table scenario with nine attributes: ranges, active and border flags, a
 * border colour, three copy flags, a comment and a protection state. initDefaults sets the
 * display-border and copy flags to true and marks protection as unset with -1. writeElement always
 * writes the ranges and the active flag, writes each defaulted flag only when it is false, and
 * writes the strings only when non-null. As a result, a flag that is absent on reading comes back
 * absent on writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableScenario extends TextElementBase {
    private String scenarioRanges;
    private boolean isActive;
    private boolean displayBorder;
    private String borderColor;
    private boolean copyBack;
    private boolean copyStyles;
    private boolean copyFormulas;
    private String comment;
    /**
     * A three-state value: -1 means unset, 1 means protected, and any other value means not
     * protected.
     */
    private byte protection;

    public TableScenario(XmlReader2 reader) {
        // Defaults go in before the attributes are read, so only attributes present in the input
        // override them.
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        scenarioRanges = value;
                        return true;
                    case 1:
                        isActive = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        displayBorder = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        borderColor = value;
                        return true;
                    case 4:
                        copyBack = XmlConvert.toBoolean(value);
                        return true;
                    case 5:
                        copyStyles = XmlConvert.toBoolean(value);
                        return true;
                    case 6:
                        copyFormulas = XmlConvert.toBoolean(value);
                        return true;
                    case 7:
                        comment = value;
                        return true;
                    case 8:
                        // Stores the byte that parseBoolean returns, which replaces the -1 marker
                        // once the attribute is present.
                        protection = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public TableScenario() {
        initDefaults();
    }

    private void initDefaults() {
        displayBorder = true;
        copyBack = true;
        copyStyles = true;
        copyFormulas = true;
        // -1 marks an unset value
        protection = -1;
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(namespaceUri, elementName, null);
        writer.writeAttributeUri("table:scenario-ranges", scenarioRanges);
        // The active flag is always written, so a default false produces table:is-active="false".
        writer.writeAttributeUri("table:is-active", isActive ? "true" : "false");
        if (!displayBorder) {
            // Inside this branch displayBorder is false, so the value written is always "false";
            // the same holds for the three copy flags below.
            writer.writeAttributeUri("table:display-border", displayBorder ? "true" : "false");
        }

        if (borderColor != null) {
            writer.writeAttributeUri("table:border-color", borderColor);
        }

        if (!copyBack) {
            writer.writeAttributeUri("table:copy-back", copyBack ? "true" : "false");
        }

        if (!copyStyles) {
            writer.writeAttributeUri("table:copy-styles", copyStyles ? "true" : "false");
        }

        if (!copyFormulas) {
            writer.writeAttributeUri("table:copy-formulas", copyFormulas ? "true" : "false");
        }

        if (comment != null) {
            writer.writeAttributeUri("table:comment", comment);
        }

        if (protection != -1) {
            // Only 1 writes "true"; for example, a protection value of 0 writes
            // table:protected="false", while -1 leaves the attribute out.
            writer.writeAttributeUri("table:protected", protection == 1 ? "true" : "false");
        }

        writer.writeEndElement();
    }

    private static final NameIndex elementNames = new NameIndex("table:scenario-ranges", "table:is-active", "table:display-border", "table:border-color", "table:copy-back", "table:copy-styles", "table:copy-formulas", "table:comment", "table:protected");
}
