/*
 * Entity type that reports its kind as "eye_refinement" and inherits everything else from
 * PixelSource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Eye refinement entity.
 */
public class EyeRefinementEntity extends PixelSource {
    @Override
    public String getKind() {
        return "eye_refinement";
    }
}
