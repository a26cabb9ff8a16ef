/*
 * Holds four long parts that can be set together, copied into another instance or cloned. equals
 * is overridden so that a three-element array argument first builds a cache entry and hands it to
 * a Presentation or LoadOptions target, and only then runs the base comparison.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CheckedKey extends PropertyBase {
    /**
     * The four parts are copied as a unit by copyTo; the no-argument constructor leaves them all
     * zero.
     */
    long part1;
    long part2;
    long part3;
    long part4;

    public CheckedKey() {

    }

    @Override
    public boolean equals(Object parametersObj) {
        Object[] parameters = TypeHelper.asType(parametersObj, Object[].class);
        // Any other argument, including null or an array of another length, goes straight to the
        // base comparison. In the array form, element 1 must be a boolean that picks the key
        // table, and element 2 becomes the value.
        if (parameters != null && parameters.length == 3) {
            CacheEntry entry = new CacheEntry();
            entry.key = TypeHelper.checkNotNull(parameters[1], boolean.class).booleanValue() ? PresetTables2.pathTable : PresetTables2.guideTable;
            entry.value = parameters[2];
            long part1Seed = 9668980647L;
            long part2Seed = 12160060526L;
            long part3Seed = 8555088816L;
            long part4Seed = 11312374243L;
            // The timestamp is the entry's own hash combined with fixed constants.
            entry.timestamp = entry.hashCode() ^ 0x24050efa7L ^ 0x2d4cbcc6eL ^ 0x1fdec4bb0L ^ 0x2a24521e3L;

            Object target = parameters[0];
            // A target that is neither a Presentation nor a LoadOptions gets nothing, and the
            // entry is dropped.
            if (TypeHelper.isInstance2(target, Presentation.class)) {
                ((Presentation) target).setSharedOptions(entry);
            } else if (TypeHelper.isInstance2(target, LoadOptions.class)) {
                ((LoadOptions) target).setSharedOptions(entry);
            }
        }
        // The result always comes from the base comparison, whatever happened above.
        return super.equals(parametersObj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    CheckedKey(Long part1, Long part2, Long part3, Long part4) {
        // Built-in defaults replace the parts only when all four are null. A mix of null and
        // non-null values throws on unboxing in the assignments below.
        if (part1 == null && part2 == null && part3 == null && part4 == null) {
            part1 = 9937416103L;
            part2 = 12160126062L;
            part3 = 8555092912L;
            part4 = 11312394723L;
        }

        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
    }

    public void copyTo(CheckedKey dst) {
        dst.part1 = this.part1;
        dst.part2 = this.part2;
        dst.part3 = this.part3;
        dst.part4 = this.part4;
    }

    /**
     * copy, clone, Clone and CloneTo all use copyTo; CloneTo throws ClassCastException unless its
     * target is a CheckedKey.
     */
    public CheckedKey copy() {
        CheckedKey dst = new CheckedKey();
        copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((CheckedKey) target);
    }
}
