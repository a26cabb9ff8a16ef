/*
 * Parses a combined "*r" command of letter-tagged numbers into separate fields, applies them to
 * the composer and writes them back out. Every field starts at UNSET, which toString uses to skip
 * parameters that never appeared and apply uses to decide whether to change the alignment. apply
 * first installs a default color profile for selected color-space values. It then passes the whole
 * command to the raster state through applySettings, and sets the alignment last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Raster settings command (*r) with the f, s, t, a and U parameters.
 */
public class RasterSettingsCommand extends PclCommand {
	public static final String prefix = "*r";
	/**
	 * Marks a parameter absent from the command. parse collects only digits, so values it stores
	 * are never negative and cannot collide with this marker.
	 */
	public static final int UNSET = -10;
    /**
     * Value of the f parameter.
     */
    private int format = UNSET;

    /**
     * Value of the t parameter.
     */
    private int type = UNSET;

    /**
     * Value of the s parameter.
     */
    private int sampling = UNSET;

    /**
     * Value of the a parameter; values above 1 become 0.
     */
    private int alignment = UNSET;

    /**
     * Value of the U parameter, used to pick a default color profile.
     */
    private int colorSpace = UNSET;

    public RasterSettingsCommand() {
    }

    @Override
    public int parse(String input) {
        String data = input.substring(2);
        StringBuilder numberBuilder = new StringBuilder();
        // Digits collect until a letter assigns them, so "*r1f2s3U" sets format 1, sampling 2 and
        // color space 3. Other characters are dropped.
        for (char c : data.toCharArray()) {
            if (Character.isLetter(c)) {
                assignValue(c, numberBuilder);
                numberBuilder = new StringBuilder();
            } else if (Character.isDigit(c)) {
                numberBuilder.append(c);
            }
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // only these color space values get a default profile
        if (colorSpace == -3 ||
                colorSpace == 1 ||
                colorSpace == 3) {
            composer.setColorProfile(ColorProfileReader.createDefaultProfile(colorSpace));
        }
        // The raster state receives this command itself, including any fields still at UNSET.
        composer.getRasterState().applySettings(this);
        // The alignment is pushed only when the command carried an a parameter or it was set
        // through setAlignment.
        if (alignment != UNSET){
            composer.setRasterAlignment(alignment);
        }
    }

    @Override
    public String toString() {
        StringBuilder rawCommand = new StringBuilder(escape);
        rawCommand.append("*r");
        if (format != UNSET) {
            rawCommand.append(format);
            rawCommand.append("f");
        }
        if (sampling != UNSET) {
            rawCommand.append(sampling);
            rawCommand.append("s");
        }
        if (type != UNSET) {
            rawCommand.append(type);
            rawCommand.append("t");
        }
        if (alignment != UNSET) {
            rawCommand.append(alignment);
            rawCommand.append("a");
        }
        if (colorSpace != UNSET) {
            rawCommand.append(colorSpace);
            rawCommand.append("U");
        }
        // A trailing U is already uppercase; otherwise the last letter is raised, so "*r1f2s"
        // becomes "*r1f2S".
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
        switch (parameter) {
            case 'F':
            case 'f':
                format = Integer.parseInt(numberBuilder.toString());
                return;
            case 'S':
            case 's':
                sampling = Integer.parseInt(numberBuilder.toString());
                return;
            case 'T':
            case 't':
                type = Integer.parseInt(numberBuilder.toString());
                return;
            case 'U':
            case 'u':
                colorSpace = Int32Helper.parse(numberBuilder.toString());
                return;
            case 'A':
            case 'a':
                alignment = Integer.parseInt(numberBuilder.toString());
                // The clamp happens only here, so setAlignment can store values above 1 without
                // it; "5a" stores 0.
                if (alignment > 1 ){
                    alignment = 0;
                }
                return;
        }
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int value) {
        format = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    public int getSampling() {
        return sampling;
    }

    public void setSampling(int value) {
        sampling = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }
}
