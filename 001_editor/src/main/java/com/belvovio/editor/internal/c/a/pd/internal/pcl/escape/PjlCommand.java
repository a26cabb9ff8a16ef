/*
 * Recognizes PJL lines introduced by an @ byte. handle checks that the next bytes are "PJL ",
 * reads the rest of the line, and parseCommandName takes the command keyword (or, for SET, a
 * parameter name), builds the registered command and runs it. When an ENTER command names the
 * PCLXL language, switchToPclXl changes the composer strategy and hands the rest of the stream to
 * PclXlReader. When the prefix does not match, the stream is reset and handle returns false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.escape;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.pjl.PjlEnterLanguage;
import com.belvovio.editor.internal.c.a.pd.internal.pjl.PjlSetResolution;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.pcl.composer.ComposerStrategy;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import com.belvovio.editor.internal.pcl.composer.Pcl6PdfComposer;
import com.belvovio.editor.internal.pcl.composer.Pcl6PdfComposer2;
import com.belvovio.editor.internal.pcl.parser.PCLParser;

import java.io.IOException;
import java.io.InputStream;

public class PjlCommand extends PclCommandParser {
    public PjlCommand(PCLParser parser) {
        super(parser);
    }

    @Override
    public boolean handle(int c, InputStream stream) {
        if (c != 0x40)
            throw new IllegalArgumentException("Character must be equal to 64 (@).");

        StringBuilder sb = new StringBuilder();
        int ic, idx;

        // The readlimit of 5 covers the four bytes read next, so reset can return the stream to
        // just after the @ when they are not "PJL ".
        stream.mark(5);
        try {
            idx = 0;
            ic = c;
            while (idx < 4 && ic != -1) {
                ic = stream.read();
                sb.append((char) ic);
                ++idx;
            }

            // bare "@PJL" prefix without a command
            if (CharHelper.isDelimiter(sb.charAt(sb.length() - 1)) && StringUtil.startsWith(sb.toString(), "PJL")) {
                return true;
            }

            // Example: "PJLX" fails here and is pushed back.
            if (!sb.toString().equals("PJL ")) {
                stream.reset();
                return false;
            }

            // read rest of command line
            while ((ic = stream.read()) != '\n' && ic != '\r' && ic != -1)
                sb.append((char) ic);

            // When the byte after the line terminator is \n, it is consumed, so a CR LF pair ends
            // the line as one unit.
            if ((ic = stream.read()) != '\n')
                stream.skip(-1);// read one character back

            // stand-alone PJL escape command?
            if (sb.length() < 5)
                return false;

            // @PJL <COMMAND> <PARAM>=<VALUE>
            // @PJL <COMMAND> <VALUE>

            String commandName = parseCommandName(sb.toString(), stream);
            // null means the line had no second word, the keyword is not registered, or the
            // command is not ENTER. In each of these cases the input counts as handled.
            if (commandName == null)
                return true;
            return switchToPclXl(commandName, stream);

        } catch (IOException e) {
            handleException(e);
        } catch (IllegalAccessException e) {
            handleException(e);
        } catch (InstantiationException e) {
            handleException(e);
        }
        return true;
    }

    private String parseCommandName(String command, InputStream stream) throws IOException, IllegalAccessException,
            InstantiationException {
        String rest, commandKeyword, commandName;
        // -- direct command or command argument
        rest = command.substring(command.indexOf(' ') + 1).trim();

        // rest is the text after the first space and needs at least two words. Example: "PJL ENTER
        // LANGUAGE=PCLXL" gives rest "ENTER LANGUAGE=PCLXL" and keyword "ENTER".
        if (rest.indexOf(' ') == -1)
            return null;
        commandKeyword = rest.substring(0, rest.indexOf(' '));
        commandName = commandKeyword;
        // -- SET: read parameter name, cut value
        if ("SET".equals(commandKeyword))
            commandName = rest.substring(command.indexOf(' '), rest.indexOf('=')).trim();
        // An unregistered name creates no command and nothing runs. Only a PjlEnterLanguage passes
        // a language back to handle.
        PclCommand2 cmd = createCommand(commandName);
        if (cmd != null) {
            executeCommand(cmd, command, stream);
            if (cmd instanceof PjlEnterLanguage)
                return ((PjlEnterLanguage) cmd).getLanguage();
        }
        return null;
    }

    @Override
    protected void registerCommands() {
        commandClasses.put("RESOLUTION", PjlSetResolution.class);
        commandClasses.put("ENTER", PjlEnterLanguage.class);
    }

    private boolean switchToPclXl(String commandName, InputStream stream) {
        // The check ignores case, so "pclxl" also switches. Any other language leaves the composer
        // unchanged.
        if (!"PCLXL".equalsIgnoreCase(commandName))
            return true;

        // Uses Pcl6PdfComposer2 when the current strategy is a ComposerStrategy. Otherwise it uses
        // Pcl6PdfComposer, which needs the page composer to be a PclComposer for the cast to
        // succeed.
        parser.getPageComposer().setStrategy(
                parser.getPageComposer().getStrategy() instanceof ComposerStrategy ? new Pcl6PdfComposer2(parser
                        .getPageComposer()) : new Pcl6PdfComposer((PclComposer) parser.getPageComposer()));

        PclXlReader pclReader = new PclXlReader(parser);
        // The header is read from the raw stream before the stream is wrapped for command reading,
        // so the two reads must stay in this order.
        pclReader.readHeader(stream);

        pclReader.readCommands(PclXlReader.createDataInput(stream));
        return true;
    }
}
