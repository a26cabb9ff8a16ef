/*
 * An immutable error record that holds a severity, a message, a type, a related exception, related
 * data and a source location. The constructor sets every field once, and the final getters
 * required by DOMError only read them back. Nothing is validated, so any of the object-typed
 * fields may be null and the severity byte is stored exactly as passed.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(name = "T:Aspose.Html.Dom.DOMError")
@ApiType
public class DOMError2 implements DOMError {

    @DocReference(name = "F:Aspose.Html.Dom.DOMError.location")
    @ApiField
    private DOMLocator location;

    @DocReference(name = "F:Aspose.Html.Dom.DOMError.message")
    @ApiField
    private String message;

    @DocReference(name = "F:Aspose.Html.Dom.DOMError.relatedData")
    @ApiField
    private Object relatedData;

    /**
     * Typed as Object rather than Throwable, so callers may attach any value here, not only an
     * exception.
     */
    @DocReference(name = "F:Aspose.Html.Dom.DOMError.relatedException")
    @ApiField
    private Object relatedException;

    /**
     * Kept as a raw byte with no range check here; its meaning is set by whoever builds the error.
     */
    @DocReference(name = "F:Aspose.Html.Dom.DOMError.severity")
    @ApiField
    private byte severity;

    @DocReference(name = "F:Aspose.Html.Dom.DOMError.type")
    @ApiField
    private String type;

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DOMError.Location")
    @ApiMember
    @ApiOverride
    public final DOMLocator getLocation() {
        return this.location;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DOMError.Message")
    @ApiMember
    @ApiOverride
    public final String getMessage() {
        return this.message;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DOMError.RelatedData")
    @ApiMember
    @ApiOverride
    public final Object getRelatedData() {
        return this.relatedData;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DOMError.RelatedException")
    @ApiMember
    @ApiOverride
    public final Object getRelatedException() {
        return this.relatedException;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DOMError.Severity")
    @ApiMember
    @ApiOverride
    public final byte getSeverity() {
        return this.severity;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DOMError.Type")
    @ApiMember
    @ApiOverride
    public final String getType() {
        return this.type;
    }

    @DocReference(name = "M:Aspose.Html.Dom.DOMError.#ctor(byte,string,string,object,object,DOMLocator)")
    @ApiMember
    public DOMError2(byte severity, String message, String type, Object relatedException, Object relatedData, DOMLocator location) {
        this.severity = severity;
        this.message = message;
        this.type = type;
        this.relatedException = relatedException;
        this.relatedData = relatedData;
        this.location = location;
    }
}
