package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecCapabilities;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderKind;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.FrameCollection;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFrame;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException;
import com.belvovio.editor.internal.imaging3.FrameDimension2;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.w3c.dom.Node;

/**
 * The image codec engine of the drawing classes. One instance wraps one javax.imageio reader (to
 * load) or writer (to save) of a format, with the frame cursor and the multi-frame sequence state.
 * The static side is the codec registry: a CodecInfo per format that javax.imageio can read
 * (getInstances) or write (getInstanceCopies), keyed by the codec id that getOptions returns.
 */
public final class EncoderInstance implements IDisposable {
    private static final float DEFAULT_DPI = 96f;

    /** The formats of ImageFormat2 that javax.imageio may serve; icon only with a plugin. */
    private static final CodecFormat[] FORMATS = new CodecFormat[] {
            new CodecFormat(ImageFormat2.getBmp(), "557cf400-1a04-11d3-9a73-0000f81ef32e", new String[] { "bmp" }, "BMP",
                    "*.BMP;*.DIB;*.RLE", "image/bmp", new int[][] { { 0x42, 0x4D } }),
            new CodecFormat(ImageFormat2.getJpeg(), "557cf401-1a04-11d3-9a73-0000f81ef32e", new String[] { "jpeg", "jpg" }, "JPEG",
                    "*.JPG;*.JPEG;*.JPE;*.JFIF", "image/jpeg", new int[][] { { 0xFF, 0xD8 } }),
            new CodecFormat(ImageFormat2.getGif(), "557cf402-1a04-11d3-9a73-0000f81ef32e", new String[] { "gif" }, "GIF",
                    "*.GIF", "image/gif", new int[][] { { 0x47, 0x49, 0x46, 0x38, 0x39, 0x61 }, { 0x47, 0x49, 0x46, 0x38, 0x37, 0x61 } }),
            new CodecFormat(ImageFormat2.getTiff(), "557cf405-1a04-11d3-9a73-0000f81ef32e", new String[] { "tiff", "tif" }, "TIFF",
                    "*.TIF;*.TIFF", "image/tiff", new int[][] { { 0x49, 0x49, 0x2A, 0x00 }, { 0x4D, 0x4D, 0x00, 0x2A } }),
            new CodecFormat(ImageFormat2.getPng(), "557cf406-1a04-11d3-9a73-0000f81ef32e", new String[] { "png" }, "PNG",
                    "*.PNG", "image/png", new int[][] { { 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A } }),
            new CodecFormat(ImageFormat2.getIcon(), "557cf407-1a04-11d3-9a73-0000f81ef32e", new String[] { "ico" }, "ICO",
                    "*.ICO", "image/x-icon", new int[][] { { 0x00, 0x00, 0x01, 0x00 } }),
    };

    private static HashMap<Guid2, CodecInfo> decoders;
    private static HashMap<Guid2, CodecInfo> encoders;

    private final ImageFormat2 format;
    private ImageReader reader;
    private StreamImageWriter writer;
    private int frameIndex;
    private boolean sequenceOpen;
    private boolean keepOpen;

    private EncoderInstance(ImageFormat2 format, ImageReader reader, ImageWriter writer) {
        this.format = format;
        this.reader = reader;
        this.writer = writer == null ? null : new StreamImageWriter(writer);
    }

    /**
     * The decoders, keyed by codec id. Built once, from the readers javax.imageio has.
     */
    public static synchronized HashMap getInstances() {
        if (decoders == null) {
            decoders = buildRegistry(true);
        }
        return decoders;
    }

    /**
     * The encoders, keyed by codec id. Built once, from the writers javax.imageio has.
     */
    public static synchronized HashMap getInstanceCopies() {
        if (encoders == null) {
            encoders = buildRegistry(false);
        }
        return encoders;
    }

    /**
     * The codec registered for the format: its encoder, else its decoder, else null.
     */
    public static CodecInfo getCodec(ImageFormat2 format) {
        CodecInfo codec = format == null ? null : findBySettings(getInstanceCopies(), format.getGuid());
        return codec != null || format == null ? codec : findBySettings(getInstances(), format.getGuid());
    }

    /**
     * The encoder that saves in the codec's format; a codec that cannot encode (or none) resolves
     * to the PNG encoder.
     */
    public static CodecInfo resolveCodec(CodecInfo codec) {
        CodecInfo encoder = codec == null ? null : findBySettings(getInstanceCopies(), codec.getSettings());
        return encoder != null ? encoder : findBySettings(getInstanceCopies(), ImageFormat2.getPng().getGuid());
    }

    /**
     * An encoder for the codec id (CodecInfo.getOptions of an encoder).
     */
    public static EncoderInstance create(Guid2 codecId) {
        for (CodecFormat entry : FORMATS) {
            if (entry.codecId.equals(codecId)) {
                ImageWriter imageWriter = firstWriter(entry);
                if (imageWriter != null) {
                    return new EncoderInstance(entry.format, null, imageWriter);
                }
                throw new NotSupportedException("The '" + entry.format + "' format encoder is not installed.");
            }
        }
        throw new NotSupportedException("No image encoder is registered for " + codecId + ".");
    }

    /**
     * A decoder chosen by the leading bytes of the stream; null when no reader of a known format
     * accepts it. The stream is left where it was.
     */
    public static EncoderInstance findByStream(javax.imageio.stream.ImageInputStream stream) {
        Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
        while (readers.hasNext()) {
            ImageReader imageReader = readers.next();
            CodecFormat entry = entryOf(imageReader.getOriginatingProvider());
            if (entry != null) {
                return new EncoderInstance(entry.format, imageReader, null);
            }
            imageReader.dispose();
        }
        return null;
    }

    /**
     * A decoder for the format; null when javax.imageio has no reader for it.
     */
    public static EncoderInstance findByFormat(ImageFormat2 format) {
        CodecFormat entry = entryOf(format);
        ImageReader imageReader = entry == null ? null : firstReader(entry);
        return imageReader == null ? null : new EncoderInstance(entry.format, imageReader, null);
    }

    public ImageFormat2 getFormat() {
        return format;
    }

    /**
     * The writer; it also takes a library Stream as its output.
     */
    public ImageWriter getWriter() {
        return writer;
    }

    /**
     * While set, dispose leaves the writer and its output open, so that frames can still be added.
     */
    public void setKeepOpen(boolean value) {
        keepOpen = value;
    }

    /**
     * The source of the reader or the target of the writer: an ImageInputStream /
     * ImageOutputStream, or a library Stream.
     */
    public void setStream(Object value) {
        if (reader != null) {
            reader.setInput(value instanceof Stream ? new MemoryCacheImageInputStream(((Stream) value).toInputStream()) : value, false, false);
            frameIndex = 0;
        }
        if (writer != null) {
            writer.setOutput(value);
        }
    }

    public ImageFrame readFirstFrame() {
        frameIndex = 0;
        return readFrame(frameIndex);
    }

    /**
     * Null once the frames are exhausted.
     */
    public ImageFrame readNextFrame() {
        return readFrame(++frameIndex);
    }

    /**
     * Opens a multi-frame sequence: writeFrame and addFrame then append to it until finish.
     */
    public void beginSequence() {
        try {
            writer.prepareWriteSequence(null);
            sequenceOpen = true;
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    /**
     * Appends to the open sequence, or writes the frame as the whole image when none is open.
     */
    public void writeFrame(ImageFrame frame) {
        if (sequenceOpen) {
            addFrame(frame);
        } else {
            writeSingleFrame(frame);
        }
    }

    public void addFrame(ImageFrame frame) {
        try {
            ImageWriteParam param = writeParam(frame);
            writer.writeToSequence(toImage(frame, param), param);
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    public void writeSingleFrame(ImageFrame frame) {
        try {
            ImageWriteParam param = writeParam(frame);
            writer.write(null, toImage(frame, param), param);
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    /**
     * All frames when there are several and the format holds several (GIF, TIFF); else the
     * current frame.
     */
    public void writeFrames(FrameCollection frames) {
        if (frames.size() > 1 && (format.equals(ImageFormat2.getGif()) || format.equals(ImageFormat2.getTiff())) && writer.canWriteSequence()) {
            beginSequence();
            for (ImageFrame frame : frames) {
                addFrame(frame);
            }
            finish();
        } else {
            writeSingleFrame(frames.getCurrent());
        }
    }

    /**
     * Closes the open sequence.
     */
    public void finish() {
        try {
            writer.endWriteSequence();
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage(), ex);
        } finally {
            sequenceOpen = false;
        }
    }

    @Override
    public void dispose() {
        if (keepOpen) {
            return;
        }
        if (reader != null) {
            reader.dispose();
            reader = null;
        }
        if (writer != null) {
            writer.dispose();
            writer = null;
        }
    }

    private ImageFrame readFrame(int index) {
        try {
            if (index >= reader.getNumImages(true)) {
                return null;
            }
            BufferedImage image = reader.read(index);
            IIOMetadata metadata = reader.getImageMetadata(index);
            ImageFrame frame = new ImageFrame(image, null, format, readDpi(metadata, "HorizontalPixelSize"),
                    readDpi(metadata, "VerticalPixelSize"), frameDimension());
            frame.setMetadata(metadata);
            return frame;
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    /**
     * GIF frames run in time and icon frames are sizes of one picture; the rest are pages.
     */
    private FrameDimension2 frameDimension() {
        if (format.equals(ImageFormat2.getGif())) {
            return FrameDimension2.getTime();
        }
        return format.equals(ImageFormat2.getIcon()) ? FrameDimension2.getResolution() : FrameDimension2.getPage();
    }

    /**
     * The resolution from the standard metadata tree (millimetres per pixel), else 96 dpi.
     */
    private static float readDpi(IIOMetadata metadata, String name) {
        if (metadata != null && metadata.isStandardMetadataFormatSupported()) {
            Node size = child(child(metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName), "Dimension"), name);
            if (size != null) {
                float millimetres = Float.parseFloat(((IIOMetadataNode) size).getAttribute("value"));
                if (millimetres > 0) {
                    return 25.4f / millimetres;
                }
            }
        }
        return DEFAULT_DPI;
    }

    private static Node child(Node node, String name) {
        for (Node item = node == null ? null : node.getFirstChild(); item != null; item = item.getNextSibling()) {
            if (name.equals(item.getNodeName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The frame's picture with metadata in the writer's own format: the frame's metadata when it
     * came from this format, else the writer's default carrying the frame's resolution. A picture
     * with alpha that the format cannot hold is drawn over black first.
     */
    private IIOImage toImage(ImageFrame frame, ImageWriteParam param) {
        if (!(frame.getImage() instanceof RenderedImage)) {
            throw new NotSupportedException("Only raster formats are supported");
        }
        RenderedImage image = (RenderedImage) frame.getImage();
        ImageWriterSpi spi = writer.getOriginatingProvider();
        if (spi != null && image.getColorModel().hasAlpha() && !spi.canEncodeImage(image)) {
            BufferedImage opaque = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = opaque.createGraphics();
            graphics.drawRenderedImage(image, new AffineTransform());
            graphics.dispose();
            image = opaque;
        }
        IIOMetadata metadata = frame.getMetadata();
        String nativeFormat = spi == null ? null : spi.getNativeImageMetadataFormatName();
        if (metadata == null || nativeFormat == null || !nativeFormat.equals(metadata.getNativeMetadataFormatName())) {
            metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
            if (metadata != null && !metadata.isReadOnly() && frame.getHorizontalResolution() > 0 && frame.getVerticalResolution() > 0) {
                try {
                    writeResolution(metadata, frame.getHorizontalResolution(), frame.getVerticalResolution());
                } catch (IIOInvalidTreeException | RuntimeException ex) {
                    // the format keeps no resolution; the picture is written without it
                }
            }
        }
        return new IIOImage(image, null, metadata);
    }

    /**
     * PNG (pHYs, per metre) and JPEG (JFIF, per inch) take the resolution in their own trees, as
     * the standard tree's pixel sizes are converted wrongly there; other formats take the
     * standard tree.
     */
    private void writeResolution(IIOMetadata metadata, float dpiX, float dpiY) throws IIOInvalidTreeException {
        String nativeFormat = metadata.getNativeMetadataFormatName();
        if (format.equals(ImageFormat2.getPng()) && nativeFormat != null) {
            IIOMetadataNode physical = new IIOMetadataNode("pHYs");
            physical.setAttribute("pixelsPerUnitXAxis", Integer.toString(Math.round(dpiX / 0.0254f)));
            physical.setAttribute("pixelsPerUnitYAxis", Integer.toString(Math.round(dpiY / 0.0254f)));
            physical.setAttribute("unitSpecifier", "meter");
            IIOMetadataNode root = new IIOMetadataNode(nativeFormat);
            root.appendChild(physical);
            metadata.mergeTree(nativeFormat, root);
        } else if (format.equals(ImageFormat2.getJpeg()) && nativeFormat != null) {
            Node root = metadata.getAsTree(nativeFormat);
            Node jfif = child(child(root, "JPEGvariety"), "app0JFIF");
            if (jfif != null) {
                ((IIOMetadataNode) jfif).setAttribute("resUnits", "1");
                ((IIOMetadataNode) jfif).setAttribute("Xdensity", Integer.toString(Math.round(dpiX)));
                ((IIOMetadataNode) jfif).setAttribute("Ydensity", Integer.toString(Math.round(dpiY)));
                metadata.setFromTree(nativeFormat, root);
            }
        } else if (metadata.isStandardMetadataFormatSupported()) {
            IIOMetadataNode dimension = new IIOMetadataNode("Dimension");
            dimension.appendChild(pixelSize("HorizontalPixelSize", dpiX));
            dimension.appendChild(pixelSize("VerticalPixelSize", dpiY));
            IIOMetadataNode root = new IIOMetadataNode(IIOMetadataFormatImpl.standardMetadataFormatName);
            root.appendChild(dimension);
            metadata.mergeTree(IIOMetadataFormatImpl.standardMetadataFormatName, root);
        }
    }

    private static IIOMetadataNode pixelSize(String name, float dpi) {
        IIOMetadataNode node = new IIOMetadataNode(name);
        node.setAttribute("value", Float.toString(25.4f / dpi));
        return node;
    }

    /**
     * The encoder parameters that BaseImage.fillMetadata stored on the frame ({kind guid, value,
     * count, type} each): QUALITY (0-100) for JPEG, COMPRESSION (LZW 2, CCITT3 3, CCITT4 4, RLE 5,
     * none 6) for TIFF.
     */
    private ImageWriteParam writeParam(ImageFrame frame) {
        ImageWriteParam param = writer.getDefaultWriteParam();
        Object[] parameters = (Object[]) frame.getProperty("encoderParameters");
        if (parameters == null || !param.canWriteCompressed()) {
            return param;
        }
        for (Object item : parameters) {
            Object[] parameter = (Object[]) item;
            long value = ((Number) parameter[1]).longValue();
            if (format.equals(ImageFormat2.getJpeg()) && EncoderKind.QUALITY.getGuid().equals(parameter[0])) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(Math.max(0, Math.min(100, value)) / 100f);
            } else if (format.equals(ImageFormat2.getTiff()) && EncoderKind.COMPRESSION.getGuid().equals(parameter[0])) {
                String type = value == 2 ? "LZW" : value == 3 ? "CCITT T.4" : value == 4 ? "CCITT T.6" : value == 5 ? "CCITT RLE" : null;
                if (type != null) {
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionType(type);
                } else if (value == 6) {
                    param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
                }
            }
        }
        return param;
    }

    private static HashMap<Guid2, CodecInfo> buildRegistry(boolean decoding) {
        HashMap<Guid2, CodecInfo> registry = new HashMap<Guid2, CodecInfo>();
        for (CodecFormat entry : FORMATS) {
            ImageReader imageReader = firstReader(entry);
            ImageWriter imageWriter = firstWriter(entry);
            ImageReaderWriterSpi spi = decoding ? (imageReader == null ? null : imageReader.getOriginatingProvider())
                    : (imageWriter == null ? null : imageWriter.getOriginatingProvider());
            if (spi != null) {
                int flags = CodecCapabilities.Builtin | CodecCapabilities.SupportBitmap
                        | (imageReader != null ? CodecCapabilities.Decoder : 0) | (imageWriter != null ? CodecCapabilities.Encoder : 0);
                registry.put(entry.codecId.copy(), entry.describe(spi, flags));
            }
            if (imageReader != null) {
                imageReader.dispose();
            }
            if (imageWriter != null) {
                imageWriter.dispose();
            }
        }
        return registry;
    }

    private static CodecInfo findBySettings(HashMap map, Guid2 formatId) {
        for (Object value : map.values()) {
            if (Guid2.areEqual(((CodecInfo) value).getSettings(), formatId)) {
                return (CodecInfo) value;
            }
        }
        return null;
    }

    private static CodecFormat entryOf(ImageFormat2 format) {
        for (CodecFormat entry : FORMATS) {
            if (entry.format.equals(format)) {
                return entry;
            }
        }
        return null;
    }

    private static CodecFormat entryOf(ImageReaderWriterSpi spi) {
        for (CodecFormat entry : FORMATS) {
            for (String name : spi == null ? new String[0] : spi.getFormatNames()) {
                for (String own : entry.names) {
                    if (own.equalsIgnoreCase(name)) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    private static ImageReader firstReader(CodecFormat entry) {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(entry.names[0]);
        return readers.hasNext() ? readers.next() : null;
    }

    private static ImageWriter firstWriter(CodecFormat entry) {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(entry.names[0]);
        return writers.hasNext() ? writers.next() : null;
    }

    /**
     * A format of the registry: its codec id, its javax.imageio names and its description.
     */
    private static final class CodecFormat {
        final ImageFormat2 format;
        final Guid2 codecId;
        final String[] names;
        final String shortName;
        final String extensions;
        final String mimeType;
        final byte[][] patterns;
        final byte[][] masks;

        CodecFormat(ImageFormat2 format, String codecId, String[] names, String shortName, String extensions, String mimeType, int[][] patterns) {
            this.format = format;
            this.codecId = new Guid2(codecId);
            this.names = names;
            this.shortName = shortName;
            this.extensions = extensions;
            this.mimeType = mimeType;
            this.patterns = new byte[patterns.length][];
            this.masks = new byte[patterns.length][];
            for (int i = 0; i < patterns.length; i++) {
                this.patterns[i] = new byte[patterns[i].length];
                this.masks[i] = new byte[patterns[i].length];
                for (int j = 0; j < patterns[i].length; j++) {
                    this.patterns[i][j] = (byte) patterns[i][j];
                    this.masks[i][j] = (byte) 0xFF;
                }
            }
        }

        /**
         * Headers are the signature patterns, trailers their masks.
         */
        CodecInfo describe(ImageReaderWriterSpi spi, int flags) {
            CodecInfo codec = new CodecInfo();
            codecId.copyTo(codec.getOptions());
            format.getGuid().copyTo(codec.getSettings());
            codec.setName(spi.getDescription(Locale.getDefault()));
            codec.setCodecName(spi.getPluginClassName());
            codec.setShortName(shortName);
            codec.setExtension(extensions);
            codec.setMimeType(mimeType);
            codec.setFlags(flags);
            codec.setHeaders(patterns);
            codec.setTrailers(masks);
            codec.setPriority(1);
            return codec;
        }
    }

    /**
     * A writer that hands on to a javax.imageio writer and also takes a library Stream as output
     * (buffered, and flushed into the Stream after each whole image or sequence).
     */
    private static final class StreamImageWriter extends ImageWriter {
        private final ImageWriter inner;
        private ImageOutputStream buffer;

        StreamImageWriter(ImageWriter inner) {
            super(inner.getOriginatingProvider());
            this.inner = inner;
        }

        @Override
        public void setOutput(Object output) {
            closeBuffer();
            if (output instanceof Stream) {
                buffer = new MemoryCacheImageOutputStream(((Stream) output).toOutputStream());
                inner.setOutput(buffer);
            } else {
                inner.setOutput(output);
            }
            this.output = output;
        }

        @Override
        public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
            return inner.getDefaultStreamMetadata(param);
        }

        @Override
        public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
            return inner.getDefaultImageMetadata(imageType, param);
        }

        @Override
        public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
            return inner.convertStreamMetadata(inData, param);
        }

        @Override
        public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
            return inner.convertImageMetadata(inData, imageType, param);
        }

        @Override
        public ImageWriteParam getDefaultWriteParam() {
            return inner.getDefaultWriteParam();
        }

        @Override
        public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws java.io.IOException {
            inner.write(streamMetadata, image, param);
            flushBuffer();
        }

        @Override
        public boolean canWriteSequence() {
            return inner.canWriteSequence();
        }

        @Override
        public void prepareWriteSequence(IIOMetadata streamMetadata) throws java.io.IOException {
            inner.prepareWriteSequence(streamMetadata);
        }

        @Override
        public void writeToSequence(IIOImage image, ImageWriteParam param) throws java.io.IOException {
            inner.writeToSequence(image, param);
        }

        @Override
        public void endWriteSequence() throws java.io.IOException {
            inner.endWriteSequence();
            flushBuffer();
        }

        @Override
        public void dispose() {
            closeBuffer();
            inner.dispose();
        }

        private void flushBuffer() throws java.io.IOException {
            if (buffer != null) {
                buffer.flush();
            }
        }

        /**
         * Closing the buffer writes what is left into the Stream; the Stream itself stays open.
         */
        private void closeBuffer() {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (java.io.IOException ex) {
                    throw new IOException(ex.getMessage(), ex);
                }
                buffer = null;
            }
        }
    }
}
