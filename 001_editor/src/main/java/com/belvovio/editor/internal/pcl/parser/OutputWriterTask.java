/*
 * Drains the parser's command queue onto the stream, writing each command's toString bytes until
 * an end command is taken; that end command itself is not written.
 */
package com.belvovio.editor.internal.pcl.parser;

import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class OutputWriterTask extends WriterTask
{
    public OutputWriterTask(PCLParser parser)
    {
        super(parser);
    }

    @Override
    public void run()
    {
        try
        {
            BufferedOutputStream writer = new BufferedOutputStream(outputStream.toOutputStream());
            // The first command is written before any end check, so an end command taken first is
            // written too.
            PclCommand2 cmd = parser.getCommandsQueue().take();
            do
            {
                writer.write(cmd.toString().getBytes());
            }
            while (!(cmd = parser.getCommandsQueue().take()).isEnd());
            // Output is flushed only here; an interrupt skips the flush.
            writer.flush();
        }
        catch (InterruptedException e)
        {
            // Ignore
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
