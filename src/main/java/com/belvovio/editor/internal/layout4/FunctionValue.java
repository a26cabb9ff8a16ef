/*
 * Represents a CSS function value as a name with an argument source. The constructor formats the
 * text name(arguments) for the base value of kind 9 and again from the stored fields into a cached
 * string that getValue returns. appendCss writes the same form from the fields, and equality needs
 * both an equal name and equal argument contents.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FunctionValue extends CssValue {
    private String functionName;
    private CssSource arguments;
    private String cachedText;

    FunctionValue(String functionName, CssSource arguments) {
        super(9, formatFunction(functionName, arguments));
        this.functionName = functionName;
        this.arguments = new CssSource(arguments);
        // Formats from the stored fields, so getValue returns the text built from the kept
        // arguments.
        this.cachedText = formatFunction(this.functionName, this.arguments);
    }

    FunctionValue(String functionName, CssValue argument) {
        this(functionName, new CssSource(new CssValue[]{argument}));
    }

    @Override
    final void appendCss(StringBuilder builder) {
        writeFunction(functionName, arguments, builder);
    }

    @Override
    protected final boolean valueEquals(CssValue oth) {
        // The cast has no type check, so this must only be given another FunctionValue.
        FunctionValue oFunc = (FunctionValue) oth;
        if (!StringUtils.areEqual(functionName, oFunc.functionName))
            return false;

        if (!arguments.contentEquals(oFunc.arguments))
            return false;

        return true;
    }

    /**
     * Writes the name, an opening parenthesis, the argument text and a closing parenthesis, e.g.
     * name rgb with arguments rendering as 1, 2, 3 gives rgb(1, 2, 3).
     */
    private static void writeFunction(String functionName, CssSource arguments, StringBuilder builder) {
        MapUtil.append(builder, functionName);
        builder.append('(');
        MapUtil.append(builder, arguments.toCssString());
        builder.append(')');
    }

    private static String formatFunction(String functionName, CssSource arguments) {
        StringBuilder builder = new StringBuilder();
        writeFunction(functionName, arguments, builder);
        return builder.toString();
    }

    final String getName() {
        return functionName;
    }

    final CssSource getArguments() {
        return arguments;
    }

    @Override
    final Object getValue() {
        return cachedText;
    }
}
