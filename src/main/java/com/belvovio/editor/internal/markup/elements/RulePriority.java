/*
 * Reads and writes an element holding a rule type and an unsigned priority. The reader constructor
 * keeps "type" as it is, parses "pri" as an unsigned number, and then calls skipElement.
 * writeElement always writes both attributes. getType exposes the type to callers.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Holds a rule type and its priority.
/// </summary>
public class RulePriority extends TextElementBase {

    private String type;
    /**
     * There is no initialiser, so priority is 0 and type is null when the attribute is absent, and
     * writeElement still emits both.
     */
    private long priority;

    public RulePriority(XmlReader2 xml) {
        readAttributes(
                xml,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        // Case constants are positions in attributeNames: "type" is 0 and "pri" is
                        // 1.
                        switch (attributeNames.indexOf(attributeName)) {
                            case Type:
                                type = value;
                                return true;

                            case Pri:
                                // Kept in a long so that unsigned 32-bit values above
                                // Integer.MAX_VALUE fit.
                                priority = parseUnsignedLong(value);
                                return true;

                            default:
                                return false;
                        }
                    }
                });

        skipElement(xml);
    }

    /**
     * Leaves both fields at their Java defaults, null and 0.
     */
    public RulePriority() {}

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);
        xml.writeAttributeUri("type", type);
        // The priority is always written, including 0.
        xml.writeAttributeUri("pri", XmlConvert.toXmlUnsigned(priority));

        xml.writeEndElement();
    }

    /// <summary>
    /// Gets the rule type attribute value.
    /// </summary>
    public final String getType() {
        return type;
    }

    /**
     * These values must match the order of names in attributeNames.
     */
    private static final int Type = 0;
    private static final int Pri = 1;
    private static final NameIndex attributeNames = new NameIndex("type", "pri");
}
