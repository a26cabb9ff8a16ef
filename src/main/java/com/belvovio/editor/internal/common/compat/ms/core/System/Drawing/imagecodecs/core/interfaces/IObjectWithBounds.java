package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 An interface for objects which have bounds/size.
*/
public interface IObjectWithBounds
{
    /**
        Gets the object size.
    */
    Size getSize();

    /**
        Gets the object bounds.
    */
    Rectangle getBounds();

	/**
	 * Width and height are exposed directly as well; they should agree with getSize and getBounds.
	 */
	int getWidth();

	int getHeight();
}
