/*
 * Supplies a RuntimeType through its one method, getValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public interface Source2 {
    RuntimeType getValue();
}
