package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.TextRenderingHint;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ text rendering hint record.
/// </summary>
public class TextRenderingHintRecord extends EmfPlusStateRecord {

    public TextRenderingHintRecord() {
        // The record type is set only when building from scratch. The header constructor keeps the
        // type read from the header.
        setType((short) 16415);
    }

    public TextRenderingHintRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the byte with text rendering hint.
    /// Hint types are listed in <see cref="TextRenderingHint"/>.
    /// </summary>
    public final byte getTextRenderingHint() {
        // The hint has no field of its own. It is the low byte of the flags, so changing the flags
        // changes the hint.
        return this.getLowFlagsByte();
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        return StringHelper.format("{0}, TextRenderingHint: {1}", new Object[]{super.toString(), EnumFormatter.formatEnum(TextRenderingHint.class, this.getTextRenderingHint())});
    }

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // Zero because the whole value travels in the flags and nothing follows the header.
        return 0;
    }
}
