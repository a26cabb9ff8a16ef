package com.belvovio.editor.internal.c.a.pd.internal.pcl.escape;

import com.belvovio.editor.internal.c.a.pd.internal.commands.Command;
import com.belvovio.editor.internal.pcl.parser.PCLParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base parser. Subclasses fill commandClasses, keyed by command id, in registerCommands.
 */
public abstract class PclCommandParser implements CommandReader {
    protected PCLParser parser;
    protected Map<String, Class<? extends Command>> commandClasses = new HashMap<String, Class<? extends Command>>();
    protected Command currentCommand;
    protected static Set<String> unsupportedCommands = new HashSet<String>();

    /**
     * Instantiates a new base parser.
     */
    public PclCommandParser(PCLParser pclParser) {
        parser = pclParser;
        // This runs inside the constructor, before subclass field initialisers, so overrides
        // should rely only on commandClasses and parser.
        registerCommands();
    }

    /**
     * Execute command.
     *
     * @param command the command
     * @param input   the command string
     * @param in      the stream the command payload is read from
     * @return the payload size reported by the command
     */
    protected int executeCommand(Command command, String input, InputStream in) throws IOException {
        int result = 0;
        try {
            // A positive result is the number of payload bytes that follow in the stream; 0 means
            // none.
            result = command.parse(input);
            if (result > 0) {
                // we have to remember current command as its  payload  will follow
                currentCommand = command;
                readPayload(in, result);
            }
            // The command is queued only after its payload is attached. If parse throws, nothing
            // is queued and 0 is returned.
            parser.getCommandsQueue().put(command);
        } catch (InterruptedException e) {
            throw new RuntimeException("Exception catched: ", e);
        } catch (NumberFormatException e) {
            System.out.println("Error parsing command: " + input);
        } catch (IllegalArgumentException e) {
            System.out.println("Invalid command: " + input);
        }
        return result;
    }

    /**
     * Creates the command.
     *
     * @param cmdId command id
     * @return the instance of the command, or null if the command is not supported
     */
    protected synchronized Command createCommand(String cmdId) throws IllegalAccessException, InstantiationException {
        // Unknown ids go into a static set shared by all parser instances, and null is returned.
        // Each call otherwise creates a fresh instance through the no-argument constructor.
        Class< ? extends Command> pclCommandClazz = commandClasses.get(cmdId);
        if (pclCommandClazz == null) {
            unsupportedCommands.add(cmdId);
            return null;
        }
        Command command = pclCommandClazz.newInstance();
        return command;
    }

    /**
     * Reads the payload of the current command and passes it to the command.
     *
     * @param reader the input stream
     * @param size   the size
     */
    protected void readPayload(InputStream reader, int size) throws IOException {
        // The buffer is capped at 8192 bytes. For example, size 20000 is read as 8192, 8192 and
        // 3616.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int count = reader.read(chunk, 0, Math.min(remaining, chunk.length));
            // At end of stream the command receives fewer bytes than declared.
            if (count < 0) {
                break;
            }
            bytes.write(chunk, 0, count);
            remaining -= count;
        }
        // currentCommand must be set beforehand. It is then cleared so no later data attaches to
        // it.
        currentCommand.setData(bytes.toByteArray());
        currentCommand = null;
    }

    // Wraps the exception and rethrows it

    protected void handleException(Exception e) {
        throw new RuntimeException("Catched exception: ", e);
    }

    protected abstract void registerCommands();

    public abstract boolean readData(int data, InputStream in);

    public static synchronized void printUnsupportedCommands()  {
        System.out.println("Unsupported commands: ");
        for (String cmd : unsupportedCommands) {
            System.out.println(cmd);
        }
    }
}
