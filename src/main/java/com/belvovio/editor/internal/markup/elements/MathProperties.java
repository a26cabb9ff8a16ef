package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

/**
 * Math properties element with the optional children baseJc, maxDist, objDist, rSpRule, rSp and ctrlPr.
 *
 * @see TextElementBase
 */
public class MathProperties extends TextElementBase
{
    private MathBaseJc baseJc;
    private MathValue5 maxDist;
    private MathValue5 objDist;
    private MathValueElement4 rSpRule;
    private MathValueElement rSp;
    private RunElement ctrlPr;
    private static final NameIndex TAG_NAMES;

    /**
     * No defaults are set: every child stays null unless it is present in the input. A repeated
     * child overwrites the earlier one, so only the last is kept.
     */
    public MathProperties(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                switch (MathProperties.TAG_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        MathProperties.this.baseJc = new MathBaseJc(reader);
                        return true;
                    }
                    case 1: {
                        // maxDist and objDist share the MathValue5 type. Only the tag name read or
                        // written tells them apart.
                        MathProperties.this.maxDist = new MathValue5(reader);
                        return true;
                    }
                    case 2: {
                        MathProperties.this.objDist = new MathValue5(reader);
                        return true;
                    }
                    case 3: {
                        MathProperties.this.rSpRule = new MathValueElement4(reader);
                        return true;
                    }
                    case 4: {
                        MathProperties.this.rSp = new MathValueElement(reader);
                        return true;
                    }
                    case 5: {
                        MathProperties.this.ctrlPr = new RunElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public MathProperties() {
    }

    /**
     * Writes this element and its children.
     *
     * @param prefix
     *            Prefix to use to write tag name of this element.
     * @param writer
     *            Writer that writes the current element.
     * @param tagName
     *            Actual element name.
     */
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String tagName) {
        // Children are emitted in this fixed order with the "m" prefix, regardless of their input
        // order or prefix. Null children are omitted.
        writer.writeAttributeValue(prefix, tagName, null);
        if (this.baseJc != null) {
            this.baseJc.writeElement("m", writer, "baseJc");
        }
        if (this.maxDist != null) {
            this.maxDist.writeElement("m", writer, "maxDist");
        }
        if (this.objDist != null) {
            this.objDist.writeElement("m", writer, "objDist");
        }
        if (this.rSpRule != null) {
            this.rSpRule.writeElement("m", writer, "rSpRule");
        }
        if (this.rSp != null) {
            this.rSp.writeElement("m", writer, "rSp");
        }
        if (this.ctrlPr != null) {
            this.ctrlPr.writeElement("m", writer, "ctrlPr");
        }
        writer.endElement();
    }

    /**
     * Sets the baseJc element.
     *
     * @param value
     *            MathBaseJc object.
     */
    public final void setBaseJc(final MathBaseJc value) {
        this.baseJc = value;
    }

    /**
     * Sets the maxDist element.
     *
     * @param value
     *            MathValue5 object.
     */
    public final void setMaxDist(final MathValue5 value) {
        this.maxDist = value;
    }

    /**
     * Sets the objDist element.
     *
     * @param value
     *            MathValue5 object.
     */
    public final void setObjDist(final MathValue5 value) {
        this.objDist = value;
    }

    /**
     * Sets the rSpRule element.
     *
     * @param value
     *            MathValueElement4 object.
     */
    public final void setRSpRule(final MathValueElement4 value) {
        this.rSpRule = value;
    }

    /**
     * Sets the rSp element.
     *
     * @param value
     *            MathValueElement object.
     */
    public final void setRSp(final MathValueElement value) {
        this.rSp = value;
    }

    /**
     * Creates the ctrlPr element. It may be created only if it does not exist yet.
     * @return Created element.
     */
    public final RunElement createCtrlPr() {
        // Unlike the set methods, which replace silently, this refuses to overwrite an existing
        // ctrlPr. It is also the only way to add one after construction.
        if (this.ctrlPr != null) {
            throw new Exception("Only one <ctrlPr> element can be added.");
        }
        this.ctrlPr = new RunElement();
        return this.ctrlPr;
    }

    /**
     * @return BaseJc object.
     */
    public final MathBaseJc getBaseJc() {
        return this.baseJc;
    }

    /**
     * @return MaxDist object.
     */
    public final MathValue5 getMaxDist() {
        return this.maxDist;
    }

    /**
     * @return ObjDist object.
     */
    public final MathValue5 getObjDist() {
        return this.objDist;
    }

    /**
     * @return RSpRule object.
     */
    public final MathValueElement4 getRSpRule() {
        return this.rSpRule;
    }

    /**
     * @return RSp object.
     */
    public final MathValueElement getRSp() {
        return this.rSp;
    }

    /**
     * @return CtrlPr object.
     */
    public final RunElement getCtrlPr() {
        return this.ctrlPr;
    }

    static {
        TAG_NAMES = new NameIndex("baseJc", "maxDist", "objDist", "rSpRule", "rSp", "ctrlPr");
    }
}
