/*
 * Reads the parser's stream byte by byte and routes each byte to one of the four handlers
 * inherited from ParserTask. Before control-code, escape or '@' handling, it flushes the
 * data-block collector. Whatever happens, an EndCommand is put on the parser's command queue at
 * the end, so a consumer taking commands learns that input has ended.
 */
package com.belvovio.editor.internal.pcl.parser;

import com.belvovio.editor.internal.c.a.pd.internal.commands.EndCommand;
import com.belvovio.editor.internal.c.a.pd.internal.messages.PclMessage;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.BufferedInputStream;

import java.io.InputStream;

public class InputReaderTask extends ParserTask
{
    static String lineBreakPattern = "(\\r\\n)";

    public InputReaderTask(PCLParser parser)
    {
        super(parser);
    }

    @Override
    public void run()
    {
        int b;
        try
        {
            BufferedInputStream inputStream = new BufferedInputStream(outputStream.toInputStream());

            // read returns -1 at end of stream, which ends the loop; the thread yields after each
            // byte.
            while ((b = inputStream.read()) != -1)
            {
                dispatchByte(b, inputStream);
                Thread.yield();
            }

            inputStream.close();

        }
        catch (PclMessage pmsg)
        {
            // A parse message also interrupts the composer thread before it is rethrown as an
            // unchecked exception.
            if (parser.getComposerThread() != null)
            {
                parser.getComposerThread().interrupt();
            }
            throw new RuntimeException(pmsg.toString());
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception cought: ", e);
        }
        finally
        {
            try
            {
                // This runs after success and after either exception, so the end marker is always
                // queued; put blocks if the queue is bounded and full.
                parser.getCommandsQueue().put(new EndCommand());
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException("Exception cought: ", e);
            }
        }
    }

    protected void dispatchByte(int b, InputStream inputStream)
    {

        // Bytes 8 through 15 go to the control-code handler, and 27 goes to the escape parser.
        if ((b > 7) && (b < 16))
        {
            flushPending(inputStream);
            textHandler.readData(b, inputStream);
        }
        else if (b == 27)
        {
            flushPending(inputStream);
            escapeHandler.readData(b, inputStream);
        }
        else
        {
            if (b == (int) '@')
            {
                flushPending(inputStream);
                // '@' is offered to the PJL handler first; if that returns false, the byte is
                // treated as ordinary data.
                if (!controlHandler.readData(b, inputStream))
                {
                    defaultHandler.readData(b, inputStream);
                }
            }
            else
            {
                defaultHandler.readData(b, inputStream);
            }
        }
    }

    private void flushPending(InputStream inputStream)
    {
        if (!defaultHandler.isEmpty())
        {
            // When the collector holds data, it is called with -1 in place of a real byte, before
            // the next handler runs.
            defaultHandler.readData(-1, inputStream);
        }
    }

}
