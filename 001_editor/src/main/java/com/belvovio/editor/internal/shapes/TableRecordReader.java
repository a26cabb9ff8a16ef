/*
 * Reads header-prefixed records until it meets a type-0 header. Type-3 records go into
 * context.sheetsByKey keyed by version, and type-4 entries go into context.objectMap keyed by id.
 * Any other type is skipped by its declared length.
 */
package com.belvovio.editor.internal.shapes;

class TableRecordReader
{
    static void readRecords(CodedReader reader, ParseContext context)
    {
        while (true)
        {
            // Each parse call must use up exactly the record body, because the next header is read
            // straight after it.
            RecordHeader header = reader.readHeader();
            switch (header.type)
            {
                case 0:
                    return;

                case 3:
                    {
                        ParsedRecord parsed = ParsedRecord.parse(reader);
                        context.sheetsByKey.put(parsed.version, parsed);
                    }
                    break;

                case 4:
                    {
                        ObjectEntry entry = ObjectEntry.parse(reader);
                        context.objectMap.put(entry.id, entry);
                    }
                    break;

                default:
                    reader.skip(header.length);
                    break;
            }
        }
    }

}
