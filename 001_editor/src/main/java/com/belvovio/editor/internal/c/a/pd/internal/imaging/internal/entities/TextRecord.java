package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

public class TextRecord extends EntityBaseRecord {
    private CursorState context;
    private double height;
    private String text;
    private boolean vertical;
    private boolean backward;
    private boolean upsideDown;
    private boolean shaped;
    private boolean bold;

    public TextRecord(byte[] data, CursorState context) {
        super(data);
        this.context = context;
        setFlags(11);
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public final boolean isVertical() {
        return vertical;
    }

    public final void setVertical(boolean value) {
        vertical = value;
    }

    public final boolean isBackward() {
        return backward;
    }

    public final void setBackward(boolean value) {
        backward = value;
    }

    public final boolean isUpsideDown() {
        return upsideDown;
    }

    public final void setUpsideDown(boolean value) {
        upsideDown = value;
    }

    public final boolean isShaped() {
        return shaped;
    }

    public final void setShaped(boolean value) {
        shaped = value;
    }

    public final boolean isBold() {
        return bold;
    }

    public final void setBold(boolean value) {
        bold = value;
    }

    @Override
    public void readData() {
        super.readData();

        setStyleName(readString(context));

        // read and discarded
        readInt();
        readInt();

        setThickness(readDouble());
        setScaleX(readDouble());
        setScaleY(readDouble());

        setHeight(readDouble());

        // Any non-zero int counts as true, so 1, 2 or -1 all set the flag; only 0 clears it.
        setVertical(readInt() != 0);
        setBackward(readInt() != 0);
        setUpsideDown(readInt() != 0);

        setShaped(readInt() != 0);
        setBold(readInt() != 0);

        setFontName(readString(context));
        // The text is the last field, so it can be read only after the font name has been
        // consumed.
        setText(readString(context));
    }
}
