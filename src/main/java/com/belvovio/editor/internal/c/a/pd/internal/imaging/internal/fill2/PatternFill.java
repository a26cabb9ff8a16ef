package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Pattern fill for image.
 */
public class PatternFill extends GradientBase implements FillSettings {

    /**
     * Also used as the default pattern name by initializeDefaults.
     */
    public static final String typeId = "5264503F-FDA7-447A-BDB2-AA37D7D0E28F";
    /**
     * Scale and phase changes no larger than this are ignored and raise no change notification.
     */
    private static final double EPSILON = 0.00001;
    private boolean enabled = true;
    private double scale = 100.0;
    private String firstColorName;
    private String secondColorName;
    private String patternName;
    private PhaseResourceFactory phase = new PhaseResourceFactory();
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color = new Color2();

    /**
     * Flat array of colors in ARGB32 encoding.
     */
    private int[] colors;

    /**
     * Width of pattern.
     */
    private int width;

    /**
     * Height of pattern.
     */
    private int height;
    private boolean visible = true;

    PatternFill() {
    }

    public static PatternFill create() {
        return new PatternFill();
    }

    /**
     * Builds the descriptor items in a fixed order: fill kind, RGB color, pattern reference,
     * scale, linked flag, phase. It reads only its arguments, never an instance.
     */
    public static Iterable<KeyedResource> buildItems(
            String firstColorName,
            Color2 color,
            String secondColorName,
            String patternName,
            double scale,
            boolean isLinked,
            PointF2 phase) {
        final ObjectList<KeyedResource> result = new ObjectList<>();
        result.addItem(new EnumValue(new ClassId("PntT"), new ClassId("FrFl"), new ClassId(firstColorName)));
        result.addItem(PsdEffectDescriptors.createRgbDescriptor(color.getR(), color.getG(), color.getB()));
        result.addItem(PsdEffectDescriptors.createPattern(secondColorName, patternName));
        UnitFloatValue scaleValue = new UnitFloatValue(new ClassId("Scl "));
        scaleValue.setValue(scale);
        result.addItem(scaleValue);
        BooleanValue isLinkedValue = new BooleanValue(new ClassId("Lnkd"));
        isLinkedValue.setValue(isLinked);
        result.addItem(isLinkedValue);
        result.addItem(PhaseResourceFactory.create("phase", phase.getX(), phase.getY()));
        return result;
    }

    /**
     * Gets the color to apply fill of a background image by this pattern over
     * it.
     *
     * @return the color.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getColor() {
        // Returns the held instance itself; change the color through setColor so that listeners
        // are notified.
        return this.color;
    }

    /**
     * Sets the color to apply fill of a background image by this pattern over
     * it.
     *
     * @param value The color.
     */
    public final void setColor(Color2 value) {
        // Notifies only when the color differs. The value is written into the held instance rather
        // than replacing it, so references returned by getColor stay current.
        if (Color2.op_Inequality(color, value)) {
            value.CloneTo(color);
            notifyChanged();
        }
    }

    @Override
    public int getFillType() {
        return FillType.PATTERN;
    }

    /**
     * Gets a value indicating whether this is enabled.
     *
     * @return true if enabled, false otherwise.
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a value indicating whether this is enabled.
     *
     * @param value true if enabled, false otherwise.
     */
    @Override
    public final void setEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
            notifyChanged();
        }
    }

    /**
     * Gets a scale value of the pattern.
     *
     * @return the scale value in percents.
     */
    @Override
    public final double getScale() {
        return scale;
    }

    /**
     * Sets a scale value of the pattern.
     *
     * @param value the scale value in percents.
     */
    @Override
    public final void setScale(double value) {
        // A difference of up to EPSILON counts as no change.
        if (ExtendedMath.abs(scale - value) > EPSILON) {
            scale = value;
            notifyChanged();
        }
    }

    /**
     * Gets a value indicating whether this is visible.
     *
     * @return true if visible, false otherwise.
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Sets a value indicating whether this is visible.
     *
     * @param value true if visible, false otherwise.
     */
    public final void setVisible(boolean value) {
        // Unlike the other setters, this one notifies even when the value is unchanged.
        visible = value;
        notifyChanged();
    }

    /**
     * Gets the name of the first core pattern color.
     *
     * @return The name of the color.
     */
    @Override
    public final String getFirstColorName() {
        return firstColorName;
    }

    /**
     * Sets the name of the first core pattern color.
     *
     * @param value The name of the color.
     */
    @Override
    public final void setFirstColorName(String value) {
        if (!StringUtils.areEqual(firstColorName, value)) {
            firstColorName = value;
            notifyChanged();
        }
    }

    /**
     * Gets the name of the second core pattern color.
     *
     * @return The name of the color.
     */
    @Override
    public final String getSecondColorName() {
        return secondColorName;
    }

    /**
     * Sets the name of the second core pattern color.
     *
     * @param value The name of the color.
     */
    @Override
    public final void setSecondColorName(String value) {
        if (!StringUtils.areEqual(secondColorName, value)) {
            secondColorName = value;
            notifyChanged();
        }
    }

    /**
     * Gets the name of the pattern.
     *
     * @return The name of the pattern.
     */
    @Override
    public final String getPatternName() {
        return patternName;
    }

    /**
     * Sets the name of the pattern.
     *
     * @param value The name of the pattern.
     */
    @Override
    public final void setPatternName(String value) {
        if (!StringUtils.areEqual(patternName, value)) {
            patternName = value;
            notifyChanged();
        }
    }

    /**
     * Gets the horizontal offset of the pattern in pixels.
     *
     * @return The horizontal offset in pixels.
     */
    @Override
    public final int getPhaseX() {
        // The phase is held as a double and rounded half to even here, so 2.5 reads as 2 and 3.5
        // reads as 4.
        return TypeHelper.toInt(ExtendedMath.roundToEven(phase.getX()));
    }

    /**
     * Sets the horizontal offset of the pattern in pixels.
     *
     * @param value The horizontal offset in pixels.
     */
    @Override
    public final void setPhaseX(int value) {
        // Compares against the unrounded stored phase, so setting 2 over a stored 2.4 still counts
        // as a change.
        if (ExtendedMath.abs(phase.getX() - value) > EPSILON) {
            phase.setX(value);
            notifyChanged();
        }
    }

    /**
     * Gets the vertical offset of the pattern in pixels.
     *
     * @return The vertical offset of the pattern in pixels.
     */
    @Override
    public final int getPhaseY() {
        return TypeHelper.toInt(ExtendedMath.roundToEven(phase.getY()));
    }

    /**
     * Sets the vertical offset of the pattern in pixels.
     *
     * @param value The vertical offset of the pattern in pixels.
     */
    @Override
    public final void setPhaseY(int value) {
        if (ExtendedMath.abs(phase.getY() - value) > EPSILON) {
            phase.setY(value);
            notifyChanged();
        }
    }

    /**
     * Gets colors of the pattern. The colors are represented by a flat array of
     * ARGB32 colors.
     *
     * @return colors array.
     */
    @Override
    public final int[] getColors() {
        // Returns the stored array itself. TilePattern reads it row by row as width × height
        // values, so its length must match those dimensions.
        return this.colors;
    }

    /**
     * Sets colors of the pattern. The colors are represented by a flat array of
     * ARGB32 colors.
     *
     * @param value colors array.
     */
    @Override
    public final void setColors(int[] value) {
        // Compares references only, so refilling the same array in place raises no notification.
        if (colors != value) {
            colors = value;
            notifyChanged();
        }
    }

    /**
     * Gets width of pattern.
     *
     * @return The width.
     */
    @Override
    public final int getWidth() {
        return width;
    }

    /**
     * Sets width of pattern.
     *
     * @param value The width.
     */
    @Override
    public final void setWidth(int value) {
        if (width != value) {
            width = value;
            notifyChanged();
        }
    }

    /**
     * Gets height of pattern.
     *
     * @return The height.
     */
    @Override
    public final int getHeight() {
        return height;
    }

    /**
     * Sets height of pattern.
     *
     * @param value The height.
     */
    @Override
    public final void setHeight(int value) {
        if (height != value) {
            height = value;
            notifyChanged();
        }
    }

    /**
     * Gets a value indicating the phase of the pattern.
     *
     * @return The phase of the pattern.
     */
    public final PhaseResourceFactory getPhase() {
        // Returns the live phase object that getPhaseX and getPhaseY read from.
        return phase;
    }

    /**
     * Sets a value indicating the phase of the pattern.
     *
     * @param value The phase of the pattern.
     */
    public final void setPhase(PhaseResourceFactory value) {
        // Uses a reference comparison, so passing the current object again does not notify.
        if (phase != value) {
            phase = value;
            notifyChanged();
        }
    }
    
    /**
     * Each setter below notifies separately, so listeners can see the new colors before width and
     * height are updated. Colors are row-major, two per row.
     */
    public static void initializeDefaults(PatternFill pattern) {
        // Default pattern is 2 pixels wide and 3 pixels high.
        pattern.setColors(new int[] {
                -1, // white
                -1, // white
                -16777216, // black
                -1, // white
                -1, // white
                -16777216 // black
        });
        pattern.setHeight(3);
        pattern.setWidth(2);
        pattern.setPatternName(typeId);
    }
}
