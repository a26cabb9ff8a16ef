package com.belvovio.editor.internal.c.a.pd.internal.wordml;

/**
 * A WordprocessingML property element that tells whether any of its values was set
 * (Language, RunFonts, TableCellMargins).
 */
public interface Initializable {
    boolean isInitialized();
}
