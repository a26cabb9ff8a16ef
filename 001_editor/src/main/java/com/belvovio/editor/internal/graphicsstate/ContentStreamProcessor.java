/*
 * Walks a page's content stream, hands each operator with its operands to a registered handler,
 * and returns what the shared collectors gathered. processPage records the page and clears earlier
 * results, then pushes the page resources while the stream is parsed and finally copies results
 * from three collectors into a PathLists. accept splits the tokens into operand lists and operator
 * names, and each name is looked up in the dictionary built once by the constructor. The handlers
 * share the collectors, the color state and the resource stack held here, and several also receive
 * this processor itself, whose getValue supplies the page height.
 */
package com.belvovio.editor.internal.graphicsstate;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfparser.EnumeratorWrapper;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.IdCounter;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.IdSequence;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.TextCollector;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.TextLineGrouper;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.TextLineTracker;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.TextRecorder;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.operators.ClearClipOperator;
import com.belvovio.editor.internal.operators.ClipOperator;
import com.belvovio.editor.internal.operators.ClipRectangleOperator;
import com.belvovio.editor.internal.operators.CmykColorOperator;
import com.belvovio.editor.internal.operators.AppendRectangleOperator;
import com.belvovio.editor.internal.operators.CurveToOperator;
import com.belvovio.editor.internal.operators.DrawOperator;
import com.belvovio.editor.internal.operators.EndTextOperator;
import com.belvovio.editor.internal.operators.EndTextOperator2;
import com.belvovio.editor.internal.operators.HorizontalScaleOperator;
import com.belvovio.editor.internal.operators.MoveToNextLineOperator;
import com.belvovio.editor.internal.operators.NextLineOperator;
import com.belvovio.editor.internal.operators.Operator2;
import com.belvovio.editor.internal.operators.OperatorDispatcher;
import com.belvovio.editor.internal.operators.OperatorName;
import com.belvovio.editor.internal.operators.PathEndOperator;
import com.belvovio.editor.internal.operators.PatternOperatorHandler;
import com.belvovio.editor.internal.operators.ResetMatrixOperator;
import com.belvovio.editor.internal.operators.RgbColorOperator;
import com.belvovio.editor.internal.operators.SetCharSpacingOperator;
import com.belvovio.editor.internal.operators.SetCharSpacingOperator2;
import com.belvovio.editor.internal.operators.SetCharSpacingOperator3;
import com.belvovio.editor.internal.operators.SetCmykColorOperator;
import com.belvovio.editor.internal.operators.SetFontOperator;
import com.belvovio.editor.internal.operators.SetFontOperator2;
import com.belvovio.editor.internal.operators.SetFontSizeOperator;
import com.belvovio.editor.internal.operators.SetGrayColorOperator;
import com.belvovio.editor.internal.operators.SetGrayColorOperator2;
import com.belvovio.editor.internal.operators.SetGraphicStateOperator;
import com.belvovio.editor.internal.operators.SetHorizontalScaleOperator;
import com.belvovio.editor.internal.operators.SetLineWidthOperator;
import com.belvovio.editor.internal.operators.SetLineWidthOperator2;
import com.belvovio.editor.internal.operators.SetMiterLimitOperator;
import com.belvovio.editor.internal.operators.SetRgbColorOperator2;
import com.belvovio.editor.internal.operators.SetTextMatrixOperator;
import com.belvovio.editor.internal.operators.SetTextRenderModeFillOperator;
import com.belvovio.editor.internal.operators.SetTextRenderModeStrokeOperator;
import com.belvovio.editor.internal.operators.SetTextRiseOperator;
import com.belvovio.editor.internal.operators.SetWordSpacingOperator;
import com.belvovio.editor.internal.operators.ShowTextArrayOperator;
import com.belvovio.editor.internal.operators.TextPositionOperator;
import com.belvovio.editor.internal.operators.TextPositionOperator2;
import com.belvovio.editor.internal.operators.TextRunOperator;
import com.belvovio.editor.internal.operators.TextShowDispatcher;
import com.belvovio.editor.internal.operators.TextShowOperator2;
import com.belvovio.editor.internal.operators.TextSpacingDispatcher;
import com.belvovio.editor.internal.operators.TranslateOperator;
import com.belvovio.editor.internal.operators.TransformOperator;
import com.belvovio.editor.internal.operators.TransformOperator2;
import com.belvovio.editor.internal.operators.ValueSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.pdfresources.PdfPage;
import com.belvovio.editor.internal.pdf.resources.PdfResources;

/**
 * accept and getValue both override interface methods, so a handler given this instance can call
 * back into either.
 */
public class ContentStreamProcessor
        implements StateHandler, ValueSource {
    /**
     * One IdCounter instance is passed to both the PathBuilder and the TextRecorder below, and
     * resetState resets it once for both.
     */
    private final IdSequence graphicsState;
    /**
     * A PathBuilder handed to the m, l, re, c, y, h, n, painting, W and W* handlers and to Do;
     * processPage reads its paths as the result's shapes.
     */
    private final PathOperations textState;
    /**
     * A TextRecorder given to Do; processPage takes its text items as the result's paths.
     */
    private final TextCollector pathState;
    /**
     * A TextLineGrouper used by BT, ET, Tj, TJ, Tm and Td; its entries become the result's
     * segments.
     */
    private final TextLineTracker markedContentState;
    /**
     * A GraphicsStateStack passed to most handlers.
     */
    private final ColorState colorState;
    /**
     * processContent pushes the page resources here only for the duration of the parse; Do, gs,
     * Tf, SC, SCN, sc and scn receive this stack.
     */
    private final Stack<PdfResources> stateStack;
    /**
     * Maps exact operator strings to their handlers; filled by the constructor through
     * registerOperators.
     */
    private final Dictionary<String, Operator2> operators;
    /**
     * Null until the first processPage call, then left pointing at the most recent page.
     */
    private PdfPage currentPage;

    @Override
    public final float getValue() {
        if (currentPage != null)
            return currentPage.getBounds().getHeight();

        return 0;
    }

    /**
     * Registration must come last because each handler is constructed with references to these
     * fields; registering earlier would hand them nulls.
     */
    public ContentStreamProcessor() {
        graphicsState = new IdCounter();
        textState = new PathBuilder(graphicsState);
        pathState = new TextRecorder(graphicsState);
        markedContentState = new TextLineGrouper();
        colorState = new GraphicsStateStack();
        stateStack = new Stack<PdfResources>();
        operators = new Dictionary<String, Operator2>();

        registerOperators();
    }

    public final PathLists processPage(PdfPage page) {
        // Set before the early return so getValue reports this page's height even for an empty
        // page.
        this.currentPage = page;
        PdfResources resources = page.getResources();
        FilteredContentStream content = null;
        if (page.getContents() != null)
            content = page.getContents().getStream();
        // A page with no contents, or contents that yield no stream, gets an empty PathLists and
        // the collectors are left untouched.
        if (content == null) {
            return new PathLists();
        }
        // Clears results left from a previous page; without it a reused processor would return
        // them again, mixed with this page's.
        resetState();
        processContent(resources, content);
        PathLists pathsOfText = new PathLists();
        // The collectors feed the result crosswise: the PathBuilder's paths become shapes, the
        // TextRecorder's items become paths and the TextLineGrouper's entries become segments.
        pathsOfText.setShapes(textState.getPaths());
        pathsOfText.setPaths(pathState.getTextItems());
        pathsOfText.setSegments(markedContentState.getEntries());
        return pathsOfText;
    }

    @Override
    public final void accept(FilteredContentStream contentStream) {
        List<PdfNull> operands = new List<PdfNull>();

        final IGenericEnumerator enumerator = new EnumeratorWrapper(contentStream).getEnumerator();
        // Operands left after the last operator are dropped when the stream ends.
        while (enumerator.hasNext()) {
            Object token = enumerator.next();
            if (TypeHelper.isInstance2(token, PdfNull.class)) {
                operands.addItem((PdfNull) TypeHelper.asType(token, PdfNull.class));
            } else if (TypeHelper.isInstance2(token, OperatorName.class)) {
                dispatchOperator(TypeHelper.asType(token, OperatorName.class), operands);
                // A fresh list, not a cleared one, so a handler that kept the previous list still
                // sees its own operands.
                operands = new List<PdfNull>();
            } else {
                operands.addItem((PdfNull) token);
            }
        }
    }

    /**
     * Keys are exact strings, so f and F, or b and B, are separate entries even where they share a
     * handler class.
     */
    private void registerOperators() {
        // Do receives nearly every shared object, including this processor in two argument
        // positions.
        operators.addItem("Do", new DrawOperator(colorState, stateStack, this, pathState, textState, this));
        operators.addItem("gs", new SetGraphicStateOperator(colorState, stateStack));
        operators.addItem("w", new SetMiterLimitOperator(colorState));
        operators.addItem("J", new SetWordSpacingOperator(colorState));
        operators.addItem("j", new SetCharSpacingOperator(colorState));
        operators.addItem("d", new SetTextMatrixOperator(colorState));
        operators.addItem("M", new SetCharSpacingOperator2(colorState));
        operators.addItem("cm", new TransformOperator2(colorState));
        operators.addItem("q", new ClipOperator(colorState));
        operators.addItem("Q", new PathEndOperator(colorState));
        operators.addItem("BT", new ResetMatrixOperator(markedContentState));
        operators.addItem("ET", new ClearClipOperator(markedContentState));
        operators.addItem("Tc", new ValueSetHandler(colorState));
        operators.addItem("Tw", new SetLineWidthOperator(colorState));
        operators.addItem("Ts", new SetTextRiseOperator(colorState));
        operators.addItem("Tz", new HorizontalScaleOperator(colorState));
        operators.addItem("Tf", new SetFontOperator(colorState, stateStack));
        operators.addItem("Tj", new TextShowOperator2(colorState, this, markedContentState));
        operators.addItem("TJ", new ShowTextArrayOperator(colorState, this, markedContentState));
        operators.addItem("Tm", new TransformOperator(markedContentState));
        operators.addItem("Td", new TranslateOperator(markedContentState));
        // T*, TD, ' and " are given the dictionary itself rather than a specific handler, so they
        // can reach other registered handlers when they run.
        operators.addItem("T*", new MoveToNextLineOperator(operators, colorState));
        operators.addItem("TL", new SetHorizontalScaleOperator(colorState));
        operators.addItem("TD", new NextLineOperator(operators));
        operators.addItem("Tr", new SetCharSpacingOperator3(colorState));
        operators.addItem("'", new TextShowDispatcher(operators));
        operators.addItem("\"", new TextSpacingDispatcher(operators));
        operators.addItem("CS", new SetFontSizeOperator(colorState));
        operators.addItem("i", new SetLineWidthOperator2(colorState));
        operators.addItem("cs", new SetFontOperator2(colorState));
        // SC and SCN each get their own OperatorDispatcher instance, as sc and scn do with
        // PatternOperatorHandler.
        operators.addItem("SC", new OperatorDispatcher(colorState, stateStack));
        operators.addItem("SCN", new OperatorDispatcher(colorState, stateStack));
        operators.addItem("sc", new PatternOperatorHandler(colorState, stateStack, this));
        operators.addItem("scn", new PatternOperatorHandler(colorState, stateStack, this));
        operators.addItem("rg", new SetRgbColorOperator2(colorState));
        operators.addItem("RG", new RgbColorOperator(colorState));
        operators.addItem("g", new SetGrayColorOperator2(colorState));
        operators.addItem("G", new SetGrayColorOperator(colorState));
        operators.addItem("K", new SetCmykColorOperator(colorState));
        operators.addItem("k", new CmykColorOperator(colorState));
        operators.addItem("m", new TextPositionOperator2(colorState, textState, this));
        operators.addItem("l", new TextPositionOperator(colorState, textState, this));
        operators.addItem("re", new ClipRectangleOperator(colorState, textState, this));
        operators.addItem("c", new CurveToOperator(colorState, textState, this));
        operators.addItem("y", new AppendRectangleOperator(colorState, textState, this));
        operators.addItem("h", new EndTextOperator(textState));
        operators.addItem("n", new EndTextOperator2(textState));
        // The painting keys differ only in three arguments: the boolean is true for the S, s, B
        // and b variants and false for the f variants; the Nullable is 0 for every starred key, 1
        // for unstarred keys other than S and s, and null for S and s; the last flag is false only
        // for S, B and B*.
        operators.addItem("f*", new TextRunOperator(colorState, textState, false, new Nullable<Integer>(0), true));
        operators.addItem("f", new TextRunOperator(colorState, textState, false, new Nullable<Integer>(1), true));
        operators.addItem("F", new TextRunOperator(colorState, textState, false, new Nullable<Integer>(1), true));
        operators.addItem("S", new TextRunOperator(colorState, textState, true, null, false));
        operators.addItem("s", new TextRunOperator(colorState, textState, true, null, true));
        operators.addItem("B*", new TextRunOperator(colorState, textState, true, new Nullable<Integer>(0), false));
        operators.addItem("B", new TextRunOperator(colorState, textState, true, new Nullable<Integer>(1), false));
        operators.addItem("b", new TextRunOperator(colorState, textState, true, new Nullable<Integer>(1), true));
        operators.addItem("b*", new TextRunOperator(colorState, textState, true, new Nullable<Integer>(0), true));
        operators.addItem("W", new SetTextRenderModeStrokeOperator(textState));
        operators.addItem("W*", new SetTextRenderModeFillOperator(textState));
    }

    private void resetState() {
        // Called only from processPage before parsing, so each PathLists reflects a single page.
        textState.reset();
        graphicsState.reset();
        colorState.restore();
        pathState.clear();
        markedContentState.flush();
    }

    private void processContent(PdfResources resources, FilteredContentStream content) {
        // When accept returns normally the pushed resources are popped, leaving the stack at the
        // depth it had before the call.
        if (resources != null) {
            stateStack.push(resources);
            accept(content);
            stateStack.pop();
        } else {
            accept(content);
        }
    }

    private void dispatchOperator(OperatorName operator, List<PdfNull> operands) {
        // Operators with no registered handler are skipped silently, along with their operands.
        Operator2 dispatcher = findOperator(operator.name);
        if (dispatcher != null) {
            dispatcher.process(operator, operands);
        }
    }

    private Operator2 findOperator(String operatorName) {
        // Unregistered names yield null, which dispatchOperator treats as a skip.
        if (operators.containsKey(operatorName)) {
            return operators.get_Item(operatorName);
        } else {
            return null;
        }
    }
}
