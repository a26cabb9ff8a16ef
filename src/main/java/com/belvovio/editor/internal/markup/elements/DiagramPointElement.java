/*
 * Represents a diagram point rule with typed attributes and an optional extension list. Integer
 * attributes are converted through lookup helpers and doubles through parseDouble. resetFields
 * gives every field a sentinel so that writeElement can omit attributes that were never set: SELF
 * for for, ALL for ptType, the empty string for forName, and NaN for the three doubles. The type
 * attribute is the exception and is always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DiagramPointElement extends TextElementBase {

    private int type;
    private int forValue;
    private String forName;
    private int ptType;
    private double val;
    private double fact;
    private double max;
    private ExtensionList3 extLst;
    /**
     * Set in the static block from the self and all names. That block runs when the class is
     * initialised, before any instance's resetFields can read these values.
     */
    public final static int SELF;
    public final static int ALL;
    /**
     * Positions 0–6 are attribute names and position 7 is the extLst child name; the switch cases
     * rely on this order.
     */
    private static final NameIndex ATTRIBUTES;

    public DiagramPointElement(final XmlReader2 reader) {
        this.resetFields();
        this.readAttributes(reader, new AttributeHandler() {

            public boolean handle(String attributeName, String attributeValue) {
                switch (DiagramPointElement.ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        DiagramPointElement.this.type = GeometryGuideNames.parse(attributeValue);
                        return true;
                    case 1:
                        DiagramPointElement.this.forValue = ElementTarget.fromName(attributeValue);
                        return true;
                    case 2:
                        DiagramPointElement.this.forName = attributeValue;
                        return true;
                    case 3:
                        DiagramPointElement.this.ptType = PointType.indexOfType(attributeValue);
                        return true;
                    case 4:
                        DiagramPointElement.this.val = DiagramPointElement.parseDouble(attributeValue);
                        return true;
                    case 5:
                        DiagramPointElement.this.fact = DiagramPointElement.parseDouble(attributeValue);
                        return true;
                    case 6:
                        DiagramPointElement.this.max = DiagramPointElement.parseDouble(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 childReader) {
                // Only extLst (index 7) is taken as a child; attribute names at 0–6 fall to
                // default and return false like any unknown element.
                switch (DiagramPointElement.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 7:
                        DiagramPointElement.this.extLst = new ExtensionList3(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DiagramPointElement() {
        this.resetFields();
    }

    private void resetFields() {
        // -1 marks an unset type, yet writeElement still formats and writes it, so the output
        // always carries a type attribute.
        this.type = -1;
        this.forValue = SELF;
        this.forName = "";
        this.ptType = ALL;
        // 0.0 / 0.0 evaluates to NaN, the marker for an unset double; parsing a value replaces it,
        // and writeElement then emits the attribute.
        this.val = (0.0D / 0.0);
        this.fact = (0.0D / 0.0);
        this.max = (0.0D / 0.0);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, (String) null);
        writer.writeAttributeUri("type", GeometryGuideNames.format(this.type));
        if (this.forValue != SELF) {
            writer.writeAttributeUri("for", ElementTarget.toName(this.forValue));
        }

        // An empty forName counts as unset, so an attribute explicitly given as an empty string is
        // not written back.
        if (!"".equals(this.forName)) {
            writer.writeAttributeUri("forName", this.forName);
        }

        if (this.ptType != ALL) {
            writer.writeAttributeUri("ptType", PointType.typeName(this.ptType));
        }

        // The NaN test skips doubles still at their reset value, and also any stored value that is
        // itself NaN.
        if (!DoubleUtils.isNaN(this.val)) {
            writer.writeAttributeUri("val", XmlConvert.formatDouble(this.val));
        }

        if (!DoubleUtils.isNaN(this.fact)) {
            writer.writeAttributeUri("fact", XmlConvert.formatDouble(this.fact));
        }

        if (!DoubleUtils.isNaN(this.max)) {
            writer.writeAttributeUri("max", XmlConvert.formatDouble(this.max));
        }

        if (this.extLst != null) {
            this.extLst.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final int getType() {
        return this.type;
    }

    public final int getForValue() {
        return this.forValue;
    }

    public final String getForName() {
        return this.forName;
    }

    public final int getPtType() {
        return this.ptType;
    }

    public final double getVal() {
        return this.val;
    }

    public final double getFact() {
        return this.fact;
    }

    static {
        SELF = ElementTarget.fromName("self");
        ALL = PointType.indexOfType("all");
        ATTRIBUTES = new NameIndex("type", "for", "forName", "ptType", "val", "fact", "max", "extLst");
    }
}
