/*
 * Builds a gradient node from a token: a boundary-type token keeps only its text, and a function
 * named linear-gradient in any letter case is turned into a LinearGradient paint. isTextOnly is
 * true when neither the text nor the paint was set, which is the case for any other token or
 * function name.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.enums.GradientDirection;
import com.belvovio.editor.internal.c.a.s.internal.paint3.LinearGradient;
import com.belvovio.editor.internal.c.a.s.internal.paint3.Paint2;
import com.belvovio.editor.internal.css.internal.types.FunctionValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LinearGradientValue extends BaseNode {
    private String gradientText;
    private Paint2 gradient;
    private static final NameIndex LINEAR_GRADIENT = new NameIndex("linear-gradient");

    public LinearGradientValue(Token holder) {
        super(holder);

        if (this.isBoundaryType()) {
            this.gradientText = this.getText();
        } else if (TypeHelper.isInstance2(holder, FunctionValue.class)) {
            FunctionValue fVal = TypeHelper.asType(holder, FunctionValue.class);
            switch (LINEAR_GRADIENT.indexOf(StringHelper.toLowerInvariant(fVal.getName()))) {
                case 0:
                    // Args follow a fixed layout, so at least two are needed: index 0 is a keyword
                    // naming a GradientDirection, index 1 an optional operand that may be null,
                    // and every later index a color stop. Four args give two ColorStopValue
                    // entries.
                    Token[] args = fVal.getArgs();
                    int d = (int) EnumHelper.parse(TypeHelper.getTypeInfo(GradientDirection.class), ((KeywordValue) args[0]).getStringValue());
                    SingleOperandNode point = null;
                    if (args[1] != null)
                        point = new SingleOperandNode(args[1]);
                    List<ColorStopValue> list = new List<ColorStopValue>();
                    for (int i = 2; i < args.length; i++)
                        list.addItem(new ColorStopValue(args[i]));

                    this.gradient = new LinearGradient(d, point, list);
                    break;
            }
        }
    }

    public final String getGradientText() {
        return gradientText;
    }

    public final Paint2 getGradient() {
        return gradient;
    }

    /**
     * Both checks must hold, so a node that kept its text or built a paint is never text-only.
     */
    public final boolean isTextOnly() {
        return StringHelper.isNullOrEmpty(gradientText) && this.getGradient() == null;
    }
}
