package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class BarStateMapper {
    /**
     * 0 and 1 both map to 0 and 2 maps to 1. Any other value quietly yields 0.
     */
    public static int toSingleBar(int splitter) {
        int localVar = 0;
        switch (splitter) {
            case 0:
                localVar = 0;
                break;
            case 1:
                localVar = 0;
                break;
            case 2:
                localVar = 1;
                break;
            default:
                break;
        }
        return localVar;
    }

    /**
     * Only 0 and 1 are accepted; other values throw NotSupportedException.
     */
    public static int toDoubleBar(int splitter) {
        switch (splitter) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                throw new NotSupportedException();
        }
    }
}
