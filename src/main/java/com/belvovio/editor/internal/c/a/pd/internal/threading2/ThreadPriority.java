package com.belvovio.editor.internal.c.a.pd.internal.threading2;

import java.util.HashMap;

/**
 * Defines scheduling priorities.
 */
public enum ThreadPriority {
    /**
     * Priority above normal.
     */
    AboveNormal(0x8000),

    /**
     * Priority below normal.
     */
    BelowNormal(0x4000),

    /**
     * High priority.
     */
    High(0x80),

    /**
     * Idle priority.
     */
    Idle(0x40),

    /**
     * Normal priority.
     */
    Normal(0x20),

    /**
     * Real-time priority.
     */
    RealTime(0x100);

    public static ThreadPriority[] getAll() {
        // Callers get their own array; writing into it does not affect later calls.
        return (ThreadPriority[]) ThreadPriority.values().clone();
    }

    /**
     * Retrieves an enumeration value by it's name.
     *
     * @param enumName The name of the enumeration member.
     * @return The ThreadPriority value of the enumeration member specified by the enumName parameter.
     */
    public static ThreadPriority fromName(String enumName) {
        // Unknown names throw IllegalArgumentException and a null name throws
        // NullPointerException.
        return ThreadPriority.valueOf(ThreadPriority.class, enumName);
    }

    private int value;

    private ThreadPriority(int value) {
        this.value = value;
        // Runs once per constant during class initialization; the values are distinct, so no entry
        // overwrites another.
        getLookup().put(value, this);
    }

    /**
     * Retrieves an enumeration value by it's int value.
     *
     * @param enumValue The int value of the enumeration member.
     * @return The ThreadPriority value of the enumeration member specified by the value parameter.
     */
    public static ThreadPriority fromValue(int enumValue) {
        // Null for a value that no constant has.
        return getLookup().get(enumValue);
    }

    final public int getValue() {
        return value;
    }

    /**
     * Must stay without an initializer: the constants are built before static initializers run, so
     * an initializer here would replace the map they filled.
     */
    private static HashMap<Integer, ThreadPriority> valueMap;

    private static HashMap<Integer, ThreadPriority> getLookup() {
        synchronized (ThreadPriority.class) {
            if (valueMap == null) {
                valueMap = new HashMap<Integer, ThreadPriority>();
            }

            return valueMap;
        }
    }
}
