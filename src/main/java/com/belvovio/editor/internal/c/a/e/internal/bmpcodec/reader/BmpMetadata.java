/*
 * Read-only ImageIO metadata that only carries the values the BMP reader hands over: a palette
 * index, a frame, the image header and the decoded image. No tree format is supported, so
 * getAsTree returns null and mergeTree and reset do nothing.
 */
package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.reader;

import com.belvovio.editor.internal.gif.blocks.GifHeader2;
import com.belvovio.editor.internal.gif.blocks.GifImage2;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class BmpMetadata extends IIOMetadata {
    private int imageIndex = -1;

    private GraphicControl graphicControl = null;
    private GifHeader2 header = null;
    private GifImage2 image = null;

    public BmpMetadata() {
    }

    public BmpMetadata(Integer imageIndex, GraphicControl gce, GifHeader2 header, GifImage2 image) {
        // A null index, which the reader passes for frames without a transparency entry, is stored
        // as -1.
        this.imageIndex = (imageIndex == null) ? -1 : imageIndex.intValue();
        this.graphicControl = gce;
        this.header = header;
        this.image = image;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String arg0) {
        return null;
    }

    @Override
    public void mergeTree(String arg0, Node arg1) throws IIOInvalidTreeException {
    }

    @Override
    public void reset() {
    }

    public GraphicControl getTransparentMap() {
        return graphicControl;
    }

    public GifHeader2 getDimensions() {
        return header;
    }

    public GifImage2 getSourceInfo() {
        return image;
    }
}
