package com.belvovio.editor.internal.c.a.i.internal.delegates2;

/**
 * Provides wrappers for Action delegates which are not implemented in Java.
 */
public final class Actions {

    /**
     * Represents the method that performs an action.
     */
    public static interface Action0 {
        /// <summary>
        /// Performs the action.
        /// </summary>
        void invoke();
    }

    /**
     * Represents the method that performs an action on the specified object.
     *
     * @param <T1> The type of the first parameter.
     * @param <T2> The type of the second parameter.
     */
    public static interface Action2<T1, T2> {
        /// <summary>
        /// Performs the action on arguments passed to it.
        /// </summary>
        void invoke(T1 arg1, T2 arg2);
    }

    /**
     * Three-argument counterpart of Action2 and Action4 with no return value. It has a single
     * abstract method, so a lambda or method reference can implement it.
     */
    public static interface Action3<T1, T2, T3> {
        /**
         * Arguments arrive in declaration order. Nothing here constrains them, so null handling is
         * up to each implementation.
         */
        void invoke(T1 arg1, T2 arg2, T3 arg3);
    }

    /**
     * Represents the method that performs an action on the specified object.
     *
     * @param <T1> The type of the first parameter.
     * @param <T2> The type of the second parameter.
     * @param <T3> The type of the third parameter.
     * @param <T4> The type of the fourth parameter.
     */
    public static interface Action4<T1, T2, T3, T4> {
        /// <summary>
        /// Performs the action on arguments passed to it.
        /// </summary>
        void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);
    }

    /**
     * Represents the method that performs an action on the specified object.
     *
     * @param <T1> The type of the first parameter.
     * @param <T2> The type of the second parameter.
     * @param <T3> The type of the third parameter.
     * @param <T4> The type of the fourth parameter.
     * @param <T5> The type of the fifth parameter.
     */
    public static interface Action5<T1, T2, T3, T4, T5> {
        /// <summary>
        /// Performs the action on arguments passed to it.
        /// </summary>
        void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);
    }

    /**
     * Represents the method that performs an action on the specified object.
     *
     * @param <T1> The type of the first parameter.
     * @param <T2> The type of the second parameter.
     * @param <T3> The type of the third parameter.
     * @param <T4> The type of the fourth parameter.
     * @param <T5> The type of the fifth parameter.
     * @param <T6> The type of the sixth parameter.
     */
    public static interface Action6<T1, T2, T3, T4, T5, T6> {
        /// <summary>
        /// Performs the action on arguments passed to it.
        /// </summary>
        void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6);
    }
}
