/*
 * Parses a vertical cursor move in decipoints and converts it with verticalDecipointsToPosition.
 * The result goes to moveVertical together with the relative flag, and toString rebuilds the &a#V
 * text from the same pair.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * "&a#V" to move the cursor vertically, either positive or negative.
 */
public class VerticalPosition extends PclLineCommand{
    // --- Public static fields ---------
    public static final String CODE = "&aV";
    public static final String FORMAT = "&a#V";
    
    private float vertical;
    private boolean relative = false;
    
    @Override
    public int parse(String line) {
        // Забираем значение
        String value = line.substring(2, line.length() - 1);

        // Если координаты указаны в виде относительного значения
        if (value.indexOf('+') > -1) {
            // The value lies between the prefix and the last letter. Text containing '+' is parsed
            // without its first character and keeps relative false: "+720" gives 720/false.
            vertical = parseNumber(value.substring(1));
        } else {
            vertical = parseNumber(value);
            // Unsigned values of zero or more set relative; "-360" leaves it false.
            if (vertical >= 0) {
                relative = true;
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Vertical must lie in (-32768, 32768), and zero moves only when relative is set, so "+0"
        // and the defaults do nothing.
        if ((vertical > -32768f) && (vertical < 32768f) && (vertical != 0f || relative)) {
            // The decipoint value is cast to int first, so any fraction is dropped: 12.7 becomes
            // 12.
            composer.moveVertical(PCLCalculator.verticalDecipointsToPosition((int) vertical), relative);
        }
    }

    @Override
    public String toString() {
        String verticalFormated = decimalFormat.format(vertical);
        // Puts the '+' back for positive values that are not relative, so "+720" round-trips.
        if (!relative && vertical > 0) {
            verticalFormated = "+" + verticalFormated;
        }

        return PclCommand.COMMAND_PREFIX + FORMAT.replace("#", verticalFormated);
    }

    @Override
    public String getCode() {
        return CODE;
    }

    // --- Public properties ---------    
    
    public float getVertical() {
        return vertical;
    }

    public void setVertical(float value) {
        vertical = value;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relativeMode) {
        relative = relativeMode;
    }
}
