/*
 * Removes from the document model the editable range start at the given index of the loader's
 * range manager.
 */
package com.belvovio.editor.internal.layout4;

final class EditableRangeRemover extends ElementCursor
{
	@Override
	protected final void processElement(DocumentLoader2 loader, int index)
	{
		EditableRangeManager manager = loader.getEditableRangeManager();
		EditableRangeStart range = (EditableRangeStart) manager.getRangeStarts().get(index);
		loader.getDocumentModel().remove(range);
	}
}
