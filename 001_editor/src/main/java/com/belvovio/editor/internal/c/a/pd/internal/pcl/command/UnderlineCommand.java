/*
 * Parses a weight and an optional list of dash values, then in apply changes the dash patterns
 * through static calls on DashPattern rather than through the composer state. A bare "UL" resets
 * every pattern, and a weight of 0 or outside -8 to 8 is ignored. Otherwise the pattern for that
 * weight is set from the dashes, or reset when none were given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.DashPattern;
import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

public class UnderlineCommand extends PclCommand {


    public static final String COMMAND = "UL";
    private int weight;
    private float[] dashes;

    public UnderlineCommand() {
        weight = 0;
    }

    @Override
    public int parse(String parameters) {

        // get specific parameters from the code
        if (parameters.length() > COMMAND.length()) {
            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", +");

            // read values in the order from specification, 
            // and rely on correct format to do not get fault
            weight = Integer.parseInt(tokenizer.nextToken());

            if (tokenizer.hasMoreTokens()) {
                // This runs after the weight has been consumed, so countTokens gives exactly the
                // number of dash values: "UL1,5,5" gives weight 1 and dashes {5, 5}.
                dashes = new float[tokenizer.countTokens()];

                int i = 0;
                while (tokenizer.hasMoreTokens()) {
                    dashes[i] = Float.parseFloat(tokenizer.nextToken());
                    i++;
                }
            }
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // we reset all if no parameters
        if (!hasParameters) {
            DashPattern.resetPatterns();
            return;
        }

        // nothing to do unless the weight is valid
        if (weight == 0 || weight <= -9 || weight >= 9) {
            return;
        }

        // we set the pattern if the array is not empty, otherwise reset it
        if (dashes != null && dashes.length != 0) {
            DashPattern.setPattern(weight, dashes);
        } else {
            // "UL3" leaves dashes null, so only the pattern for weight 3 is reset.
            DashPattern.resetPattern(weight);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);

        if (hasParameters) {
            builder.append(weight);

            if (dashes != null) {
                for (int i = 0; i < dashes.length; i++) {
                    builder.append(',');
                    builder.append(formatNumber(dashes[i], null));
                }
            }
        }

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public float[] getDashes() {
        return dashes;
    }

    public void setDashes(float[] dashes) {
        this.dashes = dashes;
    }


}
