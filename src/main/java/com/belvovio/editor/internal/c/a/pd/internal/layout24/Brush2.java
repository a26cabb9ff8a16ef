package com.belvovio.editor.internal.c.a.pd.internal.layout24;

/**
 * Base of the fills: each brush carries its {@link FillType}.
 */
public abstract class Brush2 {
    private final int type;

    protected Brush2(int type) {
        this.type = type;
    }

    /**
     * A solid brush of the empty color, which paints nothing.
     */
    public static Brush2 createEmpty() {
        return new SolidBrush2(Color2.Empty);
    }

    /**
     * One of the {@link FillType} values.
     */
    public int getType() {
        return type;
    }
}
