/*
 * Translates a shape's effective line format into CSS on an existing declaration block. A
 * solid-filled line becomes a border with width, dash style and color, other fill types add no
 * border, and alignment 0 adds a justify-content declaration on its own.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.JustifyContent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.presentation.ILineFormatEffectiveData;

public class LineFormatStyler
{
    /**
     * Throws on null input; otherwise it writes into targetBlock in place and returns nothing.
     */
    public static void applyLineFormat(final ILineFormatEffectiveData lineFormat, final CssDeclarationBlock targetBlock)
    {
        if (lineFormat == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (targetBlock == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        switch (lineFormat.getFillFormat().getFillType())
        {
            case 1: // solid fill
                Color color = Color.fromJava(lineFormat.getFillFormat().getSolidFillColor());
                // The line width becomes the border width in unit code 7, the same code used for
                // other lengths in this package.
                BorderWidth width = BorderWidth.fromLength(Length.fromValueWithUnit(lineFormat.getWidth(), (byte) 7));

                // Each channel is masked with 0xFF to its low 8 bits so it lands in 0 to 255; for
                // example, a channel read as -1 becomes 255.
                ArgbColor borderColor = ArgbColor.fromRgba(color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF, color.getA() & 0xFF);
                BorderColor borderColorDecl = BorderColor.fromArgb(borderColor);

                BorderDeclaration bdecl = new BorderDeclaration(LineFormatStyler.toDashStyle(lineFormat.getDashStyle()), width, borderColorDecl);
                targetBlock.setDeclaration(bdecl);
                break;
            default:
                break;
        }

        // Alignment is checked independently of fill type, so a line with no solid fill can still
        // add justify-content.
        if (lineFormat.getAlignment() == 0)
            targetBlock.setDeclaration(JustifyContent.ofOverflowAndPosition((byte) 0, (byte) 0).duplicate());
    }

    /**
     * Maps dash codes 0, 1 and 2 to solid, dotted and dashed; any other code, such as 5, falls
     * back to solid.
     */
    private static BorderStyle toDashStyle(int value)
    {
        switch (value)
        {
            case 0:
                return BorderStyle.fromStyle(BorderStyle2.SOLID.copy());
            case 1:
                return BorderStyle.fromStyle(BorderStyle2.DOTTED.copy());
            case 2:
                return BorderStyle.fromStyle(BorderStyle2.DASHED.copy());
            default:
                break;
        }

        return BorderStyle.fromStyle(BorderStyle2.SOLID.copy());
    }
}
