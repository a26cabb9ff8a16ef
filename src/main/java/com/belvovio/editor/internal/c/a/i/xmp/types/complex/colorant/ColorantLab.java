package com.belvovio.editor.internal.c.a.i.xmp.types.complex.colorant;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.lib.imaging.internal.colorant.ColorantKeys;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Lab colorant; A and B are integers in -128..127 and lightness is a float in 0..100, all bounds
 * inclusive.
 */
public final class ColorantLab extends ColorantBase {

    public static final int MIN_A = -128;
    public static final int MAX_A = 127;
    public static final int MIN_B = -128;
    public static final int MAX_B = 127;
    public static final float MIN_L = 0f;
    public static final float MAX_L = 100f;

    private static final String PARAM_NAME = "paramName";
    private static final String RANGE_MESSAGE_FORMAT = "{0}: value should be in range: {1} to {2}";

    private int aComponent;
    private int bComponent;
    private float lightness;

    public ColorantLab() {
        // Mode 3 is handed to ColorantBase and stored in the shared map.
        super(3);
    }

    /**
     * Initializes a new instance of the {@link #ColorantLab} class.
     *
     * @param AComponent The A component value. Value must be between MIN_A and MAX_A.
     * @param BComponent The B component value. Value must be between MIN_B and MAX_B.
     * @param lightness  The lightness (L) value. Value must be between MIN_L and MAX_L.
     * @throws ArgumentOutOfRangeException One of parameters is out of range.
     */
    public ColorantLab(int AComponent, int BComponent, float lightness) {
        this();
        // Every argument is checked before any setter runs; the setters then validate again with
        // the same rules.
        checkA(AComponent);
        checkB(BComponent);
        checkLightness(lightness);

        setA(AComponent);
        setB(BComponent);
        setL(lightness);
    }

    /**
     * Gets the A component value.
     * Value lies between {@link ColorantLab#MIN_A}...{@link ColorantLab#MAX_A}.
     *
     * @return The A component value.
     */
    public int getA() {
        return aComponent;
    }

    /**
     * Setes the A component value.
     * Value must be between {@link ColorantLab#MIN_A}...{@link ColorantLab#MAX_A}.
     *
     * @throws ArgumentOutOfRangeException Value is out of range.
     */
    public void setA(int value) {
        checkA(value);
        {
            this.aComponent = value;
        }
    }

    /**
     * Gets the B component value.
     * Value lies between {@link ColorantLab#MIN_B}...{@link ColorantLab#MAX_B}.
     *
     * @return The B component value.
     */
    public int getB() {
        return bComponent;
    }

    /**
     * Setes the B component value.
     * Value must be between {@link ColorantLab#MIN_B}...{@link ColorantLab#MAX_B}.
     *
     * @throws ArgumentOutOfRangeException Value is out of range.
     */
    public void setB(int value) {
        checkB(value);
        {
            this.bComponent = value;
        }
    }

    /**
     * Gets the lightness (L) component value.
     * Value lies between {@link ColorantLab#MIN_L}...{@link ColorantLab#MAX_L}.
     *
     * @return The lightness (L) component value.
     */
    public float getL() {
        return lightness;
    }

    /**
     * Setes the lightness (L) component value.
     * Value must be between {@link ColorantLab#MIN_L}...{@link ColorantLab#MAX_L}.
     *
     * @throws ArgumentOutOfRangeException Value is out of range.
     */
    public void setL(float value) {
        checkLightness(value);
        {
            this.lightness = value;
        }
    }

    private static void checkA(int value) {
        // Inclusive bounds: -128 and 127 are accepted, while 128 or -129 throw.
        if (value < MIN_A || value > MAX_A)
            throw new ArgumentOutOfRangeException(PARAM_NAME,
                    StringHelper.format(RANGE_MESSAGE_FORMAT, new Object[]{"A", MIN_A, MAX_A}));
    }

    private static void checkB(int value) {
        // Same inclusive span as A; the message names "B".
        if (value < MIN_B || value > MAX_B)
            throw new ArgumentOutOfRangeException(PARAM_NAME,
                    StringHelper.format(RANGE_MESSAGE_FORMAT, new Object[]{"B", MIN_B, MAX_B}));
    }

    private static void checkLightness(float value) {
        // L is a float, so fractional values such as 50.5 are accepted as long as they stay within
        // 0 to 100.
        if (value < MIN_L || value > MAX_L)
            throw new ArgumentOutOfRangeException(PARAM_NAME,
                    StringHelper.format(RANGE_MESSAGE_FORMAT, new Object[]{"L", MIN_L, MAX_L}));
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 result = new TextBuilder2();
        // Base map entries come first, then A, B and L in that order.
        result.append(super.getXmpRepresentation());

        // A and B are formatted as integers, while L goes through the float formatter.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Lab.A, GroupCodes.toString(aComponent), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Lab.B, GroupCodes.toString(bComponent), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Lab.L, SingleHelper.toString(lightness), '\n'});

        return result.toString();
    }
}
