package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ProgramNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptObject;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptParser;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents a handler for property as values.
 */
public class PropertyHandler extends ValueFactoryBase {

    /**
     * A null value makes execute define an empty object instead.
     */
    private Object value;

    private String name;

    private String handlerName;

    /**
     * Creates a new property handler.
     *
     * @param name the name of the property
     */
    public PropertyHandler(String name) {
        this.name = name;
    }

    /**
     * Creates a new property handler which is capable to execute the given
     * handler during execution.
     *
     * @param name the name of the property
     * @param handlerName the script to run against the property value
     */
    public PropertyHandler(String name, String handlerName) {
        this(name);
        this.handlerName = handlerName;
    }

    /**
     * Creates a new property handler with a concrete value.
     *
     * @param name the name of the property
     * @param value the value of the property
     */
    public PropertyHandler(String name, Object value) {
        this(name);
        this.value = value;
    }

    /**
     * Creates a new property handler with a concrete value which is capable to
     * execute the given handler during execution.
     *
     * @param name the name of the property
     * @param value the value of the property
     * @param handlerName the script to run against the property value
     */
    public PropertyHandler(String name, Object value, String handlerName) {
        this(name, value);
        this.handlerName = handlerName;
    }

    /**
     * Defines the converted value as a global under the handler's name. Subclasses may override
     * where it goes.
     */
    protected void assignValue(CssValue value) {
        getContext().defineGlobal(getName(), value);
    }

    /**
     * Processes the given context.
     */
    @Override
    public void execute() {
        CssValue result;

        if (value != null) {
            // The converter is chosen by the value's runtime full type name.
            result = getContext().getConverter(RuntimeTypes.typeOf(value).getFullName()).toScriptValue(value);
        } else {
            result = getContext().getObjectFactory().createEmpty();
        }

        // The value is defined globally before the script runs, so a failing script still leaves
        // the property in place.
        assignValue(result);
        // handlerName is parsed as script source. Its declared functions are bound onto the
        // property value.
        if (!StringExtensions.isNullOrEmpty(handlerName)) {
            try {
                ProgramNode handler = ScriptParser.parse(handlerName);
                if (handler != null) {
                    // Requires the value to be a script object. A failed cast is a
                    // RuntimeException and is swallowed below like a parse failure.
                    handler.accept(new ScopeBindingVisitor((ScriptObject) result, getContext()));
                }
            } catch (RuntimeException e) {
                // scripts that fail to parse or bind are ignored
            }

        }
    }

    /**
     * Gets the identification of the handler.
     */
    @Override
    public String getName() {
        return name;
    }

}
