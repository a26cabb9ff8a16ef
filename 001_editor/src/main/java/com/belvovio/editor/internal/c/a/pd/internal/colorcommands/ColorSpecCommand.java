/*
 * Handles the combined "*v" command, in which several numbers, each followed by a letter a, b, c,
 * i or s, set up to five values at once. parse walks the text once, collecting digits until a
 * letter hands the collected text to parseField. write then applies each value that lies in range
 * to the composer's color state, in the order A, B, C, I, S. toString emits only the values that
 * differ from their initial markers and upper-cases the final letter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *v command with a, b, c, i and s parameters.
 */
public class ColorSpecCommand extends PclCommand {
    public static final String prefix = "*v";
    /**
     * -32768 for the decimals and -1 for the integers mark a field as absent: write rejects these
     * values and toString leaves them out.
     */
    private float valueA = -32768f, valueB = -32768f, valueC = -32768f;
    private int intI = -1, intS = -1;

    @Override
    public int parse(String command) {
        // Only the two-character "*v" head is removed; the final letter stays because it ends the
        // last field.
        final String commandValue = command.substring(2);

        // each parameter is a number followed by its letter
        StringBuilder sb = new StringBuilder();
        // For "*v0.5a1b2I" the loop sets valueA to 0.5, valueB to 1 and intI to 2; a letter that
        // appears again later overwrites the earlier value.
        for (char ch : commandValue.toCharArray()) {
            if (Character.isLetter(ch)) {
                parseField(ch, sb);
                // A fresh builder for each field keeps one field's digits from running into the
                // next.
                sb = new StringBuilder();
            } else if (Character.isDigit(ch) || ch == '.') {
                sb.append(ch);
            }
        }

        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        if (this.valueA > -32768f && this.valueA < 32768f) {
            composer.getColorState().setComponentA(this.valueA);
        }

        if (this.valueB > -32768f && this.valueB < 32768f) {
            composer.getColorState().setComponentB(this.valueB);
        }

        if (this.valueC > -32768f && this.valueC < 32768f) {
            composer.getColorState().setComponentC(this.valueC);
        }

        if (this.intI > -1 && this.intI < composer.getColorState().getPalette().getColors().length) {
            composer.getColorState().setColorIndex(this.intI);
        }

        if (this.intS > -1 && this.intS < composer.getColorState().getPalette().getColors().length) {
            composer.getColorState().setForegroundIndex(this.intS);
        }
    }

    /**
     * Stores the collected text in the field named by the letter, in either case; unknown letters
     * are ignored.
     */
    private void parseField(char field, StringBuilder value) {
        // A letter with no digits before it, such as the b in "1ab", sets nothing.
        if (value.length() == 0) {
            return;
        }

        switch (field) {
            case 'A':
            case 'a':
                this.valueA = Float.parseFloat(value.toString());
                break;
            case 'B':
            case 'b':
                this.valueB = Float.parseFloat(value.toString());
                break;
            case 'C':
            case 'c':
                this.valueC = Float.parseFloat(value.toString());
                break;
            case 'I':
            case 'i':
                this.intI = Integer.parseInt(value.toString());
                break;
            case 'S':
            case 's':
                this.intS = Integer.parseInt(value.toString());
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
        // Fields go out in the fixed order a, b, c, i, s, whatever order they were parsed in; with
        // valueA 0.5 and intI 2 the result is ESCAPE, "*v", the formatted 0.5, then "a2I".
        final StringBuilder builder = new StringBuilder(ESCAPE);
        builder.append(ColorSpecCommand.prefix);

        if (this.valueA != -32768f) {
            final String valA = formatNumber(this.valueA, numberFormat);
            builder.append(valA);
            builder.append("a");
        }

        if (this.valueB != -32768f) {
            final String valB = formatNumber(this.valueB, numberFormat);
            builder.append(valB);
            builder.append("b");
        }

        if (this.valueC != -32768f) {
            final String valC = formatNumber(this.valueC, numberFormat);
            builder.append(valC);
            builder.append("c");
        }

        if (this.intI != -1) {
            builder.append(this.intI);
            builder.append("i");
        }

        if (this.intS != -1) {
            builder.append(this.intS);
            builder.append("s");
        }

        // the last letter of the command is written in upper case
        final char ch = builder.charAt(builder.length() - 1);

        // Only the character at the end is replaced; the earlier field letters stay lower case.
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
        return ColorSpecCommand.prefix;
    }

    public float getValueA() {
        return valueA;
    }

    public void setValueA(float valueA) {
        this.valueA = valueA;
    }

    public float getValueB() {
        return valueB;
    }

    public void setValueB(float valueB) {
        this.valueB = valueB;
    }

    public float getValueC() {
        return valueC;
    }

    public void setValueC(float valueC) {
        this.valueC = valueC;
    }

    public int getIntI() {
        return intI;
    }

    public void setIntI(int intI) {
        this.intI = intI;
    }

    public int getIntS() {
        return intS;
    }

    public void setIntS(int intS) {
        this.intS = intS;
    }
}
