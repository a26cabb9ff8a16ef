/*
 * Models a handout master slide. It holds a text-style container and a shape tree, creating each
 * one lazily. The constructor builds the theme manager and the text renderer, and the
 * header/footer manager is built on first request and bound to this slide. The BaseSlide getter
 * overrides and the ensure methods read and fill the same two fields, so every caller gets the
 * same instance once it exists. Showing master shapes is fixed at false, and the setter rejects
 * true.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Represents a master handout.
 
*/

public class MasterHandoutSlide extends BaseSlide implements IMasterHandoutSlide {

    private ColorEffectEndpoints textStyles;
    private ShapeContainer shapeTree;
    private MasterHandoutSlideHeaderFooterManager headerFooterManager;

    /**
     * Always false, matching the setter below, which accepts only false.
     */
    public boolean getShowMasterShapes() {
        return false;
    }

    /**
     * Passing false does nothing. Passing true throws NotSupportedException, so
     * getShowMasterShapes keeps returning false.
     */
    public void setShowMasterShapes(boolean value) {
        if (value) {
            throw new NotSupportedException("MasterHandoutSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    /**
     * Initializes a new instance of the class.
     * @param presentation The presentation.
     
     */
    MasterHandoutSlide(HandoutMasterManager presentation) {
        super(presentation);

        // Each part is created here only while it is still null, so an instance assigned earlier,
        // during the base constructor, is kept rather than replaced.
        if (shapeTree == null) {
            shapeTree = new ShapeContainer();
        }
        if (textStyles == null) {
            textStyles = new ColorEffectEndpoints();
        }

        // Has to come after the null check above, because setOwner is called on the shape tree and
        // binds it to this slide.
        shapeTree.setOwner(this);

        this.themeManager = new MasterThemeManager(this);
        this.setTextRenderer(new SlideTextRenderer(this));
    }

    @Override
    ChartSeriesReferences getTextStyles() {
        // Uses the same lazy field as ensureTextStyles, but returns it through the base type that
        // BaseSlide declares.
        if (this.textStyles == null) {
            this.textStyles = new ColorEffectEndpoints();
        }

        return this.textStyles;
    }

    @Override
    SlideSettings2 getShapeTree() {
        // Shares the shapeTree field with ensureShapeTree, so both return one object per slide.
        if (this.shapeTree == null) {
            this.shapeTree = new ShapeContainer();
        }

        return this.shapeTree;
    }


    /**
     * Returns the text styles collection.
     
     */
    final ColorEffectEndpoints ensureTextStyles() {
        if (this.textStyles == null) {
            this.textStyles = new ColorEffectEndpoints();
        }

        return this.textStyles;
    }

    /**
     * Returns the shape tree.
     
     */
    final ShapeContainer ensureShapeTree() {
        if (this.shapeTree == null) {
            this.shapeTree = new ShapeContainer();
        }

        return this.shapeTree;
    }
    
    /**
     * Gets header and footer manager of the slide.
     
     */
    public final IMasterHandoutSlideHeaderFooterManager getHeaderFooterManager() {
        // Built on the first call and cached, so later calls return the same manager, which is
        // tied to this slide.
        if (headerFooterManager == null) {
            headerFooterManager = new MasterHandoutSlideHeaderFooterManager(this);
        }
        return headerFooterManager;
    }
    
    /**
     * Gets the slide theme manager.
     
     */
    private final MasterThemeManager themeManager;

    /**
     * Set once in the constructor, so this is never null on a constructed slide.
     */
    public final IMasterThemeManager getThemeManager() {
        return themeManager;
    }

}
