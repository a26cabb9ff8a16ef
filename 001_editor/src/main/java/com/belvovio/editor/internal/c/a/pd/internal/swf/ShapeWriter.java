package com.belvovio.editor.internal.c.a.pd.internal.swf;

/**
 * Writes shape records (style changes, straight and curved edges) for vector graphic data.
 * Coordinates are given in twips (1 pixel = 20 twips); the current position is tracked
 * so that edges can be written relative to it.
 */
public class ShapeWriter extends TagWriterBase {
    /**
     * Both start at 0; writeMoveTo sets them absolutely, while line and curve edges add their
     * deltas.
     */
    private int currentX;
    private int currentY;

    /**
     * Initializes a new instance of the {@link ShapeWriter} class.
     *
     * @param context The writer context.
     */
    public ShapeWriter(DocumentWriterContext context) {
        super(context);
    }

    /**
     * Writes a zero TypeFlag bit followed by five zero bits.
     */
    public void writeShapeStart() {
        // A zero TypeFlag followed by five zero flag bits is the format's end-of-shape record,
        // since no state flag is set.
        getBits().writeBit(false, false); // TypeFlag
        getBits().writeUnsignedBits(0, 5, true);
    }

    /**
     * Writes a STYLECHANGERECORD that moves the current position to the given point (in twips).
     * <pre>STYLECHANGERECORD:
     * 1 UB[1] TypeFlag (0)
     * 1 UB[1] StateNewStyles (0)
     * 1 UB[1] StateLineStyle (0)
     * 1 UB[1] StateFillStyle1 (0)
     * 1 UB[1] StateFillStyle0 (0)
     * 1 UB[1] StateMoveTo (1)
     * 1 UB[5] MoveBits
     * 1 SB[MoveBits] MoveDeltaX
     * 1 SB[MoveBits] MoveDeltaY
     * </pre>
     */
    public void writeMoveTo(int x, int y) {
        // The six flag bits go TypeFlag first and StateMoveTo last, matching the layout above.
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(true, false);

        // One bit count serves both coordinates, sized for both values together.
        int requiredBits = BitWriter.bitsNeededForInts(new int[]{x, y});
        // MoveBits is a 5-bit field, so requiredBits must be at most 31.
        getBits().writeUnsignedBits(requiredBits, 5, false);
        getBits().writeSignedBits(x, requiredBits, false);
        getBits().writeSignedBits(y, requiredBits, false);

        // A move is absolute, so the position is replaced rather than added to.
        this.currentX = x;
        this.currentY = y;
    }

    /**
     * Writes a STYLECHANGERECORD selecting style index 1.
     * The following format is used:
     * <pre>STYLECHANGERECORD:
     * 1 UB[1] TypeFlag (0)
     * 1 UB[1] StateNewStyles (0)
     * 1 UB[1] StateLineStyle (1)
     * 1 UB[1] StateFillStyle1 (0)
     * 1 UB[1] StateFillStyle0 (0)
     * 1 UB[1] StateMoveTo (0)
     * 1 UB[1] style index (1)
     * </pre>
     */
    public void writeStyleChange() {
        // The style index is written in one bit, which parses correctly only when the enclosing
        // shape's line-style bit count is 1.
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(true, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);

        // style index 1, written with one bit
        getBits().writeUnsignedBits(1, 1, false);
    }

    /**
     * Writes a Straight Edge Record from the current position by the given deltas
     * (x and y are twips values). Nothing is written when both deltas are zero.
     * <pre>STRAIGHTEDGERECORD:
     * 1 UB[1] TypeFlag
     * 1 UB[1] StraightFlag
     * 1 UB[4] NumBits
     * 1 UB[1] GeneralLineFlag
     * ? UB[1] VertLineFlag (only when GeneralLineFlag is 0)
     * ? SB[NumBits+2] Delta X
     * ? SB[NumBits+2] Delta Y
     * </pre>
     */
    public void writeLineTo(int x, int y) {
        // A zero-length edge writes nothing at all, and the current position stays where it is.
        if (x == 0 && y == 0)
            return;

        getBits().writeBit(true, false); // TypeFlag indicating edge.
        getBits().writeBit(true, false); // StraightFlag is set to one for straight lines.

        int requiredBits = BitWriter.bitsNeededForInts(new int[]{x, y});
        // NumBits holds the width minus 2, and readers add the 2 back; for example, a width of 10
        // is stored as 8. Because the field is 4 bits wide, requiredBits must lie between 2 and
        // 17.
        getBits().writeUnsignedBits(requiredBits - 2, 4, false);

        // A horizontal or vertical line writes only its non-zero delta. VertLineFlag 1 means only
        // Y follows, and 0 means only X; for example, (0, 40) writes flags 0 and 1, then a single
        // value.
        boolean generalLineFlag = x != 0 && y != 0;
        boolean vertLineFlag = x == 0;

        getBits().writeBit(generalLineFlag, false);
        if (!generalLineFlag)
            getBits().writeBit(vertLineFlag, false);

        if (x != 0)
            getBits().writeSignedBits(x, requiredBits, false);
        if (y != 0)
            getBits().writeSignedBits(y, requiredBits, false);

        this.currentX += x;
        this.currentY += y;
    }

    /**
     * Writes a Curved Edge Record with control and anchor deltas relative to the current position
     * (all values are twips).
     * <pre>CURVEDEDGERECORD:
     * 1 UB[1] TypeFlag (1 means this is an edge record)
     * 1 UB[1] StraightFlag (0 means this record is a curved edge)
     * 1 UB[4] NumBits
     * 1 SB[NumBits+2] Control delta X
     * 1 SB[NumBits+2] Control delta Y
     * 1 SB[NumBits+2] Anchor delta X
     * 1 SB[NumBits+2] Anchor delta Y
     * </pre>
     */
    public void writeCurveTo(int xcd, int ycd, int xad, int yad) {
        getBits().writeBit(true, false); // TypeFlag indicating edge.
        getBits().writeBit(false, false); // StraightFlag is set to zero for curved lines.

        // Control and anchor deltas share one bit count, so the widest of the four values sets the
        // size.
        int requiredBits = BitWriter.bitsNeededForInts(new int[]{xcd, ycd, xad, yad});
        getBits().writeUnsignedBits(requiredBits - 2, 4, false);

        getBits().writeSignedBits(xcd, requiredBits, false);
        getBits().writeSignedBits(ycd, requiredBits, false);

        getBits().writeSignedBits(xad, requiredBits, false);
        getBits().writeSignedBits(yad, requiredBits, false);

        // The anchor is relative to the control point, so the end point is current + control +
        // anchor; for example, from (0,0) with control (10,0) and anchor (0,10), the position
        // becomes (10,10).
        this.currentX += xcd + xad;
        this.currentY += ycd + yad;
    }

    /**
     * Writes a STYLECHANGERECORD selecting style index 1 for StateFillStyle0.
     * <pre>STYLECHANGERECORD:
     * 1 UB[1] TypeFlag (0)
     * 1 UB[1] StateNewStyles (0)
     * 1 UB[1] StateLineStyle (0)
     * 1 UB[1] StateFillStyle1 (0)
     * 1 UB[1] StateFillStyle0 (1)
     * 1 UB[1] StateMoveTo (0)
     * 1 UB[1] style index (1)
     * </pre>
     */
    public void writeShapeEnd() {
        // Only StateFillStyle0 is set; the one-bit index below parses correctly only when the
        // enclosing shape's fill-style bit count is 1.
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(false, false);
        getBits().writeBit(true, false);
        getBits().writeBit(false, false);

        getBits().writeUnsignedBits(1, 1, false);
    }

    /**
     * Gets the current X value.
     *
     * @return The current X value.
     */
    public int getCurrentX() {
        return this.currentX;
    }

    /**
     * Gets the current Y value.
     *
     * @return The current Y value.
     */
    public int getCurrentY() {
        return this.currentY;
    }
}
