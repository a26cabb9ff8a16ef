/*
 * Interprets PostScript text by turning it into a token stream and sending each parsed operand
 * through an OperandWriter. After each operand it consults the shared ExecutionState to decide
 * whether to keep going. While run is in progress, the current TokenSource is stored in the render
 * context's clip path, and that non-null value is what rejects a second top-level run. Nested file
 * and string operands go through the same token loop or operand loop. cleanup always clears the
 * source and any pending scope, so the next run starts fresh.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.DictionarySetup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.PostScriptLexer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript2.OperatorRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript4.OperandWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript4.PostScriptParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.systemparams.SystemParams;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class PostScriptInterpreter {
    private final OperatorRegistry operators;
    private final RenderContext2 context;
    private final OperandWriter operandProcessor;
    private final ExecutionState executionState;
    private final LoopRunner loops;
    private final SystemParams stack;
    private final PatternStore patternStore = new PatternStore();

    public PostScriptInterpreter(PageRenderer apsContext) {
        if (apsContext == null) {
            throw new ArgumentNullException("apsContext");
        }

        this.operators = new OperatorRegistry();

        // The context gets this interpreter, and OperandWriter needs the context, so the context
        // must be built before the writer.
        this.context = new RenderContext2(this, apsContext);

        this.operandProcessor = new OperandWriter(this.context);

        this.executionState = new ExecutionState();

        // LoopRunner shares the same ExecutionState, so a scope begun during execution also breaks
        // its loops.
        this.loops = new LoopRunner(executionState);

        this.stack = new SystemParams();

        // The registry is executed against the context before DictionarySetup reads its table and
        // the context stack.
        this.operators.execute(this.context);

        DictionarySetup.setup(this.context.getStack(), this.operators.getTable());
    }

    public final ExecutionState getExecutionState() {
        return this.executionState;
    }

    public final LoopRunner getLoops() {
        return this.loops;
    }

    public final SystemParams getStack() {
        return this.stack;
    }

    public final PatternStore getPatternStore() {
        return this.patternStore;
    }

    /**
     * Null or empty text is rejected. A non-null clip path means a run is already underway, so a
     * re-entrant call throws instead of replacing the active source.
     */
    public final void run(String postScript) {
        if (StringUtils.isNullOrEmpty(postScript)) {
            throw new ArgumentException("postScript");
        }

        if (this.context.getClipPath() != null) {
            throw new ApplicationException("PostScript is already interpreting. Call RunProcedure instead.");
        }

        // The finally block clears the source and any pending scope even when parsing or execution
        // throws, so a later run is not blocked.
        try {
            parseSource(postScript);

            executeTokens(this.context.getClipPath().getTokenReader());
        } finally {
            cleanup();
        }
    }

    public final void execute(Iterable<Object> operands) {
        executeOperands(operands, false);
    }

    /**
     * Operands run in order, and the loop ends at the first operand after which the state is still
     * active without matching the scope.
     */
    public final void executeOperands(Iterable<Object> operands, boolean inLoop) {
        if (operands == null) {
            throw new ArgumentNullException("operands");
        }

        for (Object operand : operands) {
            this.operandProcessor.write(operand, inLoop);

            if (shouldStop(operand)) {
                break;
            }
        }
    }

    public final void executeFileOperand(TokenSource fileOperand) {
        if (fileOperand == null) {
            throw new ArgumentNullException("fileOperand");
        }

        executeTokens(fileOperand.getTokenReader());
    }

    /**
     * The whole string is parsed into operands up front and then run with inLoop false.
     */
    public final void executeStringOperand(PsString stringOperand) {
        if (stringOperand == null) {
            throw new ArgumentNullException("stringOperand");
        }

        execute(PostScriptParser.parseProgram(stringOperand.asString()));
    }

    /**
     * The reader is shared by the lexer and the TokenSource stored in the context.
     */
    private void parseSource(String postScript) {
        CharReader reader = new CharReader(postScript);

        PostScriptLexer lexer = new PostScriptLexer(reader);

        this.context.setClipPath(new TokenSource(reader, lexer));
    }

    private void cleanup() {
        // Ending a scope still pending from this run keeps later runs from stopping at once.
        if (this.executionState.isActive()) {
            this.executionState.endScope();
        }

        this.context.setClipPath((TokenSource) null);
    }

    /**
     * If the state is inactive, execution continues. If it is active and the operand's name is a
     * scope key, the scope ends and execution continues; for example, after beginLoopScope the
     * operator "for" ends it. Any other active case stops.
     */
    private boolean shouldStop(Object operand) {
        if (!this.executionState.isActive()) {
            return false;
        }

        if (this.executionState.matchesScope(operand)) {
            this.executionState.endScope();
            return false;
        }

        return true;
    }

    private void executeTokens(PostScriptLexer tokenReader) {
        String[] token = {null};
        while (tokenReader.nextToken(token)) {
            // This check comes after nextToken, so when a scope is pending, the token just read is
            // dropped without being parsed.
            if (this.executionState.isActive()) {
                break;
            }

            Object operand = PostScriptParser.parseToken(token[0]);

            this.operandProcessor.write(operand, false);
            if (shouldStop(operand)) {
                break;
            }
        }
    }
}
