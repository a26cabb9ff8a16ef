/*
 * Callback that ScriptFunction uses to run a call, receiving the function name, the this value and
 * the arguments.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ScriptDelegate
        extends DelegateBase 
{
	        public abstract ScriptValue invoke(String arg1, ScriptValue arg2, ScriptValue[] arg3);
}
