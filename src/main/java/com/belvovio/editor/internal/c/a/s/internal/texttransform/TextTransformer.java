/*
 * Declares a validity check and two ways of turning one CharSource into another; the second also
 * takes an int[][] matrix, the type computeIndices returns.
 */
package com.belvovio.editor.internal.c.a.s.internal.texttransform;

import com.belvovio.editor.internal.rendering.CharSource;

public interface TextTransformer {
    boolean isValid();

    CharSource transform(CharSource text, String afm_name, String enc_name);
    CharSource transformWithMatrix(CharSource text, int[][] matrix, String afm_name, String enc_name);
}
