/*
 * Reads a list of tagged subtables and looks them up. read seeks to this table's offset and reads
 * a 16-bit count, then that many records of a four-character tag and a 16-bit offset. It then
 * loads one CoverageTable2 per record, in record order. After that, features can be fetched by
 * index, as an array, or by tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class FeatureList extends OpenTypeTable
{
    private GenericList<CoverageTable2> features = new GenericList<CoverageTable2>();

    FeatureList(long offset)
    {
        super(offset);
    }

    public int getCount()
    {
        return features.size();
    }

    public CoverageTable2 getFeature(int index)
    {
        return features.get_Item(index);
    }

    public CoverageTable2[] getFeatures()
    {
        return features.toArray(new CoverageTable2[0]);
    }

    /**
     * The tag must be exactly four characters or ArgumentException2 is thrown. With duplicate tags
     * the first match wins, and no match returns null.
     */
    public CoverageTable2 findFeature(String tag)
    {
        if (tag.length() != 4)
        {
            throw new ArgumentException2("parameter string Name have length 4 characters");
        }

        for (CoverageTable2 ft : features)
        {
            if (StringUtil.equalsString(ft.getTag(), tag))
            {
                return ft;
            }
        }

        return null;
    }

    @Override
    void read(BinaryReader2 reader)
    {
        reader.seek(TypeHelper.toUnsignedLong(offset, 10));
        int count = reader.readUnsignedShortValue();
        GenericList<FeatureRecord> fr = new GenericList<FeatureRecord>(TypeHelper.toInt(count, 8));

        for (int i = 0; i < TypeHelper.toInt(count, 8); i++)
        {
            FeatureRecord rec = new FeatureRecord();
            rec.tag = reader.readString(4);
            rec.offset = reader.readUnsignedShortValue();
            fr.addItem(rec);
        }

        features.setCapacity(TypeHelper.toInt(count, 8));

        // Record offsets are relative to this table. For example, table offset 100 and record
        // offset 20 load a CoverageTable2 at 120, tagged from its record.
        for (int i = 0; i < TypeHelper.toInt(count, 8); i++)
        {
            features.addItem(OpenTypeTable.loadTable(new CoverageTable2(TypeHelper.toUnsignedLong(TypeHelper.toLong(offset, 10) + TypeHelper.toLong(fr.get_Item(i).offset, 8), 10), fr.get_Item(i).tag), reader));
        }
    }

    private static class FeatureRecord
    {
        public String tag = StringUtil.EMPTY;
        public int offset = 0;
    }

}
