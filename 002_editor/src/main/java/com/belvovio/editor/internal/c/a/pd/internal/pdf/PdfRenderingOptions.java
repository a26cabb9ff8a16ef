/*
 * Holds the PDF-specific rendering settings layered on the base RenderingOptions: compliance
 * level, encryption and signature details, document info, font embedding and exceptions, image and
 * text compression, JPEG quality, tab size, tagging and form field behaviour. Most members are
 * plain getter and setter pairs over private fields, with defaults set at declaration.
 * setJpegQuality rejects values outside 0 to 100, and setImageTransparentColor copies into an
 * instance the object keeps. isEncrypted and isPdfaCompliant derive their answers from the
 * encryption details and the compliance value. The constructor installs a fresh PdfDocumentInfo,
 * and validate checks that encryption, when requested, carries at least one password.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ReadOnlyField;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf.encryption.PdfEncryptionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.signature.DigitalSignatureDetails;

@PreservedMember
@com.belvovio.editor.internal.c.a.pd.internal.html.ApiLevel(level = 3)
@ApiMember
@DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "T:Aspose.Html.Rendering.Pdf.PdfRenderingOptions")
public class PdfRenderingOptions extends RenderingOptions {
    /**
     * Off by default; this flag and imageTransparentColor are stored independently of each other.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._applyImageTransparent")
    private boolean applyImageTransparent = false;
    /**
     * Defaults to 0. isPdfaCompliant treats only 1 and 2 as compliant, so a fresh object reports
     * false.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._compliance")
    private int compliance = 0;
    /**
     * Each options object starts with its own instance; the setter can swap it for any value, null
     * included.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._complianceOptions")
    private OutputStreamContext complianceOptions = new OutputStreamContext();
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._digitalSignatureDetails")
    private DigitalSignatureDetails digitalSignatureDetails;
    /**
     * Null means no encryption. isEncrypted tests this field, and validate checks passwords only
     * when it is set.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._encryptionDetails")
    private PdfEncryptionInfo encryptionDetails;
    /**
     * Left at the int default of 0 unless set.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._expandedOutlineLevels")
    private int expandedOutlineLevels;
    /**
     * Defaults to 2; the setter stores any int without checking it.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._fontEmbeddingRule")
    private int fontEmbeddingRule = 2;
    /**
     * Final, so getFontException always hands out this same collection; callers change font
     * exceptions by editing it in place.
     */
    @FieldMarker
    @ReadOnlyField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._fontException")
    private final FontExceptionCollection fontException = new FontExceptionCollection();
    /**
     * Defaults to 0 and is stored without a range check.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._imageCompression")
    private int imageCompression = 0;
    /**
     * Starts as a copy of the default color, and the setter copies into this instance, so setter
     * writes land here rather than on the object Color2.getDefault() returned.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._imageTransparentColor")
    private Color2 imageTransparentColor = Color2.getDefault().copy();
    /**
     * False by default, as a boolean field.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._isShowHyperlinkRects")
    private boolean showHyperlinkRects;
    /**
     * The default of 95 already lies in the 0 to 100 range that setJpegQuality enforces.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._jpegQuality")
    private int jpegQuality = 95;
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._tabSize")
    private long tabSize = 8;
    /**
     * False by default; isTagged and setTagged read and write it directly.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._tagged")
    private boolean tagged;
    /**
     * Defaults to 3 and is stored without a range check.
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfRenderingOptions._textCompression")
    private int textCompression = 3;
    /**
     * Null only until the constructor installs a PdfDocumentInfo, or after a later
     * setDocumentInfo(null).
     */
    private PdfDocumentInfo documentInfo;
    private int formFieldBehaviour;

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ApplyImageTransparent")
    public final boolean isApplyImageTransparent() {
        return applyImageTransparent;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ApplyImageTransparent")
    public final void setApplyImageTransparent(boolean value) {
        this.applyImageTransparent = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.Compliance")
    public final int getCompliance() {
        return compliance;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.Compliance")
    public final void setCompliance(int value) {
        this.compliance = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ComplianceOptions")
    public final OutputStreamContext getComplianceOptions() {
        // Returns the stored instance itself, so changes a caller makes to it apply to these
        // options.
        return complianceOptions;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ComplianceOptions")
    public final void setComplianceOptions(OutputStreamContext value) {
        // Replaces the instance outright, unlike setImageTransparentColor, which copies into the
        // one it already holds.
        this.complianceOptions = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.DigitalSignatureDetails")
    public final DigitalSignatureDetails getDigitalSignatureDetails() {
        return this.digitalSignatureDetails;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.DigitalSignatureDetails")
    public final void setDigitalSignatureDetails(DigitalSignatureDetails value) {
        // Stored as given; null clears the signature details.
        this.digitalSignatureDetails = value;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.DocumentInfo")
    public final PdfDocumentInfo getDocumentInfo() {
        return this.documentInfo;
    }

    @ApiMember
    @ApiOverride
    @DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.DocumentInfo")
    public void setDocumentInfo(PdfDocumentInfo value) {
        // Replaces the info object the constructor installed, with no null check.
        this.documentInfo = value;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.Encryption")
    public final PdfEncryptionInfo getEncryption() {
        // Null when no encryption has been requested.
        return this.encryptionDetails;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.Encryption")
    public final void setEncryption(PdfEncryptionInfo value) {
        // Passing null turns encryption off: isEncrypted becomes false and validate skips the
        // password check.
        this.encryptionDetails = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ExpandedOutlineLevels")
    public final int getExpandedOutlineLevels() {
        return this.expandedOutlineLevels;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ExpandedOutlineLevels")
    public final void setExpandedOutlineLevels(int value) {
        this.expandedOutlineLevels = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.FontEmbeddingRule")
    public final int getFontEmbeddingRule() {
        return fontEmbeddingRule;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.FontEmbeddingRule")
    public final void setFontEmbeddingRule(int value) {
        this.fontEmbeddingRule = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.FontException")
    public final FontExceptionCollection getFontException() {
        return fontException;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.FormFieldBehaviour")
    public final int getFormFieldBehaviour() {
        // Reads 0 on a fresh object, because the constructor sets it through its setter.
        return formFieldBehaviour;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.FormFieldBehaviour")
    public final void setFormFieldBehaviour(int formFieldOptions) {
        this.formFieldBehaviour = formFieldOptions;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ImageCompression")
    public final int getImageCompression() {
        return imageCompression;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ImageCompression")
    public final void setImageCompression(int value) {
        this.imageCompression = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ImageTransparentColor")
    public final Color2 getImageTransparentColor() {
        // Returns the live instance, so mutating it changes the color these options hold.
        return imageTransparentColor;
    }

    /**
     * The field is never replaced, so a color obtained earlier from getImageTransparentColor
     * reflects the new value. A null argument throws NullPointerException at the copyTo call.
     */
    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.ImageTransparentColor")
    public final void setImageTransparentColor(Color2 value) {
        // the given color is copied into the stored instance
        value.copyTo(imageTransparentColor);
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.IsEncrypted")
    public final boolean isEncrypted() {
        // True as soon as details are set, even if they hold no passwords; validate is what
        // rejects that case.
        return encryptionDetails != null;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.IsShowHyperlinkRects")
    public final boolean isShowHyperlinkRects() {
        return showHyperlinkRects;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.IsShowHyperlinkRects")
    public final void setShowHyperlinkRects(boolean value) {
        this.showHyperlinkRects = value;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.IsTaggedPdf")
    public final boolean isTagged() {
        return tagged;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.IsTaggedPdf")
    public final void setTagged(boolean taggedPdf) {
        this.tagged = taggedPdf;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.JpegQuality")
    public final int getJpegQuality() {
        return jpegQuality;
    }

    @PreservedMember
    @ApiMember
    @ApiOverride
    @DocReference(mapped = true, matchKind = "origin", sourceName = "", targetName = "", truncatedName = "", baseName = "", name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.JpegQuality")
    public final void setJpegQuality(int quality) {
        // Both ends are inclusive: 0 and 100 are stored, while -1 or 101 throws and leaves the
        // previous quality in place.
        if (quality < 0 || quality > 100) {
            throw new InvalidOperationException2("value");
        }
        this.jpegQuality = quality;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.PdfaCompliant")
    public final boolean isPdfaCompliant() {
        // Cases 1 and 2 fall through to the same true branch; 0 and every other value give false.
        switch (compliance) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.TabSize")
    public final long getTabSize() {
        return tabSize;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.TabSize")
    public final void setTabSize(long value) {
        this.tabSize = value;
        if ((this.tabSize & 4294967295L) < 0) {
            this.tabSize = 0;
        }
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.TextCompression")
    public final int getTextCompression() {
        return textCompression;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.TextCompression")
    public final void setTextCompression(int value) {
        // Stored as given; any int is accepted and replaces the default of 3.
        this.textCompression = value;
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceName = "", targetName = "", truncatedName = "M:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.#ctor", baseName = "M:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.#ctor", name = "M:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.#ctor()")
    public PdfRenderingOptions() {
        // Goes through the setters to start with form field behaviour 0 and a new PdfDocumentInfo,
        // so getDocumentInfo is non-null on a fresh object.
        setFormFieldBehaviour(0);
        setDocumentInfo(new PdfDocumentInfo());
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfRenderingOptions.Validate()")
    public final void validate() {
        // Throws only when encryption is set and neither password passes MiscUtil.HasChars, so one
        // password is enough. For example, a user password with no owner password passes, and with
        // no encryption details nothing is checked.
        if (this.encryptionDetails != null && !MiscUtil.HasChars(this.encryptionDetails.getUserPassword()) && !MiscUtil.HasChars(this.encryptionDetails.getOwnerPassword())) {
            throw new InvalidOperationException2("You have requested PDF encryption, but not specified either a user password or an owner password.");
        }
    }
}
