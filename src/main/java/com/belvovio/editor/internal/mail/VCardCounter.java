/*
 * Keeps static counter state that the static initializer sets through reset, so limit is 48,
 * enabled is true and counter is 0 before first use.
 */
package com.belvovio.editor.internal.mail;

class VCardCounter {

	private static int limit;
	private static boolean enabled;
	private static int counter;

	static void reset() {
		VCardCounter.limit = 48;
		VCardCounter.enabled = true;
		VCardCounter.counter = 0;
	}

	static {
		reset();
	}

	static int getCounter() {
		return counter;
	}
}
