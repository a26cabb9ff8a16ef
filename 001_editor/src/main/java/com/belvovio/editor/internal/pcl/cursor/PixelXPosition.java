/*
 * Parses a horizontal move in whole pixels, converts it at the page resolution with
 * pixelsToPosition and moves the composer horizontally. toString reverses the parse.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * Горизонтальная позиция, в пикселях.
 */
public class PixelXPosition extends PclLineCommand{
    // --- Public static fields ---------
    public static final String CODE = "*pX";
    public static final String FORMAT = "*p#X";
    
    // --- Private fields ---------    
    private int pixelX;
    private boolean relative = false;

    @Override
    public int parse(String line) {
        // Забираем значение
        String value = line.substring(2, line.length() - 1);
        
        // Если координаты указаны в виде относительного значения
        if (value.indexOf('+') > -1) {
            // The value lies between the prefix and the last letter. Text containing '+' is parsed
            // without its first character and keeps relative false: "+30" gives 30/false.
            pixelX = Integer.parseInt(value.substring(1));
        } else {
            // Integer.parseInt throws NumberFormatException on a fractional or empty value, and
            // parse does not catch it. Unsigned values of zero or more set relative.
            pixelX = Integer.parseInt(value);
            if (pixelX >= 0) {
                relative = true;
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Before parse or the setters run, pixelX 0 with relative false makes this do nothing;
        // only a lower bound applies.
        if ((pixelX > -32768) && (pixelX != 0 || relative)) {
            // The page resolution is cast to int for the conversion.
            composer.moveHorizontal(PCLCalculator.pixelsToPosition((float) pixelX, (int) composer.getPageSettings().getResolution()), relative);
        }
    }

    @Override
    public String toString() {
        String pixelXFormated = String.valueOf(pixelX);
        // The '+' comes back only for positive values that are not relative, so "+30" and "30"
        // both round-trip.
        if (!relative && pixelX > 0) {
            pixelXFormated = "+" + pixelXFormated;
        }
        
        return PclCommand.COMMAND_PREFIX + FORMAT.replace("#", pixelXFormated);
    }

    @Override
    public String getCode() {
        return CODE;
    }

    // --- Public properties ---------
    
    public int getPixelX() {
        return pixelX;
    }

    public void setPixelX(int pixelX) {
        this.pixelX = pixelX;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relativeMode) {
        relative = relativeMode;
    }
}
