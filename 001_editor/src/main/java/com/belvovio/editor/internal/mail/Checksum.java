/*
 * Folds characters of a string into a 64-bit accumulator and, in finish, hands the complemented
 * low 32 bits to CodePageDetector to pick one of the caller's code pages. Each char is mapped
 * through CodePageResources.getAltTableData, masked to a byte, and used to index
 * CodePageResources.emptyLongs. The complement of that entry is ORed into crc, so bits accumulate
 * and are never cleared by later input.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

class Checksum extends Struct {
    private long crc;

    public Checksum() {
    }

    public void update(String str) {
        if (str == null)
            return;

        // Only the first 1000 chars at most are examined; a null string leaves crc unchanged.
        this.updateRange(str, 0, MathHelper.min(1000, str.length()));
    }

    public void updateRange(String str, int startIndex, int count) {
        while (count-- != 0) {
            this.crc |= ~((CodePageResources.emptyLongs[CodePageResources
                    .getAltTableData()[str.charAt((startIndex++))] & 0xff]) & 0xffffffffL);
        }
    }

    public int finish(int[] codePages, boolean supportedOnly) {

        // Only the low 32 bits of crc take part, complemented before any masking.
        long v = ~(this.crc & 0xffffffffL);
        // When supportedOnly is set, bits outside CodePageDetector.SUPPORTED_MASK are dropped
        // before selection.
        if (supportedOnly)
            v &= CodePageDetector.SUPPORTED_MASK;

        return CodePageDetector.selectCodePage(new long[] { v }, codePages);
    }

    public void copyTo(Checksum target) {
        target.crc = this.crc;
    }

    public Checksum copy() {
        Checksum clone = new Checksum();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean sameCrc(Checksum other) {
        return other.crc == crc;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (crc ^ (crc >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object another) {
        assert another != null;
        if (ObjectExtensions.referenceEquals(null, another))
            return false;

        if (ObjectExtensions.referenceEquals(this, another))
            return true;

        if (!(another instanceof Checksum))
            return false;

        return sameCrc((Checksum) another);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
