package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ ColorMatrixEffect object (MS-EMFPLUS 2.2.3.6): a 5x5 colour transform.
 */
public class EmfPlusColorMatrixEffect extends EmfPlusImageEffectsObjectType {
    /**
     * Five rows of five values, row by row as stored.
     */
    private int[][] matrix;

    public void setMatrix(int[][] value) {
        matrix = value;
    }
}
