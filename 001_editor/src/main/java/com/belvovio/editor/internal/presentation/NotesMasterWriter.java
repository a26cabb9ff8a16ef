/*
 * Moves a notes master between its XML part and the IMasterNotesSlide model, using the parse and
 * writer support of SlideCopier3. writeNotesMaster scans the reader for notesMaster elements and
 * loads the color mapping, theme, shapes, notes text style and text-style lock settings into the
 * slide. readNotesMaster does the reverse: it fills a new SlideMasterElement from the slide and
 * writes it out under the name notesMaster. Each method wraps its work in a pair of base-class
 * calls, parse with markParsed and beginParse with endParse.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ListStyle;
import com.belvovio.editor.internal.markup.elements.SlideMasterElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class NotesMasterWriter extends SlideCopier3 {

    public NotesMasterWriter(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }

    public NotesMasterWriter(RelationshipsPart part, PptxMediaContext mediaContext, IBaseSlide slideBase) {
        super(part, mediaContext, slideBase);
    }

    /**
     * Any node that is not of type 1, or is not named notesMaster, is skipped. markParsed runs
     * once the reader is exhausted, even when no notesMaster element was found.
     */
    final void writeNotesMaster(IMasterNotesSlide notesSlide) {
        parse(new String[0]);
        while (getReader().read()) {
            if (getReader().getNodeType() != 1) {
                continue;
            }

            if (!"notesMaster".equals(getReader().getLocalName())) {
                continue;
            }

            SlideMasterElement slideMasterElement = new SlideMasterElement(getReader());
            ClrMappingUtil.setThemeClrMapping(notesSlide.getThemeManager(), slideMasterElement.getColorMap());
            applyTheme(notesSlide.getThemeManager());

            SlideSerializer2.loadSlideContent(notesSlide, slideMasterElement.getCommonSlideData(), getSlideShapes());

            // fill notes style
            ListStyle slideMasterTextStyle = slideMasterElement.getExistingNotesStyle();
            ParagraphStyleApplier.applyParagraphStyle(notesSlide.getNotesStyle(), slideMasterTextStyle, getDeserializationContext());

            applyNotesMasterProperties(notesSlide, slideMasterElement);
        }
        markParsed();
    }


    /**
     * Casts to MasterNotesSlide, so any other IMasterNotesSlide implementation fails with
     * ClassCastException. The lock info and lock state go onto the holder returned by
     * ensureTextStyles.
     */
    private void applyNotesMasterProperties(IMasterNotesSlide notesSlide, SlideMasterElement element) {
        MasterNotesSlide sld = (MasterNotesSlide) notesSlide;
        ShapeLockHolder textStylesLockHolder = sld.ensureTextStyles();
        textStylesLockHolder.setLockInfo(element.getLockInfo());
        textStylesLockHolder.setLockState(element.getLockState());
    }


    final void readNotesMaster(IMasterNotesSlide notesSlide) {
        beginParse();
        final SlideMasterElement masterSlide = new SlideMasterElement();
        // The slide is registered with the target part in the serialization context before its
        // content is saved.
        getSerializationContext().getSlides().addItem(notesSlide, getTargetPart());
        SlideSerializer2.saveSlideContent(notesSlide, masterSlide.getCommonSlideData(), getShapeVisitor());
        ClrMappingUtil.readThemeClrMapping(notesSlide.getThemeManager(), masterSlide.getColorMap());
        // fill notes style
        ParagraphStyleApplier.applyListStyle(notesSlide.getNotesStyle(),
            new NoArgDelegate<ListStyle>() {

                // The notes style is supplied through this delegate, which returns the element's
                // notes style when invoked. Its id joins the element's identity hash with a fixed
                // string.
                @Override
                public String getDelegateId() {
                    return Integer.toString(System.identityHashCode(masterSlide))
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData.AddNotesStyle()";
                }

                @Override
                public ListStyle invoke() {
                    return getNotesStyle();
                }

                public ListStyle getNotesStyle() {
                    return masterSlide.getNotesStyle();
                }
            }, getSerializationContext());
        readNotesMasterProperties(notesSlide, masterSlide);
        // The element is written with the local name notesMaster, the same name writeNotesMaster
        // looks for, and endParse follows.
        masterSlide.write(null, getWriter(), "notesMaster");
        endParse();
    }

    private void readNotesMasterProperties(IMasterNotesSlide notesSlide, SlideMasterElement element) {
        MasterNotesSlide sld = (MasterNotesSlide) notesSlide;
        ShapeLockHolder textStylesLockHolder = sld.ensureTextStyles();
        element.setLockInfo(textStylesLockHolder.getLockInfo());
        element.setLockState(textStylesLockHolder.getLockState());
    }
}
