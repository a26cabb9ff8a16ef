/*
 * Describes one group of bits to emit: BitWriter.writeBits writes the low getMode() bits of
 * getWeight(), high bit first, while the shift is only stored. Instances come from the two fixed
 * factories or from triples in an int array.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

///
/// Short description of the compression mode.
///
public class ModeState {

    /**
     * Seven triples of mode, weight and shift, read three entries at a time by fromArray.
     */
    private static final int[] table = new int[21];

    static {
        table[0] = 7;
        table[1] = 3;
        table[2] = 0;
        table[3] = 6;
        table[4] = 3;
        table[5] = 0;
        table[6] = 3;
        table[7] = 3;
        table[8] = 0;
        table[9] = 1;
        table[10] = 1;
        table[11] = 0;
        table[12] = 3;
        table[13] = 2;
        table[14] = 0;
        table[15] = 6;
        table[16] = 2;
        table[17] = 0;
        table[18] = 7;
        table[19] = 2;
        table[20] = 0;
    }

    /**
     * Mode 3 with weight 1 makes writeBits emit the three bits 001.
     */
    public static ModeState ofModeThree() {
        ModeState modeState = new ModeState();
        modeState.setMode(0x3);

        modeState.setWeight(1);
        modeState.setShift(0);
        return modeState;
    }

    public static ModeState ofModeFour() {
        ModeState modeStateB = new ModeState();
        modeStateB.setMode(0x4);
        modeStateB.setWeight(1);
        modeStateB.setShift(0);
        return modeStateB;
    }

    /// Mode length in bits.
    private int mode;

    /// Mode weight.
    private int weight;

    /// Family shift.
    private int shift;

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }

    public int getShift() {
        return shift;
    }

    public void setShift(int value) {
        shift = value;
    }

    /// Fetches mode state from family table.
    ///
    /// @param index Table index.
    /// @return Mode state.
    public static ModeState fromTableIndex(int index) {
        // The offset of 3 lets indexes -3 to 3 reach all seven triples; index 0 selects entries 9
        // to 11, giving mode 1, weight 1, shift 0.
        return fromArray(table, index + 3);
    }

    public static ModeState fromArray(final int[] data, int offset) {
        int pos = offset * 3;
        ModeState state = new ModeState();
        state.setMode(data[pos]);
        state.setWeight(data[pos + 1]);
        state.setShift(data[pos + 2]);
        return state;
    }
}
