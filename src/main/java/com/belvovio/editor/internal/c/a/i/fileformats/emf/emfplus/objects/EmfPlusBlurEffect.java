package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ BlurEffect object (MS-EMFPLUS 2.2.3.1): a Gaussian blur.
 */
public class EmfPlusBlurEffect extends EmfPlusImageEffectsObjectType {
    /**
     * The blur radius in pixels, 0 to 255.
     */
    private float blurRadius;
    /**
     * Whether the bitmap grows by the radius so the blur reaches past its edges.
     */
    private boolean expandEdge;

    public void setBlurRadius(float value) {
        blurRadius = value;
    }

    public void setExpandEdge(boolean value) {
        expandEdge = value;
    }
}
