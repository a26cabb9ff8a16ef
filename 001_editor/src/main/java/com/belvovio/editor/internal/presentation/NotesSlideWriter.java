/*
 * Carries notes-slide data between the NotesSlide object and the binary record containers. On
 * load, writeNotes requires a NotesSlide, attaches relations and copies three font settings from
 * the notes container. On save, writeSlideNotes fills the notes sequence record from the owning
 * slide's container when one is found, then attaches context relations.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.DocumentContainer4;
import com.belvovio.editor.internal.ppt.records.ParagraphRecord;
import com.belvovio.editor.internal.ppt.records.SequenceRecord;
import com.belvovio.editor.internal.ppt.records.SlideContainer;

class NotesSlideWriter {
    public static void writeNotes(SlideLoader loader) {
        NotesSlide notesSlide = TypeHelper.asType(loader.getSlide(), NotesSlide.class);
        if (notesSlide == null) {
            // Any other slide type stops here with an explicit NullReferenceException instead of
            // failing later.
            throw new NullReferenceException("Can't create target DOM Slide!");
        }

        DocumentContainer4 notesContainer = (DocumentContainer4) loader.getContainer();
        SlideRelationHelper.attachRelations(loader);
        writeNotesProperties(notesSlide.getFontSettings(), notesContainer);
    }

    static void writeNotesProperties(FontSettings2 settings, DocumentContainer4 notesContainer) {
        settings.setRegularSettings(notesContainer.getRegularSettings());
        settings.setItalicSettings(notesContainer.getItalicSettings());
        settings.setBoldSettings(notesContainer.getHeadersFooters());
    }

    static void writeSlideNotes(SlideSaveContext context) {
        DocumentContainer4 notesContainer = (DocumentContainer4) context.getContainer();
        NotesSlide notesSlide = (NotesSlide) context.getSlide();
        ParagraphRecord placeholderAtom = context.getPlaceholderAtom();
        SequenceRecord body = context.getSequenceRecord();
        IOverrideThemeManager themeManager = notesSlide.getThemeManager();
        SlideContainer slideContainer = null;
        // Looks up an enclosing save context by key 4; the cast yields null when its container is
        // not a SlideContainer, which sends the code down the default branch.
        SlideSaveContext slideContext = context.findContext(4);
        if (slideContext != null) {
            slideContainer = TypeHelper.asType(slideContext.getContainer(), SlideContainer.class);
        }

        if (slideContainer != null) {
            // Stores this notes placeholder's id in the slide's document container.
            slideContainer.getDocumentContainer().setNotesId(placeholderAtom.getId());
        }

        if (slideContainer != null) {
            body.setSequenceNumber(slideContainer.getPersistOffset());
            // Background type -1 counts as following the master background; objects always follow
            // the master when an owning slide exists, and the scheme follows it unless the theme
            // override is on.
            body.setFollowMasterBackground(notesSlide.getBackground().getType() == -1);
            body.setFollowMasterObjects(true);
            body.setFollowMasterScheme(!themeManager.isOverrideThemeEnabled());
        } else {
            // With no owning slide, the sequence number is zero and every follow-master flag is
            // cleared.
            body.setSequenceNumber(0L);
            body.setFollowMasterBackground(false);
            body.setFollowMasterObjects(false);
            body.setFollowMasterScheme(false);
        }

        SlideRelationHelper.attachContextRelations(context);
    }
}
