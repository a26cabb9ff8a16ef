/*
 * Holds the state shared by the parser tasks: the owning parser, the stream they read or write,
 * and four byte handlers, one each for control codes, escape sequences, PJL commands and plain
 * data. All four handlers are built from the parser passed to the constructor.
 */
package com.belvovio.editor.internal.pcl.parser;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.ControlCodeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.DataBlockCollector;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.EscapeSequenceParser;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.PjlCommand;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class ParserTask implements ParseStep
{
    protected PCLParser parser;

    protected ControlCodeCommand textHandler;

    protected EscapeSequenceParser escapeHandler;

    protected PjlCommand controlHandler;

    protected DataBlockCollector defaultHandler;

    public Stream outputStream;

    public ParserTask(PCLParser parser)
    {
        this.parser = parser;
        textHandler = new ControlCodeCommand(parser);
        escapeHandler = new EscapeSequenceParser(parser);
        controlHandler = new PjlCommand(parser);
        defaultHandler = new DataBlockCollector(parser);
    }

    public abstract void run();

    /**
     * Only the parser field changes here; the four handlers keep the parser given to the
     * constructor.
     */
    public void setParser(PCLParser parser)
    {
        this.parser = parser;
    }

    public Stream getOutputStream()
    {
        return outputStream;
    }

    /**
     * Set this before run, since the subclasses open the stream there.
     */
    public void setOutputStream(Stream outStream)
    {
        this.outputStream = outStream;
    }
}
