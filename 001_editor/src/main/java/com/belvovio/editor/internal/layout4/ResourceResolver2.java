/*
 * Looks up shape properties by resource name; lookup may throw.
 */
package com.belvovio.editor.internal.layout4;

interface ResourceResolver2
{
	ShapeProperties4 resolve(String name) throws Exception;
}
