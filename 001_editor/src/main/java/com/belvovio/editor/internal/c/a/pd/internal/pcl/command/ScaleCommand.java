/*
 * Parses a four-value scaling block, an optional integer mode and, in isotropic mode, two extra
 * scale values. In apply it makes one of three state changes: scaling off when no values were
 * parsed, isotropic scaling with the extra values, or anisotropic scaling otherwise. The mode
 * starts as Anisotropic, so only a mode value that ScaleModeConverter maps to Isotropic switches
 * the branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GradientMode;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GradientSettings;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ScaleModeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the scale command
 * (command "SC")
 */
public class ScaleCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "SC";

    private GradientMode mode;  // Mode of scaling    
    private float xScale;       // Scaling parameters
    private float yScale;
    /**
     * Null until parse sees parameters or setValues is called; apply treats null as the signal to
     * disable scaling.
     */
    private float[] values;

    public ScaleCommand() {
        mode = GradientMode.Anisotropic;
        // -1 marks the extra scales as not given, and toString leaves them out while xScale is -1.
        xScale = -1;
        yScale = -1;
    }

    @Override
    public int parse(String parameters) {

        // get specific parameters from the code
        if (parameters.length() > COMMAND.length()) {
            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", +");

            // read values in the order from specification, 
            // and rely on correct format to do not get fault
            values = new float[4];
            for (int i = 0; i < values.length; i++) {
                String s = tokenizer.nextToken();
                values[i] = Float.parseFloat(s);
            }
            if (tokenizer.hasMoreTokens()) {
                int temp = Integer.parseInt(tokenizer.nextToken());
                mode = ScaleModeConverter.fromValue(temp);
            }
            // The extra scales are read only in Isotropic mode and must come as a pair, because a
            // single trailing value makes the second nextToken throw. In any other mode, further
            // tokens are ignored.
            if (tokenizer.hasMoreTokens() && mode.equals(GradientMode.Isotropic)) {
                xScale = Float.parseFloat(tokenizer.nextToken());
                yScale = Float.parseFloat(tokenizer.nextToken());
            }
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // depending on parameters update the scaling in current state
        if (values == null) {        // No parameters - disable scaling
            // A bare "SC" leaves values null, so this branch turns scaling off instead of building
            // any GradientSettings.
            composer.getState().setScalingEnabled(false);
        } else {
            if (mode.equals(GradientMode.Isotropic)) {
                composer.getState().setIsotropicScaling(new GradientSettings(values, mode, xScale, yScale));
            } else {
                composer.getState().setAnisotropicScaling(new GradientSettings(values, mode));
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);

        if (values != null) {
            // output size parameters
            for (float value : values) {
                builder.append(formatNumber(value, null));
                builder.append(',');
            }

            builder.deleteCharAt(builder.length() - 1);

            if (mode != null) {
                builder.append(',');                                    // Mode parameter
                // The mode is printed as its enum ordinal.
                builder.append(mode.ordinal());
            }

            if (xScale != -1) {
                builder.append(',');                                    // isotropic scaling parameters
                builder.append(formatNumber(xScale, null));
                builder.append(',');
                builder.append(formatNumber(yScale, null));
            }
        }

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public GradientMode getMode() {
        return mode;
    }

    public void setMode(GradientMode mode) {
        this.mode = mode;
    }

    public float getXScale() {
        return xScale;
    }

    public void setXScale(float xScale) {
        this.xScale = xScale;
    }

    public float getYScale() {
        return yScale;
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
    }
}
