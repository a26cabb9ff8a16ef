/*
 * Loads an EMF metafile from a stream into a container of records and replays those records onto a
 * render context. The constructor reads the header, then records up to and including the first
 * PaletteImage, and derives pixel bounds from the header frame. The getters read either the header
 * or the container's leading paragraph settings. There are two forms of playback. play runs all
 * records in one pass with its own render state and keeps the collected text runs. beginPlayback,
 * playRecord and endPlayback share the renderState and iterator fields and must be called in that
 * order.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TextItem;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.elements.CompositeElement;
import com.belvovio.editor.internal.c.a.s.internal.lt.EmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.lt.PaletteImage;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.metafile2.MetafileReader;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.ElementIterator;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.MergeableContainer;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.NodeIterator;
import com.belvovio.editor.internal.c.a.s.internal.properties.ParagraphSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

/// <summary>
    /// EMF metafile implementation.
    /// </summary>
public final class EmfRenderer extends Metafile
{
    /**
     * Set once in loadMetafile, with the header as its document plus every record read after it;
     * every getter reads through it.
     */
    private MergeableContainer records;
    /**
     * Together with iterator, this is the shared state of stepwise playback: beginPlayback sets
     * it, playRecord uses it and endPlayback clears it.
     */
    private EmfRecordContext renderState;
    private NodeIterator iterator;
    private static byte[] buffer = null;


    private EmfRenderer()
    {
    }

    /**
     * The private constructor leaves all fields unset, so loading happens here at once; a header
     * that cannot be read ends construction with a RenderException.
     */
    public EmfRenderer(InputStream stream) throws RenderException
    {
        this();
        this.loadMetafile(stream);
    }

    /// <summary>
    /// Load metafile from stream.
    /// </summary>
    /// <param name="stream">Input stream.</param>
    private void loadMetafile(InputStream stream)  throws RenderException
    {
        // The first record must be the header; any exception while reading or casting it,
        // including one from a null record, is reported as a RenderException with a fixed message.
        MetafileReader reader = new MetafileReader();
        reader.setInput(stream);
        EmfImage2 header = null;
        try
        {
            header = (EmfImage2)reader.readRecord();
            // A positive millimeterWidth becomes the reader's record size limit; zero or negative
            // falls back to 16,777,216 bytes.
            if (header.millimeterWidth > 0)
            {
                reader.setMaxRecordSize(header.millimeterWidth);
            }
            else
            {
                //default max record size - 16MB
                reader.setMaxRecordSize(1024 * 1024 * 16);
            }

        }
        catch (Exception e)
        {
            throw new RenderException("EMF header not found.");
        }

        records = new MergeableContainer(header);
        BaseRecord record;
        // Reads until the stream ends (null) or a PaletteImage arrives; the PaletteImage is added
        // before the loop condition stops, so it is the last stored record.
        do
        {
            record = reader.readRecord();
            if (record == null)
            {
                break;
            }

            records.add(record);
        } while (!(record instanceof PaletteImage));

        // Runs once, after all records are in the container and before any iterator is created
        // from it.
        records.finalizeBlocks();

        // convert the frame to pixel bounds
        double deviceScaleX = header.pixelSize.getWidth() / header.deviceSize.getWidth();
        double deviceScaleY = header.pixelSize.getHeight() / header.deviceSize.getHeight();
        // Frame values are divided by 100 and multiplied by pixelSize/deviceSize. Example: pixel
        // width 1920 and device width 320 give scale 6; frame x 500 gives 30, and frame width
        // 10000 gives ceil(600 + 0.5) = 601. Width and height are rounded up with at least half a
        // pixel of margin, and negative extents become positive.
        this.bounds = new Rectangle2D.Float(
                (float)(((double)header.frame.getX() / 100) * deviceScaleX),
                (float)(((double)header.frame.getY() / 100) * deviceScaleY),
                (float)Math.ceil(((double)Math.abs(header.frame.getWidth()) / 100) * deviceScaleX + 0.5),
                (float)Math.ceil(((double)Math.abs(header.frame.getHeight()) / 100) * deviceScaleY + 0.5));
    }

    /// <summary>
    /// Gets the metafile header.
    /// </summary>
    public EmfImage2 getHeader()
    {
        // The header is the document the container was built with in loadMetafile.
        return this.records.getDocument();
    }

    /// <summary>
    /// Gets the value encoded in the first paragraph settings, or the device width of the header.
    /// </summary>
    public int getPixelFormat()
    {
        ParagraphSettings header = null;
        // Only the first CompositeElement counts: records before it that are not composite are
        // skipped, and the loop breaks after it even when it has no ParagraphSettings.
        Iterator tempItr = records.getNodes().iterator();
        while (tempItr.hasNext()) {
            MetafileRecord record = (MetafileRecord)tempItr.next();
            if (!(record instanceof CompositeElement))
            {
                continue;
            }

            if (((CompositeElement)record).hasProperties() && ((CompositeElement)record).getProperties() != null && !((CompositeElement)record).getProperties().isEmpty())
            {
                PropertyRecord tempPropertyRecord = (PropertyRecord)((CompositeElement)record).getProperties().get(0);
                Object tempVar = (tempPropertyRecord instanceof ParagraphSettings) ? tempPropertyRecord : null;
                header = (ParagraphSettings)tempVar;
            }

            break;
        }

        if (header != null)
        {
            // Combines the tab bits as high << 12 plus low; for example, high 2 and low 5 give
            // 8192 + 5 = 8197.
            return (header.getTabs().getHighBits() << 12) + header.getTabs().getLowBits();
        }

        // With no matching settings, the header's deviceWidth is returned.
        return this.getHeader().deviceWidth;
    }

    /// <summary>
    /// Gets the width of the device.
    /// </summary>
    public float getDeviceWidth()
    {
        // Uses the left value of the container's leading paragraph settings when they exist,
        // otherwise the horizontal DPI.
        ParagraphSettings record = this.records.getLeadingContent();
        if (record != null) return record.getLeft();

        return this.getDpiX();
    }

    /// <summary>
    /// Gets the height of the device.
    /// </summary>
    public float getDeviceHeight()
    {
        ParagraphSettings record = this.records.getLeadingContent();
        // Same fallback as getDeviceWidth, with the right value and the vertical DPI.
        if (record != null) return record.getRight();

        return this.getDpiY();
    }

    /// <summary>
    /// Gets value indicating if metafiles stores vector graphics.
    /// </summary>
    @Override
    public boolean isVectorFormat()
    {
        return false;
    }

    /// <summary>
    /// Gets metafile type.
    /// </summary>
    @Override
    public int getType()
    {
        ParagraphSettings record = this.records.getLeadingContent();
        // The underline flag of the leading settings chooses 5 or 4; with no leading settings the
        // type is 3, which createScaleTransform always scales.
        if (record != null) return record.isUnderlined() ? 5 : 4;
        return 3;
    }

    /// <summary>
    /// Gets the DPI x.
    /// </summary>
    @Override
    public float getDpiX()
    {
        // Ratio of pixel size to device size times 25.4; for example, 1920 / 320 = 6 gives 152.4.
        return (float)(this.getHeader().pixelSize.getWidth() / this.getHeader().deviceSize.getWidth() * 25.4f);
    }

    /// <summary>
    /// Gets the DPI y.
    /// </summary>
    @Override
    public float getDpiY()
    {
        return (float)(this.getHeader().pixelSize.getHeight() / this.getHeader().deviceSize.getHeight() * 25.4f);
    }

    /// <summary>
    /// Gets the bounds.
    /// </summary>
    public Rectangle2 getBounds2()
    {
        // Builds a new Rectangle2 from the header bounds on each call.
        return new Rectangle2(this.getHeader().bounds.x, this.getHeader().bounds.y, this.getHeader().bounds.width, this.getHeader().bounds.height);
    }

    /// <summary>
    /// Creates specific transform for EMF.
    /// </summary>
    /// <returns>Scale transform.</returns>
    private AffineTransform createScaleTransform()
    {
        // Scales only for type 3, or when DPI Y is below GraphicsHelper.getScaleX() and DPI X is
        // below getScaleY(); otherwise it returns the identity. The factor is getWidth() over the
        // frame size in pixels, which here has no ceil or abs. For example, a width of 300 against
        // a frame of 10000 at scale 6 (600 pixels) gives 0.5.
        if ((getType() == 3) || (this.getDpiY() < GraphicsHelper.getScaleX() && this.getDpiX() < GraphicsHelper.getScaleY()))
        {
            EmfImage2 header = this.getHeader();
            double deviceScaleX = header.pixelSize.getWidth() / header.deviceSize.getWidth();
            double deviceScaleY = header.pixelSize.getHeight() / header.deviceSize.getHeight();
            float frameSizeX = (float)(header.frame.getWidth() / 100.0 * deviceScaleX);
            float frameSizeY = (float)(header.frame.getHeight() / 100.0 * deviceScaleY);
            return AffineTransform.getScaleInstance(this.getWidth() / frameSizeX, this.getHeight() / frameSizeY);
        }

        return new AffineTransform();
    }

    /// <summary>
    /// Creates render state for current record.
    /// </summary>
    /// <param name="context">Current context.</param>
    /// <param name="transform">Additional transformation.</param>
    /// <returns>Result render state.</returns>
    private EmfRecordContext createRenderState(RenderContext2 context, AffineTransform transform)
    {
        AffineTransform elementTransform = this.createScaleTransform();
        if (transform == null)
        {
            transform = elementTransform;
        }
        else
        {
            // preConcatenate changes the caller's transform in place, so the EMF scale is applied
            // after it; a null transform uses the scale alone.
            transform.preConcatenate(elementTransform);
        }

        return new EmfRecordContext(context, Matrix2.wrap(transform));
    }


    @Override
    public Iterator<MetafileRecord> beginPlayback(RenderContext2 context)
    {
        // Overwrites any earlier playback state; passing null means only the EMF scale applies.
        this.renderState = this.createRenderState(context, null);
        this.iterator = (NodeIterator)this.records.createIterator();
        return iterator;
    }

    @Override
    public void endPlayback(RenderContext2 context)
    {
        // Applies the rendering state, then drops the shared fields; calling this without
        // beginPlayback fails because renderState is null.
        this.renderState.applyRenderingState();
        this.renderState = null;
        this.iterator = null;
    }

    @Override
    public void playRecord(int index, MetafileRecord record, RenderContext2 context)
    {
        // Ignores index and context: it uses the state from beginPlayback and always passes a
        // frame index of 0.
        this.playRecordSafely(record, this.renderState, iterator, 0);
    }

    @Override
    public void play(RenderContext2 context, AffineTransform transform) throws RenderException
    {
        // Uses the given transform directly, without createScaleTransform, and a fresh iterator,
        // so the stepwise playback fields are left untouched.
        GraphicsRenderer renderState = new EmfRecordContext(context, Matrix2.wrap(transform));
        ElementIterator iterator = this.records.createIterator();
        int recordIndex = 0;
        try
        {
            int frameIndex = 0;
            while (iterator.hasNext())
            {
                // frameIndex counts the records played so far, starting at 0.
                this.playRecordSafely(iterator.next(), renderState, iterator, frameIndex++);
            }
        }
        catch (RenderException error)
        {
            throw new RenderException("Error playing metafile", new RenderException("Error rendering record number " + recordIndex, error));
        }
        finally
        {
            // Runs even when a record fails, so the rendering state is applied on both paths.
            renderState.applyRenderingState();
        }

        //Save rendered text
        if (renderState.textRuns != null )
        {
            // Copies each collected text run into objectTable in order; when textRuns is null,
            // objectTable keeps its previous value, and an exception skips this copy.
            int TEMPnextCount = renderState.textRuns.size();

            this.objectTable = new TextItem[TEMPnextCount] ;
            for (int i = 0 ; i < TEMPnextCount  ; i++)
            {
                this.objectTable[i] = renderState.textRuns.get(i);
            }

        }

    }

    /// <summary>
    /// Gets the metafile records.
    /// </summary>
    public Iterator<MetafileRecord> getRecords()
    {
        // Each call returns a new iterator over the container, separate from any playback
        // iterator.
        final ElementIterator itr  = this.records.createIterator();
        return itr;
    }

    @Override
    public void addRecord(MetafileRecord record)
    {
        throw new NotImplementedException();
    }
}
