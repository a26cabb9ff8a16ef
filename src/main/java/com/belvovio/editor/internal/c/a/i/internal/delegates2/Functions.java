package com.belvovio.editor.internal.c.a.i.internal.delegates2;

/**
 * Provides wrappers for Function delegates which are not implemented in Java.
 */
public final class Functions {
    /**
     * The private constructor blocks instantiation; the class only groups the nested Func0 to
     * Func4 interfaces. Each interface declares exactly one abstract method, so lambdas and method
     * references can implement it. The number after Func is the argument count, and the last type
     * parameter is always the result type. Callers needing more than four arguments have no
     * matching interface here.
     */
    private Functions() {
    }

    /**
     * Represents the method that invokes function with no arguments.
     *
     * @param <TResult> The type of result.
     */
    public static interface Func0<TResult> {
        /// <summary>
        /// Invokes method with no arguments.
        /// </summary>
        /// <returns>Some result object.</returns>
        TResult invoke();

        /**
         * Invokes the method and returns its result as an Object.
         */
        default Object invokeUntyped() {
            return invoke();
        }
    }

    /**
     * Represents the method that invokes function with one argument.
     *
     * @param <T>       The type of the first parameter.
     * @param <TResult> The type of result.
     */
    public static interface Func1<T, TResult> {
        /// <summary>
        /// Invokes method with one argument.
        /// </summary>
        /// <returns>Some result object.</returns>
        TResult invoke(T arg1);
    }

    /**
     * Represents the method that invokes function with two arguments.
     *
     * @param <T1>      The type of the first parameter.
     * @param <T2>      The type of the second parameter.
     * @param <TResult> The type of result.
     */
    public static interface Func2<T1, T2, TResult> {
        /// <summary>
        /// Invokes method with two arguments.
        /// </summary>
        /// <returns>Some result object.</returns>
        TResult invoke(T1 arg1, T2 arg2);
    }

    /**
     * Represents the method that invokes function with three arguments.
     *
     * @param <T1>      The type of the first parameter.
     * @param <T2>      The type of the second parameter.
     * @param <T3>      The type of the third parameter.
     * @param <TResult> The type of result.
     */
    public static interface Func3<T1, T2, T3, TResult> {
        /// <summary>
        /// Invokes method with three arguments.
        /// </summary>
        /// <returns>Some result object.</returns>
        TResult invoke(T1 arg1, T2 arg2, T3 arg3);
    }

    /**
     * Represents the method that invokes function with four arguments.
     *
     * @param <T1>      The type of the first parameter.
     * @param <T2>      The type of the second parameter.
     * @param <T3>      The type of the third parameter.
     * @param <T4>      The type of the fourth parameter.
     * @param <TResult> The type of result.
     */
    public static interface Func4<T1, T2, T3, T4, TResult> {
        /// <summary>
        /// Invokes method with four arguments.
        /// </summary>
        /// <returns>Some result object.</returns>
        TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);
    }
}
