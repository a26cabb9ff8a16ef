/*
 * Models an animation element as an XML element: the reader constructor copies the by, from, to,
 * calcmode, valueType and p14:bounceEnd attributes into fields and builds nested objects from the
 * cBhvr and tavLst children. The no-argument constructor starts empty with a new behavior object
 * for code to fill in. writeElement writes the same data back as attributes and children. Unset
 * values are marked by sentinels, -1 for the byte codes and NaN for bounceEnd, and writeElement
 * leaves those attributes out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnimateElement2 extends TextElementBase {

    private String by;
    private String from;
    private String to;
    private byte calcMode;
    private byte valueType;
    private float bounceEnd;
    private AnimateBehavior commonBehavior;
    private TabList valueList;


    public AnimateElement2(XmlReader2 reader) {
        resetDefaults();

        // Attributes are matched by their position in attributeNames, so the case numbers below
        // must follow the order of that table.
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: // by
                        by = attrValue;
                        return true;

                    case 1: // from
                        from = attrValue;
                        return true;

                    case 2: // to
                        to = attrValue;
                        return true;

                    case 3: // calcmode
                        calcMode = FormulaType.parse(attrValue);
                        return true;

                    case 4: // valueType
                        valueType = ValueTypes.parseValueType(attrValue);
                        return true;

                    case 5: // p14:bounceEnd, either a percentage or thousandths of a percent
                        // The text is read as a percentage when it ends in '%', else as
                        // thousandths: "50%" gives 50.0 and "50000" gives 50000 / 1000 = 50.0, so
                        // both forms are stored in the same unit.
                        bounceEnd = attrValue.charAt(attrValue.length() - 1) == '%'
                                ? (float) XmlConvert.parseDouble(StringHelper.substring(attrValue, 0, attrValue.length() - 1))
                                : XmlConvert.parseInt(attrValue) / 1000.0f;
                        return true;

                }

                // Returning false passes any attribute not listed above back to readAttributes.
                return false;
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 reader2) {
                // Child tags are looked up in the same table as the attributes, where only indices
                // 6 and 7 are child names, and the filter returns false for any other tag.
                switch (attributeNames.indexOf(reader.getName())) {
                    case 6: // cBhvr
                        commonBehavior = new AnimateBehavior(reader);
                        break;

                    case 7: // tavLst
                        valueList = new TabList(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public AnimateElement2() {
        resetDefaults();

        commonBehavior = new AnimateBehavior();
    }

    /**
     * The byte codes and bounceEnd have no natural empty value, so -1 and NaN mean "not set" and
     * are checked before writing.
     */
    private void resetDefaults() {
        valueType = calcMode = -1;
        bounceEnd = Float.NaN;
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter writer, String elementName) {
        // Opens the element with the given prefix; every attribute must be written before the
        // cBhvr child, and endElement at the end closes it.
        writer.writeAttributeValue(p, elementName, null);

        if (this.by != null) {
            writer.writeAttributeUri("by", this.by);
        }

        if (this.from != null) {
            writer.writeAttributeUri("from", this.from);
        }

        if (this.to != null) {
            writer.writeAttributeUri("to", this.to);
        }

        if (this.calcMode != -1) {
            writer.writeAttributeUri("calcmode", FormulaType.format(this.calcMode));
        }

        if (this.valueType != -1) {
            writer.writeAttributeUri("valueType", ValueTypes.formatValueType(this.valueType));
        }

        // NaN never equals itself, so an isNaN test is needed to see whether bounceEnd was set.
        if (!SingleUtils.isNaN(this.bounceEnd)) {
            // Strict output keeps the percentage form, such as 50.5 written as "50.5%"; otherwise
            // the value is turned back into rounded thousandths, so 50.5 becomes 50500.
            if (writer.useStrictUris) {
                writer.writeAttributeUri("p14:bounceEnd", StringHelper.concat(new String[]{XmlConvert.formatFloat(this.bounceEnd), "%"}));
            } else {
                writer.writeAttributeUri("p14:bounceEnd", XmlConvert.formatInt(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.bounceEnd * 1000.0f)), 14)));
            }
        }

        // cBhvr is written before tavLst, which sets the order of the two children in the output.
        this.commonBehavior.writeElement("p", writer, "cBhvr");

        if (this.valueList != null) {
            this.valueList.writeElement("p", writer, "tavLst");
        }

        writer.endElement();
    }

    /**
     * Positions 0 to 5 are attribute names and 6 and 7 are child element names; the switch
     * statements depend on these positions.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "by", "from", "to", "calcmode", "valueType", "p14:bounceEnd",

            "cBhvr",
            "tavLst"
    );

    /**
     * A second call throws instead of replacing the list, so the list returned the first time
     * stays the one that is written.
     */
    public final TabList createValueList() {
        if (this.valueList != null) {
            throw new Exception("Only one <tavLst> element can be added.");
        }

        this.valueList = new TabList();

        return this.valueList;
    }

    public final String getBy() {
        return this.by;
    }

    public final void setBy(String value) {
        this.by = value;
    }

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String value) {
        this.from = value;
    }

    public final String getTo() {
        return this.to;
    }

    public final void setTo(String value) {
        this.to = value;
    }

    public final byte getCalcMode() {
        return this.calcMode;
    }

    public final void setCalcMode(byte value) {
        this.calcMode = value;
    }

    public final byte getValueType() {
        return this.valueType;
    }

    public final void setValueType(byte value) {
        this.valueType = value;
    }

    public final AnimateBehavior getCommonBehavior() {
        return this.commonBehavior;
    }

    public final TabList getValueList() {
        return this.valueList;
    }
}
