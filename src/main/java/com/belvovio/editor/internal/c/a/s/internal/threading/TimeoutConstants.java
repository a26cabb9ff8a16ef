package com.belvovio.editor.internal.c.a.s.internal.threading;

/**
 * Holds -1 as the shared infinite timeout value in one static field.
 */
public class TimeoutConstants {

    public static int infiniteTimeout = -1;
}
