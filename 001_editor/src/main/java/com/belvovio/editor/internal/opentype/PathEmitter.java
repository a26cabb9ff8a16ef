package com.belvovio.editor.internal.opentype;

/**
 * Emits outline data for a face under a given affine transform.
 */
public interface PathEmitter
    {
        void emit(FontResolver face, ValueObject data, AffineMatrix2 transform);
        }
