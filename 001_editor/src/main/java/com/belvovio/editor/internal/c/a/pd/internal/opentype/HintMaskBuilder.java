/*
 * Builds an int mask from the bytes buffered in a HintState and checks them against the values of
 * the state's current stream writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class HintMaskBuilder {
    private HintState state;

    HintMaskBuilder(HintState state) {
        this.state = state;
    }

    /**
     * The mask has one entry per data byte. mask[0] first holds relStems + updateHints, but when
     * the data is non-empty and readable the loop overwrites entries 0 to schema-1 with data
     * bytes. schema is half the length plus one, so 6 bytes give 4 entries. Each mismatch with
     * current.getValues() reports code 150, so HintState.attach must have set a current writer
     * first.
     */
    int[] buildMask(long relStems, long updateHints) {
        int[] mask = new int[(int) state.getData().getLength()];
        mask[0] = TypeHelper.toInt(TypeHelper.toLong(relStems, 10) + TypeHelper.toLong(updateHints, 10), 10);
        if (state.getData().getLength() > 0L && state.getData().canRead()) {
            int schema = (TypeHelper.toInt(state.getData().getLength(), 11) / 2) + 1;
            byte[] data = state.getData().toArray();
            for (int i = 0; i < schema; i++) {
                if (TypeHelper.toInt(Byte.valueOf(data[i]), 6)
                        != TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(state.getCurrent().getValues()[i]), 9)), 6)) {
                    ErrorHelper.report(150);
                }

                mask[i] = TypeHelper.toInt(data[i], 6);
            }

            ErrorHelper.setFlag(false);
        }

        return mask;
    }

    HintState getState() {
        return state;
    }

    void setState(HintState state) {
        this.state = state;
    }
}
