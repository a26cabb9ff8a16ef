/*
 * Contract for line-end caps, split into prepare, finish and draw steps.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

public interface Cap
{
	void prepare();
	void finish();
	void draw();
	
}
