/*
 * Models a notes master slide. It holds lazily created text styles and a shape tree. The
 * constructor builds its theme manager, notes text style and text renderer, and the header/footer
 * manager is built on first request. The BaseSlide overrides and the ensure methods share the same
 * two fields, so they return one instance per slide. fitNotesImagePlaceholder resizes matching
 * placeholder shapes against the presentation's slide size, and showing master shapes is fixed at
 * false.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Represents a notes master slides.
 
 */

public class MasterNotesSlide extends BaseSlide implements IMasterNotesSlide {

    private TextStyle notesStyle;
    private ShapeLockHolder textStyles;
    private FontSettings2 shapeTree;
    private MasterNotesSlideHeaderFooterManager headerFooterManager;

    /**
     * Always false; the setter below accepts only false.
     */
    public boolean getShowMasterShapes() {
        return false;
    }

    /**
     * false is a no-op; true throws NotSupportedException.
     */
    public void setShowMasterShapes(boolean value) {
        if (value) {
            throw new NotSupportedException("MasterNotesSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    /**
     * Initializes a new instance of the class.
     * @param presentation The presentation.
     
     */
    MasterNotesSlide(MasterNotesSlideManager presentation) {
        super(presentation);

        // Creates each part only if it is still null, keeping anything already assigned during the
        // base constructor.
        if (this.shapeTree == null) {
            this.shapeTree = new FontSettings2();
        }
        if (this.textStyles == null) {
            this.textStyles = new ShapeLockHolder();
        }

        // Needs the shape tree created above. The theme manager, notes style and renderer are all
        // built against this slide, so it must be set up before they run.
        this.shapeTree.setOwner(this);
        this.themeManager = new MasterThemeManager(this);
        this.notesStyle = new TextStyle(this);
        this.setTextRenderer(new SlideTextRenderer(this));
    }

    @Override
    ChartSeriesReferences getTextStyles() {
        // Uses the same lazy field as ensureTextStyles, returned through the base type.
        if (this.textStyles == null) {
            this.textStyles = new ShapeLockHolder();
        }

        return this.textStyles;
    }

    @Override
    SlideSettings2 getShapeTree() {
        if (this.shapeTree == null) {
            this.shapeTree = new FontSettings2();
        }

        return this.shapeTree;
    }


    /**
     * Returns the text styles collection.
     
     */
    final ShapeLockHolder ensureTextStyles() {
        if (this.textStyles == null) {
            this.textStyles = new ShapeLockHolder();
        }

        return this.textStyles;
    }

    /**
     * Returns the shape tree.
     
     */
    final FontSettings2 ensureShapeTree() {
        if (this.shapeTree == null) {
            this.shapeTree = new FontSettings2();
        }

        return this.shapeTree;
    }
    
    /**
     * Gets header and footer manager of the slide.
     
     */
    public final IMasterNotesSlideHeaderFooterManager getHeaderFooterManager() {
        // Created on the first call and then reused.
        if (headerFooterManager == null) {
            headerFooterManager = new MasterNotesSlideHeaderFooterManager(this);
        }
        return headerFooterManager;
    }
    
    /**
     * Gets the slide theme manager.
     
     */
    private final MasterThemeManager themeManager;
    
    public final IMasterThemeManager getThemeManager() {
        return themeManager;
    }

    /**
     * Gets text style for notes.
     
     */
    
    public final ITextStyle getNotesStyle() {
        // Built in the constructor, so this is non-null on any constructed slide.
        return notesStyle;
    }
    
    // Matches the width of each placeholder of type 14 to the slide's aspect ratio, keeping its height and horizontal centre.
    final void fitNotesImagePlaceholder() {
        // Shapes with no placeholder, or with a placeholder of another type, are left unchanged.
        Iterator iterator = this.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if ((shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == 14)) {
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size =
                            ((SlideSize)this.getPresentation().getSlideSize()).getSizeInPoints().getSize();
                    float widthOld = shape.getWidth();
                    // Scales the width to the slide aspect ratio. Example: a 720 by 540 slide and
                    // a 300-point height give a width of 300 × 720 / 540 = 400.
                    shape.setWidth(shape.getHeight() * size.getWidth() / size.getHeight());
                    // Shifts X by half the width change so the centre stays put. Example: old
                    // width 300, new width 400, so X moves by (300 − 400) / 2 = −50.
                    shape.setX(shape.getX() + ((widthOld - shape.getWidth()) / 2f));
                }
            }
        } finally {
            // Disposes the iterator only when it implements IDisposable; otherwise there is
            // nothing to release.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
