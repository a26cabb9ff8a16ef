package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A data block holding extra information: a kind, a point and a color.
 */
public class ExtraInfoBlock extends DataBlock {
    private final Info info = new Info();

    public Info getInfo() {
        return info;
    }

    /**
     * The kind (an unsigned 16-bit value), the point and the color (0x00BBGGRR) of the block.
     */
    public static class Info {
        private int kind;
        private Point2 point = new Point2();
        private int color;

        public int getKind() {
            return kind;
        }

        public void setKind(int value) {
            kind = value;
        }

        public Point2 getPoint() {
            return point;
        }

        public void setPoint(Point2 value) {
            point = value;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int value) {
            color = value;
        }
    }
}
