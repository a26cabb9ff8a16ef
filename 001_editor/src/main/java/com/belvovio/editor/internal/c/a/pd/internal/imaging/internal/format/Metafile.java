package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.EmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.WmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Raster image backed by a WMF or EMF metafile.
 */
public final class Metafile extends Image2
{
    /**
     * Core metafile object
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile core;
    /**
     * Set only by the two in-memory constructors. getSupportedDimensions refuses to save unless it
     * is true.
     */
    boolean         memory = false;
    /**
     * Target of getSupportedDimensions. Null for instances loaded from a stream or file, and for
     * clones.
     */
    private Stream2 memoryStream;
    // Cache of the current frame
    private ImageFrame cachedImage = null;

    /**
     * Used by deepClone to wrap an already built core. The memory flag and stream are not set, so
     * a clone cannot be saved with getSupportedDimensions.
     */
    private Metafile(
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile core)
    {
        this.core = core;
    }

    /**
     * Creates new Metafile from stream
     *
     * @param stream the stream
     */
    public Metafile(
            Stream2 stream)
    {
        if (stream == null)
        {
            throw new ArgumentException("stream");
        }

        // An empty stream is rejected before parsing, with ExternalException rather than the
        // ArgumentException used for null or malformed input.
        if (stream.getLength() == 0)
        {
            throw new ExternalException("stream");
        }

        try
        {
            this.core = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile.load(stream.toInputStream());
        }
        catch (ImageFormatException ex)
        {
            // Parse errors become ArgumentException, with the original exception kept as the
            // cause.
            throw new ArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Creates new Metafile from file.
     *
     * @param fileName the file name
     */
    public Metafile(
            String fileName)
    {
        if (fileName == null)
        {
            throw new ArgumentException("filename");
        }

        try
        {
            this.core = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile.loadFromPath(fileName);
        }
        catch (Throwable ex)
        {
            // Any failure while loading from the path, including a missing file, is rethrown as
            // ExternalException with the cause kept.
            throw new ExternalException(ex.getMessage(), ex);
        }
    }

    /**
     * Initializes a new instance of the
     * <c>Metafile</c> class in memory.
     *
     * @param width      The width.
     * @param height     The height.
     * @param encapsuled The encapsuled flag.
     * @param fileName   Name of the new file.
     */
    public Metafile(int width, int height, boolean encapsuled, String fileName)
    {
        memory = true;
        memoryStream = new FileStream2(fileName, 2, 2);
        // Only the encapsulated variant, a blank WMF of the given size, is built. Passing false
        // throws NotImplementedException.
        if (encapsuled)
        {
            core = WmfMetafile.createBlank(width, height);
        }
        else
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Initializes a new instance of the
     * <c>Metafile</c> class in memory.
     *
     * @param width          The width.
     * @param height         The height.
     * @param encapsuled     The encapsuled flag.
     * @param memoryAsStream The stream the metafile is saved to.
     */
    public Metafile(int width, int height, boolean encapsuled, Stream2 memoryAsStream)
    {
        memory = true;
        // The caller's stream is kept as given. getSupportedDimensions later writes the metafile
        // to it and flushes it.
        memoryStream = memoryAsStream;
        if (encapsuled)
        {
            core = WmfMetafile.createBlank(width, height);
        }
        else
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Gets current image frame from the page
     *
     * @return the current image frame
     */
    @Override
    public ImageFrame getCurrentPage()
    {
        // The frame is rendered once and then reused. Nothing here clears the cache, so records
        // added afterwards do not appear in it.
        if (cachedImage == null)
        {
            final FrameDimension2 dimension = FrameDimension2.getResolution();
            // A valid core is a WmfMetafile, as the casts below assume. WMF frames take the file's
            // base DPI, other cores take the core's own DPI.
            ImageFormat2 imageFormat = this.core.isValid() ? ImageFormat2.getWmf() : ImageFormat2.getEmf();
            cachedImage =
                    new ImageFrame(
                            (Image) this.core.toRenderedImage(),
                            null,
                            imageFormat,
                            this.core.isValid() ? ((WmfMetafile) this.core).getBaseDpi() : getHorizontalResolution(),
                            this.core.isValid() ? ((WmfMetafile) this.core).getBaseDpi() : getVerticalResolution(),
                            dimension);
        }
        return cachedImage;
    }

    /**
     * Height of the image in pixels.
     */
    @Override
    public int getHeight11()
    {
        return core.getHeight();
    }

    /**
     * Width of the image in pixels.
     *
     * @return the width
     */
    @Override
    public int getWidth19()
    {
        return core.getWidth();
    }

    /**
     * Gets the layout.
     *
     * @param pDeviceDependentUnits The p device dependent units.
     * @return the layout
     */
    @Override
    public RectangleF2 getLayout(int[] pDeviceDependentUnits)
    {
        // pDeviceDependentUnits is not read. The origin comes from the core and the size is in
        // pixels.
        return new RectangleF2(core.getX(), core.getY(), getWidth19(), getHeight11());
    }

    /**
     * Image horizontal resolution.
     *
     * @return the horizontal resolution
     */
    @Override
    public float getHorizontalResolution()
    {
        return core.getDpiX();
    }

    @Override
    public float getVerticalResolution()
    {
        return core.getDpiY();
    }

    /**
     * Get bounds.
     *
     * @return the bounds
     */
    @Override
    public SizeF2 getBoundsF()
    {
        // Only a valid WMF core that lacks EMF content or lacks a placeable header gets the
        // computed size. All other cores use the base class bounds.
        if (core.isValid() && core instanceof WmfMetafile)
        {
            if ((!((WmfMetafile) core).hasEmfContent()) ||
                    (!((WmfMetafile) core).hasPlaceableHeader()))
            {
                final float mcHimetricFactor = 2540.00f; // 1 hmm is 1/2540 inch
                // Size in hundredths of a millimetre: pixels divided by DPI gives inches, times
                // 2540. Example: 960 px at 96 DPI is 10 in, which gives 25400.
                return new SizeF2(
                        getWidth19() / getHorizontalResolution() * mcHimetricFactor,
                        getHeight11() / getVerticalResolution() * mcHimetricFactor);
            }
        }
        return super.getBoundsF();
    }

    /**
     * Gets the header of this metafile.
     *
     * @return metafile header
     */
    public MetafileHeader computeFlags()
    {
        // Builds a new header snapshot from the core on every call.
        return new MetafileHeader(core);
    }

    /**
     * Reads the metafile header from a stream.
     *
     * @param stream the stream
     * @return metafile header
     */
    public static MetafileHeader readHeader(Stream2 stream)
    {
        if (stream == null)
        {
            // A null stream raises NullReferenceException here, while the constructor raises
            // ArgumentException.
            throw new NullReferenceException();
        }

        try
        {
            // The whole metafile is loaded just to read its header.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile pMetafile = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile.load(stream.toInputStream());
            return new MetafileHeader(pMetafile);
        }
        catch (ImageFormatException ex)
        {
            // Only the message is passed on; the format exception is not chained as a cause.
            throw new ArgumentException(ex.getMessage());
        }
    }

    /**
     * Reads the metafile header from a file.
     *
     * @param filename
     *            the file name
     * @return metafile header
     */
    public static MetafileHeader isRasterFile(String filename)
    {
        if (filename == null)
        {
            throw new ArgumentNullException();
        }

        try
        {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile pMetafile = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile.loadFromPath(filename);
            return new MetafileHeader(pMetafile);
        }
        catch (ImageFormatException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
        catch (FileNotFoundException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
    }

    /**
     * Enumerate records
     *
     * @param pGraphics graphics context
     * @return record enumerator
     */
    public Enumerator<MetafileRecord> enumerateRecords(GraphicsContext2 pGraphics)
    {
        // The core drives the iteration against pGraphics. The wrapper adds a started check and
        // refuses reset.
        final Iterator<MetafileRecord> originEnum = core.enumerateRecords(pGraphics);
        return new RecordEnumerator(originEnum);
    }

    /**
     * Plays the metafile records on the given context.
     *
     * @param pContext the context
     */
    public void play(GraphicsContext2 pContext)
    {
        core.play(pContext);
    }

    /**
     * Play record.
     *
     * @param eRecordType the e record type
     * @param record      the record
     * @param context     the context
     */
    public void playRecord(int eRecordType, MetafileRecord record, GraphicsContext2 context)
    {
        // The type code must match the record's own type before the core plays it.
        if (eRecordType != record.getType())
        {
            throw new ArgumentException("wrong record type");
        }
        core.playRecord(eRecordType, record, context);
    }

    /**
     * Play using a transform
     *
     * @param pContext  the context
     * @param transform the transform
     */
    public void playWithTransform(GraphicsContext2 pContext, AffineTransform transform)
    {
        try
        {
            core.playWithTransform(pContext, transform);
        }
        catch (ImageFormatException ex)
        {
            // Format errors during playback become ArgumentException, keeping only the message.
            throw new ArgumentException(ex.getMessage());
        }
    }

    /**
     * Performs a deep copy of the image.
     */
    @Override
    public Object deepClone()
    {
        // Only the core is cloned. The memory flag, the stream and the cached frame are not
        // copied.
        return new Metafile((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile) core.clone());
    }

    /**
     * Open a metafile
     *
     * @param input the input
     * @return the raster image
     */
    public static Image2 open(Stream2 input)
    {
        // Same checks and exceptions as the stream constructor.
        return new Metafile(input);
    }

    /**
     * Saves to the specified output.
     *
     * @param output         the output
     * @param codec          the codec
     * @param encoderOptions the encoder options
     * @param subHandler     the sub handler
     */
    @Override
    protected void writeTo(ImageOutputStream output, Stream2 subHandler,
                           ImageCodec2 codec, ColorMap2 encoderOptions)
    {
        // Saving to a metafile format is not implemented
        if (codec.getFormat().isMetafile())
        {
            throw new NotImplementedException();
        }

        // Render the metafile and write it with the codec's writer
        try
        {
            RenderedImage img = core.toRenderedImage();
            ImageWriter writer = codec.getWriter();
            // GIF, TIFF, JPEG and PNG writers get subHandler. Every other non-metafile format is
            // written to output.
            if (codec.getFormat().equals(ImageFormat2.getGif())
                    || codec.getFormat().equals(ImageFormat2.getTiff())
                    || codec.getFormat().equals(ImageFormat2.getJpeg())
                    || codec.getFormat().equals(ImageFormat2.getPng()))
            {
                writer.setOutput(subHandler);
            }
            else
            {
                writer.setOutput(output);
            }

            // The metafile is rendered fresh on each call; the cached frame is not used.
            writer.write(img);
        }
        catch (IOException e)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    /**
     * Gets the type of the image.
     *
     * @return the type of the image
     */
    @Override
    public ImageFormat2 getImageType()
    {
        // WMF is reported only for a valid WMF core with a placeable header. A valid core without
        // one, or an invalid core, is reported as EMF.
        ImageFormat2 mType = ImageFormat2.getWmf();
        if (core.isValid())
        {
            if (core instanceof WmfMetafile)
            {
                if (!((WmfMetafile) core).hasPlaceableHeader())
                {
                    mType = ImageFormat2.getEmf();
                }
            }
        }
        else
        {
            mType = ImageFormat2.getEmf();
        }
        // Returns a new ImageFormat2 with the same GUID, not the shared instance.
        return new ImageFormat2(mType.getGuid());
    }

    /**
     * Saves the metafile created in memory to its stream.
     */
    public void getSupportedDimensions()
    {

        // Only instances made by the in-memory constructors can be saved. All others throw
        // ArgumentException.
        if (memory)
        {
            if (core.isValid())
            {
                // A valid core is always a WmfMetafile here. It is saved and then flushed.
                WmfMetafile metafile = (WmfMetafile) core;
                try
                {
                    metafile.saveTo(memoryStream);
                    memoryStream.flush();
                }
                catch (IOException e)
                {
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
                }


            }
            else
            {
                // A core that is not valid is treated as an EmfMetafile.
                EmfMetafile emfMetafile = (EmfMetafile) core;
                try
                {
                    emfMetafile.save(memoryStream);
                }
                catch (IOException e)
                {
                    memoryStream.flush();
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
                }
            }
        }
        else
        {
            throw new ArgumentException("Unable to save memory metafile.");
        }
    }

    /**
     * Override base method
     *
     * @param pImages source images
     * @return new array of the images
     */
    @Override
    protected Image[] getFrameImages(Image[] pImages)
    {
        // Null input gives null output. An empty array gives an empty array.
        if (pImages == null)
        {
            return null;
        }

        Image[] res = new Image[pImages.length];

        for (int i = 0; i < res.length; i++)
        {
            Image src = pImages[i];
            // Only BufferedImage frames are accepted. Any other type throws ArgumentNullException
            // naming the image.
            BufferedImage srcBImg = src instanceof BufferedImage ? (BufferedImage) src : null;
            if (srcBImg == null)
            {
                throw new ArgumentNullException("src", StringUtils.format("Unsupported image type '{0}'", new Object[]{src.toString()}));
            }
            // copyData(null) allocates a new raster, so the copies share no pixels with the
            // sources. The color model and premultiplied-alpha state are kept; properties are not.
            BufferedImage dest = new BufferedImage(srcBImg.getColorModel(), srcBImg.copyData(null), srcBImg.isAlphaPremultiplied(), null);
            res[i] = dest;
        }
        return res;
    }

    /**
     * Gets the default pixel format.
     *
     * @return the default format
     */
    @Override
    protected int getDefaultPixelFormat()
    {
        return core.getDefaultFormat();
    }

    /**
     * Get record enumerator
     *
     * @return record enumerator
     */
    public Enumerator<MetafileRecord> getRecordEnumerator()
    {
        // Unlike enumerateRecords, this enumerator can be reset because it asks the core for a new
        // iterator each time.
        return new ReplayEnumerator(core);
    }

    /**
     * Add a record
     *
     * @param pRecord the record
     */
    public void addRecord(MetafileRecord pRecord)
    {
        core.addRecord(pRecord);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile getCore()
    {
        return core;
    }

    /**
     * Get palette
     *
     * @return palette
     */
    @Override
    public LookupTables getPalette()
    {
        // A metafile has no palette, so this always throws.
        throw new ExternalException();
    }

    /**
     * Wraps a single-use iterator. Reset is unsupported because the source cannot be rewound.
     */
    private static class RecordEnumerator implements Enumerator
    {
        private final Iterator<MetafileRecord> iterator;
        private boolean started = false;

        public RecordEnumerator(Iterator<MetafileRecord> iterator)
        {
            this.iterator = iterator;
        }

        /**
         * Each call advances the iterator, so call it once per hasNext. It throws before the first
         * hasNext and after the last record.
         */
        public MetafileRecord getCurrent()
        {
            if (!started)
            {
                throw new InvalidOperationException("Enumeration has not started.");
            }
            try
            {
                return iterator.next();
            }
            catch (NoSuchElementException e)
            {
                throw new InvalidOperationException("Enumeration has already ended");
            }

        }

        @Override
        public boolean hasNext()
        {
            // The first hasNext marks the start, so getCurrent works from then on.
            started = true;
            return iterator.hasNext();
        }

        @Override
        public void reset()
        {
            throw new NotSupportedException("reset");
        }

        @Override
        public void remove()
        {
            throw new NotSupportedException("");
        }

        @Override
        public Object next()
        {
            return getCurrent();
        }

        /**
         * The enumerator holds only an iterator over records the metafile owns, so there is
         * nothing to release.
         */
        @Override
        public void dispose()
        {
        }
    }

    /**
     * Replays the core's records. Reset fetches a new iterator from getRecords.
     */
    private static class ReplayEnumerator implements Enumerator
    {
        private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile metafile;
        private Iterator<MetafileRecord> iterator;
        private boolean started = false;

        public ReplayEnumerator(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile metafile)
        {
            this.metafile = metafile;
            // Builds the first iterator and leaves started false until hasNext is called.
            reset();
        }

        public MetafileRecord getCurrent()
        {
            if (!started)
            {
                throw new InvalidOperationException("Enumeration has not started.");
            }
            try
            {
                return iterator.next();
            }
            catch (NoSuchElementException e)
            {
                throw new InvalidOperationException("Enumeration has already ended");
            }

        }

        @Override
        public boolean hasNext()
        {
            started = true;
            return iterator.hasNext();
        }

        @Override
        public void reset()
        {
            // Reset also clears started, so getCurrent throws again until hasNext is called.
            iterator = metafile.getRecords();
            started = false;
        }

        @Override
        public void remove()
        {
            throw new NotSupportedException("");
        }

        @Override
        public Object next()
        {
            return getCurrent();
        }

        /**
         * The enumerator holds only an iterator over records the metafile owns, so there is
         * nothing to release.
         */
        @Override
        public void dispose()
        {
        }
    }
}
