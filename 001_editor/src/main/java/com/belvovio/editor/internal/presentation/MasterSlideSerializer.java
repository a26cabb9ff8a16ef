/*
 * Reads a slide master part into an IMasterSlide and writes one back out. Both directions cover
 * color mapping, common slide data, timing, transition, the title, body and other text styles,
 * header-footer settings, extension lists and the master's layout id list. Reading walks the part
 * with the inherited reader, loads each referenced layout part through LayoutSlideWriter and
 * records it in the shared state. Writing builds a new master element and registers this part in
 * the write state. It writes shapes before the timeline that refers to them, then serializes the
 * element as sldMaster between startWrite and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MasterSlideSerializer extends com.belvovio.editor.internal.presentation.SlideCopier3 {
    /**
     * Every node of type 1 named sldMaster found while reading is applied to the same slide; other
     * nodes are skipped.
     */
    final void readMasterSlide(com.belvovio.editor.internal.presentation.IMasterSlide slide) {
        parse(new String[]{ });
        while( getReader().read() ) {
            if( getReader().getNodeType() == 1 && "sldMaster".equals(getReader().getLocalName()) ) {
                com.belvovio.editor.internal.markup.elements.SlideMaster2 masterElement = new com.belvovio.editor.internal.markup.elements.SlideMaster2(getReader());
                // The color map is read into the theme manager before readTheme is called with
                // that same manager.
                com.belvovio.editor.internal.presentation.ClrMappingUtil.readThemeClrMapping(slide.getThemeManager(), masterElement.getClrMap());
                readTheme(slide.getThemeManager());
                // Slide properties are loaded before readMasterProperties builds its timeline
                // component reference from the context's shape map and slide.
                com.belvovio.editor.internal.presentation.SlideSerializer2.loadSlideProperties(slide, masterElement.getCommonSlideData(), getContext());
                com.belvovio.editor.internal.presentation.SlideShowTransitionConverter.readTransition(slide.getSlideShowTransition(), masterElement.getTransition(), getState());

                com.belvovio.editor.internal.markup.elements.ChartTextStylesElement textStyles = masterElement.getTextStyles();
                // Text styles are optional; when the element has none, the slide's title, body and
                // other styles are left as they were.
                if( textStyles != null ) {
                    com.belvovio.editor.internal.presentation.TextStyleWriter.applyParagraphStyle(slide.getTitleStyle(), textStyles.getTitleStyle(), getState());
                    com.belvovio.editor.internal.presentation.TextStyleWriter.applyParagraphStyle(slide.getBodyStyle(), textStyles.getBodyStyle(), getState());
                    com.belvovio.editor.internal.presentation.TextStyleWriter.applyParagraphStyle(slide.getOtherStyle(), textStyles.getOtherStyle(), getState());
                }

                slide.setPreserve(masterElement.getPreserve());

                // Master properties are read before the layout slides, so the master's settings
                // and timeline are set when each layout is read against it.
                readMasterProperties(slide, masterElement);
                readLayoutSlides(slide, masterElement);
            }
        }

        // endParse runs once after the reader is exhausted, closing the parse opened at the top.
        endParse();
    }

    /**
     * Reads every layout referenced by the master's layout id list, in list order, and registers
     * each one in the shared state by its part URI.
     */
    private void readLayoutSlides(com.belvovio.editor.internal.presentation.IMasterSlide slide, com.belvovio.editor.internal.markup.elements.SlideMaster2 masterElement) {
        SortedList[] lists = {null};
        // tryGetValue fills lists[0] only when this master part's URI has an entry; otherwise list
        // stays null and nothing is removed below.
        getState().getLayoutListsByMaster().tryGetValue(getPartSource().getUri(), lists);
        SortedList list = lists[0];
        if( masterElement.getLayoutIdList() != null ) {
            for (com.belvovio.editor.internal.markup.elements.ShapeRefElement layoutId : masterElement.getLayoutIdList().getLayoutIds()) {
                String relationshipId = layoutId.getRelationshipId();
                com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart layoutPart = getState().getRelationships().getById(relationshipId).getTargetPart();
                com.belvovio.editor.internal.presentation.LayoutSlideWriter layoutWriter = new com.belvovio.editor.internal.presentation.LayoutSlideWriter(layoutPart, getState());
                com.belvovio.editor.internal.presentation.ILayoutSlide[] slides = {null};
                // readLayoutSlide hands its result back through the one-element array, which is
                // read out on the next line.
                layoutWriter.readLayoutSlide(slide, slides);
                com.belvovio.editor.internal.presentation.ILayoutSlide layoutSlide = slides[0];
                // The layout id mode sets the layout's id: mode 0 keeps the id from the file, mode
                // 1 takes a fresh id from the presentation's allocator, and modes 2 and 3 leave
                // the id unchanged. Any other mode throws ArgumentOutOfRangeException before the
                // layout is registered.
                switch( getState().getLayoutIdMode() ) {
                    case 0:
                        ((com.belvovio.editor.internal.presentation.LayoutSlide)layoutSlide).getSlideSettings().setId(layoutId.getId());
                        break;
                    case 1:
                        ((com.belvovio.editor.internal.presentation.LayoutSlide)layoutSlide).getSlideSettings().setId(((com.belvovio.editor.internal.presentation.Presentation)slide.getPresentation()).getIdAllocator().allocateLayoutId());
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }

                ((com.belvovio.editor.internal.presentation.Presentation)slide.getPresentation()).getIdAllocator().reserveId(layoutId.getId());
                getState().getLayoutSlidesByPart().addItem(layoutPart.getUri(), layoutSlide);
                ((com.belvovio.editor.internal.presentation.LayoutSlide)layoutSlide).getSlideSettings().setExtensionList(layoutId.getExtensionList());
                if( list != null ) {
                    // Removing each read part's URI leaves in the list only the entries that this
                    // master's layout id list did not reference.
                    list.removeItemByKey(layoutPart.getUri());
                }
            }
        }
    }

    /**
     * Copies timing, header-footer, extension lists and the text style extension list into the
     * master's slide settings, and loads the timing into the slide's timeline.
     */
    private void readMasterProperties(com.belvovio.editor.internal.presentation.IMasterSlide slide, com.belvovio.editor.internal.markup.elements.SlideMaster2 masterElement) {
        com.belvovio.editor.internal.presentation.SlideSettings settings = ((com.belvovio.editor.internal.presentation.MasterSlide)slide).getSlideSettings();
        settings.setTiming(masterElement.getTiming());
        // Timeline entries are matched against the context's shape map and slide through this
        // component reference.
        com.belvovio.editor.internal.presentation.SlideComponentRef componentRef = new com.belvovio.editor.internal.presentation.SlideComponentRef(getContext().getShapeMap(), getContext().getSlide());
        com.belvovio.editor.internal.presentation.TimeLineLoader.loadTimeLine(slide.getTimeline(), masterElement.getTiming(), componentRef);
        com.belvovio.editor.internal.presentation.LineFormatCopier.copyFromLineFormat(settings.getHeaderFooter(), masterElement.getHeaderFooter());
        settings.setExtensionList(masterElement.getExtensionList());
        com.belvovio.editor.internal.markup.elements.ChartTextStylesElement textStyles = masterElement.getTextStyles();
        // Without text styles, the settings keep their current text style extension list.
        if( textStyles != null ) {
            settings.setTextStylesExtensionList(textStyles.getExtensionList());
        }
    }

    /**
     * Builds a new master element from the slide and writes it; saveRelIds decides whether the
     * layout id list is written at all.
     */
    final void writeMasterSlide(com.belvovio.editor.internal.presentation.IMasterSlide slide, boolean saveRelIds) {
        startWrite();
        final com.belvovio.editor.internal.markup.elements.SlideMaster2 masterElement = new com.belvovio.editor.internal.markup.elements.SlideMaster2();
        com.belvovio.editor.internal.presentation.SlideSettings settings = ((com.belvovio.editor.internal.presentation.MasterSlide)slide).getSlideSettings();
        // The slide is mapped to this part before anything else is written, so lookups by slide in
        // the write state's slide parts can find it.
        getWriteState().getSlideParts().addItem(slide, getPartSource());
        // Shapes are written first because the animation target below is built from the write
        // context's shape map and slide.
        writeShapes(slide.getShapes(), getWriteContext());

        // The timing element is created when absent, so saveTimeLine gets a target to write into.
        if( masterElement.getTiming() == null ) {
            masterElement.addTiming();
        }

        com.belvovio.editor.internal.presentation.AnimationTarget animationTarget = new com.belvovio.editor.internal.presentation.AnimationTarget(getWriteContext().getShapeMap(), getWriteContext().getSlide());
        com.belvovio.editor.internal.presentation.TimeLineLoader.saveTimeLine(slide.getTimeline(), slide.getShapes(), masterElement.getTiming(), animationTarget);
        com.belvovio.editor.internal.presentation.SlideSerializer2.saveSlideProperties(slide, masterElement.getCommonSlideData(), getWriteContext());
        com.belvovio.editor.internal.presentation.ClrMappingUtil.writeClrMapping(slide.getThemeManager(), masterElement.getClrMap());

        // Layout ids are written only when the master has layouts and saveRelIds is true. Each
        // layout's part must already be in the write state's slide parts, because its relationship
        // id is found by looking up that part as a target of this part's relationships.
        if( slide.getLayoutSlides().size() > 0 && saveRelIds ) {
            com.belvovio.editor.internal.markup.elements.SlideLayoutIdList layoutIdList = masterElement.addLayoutIdList();
            Iterator iterator = slide.getLayoutSlides().iterator();
            try {
                while( iterator.hasNext() ) {
                    com.belvovio.editor.internal.presentation.LayoutSlide layoutSlide = (com.belvovio.editor.internal.presentation.LayoutSlide)iterator.next();
                    com.belvovio.editor.internal.markup.elements.ShapeRefElement layoutId = layoutIdList.addLayoutId();
                    layoutId.setId(layoutSlide.getSlideSettings().getId());
                    layoutId.setRelationshipId(getPartSource().getRelationships().findByTarget((com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart)getWriteState().getSlideParts().get_Item(layoutSlide)).getId());
                    layoutId.setExtensionList(layoutSlide.getSlideSettings().getExtensionList());
                }
            } finally {
                // The iterator is disposed in finally when it implements IDisposable, even if
                // writing a layout id throws.
                if( com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class) ) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }

        com.belvovio.editor.internal.presentation.SlideShowTransitionConverter.writeTransition(slide.getSlideShowTransition(), masterElement.addTransition(), getWriteState());
        // Each text style delegate adds its title, body or other list style element only when
        // invoked. Its id joins the text styles element's identity hash with a fixed name per
        // style, so the three delegates carry different ids.
        final com.belvovio.editor.internal.markup.elements.ChartTextStylesElement textStyles = masterElement.addTextStyles();
        com.belvovio.editor.internal.presentation.TextStyleWriter.applyListStyle(slide.getTitleStyle(),  new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return (System.identityHashCode(textStyles)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddTitleStyle()";
            }

            public com.belvovio.editor.internal.markup.elements.ListStyle getStyle() {
                return textStyles.addTitleStyle();
            }

            @Override
            public Object invoke() {
                return getStyle();
            }
        } , getWriteState());
        com.belvovio.editor.internal.presentation.TextStyleWriter.applyListStyle(slide.getBodyStyle(),  new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return (System.identityHashCode(textStyles)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddBodyStyle()";
            }

            public com.belvovio.editor.internal.markup.elements.ListStyle getStyle() {
                return textStyles.addBodyStyle();
            }

            @Override
            public Object invoke() {
                return getStyle();
            }
        } , getWriteState());
        com.belvovio.editor.internal.presentation.TextStyleWriter.applyListStyle(slide.getOtherStyle(),  new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return (System.identityHashCode(textStyles)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddOtherStyle()";
            }

            public com.belvovio.editor.internal.markup.elements.ListStyle getStyle() {
                return textStyles.addOtherStyle();
            }

            @Override
            public Object invoke() {
                return getStyle();
            }
        } , getWriteState());
        masterElement.setPreserve(slide.getPreserve());
        // The header-footer element is likewise added only if copyToLineFormat invokes the
        // delegate.
        com.belvovio.editor.internal.presentation.LineFormatCopier.copyToLineFormat(settings.getHeaderFooter(),  new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return (System.identityHashCode(masterElement)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddHf()";
            }

            public com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility getStyle() {
                return masterElement.addHeaderFooter();
            }

            @Override
            public Object invoke() {
                return getStyle();
            }
        } );
        masterElement.setExtensionList(settings.getExtensionList());
        // getTextStyles is non-null here because addTextStyles was called above.
        masterElement.getTextStyles().setExtensionList(settings.getTextStylesExtensionList());
        // The element is serialized under the local name sldMaster with the inherited writer;
        // endWrite then closes the write opened by startWrite.
        masterElement.writeTo(null, getWriter(), "sldMaster");
        endWrite();
    }

    /**
     * Both constructors only pass their arguments on to SlideCopier3.
     */
    public MasterSlideSerializer(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, com.belvovio.editor.internal.presentation.PresentationContext3 context) {
        super(part, context);
    }

    public MasterSlideSerializer(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part, com.belvovio.editor.internal.presentation.PptxMediaContext mediaContext, com.belvovio.editor.internal.presentation.IBaseSlide slide) {
        super(part, mediaContext, slide);
    }
}
