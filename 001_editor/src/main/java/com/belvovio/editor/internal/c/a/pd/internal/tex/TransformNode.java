/*
 * Content element that wraps an AffineTransform and writes its six matrix entries as unit values
 * separated by spaces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System.Single;

import java.awt.geom.AffineTransform;

class TransformNode extends ContentElement {
    private final AffineTransform transform;

    TransformNode(AffineTransform transform) {
        this.transform = transform;
    }

    AffineTransform getTransform() {
        return this.transform;
    }

    @Override
    void write(ContentWriter output, boolean addMarks) {
        double[] mat = new double[6];
        transform.getMatrix(mat);

        // matrix entries are scaled points; 65536 of them make one unit
        StringBuilder sb = new StringBuilder();
        sb.append(Single.toText((float) (mat[0] / 65536.0))).append(' ')
                .append(Single.toText((float) (mat[1] / 65536.0))).append(' ')
                .append(Single.toText((float) (mat[2] / 65536.0))).append(' ')
                .append(Single.toText((float) (mat[3] / 65536.0))).append(' ')
                .append(Single.toText((float) (mat[4] / 65536.0))).append(' ')
                .append(Single.toText((float) (mat[5] / 65536.0)))
        ;
        // Commas become dots so that a locale using a decimal comma still yields dot-separated
        // numbers.
        output.writeString(sb.toString().replace(',', '.'));
    }
}
