/*
 * Reads a text record after the three ExtendedEntity points: the text, two skipped ints, height,
 * rotation, width factor, a further double stored as value, five int flags, then style name and
 * label. All three strings go through readText with the readerState given at construction.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.geometry2.ReaderState;

/**
 * Reads a text entity: three points, text, text settings, flags, style and label.
 */
public class TextEntity extends ExtendedEntity
{
    /**
     * Kept for the three text reads in execute.
     */
    private ReaderState readerState;

    public TextEntity(byte[] data, ReaderState readerState)
    {
        super(data);
        this.readerState = readerState;
        // 11 equals EntityType.TEXT2.
        this.setCode(11);
    }

    private double value;

    public final double getValue()
    {
        return value;
    }

    public final void setValue(double value)
    {
        this.value = value;
    }

    private String label;

    public final String getLabel()
    {
        return label;
    }

    public final void setLabel(String value)
    {
        label = value;
    }

    private boolean flag1;

    public final boolean isFlag1()
    {
        return flag1;
    }

    public final void setFlag1(boolean value)
    {
        flag1 = value;
    }

    private boolean flag2;

    public final boolean isFlag2()
    {
        return flag2;
    }

    public final void setFlag2(boolean value)
    {
        flag2 = value;
    }

    private boolean flag3;

    public final boolean isFlag3()
    {
        return flag3;
    }

    public final void setFlag3(boolean value)
    {
        flag3 = value;
    }

    private boolean flag4;

    public final boolean isFlag4()
    {
        return flag4;
    }

    public final void setFlag4(boolean value)
    {
        flag4 = value;
    }

    private boolean flag5;

    public final boolean isFlag5()
    {
        return flag5;
    }

    public final void setFlag5(boolean value)
    {
        flag5 = value;
    }

    @Override
    public void execute()
    {
        // Runs first so that the nine point doubles are consumed before the text.
        super.execute();
        this.setText(this.readText(this.readerState));
        // Two integers that are not kept
        this.readInt();
        this.readInt();
        this.setHeight(this.readDouble());
        this.setRotation(this.readDouble());
        this.setWidthFactor(this.readDouble());
        // The fourth double after the text is kept in value.
        this.setValue(this.readDouble());

        // Five flags, each stored as an integer
        this.setFlag1(this.readInt() != 0);
        // Any nonzero int counts as true, so 2 and -1 both set a flag and only 0 clears it.
        this.setFlag2(this.readInt() != 0);
        this.setFlag3(this.readInt() != 0);
        this.setFlag4(this.readInt() != 0);
        this.setFlag5(this.readInt() != 0);

        // Style name comes before label; swapping these reads would swap the two strings.
        this.setStyleName(this.readText(this.readerState));
        this.setLabel(this.readText(this.readerState));

    }
}
