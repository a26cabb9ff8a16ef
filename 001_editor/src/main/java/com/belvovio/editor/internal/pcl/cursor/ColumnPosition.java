/*
 * Parses a horizontal move counted in columns and turns it into a position using the active font's
 * column width. The composer then moves horizontally, getting the relative flag set by parse as
 * its second argument. toString rebuilds the &a#C text from the same column and flag, so a parsed
 * command round-trips.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * Горизонтальная позиция курсора, в колонках.
 */
public class ColumnPosition extends PclLineCommand{
    public static final float MIN_LIMIT = -32767f;

    // --- Public static fields ---------
    public static final String COLUMN_CODE = "&aC";
    public static final String COLUMN_FORMAT = "&a#C";
    
    private float column;
    private boolean relative = false;
    
    @Override
    public int parse(String line) {
        // Забираем значение
        String value = line.substring(2, line.length() - 1);

        // Если координаты указаны в виде относительного значения
        if (value.indexOf('+') > -1) {
            // The value sits between the two-character prefix and the trailing letter. Text
            // containing '+' is parsed without its first character and keeps relative false: "+3"
            // gives column 3, relative false.
            column = Float.parseFloat(value.substring(1));
        } else {
            column = Float.parseFloat(value);
            // Only unsigned values of zero or more set relative, so "3" gives 3/true and "-2"
            // gives -2/false.
            if (column >= 0) {
                relative = true;
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Zero with relative false, as from "+0", does nothing, while unsigned "0" still calls
        // moveHorizontal. Values below -32767 are ignored, and the defaults 0/false also do
        // nothing.
        if (column >= MIN_LIMIT && (column != 0 || relative)) {
            Font2 font = composer.getFont(composer.getActiveFontId());
            float position = column * font.getColumnWidth();
            // A pitched font changes the width: position becomes column *
            // pitchToColumnWidth(pitch) instead of column * getColumnWidth().
            if (font.hasPitch()) {
                position = column * PCLCalculator.pitchToColumnWidth(font.getPitch());
            }

            composer.moveHorizontal(position, relative);
        }
    }

    @Override
    public String toString() {
        String columnFormated = rowColumnFormat.format(column);
        // Puts back the '+' that parse removed, so "+3" prints as +3 and "3" as 3.
        if (!relative && column > 0) {
            columnFormated = "+" + columnFormated;
        }
        
        return PclCommand.COMMAND_PREFIX + COLUMN_FORMAT.replace("#", columnFormated);
    }

    @Override
    public String getCode() {
        return COLUMN_CODE;
    }

    // --- Public properties ---------
    
    public float getColumn() {
        return column;
    }

    public void setColumn(float value) {
        column = value;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relativeMode) {
        relative = relativeMode;
    }
}
