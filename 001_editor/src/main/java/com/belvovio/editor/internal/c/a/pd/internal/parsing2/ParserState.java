package com.belvovio.editor.internal.c.a.pd.internal.parsing2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptScope;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Stack;

/// <summary>
/// Represents the state of the parser when switching from one mode
/// to the next mode.
/// </summary>
@MarkerAttribute
public class ParserState extends EventArgs {
    //Gets the current stack of the parser type.
    //Gets the current context of the parser.
    //Gets the current token being processed.
    //Gets the current token being processed.

    private Stack<String> stack;
    /**
     * All four fields start null until a setter runs.
     */
    private ScriptNode context;
    private ScriptScope startToken;
    private ScriptScope endToken;

    public Stack<String> getStack() {
        return stack;
    }

    /**
     * Stores the caller's Stack instance itself, so pushes made through either reference are seen
     * by both.
     */
    public void setStack(Stack<String> value) {
        stack = value;
    }

    public ScriptNode getContext() {
        return context;
    }

    public void setContext(ScriptNode value) {
        context = value;
    }

    public ScriptScope getStartToken() {
        return startToken;
    }

    /**
     * Start and end tokens are set independently; nothing checks that both are present or that
     * they are in order.
     */
    public void setStartToken(ScriptScope value) {
        startToken = value;
    }

    public ScriptScope getEndToken() {
        return endToken;
    }

    public void setEndToken(ScriptScope value) {
        endToken = value;
    }
}
