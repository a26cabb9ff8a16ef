/*
 * Loads an Open XML presentation package into a Presentation model and keeps the parts it does not
 * understand so they stay with the model. read opens the package with an interruption callback,
 * builds a shared PresentationContext3 and then runs the readers in a fixed order; most readers
 * mark the parts they consume with setUsed(true). linkRelatedParts relies on those marks: it
 * stores every still-unused part as an unknown part and records relationships, so it has to run
 * after all readers. processShapes runs last, resolving audio, video and zoom frames against the
 * loaded slides, sections and timing trees, and then clears the context's shape list. Runtime
 * failures are rethrown as PptxUnsupportedFormatException for package errors and as
 * PptxReadException otherwise.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Reader whose instance state, the context and the root part, is set only by read; the static
 * steps take the context as a parameter instead.
 */
class PresentationReader2 {
    /**
     * Shared load state created in read from the presentation, the interruption token and the
     * package's document root; the readers and media loaders go through it, so instance methods
     * must not run before read assigns it.
     */
    private com.belvovio.editor.internal.presentation.PresentationContext3 context;

    /**
     * The package's presentation part, assigned in read before any reader runs; readRelatedParts
     * looks up comment author parts through its relationships.
     */
    private com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart rootPart;

    /**
     * A RuntimeException raised while opening or reading leaves as one of the two exception types
     * in the catch block, with the original kept as the cause.
     */
    public final void read(Presentation presentation, com.belvovio.editor.internal.io2.SeekableStream stream, final InterruptionToken interruptionToken) {
        try {
            // The callback handed to the package constructor lets package loading stop when the
            // token reports an interruption request.
            final com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2 = new com.belvovio.editor.internal.opc.contenttypes.PresentationPackage(stream, false, new com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback() {
                @Override
                public String getDelegateId() {
                    // The id combines the token's identity hash with a fixed text, so it depends
                    // on which token instance is used.
                    return Integer.toString(System.identityHashCode(interruptionToken)) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                }

                @Override
                public void invoke() {
                    interruptionToken.throwIfInterruptionRequested();
                }
            });
            // Must be built before any reader, since each of them takes this context; the document
            // root comes from the package opened just above.
            this.context = new com.belvovio.editor.internal.presentation.PresentationContext3(presentation, interruptionToken, package2.getDocumentRoot());
            com.belvovio.editor.internal.presentation.RenderSettings renderSettings = presentation.getRenderSettings();
            rootPart = package2.getPresentationPart();
            // The current page is set from the format id matched to the presentation part's
            // content type; an unmatched content type gives the default 0.
            renderSettings.setCurrentPage(com.belvovio.editor.internal.presentation.PresentationFormats2.getIdOrDefault(rootPart.ensureLoaded().getContentType(), 0));

            // Each reader below marks what it consumed, so the later linkRelatedParts step can
            // tell leftover parts apart.
            readCustomXmlParts(package2, presentation);
            applyProtection(package2, presentation);
            readRelatedParts(presentation);
            readParts(package2, presentation);

            readAudioParts(package2, presentation);
            readVideoParts(package2, presentation);
            readPresentationProps(package2, presentation);
            readSlides(package2, presentation);
            indexSlideParts(package2, this.context);
            readSlideSize(package2, presentation);
            readVbaProject(package2, presentation);
            readCustomData(package2, presentation);

            // The presProps part is optional. When present, it is read into the presentation and
            // marked used, so linkRelatedParts does not keep it as an unknown part.
            com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart presProps = package2.getPresProps();
            if (presProps != null) {
                new com.belvovio.editor.internal.presentation.PresentationSettingsWriter(presProps, this.context).readPresentation(presentation);
                presProps.setUsed(true);
            }
            readViewProperties(package2, presentation);
            // Signatures are read before linkRelatedParts so the origin part is already marked
            // used and is not stored as unknown.
            readDigitalSignatures(package2, presentation, this.context);

            // Must follow every reader, because any part still unmarked at this point is stored as
            // an unknown part.
            linkRelatedParts(package2, presentation, this.context);
            // Runs last because zoom frames are matched to slides and sections, and media frames
            // to slide timing, all of which must already be loaded.
            processShapes(package2, presentation, this.context);
        } catch (RuntimeException e) {
            // Package-level failures are reported as an unsupported format; the message and cause
            // are kept.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(e, com.belvovio.editor.internal.opc.contenttypes.PackageException2.class)) {
                throw new com.belvovio.editor.internal.presentation.PptxUnsupportedFormatException(e.getMessage(), e);
            }

            // Every other runtime failure becomes a read error with the same message and cause.
            throw new com.belvovio.editor.internal.presentation.PptxReadException(e.getMessage(), e);
        }

    }

    /**
     * Copies the presentation part's bytes into a memory stream and asks an XML reader whether a
     * p:modifyVerifier element appears; a part without that element returns false.
     */
    public static boolean hasModifyVerifier(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2) {

        com.belvovio.editor.internal.io2.MemoryStream2 memoryStream = new com.belvovio.editor.internal.io2.MemoryStream2();
        memoryStream.write(package2.getPresentationPart().getBytes(), 0, package2.getPresentationPart().getBytes().length);
        // The write leaves the stream positioned after the data, so it is moved back before the
        // reader opens it.
        memoryStream.seek(0, 0);
        com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 xmlReaderStream = com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2.open(memoryStream);
        return xmlReaderStream.hasElement("p:modifyVerifier");
    }

    /**
     * @return True if password matches
     */
    public static boolean checkModifyPassword(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, String password) {
        // Builds the same kind of reader as hasModifyVerifier. A part with no verifier element
        // yields false, so a missing verifier never counts as a matching password.
        com.belvovio.editor.internal.io2.MemoryStream2 memoryStream = new com.belvovio.editor.internal.io2.MemoryStream2();
        memoryStream.write(package2.getPresentationPart().getBytes(), 0, package2.getPresentationPart().getBytes().length);
        memoryStream.seek(0, 0);
        com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 xmlReaderStream = com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2.open(memoryStream);

        if (!xmlReaderStream.hasElement("p:modifyVerifier")) {
            return false;
        }

        // The verifier data is read into FileEncryptionInfo from the same reader, and the password
        // is checked against it.
        return com.belvovio.editor.internal.presentation.XmlAttributeMatcher.verifyPasswordWith(password,
                new com.belvovio.editor.internal.markup.elements.FileEncryptionInfo(xmlReaderStream));
    }

    /**
     * Core and extended properties are read only when document properties are flagged as
     * encrypted. Both parts are still marked used either way, so they never end up among unknown
     * parts. Custom properties are read whenever that part is present.
     */
    final void applyProtection(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        if (presentation.getProtectionManager().getEncryptDocumentProperties()) {
            applyDocumentProperties(package2, presentation.getDocumentProperties(), context);
        }

        if (package2.getAuxiliaryPart() != null) {
            package2.getAuxiliaryPart().setUsed(true);
        }
        if (package2.getExtendedProperties() != null) {
            package2.getExtendedProperties().setUsed(true);
        }
        applyCustomProperties(package2, presentation.getDocumentProperties(), context);
    }

    /**
     * Only the first related part of each content type is read. If two comment-author parts of the
     * same type exist, the second is not read here.
     */
    private void readRelatedParts(IPresentation presentation) {

        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] commentAuthorsListParts = rootPart.getRelationshipsByPartType(
                new com.belvovio.editor.internal.opc.contenttypes.CommentAuthorsContentType());
        if (commentAuthorsListParts.length > 0) {
            new com.belvovio.editor.internal.presentation.CommentAuthorListSerializer(commentAuthorsListParts[0], context).readCommentAuthors(presentation);
        }

        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] commentAuthorsParts = rootPart.getRelationshipsByPartType(
                new com.belvovio.editor.internal.opc.contenttypes.AuthorsContentType());
        if (commentAuthorsParts.length > 0) {
            new com.belvovio.editor.internal.presentation.CommentAuthorList(commentAuthorsParts[0], context).readCommentAuthors(presentation);
        }
    }

    /**
     * Walks every loaded part and calls loadImage on the context once for each image relationship;
     * an image referenced from several parts is passed once per referencing relationship.
     */
    private void readParts(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] parts = package2.getLoadedParts();
        for (int i = 0, length = parts.length; i < length; i++) {
            for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart relationshipImagePart : parts[i].getRelationshipsByType(com.belvovio.editor.internal.opc.contenttypes.ImageContentType.relationshipType)) {
                // Checked before each image so that a cancel request takes effect between images
                // rather than after the whole loop.
                context.getInterruptionToken().throwIfInterruptionRequested();
                context.loadImage(relationshipImagePart);
            }
        }
    }

    /**
     * Selects media by content type prefix. For example, audio/mpeg passes this test and goes to
     * loadAudio, while video/mp4 fails it.
     */
    private void readAudioParts(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : package2.getParts()) {
            if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.startsWith(part.ensureLoaded().getContentType(), "audio/")) {
                context.loadAudio(part);
            }
        }
    }

    /**
     * Same scan as readAudioParts, using the video/ prefix; ensureLoaded is called on every part
     * to obtain its content type.
     */
    private void readVideoParts(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : package2.getParts()) {
            if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.startsWith(part.ensureLoaded().getContentType(), "video/")) {
                context.loadVideo(part);
            }
        }
    }

    /**
     * Does nothing when the package has no table styles part. Otherwise TagListReader reads that
     * part, via readCommentAuthors, into the render settings' tag list.
     */
    private void readPresentationProps(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        if (package2.getTableStylesPart() == null) {
            return;
        }

        new com.belvovio.editor.internal.presentation.TagListReader(package2.getTableStylesPart(), context).
                readCommentAuthors(((Presentation) presentation).getRenderSettings().getTagList());
    }

    /**
     * Loads the package's theme part into the presentation through ThemeWriter.readTheme.
     */
    private void readSlides(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {
        new com.belvovio.editor.internal.presentation.ThemeWriter(package2.getThemePart(), context).readTheme(presentation);
    }

    /**
     * Groups slide layouts in the context's sortedHyperlinks list by the target URI of their first
     * slide master relationship. Each key maps to an inner SortedList from layout part name to
     * layout part, and layouts without such a relationship are skipped.
     */
    static void indexSlideParts(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, com.belvovio.editor.internal.presentation.PresentationContext3 context) {

        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart slideLayout : package2.getSlideLayouts()) {
            com.belvovio.editor.internal.opc.contenttypes.Relationship[] relationships = slideLayout.getRelationships().getByType(com.belvovio.editor.internal.opc.contenttypes.SlideMasterContentType.RELATIONSHIP_TYPE);
            if ((relationships != null) && relationships.length > 0) {
                SortedList sortedHyperlinks = context.getSortedHyperlinks();
                // Example: two layouts whose master relationships both target the same URI share
                // one inner list, created when the first is seen and reused for the second.
                if (!sortedHyperlinks.containsKey(relationships[0].getTargetUri())) {
                    context.getSortedHyperlinks().addItem(relationships[0].getTargetUri(), new SortedList());
                }
                ((SortedList) sortedHyperlinks.get_Item(relationships[0].getTargetUri())).addItem(slideLayout.getPartName(), slideLayout);
            }
        }
    }

    /**
     * The presentation part is loaded before the widescreen check. The format text is lowercased
     * before comparing, so Widescreen and WIDESCREEN both match. The size changes to type 16 only
     * when isStandardSize(16) also holds.
     */
    private void readSlideSize(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        new com.belvovio.editor.internal.presentation.PresentationSerializer(package2.getPresentationPart(), context).loadPresentation(presentation);
        String presentationFormat = presentation.getDocumentProperties().getPresentationFormat();
        if (!com.belvovio.editor.internal.c.a.ms.System.StringExtensions.isNullOrEmpty(presentationFormat) && com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals("widescreen", com.belvovio.editor.internal.c.a.ms.System.StringExtensions.toLower(presentationFormat)) && ((SlideSize)presentation.getSlideSize()).isStandardSize(16)) {
            presentation.getSlideSize().setSize(16, 0);
        }
    }

    /**
     * Without a content part nothing happens. Otherwise its bytes feed the VBA loader and are also
     * stored as preview bytes, the result of copy() on the loaded project is kept in the render
     * settings, and the part is marked used.
     */
    private void readVbaProject(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        if (package2.getContentPart() == null) {
            return;
        }

        new com.belvovio.editor.internal.presentation.VbaProjectHandler().loadVbaProject(package2.getContentPart().getBytes(), presentation);
        ((Presentation) presentation).getRenderSettings().setPreviewBytes(package2.getContentPart().getBytes());
        ((Presentation) presentation).getRenderSettings().setVbaProject(((VbaProject) presentation.getVbaProject()).copy());
        package2.getContentPart().setUsed(true);
    }

    /**
     * Stores the raw bytes of the part from getAuxiliaryPartOf in the render settings and marks
     * that part used; nothing is done when the part is absent.
     */
    private void readCustomData(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        if (package2.getAuxiliaryPartOf() == null) {
            return;
        }
        ((Presentation) presentation).getRenderSettings().setCustomDataBytes(package2.getAuxiliaryPartOf().getBytes());
        package2.getAuxiliaryPartOf().setUsed(true);
    }

    /**
     * Reads the view properties part, then copies the template found on the render settings'
     * selection into the presentation's view properties. Nothing past that read happens when the
     * selection or its template is null.
     */
    private void readViewProperties(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        if (package2.getViewProps() == null) {
            return;
        }

        new com.belvovio.editor.internal.presentation.ViewPropertiesSerializer(package2.getViewProps(), context).readViewProperties(presentation);
        com.belvovio.editor.internal.presentation.SlideMapping slideMapping = ((Presentation) presentation).getRenderSettings().getSelection();
        if (slideMapping != null && (slideMapping.getTemplate() != null)) {
            com.belvovio.editor.internal.markup.elements.PresentationViewProperties d = slideMapping.getTemplate();
            IViewProperties viewProperties = presentation.getViewProperties();
            int lastView = d.getLastView();

            // Values 0 to 8 pass through unchanged as bytes. Any other value, for example 9,
            // throws a PptxReadException whose message holds the value formatted by EnumFormatter.
            switch (lastView) {
                case 0:
                    viewProperties.setLastView((byte) (0));
                    break;
                case 1:
                    viewProperties.setLastView((byte) (1));
                    break;
                case 2:
                    viewProperties.setLastView((byte) (2));
                    break;
                case 3:
                    viewProperties.setLastView((byte) (3));
                    break;
                case 4:
                    viewProperties.setLastView((byte) (4));
                    break;
                case 5:
                    viewProperties.setLastView((byte) (5));
                    break;
                case 6:
                    viewProperties.setLastView((byte) (6));
                    break;
                case 7:
                    viewProperties.setLastView((byte) (7));
                    break;
                case 8:
                    viewProperties.setLastView((byte) (8));
                    break;
                default:
                    throw new com.belvovio.editor.internal.presentation.PptxReadException(com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concat(new String[]{
                        "Unknown view type: ", com.belvovio.editor.internal.dotnet.System2.EnumFormatter.formatEnum(com.belvovio.editor.internal.markup.elements.PresentationViewType.class, lastView)
                    }));
            }
            // The boolean flag is stored as 1 or 0.
            viewProperties.setShowComments(d.getShowComments() ? (byte) (1) : (byte) (0));
            // Each sub-view is copied only when present. The slide and notes views take just the
            // scale from their common view properties.
            if (d.getNormalViewProperties() != null) {
                ViewPropertiesMapper.copyFromModel(((ViewProperties) viewProperties).getNormalViewProperties(), d.getNormalViewProperties());
            }
            if (d.getSlideViewProperties() != null) {
                SlideViewScaleMapper.readScale(viewProperties.getSlideViewProperties(), d.getSlideViewProperties().getCommonViewProperties().getScale());
            }
            if (d.getNotesViewProperties() != null) {
                SlideViewScaleMapper.readScale(viewProperties.getNotesViewProperties(), d.getNotesViewProperties().getCommonViewProperties().getScale());
            }
        }

    }

    /**
     * Reads every custom XML part linked from the presentation part. A target with relationships
     * is loaded, and its first properties part is read into it if that part is non-empty. A target
     * whose relationships are null is only marked used, so it is neither loaded nor kept as an
     * unknown part.
     */
    private void readCustomXmlParts(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation) {

        com.belvovio.editor.internal.opc.contenttypes.Relationship[] relationships = package2.getPresentationPart().getRelationships().
                getByType(com.belvovio.editor.internal.opc.contenttypes.CustomXmlType.RELATIONSHIP_TYPE);
        for (com.belvovio.editor.internal.opc.contenttypes.Relationship r : relationships) {
            com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart customDataPart = r.getPart();
            if (customDataPart.getRelationships() != null) {
                ICustomXmlPart customData = context.loadCustomXmlPart(customDataPart);
                com.belvovio.editor.internal.opc.contenttypes.Relationship[] si = customDataPart.getRelationships().getByType(
                        com.belvovio.editor.internal.opc.contenttypes.CustomXmlPropsContentType.relationshipType);
                if (si.length > 0) {
                    com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart ip = si[0].getPart();
                    // An empty properties part is skipped but is still marked used below, so it is
                    // neither read nor stored as unknown.
                    if (ip.getBytes().length > 0) {
                        new DataStoreItemHandler(ip, context).readDataStoreItem(customData);
                    }

                    ip.setUsed(true);
                }
            } else {
                customDataPart.setUsed(true);
            }
        }
    }

    /**
     * Runs after all readers. It first stores leftover parts as unknown parts. Then, depending on
     * the processing mode, it records presentation and package relationships. Finally it copies
     * each slide-type part's relationships into the matching loaded slide.
     */
    static void linkRelatedParts(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation,
                                 com.belvovio.editor.internal.presentation.PresentationContext3 context) {
        com.belvovio.editor.internal.presentation.RenderSettings renderSettings = ((Presentation) presentation).getRenderSettings();
        // parts that no reader has consumed are kept as they are
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : package2.getParts()) {
            // A part is stored only if it is not a relationships part, is not yet used, is not a
            // signature part, and its path does not start with ppt/slide. Slide, layout and master
            // paths such as ppt/slideMasters/... fail the prefix test.
            if (!com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(part.ensureLoaded(),
                    com.belvovio.editor.internal.opc.contenttypes.RelationshipsContentType.class) && !part.isUsed()
                    && !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(part.ensureLoaded(),
                    com.belvovio.editor.internal.presentation.internal.opc.SignatureContentType.class)
                    && !com.belvovio.editor.internal.c.a.ms.System.StringExtensions.startsWith(part.getPath(), "ppt/slide")) {
                // A missing content type parameter is stored as an empty string, and the part's
                // own relationships are kept with it.
                renderSettings.getUnknownParts()
                        .addPart(part.getPartName(), part.getBytes(), part.ensureLoaded().getContentType(),
                                part.ensureLoaded().getParameter() != null ? part.ensureLoaded().getParameter().getValue() : "",
                                part.getRelationships());
                // Marked used once stored, the same flag the readers set on parts they consumed.
                part.setUsed(true);
            }
        }
        // Only mode 0 records the relationships of the presentation part and the package. Modes 1
        // to 3 skip this step, and any other value throws ArgumentOutOfRangeException before slide
        // relationships are handled.
        switch (context.getProcessingMode()) {
            case 0:
                for (com.belvovio.editor.internal.opc.contenttypes.Relationship relationship : package2.getPresentationPart().getRelationships().getAll()) {
                    addRelationship(renderSettings, renderSettings.getRelationshipList(), relationship);
                }
                // Package relationships are recorded only when they point to a stored unknown
                // part; see addPackageRelationship.
                for (com.belvovio.editor.internal.opc.contenttypes.Relationship relationship : package2.getPackageRelationships().getAll()) {
                    addPackageRelationship(renderSettings, renderSettings.getRelationshipList(), relationship);
                }
                break;
            case 1:
            case 2:
            case 3:
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        // Collects slides, layouts, masters, notes slides, notes masters and handout masters, in
        // that order, into one list that is walked below.
        List slideParts = new List<>();
        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] slides = package2.getSlideParts();
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : slides) {
            slideParts.addItem(part);
        }
        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] slideLayouts = package2.getSlideLayouts();
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : slideLayouts) {
            slideParts.addItem(part);
        }
        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] slideMasters = package2.getSlideMasters();
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : slideMasters) {
            slideParts.addItem(part);
        }
        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] notesSlides = package2.getNotesSlides();
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : notesSlides) {
            slideParts.addItem(part);
        }
        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] notesMasters = package2.getNotesMasters();
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : notesMasters) {
            slideParts.addItem(part);
        }
        com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart[] handoutMasters = package2.getHandoutMasters();
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part : handoutMasters) {
            slideParts.addItem(part);
        }
        Iterator iterator = slideParts.iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part = (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart) iterator.next();
                // Only parts registered by part name as a loaded slide get their relationships
                // copied; the rest are passed over.
                if (context.getSlidesByPartName().containsKey(part.getPartName())) {
                    ChartSeriesReferences slideData = ((com.belvovio.editor.internal.presentation.BaseSlide) (IBaseSlide) context.getSlidesByPartName().get_Item(part.getPartName())).getSeriesReferences();
                    for (com.belvovio.editor.internal.opc.contenttypes.Relationship relationship : part.getRelationships().getAll()) {
                        addRelationship(renderSettings, slideData.getRelationshipList(), relationship);
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads each signature part into a new DigitalSignature and marks that part used. If the
     * presentation then holds any signature, the fixed origin part is marked used when present,
     * and the load options, when set, are marked signed.
     */
    static void readDigitalSignatures(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation,
                                      com.belvovio.editor.internal.presentation.PresentationContext3 context) {
        for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart signaturePart : package2.getSignatureParts()) {
            DigitalSignature signature = new DigitalSignature();
            new DigitalSignatureReader(signaturePart, context).read(signature);
            presentation.getDigitalSignatures().add(signature);
            signaturePart.setUsed(true);
        }
        // Counts every signature in the collection, not only those added by the loop above.
        if (presentation.getDigitalSignatures().size() > 0) {
            com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart originPart = package2.getPartByName("/_xmlsignatures/origin.sigs");
            if (originPart != null) {
                originPart.setUsed(true);
            }
            LoadOptions options = ((Presentation) presentation).getLoadOptions();
            if (options != null) {
                options.markSigned();
            }
        }
    }

    /**
     * Records a relationship in the given list. When its target is a stored unknown part, the part
     * takes this relationship's id only if it has none yet, so the first relationship seen keeps
     * its id. For example, ids rId3 and then rId7 pointing to the same target leave rId3 on the
     * part.
     */
    private static void addRelationship(com.belvovio.editor.internal.presentation.RenderSettings renderSettings, List<RelationshipInfo> relationships,
                                        com.belvovio.editor.internal.opc.contenttypes.Relationship relationship) {
        StoredPart storedPart = renderSettings.getUnknownParts().findPart(relationship.getTargetUri());
        if (storedPart != null) {
            if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.isNullOrEmpty(storedPart.getRelationshipId())) {
                storedPart.setRelationshipId(relationship.getId());
            }
            relationships.addItem(new RelationshipInfo(relationship.getType(), relationship.getId(), relationship.getTargetUri(), relationship.getTargetMode()));
        } else {
            relationships.addItem(new RelationshipInfo(relationship.getType(), relationship.getId(), relationship.getTargetUri(), relationship.getTargetMode()));
        }
    }

    /**
     * Unlike addRelationship, adds an entry only when the target is a stored unknown part, and
     * passes true as the extra flag; package relationships to parts consumed by a reader are not
     * listed.
     */
    private static void addPackageRelationship(com.belvovio.editor.internal.presentation.RenderSettings renderSettings, List<RelationshipInfo> relationships,
                                               com.belvovio.editor.internal.opc.contenttypes.Relationship relationship) {
        StoredPart storedPart = renderSettings.getUnknownParts().findPart(relationship.getTargetUri());
        if (storedPart != null) {
            if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.isNullOrEmpty(storedPart.getRelationshipId())) {
                storedPart.setRelationshipId(relationship.getId());
            }
            relationships.addItem(new RelationshipInfo(relationship.getType(), relationship.getId(), relationship.getTargetUri(), relationship.getTargetMode(), true));
        }
    }

    /**
     * Visits each shape loaded by the readers. The tests run in a fixed order and each match ends
     * with continue, so a shape gets only the first handling it qualifies for. Summary and section
     * zoom frames are tested before IZoomFrame, and only AutoShape instances get completeLoading.
     */
    static void processShapes(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2, IPresentation presentation,
                              com.belvovio.editor.internal.presentation.PresentationContext3 context) {
        Iterator iterator = context.getLoadedShapes().iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(shape, IAudioFrame.class)) {
                    updateAudioFrame((IAudioFrame) shape);
                    continue;
                }
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(shape, IVideoFrame.class)) {
                    updateVideoFrame((IVideoFrame) shape);
                    continue;
                }
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(shape, SummaryZoomFrame.class)) {
                    linkSummaryZoom((SummaryZoomFrame) shape, context.getPresentation());
                    continue;
                }
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(shape, SectionZoomFrame.class)) {
                    linkSectionZoom((SectionZoomFrame) shape, context.getPresentation());
                    continue;
                }
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(shape, IZoomFrame.class)) {
                    linkZoomFrame((IZoomFrame) shape, context.getPresentation());
                    continue;
                }
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(shape, AutoShape.class)) {
                    ((com.belvovio.editor.internal.presentation.Shape) shape).completeLoading();
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The shape list is cleared once every shape has been handled.
        context.clearShapes();
    }

    /**
     * Reads core properties from getAuxiliaryPart and extended properties into the given
     * properties, each only when its part exists; applyProtection passes the context as
     * partHolder.
     */
    static void applyDocumentProperties(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2,
                                        IDocumentProperties properties, com.belvovio.editor.internal.opc.contenttypes.BasePartHolder partHolder) {

        if (package2.getAuxiliaryPart() != null) {
            new com.belvovio.editor.internal.presentation.CoreDocumentPropertiesSerializer(
                    package2.getAuxiliaryPart(),
                    partHolder).readProperties(properties);
        }

        if (package2.getExtendedProperties() != null) {
            new com.belvovio.editor.internal.presentation.ExtendedPropertiesSerializer(package2.getExtendedProperties(),
                    partHolder).readProperties(properties);
        }
    }

    /**
     * Reads custom document properties when the package has that part; when the part is absent,
     * the properties are left unchanged.
     */
    static void applyCustomProperties(com.belvovio.editor.internal.opc.contenttypes.PresentationPackage package2,
                                      IDocumentProperties properties, com.belvovio.editor.internal.opc.contenttypes.BasePartHolder partHolder) {

        if (package2.getCustomProperties() != null) {
            new CustomPropertiesPart(package2.getCustomProperties(),
                    partHolder).readCustomProperties(properties);
        }
    }

    /**
     * Derives a video frame's playback settings from the slide's timing tree. Without timing it
     * returns before the play state is touched. Otherwise the state starts at -1 and each matching
     * time node overwrites the frame's settings, so the last match wins; with no match the state
     * stays -1.
     */
    static void updateVideoFrame(IVideoFrame videoFrame) {

        PlayState playState = ((VideoFrame) videoFrame).getPlayState();
        com.belvovio.editor.internal.markup.elements.Timing timeline = ((com.belvovio.editor.internal.presentation.BaseSlide) videoFrame.getSlide()).getSeriesReferences().getFormat();
        if (timeline == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.PresentationSettings2 settings = null;
        com.belvovio.editor.internal.markup.elements.NamedObject[] animationTargets = findAnimationTargets(timeline.getTimeNodes(), videoFrame);
        playState.setState(-1);

        for (com.belvovio.editor.internal.markup.elements.NamedObject targetElement : animationTargets) {
            float repeatCount = 1;

            // asType gives null for a node that is not PresentationSettings2, and settings then
            // stays null for this pass.
            settings = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(targetElement.getElement(), com.belvovio.editor.internal.markup.elements.PresentationSettings2.class);
            if (settings != null) {
                // The repeat count defaults to 1. An infinite parsed count turns on loop mode, and
                // a fill value of 0 turns on rewind.
                repeatCount = com.belvovio.editor.internal.presentation.TimeNodeHelper.parseTime(settings.getMediaNode().getCommonTimeNode().getRepeatCount());
                videoFrame.setHideAtShowing(!settings.getMediaNode().isShowWhenStopped());
                videoFrame.setPlayLoopMode(repeatCount == Float.POSITIVE_INFINITY);
                videoFrame.setFullScreenMode(settings.isFullScreen());
                videoFrame.setRewindVideo(settings.getMediaNode().getCommonTimeNode().getFill() == 0);
                if (settings.getMediaNode().isMute()) {
                    videoFrame.setVolume(0);
                } else {
                    // The volume becomes a level type through getVolumeType; for example 65 gives
                    // 2 and 85 gives 3.
                    videoFrame.setVolume(getVolumeType(settings.getMediaNode().getVolume()));
                }
            }

            // Interactive effects for this frame are gathered from every interactive sequence;
            // they receive the repeat count when the main sequence has no effect for the frame.
            List<IEffect> interactive = new List<IEffect>();
            Iterator<ISequence> iterator = videoFrame.getSlide().getTimeline().getInteractiveSequences().iterator();
            try {
                while (iterator.hasNext()) {
                    IEffect[] effectsByShape = iterator.next().getEffectsByShape(videoFrame);
                    for (IEffect i : effectsByShape) {
                        interactive.addItem(i);
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            IEffect[] effects = videoFrame.getSlide().getTimeline().getMainSequence().getEffectsByShape(videoFrame);
            // The repeat count goes to the main-sequence effects when there are any, and otherwise
            // to the interactive ones.
            applyRepeatCount(effects.length > 0 ? effects : interactive.toArray(new IEffect[0]), repeatCount);

            // With exactly one main and one interactive effect, media settings plus a slide count
            // of 999 give state 2; otherwise a trigger type of 1 gives 3 and anything else gives
            // 0. Without settings the state is 0. One interactive effect alone gives 1, and any
            // other mix leaves the state as it was.
            if ((effects.length == 1) && (interactive.size() == 1)) {
                if (settings != null) {
                    // slide count is compared as an unsigned value
                    if ((settings.getMediaNode().getNumSlides() & 0xffffffffL) == 999L) {
                        playState.setState(2);
                    } else {
                        playState.setState(effects[0].getTiming().getTriggerType() == 1 ? 3 : 0);
                    }
                } else {
                    playState.setState(0);
                }
            } else if (interactive.size() == 1) {
                playState.setState(1);
            }
            // A pass whose node carried no media settings sets the volume to -1.
            if (settings == null) {
                videoFrame.setVolume(-1);
            }
        }

    }

    /**
     * Points the zoom frame at each slide whose id equals its target id. With several matches the
     * last one stays; with none, the reference is left unchanged.
     */
    private static void linkZoomFrame(IZoomFrame zoomFrame, Presentation presentation) {
        Iterator<ISlide> slide = presentation.getSlides().iterator();
        try {
            while (slide.hasNext()) {
                ISlide s = slide.next();
                if (((ZoomFrame) zoomFrame).getTargetSlideId() == ((Slide) s).getSlideId()) {
                    ((ZoomFrame) zoomFrame).setSlideReference(s);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(slide, IDisposable.class)) {
                ((IDisposable) slide).dispose();
            }
        }


    }

    /**
     * Compares the frame's id holder from getFrame with each section's id holder. On a match, it
     * sets the target section and copies that section's starting slide.
     */
    private static void linkSectionZoom(SectionZoomFrame sectionZoomFrame, Presentation presentation) {
        Iterator<ISection> section = presentation.getSections().iterator();

        try {
            while (section.hasNext()) {
                ISection s = section.next();
                if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.areEqual(sectionZoomFrame.getFrame(), ((Section) s).getIdHolder())) {
                    sectionZoomFrame.initTargetSection(s);
                    sectionZoomFrame.setStartedFromSlide(s.getStartedFromSlide());
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(section, IDisposable.class)) {
                ((IDisposable) section).dispose();
            }
        }


    }

    /**
     * For every section, walks all summary zoom sections and sets the target section on each one
     * whose id holder equals the section's. Both iterators are disposed in finally blocks when
     * they are disposable.
     */
    private static void linkSummaryZoom(SummaryZoomFrame summaryZoomFrame, Presentation presentation) {
        Iterator<ISection> section = presentation.getSections().iterator();

        try {
            while (section.hasNext()) {
                ISection s = section.next();
                Iterator<ISummaryZoomSection> summaryZoomSection = summaryZoomFrame.getSummaryZoomCollection().iterator();
                try {
                    while (summaryZoomSection.hasNext()) {
                        ISummaryZoomSection zoomSection = summaryZoomSection.next();
                        if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.areEqual(((SummaryZoomSection) zoomSection).getIdHolder(), ((Section) s)
                                .getIdHolder())) {
                            ((SummaryZoomSection) zoomSection).setTargetSection(s);
                        }
                    }
                } finally {
                    if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(summaryZoomSection, IDisposable.class)) {
                        ((IDisposable) summaryZoomSection).dispose();
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(section, IDisposable.class)) {
                ((IDisposable) section).dispose();
            }
        }

    }

    /**
     * Maps a level type to a fraction: 3 gives 0.8, 2 gives 0.5, 1 gives 0.2, and any other value
     * gives 0.
     */
    static float getVolumeLevel(int type) {
        if (type == 3) {
            return 0.8f;
        } else if (type == 2) {
            return 0.5f;
        } else if (type == 1) {
            return 0.2f;
        } else {
            return 0f;
        }
    }

    /**
     * Maps a value to a level type: 80 or more gives 3, 50 up to below 80 gives 2, and anything
     * lower gives 1. NaN also gives 1, since both comparisons fail for it.
     */
    static int getVolumeType(float value) {

        return (value >= 80f) ? 3 : ((value >= 50f) ? 2 : 1);
    }

    /**
     * Audio counterpart of updateVideoFrame. A slide without timing gets a new Timing assigned
     * before the search.
     */
    static void updateAudioFrame(IAudioFrame audioFrame) {
        ChartSeriesReferences animation = ((com.belvovio.editor.internal.presentation.BaseSlide) audioFrame.getSlide()).getSeriesReferences();
        if (animation.getFormat() == null) {
            animation.setFormat(new com.belvovio.editor.internal.markup.elements.Timing());
        }

        com.belvovio.editor.internal.markup.elements.NamedObject[] animationTargets = findAnimationTargets(animation.getFormat().getTimeNodes(), audioFrame);

        com.belvovio.editor.internal.markup.elements.MediaNodeElement mediaNodeElement = null;
        com.belvovio.editor.internal.markup.elements.PresentationSettings2 presentationSettings2 = null;
        com.belvovio.editor.internal.markup.elements.MediaTiming mediaTiming = null;

        // Scans all matches; a later MediaNodeElement or PresentationSettings2 replaces the media
        // timing taken from an earlier one.
        for (com.belvovio.editor.internal.markup.elements.NamedObject targetElement : animationTargets) {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(targetElement.getElement(), com.belvovio.editor.internal.markup.elements.MediaNodeElement.class)) {
                mediaNodeElement = (com.belvovio.editor.internal.markup.elements.MediaNodeElement) targetElement.getElement();
                mediaTiming = mediaNodeElement.getMediaNode();
            } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(targetElement.getElement(), com.belvovio.editor.internal.markup.elements.PresentationSettings2.class)) {
                presentationSettings2 = (com.belvovio.editor.internal.markup.elements.PresentationSettings2) targetElement.getElement();
                mediaTiming = presentationSettings2.getMediaNode();
            }
        }

        float repeatCount = 1;
        // Settings are applied only when some match supplied media timing; otherwise the repeat
        // count stays 1.
        if (mediaTiming != null) {
            repeatCount = com.belvovio.editor.internal.presentation.TimeNodeHelper.parseTime(mediaTiming.getCommonTimeNode().getRepeatCount());

            audioFrame.setHideAtShowing(!mediaTiming.isShowWhenStopped());
            audioFrame.setPlayLoopMode(repeatCount == Float.POSITIVE_INFINITY);
            ((AudioFrame) audioFrame).setRewindAudio(mediaTiming.getCommonTimeNode().getFill() == 0);
            if (mediaTiming.isMute()) {
                audioFrame.setVolume(0);
            } else {
                audioFrame.setVolume(getVolumeType(mediaTiming.getVolume()));
            }
        }

        List<IEffect> interactive = new List<IEffect>();
        Iterator<ISequence> iterator = audioFrame.getSlide().getTimeline().getInteractiveSequences().iterator();
        try {
            while (iterator.hasNext()) {
                IEffect[] effectsByShape = iterator.next().getEffectsByShape(audioFrame);
                for (IEffect i : effectsByShape) {
                    interactive.addItem(i);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        IEffect[] effects = audioFrame.getSlide().getTimeline().getMainSequence().getEffectsByShape(audioFrame);
        applyRepeatCount(effects.length > 0 ? effects : interactive.toArray(new IEffect[0]), repeatCount);

        // Play mode starts at -1. One main effect with no interactive effects sets the trigger
        // mode to 3 for trigger type 1 and to 0 otherwise. Exactly one interactive effect sets it
        // to 1, and other combinations leave it unchanged.
        audioFrame.setPlayMode(-1);
        if ((effects.length == 1) && (interactive.size() == 0)) {
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(audioFrame, AudioFrame.class).triggerMode = effects[0].getTiming().getTriggerType() == 1 ? 3 : 0;
        } else if (interactive.size() == 1) {
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(audioFrame, AudioFrame.class).triggerMode = 1;
        }

        // Narration and play across slides come only from a MediaNodeElement. A slide count above
        // 1, for example 2, turns play across slides on.
        if (mediaNodeElement != null) {
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(audioFrame, AudioFrame.class).getTimingNode().setNarrationFile(mediaNodeElement.getNarration());
            // slide count is compared as an unsigned value
            if ((mediaTiming != null) && ((mediaTiming.getNumSlides() & 0xffffffffL) > 1L)) {
                audioFrame.setPlayAcrossSlides(true);
            }
        }
        // When neither kind of node was found, the volume is set to -1.
        if ((mediaNodeElement == null) && (presentationSettings2 == null)) {
            audioFrame.setVolume(-1);
        }

    }

    /**
     * Only effects whose preset class type is 4 receive the repeat count; all others keep their
     * own.
     */
    private static void applyRepeatCount(IEffect[] effects, float repeatCount) {
        for (IEffect effect : effects) {
            if (effect.getPresetClassType() == 4) {
                effect.getTiming().setRepeatCount(repeatCount);
            }
        }
    }

    /**
     * Collects, in document order, the time-node containers whose shape target refers to the given
     * frame, walking the whole tree below elements; a null list gives an empty array.
     */
    static com.belvovio.editor.internal.markup.elements.NamedObject[] findAnimationTargets(com.belvovio.editor.internal.markup.elements.ParElementList elements, IShape targetFrame) {

        List<com.belvovio.editor.internal.markup.elements.NamedObject> objects = new List<com.belvovio.editor.internal.markup.elements.NamedObject>();
        addAnimationTargets(objects, elements, targetFrame);
        return objects.toArray(new com.belvovio.editor.internal.markup.elements.NamedObject[0]);
    }

    private static void addAnimationTargets(List<com.belvovio.editor.internal.markup.elements.NamedObject> targets, com.belvovio.editor.internal.markup.elements.ParElementList elements,
                                            IShape targetFrame) {

        if (elements == null) {
            return;
        }

        // Each child is tested for one of three node kinds that carry a target. Then, if its name
        // is a known time node type, its child and sub time node lists are searched recursively,
        // so a container is added before any matches inside it.
        for (int ax = 0; ax < elements.getChildren().size(); ax++) {
            com.belvovio.editor.internal.markup.elements.NamedObject element = (com.belvovio.editor.internal.markup.elements.NamedObject) elements.getChildren().get_Item(ax);

            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(element.getElement(),
                    com.belvovio.editor.internal.markup.elements.AnimationTargetElement.class)) {
                addTargetIfMatches(targets, ((com.belvovio.editor.internal.markup.elements.AnimationTargetElement) element.getElement()).getTarget(), element,
                        targetFrame);
            } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(element.getElement(),
                    com.belvovio.editor.internal.markup.elements.MediaNodeElement.class)) {
                addTargetIfMatches(targets, ((com.belvovio.editor.internal.markup.elements.MediaNodeElement) element.getElement()).getMediaNode()
                        .getTargetElement().getTarget(), element, targetFrame);
            } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(element.getElement(),
                    com.belvovio.editor.internal.markup.elements.PresentationSettings2.class)) {
                addTargetIfMatches(targets, ((com.belvovio.editor.internal.markup.elements.PresentationSettings2) element.getElement()).getMediaNode()
                        .getTargetElement().getTarget(), element, targetFrame);
            }

            if (com.belvovio.editor.internal.presentation.TimeNodeHelper.isKnownNodeType(element.getName())) {
                com.belvovio.editor.internal.markup.elements.TimeNodeProperties parent = com.belvovio.editor.internal.presentation.TimeNodeHelper.getTimeNodeParent(element);

                if (parent != null) {
                    if (parent.getChildTimeNodes() != null) {
                        addAnimationTargets(targets, parent.getChildTimeNodes(), targetFrame);
                    }

                    if (parent.getSubTimeNodes() != null) {
                        addAnimationTargets(targets, parent.getSubTimeNodes(), targetFrame);
                    }
                }
            }
        }
    }

    /**
     * Adds the container, not the target, when the target is an spTgt whose spid equals the
     * frame's refreshLayout value converted to XML text. A frame that is not a Shape never
     * matches.
     */
    private static void addTargetIfMatches(List<com.belvovio.editor.internal.markup.elements.NamedObject> targets, com.belvovio.editor.internal.markup.elements.NamedObject target, com.belvovio.editor.internal.markup.elements.NamedObject container, IShape targetFrame) {

        if (target == null || !"spTgt".equals(target.getName())) {
            return;
        }

        com.belvovio.editor.internal.presentation.Shape shape = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(targetFrame, com.belvovio.editor.internal.presentation.Shape.class);
        if (shape == null) {
            return;
        }

        if (com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(((com.belvovio.editor.internal.markup.elements.TargetShape)target.getElement()).getSpid(),
                com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.convertToString(shape.refreshLayout()))) {
            targets.addItem(container);
        }

    }

}
