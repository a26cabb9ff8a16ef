/*
 * Carries a JpegImage2 from JpegImageReader to JpegImageWriter so re-encoding can reuse the parsed
 * image; it reports itself read-only, has no tree form, and ignores merge and reset.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio;

import com.belvovio.editor.internal.jpeg.JpegImage2;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class JpegImageMetadata extends IIOMetadata {
    private JpegImage2 jpegImage;

    /**
     * jpegImage may be null, as in JpegImageWriter.getDefaultImageMetadata.
     */
    public JpegImageMetadata(JpegImage2 jpegImage) {
        this.jpegImage = jpegImage;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String formatName) {
        return null;
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {}

    @Override
    public void reset() {}

    public JpegImage2 getJpegImage() {
        return this.jpegImage;
    }
}
