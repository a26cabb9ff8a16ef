package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.CompositingMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * EMF+ Set Compositing Mode Record
 *
 * Sets the current {@code  CompositingMode }
 */
public class SetCompositingModeRecord extends EmfPlusStateRecord
{
    /**
     * Initializes a new instance of the <see cref="SetCompositingModeRecord"/> class.
     */
    public SetCompositingModeRecord() {
        super();
        // 0x4023 is the record type for records built from scratch.
        this.setType((short) 0x4023);
    }

    /**
     * Initializes a new instance of the <see cref="SetCompositingModeRecord"/> class.
     *
     * @param withHeader The record with header
     */
    public SetCompositingModeRecord(EmfPlusRecord2 withHeader)
    {
        super(withHeader);
    }

    /**
     * Gets the compositing mode
     *
     * {@code  CompositingMode }
     */
    public final byte getCompositingMode() {
        // The mode lives in the low byte of the flags, not in the payload.
        return this.getLowFlagsByte();
    }

    /**
     * Gets a user friendly string representing the object
     *
     * @return A string representing the object
     */

    @Override
    public String toString() {
        return StringHelper.format("{0}, CompositingMode: {1}",
                new Object[]{super.toString(), EnumFormatter.getName(CompositingMode.class, getCompositingMode())});
    }


    @Override
    public int getPayloadSize() {
        // Nothing follows the header, since the mode travels in the flags.
        return 0;
    }

}
