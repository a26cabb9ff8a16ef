package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontMappings;
import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Pen Attributes Command commands define attributes that affect all strokes operations.
 *
 */
public abstract class PenAttributesCommand extends PclCommand {

    /**
     * -10 means "not given" for every attribute. appendAttributes skips any field still at -10,
     * and the range checks in apply reject it.
     */
    private int colorIndex = -10;

    private int penMode = -10;

    private float penWidth = -10;

    private float dashLength = -10;

    private int cap = -10;

    private int join = -10;

    private int patternIndex = -10;

    /**
     * The two flags are derived from cap and join by updateCapFlag and updateJoinFlag, or set
     * directly. Those update methods only ever raise a flag, never clear it.
     */
    private boolean capFlag = false;

    private boolean joinFlag = false;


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
            // Parameters come as key/value pairs separated by spaces or commas. For example,
            // "3,0.5,5,1" sets width 0.5 and cap 1. An odd token count makes the value's nextToken
            // throw.
            StringTokenizer tokens = new StringTokenizer(data.substring(2), " ,");
            while (tokens.hasMoreTokens()) {
                int key = Integer.parseInt(tokens.nextToken());
                float value = Float.parseFloat(tokens.nextToken());
                applyParameter(key, value);
            }
            // Set only when parameters followed the code; otherwise appendAttributes adds nothing
            // but ';'.
            this.parsed = true;
        }
        return 0;
    }


    /**
     * Applies the attributes command commands define attributes that affect all stroke operations.
     *
     * @param composer
     *            The HPGL 2 vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // dashCounter works as a bit mask: 1 for a dash length in 0..32767.9999, 2 for a cap or
        // join flag, and 4 for a pattern index in 0..65535.
        int dashCounter = 0;

        if (this.dashLength >= 0 && this.dashLength <= 32767.9999) {
            dashCounter++;
        }

        if (this.capFlag || this.joinFlag) {
            dashCounter += 2;
        }

        if (this.patternIndex > -1 && this.patternIndex < 65536) {
            dashCounter += 4;
        }

        // Anything but pen mode 1 counts as a zero pen, including the unset -10.
        boolean zeroPen = true;

        if (this.penMode == 1) {
            zeroPen = false;
        }

        // Values 5 to 7 mean a pattern plus at least one other attribute. For example, pattern and
        // dash give 4+1=5. The dash length is truncated to int for this call only.
        if (dashCounter > 4) {
            composer.getGraphicsState().getPenAttributes().applyPatternAndStyle(FontMappings.getCharsetName(this.patternIndex),
                    this.joinFlag, this.capFlag, (int) this.dashLength, zeroPen, this.isActive());
        } else {
            if (dashCounter == 4) {
                composer.getGraphicsState().getPenAttributes().applyPattern(FontMappings.getCharsetName(this.patternIndex), this.isActive());
            } else {
                // 3 means dash length plus cap or join flag.
                if (dashCounter == 3) {
                    composer.getGraphicsState().getPenAttributes().applyCapJoinAndDash(this.capFlag, this.joinFlag, this.dashLength, this.isActive());
                } else {
                    if (dashCounter == 2) {
                        composer.getGraphicsState().getPenAttributes().applyCapJoin(this.capFlag, this.joinFlag, this.isActive());
                    } else {
                        if (dashCounter == 1) {
                            composer.getGraphicsState().getPenAttributes().applyDashLength(this.dashLength, this.isActive());
                        }
                    }
                }
            }
        }

        // Pen mode is applied on every call, whatever the counter selected.
        composer.getGraphicsState().getPenAttributes().applyPenMode(zeroPen, this.isActive());

        // Widths outside 0.1..576, including the unset -10, leave the current width in place.
        if (this.penWidth >= 0.1f && this.penWidth <= 576f) {
            composer.getGraphicsState().getPenAttributes().applyPenWidth(this.penWidth, this.isActive());
        }

        // Join is applied on its own range check, independently of the join flag used above; the
        // unset -10 is excluded.
        if (this.join > -8 && this.join < 8) {
            composer.getGraphicsState().getPenAttributes().applyJoin(this.join, this.isActive());
        }
    }


    /**
     * Appends the attributes command.
     *
     * @param data
     *            The data to append.
     */
    public String appendAttributes(String data) {
        // Appends "key,value" pairs to data in fixed key order 1..7, then ';'. For example, width
        // and cap 1 give data + "3,<width>,5,1;".
        StringBuilder builder = new StringBuilder(data);

        if (this.parsed) {
            if (this.colorIndex != -10) {
                builder.append(1);
                builder.append(',');
                builder.append(this.colorIndex);
                builder.append(',');
            }

            if (this.penMode != -10) {
                builder.append(2);
                builder.append(',');
                builder.append(this.penMode);
                builder.append(',');
            }

            if (this.penWidth != -10) {
                builder.append(3);
                builder.append(',');
                builder.append(formatNumber(this.penWidth, numberFormat));
                builder.append(',');
            }

            if (this.dashLength != -10) {
                builder.append(4);
                builder.append(',');
                builder.append(formatNumber(this.dashLength, numberFormat));
                builder.append(',');
            }

            if (this.cap != -10) {
                builder.append(5);
                builder.append(',');
                builder.append(this.cap);
                builder.append(',');
            }

            if (this.join != -10) {
                builder.append(6);
                builder.append(',');
                builder.append(this.join);
                builder.append(',');
            }

            if (this.patternIndex != -10) {
                builder.append(7);
                builder.append(',');
                builder.append(this.patternIndex);
            }

            // Drops the separator left by the last emitted pair; the pattern pair adds none of its
            // own.
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        builder.append(';');

        return builder.toString();
    }


    /**
     * Applies the parameter attributes command.
     *
     * @param keyCmd
     *            The key command.
     * @param valueCmd
     *            The value command.
     */
    private void applyParameter(int keyCmd, float valueCmd) {
        // Unknown keys are ignored. Integer attributes are truncated, so 2.7 becomes 2. Cap and
        // join also refresh their flags.
        switch (keyCmd) {
            case 1:
                this.colorIndex = (int) valueCmd;
                break;
            case 2:
                this.penMode = (int) valueCmd;
                break;
            case 3:
                this.penWidth = valueCmd;
                break;
            case 4:
                this.dashLength = valueCmd;
                break;
            case 5:
                this.cap = (int) valueCmd;
                updateCapFlag();
                break;
            case 6:
                this.join = (int) valueCmd;
                updateJoinFlag();
                break;
            case 7:
                this.patternIndex = (int) valueCmd;
                break;
            default:
                break;
        }
    }

    /**
     * Whether the pen is active.
     *
     */
    public abstract boolean isActive();

    /**
     * Gets the command code (format).
     *
     */
    @Override
    public abstract String getCode();

    @Override
    public abstract String toString();

    /**
     * Updates the cap flag.
     *
     */
    private void updateCapFlag() {
        // Only cap 1 raises the flag; other values leave it as it was.
        if (this.cap == 1) {
            this.capFlag = true;
        }
    }


    /**
     * Updates the join flag.
     *
     */
    private void updateJoinFlag() {
        // Join 1..7 raises the flag; 0 or negative values leave it unchanged.
        if (this.join > 0 && this.join < 8) {
            this.joinFlag = true;
        }
    }


    /**
     * Gets the pen mode.
     *
     * @return The pen mode.
     */
    public int getPenMode() {
        return this.penMode;
    }


    public void setPenMode(int penMode) {
        this.penMode = penMode;
    }


    /**
     * Gets the width of a stroke.
     *
     * @return The width of a stroke.
     */
    public float getPenWidth() {
        return this.penWidth;
    }


    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }


    /**
     * Get the dash length of a dash line.
     *
     * @return The dash length of a dash line.
     */
    public float getDashLength() {
        return this.dashLength;
    }


    public void setDashLength(float dashLength) {
        this.dashLength = dashLength;
    }


    /**
     * Gets the index to a color mapping.
     *
     * @return The index to a color mapping.
     */
    public int getColorIndex() {
        return this.colorIndex;
    }


    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }


    /**
     * Gets the style to render at the endpoints of each polyline segment.
     *
     * @return The style to render at the endpoints of each polyline segment.
     */
    public int getCap() {
        return this.cap;
    }


    public void setCap(int cap) {
        this.cap = cap;
        updateCapFlag();
    }


    /**
     * Gets the style to render at the joints of each polyline segment.
     *
     * @return The style to render at the joints of each polyline segment.
     */
    public int getJoin() {
        return this.join;
    }


    public void setJoin(int join) {
        this.join = join;
        updateJoinFlag();
    }


    /**
     * Gets the fill pattern index.
     *
     * @return The fill pattern index.
     */
    public int getPatternIndex() {
        return this.patternIndex;
    }


    public void setPatternIndex(int patternIndex) {
        this.patternIndex = patternIndex;
    }


    /**
     * Gets the cap flag.
     *
     */
    public boolean getCapFlag() {
        return this.capFlag;
    }


    /**
     * Keeps cap consistent with the flag: true maps to cap 1, false to cap 0.
     */
    public void setCapFlag(boolean capFlag) {
        this.capFlag = capFlag;
        if (capFlag) {
            this.cap = 1;
        } else {
            this.cap = 0;
        }
    }


    /**
     * Gets the join flag.
     *
     */
    public boolean getJoinFlag() {
        return this.joinFlag;
    }


    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
        // True maps to join 3, false to join 0.
        if (joinFlag) {
            this.join = 3;
        } else {
            this.join = 0;
        }
    }

}// class PenAttributesCommand
