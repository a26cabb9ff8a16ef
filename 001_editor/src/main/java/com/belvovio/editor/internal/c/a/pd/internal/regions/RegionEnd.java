package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.AreaContext;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.LengthContext;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * The fo:region-end element of a simple page master.
 */
public class RegionEnd extends RegionEdgeBase
{
    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    public RegionEnd(LayoutContext context)
    {
        super(context);
    }

    /**
     * Relative position in parent area.
     * 
     * @param parentRegion
     *            The parent region.
     * @return Relative position in parent area.
     */
    @Override
    public Rectangle2 layout(AreaContext parentRegion)
    {
        LengthContext extentDefinition = getWidthContext(0);
        LengthContext beforeInfo = getHeightContext(0);
        // Offsets resolve against the height context unless 140 or 205 switches to the width
        // context.
        LengthContext regionDefinition = beforeInfo;

        Rectangle2 contentRect = new Rectangle2();
        switch (getDirection().getValue())
        {
            case 140:
            case 205:
                // In these directions x is the parent width minus the extent resolved against the
                // height context, and the width is the parent height.
                contentRect =
                        new Rectangle2(parentRegion.width - getExtentLength().resolve(beforeInfo), 0.0F, parentRegion.height, getExtentLength()
                                .resolve(beforeInfo));
                regionDefinition = extentDefinition;
                break;
            case 121:
                // Direction 121 mirrors the default and places the region at the left edge.
                contentRect = new Rectangle2(0.0F, 0.0F, getExtentLength().resolve(extentDefinition), parentRegion.height);
                break;
            default:
                // The region sits against the right edge. For example, a parent width of 600 and
                // an extent of 50 give x 550.
                contentRect =
                        new Rectangle2(parentRegion.width - getExtentLength().resolve(extentDefinition), 0.0F,
                                getExtentLength().resolve(extentDefinition), parentRegion.height);
                break;
        }

        // The region's own direction, not the writing direction, decides whether width or height
        // shrinks.
        applyEdgeOffsets(contentRect.getBounds(), getDirection(), regionDefinition);

        return contentRect;
    }

    /**
     * Gets the xslt name.
     * 
     * @return The name of the xslt of this region.
     */
    @Override
    public String getXslName()
    {
        return "xsl-region-end";
    }

    /**
     * Gets the fo name.
     * 
     * @return The name of the fo.
     */
    @Override
    public String getFoName()
    {
        return "region-end";
    }

    /**
     * Gets the type id of the FO.
     * 
     * @return The type id of the FO.
     */
    @Override
    public int getTypeId()
    {
        return 59;
    }
}
