/*
 * Reports the outcome of a conversion as a validity flag, an error message and an optional
 * exception. It implements Disposable so that subclasses can release resources through
 * disposeResources. The shared empty instance stands for success: it is valid, has an empty
 * message and no exception. The exception constructor marks the result invalid and copies the
 * exception's message, while the string constructor takes validity from its caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference("T:Aspose.Html.Converters.ConversionResult")
public class ConversionResult2 implements Disposable {
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConversionResult.ErrorMessage")
    public final String getErrorMessage() {
        return errorMessage;
    }
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConversionResult.ErrorMessage")
    public final void setErrorMessage(String value) {
        errorMessage = value;
    }
    private String errorMessage;
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConversionResult.Exception")
    public final RuntimeException getException() {
        return exception;
    }
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Converters.ConversionResult.Exception")
    private void setException(RuntimeException value) {
        exception = value;
    }

    private RuntimeException exception;
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConversionResult.IsValid")
    public final boolean isValid() {
        return valid;
    }
    @ApiOverride
@ApiMember
@DocReference("P:Aspose.Html.Converters.ConversionResult.IsValid")
    protected final void setValid(boolean value) {
        valid = value;
    }

    private boolean valid;

    @ApiMember
    @DocReference("F:Aspose.Html.Converters.ConversionResult.Empty")
    @FieldMarker
    @ApiStatic
    public static final ConversionResult2 empty = new ConversionResult2();

    @ApiField
    @DocReference("M:Aspose.Html.Converters.ConversionResult.#ctor()")
    private ConversionResult2() {
        setErrorMessage(Strings.EMPTY);
        setValid(true);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Converters.ConversionResult.#ctor(Exception)")
    public ConversionResult2(RuntimeException ex) {
        setException(ex);
        setErrorMessage(ex.getMessage());
        setValid(false);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Converters.ConversionResult.#ctor(string,bool)")
    public ConversionResult2(String errorMessage, boolean valid) {
        setErrorMessage(errorMessage);
        setValid(valid);
        setException(new RuntimeException(errorMessage));
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.ConversionResult.Dispose()")
    public final void dispose() {
        // Subclass cleanup runs first, and finalization is suppressed only after that cleanup has
        // been done.
        disposeResources(true);
        GC.suppressFinalize(this);
    }

    @ConstructorMarker
    @ApiExposed
    @DocReference("M:Aspose.Html.Converters.ConversionResult.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
    }
}
