/*
 * Maps each optional paragraph value onto one bit of the inherited mask. Getters return an empty
 * Nullable, or null for object values, when the bit is clear, and setters store the value and set
 * or clear the bit together. Bullet and extra sub-flags are delegated to getBulletFlag and
 * getWrapFlag with small bit values. clearMatching extends the base comparison to two bullet
 * sub-flags, and copy builds a new instance filled through inheritFrom.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/** 
 Paragraph property exceptions; each value is present only while its mask bit is set.
*/
public class TextParagraphProps extends ParagraphProperties implements IGenericCloneable {
    /**
     * Four private shorts that the constructor sets to -1 and that change only through the
     * deprecated setters; no code in this class reads them back.
     */
    private short reservedA;
    private short reservedB;
    private short reservedC;
    private short reservedD;

    public TextParagraphProps()
    {
        setReservedA((short)-1);
        setReservedB((short)-1);
        setReservedC((short)-1);
        setReservedD((short)-1);
    }

    /**
     * Bullet sub-flags use bits 1, 2, 4 and 8 through getBulletFlag and setBulletFlag, which pass
     * a byte rather than a Nullable. These are the same bits as cBulletFlags 0xF in
     * ParagraphFlags2.
     */
    public final byte getHasBullet()
    {
        return getBulletFlag(1);
    }

    public final void setHasBullet(byte value)
    {
        setBulletFlag(1, value);
    }

    public final byte getBulletHasFont()
    {
        return getBulletFlag(2);
    }

    public final void setBulletHasFont(byte value)
    {
        setBulletFlag(2, value);
    }

    public final byte getBulletHasColor()
    {
        return getBulletFlag(4);
    }

    public final void setBulletHasColor(byte value)
    {
        setBulletFlag(4, value);
    }

    public final byte getBulletHasSize()
    {
        return getBulletFlag(8);
    }

    public final void setBulletHasSize(byte value)
    {
        setBulletFlag(8, value);
    }

    /**
     * Mask bit 128 (0x80, HBulletChar in ParagraphFlags2) decides presence; with the bit clear an
     * empty Nullable comes back, even if bulletChar still holds an older value.
     */
    public final Nullable<Short> getBulletChar()
    {
        if (hasFlag(128))
        {
            return new Nullable<Short>(bulletChar);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    /**
     * An empty value leaves bulletChar as it was and only clears the bit, so setFlag(128, true)
     * alone would expose the old character again. A present value is stored before the bit is set.
     */
    public final void setBulletChar(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            bulletChar = value.getValue();
        }
        setFlag(128, value.hasValue());
    }

    /**
     * Same pattern as the bullet character, with bit 16 (0x10, EBulletFont) guarding
     * bulletFontRef.
     */
    public final Nullable<Integer> getBulletFont()
    {
        if (hasFlag(16))
        {
            return new Nullable<Integer>(bulletFontRef);
        }
        else
        {
            return new Nullable<Integer>();
        }
    }

    public final void setBulletFont(Nullable<Integer> value)
    {
        if (value.hasValue())
        {
            bulletFontRef = value.getValue();
        }
        setFlag(16, value.hasValue());
    }

    /**
     * Bit 64 (0x40, GBulletSize) guards bulletSize.
     */
    public final Nullable<Short> getBulletSize()
    {
        if (hasFlag(64))
        {
            return new Nullable<Short>(bulletSize);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setBulletSize(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            bulletSize = value.getValue();
        }
        setFlag(64, value.hasValue());
    }

    /**
     * Object-valued properties return null instead of an empty Nullable; bit 32 (0x20,
     * FBulletColor) must be set for bulletColor to be returned.
     */
    public final ColorIndexStruct getBulletColor()
    {
        if (hasFlag(32))
        {
            return bulletColor;
        }
        return null;
    }

    /**
     * The field is always overwritten here, and null clears bit 0x20 while any object sets it, so
     * presence follows the reference itself.
     */
    public final void setBulletColor(ColorIndexStruct value)
    {
        bulletColor = value;
        setFlag(32, value != null);
    }

    /**
     * Bit 2048 (0x800, LAlign) guards textAlignment.
     */
    public final Nullable<Integer> getAlignment()
    {
        if (hasFlag(2048))
        {
            return new Nullable<Integer>(textAlignment);
        }
        else
        {
            return new Nullable<Integer>();
        }
    }

    public final void setAlignment(Nullable<Integer> value)
    {
        if (value.hasValue())
        {
            textAlignment = value.getValue();
        }
        setFlag(2048, value.hasValue());
    }

    /**
     * Bit 4096 (0x1000) guards lineSpacing.
     */
    public final Nullable<Short> getLineSpacing()
    {
        if (hasFlag(4096))
        {
            return new Nullable<Short>(lineSpacing);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setLineSpacing(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            lineSpacing = value.getValue();
        }
        setFlag(4096, value.hasValue());
    }

    /**
     * Bit 8192 (0x2000) guards spaceBefore.
     */
    public final Nullable<Short> getSpaceBefore()
    {
        if (hasFlag(8192))
        {
            return new Nullable<Short>(spaceBefore);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setSpaceBefore(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            spaceBefore = value.getValue();
        }
        setFlag(8192, value.hasValue());
    }

    /**
     * Bit 16384 (0x4000) guards spaceAfter.
     */
    public final Nullable<Short> getSpaceAfter()
    {
        if (hasFlag(16384))
        {
            return new Nullable<Short>(spaceAfter);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setSpaceAfter(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            spaceAfter = value.getValue();
        }
        setFlag(16384, value.hasValue());
    }

    /**
     * Bit 256 (0x100) guards leftMargin; bit 0x200, between it and indent, has no accessor in this
     * class.
     */
    public final Nullable<Short> getLeftMargin()
    {
        if (hasFlag(256))
        {
            return new Nullable<Short>(leftMargin);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setLeftMargin(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            leftMargin = value.getValue();
        }
        setFlag(256, value.hasValue());
    }

    /**
     * Bit 1024 (0x400) guards indent.
     */
    public final Nullable<Short> getIndent()
    {
        if (hasFlag(1024))
        {
            return new Nullable<Short>(indent);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setIndent(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            indent = value.getValue();
        }
        setFlag(1024, value.hasValue());
    }

    /**
     * Bit 32768 (0x8000) guards defaultTabSize.
     */
    public final Nullable<Short> getDefaultTabSize()
    {
        if (hasFlag(32768))
        {
            return new Nullable<Short>(defaultTabSize);
        }
        else
        {
            return new Nullable<Short>();
        }
    }

    public final void setDefaultTabSize(Nullable<Short> value)
    {
        if (value.hasValue())
        {
            defaultTabSize = value.getValue();
        }
        setFlag(32768, value.hasValue());
    }

    /**
     * Bit 1048576 (0x100000, UTabStops) guards tabStops; as with bulletColor, absence is reported
     * as null.
     */
    public final TabStopCollection getTabStops()
    {
        if (hasFlag(1048576))
        {
            return tabStops;
        }
        return null;
    }

    /**
     * Setting null clears the bit; any collection, empty or not, sets it.
     */
    public final void setTabStops(TabStopCollection value)
    {
        tabStops = value;
        setFlag(1048576, value != null);
    }

    /**
     * Bit 65536 (0x10000) guards fontAlign.
     */
    public final Nullable<Integer> getFontAlign()
    {
        if (hasFlag(65536))
        {
            return new Nullable<Integer>(fontAlign);
        }
        else
        {
            return new Nullable<Integer>();
        }
    }

    public final void setFontAlign(Nullable<Integer> value)
    {
        if (value.hasValue())
        {
            fontAlign = value.getValue();
        }
        setFlag(65536, value.hasValue());
    }

    /**
     * Extra flags 1 to 3 go through getWrapFlag and setWrapFlag with bits 1, 2 and 4, byte-valued
     * like the bullet sub-flags.
     */
    public final byte getExtraFlag1()
    {
        return getWrapFlag(1);
    }

    public final void setExtraFlag1(byte value)
    {
        setWrapFlag(1, value);
    }

    public final byte getExtraFlag2()
    {
        return getWrapFlag(2);
    }

    public final void setExtraFlag2(byte value)
    {
        setWrapFlag(2, value);
    }

    public final byte getExtraFlag3()
    {
        return getWrapFlag(4);
    }

    public final void setExtraFlag3(byte value)
    {
        setWrapFlag(4, value);
    }

    /**
     * Bit 2097152 (0x200000, VTextDirection) guards textDirection.
     */
    public final Nullable<Integer> getTextDirectionValue()
    {
        if (hasFlag(2097152))
        {
            return new Nullable<Integer>(textDirection);
        }
        else
        {
            return new Nullable<Integer>();
        }
    }

    public final void setTextDirectionValue(Nullable<Integer> value)
    {
        if (value.hasValue())
        {
            textDirection = value.getValue();
        }
        setFlag(2097152, value.hasValue());
    }

    /**
     * Runs the base comparison first. Then, only when d is also a TextParagraphProps, it sets
     * hasBullet and bulletHasFont to -1 when both objects hold 0. For example, this=0 and other=0
     * gives -1, while this=0 and other=1 keeps 0.
     */
    @Override
    public void clearMatching(ParagraphProperties d)
    {
        super.clearMatching(d);
        if (TypeHelper.isInstance2(d, TextParagraphProps.class))
        {
            TextParagraphProps other = (TextParagraphProps)d;
            if (getHasBullet() == 0 && other.getHasBullet() == 0)
            {
                setHasBullet((byte)-1);
            }
            if (getBulletHasFont() == 0 && other.getBulletHasFont() == 0)
            {
                setBulletHasFont((byte)-1);
            }
        }
    }

    /**
     * Puts a TextPFException heading line before the base class text.
     */
    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendLine("TextPFException");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Builds a fresh instance, whose reserved fields start at -1, and fills it through
     * inheritFrom(this).
     */
    public final TextParagraphProps copy()
    {
        TextParagraphProps copy = new TextParagraphProps();
        copy.inheritFrom(this);
        return copy;
    }

    /**
     * In this class these are called only by the constructor, each with -1.
     */
    @Deprecated
    public final void setReservedA(short value)
    {
        reservedA = value;
    }

    @Deprecated
    public final void setReservedB(short value)
    {
        reservedB = value;
    }

    @Deprecated
    public final void setReservedC(short value)
    {
        reservedC = value;
    }

    @Deprecated
    public final void setReservedD(short value)
    {
        reservedD = value;
    }

    /**
     * Returns copy(), so generic cloning gives the same result as a direct copy call.
     */
    @Override
    public Object cloneT()
    {
        return copy();
    }
}
