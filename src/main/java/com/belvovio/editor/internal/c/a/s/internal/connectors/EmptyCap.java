/*
 * Cap whose prepare, finish and draw all do nothing, leaving the line end unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

public class EmptyCap implements Cap
{
	@Override
	public void prepare() { }

	@Override
	public void finish() { }

	@Override
	public void draw() { }
}
