/*
 * Tallies how often each character class appears in text and picks a code page from the tallies.
 * Callers call initCounts once and then countChar, countChars or countString, using clearCounts
 * between texts. detectCodePage then maps each counted class to a bitmask of code page ranges from
 * CodePageResources and sums the counts per bit. selectCodePage works apart from the counts, on a
 * caller-owned mask, handing out one code page per call. SUPPORTED_MASK is built once, when the
 * class loads, from the code pages whose encodings are available.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.Struct;

import java.util.Arrays;

class CodePageDetector extends Struct {
    static final long SUPPORTED_MASK = computeSupportedMask();
    /**
     * One counter per character class, indexed by the byte the alt table gives for a char. It
     * stays null until initCounts runs, so every count method and detectCodePage needs that call
     * first.
     */
    private int[] charCounts;
    /**
     * Per-bit totals from the last detectCodePage, allocated on its first call and reused after
     * that.
     */
    private int[] rangeCounts;

    public CodePageDetector() {
    }

    //
    // allocate the character counts
    //
    public final void initCounts() {
        // Sized like emptyLongs because detectCodePage reads emptyLongs[icc] for each class index
        // icc.
        this.charCounts = new int[CodePageResources.emptyLongs.length];
    }

    //
    // reset all counts
    //

    public final void clearCounts() {
        for (int i = 0; i < this.charCounts.length; i++) {
            this.charCounts[i] = 0;
        }
    }

    //
    // add information for one char
    //
    public final void countChar(char cc) {
        // & 0xFF turns the signed table byte into a class index from 0 to 255; for example, byte
        // -1 becomes 255.
        this.charCounts[CodePageResources.getAltTableData()[cc] & 0xFF]++;
    }

    //
    // add information for a string
    //
    public final void countChars(char[] cc, int index, int count) {
        if (cc == null) {
            return;
        }

        // The increment here plus the --count test run the body exactly count times: count 3
        // becomes 4 and the loop runs at 3, 2 and 1, while count 0 runs nothing. count must be
        // zero or more, and index + count must stay within cc.
        count++;

        while (--count != 0) {
            this.charCounts[CodePageResources.getAltTableData()[cc[index]] & 0xFF]++;
            index++;
        }
    }

    /**
     * Same loop as countChars, but it reads from a String; a null string counts nothing.
     */
    public final void countString(String u16, int start, int count) {
        if (u16 == null) {
            return;
        }

        count++;

        while (--count != 0) {
            this.charCounts[CodePageResources.getAltTableData()[u16.charAt(start)] & 0xFF]++;
            start++;
        }
    }

    /**
     * supported[0] is read and updated in place, low 32 bits only, so repeated calls return
     * different code pages until its bits run out. A preferred number wins if it maps to an entry
     * whose mask overlaps supported. Otherwise the first overlapping entry in codePages order
     * wins. With no bits left, the result is 65001.
     */
    static int selectCodePage(long[] supported, int[] preferred) {
        if ((supported[0] & 0xFFFFFFFFL) != 0) {
            if (preferred != null) {
                for (int i = 0; i < preferred.length; i++) {
                    // The preferred number, reduced modulo the table length, selects a table byte
                    // that names a codePages entry.
                    byte column = CodePageResources.getTableData()[preferred[i] % Array.toList(CodePageResources.getTableData()).getLength()];

                    // A byte of 0xFF means the preferred number has no entry and is skipped.
                    if ((column & 0xFF) != 0xFF) {
                        if ((supported[0] & 0xFFFFFFFFL & (CodePageResources.codePages[column & 0xFF].mask & 0xFFFFFFFFL)) != 0) {
                            // Besides an exact match, the entry for 38598 accepts a request for
                            // 28598 and the entry for 936 accepts a request for 54936. The
                            // requested number is returned, not the entry's number.
                            if ((CodePageResources.codePages[column & 0xFF].codePage & 0xFFFF) == preferred[i] || (CodePageResources.codePages[column & 0xFF].codePage & 0xFFFF) == 38598 && preferred[i] == 28598 || (CodePageResources.codePages[column & 0xFF].codePage & 0xFFFF) == 936 && preferred[i] == 54936) {
                                // Clearing the entry's bits stops a later call from returning the
                                // same code page again.
                                supported[0] &= ~(CodePageResources.codePages[column & 0xFF].mask & 0xFFFFFFFFL);

                                return preferred[i];
                            }
                        }
                    }
                }
            }

            //
            // otherwise take the first supported code page
            //

            for (int j = 0; j < CodePageResources.codePages.length; j++) {
                if ((supported[0] & 0xFFFFFFFFL & (CodePageResources.codePages[j].mask & 0xFFFFFFFFL)) != 0) {
                    supported[0] &= ~(CodePageResources.codePages[j].mask & 0xFFFFFFFFL);

                    return CodePageResources.codePages[j].codePage & 0xFFFF;
                }
            }
        }

        return 65001;
    }

    //
    // detect code page from collected data
    //
    public int detectCodePage(boolean ascii, boolean mail) {
        int total = 0;

        // One slot more than codePages is allocated; later calls zero the array, so each detection
        // starts from empty totals.
        if (this.rangeCounts == null) {
            this.rangeCounts = new int[CodePageResources.codePages.length + 1];
        } else {
            //
            // clear existing counts
            //

            for (int i = 0; i < this.rangeCounts.length; i++) {
                this.rangeCounts[i] = 0;
            }
        }

        //
        // step 1: evaluate code page ranges
        //

        for (int icc = 0; icc < this.charCounts.length; icc++) {
            if (this.charCounts[icc] != 0) {
                long mask = CodePageResources.emptyLongs[icc];

                // With mail set, or with ascii set and bit 0 of the alt mask on, the alt mask's
                // other bits are added. Bit 0 only gates this and is never counted as a range.
                if (mail || ascii && (CodePageResources.emptyLongsAlt[icc] & 0xFFFFFFFFL & 1) != 0) {
                    mask |= CodePageResources.emptyLongsAlt[icc] & 0xFFFFFFFFL & 0xFFFFFFFEL;
                }

                // Only bits inside 0x0F7FE000 take part; any other range bits are dropped here.
                mask &= 0x0F7FE000;

                //
                // add count for all matching ranges
                //

                if ((mask & 0xFFFFFFFFL) != 0) {
                    int bit = 0;

                    // Walks the mask from bit 0 upward, so bit n adds to rangeCounts[n]. For
                    // example, mask 0b1010 adds this class's count to slots 1 and 3. Zeros shift
                    // in, so the loop ends once no set bits remain.
                    while ((mask & 0xFFFFFFFFL) != 0) {
                        if ((mask & 0xFFFFFFFFL & 1) != 0) {
                            this.rangeCounts[bit] += this.charCounts[icc];
                        }

                        bit++;
                        mask = (mask & 0xFFFFFFFFL) >> 1;
                    }
                }

                total += this.charCounts[icc];
            }
        }

        //
        // step 2: find largest count
        //

        int max = 0;
        int code = 0;

        long range = 0x0F7FE000;
        int r = 0;

        // Slot r is read as the count of codePages entry r. The walk ends once the masks of the
        // entries seen so far cover every bit of 0x0F7FE000.
        while ((range & 0xFFFFFFFFL) != 0) {
            //
            // a preferred code page with a higher count wins
            //

            if (CodePageResources.codePages[r].preferred && this.rangeCounts[r] > max) {
                // Only preferred entries can raise max, so a larger count on a non-preferred entry
                // is passed over.
                max = this.rangeCounts[r];
                code = r;
            }
            //
            // always prefer cp1252 if there is a tie
            //
            else if (this.rangeCounts[r] == max && (CodePageResources.codePages[r].codePage & 0xFFFF) == 1252) {
                // With no counts at all, max stays 0, so the 1252 entry is picked if the walk
                // reaches it; otherwise entry 0 is returned.
                code = r;
            }

            range &= ~(CodePageResources.codePages[r].mask & 0xFFFFFFFFL);

            r++;
        }

        //
        // step 3: return best choice
        //

        return CodePageResources.codePages[code].codePage & 0xFFFF;
    }

    /**
     * ORs together the mask of each codePages entry that is registered and whose encoding is
     * available; an entry failing either test adds no bits.
     */
    private static long computeSupportedMask() {
        long allMask = 0;

        for (int index = 0; index < CodePageResources.codePages.length; index++) {
            CodePageInfo[] infos = new CodePageInfo[1];
            // isAvailable is asked only when the lookup succeeded, and asking it may load and
            // cache that encoding.
            boolean available = CodePageInfo.tryGetByCodePage(CodePageResources.codePages[index].codePage & 0xFFFF, infos) && infos[0].isAvailable();
            CodePageInfo info = infos[0];

            if (available) {
                allMask |= CodePageResources.codePages[index].mask;
            }
        }

        return allMask;
    }

    /**
     * Hands over the array references, not copies, so both detectors then count into and read the
     * same arrays.
     */
    public void copyTo(CodePageDetector dstInstance) {
        dstInstance.charCounts = this.charCounts;
        dstInstance.rangeCounts = this.rangeCounts;
    }

    public CodePageDetector copy() {
        CodePageDetector copy = new CodePageDetector();
        copyTo(copy);
        return copy;
    }

    /**
     * clone and Clone both return the same sharing copy that copy() builds.
     */
    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameCounts(CodePageDetector other) {
        return ObjectUtils.referenceOrEquals(other.charCounts, this.charCounts) && ObjectUtils.referenceOrEquals(other.rangeCounts, this.rangeCounts);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the array contents, so equal contents give equal hashes; Arrays.hashCode gives 0
        // for a null array.
        result = prime * result + Arrays.hashCode(this.rangeCounts);
        result = prime * result + Arrays.hashCode(this.charCounts);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions on, a null argument fails here; with them off, the following check
        // returns false.
        assert obj != null;

        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof CodePageDetector)) {
            return false;
        }

        return sameCounts((CodePageDetector) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
