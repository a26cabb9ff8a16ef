/*
 * Answers whether a character can be encoded in a chosen code page, using range tables from
 * CodePageMapData. selectCodePage must run first: it finds the page's range list and caches one
 * range. isCharEncodable then searches downward or upward from that cached range, moving the cache
 * to each range it hits so runs of nearby characters stay cheap.
 */
package com.belvovio.editor.internal.mail;

class CodePageCharChecker extends CodePageMapData {
    private int codePage;
    private CodePageRange currentRange = new CodePageRange();
    private CodePageRange[] ranges;
    private int rangeIndex;

    /**
     * Reselecting the current page returns true at once and keeps the cache; any other page clears
     * ranges first, so a page without a table makes isCharEncodable return false for every
     * character.
     */
    public final boolean selectCodePage(int codePage) {
        if (codePage == this.codePage) {
            return true;
        }

        this.codePage = codePage;
        this.ranges = null;

        // code page 1200 (UTF-16) has no range table
        if (codePage == 1200)
			return true;

        for (int i = CodePageMapData.getCodePageMaps().length - 1; i >= 0; i--) {
            if ((CodePageMapData.getCodePageMaps()[i].codePage & 0xFFFF) == codePage) {

                ranges = CodePageMapData.getCodePageMaps()[i].ranges;
                rangeIndex = ranges.length / 2;
                ranges[rangeIndex].copyTo(currentRange);
                return true;
            }
        }

        // code page is not found
        return false;
    }

    public final boolean isCharEncodable(char c) {
        if (ranges == null) {
            return false;
        }

        int i;

        if (c <= (currentRange.last & 0xFFFF)) {
            if (c >= (currentRange.first & 0xFFFF))
            {
                // Offset 0xFFFF marks a range with no map bytes. Otherwise the byte at offset plus
                // distance from first is tested against the mask, and zero means encodable; first
                // 0x100, offset 40 and c 0x105 read map byte 45.
                return (currentRange.offset & 0xFFFF) != 0xFFFF && ((CodePageMapData.getMapBytes()[(currentRange.offset & 0xFFFF) + (c - (currentRange.first & 0xFFFF))]) & 0xff & (currentRange.mask & 0xff)) == 0;
            }

            // c is less than range to be checked
            for ((i) = (rangeIndex) - 1; i >= 0; i--) {
                int r = c - (ranges[i].first & 0xFFFF);
                // Ranges starting above c are skipped; once c lies past a range's end it falls
                // between ranges, which is reported as encodable.
                if (r < 0) {
                    continue;
                }

                if (r > (ranges[i].last & 0xFFFF) - (ranges[i].first & 0xFFFF)) {
                    break;
                }

                if (c == (ranges[i].first & 0xFFFF)) {
                    return false;
                }

                rangeIndex = i;
                ranges[i].copyTo(currentRange);
                return (currentRange.offset & 0xFFFF) != 0xFFFF && ((CodePageMapData.getMapBytes()[(currentRange.offset & 0xFFFF) + (c - (currentRange.first & 0xFFFF))]) & 0xff & (currentRange.mask & 0xff)) == 0;
            }

            return true;
        }

        // c is bigger than range to be checked
        for ((i) = (rangeIndex) + 1; i < ranges.length; i++) {
            if (c <= (ranges[i].last & 0xFFFF)) {
                if (c < (ranges[i].first & 0xFFFF)) {
                    break;
                }

                if (c == (ranges[i].first & 0xFFFF)) {
                    return false;
                }

                rangeIndex = i;
                ranges[i].copyTo(currentRange);
                return (currentRange.offset & 0xFFFF) != 0xFFFF && ((CodePageMapData.getMapBytes()[(currentRange.offset & 0xFFFF) + (c - (currentRange.first & 0xFFFF))]) & 0xff & (currentRange.mask & 0xff)) == 0;
            }
        }

        return true;
    }

}
