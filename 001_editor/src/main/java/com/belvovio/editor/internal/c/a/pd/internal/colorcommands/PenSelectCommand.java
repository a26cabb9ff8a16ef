/*
 * Handles the combined "&p" command, where numbers, each followed by s, i or c, set a shade, an
 * image and a color index in one go. parse scans the text once and hands each number to parseField
 * when its letter arrives. write then calls the composer's selectShade, selectImage and
 * selectColor, in that order, for each index in range. toString rebuilds the text in the same s,
 * i, c order with the last letter in upper case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * &amp;p command with s, i and c parameters.
 */
public class PenSelectCommand extends PclCommand {
    public static final String prefix = "&p";
    /**
     * -1 marks an index as absent: write skips it and toString leaves it out.
     */
    private int colorIndex = -1, imageIndex = -1, shadeIndex = -1;

    @Override
    public int parse(String command) {
        // Only "&p" is dropped; the final letter stays, so the last number is still ended by its
        // letter.
        final String commandValue = command.substring(2);

        // each parameter is a number followed by its letter
        StringBuilder sb = new StringBuilder();
        // For "&p2s1C" the loop sets shadeIndex to 2 and colorIndex to 1; a decimal point is
        // collected too, which makes Integer.parseInt in parseField throw NumberFormatException.
        for (char ch : commandValue.toCharArray()) {
            if (Character.isLetter(ch)) {
                parseField(ch, sb);
                sb = new StringBuilder();
            } else if (Character.isDigit(ch) || ch == '.') {
                sb.append(ch);
            }
        }

        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        if (this.shadeIndex > -1 && this.shadeIndex < 32768) {
            composer.selectShade(this.shadeIndex);
        }

        if (this.imageIndex > -1 && this.imageIndex < 32768) {
            composer.selectImage(this.imageIndex);
        }

        // Same test as the single color command: 0, 1, 2 or 6, because && binds before ||.
        if (this.colorIndex > -1 && this.colorIndex < 3 || this.colorIndex == 6) {
            composer.selectColor(this.colorIndex);
        }
    }

    private void parseField(char field, StringBuilder value) {
        // A letter with nothing collected before it sets no field.
        if (value.length() == 0) {
            return;
        }

        switch (field) {
            case 'S':
            case 's':
                this.shadeIndex = Integer.parseInt(value.toString());
                break;
            case 'I':
            case 'i':
                this.imageIndex = Integer.parseInt(value.toString());
                break;
            case 'C':
            case 'c':
                this.colorIndex = Integer.parseInt(value.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        // With shadeIndex 2, imageIndex -1 and colorIndex 1 this yields ESCAPE + "&p2s1C".
        final StringBuilder builder = new StringBuilder(ESCAPE);
        builder.append(prefix);

        if (this.shadeIndex != -1) {
            builder.append(this.shadeIndex);
            builder.append("s");
        }

        if (this.imageIndex != -1) {
            builder.append(this.imageIndex);
            builder.append("i");
        }

        if (this.colorIndex != -1) {
            builder.append(this.colorIndex);
            builder.append("c");
        }

        // the last letter of the command is written in upper case
        final char ch = builder.charAt(builder.length() - 1);
        builder.replace(builder.length() - 1, builder.length(), String.valueOf(Character.toUpperCase(ch)));

        return builder.toString();
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return PenSelectCommand.prefix;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public int getShadeIndex() {
        return shadeIndex;
    }

    public void setShadeIndex(int shadeIndex) {
        this.shadeIndex = shadeIndex;
    }
}
