/*
 * Holds the effective camera settings of a fill format: a camera type, a field-of-view angle, a
 * zoom and a three-element rotation array, where -1 and NaN mark values that are not set.
 * applyFormat first copies another CameraData and then overlays the values of a Camera on top, and
 * isEqualTo compares all four values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class CameraData extends FillFormatBase<Camera, CameraData>
        implements ICameraEffectiveData {

    private int cameraType;
    private float fieldOfViewAngle = Float.NaN;
    private float zoom = Float.NaN;
    private float[] rotation;

    CameraData() {
        // -1 marks the type as unset; setFromCamera uses the same value to decide whether a camera
        // contributes anything.
        this.cameraType = -1;
        this.rotation = new float[]{0.0F, 0.0F, 0.0F};
    }

    final void reset() {
        this.fieldOfViewAngle = Float.NaN;
        this.zoom = Float.NaN;
        this.cameraType = -1;

        // copyFrom and setFromCamera take the array reference from elsewhere, so it may be null.
        // It is zeroed in place, so a CameraData that shares this array through copyFrom sees the
        // zeros too.
        if (this.rotation != null) {
            this.rotation[0] = 0.0F;
            this.rotation[1] = 0.0F;
            this.rotation[2] = 0.0F;
        }
    }

    @Override
    public final int getCameraType() {
        return cameraType;
    }

    @Override
    public final float getFieldOfViewAngle() {
        return fieldOfViewAngle;
    }

    @Override
    public final float getZoom() {
        return zoom;
    }

    @Override
    public final float[] getRotation() {
        // Wraps the array with ArrayHelper2, calls deepClone and casts the result back to float[]
        // instead of returning the field itself; a null array yields null.
        return rotation != null ? TypeHelper.castTo(ArrayHelper2.fromJava(rotation).deepClone(), float[].class) : null;
    }

    final void copyFrom(ILayoutMarker source) {
        // The source must be a CameraData, or this cast throws ClassCastException. rotation is
        // assigned by reference, not element by element.
        CameraData other = (CameraData) source;
        this.cameraType = other.cameraType;
        this.fieldOfViewAngle = other.fieldOfViewAngle;
        this.zoom = other.zoom;
        this.rotation = other.rotation;
    }

    @Override
    void applyFormat(ILayoutMarker source, Camera camera) {
        copyFrom(source);
        setFromCamera(camera);
    }

    final void setFromCamera(Camera camera) {
        // A camera whose type is -1 is ignored entirely, so all four values stay as copied.
        if (camera.getCameraType() != (byte) -1) {
            cameraType = camera.getCameraType();
            // NaN never equals itself under ==, so the check compares boxed Float values through
            // ObjectHelper.equals. When that reports a match with NaN, the current angle is kept.
            if (!ObjectHelper.equals(Float.valueOf(camera.getFieldOfViewAngle()), Float.valueOf(Float.NaN))) {
                fieldOfViewAngle = camera.getFieldOfViewAngle();
            }

            if (!ObjectHelper.equals(Float.valueOf(camera.getZoom()), Float.valueOf(Float.NaN))) {
                zoom = camera.getZoom();
            }

            // Unlike angle and zoom, rotation is replaced whenever the camera type is set, even
            // when the camera returns null.
            rotation = camera.getRotation();
        }
    }

    @Override
    boolean isEqualTo(CameraData other) {
        if (other == null) {
            return false;
        }
        // A null other is never equal. Rotation arrays are compared first, then type, angle and
        // zoom, using the MiscUtils helpers for the float values.
        return MiscUtils.equalsFloatArray(this.rotation, other.rotation)
                && this.cameraType == other.cameraType
                && MiscUtils.equalsFloat(this.fieldOfViewAngle, other.fieldOfViewAngle)
                && MiscUtils.equalsFloat(this.zoom, other.zoom);
    }
}
