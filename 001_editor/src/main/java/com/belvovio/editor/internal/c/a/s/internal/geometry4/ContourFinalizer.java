/*
 * Refines a mesh model by running a seam pass and then a skeleton pass on the same model.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

final class ContourFinalizer {
    //region "Methods"
    public static void refine(MeshModel model) {
        new SeamPass(model).apply();
        new SkeletonPass(model).apply();
    }
    //endregion
}
