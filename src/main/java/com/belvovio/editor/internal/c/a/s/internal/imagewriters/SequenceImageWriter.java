/*
 * An ImageIO writer that requires an ImageOutputStream, switches it to little-endian, and offers
 * no metadata. Sequence frames are buffered between prepareWriteSequence and endWriteSequence,
 * then handed to UnitConverter.writeImages in one call; write sends a single image to
 * UnitConverter.writeImage. Each path flushes the stream after writing.
 */
package com.belvovio.editor.internal.c.a.s.internal.imagewriters;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

public class SequenceImageWriter extends ImageWriter {

    /**
     * True only between prepareWriteSequence and endWriteSequence or reset; writeToSequence
     * rejects frames while it is false.
     */
    private boolean sequenceStarted = false;

    /**
     * Null until prepareWriteSequence creates a list; cleared again when a sequence ends or on
     * reset.
     */
    List<BufferedImage> frames;

    public SequenceImageWriter(ImageWriterSpi spi) {
        super(spi);
    }

    @Override
    public void setOutput(Object target) {
        // Byte order is set before super.setOutput, so all later writes use little-endian; any
        // other target, including null, throws IllegalArgumentException.
        if (target instanceof ImageOutputStream) {
            ((ImageOutputStream)target).setByteOrder(ByteOrder.LITTLE_ENDIAN);
            super.setOutput(target);
        } else {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return  null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier specifier, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata metadata, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata metadata, ImageTypeSpecifier specifier, ImageWriteParam param) {
        return null;
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata metadata) throws IOException {
        if (this.getOutput() == null) {
            throw new IllegalStateException("Output is not set.");
        } else {
            this.sequenceStarted = true;
            this.frames = new ArrayList<BufferedImage>();
        }
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        } else {
            if (this.sequenceStarted) {
                // Frames are kept in call order; a rendered image that is not a BufferedImage
                // makes the cast throw ClassCastException.
                frames.add((BufferedImage)image.getRenderedImage());
            } else {
                throw new IllegalStateException("prepareWriteSequence() was not invoked!");
            }
        }
    }

    @Override
    public void endWriteSequence() throws IOException {
        // All buffered frames are written together here, not as each one arrives.
        UnitConverter.writeImages(frames, (ImageOutputStream) this.output);
        ((ImageOutputStream)this.output).flush();
        sequenceStarted = false;
        frames = null;
    }

    @Override
    public void reset() {
        super.reset();
        sequenceStarted = false;
        frames = null;
    }

    @Override
    public void write(IIOMetadata metadata, IIOImage image, ImageWriteParam param) throws IOException {
        // Metadata and write parameters are ignored; only the rendered image is passed on.
        UnitConverter.writeImage((BufferedImage)image.getRenderedImage(), (ImageOutputStream)this.getOutput());
        ((ImageOutputStream)this.output).flush();
    }


}
