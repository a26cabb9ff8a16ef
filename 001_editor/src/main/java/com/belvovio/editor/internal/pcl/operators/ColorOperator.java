/*
 * Collects the color attributes of one operator and, on execute, applies them to the
 * GraphicsComposer's graphics state in a fixed sequence: RGB color, gray level, pattern selection
 * with origin, primary array, then null brush. Each step works on the state the step before left
 * behind, so a later attribute can overwrite what an earlier one set. The primary array is also
 * checked against the color space an earlier step may have just chosen. write serializes every
 * field in a set order, followed by the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.IntAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PatternAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Color operator.
 * NewDestinationSize and PrimaryDepth attributes are unsupported
 */

public class ColorOperator extends PclCommand {
    public static final int opcode = 0x63;
    /**
     * Each field holds the last attribute of that name passed to applyAttribute, or null if none
     * came.
     */
    private PclAttribute rgbColor;
    private PclAttribute grayLevel;
    private PclAttribute patternSelectId;
    private PclAttribute patternOrigin;
    private PclAttribute newDestinationSize;
    private PclAttribute primaryArray;
    private PclAttribute primaryDepth;
    private PclAttribute nullBrush;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer graphicsComposer = (GraphicsComposer)composer;
        // RGBColor must yield exactly as many components as the RGB color space reports; any other
        // count throws IllegalArgumentException before the state is touched.
        if (rgbColor != null) {
            int[] components = toColorComponents(rgbColor);
            if (components.length != ColorSpace2.RGB.getComponentCount()) {
                throw new IllegalArgumentException("RGBColor attribute must has 3" +
                        " color components, but has " + components.length);
            }
            graphicsComposer.getGraphicsState().setColorSpace(ColorSpace2.RGB);
            graphicsComposer.getGraphicsState().setRgbColor(new RgbColor(components[0], components[1], components[2]));
        }

        // A gray level is stored as an RgbColor with the same value in all three channels, so a
        // component of 128 gives (128, 128, 128), and the color space switches to Gray. When both
        // RGB and gray are present, gray wins because it runs second.
        if (grayLevel != null) {
            int component = toColorComponent(grayLevel);
            graphicsComposer.getGraphicsState().setColorSpace(ColorSpace2.Gray);
            graphicsComposer.getGraphicsState().setRgbColor(new RgbColor(component, component, component));
        }

        if (patternSelectId != null) {
            // The cast to IntAttribute throws ClassCastException if the pattern id attribute is of
            // another type.
            int patternId = ((IntAttribute)patternSelectId).getValue();
            // The pattern id goes through the composer's color builder via setDepth, and the built
            // color replaces the current color.
            RgbColor color = graphicsComposer.getColorBuilder().setDepth(patternId).build();
            graphicsComposer.getGraphicsState().setRgbColor(color);
            if (patternOrigin != null) {
                int patternX = ((PatternAttribute)patternOrigin).getX();
                int patternY = ((PatternAttribute)patternOrigin).getY();
                // The origin is applied only when the color space is already Pattern at this
                // point; otherwise the coordinates are dropped. It is also ignored when there is
                // no pattern id, because it sits inside that branch.
                if (graphicsComposer.getGraphicsState().getColorSpace()  == ColorSpace2.Pattern) {
                    graphicsComposer.getGraphicsState().getPrimaryColor().getPattern().setX(patternX);
                    graphicsComposer.getGraphicsState().getPrimaryColor().getPattern().setY(patternY);
                }
            }

        }
        if (primaryArray != null) {
            int[] components = toColorComponents(primaryArray);
            // The component count must equal that of the current color space, which the RGB or
            // gray step may have just set; for example, three components under Gray throw
            // IllegalArgumentException.
            if (components.length != graphicsComposer.getGraphicsState().getColorSpace().
                    getComponentCount()) {
                throw new IllegalArgumentException("PrimaryArray attribute's color components number " +
                        "must match current ColorSpace in current GraphicsState components, but they are " + components.length +
                        " : " + graphicsComposer.getGraphicsState().getColorSpace().getComponentCount());
            }
            // With no primary color yet, a fresh RgbColor is installed and tagged with the current
            // color space so the component setters below have a target.
            if (graphicsComposer.getGraphicsState().getPrimaryColor() == null) {
                graphicsComposer.getGraphicsState().setRgbColor(new RgbColor());
                graphicsComposer.getGraphicsState().getPrimaryColor().setColorSpace(graphicsComposer.getGraphicsState().getColorSpace());
            }

            // Components are copied one by one, up to three; a one-component array sets only the
            // first component and leaves the others as they were.
            graphicsComposer.getGraphicsState().getPrimaryColor().setFirstComponent(components[0]);
            if (components.length > 1) {
                graphicsComposer.getGraphicsState().getPrimaryColor().setSecondComponent(components[1]);
            }
            if (components.length > 2) {
                graphicsComposer.getGraphicsState().getPrimaryColor().setThirdComponent(components[2]);
            }
        }

        if (primaryDepth != null) {
            //unsupported
        }
        // Runs last, so a null brush clears the color even if RGB, gray, pattern or primary array
        // set one earlier in the same call.
        if (nullBrush != null) {
            graphicsComposer.getGraphicsState().setRgbColor((RgbColor)null);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        // Attributes go out in this fixed order, starting with gray level, and the opcode byte
        // comes last; NewDestinationSize and PrimaryDepth are written as well, even though execute
        // does not apply them.
        writeAttribute(grayLevel, OutStream);
        writeAttribute(rgbColor, OutStream);
        writeAttribute(patternSelectId, OutStream);
        writeAttribute(patternOrigin, OutStream);
        writeAttribute(newDestinationSize, OutStream);
        writeAttribute(primaryArray, OutStream);
        writeAttribute(primaryDepth, OutStream);
        writeAttribute(nullBrush, OutStream);
        OutStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Matched by name in an else-if chain; an attribute whose name fits none of the eight is
        // ignored.
        if (attribute.getAttributeName().equals(AttributeName.RGBColor)) {
            rgbColor = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.GrayLevel)) {
            grayLevel = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.PatternSelectID)) {
            patternSelectId = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.PatternOrigin)) {
            patternOrigin = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.NewDestinationSize)) {
            newDestinationSize = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.PrimaryArray)) {
            primaryArray = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.PrimaryDepth)) {
            primaryDepth = attribute;
        } else if (attribute.getAttributeName().equals(AttributeName.NullBrush)) {
            nullBrush = attribute;
        }
    }

    public PclAttribute getRgbColor() {
        return rgbColor;
    }

    public void setRgbColor(PclAttribute rgbColor) {
        this.rgbColor = rgbColor;
    }

    public PclAttribute getGrayLevel() {
        return grayLevel;
    }

    public void setGrayLevel(PclAttribute grayLevel) {
        this.grayLevel = grayLevel;
    }

    public PclAttribute getPatternSelectId() {
        return patternSelectId;
    }

    public void setPatternSelectId(PclAttribute patternSelectId) {
        this.patternSelectId = patternSelectId;
    }

    public PclAttribute getPatternOrigin() {
        return patternOrigin;
    }

    public void setPatternOrigin(PclAttribute patternOrigin) {
        this.patternOrigin = patternOrigin;
    }

    public PclAttribute getNewDestinationSize() {
        return newDestinationSize;
    }

    public void setNewDestinationSize(PclAttribute newDestinationSize) {
        this.newDestinationSize = newDestinationSize;
    }

    public PclAttribute getPrimaryArray() {
        return primaryArray;
    }

    public void setPrimaryArray(PclAttribute primaryArray) {
        this.primaryArray = primaryArray;
    }

    public PclAttribute getPrimaryDepth() {
        return primaryDepth;
    }

    public void setPrimaryDepth(PclAttribute primaryDepth) {
        this.primaryDepth = primaryDepth;
    }

    public PclAttribute getNullBrush() {
        return nullBrush;
    }

    public void setNullBrush(PclAttribute nullBrush) {
        this.nullBrush = nullBrush;
    }
}
