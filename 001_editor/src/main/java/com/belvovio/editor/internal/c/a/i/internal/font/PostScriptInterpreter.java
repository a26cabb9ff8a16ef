package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Owns the state that decorators reach through their parent. Each instance starts with its own
 * fresh stack, dictionary, graphics, clip and font state.
 */
abstract class PostScriptInterpreter implements Interpreter
{
    protected GraphicsContext graphicsState;

    protected ClipState clipState;

    protected FontState fontState;

    protected PsStack stack;

    protected PsDictionary dictionary;

    protected Bounds options;

    protected FontSettings2 errorHandler;

    private InterpreterDecorator parent;

    public PostScriptInterpreter()
    {
        this(new Bounds());
    }

    public PostScriptInterpreter(Bounds options)
    {
        stack = new PsStack();
        graphicsState = new GraphicsContext();
        clipState = new ClipState();
        fontState = new FontState();
        dictionary = new PsDictionary();

        this.options = options;
        // The handler is fetched once, at construction. A handler later set in the global settings
        // is not seen by an existing interpreter.
        errorHandler = FontServices.getInstance().getSettings().getErrorHandler();
    }

    /**
     Returns graphics state.

     @return Graphics state.
     */
    @Override
    public GraphicsContext getGraphicsState()
    {
        return graphicsState;
    }

    /**
     Returns clip state.

     @return Clip state.
     */
    @Override
    public ClipState getClipState()
    {
        return clipState;
    }

    /**
     Returns font state.
     
     @return Font state.
    */
    @Override
    public FontState getFontState()
    {
        return fontState;
    }

    /**
     Returns stack.

     @return Stack.
     */
    @Override
    public PsStack getStack()
    {
        return stack;
    }

    /**
     Returns dictionary.

     @return Dictionary.
     */
    @Override
    public PsDictionary getDictionary()
    {
        return dictionary;
    }

    /**
     Returns error handler.
     
     @return Error handler.
    */
    @Override
    public FontSettings2 getErrorHandler()
    {
        return errorHandler;
    }

    /**
     Returns options.
     
     @return Options.
    */
    @Override
    public Bounds getOptions()
    {
        return options;
    }

    public InterpreterDecorator getParent()
    {
        return parent;
    }

    public void setParent(InterpreterDecorator value)
    {
        parent = value;
    }

    /**
     Interprets the data from the given stream.
     
     @param stream Input stream.
    */
    @Override
    public void interpret(FontStream stream)
    {
        // Any RuntimeException from creating the parser or from a step is rethrown as
        // FontException with the original as cause.
        try
        {
            PsParser parser = createParser(stream);
            // Exactly one runStep per parser advance, until moveNext reports the end.
            while (parser.moveNext())
            {
                runStep(parser);
            }
        }
        catch (RuntimeException ex)
        {
            throw new FontException("Could not run font program", ex);
        }
    }

    /**
     Creates PS parser.
     
     @param stream Font stream.
     @return CharString parser.
    */
    protected abstract PsParser createParser(FontStream stream);

    /**
     Runs one step of the parser.
     
     @param parser Parser.
    */
    protected abstract void runStep(PsParser parser);

    /**
     Reports about unsupported operator with the given name.
     
     @param op
    */
    protected void reportUnsupported(String op)
    {
        // The key joins the concrete class name with the operator. Each operator is therefore
        // reported at most once per interpreter type for the life of the process.
        String key = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(
            new String[] {com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.getType(this).getName(), op});
        
        // Fast path without locking. The check is repeated inside the lock before adding.
        if (reportedOperators.containsKey(key))
        {
            return;
        }

        synchronized (lock)
        {
            if (reportedOperators.containsKey(key))
            {
                return;
            }

            reportedOperators.addItem(key, op);
            errorHandler.report(
                com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
                    "PostScript error. Operator \"{0}\" is not supported.", new Object[] {op}));
        }
    }

    private Object lock = new Object();

    /**
     * Shared by all instances and never cleared.
     */
    static Dictionary<String, String> reportedOperators = new Dictionary<String, String>();

    interface Callback
    {
        void invoke();
    }
}
