package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptObject;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function3;

/**
 * Represents the base class for a bindable function.
 */
public abstract class FunctionBinding extends ValueFactoryBase {

    private ScriptEngine engine;

    /**
     * Resolves the engine registered under the key and runs the binding.
     */
    @Override
    public void initialize() {
        // The engine must be resolved before execute runs. getScope and registerFunction read it
        // and fail before initialize has been called.
        engine = (ScriptEngine) getContext().getRegistered(getKey());
        execute();
    }

    /**
     * Gets the key under which the factory / object has been registered.
     */
    public abstract String getKey();

    /**
     * Gets the current scope.
     */
    public ScriptObject getScope() {
        return engine.getGlobalObject();
    }

    /**
     * Defines the name on the global object. Every call to it is routed to invoke with that name.
     */
    protected void registerFunction(final String name) {
        getScope().defineProperty(name, new BoundFunction(name, getScope(), new Function3<String, CssValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(String key, CssValue value, CssValue[] args) {
                return FunctionBinding.this.invoke(key, value, args);
            }
        }), 2);
    }

    /**
     * Returns undefined unless a subclass overrides it.
     */
    protected CssValue invoke(String name, CssValue scope, CssValue[] arguments) {
        return defaultValue();
    }
}
