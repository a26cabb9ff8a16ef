/*
 * Computes border settings from a DeclarationStack into fields that callers read after calling
 * applyBorder. Only the border shorthand is consulted, and unlike the other readers every block is
 * visited. Results stay on the instance, so a call that finds no border leaves in place whatever
 * an earlier call stored.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftStyle;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.internal.c.a.c.Color;

public class BorderReader {
    private final DeclarationStack context;

    /**
     * Package-private, so instances come from DeclarationStack, which passes itself as the shared
     * context.
     */
    BorderReader(DeclarationStack context) {
        this.context = context;
    }

    private byte borderStyle;

    public final byte getBorderStyle() {
        return borderStyle;
    }

    private void setBorderStyle(byte value) {
        this.borderStyle = value;
    }

    private Color borderColor = new Color();

    public final Color getBorderColor() {
        return borderColor.Clone();
    }

    private void setBorderColor(Color value) {
        borderColor = value.Clone();
    }

    private double borderWidth;

    public final double getBorderWidth() {
        return borderWidth;
    }

    private void setBorderWidth(double value) {
        this.borderWidth = value;
    }

    private byte borderKind;

    public final byte getBorderKind() {
        return borderKind;
    }

    private void setBorderKind(byte value) {
        this.borderKind = value;
    }

    private boolean borderVisible;

    public final boolean isBorderVisible() {
        return borderVisible;
    }

    private void setBorderVisible(boolean value) {
        this.borderVisible = value;
    }

    /**
     * Maps the left side's style to a kind: dashed gives 2, dotted 1, solid 0, and any other style
     * also 0, so solid and unrecognised styles give the same result. The other sides' styles are
     * not compared.
     */
    private static byte resolveBorderKind(BorderStyle style) {
        if (style.getLeftStyle().sameValueAs(BorderLeftStyle.fromStyle(BorderStyle2.DASHED.copy()).copy())) {
            return 2;
        }
        if (style.getLeftStyle().sameValueAs(BorderLeftStyle.fromStyle(BorderStyle2.SOLID.copy()).copy())) {
            return 0;
        }
        if (style.getLeftStyle().sameValueAs(BorderLeftStyle.fromStyle(BorderStyle2.DOTTED.copy()).copy())) {
            return 1;
        }
        return 0;
    }

    public final BorderReader applyBorder() {
        BorderDeclaration decl = null;

        // No early exit: the earliest block that declares a border wins.
        for (int i1 = context.getCount() - 1; i1 >= 0; i1--) {
            CssDeclarationBlock css = context.getDeclarations().get_Item(i1);
            if (css.containsKey("border")) {
                decl = css.getDeclaration(BorderDeclaration.class);
            }
        }

        // With no border anywhere the fields keep their current values, which on a fresh instance
        // are not visible, style 0, width 0 and kind 0.
        if (decl == null) {
            return this;
        }

        setBorderVisible(true);
        // Style is set to 1 for every border found, whatever style is declared; the declared style
        // only feeds the kind.
        setBorderStyle((byte) 1);
        setBorderColor(
                Color.fromArgb(
                        decl.getBorderColor().getColorValue().getColor().getA(),
                        decl.getBorderColor().getColorValue().getColor().getR(),
                        decl.getBorderColor().getColorValue().getColor().getG(),
                        decl.getBorderColor().getColorValue().getColor().getB()));
        // Read with getFloatValue and no conversion through Length.to, unlike the unit-aware
        // getters in FontReader and ParagraphReader.
        setBorderWidth(decl.getBorderWidth().getWidth().getLength().getFloatValue());
        setBorderKind(resolveBorderKind(decl.getBorderStyle()));

        // Returns this so the getters can be chained onto the call.
        return this;
    }
}
