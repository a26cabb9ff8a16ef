/*
 * Event data that holds a parser's current position in four mutable properties: a stack of path
 * names, the current node, and the start and end call arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.position;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CallArguments;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Node;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Stack;

/**
 * Current parser state.
 */
@MarkerAttribute
public class ParseState extends EventArgs {
    /**
     * Current path.
     */
    private Stack<String> path;

    /**
     * Returns the stored stack itself, so pushes and pops by a caller change this state.
     */
    public Stack<String> getPath() {
        return path;
    }

    /**
     * The value is stored as given; the class never creates a stack of its own.
     */
    public void setPath(Stack<String> value) {
        path = value;
    }

    /**
     * Current context.
     */
    private Node context;

    public Node getContext() {
        return context;
    }

    public void setContext(Node value) {
        context = value;
    }

    /**
     * Start argument.
     */
    private CallArguments start;

    public CallArguments getStart() {
        return start;
    }

    public void setStart(CallArguments value) {
        start = value;
    }

    /**
     * End argument.
     */
    private CallArguments end;

    public CallArguments getEnd() {
        return end;
    }

    public void setEnd(CallArguments value) {
        end = value;
    }
}
