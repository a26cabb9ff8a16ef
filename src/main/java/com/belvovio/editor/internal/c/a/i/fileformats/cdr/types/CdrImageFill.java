package com.belvovio.editor.internal.c.a.i.fileformats.cdr.types;

/**
 * The image part of a bitmap or pattern fill: the id of the bitmap or pattern it paints with, the
 * tile size, whether it tiles, the tile origin, the angle and the raw fill flags.
 */
public class CdrImageFill {

    private final int id;
    private final double width;
    private final double height;
    private final boolean tiled;
    private final double x;
    private final double y;
    private final double angle;
    private final byte flags;

    public CdrImageFill(int id, double width, double height, boolean tiled, double x, double y, double angle, byte flags) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.tiled = tiled;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.flags = flags;
    }

    public final int getId() {
        return id;
    }
}
