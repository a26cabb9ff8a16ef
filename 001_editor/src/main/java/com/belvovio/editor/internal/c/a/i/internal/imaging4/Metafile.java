/*
 * Wraps a metafile core object as a BaseImage so it can be loaded, inspected, rendered, re-encoded
 * to raster formats and saved. Cores come from a stream, a file, a blank editable metafile or a
 * clone, and most queries delegate to the core held in impl. The two blank constructors also bind
 * an output stream and set memoryMode, which getSupportedFormats needs in order to write the core
 * out. Library errors are rethrown as this package's argument, external or IO exceptions.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.emf.EditableMetafile;
import com.belvovio.editor.internal.emf.EmfMetafile;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class Metafile extends BaseImage
{
    /**
     * Always throws ExternalException, so callers of the base contract must not rely on it for a
     * Metafile.
     */
    @Override
    public LineEnding getChannelCount()
    {
        throw new ExternalException();
    }

    /**
     * Final, so a Metafile never switches cores; deepClone builds a new wrapper around a cloned
     * core instead.
     */
    private final com.belvovio.editor.internal.emf.Metafile impl;

    // set when the metafile was created to be written to outputStream2
    boolean memoryMode = false;
    /**
     * Write target for getSupportedFormats; set only by the two blank constructors and null
     * otherwise.
     */
    private Stream outputStream2;

    /**
     * Used by deepClone; leaves memoryMode false and outputStream2 null, so a clone cannot be
     * written out by getSupportedFormats.
     */
    private Metafile(com.belvovio.editor.internal.emf.Metafile core)
    {
        this.impl = core;
    }

    /**
     * A null stream throws ArgumentException and a zero-length one throws ExternalException before
     * any parsing; a MetafileException from parsing is rethrown as ArgumentException with the
     * original as cause.
     */
    public Metafile(Stream source)
    {
        if (source == null)
        {
            throw new ArgumentException("stream");
        }

        if (source.getLength() == 0)
        {
            throw new ExternalException("stream");
        }

        try
        {
            this.impl = com.belvovio.editor.internal.emf.Metafile.loadFromStream(source.toInputStream());
        }
        catch (MetafileException ex)
        {
            throw new ArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * A null path throws ArgumentException; any Throwable from loading, including parse and file
     * errors, is rethrown as ExternalException with the original as cause.
     */
    public Metafile(String path)
    {
        if (path == null)
        {
            throw new ArgumentException("filename");
        }

        try
        {
            this.impl = com.belvovio.editor.internal.emf.Metafile.load(path);
        }
        catch (java.lang.Throwable ioex)
        {
            throw new ExternalException(ioex.getMessage(), ioex);
        }
    }

    /**
     * Opens the named file with mode codes 2 and 2 as the save target, then creates a blank
     * editable core of the given type and width; blank set to false throws
     * NotImplementedException.
     */
    public Metafile(int type, int width, boolean blank, String filename)
    {
        memoryMode = true;
        outputStream2 = new FileStream(filename, 2, 2);
        if (blank)
        {
            this.impl = EditableMetafile.createBlank(type, width);
        }
        else
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Same as the file variant, except that the caller's stream is stored as the save target.
     */
    public Metafile(int type, int width, boolean blank, Stream stream)
    {
        memoryMode = true;
        outputStream2 = stream;
        if (blank)
        {
            this.impl = EditableMetafile.createBlank(type, width);
        }
        else
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Built on the first getCurrentFrame call and reused afterwards; addRecord does not reset it,
     * so a later change to the core is not reflected in the cached frame.
     */
    private ImageFrame cachedFrame = null;

    @Override
    public ImageFrame getCurrentFrame()
    {
        if (cachedFrame == null)
        {
            FrameDimension2 rasterizer = FrameDimension2.getPage();
            // When isEmpty2 holds, the format is WMF and both DPI values come from the core's
            // default DPI, which requires the core to be an EditableMetafile; otherwise the format
            // is EMF and the DPI comes from getDpiX and getDpiY.
            ImageFormat2 format = this.impl.isEmpty2() ? ImageFormat2.getWmf() : ImageFormat2.getEmf();
            cachedFrame = new ImageFrame((java.awt.Image) this.impl.renderDefault(), null, format, this.impl.isEmpty2() ? ((EditableMetafile) this.impl).getDefaultDpi() : getDpiX(), this.impl.isEmpty2() ? ((EditableMetafile) this.impl).getDefaultDpi() : getDpiY(), rasterizer);
        }
        return cachedFrame;
    }

    @Override
    public int getHeight7()
    {
        return this.impl.getHeight8();
    }

    @Override
    public int getWidth11()
    {
        return this.impl.getWidth14();
    }

    /**
     * The unit argument is not read; the rectangle uses the core's origin with the pixel width and
     * height.
     */
    @Override
    public RectangleF2 getBounds(int[] unit)
    {
        return new RectangleF2(this.impl.getX(), this.impl.getY(), getWidth11(), getHeight7());
    }

    @Override
    public float getDpiX()
    {
        return this.impl.getDpiX();
    }

    @Override
    public float getDpiY()
    {
        return this.impl.getDpiY();
    }

    @Override
    public SizeF2 getSize()
    {
        // Only an EditableMetafile core for which isEmpty2 holds and which lacks its WMF header or
        // its placeable header gets a computed size, in hundredths of a millimetre as pixels / DPI
        // * 2540; for example 960 px at 96 DPI is 10 inches, or 25400. Every other case uses the
        // base size.
        if (this.impl.isEmpty2())
        {
            if (this.impl instanceof EditableMetafile)
            {
                if (!((EditableMetafile) this.impl).hasWmfHeader() || !((EditableMetafile) this.impl).hasPlaceableHeader())
                {
                    final float hundredthsOfMmPerInch = 2540.0f;
                    return new SizeF2((getWidth11() / getDpiX()) * hundredthsOfMmPerInch, (getHeight7() / getDpiY()) * hundredthsOfMmPerInch);
                }
            }

        }
        return super.getSize();
    }

    /**
     * Wraps the current core in a new MetafileInfo on each call.
     */
    public MetafileInfo computeImageFlags()
    {
        return new MetafileInfo(this.impl);
    }

    /**
     * Parses a fresh core from the stream and returns its info; null throws
     * NullReferenceException, and a MetafileException becomes ArgumentException carrying only its
     * message.
     */
    public static MetafileInfo loadRecords(Stream stream)
    {
        MetafileInfo rv = null;
        if (stream == null)
        {
            throw new NullReferenceException();
        }
        try
        {
            com.belvovio.editor.internal.emf.Metafile m = com.belvovio.editor.internal.emf.Metafile.loadFromStream(stream.toInputStream());
            rv = new MetafileInfo(m);
        }
        catch (MetafileException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
        return rv;
    }

    /**
     * Loads the file into a fresh core and returns its info; a null name throws
     * ArgumentNullException, and parse or file-not-found errors become ArgumentException with only
     * the message.
     */
    public static MetafileInfo isMultiPage(String filename)
    {
        MetafileInfo rv = null;
        if (filename == null)
        {
            throw new ArgumentNullException();
        }

        try
        {
            com.belvovio.editor.internal.emf.Metafile m = com.belvovio.editor.internal.emf.Metafile.load(filename);
            rv = new MetafileInfo(m);
        }
        catch (MetafileException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
        catch (FileNotFoundException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
        return rv;
    }

    /**
     * Returns a one-shot enumerator over the core's records for the given rasterizer; calling
     * reset on it throws.
     */
    public IEnumerator2<MetafileRecord> getFrameCount(com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer context)
    {
        java.util.Iterator<MetafileRecord> iterator = this.impl.getRecordIterator(context);
        return new RecordEnumerator(iterator);
    }

    public void checkFormat(com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer context)
    {
        this.impl.clear(context);
    }

    /**
     * The index must equal the record's own type code, or ArgumentException is thrown before the
     * core plays anything.
     */
    public void playRecord(int index, MetafileRecord record, com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer context)
    {
        if (index != record.getRecordType())
        {
            throw new ArgumentException("wrong record type");
        }
        this.impl.playRecordAt(index, record, context);
    }

    /**
     * Renders the whole core into the rasterizer under the given transform; MetafileException
     * becomes ArgumentException.
     */
    public void playRecordsTransformed(com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer context, java.awt.geom.AffineTransform transform)
    {
        try
        {
            this.impl.render(context, transform);
        }
        catch (MetafileException ex)
        {
            throw new ArgumentException(ex.getMessage());
        }
    }

    /**
     * The copy starts with no cached frame and, being built by the private constructor, is not in
     * memory mode.
     */
    @Override
    public Object deepClone()
    {
        return new Metafile((com.belvovio.editor.internal.emf.Metafile) this.impl.clone());
    }

    public static BaseImage load4(Stream stream)
    {
        return new Metafile(stream);
    }

    /**
     * Metafile target formats throw NotImplementedException. For other formats the core's default
     * rendering is written by the encoder's ImageIO writer: GIF, TIFF, JPEG and PNG go to
     * wrappperStream, any other format to the ImageOutputStream, and IOException is rethrown as
     * the package's IOException.
     */
    @Override
    protected void encode(javax.imageio.stream.ImageOutputStream stream, Stream wrappperStream, EncoderInstance encoderInstance, EncoderParams encoderParams)
    {
        if (encoderInstance.getFormat().isMetafile())
        {
            throw new NotImplementedException();
        }
        else
        {
            try
            {
                java.awt.image.RenderedImage rImage = this.impl.renderDefault();
                javax.imageio.ImageWriter writer = encoderInstance.getWriter();

                if (encoderInstance.getFormat().equals(ImageFormat2.getGif()) || encoderInstance.getFormat().equals(ImageFormat2.getTiff()) || encoderInstance.getFormat().equals(ImageFormat2.getJpeg()) || encoderInstance.getFormat().equals(ImageFormat2.getPng()))
                {
                    writer.setOutput(wrappperStream);
                }
                else
                {
                    writer.setOutput(stream);
                }

                writer.write(rImage);
            }
            catch (IOException ex)
            {
                throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
            }
        }
    }

    @Override
    public ImageFormat2 getRawFormat()
    {
        // Starts at WMF; EMF is chosen when isEmpty2 is false, or when it holds on an
        // EditableMetafile without a placeable header, while an isEmpty2 core of another type
        // stays WMF.
        ImageFormat2 format = ImageFormat2.getWmf();
        if (this.impl.isEmpty2())
        {
            if (this.impl instanceof EditableMetafile)
            {
                if (!((EditableMetafile) this.impl).hasPlaceableHeader())
                {
                    format = ImageFormat2.getEmf();
                }
            }
        }
        else
        {
            format = ImageFormat2.getEmf();
        }

        // A new instance built from the GUID: equal to the cached format by GUID but without a
        // name, so its toString gives the bracketed GUID form.
        return new ImageFormat2(format.getGuid());
    }

    /**
     * Writes the core to outputStream2: an isEmpty2 core is saved as an EditableMetafile and then
     * flushed, any other core is written as an EmfMetafile, with a flush only when writing fails.
     * Outside memory mode, including on clones, it throws ArgumentException.
     */
    public void getSupportedFormats()
    {
        if (memoryMode)
        {
            if (this.impl.isEmpty2())
            {
                final EditableMetafile editableImpl = (EditableMetafile) this.impl;
                try
                {
                    editableImpl.save(outputStream2);
                    outputStream2.flush();
                }
                catch (IOException ex)
                {
                    throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
                }
            }
            else
            {
                final EmfMetafile emfImpl = (EmfMetafile) this.impl;
                try
                {
                    emfImpl.writeToStream(this.outputStream2);
                }
                catch (IOException ex)
                {
                    outputStream2.flush();
                    throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
                }
            }
        }
        else
        {
            throw new ArgumentException("Unable to save memory metafile.");
        }
    }

    /**
     * Gives each frame its own pixel data: copyData(null) allocates a new raster holding a copy,
     * and the new BufferedImage reuses the colour model and alpha-premultiplied setting. A null
     * array returns null, and a frame that is not a BufferedImage throws ArgumentNullException
     * naming that frame.
     */
    @Override
    protected java.awt.Image[] convertFrames(java.awt.Image[] source)
    {
        if (source == null)
        {
            return null;
        }

        java.awt.Image[] rv = new java.awt.Image[source.length];

        for (int i = 0; i < rv.length; ++i)
        {
            java.awt.Image frame = source[i];
            java.awt.image.BufferedImage image = frame instanceof java.awt.image.BufferedImage ? (java.awt.image.BufferedImage) frame : null;
            if (image == null)
            {
                throw new ArgumentNullException("src", StringHelper.format("Unsupported image type '{0}'", new Object[]{frame.toString()}));
            }
            final java.awt.image.WritableRaster raster = image.copyData(null);
            java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(image.getColorModel(), raster, image.isAlphaPremultiplied(), null);
            rv[i] = copy;
        }

        return rv;
    }

    /**
     * Reports the core's default background value as the pixel format code.
     */
    @Override
    protected int getDefaultPixelFormat()
    {
        return this.impl.getDefaultBackground();
    }

    /**
     * Unlike getFrameCount, this enumerator can be reset, because it keeps the core and can ask it
     * for a new record iterator.
     */
    public IEnumerator2<MetafileRecord> getRecordEnumerator()
    {
        return new ResettableRecordEnumerator(this.impl);
    }

    public void addRecord(MetafileRecord record)
    {
        this.impl.addRecord(record);
    }

    public com.belvovio.editor.internal.emf.Metafile getCore()
    {
        return this.impl;
    }

    /**
     * Adapts a Java iterator to IEnumerator2. hasNext must be called first; each getCurrent or
     * next call advances the iterator, so two getCurrent calls in a row return two different
     * records, and reading past the end throws InvalidOperationException.
     */
    private static class RecordEnumerator implements IEnumerator2
    {
        private final java.util.Iterator<MetafileRecord> iterator;
        private boolean started = false;

        public RecordEnumerator(java.util.Iterator<MetafileRecord> iterator)
        {
            this.iterator = iterator;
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
            catch (java.util.NoSuchElementException e)
            {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public boolean hasNext()
        {
            // Marks enumeration as begun even when there are no records, so a later getCurrent
            // reports the end instead of reporting that enumeration has not started.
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
    }

    /**
     * Follows the same access rules as RecordEnumerator, but reset asks the core for a fresh
     * iterator and clears the started flag, so enumeration can begin again from the first record.
     */
    private static class ResettableRecordEnumerator implements IEnumerator2
    {
        private final com.belvovio.editor.internal.emf.Metafile impl;
        private java.util.Iterator<MetafileRecord> iterator;
        private boolean started = false;

        public ResettableRecordEnumerator(com.belvovio.editor.internal.emf.Metafile impl)
        {
            this.impl = impl;
            // Obtains the first iterator; without this call iterator would still be null at the
            // first hasNext.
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
            catch (java.util.NoSuchElementException e)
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
            iterator = this.impl.iterateRecords();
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
    }
}
