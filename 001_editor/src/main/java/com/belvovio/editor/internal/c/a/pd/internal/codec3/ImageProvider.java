package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ReadResult;

/**
 * Provides an image instance on request.
 */
public interface ImageProvider {
    /**
     * Returns the image wrapped in a ReadResult.
     */
    ReadResult getImage();
}
