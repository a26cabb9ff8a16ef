package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.AreaContext;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.LengthContext;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * The region-start element of a simple page master.
 */
public class RegionStart extends RegionEdgeBase
{
    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    public RegionStart(LayoutContext context)
    {
        super(context);
    }

    /**
     * Returns relative position in parent area.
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
        // Offsets resolve against the height context by default. Values 140 and 205 switch to the
        // width context, the reverse of RegionBefore.
        LengthContext regionDefinition = beforeInfo;

        Rectangle2 contentRect = new Rectangle2();
        switch (getDirection().getValue())
        {
            case 140:
            case 205:
                // In these directions the rectangle is the parent height wide and the resolved
                // extent tall.
                contentRect = new Rectangle2(0.0F, 0.0F, parentRegion.height, getExtentLength().resolve(beforeInfo));
                regionDefinition = extentDefinition;
                break;
            case 121:
                // For direction 121 the region sits against the right edge. A parent width of 600
                // and an extent of 50 give x 550 and width 50.
                contentRect = new Rectangle2(parentRegion.width - getExtentLength().resolve(extentDefinition), 0.0F,
                        getExtentLength().resolve(extentDefinition), parentRegion.height);
                break;
            default:
                // By default the region sits at the left edge and spans the full parent height.
                contentRect = new Rectangle2(0.0F, 0.0F, getExtentLength().resolve(extentDefinition), parentRegion.height);
                break;
        }

        // Edge offsets are always applied here, using PropertyTable.getWritingDirection(), while
        // RegionEnd passes its own getDirection().
        applyEdgeOffsets(contentRect.getBounds(), PropertyTable.getWritingDirection(), regionDefinition);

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
        return "xsl-region-start";
    }

    /**
     * Gets the fo name.
     * 
     * @return The name of the fo.
     */
    @Override
    public String getFoName()
    {
        return "region-start";
    }

    /**
     * Gets the type id of the FO.
     * 
     * @return The type id of the FO.
     */
    @Override
    public int getTypeId()
    {
        return 61;
    }
}
