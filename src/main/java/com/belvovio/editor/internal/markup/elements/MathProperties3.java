/*
 * Models a math properties container with up to nine optional child elements, each held in its own
 * field. The reading constructor dispatches on each child's local name through propertyNames,
 * builds the matching element from the reader, and declines unmatched children. writeElement
 * writes every non-null child under the m prefix in a fixed order. Setters replace children
 * freely, while controlProps can only be created through addControlProps, which refuses a second
 * one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathProperties3 extends TextElementBase {
    private MathBaseJc baseJustification;
    private MathValue5 hidePlaceholder;
    private MathValueElement4 rowSpacingRule;
    private MathValueElement4 charGapRule;
    private MathValueElement rowSpacing;
    private MathValueElement columnSpacing;
    private MathValueElement charGap;
    private AlternateContent2 matrixColumns;
    private RunElement controlProps;

    /**
     * Positions in this list are the case labels in the reading switch, so the order must stay
     * aligned with those cases. writeElement repeats the same names as literal strings.
     */
    private static final NameIndex propertyNames = new NameIndex(
            "baseJc", "plcHide", "rSpRule", "cGpRule", "rSp", "cSp", "cGp", "mcs", "ctrlPr");

    public MathProperties3(XmlReader2 reader) {
        final XmlReader2 xml = reader;
        // A repeated child name overwrites the earlier field, so only the last occurrence of each
        // child survives.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                switch (propertyNames.indexOf(xml.getLocalName())) {
                    case 0:
                        baseJustification = new MathBaseJc(xml);
                        return true;

                    case 1:
                        hidePlaceholder = new MathValue5(xml);
                        return true;

                    case 2:
                        rowSpacingRule = new MathValueElement4(xml);
                        return true;

                    case 3:
                        charGapRule = new MathValueElement4(xml);
                        return true;

                    case 4:
                        rowSpacing = new MathValueElement(xml);
                        return true;

                    case 5:
                        columnSpacing = new MathValueElement(xml);
                        return true;

                    case 6:
                        charGap = new MathValueElement(xml);
                        return true;

                    case 7:
                        matrixColumns = new AlternateContent2(xml);
                        return true;

                    case 8:
                        // Once controlProps is read here it is non-null, so a later
                        // addControlProps call throws.
                        controlProps = new RunElement(xml);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public MathProperties3() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Children are written in the order of the checks below, which matches the order of
        // propertyNames, whatever order they were read in.
        writer.writeAttributeValue(prefix, name, null);

        if (baseJustification != null) {
            baseJustification.writeElement("m", writer, "baseJc");
        }

        if (hidePlaceholder != null) {
            hidePlaceholder.writeElement("m", writer, "plcHide");
        }

        if (rowSpacingRule != null) {
            rowSpacingRule.writeElement("m", writer, "rSpRule");
        }

        if (charGapRule != null) {
            charGapRule.writeElement("m", writer, "cGpRule");
        }

        if (rowSpacing != null) {
            rowSpacing.writeElement("m", writer, "rSp");
        }

        if (columnSpacing != null) {
            columnSpacing.writeElement("m", writer, "cSp");
        }

        if (charGap != null) {
            charGap.writeElement("m", writer, "cGp");
        }

        if (matrixColumns != null) {
            matrixColumns.writeElement("m", writer, "mcs");
        }

        if (controlProps != null) {
            controlProps.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /**
     * Passing null to any setter removes that child from the output, because writeElement skips
     * null fields.
     */
    public final void setBaseJustification(MathBaseJc value) {
        baseJustification = value;
    }

    public final void setHidePlaceholder(MathValue5 value) {
        hidePlaceholder = value;
    }

    public final void setRowSpacingRule(MathValueElement4 value) {
        rowSpacingRule = value;
    }

    public final void setCharGapRule(MathValueElement4 value) {
        charGapRule = value;
    }

    public final void setRowSpacing(MathValueElement value) {
        rowSpacing = value;
    }

    public final void setColumnSpacing(MathValueElement value) {
        columnSpacing = value;
    }

    public final void setCharGap(MathValueElement value) {
        charGap = value;
    }

    public final void setMatrixColumns(AlternateContent2 value) {
        matrixColumns = value;
    }

    /**
     * Creates and stores an empty RunElement and returns it for the caller to fill. Throws if one
     * is already present, whether it was read from XML or added earlier. No setter exists for this
     * field, so it cannot be removed or replaced.
     */
    public final RunElement addControlProps() {
        if (controlProps != null) {
            throw new Exception("Only one <ctrlPr> element can be added.");
        }

        return controlProps = new RunElement();
    }

    /**
     * Getters return null for any child that was neither read nor set.
     */
    public final MathBaseJc getBaseJustification() {
        return baseJustification;
    }

    public final MathValue5 getHidePlaceholder() {
        return hidePlaceholder;
    }

    public final MathValueElement4 getRowSpacingRule() {
        return rowSpacingRule;
    }

    public final MathValueElement4 getCharGapRule() {
        return charGapRule;
    }

    public final MathValueElement getRowSpacing() {
        return rowSpacing;
    }

    public final MathValueElement getColumnSpacing() {
        return columnSpacing;
    }

    public final MathValueElement getCharGap() {
        return charGap;
    }

    public final AlternateContent2 getMatrixColumns() {
        return matrixColumns;
    }

    public final RunElement getControlProps() {
        return controlProps;
    }
}
