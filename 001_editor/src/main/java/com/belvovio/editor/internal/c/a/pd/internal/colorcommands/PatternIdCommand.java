/*
 * Parses an integer from a "&p#I" command and, on write, passes it to the composer's selectImage
 * when it lies between 0 and 32767.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * &amp;p#I command.
 */
public class PatternIdCommand extends PclCommand {
    public static final String prefix = "&pI";
    public static final String template = "&p#I";
    /**
     * -1 is below the accepted range, so an unset command selects nothing.
     */
    private int value = -1;

    @Override
    public int parse(String command) {
        // Keeps the text between "&p" and the final letter, so "&p12I" gives 12.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // 0 is included and 32768 excluded, so 32767 is the largest value passed on.
        if (this.value > -1 && this.value < 32768) {
            composer.selectImage(this.value);
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + PatternIdCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return PatternIdCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
