package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Forwards every state accessor and interpret to the wrapped interpreter, so a decorator and its
 * parent share one stack, dictionary and set of states. Subclasses only add operator handling.
 */
abstract class InterpreterDecorator implements Interpreter
{
    private Interpreter parent;

    /**
     Ctor.
     
     @param parent
    */
    public InterpreterDecorator(Interpreter parent)
    {
        this.parent = parent;
    }

    /**
     Reports about unsupported operator with the given name.
     
     @param op
    */
    public abstract void reportUnsupported(String op);

    /**
     Returns graphics state.

     @return Graphics state.
     */
    @Override
    public GraphicsContext getGraphicsState()
    {
        return parent.getGraphicsState();
    }

    /**
     Returns clip state.

     @return Clip state.
     */
    @Override
    public ClipState getClipState()
    {
        return parent.getClipState();
    }

    /**
     Returns font state.
     
     @return Font state.
    */
    @Override
    public FontState getFontState()
    {
        return parent.getFontState();
    }

    /**
     Returns stack.

     @return Stack.
     */
    @Override
    public PsStack getStack()
    {
        return parent.getStack();
    }

    /**
     Returns dictionary.

     @return Dictionary.
     */
    @Override
    public PsDictionary getDictionary()
    {
        return parent.getDictionary();
    }

    /**
     Returns error handler.
     
     @return Error handler.
    */
    @Override
    public FontSettings2 getErrorHandler()
    {
        return parent.getErrorHandler();
    }

    /**
     Returns options.
     
     @return Options.
    */
    @Override
    public Bounds getOptions()
    {
        return parent.getOptions();
    }

    /**
     Interprets the data from the given stream.
     
     @param stream Input stream.
    */
    @Override
    public void interpret(FontStream stream)
    {
        parent.interpret(stream);
    }

    /**
     Pops a number from the stack as integer.
     
     @return Number from the stack.
    */
    protected int popInt()
    {
        // Integer operands are popped exactly. Any other kind goes through popNumber and is
        // truncated toward zero, so 2.7 gives 2 and -2.7 gives -2.
        if (getStack().peekType() == ValueKind.INT)
        {
            return getStack().popInt();
        }
        return (int)getStack().popNumber();
    }

    /**
     Gets a value indicating whether the stack has operands.
    */
    private boolean hasOperands()
    {
        return getStack().size() > 0;
    }

    /**
     Pops an array from the stack.
     
     @return Popped values.
    */
    protected int[] popIntArray()
    {
        // An empty stack yields null, not an empty array.
        if (!hasOperands())
        {
            return null;
        }
        int n = getStack().size();
        int startIndex = n - 1;
        // Running sums taken from index size-1 down to index 0. With 10, 20, 5 at indexes 0, 1, 2
        // the result is 5, 25, 35.
        int sum = (int)getStack().valueAt(startIndex);

        List<Integer> list = new List<Integer>();
        list.add(sum);

        for (int i = n - 2; i > -1; i--)
        {
            sum += (int)getStack().valueAt(i);
            list.add(sum);
        }
        // The whole stack is consumed, whatever its depth.
        getStack().clear();
        int[] retval = new int[list.size()];
        com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copy(
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asArray((Object)list.toArray(new Integer[0])),
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asArray(retval),
            retval.length);
        
        return retval;
    }

    /**
     Pops an array from the stack.
     
     @return Popped values.
    */
    protected double[] popDoubleArray()
    {
        // Fills from the last slot backwards, so the first popped value lands at the end. An empty
        // stack gives an empty array.
        double[] retval = new double[getStack().size()];
        for (int i = retval.length - 1; i >= 0; i--)
        {
            retval[i] = getStack().popNumber();
        }
        return retval;
    }
}
