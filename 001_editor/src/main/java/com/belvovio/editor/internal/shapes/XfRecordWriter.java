/*
 * Serialises a CellStyleKey into a 16-byte payload for record id 47. writeCellFormat fills the
 * buffer in order: two-byte indices for parent, number format, font, border and fill, then indent,
 * rotation, alignment codes, option flags and an apply-attribute mask. Alignment, shrink and text
 * direction come from the key's own alignment when present, otherwise from its Style.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class XfRecordWriter extends BaseRecord
{
    XfRecordWriter()
    {
        // Fixed id for every record this writer produces.
        recordId = 47;
    }

    void writeCellFormat(CellStyleKey key)
    {
        // A fresh buffer is made on each call, replacing earlier output; byte 15 is never written
        // and stays 0.
        data = new byte[16];
        if (!key.hasParent)
        {
            // Without a parent, both bytes of the parent field are set to all ones.
            data[0] = (byte)-1;
            data[1] = (byte)-1;
        }
        else
        {
            // Only the first two bytes returned by ByteConverter2.getBytes are copied for each
            // index field, so each index gets a two-byte slot.
            System.arraycopy(ByteConverter2.getBytes(key.parentIndex), 0, data, 0, 2);
        }
        System.arraycopy(ByteConverter2.getBytes(key.formatIndex), 0, data, 2, 2);
        // indices above 4 are stored shifted down by one
        if (key.fontIndex > 4)
        {
            // For example, font index 6 is written as 5, while index 3 is written unchanged.
            System.arraycopy(ByteConverter2.getBytes(key.fontIndex - 1), 0, data, 4, 2);
        }
        else
        {
            System.arraycopy(ByteConverter2.getBytes(key.fontIndex), 0, data, 4, 2);
        }
        System.arraycopy(ByteConverter2.getBytes(key.borderIndex), 0, data, 6, 2);
        System.arraycopy(ByteConverter2.getBytes(key.fillIndex), 0, data, 8, 2);
        int alignment = (int)0;
        int flags = (int)0;
        Style style = key.style;
        if (key.alignment != null)
        {
            // Indent and rotation are each cast to a byte, keeping only their low 8 bits.
            data[10] = (byte)key.alignment.getIndent();
            data[11] = (byte)key.alignment.getRotation();
            // The horizontal code fills the low bits and the vertical code is shifted up by 3;
            // wrap text adds 64. For example, horizontal code 2, vertical code 1 and wrap give 2 |
            // 8 | 64 = 74.
            alignment |= EnumMapper.toHorizontalCode(key.alignment.horizontal) | EnumMapper.toVerticalCode(key.alignment.vertical) << 3;
            if (key.alignment.isWrapText())
            {
                alignment |= 64;
            }
            data[12] = (byte)alignment;
            if (key.alignment.isShrinkToFit())
            {
                flags |= 1;
            }
            // Text direction 1 sets bit value 4 and direction 2 sets 8; any other value sets
            // neither.
            if (key.alignment.getTextDirection() == 1)
            {
                flags |= 4;
            }
            else if (key.alignment.getTextDirection() == 2)
            {
                flags |= 8;
            }
        }
        else
        {
            // Without key alignment, bytes 10 and 11 stay 0 and wrap text is never set; only the
            // alignment codes, shrink and direction are taken from the Style.
            int horizontal = style.getHorizontalAlignment();
            int vertical = style.getVerticalAlignment();
            alignment |= EnumMapper.toHorizontalCode(horizontal) | EnumMapper.toVerticalCode(vertical) << 3;
            data[12] = (byte)alignment;
            if (style.getShrinkToFit())
            {
                flags |= 1;
            }
            if (style.getTextDirection() == 1)
            {
                flags |= 4;
            }
            else if (style.getTextDirection() == 2)
            {
                flags |= 8;
            }
        }
        if (key.protection != null)
        {
            if (key.protection.locked)
            {
                flags |= 16;
            }
            if (key.protection.hidden)
            {
                flags |= 32;
            }
        }
        else
        {
            // With no protection on the key, the locked bit is set anyway.
            flags |= 16;
        }
        if (key.quotePrefix)
        {
            flags |= 128;
        }
        // Byte 13 combines shrink (1), direction (4 or 8), locked (16), hidden (32) and quote
        // prefix (128); for example, locked with a quote prefix gives 144.
        data[13] = (byte)flags;
        // formats with a parent flag the applied attributes, the others flag the ones not applied
        int protectionFlags = (int)0;
        if (key.hasParent)
        {
            // A key with a parent records only number format, font, alignment and protection, so
            // bits 8 and 16 stay 0 here.
            if (key.applyNumberFormat)
            {
                protectionFlags |= 1;
            }
            if (key.applyFont)
            {
                protectionFlags |= 2;
            }
            if (key.applyAlignment)
            {
                protectionFlags |= 4;
            }
            if (key.applyProtection)
            {
                protectionFlags |= 32;
            }
        }
        else
        {
            // For example, a parentless key applying only font and fill yields 1 | 4 | 8 | 32 =
            // 45.
            if (!key.applyNumberFormat)
            {
                protectionFlags |= 1;
            }
            if (!key.applyFont)
            {
                protectionFlags |= 2;
            }
            if (!key.applyAlignment)
            {
                protectionFlags |= 4;
            }
            if (!key.applyBorder)
            {
                protectionFlags |= 8;
            }
            if (!key.applyFill)
            {
                protectionFlags |= 16;
            }
            if (!key.applyProtection)
            {
                protectionFlags |= 32;
            }
        }
        data[14] = (byte)protectionFlags;
    }
}
