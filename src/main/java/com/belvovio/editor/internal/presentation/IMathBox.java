package com.belvovio.editor.internal.presentation;

/**
 * A box around a math element that groups it as one unit; its flags tell how the box behaves as an operator and at line breaks.
 */
public interface IMathBox extends IMathElement
{
    IMathElement getBase();

    boolean getOperatorEmulator();
    void setOperatorEmulator(boolean value);

    boolean getNoBreak();
    void setNoBreak(boolean value);

    boolean getDifferential();
    void setDifferential(boolean value);

    boolean getAlignmentPoint();
    void setAlignmentPoint(boolean value);

    byte getExplicitBreak();
    void setExplicitBreak(byte value);
}
