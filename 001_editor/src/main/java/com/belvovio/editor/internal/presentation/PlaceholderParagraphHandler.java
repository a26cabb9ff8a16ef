/*
 * Tracks paragraph-change delegates for a slide's placeholder shapes and finds the slide's shapes
 * by placeholder index or type. attachToSlide and detachFromShape register two delegates for each
 * placeholder AutoShape that has a text frame. One goes into the text style's paragraphChanged
 * registry under a fixed id. The other goes into this handler's parentChangeListener under an id
 * built from the identity hash of that frame's textFrameFormat. attachToShape removes the same
 * pair for one shape by passing new delegates with equal ids. The per-shape methods act only when
 * the shape's slide holds this handler as its paragraphHandler.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class PlaceholderParagraphHandler extends DomObject<BaseSlide> {
    /**
     * Set only by the instance initializer of placeholderChangeListener below, as a side effect of
     * that field's initialization, which runs before the constructor body.
     */
    private ParagraphFormat.ParagraphChangeDelegate placeholderParagraphFormat;
    /**
     * Instance fields initialize in declaration order, so any initializer later given to the field
     * above would run first and then be replaced by this block.
     */
    final DelegateRegistry<ParagraphFormat.ParagraphChangeDelegate> placeholderChangeListener = new DelegateRegistry<ParagraphFormat.ParagraphChangeDelegate>() {
        {
            PlaceholderParagraphHandler.this.placeholderParagraphFormat = new ParagraphFormat.ParagraphChangeDelegate() {
            };
        }
    };
    private ParagraphFormat.ParagraphChangeDelegate parentParagraphFormat;
    /**
     * Its initializer block sets parentParagraphFormat in the same way. Its entries carry ids of
     * the form identity hash of a frame's textFrameFormat plus a fixed suffix, so frames get
     * distinct entries only as far as those hashes differ.
     */
    final DelegateRegistry<ParagraphFormat.ParagraphChangeDelegate> parentChangeListener = new DelegateRegistry<ParagraphFormat.ParagraphChangeDelegate>() {
        {
            PlaceholderParagraphHandler.this.parentParagraphFormat = new ParagraphFormat.ParagraphChangeDelegate() {
            };
        }

    };

    PlaceholderParagraphHandler(BaseSlide slide) {
        super(slide);
    }

    final Shape getShapeForIndex(Placeholder placeholder) {
        return slide.findShapeByIndex(placeholder.getIndex());
    }

    final Shape getShapeForType(Placeholder placeholder) {
        return slide.findShapeByType(placeholder.getType());
    }

    /**
     * Normalizes the type byte before the lookup: 0 and 2 become 0; 1, 3, 8 to 13 and 15 become 1;
     * any other value passes unchanged. For example, type 9 looks up type 1, while type 5 looks up
     * 5.
     */
    final Shape getShapeForPlaceholderType(IPlaceholder placeholder, Placeholder placeholderInfo) {
        byte type = placeholder.getType();
        // Title-like types map to 0, body-like types map to 1
        switch (type) {
            case 0:
            case 2:
                type = 0;
                break;
            case 1:
            case 3:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
                type = 1;
                break;
            default:
                break;
        }
        return slide.findShapeByType(type);
    }

    /**
     * Walks the shapes of the slide passed in, not this handler's own slide; shapes failing any
     * check below are skipped.
     */
    final void attachToSlide(BaseSlide slide) {
        Iterator iterator = slide.getShapesInternal().iterator();
        try {
            while (iterator.hasNext()) {
                Shape iShape = (Shape) iterator.next();
                Placeholder iPlaceholder = (Placeholder) iShape.getPlaceholder();
                if (iPlaceholder != null) {
                    // asType yields null for a placeholder shape that is not an AutoShape, and the
                    // null check then skips it.
                    AutoShape autoShape = TypeHelper.<AutoShape>asType(iShape, AutoShape.class);
                    if (autoShape != null && autoShape.getTextFrame() != null) {
                        TextFrame textFrame = (TextFrame) autoShape.getTextFrame();
                        ((TextStyle) textFrame.getTextFrameFormat().getTextStyle()).paragraphChanged.addDelegate(new ParagraphFormat.ParagraphChangeDelegate() {

                            @Override
                            public String getDelegateId() {
                                return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
                            }
                        });
                        parentChangeListener.addDelegate(new ParagraphFormat.ParagraphChangeDelegate() {

                            @Override
                            public String getDelegateId() {
                                // The text-style id is the same string for every frame, while this
                                // id differs per frame through the identity hash of its own format
                                // object.
                                return System.identityHashCode(textFrame.textFrameFormat) + "Aspose.Slides.TextFrameFormat.OnParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
                            }
                        });
                    }
                }
            }
        } finally {
            // Runs whether the loop finishes or a cast throws, and disposes the iterator only when
            // it implements IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void attachToShape(final IShape shape) {
        // shape.getSlide() must return a BaseSlide, or the cast throws; shapes without a
        // placeholder, on another handler's slide, not AutoShapes, or without a text frame are
        // left untouched.
        if (shape.getPlaceholder() != null && ((BaseSlide) shape.getSlide()).paragraphHandler == this) {
            if (TypeHelper.isInstance2(shape, AutoShape.class)) {
                TextFrame textFrame = (TextFrame) ((AutoShape) shape).getTextFrame();
                if (textFrame != null) {
                    ((TextStyle) textFrame.getTextFrameFormat().getTextStyle()).paragraphChanged.removeDelegate(new ParagraphFormat.ParagraphChangeDelegate() {

                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
                        }
                    });
                    parentChangeListener.removeDelegate(new ParagraphFormat.ParagraphChangeDelegate() {

                        @Override
                        public String getDelegateId() {
                            // Built from the same textFrameFormat object as at registration, so it
                            // equals the id added for this frame as long as that field still
                            // refers to that object.
                            return System.identityHashCode(textFrame.textFrameFormat) + "Aspose.Slides.TextFrameFormat.OnParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
                        }
                    });
                }
            }
        }
    }

    final void detachFromShape(final IShape shape) {
        // Same guards as attachToShape, but tests for AutoShape with asType. A qualifying shape
        // gets the same two delegates that attachToSlide adds per shape.
        if (shape.getPlaceholder() != null && ((BaseSlide) shape.getSlide()).paragraphHandler == this) {
            AutoShape autoShape = TypeHelper.<AutoShape>asType(shape, AutoShape.class);
            if (autoShape != null) {
                TextFrame textFrame = (TextFrame) autoShape.getTextFrame();
                if (textFrame != null) {
                    ((TextStyle) textFrame.getTextFrameFormat().getTextStyle()).paragraphChanged.addDelegate(new ParagraphFormat.ParagraphChangeDelegate() {

                        @Override
                        public String getDelegateId() {
                            return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
                        }
                    });
                    parentChangeListener.addDelegate(new ParagraphFormat.ParagraphChangeDelegate() {

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(textFrame.textFrameFormat) + "Aspose.Slides.TextFrameFormat.OnParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
                        }
                    });
                }
            }
        }
    }

    /**
     * Each shape on this handler's slide that has a placeholder contributes its index, and other
     * shapes are skipped. A slide with no placeholders yields the new list empty.
     */
    final List<Long> getPlaceholderIndexes() {
        List<Long> result = new List<Long>();
        Iterator iterator = ((BaseSlide) slide).getShapesInternal().iterator();
        try {
            while (iterator.hasNext()) {
                Shape lShape = (Shape) iterator.next();
                if (lShape.getPlaceholder() != null) {
                    result.addItem(lShape.getPlaceholder().getIndex());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

}
