package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A PostScript font program runner: the state, path, hints, operand stack and font state that its
 * operators work on, the subroutines it calls, and where it reports errors.
 */
interface PdfPage {
    PsRunnerState getState();

    PathSink getPath();

    HintList getHints();

    OperandStack2 getStack();

    PsFontState getFontState();

    ErrorListener getOutput();

    PdfMatrix getSource();

    void run(SegmentedByteBuffer bytes);
}
