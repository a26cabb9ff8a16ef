package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.Logger2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A point stored as two signed 32-bit values, x then y, 8 bytes in all.
 */
public class Point2 extends BaseXmlWriter {

    // Horizontal position of the point.
    private int posX;

    // Vertical position of the point.
    private int posY;

    /**
     * Initializes a new instance of the {@link Point2} class.
     */
    public Point2() {
    }

    /**
     * Initializes a new instance of the {@link Point2} class.
     *
     * @param posX
     *        Horizontal position of the point.
     * @param posY
     *        Vertical position of the point.
     */
    public Point2(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Gets the horizontal position of the point.
     *
     * @return the pos x
     */
    public int getPosX() {
        return posX;
    }

    /**
     * Sets the pos x.
     *
     * @param value
     *        the new pos x
     */
    public void setPosX(int value) {
        posX = value;
    }

    /**
     * Gets the vertical position of the point.
     *
     * @return the pos y
     */
    public int getPosY() {
        return posY;
    }

    /**
     * Sets the pos y.
     *
     * @param value
     *        the new pos y
     */
    public void setPosY(int value) {
        posY = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // X must be read before Y, because that is their order in the stream.
        setPosX(reader.readInt32());
        setPosY(reader.readInt32());
        // Logs only after both coordinates have been read, so the message shows the complete
        // point.
        Logger2.getInstance().log(StringUtil.format("x: {0}, y: {1}", new Object[] {getPosX(), getPosY()}));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Same order as emitValue, x then y, so that a read followed by a write gives back the
        // same bytes.
        writer.writeInt32(getPosX());
        writer.writeInt32(getPosY());
    }
}
