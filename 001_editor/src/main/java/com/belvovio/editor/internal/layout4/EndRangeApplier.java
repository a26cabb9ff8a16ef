/*
 * Fetches the range end stored at rangeIndex in the loader's range manager and adds it to the
 * document model.
 */
package com.belvovio.editor.internal.layout4;

final class EndRangeApplier extends ElementCursor
{
	@Override
	protected final void processElement(DocumentLoader3 documentLoader, int rangeIndex)
	{
		EditableRangeManager rangeManager = documentLoader.getRangeManager();
		EditableRangeEnd marker = (EditableRangeEnd)rangeManager.getRangeEnds().get(rangeIndex);
		
		documentLoader.getDocumentModel().addRangeEnd(marker);
	}
}
