/*
 * Base for elements carrying a duration fixed once at construction.
 */
package com.belvovio.editor.internal.presentation;

abstract class TimedElement
{
	private final double duration;
	public final double getDuration()
	{
		return duration;
	}
	TimedElement(double duration)
	{
		this.duration = duration;
	}
}
