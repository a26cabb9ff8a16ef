package com.belvovio.editor.internal.c.a.ms.System.Threading;

/**
 * Timer compares due and period times against the -1 sentinel below, and it rejects any value
 * lower than it.
 */
public class Timeout {
    /**
     * The constant, used to specify an infinite
     * waiting period, for methods that accept a timeout parameter.
     */
    public static int Infinite = -1;
}
