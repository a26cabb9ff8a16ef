/*
 * Container record created with record type 2005; getMaxLevel scans its children and reports the
 * highest header instance among those that are FontEntityAtom records, or -1 when there are none.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BulletListContainer extends ContainerRecord2 {
    public BulletListContainer() {
        this.getHeader().setRecordType(2005);
    }

    public int getMaxLevel() {
        int result = -1;

        for (int i = 0; i < this.getChildren().size(); ++i) {
            if (this.isBulletRecord((Record) this.getChildren().get_Item(i))) {
                result = MathHelper.max(result, (int) ((Record) this.getChildren().get_Item(i)).getHeader().getInstance());
            }
        }

        return result;
    }

    private boolean isBulletRecord(Record rec) {
        return rec instanceof FontEntityAtom;
    }
}
