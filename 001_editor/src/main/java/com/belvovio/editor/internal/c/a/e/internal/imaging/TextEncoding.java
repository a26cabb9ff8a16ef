package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.shared.lib.core.internal.codecs.ImageCodec;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.shared.lib.core.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.shared.lib.core.internal.metafile.PlaceableMetafile;
import com.belvovio.editor.internal.shared.lib.core.internal.rendering.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.ImageBase;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ExternalException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Exposes a loaded Metafile as an ImageBase. The raster frame is built once on first request and
 * then cached.
 */
public final class TextEncoding extends ImageBase {

    private Metafile metafile;

    boolean isDirty = false;
    private ImageFrame frame = null;

    /**
     * Used by deepClone. Wraps the given metafile as is, with no stream checks.
     */
    private TextEncoding(Metafile metafile) {
        this.metafile = metafile;
    }

    /**
     * A null stream throws ArgumentException and an empty one throws ExternalException, both
     * before loading. Load failures are rethrown as ArgumentException, keeping the cause.
     */
    public TextEncoding(Stream stream) {
        if (stream == null)
            throw new ArgumentException("stream");

        if (stream.getLength() == 0)
            throw new ExternalException("stream");

        try {
            this.metafile = Metafile.load(stream.toInputStream());
        } catch (MetafileException e) {
            throw new ArgumentException(e.getMessage(), e);
        }
    }

    @Override
	public ImageFrame getFrame() {
        // Built only on the first call and reused after that. Records added later through
        // addRecord do not rebuild the cached frame.
        if (this.frame == null) {
            float horizontalResolution;
            float verticalResolution;
            FrameDimensionKind dimension = FrameDimensionKind.getResolution();
            ImageFormat2 format = this.metafile.isPlaceable() ? ImageFormat2.getWmf() : ImageFormat2.getEmf();

            RenderedImage bi = this.metafile.toRenderedImage();

            // A placeable metafile uses its default DPI on both axes. Any other metafile uses its
            // own X and Y DPI.
            horizontalResolution = this.metafile.isPlaceable() ? ((PlaceableMetafile) this.metafile).getDefaultDpi() : getHorizontalResolution();
            verticalResolution = this.metafile.isPlaceable() ? ((PlaceableMetafile) this.metafile).getDefaultDpi() : getVerticalResolution();

            // The rendered image must also be a java.awt.Image, or this cast throws
            // ClassCastException.
            this.frame = new ImageFrame((Image) bi, null, format, horizontalResolution, verticalResolution, dimension);
        }

        return this.frame;
    }

    @Override
	public int getWidth6() {
        return this.metafile.getPixelHeight();
    }

    @Override
	public int getHeight3() {
        return this.metafile.getPixelWidth();
    }

    @Override
	public RectangleF2 getRegion(int[] result) {
        return new RectangleF2(this.metafile.getX(), this.metafile.getY(), getHeight3(), getWidth6());
    }

    @Override
	public float getHorizontalResolution() {
        return this.metafile.getDpiX();
    }

    @Override
	public float getVerticalResolution() {
        return this.metafile.getDpiY();
    }

    public IEnumerator2<MetafileRecord> enumerateRecords(Graphics graphics) {
        // Records are produced while playing onto graphics. The returned enumerator cannot be
        // reset.
        final Iterator iter = this.metafile.iterateRecords(graphics);
        return new RecordEnumerator(iter);
    }

    /**
     * This only ends playback on r through finishPlayback.
     */
    public void removeRecords(Graphics r) {
        this.metafile.finishPlayback(r);
    }

    public void writeRecord(int recordID, MetafileRecord record, Graphics graphics) {
        // The id must equal the record's own type. On a mismatch it throws before anything is
        // played.
        if (recordID != record.getRecordType()) {
            throw new ArgumentException("wrong record type");
        }

        this.metafile.playRecord(recordID, record, graphics);
    }

    public void applyTransform(Graphics g, AffineTransform t) {
        // Playback errors become ArgumentException, and the original cause is not attached.
        try {
            this.metafile.play(g, t);
        } catch (MetafileException e) {
            throw new ArgumentException(e.getMessage());
        }
    }

    @Override
	public Object deepClone() {
        return new TextEncoding((Metafile) this.metafile.clone());
    }

    @Override
	protected void saveImage(ImageOutputStream output, Stream stream, ImageCodec codec, EncoderParameters parameters) {
        // Metafile target formats throw NotImplementedException. Every other format is rasterised
        // and written by the codec's writer.
        if (codec.getFormat().isMetafile()) {
            throw new NotImplementedException();
        } else {
            try {
                RenderedImage bufferedImage = this.metafile.toRenderedImage();
                ImageWriter writer = codec.getWriter();

                // these formats are written to the raw stream, the rest to the image output stream
                if (codec.getFormat().equals(ImageFormat2.getGif()) || codec.getFormat().equals(ImageFormat2.getTiff()) || codec.getFormat().equals(ImageFormat2.getJpeg()) || codec.getFormat().equals(ImageFormat2.getPng())) {
                    writer.setOutput(stream);
                } else {
                    writer.setOutput(output);
                }
                writer.write(bufferedImage);
            } catch (IOException e) {
                // The checked IOException is rewrapped as the library IOException, keeping the
                // cause.
                throw new com.belvovio.editor.internal.shared.lib.core.system.exceptions.IOException(e.getMessage(), e);
            }
        }
    }

    @Override
	public ImageFormat2 getFormat() {
        // The result is WMF unless the metafile is not placeable, or is a PlaceableMetafile
        // without a header; both of those give EMF.
        ImageFormat2 format = ImageFormat2.getWmf();

        if (this.metafile.isPlaceable()) {
            if (metafile instanceof PlaceableMetafile) {
                PlaceableMetafile pm = (PlaceableMetafile) this.metafile;
                if (!pm.hasHeader()) {
                    format = ImageFormat2.getEmf();
                }
            }
        } else {
            format = ImageFormat2.getEmf();
        }

        // A new ImageFormat2 is built from the GUID, so callers never share the static instance.
        return new ImageFormat2(format.getGuid());
    }

    @Override
    protected int getFrameCount() {
        return this.metafile.getPixelFormat();
    }

    public void addRecord(MetafileRecord record) {
        this.metafile.addRecord(record);
    }

    public Metafile getContainer() {
        return this.metafile;
    }

    /**
     * Call hasNext before reading, or currentRecord throws. Every currentRecord or next call pulls
     * a fresh element from the source, so two calls return two different records. Reading past the
     * end throws InvalidOperationException.
     */
    private static class RecordEnumerator implements IEnumerator2 {
        private Iterator<MetafileRecord> source;
        private boolean started = false;

        public RecordEnumerator(Iterator<MetafileRecord> source) {
            this.source = source;
        }

        public MetafileRecord currentRecord() {
            if (!this.started)
                throw new InvalidOperationException("Enumeration has not started.");
            try {
                return this.source.next();
            } catch (NoSuchElementException e) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public boolean hasNext() {
            this.started = true;
            return this.source.hasNext();
        }

        @Override
        public void reset() {
            throw new NotSupportedException("reset");
        }

        @Override
        public void remove() {
            throw new NotSupportedException("");
        }

        @Override
        public Object next() {
            return currentRecord();
        }
    }
}
