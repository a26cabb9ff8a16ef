/*
 * Parses a combined "*b" command of letter-tagged numbers into separate fields. On apply it
 * updates the raster compression and height, then hands the composer a data block whose length
 * comes from the width or depth field. Fields start at sentinel values so that toString writes
 * only the parameters that were set and apply skips the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Image data settings command (*b). Parses the compression (m), width (w)
 * and height (y) parameters and passes the values in range to the composer.
 */
public class ImageDataSettingsCommand extends PclCommand{
    public static final String prefix = "*b";
    /**
     * Compression mode from the m parameter; -10 when not set.
     */
    private int compression;
    /**
     * Value of the w parameter; -1 when not set.
     */
    private int dataWidth;
    /**
     * Value of the v parameter; -1 when not set.
     */
    private int dataDepth = -1;
    /**
     * Value of the y parameter; -10 when not set.
     */
    private int dataHeight;
    
    public ImageDataSettingsCommand() {
        super();
        // The sentinels differ per field: toString tests compression and height against -10 and
        // width and depth against -1, so these values must stay in step with it.
        compression = -10;
        dataWidth = -1;
        dataDepth = -1;
        dataHeight = -10;
    }
    
    @Override
    public int parse(String input) {
        String data = input.substring(2);
        StringBuilder numberBuilder = new StringBuilder();
        char[] chars = data.toCharArray();
        // Digits collect until a letter arrives; that letter claims the digits before it and the
        // buffer restarts. For "*b2m100W" this sets compression 2 and width 100. Characters that
        // are neither letters nor digits, such as a minus sign, are dropped.
        for (char c : chars) {
            if (Character.isLetter(c)) {
                assignValue(c, numberBuilder);
                numberBuilder = new StringBuilder();
            } else if (Character.isDigit(c)) {
                numberBuilder.append(c);
            }
        }
        // Returns the width if set, else the depth, else 0; for the example above it returns 100.
        if (dataWidth > -1) {
            return dataWidth;
        }
        if (dataDepth > -1) {
            return dataDepth;
        }
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        if (compression > -1 && compression < 6) {
            composer.getRasterState().setCompression(compression);
        }
        // Height must be at least 1, while width and depth accept 0.
        if (dataHeight > 0 && dataHeight < 32768) {
            composer.getRasterState().setRasterHeight(dataHeight);
        }
        // Compression and height are set first, so the raster state already holds them when the
        // data is read. If both width and depth are set, two blocks are read.
        if (dataWidth > -1 && dataWidth < 32768) {
            composer.readImageData(getStream(), dataWidth, true);
        }
        if (dataDepth > -1 && dataDepth < 32768) {
            composer.readImageData(getStream(), dataDepth, true);
        }
    }
    
    @Override
    public String toString() {
        StringBuilder rawCommand = new StringBuilder(escape);
        rawCommand.append("*b");
        if (compression != -10) {
            rawCommand.append(compression);
            rawCommand.append("m");
        }
        if (dataHeight != -10) {
            rawCommand.append(dataHeight);
            rawCommand.append("y");
        }
        if (dataWidth != -1) {
            rawCommand.append(dataWidth);
            rawCommand.append("w");
        }
        if (dataDepth != -1) {
            rawCommand.append(dataDepth);
            rawCommand.append("v");
        }
        // Uppercases the closing parameter letter, so "...2m100w" becomes "...2m100W".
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
        // A letter other than m, w or y, in either case, is ignored. Integer.parseInt throws
        // NumberFormatException on a digit run too long for an int.
        switch (parameter) {
            case 'M':
            case 'm':
                compression = Integer.parseInt(numberBuilder.toString());
                return;
            case 'W':
            case 'w':
                dataWidth = Integer.parseInt(numberBuilder.toString());
                return;
            case 'Y':
            case 'y':
                dataHeight = Integer.parseInt(numberBuilder.toString());
                return;
        }
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getCompression() {
        return compression;
    }
    
    public void setCompression(int value) {
        compression = value;
    }
    
    public int getDataWidth() {
        return dataWidth;
    }
    
    public void setDataWidth(int value) {
        dataWidth = value;
    }
    
    public int getDataHeight() {
        return dataHeight;
    }
    
    public void setDataHeight(int value) {
        dataHeight = value;;
    }
}
