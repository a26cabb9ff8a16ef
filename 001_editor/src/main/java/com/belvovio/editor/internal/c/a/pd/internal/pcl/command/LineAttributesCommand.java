package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Line Attributes Command (LA) commands define attributes that affect all strokes operations.
 *
 */
public class LineAttributesCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "LA";

    /**
     * The style to render at the endpoints of each polyline segment.
     *
     */
    private int lineCap = 0;

    /**
     * The style to render at the joints of each polyline segment.
     *
     */
    private int lineJoin = 0;

    /**
     * The value used to control the behavior of merged line joins.
     *
     */
    private float miterLimit = 0;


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

            while (token.hasMoreTokens()) {
                // Parameters are key/value pairs; an odd token count makes the value's nextToken
                // throw.
                int key = Integer.parseInt(token.nextToken());
                float value = Float.parseFloat(token.nextToken());

                applyParameter(key, value);
            }

            this.parsed = true;
        }

        return 0;
    }


    /**
     * Applies the line attributes command commands define attributes affect strokes operations.
     *
     * @param composer
     *          The HPGL2 composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // A bare "LA" resets all line attributes.
        if (!this.parsed) { // line is default/empty
            composer.getGraphicsState().getLineAttributes().reset();
        } else {
            // Cap 1..4 maps to copyValues()[cap - 1], so cap 1 takes the first entry. Out-of-range
            // caps leave the current cap. With stroke settings disabled, BUTT is set instead.
            if (this.lineCap > 0 && this.lineCap < 5) {
                LineCap2 lc = LineCap2.copyValues()[this.lineCap - 1];
                if (composer.getGraphicsState().getStrokeSettings().isEnabled()) {
                    composer.getGraphicsState().getLineAttributes().setLineCap(lc);
                } else {
                    composer.getGraphicsState().getLineAttributes().setLineCap(LineCap2.BUTT);
                }
            }

            // Join 1..6 maps to cloneValues()[join - 1]. With stroke settings disabled, MITERED is
            // set instead.
            if (this.lineJoin > 0 && this.lineJoin < 7) {
                LineJoin2 lj = LineJoin2.cloneValues()[this.lineJoin - 1];
                if (composer.getGraphicsState().getStrokeSettings().isEnabled()) {
                    composer.getGraphicsState().getLineAttributes().setLineJoin(lj);
                } else {
                    composer.getGraphicsState().getLineAttributes().setLineJoin(LineJoin2.MITERED);
                }
            }

            // Limits of 32768 and above are ignored. Smaller ones are raised to at least 1 in the
            // field itself, so an unset 0 or a 0.5 later prints as "3,1".
            if (this.miterLimit < 32768) {
                if (this.miterLimit < 1f) {
                    this.miterLimit = 1f;
                }
                composer.getGraphicsState().getLineAttributes().setMiterLimit(this.miterLimit);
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

        if (this.parsed) {
            // Pairs are written only for positive values, with commas only between emitted pairs.
            // For example, cap 2, join 0 and limit 5 give "LA1,2,3,<5>;".
            if (this.lineCap > 0) {
                builder.append(1);
                builder.append(',');
                builder.append(this.lineCap);
            }

            if (this.lineJoin > 0) {
                if (this.lineCap > 0) {
                    builder.append(',');
                }
                builder.append(2);
                builder.append(',');
                builder.append(this.lineJoin);
            }

            if (this.miterLimit > 0f) {
                if (this.lineCap > 0 || this.lineJoin > 0) {
                    builder.append(',');
                }
                builder.append(3);
                builder.append(',');
                builder.append(formatNumber(this.miterLimit, null));
            }
        }

        builder.append(';');

        return builder.toString();
    }


    /**
     * Gets the command code.
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    /**
     * Applies the parameter mapping.
     *
     * @param keyCmd
     *            The parameter key.
     * @param valueCmd
     *            The parameter value.
     */
    private void applyParameter(int keyCmd, float valueCmd) {
        // Unknown keys are ignored; cap and join are truncated to int.
        switch (keyCmd) {
            case 1:
                this.lineCap = (int) valueCmd;
                break;
            case 2:
                this.lineJoin = (int) valueCmd;
                break;
            case 3:
                this.miterLimit = valueCmd;
                break;
            default:
                break;
        }
    }

    /**
     * Gets the style to render at the endpoints of each polyline segment.
     *
     */
    public int getLineCap() {
        return this.lineCap;
    }


    public void setLineCap(int lineCap) {
        this.lineCap = lineCap;
    }


    /**
     * Gets the style to render at the joints of each polyline segment.
     *
     */
    public int getLineJoin() {
        return this.lineJoin;
    }


    public void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }


    /**
     * Gets the value used to control the behavior of merged line joins.
     *
     */
    public float getMiterLimit() {
        return this.miterLimit;
    }


    public void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
    }

}// class LineAttributesCommand
