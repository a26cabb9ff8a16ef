/*
 * Parses a compound *p command whose r, x and y fields are gathered letter by letter, and rebuilds
 * the text from them. apply moves the composer vertically and then horizontally, by the pixel
 * values converted at the page resolution. Each axis has its own relative flag, set in parseField
 * for unsigned values of zero or more and passed to the matching move call.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * Позиция курсора в пикселях (*p#X, *p#Y).
 */
public class PixelPosition extends PclLineCommand{
    public static final String CODE = "*p";

    // --- Private properties ---------
    private int row = -10;
    /**
     * -32768 marks a pixel axis as unset, and -10 does the same for row; apply's lower bounds
     * exclude the axis marker, and toString leaves these fields out.
     */
    private int pixelY = -32768;
    private int pixelX = -32768;

    /**
     * These flags are visible to the package; parseField only sets them and never clears them.
     */
    boolean xRelative = false;
    boolean yRelative = false;
    
    @Override
    public int parse(String line) {
        String value = line.substring(2);
        
        StringBuilder number = new StringBuilder();
        // Разбираем состав
        for (char ch : value.toCharArray()) {
            if (Character.isLetter(ch)) {
                parseField(ch, number);
                number = new StringBuilder();
                continue;
            }

            // '.' is not collected, so only digits and signs reach Integer.parseInt.
            if (Character.isDigit(ch) || (ch == '-') || (ch == '+')) {
                number.append(ch);
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // TODO Пока заглушка
        if (this.row > -1) {
        }
        
        // Y is limited to (-32768, 32768) and applied before X, and zero moves only when yRelative
        // is set. The page resolution is cast to int before the pixel conversion.
        if ((pixelY > -32768) && (pixelY < 32768) && (pixelY != 0 || yRelative)) {
            composer.moveVertical(PCLCalculator.pixelsToPosition((float) pixelY, (int) composer.getPageSettings().getResolution()), yRelative);
        }

        // X has only a lower bound.
        if ((pixelX > -32768) && (pixelX != 0 || xRelative)) {
            composer.moveHorizontal(PCLCalculator.pixelsToPosition((float) pixelX, (int) composer.getPageSettings().getResolution()), xRelative);
        }
    }

    @Override
    public String toString() {
        StringBuilder command = new StringBuilder(PclCommand.COMMAND_PREFIX);
        command.append("*p");
        
        // Fields are written in the order r, x, y, whatever the input order was: x 100 with
        // xRelative and y 50 without it gives *p100x+50Y after the command prefix.
        if (row != -10) {
            command.append(row);
            command.append("r");
        }
                
        if (pixelX != -32768) {
            if (!xRelative && pixelX > 0) {
                command.append('+');
            }

            command.append(pixelX);
            command.append("x");
        }
        
        if (pixelY > -32768) {
            if (!yRelative && pixelY > 0) {
                command.append('+');
            }

            command.append(pixelY);
            command.append("y");
        }
        
        
        // The last letter is made uppercase to close the sequence; with no field set, the 'p' of
        // the prefix becomes 'P'.
        char lastChar = command.charAt(command.length() - 1);
        if (Character.isLowerCase(lastChar)) {
            command.replace(command.length() - 1, command.length(), String.valueOf(Character.toUpperCase(lastChar)));
        }
        
        return command.toString();
    }

    private void parseField(char ch, StringBuilder number) {
        // A letter with no number before it is ignored and its field stays unset: a lone "x"
        // leaves pixelX at -32768.
        if(number.length() == 0){
            return;
        }
        String value = number.toString();
            
        if (ch == 'R' || ch == 'r') {
            row = Integer.parseInt(value);
        } else if (ch == 'Y' || ch == 'y') {
            // A value containing '+' is parsed without its first character and leaves the flag
            // false; "-5" parses to -5, also with the flag false.
            if (value.indexOf('+') > -1) {
                pixelY = Integer.parseInt(value.substring(1));
            } else {
                pixelY = Integer.parseInt(value);
                if (pixelY >= 0) {
                    yRelative = true;
                }
            }
        } else if (ch == 'X' || ch == 'x') {
            if (value.indexOf('+') > -1) {
                pixelX = Integer.parseInt(value.substring(1));
            } else {
                pixelX = Integer.parseInt(value);
                if (pixelX >= 0) {
                    xRelative = true;
                }
            }
        }
    }

    @Override
    public String getCode() {
        return CODE;
    }

    // --- Public properties ---------
    
    public int getRow() {
        return row;
    }

    public void setRow(int value) {
        row = value;
    }

    public int getPixelY() {
        return pixelY;
    }

    public void setPixelY(int pixelY) {
        this.pixelY = pixelY;
    }

    public int getPixelX() {
        return pixelX;
    }

    public void setPixelX(int pixelX) {
        this.pixelX = pixelX;
    }

    public boolean isXRelative() {
        return xRelative;
    }

    public void setXRelative(boolean pixelXRelative) {
        this.xRelative = pixelXRelative;
    }

    public boolean isYRelative() {
        return yRelative;
    }

    public void setYRelative(boolean pixelYRelative) {
        this.yRelative = pixelYRelative;
    }
}
