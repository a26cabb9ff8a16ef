/*
 * Parses a JPEG as soon as input is set, then forwards each ImageReader call to a delegate chosen
 * from the parsed image. The input stream is shared: loadJpeg and each createDelegate rewind it to
 * position 0 first, because every parse starts at the beginning. Every path that sets the delegate
 * goes through createDelegate, which returns a JpegImageReader that parses the stream again on its
 * first query. read retries with a fresh delegate only when the current one is not a
 * JpegImageReader; otherwise it wraps the failure in IOException.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.jpegio;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.BitUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio.JpegImageMetadata;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio.JpegImageReader;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.JpegReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegSmartImageReader extends ImageReader {
    private Stream stream;

    /**
     * This reader's own parse, used to pick the delegate and, for delegates other than
     * JpegImageReader, to supply metadata and dpi.
     */
    private JpegImage2 jpegImage;

    /**
     * Set in setInput; all query methods forward to it.
     */
    private ImageReader delegate;

    public JpegSmartImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        if (input instanceof Stream) {
            this.stream = (Stream)input;
        } else if (input instanceof ImageInputStream) {
            Stream stream;
            try {
                stream = BitUtils.wrap((ImageInputStream)input);
            } catch (IOException e) {
                stream = null;
            }
            this.stream = stream;
        }
        if (this.stream == null)
            throw new IllegalArgumentException("Incorrect input type!");
        // Parsing happens here, so setInput itself fails on unreadable data, with an unchecked
        // exception, since the method declares none.
        loadJpeg();
    }

    private void loadJpeg() {
        // Rewinds so the parse sees the whole stream even if it was read before.
        this.stream.seek(0L, 0);
        OffsetStream offsetStream = new OffsetStream(this.stream);
        JpegReader jpegReader = new JpegReader();
        this.jpegImage = (JpegImage2)jpegReader.read(offsetStream, null);
        if (this.jpegImage == null)
            throw new com.belvovio.editor.internal.thirdparty.ported.imaging.system.exceptions.IOException("Unable to read jpeg Image");
        this.jpegImage.getOptions().setQuality(100);
        this.delegate = chooseDelegate(this.jpegImage);
    }

    /**
     * Raw data that is present selects createDelegate directly. Samplings 0 to 4 also end in
     * createDelegate, since createFallbackReader calls it too. Any other sampling throws
     * ArgumentException.
     */
    private ImageReader chooseDelegate(JpegImage2 jpegImage) {
        if (jpegImage.getRawData() != null)
            return createDelegate();
        switch (jpegImage.getOptions().getSampling()) {
            case 0:
            case 2:
            case 3:
                return createDelegate();
            case 1:
                return createFallbackReader();
            case 4:
                return createFallbackReader();
        }
        throw new ArgumentException(StringHelper.format("Jpeg Compression {0} is not supported", new Object[] { Integer.valueOf(jpegImage.getOptions().getSampling()) }));
    }

    private ImageReader createFallbackReader() {
        return createDelegate();
    }

    private JpegImageReader createDelegate() {
        JpegImageReader jpegImageReader = new JpegImageReader(this.originatingProvider);
        // The rewind undoes the read done by loadJpeg, so the delegate receives the stream at
        // position 0, as loadJpeg did.
        this.stream.seek(0L, 0);
        jpegImageReader.setInput(this.stream);
        return jpegImageReader;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        return this.delegate.getNumImages(allowSearch);
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        return this.delegate.getWidth(imageIndex);
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return this.delegate.getHeight(imageIndex);
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        return this.delegate.getImageTypes(imageIndex);
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return this.delegate.getStreamMetadata();
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        // A JpegImageReader delegate answers with metadata around its own parsed JpegImage2, for
        // index 0 whatever index was asked; other delegates get this reader's parse wrapped
        // instead.
        if (this.delegate instanceof JpegImageReader)
            return this.delegate.getImageMetadata(0);
        return new JpegImageMetadata(this.jpegImage);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        try {
            BufferedImage image = this.delegate.read(imageIndex);
            // JpegImageReader.read already applies dpi, so it is applied here only for other
            // delegates, which avoids a second pass.
            if (!(this.delegate instanceof JpegImageReader))
                image = ImageDpiHelper.applyDpi(image, this.jpegImage);
            return image;
        } catch (Exception e) {
            // A failure of any other delegate leads to one retry with a fresh JpegImageReader. A
            // failing JpegImageReader has its exception wrapped in IOException, including
            // IOExceptions it threw itself.
            if (!(this.delegate instanceof JpegImageReader)) {
                this.delegate = createDelegate();
                return this.delegate.read(imageIndex);
            }
            throw new IOException(e);
        }
    }
}
