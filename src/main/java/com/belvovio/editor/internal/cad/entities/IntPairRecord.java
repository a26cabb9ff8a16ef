/*
 * Reads two ints into its fields, width first and then height.
 */
package com.belvovio.editor.internal.cad.entities;

public class IntPairRecord extends DxfReader
{
    public IntPairRecord(byte[] data)
    {
        super(data);
        // 26 equals EntityType.SUBENT_PLST_NAME.
        this.setCode(26);
    }

    private int width;

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(int value)
    {
        width = value;
    }

    private int height;

    public final int getHeight()
    {
        return height;
    }

    public final void setHeight(int value)
    {
        height = value;
    }

    @Override
    public void execute()
    {
        // The order fixes the layout: the first int is taken as width and the second as height.
        this.setWidth(this.readInt());
        this.setHeight(this.readInt());
    }
}
