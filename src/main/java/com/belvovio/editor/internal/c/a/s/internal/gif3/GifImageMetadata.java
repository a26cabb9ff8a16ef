/*
 * Carries the parsed pieces of one GIF image: header, image descriptor, graphic control frame,
 * delay and the raw encoded bytes. They sit in final fields set once by the constructor, so the
 * object never changes after it is built. GifImageWriter reads them through the getters, either
 * copying the raw bytes unchanged or rewriting the frame from the descriptor and the header
 * blocks. The tree-based IIOMetadata methods carry no data.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifImage2;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * The GIF specific implementation of ImageMetaData
 */
public class GifImageMetadata extends IIOMetadata {
    public GifImageMetadata() {
        // Default instance with no parsed parts, an empty raw array and passthrough off, as handed
        // out by GifImageWriter.getDefaultImageMetadata.
        this(null, null, null, null, new byte[0], false);
    }

    public GifImageMetadata(GifImage2 header, GifHeader2 imageDescriptor, ImageFrame graphicControl, Integer delay,
                            byte[] rawData, boolean isPassthrough) {
        this.header = header;
        this.imageDescriptor = imageDescriptor;
        this.graphicControl = graphicControl;
        // A null delay is stored as -1, so the primitive field always holds a value.
        this.delay = delay != null ? delay : -1;
        this.rawData = rawData;
        this.passthrough = isPassthrough;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String s) {
        return null;
    }

    @Override
    public void mergeTree(String s, Node node) throws IIOInvalidTreeException {
    }

    @Override
    public void reset() {
    }

    public GifImage2 getHeader() {
        return header;
    }

    private final GifImage2 header;

    public GifHeader2 getImageDescriptor() {
        return imageDescriptor;
    }

    private final GifHeader2 imageDescriptor;

    public ImageFrame getGraphicControl() {
        return graphicControl;
    }

    private final ImageFrame graphicControl;

    private final int delay;

    public byte[] getRawData() {
        return rawData;
    }

    private final byte[] rawData;

    public boolean isPassthrough() {
        return passthrough;
    }

    private final boolean passthrough;
}
