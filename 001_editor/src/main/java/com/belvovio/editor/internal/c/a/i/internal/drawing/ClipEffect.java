package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.extensions.RegionExtensions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute  
public class ClipEffect extends Effect
{
    private StateBase clipPath;
    /// <summary>
    /// Gets the clip graphics path to use for clipping.
    /// </summary>
    public final StateBase getClipPath()
    {
        return this.clipPath;
    }

    /// <summary>
    /// Sets the clip graphics path to use for clipping.
    /// </summary>
    public final void setClipPath(StateBase value)
    {
        this.clipPath = value;
    }

    private Region clipRegion;

    /// <summary>
    /// Gets the clip region for the effect.
    /// </summary>
    public final Region getClipRegion()
    {
        return this.clipRegion;
    }

    /// <summary>
    /// Sets the clip region for the effect.
    /// </summary>
    public final void setClipRegion(Region value)
    {
        this.clipRegion = value;
    }

    /// <summary>
    /// Applies the clip.
    /// </summary>
    /// <param name="rasterImage">The raster image.</param>
    /// <param name="bitmap">The bitmap to render.</param>
    /// <param name="renderContext">The context to apply the effect to.</param>
    @Override
    protected void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer renderContext)
    {
        // A clip path takes priority over a clip region, so the region is ignored when both are
        // set. With neither set, the clip is reset.
        if(this.clipPath != null)
        {
            // The current clip is altered by the path and then set back on the context.
            Region2 region = renderContext.getClipRegion();
            RegionExtensions.applyPathToRegion(this.clipPath, region);
            renderContext.applyTransform(region);
        }
        else if (this.clipRegion != null)
        {
            // The clip returned by getClip is disposed before the converted region is combined in.
            renderContext.getClipRegion().dispose();
            renderContext.combineClip(RegionExtensions.toGdiRegion(this.clipRegion), 0);
        }
        else
        {
            // The clip returned by getClip is disposed before the reset.
            renderContext.getClipRegion().dispose();
            renderContext.reset();
        }
    }


    /**
     * Determines whether the specified <see cref="object"/> is equal to the current <see cref="object"/>.
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ClipEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        ClipEffect other = (ClipEffect)obj;
        // Null-safe comparison: two null paths are equal, while null and non-null are not. The
        // region on the next line follows the same rule.
        if (this.clipPath != null ? !this.clipPath.equals(other.clipPath) : other.clipPath != null)
        {
            return false;
        }
        return this.clipRegion != null ? this.clipRegion.equals(other.clipRegion) : other.clipRegion == null;
    }

    /**
     * Serves as a hash function for a particular type.
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // A null path or region contributes 0 at its step.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (this.clipPath != null ? this.clipPath.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.clipRegion != null ? this.clipRegion.hashCode() : 0);
        return hashCode;
    }

}
