/*
 * Provides static helpers that walk a presentation and hand each slide, master, layout, shape,
 * paragraph or text portion to a caller-supplied callback together with its zero-based index. The
 * wider walks are built by nesting: portion drives paragraph, paragraph drives the
 * presentation-wide shape walk, and that walk runs the slide, layout and master walks in that
 * order, calling the per-slide shape walk for each. Each index passed on is local to its immediate
 * container, not a running count across the presentation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ForEach {
    public interface ForEachSlideCallback {
        void invoke(Slide slide, int slideIndex);
    }

    public interface ForEachMasterSlideCallback {
        void invoke(MasterSlide masterSlide, int masterIndex);
    }

    public interface ForEachLayoutSlideCallback {
        void invoke(LayoutSlide layoutSlide, int layoutIndex);
    }

    public interface ForEachShapeCallback {
        void invoke(Shape shape, BaseSlide owner, int shapeIndex);
    }

    public interface ForEachParagraphCallback {
        void invoke(Paragraph paragraph, BaseSlide owner, int paragraphIndex);
    }

    public interface ForEachPortionCallback {
        void invoke(Portion portion, Paragraph paragraph, BaseSlide owner, int portionIndex);
    }

    public static void slide(Presentation presentation, ForEachSlideCallback callback) {
        ArgumentValidator.requireNonNull(presentation, "pres");
        ArgumentValidator.requireNonNull(callback, "forEachSlide");
        // The count is re-read on every pass; each item is cast to Slide, so an item of another
        // type raises ClassCastException.
        for (int i = 0; i < presentation.getSlides().size(); i++) {
            callback.invoke((Slide) presentation.getSlides().get_Item(i), i);
        }
    }

    public static void masterSlide(Presentation presentation, ForEachMasterSlideCallback callback) {
        ArgumentValidator.requireNonNull(presentation, "pres");
        ArgumentValidator.requireNonNull(callback, "forEachMasterSlide");
        for (int i = 0; i < presentation.getMasters().size(); i++) {
            callback.invoke((MasterSlide) presentation.getMasters().get_Item(i), i);
        }
    }

    public static void layoutSlide(Presentation presentation, ForEachLayoutSlideCallback callback) {
        ArgumentValidator.requireNonNull(presentation, "pres");
        ArgumentValidator.requireNonNull(callback, "forEachLayoutSlide");
        for (int i = 0; i < presentation.getLayoutSlides().size(); i++) {
            callback.invoke((LayoutSlide) presentation.getLayoutSlides().get_Item(i), i);
        }
    }

    public static void shape(Presentation presentation, final ForEachShapeCallback callback) {
        ArgumentValidator.requireNonNull(presentation, "pres");
        ArgumentValidator.requireNonNull(callback, "forEachShape");

        // Shapes are visited on every normal slide first, then on every layout slide, then on
        // every master, and shapeIndex restarts at zero for each slide.
        slide(presentation, new ForEachSlideCallback() {
            @Override
            public void invoke(Slide slide, int slideIndex) {
                shape(slide, callback);
            }
        });

        layoutSlide(presentation, new ForEachLayoutSlideCallback() {
            @Override
            public void invoke(LayoutSlide layoutSlide, int layoutIndex) {
                shape(layoutSlide, callback);
            }
        });

        masterSlide(presentation, new ForEachMasterSlideCallback() {
            @Override
            public void invoke(MasterSlide masterSlide, int masterIndex) {
                shape(masterSlide, callback);
            }
        });
    }

    /**
     * Unlike the presentation-wide overloads this one has no null checks: a null slide fails at
     * once and a null callback fails at the first shape.
     */
    public static void shape(BaseSlide slide, ForEachShapeCallback callback) {
        for (int i = 0; i < slide.getShapes().size(); i++) {
            callback.invoke((Shape) slide.getShapes().get_Item(i), slide, i);
        }
    }

    public static void paragraph(Presentation presentation, final ForEachParagraphCallback callback) {
        ArgumentValidator.requireNonNull(presentation, "pres");
        ArgumentValidator.requireNonNull(callback, "forEachParagraph");

        shape(presentation, new ForEachShapeCallback() {
            @Override
            public void invoke(Shape shape, BaseSlide owner, int shapeIndex) {
                // Only AutoShape instances are read for text here; other shape types are skipped
                // without a callback.
                AutoShape autoSp = TypeHelper.asType(shape, AutoShape.class);
                if (autoSp != null) {
                    for (int pi = 0; pi < autoSp.getTextFrame().getParagraphs().getCount(); pi++) {
                        Paragraph par = (Paragraph) autoSp.getTextFrame().getParagraphs().get_Item(pi);
                        // pi counts paragraphs within this shape's text frame, so two shapes on
                        // one slide both report index 0 for their first paragraph.
                        callback.invoke(par, owner, pi);
                    }
                }
            }
        });
    }

    public static void portion(Presentation presentation, final ForEachPortionCallback callback) {
        ArgumentValidator.requireNonNull(presentation, "pres");
        ArgumentValidator.requireNonNull(callback, "forEachPortion");

        paragraph(presentation, new ForEachParagraphCallback() {
            @Override
            public void invoke(Paragraph paragraph, BaseSlide owner, int paragraphIndex) {
                // Portion indices restart at zero for each paragraph; the owning paragraph and
                // slide are passed along with each portion.
                for (int pi = 0; pi < paragraph.getPortions().getCount(); pi++) {
                    Portion portion = (Portion) paragraph.getPortions().get_Item(pi);
                    callback.invoke(portion, paragraph, owner, pi);
                }
            }
        });
    }
}
