/*
 * Holds the child elements of a math border box: eight optional MathValue5 values and one optional
 * RunElement. The constructor that takes an XmlReader2 fills them from the children it recognises,
 * and writeElement writes back whichever are non-null in a fixed order under the "m" prefix. The
 * static attrNames table links each child local name to a case number in the read switch, and
 * writeElement uses the same names, so a read followed by a write gives back the same child names.
 * Fields that are null are never written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CellBorders extends TextElementBase {
    private MathValue5 top;
    private MathValue5 bottom;
    private MathValue5 left;
    private MathValue5 right;
    private MathValue5 strikeH;
    private MathValue5 strikeV;
    private MathValue5 strikeBLTR;
    private MathValue5 strikeTLBR;
    private RunElement ctrlPr;
    /**
     * The position of each name in this table is the case number in the read switch, so reordering
     * the array without renumbering the cases would store children in the wrong fields.
     */
    private static final NameIndex attrNames;
    
    public CellBorders(final XmlReader2 reader) {
        super();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // The lookup uses the current local name; a name that is not in the table returns
                // false, and a recognised one returns true after it is stored. If a child name
                // appears twice, the later one replaces the earlier value.
                switch (CellBorders.attrNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        CellBorders.this.top = new MathValue5(reader);
                        break;
                    }
                    case 1: {
                        CellBorders.this.bottom = new MathValue5(reader);
                        break;
                    }
                    case 2: {
                        CellBorders.this.left = new MathValue5(reader);
                        break;
                    }
                    case 3: {
                        CellBorders.this.right = new MathValue5(reader);
                        break;
                    }
                    case 4: {
                        CellBorders.this.strikeH = new MathValue5(reader);
                        break;
                    }
                    case 5: {
                        CellBorders.this.strikeV = new MathValue5(reader);
                        break;
                    }
                    case 6: {
                        CellBorders.this.strikeBLTR = new MathValue5(reader);
                        break;
                    }
                    case 7: {
                        CellBorders.this.strikeTLBR = new MathValue5(reader);
                        break;
                    }
                    case 8: {
                        CellBorders.this.ctrlPr = new RunElement(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    /**
     * All fields start null, so writing a fresh instance produces only the wrapping element with
     * no children.
     */
    public CellBorders() {
        super();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // Called with the caller's prefix and name before any child is written, and matched by
        // writeEndElement after the last one.
        writer.writeAttributeValue(prefix, localName, (String)null);
        if (this.top != null) {
            // The field top is written under the name "hideTop", which is index 0 in attrNames, so
            // the write names line up with the read names. Children always use the "m" prefix,
            // whatever prefix the caller passes.
            this.top.writeElement("m", writer, "hideTop");
        }
        if (this.bottom != null) {
            this.bottom.writeElement("m", writer, "hideBot");
        }
        if (this.left != null) {
            this.left.writeElement("m", writer, "hideLeft");
        }
        if (this.right != null) {
            this.right.writeElement("m", writer, "hideRight");
        }
        if (this.strikeH != null) {
            this.strikeH.writeElement("m", writer, "strikeH");
        }
        if (this.strikeV != null) {
            this.strikeV.writeElement("m", writer, "strikeV");
        }
        if (this.strikeBLTR != null) {
            this.strikeBLTR.writeElement("m", writer, "strikeBLTR");
        }
        if (this.strikeTLBR != null) {
            this.strikeTLBR.writeElement("m", writer, "strikeTLBR");
        }
        if (this.ctrlPr != null) {
            this.ctrlPr.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }
    
    /**
     * Setters take null, which removes that child from the next write.
     */
    public final void setTop(final MathValue5 value) {
        this.top = value;
    }
    
    public final void setBottom(final MathValue5 value) {
        this.bottom = value;
    }
    
    public final void setLeft(final MathValue5 value) {
        this.left = value;
    }
    
    public final void setRight(final MathValue5 value) {
        this.right = value;
    }
    
    public final void setStrikeH(final MathValue5 value) {
        this.strikeH = value;
    }
    
    public final void setStrikeV(final MathValue5 value) {
        this.strikeV = value;
    }
    
    public final void setStrikeBLTR(final MathValue5 value) {
        this.strikeBLTR = value;
    }
    
    public final void setStrikeTLBR(final MathValue5 value) {
        this.strikeTLBR = value;
    }
    
    /**
     * Unlike the setters, this method throws if a ctrlPr is already present, whether it came from
     * reading or from an earlier call. Otherwise it stores a new empty RunElement and returns it
     * for the caller to fill.
     */
    public final RunElement addCtrlPr() {
        if (this.ctrlPr != null) {
            throw new Exception("Only one <ctrlPr> element can be added.");
        }
        return this.ctrlPr = new RunElement();
    }
    
    public final MathValue5 getTop() {
        return this.top;
    }
    
    public final MathValue5 getBottom() {
        return this.bottom;
    }
    
    public final MathValue5 getLeft() {
        return this.left;
    }
    
    public final MathValue5 getRight() {
        return this.right;
    }
    
    public final MathValue5 getStrikeH() {
        return this.strikeH;
    }
    
    public final MathValue5 getStrikeV() {
        return this.strikeV;
    }
    
    public final MathValue5 getStrikeBLTR() {
        return this.strikeBLTR;
    }
    
    public final MathValue5 getStrikeTLBR() {
        return this.strikeTLBR;
    }
    
    public final RunElement getCtrlPr() {
        return this.ctrlPr;
    }
    
    static {
        attrNames = new NameIndex(new String[] { "hideTop", "hideBot", "hideLeft", "hideRight", "strikeH", "strikeV", "strikeBLTR", "strikeTLBR", "ctrlPr" });
    }
}
