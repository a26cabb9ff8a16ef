/*
 * Turns a gradient fill, held as a list of position keys plus a gradient definition and an
 * optional bounding box, into a brush with color stops. createDefaultShading chooses the
 * definition (the matched style sheet fill's gradient unless setGradient was called here), sizes
 * it to the shape bounds and attaches stops from buildStops. buildStops works on a sorted list of
 * keys, pads it with endpoint stops at 0 and 1 when the outer keys sit elsewhere, may reverse it,
 * and widens a two-stop result into six. Once the sorted list is cached, key list changes are not
 * seen until createDefaultShading clears it.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collections;

import com.belvovio.editor.internal.support.internal.BrushPaintGroup;
import com.belvovio.editor.internal.support.internal.ColorStop;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;

class GradientFillFormat extends ShapeElement2
{
    GradientFillFormat()
    {
    }

    /**
     * Styles 1 to 4 build a linear gradient and stops from the variant; style 5 builds a path
     * gradient with stops from the two colors alone and takes its bounding box from the variant;
     * style 6 builds a path gradient whose stops depend on the variant. setGradient marks the
     * gradient as overridden, so a fill built here ignores the style sheet's gradient.
     */
    GradientFillFormat(ColorValue value, ColorValue color, int style, int variant, ThemeStyleProvider themeStyleProvider)
    {

        switch (style)
        {
            case 1:
            case 2:
            case 3:
            case 4:
                this.setGradient(new GradientLinearFill(style, variant, themeStyleProvider));
                this.stops = GradientLinearFill.createGradientStops(value, color, variant);
                break;
            case 5:
                this.setGradient(new PathGradientFill(style, variant, themeStyleProvider));
                this.stops = PathGradientFill.createStops(value, color);
                this.transform = PathGradientFill.getRectForVariant(variant);
                break;
            case 6:
                this.setGradient(new PathGradientFill(style, variant, themeStyleProvider));
                this.stops = PathGradientFill.createStops(value, color, variant);
                break;
            default:
                // Any other style, such as 0 or 7, is rejected, so a constructed fill never has
                // its gradient unset.
                throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: style\r\nParameter value: ").append(style).toString());
        }
    }

    @Override
    public final void applyProperty(ColorValue value)
    {
        // getStopList creates an empty list when none exists, so a fill without stops changes
        // nothing.
        for (PositionKey stop : this.getStopList())
        {
            stop.getFill().applyProperty(value);
        }
    }

    @Override
    public final Shading toShading(DrawingState inheritedFormat) throws Exception
    {
        // The start stop is the lowest-position key from the sorted cache, not the first list
        // entry; with no keys the default color is used.
        ColorValue startColor = getStartStop() == null ? ColorValue.defaultColor : getStartStop().getFill();
        return Shading.fromColor(startColor.transform(inheritedFormat.getThemeProvider(), inheritedFormat.getFill()));
    }

    @Override
    public boolean equals(Object o)
    {
        if (!super.equals(o))
            return false;

        GradientFillFormat that = (GradientFillFormat) o;

        // Beyond the base comparison, equality covers rotateWithShape, rotation, the box, the
        // gradient and the stop list; getTransform and getGradient create defaults when unset, so
        // comparing empty fills allocates them.
        if (that.rotateWithShape != this.rotateWithShape)
            return false;
        if (that.rotation != this.rotation)
            return false;
        if (!MapUtil.equalValues(that.getTransform(), this.getTransform()))
            return false;
        if (!MapUtil.equalValues(that.getGradient(), this.getGradient()))
            return false;
        if (!MapUtil.sameElements(that.getStopList(), this.getStopList()))
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {

        int hash = super.hashCode();

        // getTransform and getGradient create a default box and linear gradient when unset, so
        // hashing also fills in those fields.
        hash = hash ^ this.getTransform().hashCode();

        hash = hash ^ this.rotation;

        hash = hash ^ HashUtil.hash(this.rotateWithShape);

        hash = hash ^ this.getGradient().hashCode();

        // XOR makes the stop part independent of stop order; two stops with equal hashes cancel to
        // zero.
        for (PositionKey s : this.getStopList())
        {
            hash = hash ^ s.hashCode();
        }
        return hash;
    }

    @Override
    final ShapeElement2 copy()
    {
        // Each stop, the gradient and the box go through their own copy methods; the sorted cache
        // and stop collection start unset in the copy.
        GradientFillFormat copy = new GradientFillFormat();
        copy.rotateWithShape = this.rotateWithShape;
        copy.rotation = this.rotation;

        for (PositionKey s : this.getStopList())
        {
            copy.getStopList().add(s.copy());
        }

        copy.setGradient(this.getGradient().copy());
        copy.transform = this.getTransform().copy();
        return copy;
    }

    @Override
    final FillResult createDefaultShading(DrawingState originalFormat) throws Exception
    {
        // Dropping the cache makes the stop lookups below re-sort the current key list.
        this.sortedStops = null;
        boolean rotateWithShape = this.rotateWithShape;
        GradientDefinition styleReference = null;

        // The style's gradient is used only when this fill did not set its own
        GradientDefinition styleGradient = findGradientFill(originalFormat);
        if (!this.isGradientOverridden && styleGradient != null)
        {
            styleReference = styleGradient;
        }
        // Falls back to this fill's own gradient, which getGradient creates as a default linear
        // fill if unset.
        if (styleReference == null) styleReference = this.getGradient();

        if (styleReference == null) return FillResult.none();

        styleReference.applyStyle(originalFormat);

        RectF bounds = this.resolveBounds(originalFormat);

        // Only when both sides are NaN is there nothing to fill; a single NaN side is replaced by
        // 1 below.
        if (NumberUtil.isNaN(bounds.getWidth()) && NumberUtil.isNaN(bounds.getHeight()))
        {
            return FillResult.none();
        }

        // E.g. bounds at (10, 20) with NaN width and height 50 give a rectangle 1 wide and 50
        // high.
        BrushPaintGroup brush = styleReference.createFill(new RectF(
                bounds.getX(), bounds.getY(), NumberUtil.isNaN(bounds.getWidth()) ? 1.f : bounds.getWidth(), NumberUtil.isNaN(bounds.getHeight()) ? 1.f : bounds.getHeight()),
                originalFormat, rotateWithShape);
        // An empty key list yields null here, which is passed on as the brush's elements.
        ColorStop[] stops = this.buildStops(originalFormat);
        brush.setElements(stops);
        brush.setType(3);
        return brush;
    }

    @Override
    final ColorValue2 createColor(DrawingState originalFormat) throws Exception
    {
        if (this.getStopList().size() > 0)
        {
            // Uses the first key in list order, unlike toShading, which uses the lowest position.
            return this.getStopList().get(0).getFill().transform(originalFormat.getThemeProvider(), originalFormat.getFill());
        }

        return ColorValue2.EMPTY;
    }

    @Override
    final void applyTheme(ThemeStyleProvider theme)
    {
        if (this.stops != null)
        {
            for (PositionKey stop : this.stops)
            {
                // Type code 5 is taken to mark a ThemeColorValue, which the cast requires; such
                // keys get a resolved color in its place. A null key list is left null.
                if (stop.getFill().getTypeCode() == 5)
                    stop.setFill(((ThemeColorValue) (stop.getFill())).toColorRef(theme));
            }
        }
    }

    private RectF resolveBounds(DrawingState originalFormat)
    {
        RectF r1;
        // Tests the field, not getTransform, so an unset box leaves the geometry unchanged;
        // equals, hashCode and copy call getTransform, which creates a default box, after which
        // this branch runs.
        if (this.transform != null)
        {
            r1 = this.getTransform().transform(originalFormat.getGeometry());
        }
        else
        {
            r1 = originalFormat.getGeometry();
        }
        return r1;
    }

    private ColorStop[] buildStops(DrawingState originalFormat) throws Exception
    {
        if (this.getStopList().size() == 0)
        {
            return null;
        }

        //
        // Create stops for complex gradient
        //
        ColorStop[] buffer = this.allocateStops();
        // E.g. sorted positions 0.25 and 0.75 give four slots: slot 0 is the first key recolored
        // at 0, slot 3 the last key at 1, slots 1 and 2 the keys themselves. Keys at 0 and 1 give
        // two slots, which expandTwoStops turns into six.
        this.fillEndpointStops(buffer, originalFormat);
        this.fillStopColors(buffer, originalFormat);
        buffer = this.clampStops(buffer);
        return expandTwoStops(buffer);
    }

    private static GradientDefinition findGradientFill(DrawingState originalFormat) throws Exception
    {
        // Looks up the style fill indexed for this drawing state; a null result means the style
        // supplies no gradient.
        GradientFillFormat styleFill = MapUtil.cast(
                originalFormat.getStyleSheet().getIndexedStyles().getKey(originalFormat), GradientFillFormat.class);

        if (styleFill != null)
        {
            return styleFill.getGradient();
        }
        return null;
    }

    private ColorStop[] clampStops(ColorStop[] buffer)
    {
        // Reverses the stops when the gradient asks for it
        if (!this.getGradient().isRotateWithShape())
        {
            return buffer;
        }
        // The flag tested is the gradient definition's, not this fill's rotateWithShape field.
        buffer = StyleResolver2.reverseStops(buffer);
        return buffer;
    }

    /*
     * Expands a two-stop gradient into six evenly blended stops
     */
    private static ColorStop[] expandTwoStops(ColorStop[] buffer)
    {
        // Buffers of one, three or more stops pass through as they are.
        if (buffer.length != 2)
        {
            return buffer;
        }
        ColorValue2 c1 = buffer[0].getColor();
        ColorValue2 c2 = buffer[1].getColor();
        // Positions are fixed at 0, 0.2, 0.4, 0.6, 0.8 and 1; each inner color is MapUtil.blend of
        // c1 and c2 with that position as its factor.
        buffer = new ColorStop[]{
                new ColorStop(c1, 0f),
                new ColorStop(MapUtil.blend(c1, c2, 0.2f), 0.2f), new ColorStop(
                MapUtil.blend(c1, c2, 0.4f),
                0.4f),
                new ColorStop(MapUtil.blend(c1, c2, 0.6f),
                        0.6f),
                new ColorStop(MapUtil.blend(c1, c2, 0.8f), 0.8f),
                new ColorStop(c2, 1f)
        };
        return buffer;
    }

    private ColorStop[] allocateStops()
    {

        int count = this.getStopList().size();
        // One extra slot per missing endpoint: a single key at 0.5 gives 1 + 1 + 1 = 3 slots.
        if (this.needsStartStop()) count = count + 1;
        if (this.needsEndStop()) count = count + 1;
        ColorStop[] result = new ColorStop[count];
        return result;
    }

    private void fillStopColors(ColorStop[] buffer, DrawingState originalFormat) throws Exception
    {
        int offset = 0;
        if (this.needsStartStop())
        {
            // Slot 0 is reserved for the padded start stop, so the keys shift right by one.
            offset = 1;
        }
        for (int index = 0; index < this.getSortedStops().size(); index = index + 1)
        {
            buffer[offset + index] = this.getSortedStops().get(index).toPoint(originalFormat.getThemeProvider(),
                    originalFormat.getFill());
        }
    }

    private void fillEndpointStops(ColorStop[] buffer, DrawingState originalFormat) throws Exception
    {

        if (this.needsStartStop())
        {
            // The lowest key is converted again with its position forced to 0, and the highest key
            // likewise at 1 into the last slot.
            buffer[0] = this.getStartStop().toPointWithOffset(0.f, originalFormat.getThemeProvider(),
                    originalFormat.getFill());
        }

        if (this.needsEndStop())
        {
            buffer[buffer.length - 1] = this.getEndStop().toPointWithOffset(
                    1.f, originalFormat.getThemeProvider(), originalFormat.getFill());
        }
    }

    @Override
    public final GradientStyleKey[] getGradientStops()
    {
        // Stops are resolved in position order from the sorted cache.
        return StyleResolver2.resolveStyleKeys(this.getSortedStops(), this.getThemeProvider());
    }

    @Override
    public final double getOpacity()
    {
        return super.getOpacity();
    }

    @Override
    public final void setOpacity(double value)
    {
        for (PositionKey stop : this.getStopList())
        {
            if (stop.getFill() != null)
            {
                // Alpha is set on each key's fill; keys without a fill are skipped.
                stop.getFill().setAlpha(value);
            }
        }
    }

    @Override
    public final boolean isVisible()
    {
        return this.rotateWithShape;
    }

    @Override
    public final void setVisible(boolean value)
    {
        this.rotateWithShape = value;
    }

    @Override
    public final int getFillType()
    {
        // An unset gradient is created here by getGradient as a default linear fill, so it reports
        // 7 or 10.
        final PathGradientFill pathFill = MapUtil.cast(this.getGradient(), PathGradientFill.class);
        if (pathFill != null) return pathFill.getStopCount();

        final GradientLinearFill linFill = MapUtil.cast(this.getGradient(), GradientLinearFill.class);
        if (linFill != null)
        {
            if (linFill.isScaled()) return 7;
            return 10;
        }
        return 4;
    }

    @Override
    public final double getScale()
    {
        final GradientLinearFill linFill = MapUtil.cast(this.getGradient(), GradientLinearFill.class);
        if (linFill != null)
        {
            // The angle is exposed in degrees; non-linear gradients report 0 and setScale ignores
            // them.
            return linFill.getAngle().toDegrees();
        }

        return 0.0;
    }

    @Override
    public final void setScale(double value)
    {
        final GradientLinearFill linFill = MapUtil.cast(this.getGradient(), GradientLinearFill.class);
        if (linFill != null)
        {
            linFill.setAngle(Angle.fromDegrees(value));
        }
    }

    @Override
    public final int getGradientStyle()
    {
        // Reads the field directly, so an unset gradient gives -1 without creating a default.
        if (this.gradient == null) return -1;
        else return this.gradient.getGradientStyle();
    }

    @Override
    public final int getGradientVariant()
    {
        // Both the gradient and the key list must be set; otherwise the variant is 0.
        if (this.gradient != null && this.stops != null)
        {
            return this.gradient.getVariant(this.stops);
        }
        return 0;
    }

    @Override
    final ColorValue getPrimaryFill()
    {
        // Primary and secondary fills are the first and last keys in list order, not by position;
        // with no keys the getters return null and the setters do nothing.
        if (this.getFirstStop() == null) return null;
        return this.getFirstStop().getFill();
    }

    @Override
    final void setPrimaryFill(ColorValue value)
    {
        if (this.getFirstStop() != null)
        {
            this.getFirstStop().setFill(value);
        }
    }

    @Override
    final ColorValue getSecondaryFill()
    {
        if (this.getLastStop() == null) return null;
        return this.getLastStop().getFill();
    }

    @Override
    final void setSecondaryFill(ColorValue value)
    {
        if (this.getLastStop() != null)
        {
            this.getLastStop().setFill(value);
        }
    }

    @Override
    final int getType7()
    {
        return 1;
    }

    final int getRotation()
    {
        return this.rotation;
    }

    final void setRotation(int value)
    {
        this.rotation = value;
    }

    final ArrayList<PositionKey> getStopList()
    {
        // Creates and keeps an empty list on first use so callers can add keys to it.
        if (this.stops == null) this.stops = new ArrayList<PositionKey>();
        return this.stops;
    }

    final void setStopList(ArrayList<PositionKey> value)
    {
        // Replacing the list does not clear the sorted cache.
        this.stops = value;
    }

    final GradientDefinition getGradient()
    {
        // The lazy default is assigned directly, so it does not set the override flag and a style
        // sheet gradient can still be chosen.
        if (this.gradient == null) this.gradient = new GradientLinearFill();
        return this.gradient;
    }

    final void setGradient(GradientDefinition value)
    {
        this.gradient = value;
        // Marks the gradient as this fill's own; createDefaultShading then ignores the style
        // sheet's gradient.
        this.isGradientOverridden = true;
    }

    final BoundingBox getTransform()
    {
        if (this.transform == null) this.transform = new BoundingBox();
        return this.transform;
    }

    final void setTransform(BoundingBox value)
    {
        this.transform = value;
    }

    final GradientStopCollection getStopCollection()
    {
        // Built once, bound to this fill and the theme provider at first call.
        if (this.stopCollection == null)
            this.stopCollection = new GradientStopCollection(this, this.getThemeProvider());
        return this.stopCollection;
    }

    private PositionKey getFirstStop()
    {
        if (this.getStopList().size() == 0) return null;
        return this.getStopList().get(0);
    }

    private PositionKey getLastStop()
    {

        if (this.getStopList().size() == 0) return null;
        return this.getStopList().get(this.getStopList().size() - 1);
    }

    private ArrayList<PositionKey> getSortedStops()
    {
        if (this.sortedStops == null)
        {
            // Sorts the list from ListUtil.copy by the keys' natural order and keeps it until
            // createDefaultShading clears it.
            this.sortedStops = ListUtil.copy(this.getStopList());
            Collections.sort(this.sortedStops);
        }
        return this.sortedStops;
    }

    /*
     * Returns the stop with lowest Position property
     */
    private PositionKey getStartStop()
    {

        if (this.getSortedStops().size() == 0) return null;
        return this.getSortedStops().get(0);
    }

    private PositionKey getEndStop()
    {

        if (this.getSortedStops().size() == 0) return null;
        return this.getSortedStops().get(this.getSortedStops().size() - 1);
    }

    /*
     * Indicates whether we should create extra color stop at 0 position
     */
    private boolean needsStartStop()
    {
        // E.g. a lowest key at 0.1 needs a padded stop at 0; one at 0 does not; with no keys there
        // is no padding.
        if (this.getStartStop() != null && !NumberUtil.isZero(this.getStartStop().getPosition()))
        {
            return true;
        }
        return false;
    }

    /*
     * Indicates whether we should create extra color stop at 100% position
     */
    private boolean needsEndStop()
    {
        // E.g. a highest key at 0.9 needs a padded stop at 1; a lone key at 0 needs one too, since
        // it is also the end stop.
        if (this.getEndStop() != null && !NumberUtil.isEqual(this.getEndStop().getPosition(), 1.d))
        {
            return true;
        }
        return false;
    }

    /**
     * True once setGradient has run, including in the constructor and in copy.
     */
    private boolean isGradientOverridden;
    private GradientDefinition gradient;
    private ArrayList<PositionKey> stops;
    private boolean rotateWithShape;
    private int rotation;
    private BoundingBox transform;
    /**
     * Position-ordered view of the keys; null means it is rebuilt on next use.
     */
    private ArrayList<PositionKey> sortedStops;
    private GradientStopCollection stopCollection;
}
