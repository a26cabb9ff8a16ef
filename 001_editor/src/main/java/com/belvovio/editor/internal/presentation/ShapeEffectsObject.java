/*
 * Groups a shape's effect settings: eight EffectProperty slots and a camera FillFormatHolder, each
 * created with this object as its owner, plus a PrimaryFillHolder for extensions. hasEffects folds
 * them into one answer, so callers can tell when no effect is set at all.
 */
package com.belvovio.editor.internal.presentation;

class ShapeEffectsObject extends DomObject<PresentationComponent> {
    final EffectProperty getShadow() {
        return this.shadow;
    }

    private final EffectProperty shadow;
    final EffectProperty getGlow() {
        return this.glow;
    }

    private final EffectProperty glow;
    final EffectProperty getReflection() {
        return this.reflection;
    }

    private final EffectProperty reflection;
    final EffectProperty getSoftEdge() {
        return this.softEdge;
    }

    private final EffectProperty softEdge;
    final EffectProperty getBlur() {
        return this.blur;
    }

    private final EffectProperty blur;
    final EffectProperty getBevel() {
        return this.bevel;
    }

    private final EffectProperty bevel;
    final EffectProperty getScene3D() {
        return this.scene3D;
    }

    private final EffectProperty scene3D;
    final EffectProperty getThreeD() {
        return this.threeD;
    }

    private final EffectProperty threeD;
    final FillFormatHolder getCamera() {
        return this.camera;
    }

    private final FillFormatHolder camera;
    /**
     * True as soon as any effect type is nonzero, the camera fill type is nonzero or the
     * extensions report a fill; a zero type counts as not set, and evaluation stops at the first
     * hit.
     */
    final boolean hasEffects() {
        return this.getShadow().getEffectType() != 0 || this.getGlow().getEffectType() != 0 || this.getReflection().getEffectType() != 0 || this.getSoftEdge().getEffectType() != 0 || this.getBlur().getEffectType() != 0 || this.getBevel().getEffectType() != 0 || this.getScene3D().getEffectType() != 0 || this.getThreeD().getEffectType() != 0 || this.getCamera().getFillType() != 0 || this.getExtensions().hasFill();
    }

    ShapeEffectsObject(PresentationComponent presentation) {
        super(presentation);
        this.shadow = new EffectProperty(this);
        this.glow = new EffectProperty(this);
        this.reflection = new EffectProperty(this);
        this.softEdge = new EffectProperty(this);
        this.blur = new EffectProperty(this);
        this.bevel = new EffectProperty(this);
        this.scene3D = new EffectProperty(this);
        this.threeD = new EffectProperty(this);
        this.camera = new FillFormatHolder(this);
    }

    final PrimaryFillHolder getExtensions() {
        return this.extensions;
    }

    /**
     * As a field initializer this runs before the constructor body, so extensions already exists
     * when the other properties are built.
     */
    private final PrimaryFillHolder extensions = new PrimaryFillHolder();
}
