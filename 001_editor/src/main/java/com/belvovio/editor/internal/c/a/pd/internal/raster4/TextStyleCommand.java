/*
 * Models one command body carrying several letter-suffixed numeric options: kanji, horizontal
 * position, vertical position and resolution. parse fills these fields, apply sends the two
 * positions and an accepted resolution to the composer's graphics state, and toString writes every
 * set field back in k, h, v, r order. Fields still at UNSET count as absent in all three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class TextStyleCommand extends PclCommand{
    /**
     * Marks an option absent from the body; apply's greater-than checks skip it.
     */
    public static final int UNSET = -10;
    public static final int SIZE_75 = 75;
    public static final int SIZE_100 = 100;
    public static final int SIZE_150 = 150;
    public static final int SIZE_200 = 200;
    public static final int SIZE_300 = 300;
    public static final int SIZE_600 = 600;
    public static final String CODE = "*t";
    private int kanji = UNSET;
    private float horizontalPosition = UNSET;
    private float verticalPosition = UNSET;
    private int resolution = UNSET;

    @Override
    public String getCode() {
        return CODE;
    }

    public int getKanji() {
        return kanji;
    }

    public void setKanji(int kanji) {
        this.kanji = kanji;
    }

    public float getVerticalPosition() {
        return verticalPosition;
    }

    void setVerticalPosition(float verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    public float getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(int horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    @Override
    public int parse(String body) {
        // Drops the two-character head so only option text remains, e.g. "*t5h300R" becomes
        // "5h300R".
        body = body.substring(2);
        StringBuilder value = new StringBuilder();
        for (char c : body.toCharArray()) {
            // Each letter closes the option whose digits came before it, so "5h300R" sets
            // horizontalPosition to 5 and resolution to 300; digits after the last letter are
            // never stored and other characters are skipped.
            if (Character.isLetter(c)) {
                this.parseOption(c, value);
                value = new StringBuilder();
            } else if (Character.isDigit(c)) {
                value.append(c);
            }
        }
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        // Positions are converted to device units first; kanji is parsed and printed but never
        // applied.
        if (horizontalPosition > UNSET) {
            pclComposer.getGraphicsState().setHorizontalPosition(PCLCalculator.toDeviceUnits(horizontalPosition));
        }
        if (verticalPosition > UNSET) {
            pclComposer.getGraphicsState().setVerticalPosition(PCLCalculator.toDeviceUnits(verticalPosition));
        }
        if (resolution == SIZE_75 || resolution == SIZE_100 || resolution == SIZE_150 || resolution == SIZE_200 || resolution == SIZE_300 || resolution == SIZE_600) {
            pclComposer.getGraphicsState().setResolution(resolution);
        }
    }

    @Override
    public String toString() {
        ManagedStringBuilder data = new ManagedStringBuilder(PREFIX);
        data.append(CODE);
        // Generate a command string
        if (kanji != UNSET) {
            data.append(kanji);
            data.append("k");
        }
        if (horizontalPosition != UNSET) {
            data.append(horizontalPosition);
            data.append("h");
        }
        if (verticalPosition != UNSET) {
            data.append(verticalPosition);
            data.append("v");
        }
        if (resolution != UNSET) {
            data.append(resolution);
            data.append("r");
        }
        // The last option letter of a command is written in upper case
        char cmd = data.charAt(data.getLength() - 1);
        // With only resolution 300 the text ends in "300r" and that r is raised to R; with no
        // option set the last character is the t of CODE.
        if (Character.isLowerCase(cmd)) {
            data.replace(cmd, Character.toUpperCase(cmd), data.getLength() - 1, 1);
        }
        return data.toString();
    }

    /**
     * Letters match in either case; an unrecognised letter drops its digits.
     */
    private void parseOption(char cmd, StringBuilder value) {
        // A letter with no digits before it, as in a bare "*tR", sets nothing.
        if (value.length() == 0) {
            return;
        }
        // What kind of operation is it?
        if (cmd == 'K' || cmd == 'k') {
            kanji = Integer.parseInt(value.toString());
        } else if (cmd == 'H' || cmd == 'h') {
            horizontalPosition = Integer.parseInt(value.toString());
        } else if (cmd == 'V' || cmd == 'v') {
            verticalPosition = Integer.parseInt(value.toString());
        } else if (cmd == 'R' || cmd == 'r') {
            resolution = Integer.parseInt(value.toString());
        }
    }
}
