package com.belvovio.editor.internal.c.a.i.internal.jpeg;

/**
 * Line hooks of a JPEG-LS scan: the scan loop calls readLine before it codes a line (the encoder
 * fetches the source samples there) and writeLine after it (the decoder hands the decoded samples
 * on there), then flush once the scan is done.
 */
public interface JpegLsSegmentWriter {
    void setRows(JpegLsRowStream[] rows);

    void readLine(int index, byte[] buffer, int offset, int length, int stride);

    void writeLine(int index, byte[] buffer, int offset, int length, int stride);

    void flush();
}
