/*
 * Answers text-formatting questions for a DeclarationStack by scanning its blocks from the last
 * index down to 0, so the most recently added block that declares a property decides. Presence
 * checks report whether any block declares a property. Value getters turn the found declaration
 * into numbers or flags and fall back to NaN, false, 0, -1 or an Inherit constant when nothing is
 * declared. Some getters keep searching earlier blocks when the value they find is not one they
 * recognise, so an unrecognised later value does not hide a recognised earlier one.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextTransform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LetterSpacingProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecoration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;

public class FontReader {
    private final DeclarationStack context;

    public FontReader(DeclarationStack context) {
        this.context = context;
    }

    /**
     * The presence checks only test the key, which lets callers tell "not declared" apart from a
     * declared default before they call the matching getter.
     */
    public final boolean hasLetterSpacing() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("letter-spacing")) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasFontSize() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("font-size")) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasColor() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("color")) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasTextTransform() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("text-transform")) {
                return true;
            }
        }

        return false;
    }

    public final float getSpacing() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("letter-spacing")) {
                Length len = css.getDeclaration(LetterSpacingProperty.class).getLength();

                // Unit 7 values are returned as stored; every other unit is converted to unit 7
                // and negated, so a length whose to(7) gives 1.5 returns -1.5.
                switch (len.getUnitType()) {
                    case 7:
                        return len.getFloatValue();
                    default:
                        return len.to((byte) 7) * -1.0f;
                }
            }
        }

        // NaN signals that no letter-spacing is declared.
        return Float.NaN;
    }

    public final FontFamilyProperty getFontFamilyDecl() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("font-family")) {
                return css.getDeclaration(FontFamilyProperty.class);
            }
        }

        // FontFamilyProperty.Inherit rather than null when no block declares font-family.
        return FontFamilyProperty.Inherit;
    }

    public final float getFontHeight() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (!css.containsKey("font-size")) {
                continue;
            }

            Length len = css.getDeclaration(FontSizeDecl.class).getSize().getLength();

            // Unit 0 is scaled by 100, so 0.8 becomes 80; units 15 and 7 pass through; any other
            // unit is converted to unit 7 without the negation that getSpacing applies.
            switch (len.getUnitType()) {
                case 0:
                    return len.getFloatValue() * 100.0f;
                case 15:
                    return len.getFloatValue();
                case 7:
                    return len.getFloatValue();
                default:
                    return len.to((byte) 7);
            }
        }

        // Returns NaN rather than 0 when no font-size is found.
        return Float.NaN;
    }

    public final boolean getFontBold() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("font-weight")) {
                // Only an exact match with BOLD counts, and any other weight gives false; the
                // search still stops at this block.
                return css.getDeclaration(FontWeightDecl.class).isSameAs(FontWeightDecl.BOLD);
            }
        }

        return false;
    }

    public final boolean getStrikethrough() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            // A block qualifies if it has either decoration key, and the first qualifying block
            // decides even when it has no line-through.
            if (!css.containsKey("text-decoration-line") && !css.containsKey("text-decoration")) {
                continue;
            }

            TextDecoration deco = css.getDeclaration(TextDecoration.class);
            TextDecorationLineType line = TextDecorationLineType.None;

            // The shorthand declaration is checked for null and read only when present; otherwise
            // line stays None.
            if (deco != null) {
                line = css.getDeclaration(TextDecoration.class).getLine();
            }

            // An initial shorthand line falls back to the text-decoration-line longhand of the
            // same block.
            if (line.isInitial()) {
                line = css.getDeclaration(TextDecorationLine.class).toLineType();
            }

            return line.isLineThrough();
        }

        return false;
    }

    public final boolean getUnderline() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            // Uses the same block selection and longhand fallback as getStrikethrough, but tests
            // for underline.
            if (!css.containsKey("text-decoration-line") && !css.containsKey("text-decoration")) {
                continue;
            }

            TextDecoration deco = css.getDeclaration(TextDecoration.class);
            TextDecorationLineType line = TextDecorationLineType.None;

            if (deco != null) {
                line = css.getDeclaration(TextDecoration.class).getLine();
            }

            if (line.isInitial()) {
                line = css.getDeclaration(TextDecorationLine.class).toLineType();
            }

            return line.isUnderline();
        }

        return false;
    }

    public final float getVerticalAlignOffset() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("vertical-align")) {
                VerticalAlign va = css.getDeclaration(VerticalAlign.class);

                // sub gives -25 and super gives 30. Any other vertical-align value does not stop
                // the loop, so a sub or super in an earlier block can still apply.
                if (va.equalsValue(VerticalAlign.SUB.copy())) {
                    return -25.0f;
                }
                if (va.equalsValue(VerticalAlign.SUPER.copy())) {
                    return 30.0f;
                }
            }
        }

        // Returns 0 when no block sets sub or super.
        return 0.0f;
    }

    public final boolean getFontItalic() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("font-style")) {
                FontStyle style = css.getDeclaration(FontStyleDecl.class).getStyle();
                // Only Italic counts; any other font style gives false.
                return style.equals(FontStyle.Italic);
            }
        }

        return false;
    }

    public final ColorProperty getColorDecl() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("color")) {
                return css.getDeclaration(ColorProperty.class);
            }
        }

        // ColorProperty.Inherit when no block declares color.
        return ColorProperty.Inherit;
    }

    public final byte getTextTransformValue() {
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("text-transform")) {
                TextTransform value = css.getDeclaration(TextTransform.class);
                // uppercase gives 2 and lowercase 1; other transform values let the search go on
                // to earlier blocks.
                if (value.equalsValue(TextTransform.UPPERCASE)) {
                    return 2;
                } else if (value.equalsValue(TextTransform.LOWERCASE)) {
                    return 1;
                }
            }
        }

        // -1 means no uppercase or lowercase transform was found.
        return -1;
    }
}
