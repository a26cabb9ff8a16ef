/*
 * Gathers the parts of a presentation package in one object. Most parts are plain references that
 * stay null until their setter is called, and the setters store whatever they are given without
 * checks. The slide id generator, the slide list and the document properties are created with the
 * object and have getters only. Those three are therefore never null, and callers change them in
 * place rather than replacing them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.ApplicationProperties;
import com.belvovio.editor.internal.markup.elements.CalcProperties;
import com.belvovio.editor.internal.markup.elements.CustomViewsElement;
import com.belvovio.editor.internal.markup.elements.DefinedNames;
import com.belvovio.editor.internal.markup.elements.EmbedShowElement;
import com.belvovio.editor.internal.markup.elements.ExtensionList;
import com.belvovio.editor.internal.markup.elements.ExternalReferenceList;
import com.belvovio.editor.internal.markup.elements.FileSharing;
import com.belvovio.editor.internal.markup.elements.LayoutGroup;
import com.belvovio.editor.internal.markup.elements.PivotCaches;
import com.belvovio.editor.internal.c.a.s.internal.model.PrinterSettingsElement;
import com.belvovio.editor.internal.markup.elements.PublishObjectList;
import com.belvovio.editor.internal.markup.elements.RecoveryOptions;
import com.belvovio.editor.internal.markup.elements.ReferenceHolder;
import com.belvovio.editor.internal.c.a.s.internal.model.ThemeElement;
import com.belvovio.editor.internal.markup.elements.WebOptions;
import com.belvovio.editor.internal.markup.elements.WorkbookPr;
import com.belvovio.editor.internal.markup.elements.WorkbookProtection;

class PresentationContext extends AbstractShapeElement {
    /**
     * The part fields from here through relationships are all optional. Each getter returns null
     * until its matching setter has run, and passing null to a setter clears the part again.
     */
    private ApplicationProperties presentationPart;
    private FileSharing slideMasterPart;
    private WorkbookPr notesPart;
    private WorkbookProtection handoutPart;
    private ThemeElement themePart;
    private LayoutGroup tableStylesPart;
    private ExternalReferenceList viewPropsPart;
    private DefinedNames presPropsPart;
    private CalcProperties commentAuthorsPart;
    private ReferenceHolder customXmlPart;
    private CustomViewsElement coreProps;
    private PivotCaches appProps;
    private EmbedShowElement thumbnailPart;
    private PrinterSettingsElement printerSettingsPart;
    private WebOptions fontTablePart;
    private RecoveryOptions[] slideParts;
    private PublishObjectList contentTypes;
    private ExtensionList relationships;
    /**
     * Created together with the context and only readable, so every caller shares this one
     * generator.
     */
    private EmbeddedResourceCollection slideIdGenerator = new EmbeddedResourceCollection();
    /**
     * Slide list owned by this context; callers fill it through the list returned from getSlides.
     */
    private List<FontDescriptor2> slides = new List<>();
    /**
     * Held as the concrete DocumentProperties but exposed only through the IDocumentProperties
     * interface.
     */
    private DocumentProperties documentProperties = new DocumentProperties();

    /**
     * The accessors below are plain get/set pairs with no validation, copying or change
     * notification. Assigning a part replaces the previous reference outright.
     */
    public final ApplicationProperties getPresentationPart() {
        return presentationPart;
    }

    public final void setPresentationPart(ApplicationProperties value) {
        presentationPart = value;
    }

    public final FileSharing getSlideMasterPart() {
        return slideMasterPart;
    }

    public final void setSlideMasterPart(FileSharing value) {
        slideMasterPart = value;
    }

    public final WorkbookPr getNotesPart() {
        return notesPart;
    }

    public final void setNotesPart(WorkbookPr value) {
        notesPart = value;
    }

    public final WorkbookProtection getHandoutPart() {
        return handoutPart;
    }

    public final void setHandoutPart(WorkbookProtection value) {
        handoutPart = value;
    }

    public final ThemeElement getThemePart() {
        return themePart;
    }

    public final void setThemePart(ThemeElement value) {
        themePart = value;
    }

    public final LayoutGroup getTableStylesPart() {
        return tableStylesPart;
    }

    public final void setTableStylesPart(LayoutGroup value) {
        tableStylesPart = value;
    }

    public final ExternalReferenceList getViewPropsPart() {
        return viewPropsPart;
    }

    public final void setViewPropsPart(ExternalReferenceList value) {
        viewPropsPart = value;
    }

    public final DefinedNames getPresPropsPart() {
        return presPropsPart;
    }

    public final void setPresPropsPart(DefinedNames value) {
        presPropsPart = value;
    }

    public final CalcProperties getCommentAuthorsPart() {
        return commentAuthorsPart;
    }

    public final void setCommentAuthorsPart(CalcProperties value) {
        commentAuthorsPart = value;
    }

    public final ReferenceHolder getCustomXmlPart() {
        return customXmlPart;
    }

    public final void setCustomXmlPart(ReferenceHolder value) {
        customXmlPart = value;
    }

    public final CustomViewsElement getCoreProps() {
        return coreProps;
    }

    public final void setCoreProps(CustomViewsElement value) {
        coreProps = value;
    }

    public final PivotCaches getAppProps() {
        return appProps;
    }

    public final void setAppProps(PivotCaches value) {
        appProps = value;
    }

    public final EmbedShowElement getThumbnailPart() {
        return thumbnailPart;
    }

    public final void setThumbnailPart(EmbedShowElement value) {
        thumbnailPart = value;
    }

    public final PrinterSettingsElement getPrinterSettingsPart() {
        return printerSettingsPart;
    }

    public final void setPrinterSettingsPart(PrinterSettingsElement value) {
        printerSettingsPart = value;
    }

    public final WebOptions getFontTablePart() {
        return fontTablePart;
    }

    public final void setFontTablePart(WebOptions value) {
        fontTablePart = value;
    }

    /**
     * Returns the stored array itself, so callers can replace individual slide parts in place.
     */
    public final RecoveryOptions[] getSlideParts() {
        return slideParts;
    }

    /**
     * Keeps the caller's array reference, so later edits the caller makes to that array show
     * through this context.
     */
    public final void setSlideParts(RecoveryOptions[] value) {
        slideParts = value;
    }

    public final PublishObjectList getContentTypes() {
        return contentTypes;
    }

    public final void setContentTypes(PublishObjectList value) {
        contentTypes = value;
    }

    public final ExtensionList getRelationships() {
        return relationships;
    }

    public final void setRelationships(ExtensionList value) {
        relationships = value;
    }

    /**
     * This getter and the two after it have no setters, so these three objects last as long as the
     * context.
     */
    public final EmbeddedResourceCollection getSlideIdGenerator() {
        return slideIdGenerator;
    }

    /**
     * Returns the live list, not a snapshot: adding or removing items here changes the context's
     * slides directly.
     */
    public final List<FontDescriptor2> getSlides() {
        return slides;
    }

    /**
     * Callers see only the interface, and the object behind it is the same one on every call.
     */
    public final IDocumentProperties getDocumentProperties() {
        return documentProperties;
    }
}
