package com.belvovio.editor.internal.presentation;

/**
 * Tells a long operation (loading, saving, rendering) that it was asked to stop.
 */
public interface IInterruptionToken
{
	boolean isInterruptionRequested();
}
