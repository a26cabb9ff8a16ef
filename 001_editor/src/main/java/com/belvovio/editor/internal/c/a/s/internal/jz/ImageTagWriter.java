/*
 * Writes one image record into the shared writer context: inside a record scope come a 16-bit
 * image id and then the raw image bytes, and the scope is closed with code 21.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

public class ImageTagWriter extends WriterBase {
    public ImageTagWriter(WriterContext context) {
        super(context);
    }

    public final void writeImageTag(byte[] imageData, short imageId) {
        RecordScope scope = new RecordScope(this.getContext());
        scope.start();
        this.getBitWriter().writeShort(imageId);
        this.getBitWriter().writeBytes(imageData);
        scope.finish(21);
    }
}
