package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.css2.BoxPair;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.AreaContext;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.LengthContext;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * The region-body element of a simple page master.
 */
public class RegionBody extends AreaNode
{
    /**
     * Contains the spacing of the region-body.
     */
    private BoxPair spacingSpec;

    /**
     * Contains the specified width.
     */
    private FontFile widthSpec;

    /**
     * Contains the specified height.
     */
    private Dimension2 heightSpec;

    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    public RegionBody(LayoutContext context)
    {
        super(context);
    }

    /**
     * Loads properties.
     * 
     * @param table
     *            The property lookup table.
     */
    @Override
    public void loadProperties(GlyphTable table)
    {
        super.loadProperties(table);

        // getWidth, getHeight and layout dereference these specs, so they must not run before
        // loadProperties.
        spacingSpec = table.getMargins();
        widthSpec = table.getProperty(74).asFontFile();
        heightSpec = table.getProperty(75).asDimension();

        // register this region when the width value exceeds one
        if ((getWidth() > 1) && (getIndexLevel() == 126))
        {
            // Registration also requires getIndexLevel() to equal 126. A width of 0 or 1 never
            // registers, whatever the level.
            getRegistry().register(this, getRegistryKey(), getRegistryValue());
        }
    }

    /**
     * Gets spacingSpec.
     * 
     * @return The spacing information.
     */
    public BoxPair getSpacingSpec()
    {
        return spacingSpec;
    }

    /**
     * Gets widthSpec.
     * 
     * @return The width value.
     */
    public int getWidth()
    {
        return widthSpec.getIntValue();
    }

    /**
     * Gets heightSpec.
     * 
     * @return The height value.
     */
    public int getHeight()
    {
        return heightSpec.getIntValue();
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
        // The body resolves against contexts obtained with argument 5, whereas the edge regions
        // use 0.
        LengthContext extentDefinition = getWidthContext(5);
        LengthContext beforeInfo = getHeightContext(5);

        // evaluate margin wrt. reference rectangle
        int xLeft = 0;
        int xRight = 0;

        // Direction 121 swaps the margins: the left offset comes from end and the right from
        // start. Values 140 and 205 use the absolute left and right. All others put start on the
        // left.
        switch (getDirection().getValue())
        {
            case 121:
                xLeft = spacingSpec.end.resolve(extentDefinition);
                xRight = spacingSpec.start.resolve(extentDefinition);
                break;
            case 140:
            case 205:
                xLeft = spacingSpec.left.resolve(extentDefinition);
                xRight = spacingSpec.right.resolve(extentDefinition);
                break;
            default:
                xLeft = spacingSpec.start.resolve(extentDefinition);
                xRight = spacingSpec.end.resolve(extentDefinition);
                break;
        }

        // Before and after are first evaluated against the height context and only then resolved,
        // unlike the horizontal margins, which resolve directly.
        int spaceBefore = spacingSpec.before.evaluate(beforeInfo).getLength().resolve(beforeInfo);
        int spaceAfter = spacingSpec.after.evaluate(beforeInfo).getLength().resolve(beforeInfo);

        // For example, a 600 x 800 parent with left 50, right 30, before 40 and after 60 gives a
        // rectangle at (50, 40) sized 520 x 700. Nothing clamps the result, so margins larger than
        // the parent give a negative size.
        return new Rectangle2(xLeft, spaceBefore, parentRegion.width - xLeft - xRight, parentRegion.height - spaceBefore - spaceAfter);
    }

    /**
     * Gets the xslt name.
     * 
     * @return The name of the xslt of this region.
     */
    @Override
    public String getXslName()
    {
        return "xsl-region-body";
    }

    /**
     * Gets the fo name.
     * 
     * @return The name of the fo.
     */
    @Override
    public String getFoName()
    {
        return "region-body";
    }

    /**
     * Gets the type id of the FO.
     * 
     * @return The type id of the FO.
     */
    @Override
    public int getTypeId()
    {
        return 58;
    }
}
