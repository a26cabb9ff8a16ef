package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.DashPattern;
import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Line Termination Command (LT) selects line termination parameters,
 * a termination line pattern, a terminator line length, and optional flag.
 *
 */
public class LineTerminationCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "LT";

    /**
     * The termination line pattern.
     *
     */
    private int terminationType;

    /**
     * Terminator line length.
     *
     */
    private float terminationLength = -1f;

    /**
     * Flag parameter. When this parameter is zero, the termination line is drawn inside.
     *
     */
    private int terminationFlag = -1;


    /**
     * Parses this command from the specified data.
     *
     * @param data The code command.
     *
     * @return The index of the first character after the command.
     */
    @Override
    public int parse(String data) {
        if (data.length() > 2) {
            StringTokenizer token = new StringTokenizer(data.substring(2), ", +");
            // The type is required once anything follows the code; a missing first token makes
            // nextToken throw.
            this.terminationType = Integer.parseInt(token.nextToken());

            // check second argument
            if (token.hasMoreTokens()) {
                // Optional; without it the length stays -1, meaning "not given".
                this.terminationLength = Float.parseFloat(token.nextToken());
            }

            // check third argument
            if (token.hasMoreTokens()) {
                this.terminationFlag = Integer.parseInt(token.nextToken());
                // The flag must be 0 or 1. On the throw, parsed stays false, but type and length
                // have already been overwritten.
                if (this.terminationFlag < 0 || this.terminationFlag > 1) {
                    throw new IllegalArgumentException();
                }
            }

            this.parsed = true;
        }

        return 0;
    }


    /**
     * Applies the parameters of line termination command.
     *
     * @param composer
     *            The common vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // A bare "LT" clears the dash pattern altogether.
        if (!this.parsed) { // line is default/empty
            composer.getGraphicsState().setDashPattern((DashPattern) null);
        } else {
            // An existing pattern is reused with only its type changed, so length and inside from
            // an earlier LT persist unless given here.
            if (composer.getGraphicsState().getDashPattern() == null) {
                DashPattern dp = new DashPattern(this.terminationType);
                composer.getGraphicsState().setDashPattern(dp);
            } else {
                composer.getGraphicsState().getDashPattern().setType(this.terminationType);
            }

            // A length of 0 is not applied here, although toString still writes it because it
            // exceeds -1.
            if (this.terminationLength > 0) {
                composer.getGraphicsState().getDashPattern().setLength(this.terminationLength);
            }

            if (this.terminationFlag > -1) {
                // Flag 0 means inside, 1 means outside.
                boolean isInside = (this.terminationFlag == 0);
                composer.getGraphicsState().getDashPattern().setInside(isInside);
            }
        }
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(CODE);

        // For example, type 1, length 4 and flag 0 give "LT1,<4>,0;"; unparsed gives "LT;".
        if (this.parsed) {
            builder.append(this.terminationType);

            if (this.terminationLength > -1) {
                builder.append(',');
                builder.append(formatNumber(this.terminationLength, null));
            }

            if (this.terminationFlag > -1) {
                builder.append(',');
                builder.append(this.terminationFlag);
            }
        }

        builder.append(';');

        return builder.toString();
    }


    /**
     * Gets the command code (format).
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    /**
     * Gets the termination line pattern.
     *
     */
    public int getTerminationType() {
        return this.terminationType;
    }


    public void setTerminationType(int terminationType) {
        this.terminationType = terminationType;
    }


    /**
     * Gets the terminator line length.
     *
     */
    public float getTerminationLength() {
        return this.terminationLength;
    }


    public void setTerminationLength(float terminationLength) {
        this.terminationLength = terminationLength;
    }


    /**
     * Gets the flag parameter. When this parameter is zero, the termination line is drawn inside.
     *
     */
    public int getTerminationFlag() {
        return this.terminationFlag;
    }


    public void setTerminationFlag(int terminationFlag) {
        this.terminationFlag = terminationFlag;
    }

}// class LineTerminationCommand
