/*
 * Callback that receives a member name with the call target and arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;

interface NamedFunction {
    ScriptValue invoke(String name, ScriptValue target, ScriptValue[] args);
}
