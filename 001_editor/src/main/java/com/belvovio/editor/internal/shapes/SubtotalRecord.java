/*
 * Holds one subtotal row described by a packed int array: the row index, the subtotal type, a
 * count, a word combining flags and outline level, and any further values, which are kept in
 * extraData. The type is mapped both to a position index and to a single-bit flag used to look up
 * a localised label. The remaining methods test flag bits to decide validity, visibility and
 * outline level.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class SubtotalRecord
{

    int flags;
    int rowIndex;
    int subtotalType;
    boolean hasSubtotalType = false;
    /**
     * Stays 0 for a type without a case in applySubtotalType; check hasSubtotalType to tell that
     * apart from type 2.
     */
    int subtotalIndex = 0;
    ArrayList items;
    int count;
    int[] extraData;
    int outlineLevel = 0;

    /**
     * items needs at least four entries; the low 16 bits of items[3] become flags, bits 16 to 30
     * become outlineLevel, and entries from index 4 on are copied to extraData.
     */
    SubtotalRecord(int[] items)
    {
        rowIndex = items[0];
        subtotalType = items[1];
        applySubtotalType(subtotalType);
        count = items[2];
        flags = items[3] & 0xFFFF;
        outlineLevel = (items[3] & 2147418112) >> 16;
        extraData = new int[items.length - 4];
        System.arraycopy(items, 4, extraData, 0, extraData.length);
    }

    SubtotalRecord(int[] items, ArrayList colIndecies, boolean includeGrandTotal)
    {
        rowIndex = items[0];
        subtotalType = items[1];
        applySubtotalType(subtotalType);
        count = items[2];
        flags = items[3] & 0xFFFF;
        outlineLevel = (items[3] & 2147418112) >> 16;
        extraData = new int[items.length - 4];
        System.arraycopy(items, 4, extraData, 0, extraData.length);
        // Only this constructor keeps the column list; includeGrandTotal is not stored.
        this.items = colIndecies;
    }

    SubtotalRecord(int[] items, ArrayList colIndecies)
    {
        rowIndex = items[0];
        subtotalType = items[1];
        applySubtotalType(subtotalType);
        count = items[2];
        flags = items[3] & 0xFFFF;
        outlineLevel = (items[3] & 2147418112) >> 16;
        extraData = new int[items.length - 4];
        System.arraycopy(items, 4, extraData, 0, extraData.length);
    }

    private void applySubtotalType(int subtotalType)
    {
        // Types 2 to 12 map to indexes 0 to 10 in a fixed order in which type 3 takes 6 and types
        // 9 to 12 take 7 to 10; any other type changes nothing.
        switch (subtotalType)
        {
            case 2:
                subtotalIndex = 0;
                hasSubtotalType = true;
                break;
            case 3:
                subtotalIndex = 6;
                hasSubtotalType = true;
                break;
            case 4:
                subtotalIndex = 1;
                hasSubtotalType = true;
                break;
            case 5:
                subtotalIndex = 2;
                hasSubtotalType = true;
                break;
            case 6:
                subtotalIndex = 3;
                hasSubtotalType = true;
                break;
            case 7:
                subtotalIndex = 4;
                hasSubtotalType = true;
                break;
            case 8:
                subtotalIndex = 5;
                hasSubtotalType = true;
                break;
            case 9:
                subtotalIndex = 7;
                hasSubtotalType = true;
                break;
            case 10:
                subtotalIndex = 8;
                hasSubtotalType = true;
                break;
            case 11:
                subtotalIndex = 9;
                hasSubtotalType = true;
                break;
            case 12:
                subtotalIndex = 10;
                hasSubtotalType = true;
                break;
        }
    }

    private int toSubtotalFlag(int t)
    {
        // Each type from 2 to 12 maps to one power of two, such as 5 to 8 and 3 to 128; any other
        // type gives 1.
        switch (t)
        {
            case 2:
                return 2;

            case 3:
                return 128;

            case 4:
                return 4;

            case 5:
                return 8;

            case 6:
                return 16;

            case 7:
                return 32;

            case 8:
                return 64;

            case 9:
                return 256;

            case 10:
                return 512;

            case 11:
                return 1024;

            case 12:
                return 2048;
        }
        return 1;
    }

    String getSubtotalLabel(Workbook workbook)
    {
        int type = toSubtotalFlag(subtotalType);
        // The localised name is returned with one leading space.
        return " " + workbook.getSettings().getGlobalizationSettings().getSubTotalName(type);
    }

    boolean isValidSubtotal()
    {
        // Valid only when bit 512 is set, the type is between 1 and 13, and neither the filtered
        // bit (1024) nor the hidden bit (2048) is set.
        if ((flags & 65535 & 512) == 0
            || subtotalType < 1
            || subtotalType > 13
            || isFiltered()
            || isHiddenBitSet())
        {
            return false;
        }
        return true;
    }

    boolean isHiddenBitSet()
    {
        return (flags & 65535 & 2048) != 0;
    }

    boolean isCollapsed()
    {
        return (flags & 65535 & 4096) != 0;
    }

    int getOutlineLevel()
    {
        // The outline level's low 16 bits times 256, plus flag bits 1 to 8; outlineLevel 1 with
        // flags 6 gives 256 + 3 = 259.
        return (outlineLevel & 65535) * 256 + ((flags & 65535 & 510) >> 1);
    }

    int getOutlineLevelAlt()
    {
        // Because + binds tighter than >>, the whole sum is shifted here: outlineLevel 1 with
        // flags 6 gives (256 + 6) >> 1 = 131.
        return (outlineLevel & 65535) * 256 + (flags & 65535 & 510) >> 1;
    }

    boolean isFiltered()
    {
        return (flags & 65535 & 1024) != 0;
    }

}
