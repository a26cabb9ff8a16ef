/*
 * Carries the outcome of one parse step, and the constructor used decides whether it holds a value
 * or an error. Because the setters are private, neither field changes after construction, and
 * getValue stays null in an error result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Internal helper class that wraps return types in CSS parser.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.ParseResult`1")
@ApiType
class ParseResult<T> {
    /**
     * Null in a successful result; whether it is set is all that hasErrors reports.
     */
    private Exception error;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ParseResult`1.Error")
    public final Exception getError() {
        return this.error;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ParseResult`1.Error")
    private void setError(Exception value) {
        this.error = value;
    }

    /**
     * Checks only the error, so a result built from a null value still counts as successful.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ParseResult`1.HasErrors")
    public final boolean hasErrors() {
        return this.getError() != null;
    }

    private T value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ParseResult`1.Value")
    public final T getValue() {
        return this.value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Parser.ParseResult`1.Value")
    private void setValue(T value) {
        this.value = value;
    }

    /**
     * The argument type picks the constructor at compile time, and the field it does not set stays
     * null.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ParseResult`1.#ctor(Exception)")
    public ParseResult(Exception error) {
        this.setError(error);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.ParseResult`1.#ctor(T)")
    public ParseResult(T value) {
        this.setValue(value);
    }

}
