/*
 * Copies light-rig settings between an ILightRig and a Scene3D3 in either direction. applyLightRig
 * does nothing for a null scene. Otherwise it copies direction and rig type, plus rotation if one
 * is present. extractLightRig skips a rig whose light type is -1. It adds a rotation element only
 * for a non-null rotation with a non-zero component.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.GeoLocation2;
import com.belvovio.editor.internal.markup.elements.Scene3D3;

class LightRigConverter {

    public static void applyLightRig(ILightRig x, Scene3D3 scene) {
        if (scene == null) {
            return;
        }

        x.setDirection(scene.getDir());
        x.setLightType(scene.getRig());

        if (scene.getRotation() != null) {
            x.setRotation(scene.getRotation().getLatitude(), scene.getRotation().getLongitude(), scene.getRotation().getRevision());
        }
    }

    public static void extractLightRig(ILightRig x, Scene3D3 scene) {
        if (x.getLightType() == -1) {
            return;
        }

        scene.setDir(x.getDirection() == -1 ? 1 : x.getDirection());
        scene.setRig(x.getLightType() == -1 ? 26 : x.getLightType());

        float[] rotationXYZ = x.getRotation();
        // An all-zero rotation such as {0, 0, 0} adds no rotation element. Indexes 0, 1 and 2 feed
        // latitude, longitude and revision.
        if ((rotationXYZ != null) && ((rotationXYZ[0] != 0.0f) || (rotationXYZ[1] != 0.0f) || (rotationXYZ[2] != 0.0f))) {
            GeoLocation2 geo = scene.addRotation();
            geo.setLatitude(rotationXYZ[0]);
            geo.setLongitude(rotationXYZ[1]);
            geo.setRevision(rotationXYZ[2]);
        }
    }
}
