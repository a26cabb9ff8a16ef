/*
 * Parses a horizontal cursor move in decipoints and converts it with
 * horizontalDecipointsToPosition. The result goes to moveHorizontal together with the relative
 * flag, and toString rebuilds the &a#H text from the same pair.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * Горизонтальная позиция курсора (&a#H).
 */
public class HorizontalPosition extends PclLineCommand{
    // --- Public static fields ---------
    public static final String HORIZONTAL_CODE = "&aH";
    public static final String HORIZONTAL_FORMAT = "&a#H";
    
    private float horizontal;
    private boolean relative = false;
    
    @Override
    public int parse(String line) {
        // A three-character line such as "&aH" has no value. It is read as 0 with relative set,
        // which apply does not skip, so moveHorizontal is called with 0 and true.
        if (line.length() == 3) {
            // Значение без указаний - вернуть в исходное положение
            horizontal = 0f;
            relative = true;
        } else {
            String value = line.substring(2, line.length() - 1);

            // Если координаты указаны в виде относительного значения
            if (value.indexOf('+') > -1) {
                // "+120" gives 120 with relative false, and "-60" also leaves relative false.
                horizontal = Float.parseFloat(value.substring(1));
            } else {
                horizontal = Float.parseFloat(value);
                // Unsigned values, including "0", set relative.
                if (horizontal >= 0) {
                    relative = true;
                }
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Only a lower bound applies. Zero is used only when relative is set, so "+0" does nothing
        // while "0" still moves.
        if ((horizontal > -32768f) && (horizontal != 0f || relative)) {
            composer.moveHorizontal(PCLCalculator.horizontalDecipointsToPosition(horizontal), relative);            
        }
    }

    @Override
    public String toString() {
        String horizontalFormated = decimalFormat.format(horizontal);
        // Puts the '+' back for values that had one, so "+120" round-trips.
        if (!relative && horizontal > 0) {
            horizontalFormated = "+" + horizontalFormated;
        }
        
        return PclCommand.COMMAND_PREFIX + HORIZONTAL_FORMAT.replace("#", horizontalFormated);
    }

    @Override
    public String getCode() {
        return HORIZONTAL_CODE;
    }

    // --- Public properties ---------
    
    public float getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(float horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relativeMode) {
        relative = relativeMode;
    }
}
