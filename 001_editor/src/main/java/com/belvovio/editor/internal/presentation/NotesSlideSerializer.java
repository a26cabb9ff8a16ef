/*
 * Reads and writes a notes slide's XML element through the reader and writer inherited from
 * SlideCopier3. readNotes scans for a "notes" element and applies its colour map override, theme
 * override and creation id to the slide, then copies the show-master-shapes flag and the
 * placeholder-animation flag state. writeNotes builds the same element from the slide, covering
 * the same properties. Each side brackets its work with beginRead/endRead or beginWrite/endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.SlideElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class NotesSlideSerializer extends SlideCopier3 {
    final void readNotes(INotesSlide parentSlide) {
        this.beginRead(new String[0]);

        while (this.getReader().read()) {
            // Only nodes of type 1 with the local name "notes" are handled, and all other nodes
            // are skipped; if several match, each is applied to the same slide in turn.
            if (this.getReader().getNodeType() == 1 && "notes".equals(this.getReader().getLocalName())) {
                SlideElement slideElement = new SlideElement(this.getReader());
                ClrMappingUtil.setThemeClrOverride(parentSlide.getThemeManager(), slideElement.getClrMapOvr());
                ThemeHelper.applyThemeOverride(parentSlide.getThemeManager(), this.getThemeOverride());
                SlideSerializer2.applyCreationId(parentSlide, slideElement.getCSld(), this.getReadContext());
                this.finishNotes();
                parentSlide.setShowMasterShapes(slideElement.isShowMasterSp());
                this.readNotesState(parentSlide, slideElement);
            }
        }

        this.endRead();
    }

    private void finishNotes() {
    }

    private void readNotesState(INotesSlide parentSlide, SlideElement slideElement) {
        // The cast assumes the concrete NotesSlide class; any other INotesSlide implementation
        // throws ClassCastException here and in writeNotesState.
        FlagState phAnim = ((NotesSlide) parentSlide).getPhAnimState();
        // Keeping the extension list in the flag state lets writeNotesState put it back on the
        // element when saving.
        phAnim.setParentNode(slideElement.getExtensionList());
        phAnim.setEnabled(slideElement.isShowMasterPhAnim());
    }

    final void writeNotes(INotesSlide slide) {
        this.beginWrite();
        SlideElement slideElement = new SlideElement();
        // Registers the slide against the part being written before the element is filled in.
        this.getPackageContext().getSlideParts().addItem(slide, this.getCurrentPart());
        SlideSerializer2.applyCreationId(slide, slideElement.getCSld(), this.getWriteContext());
        ClrMappingUtil.readThemeClrMapping(((BaseThemeManager) slide.getThemeManager()).getOverride(), slideElement.addClrMapOvr());
        slideElement.setShowMasterSp(slide.getShowMasterShapes());
        this.writeNotesState(slide, slideElement);
        // Serialized under the "notes" name, the same local name readNotes looks for on load.
        slideElement.writeElement(null, this.getWriter(), "notes");
        this.endWrite();
    }

    private void writeNotesState(INotesSlide slide, SlideElement slideElement) {
        FlagState phAnim = ((NotesSlide) slide).getPhAnimState();
        slideElement.setExtensionList(phAnim.getParentNode());
        slideElement.setShowMasterPhAnim(phAnim.isEnabled());
    }

    public NotesSlideSerializer(RelationshipsPart part, PresentationContext3 presentationContext) {
        super(part, presentationContext);
    }

    public NotesSlideSerializer(RelationshipsPart part, PptxMediaContext mediaContext, IBaseSlide target) {
        super(part, mediaContext, target);
    }
}
