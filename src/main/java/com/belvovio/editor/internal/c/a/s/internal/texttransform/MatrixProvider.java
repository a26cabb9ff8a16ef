/*
 * Declares an enabled check and a method that computes a 2D int array for text at a given
 * position.
 */
package com.belvovio.editor.internal.c.a.s.internal.texttransform;

import com.belvovio.editor.internal.rendering.CharSource;

public interface MatrixProvider {
    boolean isEnabled();

    public int[][] computeIndices(CharSource text, String afm_filename, String enc_name, int pos);
}
