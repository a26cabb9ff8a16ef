/*
 * Packs a color and a small index into one 32-bit value and unpacks it again, with the index in
 * bits 24 to 31 and the color in the low 24 bits when read back. Both constructors and setColor
 * copy the incoming color into the struct's own Color2. getColor hands out that instance itself,
 * so changes made through it show up in getStruct and toString. ColorIndex gives the index values
 * the names that toString prints.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ColorIndexStruct implements IGenericCloneable
{
    public static final class ColorIndex extends EnumHelper
    {
        private ColorIndex()
        {
        }

        static
        {
            EnumHelper.register(new EnumHelper.ValueInfo(ColorIndex.class, Long.class)
            {
                {
                    addConstant("Background", 0L);
                    addConstant("Text", 1L);
                    addConstant("Shadow", 2L);
                    addConstant("TitleText", 3L);
                    addConstant("Fill", 4L);
                    addConstant("Accent1", 5L);
                    addConstant("Accent2", 6L);
                    addConstant("Accent3", 7L);
                    addConstant("Rgb", 254L);
                    addConstant("Undefined", 255L);
                }
            });
        }
    }

    private Color2 color = new Color2();
    public final Color2 getColor()
    {
        return color;
    }
    public final void setColor(Color2 value)
    {
        // Copies into the existing Color2 rather than keeping the argument, so the caller's object
        // stays independent of this struct.
        value.copyTo(color);
    }

    private long index;
    public final long getIndex()
    {
        return index;
    }
    public final void setIndex(long value)
    {
        index = value;
    }

    public final long getStruct()
    {
        // The index is shifted into the top byte and cut to 32 bits, so an index above 255 loses
        // its high bits: index 5 gives 0x05000000 before the color bits are OR-ed in, while 256
        // gives 0.
        return (getIndex() & 4294967295L) << 24 & 4294967295L | (MiscUtils.colorToLong(getColor().Clone())) & 4294967295L;
    }

    public ColorIndexStruct(long index, Color2 color)
    {
        setColor(color.Clone());
        setIndex(index);
    }

    public ColorIndexStruct(long structure)
    {
        // Only the low 24 bits reach the color: 0x05112233 passes 0x112233 to colorFromLong, and
        // the next line takes index 5 from the top byte.
        setColor(MiscUtils.colorFromLong((structure & 4294967295L) & 16777215L & 4294967295L).Clone());
        setIndex((structure & 4294967295L) >> 24 & 4294967295L);
    }

    @Override
    public String toString()
    {
        return StringExtensions.format("ColorIndexStruct: Color: {0}, Index: {1}, Struct: 0x{2:X}", new Object[]
        {
            getColor().toString(), EnumHelper.getName(TypeHelper.getTypeInfo(ColorIndex.class), getIndex()), getStruct()
        });
    }

    public final ColorIndexStruct copy()
    {
        return new ColorIndexStruct(getIndex(), getColor().Clone());
    }

    @Override
    public Object cloneT()
    {
        return copy();
    }
}
