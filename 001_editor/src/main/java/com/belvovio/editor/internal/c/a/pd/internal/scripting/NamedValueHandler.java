package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function3;

/**
 * Represents a general class for named value handlers.
 */
public class NamedValueHandler extends ValueFactoryBase {

    private String name;

    /**
     * Creates a new handler.
     *
     * @param name the name under which the handler is registered
     */
    public NamedValueHandler(String name) {
        this.name = name;
    }

    /**
     * Processes the given context.
     */
    @Override
    public void execute() {
        // Defines a global named by getName as a function owned by the global object. Every call
        // goes to invoke with that name.
        getContext().defineGlobal(getName(), new BoundFunction(getName(), getContext().getEngine().getGlobalObject(), new Function3<String, CssValue, CssValue[], CssValue>() {
            @Override
            public CssValue invoke(String name, CssValue object0, CssValue[] args) {
                return NamedValueHandler.this.invoke(name, object0, args);
            }
        }));
    }

    /**
     * Invokes the function.
     */
    protected CssValue invoke(String name, CssValue scope, CssValue[] arguments) {
        // Returns undefined unless a subclass overrides it.
        return defaultValue();
    }

    /**
     * Gets the identification of the handler.
     */
    @Override
    public String getName() {
        return name;
    }
}
