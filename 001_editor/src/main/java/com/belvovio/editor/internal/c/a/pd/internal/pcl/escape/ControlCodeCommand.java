/*
 * Handles single-byte control characters in a PCL stream. handle checks the range, then
 * processControlCode turns the character into a one-character key, builds a command through the
 * inherited createCommand and runs it with executeCommand. Characters that produce no command are
 * added to unsupportedCommands. registerCommands fills commandClasses with the control-character
 * command classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.escape;

import com.belvovio.editor.internal.c.a.pd.internal.controlchars.Backspace;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.CarriageReturn;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.FormFeed;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.LineFeed;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.ShiftIn;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.ShiftOut;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.Space;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.Tab;
import com.belvovio.editor.internal.c.a.pd.internal.controlchars.VerticalTab;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.pcl.parser.PCLParser;

import java.io.InputStream;

public class ControlCodeCommand extends PclCommandParser {
    public static final char CONTROL_BACKSPACE = '\b';
    public static final char CONTROL_SHIFT_IN = (char) 15;
    public static final char CONTROL_SPACE = ' ';

    public ControlCodeCommand(PCLParser parser) {
        super(parser);
    }

    @Override
    public boolean handle(int c, InputStream stream) {
        // Any value up to 15, or exactly 32, gets through. For example 12 passes and 27 throws.
        if (c > 0xf && c != 0x20)
            throw new IllegalArgumentException("Control code character must be from range 10-15, 32.");

        try {
            // Any exception from lookup or execution is wrapped in a RuntimeException, so a normal
            // return from handle is always true.
            processControlCode(c, stream);
        } catch (Exception e) {
            throw new RuntimeException("Catched exception: ", e);
        }
        return true;
    }

    private void processControlCode(int c, InputStream stream) throws Exception {
        // The same one-character string is both the key passed to createCommand and the text given
        // to executeCommand.
        String text = String.valueOf((char) c);
        PclCommand2 cmd = createCommand(text);
        if (cmd != null)
            executeCommand(cmd, text, stream);
        else
            unsupportedCommands.add(new String(new char[]{(char) c}));
    }

    @Override
    protected void registerCommands() {
        commandClasses.put(Backspace.TEXT, Backspace.class);
        commandClasses.put(Tab.TEMPLATE, Tab.class);
        commandClasses.put(LineFeed.TEMPLATE, LineFeed.class);
        commandClasses.put(VerticalTab.TEXT, VerticalTab.class);
        commandClasses.put(FormFeed.TEXT, FormFeed.class);
        commandClasses.put(CarriageReturn.TEMPLATE, CarriageReturn.class);
        commandClasses.put(ShiftOut.TEXT, ShiftOut.class);
        commandClasses.put(ShiftIn.TEXT, ShiftIn.class);
        commandClasses.put(Space.TEMPLATE, Space.class);
    }

}
