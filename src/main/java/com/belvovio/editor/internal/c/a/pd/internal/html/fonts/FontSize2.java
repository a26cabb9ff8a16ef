/*
 * Lists TeX font-size commands from \tiny to \Huge with a point size for each, and maps any
 * positive point size onto one of those sizes through roundUpSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.fonts;

import java.util.LinkedList;
import java.util.List;

public enum FontSize2 {
    Tiny("\\tiny", 5),
    Small("\\small", 9),
    Normalsize("\\normalsize", 10),
    LargeSmall("\\large", 12),
    LargeMedium("\\Large", 14),
    LargeBig("\\LARGE", 17),
    HugeSmall("\\huge", 20),
    HugeBig("\\Huge", 25);

    private final String label;
    private final int points;
    private static final List<FontSize2> allSizes = new LinkedList<>();

    public static FontSize2[] copyValues() {
        return (FontSize2[]) values().clone();
    }

    public static FontSize2 fromName(String name) {
        return Enum.valueOf(FontSize2.class, name);
    }

    private FontSize2(String command, int points) {
        this.label = command;
        this.points = points;
    }

    public static Iterable<FontSize2> getAll() {
        return allSizes;
    }

    public int getPoints() {
        return this.points;
    }

    /**
     * Finds the first listed size whose points are at least size and returns the points of the
     * size one step below it: 9 and 10 both give 5, 11 gives 9, 13 gives 10, and anything above 25
     * gives 17, so results stay between 5 and 17. Zero and negatives throw
     * IllegalArgumentException, while NaN passes the check and yields 17.
     */
    public static float roundUpSize(float size) {
        if ((double) size <= 0.0D) {
            throw new IllegalArgumentException("Specified size can't be less than zero");
        }
        return size <= (float) Small.getPoints() ? (float) Tiny.getPoints() :
                (size <= (float) Normalsize.getPoints() ? (float) Tiny.getPoints() :
                        (size <= (float) LargeSmall.getPoints() ? (float) Small.getPoints() :
                                (size <= (float) LargeMedium.getPoints() ? (float) Normalsize.getPoints() :
                                        (size <= (float) LargeBig.getPoints() ? (float) LargeSmall.getPoints() :
                                                (size <= (float) HugeSmall.getPoints() ? (float) LargeMedium.getPoints() :
                                                        (size <= (float) HugeBig.getPoints() ? (float) LargeBig.getPoints() :
                                                                LargeBig.getPoints()))))));
    }

    /**
     * Returns the TeX command given to the constructor, e.g. "\large" for LargeSmall.
     */
    public String getCommand() {
        return this.label;
    }
}
