/*
 * Holds a 3D backdrop plane as three vectors: a normal, an anchor point and an up direction.
 * Callers read and write them as float arrays, and the getters always build a new array, so a
 * caller never holds a live reference to the stored Vector3. Each setter and copyFrom raise a
 * version counter that readers can compare to detect changes. The parent presentation component is
 * looked up through AncestorFinder on first use and then cached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.Vector3;

class Backdrop3D extends DomObject<ParentProvider> implements IBackdrop3DScene, IPresentationNode {
    private Vector3 normal = new Vector3(0.0F, 0.0F, 0.0F);
    private Vector3 anchor = new Vector3(0.0F, 0.0F, 0.0F);
    private Vector3 up = new Vector3(0.0F, 0.0F, 0.0F);
    private IPresentationComponent parentComponent;
    /**
     * Starts at 0 and rises by one per mutation; for example, setting the normal and then the up
     * vector leaves it at 2.
     */
    private long version;

    Backdrop3D(ParentProvider provider) {
        super(provider);
    }

    @Override
    public final float[] getNormalVector() {
        return new float[]{this.normal.x, this.normal.y, this.normal.z};
    }

    @Override
    public final void setNormalVector(float[] value) {
        // The value array needs at least three elements, or ArrayIndexOutOfBoundsException is
        // thrown before any state changes; any elements past the third are ignored.
        this.normal = new Vector3(value[0], value[1], value[2]);
        this.normal.normalize();
        this.incrementVersion();
    }

    @Override
    public final float[] getAnchorPoint() {
        return new float[]{this.anchor.x, this.anchor.y, this.anchor.z};
    }

    @Override
    public final void setAnchorPoint(float[] value) {
        this.anchor = new Vector3(value[0], value[1], value[2]);
        // The anchor is a position, so unlike the normal and up vectors it is stored without
        // normalize().
        this.incrementVersion();
    }

    @Override
    public final float[] getUpVector() {
        return new float[]{this.up.x, this.up.y, this.up.z};
    }

    @Override
    public final void setUpVector(float[] value) {
        this.up = new Vector3(value[0], value[1], value[2]);
        this.up.normalize();
        this.incrementVersion();
    }

    final void copyFrom(IBackdrop3DScene backdrop) {
        // Copies the source values exactly as returned, without the normalize step the setters
        // apply; every getter call builds a new array, so each source vector is read three times.
        this.anchor = new Vector3(backdrop.getAnchorPoint()[0], backdrop.getAnchorPoint()[1], backdrop.getAnchorPoint()[2]);
        this.normal = new Vector3(backdrop.getNormalVector()[0], backdrop.getNormalVector()[1], backdrop.getNormalVector()[2]);
        this.up = new Vector3(backdrop.getUpVector()[0], backdrop.getUpVector()[1], backdrop.getUpVector()[2]);
        this.incrementVersion();
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    private void incrementVersion() {
        ++this.version;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // While the search finds nothing the field stays null, and the lookup runs again on the
        // next call.
        if (this.parentComponent == null) {
            // The one-slot array serves as an out parameter that findAncestor fills in.
            IPresentationComponent[] parentArray = new IPresentationComponent[]{this.parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, parentArray);
            this.parentComponent = parentArray[0];
        }

        return this.parentComponent;
    }
}
