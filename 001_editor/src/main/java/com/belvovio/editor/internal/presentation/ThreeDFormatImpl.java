/*
 * Holds a shape's 3D format: four scalar settings (contour width, extrusion height, depth,
 * material) plus owned bevel, color, camera, light rig and backdrop objects. Scalar setters,
 * reset, copyFrom and a successful copyFromEffective bump a local counter, and getVersion adds
 * that counter to the sub-objects' own versions, so a change made directly on a sub-object also
 * shows in the sum. The static defaults instance, built by the private constructor, supplies the
 * values reset copies back. hasEffects stores its first answer in effectsCache.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ThreeDFormatImpl implements IThreeDFormat, IPresentationNode {
    private double contourWidth;
    private double extrusionHeight;
    private double depth;

    /**
     * Starts at -1 in both constructors and returns to -1 on reset; isCustomized and hasEffects
     * test it against fixed values.
     */
    private int material;

    private final ShapeBevel bevelTop;

    private final ShapeBevel bevelBottom;

    private final ColorFormat contourColor;

    private final ColorFormat extrusionColor;

    private final Camera camera;

    private final LightRig lightRig;
    private final ThreeDBackdrop scene;

    private ParentProvider parent;

    /**
     * Filled lazily by getParent_IPresentationComponent.
     */
    private IPresentationComponent parentComponent;
    /**
     * Local change counter; getVersion adds it to the sub-objects' versions.
     */
    private long version;

    //cached values
    private com.belvovio.editor.internal.dotnet.System2.Nullable<Boolean> effectsCache = new com.belvovio.editor.internal.dotnet.System2.Nullable<Boolean>();

    /**
     * Stores the given sub-objects as they are; the scalars start at the same values as defaults.
     */
    ThreeDFormatImpl(ParentProvider parent,
                     ShapeBevel bevelTop, ShapeBevel bevelBottom,
                     ColorFormat contourColor, ColorFormat extrusionColor,
                     Camera camera, LightRig lightRig, ThreeDBackdrop scene) {
        this.parent = parent;
        this.bevelTop = bevelTop;
        this.bevelBottom = bevelBottom;
        this.contourColor = contourColor;
        this.extrusionColor = extrusionColor;
        this.camera = camera;
        this.lightRig = lightRig;
        this.scene = scene;
        contourWidth = 0;
        extrusionHeight = 0;
        depth = 0;
        material = -1;
    }

    @Override
    public final double getContourWidth() {
        return contourWidth;
    }

    @Override
    public final void setContourWidth(double value) {
        contourWidth = value;
        // Every scalar setter bumps the version, even when the value is unchanged.
        incrementVersion();
    }

    @Override
    public final double getExtrusionHeight() {
        return extrusionHeight;
    }

    @Override
    public final void setExtrusionHeight(double value) {
        extrusionHeight = value;
        incrementVersion();
    }

    @Override
    public final double getDepth() {
        return depth;
    }

    @Override
    public final void setDepth(double value) {
        depth = value;
        incrementVersion();
    }

    @Override
    public final IShapeBevel getBevelTop() {
        return bevelTop;
    }

    @Override
    public final IShapeBevel getBevelBottom() {
        return bevelBottom;
    }

    @Override
    public final IColorFormat getContourColor() {
        return contourColor;
    }

    @Override
    public final IColorFormat getExtrusionColor() {
        return extrusionColor;
    }

    @Override
    public final ICamera getCamera() {
        return camera;
    }

    @Override
    public final ILightRig getLightRig() {
        return lightRig;
    }

    @Override
    public final int getMaterial() {
        return material;
    }

    @Override
    public final void setMaterial(int value) {
        material = value;
        incrementVersion();
    }

    @Override
    public final IThreeDFormatEffectiveData getEffective() {
        // Always throws; this class does not produce effective values.
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    final ThreeDBackdrop getScene() {
        return scene;
    }

    // Whether a bevel or the material gives this format effects; computed once and cached.
    boolean hasEffects() {
        if (!effectsCache.hasValue()) {
            effectsCache = new com.belvovio.editor.internal.dotnet.System2.Nullable<Boolean>(false);

            // && binds tighter than ||, so the material test reads as 0 to 2 or above 6; for
            // example both bevel types 0xFFFFFFFF with material 1 gives true, material 4 or -1
            // gives false, and material 7 gives true.
            effectsCache = effectsCache.hasValue() ? new com.belvovio.editor.internal.dotnet.System2.Nullable<Boolean>(
                    effectsCache.getValueAs(boolean.class).booleanValue() || getBevelTop().getBevelType() != 0xFFFFFFFF
                            || getBevelBottom().getBevelType() != 0xFFFFFFFF
                            || getMaterial() > -1 && getMaterial() < 3
                            || getMaterial() > 6) : new com.belvovio.editor.internal.dotnet.System2.Nullable<Boolean>();
        }
        // Later calls return the cached answer without rechecking bevels or material.
        return effectsCache.getValue();
    }

    /**
     * Determines if the material (when depthTop is set), the camera or the light rig is assigned
     */
    final boolean isCustomized(boolean depthTop) {
        // For example camera and light types both -1 with depthTop false gives false whatever the
        // material; with depthTop true, material 14 or -1 still gives false.
        return (depthTop && material != -1 && material != 14)
                || camera.getCameraType() != -1 || lightRig.getLightType() != -1;
    }

    final void reset() {
        // Sub-objects are restored by copying from defaults, except the two colors, which use
        // their own reset; the scalars go back to the constructor values.
        ThreeDFormatImpl dflt = defaults;
        getScene().copyFrom(dflt.getScene());

        camera.copyFrom(dflt.getCamera());
        contourColor.reset();
        contourWidth = 0;
        depth = 0;
        extrusionColor.reset();
        extrusionHeight = 0;
        lightRig.copyFrom(dflt.getLightRig());
        material = -1;

        bevelBottom.copyFrom(dflt.getBevelBottom());
        bevelTop.copyFrom(dflt.getBevelTop());

        // One bump covers all scalar changes; any version change the sub-objects make while
        // copying or resetting also enters getVersion.
        incrementVersion();
    }

    final void copyFrom(final IThreeDFormat selectedItem) {
        // The scene is copied only from ThreeDFormatImpl or ThreeDFormat sources; any other
        // IThreeDFormat leaves the current scene unchanged.
        if (TypeHelper.isInstance(selectedItem, ThreeDFormatImpl.class)) {
            getScene().copyFrom(((ThreeDFormatImpl) selectedItem).getScene());
        } else if (TypeHelper.isInstance(selectedItem, ThreeDFormat.class)) {
            getScene().copyFrom(((ThreeDFormat) selectedItem).getScene());
        }
        camera.copyFrom(selectedItem.getCamera());
        contourColor.copyFrom(selectedItem.getContourColor());

        contourWidth = selectedItem.getContourWidth();
        depth = selectedItem.getDepth();
        extrusionColor.copyFrom(selectedItem.getExtrusionColor());
        extrusionHeight = selectedItem.getExtrusionHeight();
        lightRig.copyFrom(selectedItem.getLightRig());
        material = selectedItem.getMaterial();

        bevelBottom.copyFrom(selectedItem.getBevelBottom());
        bevelTop.copyFrom(selectedItem.getBevelTop());
        incrementVersion();
    }

    final void copyFromEffective(final IThreeDFormatEffectiveData selectedItem) {
        camera.copyFromEffective(selectedItem.getCamera());
        // Contour and extrusion colors are read through ThreeDFormatData's own methods and
        // converted with toColorData.
        contourColor.copyFromData(((ThreeDFormatData) selectedItem).hasFontSchemeChanged().toColorData());
        contourWidth = selectedItem.getContourWidth();
        depth = selectedItem.getDepth();
        extrusionColor.copyFromData(((ThreeDFormatData) selectedItem).extrusionColorValue().toColorData());
        extrusionHeight = selectedItem.getExtrusionHeight();
        lightRig.copyFromEffective(selectedItem.getLightRig());
        material = selectedItem.getMaterial();
        bevelBottom.copyFromEffective(selectedItem.getBevelBottom());
        bevelTop.copyFromEffective(selectedItem.getBevelTop());

        // Only ThreeDFormatData fills the scene, from its visibility, rotation and backdrop
        // anchor, normal and up vectors, and only this branch bumps the version; any other type
        // gets NotImplementedException.
        if (TypeHelper.isInstance(selectedItem, ThreeDFormatData.class)) {
            getScene().copyFrom(((ThreeDFormatData) selectedItem).isVisible());
            getScene().copyFrom((((ThreeDFormatData) selectedItem).getRotation()));
            getScene().getBackdropScene().setAnchorPoint(((ThreeDFormatData) selectedItem).backdrop.getAnchorPoint());
            getScene().getBackdropScene().setNormalVector(((ThreeDFormatData) selectedItem).backdrop.getNormalVector());
            getScene().getBackdropScene().setUpVector(((ThreeDFormatData) selectedItem).backdrop.getUpVector());
            incrementVersion();
        } else
            throw new NotImplementedException();

    }

    @Override
    public final long getVersion() {
        // versions are summed as unsigned 32-bit values
        long result = version & 0xffffffffL;
        // For example an own counter of 0xFFFFFFFF plus a scene version of 2, with every other
        // version 0, gives 1.
        result = (result + (scene.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (bevelTop.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (bevelBottom.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (contourColor.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (extrusionColor.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (camera.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (lightRig.getVersion() & 0xffffffffL)) & 0xffffffffL;
        return result;
    }

    private void incrementVersion() {
        version++;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Searches once; a null result leaves the field null, so the search runs again on the next
        // call.
        if (parentComponent == null) {
            IPresentationComponent[] result = {parentComponent};
            // AncestorFinder writes its answer into result[0], which serves as an out parameter.
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, result);
            parentComponent = result[0];
        }
        return parentComponent;
    }

    /**
     * Builds the defaults instance with its own sub-objects; the colors, bevels, camera and scene
     * point back at this instance, bevelTop created with true and bevelBottom with false.
     */
    private ThreeDFormatImpl() {
        contourWidth = 0;
        extrusionHeight = 0;
        depth = 0;
        material = -1;

        contourColor = new ColorFormat(this);
        extrusionColor = new ColorFormat(this);

        bevelTop = new ShapeBevel(this, true);
        bevelBottom = new ShapeBevel(this, false);
        camera = new Camera(this);
        lightRig = new LightRig();

        scene = new ThreeDBackdrop(this);
    }

    /**
     * Gets the default values.
     */
    static final ThreeDFormatImpl defaults = new ThreeDFormatImpl();

    @Override
    public boolean equals(Object obj) {
        // Accepts any IThreeDFormat, not just this class; neither the scene nor the version is
        // compared.
        IThreeDFormat another = TypeHelper.asType(obj, IThreeDFormat.class);
        if (another == null)
            return false;
        return contourWidth == another.getContourWidth() &&
                extrusionHeight == another.getExtrusionHeight() &&
                depth == another.getDepth() &&
                material == another.getMaterial() &&
                bevelTop.equals(another.getBevelTop()) &&
                bevelBottom.equals(another.getBevelBottom()) &&
                contourColor.equals(another.getContourColor()) &&
                extrusionColor.equals(another.getExtrusionColor()) &&
                camera.equals(another.getCamera()) &&
                lightRig.equals(another.getLightRig());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
