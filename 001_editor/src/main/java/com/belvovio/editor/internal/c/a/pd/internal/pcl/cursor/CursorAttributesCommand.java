/*
 * Parses a combined cursor command that carries several letter-tagged values, such as
 * "*c10.5h20V", into six fields. apply copies each field that is in range onto the composer's
 * rectangle, fill state or orientation, and toString rebuilds a combined command from the set
 * fields. Each field uses -1 to mean "not given", so parse, apply and toString skip it. Fields
 * left at -1 cause no change, and a value can be given by parsing text or by calling a setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;

public class CursorAttributesCommand extends PclCommand {

    public static final String PREFIX = "*c";

    /**
     * The -1 sentinels must stay outside every range that apply accepts; setting a field back to
     * -1 removes it from both apply and toString.
     */
    private float horizontalPosition = -1;
    private float verticalPosition = -1;
    private float pitchA = -1;
    private float pitchB = -1;
    private int gradient = -1;
    private int penIndex = -1;

    public CursorAttributesCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        String settings = commandText.substring(2);
        StringBuilder settingValueBuilder = new StringBuilder();
        // Digits and '.' collect into the builder until a letter closes the setting; the builder
        // is then replaced so the next value starts empty. For "10.5h20V", 'h' stores 10.5 and 'V'
        // stores 20.
        for (char c : settings.toCharArray()) {
            if (Character.isLetter(c)) {
                parseSetting(c, settingValueBuilder);
                settingValueBuilder = new StringBuilder();
            } else if (Character.isDigit(c) || c == '.') {
                settingValueBuilder.append(c);
            }
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // The checks run in a fixed order. Both H and A write the width, and both V and B write
        // the height, so when a command holds both, A wins over H and B wins over V.
        if (horizontalPosition > -1 && horizontalPosition < 32768)
            composer.getRectangle().setWidth(PCLCalculator.fromDecipoints(horizontalPosition));

        if (verticalPosition > -1 && verticalPosition < 32768)
            composer.getRectangle().setHeight(PCLCalculator.fromDecipoints(verticalPosition));

        // The pitch values use the page unit, while H and V use decipoints.
        if (pitchA > -1 && pitchA < 32768)
            composer.getRectangle().setWidth(PCLCalculator.fromUnits((float) pitchA, (int) composer.getPageState().getUnit()));

        if (pitchB > -1 && pitchB < 32768)
            composer.getRectangle().setHeight(PCLCalculator.fromUnits((float) pitchB, (int) composer.getPageState().getUnit()));

        if (gradient > -1 && gradient < 32768)
            composer.getFillState().setGradient(gradient);

        // The bound of 6 keeps the index inside the orientation table, which PatternIdCommand
        // reads with the same bound.
        if (penIndex > -1 && penIndex < 6)
            composer.setOrientation(OrientationTable.getOrientations()[penIndex]);

    }

    private void parseSetting(char setting, StringBuilder settingValueBuilder) {
        // A letter with no digits before it, as in "*cH", is read as 0.
        String settingValue = "0";
        if (settingValueBuilder.length() != 0)
            settingValue = settingValueBuilder.toString();

        // Letters other than these six fall through without a match, so their values are thrown
        // away.
        switch (setting) {
            case 'H':
            case 'h':
                horizontalPosition = Float.parseFloat(settingValue);
                break;
            case 'V':
            case 'v':
                verticalPosition = Float.parseFloat(settingValue);
                break;
            case 'A':
            case 'a':
                pitchA = Float.parseFloat(settingValue);
                break;
            case 'B':
            case 'b':
                pitchB = Float.parseFloat(settingValue);
                break;
            case 'G':
            case 'g':
                // Integer.parseInt rejects the decimal point that parse lets through, so "1.5g"
                // throws NumberFormatException.
                gradient = Integer.parseInt(settingValue);
                break;
            case 'P':
            case 'p':
                penIndex = Integer.parseInt(settingValue);
                break;
        }
    }

    @Override
    public String toString() {
        StringBuilder outputBuilder = new StringBuilder(PclCommand.ESCAPE);
        outputBuilder.append(PREFIX);

        // The output order is always h, v, a, b, g, p, whatever order the input had. Floats print
        // through Float's own conversion, so 20 is written as "20.0".
        if (horizontalPosition != -1) {
            outputBuilder.append(horizontalPosition);
            outputBuilder.append("h");
        }

        if (verticalPosition != -1) {
            outputBuilder.append(verticalPosition);
            outputBuilder.append("v");
        }

        if (pitchA != -1) {
            outputBuilder.append(pitchA);
            outputBuilder.append("a");
        }

        if (pitchB != -1) {
            outputBuilder.append(pitchB);
            outputBuilder.append("b");
        }

        if (gradient != -1) {
            outputBuilder.append(gradient);
            outputBuilder.append("g");
        }

        if (penIndex != -1) {
            outputBuilder.append(penIndex);
            outputBuilder.append("p");
        }

        // the last parameter letter of a combined command is written in upper case
        char lastChar = outputBuilder.charAt(outputBuilder.length() - 1);
        // When no field is set, the last character is the 'c' of the prefix, so the result is
        // ESCAPE followed by "*C".
        outputBuilder.replace(outputBuilder.length() - 1, outputBuilder.length(), String.valueOf(Character.toUpperCase(lastChar)));

        return outputBuilder.toString();
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    public float getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(float horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public float getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(float verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    public float getPitchA() {
        return pitchA;
    }

    public void setPitchA(float pitchA) {
        this.pitchA = pitchA;
    }

    public float getPitchB() {
        return pitchB;
    }

    public void setPitchB(float pitchB) {
        this.pitchB = pitchB;
    }

    public int getGradient() {
        return gradient;
    }

    public void setGradient(int gradient) {
        this.gradient = gradient;
    }

    public int getPenIndex() {
        return penIndex;
    }

    public void setPenIndex(int penIndex) {
        this.penIndex = penIndex;
    }
}
