/*
 * Represents a CSS function call as a name plus an ordered array of parameter values, and renders
 * it back to text. The constructor stores both as given. getCSSText writes the name, then each
 * parameter through a CSS text serializer with ", " between them, all inside parentheses. The text
 * cannot be set, and equality looks only at the function name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.FunctionValue")
public class FunctionValue extends CSSValue {
    /**
     * Written verbatim before the opening parenthesis, with no escaping applied here.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.functionName")
    @ApiField
    private String functionName;

    /**
     * Holds the array passed to the constructor, and getParameters returns that same array, so
     * edits made by either side are shared. It must be non-null for getCSSText to read its length.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.parameters")
    @ApiField
    private CSSValue[] parameters;

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        // The builder's text is taken as the return value before the finally block disposes the
        // writer.
        StringBuilderWriter writer = new StringBuilderWriter();
        try {
            CSSTextSerializer serializer = new CSSTextSerializer();
            writer.write(this.functionName);
            writer.write('(');
            // The first parameter is written without a separator so commas fall only between
            // items. For example, name "f" with parameters a, b, c gives "f(a, b, c)", and an
            // empty array gives "f()".
            if (this.parameters.length != 0) {
                serializer.write(this.parameters[0], writer);
                for (int i = 1; i < this.parameters.length; i++) {
                    writer.write(", ");
                    serializer.write(this.parameters[i], writer);
                }
            }
            writer.write(')');
            return writer.getBuilder().toString();
        } finally {
            if (writer != null)
                writer.dispose();
        }
    }

    /**
     * Every call is passed to the not-supported error helper, so a different function value needs
     * a new instance.
     */
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(final String value) {
        ExceptionHelper.throwNotSupportedError();
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.#ctor(string,CSSValue[])")
    @ApiType
    public FunctionValue(final String functionName, final CSSValue... parameters) {
        super(3);
        this.functionName = functionName;
        this.parameters = parameters;
    }

    /**
     * If the cast yields null the result is false, and the same instance gives true. Otherwise two
     * function values match when their names compare equal, and parameters are not compared, so
     * "f(1)" and "f(2)" count as equal here.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.Equals(CSSValue)")
    @ApiMethod
    @ConstructorMarker
    @Override
    protected boolean equals(final CSSValue other) {
        FunctionValue val = TypeHelper.cast(other, FunctionValue.class);
        if (Equality.referenceEquals(null, val)) {
            return false;
        }
        if (Equality.referenceEquals(this, val)) {
            return true;
        }
        return Strings.stringEquals(this.functionName, val.functionName);
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.GetFunctionName()")
    @ApiMember
    public final String getFunctionName() {
        return this.functionName;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.GetParameters()")
    @ApiMember
    public final CSSValue[] getParameters() {
        return this.parameters;
    }
}
