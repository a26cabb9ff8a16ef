package com.belvovio.editor.internal.c.a.pd.internal.swf;

/**
 * Writes tag headers for SWF (Shockwave Flash) tags.
 * A header encodes the tag type and the content length.
 * <p>
 * Call {@link #beginTag()} before writing the tag content, then {@link #endTag(int)} with the tag code.
 * The content length is measured without the 6-byte header.
 */
public class TagHeaderWriter extends TagWriterBase {
    /**
     * This position is valid only between beginTag and endTag, so one instance handles one tag at
     * a time; nested tags need their own instance.
     */
    private long headerPosition;

    public TagHeaderWriter(DocumentWriterContext context) {
        super(context);
    }

    /**
     * Begins a new tag by writing a placeholder header.
     * This method writes 6 zero bytes as a placeholder that will be overwritten
     * by {@link #endTag(int)}.
     */
    public void beginTag() {
        this.headerPosition = getBits().getStream().getBaseStream().getPosition();

        // Write placeholder header (6 zero bytes)
        byte[] placeholder = new byte[6];
        getBits().writeBytes(placeholder);
    }

    /**
     * Completes the tag by backtracking to the header position and writing the actual
     * tag code and content length, then returns to the end of the stream.
     *
     * @param tagCode The SWF tag code identifying the tag type
     */
    public void endTag(int tagCode) {
        long currentPos = getBits().getStream().getBaseStream().getPosition();
        // For example, with the header at 100 and the position at 120 after the content, the
        // length is 120 − 100 − 6 = 14.
        int contentLength = (int) (currentPos - this.headerPosition - 6); // 6 = placeholder size

        // Backtrack to write the actual header (origin 0 = beginning)
        getBits().getStream().seek((int) this.headerPosition, 0);
        // The header is overwritten in place. The seek that follows goes to the stream end, not
        // back to currentPos, and the two are the same place only while this tag was the last
        // thing written.
        getBits().writeStyleRef(tagCode, contentLength);

        // Return to end of stream (origin 2 = end)
        getBits().getStream().seek(0, 2);
    }
}
