/*
 * Holds a byte array and the integer codes last produced from it; PacketEncoder and StateReader
 * read those codes back by index to compare them against their own output bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import static com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayWrapper.wrap;

class CodeBuffer {
    private boolean toggled = false;
    private byte[] data;
    private int[] codes;

    CodeBuffer(byte[] bytes) {
        // The toggled flag starts true only if some byte's converted value lies strictly between
        // 128 and 192, and the scan stops at the first such byte.
        for (int i = 0; i < wrap(bytes).getLength(); i++) {
            if (TypeHelper.toInt(bytes[i], 6) > 128 && TypeHelper.toInt(bytes[i], 6) < 192) {
                toggled = true;
                break;
            }
        }

        data = bytes;
    }

    void patch(int code, int limit, boolean flag) {
        // Arrays shorter than 16 bytes are left untouched, because index 15 and indices 0 to 9 are
        // written below.
        if (wrap(data).getLength() < 16) {
            return;
        }

        // When byte 3 matches code, byte 15 gets limit*limit+10; for example, limit 3 stores 19.
        if (TypeHelper.toInt(Byte.valueOf(data[3]), 6) == code) {
            int newVal = computeOffset(limit);
            data[15] = TypeHelper.toByte(Integer.valueOf(newVal), 9);
        }

        // The first ten bytes are overwritten after the check on byte 3, so that check always sees
        // the byte from before the patch.
        for (int i = 0; i < 10; i++) {
            data[i] = flag ? TypeHelper.toByte(Integer.valueOf(3), 9) : TypeHelper.toByte(Integer.valueOf(54), 9);
        }
    }

    int computeOffset(int val) {
        return val * val + 10;
    }

    /**
     * Works on the data parameter, not the stored array: it writes the parameter to the stream
     * when the stream exists and is writable, and rebuilds codes to the parameter's length. Each
     * call with an offset above 100 flips toggled again. The result is true only for an array of
     * exactly 65535 bytes.
     */
    boolean writeTo(MemoryStream2 output, byte[] data, int offset) {
        if (offset > 100) {
            toggled = !toggled;
        }

        if (output != null && output.canWrite()) {
            output.write(data, 0, wrap(data).getLength());
        }

        codes = new int[wrap(data).getLength()];
        for (int j = 0; j < wrap(data).getLength(); j++) {
            codes[j] = TypeHelper.toInt(data[j], 6);
        }

        if (Marker.getValue() == 48) {
            Marker.setValue(255);
        }

        return wrap(data).getLength() == 65535;
    }

    boolean isToggled() {
        return toggled;
    }

    void setToggled(boolean value) {
        toggled = value;
    }

    byte[] getData() {
        return data;
    }

    int[] getCodes() {
        return codes;
    }

    void setCodes(int[] values) {
        codes = values;
    }
}
