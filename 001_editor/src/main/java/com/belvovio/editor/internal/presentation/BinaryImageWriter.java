/*
 * Streams an image's raw bytes out. write wraps the target OutputStream in an anonymous
 * DeferredStreamWriter run through StreamUtils.execute. Its writeContent callback forwards the
 * SeekableStream it receives to this class's writeContent, which writes the whole array from
 * getBinaryData in one call starting at offset zero.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams4.DeferredStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.streams4.StreamUtils;

import java.io.OutputStream;

class BinaryImageWriter extends BaseOutputFile {

    private final IPPImage image;

    public BinaryImageWriter(IPPImage image) {
        this.image = image;
    }

    @Override
    public void write(OutputStream stream) {
        StreamUtils.execute(new DeferredStreamWriter(stream) {
            @Override
            public void writeContent(SeekableStream x) {
                BinaryImageWriter.this.writeContent(x);
            }
        });
    }

    @Override
    void writeContent(SeekableStream x) {
        byte[] binaryData = this.image.getBinaryData();
        x.write(binaryData, 0, binaryData.length);
    }
}
