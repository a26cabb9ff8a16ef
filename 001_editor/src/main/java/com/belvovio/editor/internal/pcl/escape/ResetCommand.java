/*
 * Handles the reset escape "E". It starts page 1, resets the composer and then line-feeds the
 * logical page. parse ignores its input and returns 0.
 */
package com.belvovio.editor.internal.pcl.escape;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class ResetCommand extends PclCommand {
    public static final String RESET_SEQUENCE = "E";

    public ResetCommand() {
    }

    @Override
    public int parse(String data) {
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // beginPage runs before reset, and the line feed goes to whatever logical page the
        // composer reports after the reset.
        composer.beginPage(1);
        composer.reset();

        composer.getLogicalPage().lineFeed();
    }

    @Override
    public String toString() {
        return PREFIX + RESET_SEQUENCE;
    }

    @Override
    public String getKeyword() {
        return RESET_SEQUENCE;
    }
}
