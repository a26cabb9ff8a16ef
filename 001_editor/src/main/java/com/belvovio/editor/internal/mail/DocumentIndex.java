/*
 * Builds a document's index once, at construction, by asking a BinaryDocumentReader for the
 * header, two id lists, an id-to-key map and the data blocks, in that fixed order.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class DocumentIndex
{
    private final PropertyMaps header;
    private final List<Long> firstIds;
    private final List<Long> secondIds;
    private final List<ByteBlockBase> entries = new List<ByteBlockBase>();
    private final Dictionary<Integer, PropertyKey> idMap;

    DocumentIndex(BinaryDocumentReader reader)
    {
        header = reader.readHeader();
        List<List<Long>> lists = reader.readIdLists(header.getPrimaryMap().asEnumerable());
        firstIds = lists.get_Item(0);
        secondIds = lists.get_Item(1);
        idMap = reader.readIdMap(header.getSecondaryMap().asEnumerable());
        // Relies on readIdMap having just filled blockEntries; each entry's start is aligned and
        // scaled by readEntries, which adds the blocks it finds to entries.
        for (IndexEntry pair : reader.blockEntries)
        {
            reader.readEntries(pair.start, entries);
        }
    }

    final PropertyMaps getHeader()
    {
        return header;
    }
}
