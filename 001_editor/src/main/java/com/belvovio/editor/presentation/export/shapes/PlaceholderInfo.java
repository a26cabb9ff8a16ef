/*
 * Parses a placeholder description of four semicolon-separated fields (orientation, size, type,
 * index) into the read-only values exposed through IPlaceholder. A field that fails to parse
 * leaves its property at the default 0.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.internal.dotnet.System.SByteHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.presentation.IPlaceholder;

public class PlaceholderInfo implements IPlaceholder {

    public PlaceholderInfo(String value) {
        // Example: "0;1;2;5" gives orientation 0, size 1, type 2 and index 5. The string must
        // split into at least four parts, or the array access below throws
        // ArrayIndexOutOfBoundsException.
        String[] arr = StringExtensions.split(value, ';');
        byte[] result1 = {0};
        // The one-element array acts as an out parameter; the setter runs only when parsing
        // reports success.
        boolean parsed1 = SByteHelper.tryParse(arr[(int) 0], result1);
        byte x1 = result1[0];
        if (parsed1)
            setOrientation(x1);

        byte[] result2 = {0};
        boolean parsed2 = SByteHelper.tryParse(arr[(int) 1], result2);
        byte x2 = result2[0];
        if (parsed2)
            setSize(x2);

        byte[] result3 = {0};
        boolean parsed3 = SByteHelper.tryParse(arr[(int) 2], result3);
        byte x3 = result3[0];
        if (parsed3)
            setType(x3);

        long[] result4 = {0};
        // The index is parsed by the UInt32 helper into a long rather than through the byte helper
        // used above.
        boolean parsed4 = UInt32.tryParse(arr[(int) 3], result4);
        long x4 = result4[0];
        if (parsed4)
            setIndex(x4);
    }

    private byte orientation;

    @Override
    public final byte getOrientation() {
        return orientation;
    }

    private void setOrientation(byte orientation) {
        this.orientation = orientation;
    }

    private byte size;

    @Override
    public final byte getSize() {
        return size;
    }

    private void setSize(byte size) {
        this.size = size;
    }

    private byte type;

    @Override
    public final byte getType() {
        return type;
    }

    private void setType(byte type) {
        this.type = type;
    }

    private long index;

    @Override
    public final long getIndex() {
        return index;
    }

    private void setIndex(long index) {
        this.index = index;
    }

}
