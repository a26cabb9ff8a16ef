/*
 * Holds the document information fields of a PDF: seven strings and two dates, each read and
 * written through its own getter and setter. The constructor gives title, author, subject and
 * creator the same fixed literal, and takes producer from the shared product info's full name. It
 * sets both dates from a shared default date when one is available. Dates pass through copy() both
 * on the way in and on the way out, while strings are stored and returned exactly as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.Versioned;
import com.belvovio.editor.internal.c.a.pd.internal.support.Defaults;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

@PreservedMember
@Versioned(version = 3)
@ApiMember
@DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "T:Aspose.Html.Rendering.Pdf.PdfDocumentInfo")
public class PdfDocumentInfo {
    /**
     * The string fields are not validated, so setters store null or empty values as they are.
     * Keywords is the only string the constructor leaves null.
     */
    private String author;
    /**
     * Both date fields start with a fresh DateTime2, so they are non-null even when no default
     * date exists. The setters cannot make them null, because copy() on a null argument throws
     * NullPointerException before the assignment.
     */
    private DateTime2 creationDate = new DateTime2();
    private String creator;
    private String keywords;
    private DateTime2 modificationDate = new DateTime2();
    private String producer;
    private String subject;
    private String title;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Author")
    public final String getAuthor() {

        // Returns the stored reference, which is null until a value is set. The constructor always
        // sets one, though, so a fresh instance never returns null here.
        return this.author;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Author")
    public final void setAuthor(String value) {

        this.author = value;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.CreationDate")
    public final DateTime2 getCreationDate() {

        // Hands out copy() of the stored date rather than the field itself, mirroring the setter,
        // which stores copy() of its argument.
        return this.creationDate.copy();

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.CreationDate")
    public final void setCreationDate(DateTime2 value) {

        // A null value throws NullPointerException at copy(), so creationDate keeps its previous
        // value.
        this.creationDate = value.copy();

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Creator")
    public final String getCreator() {

        return this.creator;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Creator")
    public final void setCreator(String value) {

        this.creator = value;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Keywords")
    public final String getKeywords() {

        // Stays null unless a caller sets it, since the constructor never assigns keywords.
        return this.keywords;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Keywords")
    public final void setKeywords(String value) {

        this.keywords = value;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.ModificationDate")
    public final DateTime2 getModificationDate() {

        // Returns copy() of the field, as getCreationDate does, so both dates are handled the same
        // way.
        return this.modificationDate.copy();

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.ModificationDate")
    public final void setModificationDate(DateTime2 value) {

        // A null argument fails at copy() before assignment, which leaves the earlier modification
        // date in place.
        this.modificationDate = value.copy();

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Producer")
    public final String getProducer() {

        return this.producer;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Producer")
    public final void setProducer(String value) {

        // Overrides the producer the constructor took from the product info. A null value is
        // stored as is.
        this.producer = value;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Subject")
    public final String getSubject() {

        return this.subject;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Subject")
    public final void setSubject(String value) {

        this.subject = value;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Title")
    public final String getTitle() {

        return this.title;

    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, source = "origin", note = "", remarks = "", example = "", since = "", reference = "P:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.Title")
    public final void setTitle(String value) {

        this.title = value;

    }

    @ApiType
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfDocumentInfo.#ctor()")
    public PdfDocumentInfo() {

        // Title, author, subject and creator all start as the same fixed literal, and each goes
        // through its public setter.
        this.setTitle("Aspose");

        this.setAuthor("Aspose");

        this.setSubject("Aspose");

        this.setCreator("Aspose");

        // The full name is read once, when the object is built, and stored as an immutable String.
        // Later reassignment of the shared product info leaves an existing instance unchanged.
        this.setProducer(CommonConstants.productInfo.getFullName());

        // Defaults.getDefaultDate() may return null. In that case the branch is skipped, and both
        // dates keep the values from their field initializers.
        DateTime2 defaultDate = Defaults.getDefaultDate();

        if (defaultDate != null) {

            // Both dates come from the same default, so a fresh instance reports equal creation
            // and modification dates. Each is copied here, and the setter copies it again.
            this.setCreationDate(defaultDate.copy());

            this.setModificationDate(defaultDate.copy());

        }

    }


}
