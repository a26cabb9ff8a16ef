/*
 * Parses a vertical move in whole pixels, converts it at the page resolution with pixelsToPosition
 * and moves the composer vertically. toString reverses the parse.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * Вертикальная позиция, в пикселях.  
 */
public class PixelYPosition extends PclLineCommand{
    public static final String PIXEL_Y_CODE = "*pY";
    public static final String PIXEL_Y_FORMAT = "*p#Y";

    // --- Private fields ---------    
    private int pixelY;
    private boolean relative = false;

    @Override
    public int parse(String line) {
        // Забираем значение
        String value = line.substring(2, line.length() - 1);
        
        // Если координаты указаны в виде относительного значения
        if (value.indexOf('+') > -1) {
            // The value lies between the prefix and the last letter. Text containing '+' is parsed
            // without its first character and keeps relative false: "+40" gives 40/false.
            pixelY = Integer.parseInt(value.substring(1));
        } else {
            // Integer.parseInt throws NumberFormatException on a fractional or empty value, and
            // parse does not catch it. Unsigned values of zero or more set relative.
            pixelY = Integer.parseInt(value);
            if (pixelY >= 0) {
                relative = true;
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // The value must lie in (-32768, 32768). Zero moves only when relative is set, so the
        // defaults 0/false do nothing.
        if ((pixelY > -32768) && (pixelY < 32768) && (pixelY != 0 || relative)) {
            // The page resolution is cast to int before the pixel count becomes a position.
            float verticalPosition = PCLCalculator.pixelsToPosition((float) pixelY, (int) composer.getPageSettings().getResolution());
            composer.moveVertical(verticalPosition, relative);
        }
    }

    @Override
    public String toString() {
        String pixelYFormated = String.valueOf(pixelY);
        // The '+' comes back only for positive values that are not relative, so "+40" and "40"
        // both round-trip.
        if (!relative && pixelY > 0) {
            pixelYFormated = "+" + pixelYFormated;
        }
        
        return PclCommand.COMMAND_PREFIX + PIXEL_Y_FORMAT.replace("#", pixelYFormated);
    }

    @Override
    public String getCode() {
        return PIXEL_Y_CODE;
    }

    // --- Public properties ---------
    public int getPixelY() {
        return pixelY;
    }

    public void setPixelY(int value) {
        pixelY = value;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relativeMode) {
        relative = relativeMode;
    }
}
