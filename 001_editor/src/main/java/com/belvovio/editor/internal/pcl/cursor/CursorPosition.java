/*
 * Parses a compound &a command that can hold rotation (p), left margin (l), right margin (m), row
 * (r), vertical (v), column (c) and horizontal (h) fields, and rebuilds the text from them. parse
 * splits the text at each letter and hands the number gathered so far to parseField, which fills
 * one field. apply then handles rotation, margins, row, vertical, column and horizontal in that
 * order, so several moves in one command run one after another. Row and vertical share
 * rowRelative; column and horizontal share columnRelative.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

/**
 * Логический курсор. 
 */
public class CursorPosition extends PclLineCommand{
    public static final String ESCAPE_PREFIX = "&a";

    public static final float MIN_LIMIT = -32767F;
    public static final float MAX_LIMIT = 32767F;
    
    /**
     * -10 marks rotation and both margins as unset; apply and toString skip them in that case.
     */
    private int rotation = -10;
    private int left = -10;
    private int right = -10;

    /**
     * -32768 marks each position field as unset; it sits below -32767, which the lower bounds in
     * apply exclude.
     */
    private float row = -32768F;
    private float vertical = -32768F;
    private float column = -32768F;
    private float horizontal = -32768F;

    /**
     * These flags are shared. Once parseField sets one it is never cleared, so in "2r+5v" the flag
     * set by 2r also drives the vertical move of 5.
     */
    boolean columnRelative = false;
    boolean rowRelative = false;
    
    @Override
    public int parse(String line) {
        String value = line.substring(2);
        
        StringBuilder number = new StringBuilder();
        // Разбираем состав
        for (char ch : value.toCharArray()) {
            // A letter closes the current field: "90p12r" gives rotation 90, then row 12, and the
            // buffer starts empty again after each letter.
            if (Character.isLetter(ch)) {
                parseField(ch, number);
                number = new StringBuilder();
                continue;
            }

            // Any other character, such as a space, is dropped without ending the field.
            if (Character.isDigit(ch) || (ch == '-') || (ch == '+') || (ch == '.')) {
                number.append(ch);
            }
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // The unset -10 fails this test (-10 % 90 is -10), while 0, 90, 180, 270 and negative
        // multiples such as -90 pass.
        if (rotation % 90 == 0) {
            composer.setRotation(rotation);
        }
        
        // A margin is written only when it is zero or more, which also leaves out the -10 marker.
        if (left > -1) {
            composer.getPageSettings().setLeftMargin(left);
        }
        
        if (right > -1) {
            composer.getPageSettings().setRightMargin(right);
        }
        
        // Row is limited to (-32767, 32767), and zero moves only when rowRelative is set. The row
        // count becomes a position through the page line height.
        if ((row > -MAX_LIMIT) && (row < MAX_LIMIT) && (row != 0f || rowRelative)) {
            // TODO Дополнительно проверить
            composer.moveVertical(PCLCalculator.rowsToPosition(row, composer.getPageSettings().getLineHeight()), rowRelative);
        }

        // The decipoint value is cast to int before conversion, so 7.9 becomes 7.
        if ((vertical > -MAX_LIMIT) && (vertical < MAX_LIMIT) && (vertical != 0f || rowRelative)) {
            // TODO Дополнительно проверить
            composer.moveVertical(PCLCalculator.verticalDecipointsToPosition((int) vertical), rowRelative);
        }
        
        
        // Column and horizontal are checked only against the lower bound. With a pitched font, the
        // width comes from pitchToColumnWidth(pitch) rather than getColumnWidth().
        if ((column > -MAX_LIMIT) && (column != 0f || columnRelative)) {
            // TODO Дополнительно проверить
            Font2 font = composer.getFont(composer.getActiveFontId());
            float position = column * font.getColumnWidth();
            if (font.hasPitch()) {
                position = column * PCLCalculator.pitchToColumnWidth(font.getPitch());
            }
                
            composer.moveHorizontal(position, columnRelative);
        }

        if ((horizontal > -MAX_LIMIT) && (horizontal != 0f || columnRelative)) {
            composer.moveHorizontal(PCLCalculator.horizontalDecipointsToPosition(horizontal), columnRelative);
        }        
    }

    @Override
    public String toString() {
        StringBuilder command = new StringBuilder(PclCommand.COMMAND_PREFIX);
        command.append(ESCAPE_PREFIX);
        
        // Each set field is written as its value plus a lowercase letter, in the fixed order p, l,
        // m, r, v, c, h, whatever the parsed order was.
        if (rotation != -10) {
            command.append(rotation);
            command.append("p");
        }
 
        if (this.left != -10) {
            command.append(left);
            command.append("l");
        }

        if (this.right != -10) {
            command.append(right);
            command.append("m");
        }

        if (row > -32768F) {
            // A '+' is added when the shared flag is false and the value is positive, which
            // matches parse: "2r+3c" gives row 2 with the flag set and column 3 without it, and
            // prints back as 2r+3C.
            if (!rowRelative && row > 0) {
                command.append('+');
            }

            command.append(formatValue(row, rowColumnFormat));
            command.append("r");
        }
        
        if (vertical > -32768F) {
            if (!rowRelative && vertical > 0) {
                command.append('+');
            }

            command.append(formatValue(vertical, decimalFormat));
            command.append("v");
        }
        
        if (column != -32768F) {
            if (!columnRelative && column > 0) {
                command.append('+');
            }

            command.append(formatValue(column, rowColumnFormat));
            command.append("c");
        }
        
        if (horizontal != -32768F) {
            if (!columnRelative && horizontal > 0) {
                command.append('+');
            }

            command.append(formatValue(horizontal, decimalFormat));
            command.append("h");
        }
        
        
        // Only the last letter is made uppercase to close the sequence. With no field set, the
        // last character is the 'a' of the prefix, so it becomes 'A'.
        char lastChar = command.charAt(command.length() - 1);
        if (Character.isLowerCase(lastChar)) {
            command.replace(command.length() - 1, command.length(), String.valueOf(Character.toUpperCase(lastChar)));
        }
        
        return command.toString();
    }

    private void parseField(char ch, StringBuilder number) {
        // A letter with no number before it counts as 0.
        String value = "0";

        if(number.length() > 0){
            value = number.toString();
        }
        
        if (ch == 'P' || ch == 'p') {
            rotation = Integer.parseInt(value);
        } else if (ch == 'L' || ch == 'l') {
            left = Integer.parseInt(value);
        } else if (ch == 'M' || ch == 'm') {
            right = Integer.parseInt(value);
        } else if (ch == 'R' || ch == 'r') {
            // A value containing '+' is parsed without its first character and leaves the shared
            // flag as it was.
            if (value.indexOf('+') > -1) {
                row = Float.parseFloat(value.substring(1));
            } else {
                row = Float.parseFloat(value);
                // Row and column set their flag only for values above zero; vertical and
                // horizontal below also set it for zero.
                if (row > 0) {
                    rowRelative = true;
                }
            }
        } else if (ch == 'V' || ch == 'v') {
            if (value.indexOf('+') > -1) {
                vertical = Float.parseFloat(value.substring(1));
            } else {
                vertical = Float.parseFloat(value);
                if (vertical >= 0) {
                    rowRelative = true;
                }
            }
        } else if (ch == 'C' || ch == 'c') {
            if (value.indexOf('+') > -1) {
                column = Float.parseFloat(value.substring(1));
            } else {
                column = Float.parseFloat(value);
                if (column > 0) {
                    columnRelative = true;
                }
            }
        } else if (ch == 'H' || ch == 'h') {
            if (value.indexOf('+') > -1) {
                horizontal = Float.parseFloat(value.substring(1));
            } else {
                horizontal = Float.parseFloat(value);
                if (horizontal >= 0) {
                    columnRelative = true;
                }
            }
        }
    }

    @Override
    public String getCode() {
        // Returns only the two-character prefix, because one command can end in several different
        // letters.
        return ESCAPE_PREFIX;
    }

    // --- Public properties ---------
    
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public float getRow() {
        return row;
    }

    public void setRow(float row) {
        this.row = row;
    }

    public float getVertical() {
        return vertical;
    }

    public void setVertical(float vertical) {
        this.vertical = vertical;
    }

    public float getColumn() {
        return column;
    }

    public void setColumn(float column) {
        this.column = column;
    }

    public float getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(float horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isColumnRelative() {
        return columnRelative;
    }

    public void setColumnRelative(boolean value) {
        columnRelative = value;
    }

    public boolean isRowRelative() {
        return rowRelative;
    }

    public void setRowRelative(boolean value) {
        rowRelative = value;
    }
}
