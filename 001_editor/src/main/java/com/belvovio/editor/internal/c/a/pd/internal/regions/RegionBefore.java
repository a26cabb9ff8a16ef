package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.AreaContext;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.LengthContext;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * The region-before element of a simple page master.
 */
public class RegionBefore extends RegionBase
{
    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    public RegionBefore(LayoutContext context)
    {
        super(context);
    }

    /**
     * Gets the xslt name.
     * 
     * @return The name of the xslt of this region.
     */
    @Override
    public String getXslName()
    {
        return "xsl-region-before";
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
        // Extents and offsets resolve against the width context unless the direction switches to
        // the height context below.
        LengthContext regionDefinition = extentDefinition;

        Rectangle2 contentRect = new Rectangle2();
        switch (getDirection().getValue())
        {
            // For direction values 140 and 205 the axes swap: the extent becomes the width and the
            // parent width the height. With a parent width of 500 and an extent of 40, this gives
            // 40 x 500 instead of 500 x 40.
            case 140:
            case 205:
                contentRect = new Rectangle2(0.0F, 0.0F, getExtentLength().resolve(extentDefinition), parentRegion.width);
                regionDefinition = beforeInfo;
                break;
            default:
                contentRect = new Rectangle2(0.0F, 0.0F, parentRegion.width, getExtentLength().resolve(beforeInfo));
                break;
        }

        // Border offsets are applied only when the extent equals 48. Otherwise the rectangle is
        // returned as laid out by the switch.
        if (getExtent() == 48)
        {
            applyBorderOffsets(contentRect.getBounds(), PropertyTable.getWritingDirection(), regionDefinition);
        }

        return contentRect;
    }

    /**
     * Gets the fo name.
     * 
     * @return The name of the fo.
     */
    @Override
    public String getFoName()
    {
        return "region-before";
    }

    /**
     * Gets the type id of the FO.
     * 
     * @return The type id of the FO.
     */
    @Override
    public int getTypeId()
    {
        return 57;
    }

}
