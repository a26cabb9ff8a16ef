package com.belvovio.editor.internal.c.a.i.internal.core;

/// <summary>
/// Shared GC methods
/// 
public class MemoryManager {

	/// <summary>
	/// Keeps a reference to the object; does nothing.
	/// @param object The object.
	/// 
	public static void keepAlive(Object object) {
	}

	/**
	 * Collects all generations of memory.
	 *
	 */
	public static void collectGarbage() {
		System.gc();
		System.runFinalization();

		Thread.yield();
	}

	/**
	 * Runs the finalizers.
	 *
	 */
	public static void waitForFinalizers() {
		System.runFinalization();
		Thread.yield();
		try {
			Thread.sleep(300L);
		} catch (InterruptedException ex) {
		}
	}

	public static long getMemoryUsage(boolean forceCollect) {
		if (forceCollect) {
			System.gc();
			System.runFinalization();
			Thread.yield();
			try {
				Thread.sleep(300L);
			} catch (InterruptedException ex) {
			}
		}

		Runtime rt = Runtime.getRuntime();
		// Returns the memory still obtainable: heap not yet reserved plus free reserved heap.
		// Example: max 512 MB, total 256 MB and free 56 MB give 312 MB.
		return (rt.maxMemory() - rt.totalMemory()) + rt.freeMemory();
	}
}
