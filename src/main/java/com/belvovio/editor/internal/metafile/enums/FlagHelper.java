/*
 * Bit helpers: getHighByte returns bits 8–15 (0x1234 gives 0x12), and isExtendedFlagSet tests bit
 * 16.
 */
package com.belvovio.editor.internal.metafile.enums;

public class FlagHelper {
    public static int getHighByte(int v){
        return (v & 0xFF00)>>8;
    }

    public static boolean isExtendedFlagSet(int v){
        return (v & 0x10000)>0;

    }
}
