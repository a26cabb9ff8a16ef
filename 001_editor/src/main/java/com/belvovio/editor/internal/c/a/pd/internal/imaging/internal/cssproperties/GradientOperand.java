/*
 * Holds an operand that is either text or a linear gradient. A textual value is stored as its
 * string. A function whose normalized name is 'linear-gradient' becomes a LinearGradient built
 * from a direction, an optional initial colour and the remaining arguments as stops. Any other
 * function leaves both fields null, which isEmpty then reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GradientDirection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.CssFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradients.GradientValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradients.LinearGradient;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Gradient operand.
 */
public class GradientOperand extends OperandBase {
    private String text;
    private GradientValue gradient;

    /**
     * Keyword table recognizing the "linear-gradient" function name.
     */
    private static final KeywordTable LINEAR_GRADIENT = new KeywordTable("linear-gradient");

    private GradientOperand(CssValue source) {
        super(source);
        if (isTextual()) text = getStringValue();
        else if (TypeHelper.isInstance(getSource(), CssFunction.class)) {
            CssFunction function = TypeHelper.cast(source, CssFunction.class);
            // The table has a single entry, so indexOf returns 0 only for that name, and every
            // other function name skips the gradient build.
            if (0 == LINEAR_GRADIENT.indexOf(StringUtils.normalize(function.getName()))) {
                CssValue[] args = function.getArguments();
                GradientDirection direction = GradientDirection.parse(((ColorFactory2) args[0]).getValue());
                ColorConverter3 initial = null;
                // A null second argument leaves the initial colour null instead of creating a
                // ColorConverter3.
                if (args[1] != null) {
                    initial = ColorConverter3.create(args[1]);
                }
                ObjectList stops = new ObjectList();
                // Stops start at index 2, after the direction and the initial colour. With exactly
                // two arguments, the stop list is empty.
                for (int i = 2; i < args.length; ++i) stops.addItem(BackgroundImage.create(args[i]));
                gradient = new LinearGradient(direction, initial, stops);
            }
        }
    }

    public static GradientOperand create(CssValue source) {
        return new GradientOperand(source);
    }

    public String getText() {
        return text;
    }

    public GradientValue getGradient() {
        return gradient;
    }

    public boolean isEmpty() {
        // True when neither branch produced a result, which includes an empty string from the
        // textual path.
        return StringUtils.isNullOrEmpty(text) && gradient == null;
    }
}
