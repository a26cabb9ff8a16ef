/*
 * A visitor that also receives the numeric id and bytes of each resource from the first reading
 * pass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

public interface ResourceSink extends ResourceVisitor
{
	void writeResource(int id, byte[] value);
}
