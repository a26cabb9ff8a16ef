package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
    Partial processor of image part.
*/
public interface IPartialProcessor
{
    /**
        Process image part specified by rectangle.
        @param region Region for processing.
    */
	void process(Rectangle region);
}
