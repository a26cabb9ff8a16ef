/*
 * Pushes onto the operand stack one dictionary that describes a fixed colour capability: three
 * colours, each channel with 256 levels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

public class ColorSpaceOperators2 extends OperatorBase {
    public static final int COLOR_COUNT = 3;
    public static final int VALUE_LEVELS = 256;
    /**
     * This is 256 cubed, or 16,777,216, which is one entry per distinct triple of channel levels
     * and fits easily in an int.
     */
    public static final int COLOR_VALUE_LEVELS = VALUE_LEVELS * VALUE_LEVELS * VALUE_LEVELS;

    public final void pushColorDefaults() {
        PsDictionary dictionary = new PsDictionary();
        dictionary.set("Colors", COLOR_COUNT);
        dictionary.set("GrayValues", VALUE_LEVELS);
        dictionary.set("RedValues", VALUE_LEVELS);
        dictionary.set("GreenValues", VALUE_LEVELS);
        dictionary.set("BlueValues", VALUE_LEVELS);
        dictionary.set("ColorValues", COLOR_VALUE_LEVELS);
        getOperandStack().push(dictionary);
    }
}
