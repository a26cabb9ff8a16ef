/*
 * Defines the gain control tag values 0 to 4 as int constants, covering no gain and low or high
 * gain up or down, and registers a name for each with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Gain Control tag values
 */
public final class GainControl extends EnumBase {
    /**
     * Gain None.
     */
    public final static int NONE = 0;
    /**
     * Low Gain Up.
     */
    public final static int LOW_GAIN_UP = 1;
    /**
     * High Gain Up.
     */
    public final static int HIGH_GAIN_UP = 2;
    /**
     * Low Gain Down.
     */
    public final static int LOW_GAIN_DOWN = 3;
    /**
     * High Gain Down.
     */
    public final static int HIGH_GAIN_DOWN = 4;

    static {
        EnumBase.register(new GainControlTable());
    }

    private GainControl() {
    }

    private static final class GainControlTable extends ConstantEnumBuilder {
        GainControlTable() {
            super(GainControl.class, Integer.class);
            // The order and numbers follow the constants above one for one; a new value needs both
            // a constant and an entry here.
            this.addConstant("None", 0L);
            this.addConstant("LowGainUp", 1L);
            this.addConstant("HighGainUp", 2L);
            this.addConstant("LowGainDown", 3L);
            this.addConstant("HighGainDown", 4L);
        }
    }
}
