package com.belvovio.editor.internal.layout4;

final class SubDocumentWriter extends ElementCursor
{
    /**
	 * Creates a sub-document from the string at the position and passes it to the document model.
	 *
	 */
    @Override
    protected final void processElement(DocumentLoader3 document, int position)
    {
        String href = document.getStringTable().getString(position);
        SubDocument sub = new SubDocument(document.getDocument(), href);
        document.getDocumentModel().writeSubDocument(sub);
    }
}
