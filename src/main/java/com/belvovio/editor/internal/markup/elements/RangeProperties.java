/*
 * Describes a named value with a type, a default, optional min and max bounds, an orientation, a
 * respectTo reference, units and an optional mapping child. Attributes are read first through
 * readAttributes, then the child element through readChildren, and both dispatch on the same
 * elementKeys table. Type, default, min, max and orientation start from the values set in
 * resetDefaults. writeElement omits each of them while it still equals that starting value, so
 * only differing values reach the output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RangeProperties extends TextElementBase {

    private String id;

    private String name;

    /**
     * Holds the int code from ValueTypes2.parseType, with decimalType as the starting value.
     */
    private int type;

    private String defaultValue;

    private float min;

    private float max;

    /**
     * Holds the int code from ErrorBarType2.parseErrorBarType, with defaultOrientation as the
     * starting value.
     */
    private int orientation;

    private String respectTo;

    private String units;

    private XmlMapping2 mapping;

    public RangeProperties(XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementKeys.indexOf(name)) {
                    case 0: {
                        id = value;
                        return true;
                    }
                    case 1: {
                        // The qualified this is needed because the handler's name parameter
                        // shadows the field.
                        RangeProperties.this.name = value;
                        return true;
                    }
                    case 2: {
                        type = ValueTypes2.parseType(value);
                        return true;
                    }
                    case 3: {
                        defaultValue = value;
                        return true;
                    }
                    case 4: {
                        // The double from parseDouble is narrowed to float. When the attribute is
                        // absent, min stays at NaN.
                        min = (float) TextElementBase.parseDouble(value);
                        return true;
                    }
                    case 5: {
                        max = (float) TextElementBase.parseDouble(value);
                        return true;
                    }
                    case 6: {
                        orientation = ErrorBarType2.parseErrorBarType(value);
                        return true;
                    }
                    case 7: {
                        respectTo = value;
                        return true;
                    }
                    case 8: {
                        units = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Index 9 is the only child key, and indices 0 to 8 are attribute names. A child
                // with one of those names therefore falls to default and is not consumed.
                switch (elementKeys.indexOf(reader.getLocalName())) {
                    case 9: {
                        mapping = new XmlMapping2(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public RangeProperties() {
        resetDefaults();
    }

    private void resetDefaults() {
        // These defaults must match the comparisons in writeElement, which drops an attribute when
        // its value equals them.
        type = decimalType;
        defaultValue = "0";
        min = Float.NaN;
        max = Float.NaN;
        orientation = defaultOrientation;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (id != null) {
            writer.writeAttributeUri("xml:id", id);
        }

        // name is the one attribute written without any check.
        writer.writeAttributeUri("name", name);
        if (type != decimalType) {
            writer.writeAttributeUri("type", ValueTypes2.typeName(type));
        }

        // For example, a defaultValue of "0" writes no default attribute, while "5" writes
        // default="5".
        if (!"0".equals(defaultValue)) {
            writer.writeAttributeUri("default", defaultValue);
        }

        // NaN stands for an unset bound, so min appears only after a parse or setMin has supplied
        // a number.
        if (!SingleUtils.isNaN(min)) {
            writer.writeAttributeUri("min", XmlConvert.formatFloat(min));
        }

        if (!SingleUtils.isNaN(max)) {
            writer.writeAttributeUri("max", XmlConvert.formatFloat(max));
        }

        if (orientation != defaultOrientation) {
            writer.writeAttributeUri("orientation", ErrorBarType2.formatErrorBarType(orientation));
        }

        if (respectTo != null) {
            writer.writeAttributeUri("respectTo", respectTo);
        }

        if (units != null) {
            writer.writeAttributeUri("units", units);
        }

        if (mapping != null) {
            // The mapping child is written with the inkml prefix whatever prefix was passed in.
            mapping.writeElement("inkml", writer, "mapping");
        }

        writer.writeEndElement();
    }

    /**
     * Replaces any parsed mapping. Passing null removes the child from the output, because
     * writeElement tests for null.
     */
    public final void setMapping(XmlMapping2 mapping) {
        this.mapping = mapping;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final String getDefaultValue() {
        return defaultValue;
    }

    public final void setDefaultValue(String value) {
        defaultValue = value;
    }

    public final float getMin() {
        return min;
    }

    public final void setMin(float value) {
        min = value;
    }

    public final float getMax() {
        return max;
    }

    public final void setMax(float value) {
        max = value;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final void setOrientation(int value) {
        orientation = value;
    }

    public final String getRespectTo() {
        return respectTo;
    }

    public final void setRespectTo(String value) {
        respectTo = value;
    }

    public final String getUnits() {
        return units;
    }

    public final void setUnits(String value) {
        units = value;
    }

    public final XmlMapping2 getMapping() {
        return mapping;
    }

    private static final NameIndex elementKeys = new NameIndex("xml:id", "name", "type",
            "default", "min", "max", "orientation", "respectTo", "units", "mapping");
    /**
     * Static finals are initialized in declaration order when the class loads, before any
     * constructor can call resetDefaults, so both codes are ready when resetDefaults reads them.
     */
    public static final int decimalType = ValueTypes2.parseType("decimal");
    public static final int defaultOrientation = ErrorBarType2.parseErrorBarType("p_ve");
}
