/*
 * Parses the copies command "&a#G" through project string and integer helpers, passes small counts
 * to the composer, and writes the value back in the same form. Only counts of 0, 1 or 2 reach the
 * composer; others are kept for toString but not applied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.page;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class CopiesCommand extends PclCommand {

    public static final String PREFIX = "&aG";
    public static final String FORMAT = "&a#G";

    private int value;

    public CopiesCommand() {
    }


    @Override
    public String getPrefix() {
        return PREFIX;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int parse(String commandText) {
        // The third argument is the length minus three, which for "&a2G" is 1. That is the number
        // of characters between index 2 and the final letter.
        value = Int32Helper.parse(StringUtil.substring(commandText, 2, (commandText.length() - 1) - 2));
        if (value > 0) {
        }
        return 0;

    }

    @Override
    public void apply(PclComposer2 composer) {
        // The guard allows only 0, 1 and 2, so a parsed 5 leaves the composer's copy count
        // unchanged.
        if (value > -1 && value < 3) composer.setCopies(this.value);
    }

    @Override
    public String toString() {
        return StringUtil.concat(new String[]{PclCommand.ESCAPE, StringUtil.replace(FORMAT, "#", Int32Helper.toText(this.value))});
    }
}
