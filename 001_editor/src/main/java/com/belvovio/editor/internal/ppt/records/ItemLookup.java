/*
 * Container whose children are read as pairs: a LongPairAtom id followed by the record it labels.
 * findFollowingItem returns that labelled record.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ItemLookup extends ContainerRecord2 {
    public ItemLookup() {
        this.getHeader().setRecordType(TypeHelper.toUnsignedInt(Integer.valueOf(4014), 9));
    }

    public SettingsRecord findFollowingItem(long itemId, short containerType) {
        // Takes bits 4 to 15 of containerType, e.g. 0x0123 gives 0x012, which is 18.
        short itemType = (short) ((containerType & 0xFFF0) >> 4);
        for (int index = 0; index < this.getChildren().size(); index++) {
            LongPairAtom id = (this.getChildren().get_Item(index) instanceof LongPairAtom)
                    ? (LongPairAtom) this.getChildren().get_Item(index) : null;
            if (id != null) {
                // A match needs both the atom value and its header instance to agree.
                if (id.getValue() == itemId && id.getHeader().getInstance() == itemType) {
                    // Returns the next child only if it exists and is a SettingsRecord; otherwise
                    // it returns null.
                    return ((index < (this.getChildren().size() - 1)) ? (this.getChildren().get_Item(index + 1) instanceof SettingsRecord)
                            ? (SettingsRecord) this.getChildren().get_Item(index + 1) : null : null);
                }

                // skip the item that follows the id atom
                index++;
            }
        }

        return null;
    }
}
