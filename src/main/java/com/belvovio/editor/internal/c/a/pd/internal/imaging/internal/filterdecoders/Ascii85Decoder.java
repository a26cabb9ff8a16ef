package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders;

/**
 * Represents decoder of ASCII base-85 encoded data.
 */
public class Ascii85Decoder extends TextRun {
    /**
     * Once set, every later decode call returns false with null data and reads nothing.
     */
    private boolean finished;

    public Ascii85Decoder() {
    }

    /**
     * Decodes all the remaining text provided by the reader, up to the end-of-data marker, in one
     * chunk.
     *
     * @param data The decoded bytes (set to <c>null</c> if nothing is decoded).
     * @return If bytes were decoded return <c>true</c> if not return <c>false</c>.
     */
    @Override
    public boolean decode(byte[][] data) {
        if (this.finished) {
            // Do not read beyond the EOD marker
            data[0] = null;
            return false;
        }

        this.finished = true;
        byte[] bytes = com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85.Ascii85Decoder.decodeReader(getReader());
        data[0] = bytes.length == 0 ? null : bytes;
        return data[0] != null;
    }
}
