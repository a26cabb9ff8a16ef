/*
 * Gathers static factories that build ResultValue objects in three forms: empty, holding a value,
 * or holding an error from MarkdownException.invalidOperation. Each returns ResultValue<T>, not
 * this class. T is given by the caller or inferred, as in ResultValue<String> r =
 * ResultValue2.setValue("x").
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownException;

@AbstractMarker
@ApiType
@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue")
public abstract class ResultValue2 extends ResultValue<Object> {
    /**
     * Each call builds a new object, so callers never share a result.
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue.Empty()")
    public static <T> ResultValue<T> empty() {
        return new ResultValue<T>();
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue.From(T)")
    public static <T> ResultValue<T> setValue(T value)
    {
        return new ResultValue<T>(value);
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.ResultValue.Error()")
    public static <T> ResultValue<T> error() {
        // invalidOperation is called on every error() call, and T plays no part in the error that
        // is built.
        return new ResultValue<T>(MarkdownException.invalidOperation());
    }
}
