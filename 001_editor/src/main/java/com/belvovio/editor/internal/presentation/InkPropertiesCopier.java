/*
 * Copies ink-related values between a markup Timestamp and a PartMetadata. applyInkSettings reads
 * from the timestamp into the metadata, and readInkSettings writes them back. The weight travels
 * as text in the timestamp's time offset, formatted and parsed with the invariant culture so the
 * decimal separator does not depend on the current locale.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.CultureInfo;
import com.belvovio.editor.internal.markup.elements.Timestamp;
import com.belvovio.editor.internal.c.a.s.ms.System.DoubleExtension;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class InkPropertiesCopier {

    public static void applyInkSettings(Ink husk, PartMetadata partMetadata, Timestamp ts) {
        // A missing timestamp leaves the metadata untouched.
        if (ts == null) {
            return;
        }
        partMetadata.setName(ts.getXmlId());
        partMetadata.setLength(ts.getTime());
        partMetadata.setTitle(ts.getTimestampRef());
        partMetadata.copyBoundsInto(ts.getTimeValue().copy());
        // An absent or empty offset leaves the weight as it was instead of failing to parse; an
        // offset of "2.5" gives a weight of 2.5 under any locale.
        if (!StringHelper.isNullOrEmpty(ts.getTimeOffset())) {
            partMetadata.setWeight(DoubleExtension.parseWithProvider(ts.getTimeOffset(), CultureInfo.getInvariantCulture()));
        }
    }

    /**
     * Unlike applyInkSettings, there is no null check here, so the timestamp must be non-null.
     */
    public static void readInkSettings(PartMetadata partMetadata, Timestamp ts) {
        ts.parseLong(partMetadata.getName());
        ts.setTime(partMetadata.getLength());
        ts.setTimestampRef(partMetadata.getTitle());
        ts.setTimeValue(partMetadata.getBounds().copy());
        // A zero weight writes no offset, so the timestamp keeps whatever offset it already had.
        if (partMetadata.getWeight() != 0.0) {
            ts.setTimeOffset(DoubleExtension.toStringWithProvider(partMetadata.getWeight(), CultureInfo.getInvariantCulture()));
        }
    }
}
