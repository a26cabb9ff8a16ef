/*
 * Keeps a per-slide map of shapes by id and chooses the first id to hand out. The constructor
 * seeds the next id from the highest placeholder index on the slide's parent: a slide uses its
 * layout, and a layout uses its master. Master and handout master slides start from zero.
 * getShapeByType follows the same parent chain, and both it and getMaxId throw for any other slide
 * type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.PresentationStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SlideShapeIdRegistry {

    private final BaseSlide slide;
    private final PresentationStyle idSource;

    /**
     * A null slide fails at once. Otherwise the next id is one above the parent's highest
     * placeholder index, taken as an unsigned 32-bit value: 7 gives 8, a master slide gives 1, and
     * 4294967295 wraps to 0.
     */
    public SlideShapeIdRegistry(BaseSlide slide, PresentationStyle idSource) {
        if (slide == null) {
            throw new ArgumentNullException("slide");
        }
        // The slide is assigned before the next id is computed, because getMaxId dispatches on the
        // slide's type.
        this.slide = slide;
        this.idSource = idSource;
        // start after the highest placeholder index of the parent slide
        this.setNextId((this.getMaxId() & 0xffffffffL) + 1L & 0xffffffffL);
    }

    public final BaseSlide getSlide() {
        return this.slide;
    }

    public final boolean isSlide() {
        return TypeHelper.isInstance2(this.slide, Slide.class);
    }

    public final boolean isLayoutSlide() {
        return TypeHelper.isInstance2(this.slide, LayoutSlide.class);
    }

    public final boolean isMasterSlide() {
        return TypeHelper.isInstance2(this.slide, MasterSlide.class);
    }

    public final boolean isMasterHandoutSlide() {
        return TypeHelper.isInstance2(this.slide, MasterHandoutSlide.class);
    }

    /**
     * The getter hands out this same dictionary, so callers change the registry's own map.
     */
    private final Dictionary<Integer, Shape> shapesById = new Dictionary<>();

    public final Dictionary<Integer, Shape> getShapesById() {
        return shapesById;
    }

    private long nextId;

    public final long getNextId() {
        return this.nextId;
    }

    public final void setNextId(long nextId) {
        this.nextId = nextId;
    }

    /**
     * Master and handout master slides return null. A layout asks its master and a slide asks its
     * layout, recursing through their own getShapeByType.
     */
    public final Shape getShapeByType(byte type) {
        if (!isMasterSlide() && !isMasterHandoutSlide()) {
            if (isLayoutSlide()) {
                return ((BaseSlide) ((LayoutSlide) getSlide()).getMasterSlide()).getShapeByType(type);
            } else if (isSlide()) {
                return ((BaseSlide) ((Slide) getSlide()).getLayoutSlide()).getShapeByType(type);
            } else {
                throw new InvalidOperationException();
            }
        }
        return null;
    }

    public final long getMaxId() {
        long maxId;
        if (!isMasterSlide() && !isMasterHandoutSlide()) {
            if (isLayoutSlide()) {
                maxId = getMaxIdOf((BaseSlide) ((LayoutSlide) getSlide()).getMasterSlide());
            } else {
                if (!isSlide()) {
                    throw new InvalidOperationException();
                }
                maxId = getMaxIdOf((BaseSlide) ((Slide) getSlide()).getLayoutSlide());
            }
            return maxId;
        }

        return 0L;
    }

    /**
     * Keeps only shapes that have a placeholder, so getMaxPlaceholderIndex can read each index
     * without a null check.
     */
    private List<Shape> getPlaceholders(BaseSlide slide) {
        List shapes = new List<>();
        Iterator iterator = slide.getShapeList().iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if ((Placeholder) shape.getPlaceholder() != null) {
                    shapes.addItem(shape);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return shapes;
    }

    private long getMaxIdOf(BaseSlide slide) {
        return getMaxPlaceholderIndex(getPlaceholders(slide));
    }

    /**
     * Starts at 0, so a slide with no placeholders yields 0.
     */
    private long getMaxPlaceholderIndex(List<Shape> shapes) {
        long maxId = 0L;
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                // Indexes are compared as unsigned 32-bit values, so an index with all 32 low bits
                // set counts as 4294967295 and outranks 5. The raw index, not the masked one, is
                // stored.
                if ((shape.getPlaceholder().getIndex() & 0xffffffffL) > (maxId & 0xffffffffL)) {
                    maxId = shape.getPlaceholder().getIndex();
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return maxId;
    }
}
