/*
 * Header/footer manager for a notes master slide. It applies visibility and text changes for one
 * placeholder type to the master first, and then to the notes slide of each presentation slide
 * that has one. The public setters only choose a byte type (7, 6, 5 or 4) and pass it to two
 * fan-out methods, while createPlaceholder builds missing shapes through MasterNotesSlideManager.
 * The presentation is reached through the master slide given to the constructor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class MasterNotesSlideHeaderFooterManager
            extends BaseHandoutNotesSlideHeaderFooterManager
            implements IMasterNotesSlideHeaderFooterManager {
        /**
         * The master slide this manager edits. It also leads to the presentation whose slides the
         * fan-out methods walk.
         */
        private final MasterNotesSlide slide;
        
        MasterNotesSlideHeaderFooterManager(MasterNotesSlide slide) {
                super(slide);
                this.slide = slide;
        }
        
        @Override
        public final void setHeaderAndChildHeadersVisibility(boolean value) {
                this.setVisibilityAcrossSlides((byte) 7, value);
        }
        
        @Override
        public final void setHeaderAndChildHeadersText(String text) {
                // Passes updateText false, as the footer setter does. Only the date/time text
                // setter passes true.
                this.setTextAcrossSlides((byte) 7, text, false);
        }
        
        @Override
        public final void setFooterAndChildFootersVisibility(boolean value) {
                this.setVisibilityAcrossSlides((byte) 6, value);
        }
        
        @Override
        public final void setSlideNumberAndChildSlideNumbersVisibility(boolean value) {
                this.setVisibilityAcrossSlides((byte) 5, value);
        }
        
        @Override
        public final void setDateTimeAndChildDateTimesVisibility(boolean value) {
                this.setVisibilityAcrossSlides((byte) 4, value);
        }
        
        @Override
        public final void setFooterAndChildFootersText(String text) {
                this.setTextAcrossSlides((byte) 6, text, false);
        }
        
        @Override
        public final void setDateTimeAndChildDateTimesText(String text) {
                // The only setter that passes updateText true.
                this.setTextAcrossSlides((byte) 4, text, true);
        }
        
        /**
         * Changes the master before the loop so it is updated even when no slide has notes. A
         * slide is skipped when asType gives null for its notes slide. Each NotesSlide's
         * header/footer manager is cast to NotesSlideHeaderFooterManager to reach setVisibility.
         */
        final void setVisibilityAcrossSlides(byte placeholderType, boolean visible) {
                this.setVisibility(placeholderType, visible);
                Iterator iterator = this.getPresentation().getSlides().iterator();
                try {
                        while (iterator.hasNext()) {
                                NotesSlide sld = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(((ISlide) iterator.next()).getNotesSlideManager().getNotesSlide(), NotesSlide.class);
                                if (sld != null)
                                        ((NotesSlideHeaderFooterManager) sld.getHeaderFooterManager()).setVisibility(placeholderType, visible);
                        }
                } finally {
                        // Disposes the iterator only when it implements IDisposable.
                        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                        }
                }
        }
        
        /**
         * Same order as setVisibilityAcrossSlides: the master first, then each NotesSlide found,
         * all receiving the same text and updateText flag.
         */
        final void setTextAcrossSlides(byte placeholderType, String text, boolean updateText) {
                this.setText(placeholderType, text, updateText);
                Iterator iterator = this.getPresentation().getSlides().iterator();
                try {
                        while (iterator.hasNext()) {
                                NotesSlide sld = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(((ISlide) iterator.next()).getNotesSlideManager().getNotesSlide(), NotesSlide.class);
                                if (sld != null)
                                        ((NotesSlideHeaderFooterManager) sld.getHeaderFooterManager()).setText(placeholderType, text, updateText);
                        }
                } finally {
                        // Disposes the iterator only when it implements IDisposable.
                        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                        }
                }
        }
        
        @Override
        void createPlaceholder(byte placeholder) {
                // Returns at once when the placeholder exists. Otherwise 4, 5, 6 and 7 call the
                // date, slide-number, footer and header factories with fixed names, and any other
                // value throws ArgumentOutOfRangeException.
                if (hasPlaceholder(placeholder)) return;
                
                switch (placeholder) {
                        case 4:
                                MasterNotesSlideManager.createDateShape(slide, "Date Placeholder 2"); return;
                        case 5:
                                MasterNotesSlideManager.createSlideNumberShape(slide, "Slide Number Placeholder 6"); return;
                        case 6:
                                MasterNotesSlideManager.createFooterShape(slide, "Footer Placeholder 5"); return;
                        case 7:
                                MasterNotesSlideManager.createHeaderShape(slide, "Header Placeholder 1"); return;
                        default:
                                throw new ArgumentOutOfRangeException("placeholderType");
                }
        }
        
        /**
         * Goes through the master slide, so each fan-out call sees the slide's current parent
         * presentation.
         */
        private Presentation getPresentation() {
                return slide.getParentPresentation();
        }
}
