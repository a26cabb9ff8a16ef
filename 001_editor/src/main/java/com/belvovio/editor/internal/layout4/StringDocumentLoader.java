/*
 * Resolves a source string by wrapping it in a VmlNodeContext and reading shape attributes from
 * it.
 */
package com.belvovio.editor.internal.layout4;

final class StringDocumentLoader implements ResourceResolver2
{
	@Override
	public final ShapeProperties4 resolve(String source) throws Exception
	{
		VmlNodeContext context = new VmlNodeContext(source);
		return VmlShapeReader2.readShapeAttributes(context);
	}
}
