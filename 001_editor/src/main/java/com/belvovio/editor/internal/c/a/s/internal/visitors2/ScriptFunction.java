/*
 * Adapts a ScriptDelegate to the script engine's call protocol by passing the function's name
 * along with each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.ExecutionState;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionBase;
import com.belvovio.editor.internal.c.a.s.internal.script.ObjectValue;
import com.belvovio.editor.internal.c.a.s.internal.script.Realm;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptInstance;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;

/**
 * Script function that forwards its calls to a delegate.
 */
public class ScriptFunction extends FunctionBase 
    {
        private Realm context;
        private ScriptDelegate delegate;
        public ScriptFunction(Realm context, String name, ObjectValue prototypeRef, ScriptDelegate delegate)
        {
            // name is assigned to the inherited field after super runs. Because the delegate
            // receives it on every call, one delegate can serve several functions by name.
            super(prototypeRef);
            this.context = context;
            this.name = name;
            this.delegate = delegate;
        }
        
        @Override
        public ScriptValue call(ExecutionState state, ScriptInstance thisValue, ScriptValue[] args) 
        {
        	// The delegate's value is both recorded as the execution state's result and returned
        	// to the caller.
        	ScriptValue value = this.delegate.invoke(name,thisValue,args);
        	state.setResult(value);
            return value;
        }
    }
