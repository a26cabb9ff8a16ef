/*
 * Integer constants 0 to 3 for the cyan, magenta, yellow and black channels, used as dictionary
 * keys and array indexes by CmykMixerAdjustmentLayer; the nested info class registers their names
 * with Enum when the class is loaded.
 */
package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CmykChannel extends Enum {
    public static final int CYAN = 0;
    public static final int MAGENTA = 1;
    public static final int YELLOW = 2;
    public static final int BLACK = 3;

    /**
     * No instances are made; only the constants are used.
     */
    private CmykChannel() {
    }

    private final static class CmykChannelEnumInfo extends Enum.SimpleEnum {
        CmykChannelEnumInfo(){
            super(CmykChannel.class, Integer.class);
                addConstant("Cyan", CYAN);
                addConstant("Magenta", MAGENTA);
                addConstant("Yellow", YELLOW);
                addConstant("Black", BLACK);
        }
    }

    static{
        Enum.register(new CmykChannelEnumInfo());
    }

}
