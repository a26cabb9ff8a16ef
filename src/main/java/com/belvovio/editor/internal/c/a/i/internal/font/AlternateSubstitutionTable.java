package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Contains an alternate substitution subtable
*/
class AlternateSubstitutionTable extends LookupSubtable {

    public CoverageTable2 getCoverage() {
        return coverage;
    }


    public List<List<Integer>> getAlternateSets() {
        return alternateSets;
    }

    private CoverageTable2 coverage;
    private List<List<Integer>> alternateSets = new List<List<Integer>>();

    AlternateSubstitutionTable(long offset, int lookupType) {
        super(offset, lookupType);
    }

    String describeType() {
        return "Alternate substitution subtable";
    }

    @Override
    void read(final BigEndianReader reader) {
        // Reading starts two bytes past the subtable offset, after the format field; e.g. offset
        // 100 reads the coverage offset at byte 102.
        if (reader.getPosition() != TypeHelper.castToLong(TypeHelper.castToLong(offset, 10) + 2, 10)) {
            reader.setPosition(TypeHelper.convertToLong(TypeHelper.castToLong(offset, 10) + 2, 10));
        }

        int coverageOffset = TypeHelper.castToInt(reader.readUInt16(), 8);

        // The set offsets follow the coverage offset directly, so they must be read before the
        // reader jumps to the coverage table.
        List<Integer> coverageIds = readIntList(reader);

        coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.convertToLong(offset, 10), coverageOffset), reader);

        // Coverage index i selects alternate set i, so both counts must agree.
        if (coverage.getGlyphCount() != coverageIds.size()) {
            throw new UnsupportedFormatException(StringHelper.format(StringHelper.concat(new String[]{
                    "Incorrect format of {0} data.", "Number of alternate sets = {1} differs from size of Coverage table = {2}", " but must be the same."}),
                    new Object[]{describeType(), TypeHelper.boxInt(coverageIds.size()), TypeHelper.boxInt(coverage.getGlyphCount())}));
        }

        for (int index = 0; index < coverageIds.size(); index++) {
            // Set offsets are relative to the subtable start; e.g. offset 100 plus set offset 20
            // reads from byte 120.
            reader.setPosition(TypeHelper.convertToLong(TypeHelper.castToLong(offset, 10) + TypeHelper.castToLong(coverageIds.get_Item(index), 8), 10));
            List<Integer> alternates = readIntList(reader);
            alternateSets.addItem(alternates);
        }
    }

}
