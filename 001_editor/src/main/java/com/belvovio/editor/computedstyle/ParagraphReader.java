/*
 * Derives paragraph layout numbers from a DeclarationStack. Each getter scans blocks from the last
 * added backwards and uses the first block that declares the property, or for margins either the
 * longhand or the margin shorthand. Some getters return the stored float unchanged. The spacing
 * getters instead interpret the length's unit, scaling or negating it, so the sign and scale of a
 * result depend on which getter produced it.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextIndent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;

public class ParagraphReader {
    private final DeclarationStack context;

    public ParagraphReader(DeclarationStack context) {
        this.context = context;
    }

    /**
     * Maps left to 0, center to 1, right to 2 and justify to 3; 0 is also the result when nothing
     * matches.
     */
    public final int getAlignment() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("text-align")) {
                // The item is cast directly, and a text-align value outside the four handled ones
                // does not end the search.
                TextAlign align = (TextAlign) css.get_Item(("text-align"));

                if (align.equalsValue(TextAlign.RIGHT)) {
                    return 2;
                }
                if (align.equalsValue(TextAlign.LEFT)) {
                    return 0;
                }
                if (align.equalsValue(TextAlign.CENTER)) {
                    return 1;
                }

                if (align.equalsValue(TextAlign.JUSTIFY)) {
                    return 3;
                }
            }
        }

        return 0;
    }

    /**
     * Boxed so that null can mean no font-size. The value is the raw float with no unit handling,
     * unlike FontReader.getFontHeight.
     */
    public final Float getFontSize() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("font-size")) {
                return css.getDeclaration(FontSizeDecl.class).getSize().getLength().getFloatValue();
            }
        }

        return null;
    }

    public final float getIndent() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("text-indent")) {
                // The raw float of text-indent is returned with its unit ignored, and 0 when it is
                // not declared.
                return css.getDeclaration(TextIndent.class).getLength().getFloatValue();
            }
        }

        return 0.0f;
    }

    public final float getSpaceWithin() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("line-height")) {
                Length len = css.getDeclaration(LineHeight.class).getLength();
                // Unit 0 is scaled by 100, so 1.5 becomes 150; unit 7 is negated; unit 15 passes
                // through; any other unit is converted to unit 7 and negated.
                switch (len.getUnitType()) {
                    case 0: {
                        return len.getFloatValue() * 100.0f;
                    }
                    case 7: {
                        return len.getFloatValue() * -1.0f;
                    }
                    case 15: {
                        return len.getFloatValue();
                    }
                    default: {
                        return len.to((byte) 7) * -1.0f;
                    }
                }
            }
        }

        return 0.0f;
    }

    public final float getSpaceBefore() {
        // len starts as 0 in unit 0, so with no margin the switch below returns 0.
        Length len = Length.fromValueWithUnit(0, (byte) 0);
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            // Within each block, margin-top is checked before the shorthand. The found length is
            // copied into len with CloneTo, and the loop stops at that block.
            if (css.containsKey("margin-top")) {
                css.getDeclaration(MarginTop.class).getLength().CloneTo(len);
                break;
            } else if (css.containsKey("margin")) {
                css.getDeclaration(Margin2.class).getTop().getLength().CloneTo(len);
                break;
            }
        }

        // Unlike getSpaceWithin, unit 0 is not scaled here. Unit 7 is negated, unit 15 passes
        // through, and other units are converted to unit 7 and negated, so a converted value of 6
        // gives -6.
        switch (len.getUnitType()) {
            case 0: {
                return len.getFloatValue();
            }
            case 7: {
                return len.getFloatValue() * -1.0f;
            }
            case 15: {
                return len.getFloatValue();
            }
            default: {
                return len.to((byte) 7) * -1.0f;
            }
        }
    }

    public final float getSpaceAfter() {
        // Works like getSpaceBefore for the bottom margin, with the same zero default and unit
        // handling.
        Length len = Length.fromValueWithUnit(0, (byte) 0);

        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("margin-bottom")) {
                css.getDeclaration(MarginBottom.class).getLength().CloneTo(len);
                break;
            } else if (css.containsKey("margin")) {
                css.getDeclaration(Margin2.class).getBottom().getLength().CloneTo(len);
                break;
            }
        }

        switch (len.getUnitType()) {
            case 0: {
                return len.getFloatValue();
            }
            case 7: {
                return len.getFloatValue() * -1.0f;
            }
            case 15: {
                return len.getFloatValue();
            }
            default: {
                return len.to((byte) 7) * -1.0f;
            }
        }
    }

    public final float getMarginRight() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            // Within a block, margin-right is preferred over the shorthand. The value is the raw
            // float with no unit handling, and 0 when neither appears.
            if (css.containsKey("margin-right")) {
                return css.getDeclaration(MarginRight.class).getLength().getFloatValue();
            }

            if (css.containsKey("margin")) {
                return css.getDeclaration(Margin2.class).getRight().getLength().getFloatValue();
            }
        }

        return 0.0f;
    }

    public final float getMarginLeft() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            // Works like getMarginRight, for the left side.
            if (css.containsKey("margin-left")) {
                return css.getDeclaration(MarginLeft.class).getLength().getFloatValue();
            }

            if (css.containsKey("margin")) {
                return css.getDeclaration(Margin2.class).getLeft().getLength().getFloatValue();
            }
        }

        return 0.0f;
    }
}
