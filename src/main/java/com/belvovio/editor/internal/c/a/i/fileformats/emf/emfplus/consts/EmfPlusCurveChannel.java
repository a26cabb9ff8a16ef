/*
 * Defines four curve channel codes, 0 to 3, as int constants and registers them with the Enum base
 * as a simple enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusCurveChannel extends Enum {
    /**
     * 0 stands for all channels, and red, green and blue follow as 1 to 3.
     */
    public final static int CurveChannelAll = 0;
    public final static int CurveChannelRed = 1;
    public final static int CurveChannelGreen = 2;
    public final static int CurveChannelBlue = 3;

    static {
        register(new Values());
    }

    private EmfPlusCurveChannel() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusCurveChannel.class, Integer.class);
            addConstant("CurveChannelAll", CurveChannelAll);
            addConstant("CurveChannelRed", CurveChannelRed);
            addConstant("CurveChannelGreen", CurveChannelGreen);
            addConstant("CurveChannelBlue", CurveChannelBlue);
        }
    }
}
