/*
 * Resolves 3D camera settings for shapes and text frames. getPreset copies a six-value entry from
 * the static presets table, applies rotation and field-of-view overrides and can report an
 * all-zero result as null. getCameraSettings turns a format's explicit or effective camera into a
 * Camera3D, and getShapeCameraSettings first consults SmartArt styles and enclosing groups before
 * falling back to the shape's own format. The table is filled once in the static initializer and
 * only read by the methods here.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.vendor.office.slides.internal.math.AngleConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ThreeDCameraPresets {
    // Keyed by camera type: rotation (three angles), field of view, then two further parameters.
    public static final Dictionary<Integer, float[]> presets;

    /**
     * Same as the four-argument form, with an all-zero result mapped to null.
     */
    public static float[] getPreset(int presetId, float[] rotationOverride, float fov) {
        return getPreset(presetId, rotationOverride, fov, true);
    }

    /**
     * An id missing from the table, such as 16, returns null at once. The entry is cloned so that
     * overrides never change the shared table.
     */
    public static float[] getPreset(int cameraType, float[] rotationOverride, float fov, boolean returnNullIfMatchesIdentity) {
        float[][] presetRef = {null};
        if (!presets.tryGetValue(cameraType, presetRef)) {
            return null;
        }

        float[] preset = presetRef[0].clone();
        // Only the first three elements of the override are read, so it must hold at least three
        // values.
        if (rotationOverride != null) {
            preset[0] = rotationOverride[0];
            preset[1] = rotationOverride[1];
            preset[2] = rotationOverride[2];
        }

        // The field of view is replaced only when the preset already has a nonzero one and fov is
        // not NaN; presets with 0 there keep 0 whatever fov is passed.
        if (preset[3] != 0.0f && !SingleUtils.isNaN(fov)) {
            preset[3] = fov;
        }

        // For types 29 to 37 the last value is scaled by the tangent of half the field of view:
        // type 30 with its 65 gives 0.45 × tan(32.5°) ≈ 0.45 × 0.637 ≈ 0.287.
        if (cameraType >= 29 && cameraType <= 37) {
            float v = preset[5] * (float)MathHelper.tan(AngleConverter.toRadians(preset[3] / 2.0F));
            preset[5] = v;
        }

        // A preset whose significant values are all zero counts as no camera.
        if (returnNullIfMatchesIdentity && MathHelper.abs(preset[0]) < Float.MIN_VALUE && MathHelper.abs(preset[1]) < Float.MIN_VALUE && MathHelper.abs(preset[2]) < Float.MIN_VALUE && MathHelper.abs(preset[3]) < Float.MIN_VALUE && MathHelper.abs(preset[5]) < Float.MIN_VALUE) {
            // Comparing against Float.MIN_VALUE passes only for exact zeros, and index 4 is not
            // checked, so entry 23 without overrides returns null while entry 20 survives through
            // the 0.5 at index 5. Passing fov 0 for type 32 zeroes index 3 and then index 5, which
            // also yields null.
            return null;
        } else {
            return preset;
        }
    }

    /**
     * The format's own camera wins; only when its type is -1 is the effective data consulted, and
     * null results when both are -1. Each call builds a new Camera3D.
     */
    public static Camera3D getCameraSettings(IThreeDFormat effectiveFormat) {
        if (effectiveFormat.getCamera().getCameraType() != -1) {
            Camera3D camera = new Camera3D();
            camera.setRotation(effectiveFormat.getCamera().getRotation());
            camera.setFieldOfViewAngle(effectiveFormat.getCamera().getFieldOfViewAngle());
            camera.setCameraType(effectiveFormat.getCamera().getCameraType());
            return camera;
        } else {
            IThreeDFormatEffectiveData threeDFormatEffectiveData = effectiveFormat.getEffective();
            if (threeDFormatEffectiveData.getCamera().getCameraType() != -1) {
                Camera3D camera = new Camera3D();
                camera.setRotation(threeDFormatEffectiveData.getCamera().getRotation());
                camera.setFieldOfViewAngle(threeDFormatEffectiveData.getCamera().getFieldOfViewAngle());
                camera.setCameraType(threeDFormatEffectiveData.getCamera().getCameraType());
                return camera;
            } else {
                return null;
            }
        }
    }

    /**
     * Only a grouped shape with a parent group goes through the SmartArt and group checks; any
     * other shape resolves from its own format.
     */
    public static Camera3D getShapeCameraSettings(GeometryShape shape) {
        if (shape.isGrouped() && shape.getParentGroup() != null) {
            SmartArtShape tag;
            Scene3D2 scene3D2;
            if (TypeHelper.isInstance2(shape, SmartArtShape.class)) {
                tag = TypeHelper.asType(shape, SmartArtShape.class);
                SmartArt smartArt = tag.getSmartArtNode().getParentCollection().getDiagramData().getSmartArt();
                // The SmartArt style scene is used only when the SmartArt's own camera is unset
                // and the scene names a camera type different from the shape's own.
                if (smartArt.getThreeDFormat().getCamera().getCameraType() == -1) {
                    scene3D2 = smartArt.getDataModel().getStyle().getScene3D();
                    if (scene3D2.getCamera().getCameraType() != -1 && scene3D2.getCamera().getCameraType() != tag.getThreeDFormat().getCamera().getCameraType()) {
                        Camera3D camera = new Camera3D();
                        camera.setFieldOfViewAngle(scene3D2.getCamera().getFieldOfView());
                        camera.setCameraType(scene3D2.getCamera().getCameraType());
                        if (scene3D2.getCamera().getRotation() == null) {
                            // Without an explicit rotation, the first three preset values are used.
                            float[][] rotationRef = {null};
                            // A scene camera type absent from the table makes the whole lookup
                            // return null rather than falling through to the other sources.
                            if (!presets.tryGetValue(scene3D2.getCamera().getCameraType(), rotationRef)) {
                                return null;
                            }

                            float[] rotation = rotationRef[0];
                            // The first three preset values are copied into a new array, so the
                            // Camera3D does not share storage with the table; the field of view is
                            // taken from the scene unchanged.
                            camera.setRotation(new float[3]);
                            ArrayHelper2.copy(ArrayHelper2.asArray(rotation), ArrayHelper2.asArray(camera.getRotation()), 3);
                        } else {
                            camera.setRotation(new float[]{scene3D2.getCamera().getRotation().getLatitude(), scene3D2.getCamera().getRotation().getLongitude(), scene3D2.getCamera().getRotation().getRevolution()});
                        }

                        return camera;
                    }
                }

                // Otherwise the shape's own camera is tried before the SmartArt-level camera.
                if (tag.getThreeDFormat().getCamera().getCameraType() != -1) {
                    return getCameraSettings(tag.getThreeDFormat());
                }

                if (smartArt.getThreeDFormat().getCamera().getCameraType() != -1) {
                    return getCameraSettings(smartArt.getThreeDFormat());
                }
            }

            // A shape with no camera of its own inherits from the nearest enclosing group that
            // sets one, walking up until getParentGroup returns null.
            if (shape.getThreeDFormatImpl().getCameraTypeValue() == -1) {
                for(IGroupShape groupShape = shape.getParentGroup(); groupShape != null; groupShape = groupShape.getParentGroup()) {
                    if (groupShape.getThreeDFormat().getCamera().getCameraType() != -1) {
                        return getCameraSettings(groupShape.getThreeDFormat());
                    }
                }
            }
        }

        // Also reached when no group sets a camera; getCameraSettings may still find an effective
        // camera or return null.
        return getCameraSettings(shape.getThreeDFormatImpl());
    }

    /**
     * Uses the parent shape's format directly, without the SmartArt or group lookup done for
     * shapes.
     */
    public static Camera3D getTextFrameCameraSettings(TextFrame textFrame) {
        return getCameraSettings(textFrame.getParentShape().getThreeDFormat());
    }

    static {
        // Keys run from 0 to 61 with 16 absent; each entry has six values, and getPreset reads
        // indexes 0 to 5.
        presets = new Dictionary();
        presets.addItem(0, (new float[]{35.4F, 314.7F, 299.8F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(1, (new float[]{35.4F, 45.3F, 60.2F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(2, (new float[]{35.0F, 45.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(3, (new float[]{35.0F, 45.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(4, (new float[]{18.0F, 64.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(5, (new float[]{18.0F, 334.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(6, (new float[]{301.3F, 306.5F, 57.6F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(7, (new float[]{18.0F, 26.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(8, (new float[]{18.0F, 296.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(9, (new float[]{301.3F, 53.5F, 302.4F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(10, (new float[]{58.7F, 306.5F, 302.4F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(11, (new float[]{342.0F, 64.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(12, (new float[]{342.0F, 334.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(13, (new float[]{58.7F, 53.5F, 57.6F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(14, (new float[]{342.0F, 26.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(15, (new float[]{325.0F, 315.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(17, (new float[]{35.0F, 315.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(18, (new float[]{324.6F, 45.3F, 299.8F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(19, (new float[]{324.6F, 314.7F, 60.2F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(20, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.5F}));
        presets.addItem(21, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 45.0F, 0.5F}));
        presets.addItem(22, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 135.0F, 0.5F}));
        presets.addItem(23, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(24, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F}));
        presets.addItem(25, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.5F}));
        presets.addItem(26, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 270.0F, 0.5F}));
        presets.addItem(27, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 315.0F, 0.5F}));
        presets.addItem(28, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 225.0F, 0.5F}));
        presets.addItem(29, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 90.0F, 0.3F}));
        presets.addItem(30, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 45.0F, 0.45F}));
        presets.addItem(31, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 135.0F, 0.45F}));
        presets.addItem(32, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 0.0F, 0.0F}));
        presets.addItem(33, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 0.0F, 0.3F}));
        presets.addItem(34, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 180.0F, 0.45F}));
        presets.addItem(35, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 270.0F, 0.3F}));
        presets.addItem(36, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 315.0F, 0.45F}));
        presets.addItem(37, (new float[]{0.0F, 0.0F, 0.0F, 65.0F, 225.0F, 0.45F}));
        presets.addItem(38, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.3F}));
        presets.addItem(39, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 45.0F, 0.3F}));
        presets.addItem(40, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 135.0F, 0.3F}));
        presets.addItem(41, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3F}));
        presets.addItem(42, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.3F}));
        presets.addItem(43, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 270.0F, 0.3F}));
        presets.addItem(44, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 315.0F, 0.3F}));
        presets.addItem(45, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 225.0F, 0.3F}));
        presets.addItem(46, (new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        presets.addItem(47, (new float[]{340.0F, 0.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(48, (new float[]{39.3F, 14.3F, 341.1F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(49, (new float[]{39.3F, 345.7F, 18.9F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(50, (new float[]{20.0F, 0.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(51, (new float[]{10.4F, 43.9F, 356.4F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(52, (new float[]{10.4F, 316.1F, 3.6F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(53, (new float[]{0.0F, 0.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(54, (new float[]{8.1F, 34.5F, 357.1F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(55, (new float[]{8.1F, 325.5F, 2.9F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(56, (new float[]{349.0F, 14.3F, 2.6F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(57, (new float[]{349.0F, 345.7F, 357.4F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(58, (new float[]{0.0F, 20.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(59, (new float[]{309.6F, 0.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(60, (new float[]{324.8F, 0.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
        presets.addItem(61, (new float[]{0.0F, 340.0F, 0.0F, 45.0F, 0.0F, 0.0F}));
    }
}
