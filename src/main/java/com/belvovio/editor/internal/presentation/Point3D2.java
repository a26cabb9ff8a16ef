/*
 * Holds a 3D point parsed from text of space-separated X, Y and Z numbers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class Point3D2 {
    private double valueX;
    private double valueY;
    private double valueZ;

    public Point3D2(String pointString) {
        // Null or empty text leaves all three coordinates at 0.0; otherwise at least three tokens
        // are required and any extra ones are ignored.
        if (!StringHelper.isNullOrEmpty(pointString)) {
            String[] point = StringHelper.split(pointString, ' ');
            valueX = HexParser.toDouble(point[0], BindingContext.getFormatProvider());
            valueY = HexParser.toDouble(point[1], BindingContext.getFormatProvider());
            valueZ = HexParser.toDouble(point[2], BindingContext.getFormatProvider());
        }
    }
}
