/*
 * Source of sequential ids, with reset to start the sequence over.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

public interface IdSequence
{
	int nextId();

	void reset();
}
