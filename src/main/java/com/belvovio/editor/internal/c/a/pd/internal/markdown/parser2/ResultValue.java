/*
 * Holds the outcome of an operation as a value, a MarkdownException or neither, and hasValue and
 * hasError report which is present. Each constructor sets at most one of the two fields. Neither
 * field can change afterwards, because the value setter is private and nothing else writes the
 * exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownException;

@ApiType
@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1")
public class ResultValue<T> {
    /**
     * Only the exception constructor sets this; a non-null exception makes hasError true.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.exception")
    private MarkdownException exception;
    /**
     * Stays null after the no-argument and exception constructors.
     */
    private T value;

    /**
     * Passing null here leaves the same state as the no-argument constructor.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.#ctor(T)")
    public ResultValue(T value) {
        this.setValue(value);
    }

    /**
     * Leaves both fields null, so hasValue and hasError both return false.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.#ctor()")
    public ResultValue() {
        this.setValue((T) null);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.#ctor(MarkdownException)")
    public ResultValue(MarkdownException exception) {
        this.exception = exception;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.Value")
    public final T getValue() {
        return this.value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.Value")
    private void setValue(T value) {
        this.value = value;
    }

    /**
     * Depends only on nullness: a ResultValue built with a null value returns false, just like one
     * built from an exception.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.HasValue")
    public final boolean hasValue() {
        return this.getValue() != null;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue`1.HasError")
    public final boolean hasError() {
        return this.exception != null;
    }
}
