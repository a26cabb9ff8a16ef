package com.belvovio.editor.internal.c.a.pd.internal.collections5;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.RuntimeType;

/**
 * Anything that can report a RuntimeType through getValue.
 */
public interface Source2 {
    RuntimeType getValue();
}
