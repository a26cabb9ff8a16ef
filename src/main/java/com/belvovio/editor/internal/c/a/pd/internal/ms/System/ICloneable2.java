package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.ICloneable;

/**
 * System.ICloneable under the name this part of the code uses: deepClone gives a copy of the
 * object.
 */
public interface ICloneable2 extends ICloneable {
}
