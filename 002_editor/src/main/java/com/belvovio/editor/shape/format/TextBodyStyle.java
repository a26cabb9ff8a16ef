/*
 * Reads text-body settings, word wrapping and the four margins, straight from a
 * ShapeStyleCollector on every call, with nothing cached. Each getter scans the declaration blocks
 * from last to first and returns from the first block that declares the property, so later blocks
 * override earlier ones. Each getter has a fixed fallback: false for wrapping and
 * Length.UnitlessZero for margins.
 */
package com.belvovio.editor.shape.format;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WordWrap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;

public class TextBodyStyle {

    private final ShapeStyleCollector styles;

    public TextBodyStyle(ShapeStyleCollector styles) {
        this.styles = styles;
    }

    public final boolean getWrapText() {
        // Returns true only when the latest block with word-wrap holds break-word; any other value
        // in that block gives false without looking at earlier blocks.
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("word-wrap")) {
                return decls.getDeclaration(WordWrap.class).isEqual(WordWrap.BREAK_WORD);
            }
        }
        return false;
    }

    /**
     * Return top margin
     *
     * @return Length
     */
    public final Length getMarginTop() {
        // Within one block the longhand margin-top is checked before the margin shorthand, so the
        // longhand wins there. Across blocks a later shorthand still beats an earlier longhand;
        // for blocks [margin-top, margin] the shorthand's top is returned.
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("margin-top")) {
                return decls.getDeclaration(MarginTop.class).getLength();
            } else if (decls.containsKey("margin")) {
                return decls.getDeclaration(Margin2.class).getTop().getLength();
            }
        }
        return Length.UnitlessZero;
    }

    /**
     * Return right margin
     *
     * @return Length
     */
    public final Length getMarginRight() {
        // Follows the same longhand-before-shorthand scan as getMarginTop, taking the right side
        // of the shorthand.
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("margin-right")) {
                return decls.getDeclaration(MarginRight.class).getLength();
            } else if (decls.containsKey("margin")) {
                return decls.getDeclaration(Margin2.class).getRight().getLength();
            }
        }
        return Length.UnitlessZero;
    }

    /**
     * Return bottom margin
     *
     * @return Length
     */
    public final Length getMarginBottom() {
        // Follows the same longhand-before-shorthand scan as getMarginTop, taking the bottom side
        // of the shorthand.
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("margin-bottom")) {
                return decls.getDeclaration(MarginBottom.class).getLength();
            } else if (decls.containsKey("margin")) {
                return decls.getDeclaration(Margin2.class).getBottom().getLength();
            }
        }
        return Length.UnitlessZero;
    }

    /**
     * Return left margin
     *
     * @return Length
     */
    public final Length getMarginLeft() {
        // Follows the same scan as getMarginTop, taking the left side when the shorthand is
        // matched.
        for (int i = styles.getCount() - 1; i >= 0; i--) {
            CssDeclarationBlock decls = (CssDeclarationBlock) styles.getDeclarations().get_Item(i);
            if (decls.containsKey("margin-left")) {
                return decls.getDeclaration(Left.class).getLength();
            } else if (decls.containsKey("margin")) {
                return decls.getDeclaration(Margin2.class).getLeft().getLength();
            }
        }
        return Length.UnitlessZero;
    }
}
