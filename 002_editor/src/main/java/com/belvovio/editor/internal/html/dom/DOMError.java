/*
 * Declares read-only accessors for one error report. They give a byte severity, a message, a type
 * string, a related exception and related data as untyped objects, and a DOMLocator for where the
 * error occurred. Implementers supply all the values.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference(signature = "T:Aspose.Html.Dom.IDOMError")
public interface DOMError {

    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IDOMError.Severity")
    byte getSeverity();

    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IDOMError.Message")
    String getMessage();

    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IDOMError.Type")
    String getType();

    /**
     * Returned as Object, so callers must check the runtime type before using it as an exception.
     */
    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IDOMError.RelatedException")
    Object getRelatedException();

    /**
     * Also untyped, so any payload can be attached and callers decide how to interpret it.
     */
    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IDOMError.RelatedData")
    Object getRelatedData();

    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IDOMError.Location")
    DOMLocator getLocation();
}
