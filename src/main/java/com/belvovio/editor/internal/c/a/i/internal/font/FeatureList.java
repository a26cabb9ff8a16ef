/*
 * Reads a feature list through a big-endian reader and keeps the features in file order. The list
 * holds a 16-bit count, then that many records, each a 4-character tag and a 16-bit offset. Each
 * feature is then read at the list's offset plus its record's offset. Callers look features up by
 * index or by tag.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class FeatureList extends LookupSubtable {
    private List<Feature> entries = new List<Feature>();

    FeatureList(long offset)
    {
        super(offset);
    }

    public int getCount(){ return entries.size(); }

    public Feature getFeature(int index)
    {
        return entries.get_Item(index);
    }

    public Feature[] getFeatures()
    {
        return entries.toArray(new Feature[0]);
    }

    /**
     * Scans in list order and returns the first feature whose tag equals the name, or null when
     * none does. A name that is not exactly four characters throws before the scan.
     */
    public Feature findFeature(String Name) {
        if (Name.length() != 4)
            throw new ArgumentException("parameter string Name have length 4 characters");
        for (final Feature feature : entries) {
            if (StringHelper.equals(feature.getTag(), Name))
                return feature;
        }
        return null;
    }

    void read(BigEndianReader reader)
    {
        reader.setPosition(TypeHelper.castToInt64(offset, 10));

        // All records are read in one pass while the reader sits just after the count. The
        // features are read only after that, at their computed offsets.
        int count = reader.readUInt16();
        List<FeatureRecord> records = new List<FeatureRecord>(TypeHelper.castToInt32(count, 8));
        for (int i = 0; i < TypeHelper.castToUInt16(count, 8); i++)
        {
                FeatureRecord record = new FeatureRecord();
                record.tag = reader.readString(4);
                record.offset = reader.readUInt16();
                records.addItem(record);
        }

        entries.setCapacity(TypeHelper.castToInt32(count, 8));
        for (int i = 0; i < TypeHelper.castToUInt16(count, 8); i++)
        {
                // Record offsets are relative to the list. For example, a list at 100 with a
                // record offset of 20 puts its feature at 120.
                entries.addItem(LookupSubtable.<Feature>readTable(new Feature(
                        TypeHelper.castToInt64((TypeHelper.castToUInt32(offset, 10) + TypeHelper.castToUInt32(records.get_Item(i).offset, 8)), 10),
                        records.get_Item(i).tag), reader));
        }
    }

    private static class FeatureRecord {
        public String tag = StringHelper.EMPTY;
        public int offset = 0;
    }
}
