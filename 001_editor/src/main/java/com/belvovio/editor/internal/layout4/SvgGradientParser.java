/*
 * Converts an SVG linearGradient or radialGradient element into a fill. parseGradient follows an
 * href to the referenced gradient and copies the referencing element's attributes onto it.
 * createGradient then stores the gradient geometry, per-coordinate flags, spread mode and
 * transform in a FrameFormat2 attached to both elements. buildPaint reads that frame back with the
 * stops from readStops and returns a SolidFill2 when the gradient reduces to one color, a
 * ConnectorInfo for linear gradients or a MultiStopGradient for radial ones. The frame must be
 * attached before buildPaint runs, because buildPaint reads it only from the element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.support.internal.ColorStop;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ConnectorInfo;
import com.belvovio.editor.internal.support.internal.ElementGroup;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MultiStopGradient;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.ValueFlagPair;

import java.util.ArrayList;

/**
 * Static helper that translates SVG <c>linearGradient</c> and <c>radialGradient</c> resource
 * elements into layout gradient fills.
 */
final class SvgGradientParser {
    /**
     * Fixed rectangle used as the bounds of every linear gradient; the geometry passed to
     * parseGradient only reaches radial gradients.
     */
    private static RectF defaultGradientBounds = new RectF(0.0F, 0.0F, 75.0F, 75.0F);
    /**
     * Shared by two lookups: readStops accepts only index 0 as a stop child, and parseSpreadMethod
     * maps indexes 1 and 2, so the order matters to both.
     */
    private static final KeywordTable spreadMethodNames =
            new KeywordTable("stop", "reflect", "repeat", "pad");

    /**
     * Parses an SVG gradient definition and returns the appropriate fill result.
     *
     * @param context              The current SVG conversion context.
     * @param resourceElement The gradient element (<c>linearGradient</c> or <c>radialGradient</c>).
     * @param geometry       The bounding geometry of the element to be filled.
     * @return The resulting fill, or <c>null</c> if the referenced gradient cannot be resolved.
     */
    static FillResult parseGradient(SvgRenderContext context, SvgElement resourceElement, RectF geometry) {
        SvgElement gradientResource = resourceElement;

        // Resolve the referenced gradient and copy this element's attributes onto it.
        if (resourceElement.hasAttribute("href")) {
            String refElement = resourceElement.getAttributeValue("href", "");
            gradientResource = context.findElement(refElement);
            if (gradientResource == null) {
                return null;
            }

            // Every attribute of the referencing element, href included, overwrites the same-named
            // attribute on the target, so local settings take precedence over the referenced ones.
            for (String attrName : resourceElement.getAttributeNames()) {
                gradientResource.setAttribute(attrName, resourceElement.getAttribute(attrName));
            }
        }

        FrameFormat2 frame = createGradient(context, gradientResource);

        resourceElement.setFrame(frame);
        // Both elements share one frame; buildPaint reads it from gradientResource, which differs
        // from resourceElement when href was followed.
        gradientResource.setFrame(resourceElement.getFrame());

        return buildPaint(context, gradientResource, geometry);
    }

    /**
     * Creates a <see cref="FrameFormat2"/> from the given gradient element.
     */
    private static FrameFormat2 createGradient(SvgRenderContext context, SvgElement gradientElement) {
        FrameFormat2 frame = new FrameFormat2();

        // The visible flag marks a linear gradient; every later isVisible test in this class means
        // linear.
        frame.setVisible("linearGradient".equals(gradientElement.getPrefix()));
        
        // Locked records userSpaceOnUse units and is later copied onto the radial
        // MultiStopGradient.
        frame.setLocked("userSpaceOnUse".equals(SvgAttributes.readStringAttribute(gradientElement, "gradientUnits", "")));
        
        // The six coordinate flags start true; each is overwritten with the flag that
        // parseGradientCoordinate reports for its attribute.
        frame.setShadow(true);
        frame.setRotated(true);
        frame.setFlipped(true);
        frame.setAnchored(true);
        frame.setInline(true);
        frame.setDecorative(true);
        
        if (frame.isVisible()) {
            // Linear defaults x1=0, y1=0, x2=1, y2=0 go into left, top, width and height, the same
            // four fields that hold cx, cy, fx and fy for radial gradients.
            frame.setLeft(0);
            frame.setTop(0);
            frame.setWidth(1);
            frame.setHeight(0);

            // The shared RefBoolean is reseeded from isUnlocked before each attribute so one
            // coordinate's result does not carry into the next.
            boolean isDefaultAxis = frame.isUnlocked();
            RefBoolean refIsDefaultAxis = new RefBoolean(isDefaultAxis);

            frame.setLeft(parseGradientCoordinate(context,  gradientElement, "x1", frame.getLeft(), refIsDefaultAxis, frame.isShadow()));
            frame.setShadow(refIsDefaultAxis.get());
    
            refIsDefaultAxis.set(frame.isUnlocked());
            
            frame.setTop(parseGradientCoordinate(context,  gradientElement, "y1", frame.getTop(), refIsDefaultAxis, frame.isRotated()));
            frame.setRotated(refIsDefaultAxis.get());
   
            refIsDefaultAxis.set(frame.isUnlocked());
            
            frame.setWidth(parseGradientCoordinate(context,  gradientElement, "x2", frame.getWidth(), refIsDefaultAxis, frame.isFlipped()));
            frame.setFlipped(refIsDefaultAxis.get());
   
            refIsDefaultAxis.set(frame.isUnlocked());
            
            frame.setHeight(parseGradientCoordinate(context,  gradientElement, "y2", frame.getHeight(), refIsDefaultAxis, frame.isAnchored()));
            frame.setAnchored(refIsDefaultAxis.get());
            
        } else {
            // Radial defaults are cx=cy=0.5; r and fr default to whatever lineWidth and opacity
            // the new frame holds.
            frame.setLeft(0.5F);
            frame.setTop(0.5F);
            
            boolean isDefaultAxis = frame.isUnlocked();
            RefBoolean refIsDefaultAxis = new RefBoolean(isDefaultAxis);

            frame.setLeft(parseGradientCoordinate(context,  gradientElement, "cx", frame.getLeft(), refIsDefaultAxis, frame.isShadow()));
            frame.setShadow(refIsDefaultAxis.get());
    
            refIsDefaultAxis.set(frame.isUnlocked());
            
            frame.setTop(parseGradientCoordinate(context,  gradientElement, "cy", frame.getTop(), refIsDefaultAxis, frame.isRotated()));
            frame.setRotated(refIsDefaultAxis.get());
   
            // fx is seeded with cx's parsed value and flag, and fy below with cy's, so an absent
            // fx or fy takes over the center coordinate.
            refIsDefaultAxis.set(frame.isShadow());
            
            frame.setWidth(parseGradientCoordinate(context,  gradientElement, "fx", frame.getLeft(), refIsDefaultAxis, frame.isShadow()));
            frame.setFlipped(refIsDefaultAxis.get());
   
            refIsDefaultAxis.set(frame.isRotated());
            
            frame.setHeight(parseGradientCoordinate(context,  gradientElement, "fy", frame.getTop(), refIsDefaultAxis, frame.isRotated()));
            frame.setAnchored(refIsDefaultAxis.get());

            refIsDefaultAxis.set(frame.isUnlocked());

            // fr is kept in opacity with the inline flag and r in lineWidth with the decorative
            // flag; createGradientBrush pairs them back into progress values.
            frame.setOpacity(parseGradientCoordinate(context,  gradientElement, "fr", frame.getOpacity(), refIsDefaultAxis, frame.isInline()));
            frame.setInline(refIsDefaultAxis.get());
   
            refIsDefaultAxis.set(frame.isUnlocked());
            
            frame.setLineWidth(parseGradientCoordinate(context,  gradientElement, "r", frame.getLineWidth(), refIsDefaultAxis, frame.isDecorative()));
            frame.setDecorative(refIsDefaultAxis.get());
        }
        
        frame.setBorderStyle(parseSpreadMethod(SvgAttributes.readStringAttribute(gradientElement, "spreadMethod", "")));
        
        // Passes the frame's current fill as the fallback value for the transform.
        frame.setFill(SvgAttributes.readTransformAttribute(context, gradientElement, "gradientTransform", frame.getFill()));
        
        String resourceId = gradientElement.getAttributeValue("href", "");
        
        resourceId = gradientElement.getAttributeValue("id", "");

        return frame;
    }

    /**
     * Parses a single gradient coordinate attribute, preserving the default value
     * if the attribute is not present.
     */
    private static float parseGradientCoordinate(SvgRenderContext context,
                                                SvgElement element,
                                                String attributeName,
                                                float defaultValue,
                                                RefBoolean outUnlocked,
                                                boolean inheritedUnlocked) {
        // When the attribute is present, a percentage sets the flag to true and returns the parsed
        // value. Otherwise the parsed value is returned when the flag was already true, or the
        // attribute is re-read with readFloatLength and the flag cleared. When the attribute is
        // absent, the flag becomes inheritedUnlocked and defaultValue is returned. Example:
        // x1="25%" sets the flag true and yields whatever parsePercentage returns.
        if (element.hasAttribute(attributeName)) {
            String attrValue = element.getAttribute(attributeName);
            StringUtils.isNotEmpty(attrValue);
            RefBoolean isPercentage = new RefBoolean(false);
            float value = SvgAttributes.parsePercentage(attrValue, context, defaultValue, isPercentage);
            boolean isPercentageValue = isPercentage.get();
            if (isPercentageValue) {
                outUnlocked.set(true);
                return value;
            }
            
            boolean isDefaultAxis = outUnlocked.get();

            if (isDefaultAxis) {
                return value;
            }

            outUnlocked.set(false);

            return SvgAttributes.readFloatLength(context, element, attributeName, defaultValue);
        }

        outUnlocked.set(inheritedUnlocked);
        return defaultValue;
    }

    /**
     * Builds the final fill object from the created <see cref="FrameFormat2"/> and gradient stops.
     */
    private static FillResult buildPaint(SvgRenderContext context, SvgElement gradientElement, RectF bounds) {
        FrameFormat2 frame = gradientElement.getFrame();

        ColorStop[] stops = readStops(context, gradientElement);
        // A uniform gradient becomes a solid fill with the last stop's color; an empty stop array
        // is never uniform, so stops[stops.length - 1] is not reached with no stops.
        if (areStopsUniform(stops, gradientElement.getFrame())) {
            return new SolidFill2(stops[stops.length - 1].getColor());
        }

        frame = gradientElement.getFrame();
        // A linear gradient needs only the stops and spread mode; a radial one uses the full frame
        // plus the element bounds.
        if (frame.isVisible()) {
            return createStopsBrush(defaultGradientBounds, stops, frame.getBorderStyle());
        }
        
        return createGradientBrush(frame, bounds, stops);
    }

    /**
     * Creates a <see cref="ConnectorInfo"/> for a linear gradient.
     */
    private static ElementGroup createStopsBrush(RectF bounds, ColorStop[] stops, int borderStyle) {
        ConnectorInfo fill = new ConnectorInfo(bounds);
        fill.setElements(stops);
        fill.setBorderStyle(borderStyle);
        return fill;
    }

    /**
     * Creates a <see cref="MultiStopGradient"/> for a radial gradient.
     */
    private static ElementGroup createGradientBrush(FrameFormat2 frame, RectF bounds, ColorStop[] stops) {
        
        // The start point comes from cx/cy (left/top) and the end point from fx/fy (width/height),
        // each coordinate carrying its flag; r becomes the initial progress and fr the final one.
        CoordinatePair startPoint = new CoordinatePair(frame.getLeft(), frame.isShadow(), frame.getTop(), frame.isRotated());
        CoordinatePair endPoint = new CoordinatePair(frame.getWidth(), frame.isFlipped(), frame.getHeight(), frame.isAnchored());
        ValueFlagPair initialProgress = new ValueFlagPair(frame.getLineWidth(), frame.isDecorative());
        ValueFlagPair finalProgress = new ValueFlagPair(frame.getOpacity(), frame.isInline());
        
        MultiStopGradient fill = new MultiStopGradient(startPoint, initialProgress, endPoint, finalProgress);
        
        fill.setLocked(frame.isLocked());
        fill.setFill(frame.getFill());
        fill.setElements(stops);
        fill.setBorderStyle(frame.getBorderStyle());
        fill.setBounds(bounds);

        return fill;
    }

    /**
     * Checks whether the gradient reduces to one color: all stops share the same color,
     * or a linear gradient's start and end points coincide.
     */
    private static boolean areStopsUniform(ColorStop[] stops, FrameFormat2 frame) {
        if (stops.length == 0) {
            return false;
        }

        ColorValue2 initialColor = stops[0].getColor();
        boolean isUniform = true;

        for (ColorStop stop : stops) {
            // Every stop is compared, with no early exit; one differing color makes the result
            // false.
            isUniform &= ColorValue2.matchesColor(initialColor, stop.getColor());
        }
        
        // A linear gradient whose start and end points coincide is treated as uniform whatever its
        // colors. Example: x1=x2=0.3 and y1=y2=0.3 gives true even for red and blue stops, and
        // buildPaint then uses the last stop's color.
        if (frame.isVisible() && NumberUtil.isEqual(frame.getLeft(), frame.getWidth()) && NumberUtil.isEqual(frame.getTop(), frame.getHeight())) {
            isUniform = true;
        }
        
        return isUniform;
    }

    /**
     * Reads gradient stops from gradient element children.
     */
    private static ColorStop[] readStops(SvgRenderContext context, SvgElement gradientElement) {
        ArrayList stops = new ArrayList();
        for (SvgElement childElement : gradientElement.getElementChildren()) {

            // Only children named stop (index 0) are read; any other name, including reflect,
            // repeat or pad, is reported and skipped, and the stops keep document order.
            int index = spreadMethodNames.indexOf(childElement.getPrefix());

            switch (index) {
            case 0:
                ColorStop stop = readStop(context, childElement);
                ListUtil.add(stops, stop);
                break;

            default:
                String message = StringFormatter.format("Element '{0}' is unexpected at this location and will be ignored",
                        childElement.getPrefix());
                context.warn(0x01000000, message);
                break;
            }
        }

        ColorStop[] resultStops = new ColorStop[stops.size()];
        ListUtil.copyTo(stops, resultStops, 0);

        // Clamping runs after collection so it sees the real first and last stops.
        clampStopEnds(resultStops);
        return resultStops;
    }

    /**
     * Reads a single stop from its XML node.
     */
    private static ColorStop readStop(SvgRenderContext context, SvgElement stopElement) {
        float offset = 0;
        String attrValue;
        // The offset stays 0 unless a non-empty offset attribute is present.
        if (StringUtils.isNotEmpty(attrValue = stopElement.getAttribute("offset"))) {
            RefBoolean isPercentage = new RefBoolean(false);
            offset = SvgAttributes.parsePercentage(attrValue, context, 0.0F, isPercentage);
            isPercentage.get();
        }

        ColorValue2 color = stopElement.getStyle().getColorProperty("stop-color");
        // A missing stop-color falls back to black, its initial value.
        if (color == null) {
            color = ColorValue2.BLACK;
        }

        double opacityValue = stopElement.getStyle().getNumberProperty("stop-opacity");
        // When the stop-opacity lookup gives NaN, the color is kept as is. Otherwise the opacity
        // is scaled by 255 and truncated, so 0.5 becomes 127, and passed with the base color.
        if (!NumberUtil.isNaN(opacityValue)) {
            color = new ColorValue2((int) (opacityValue * 255.0), color);
        }

        return new ColorStop(color, offset);
    }

    /**
     * Clamps the first and last stops to 0% and 100% respectively.
     */
    private static void clampStopEnds(ColorStop[] stops) {
        if (stops.length == 0) {
            return;
        }

        // Only the two ends move: a first stop above 0 is pulled to 0 and a last stop below 1 is
        // pushed to 1, leaving inner offsets as they are. Example: offsets 0.2, 0.5, 0.8 become 0,
        // 0.5, 1, and a single stop at 0.4 ends up at 1 after both steps.
        if (stops[0].getOffset() > 0.0F) {
            stops[0] = new ColorStop(stops[0].getColor(), 0.0F);
        }

        int lastIndex = stops.length - 1;
        if (stops[lastIndex].getOffset() < 1.0F) {
            stops[lastIndex] = new ColorStop(stops[lastIndex].getColor(), 1.0F);
        }
    }

    /**
     * Maps a spread method keyword to its numeric mode.
     */
    private static int parseSpreadMethod(String spreadMethodName) {
        // Index 0 (stop) falls into the default case like pad, so only reflect and repeat get
        // their own modes.
        int spreadMode = spreadMethodNames.indexOf(spreadMethodName);

        switch (spreadMode) {
        case 1:
            return 3; // reflect
        case 2:
            return 0; // repeat
        default:
            return 4; // pad and unknown values
        }
    }
}
