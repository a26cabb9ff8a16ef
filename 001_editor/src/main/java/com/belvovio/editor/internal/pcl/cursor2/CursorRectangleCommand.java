/*
 * Parses a combined "*c" command whose letter-tagged numbers set cursor position, rectangle size
 * and a fill value, and applies each one that was given to the composer's cursor. Each field
 * starts at -1 so that apply and toString can skip parameters that did not appear. Positions go
 * through PCLCalculator.toPositionUnits and sizes through toSizeUnits before reaching the cursor.
 * A fill value of 0 also moves the cursor to the page's default Y after any y position has been
 * set.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class CursorRectangleCommand extends PclCommand {
	public static final String prefix = "*c";
    /**
     * All five fields use -1 as the not-given marker.
     */
    private float xPosition = -1;
    private float yPosition = -1;
    private float height = -1;
    private float width = -1;
    private float fillPattern = -1;
    
    public CursorRectangleCommand() {
    }
    
    @Override
    public int parse(String input) {
        String data = input.substring(2);
        StringBuilder numberBuilder = new StringBuilder();
        char[] chars = data.toCharArray();
        // Digits and decimal points collect until a letter assigns them, so "*c12.5x40y100K" sets
        // x 12.5, y 40 and height 100. Other characters are dropped.
        for (char c : chars) {
            if (Character.isLetter(c)) {
                assignValue(c, numberBuilder);
                numberBuilder = new StringBuilder();
            } else if (Character.isDigit(c) || c == '.') {
                numberBuilder.append(c);
            }
        }
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // Each value must lie above -1 and below 32768 to reach the cursor.
        if (xPosition > -1 && xPosition < 32768) {
            composer.getCursor().setX(PCLCalculator.toPositionUnits(xPosition));
        }
        if (yPosition > -1 && yPosition < 32768) {
            composer.getCursor().setY(PCLCalculator.toPositionUnits(yPosition));
        }
        if (height > -1 && height < 32768) {
            composer.getCursor().setHeight(PCLCalculator.toSizeUnits(height));
        }
        if (width > -1 && width < 32768) {
            composer.getCursor().setWidth(PCLCalculator.toSizeUnits(width));
        }
        // This runs last, so a 0t parameter overrides a y value given in the same command.
        if (fillPattern == 0) {
            composer.getCursor().setY(composer.getPageState().getDefaultY());
        }
    }
    
    @Override
    public String toString() {
        StringBuilder rawCommand = new StringBuilder(escape);
        rawCommand.append(prefix);
        // Parameters are written in the order x, y, k, l, t, whatever order they were parsed in.
        if (xPosition > -1) {
            rawCommand.append(decimalFormat.format(xPosition));
            rawCommand.append("x");
        }
        if (yPosition > -1) {
            rawCommand.append(decimalFormat.format(yPosition));
            rawCommand.append("y");
        }
        if (height > -1) {
            rawCommand.append(decimalFormat.format(height));
            rawCommand.append("k");
        }
        if (width > -1) {
            rawCommand.append(decimalFormat.format(width));
            rawCommand.append("l");
        }
        if (fillPattern > -1) {
            rawCommand.append(0);
            rawCommand.append("t");
        }
        // The closing letter is uppercased, so the output ends like "...100K".
        char lastChar = rawCommand.charAt(rawCommand.length() - 1);
        if (Character.isLowerCase(lastChar)) {
            rawCommand.replace(rawCommand.length() - 1, rawCommand.length(), String.valueOf(Character.toUpperCase(lastChar)));
        }
        return rawCommand.toString();
    }
    
    private void assignValue(char parameter, StringBuilder numberBuilder) {
        // empty command
        if (numberBuilder.length() == 0) {
            return;
        }
        String value = numberBuilder.toString();
        // Letters other than x, y, k, l and t, in either case, fall through without effect.
        switch (parameter) {
            case 'X':
            case 'x':
                xPosition = Float.parseFloat(value);
                return;
            case 'Y':
            case 'y':
                yPosition = Float.parseFloat(value);
                return;
            case 'K':
            case 'k':
                height = Float.parseFloat(value);
                return;
            case 'L':
            case 'l':
                width = Float.parseFloat(value);
                return;
            case 'T':
            case 't':
                // Uses Integer.parseInt, so a T value containing a decimal point throws
                // NumberFormatException, unlike the float parameters.
                fillPattern = Integer.parseInt(value);
                return;
        }
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public float getXPosition() {
        return xPosition;
    }
    
    public void setXPosition(float value) {
        xPosition = value;
    }
    
    public float getYPosition() {
        return yPosition;
    }
    
    public void setYPosition(float value) {
        yPosition = value;
    }
    
    public float getHeight() {
        return height;
    }
    
    public void setHeight(float value) {
        height = value;
    }
    
    public float getWidth() {
        return width;
    }
    
    public void setWidth(float value) {
        width = value;
    }
    
    public float getFillPattern() {
        return fillPattern;
    }
    
    public void setFillPattern(float value) {
        fillPattern = value;
    }
    
}
