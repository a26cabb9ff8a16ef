/*
 * Holds a brush description (kind, colour and width) that can be read from record bytes in a
 * 16-bit or a 32-bit layout and then turned into a Brush2 for drawing. In createPaint, kind 0
 * gives a solid brush in the colour, kind 1 a solid brush with a null colour, and any other kind a
 * pattern brush built from width and colour. Both read methods fill the fields in place and return
 * the bytes consumed, so callers can advance their own offset.
 */
package com.belvovio.editor.internal.fonts.model;

import com.belvovio.editor.internal.graphics.style.PatternBrush;
import com.belvovio.editor.internal.graphics.style.SolidBrush2;
import com.belvovio.editor.internal.graphics.style.Brush2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Color;

/**
 * Describes a brush: its kind, colour and width.
 */
public class PaintSpec
{
    // 0 = solid, 1 = hollow, anything else = pattern
    int kind;
    Color color;
    int width;

    /**
     * Shared instance whose fields the static block below sets to kind 1, black and width 0; the
     * fields are package-visible and mutable, so any change to them is seen by everyone holding
     * DEFAULT.
     */
    public static final PaintSpec DEFAULT = new PaintSpec();

    static
    {
        PaintSpec.DEFAULT.kind = 1;
        PaintSpec.DEFAULT.color = Color.black;
        PaintSpec.DEFAULT.width = 0;
    }

    public PaintSpec()
    {
    }

    public PaintSpec(int w, Color c, int kd)
    {
        width = w;
        color = c;
        kind = kd;
    }

    public Brush2 createPaint()
    {
        if (kind == 0)
            return new SolidBrush2(color);
        else if (kind == 1)
            return new SolidBrush2(null);
        else
            return new PatternBrush(width, color);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof PaintSpec))
            return false;
        PaintSpec p = (PaintSpec) o;
        if (kind != p.kind)
            return false;
        // reference equality first, then value equality
        if (color != p.color)
            return false;
        if (color == null || !color.equals(p.color))
            return false;
        return width == p.width;
    }

    @Override
    public int hashCode()
    {
        // Combines kind, the colour's hash (0 when null) and width; e.g. kind 0 with a null colour
        // and width 2 gives (0*31+0)*13+2 = 2.
        return (kind * 31 + (color != null ? color.hashCode() : 0)) * 13 + width;
    }

    public PaintSpec(Color c)
    {
        color = c;
        kind = 0;
        width = 0;
    }

    /**
     * Reads 8 bytes: a 16-bit kind, a 4-byte colour and a 16-bit width, so it always returns 8.
     */
    public int readCompact(byte[] data, int offset)
    {
        int start = offset;
        kind = BinaryReader2.readShort(data, offset);
        offset += 2;
        color = BinaryReader2.readColor(data, offset);
        offset += 4;
        width = BinaryReader2.readShort(data, offset);
        offset += 2;
        return offset - start;
    }

    /**
     * Same field order as readCompact but with 32-bit kind and width, so it consumes and returns
     * 12 bytes.
     */
    public int readFull(byte[] data, int offset)
    {
        int start = offset;
        kind = BinaryReader2.readInt(data, offset);
        offset += 4;
        color = BinaryReader2.readColor(data, offset);
        offset += 4;
        width = BinaryReader2.readInt(data, offset);
        offset += 4;
        return offset - start;
    }

    public Color getColor()
    {
        return color;
    }

    public int getKind()
    {
        return kind;
    }
}
