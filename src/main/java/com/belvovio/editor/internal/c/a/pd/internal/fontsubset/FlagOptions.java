package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

/**
 * Three boolean options, read and set by name (FlagSet).
 */
public interface FlagOptions {
    boolean getFlagA();

    void setFlagA(boolean value);

    boolean getFlagB();

    void setFlagB(boolean value);

    boolean getFlagC();

    void setFlagC(boolean value);
}
