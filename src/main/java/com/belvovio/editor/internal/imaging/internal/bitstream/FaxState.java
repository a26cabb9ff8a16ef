/*
 * Holds one decoder state: a mode byte, a color byte, a position and a FlaggedText of its own.
 * Three factories build it: a default with mode 12 and the flag set, one from text with the flag
 * cleared, and one that reads a packed (mode, color, position) triple from an int array. toString
 * shows the mode's FaxMode name followed by the position.
 */
package com.belvovio.editor.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fax.FaxMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.FlaggedText;

public class FaxState {

    private final FlaggedText state;
    private byte mode;
    private byte color;
    private int position;

    /**
     * The argument's contents are copied with copyTo into a FlaggedText created here, so state is
     * never the caller's object.
     */
    private FaxState(byte mode, byte color, int position, FlaggedText flaggedText) {
        this.state = new FlaggedText();
        this.mode = mode;
        this.color = color;
        this.position = position;
        flaggedText.copyTo(this.state);
    }

    public static FaxState createDefault() {
        final FlaggedText flaggedText = new FlaggedText();
        flaggedText.flag = true;
        flaggedText.text = null;
        return new FaxState((byte) 12, (byte) 0, 0, flaggedText.copy());
    }

    public FlaggedText getState() {
        return this.state;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getColor() {
        return color;
    }

    public void setColor(byte color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static FaxState createFromText(String text) {
        final FlaggedText flaggedText = new FlaggedText();
        flaggedText.text = text;
        flaggedText.flag = false;
        return new FaxState((byte) 0, (byte) 0, 0, flaggedText.copy());
    }

    public static FaxState fromArray(int[] ds, int idx) {
        // Triples are packed three ints apart: idx 2 reads ds[6], ds[7] and ds[8]. The first two
        // values are narrowed to bytes and keep only their low 8 bits, so 300 becomes 44.
        idx *= 3;

        final byte b0 = (byte) ds[idx];
        final byte b1 = (byte) ds[idx + 1];
        final int i = ds[idx + 2];

        final FlaggedText flaggedText = new FlaggedText();
        flaggedText.flag = true;
        return new FaxState(b0, b1, i, flaggedText.copy());
    }


    @Override
    public String toString() {
        // The name and the number are concatenated with no separator.
        return StringUtils.concat(new Object[]{
                EnumBase.getName(FaxMode.class, this.mode),
                Integer.valueOf(this.position)});
    }
}
