/*
 * Parses an ES command with one or two numbers into a horizontal and a vertical value and can
 * write them back, but executing it leaves the composer state untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

public class ExtraSpace extends PclCommand {
    public static final String COMMAND = "ES";
    /**
     * Marker for a value that was not given; both fields start at it, and toString checks the
     * vertical field against it to decide whether that value is written.
     */
    public static final int UNSET_VALUE = -32868;
    public static final int UNSET_ALT = -32867;
    private float horizontal = UNSET_VALUE;
    private float vertical = UNSET_VALUE;


    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            // The horizontal value is required once anything follows the prefix, while the
            // vertical value is optional; "ES2" keeps vertical at UNSET_VALUE and prints back with
            // only the horizontal value.
            horizontal = Float.parseFloat(st.nextToken());
            if (st.hasMoreTokens()) {
                vertical = Float.parseFloat(st.nextToken());
            }
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // Parsed only; the state is not changed.
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (hasParameters) {
            sb.append(formatFloat(horizontal, null));
            if (vertical != UNSET_VALUE) {
                sb.append(',');
                sb.append(formatFloat(vertical, null));
            }
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public float getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(float horizontal) {
        this.horizontal = horizontal;
    }

    public float getVertical() {
        return vertical;
    }

    public void setVertical(float vertical) {
        this.vertical = vertical;
    }
}
