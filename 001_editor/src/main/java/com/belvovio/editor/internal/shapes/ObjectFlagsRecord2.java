/*
 * Serializes a FormulaNode2 into record 0x1A9 at fixed offsets: tab id, a GUID, four position and
 * size values, a tab ratio, two flag words built from its boolean and mode getters, a merge
 * interval and the compressed user name. The buffer is sized from the name's encoded length before
 * anything is written.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 Record 0x1A9: a GUID, four coordinates, two flag words and a trailing string.
 */

class ObjectFlagsRecord2 extends RecordBase2
{
    ObjectFlagsRecord2()
    {
        setType(0x1A9);
    }

    void fill(FormulaNode2 obj)
    {
        byte[] bytes = RecordUtils.toCompressedBytes(obj.userName);

        // The fixed part is 53 bytes, so a 10-byte name makes a 63-byte record; bytes 0-3, 6-7 and
        // 44-45 stay zero.
        setLength((short)(53 + bytes.length));

        data = new byte[getLength()];
        //offset 4

        System.arraycopy(ByteConverter2.getBytes(obj.tabId), 0, data, 4, 2);

        //offset 4+2

        //skip 2 unused bytes
        int index = 8;

        //offset 8
        System.arraycopy(obj.guid.toByteArray(), 0, data, index, 16);

        //offset 8+16=24
        System.arraycopy(ByteConverter2.getBytes(obj.left), 0, data, index + 16, 4);
        System.arraycopy(ByteConverter2.getBytes(obj.top), 0, data, index + 20, 4);
        System.arraycopy(ByteConverter2.getBytes(obj.width), 0, data, index + 24, 4);
        System.arraycopy(ByteConverter2.getBytes(obj.height), 0, data, index + 28, 4);

        //offset 24+16=40
        System.arraycopy(ByteConverter2.getBytes(obj.tabRatio), 0, data, index + 32, 2);

        index = 42;

        int mask = 0;

        if (obj.isFormulaBarShown())
        {
            mask |= 0x01;
        }

        if (obj.isStatusBarShown())
        {
            mask |= 0x02;
        }

        // Comment mode 0 sets 0x08 and 1 sets 0x04, while any other mode sets neither bit; object
        // display mode below works the same way with 0x0200 and 0x0100.
        switch (obj.getCommentDisplayMode())
        {
            case 0:
                mask |= 0x08;
                break;

            case 1:
                mask |= 0x04;
                break;
        }

        if (obj.isHorizontalScrollBarShown())
        {
            mask |= 0x10;
        }

        if (obj.isVerticalScrollBarShown())
        {
            mask |= 0x20;
        }

        if (obj.isSheetTabsShown())
        {
            mask |= 0x40;
        }

        if (obj.isZoomed())
        {
            mask |= 0x80;
        }

        switch (obj.getObjectDisplayMode())
        {
            case 1:
                mask |= 0x0200;
                break;

            case 2:
                mask |= 0x0100;
                break;
        }

        if (obj.isPrintSettingsIncluded())
        {
            mask |= 0x0400;
        }

        if (obj.isRowColumnSettingsIncluded())
        {
            mask |= 0x0800;
        }

        if (obj.isTabIdInvalid())
        {
            mask |= 0x1000;
        }

        if (obj.isTimedUpdate())
        {
            mask |= 0x2000;
        }

        if (obj.isAllChangesShown())
        {
            mask |= 0x4000;
        }

        if (obj.isOnlySync())
        {
            mask |= 0x8000;
        }

        // Only the low two bytes of the mask are copied, and the next word starts at 46.
        System.arraycopy(ByteConverter2.getBytes(mask), 0, data, index, 2);

        index = index + 4; //46

        //second flag word

        mask = 0;

        if (obj.isPersonalView())
        {
            mask |= 0x0001;
        }

        if (obj.isMinimized())
        {
            mask |= 0x0002;
        }

        System.arraycopy(ByteConverter2.getBytes(mask), 0, data, index, 2);
        index = index + 2; //48

        System.arraycopy(ByteConverter2.getBytes(obj.mergeInterval), 0, data, index, 2);
        index = index + 2; //50

        // The name bytes, computed before the buffer was sized, are written from offset 50.
        RecordUtils.writeStringWithBytes(data, index, bytes, obj.userName);
    }
}
