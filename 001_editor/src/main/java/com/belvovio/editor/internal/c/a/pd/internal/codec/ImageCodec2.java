package com.belvovio.editor.internal.c.a.pd.internal.codec;

import com.belvovio.editor.internal.imaging3.ImageFrame;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageData2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.io.IOException;
import java.util.Map;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * The ImageIO codec of the pd bitmap: finds a reader by stream or by format, reads the frames as
 * ImageData2 and writes them. The ImageIO work (header sniffing, the built-in readers and writers,
 * resolution and metadata) is done by the imageio codec, imageio.ImageCodec2; its imaging3 frames,
 * formats and frame dimensions are the twins of the pd imageformat ones (the same GUIDs and fields)
 * and are carried across here.
 */
public final class ImageCodec2 {
    private final com.belvovio.editor.internal.imageio.ImageCodec2 codec;
    /**
     * The ImageIO output made over a Stream by setStream; flushed into the Stream after each write.
     */
    private ImageOutputStream output;
    private boolean sequence;

    private ImageCodec2(com.belvovio.editor.internal.imageio.ImageCodec2 codec) {
        this.codec = codec;
    }

    /**
     * The reader for the stream's content, or null when no reader knows it.
     */
    public static ImageCodec2 findCodec(ImageInputStream stream) {
        com.belvovio.editor.internal.imageio.ImageCodec2 reader =
                com.belvovio.editor.internal.imageio.ImageCodec2.createForStream(stream);
        return reader == null ? null : new ImageCodec2(reader);
    }

    /**
     * The reader of the format, or null when none is installed.
     */
    public static ImageCodec2 findCodec(ImageFormat2 format) {
        try {
            return new ImageCodec2(com.belvovio.editor.internal.imageio.ImageCodec2.createForFormatInfo(toFormat(format)));
        } catch (NotSupportedException e) {
            return null;
        }
    }

    /**
     * Sets the source of a reader or the target of a writer: an ImageIO stream as it is, a Stream
     * through an ImageIO stream over it.
     */
    public void setStream(Object value) {
        if (value instanceof Stream) {
            if (this.codec.getReader() != null) {
                value = new MemoryCacheImageInputStream(((Stream) value).toInputStream());
            } else {
                this.output = new MemoryCacheImageOutputStream(((Stream) value).toOutputStream());
                value = this.output;
            }
        }
        this.codec.setInput3(value);
    }

    public ImageFormat2 getFormat() {
        return this.codec.getFormatInfo() == null ? null : new ImageFormat2(this.codec.getFormatInfo().getGuid());
    }

    /**
     * The current frame, or null past the last one.
     */
    public ImageData2 readFrame() {
        return toImageData(this.codec.readCurrentFrame());
    }

    /**
     * Moves to the next frame and reads it; null past the last one.
     */
    public ImageData2 readNextFrame() {
        return toImageData(this.codec.nextFrame());
    }

    /**
     * Opens a sequence: the frames written next go into one file (animated GIF, multipage TIFF).
     * dispose closes it.
     */
    public void beginWrite() {
        this.codec.setSequenceMode(true);
        this.codec.startSequence();
        this.sequence = true;
    }

    /**
     * Appends the frame to the open sequence, or writes it as the single image when none is open.
     */
    public void writeFrame(ImageData2 frame) {
        if (this.sequence) {
            this.codec.appendFrame(toImageFrame(frame));
        } else {
            this.codec.writeFrame(toImageFrame(frame));
        }
        this.flush();
    }

    /**
     * Writes the frame as the single image.
     */
    public void writeImage(ImageData2 frame) {
        this.codec.writeFrame(toImageFrame(frame));
        this.flush();
    }

    /**
     * Writes the bitmap's current frame, with its resolution, in the codec's format.
     */
    public void writeBitmap(Bitmap2 bitmap) {
        this.writeImage(new ImageData2(bitmap.getBufferedImage(), null, this.getFormat(),
                bitmap.getHorizontalResolution(), bitmap.getVerticalResolution(), FrameDimension2.getPage()));
    }

    public void dispose() {
        if (this.sequence && this.codec.getWriter() != null) {
            this.sequence = false;
            this.codec.endSequence();
            this.flush();
        }
        this.codec.dispose();
    }

    private void flush() {
        if (this.output != null) {
            try {
                this.output.flush();
            } catch (IOException e) {
                throw new IOException2(e.getMessage(), e);
            }
        }
    }

    private static com.belvovio.editor.internal.imaging3.ImageFormat2 toFormat(ImageFormat2 format) {
        return format == null ? null : new com.belvovio.editor.internal.imaging3.ImageFormat2(format.getGuid());
    }

    private static ImageData2 toImageData(ImageFrame frame) {
        if (frame == null) {
            return null;
        }
        // imaging3 names: getImage2 = image, getFrameImages = thumbnails, getFrameInfo = format,
        // getDelay/getDuration = horizontal/vertical resolution, getFrameSettings = dimension.
        ImageData2 data = new ImageData2(frame.getImage2(), frame.getFrameImages(),
                frame.getFrameInfo() == null ? null : new ImageFormat2(frame.getFrameInfo().getGuid()),
                frame.getDelay(), frame.getDuration(),
                frame.getFrameSettings() == null ? null : new FrameDimension2(frame.getFrameSettings().getGuid()));
        data.setMetadata(frame.getMetadata());
        for (Object entry : frame.getProperties().entrySet()) {
            data.setProperty((String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
        return data;
    }

    private static ImageFrame toImageFrame(ImageData2 data) {
        ImageFrame frame = new ImageFrame(data.getImage(), data.getThumbnails(), toFormat(data.getDescriptor()),
                data.getHorizontalDpi(), data.getVerticalDpi(),
                data.getFormat() == null ? null : new com.belvovio.editor.internal.imaging3.FrameDimension2(data.getFormat().getGuid()));
        frame.setMetadata(data.getMetadata());
        for (Object entry : data.getProperties().entrySet()) {
            frame.setProperty((String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
        return frame;
    }
}
