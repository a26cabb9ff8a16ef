/*
 * Contract for objects exposing a readable and writable long counter.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract interface CounterHolder {
	long getCounter();

	void setCounter(long value);
}
