package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.interlace;

/**
 * Yields row indices in GIF interlaced order: every 8th row from 0, every 8th row from 4,
 * every 4th row from 2, then every 2nd row from 1.
 */
public class RowIndexer {

    private final int rowCount;

    private int rowIndex;
    private int passStart;
    private int pass;

    public RowIndexer(int rowCount) {
        this.rowCount = rowCount;
        this.pass = 1;
    }

    /**
     * Moves to the next pass whenever the candidate row is past rowCount - 1. passStart keeps the
     * number of rows already yielded, so each pass begins at its own first row. For rowCount 10
     * the calls give 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
     */
    public final int next() {
        int row;
        while (true) {
            row = this.rowForPass();
            if (row <= this.rowCount - 1) {
                break;
            }

            this.pass++;
            this.passStart = this.rowIndex;
        }

        this.rowIndex++;
        return row;
    }

    private int rowForPass() {
        switch (this.pass) {
            case 1:
                return this.rowIndex * 8;
            case 2:
                return 4 + (this.rowIndex - this.passStart) * 8;
            case 3:
                return 2 + (this.rowIndex - this.passStart) * 4;
            default:
                return 1 + (this.rowIndex - this.passStart) * 2;
        }
    }
}
