/*
 * Translates a line's effective formatting into CSS declarations appended to a block supplied by
 * the caller; nothing is added to a stylesheet here. A border built from dash style, width and
 * solid fill colour is added only when the fill type is 1. A zero offset is added only when
 * alignment is 0.
 */
package com.belvovio.editor.shapes.convert;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.keywords.BorderStyleKeyword;
import com.belvovio.editor.htmlcss.css.specificdeclarations.OffsetDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColorDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidthDecl;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.ILineFormatEffectiveData;

/**
 * Border formatting converter for DML objects.
 * 
 */
public class LineStyleConverter
{    
    /**
     * The two conditions are independent: a line with another fill type and alignment 0 gets only
     * the offset, and one meeting neither gets no declarations at all.
     */
    public static void convertLine(ILineFormatEffectiveData line, CssDeclarationBlock baseDeclarations)
    {
        if (line == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        
        if (baseDeclarations == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        
        switch (line.getFillFormat().getFillType())
        {
            case 1:
                // Each channel is masked with 0xFF, which keeps its low eight bits, so a channel
                // returned as a negative signed byte such as -1 becomes 255. The width uses unit
                // code 7, the same code used for font sizes in the list converter.
                Color solidColorDrawing = Color.fromJava(line.getFillFormat().getSolidFillColor());
                BorderDecl lineDecl = new BorderDecl(
                        toBorderStyle(line.getDashStyle()), 
                        BorderWidthDecl.fromLength(Length.fromValueWithUnit(line.getWidth(), 7)), 
                        BorderColorDecl.fromColor(ArgbColor.fromRgba(solidColorDrawing.getR() & 0xFF, solidColorDrawing.getG() & 0xFF, solidColorDrawing.getB() & 0xFF, solidColorDrawing.getA() & 0xFF)));
                baseDeclarations.addDeclaration(lineDecl);
                break;
            // Every fill type other than 1 produces no border declaration.
            default:
                break;
        }
        
        if (line.getAlignment() == 0)
        {
            baseDeclarations.addDeclaration(OffsetDecl.of(0, 0));
        }
        
    }

    /**
     * Maps dash style 0, 1 and 2 to solid, dashed and dotted; any other value falls back to solid,
     * so an unexpected dash style still produces a border style.
     */
    private static BorderStyleDecl toBorderStyle(int dashStyle)
    {
        switch (dashStyle)        
        {
            case 0:
                return BorderStyleDecl.fromKeyword(BorderStyleKeyword.SOLID.getKeyword());
            case 1:
                return BorderStyleDecl.fromKeyword(BorderStyleKeyword.DASHED.getKeyword());
            case 2:
                return BorderStyleDecl.fromKeyword(BorderStyleKeyword.DOTTED.getKeyword());
            default:
                return BorderStyleDecl.fromKeyword(BorderStyleKeyword.SOLID.getKeyword());
        }        
    }    
}
