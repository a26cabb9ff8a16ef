/*
 * Builds a GraphicsPath2 from a parsed path. Point coordinates come from the extra array, and one
 * type byte comes from each element of the points array. Bit 0x0800 of the flags selects integer
 * rather than float coordinates.
 */
package com.belvovio.editor.internal.c.a.e.internal.convert;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedFlags;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;
import com.belvovio.editor.internal.c.a.e.internal.state.PropertyValue;
import com.belvovio.editor.internal.c.a.e.internal.state.ValueBase;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class PathConverter {
    public static GraphicsPath2 convertPath(PathObject path) {
        byte[] types = extractTypes(path.getPoints());
        Array2 extra = path.getExtra();
        // For flags of 0x0801 the mask leaves 0x0800, which is above zero, so integer reading is
        // chosen.
        boolean isIntegers = (path.getFlags() & 0x0800) > 0;
        return new GraphicsPath2(PointArrayConverter.toPoints(extra, isIntegers, false), types);
    }

    /**
     * Keeps the low 8 bits of each element, so 0x0103 becomes 3. Elements that are not PackedFlags
     * are cast to PropertyValue.
     */
    private static byte[] extractTypes(ValueBase[] types) {
        byte[] result = new byte[types.length];
        int i = 0;
        for (ValueBase type : types) {
            if (type instanceof PackedFlags) {
                result[i] = (byte) (((PackedFlags) types[i]).getPacked() & 0xff);
            } else {
                result[i] = (byte) (((PropertyValue) types[i]).getValue() & 0xff);
            }
            i++;
        }
        return result;
    }
}
