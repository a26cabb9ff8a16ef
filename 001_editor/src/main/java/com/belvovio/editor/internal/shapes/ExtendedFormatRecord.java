/*
 * Writes a sheet view's display state into a fixed 30-byte record body with id 137. Display
 * options become bit flags in bytes 0 and 1, and the view mode becomes a code in byte 2. Scroll
 * positions, column width, zoom and top row are copied to fixed offsets. The constructor sets only
 * the id, so populate must run before the body is used.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ExtendedFormatRecord extends BaseRecord
{
    ExtendedFormatRecord()
    {
        super.recordId = 137;
    }

    void populate(SheetView view)
    {
        super.data = new byte[30];
        byte subByte = 0;
        if (view.isFrozen())
            subByte |= 0x2;
        if (view.isSelected())
            subByte |= 0x4;
        if (view.isDisplayed())
            subByte |= 0x8;
        if (view.isGridlines())
            subByte |= 0x10;
        if (view.isHeadings())
            subByte |= 0x20;
        if (view.isRightToLeft())
            subByte |= 0x40;
        // Bit 0x80 is set when view.visible is true or when the sheet type is 6 or 3, so those two
        // sheet types get it either way.
        if (view.visible || view.sheet.getType() == 6 || view.sheet.getType() == 3)
            subByte |= 0x80;
        super.data[0] = subByte;
        byte subByte2 = 0;
        if (view.isZeroVisible())
            subByte2 |= 0x1;
        super.data[1] = subByte2;
        // View modes other than 1 and 2 leave byte 2 at zero, and bytes 3 to 5 are never written.
        switch(view.getViewMode())
        {
            case 1:
                super.data[2] = 0x1;
                break;
            case 2:
                super.data[2] = 0x2;
                break;
        }
        System.arraycopy(ByteConverter2.toBytes(view.scrollRow), 0, super.data, 6, 4);
        System.arraycopy(ByteConverter2.toBytes(view.scrollColumn), 0, super.data, 10, 4);
        System.arraycopy(ByteConverter2.toBytes(view.defaultColumnWidth), 0, super.data, 14, 4);
        // Only the first two converted bytes of the zoom are kept, filling bytes 18 and 19.
        System.arraycopy(ByteConverter2.toBytes(view.getZoom()), 0, super.data, 18, 2);
        super.data[20] = 100;
        super.data[22] = 60;
        super.data[24] = 100;
        System.arraycopy(ByteConverter2.toBytes(view.topRow), 0, super.data, 26, 4);
    }
}
