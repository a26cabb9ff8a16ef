package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of clockwise rotation and flip to apply to an image.
 */
public final class RotateFlipType extends EnumBase {

    /**
     * Specifies no clockwise rotation and no flipping.
     *
     */
    public static final int RotateNoneFlipNone = 0;

    /**
     * Specifies a 90-degree clockwise rotation without flipping.
     *
     */
    public static final int Rotate90FlipNone = 1;

    /**
     * Specifies a 180-degree clockwise rotation without flipping.
     *
     */
    public static final int Rotate180FlipNone = 2;

    /**
     * Specifies a 270-degree clockwise rotation without flipping.
     *
     */
    public static final int Rotate270FlipNone = 3;

    /**
     * Specifies no clockwise rotation followed by a horizontal flip.
     *
     */
    public static final int RotateNoneFlipX = 4;

    /**
     * Specifies a 90-degree clockwise rotation followed by a horizontal flip.
     *
     */
    public static final int Rotate90FlipX = 5;

    /**
     * Specifies a 180-degree clockwise rotation followed by a horizontal flip.
     *
     */
    public static final int Rotate180FlipX = 6;

    /**
     * Specifies a 270-degree clockwise rotation followed by a horizontal flip.
     *
     */
    public static final int Rotate270FlipX = 7;

    /**
     * Specifies no clockwise rotation followed by a vertical flip.
     *
     */
    public static final int RotateNoneFlipY = 8;

    /**
     * Specifies a 90-degree clockwise rotation followed by a vertical flip.
     *
     */
    public static final int Rotate90FlipY = 9;

    /**
     * Specifies a 180-degree clockwise rotation followed by a vertical flip.
     *
     */
    public static final int Rotate180FlipY = 10;

    /**
     * Specifies a 270-degree clockwise rotation followed by a vertical flip.
     *
     */
    public static final int Rotate270FlipY = 11;

    /**
     * Specifies no clockwise rotation followed by a horizontal and then
     * vertical flip.
     *
     */
    public static final int RotateNoneFlipXY = 12;

    /**
     * Specifies a 90-degree clockwise rotation followed by a horizontal and
     * then vertical flip.
     *
     */
    public static final int Rotate90FlipXY = 13;

    /**
     * Specifies a 180-degree clockwise rotation followed by a horizontal and
     * vertical flip.
     *
     */
    public static final int Rotate180FlipXY = 14;

    /**
     * Specifies a 270-degree clockwise rotation followed by a horizontal and
     * vertical flip.
     *
     */
    public static final int Rotate270FlipXY = 15;

    static {
        // Runs once, when the class is initialized.
        register(new RotateFlipTypeInfo());
    }

    /**
     * No instances are made; the type only groups int constants.
     */
    private RotateFlipType() {
    }

    private static final class RotateFlipTypeInfo extends ConstantEnumBuilder {

        RotateFlipTypeInfo() {
            super(RotateFlipType.class, Integer.class);

            // The low two bits count clockwise quarter turns (0 to 3), and the next two bits
            // select the flip (0 none, 4 X, 8 Y, 12 XY). For example, Rotate270FlipY is 8 + 3 =
            // 11. Some values give the same image: Rotate180FlipXY matches RotateNoneFlipNone, and
            // Rotate90FlipXY matches Rotate270FlipNone.
            this.addConstant("RotateNoneFlipNone", (long) RotateNoneFlipNone);
            this.addConstant("Rotate90FlipNone", (long) Rotate90FlipNone);
            this.addConstant("Rotate180FlipNone", (long) Rotate180FlipNone);
            this.addConstant("Rotate270FlipNone", (long) Rotate270FlipNone);
            this.addConstant("RotateNoneFlipX", (long) RotateNoneFlipX);
            this.addConstant("Rotate90FlipX", (long) Rotate90FlipX);
            this.addConstant("Rotate180FlipX", (long) Rotate180FlipX);
            this.addConstant("Rotate270FlipX", (long) Rotate270FlipX);
            this.addConstant("RotateNoneFlipY", (long) RotateNoneFlipY);
            this.addConstant("Rotate90FlipY", (long) Rotate90FlipY);
            this.addConstant("Rotate180FlipY", (long) Rotate180FlipY);
            this.addConstant("Rotate270FlipY", (long) Rotate270FlipY);
            this.addConstant("RotateNoneFlipXY", (long) RotateNoneFlipXY);
            this.addConstant("Rotate90FlipXY", (long) Rotate90FlipXY);
            this.addConstant("Rotate180FlipXY", (long) Rotate180FlipXY);
            this.addConstant("Rotate270FlipXY", (long) Rotate270FlipXY);
        }
    }
}
