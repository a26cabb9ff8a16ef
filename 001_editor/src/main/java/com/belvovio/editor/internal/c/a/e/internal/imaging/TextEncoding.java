/*
 * Presents a loaded Metafile as a SourceImage. Size, resolution, format and pixel-format queries
 * read the metafile, and rendering plays its records onto a Graphics2, either one record at a
 * time, through an enumerator, or all at once under a transform. The raster from toRenderedImage
 * feeds both the lazily cached ImageFrame and saveImage's ImageIO writer.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.ImageCodec2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.metafile.WmfMetafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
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

public final class TextEncoding extends SourceImage {

    /**
     * Assigned only in a constructor; getContainer returns this same object, so changes made
     * through it show in later queries.
     */
    private Metafile metafile;

    boolean isDirty = false;
    private ImageFrame frame = null;

    private TextEncoding(Metafile metafile) {
        this.metafile = metafile;
    }

    /**
     * Parses the stream at construction. A null stream gives ArgumentException, a zero-length one
     * ExternalException, and a MetafileException during loading becomes an ArgumentException that
     * keeps its message and cause.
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
	public ImageFrame currentFrame() {
        // Built once and reused on later calls.
        if (this.frame == null) {
            float horizontalResolution;
            float verticalResolution;
            FrameDimensionKind dimension = FrameDimensionKind.getResolution();
            // A placeable metafile is labelled WMF here and any other EMF; format() applies a
            // finer rule that also checks the header.
            ImageFormat2 format = this.metafile.isPlaceable() ? ImageFormat2.getWmf() : ImageFormat2.getEmf();

            // The raster is later cast to Image, so toRenderedImage must return an object that is
            // also an Image, or a ClassCastException follows.
            RenderedImage bi = this.metafile.toRenderedImage();

            // A placeable metafile is cast to WmfMetafile and uses its one default DPI on both
            // axes; otherwise the metafile's own X and Y resolutions apply.
            horizontalResolution = this.metafile.isPlaceable() ? ((WmfMetafile) this.metafile).getDefaultDpi() : dpiX();
            verticalResolution = this.metafile.isPlaceable() ? ((WmfMetafile) this.metafile).getDefaultDpi() : dpiY();

            this.frame = new ImageFrame((Image) bi, null, format, horizontalResolution, verticalResolution, dimension);
        }

        return this.frame;
    }

    @Override
	public int width() {
        return this.metafile.getPixelHeight();
    }

    @Override
	public int height() {
        return this.metafile.getPixelWidth();
    }

    @Override
	public RectangleF2 bounds(int[] result) {
        return new RectangleF2(this.metafile.getX(), this.metafile.getY(), height(), width());
    }

    @Override
	public float dpiX() {
        return this.metafile.getDpiX();
    }

    @Override
	public float dpiY() {
        return this.metafile.getDpiY();
    }

    /**
     * Each call gets a fresh record iterator for the given graphics from the metafile.
     */
    public IEnumerator2<PlayableRecord> enumerateRecords(Graphics2 graphics) {
        final Iterator iter = this.metafile.iterateRecords(graphics);
        return new RecordEnumerator(iter);
    }

    public void removeRecords(Graphics2 r) {
        this.metafile.finishPlayback(r);
    }

    public void writeRecord(int recordID, PlayableRecord record, Graphics2 graphics) {
        // A mismatch throws ArgumentException before anything is played.
        if (recordID != record.getRecordNumber()) {
            throw new ArgumentException("wrong record type");
        }

        this.metafile.playRecord(recordID, record, graphics);
    }

    /**
     * A MetafileException becomes an ArgumentException that carries only its message.
     */
    public void applyTransform(Graphics2 g, AffineTransform t) {
        try {
            this.metafile.play(g, t);
        } catch (MetafileException e) {
            throw new ArgumentException(e.getMessage());
        }
    }

    @Override
	public Object deepClone() {
        // The copy wraps metafile.clone() and builds its own frame on demand.
        return new TextEncoding((Metafile) this.metafile.clone());
    }

    @Override
	protected void saveImage(ImageOutputStream output, Stream stream, ImageCodec2 codec, FrameDimensionArray parameters) {
        // Metafile targets throw NotImplementedException; all other formats are rasterised and
        // written with the codec's ImageWriter.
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
                // The checked IOException is rethrown as the library's own IO exception with its
                // message and cause.
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
            }
        }
    }

    @Override
	public ImageFormat2 format() {
        // WMF is kept for a placeable metafile that either is not a WmfMetafile or has a header; a
        // placeable WmfMetafile without a header, and every non-placeable metafile, give EMF.
        ImageFormat2 format = ImageFormat2.getWmf();

        if (this.metafile.isPlaceable()) {
            if (metafile instanceof WmfMetafile) {
                WmfMetafile pm = (WmfMetafile) this.metafile;
                if (!pm.hasHeader()) {
                    format = ImageFormat2.getEmf();
                }
            }
        } else {
            format = ImageFormat2.getEmf();
        }

        return new ImageFormat2(format.getGuid());
    }

    @Override
    protected int computePixelFormat() {
        return this.metafile.getPixelFormat();
    }

    public void addRecord(PlayableRecord record) {
        this.metafile.addRecord(record);
    }

    public Metafile getContainer() {
        return this.metafile;
    }

    /**
     * Adapts a Java Iterator to IEnumerator2. hasNext must be called before the first read, and
     * every currentRecord or next call consumes one record from the source.
     */
    private static class RecordEnumerator implements IEnumerator2 {
        private Iterator<PlayableRecord> source;
        private boolean started = false;

        public RecordEnumerator(Iterator<PlayableRecord> source) {
            this.source = source;
        }

        /**
         * Throws InvalidOperationException if hasNext has never run, and also once the source is
         * exhausted, by converting NoSuchElementException.
         */
        public PlayableRecord currentRecord() {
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
            // Neither reset nor remove is supported.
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
