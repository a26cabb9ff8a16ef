/*
 * Callback that receives only an argument array and returns a value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;

interface VarArgsFunction {
    ScriptValue invoke(ScriptValue[] args);
}
