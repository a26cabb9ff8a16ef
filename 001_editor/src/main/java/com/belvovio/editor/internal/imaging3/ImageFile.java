/*
 * Wraps a Metafile as an ImageBase, opened from a SeekableStream or a file name, and reports its
 * size, resolution, pixel format and format type. getFrame renders the metafile once and caches
 * the resulting ImageFrame for later calls. Playback goes through the source: getRecords starts it
 * and wraps the record iterator in an enumerator, addRecord and applyTransform play into a
 * RenderContext2, and clearRecords ends it. writeImage renders the metafile to a raster image and
 * hands it to the codec's javax.imageio writer, choosing the output target by format.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imageio.ImageCodec2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile.WmfMetafile;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public final class ImageFile extends ImageBase
{
    private Metafile source;
    boolean isLoaded;
    /**
     * Filled lazily by getFrame. deepClone goes through the private constructor, so a clone starts
     * with no cached frame and renders its own.
     */
    private ImageFrame cachedFrame = null;

    /**
     * Used by deepClone to wrap an already opened Metafile without reading any stream.
     */
    private ImageFile(Metafile source)
    {
        this.isLoaded = false;
        this.source = source;
    }

    public ImageFile(SeekableStream stream)
    {
        this.isLoaded = false;
        if (stream == null) {
            throw new ArgumentException("stream");
        }
        // A null stream gets ArgumentException, while an empty one is rejected with
        // ExternalException before any parsing.
        if (stream.getLength() == 0) {
            throw new ExternalException("stream");
        }

        try {
            // Parse failures arrive as RenderException and are rethrown as ArgumentException with
            // the same message and cause.
            this.source = Metafile.open(stream.toInputStream());
        }
        catch (RenderException ex) {
            throw new ArgumentException(ex.getMessage(), ex);
        }
    }

    public ImageFile(String filename)
    {
        this.isLoaded = false;
        if (filename == null) {
            throw new ArgumentException("filename");
        }

        // Any Throwable from opening the file, errors included, is wrapped in ExternalException.
        // The stream constructor, by contrast, wraps only RenderException.
        try {
            this.source = Metafile.openFile(filename);
        }
        catch(Throwable t) {
            throw new ExternalException(t.getMessage(), t);
        }
    }

    @Override
    public ImageFrame getFrame()
    {
        // Rendering happens only on the first call. After that the same frame object is returned,
        // so changes made to it by one caller are seen by later getFrame calls.
        if (cachedFrame == null)
        {
            FrameDimension2 frameDimension = FrameDimension2.getResolution();
            ImageFormat2 frameFormat = this.source.isVectorFormat() ?
                    ImageFormat2.getWmf() :
                    ImageFormat2.getEmf();
            // Vector sources use the WmfMetafile default dpi for both axes. Other sources use dpiX
            // and dpiY through the resolution getters.
            cachedFrame =
                    new ImageFrame(
                            (Image) source.toRenderedImage(),
                            null,
                            frameFormat,
                            this.source.isVectorFormat() ? ((WmfMetafile) source).getDefaultDpi() : getHorizontalResolution(),
                            this.source.isVectorFormat() ? ((WmfMetafile) source).getDefaultDpi() : getVerticalResolution(),
                            frameDimension);
        }
        return cachedFrame;
    }

    @Override
    public int getHeight20()
    {
        return this.source.getHeight();
    }

    @Override
    public int getWidth32()
    {
        return this.source.getWidth();
    }

    @Override
    public RectangleF2 getFrameDimension(int[] drawingOrder)
    {
        // The drawingOrder argument is not used. The rectangle is the metafile's x and y with the
        // integer width and height from the getters.
        return new RectangleF2(this.source.getX(), this.source.getY(), ImageFile.this.getWidth32(), ImageFile.this.getHeight20());
    }

    @Override
    public float getHorizontalResolution()
    {
        return this.source.getDpiX();
    }
    @Override
    public float getVerticalResolution()
    {
        return this.source.getDpiY();
    }

    /**
     * Builds a new FrameDescriptor on each call from the source's current values.
     */
    public FrameDescriptor getFrameDimensions()
    {
        return new FrameDescriptor(source);
    }

    public IEnumerator2<MetafileRecord> getRecords(RenderContext2 context)
    {
        // Starts playback on the source for this context; clearRecords with the same context ends
        // it.
        Iterator<MetafileRecord> source = this.source.beginPlayback(context);
        return new RecordEnumerator(source);
    }

    /**
     * Adapts an Iterator to IEnumerator2 with a started flag. hasNext must be called before
     * current or next, and every current call advances the underlying iterator, so two calls in a
     * row return two different records.
     */
    private static class RecordEnumerator implements IEnumerator2<MetafileRecord>
    {

        private Iterator<MetafileRecord> iterator;
        private boolean started = false;

        public RecordEnumerator(Iterator<MetafileRecord> source)
        {
            this.iterator = source;
        }

        public MetafileRecord current()
        {
            // started is set only by hasNext, so a fresh enumerator throws here even when records
            // remain.
            if (!started)
                throw new InvalidOperationException("Enumeration has not started.");

            try{
                // Running past the end reports InvalidOperationException instead of
                // NoSuchElementException.
                return this.iterator.next();
            }
            catch (NoSuchElementException e) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public boolean hasNext()
        {
            started = true;
            return this.iterator.hasNext();
        }

        @Override
        public void reset()
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("reset");
        }

        @Override
        public void remove()
        {
            throw new NotSupportedException("");
        }

        @Override
        public MetafileRecord next()
        {
            // next and current both advance the iterator, so a caller uses one or the other per
            // record.
            return current();
        }
    }

    public void clearRecords(RenderContext2 context) {
        source.endPlayback(context);
    }

    public void addRecord(int recordSignature, MetafileRecord record, RenderContext2 context)
    {

        // The signature must equal the record's own type. A mismatch throws before anything is
        // played.
        if (recordSignature != record.getRecordType())
        {
            throw new ArgumentException("wrong record type");
        }

        source.playRecord(recordSignature, record, context);
    }

    public void applyTransform(RenderContext2 context, AffineTransform entry)
    {
        try
        {
            // Plays the whole source into context with entry as the transform. A RenderException
            // becomes ArgumentException carrying only the message, not the cause.
            source.play(context, entry);
        }
        catch (RenderException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
    }

    @Override
    public Object deepClone()
    {
        // Clones the source metafile and wraps it. Only the source carries over, so the copy has
        // no cached frame.
        return new ImageFile((Metafile) source.clone());
    }


    public static ImageBase open(SeekableStream memoryStream)
    {
        return new ImageFile(memoryStream);
    }

    @Override
    protected void writeImage(ImageOutputStream imageOutputStream, SeekableStream inputStreamToWrite, ImageCodec2 internalImageCodec, ResourceArray resourceLocks)
    {
        // Metafile target formats are rejected before any rendering.
        if (internalImageCodec.getFormatInfo().isMetafile())
        {
            throw new NotImplementedException();
        }
        try
        {
            // Renders the whole metafile afresh on each call; the frame cached by getFrame is not
            // used here.
            RenderedImage image = source.toRenderedImage();
            ImageWriter iw = internalImageCodec.getWriter();
            // These four formats are written to the seekable stream, all others to the image output stream.
            if (internalImageCodec.getFormatInfo().equals(ImageFormat2.getGif()) || internalImageCodec.getFormatInfo().equals(ImageFormat2.getTiff())
                    || internalImageCodec.getFormatInfo().equals(ImageFormat2.getJpeg()) || internalImageCodec.getFormatInfo().equals(
                    ImageFormat2.getPng()))
            {
                iw.setOutput(inputStreamToWrite);
            }
            else {
                iw.setOutput(imageOutputStream);
            }
            iw.write(image);
        }
        catch (IOException e)
        {
            // The checked IOException from the writer is rethrown as the editor's own IOException
            // type, keeping the original as cause.
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }

    }

    @Override
    public ImageFormat2 getImageFormat()
    {
        // Starts from WMF and switches to EMF when the source is not vector, or when it is a
        // WmfMetafile without a palette. A vector WmfMetafile with a palette, or a vector source
        // of another class, stays WMF.
        ImageFormat2 format = ImageFormat2.getWmf();
        if (!this.source.isVectorFormat())
        {
            format = ImageFormat2.getEmf();
        }
        else
        {
            if (this.source instanceof WmfMetafile) {
                if (!((WmfMetafile)this.source).hasPalette()) {
                    format = ImageFormat2.getEmf();
                }
            }
        }
        // Builds a new ImageFormat2 from the chosen format's Guid on every call.
        return new ImageFormat2(format.getGuid());
    }

    @Override
    protected int computePixelFormat()
    {
        return this.source.getPixelFormat();
    }
    @Override
    public ColorPalette2 getPalette() {
        // Always throws; this image type exposes no palette.
        throw new ExternalException();
    }


    public void addRecordEntry(MetafileRecord record)
    {
        // Appends the record to the source metafile itself, while addRecord plays a record into a
        // context.
        source.addRecord(record);
    }

    public Metafile getSource() {
        return source;
    }
}
