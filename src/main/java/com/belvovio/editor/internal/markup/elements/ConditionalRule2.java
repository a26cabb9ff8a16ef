/*
 * Models one conditional rule. Its attributes name a type, a target and point type, a reference
 * target and point type, a comparison operator and two numbers, and it may hold a dgm extension
 * list. Both constructors start from initDefaults; the reading constructor then overwrites fields
 * from attributes and takes extLst from the children. writeElement always writes type but writes
 * each other attribute only when it differs from its default, so a value equal to the default is
 * dropped on a round trip.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConditionalRule2 extends TextElementBase {

    public ConditionalRule2(final XmlReader2 reader) {
        this.initDefaults();

        // Each attribute has its own lookup: type and refType go through GeometryGuideNames, for
        // and refFor through ElementTarget, the two point types through PointType, op through
        // ComparisonOperator, and val and fact are parsed as doubles. Names outside indexes 0 to
        // 10 return false.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (ConditionalRule2.attrNames.indexOf(localName)) {
                    case 0:
                        //type attribute
                        type = GeometryGuideNames.parse(value);
                        break;
                    case 1:
                        //for attribute
                        forType = ElementTarget.fromName(value);
                        break;
                    case 2:
                        //forName attribute
                        forName = value;
                        break;
                    case 3:
                        //ptType attribute
                        ptType = PointType.indexOfType(value);
                        break;
                    case 4:
                        //refType attribute
                        refType = GeometryGuideNames.parse(value);
                        break;
                    case 5:
                        //refFor attribute
                        refFor = ElementTarget.fromName(value);
                        break;
                    case 6:
                        //refForName attribute
                        refForName = value;
                        break;
                    case 7:
                        //refPtType attribute
                        refPtType = PointType.indexOfType(value);
                        break;
                    case 8:
                        //op attribute
                        op = ComparisonOperator.parse(value);
                        break;
                    case 9:
                        //val attribute
                        val = TextElementBase.parseDouble(value);
                        break;
                    case 10:
                        //fact attribute
                        fact = TextElementBase.parseDouble(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        // The child filter shares attrNames, where extLst is index 11, so no attribute name is
        // accepted as a child, and an attribute named extLst falls to the attribute handler's
        // default case.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (ConditionalRule2.attrNames.indexOf(reader.getLocalName())) {
                    case 11: {
                        //dgm:extLst element
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ConditionalRule2() {
        this.initDefaults();
    }

    /**
     * type starts at -1 rather than a parsed name. The other fields start at the same DEFAULT_
     * constants and literal values that writeElement compares against, which is what lets
     * unchanged attributes be left out.
     */
    private void initDefaults() {
        this.type = -1;
        this.forType = ConditionalRule2.DEFAULT_FOR;
        this.forName = "";
        this.ptType = ConditionalRule2.DEFAULT_PT_TYPE;
        this.refType = ConditionalRule2.DEFAULT_REF_TYPE;
        this.refFor = ConditionalRule2.DEFAULT_REF_FOR;
        this.refForName = "";
        this.refPtType = ConditionalRule2.DEFAULT_REF_PT_TYPE;
        this.op = ConditionalRule2.DEFAULT_OP;
        this.val = 0.0;
        this.fact = 1.0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        //type attribute
        writer.writeAttributeUri("type", GeometryGuideNames.format(this.type));

        //for attribute
        if (this.forType != ConditionalRule2.DEFAULT_FOR) {
            writer.writeAttributeUri("for", ElementTarget.toName(this.forType));
        }

        //forName attribute
        if (!"".equals(this.forName)) {
            writer.writeAttributeUri("forName", this.forName);
        }

        //ptType attribute
        if (this.ptType != ConditionalRule2.DEFAULT_PT_TYPE) {
            writer.writeAttributeUri("ptType", PointType.typeName(this.ptType));
        }

        //refType attribute
        if (this.refType != ConditionalRule2.DEFAULT_REF_TYPE) {
            writer.writeAttributeUri("refType", GeometryGuideNames.format(this.refType));
        }

        //refFor attribute
        if (this.refFor != ConditionalRule2.DEFAULT_REF_FOR) {
            writer.writeAttributeUri("refFor", ElementTarget.toName(this.refFor));
        }

        //refForName attribute
        if (!"".equals(this.refForName)) {
            writer.writeAttributeUri("refForName", this.refForName);
        }

        //refPtType attribute
        if (this.refPtType != ConditionalRule2.DEFAULT_REF_PT_TYPE) {
            writer.writeAttributeUri("refPtType", PointType.typeName(this.refPtType));
        }

        //op attribute
        if (this.op != ConditionalRule2.DEFAULT_OP) {
            writer.writeAttributeUri("op", ComparisonOperator.format(this.op));
        }

        //val attribute
        if (this.val != 0.0) {
            writer.writeAttributeUri("val", XmlConvert.toString(this.val));
        }

        //fact attribute
        if (this.fact != 1.0) {
            writer.writeAttributeUri("fact", XmlConvert.toString(this.fact));
        }

        // The extension list is written last, after all attributes, with the fixed dgm prefix.
        if (this.extLst != null) {
            this.extLst.writeElement("dgm", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Getters return the raw codes from the lookup tables, not attribute strings; getType returns
     * -1 when no type attribute was read.
     */
    public final int getType() {
        return type;
    }

    public final int getForType() {
        return forType;
    }

    public final String getForName() {
        return forName;
    }

    public final int getPtType() {
        return ptType;
    }

    public final int getRefType() {
        return refType;
    }

    public final int getRefFor() {
        return refFor;
    }

    public final String getRefForName() {
        return refForName;
    }

    public final int getRefPtType() {
        return refPtType;
    }

    public final int getOp() {
        return op;
    }

    public final double getVal() {
        return val;
    }

    public final double getFact() {
        return fact;
    }

    private int type;

    private int forType;

    private String forName;

    private int ptType;

    private int refType;

    private int refFor;

    private String refForName;

    private int refPtType;

    private int op;

    private double val;

    private double fact;

    private ExtensionList3 extLst;

    //Attribute defaults
    public static final int DEFAULT_FOR = ElementTarget.fromName("self");

    /**
     * These defaults are computed once, at class initialization, by the same parse functions used
     * on input, so each equals what reading the default name would yield.
     */
    public static final int DEFAULT_PT_TYPE = PointType.indexOfType("all");

    public static final int DEFAULT_REF_TYPE = GeometryGuideNames.parse("none");

    public static final int DEFAULT_REF_FOR = ElementTarget.fromName("self");

    public static final int DEFAULT_REF_PT_TYPE = PointType.indexOfType("all");

    public static final int DEFAULT_OP = ComparisonOperator.parse("none");

    /**
     * One index serves both lookups: positions 0 to 10 are attribute names, and position 11 is the
     * only child name.
     */
    private static final NameIndex attrNames = new NameIndex(
            "type", "for", "forName", "ptType", "refType", "refFor", "refForName", "refPtType", "op", "val", "fact", "extLst"
    );
}
