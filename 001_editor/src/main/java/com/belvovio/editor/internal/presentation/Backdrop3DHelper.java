/*
 * Moves a backdrop's anchor point, normal vector and up vector between a scene model and a markup
 * element. The model holds each vector as a three-element float array, and the element exposes
 * separate X, Y and Z parts for anchor, norm and up. copyToScene reads the element into the model.
 * copyFromScene writes the model into an element that it asks a factory for, and only when the
 * vectors carry something.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AnchorSetElement;

/**
 * Stateless holder for the two static copy directions; both read or write exactly indexes 0 to 2
 * of each array.
 */
class Backdrop3DHelper {
    /// <summary>
    /// Copies backdrop scene properties.
    /// </summary>
    /// <param name="modelBackdrop3D">The m:Backdrop3D backdrop</param>
    /// <param name="saElement">Backdrop properties container.</param>

    public static void copyToScene(IBackdrop3DScene modelBackdrop3D, AnchorSetElement saElement) {
        // A missing element leaves the model exactly as it was rather than resetting its vectors.
        if (saElement == null) {
            return;
        }

        // Each coordinate is cast to float, so values finer than float precision are rounded on
        // the way into the model.
        modelBackdrop3D.setAnchorPoint(new float[]{
                (float) saElement.getAnchor().getX(),
                (float) saElement.getAnchor().getY(),
                (float) saElement.getAnchor().getZ()});

        modelBackdrop3D.setNormalVector(new float[]{
                (float) saElement.getNorm().getX(),
                (float) saElement.getNorm().getY(),
                (float) saElement.getNorm().getZ()});

        modelBackdrop3D.setUpVector(new float[]{
                (float) saElement.getUp().getX(),
                (float) saElement.getUp().getY(),
                (float) saElement.getUp().getZ()});
    }

    /// <summary>
    /// Copies backdrop scene properties.
    /// </summary>
    /// <param name="modelBackdrop3D">The m:Backdrop3D backdrop.</param>
    /// <param name="saFactory">Backdrop properties container factory.</param>

    public static void copyFromScene(IBackdrop3DScene modelBackdrop3D, NoArgDelegate<AnchorSetElement> saFactory) {
        float[] modelAnchor = modelBackdrop3D.getAnchorPoint();
        float[] modelNormalVector = modelBackdrop3D.getNormalVector();
        float[] modelUpVector = modelBackdrop3D.getUpVector();
        // The method returns when both the normal and up vectors are all zeros, whatever the
        // anchor holds. For example, anchor (5,0,0) with zero normal and up writes nothing, and
        // the factory is never called.
        if (!(modelNormalVector[0] != 0 || modelNormalVector[1] != 0 || modelNormalVector[2] != 0 || modelUpVector[0] != 0 || modelUpVector[1] != 0 || modelUpVector[2] != 0)) {
            return;
        }

        // The factory is invoked exactly once, after the zero test, and the element it returns
        // receives all nine coordinates.
        AnchorSetElement saElement = saFactory.invoke();
        saElement.getAnchor().setX(modelAnchor[0]);
        saElement.getAnchor().setY(modelAnchor[1]);
        saElement.getAnchor().setZ(modelAnchor[2]);
        saElement.getNorm().setX(modelNormalVector[0]);
        saElement.getNorm().setY(modelNormalVector[1]);
        saElement.getNorm().setZ(modelNormalVector[2]);
        saElement.getUp().setX(modelUpVector[0]);
        saElement.getUp().setY(modelUpVector[1]);
        saElement.getUp().setZ(modelUpVector[2]);
    }
}
