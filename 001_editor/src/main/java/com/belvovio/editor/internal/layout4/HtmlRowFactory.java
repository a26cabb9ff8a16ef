/*
 * Supplies the writer for the linker base: each createWriter call returns a new KindlePosition
 * built from the given class value.
 */
package com.belvovio.editor.internal.layout4;

final class HtmlRowFactory extends BookmarkLinker
{
	HtmlRowFactory(HtmlSaveOptions options)
	{
		super(options);
	}

	private static KindlePosition createRow(int className)
	{
		return new KindlePosition(className);
	}

	@Override
	protected final TextReplacer createWriter(int className)
	{
		return createRow(className);
	}
}
