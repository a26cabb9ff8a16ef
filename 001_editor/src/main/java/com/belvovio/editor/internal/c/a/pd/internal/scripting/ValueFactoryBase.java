/*
 * Base for handlers that place values into a script runtime. setContext stores the RuntimeContext
 * and immediately runs initialize, which by default calls the subclass's execute. The create,
 * convert and lookup helpers turn Java values into script values through the context's factories
 * and type-keyed converters. They therefore depend on a context having been set first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.RuntimeContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptNullValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.UndefinedValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Represents a base class for value handlers.
 */
public abstract class ValueFactoryBase {

    private RuntimeContext context;

    /**
     * Sets the context for the value handler and initializes the handler.
     *
     * @param context
     *     The new context.
     */
    public void setContext(RuntimeContext context) {
        // The context is stored before initialize runs because execute implementations read it
        // through getContext; calling setContext again runs the handler again.
        this.context = context;
        initialize();
    }

    /**
     * Gets the current context.
     */
    public RuntimeContext getContext() {
        return context;
    }

    /**
     * Gets the identification of the handler.
     */
    public String getName() {
        // Null unless a subclass names itself, as NamedValueHandler and PropertyHandler do.
        return null;
    }

    protected CssValue defaultValue() {
        return UndefinedValue.INSTANCE;
    }

    protected CssValue nullValue() {
        return ScriptNullValue.INSTANCE;
    }

    /**
     * FunctionBinding overrides this to resolve its engine before calling execute.
     */
    public void initialize() {
        execute();
    }

    protected ValueConverter lookup(String name) {
        return context.getConverter(name);
    }

    protected void attach(ValueFactoryBase handler) {
        context.addHandler(handler);
    }

    public abstract void execute();

    protected CssValue convert(Object obj, String key) {
        return getContext().getConverter(key).toScriptValue(obj);
    }

    protected CssValue toValue(String text) {
        // A null string maps to undefined, not to the script null value or to an empty string.
        if (text == null) {
            return defaultValue();
        }

        return createString(text);
    }

    protected CssValue createString(String text) {
        return getContext().getStringFactory().fromString(text);
    }

    protected CssValue createNumber(double number) {
        return getContext().getNumberFactory().fromNumber(number);
    }

    protected CssValue createBoolean(boolean value) {
        return getContext().getBooleanFactory().fromBoolean(value);
    }

    protected CssValue createObject(Object value) {
        return getContext().getObjectFactory().fromObject(value);
    }

    protected CssValue createArray(CssValue[] values) {
        return getContext().getArrayFactory().fromValues(values);
    }

    /**
     * Each item is converted with the converter registered under its runtime type's full name. The
     * converted values are copied into an array built by the array factory, so an empty input
     * gives a zero-length array value.
     */
    protected CssValue createDictionary(IEnumerable2<Object> objects) {
        ElementIterator iterator = objects.iterator();
        IGenericList converted = new GenericList<>();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            converted.addItem(convert(item, RuntimeTypes.typeOf(item).getFullName()));
        }

        CssValue[] values = new CssValue[converted.size()];
        ((GenericList) converted).copyTo(values);
        return getContext().getArrayFactory().fromValues(values);
    }
}
