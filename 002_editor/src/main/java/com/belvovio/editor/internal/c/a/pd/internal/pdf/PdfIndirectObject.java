/*
 * Serves as the base for numbered PDF objects built inside a shared PdfContext. The constructor
 * draws the next object id from the context. It then asks the subclass's getResourceType whether
 * the object is a resource, and if so, it builds a name from a brief type name and the context's
 * current count for that type. Subclasses supply writeToPdf and may override getResourceType and
 * generateResourceName. When the context's options request encryption, createEncryptor gives them
 * an encryptor keyed to this object's id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf.encryption.PdfEncryptor;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@AbstractMarker
@ApiType
@DocReference(reference = "T:Aspose.Html.Rendering.Pdf.PdfIndirectObject")
public abstract class PdfIndirectObject {
    @ConstructorMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfIndirectObject._pdfContext")
    protected PdfContext context;

    /**
     * Fixed once in the constructor from the context's counter, and it also forms the number in
     * getIndirectReference.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfIndirectObject.mId")
    private final int id;

    @ConstructorMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfIndirectObject.mResourceName")
    protected String resourceName;

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObject.Context")
    public final PdfContext getContext() {

        return this.context;

    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObject.Id")
    public final int getId() {
        return this.id;
    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObject.IndirectReference")
    public final String getIndirectReference() {

        // The generation number is always 0: an object with id 12 yields "12 0 R".
        return Strings.format("{0} 0 R", new Object[]{this.id});

    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObject.IsResource")
    public final boolean isResource() {

        // A resource type of 0 means the object is not a resource, and any other value means it
        // is.
        return this.getResourceType() != 0;

    }


    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObject.ResourceName")
    public final String getResourceName() {

        return this.resourceName;

    }


    @ApiOverride
    @ApiType
    @ApiExposed
    @DocReference(reference = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObject.ResourceType")
    public int getResourceType() {

        // The base returns 0, so an object whose subclass does not override this is no resource
        // and gets no resourceName.
        return 0;

    }

    @AbstractMarker
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObject.WriteToPdf(PdfIndirectObjectWriter)")
    public abstract void writeToPdf(PdfIndirectObjectWriter writer);

    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObject.#ctor(PdfContext)")
    protected PdfIndirectObject(PdfContext context) {
        this.context = context;
        // Each construction takes one id from the context. A null context throws
        // NullPointerException here, before any id is drawn.
        this.id = this.context.getNextObjectId();

        // This call dispatches to the subclass's getResourceType override while the base
        // constructor is still running.
        if (this.isResource()) {

            this.resourceName = this.generateResourceName();

        }

    }



    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObject.CreateEncryptor()")
    protected final PdfEncryptor createEncryptor() {

        // Returns null when the options are not encrypted, so callers must handle a missing
        // encryptor. Otherwise the encryptor is keyed by this object's id with generation 0.
        return this.context.getOptions().isEncrypted() ? this.context.getEncryptionDictionary().createEncryptor(this.getId(), 0) : null;

    }

    @ConstructorMarker
    @ApiExposed
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObject.GenerateResourceName()")
    protected String generateResourceName() {

        // Guards direct calls from subclasses. The constructor only reaches this method after
        // isResource() is already true.
        if (!this.isResource()) {

            throw new ArgumentException2("Tried to generate a resource name not being a resource.");

        }

        // A name already assigned is returned unchanged. During construction the field is still
        // null, so a new name is built.
        if (this.resourceName != null) {

            return this.resourceName;

        }

        // The name is the brief type name followed by the count plus one. If the brief name were
        // "X" and the context already counted 2 resources of that type, the result would be "X3".
        return Strings.format("{0}{1}", new Object[]{PdfResources.getBriefTypeName(this.getResourceType()), this.context.getResources().getCount(this.getResourceType()) + 1});

    }


}
