/*
 * Shared base for automatic segmenters that can keep one double per source pixel as a mask next to
 * the decomposer state. When computeMask is set, loadAllTiles fills the mask once, after the base
 * has loaded its tiles, by calling pixelValue for each pixel of the source bounds and storing the
 * result in row-major order. renderTo writes the mask and the reader constructor reads it back, so
 * a restored instance skips recomputation. releaseManagedResources frees the mask.
 * getValidatedOptions gives descendants the clustering settings after range checks.
 */
package com.belvovio.editor.internal.imaging.internal.masking;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.AbstractDecomposer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.PixelEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.Traversable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.errors3.ProcessingException;

/**
 * 
 * Base class for automatic image segmentation algorithms
 */
public abstract class AutoMaskingBase extends AbstractDecomposer
{
    /**
     * Decides whether loadAllTiles builds the mask; a descendant passing false gets a mask only if
     * a restored stream supplied one.
     */
    private final boolean computeMask;
    private DoubleArrayAccess mask;
    
    protected AutoMaskingBase(RasterImage4 source, ObjectBase options, boolean computeMask)
    {
        super(source, options);
        this.computeMask = computeMask;
    }
    
    protected AutoMaskingBase(RasterImage4 source, ObjectBase options, boolean computeMask, BinaryReader2 reader)
    {
        super(source, options, reader);
        this.computeMask = computeMask;
        // Mirrors renderTo: a presence flag, then an int32 length, then that many doubles; this
        // must be read right after the base state that the super constructor consumed.
        if (reader.readBoolean())
        {
            int length = reader.readInt32();
            this.mask = createDoubleArray(length);
            for (int i = 0; i < length; i++)
            {
                mask.setDoubleAt(i, reader.readDouble());
            }
        }
    }
    
    @Override
    public void renderTo(BinaryWriter writer)
    {
        super.renderTo(writer);
        // The flag lets a null mask round-trip, so a reader reads a length and values only when
        // they were written.
        writer.writeBoolean(this.mask != null);
        if (this.mask != null)
        {
            int length = (int) this.mask.getLength();
            writer.writeInt32(length);
            for (int i = 0; i < length; i++)
            {
                writer.writeDouble(this.mask.getDoubleAt(i));
            }
        }
    }

    
    /**
     * When overridden in a descendant, loads all tiles for the image to the cache.
     */
    @Override
    protected void loadAllTiles()
    {
        super.loadAllTiles();
        
        // The null check keeps a mask that was restored from a stream, or built by an earlier
        // call, from being recomputed.
        if (computeMask && mask == null)
        {
            int length = getSource4().getWidth();
            mask = createDoubleArray(length * getSource4().getHeight());
            Traversable enumerator = new PixelEnumerator(new Rectangle2(Point2.getEmpty(), getSource4()));
            try
            {
                while (enumerator.hasNext())
                {
                    // Row-major slot y * width + x; in a 10-pixel-wide image, pixel (3, 2) lands
                    // at index 23.
                    mask.setDoubleAt(enumerator.getCurrentY() * length + enumerator.getCurrentX(),
                        pixelValue(enumerator.getCurrentX(), enumerator.getCurrentY()));
                }
            }
            finally
            {
                enumerator.dispose();
            }
        }
    }
    
    // Value stored in the mask for the given pixel; descendants supply their own.
    protected double pixelValue(int x, int y)
    {
        // Without an override, every mask slot is 0.
        return 0;
    }

    /**
     * Getting validated data
     * 
     * @return setting data
     */
    protected final ClusteringSettings getValidatedOptions()
    {
        ClusteringSettings result = (ClusteringSettings)getSource();
        // Requires at least two clusters and at least one iteration; either failure throws
        // ProcessingException before any clustering starts.
        if (result.getClusterCount() < 2)
        {
            throw new ProcessingException("Number of objects must be greater than one.");
        }
        
        if (result.getMaxIterations() <= 0)
        {
            throw new ProcessingException("Maximum number of iterations must be greater than zero.");
        }
        
        return result;
    }
    
    @Override
    protected void releaseManagedResources() 
    {
        // The mask is freed before the base releases its own resources.
        BufferUtils.disposeBuffer(this.mask);
        super.releaseManagedResources();
    }

    protected final double getMaskValue(int x, int y)
    {
        // Reads through getCacheIndex, so the mask must exist: either computeMask was true and
        // loadAllTiles ran, or a mask was restored from a stream.
        return this.mask.getDoubleAt(this.getCacheIndex(x, y));
    }
}
