/*
 * Bundles an effective line format with a float color in one ILineParamSource whose two field
 * references are fixed at construction.
 */
package com.belvovio.editor.internal.presentation;

class LineParamHolder implements ILineParamSource {
    final EffectiveLineFormat source;
    final FloatColor options;
    
    public LineParamHolder(EffectiveLineFormat source, FloatColor options) {
        this.source = source;
        this.options = options;
    }
}
