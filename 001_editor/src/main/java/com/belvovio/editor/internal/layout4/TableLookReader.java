/*
 * Parses a table look element into an int of flag bits. A hex val attribute, when present,
 * replaces the starting flags through toggleFlagBits. Each named attribute then sets or clears one
 * bit, with noHBand and noVBand stored inverted. Every recognized attribute also calls
 * normalizeLevel on the compliance settings.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class TableLookReader {
    private static final KeywordTable tableLookNames = new KeywordTable("firstRow", "firstColumn", "lastColumn", "lastRow", "noHBand", "noVBand");

    // A "val" attribute replaces the default look; child elements then set or clear single bits.
    static int parseTableLook(OoxmlReader reader, ComplianceSettings complianceSettings) {
        // 672 is 32 + 128 + 512: the firstRow and firstColumn bits plus the bit that a false
        // noHBand sets.
        int flags = 672;
        OoxmlReader reader1 = reader;
        String val;
        if (StringUtils.hasValue(val = reader.getAttribute("val", null))) {
            int parsed;
            flags = TableProperties.toggleFlagBits(parsed = RtfValueHelper.parseHexWord(val));
        }
        while (reader.moveToNextAttribute()) {
            // Attributes are handled in reader order and override what val produced; names outside
            // the table, val among them, match no case and leave the flags as they are.
            switch (tableLookNames.indexOf(reader.getLocalName())) {
                case 0: {
                    complianceSettings.normalizeLevel();
                    flags = MapUtil.setFlag(flags, 32, reader.readBoolean());
                    continue;
                }
                case 1: {
                    complianceSettings.normalizeLevel();
                    flags = MapUtil.setFlag(flags, 128, reader.readBoolean());
                    continue;
                }
                case 2: {
                    complianceSettings.normalizeLevel();
                    flags = MapUtil.setFlag(flags, 256, reader.readBoolean());
                    continue;
                }
                case 3: {
                    complianceSettings.normalizeLevel();
                    flags = MapUtil.setFlag(flags, 64, reader.readBoolean());
                    continue;
                }
                case 4: {
                    complianceSettings.normalizeLevel();
                    // Example: noHBand="1" clears 512 and noHBand="0" sets it; starting from 672,
                    // noVBand="0" gives 1696.
                    flags = MapUtil.setFlag(flags, 512, !reader.readBoolean());
                    continue;
                }
                case 5: {
                    complianceSettings.normalizeLevel();
                    flags = MapUtil.setFlag(flags, 1024, !reader.readBoolean());
                    continue;
                }
            }
        }
        return flags;
    }
}
