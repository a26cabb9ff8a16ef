package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.InterpolationMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ interpolation mode record.
/// </summary>
public class InterpolationModeRecord extends EmfPlusStateRecord {

    public InterpolationModeRecord() {
        // The record type is set only for records built from scratch. The header constructor keeps
        // the header's type.
        setType((short) 16417);
    }

    public InterpolationModeRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the interpolation mode.
    /// Possible mode types are listed in <see cref="InterpolationMode"/>.
    /// </summary>
    public final byte getInterpolationMode() {
        // The mode is the low byte of the flags, not a separate field, so any change to the flags
        // changes it.
        return this.getLowFlagsByte();
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        // The raw byte is shown through the InterpolationMode enum names.
        return StringHelper.format("{0}, InterpolationMode: {1}", new Object[]{super.toString(), EnumFormatter.formatEnum(InterpolationMode.class, this.getInterpolationMode())});
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // Zero, since the mode is carried entirely in the flags.
        return 0;
    }
}
