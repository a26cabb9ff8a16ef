/*
 * Applies color settings from up to eight attributes to the graphics state, and writes them all
 * back followed by the operator code. execute runs independent steps in a fixed order: RGB, gray,
 * pattern select, pattern origin, primary depth, primary array, null pen. When several attributes
 * are present, a later step overrides the color set by an earlier one. The pattern steps change
 * the current color's pattern only while the color space is Pattern.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.IntAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PatternAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

import java.io.DataOutput;
import java.io.IOException;

/**
 * New destination size is stored and written but never read by execute, and primary depth is
 * checked but has no effect.
 */
public class SetColorAttributes extends PclCommand
{
    public static final int OPERATOR_CODE = 0x79;

    private PclAttribute rgbColor;
    private PclAttribute grayLevel;
    private PclAttribute patternSelectId;
    private PclAttribute patternOrigin;
    private PclAttribute newDestinationSize;
    private PclAttribute primaryArray;
    private PclAttribute primaryDepth;
    private PclAttribute nullPen;

    @Override
    public void execute(PclComposer2 composer)
    {
        GraphicsComposer graphics = (GraphicsComposer)composer;

        //SETRGBCOL
        if (rgbColor != null)
        {
            // The component count must equal what ColorSpace2.RGB reports. Any other count throws
            // before the state is touched, so the color space and color keep their old values.
            int[] components = toColorComponents(rgbColor);

            if (components.length != ColorSpace2.RGB.getComponentCount())
                throw new IllegalArgumentException("RGBColor attribute must has 3 color components, but has " + components.length);

            // The space is switched to RGB before the color is stored. For example, components
            // (255, 0, 0) become RgbColor(255, 0, 0).
            graphics.getGraphicsState().setColorSpace(ColorSpace2.RGB);
            graphics.getGraphicsState().setColor(new RgbColor(components[0], components[1], components[2]));
        }

        //SETGRAYLEVEL
        if (grayLevel != null)
        {
            // A gray level is stored as an RgbColor with all three components equal, so 128 gives
            // (128, 128, 128), and the space is set to Gray. If rgbColor was also present, this
            // step replaces its color.
            int gray = toColorComponent(grayLevel);

            graphics.getGraphicsState().setColorSpace(ColorSpace2.Gray);
            graphics.getGraphicsState().setColor(new RgbColor(gray, gray, gray));
        }

        //SETPATTERNSELECTID
        if (patternSelectId != null)
        {
            // The cast requires an IntAttribute, and any other attribute type throws
            // ClassCastException.
            int selectId = ((IntAttribute)patternSelectId).getValue();

            // The composer's color builder makes the color from the select ID, and it replaces any
            // color set by the steps above.
            RgbColor color = graphics.getColorBuilder().withValue(selectId).build();
            graphics.getGraphicsState().setColor(color);

            // When an origin is also present it is applied here, and the step below applies the
            // same select ID and origin again.
            if (patternOrigin != null)
            {
                int originSelectId = ((PatternAttribute)patternOrigin).getSelectId();
                int origin = ((PatternAttribute)patternOrigin).getOrigin();

                if (graphics.getGraphicsState().getColorSpace() == ColorSpace2.Pattern)
                {
                    graphics.getGraphicsState().getColor().getPattern().setSelectId(originSelectId);
                    graphics.getGraphicsState().getColor().getPattern().setOrigin(origin);
                }
            }
        }

        //SETPATTERNORIGIN
        if (patternOrigin != null)
        {
            // The origin attribute must be a PatternAttribute that carries both a select ID and an
            // origin. Outside the Pattern color space it has no effect.
            int selectId = ((PatternAttribute)patternOrigin).getSelectId();
            int origin = ((PatternAttribute)patternOrigin).getOrigin();

            if (graphics.getGraphicsState().getColorSpace() == ColorSpace2.Pattern)
            {
                graphics.getGraphicsState().getColor().getPattern().setSelectId(selectId);
                graphics.getGraphicsState().getColor().getPattern().setOrigin(origin);
            }
        }

        //SETPRIMARYDEPTH
        if (primaryDepth != null)
        {
            //primary depth is not applied
        }

        //SETPRIMARYARRAY
        if (primaryArray != null)
        {
            // The count must match the current color space, which an earlier step in this same
            // call may have set. A mismatch throws with both counts in the message.
            int[] components = toColorComponents(primaryArray);

            if (components.length != graphics.getGraphicsState().getColorSpace().getComponentCount())
                throw new IllegalArgumentException("PrimaryArray attribute's color components number must match current ColorSpace in current GraphicsState components, but they are " + components.length
                        + " : " + graphics.getGraphicsState().getColorSpace().getComponentCount());

            // If there is no current color, a default RgbColor tagged with the current space is
            // created so the components below can be set.
            if (graphics.getGraphicsState().getColor() == null)
            {
                graphics.getGraphicsState().setColor(new RgbColor());
                graphics.getGraphicsState().getColor().setColorSpace(graphics.getGraphicsState().getColorSpace());
            }

            graphics.getGraphicsState().getColor().setFirstComponent(components[0]);

            // Only the components given are written, so a one-element array sets just the first
            // and leaves the others unchanged.
            if (components.length > 1)
                graphics.getGraphicsState().getColor().setSecondComponent(components[1]);

            if (components.length > 2)
                graphics.getGraphicsState().getColor().setThirdComponent(components[2]);
        }

        //SETNULLPEN
        if (nullPen != null)
        {
            // Null pen runs last, so it clears the color even if an earlier step in this call set
            // one.
            graphics.getGraphicsState().setColor((RgbColor)null);
        }
    }

    @Override
    public String getName()
    {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        // Gray level is written before RGB color, which is the reverse of the order execute
        // handles them in.
        writeAttribute(grayLevel, output);
        writeAttribute(rgbColor, output);
        writeAttribute(patternSelectId, output);
        writeAttribute(patternOrigin, output);
        writeAttribute(newDestinationSize, output);
        writeAttribute(primaryArray, output);
        writeAttribute(primaryDepth, output);
        writeAttribute(nullPen, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // Each attribute is stored in at most one field. A name that matches none is dropped, and
        // a repeated name replaces the earlier attribute.
        if (attribute.getName().equals(AttributeName.RGBColor))
            rgbColor = attribute;
        else if (attribute.getName().equals(AttributeName.GrayLevel))
            grayLevel = attribute;
        else if (attribute.getName().equals(AttributeName.PatternSelectID))
            patternSelectId = attribute;
        else if (attribute.getName().equals(AttributeName.PatternOrigin))
            patternOrigin = attribute;
        else if (attribute.getName().equals(AttributeName.NewDestinationSize))
            newDestinationSize = attribute;
        else if (attribute.getName().equals(AttributeName.PrimaryArray))
            primaryArray = attribute;
        else if (attribute.getName().equals(AttributeName.PrimaryDepth))
            primaryDepth = attribute;
        else if (attribute.getName().equals(AttributeName.NullPen))
            nullPen = attribute;
    }

    public PclAttribute getRgbColor()
    {
        return rgbColor;
    }

    public void setRgbColor(PclAttribute attribute)
    {
        rgbColor = attribute;
    }

    public PclAttribute getGrayLevel()
    {
        return grayLevel;
    }

    public void setGrayLevel(PclAttribute attribute)
    {
        grayLevel = attribute;
    }

    public PclAttribute getPatternSelectId()
    {
        return patternSelectId;
    }

    public void setPatternSelectId(PclAttribute attribute)
    {
        patternSelectId = attribute;
    }

    public PclAttribute getPatternOrigin()
    {
        return patternOrigin;
    }

    public void setPatternOrigin(PclAttribute attribute)
    {
        patternOrigin = attribute;
    }

    public PclAttribute getNewDestinationSize()
    {
        return newDestinationSize;
    }

    public void setNewDestinationSize(PclAttribute attribute)
    {
        newDestinationSize = attribute;
    }

    public PclAttribute getPrimaryArray()
    {
        return primaryArray;
    }

    public void setPrimaryArray(PclAttribute attribute)
    {
        primaryArray = attribute;
    }

    public PclAttribute getPrimaryDepth()
    {
        return primaryDepth;
    }

    public void setPrimaryDepth(PclAttribute attribute)
    {
        primaryDepth = attribute;
    }

    public PclAttribute getNullPen()
    {
        return nullPen;
    }

    public void setNullPen(PclAttribute attribute)
    {
        nullPen = attribute;
    }
}
