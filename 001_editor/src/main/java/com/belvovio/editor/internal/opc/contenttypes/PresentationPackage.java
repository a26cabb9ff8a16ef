package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Represents PresentationML package, including its PresentationML parts, digital signatures, etc.
 */
public class PresentationPackage extends OpcPackageBase {
    
    /**
     * These lists stay null until categorizeParts or categorizePart first runs; the array getters
     * below read them without a null check.
     */
    private List<RelationshipsPart> slides;
    private List<RelationshipsPart> slideLayouts;
    private List<RelationshipsPart> slideMasters;
    private List<RelationshipsPart> notesSlides;
    private List<RelationshipsPart> notesMasters;
    private List<RelationshipsPart> handoutMasters;
    private List<RelationshipsPart> embeddedParts;
    private List<RelationshipsPart> vmlDrawings;
    private List<RelationshipsPart> tags;
    private List<RelationshipsPart> digitalSignatures;
    private RelationshipsPart extendedProperties;
    private RelationshipsPart coreProperties;
    private RelationshipsPart customProperties;
    private RelationshipsPart presProps;
    private RelationshipsPart viewProps;
    private RelationshipsPart presentationPart;
    private RelationshipsPart tableStylesPart;
    private RelationshipsPart themePart;
    private RelationshipsPart contentPart;
    private RelationshipsPart auxiliaryPart;
    
    /**
     * [ro] Enumerates all slide parts of this package.
     * @return SlideParts[].
     */
    public final RelationshipsPart[] getSlides() {
        return slides.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Enumerates all slide layout parts of this package.
     * @return SlideLayoutParts[].
     */
    public final RelationshipsPart[] getSlideLayouts() {
        return slideLayouts.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Enumerates all slide master parts of this package.
     * @return SlideMasterParts[].
     */
    public final RelationshipsPart[] getSlideMasters() {
        return slideMasters.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Enumerates all notes slide parts of this package.
     * @return NotesSlideParts[].
     */
    public final RelationshipsPart[] getNotesSlides() {
        return notesSlides.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Enumerates all notes master slide parts of this package.
     * @return NotesMasterParts[].
     */
    public final RelationshipsPart[] getNotesMasters() {
        return notesMasters.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Enumerates all handout master parts of this package.
     * @return HandoutMasterParts[].
     */
    public final RelationshipsPart[] getHandoutMasters() {
        return handoutMasters.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Embedded parts.
     * @return EmbeddedParts[].
     */
    public final RelationshipsPart[] getEmbeddedParts() {
        return embeddedParts.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Enumerates all digital signature parts of this package.
     * @return DigitalSignatures[].
     */
    public final RelationshipsPart[] getDigitalSignatures() {
        return digitalSignatures.toArray(new RelationshipsPart[0]);
    }
    
    /**
     * [ro] Custom properties part or null if this part is missing.
     * @return CustomPropertiesPart.
     */
    public final RelationshipsPart getCustomProperties() {
        return customProperties;
    }
    
    /**
     * [ro] Core properties part or null if this part is missing.
     * @return CorePropertiesPart.
     */
    public final RelationshipsPart getCoreProperties() {
        return coreProperties;
    }
    
    /**
     * [ro] Extended properties part or null if this part is missing.
     * @return ExtendedPropertiesPart.
     */
    public final RelationshipsPart getExtendedProperties() {
        return extendedProperties;
    }
    
    /**
     * [ro] Presentation part or null if this part is missing.
     * @return PresentationPart.
     */
    public final RelationshipsPart getPresentationPart() {
        return presentationPart;
    }
    
    /**
     * [ro] Table styles part or null if this part is missing.
     * @return TableStylesPart.
     */
    public final RelationshipsPart getTableStylesPart() {
        return tableStylesPart;
    }
    
    /**
     * [ro] Theme part or null if this part is missing.
     * @return ThemePart.
     */
    public final RelationshipsPart getThemePart() {
        return themePart;
    }
    
    /**
     * [ro] Content part.
     * @return ContentPart.
     */
    public final RelationshipsPart getContentPart() {
        return contentPart;
    }
    
    /**
     * [ro] Auxiliary part.
     * @return AuxiliaryPartOf.
     */
    public final RelationshipsPart getAuxiliaryPartOf() {
        return auxiliaryPart;
    }
    
    /**
     * [ro] Presentation properties part or null if this part is missing.
     * @return PresProps.
     */
    public final RelationshipsPart getPresProps() {
        return presProps;
    }
    
    /**
     * [ro] View properties part or null if this part is missing.
     * @return ViewProps.
     */
    public final RelationshipsPart getViewProps() {
        return viewProps;
    }
    
    /**
     * Each entry's position is the case label it maps to in categorizePart. Inserting or
     * reordering entries here shifts every later case, so both must change together.
     */
    private static final NameIndex CONTENT_TYPES = new NameIndex(
        "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml", // 0
        "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml", // 1
        "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml", // 2
        "application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml", // 3
        "application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml", // 4
        "application/vnd.openxmlformats-officedocument.presentationml.slide+xml", // 5
        "application/vnd.openxmlformats-officedocument.vmlDrawing", // 6
        "application/vnd.openxmlformats-officedocument.presentationml.tags+xml", // 7
        "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml", // 8
        "application/vnd.openxmlformats-officedocument.extended-properties+xml", // 9
        "application/vnd.openxmlformats-package.core-properties+xml", // 10
        "application/vnd.openxmlformats-officedocument.custom-properties+xml", // 11
        "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml", // 12
        "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml", // 13
        "application/vnd.openxmlformats-officedocument.theme+xml" // 14
        );
    
    /**
     * Creates a new empty package that has only the root relationships part.
     */
    public PresentationPackage() {
        // The new package holds only the root relationships part. No part has been categorized
        // yet.
        createRootPart();
    }

    /**
     * Loads package from stream.
     * @param stream The input stream.
     * @param validate if set to <c>true</c> then validate against settings, otherwise, only sets properties.
     * @param validator The settings validator callback.
     */
    public PresentationPackage(
        SeekableStream stream, boolean validate, VoidCallback validator) {
        // The caller chooses whether settings are validated. The two-argument constructor always
        // validates.
        openPackage(stream, validate, validator);
    }
    
    /**
     * Loads package from stream.
     * @param stream The Presentation stream.
     * @param validator The settings validator callback.
     */
    public PresentationPackage(SeekableStream stream, VoidCallback validator) {
        // loadPackage always passes validate = true.
        loadPackage(stream, validator);
    }
    
    /**
     * Categorizes the specified parts.
     * @param parts The parts.
     */
    @Override
    public void categorizeParts(IGenericList<RelationshipsPart> parts) {
        // Lists are created here as well as in categorizePart, because either may run first.
        // Existing lists are kept, so parts registered earlier are not dropped.
        if (embeddedParts == null) {
            embeddedParts = new List<RelationshipsPart>();
        }
        if (slides == null) {
            slides = new List<RelationshipsPart>();
        }
        if (slideLayouts == null) {
            slideLayouts = new List<RelationshipsPart>();
        }
        if (slideMasters == null) {
            slideMasters = new List<RelationshipsPart>();
        }
        if (notesSlides == null) {
            notesSlides = new List<RelationshipsPart>();
        }
        if (notesMasters == null) {
            notesMasters = new List<RelationshipsPart>();
        }
        if (handoutMasters == null) {
            handoutMasters = new List<RelationshipsPart>();
        }
        if (vmlDrawings == null) {
            vmlDrawings = new List<RelationshipsPart>();
        }
        if (tags == null) {
            tags = new List<RelationshipsPart>();
        }
        if (digitalSignatures == null) {
            digitalSignatures = new List<RelationshipsPart>();
        }
        // Parts are categorized in iteration order. For single-valued slots this order decides
        // which duplicate is kept or replaced.
        for (RelationshipsPart part : parts) {
            categorizePart(part);
        }
        // Loading fails if no part's type is a PresentationDocumentBase.
        if (presentationPart == null) {
            throw new PackageException("Can't find presentation part.");
        }

        // The first tableStyles relationship of the presentation part wins. Without one, the fixed
        // path is tried, and the result stays null if that part is absent too.
        Relationship[] tstyles = presentationPart.getRelationships().getByType(TableStylesContentType.tableStylesRelationshipType);
        if (tstyles.length > 0) {
            tableStylesPart = this.getPart(tstyles[0].getTargetUri());
        } else {
            tableStylesPart = this.getPart("/ppt/tableStyles.xml");
        }

        // A theme relationship overrides the theme picked in categorizePart, which is the first
        // theme part seen. With no such relationship, that earlier choice stays.
        Relationship[] themes = this.presentationPart.getRelationships().getByType(ThemeType.relationshipType);
        if (themes.length > 0) {
            themePart = this.getPart(themes[0].getTargetUri());
        }
    }
    
    @Override
    public void categorizePart(RelationshipsPart part) {
        if (embeddedParts == null) {
            embeddedParts = new List<RelationshipsPart>();
        }
        if (slides == null) {
            slides = new List<RelationshipsPart>();
        }
        if (slideLayouts == null) {
            slideLayouts = new List<RelationshipsPart>();
        }
        if (slideMasters == null) {
            slideMasters = new List<RelationshipsPart>();
        }
        if (notesSlides == null) {
            notesSlides = new List<RelationshipsPart>();
        }
        if (notesMasters == null) {
            notesMasters = new List<RelationshipsPart>();
        }
        if (handoutMasters == null) {
            handoutMasters = new List<RelationshipsPart>();
        }
        if (vmlDrawings == null) {
            vmlDrawings = new List<RelationshipsPart>();
        }
        if (tags == null) {
            tags = new List<RelationshipsPart>();
        }
        if (digitalSignatures == null) {
            digitalSignatures = new List<RelationshipsPart>();
        }
        // Only NamespacedPart types are routed by content type. A string not in CONTENT_TYPES
        // gives -1, matches no case and adds the part to no list.
        if (TypeHelper.isInstance(part.getPartType(), NamespacedPart.class)) {
            switch (CONTENT_TYPES.indexOf(part.getPartType().getContentType())) {
                case 0:
                    slideMasters.addItem(part);
                    break;
                case 1:
                    slideLayouts.addItem(part);
                    break;
                case 2:
                    notesSlides.addItem(part);
                    break;
                case 3:
                    notesMasters.addItem(part);
                    break;
                case 4: 
                    handoutMasters.addItem(part);
                    break;
                case 5:
                    slides.addItem(part);
                    break;
                case 6:
                    vmlDrawings.addItem(part);
                    break;
                case 7:
                    tags.addItem(part);
                    break;
                case 8:
                    digitalSignatures.addItem(part);
                    break;
                case 9:
                    // The first extended-properties part is kept. Any later duplicate is only
                    // flagged modified.
                    if (this.extendedProperties == null) {
                        this.extendedProperties = part;
                    } else {
                        part.setModified(true);
                    }

                    break;
                case 10:

                    // Only the first part is treated as core properties.
                    if (this.coreProperties == null) {
                        this.coreProperties = part;
                    } else {
                        part.setModified(true);
                    }

                    break;
                case 11:
                    // For custom, presentation and view properties, the last part seen replaces
                    // any earlier one.
                    this.customProperties = part;
                    break;
                case 12:
                    presProps = part;
                    break;
                case 13:
                    viewProps = part;
                    break;
                case 14:
                    // The first theme part seen is kept here, but categorizeParts may still
                    // replace it from the presentation part's relationships.
                    if (this.themePart == null) {
                        this.themePart = part;
                    }
                    break;
            }
            // This test runs after the switch and independently of it, so the presentation part is
            // also routed by its content type.
            if (TypeHelper.isInstance(part.getPartType(), PresentationDocumentBase.class)) {
                presentationPart = part;
            }
        } else if (TypeHelper.isInstance(part.getPartType(), ImageContentType.class)) {
            embeddedParts.addItem(part);
        } else if (TypeHelper.isInstance(part.getPartType(), VbaProjectContentType.class)) {
            contentPart = part;
        } else if (TypeHelper.isInstance(part.getPartType(), VbaProjectSignaturePart.class)) {
            auxiliaryPart = part;
        } else if (part.getPartType() == null) {
            // presentation document package can contain any parts
            // we try to store them, even if they aren't presented in content-types
            part.setPartType(new UnknownPart());
        }
    }
}
