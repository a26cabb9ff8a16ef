package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class that represents parsing and execution of the area fill attributes
 * command (command "SA")
 */
public class AreaAttributesCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "SA";

    /**
     * This command takes no arguments; the text after the code is ignored.
     */
    @Override
    public int parse(String parameters) {
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // reset effective area attributes.
        composer.getState().resetAreaAttributes();
    }

    @Override
    public String toString() {
        // The serialized form is always "SA;".
        StringBuilder builder = new StringBuilder(COMMAND);

        // output parameters
        builder.append(';');

        return builder.toString();   
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

}
