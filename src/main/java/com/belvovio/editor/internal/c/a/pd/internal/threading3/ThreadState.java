package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * This class contains constants for the various states that a thread can be partof. A thread has a different
 * state depending on what has happened to it since its creation.
 *
 */
@FlagsAttribute
@MarkerAttribute()
public final class ThreadState extends EnumBase {
	/**
	 * Not instantiable; the class only holds the state constants.
	 */
	private ThreadState() {
	}

	/**
	 * Representation of the thread state at the beginning.
	 */
	public static final int RUNNING = 0;
	/**
	 * Specifies that the thread is being requested to stop.
	 */
	public static final int STOP_REQUESTED = 1;
	/**
	 * Specifies that the thread is being requested to suspend.
	 */
	public static final int SUSPEND_REQUESTED = 2;
	/**
	 * Specifies that the thread is being executed as a background thread, as opposed to a foreground thread.
	 */
	public static final int BACKGROUND = 4;
	/**
	 * Specifies that the state of the thread has not been changed since its creation.
	 */
	public static final int UNSTARTED = 8;
	/**
	 * Specifies that the thread has stopped.
	 */
	public static final int STOPPED = 0x10;
	/**
	 * Specifies that the thread is blocked.
	 */
	public static final int WAIT_SLEEP_JOIN = 0x20;
	/**
	 * Specifies that the thread has suspended.
	 */
	public static final int SUSPENDED = 0x40;
	/**
	 * Specifies that the thread is being requested to abort.
	 */
	public static final int ABORT_REQUESTED = 0x80;
	/**
	 * Specifies that the thread has been aborted.
	 */
	public static final int ABORTED = 0x100;

	static {
		// The registered names must match the constants' values. Every value but Running (0) is a
		// distinct bit, so states combine with OR; for example, Background | WaitSleepJoin is
		// 0x24.
		EnumBase.register(new EnumRegistration(ThreadState.class, Integer.class) {
			{
				add("Running", Long.valueOf(0));
				add("StopRequested", Long.valueOf(1));
				add("SuspendRequested", Long.valueOf(2));
				add("Background", Long.valueOf(4));
				add("Unstarted", Long.valueOf(8));
				add("Stopped", Long.valueOf(0x10));
				add("WaitSleepJoin", Long.valueOf(0x20));
				add("Suspended", Long.valueOf(0x40));
				add("AbortRequested", Long.valueOf(0x80));
				add("Aborted", Long.valueOf(0x100));
			}
		});
	}
}
