/*
 * Serializes an in-memory presentation into an OPC zip package of XML and binary parts, or
 * serializes one slide-like object into a string. The full save builds a PresentationPackage and a
 * PptxMediaContext, then adds parts in a fixed order: the presentation part, custom XML, document
 * properties, thumbnail, comment authors, slide names, masters with layouts and themes, notes and
 * handout masters, and slides with notes and comments. After those come the presentation-level
 * settings, the theme, table styles and signatures. The context is shared state: it hands out the
 * counters that number parts and holds the maps from slides and themes to part names and parts,
 * which later steps look up. The static helpers take the package and the context as arguments,
 * while the instance helpers read the context from the field that each public call sets first.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.SolidBrushes;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.markup.elements.PresentationViewProperties;
import com.belvovio.editor.internal.c.a.s.internal.opc.*;
import com.belvovio.editor.internal.presentation.text.XmlSerializer;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Each instance can run writePresentationToZipFile only once, while the context field is replaced
 * by every public call.
 */
class PptxWriter {
    /**
     * Context of the call in progress, created anew by both public methods; the private instance
     * helpers read it, so it must be set before any of them runs.
     */
    private PptxMediaContext context;
    /**
     * Set on the first full save and never cleared, so a second call throws even if the first one
     * failed partway.
     */
    private boolean written = false;

    /**
     * Write presentation to file
     *
     * @param presentation Presentation
     * @param stream       Stream to write
     * @param saveFormat   Save format
     */
    public final void writePresentationToZipFile(Presentation presentation, SeekableStream stream, int saveFormat, IPptxOptions pptxOptions, InterruptionToken token) {
        // Refuses a second save on the same instance; the flag is set before any work that could
        // throw.
        if (this.written) {
            throw new Exception("PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        }

        this.written = true;

        // The zip target collects every part; it and the package are disposed in the finally
        // blocks whether or not writing succeeds.
        ZipTarget zipTarget = new ZipTarget();
        try {
            PresentationPackage pkg = new PresentationPackage();
            try {
                // Conformance is copied only when options are given; with null options the package
                // keeps its own default.
                if (pptxOptions != null) {
                    pkg.setConformance(pptxOptions.getConformance());
                }

                // The context must exist before writePresentationRelationships, which writes into
                // its serialization context, and before any part that takes a number from its
                // counters.
                this.context = new PptxMediaContext(pkg, presentation, null, pptxOptions, token);

                // The content type follows saveFormat through createSerializer, so an unknown
                // format throws here before any other part is added; the XML of this part is
                // filled in much later by PresentationSerializer.
                RelationshipsPart presentationPart = pkg.addPart("/ppt/presentation.xml", null, createSerializer(saveFormat));
                pkg.getRootRelationships().addRelationship(presentationPart);

                writePresentationRelationships(presentation, presentationPart);


                writeCustomXmlParts(pkg, presentation, this.context);
                writeCoreProperties(pkg, presentation);
                writeAppProperties(pkg, presentation);
                writeThumbnail(pkg, presentation);
                writeCommentAuthors(pkg, presentation);
                writeAuthors(pkg, presentation);

                // Part names for all slides are registered up front in collection order, so a
                // slide's name can be looked up before its own part exists. If nextOleNumber
                // starts at 1, three slides get /ppt/slides/slide1.xml through slide3.xml.
                Iterator iterator = presentation.getSlides().iterator();
                try {
                    while (iterator.hasNext()) {
                        ISlide slide = (ISlide) iterator.next();
                        context.getSlideNames().addItem(slide, StringHelper.concat(new String[]{"/ppt/slides/slide", Int32.toStringValue(context.nextOleNumber()), ".xml"}));
                    }
                } finally {
                    // The iterator is disposed when it implements IDisposable, also when the loop
                    // throws; every loop below repeats this pattern.
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                // Masters are written with their layouts before any slide, because writeSlide
                // fetches each slide's layout part from the context.
                Iterator masterIterator = presentation.getMasters().iterator();
                try {
                    while (masterIterator.hasNext()) {
                        writeMasterSlide(pkg, (IMasterSlide) masterIterator.next(), true, this.context);
                    }
                } finally {
                    if (TypeHelper.isInstance(masterIterator, IDisposable.class)) {
                        ((IDisposable) masterIterator).dispose();
                    }
                }

                // The notes master must come before the slides: writeNotesSlide links each notes
                // slide to the package's first notes master.
                writeNotesMaster(pkg, presentation, this.context);
                writeHandoutMaster(pkg, presentation, this.context);

                // Second pass over the slides, writing each part under the name registered in the
                // first pass.
                Iterator slideIterator = presentation.getSlides().iterator();
                try {
                    while (slideIterator.hasNext()) {
                        writeSlide(pkg, (ISlide) slideIterator.next(), this.context);
                    }
                } finally {
                    if (TypeHelper.isInstance(slideIterator, IDisposable.class)) {
                        ((IDisposable) slideIterator).dispose();
                    }
                }

                // The presentation XML is serialized only after the masters, the notes and handout
                // masters and the slides have been added, so the relationships it draws on already
                // exist.
                new PresentationSerializer(presentationPart, this.context).savePresentation(presentation);
                writePresProps(pkg, presentation);
                writeViewProperties(pkg, presentation);
                writeCustomProperties(pkg, presentation);
                writeVbaProject(pkg, presentation, saveFormat);

                // writeTheme skips a theme the context already holds, so a theme shared with a
                // master reuses that master's part; the lookup on the next line relies on
                // writeTheme having stored the part.
                writeTheme(pkg, presentation.getMasterTheme(), this.context);
                pkg.getPresentationPart().getRelationships().addRelationship((RelationshipsPart) this.context.getThemeParts().get_Item(presentation.getMasterTheme()));

                writeTableStyles(pkg, presentation);

                writeDigitalSignatures(pkg, presentation, this.context);

                // All parts are written into the zip target first; the caller's stream is attached
                // to the target only afterwards.
                pkg.writeParts(zipTarget);

                zipTarget.setStream(stream);
            } finally {
                if (pkg != null) {
                    pkg.dispose();
                }
            }
        } finally {
            if (zipTarget != null) {
                zipTarget.dispose();
            }
        }
    }

    /**
     * Serialize presentation slide to string.
     *
     * @param slide Slide to serialize
     * @return Serialized slide as string
     */
    public final String serializeSlide(BaseSlide slide) {
        // Always includes the relationship summary; see serializeSlideWithLinks.
        return serializeSlideWithLinks(slide, true);
    }

    /**
     * Serializes any slide-like object into its part XML, optionally followed by a summary of its
     * relationships, using a throwaway package. It replaces the context field, neither checks nor
     * sets the written flag, and so can run any number of times on one instance.
     */
    public final String serializeSlideWithLinks(BaseSlide slide, boolean includeLinks) {
        PresentationPackage pkg = new PresentationPackage();
        this.context = new PptxMediaContext(pkg, slide.getPresentation(), null, new PptxOptions(), InterruptionToken.getNone());

        // Every slide of the owning presentation is named first, as in a full save, so lookups of
        // other slides' names during serialization find an entry.
        Iterator iterator = slide.getPresentation().getSlides().iterator();
        try {
            while (iterator.hasNext()) {
                Slide sld = (Slide) iterator.next();
                context.getSlideNames().addItem(sld, StringHelper.concat(new String[]{"/ppt/slides/slide", Int32.toStringValue(context.nextOleNumber()), ".xml"}));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // A non-Slide object is registered under an empty name, so the get_Item lookups in the
        // branches below find an entry for it.
        if (!TypeHelper.isInstance2(slide, Slide.class)) {
            context.getSlideNames().addItem(slide, "");
        }

        RelationshipsPart part = null;
        // The content type and writer are chosen from the runtime type of the argument; any type
        // not listed ends in NotImplementedException.
        if (TypeHelper.isInstance2(slide, Slide.class)) {
            part = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new SlideContentType());
            new SlideSerializer(part, this.context, slide).writeSlide((ISlide) TypeHelper.asType(slide, Slide.class));
        } else if (TypeHelper.isInstance2(slide, LayoutSlide.class)) {
            part = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new SlideLayoutContentType());
            new LayoutSlideWriter(part, this.context, slide).loadLayoutSlide(TypeHelper.asType(slide, LayoutSlide.class));
        } else if (TypeHelper.isInstance2(slide, MasterSlide.class)) {
            part = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new SlideMasterContentType());
            // Passes false for includeLayouts, as the static writeMasterSlide does when layouts
            // are skipped, so no layout parts are written.
            new MasterSlideSerializer(part, this.context, slide).writeMasterSlide(TypeHelper.asType(slide, MasterSlide.class), false);
        } else if (TypeHelper.isInstance2(slide, NotesSlide.class)) {
            part = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new NotesSlidePart());
            new NotesSlideSerializer(part, this.context, slide).writeNotes(TypeHelper.asType(slide, NotesSlide.class));
        } else if (TypeHelper.isInstance2(slide, MasterNotesSlide.class)) {
            part = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new NotesMasterContentType());
            new NotesMasterWriter(part, this.context, slide).readNotesMaster(TypeHelper.asType(slide, MasterNotesSlide.class));
        } else if (TypeHelper.isInstance2(slide, MasterHandoutSlide.class)) {
            part = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new HandoutMasterContentType());
            new MasterHandoutSerializer(part, this.context, slide).writeMasterHandout(TypeHelper.asType(slide, MasterHandoutSlide.class));
        } else {
            throw new NotImplementedException();
        }

        String result = StringHelper.Empty;
        if (includeLinks) {
            // Append the related parts, skipping links to slides
            Iterator relationshipIterator = part.getRelationships().iterator();
            try {
                while (relationshipIterator.hasNext()) {
                    Relationship rels = (Relationship) relationshipIterator.next();
                    // A kept relationship adds "; " plus the target part's CRC, or the target URI
                    // when there is no part. A URI containing "slide" anywhere is skipped, which
                    // also drops slideLayout and slideMaster links. Example: an image part with
                    // CRC 42 and an external link to x add "; 42; x".
                    if (rels.getTargetUri() == null || !StringHelper.contains(rels.getTargetUri(), "slide")) {
                        if (rels.getPart() != null) {
                            result = StringHelper.concat(result, StringHelper.concat(new String[]{"; ", LongUtils.toStringValue(rels.getPart().getCrc())}));
                        } else {
                            result = StringHelper.concat(result, StringHelper.concat(new String[]{"; ", rels.getTargetUri()}));
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstance(relationshipIterator, IDisposable.class)) {
                    ((IDisposable) relationshipIterator).dispose();
                }
            }
        }

        // The result is the part's content text followed by the summary, which stays empty when
        // includeLinks is false.
        return StringHelper.concat(new String[]{part.getContentText(), result});
    }

    /**
     * Maps saveFormat to the presentation part's content type: 0 PresentationType, 1
     * MacroPresentationType, 2 SlideShowContentType, 3 SlideshowMacroType, 4
     * PresentationTemplateType, 5 PresentationTemplateMacroType; any other value throws.
     */
    private PresentationDocumentBase createSerializer(int saveFormat) {
        PresentationDocumentBase presentationType;
        switch (saveFormat) {
            case 1:
                presentationType = new MacroPresentationType();
                break;
            case 3:
                presentationType = new SlideshowMacroType();
                break;
            case 4:
                presentationType = new PresentationTemplateType();
                break;
            case 5:
                presentationType = new PresentationTemplateMacroType();
                break;
            case 2:
                presentationType = new SlideShowContentType();
                break;
            case 0:
                presentationType = new PresentationType();
                break;
            default:
                throw new Exception();
        }
        return presentationType;
    }

    /**
     * Passes the render settings' sort-state collection and annotations to ChartSeriesWriter2 for
     * the presentation part. It then writes one series entry per item of that collection, each
     * cast to EmbeddedFont, into the context's serialization context. The cast requires the
     * presentation to be a Presentation.
     */
    private void writePresentationRelationships(IPresentation presentation, RelationshipsPart presentationRelationships) {
        RenderSettings renderSettings = ((Presentation) presentation).getRenderSettings();
        ChartSeriesWriter2.writeSeriesPoints(presentationRelationships, renderSettings.getSortState(), renderSettings.getAnnotations());

        Iterator iterator = renderSettings.getSortState().iterator();
        try {
            while (iterator.hasNext()) {
                EmbeddedFont font = (EmbeddedFont) iterator.next();
                ChartSeriesWriter2.writeSeriesEntry(this.context.getSerializationContext(), font);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void writeCoreProperties(PresentationPackage pkg, IPresentation presentation) {
        ((DocumentProperties) presentation.getDocumentProperties()).setLastSaved(DateTimeValue.now().getDateTime());
        // core.xml, like app.xml, hangs off the package root relationships rather than the
        // presentation part.
        RelationshipsPart corePropertiesPart = pkg.addPart("/docProps/core.xml", null, new CorePropertiesContentType());
        new CoreDocumentPropertiesSerializer(corePropertiesPart, this.context).writeProperties(presentation.getDocumentProperties());
        pkg.getRootRelationships().addRelationship(corePropertiesPart);
    }

    private void writeAppProperties(PresentationPackage pkg, IPresentation presentation) {
        RelationshipsPart applicationPropertiesPart = pkg.addPart("/docProps/app.xml", null, new ExtendedPropertiesContentType());
        new ExtendedPropertiesSerializer(applicationPropertiesPart, this.context).writeProperties(presentation.getDocumentProperties(), presentation);
        pkg.getRootRelationships().addRelationship(applicationPropertiesPart);
    }

    private void writePresProps(PresentationPackage pkg, Presentation presentation) {
        // The presentation settings part is linked from the presentation part, not the package
        // root.
        RelationshipsPart presentationSettingsPart = pkg.addPart("/ppt/presProps.xml", null, new PresPropsContentType());
        new PresentationSettingsWriter(presentationSettingsPart, this.context).writePresentation(presentation);
        pkg.getPresentationPart().getRelationships().addRelationship(presentationSettingsPart);
    }

    private void writeCustomProperties(PresentationPackage pkg, IPresentation presentation) {
        // custom.xml is created only when at least one custom property exists; its root
        // relationship is added before its content is written.
        if (presentation.getDocumentProperties().getCountOfCustomProperties() > 0) {
            RelationshipsPart customPropertiesPart = pkg.addPart("/docProps/custom.xml", null, new CustomPropertiesContentType());
            pkg.getRootRelationships().addRelationship(customPropertiesPart);

            new CustomPropertiesPart(customPropertiesPart, this.context).writeCustomProperties(presentation.getDocumentProperties());
        }
    }

    /**
     * Copies the model's view settings onto the PresentationViewProperties kept in render
     * settings, creating the holder and the template when absent, then writes viewProps.xml linked
     * from the presentation part.
     */
    private void writeViewProperties(PresentationPackage pkg, IPresentation presentation) {
        RenderSettings renderSettings = ((Presentation) presentation).getRenderSettings();
        if (renderSettings.getSelection() == null) {
            renderSettings.setSelection(new SlideMapping());
            renderSettings.getSelection().setTemplate(new PresentationViewProperties());
        }

        PresentationViewProperties presentationViewProps = renderSettings.getSelection().getTemplate();
        IViewProperties viewProps = presentation.getViewProperties();
        // A last view of 0 leaves the stored value untouched. Values 1 to 8 pass through
        // unchanged, and any other non-zero value falls back to the initial 1.
        if (viewProps.getLastView() != 0) {
            int lastViewType = 1;
            switch (viewProps.getLastView()) {
                case 5:
                    lastViewType = 5;
                    break;
                case 3:
                    lastViewType = 3;
                    break;
                case 4:
                    lastViewType = 4;
                    break;
                case 1:
                    lastViewType = 1;
                    break;
                case 8:
                    lastViewType = 8;
                    break;
                case 2:
                    lastViewType = 2;
                    break;
                case 6:
                    lastViewType = 6;
                    break;
                case 7:
                    lastViewType = 7;
                    break;
                case 0:
                    lastViewType = 0;
                    break;
            }
            presentationViewProps.setLastView(lastViewType);
        }
        // Only 1 and 0 change the flag; any other value keeps whatever the template already holds.
        if (viewProps.getShowComments() == 1) {
            presentationViewProps.setShowComments(true);
        } else if (viewProps.getShowComments() == 0) {
            presentationViewProps.setShowComments(false);
        }
        // The three sub-objects are created when missing, so the mapper calls below never receive
        // a null target.
        if (presentationViewProps.getNormalViewProperties() == null) {
            presentationViewProps.createNormalViewProperties();
        }
        if (presentationViewProps.getSlideViewProperties() == null) {
            presentationViewProps.createSlideViewProperties();
        }
        if (presentationViewProps.getNotesViewProperties() == null) {
            presentationViewProps.createNotesViewProperties();
        }

        ViewPropertiesMapper.copyToModel(((ViewProperties) viewProps).getNormalViewProperties(), presentationViewProps.getNormalViewProperties());

        // Slide and notes view scales are written into the scale objects of their respective
        // common view properties.
        SlideViewScaleMapper.writeScale(viewProps.getSlideViewProperties(), presentationViewProps.getSlideViewProperties().getCommonViewProperties().getScale());
        SlideViewScaleMapper.writeScale(viewProps.getNotesViewProperties(), presentationViewProps.getNotesViewProperties().getCommonViewProperties().getScale());

        RelationshipsPart viewPropertiesPart;
        if (renderSettings.getSelection() == null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<p:viewPr xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:normalViewPr><p:restoredLeft sz=\"15620\"/><p:restoredTop sz=\"94660\"/></p:normalViewPr><p:slideViewPr><p:cSldViewPr><p:cViewPr varScale=\"1\"><p:scale><a:sx n=\"101\" d=\"100\"/><a:sy n=\"101\" d=\"100\"/></p:scale><p:origin x=\"-558\" y=\"-90\"/></p:cViewPr><p:guideLst><p:guide orient=\"horz\" pos=\"2160\"/><p:guide pos=\"2880\"/></p:guideLst></p:cSldViewPr></p:slideViewPr><p:notesTextViewPr><p:cViewPr><p:scale><a:sx n=\"1\" d=\"1\"/><a:sy n=\"1\" d=\"1\"/></p:scale><p:origin x=\"0\" y=\"0\"/></p:cViewPr></p:notesTextViewPr><p:gridSpacing cx=\"73736200\" cy=\"73736200\"/></p:viewPr>";
            viewPropertiesPart = pkg.addPart("/ppt/viewProps.xml", null, new ViewPropsContentType(), XmlSerializer.getInstance().getBytes(xml));
        } else {
            // This part's content is produced by ViewPropertiesSerializer from the presentation,
            // after the template above has been updated.
            viewPropertiesPart = pkg.addPart("/ppt/viewProps.xml", null, new ViewPropsContentType());

            new ViewPropertiesSerializer(viewPropertiesPart, this.context).writeViewProperties(presentation);
        }

        pkg.getPresentationPart().getRelationships().addRelationship(viewPropertiesPart);
    }

    /**
     * Renders a thumbnail with 256 on one side and the other side scaled by the slide's aspect
     * ratio, saves it as JPEG and links it from the package root.
     */
    private void writeThumbnail(PresentationPackage pkg, IPresentation presentation) {
        SizeF2 slideSizeInPx = ((SlideSize) presentation.getSlideSize()).getSizeInPoints().toSizeF();

        // For a 720 by 540 point slide, which is wider than tall, the else branch gives
        // Size2(round(256 * 540 / 720), 256), that is Size2(192, 256). For a taller slide, the
        // first argument is 256 and the second the scaled value.
        Size2 thumbnailSize = (slideSizeInPx.getHeight() > slideSizeInPx.getWidth() ? new Size2(256, TypeHelper.toInt(Double.valueOf(MathHelper.round((double) (256.0F * slideSizeInPx.getWidth() / slideSizeInPx.getHeight()))), 14)) : new Size2(TypeHelper.toInt(Double.valueOf(MathHelper.round((double) (256.0F * slideSizeInPx.getHeight() / slideSizeInPx.getWidth()))), 14), 256)).getSize();

        RasterBitmap thumbnail;
        // A presentation with slides has its first slide rendered, and the cast requires that
        // slide to be a Slide; an empty presentation gets a blank white bitmap of the same size at
        // 96 dpi.
        if (presentation.getSlides().size() > 0) {
            thumbnail = ((Slide) presentation.getSlides().get_Item(0)).renderThumbnail(thumbnailSize.getSize());
        } else {
            thumbnail = new RasterBitmap(thumbnailSize.getWidth(), thumbnailSize.getHeight());
            thumbnail.setResolution(96.0f, 96.0f);
            RenderContext2 g = RenderContext2.forImage(thumbnail);
            g.drawRectWithMode(SolidBrushes.getWhite(), 0, 0, thumbnailSize.getWidth(), thumbnailSize.getHeight());
        }

        // The JPEG bytes are kept in memory and passed to addPart as the part's content.
        MemoryStream2 outputStream = new MemoryStream2();
        thumbnail.saveToStream(outputStream, ImageFormat2.getJpeg());

        RelationshipsPart thumbnailPart = pkg.addPart("/docProps/thumbnail.jpeg", null, new JpegContentType(), outputStream.toArray());

        pkg.getRootRelationships().addRelationship(thumbnailPart);
    }

    /**
     * Each custom XML item becomes an item part holding its XML data plus an itemProps part; the
     * item links to its props part, and the presentation part links to the item.
     */
    private void writeCustomXmlParts(PresentationPackage pkg, IPresentation presentation, PptxMediaContext context) {
        Iterator iterator = ((Presentation) presentation).getCustomXmlParts().iterator();
        try {
            while (iterator.hasNext()) {
                CustomXmlPart customXmlPart = (CustomXmlPart) iterator.next();
                // The {0} in the name is filled by the ContentCode: getCode takes the next value
                // of a context counter, and getDelegateId joins the context's identity hash with a
                // fixed label, which ties the id to this context instance. The same pattern
                // numbers every multi-instance part below.
                RelationshipsPart part = pkg.addPart("/customXml/item{0}.xml", new PackageBase.ContentCode() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()";
                    }

                    @Override
                    public int getCode() {
                        return context.nextAutoShapeNumber();
                    }
                }, new CustomXmlType(), customXmlPart.getXmlData());

                // Props parts are numbered from a different counter than item parts.
                RelationshipsPart propsPart = pkg.addPart("/customXml/itemProps{0}.xml", new PackageBase.ContentCode() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()";
                    }

                    @Override
                    public int getCode() {
                        return context.nextPlaceholderNumber();
                    }
                }, new CustomXmlPropsContentType());

                (new DataStoreItemHandler(propsPart, context)).writeDataStoreItem(customXmlPart);

                part.getRelationships().addRelationship(propsPart);

                // The relationship returned when the presentation part links to the item is stored
                // in the context against the custom XML object.
                context.getCustomXmlParts().addItem(customXmlPart,
                        pkg.getPresentationPart().getRelationships().addRelationship(part));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Adds a master part, links it from the presentation part in state 0 and registers its name.
     * It then writes the layouts when asked, followed by the master XML and its theme, and returns
     * the master part.
     */
    static RelationshipsPart writeMasterSlide(PresentationPackage pkg, IMasterSlide slide, boolean includeLayouts, PptxMediaContext context) {
        RelationshipsPart masterSlideRelationship = pkg.addPart("/ppt/slideMasters/slideMaster{0}.xml", new PackageBase.ContentCode() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextMasterSlideFileNumber()";
            }

            @Override
            public int getCode() {
                return context.nextConnectorNumber();
            }
        }, new SlideMasterContentType());
        MasterSlideSerializer masterSlideWriter = new MasterSlideSerializer(masterSlideRelationship, context, slide);

        // Only state 0 links the master from the presentation part; states 1 and 2 leave that link
        // out, and any other state throws.
        switch (context.getState()) {
            case 0:
                pkg.getPresentationPart().getRelationships().addRelationship(masterSlideRelationship);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new Exception();
        }

        // Unlike slides, a master's name is the numbered part name just created rather than one
        // assigned in advance.
        context.getSlideNames().addItem(slide, masterSlideRelationship.getPartName());

        // Layouts are written before the master's own XML, so by then the master's relationship
        // list holds a link to every layout.
        if (includeLayouts) {
            Iterator iterator = slide.getLayoutSlides().iterator();
            try {
                while (iterator.hasNext()) {
                    writeLayoutSlide(pkg, (ILayoutSlide) iterator.next(), masterSlideRelationship, context);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        masterSlideWriter.writeMasterSlide(slide, includeLayouts);

        // The cast requires a MasterThemeManager. writeTheme adds the theme part at most once per
        // context, and the master then links to whichever part the context holds for that theme.
        IMasterTheme theme = ((MasterThemeManager) slide.getThemeManager()).getTheme();

        writeTheme(pkg, theme, context);
        masterSlideRelationship.getRelationships().addRelationship((RelationshipsPart) context.getThemeParts().get_Item(theme));

        return masterSlideRelationship;
    }

    /**
     * Writes one layout part and registers its name. When a master part is given, it links layout
     * and master both ways, and it applies any theme override to the layout's relationships.
     */
    static RelationshipsPart writeLayoutSlide(PresentationPackage pkg, ILayoutSlide slide, RelationshipsPart masterSlideRelationship, PptxMediaContext context) {
        RelationshipsPart layoutSlideRelationship = pkg.addPart("/ppt/slideLayouts/slideLayout{0}.xml", new PackageBase.ContentCode() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextLayoutFileNumber()";
            }

            @Override
            public int getCode() {
                return context.nextBookmarkNumber();
            }
        }, new SlideLayoutContentType());

        (new LayoutSlideWriter(layoutSlideRelationship, context, slide)).loadLayoutSlide(slide);

        context.getSlideNames().addItem(slide, layoutSlideRelationship.getPartName());

        // With a null master part, the layout is written without master links.
        if (masterSlideRelationship != null) {
            layoutSlideRelationship.getRelationships().addRelationship(masterSlideRelationship);
            masterSlideRelationship.getRelationships().addRelationship(layoutSlideRelationship);
        }

        ThemeHelper.updateThemeOverride(slide.getThemeManager(), layoutSlideRelationship.getRelationships(), context);

        return layoutSlideRelationship;
    }

    /**
     * Writes the single notes master, if there is one, under the fixed name notesMaster1.xml, and
     * returns its part, or null when the presentation has none.
     */
    static RelationshipsPart writeNotesMaster(PresentationPackage pkg, IPresentation presentation, PptxMediaContext context) {
        IMasterNotesSlide notesMaster = presentation.getMasterNotesSlideManager().getMasterNotesSlide();
        RelationshipsPart notesMasterPart = null;

        if (notesMaster != null) {
            notesMasterPart = pkg.addPart("/ppt/notesMasters/notesMaster1.xml", null, new NotesMasterContentType());
            NotesMasterWriter notesMasterWriter = new NotesMasterWriter(notesMasterPart, context, notesMaster);

            // The notes master XML is written through readNotesMaster before the presentation link
            // and the theme are added.
            notesMasterWriter.readNotesMaster(notesMaster);

            // Same state rule as for masters: only state 0 links the part from the presentation
            // part.
            switch (context.getState()) {
                case 0:
                    pkg.getPresentationPart().getRelationships().addRelationship(notesMasterPart);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new Exception();
            }

            IMasterTheme theme = ((MasterThemeManager) notesMaster.getThemeManager()).getTheme();
            writeTheme(pkg, theme, context);
            notesMasterPart.getRelationships().addRelationship((RelationshipsPart) context.getThemeParts().get_Item(theme));
        }

        return notesMasterPart;
    }

    /**
     * Writes signature parts only when at least one signature has both a certificate and raw
     * signature data; a signature missing either is skipped in both passes.
     */
    static RelationshipsPart writeDigitalSignatures(PresentationPackage pkg, IPresentation presentation, PptxMediaContext context) {
        boolean found = false;

        Iterator iterator = presentation.getDigitalSignatures().iterator();
        try {
            // The first pass only checks whether a usable signature exists, so the origin part is
            // created only when at least one signature part will hang from it.
            while (iterator.hasNext()) {
                DigitalSignature i = (DigitalSignature) iterator.next();
                if (i.getCertificate() == null || i.getSignatureData().getRawData() == null) {
                    continue;
                }

                found = true;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (found) {
            // The origin part has zero bytes of content and carries the relationships to each
            // signature part; it is linked from the package root.
            RelationshipsPart digitalSignaturesOriginRelationships = pkg.addPart("/_xmlsignatures/origin.sigs", null, new DigitalSignatureOriginType());
            digitalSignaturesOriginRelationships.setBytes(new byte[0]);
            digitalSignaturesOriginRelationships.createRelationships();

            Iterator signatureIterator = presentation.getDigitalSignatures().iterator();
            try {
                while (signatureIterator.hasNext()) {
                    DigitalSignature i = (DigitalSignature) signatureIterator.next();
                    if (i.getCertificate() == null || i.getSignatureData().getRawData() == null) {
                        continue;
                    }

                    RelationshipsPart digitalSignaturePart = pkg.addPart("/_xmlsignatures/sig{0}.xml", new PackageBase.ContentCode() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextDigitalSignatureFileNumber()";
                        }

                        @Override
                        public int getCode() {
                            return context.nextConnectionNumber();
                        }
                    }, new DigitalSignatureContentType());

                    // SignatureList fills the numbered signature part from the signature object.
                    new SignatureList(digitalSignaturePart, context).replaceSignatures(i);

                    digitalSignaturesOriginRelationships.getRelationships().addRelationship(digitalSignaturePart);
                }
            } finally {
                if (TypeHelper.isInstance(signatureIterator, IDisposable.class)) {
                    ((IDisposable) signatureIterator).dispose();
                }
            }

            pkg.getRootRelationships().addRelationship(digitalSignaturesOriginRelationships);
        }

        return null;
    }

    private void writeCommentAuthors(PresentationPackage pkg, IPresentation presentation) {
        // commentAuthors.xml is written only when the collection's getCount is above zero.
        if (((CommentAuthorCollection) presentation.getCommentAuthors()).getCount() > 0) {
            RelationshipsPart commentAuthorsPart = pkg.addPart("/ppt/commentAuthors.xml", null, new CommentAuthorsContentType());
            new CommentAuthorListSerializer(commentAuthorsPart, this.context).writeCommentAuthors(presentation);
            pkg.getPresentationPart().getRelationships().addRelationship(commentAuthorsPart);
        }
    }

    private void writeAuthors(PresentationPackage pkg, IPresentation presentation) {
        // authors.xml depends on getAuthorCount, a separate count, so either part can be written
        // without the other.
        if (((CommentAuthorCollection) presentation.getCommentAuthors()).getAuthorCount() > 0) {
            RelationshipsPart authorsPart = pkg.addPart("/ppt/authors.xml", null, new AuthorsContentType());
            new CommentAuthorList(authorsPart, this.context).writeCommentAuthors(presentation);
            pkg.getPresentationPart().getRelationships().addRelationship(authorsPart);
        }
    }

    /**
     * Adds the slide part under the name registered in advance. In state 0 it also links the part
     * to its layout part and from the presentation part, and applies theme overrides. Notes and
     * comments come next and the slide XML last, so the slide's relationship list is complete when
     * it is serialized.
     */
    static RelationshipsPart writeSlide(PresentationPackage pkg, ISlide slide, PptxMediaContext context) {
        RelationshipsPart slideRelationship = pkg.addPart((String) context.getSlideNames().get_Item(slide), null, new SlideContentType());
        SlideSerializer slideWriter = new SlideSerializer(slideRelationship, context, slide);

        switch (context.getState()) {
            case 0:
                // The layout's part is looked up in the context's slide parts, so the layout must
                // already have been written.
                slideRelationship.getRelationships().addRelationship((RelationshipsPart) context.getSlideParts().get_Item(slide.getLayoutSlide()));
                pkg.getPresentationPart().getRelationships().addRelationship(slideRelationship);
                ThemeHelper.updateThemeOverride(slide.getThemeManager(), slideRelationship.getRelationships(), context);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new Exception();
        }

        writeNotesSlide(pkg, slide, slideRelationship, context);

        // Comments are written in states 0 and 1 but skipped in state 2; any other state throws.
        switch (context.getState()) {
            case 0:
            case 1:
                writeLegacyComments(pkg, slide, slideRelationship, context);
                writeModernComments(pkg, slide, slideRelationship, context);
                break;
            case 2:
                break;
            default:
                throw new Exception();
        }

        // The slide XML is written only after all of the slide's relationships have been added.
        slideWriter.writeSlide(slide);
        return slideRelationship;
    }

    /**
     * Writes the slide's notes, if any, as a numbered notes part linked both ways with the slide
     * part; the notes XML is written after those links exist.
     */
    private static void writeNotesSlide(PresentationPackage pkg, ISlide slide, RelationshipsPart slideRelationship, PptxMediaContext context) {
        if (slide.getNotesSlideManager().getNotesSlide() != null) {
            INotesSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();

            RelationshipsPart notesSlideRelationship = pkg.addPart("/ppt/notesSlides/notesSlide{0}.xml", new PackageBase.ContentCode() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextNotesFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.nextEquationNumber();
                }
            }, new NotesSlidePart());
            NotesSlideSerializer notesWriter = new NotesSlideSerializer(notesSlideRelationship, context, notesSlide);

            notesSlideRelationship.getRelationships().addRelationship(slideRelationship);
            slideRelationship.getRelationships().addRelationship(notesSlideRelationship);

            // In state 0, the notes slide also links to the first notes master part when the
            // presentation has a notes master, which needs writeNotesMaster to have run, and then
            // receives any theme override.
            switch (context.getState()) {
                case 0:
                    if (notesSlide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() != null) {
                        RelationshipsPart notesMasterRelationship = pkg.getNotesMasters()[0];
                        notesSlideRelationship.getRelationships().addRelationship(notesMasterRelationship);
                    }
                    ThemeHelper.updateThemeOverride(notesSlide.getThemeManager(), notesSlideRelationship.getRelationships(), context);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new Exception();
            }

            notesWriter.writeNotes(notesSlide);
        }
    }

    private static void writeLegacyComments(PresentationPackage pkg, ISlide slide, RelationshipsPart slideRelationship, PptxMediaContext context) {
        // Comments returned for a null author argument go into one numbered comments part linked
        // from the slide; with none, no part is added. The cast requires a Slide.
        IComment[] legacyComments = ((Slide) slide).getComments((ICommentAuthor) null);
        if (legacyComments.length > 0) {
            RelationshipsPart commentsRelationship = pkg.addPart("/ppt/comments/comment{0}.xml", new PackageBase.ContentCode() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCommentFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.nextFrameNumber();
                }
            }, new CommentsContentType());
            SlideCommentSerializer commentWriter = new SlideCommentSerializer(commentsRelationship, context);

            commentWriter.writeComments(legacyComments);
            slideRelationship.getRelationships().addRelationship(commentsRelationship);
        }
    }

    private static void writeModernComments(PresentationPackage pkg, ISlide slide, RelationshipsPart slideRelationship, PptxMediaContext context) {
        // Modern comments follow the same scheme with their own counter, name pattern and content
        // type.
        IComment[] modernComments = ((Slide) slide).getModernComments((ICommentAuthor) null);
        if (modernComments.length > 0) {
            RelationshipsPart commentsRelationship = pkg.addPart("/ppt/comments/moderncomment{0}.xml", new PackageBase.ContentCode() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextModernCommentFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.nextModernCommentNumber();
                }
            }, new CommentsType());
            ModernCommentSerializer commentWriter = new ModernCommentSerializer(commentsRelationship, context);

            commentWriter.writeComments(modernComments);
            slideRelationship.getRelationships().addRelationship(commentsRelationship);
        }
    }

    /**
     * Writes the single handout master, if any, under a fixed name and links it from the
     * presentation part whatever the context state; then writes its theme and links the master to
     * it.
     */
    private static void writeHandoutMaster(PresentationPackage pkg, IPresentation presentation, PptxMediaContext context) {
        IMasterHandoutSlide handoutMaster = presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();

        if (handoutMaster != null) {
            RelationshipsPart handoutMasterRelationship = pkg.addPart("/ppt/handoutMasters/handoutMaster1.xml", null, new HandoutMasterContentType());

            MasterHandoutSerializer handoutMasterWriter = new MasterHandoutSerializer(handoutMasterRelationship, context, handoutMaster);

            handoutMasterWriter.writeMasterHandout(handoutMaster);
            pkg.getPresentationPart().getRelationships().addRelationship(handoutMasterRelationship);

            IMasterTheme theme = ((MasterThemeManager) handoutMaster.getThemeManager()).getTheme();

            writeTheme(pkg, theme, context);

            handoutMasterRelationship.getRelationships().addRelationship((RelationshipsPart) context.getThemeParts().get_Item(theme));
        }
    }

    private static void writeTheme(PresentationPackage pkg, IMasterTheme theme, PptxMediaContext context) {
        // Adds a theme part only for a non-null theme not yet in the context's theme map, then
        // stores it there, so later calls for the same theme reuse the first part.
        if (theme != null && !context.getThemeParts().containsKey(theme)) {
            RelationshipsPart themePart = pkg.addPart("/ppt/theme/theme{0}.xml", new PackageBase.ContentCode() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.nextFillNumber();
                }
            }, new ThemeType());

            MasterThemeWriter themeWriter = new MasterThemeWriter(themePart, context);
            themeWriter.writeTheme(theme);

            context.getThemeParts().addItem(theme, themePart);
        }
    }

    static void writeThemeOverride(IOverrideTheme theme, PptxMediaContext context) {
        // Same deduplication for theme overrides, sharing the theme map with writeTheme; the part
        // is added through the context's serialization context rather than a package argument.
        if (theme != null && !context.getThemeParts().containsKey(theme)) {
            RelationshipsPart themePart = context.getSerializationContext().addPart("/ppt/theme/themeOverride{0}.xml", new PackageBase.ContentCode() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()";
                }

                @Override
                public int getCode() {
                    return context.nextPictureNumber();
                }
            }, new ThemeOverridePart());

            (new OverrideThemeWriter(themePart, context)).saveOverrideTheme(theme);

            context.getThemeParts().addItem(theme, themePart);
        }
    }

    private void writeVbaProject(PresentationPackage pkg, IPresentation presentation, int saveFormat) {
        // A VBA project is written only for saveFormat 1, 3 and 5, the codes createSerializer maps
        // to the macro content types; for other formats an existing project is left out.
        boolean hasVba = saveFormat == 1 || saveFormat == 3 || saveFormat == 5;

        if (presentation.getVbaProject() != null && hasVba) {
            RelationshipsPart projectRelationship = pkg.addPart("/ppt/vbaProject.bin", null, new VbaProjectContentType());
            new VbaProjectHandler().writeVbaProject(projectRelationship, presentation);
            pkg.getPresentationPart().getRelationships().addRelationship(projectRelationship);
        }
    }

    private void writeTableStyles(PresentationPackage pkg, IPresentation presentation) {
        // tableStyles.xml is always created and linked from the presentation part; its content
        // comes from the render settings' protection object through TagListReader.
        RelationshipsPart tableStylesPart = pkg.addPart("/ppt/tableStyles.xml", null, new TableStylesContentType());
        new TagListReader(tableStylesPart, this.context).writeTags(((Presentation) presentation).getRenderSettings().getProtection());
        pkg.getPresentationPart().getRelationships().addRelationship(tableStylesPart);
    }
}
