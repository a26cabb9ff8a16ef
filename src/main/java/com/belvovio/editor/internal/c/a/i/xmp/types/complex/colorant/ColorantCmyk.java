package com.belvovio.editor.internal.c.a.i.xmp.types.complex.colorant;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.lib.imaging.internal.colorant.ColorantKeys;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * CMYK colorant; each component is a percentage kept within 0 to 100 inclusive.
 */
public final class ColorantCmyk extends ColorantBase {

    public static final float COLOR_VALUE_MAX = 100f;
    public static final float COLOR_VALUE_MIN = 0f;

    private float black;
    private float cyan;
    private float magenta;
    private float yellow;

    /**
     * Initializes a new instance of the {@link #ColorantCmyk} class.
     */
    public ColorantCmyk() {
        // Mode 1 is handed to ColorantBase and stored in the shared map.
        super(1);
    }

    /**
     * Initializes a new instance of the {@link #ColorantCmyk} class.
     *
     * @param black   The black color component. Value should be in range 0...100.
     * @param cyan    The cyan color component. Value should be in range 0...100.
     * @param magenta The magenta color component. Value should be in range 0...100.
     * @param yellow  The yellow color component. Value should be in range 0...100.
     * @throws ArgumentOutOfRangeException One of the parameters has invalid value.
     */
    public ColorantCmyk(float black, float cyan, float magenta, float yellow) {
        this();
        // All four components are checked before any is assigned; messages here use the lowercase
        // parameter name, while the setters repeat the check with a capitalized name.
        checkInRange(black, "black");
        checkInRange(cyan, "cyan");
        checkInRange(magenta, "magenta");
        checkInRange(yellow, "yellow");

        setBlack(black);
        setCyan(cyan);
        setMagenta(magenta);
        setYellow(yellow);
    }

    /**
     * Gets the black color component.
     *
     * @return Thw black component. It&rsquo;s a number between 0...100.
     */
    public float getBlack() {
        return black;
    }

    /**
     * Sets the black color component.
     *
     * @throws ArgumentOutOfRangeException Value is less than 0 or great than 100.
     */
    public void setBlack(float value) {
        checkInRange(value, "Black");
        {
            this.black = value;
        }
    }

    /**
     * Gets the cyan color component.
     *
     * @return Thw cyan component. It&rsquo;s a number between 0...100.
     */
    public float getCyan() {
        return cyan;
    }

    /**
     * Sets the cyan color component.
     *
     * @throws ArgumentOutOfRangeException Value is less than 0 or great than 100.
     */
    public void setCyan(float value) {
        checkInRange(value, "Cyan");
        {
            this.cyan = value;
        }
    }

    /**
     * Gets the magenta color component.
     *
     * @return Thw magenta component. It&rsquo;s a number between 0...100.
     */
    public float getMagenta() {
        return magenta;
    }

    /**
     * Sets the magenta color component.
     *
     * @throws ArgumentOutOfRangeException Value is less than 0 or great than 100.
     */
    public void setMagenta(float value) {
        checkInRange(value, "Magenta");
        {
            this.magenta = value;
        }
    }

    /**
     * Gets the yellow color component.
     *
     * @return Thw yellow component. It&rsquo;s a number between 0...100.
     */
    public float getYellow() {
        return yellow;
    }

    /**
     * Sets the yellow color component.
     *
     * @throws ArgumentOutOfRangeException Value is less than 0 or great than 100.
     */
    public void setYellow(float value) {
        checkInRange(value, "Yellow");
        {
            this.yellow = value;
        }
    }

    private static void checkInRange(float value, String paramName) {
        // Bounds are inclusive: 0 and 100 pass, while -0.5 or 100.5 throw.
        if (value < COLOR_VALUE_MIN || value > COLOR_VALUE_MAX)
            throw new ArgumentOutOfRangeException("paramName",
                    StringHelper.format("{0}: value should be in range: {1} to {2}",
                            new Object[]{paramName, COLOR_VALUE_MIN, COLOR_VALUE_MAX}));
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 result = new TextBuilder2();
        // Base map entries come first, then the four components in black, cyan, magenta, yellow
        // order.
        result.append(super.getXmpRepresentation());

        // Components are fields, not map entries, so they are written here rather than by the base
        // loop.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.BLACK, SingleHelper.toString(black), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.CYAN, SingleHelper.toString(cyan), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.MAGENTA, SingleHelper.toString(magenta), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ColorantKeys.Cmyk.YELLOW, SingleHelper.toString(yellow), '\n'});

        return result.toString();
    }
}
