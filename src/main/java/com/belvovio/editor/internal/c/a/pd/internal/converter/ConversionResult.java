package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * This object contains the result of the conversion: either the output object or an error message.
 */
@ApiType
@Constructed
@DocReference(reference = "T:Aspose.Html.Converters.ConversionResult`1")
public final class ConversionResult<TResult extends Disposable> extends ConversionResult2
{
    /**
     * Value of output object.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Converters.ConversionResult`1._result")
    private TResult result;

    /**
     * Value of output object.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.ConversionResult`1.Result")
    public final TResult getResult()
    {
        return result;
    }

    /**
     * Initialize new instance of ConversionResult with exception.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.ConversionResult`1.#ctor(Exception)")
    public ConversionResult(RuntimeException exception)
    {
        // Exception case. The result stays null.
        super(exception);
    }

    /**
     * Initialize new instance of ConversionResult with output object.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.ConversionResult`1.#ctor(TResult)")
    public ConversionResult(TResult result)
    {
        // Success with an empty message. The result is assigned after delegating because this(...)
        // must come first.
        this(Strings.EMPTY, true);
        this.result = result;
    }

    /**
     * Initialize new instance of ConversionResult with message and success flag.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.ConversionResult`1.#ctor(string,bool)")
    public ConversionResult(String errorMessege, boolean success)
    {
        // Message and flag only. The result stays null.
        super(errorMessege, success);
    }

    /**
     * Disposes the output object.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Converters.ConversionResult`1.Dispose(bool)")
    protected void disposeResources(boolean _disposing_)
    {
        // When the argument is false, the carried document is left untouched and only the base
        // class runs.
        if (_disposing_)
        {
            // Disposing this result also disposes the document it carries, so callers must finish
            // with getResult() first.
            result.dispose();
        }
        super.disposeResources(_disposing_);
    }
}
