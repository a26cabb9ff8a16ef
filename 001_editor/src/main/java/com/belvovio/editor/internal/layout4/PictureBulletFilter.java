/*
 * For the bookmark end at the given index, registers a non-null name with the document model; the
 * name "_PictureBullets" first clears the loader's read-only flag.
 */
package com.belvovio.editor.internal.layout4;

final class PictureBulletFilter extends ElementCursor
{
    @Override
    protected final void processElement(DocumentLoader3 loader, int index)
    {
        BookmarkTable table = loader.getBookmarkTable();
        NamedItem item = (NamedItem)table.getEnds().get(index);
        if (item.getName() != null)
        {
            if ("_PictureBullets".equals(item.getName()))
            {
                loader.setReadOnly(false);
            }
            loader.getDocumentModel().registerName(item.getName());
        }
    }
}
