/*
 * Collects a section's geometry from its property entries. Six codes yield float positions and
 * sizes: each is read as a 32-bit value at operand offset 0 and converted by
 * UnitConverter.twentiethsToPoints. Four codes yield PackedEntry values built from an unsigned
 * 32-bit read. TextLayoutEngine places each page at getLeft/getTop and derives its origin from
 * getRight/getWidth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout7;

import com.belvovio.editor.internal.c.a.pd.internal.records2.ChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PackedEntry;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class TextMetrics {
    /**
     * A missing code leaves its float at 0.0f, so a section with none of these codes puts its page
     * at (0, 0).
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float width;
    private float height;
    /**
     * The PackedEntry fields stay null when the section lacks their code, so the point getters can
     * return null.
     */
    private PackedEntry point1;
    private PackedEntry point2;
    private PackedEntry point3;
    private PackedEntry point4;

    public float getLeft() {
        return this.left;
    }

    public float getTop() {
        return this.top;
    }

    public float getRight() {
        return this.right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public PackedEntry getPoint1() {
        return this.point1;
    }

    public PackedEntry getPoint2() {
        return this.point2;
    }

    public PackedEntry getPoint3() {
        return this.point3;
    }

    public PackedEntry getPoint4() {
        return this.point4;
    }

    /**
     * Entries are handled in order with no duplicate check, so a code that appears twice keeps the
     * later operand.
     */
    public TextMetrics(final SectionRecord stream) {
        for (final ChildRecord entry : stream.getEntries()) {
            final int rgLbValue = entry.getProperty().getCode();
            switch (rgLbValue) {

                // The six numeric cases read the first four operand bytes with toInt32. The four
                // point cases below use toInt32Unsigned, which keeps values above the signed range
                // positive.
                case 45087: {
                    this.left = (float) UnitConverter.twentiethsToPoints(BitConverter2.toInt32(entry.getOperand(), 0));
                    continue;
                }
                case 45088: {
                    this.top = (float) UnitConverter.twentiethsToPoints(BitConverter2.toInt32(entry.getOperand(), 0));
                    continue;
                }
                case 45089: {
                    this.right = (float) UnitConverter.twentiethsToPoints(BitConverter2.toInt32(entry.getOperand(), 0));
                    continue;
                }
                case 45090: {
                    this.bottom = (float) UnitConverter.twentiethsToPoints(BitConverter2.toInt32(entry.getOperand(), 0));
                    continue;
                }
                case 36899: {
                    this.width = (float) UnitConverter.twentiethsToPoints(BitConverter2.toInt32(entry.getOperand(), 0));
                    continue;
                }
                case 36900: {
                    this.height = (float) UnitConverter.twentiethsToPoints(BitConverter2.toInt32(entry.getOperand(), 0));
                    continue;
                }
                case 28715: {
                    this.point1 = new PackedEntry(BitConverter2.toInt32Unsigned(entry.getOperand(), 0));
                    continue;
                }
                case 28716: {
                    this.point2 = new PackedEntry(BitConverter2.toInt32Unsigned(entry.getOperand(), 0));
                    continue;
                }
                case 28717: {
                    this.point3 = new PackedEntry(BitConverter2.toInt32Unsigned(entry.getOperand(), 0));
                    continue;
                }
                case 28718: {
                    this.point4 = new PackedEntry(BitConverter2.toInt32Unsigned(entry.getOperand(), 0));
                    continue;
                }
                // Codes outside these ten leave every field untouched.
                default: {
                    continue;
                }
            }
        }
    }
}
