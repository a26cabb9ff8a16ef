package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The runner state a font program runner is created with. It declares no fields or methods, so
 * its instances carry no state.
 */
class PsRunnerState {
}
