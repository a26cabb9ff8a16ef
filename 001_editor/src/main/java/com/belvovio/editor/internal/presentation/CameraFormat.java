package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Represens class that customized camera format
 */
class CameraFormat implements ICamera, IPresentationNode {
    
    /**
     * Instance of parent ParentProvider
     */
    private final ParentProvider parent;
    
    /**
     * Instance of camera listener
     */
    private final CameraStateNotifier host;
    
    /**
     * Cached parent component
     */
    private IPresentationComponent component;
    
    /**
     * Version for cache control
     */
    private long version;
    
    /**
     * Instance of field of view angle
     */
    private float fieldOfView;
    
    /**
     * Instance of zoom value
     */
    private float zoom;
    
    /**
     * Instance of camera type
     */
    private int cameraType;
    
    /**
     * Array of rotation values
     */
    private float[] rotation =null ;
    
    /**
     * Creates instance of current object
     * 
     * @param parent Instance of parent provider
     * @param host Instance of camera notifier
     */
    CameraFormat(ParentProvider parent, CameraStateNotifier host)
    {
        this.parent = parent;
        // NaN and -1 mark values that are not set; a null rotation means no rotation is set.
        this.fieldOfView = Float.NaN;
        this.zoom = Float.NaN;
        this.cameraType = -1;
        this.rotation = null;
        this.host = host;
    }
    
    /**
     * Gets camera type
     */
    @Override
    public final int getCameraType() {
        return this.cameraType;
    }
    
    /**
     * Sets camera type
     */
    @Override
    public final void setCameraType(int value){
        this.cameraType = value;
        // Setting the camera type also locks the host. Both copyFrom methods go through this
        // setter, so copying locks too.
        this.getHost().setLocked(true);
        this.incrementVersion();
    }
    
    /**
     * Gets field of view angle
     */
    @Override
    public final float getFieldOfViewAngle() {
        return this.fieldOfView;
    }
    
    /**
     * Sets field of view angle
     */
    @Override
    public final void setFieldOfViewAngle(float value){
        this.fieldOfView = value;
        this.incrementVersion();
    }
    
    /**
     * Gets zoom value
     */
    @Override
    public final float getZoom() {
        return this.zoom;
    }
    
    /**
     * Sets zoom value
     */
    @Override
    public final void setZoom(float value){
        this.zoom = value;
        this.incrementVersion();
    }
    
    /**
     * Sets rotation angles
     */
    @Override
    public final void setRotation(float x, float y, float z){
        // The sum is NaN when any angle is NaN, or when +inf and -inf meet, so one such value
        // clears the whole rotation.
        if (!SingleUtils.isNaN(x + y + z))
        {
            // An existing array is reused, so earlier results of getRotationArray see the new
            // angles.
            if (this.rotation == null)
                this.rotation = new float[3];
            this.rotation[0] = x;
            this.rotation[1] = y;
            this.rotation[2] = z;
        }
        else
            this.rotation = null;
        // The version rises even when the rotation is cleared.
        this.incrementVersion();
    }
    
    /**
     * Gets rotation values
     */
    @Override
    public final float[] getRotation() {
        // Returns a copy so callers cannot change the stored angles; null means no rotation.
        return this.rotation != null ? ((float[]) this.rotation.clone()) : null;
    }
    
    /**
     * Gets camera listener
     */
    final CameraStateNotifier getHost() {
        return this.host;
    }
    
    /**
     * Gets array of rotation values
     */
    final float[] getRotationArray() {
        // Returns the live array, used by equals without copying; callers must not modify it.
        return this.rotation;
    }
    
    /**
     * Copies camera values form object that implements ICamera to current instance
     * 
     * @param source Source class to copy from
     */
    final void copyFrom(ICamera source){
        // Rotation is taken as the source returns it, without the NaN check in setRotation. Each
        // copy raises the version by two: once in setCameraType and once below.
        this.rotation = source.getRotation();
        this.setCameraType(source.getCameraType());
        this.fieldOfView = source.getFieldOfViewAngle();
        this.zoom = source.getZoom();
        this.incrementVersion();
    }
    
    /**
     * Copies camera values form object that implements ICameraEffectiveData to current instance
     * 
     * @param source Source class to copy from
     */
    final void copyFrom(ICameraEffectiveData source)
    {
        this.rotation = source.getRotation();
        this.setCameraType(source.getCameraType());
        this.fieldOfView = source.getFieldOfViewAngle();
        this.zoom = source.getZoom();
        this.incrementVersion();
    }
    
    /**
     * Fetches camera version
     */
    @Override
    public final long getVersion() {
        return this.version;
    }
    
    /**
     * Increments instance version
     */
    private void incrementVersion(){
        ++this.version;
    }
    
    /**
     * Gets the immediate parent
     */
    @Override
    public final ParentProvider getParent_Immediate(){
        return this.parent;
    }
    
    /**
     * Gets parent presentation component
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (this.component == null) {
            IPresentationComponent[] tempVar = new IPresentationComponent[] { this.component };
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, tempVar);
            this.component = tempVar[0];
        }
        
        return this.component;
    }
    
    /**
     * Determines whether the specified object is equal to the current object
     */
    @Override
    public boolean equals(Object obj) {
        // Float fields are compared with ==, so a NaN field never matches, even another NaN. Two
        // cameras whose angle or zoom is still unset are therefore unequal.
        ICamera sf = TypeHelper.<ICamera>as(obj, ICamera.class);
        if (sf == null)
            return super.equals(obj);
        
        // The argument must be a Camera or a CameraFormat; any other ICamera fails this cast.
        float[] src = TypeHelper.isInstance(sf, Camera.class) ? ((Camera) sf).getRotationArray() : ((CameraFormat) sf).getRotationArray();
        if ((this.rotation == null && src != null) || (this.rotation != null && src == null))
            return false;
        if (this.rotation != null && src != null)
        {
            if (this.rotation.length != src.length)
                return false;
            for (int i = 0; i < this.rotation.length; ++i)
            {
                if (this.rotation[i] != src[i])
                    return false;
            }
        }
        return this.fieldOfView == sf.getFieldOfViewAngle() && this.zoom == sf.getZoom() && this.cameraType == sf.getCameraType();
    }
    
    /**
     * Returns hash value for current object
     */
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals for any field values, at the cost of every
        // instance sharing one bucket.
        return 23456;
    }
}
