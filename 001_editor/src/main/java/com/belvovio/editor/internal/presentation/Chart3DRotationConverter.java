/*
 * Copies 3D rotation settings between a chart's rotation object and a Camera3D markup element, in
 * both directions. applyRotation reads the element into the rotation and fills absent values with
 * fixed defaults. readRotation writes a new element only when the rotation differs from its
 * baseline. Both directions also pass the extension list through the concrete Rotation3D settings,
 * so the rotation object must be of that class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.Camera3D;

class Chart3DRotationConverter {
    /**
     * A null element does nothing, and the context argument is not read. X, Y, depth and
     * perspective are always set, using 15, 20, 100 and 30 when absent. Height percent and
     * right-angle axes are set only when present, so otherwise they keep their prior values.
     */
    public static void applyRotation(IChart chart, final Camera3D rotation, PresentationContext3 context) {
        if (rotation == null) {
            return;
        }
        IRotation3D rotation3D = chart.getRotation3D();
        byte rotX = 15;
        if (rotation.getRotX() != null) {
            rotX = rotation.getRotX().getValue();
        }
        rotation3D.setRotationX(rotX);
        short rotY = 20;
        if (rotation.getRotY() != null) {
            rotY = rotation.getRotY().getValue();
        }
        rotation3D.setRotationY(rotY);
        if (rotation.getHPercent() != null) {
            rotation3D.setHeightPercents(rotation.getHPercent().getValue());
        }
        short depthPercent = 100;
        if (rotation.getDepthPercent() != null) {
            depthPercent = rotation.getDepthPercent().getValue();
        }
        rotation3D.setDepthPercents(depthPercent);
        if (rotation.getRAngAx() != null) {
            rotation3D.setRightAngleAxes(rotation.getRAngAx().getValue());
        }
        byte perspective = 30;
        if (rotation.getPerspective() != null) {
            perspective = rotation.getPerspective().getValue();
        }
        rotation3D.setPerspective(perspective);
        applyRotationDefaults(rotation3D, rotation);
    }

    private static void applyRotationDefaults(IRotation3D rotation, final Camera3D src) {
        ((Rotation3D) rotation).getSettings().setExtLst(src.getExtLst());
    }

    /**
     * The factory is called only when hasNonDefaultRotation reports a change, so an unchanged
     * rotation adds no element. Rotation X, Y and right-angle axes are then always written.
     */
    public static void readRotation(IRotation3D rotation, NoArgDelegate<Camera3D> cameraFactory) {
        if (!hasNonDefaultRotation((Rotation3D) rotation)) {
            return;
        }
        Camera3D addCamera3D = cameraFactory.invoke();
        addCamera3D.addRotX().setValue(rotation.getRotationX());
        addCamera3D.addRotY().setValue(rotation.getRotationY());
        addCamera3D.addRAngAx().setValue(rotation.getRightAngleAxes());
        // Masking with 65535 compares the short as unsigned, so a stored -1 reads as 65535, not
        // 100. Values equal to 100, or 30 for perspective, are left out of the element.
        if ((65535 & rotation.getHeightPercents()) != 100) {
            addCamera3D.addHPercent().setValue(rotation.getHeightPercents());
        }
        if ((65535 & rotation.getDepthPercents()) != 100) {
            addCamera3D.addDepthPercent().setValue(rotation.getDepthPercents());
        }
        if ((255 & rotation.getPerspective()) != 30) {
            addCamera3D.addPerspective().setValue(rotation.getPerspective());
        }
        writeRigSettings(rotation, addCamera3D);
    }

    private static void writeRigSettings(IRotation3D rotation, final Camera3D target) {
        target.setExtLst(((Rotation3D) rotation).getSettings().getExtLst());
    }

    /**
     * The baseline here is zero X and Y rotation, no right-angle axes, height and depth of 100,
     * perspective of 30 and no extension list.
     */
    private static boolean hasNonDefaultRotation(Rotation3D rotation) {
        return rotation.getRotationX() != 0 || (rotation.getRotationY() & 0xffff) != 0 || rotation.getRightAngleAxes()
                || (rotation.getHeightPercents() & 0xffff) != 100 || (rotation.getDepthPercents() & 0xffff) != 100
                || (rotation.getPerspective() & 0xff) != 30 || rotation.getSettings().getExtLst() != null;
    }
}
