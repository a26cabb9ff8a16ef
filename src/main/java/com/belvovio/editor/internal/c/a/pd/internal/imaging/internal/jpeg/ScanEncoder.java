package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * The line side of a JPEG-LS scan coder: it fills each line before it is coded from the row
 * writers of the components, and takes each coded line back.
 */
public interface ScanEncoder {
    /**
     * The row writers of the components, by component index.
     */
    void setStreams(RowWriter[] streams);

    /**
     * Fills length samples of the line of component idx, from offset, before they are coded.
     */
    void writeData(int idx, byte[] data, int offset, int length, int stride);

    /**
     * Takes length coded samples of the line of component idx, from offset.
     */
    void skipData(int idx, byte[] data, int offset, int length, int stride);

    /**
     * Ends the scan.
     */
    void flush();
}
