/*
 * Read-only IIOMetadata that carries a decoded JpegImage between this package's reader and writer
 * instead of exposing a metadata tree: getAsTree returns null, and mergeTree and reset do nothing.
 * The reader wraps its loaded image in it, and the writer reuses the held image when the metadata
 * is passed back.
 */
package com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.jpeg;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class JpegImageMetadata extends IIOMetadata {

    private JpegImage jpegImage;

    public JpegImageMetadata(JpegImage jpegImage) {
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
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {

    }

    @Override
    public void reset() {

    }

    public JpegImage getJpegImage() {
        return jpegImage;
    }
}
