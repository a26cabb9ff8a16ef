package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * Device setup and output operators. The page is drawn into the renderer as the program runs, so
 * showpage, copypage and nulldevice have nothing left to do; setpagedevice consumes its request
 * and currentpagedevice gives an empty dictionary. These stand in PlaceholderOperators, which
 * OperatorTables names.
 */
public class DeviceOperators extends PlaceholderOperators {
}
