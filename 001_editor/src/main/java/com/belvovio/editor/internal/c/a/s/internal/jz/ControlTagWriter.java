package com.belvovio.editor.internal.c.a.s.internal.jz;

/**
 * Writes various control tags into an SWF stream.
 */
public class ControlTagWriter extends WriterBase {

    /**
     * Initializes a new instance of the {@link ControlTagWriter} class.
     *
     * @param context The serialization context.
     */
    public ControlTagWriter(WriterContext context) {
        super(context);
    }

    /**
     * Writes a control tag (code 69) with a fixed set of flag bits.
     */
    public final void writeGlyphTable() {
        RecordScope scope = new RecordScope(getContext());
        scope.begin();

        // The bit widths sum to 32 (1+1+1+1+1+2+1+24), so the tag body is exactly four bytes; only
        // the fourth, fifth and seventh fields are 1.
        getBitWriter().writeUnsignedBits(0, 1, false);
        getBitWriter().writeUnsignedBits(0, 1, false);
        getBitWriter().writeUnsignedBits(0, 1, false);
        getBitWriter().writeUnsignedBits(1, 1, false);
        getBitWriter().writeUnsignedBits(1, 1, false);
        getBitWriter().writeUnsignedBits(0, 2, false);
        getBitWriter().writeUnsignedBits(1, 1, false);
        getBitWriter().writeUnsignedBits(0, 24, false);

        scope.end(69);
    }
}
