/*
 * Parses a move counted in text rows and turns it into a vertical position through the page line
 * height. The composer then moves vertically with the relative flag, and toString rebuilds the
 * &a#R text from the same row and flag.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * <strong>&aR</strong> to move the cursor to a row, either positive or negative.
 */
public class RowPosition extends PclLineCommand{
    // --- Public static fields ---------
    public static final String CODE = "&aR";
    public static final String FORMAT = "&a#R";
    
    private float row;
    private boolean relative = false;
    
    @Override
    public int parse(String line) {
        // Забираем значение
        String value = line.substring(2, line.length() - 1);

        // Если координаты указаны в виде относительного значения
        if (value.indexOf('+') > -1) {
            // The value lies between the prefix and the last letter. Text containing '+' is parsed
            // without its first character and keeps relative false: "+2.5" gives 2.5/false.
            row = Float.parseFloat(value.substring(1));
        } else {
            row = Float.parseFloat(value);
            // Unsigned values of zero or more set relative; "-1" leaves it false.
            if (row >= 0) {
                relative = true;
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Row must lie in (-32768, 32768), and zero moves only when relative is set, so "+0" and
        // the defaults do nothing.
        if ((row > -32768F) && (row < 32768F) && (row != 0 || relative)) {
            // The row count times the page line height gives the vertical position passed to
            // moveVertical.
            float rowPosition = PCLCalculator.rowsToPosition(row, composer.getPageSettings().getLineHeight());
            composer.moveVertical(rowPosition, relative);
        }
    }

    @Override
    public String toString() {
        String rowFormated = rowColumnFormat.format(row);
        // Puts the '+' back for positive values that are not relative, so "+2" round-trips and "2"
        // stays unsigned.
        if (!relative && row > 0) {
            rowFormated = "+" + rowFormated;
        }
        
        return PclCommand.COMMAND_PREFIX + FORMAT.replace("#", rowFormated);
    }

    @Override
    public String getCode() {
        return CODE;
    }

    // --- Public properties ----------
    
    public float getRow() {
        return row;
    }

    public void setRow(float value) {
        row = value;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relativeMode) {
        relative = relativeMode;
    }
}
