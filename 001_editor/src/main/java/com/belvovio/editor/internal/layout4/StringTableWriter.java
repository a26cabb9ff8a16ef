/*
 * For the given index, takes the entry at that position in the loader's comment table and adds it
 * to the loader's document model.
 */
package com.belvovio.editor.internal.layout4;

final class StringTableWriter extends ElementCursor
{
	@Override
	protected final void processElement(DocumentLoader3 loader, int index)
	{
		CommentTable table = loader.getCommentTable();
		loader.getDocumentModel().addEntry(table.getEntry(index));
	}
}
