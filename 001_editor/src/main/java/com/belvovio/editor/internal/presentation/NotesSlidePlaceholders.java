/*
 * Rebuilds a notes slide's default layout. resetNotesSlide returns the root group's extents,
 * offsets and child transform to the PointD2 default and gives it a fresh effect format and an
 * empty name and alternative text. It then adds a slide image, a notes and a slide number
 * placeholder, in that order. Each add method appends a new auto shape to the root group's shape
 * collection, initializes it, names it, sets its placeholder data and locks, and fills any text.
 * It calls applyChanges only after every one of those settings is made.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class NotesSlidePlaceholders {

    /// <summary>
    ///     Resets the notes slide to empty state and adds all placeholders.
    /// </summary>
    /// <param name="slide">The slide.</param>
    static void resetNotesSlide(NotesSlide slide) {

        GroupShape gshape = slide.rootGroup;
        gshape.getExtents().setOffset(PointD2.DefaultValues.getDefault());
        gshape.setChildExtents(PointD2.DefaultValues.getDefault());
        gshape.setOffset(PointD2.DefaultValues.getDefault());
        gshape.setChildTransform(PointD2.DefaultValues.getDefault());
        gshape.setEffectFormat(new EffectFormat(slide.rootGroup));
        gshape.setAlternativeText("");
        gshape.setName("");

        // The names carry a running number 1 to 3 that matches the order in which the shapes are
        // added.
        addSlideImagePlaceholder(slide, "Slide Image Placeholder 1");
        addNotesPlaceholder(slide, "Notes Placeholder 2");
        addSlideNumberPlaceholder(slide, "Slide Number Placeholder 3");
    }

    static AutoShape addSlideImagePlaceholder(NotesSlide slide, String shapeName) {
        AutoShape sh = ((ShapeCollection) slide.rootGroup.getShapes()).addAutoShape();
        sh.initialize();

        sh.setAlternativeText("");
        sh.setName(shapeName);
        sh.setPlaceholder((byte) 0, (byte)0, (byte)14, 0L, false);
        sh.getAutoShapeLock().setGroupingLocked(true);
        sh.getAutoShapeLock().setRotateLocked(true);
        sh.getAutoShapeLock().setAspectRatioLocked(true);

        sh.applyChanges();
        return sh;
    }

    static AutoShape addNotesPlaceholder(NotesSlide slide, String shapeName) {
        AutoShape sh = ((ShapeCollection) slide.rootGroup.getShapes()).addAutoShape();
        sh.initialize();

        sh.setAlternativeText("");
        sh.setName(shapeName);
        sh.setPlaceholder((byte)0, (byte)0, (byte)1, 1, false);
        sh.getAutoShapeLock().setGroupingLocked(true);

        // The text frame must exist before getTextFrame is used to set its autofit type.
        sh.addTextFrame("");
        sh.getTextFrame().getTextFrameFormat().setAutofitType((byte)1);
        sh.applyChanges();
        return sh;
    }

    static AutoShape addSlideNumberPlaceholder(NotesSlide slide, String shapeName) {
        AutoShape sh = ((ShapeCollection) slide.rootGroup.getShapes()).addAutoShape();
        sh.initialize();

        sh.setAlternativeText("");
        sh.setName(shapeName);
        sh.setPlaceholder((byte)0, (byte)2, (byte)5, 10, false);
        sh.getAutoShapeLock().setGroupingLocked(true);

        sh.addTextFrame("");

        // Clears the paragraphs the new text frame starts with, so the slide number paragraph
        // built below is the only one.
        sh.getTextFrame().getParagraphs().clear();
        Paragraph paragraph = new Paragraph();
        Portion portion = new Portion();

        // The field is added and then initialized with a fixed GUID format before the portion's
        // language and text are set.
        portion.addField("slidenum");

        ((Field) portion.getField()).initFormat(new Guid2("6101C5E1-D8E9-464D-A93E-CE21651935A7"));
        portion.getPortionFormat().setLanguageId("en-US");
        portion.getPortionFormat().setSmartTagClean(false);
        // Gives the field portion the stored text "1".
        portion.setRawText("1");
        paragraph.getPortions().add(portion);

        // A second portion, with only its language set, follows the field portion in the same
        // paragraph.
        Portion portion2 = new Portion();
        portion2.getPortionFormat().setLanguageId("en-US");
        paragraph.getPortions().add(portion2);

        sh.getTextFrame().getParagraphs().add(paragraph);

        sh.applyChanges();
        return sh;
    }
}
