/*
 * Callbacks to enter, exit and reset a state.
 */
package com.belvovio.editor.internal.layout4;

interface StateHandler
{
	void enter();

	void exit();

	void reset();
}
