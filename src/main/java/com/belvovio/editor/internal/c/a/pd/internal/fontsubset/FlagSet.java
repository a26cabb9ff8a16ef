/*
 * Holds three independent boolean options behind the FlagOptions getters and setters, each
 * starting as false until a setter changes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

public class FlagSet implements FlagOptions {
    private boolean flagA;

    @Override
    public final boolean getFlagA() {
        return flagA;
    }

    @Override
    public final void setFlagA(boolean value) {
        flagA = value;
    }

    private boolean flagB;

    @Override
    public final boolean getFlagB() {
        return flagB;
    }

    @Override
    public final void setFlagB(boolean value) {
        flagB = value;
    }

    private boolean flagC;

    @Override
    public final boolean getFlagC() {
        return flagC;
    }

    @Override
    public final void setFlagC(boolean value) {
        flagC = value;
    }

    /**
     * Each field would already default to false, so these assignments only make the starting state
     * explicit.
     */
    public FlagSet() {
        flagA = false;
        flagB = false;
        flagC = false;
    }
}
