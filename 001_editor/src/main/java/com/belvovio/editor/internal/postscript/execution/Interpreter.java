/*
 * Drives PostScript execution. The constructor builds one ExecutionContext, an operand executor
 * and a single ScopeExitHandler that the LoopExecutor also polls, then runs the operator registry
 * and the initializer. run rewinds a stream, installs it as the context's current file and
 * executes its tokens; executeFile, executeString and executeOperands run nested code the same
 * way. Each sequence runs one operand at a time and checks the shared exit handler after each one,
 * so an exit raised deep inside stops the outer sequences until an operand named by the handler's
 * exit keys consumes it.
 */
package com.belvovio.editor.internal.postscript.execution;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.netport.render.internal.context.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.execution.OperandExecutor;
import com.belvovio.editor.internal.vendor.ported.engine.internal.execution.TokenParser;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.ext.lib.imaging.internal.epspage.PageComposer;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.PostScriptInitializer;
import com.belvovio.editor.internal.postscript.operators.OperatorRegistry;
import com.belvovio.editor.internal.postscript.systemparams.SystemParams;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The execution context of PostScript code.
 *
 */
public class Interpreter {
    private final OperatorRegistry stack;
    private final ExecutionContext context;
    private final OperandExecutor executor;
    /**
     * Shared with the LoopExecutor and checked after each operand; its active flag is how a
     * pending exit spreads through nested execution.
     */
    private final ScopeExitHandler exitHandler;
    private final LoopExecutor loops;
    private final SystemParams resourceTable;

    public Interpreter(PageComposer apsContext) {
        if (apsContext == null) {
            throw new ArgumentNullException("apsContext");
        }

        stack = new OperatorRegistry();
        context = new ExecutionContext(this, apsContext);
        executor = new OperandExecutor(context);
        exitHandler = new ScopeExitHandler();
        loops = new LoopExecutor(exitHandler);
        resourceTable = new SystemParams();

        // The registry runs against the already built context first, and only then is its symbol
        // table passed to the initializer with the context's object tree, so this pair must stay
        // last and in this order.
        stack.executeAll(context);
        PostScriptInitializer.initialize(context.getObjectTree(), stack.getSymbolTable());
    }

    public final ScopeExitHandler getExitHandler() {
        return exitHandler;
    }

    public final LoopExecutor getLoops() {
        return loops;
    }

    public final SystemParams getResourceTable() {
        return resourceTable;
    }

    public final void run(Stream stream) {
        // A non-null current state means a run is in progress, so run cannot be re-entered; nested
        // code must use the execute methods.
        if (context.getCurrentState() != null) {
            throw new ApplicationException("PostScript is already interpreting. Call RunProcedure instead.");
        }

        try {
            loadStream(stream);
            executeTokens(context.getCurrentState().getReader());
        } finally {
            cleanup();
        }
    }

    public final void executeOperands(Iterable<Object> operands) {
        executeOperands(operands, false);
    }

    public final void executeOperands(Iterable<Object> operands, boolean additionalPasses) {
        if (operands == null) {
            throw new ArgumentNullException("operands");
        }

        // Each operand is executed and then checked: an active exit is either consumed by a
        // matching operand, and the loop goes on, or it ends this loop and stays active for the
        // caller.
        for (Object operand : operands) {
            executor.execute(operand, additionalPasses);

            if (handleOperand(operand)) {
                break;
            }
        }
    }

    public final void executeFile(FileObject fileOperand) {
        if (fileOperand == null) {
            throw new ArgumentNullException("fileOperand");
        }

        executeTokens(fileOperand.getReader());
    }

    public final void executeString(StringObject stringOperand) {
        if (stringOperand == null) {
            throw new ArgumentNullException("stringOperand");
        }

        String content = stringOperand.toText();
        // The whole string is tokenized up front into a reader, which then runs like a file.
        ContentReader tokens = TokenParser.parseAll(content);
        executeTokens(tokens);
    }

    private void loadStream(Stream stream) {
        // Rewinds so the whole stream is interpreted from its start, even if it was read before.
        stream.setPosition(0L);

        ContentReader reader = new ContentReader(stream);
        context.setCurrentState(new FileObject(reader));
    }

    private void cleanup() {
        if (exitHandler.getActive()) {
            exitHandler.reset();
        }

        context.setCurrentState((FileObject) null);
    }

    /**
     * Returns true when the caller should stop its sequence: an exit is active and the operand
     * just run is not one of the exit keys. A matching operand, such as a loop operator name after
     * enterLoop, resets the handler and returns false. While the handler is disabled nothing
     * matches, so any active exit stops the sequence.
     */
    private boolean handleOperand(Object operand) {
        if (!exitHandler.getActive()) {
            return false;
        }

        if (exitHandler.shouldExit(operand)) {
            exitHandler.reset();
            return false;
        }

        return true;
    }

    private void executeTokens(ContentReader reader) {
        String token;
        // The active check sits in the loop condition as well, so a reader is not consumed at all
        // when an exit is already pending, while a reset done by handleOperand lets reading
        // continue.
        while (((token = reader.nextToken()) != null) && !exitHandler.getActive()) {
            Object operand = TokenParser.parseToken(token);
            executor.execute(operand, false);

            if (handleOperand(operand)) {
                break;
            }
        }
    }
}
