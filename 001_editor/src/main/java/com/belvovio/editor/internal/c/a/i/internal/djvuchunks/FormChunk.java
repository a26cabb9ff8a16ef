/*
 * FormChunk records the body position while the document is read and skips the body. getForm
 * decodes an ImageFrame from those getLength() bytes on first use and keeps it.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

/**
 * The DjVu Djbz chunk: a JB2 shape dictionary shared by the Sjbz chunks that include it.
 */
public class FormChunk extends Chunk {
    private long offset;
    private ImageFrame form;

    /**
     * Reads nothing, so getForm on such a chunk reaches a null stream reference. The resulting
     * NullPointerException is caught in loadForm, and getForm returns null.
     */
    public FormChunk() {
    }

    public FormChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.FORM;
    }

    public ImageFrame getForm() {
        // A null result is not remembered as loaded, so after a failed decode each call decodes
        // again.
        if (this.form == null) {
            this.form = this.loadForm();
        }

        return this.form;
    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        this.offset = djvuDocumentStream.getPosition5();
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + this.getLength());
    }

    private ImageFrame loadForm() {
        // The try covers opening the sub-stream as well as the decode, so a failure in either
        // yields null.
        try {
            DataStreamReader stream = this.getStream().readSubStreamAt(this.offset, this.getLength());
            try {
                ImageFrame imageFrame = new ImageFrame();
                imageFrame.decode(stream);
                return imageFrame;
            }
            finally {
                if (stream != null) {
                    stream.close();
                }
            }
        }
        catch (RuntimeException ex) {
            // Unreadable data yields no form.
            return null;
        }
    }
}
