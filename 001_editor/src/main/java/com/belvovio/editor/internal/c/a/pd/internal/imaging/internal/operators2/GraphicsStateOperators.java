package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * Device-independent graphics state operators. They stand in ColorSpaceOperators (gsave ...
 * currentcmykcolor, and the save and restore of the whole context); OperatorTables names them.
 */
public class GraphicsStateOperators extends ColorSpaceOperators {
}
