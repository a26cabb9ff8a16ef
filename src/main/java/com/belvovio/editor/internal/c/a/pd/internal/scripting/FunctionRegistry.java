package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;

/**
 * Represents the public interface to use for registration.
 *
 * @param <T>
 *     The type of the object the functions operate on.
 */
public interface FunctionRegistry<T> {
    /**
     * Registers the given function.
     *
     * @param name
     *     The name to use for lookups.
     * @param func
     *     The function to use for calculating the values.
     */
    void register(String name, AsyncFunc2<T, CssValue[], CssValue> func);

    /**
     * Registers the given action.
     *
     * @param name
     *     The name to use for lookups.
     * @param func
     *     The action to run with the arguments.
     */
    void registerAction(String name, Action2<T, CssValue[]> func);

    /**
     * Registers the given function.
     *
     * @param name
     *     The name to use for lookups.
     * @param mode
     *     The mode for the property manipulation.
     * @param getFunc
     *     The function to use for reading the values.
     * @param setFunc
     *     The function to use for setting the values.
     */
    void registerProperty(String name, int mode, ResultDelegate<T, CssValue> getFunc, Action2<T, CssValue> setFunc);

    /**
     * Registers the given function.
     *
     * @param name
     *     The name to use for lookups.
     * @param mode
     *     The mode for the property manipulation.
     * @param getFunc
     *     The function to use for reading the values.
     * @param setFunc
     *     The function to use for setting the values.
     */
    void registerComputedProperty(String name, int mode, AsyncFunc2<T, CssValue, CssValue> getFunc, Action2<T, CssValue> setFunc);

    /**
     * Registers the given function.
     *
     * @param name
     *     The name to use for lookups.
     * @param getFunc
     *     The function to use for reading the values.
     * @param setFunc
     *     The function to use for setting the values.
     */
    void registerAccessors(String name, Action2<T, CssValue> getFunc, Action2<T, CssValue> setFunc);

    /**
     * Registers a named value.
     *
     * @param name
     *     The name to use for lookups.
     * @param value
     *     The value to register.
     */
    void registerValue(String name, CssValue value);
}
