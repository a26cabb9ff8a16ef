/*
 * Walks a PDF content stream's operator list once, tracking graphics and text state (CTM, text
 * matrix, text position, font, colours, marked content) and turning text-showing operators into
 * ContentElement objects with computed origins. Form XObjects and tiling patterns are walked by
 * child extractors; their results are cached per document and merged into this extractor's lists.
 * When block collection is enabled, path construction and painting operators are also grouped into
 * TextBlock results. The same instance supports editing: it inserts, appends and removes operators
 * and logs each change in a shared edit list, so every TextSegment handle can recompute its index
 * lazily. The stream is kept wrapped in a q/Q pair, and beginUpdate/endUpdate defer that
 * wrap-and-refresh step until the outermost endUpdate.
 */
package com.belvovio.editor.internal.pdf.text;

import com.belvovio.editor.internal.c.a.pd.ADocument;
import com.belvovio.editor.internal.c.a.pd.BaseOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Position;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectFontUsageException;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TextBlockPart;
import com.belvovio.editor.internal.c.a.pd.internal.color.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.ColorOperandsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.ColorSpaceCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.ColorSpaceType;
import com.belvovio.editor.internal.c.a.pd.internal.command.ContentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.content.EngineDocument;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.EngineFont;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContent;
import com.belvovio.editor.internal.c.a.pd.internal.math.DoubleEquality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Number;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.patterns2.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.primitives.PrimitiveFactory;
import com.belvovio.editor.internal.c.a.pd.internal.statecommands.RestoreStateCommand;
import com.belvovio.editor.internal.c.a.pd.internal.statecommands.SaveStateCommand;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.BeginTextCommand;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.EndTextCommand;
import com.belvovio.editor.internal.c.a.pd.internal.textshowing.ShowTextArrayCommand;
import com.belvovio.editor.internal.c.a.pd.internal.textshowing.ShowTextCommand;
import com.belvovio.editor.internal.c.a.pd.internal.textstate.TextRenderingModeCommand;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.OperatorSource;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.OperatorVisitor;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPositionSetLeading;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharacterSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetGrayStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetHorizontalTextScaling;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRenderingMode;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRise;
import com.belvovio.editor.internal.c.a.pd.operators.SetWordSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;

import java.util.Iterator;

/**
 * Implements OperatorSource so a visitor can pull the commands of this operator list
 * incrementally; collectCommands remembers how far it got in lastOperatorIndex.
 */
public class TextExtractor implements OperatorSource {
    private static final String TEXT_ARRAY_OP = "TJ";
    private static final String SHOW_TEXT_OP = "Tj";
    private static final String SET_FONT_OP = "Tf";
    private static final String BEGIN_MARKED_OP = "BDC";
    private static final String BEGIN_MARKED_NO_PROPS_OP = "BMC";
    private static final String END_MARKED_OP = "EMC";
    private static final String BEGIN_TEXT_OP = "BT";
    private static final String END_TEXT_OP = "ET";
    /**
     * Operator list that is both walked and edited. The shown calls index it from 1 to size():
     * item 1 is checked for q and item size() for Q.
     */
    private BaseOperatorCollection operators;
    /**
     * Text elements created by this extractor itself, without the elements merged in from form or
     * pattern children.
     */
    private List2<ContentElement> textSegments;

    /**
     * Text elements of this extractor plus every list merged from child extractors for forms and
     * patterns; this is what getSegments returns.
     */
    private List2<ContentElement> segments;
    //initialized in ctor as well
    Resources resources;
    /**
     * Live graphics state. q pushes a copy and Q replaces it with the popped copy, so setters only
     * ever change the current level.
     */
    private GraphicsState graphicsState = new GraphicsState();
    /**
     * Shared edit log of insertions and removals. Each TextSegment created by createSegment holds
     * this same list and replays entries added after its creation to keep its index current.
     */
    private List2<SegmentEdit> segmentRefs = new List2<>();
    private Stack2<GraphicsState> stateStack = new Stack2<>();
    /**
     * Elements shown since the last BT, waiting for ET to set their endSegment. showText sets this
     * to null, after which endText leaves the elements of that text object without an end segment.
     */
    private List2<ContentElement> pendingSegments = new List2<>();
    /**
     * Index of the most recent BT; addTextSegment uses it as the start segment of each text
     * element.
     */
    private int textStartIndex;
    /**
     * Set to the ET index just before endText runs and reset to 0 at BT.
     */
    private int segmentStartIndex;
    /**
     * Open BDC/BMC sections; the top entry receives each new text element, and EMC pops it.
     */
    private Stack2<MarkedContent> markedContentStack = new Stack2<>();
    /**
     * Highest 0-based position in getOperators().toList() already handed to a visitor; -1 means
     * nothing has been collected yet.
     */
    private int lastOperatorIndex = -1;
    /**
     * ActualText of the current BDC. It is cleared at BDC and EMC and overwritten by each created
     * element's own actual text.
     */
    private String actualText = null;
    /**
     * Set by the first addFontRun call once the q/Q wrapping has been checked, so later runs
     * neither re-check it nor reset graphicsState.
     */
    private boolean textStateInitialized = false;
    /**
     * Operator lists of forms and tiling patterns keyed by object number, so each one's contents
     * are fetched once per extractor.
     */
    private Dictionary2<Integer, OperatorCollection> formCache = new Dictionary2<Integer, OperatorCollection>();
    /**
     * Child extractors keyed by "objectNumber|CTM". processPage and processPatternFill replace it
     * with the document-level cache whenever a page is known.
     */
    Dictionary2<String, TextExtractor> formDocCache = new Dictionary2<String, TextExtractor>();
    private ExtractionOptions options = new ExtractionOptions();
    /**
     * Nesting depth of beginUpdate calls; while it is above zero, applyPendingUpdates only counts
     * requests in pendingUpdates.
     */
    private int suppressDepth = 0;
    private int pendingUpdates = 0;
    /**
     * True when the operator list is a LightweightOperatorCollection; child extractors then wrap
     * their operators the same way.
     */
    private boolean lightweight = false;
    /**
     * Colour space name chosen by the last cs or CS, shared by fill and stroke. When its value is
     * "Pattern", the next sc/scn/SC/SCN stores a pattern name, and the next painted block triggers
     * processPatternFill.
     */
    private Name patternSpace;
    private Name patternName;
    /**
     * Collected path blocks. The six-argument constructor creates the list when block collection
     * is on; otherwise processPage creates it lazily on its first operator, so it stays null until
     * then.
     */
    private List2<TextBlock> resultSegments;
    private static final long SIZE_LIMIT = 1048576000L;
    /**
     * Page passed to processPage; it is attached to every created element and used to reach the
     * document-level caches.
     */
    private Page page;
    /**
     * Document font cache, taken from the page's EngineDocument in processPage.
     */
    private FontCache fontCache;
    /**
     * For a child extractor, the segment of the Do operator (or painting operator) in the parent
     * that drew this form or pattern.
     */
    private TextSegment parent;
    /**
     * For a child extractor, the "objectNumber|CTM" key it is cached under; it is copied onto each
     * TextBlock started here.
     */
    private String fontKey;
    private int lastCommandId = Integer.MIN_VALUE;
    private TextSegment textStart;
    private TextSegment textEnd;
    private String fontName;
    /**
     * Operators removed after their commands were already collected.
     * collectCommandsExcludingRemoved strips their commands from a visitor's list.
     */
    private List2<Operator> ignoredOperators = new List2<Operator>();
    /**
     * Text-showing operators grouped by the segment of the Tf operator that selected their font.
     */
    final Dictionary2<TextSegment, List2<TextShowOperator>> textSegmentsByFont = new Dictionary2<TextSegment, List2<TextShowOperator>>();
    final Object lock = new Object();
    /**
     * Guards applyPendingUpdates against re-entry. The wrap step inserts operators through
     * insertOperator and addOperatorAt, which call applyPendingUpdates again; with this flag set,
     * those nested calls do nothing.
     */
    private volatile boolean updating = false;

    /**
     * Elements shown at the current text position since the last position change; their widths
     * offset the next element so consecutive shows line up instead of overlapping.
     */
    private List2<ContentElement> addedSegments = new List2<ContentElement>();
    /**
     * Smallest BT index produced by addFontRun. The value 1 counts as unset, so the first run
     * always overwrites it.
     */
    private int targetIndex = 1;

    /**
     * Uses the default state and default ExtractionOptions.
     */
    public TextExtractor(BaseOperatorCollection operators, Resources resources, TransformMatrix resMatrix, TransformMatrix cropMatrix) {
        this(operators, resources, resMatrix, cropMatrix, null);
    }

    /**
     * The options replace the defaults only after the five-argument constructor has run, so the
     * block list is created from the options finally in effect.
     */
    public TextExtractor(BaseOperatorCollection operators, Resources resources, TransformMatrix resMatrix, TransformMatrix cropMatrix, GraphicsState state, ExtractionOptions options) {
        this(operators, resources, resMatrix, cropMatrix, state);
        if (options != null) {
            this.options = options;
        }
        if (this.options.isBlockCollectionEnabled()) {
            resultSegments = new List2<TextBlock>();
        }
    }

    /**
     * The segment lists are created here rather than at the field, so they exist before any
     * processing.
     */
    public TextExtractor(BaseOperatorCollection operators, Resources resources, TransformMatrix resMatrix, TransformMatrix cropMatrix, GraphicsState state) {
        textSegments = new List2<ContentElement>();
        segments = new List2<ContentElement>();
        setOperators(operators);
        this.resources = resources;
        if (state != null) {
            graphicsState = state;
        }
        // Only a top-level extractor passes both matrices. The CTM then starts as a copy of the
        // resource matrix, while child extractors pass null and keep the state copied from their
        // parent.
        if (resMatrix != null && cropMatrix != null) {
            graphicsState.setResourceMatrix(resMatrix);
            graphicsState.setCropMatrix(cropMatrix);
            graphicsState.setMatrix(new TransformMatrix(resMatrix.toArray()));
        }
        // Snapshot of the starting state; addFontRun restores it after it wraps the stream in q/Q.
        initialState = graphicsState.copy();
        lightweight = operators instanceof LightweightOperatorCollection;
    }

    public ExtractionOptions getOptions() {
        return options;
    }

    public boolean isLightweight() {
        return lightweight;
    }

    GraphicsState getGraphicsState() {
        return graphicsState;
    }

    private GraphicsState initialState;

    /**
     * May be null before processPage when block collection is disabled.
     */
    public final List2<TextBlock> getResultSegments() {
        return resultSegments;
    }

    final TextSegment getParent() {
        return parent;
    }

    final void setParent(TextSegment value) {
        parent = value;
    }

    final String getFontKey() {
        return fontKey;
    }

    final void setFontKey(String value) {
        fontKey = value;
    }

    TextSegment getTextStart() {
        return textStart;
    }

    void setTextStart(TextSegment value) {
        textStart = value;
    }

    public TextSegment getTextEnd() {
        return textEnd;
    }

    void setTextEnd(TextSegment value) {
        textEnd = value;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    public int getLastCommandId() {
        return lastCommandId;
    }

    public void setLastCommandId(int value) {
        lastCommandId = value;
    }

    public List2<ContentElement> getSegments() {
        return segments;
    }

    /**
     * Calls nest: each beginUpdate needs a matching endUpdate. Collection updates are suppressed
     * at every level.
     */
    public void beginUpdate() {
        suppressDepth++;
        getOperators().suppressUpdate();
    }

    /**
     * Only the outermost endUpdate applies the deferred update, and it runs once however many
     * requests were counted. For example, three edits made inside one beginUpdate/endUpdate pair
     * lead to a single applyPendingUpdates call.
     */
    public void endUpdate() {
        suppressDepth--;
        if (suppressDepth == 0) {
            if (pendingUpdates > 0) {
                applyPendingUpdates();
                pendingUpdates = 0;
            }
        }
        getOperators().resumeUpdate();
    }

    /**
     * Double-checked on the volatile updating flag, so a call made while an update is already
     * running returns at once instead of blocking or re-entering.
     */
    void applyPendingUpdates() {
        if (!updating) {
            synchronized (lock) {
                if (!updating) {
                    // Inside a beginUpdate block the request is only counted; endUpdate replays
                    // it.
                    if (suppressDepth > 0) {
                        pendingUpdates++;
                        return;
                    }
                    updating = true;
                    // If item 1 is not q or the last item is not Q, the list is wrapped by
                    // inserting q at 1 and appending Q. Otherwise the collection is told to
                    // refresh its data.
                    if (getOperators().size() > 0 && (!(getOperators().get_Item(1) instanceof GSave) ||
                            !(getOperators().getUnrestricted(getOperators().size()) instanceof GRestore))) {
                        getOperators().suppressUpdate();
                        try {
                            // Both inserts go through the logging methods, so existing TextSegment
                            // handles shift by one after the leading q.
                            insertOperator(1, InternalHelper.toOperator(new SaveStateCommand()));
                            addOperatorAt(getOperators().size(), InternalHelper.toOperator(new RestoreStateCommand()));
                        } finally {
                            getOperators().resumeUpdate();
                        }
                    } else {
                        getOperators().updateData();
                    }
                    updating = false;
                }
            }
        }
    }

    /**
     * Ignores its argument and only runs the deferred update step.
     */
    void refreshAfter(TextSegment textSegment) {
        applyPendingUpdates();
    }

    /**
     * The handle is created before its own edit is logged. Its cursor therefore points just before
     * that edit, and the owner check in getIndex keeps the insertion from shifting the handle
     * itself.
     */
    public TextSegment insertOperator(int index, Operator operator) {
        Operator prev = null;
        getOperators().insert(index, (Operator) operator);
        TextSegment item = createSegment(index, operator);
        segmentRefs.addItem(new SegmentEdit(index, item, true));
        applyPendingUpdates();
        return item;
    }

    /**
     * Inserts after the given position, or appends when the position is at or past the end. For
     * example, with 10 operators, position 4 places the operator at 5, and position 10 appends it
     * at 11; the returned handle uses that final index.
     */
    public TextSegment addOperatorAt(int position, Operator operator) {
        if (position < getOperators().size()) {
            getOperators().insert(position + 1, (Operator) operator);
            position++;
        } else {
            getOperators().add((Operator) operator);
            position = getOperators().size();
        }

        TextSegment item = createSegment(position, operator);
        segmentRefs.addItem(new SegmentEdit(position, item, true));
        applyPendingUpdates();
        return item;
    }

    /**
     * Deletes at the handle's current index and logs a removal that shifts every later handle down
     * by one.
     */
    public void removeOperator(TextSegment item) {
        getOperators().deleteUnrestricted(item.getIndex());
        segmentRefs.addItem(new SegmentEdit(item.getIndex(), item, false));
        applyPendingUpdates();

        // If already collected
        if (item.getIndex() - 1 <= lastOperatorIndex) {
            // Operator indices start at 1 and lastOperatorIndex is 0-based, hence the -1. If the
            // removed operator was already collected, its command is remembered for exclusion, and
            // the high-water mark drops by one because the list is now shorter.
            ignoredOperators.addItem(item.getOperator());
            lastOperatorIndex--;
        }
    }

    /**
     * Returns null outside 0 <= index < size().
     */
    public Operator getOperator(int index) {
        if (index < 0 || index >= getOperators().size()) {
            return null;
        }
        return getOperators().getUnrestricted(index);
    }

    /**
     * Builds a fresh handle for indices 1 to size()-1 and returns null otherwise. The handle
     * starts tracking edits from this moment.
     */
    TextSegment getSegmentAt(int index) {
        if (index > 0 && index < getOperators().size()) {
            return createSegment(index, getOperators().getUnrestricted(index));
        }
        return null;
    }

    /**
     * Wrapping happens before the walk so that every index used below already matches the final
     * list.
     */
    public void processPage(Page page) {
        try {
            getOperators().suppressUpdate();
            if (getOperators().size() > 0 && (!(getOperators().get_Item(1) instanceof GSave) ||
                    !(getOperators().getUnrestricted(getOperators().size()) instanceof GRestore))) {
                getOperators().insert(1, InternalHelper.toOperator(new SaveStateCommand()));
                getOperators().add(InternalHelper.toOperator(new RestoreStateCommand()));
            }
        } finally {
            getOperators().cancelUpdate();
        }
        // The font cache is only picked up when the page's document exposes an EngineDocument.
        this.page = page;
        if (page != null) {
            EngineDocument engineDoc = TypeHelper.safeCast(page.getDocument().getEngineDoc(), EngineDocument.class);
            if (engineDoc != null) {
                fontCache = engineDoc.fontCache;
            }
        }
        long length = 0;

        TextBlock segment = null;
        // len is read once, after the wrapping step. Null entries are skipped.
        for (int i = 1, len = operators.size(); i <= len; i++) {
            Operator operator = operators.getUnrestricted(i);
            if (operator == null) {
                continue;
            }
            // Case numbers are positions in OPERATOR_CODES; both switches in this loop depend on
            // that order.
            switch (OPERATOR_CODES.indexOf(operator.getCommandName())) {
                case 0: // TEXT_ARRAY_OP:
                    showTextArray(i, operator);
                    break;
                case 1: // SHOW_TEXT_OP:
                    showText(i, operator);
                    break;
                case 2: // SET_FONT_OP:
                    applyFont(i, (SelectFont) operator);
                    break;
                case 3: // BEGIN_MARKED_OP:
                    beginMarkedContent((BDC) operator);
                    break;
                case 4: // BEGIN_MARKED_NO_PROPS_OP:
                    pushMarkedContent(operator);
                    break;
                case 5: // END_MARKED_OP:
                    popMarkedContent(operator);
                    break;
                case 6:
                    // BEGIN_TEXT_OP:
                    // Case also covers setting Tlm = Tm = [1 0 0 1 0 0]
                    textStartIndex = i;
                    // BT resets the text matrix to identity and starts a fresh pending list; see
                    // beginText.
                    segmentStartIndex = 0;
                    beginText(operator);
                    break;
                case 7:
                    // END_TEXT_OP:
                    segmentStartIndex = i;
                    endText(operator);
                    break;
                case 8: // "'", Move to start of next text line and show text:
                    moveToNextLineShowText(i, operator);
                    break;
                case 9: // "\"":
                    // The " operator sets word and character spacing, then moves to the next line
                    // and shows text, like '.
                    applySpacingNewLine(i, (SetSpacingMoveToNextLineShowText) operator);
                    break;
                case 10: // "cm", Modify current transformation matrix:
                    concatMatrix((ConcatenateMatrix) operator);
                    break;
                case 11: // "Tm", Set text matrix and text line matrix:
                    setTextMatrix((SetTextMatrix) operator);
                    break;
                case 12: // "Tc", Set character spacing:
                    setCharSpacing((SetCharacterSpacing) operator);
                    break;
                case 13: // "Tr", Set text rendering mode:
                    setTextRenderMode((SetTextRenderingMode) operator);
                    break;
                case 14: // "Td", Move text position:
                    moveTextPosition((MoveTextPosition) operator);
                    break;
                case 15: // "TD", Move text position, and set leading:
                    moveTextPositionSetLeading((MoveTextPositionSetLeading) operator);
                    break;
                case 16: // "T*", Move to start of next text line:
                    moveToNextLine(operator);
                    break;
                case 17: // "TL", Set leading:
                    setTextLeading((SetTextLeading) operator);
                    break;
                case 18: // "Ts", Set text rise:
                    setTextRise((SetTextRise) operator);
                    break;
                case 19: // "Tw", Set word spacing:
                    setWordSpacing((SetWordSpacing) operator);
                    break;
                case 20: // "Tz", Set horiz. text scaling:
                    setHorizontalScaling((SetHorizontalTextScaling) operator);
                    break;
                case 21: // "Do", Show an external object:
                    // Only names found among the resources' forms are processed; any other Do is
                    // ignored.
                    String name = ((Do) operator).getName();

                    XForm form = resources.getForms().get_Item(name);
                    if (form != null) {

                        // Save current graphicsState to eventually restore state precisely
                        int formId = form.getEngineObj().getObjectNumber();
                        // The key combines the form's object number with the current CTM. For
                        // example, one form drawn under the identity and again under a translation
                        // yields two keys, so each placement is walked with its own positions.
                        String formKey = Strings.format("{0}|{1}", new Object[]{Integer.valueOf(formId), new Matrix(graphicsState.getMatrix().toArray())});
                        if (page != null) {
                            // The document-level cache makes a form drawn on several pages with
                            // the same CTM reuse the extractor built the first time.
                            formDocCache = InternalHelper.getFormProcessorCache((ADocument) (Document) page.getDocument());
                        }

                        if (!formDocCache.containsKey(formKey)) {
                            try {
                                // The state is saved before the form matrix changes the CTM; the
                                // finally block restores it even when the walk exits early.
                                saveGraphicsState(i, operator);
                                Matrix matrix = form.getMatrix();
                                if (matrix != null) {
                                    TransformMatrix mtxMatrix = new TransformMatrix(new double[]{
                                            matrix.getA(),
                                            matrix.getB(),
                                            matrix.getC(),
                                            matrix.getD(),
                                            matrix.getE(),
                                            matrix.getF()
                                    });
                                    // The form matrix is pre-multiplied onto the CTM, so form
                                    // space maps through the form matrix first and then through
                                    // the current CTM.
                                    graphicsState.setMatrix(mtxMatrix.multiply(graphicsState.getMatrix()));
                                }

                                OperatorCollection[] cachedOperators = {null};
                                boolean notCached = !formCache.tryGetValue(Integer.valueOf(formId), cachedOperators);
                                OperatorCollection formOperators = cachedOperators[0];
                                if (notCached) {
                                    formOperators = form.getContents();
                                    formCache.addItem(Integer.valueOf(formId), formOperators);
                                }
                                // The child starts from a copy of the current state, already
                                // including the form matrix, and records the Do segment as its
                                // parent.
                                TextExtractor processor = createChildProcessor(
                                        formOperators,
                                        form,
                                        formKey,
                                        form.containsOwnResources(),
                                        createSegment(i, operator));
                                // If the child would walk this very operator list, the whole
                                // processPage call returns here, which stops a form that draws
                                // itself from recursing forever.
                                if (Equality.areEqual(operators, processor.operators)) {
                                    return;
                                }
                                processor.processPage(page);
                                // The child is cached only after its walk has finished, so a later
                                // lookup always finds filled lists.
                                formDocCache.addItem(formKey, processor);
                                segments.addRange(processor.getSegments());
                                resultSegments.addRange(processor.getResultSegments());
                            } finally {
                                restoreGraphicsState(i, operator);
                            }
                            break;
                        }

                        // On a cache hit the child's lists are merged again without re-walking the
                        // form.
                        segments.addRange(formDocCache.get_Item(formKey).getSegments());
                        resultSegments.addRange(formDocCache.get_Item(formKey).getResultSegments());
                    }
                    break;
                case 22: // "rg", Set RGB color for nonstroking operations:
                    setRgbFill(i, (SetRGBColor) operator);
                    break;
                case 23: // "k", Set CMYK color for nonstroking operations:
                    setCmykFill(i, (SetCMYKColor) operator);
                    break;
                case 24: // "g", Set gray level for nonstroking operations:
                    setGrayFill(i, ((SetGray) operator));
                    break;
                case 25: // "sc", Set color for nonstroking operations:
                case 26: // "scn", Set color (special) for nonstroking:
                    setColorFill(i, operator);
                    break;
                case 27: // "RG", Set RGB color for stroking operations:
                    setRgbStroke(i, (SetRGBColorStroke) operator);
                    break;
                case 28: // "K", Set CMYK color for stroking operations:
                    setCmykStroke(i, (SetCMYKColorStroke) operator);
                    break;
                case 29: // "G", Set gray level for stroking operations:
                    setGrayStroke(i, (SetGrayStroke) operator);
                    break;
                case 30: // "SC", Set color for stroking operations:
                case 31: // "SCN", Set color (special) for stroking:
                    setColorStroke(i, operator);
                    break;
                case 32: //Q, Restore graphics state
                    restoreGraphicsState(i, operator);
                    break;
                case 33: //q, Save graphics state
                    saveGraphicsState(i, operator);
                    break;
                case 34: //w, Set line width
                    applyLineWidth(i, (SetLineWidth) operator);
                    break;
                case 36: // "cs", Set color space for nonstroking operations
                case 35: // "CS", Set color space for stroking operations
                    applyColorSpace(operator);
                    break;
                case 37: // "gs", Set graphics state from specified dictionary
                    applyExtGState((GS) operator);
                    break;
            }

            // Take result into account
            if (resultSegments == null) {
                // Created lazily here as well, so the block code and form merging below always
                // have a list.
                resultSegments = new List2<TextBlock>();
            }
            // Blocks are collected only while block collection is on and fewer than getMaxBlocks()
            // blocks exist; a maximum of 0 turns collection off.
            if (options.isBlockCollectionEnabled() && options.getMaxBlocks() > 0 && resultSegments.size() < options.getMaxBlocks()) {
                // Collect path construction and painting operators into blocks
                switch (OPERATOR_CODES.indexOf(operator.getCommandName())) {
                    case 38: // "m", Begin new subpath:
                    case 39: // "re", Append rectangle:
                        // The first m or re starts a block with a copy of the current state and
                        // this extractor's parent and font key. Further m or re operators add
                        // parts to the same block until a painting operator ends it.
                        if (segment == null) {
                            segment = new TextBlock(createSegment(i, operator), graphicsState.copy());
                            segment.setParent(getParent());
                            segment.setFontKey(getFontKey());
                        } else {
                            segment.addPart(new TextBlockPart(segment, createSegment(i, operator)));
                        }
                        break;
                    // path segments
                    case 40: // "l", Append straight line:
                    case 41: // "c", Append curve:
                    case 42: // "v", Append curve:
                    case 43: // "y", Append curve:
                        // Line and curve segments, closing and clipping only extend an open block;
                        // without a preceding m or re they are dropped.
                        if (segment != null) {
                            segment.addOperator(createSegment(i, operator));
                        }
                        break;
                    case 44: // "h", Close subpath:
                        if (segment != null) {
                            segment.addClosingOperator(createSegment(i, operator));
                        }
                        break;
                    case 45: // "W", Clip, nonzero winding rule:
                        if (segment != null) {
                            // Clip operators pass 1 for the nonzero rule and 2 for the even-odd
                            // rule to addClipOperator.
                            segment.addClipOperator(createSegment(i, operator), 1);
                        }
                        break;
                    case 46: // "W*", Clip, even-odd rule:
                        if (segment != null) {
                            segment.addClipOperator(createSegment(i, operator), 2);
                        }
                        break;
                    case 47: // "S", Stroke path
                    case 48: // "s", Close and stroke path
                    case 49: // "f", Fill path
                    case 50: // "F", Fill path
                        // A one-element array serves as an out parameter: finishTextSegment sets
                        // it to null, so the next m or re starts a new block.
                        TextBlock[] strokeOrFillRef = new TextBlock[]{segment};
                        // Stroke and fill operators pass block type 1 to finishTextSegment.
                        finishTextSegment(strokeOrFillRef, createSegment(i, operator), 1);
                        segment = strokeOrFillRef[0];
                        break;
                    case 51: // "f*", Fill path, even-odd rule
                        TextBlock[] evenOddFillRef = new TextBlock[]{segment};
                        // The even-odd fill f* passes block type 2.
                        finishTextSegment(evenOddFillRef, createSegment(i, operator), 2);
                        segment = evenOddFillRef[0];
                        break;
                    case 52: // "B", Fill and stroke path
                    case 53: // "B*", Fill and stroke path, even-odd rule
                    case 54: // "b", Close, fill and stroke path
                    case 55: // "b*", Close, fill and stroke path, even-odd rule
                    case 56: // "n", End path without filling or stroking
                        TextBlock[] otherPaintRef = new TextBlock[]{segment};
                        // Type 0 leaves the block's type unchanged: finishTextSegment only sets
                        // the type when the value is nonzero.
                        finishTextSegment(otherPaintRef, createSegment(i, operator), 0);
                        segment = otherPaintRef[0];
                        break;
                }
            }
        }
    }

    /**
     * Only the "ca" entry (nonstroking alpha) of the named ExtGState is applied; all other entries
     * are ignored.
     */
    private void applyExtGState(GS gs) {
        String gsName = gs.getName();

        // Returns early only when the name is empty and the resources have no ExtGState
        // dictionary.
        if (Strings.isNullOrEmpty(gsName) && !InternalHelper.getResourceDictionary(resources).containsKey("ExtGState")) {
            return;
        }
        CharMetric item = InternalHelper.getResourceDictionary(resources).get("ExtGState").asDictionary().get(gsName);
        PdfDictionary gsDict = null;
        if (item != null) {
            gsDict = item.asDictionary();
        }
        if (gsDict != null && gsDict.containsKey("ca"))
        // apply alpha fill
        {
            // The alpha is stored as a one-element Double array.
            graphicsState.setFillAlpha(new Double[]{Double.valueOf(gsDict.get("ca").asNumber().toDouble())});
        }
    }

    /**
     * Handles both cs and CS. Both write the same patternSpace and patternName fields, so fill and
     * stroke share the pattern tracking.
     */
    private void applyColorSpace(Operator operator) {
        Name selectedName = null;
        SetColorSpace csOperator = TypeHelper.safeCast(operator, SetColorSpace.class);
        if (csOperator != null) {
            selectedName = TypeHelper.safeCast(csOperator.getCommand(), ColorSpaceCommand.class).getName();
        }
        SetColorSpaceStroke ccOperator = TypeHelper.safeCast(operator, SetColorSpaceStroke.class);
        if (ccOperator != null) {
            selectedName = TypeHelper.safeCast(ccOperator.getCommand(), ColorSpaceCommand.class).getName();
        }
        Name colorspaceName = selectedName;
        if (colorspaceName != null) {
            // pattern
            if ("Pattern".equals(colorspaceName.getValue())) {
                // A direct "Pattern" space is recorded without looking up resources; the pattern
                // name comes later from sc/scn.
                patternSpace = colorspaceName;
                return;
            }
            if (!InternalHelper.getResourceDictionary(resources).containsKey("ColorSpace")) {
                return;
            }
            PdfDictionary fieldColorSpace = InternalHelper.getResourceDictionary(resources).get("ColorSpace").asDictionary();
            // Names missing from the ColorSpace resource dictionary leave the pattern state
            // unchanged.
            if (!fieldColorSpace.containsName(colorspaceName)) {
                return;
            }
            CharMetric colorSpace = fieldColorSpace.getByName(colorspaceName);
            // A resource entry that is itself a name becomes the pattern space, and the resource
            // key becomes patternName.
            if (colorSpace.isName()) {
                patternSpace = TypeHelper.safeCast(colorSpace, CosName.class);
                patternName = colorspaceName;
            }
            // base color space of a pattern
            else if (colorSpace.getType() == 8 &&
                    colorSpace.toArray() != null) {
                // When the entry's type code is 8 and it converts to an array, the array's first
                // element is taken as the space name.
                patternSpace = TypeHelper.safeCast(colorSpace.toArray().get(0), CosName.class);
                patternName = colorspaceName;
            }
        }
    }

    private void applyLineWidth(int lastCommandId, SetLineWidth operator) {
        float lineWidth = (float) operator.getWidth();
        graphicsState.setLineWidth(lineWidth);
    }

    /**
     * Open blocks in the current state are notified before the state is replaced. A Q with no
     * matching q keeps the current state.
     */
    private void restoreGraphicsState(int page, Operator operator) {
        for (Object item1 : graphicsState.getOpenBlocks()) {
            ((TextBlock) item1).onStateRestored(page);
        }
        if (stateStack.size() > 0) {
            graphicsState = stateStack.pop();
        }
    }

    /**
     * Pushes a copy, so changes after q never reach the saved state.
     */
    private void saveGraphicsState(int page, Operator operator) {
        stateStack.push(graphicsState.copy());
    }

    /**
     * Every handle shares segmentRefs and so follows later inserts and removals.
     */
    TextSegment createSegment(int index, Operator operator) {
        return new TextSegment(operator, index, segmentRefs);
    }

    /**
     * Sets the font name and Tf segment before resolving the font, so text grouping by font works
     * even when resolution fails.
     */
    private void applyFont(int index, SelectFont op) {
        FontObject standard14Font = null;
        String fieldName = op.getName();
        double fontSize = op.getSize();
        boolean textStateEnabled = options.isTolerant();

        boolean cachedAssignment = operators.isFastTextExtractionMode();
        graphicsState.setFontName(fieldName);
        graphicsState.setFontSegment(createSegment(index, op));

        // In fast text extraction mode the document font cache is consulted first.
        if (cachedAssignment) {
            standard14Font = fontCache.getFont(fieldName);
        }
        // look for further in page
        if (standard14Font == null && (resources.getFonts() == null || !resources.getFonts().contains(fieldName)) && textStateEnabled) {
            // Applying "standard14" font
            String[] key = new String[]{fieldName};
            // Only in tolerant mode, and only when the name is missing from the resources, is the
            // name resolved through the font cache. resolveName writes the resolved name back into
            // the one-element array.
            fontCache.resolveName(key[0], key);
            fieldName = key[0];
            FontObject resolvedFont = fontCache.getFont(fieldName);
            if (resolvedFont != null) {
                graphicsState.setFontError(false);
                graphicsState.setFontName(fieldName);
                graphicsState.setFont(resolvedFont);
            } else {
                // An unresolved font is flagged rather than thrown. Later Tj and TJ operators then
                // skip their text and report the font error on the owning page.
                graphicsState.setFontError(true);
                Page temp = TypeHelper.safeCast(graphicsState.getOwner(), Page.class);
                if (temp != null) {
                    InternalHelper.reportError(temp, Strings.format("Document error: Font key {0} is absent in page Resources", new Object[]{fieldName}));
                }
            }
        } else {
            // Finding font object in page Resources
            if (standard14Font == null) {
                // Looked up in the resources only when the cache did not supply the font.
                standard14Font = resources.getFonts().get_Item(fieldName).getIPdfFont();
            }
            graphicsState.setFont(standard14Font);
            graphicsState.setFontError(false);
            //caching
            if (textStateEnabled || cachedAssignment) {
                // The resolved font is cached for later Tf operators only in tolerant or fast
                // mode.
                fontCache.putFont(fieldName, standard14Font);
            }
        }
        // The size is stored even when the font could not be resolved.
        graphicsState.setFontSize((float) fontSize);
    }

    private void beginMarkedContent(BDC op) {
        actualText = null;
        PdfDictionary dict = op.getPropertiesDictionary();
        if (dict != null && dict.containsKey("ActualText")) {
            // ActualText from the BDC properties is attached to every element created until the
            // next EMC or BDC.
            actualText = dict.get("ActualText").toPdfString().getValue();
        }
        markedContentStack.push(new MarkedContent(op));
    }

    private void pushMarkedContent(Operator op) {
        markedContentStack.push(new MarkedContent(op));
    }

    /**
     * Clears the ActualText and pops only when a section is open, so an unbalanced EMC is ignored.
     */
    private void popMarkedContent(Operator op) {
        actualText = null;
        if (markedContentStack.size() > 0) {
            markedContentStack.pop();
        }
    }

    /**
     * BT puts the text position at the CTM's translation (entries 4 and 5) and resets the text
     * matrix to identity. For example, a CTM with translation (72, 700) starts text at (72, 700).
     */
    private void beginText(Operator operator) {
        setTextPosition(0 + graphicsState.getMatrix().toArray()[4],
                0 + graphicsState.getMatrix().toArray()[5]);
        pendingSegments = new List2<>();
        graphicsState.setTextMatrix(new TransformMatrix(new double[]{1, 0, 0, 1, 0, 0}));
    }

    /**
     * Does nothing when a Tj since BT set the pending list to null.
     */
    private void endText(Operator operator) {
        if (pendingSegments == null) {
            return;
        }
        TextSegment seg = new TextSegment(operator, segmentStartIndex, segmentRefs);
        for (ContentElement item : pendingSegments) {
            item.endSegment = seg;
        }
    }

    /**
     * Uses options.isTolerant(): strict mode throws on a missing Tf, while tolerant mode records
     * and reports the error. The parameter named page is the operator index.
     */
    private void showText(int page, Operator operator) {
        checkFontSet(options.isTolerant(), "Tj");
        TextSegment item = new TextSegment(operator, page, segmentRefs);
        // With a font error the segment is reported with its text-matrix translation and not
        // recorded; the same applies to TJ below.
        if (graphicsState.hasFontError()) {
            Page temp = TypeHelper.safeCast(graphicsState.getOwner(), Page.class);
            if (temp != null) {
                Position position = new Position(graphicsState.getTextMatrix().getTranslateX(), graphicsState.getTextMatrix().getTranslateY());
                InternalHelper.reportError(temp, Strings.format("Extraction error: Text segment {0} at {1} not processed because of resource font error", new Object[]{operator.toString(), position.toString()}));
            }
        } else {
            recordTextSegment(item);
        }
        pendingSegments = null;
    }

    private void showTextArray(int page, Operator operator) {
        checkFontSet(options.isTolerant(), "TJ");
        TextSegment item = new TextSegment(operator, page, segmentRefs);
        if (graphicsState.hasFontError()) {
            Page temp = TypeHelper.safeCast(graphicsState.getOwner(), Page.class);
            if (temp != null) {
                Position position = new Position(graphicsState.getTextMatrix().getTranslateX(), graphicsState.getTextMatrix().getTranslateY());
                InternalHelper.reportError(temp, Strings.format("Extraction error: Text segment {0} at {1} not processed because of resource font error", new Object[]{operator.toString(), position.toString()}));
            }
        } else {
            recordTextSegment(item);
        }
    }

    /**
     * Acts only when no font is set and no error is flagged yet, so in tolerant mode the
     * missing-Tf report is issued once until a Tf succeeds.
     */
    private void checkFontSet(boolean forTextState, String operatorName) {
        if (graphicsState.getFont() == null && !graphicsState.hasFontError()) {
            String description = Strings.format("Document error: {0} operator without preceding Tf - no font set for the text segment", new Object[]{operatorName});
            if (!forTextState) {
                throw new IncorrectFontUsageException(description);
            } else {
                graphicsState.setFontError(true);
                Page temp = TypeHelper.safeCast(graphicsState.getOwner(), Page.class);
                if (temp != null) {
                    InternalHelper.reportError(temp, description);
                }
            }
        }
    }

    /**
     * The ' operator moves down by the leading: the distance (0, -leading) is mapped through text
     * matrix × CTM. For example, with identity matrices and leading 12, the position moves by (0,
     * -12). No font check is made before recording.
     */
    private void moveToNextLineShowText(int page, Operator operator) {
        double tx = 0;
        double ty = 0;
        {
            TransformMatrix result = graphicsState.getTextMatrix().multiply(graphicsState.getMatrix());
            double[] targetX = new double[]{tx};
            double[] targetY = new double[]{ty};
            result.transformDistance(tx, -graphicsState.getLeading(), targetX, targetY);
            tx = targetX[0];
            ty = targetY[0];
        }
        advanceTextPosition(tx, ty);
        recordTextSegment(new TextSegment(operator, page, segmentRefs));
    }

    /**
     * Spacing is set before recording, so the shown element's state copy already carries the new
     * values.
     */
    private void applySpacingNewLine(int page, SetSpacingMoveToNextLineShowText operator) {
        graphicsState.setWordSpacing((float) operator.getAw());
        graphicsState.setCharacterSpacing((float) operator.getAc());
        double tx = 0;
        double ty = 0;
        {
            TransformMatrix result = graphicsState.getTextMatrix().multiply(graphicsState.getMatrix());
            double[] targetX = new double[]{tx};
            double[] targetY = new double[]{ty};
            result.transformDistance(tx, -graphicsState.getLeading(), targetX, targetY);
            tx = targetX[0];
            ty = targetY[0];
        }
        advanceTextPosition(tx, ty);
        recordTextSegment(new TextSegment(operator, page, segmentRefs));
    }

    /**
     * Creates the element first. Grouping by font only happens once a Tf segment exists.
     */
    private void recordTextSegment(TextSegment segment) {
        addTextSegment(segment.getIndex(), textStartIndex, segment.getOperator(), graphicsState);
        if (graphicsState.getFontSegment() == null) {
            return;
        }
        List2[] rawArray = {null};
        boolean found = textSegmentsByFont.tryGetValue(graphicsState.getFontSegment(), rawArray);
        List2 item = rawArray[0];
        // The Tf segment is the map key, so all operators shown under one Tf end up in one list.
        if (found) {
            item.addItem(TypeHelper.safeCast(segment.operator, TextShowOperator.class));
        } else {
            textSegmentsByFont.set_Item(graphicsState.getFontSegment(), new List2<TextShowOperator>());
            textSegmentsByFont.get_Item(graphicsState.getFontSegment()).addItem(TypeHelper.safeCast(segment.operator, TextShowOperator.class));
        }
    }

    /**
     * PDF's cm pre-multiplies: new CTM = operand matrix × current CTM.
     */
    private void concatMatrix(ConcatenateMatrix operator) {
        double[] matrixValues = toArray(operator.getMatrix());
        TransformMatrix updateMatrix = new TransformMatrix(matrixValues);
        graphicsState.setMatrix(updateMatrix.multiply(graphicsState.getMatrix()));
    }

    /**
     * Tm sets the text matrix absolutely and moves the tracked position to its translation mapped
     * by the CTM. For example, Tm 1 0 0 1 100 200 under an identity CTM puts text at (100, 200).
     */
    private void setTextMatrix(SetTextMatrix operator) {
        double[] matrixValues = toArray(operator.getMatrix());
        graphicsState.setTextMatrix(new TransformMatrix(matrixValues));

        //set text line matrix
        double x = 0;
        double y = 0;
        double[] targetX = new double[]{x};
        double[] targetY = new double[]{y};
        graphicsState.getMatrix().transformPoint(graphicsState.getTextMatrix().toArray()[4], graphicsState.getTextMatrix().toArray()[5], targetX, targetY);
        x = targetX[0];
        y = targetY[0];
        setTextPosition(x, y);
    }

    /**
     * Copies the six matrix coefficients in the order a, b, c, d, e, f.
     */
    private double[] toArray(Matrix matrix) {
        double[] result = new double[6];
        result[0] = matrix.getA();
        result[1] = matrix.getB();
        result[2] = matrix.getC();
        result[3] = matrix.getD();
        result[4] = matrix.getE();
        result[5] = matrix.getF();
        return result;
    }

    private void setCharSpacing(SetCharacterSpacing operator) {
        graphicsState.setCharacterSpacing((float) operator.getCharSpacing());
    }

    /**
     * The mode is read from the operator's rendering mode command.
     */
    private void setTextRenderMode(SetTextRenderingMode operator) {
        graphicsState.setRenderingMode(com.belvovio.editor.internal.c.a.pd.operators.OperatorInternals.getRenderingModeCommand(operator).getMode());
    }

    /**
     * Td offsets are mapped as a distance, without translation, through text matrix × CTM and
     * added to the position. The text matrix itself is not changed. For example, Td 10 0 with a
     * text matrix scaled by 2 moves x by 20.
     */
    private void moveTextPosition(MoveTextPosition operator) {
        double x = operator.getX();
        double y = operator.getY();
        TransformMatrix result = graphicsState.getTextMatrix().multiply(graphicsState.getMatrix());
        double[] targetX = new double[]{x};
        double[] targetY = new double[]{y};
        result.transformDistance(x, y, targetX, targetY);
        x = targetX[0];
        y = targetY[0];
        advanceTextPosition(x, y);
    }

    /**
     * TD sets the leading to minus its y operand, so the move (x, -leading) equals the operands.
     * For example, TD 0 -14 sets leading 14 and moves by (0, -14) in text space.
     */
    private void moveTextPositionSetLeading(MoveTextPositionSetLeading operator) {
        graphicsState.setLeading(-(float) operator.getY());
        double tx = 0;
        double ty = 0;
        {
            TransformMatrix result = graphicsState.getTextMatrix().multiply(graphicsState.getMatrix());
            double[] targetX = new double[]{tx};
            double[] targetY = new double[]{ty};
            result.transformDistance(operator.getX(), -graphicsState.getLeading(), targetX, targetY);
            tx = targetX[0];
            ty = targetY[0];
        }
        advanceTextPosition(tx, ty);
    }

    /**
     * T* moves by (0, -leading) in text space, just like ' does before showing.
     */
    private void moveToNextLine(Operator operator) {
        double tx = 0;
        double ty = 0;
        {
            TransformMatrix result = graphicsState.getTextMatrix().multiply(graphicsState.getMatrix());
            double[] targetX = new double[]{tx};
            double[] targetY = new double[]{ty};
            result.transformDistance(tx, -graphicsState.getLeading(), targetX, targetY);
            tx = targetX[0];
            ty = targetY[0];
        }
        advanceTextPosition(tx, ty);
    }

    private void setTextLeading(SetTextLeading operator) {
        graphicsState.setLeading((float) operator.getLeading());
    }

    private void setTextRise(SetTextRise operator) {
        graphicsState.setTextRise((float) operator.getTextRise());
    }

    private void setWordSpacing(SetWordSpacing operator) {
        graphicsState.setWordSpacing((float) operator.getWordSpacing());
    }

    private void setHorizontalScaling(SetHorizontalTextScaling operator) {
        graphicsState.setHorizontalScaling((float) operator.getHorizontalScaling());
    }

    /**
     * The first three operands are read as numbers, without the fallback to 0 used by toRgbColor.
     */
    private void setRgbFill(int page, SetRGBColor operator) {
        graphicsState.setFillColorSegment(createSegment(page, operator));
        RgbColor rgbColor;
        ColorOperandsCommand color = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        rgbColor = new RgbColor(
                color.getOperands().get_Item(0).asNumber().toDouble(),
                color.getOperands().get_Item(1).asNumber().toDouble(),
                color.getOperands().get_Item(2).asNumber().toDouble());
        graphicsState.setFillColor(rgbColor);
    }

    private void setRgbStroke(int page, SetRGBColorStroke operator) {
        graphicsState.setStrokeColorSegment(createSegment(page, operator));

        RgbColor rgbColor;
        ColorOperandsCommand color = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        rgbColor = new RgbColor(
                color.getOperands().get_Item(0).asNumber().toDouble(),
                color.getOperands().get_Item(1).asNumber().toDouble(),
                color.getOperands().get_Item(2).asNumber().toDouble());
        graphicsState.setStrokeColor(rgbColor);
    }

    private void setCmykFill(int page, SetCMYKColor operator) {
        ColorOperandsCommand argument = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        graphicsState.setFillColor(toCmykColor(argument.getOperands()));
        graphicsState.setFillColorSegment(createSegment(page, operator));
    }

    private void setCmykStroke(int page, SetCMYKColorStroke operator) {
        ColorOperandsCommand argument = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        graphicsState.setStrokeColor(toCmykColor(argument.getOperands()));
        graphicsState.setStrokeColorSegment(createSegment(page, operator));
    }

    /**
     * Operands that are not numbers become 0, and at least four operands are read. For example,
     * operands 0.1, n, 0.3, 0.4, where n is not a number, give CMYK (0.1, 0, 0.3, 0.4).
     */
    private CmykColor toCmykColor(List2<CharMetric> color) {
        double cyan = (color.get_Item(0).asNumber() != null) ? color.get_Item(0).asNumber().toDouble() : 0;
        double magenta = (color.get_Item(1).asNumber() != null) ? color.get_Item(1).asNumber().toDouble() : 0;
        double yellow = (color.get_Item(2).asNumber() != null) ? color.get_Item(2).asNumber().toDouble() : 0;
        double black = (color.get_Item(3).asNumber() != null) ? color.get_Item(3).asNumber().toDouble() : 0;
        return new CmykColor(cyan, magenta, yellow, black);
    }

    /**
     * Same fallback as toCmykColor for the first three operands.
     */
    private RgbColor toRgbColor(List2<CharMetric> color) {
        double red = (color.get_Item(0).asNumber() != null) ? color.get_Item(0).asNumber().toDouble() : 0;
        double green = (color.get_Item(1).asNumber() != null) ? color.get_Item(1).asNumber().toDouble() : 0;
        double blue = (color.get_Item(2).asNumber() != null) ? color.get_Item(2).asNumber().toDouble() : 0;
        return new RgbColor(red, green, blue);
    }

    /**
     * A g with no operands sets gray 0.
     */
    private void setGrayFill(int page, SetGray operator) {
        ColorOperandsCommand argument = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        double gray = 0;
        if (argument.getOperands().size() > 0) {
            gray = argument.getOperands().get_Item(0).asNumber().toDouble();
        }
        graphicsState.setFillColorSegment(createSegment(page, operator));
        graphicsState.setFillColor(new GrayColor(gray));
    }

    private void setGrayStroke(int page, SetGrayStroke operator) {
        ColorOperandsCommand argument = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        double gray = 0;
        if (argument.getOperands().size() > 0) {
            gray = argument.getOperands().get_Item(0).asNumber().toDouble();
        }
        graphicsState.setStrokeColorSegment(createSegment(page, operator));
        graphicsState.setStrokeColor(new GrayColor(gray));
    }

    /**
     * The operand count selects the model: 3 for RGB, 4 for CMYK, 1 for gray. Any other count
     * leaves the fill colour unchanged.
     */
    private void setColorFill(int page, Operator operator) {
        double r = 0;
        double g = 0;
        double b = 0;
        ColorOperandsCommand argument = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        // In a "Pattern" space the first operand is the pattern name, and no colour is set.
        if (patternSpace != null && "Pattern".equals(patternSpace.getValue()) && argument.getOperands().size() > 0) {
            // store pattern name
            patternName = argument.getOperands().get_Item(0).asName();
            return;
        }
        if (argument.getOperands().size() == 3) {
            graphicsState.setFillColor(toRgbColor(argument.getOperands()));
            graphicsState.setFillColorSegment(createSegment(page, operator));
        } else if (argument.getOperands().size() == 4) {
            graphicsState.setFillColor(toCmykColor(argument.getOperands()));
            graphicsState.setFillColorSegment(createSegment(page, operator));
        } else if (argument.getOperands().size() == 1) {
            double gray = 0;
            // A non-numeric single operand gives gray 0.
            Number temp = argument.getOperands().get_Item(0).asNumber();
            gray = temp != null ? temp.toDouble() : 0;
            graphicsState.setFillColorSegment(createSegment(page, operator));
            graphicsState.setFillColor(new GrayColor(gray));

            // support for pattern fill in lower layers
            if (patternSpace != null && Strings.areEqual(patternSpace.getValue(), EnumHelper.getName(ColorSpaceType.class, 1024L))) {
                // When the space's value equals the ColorSpaceType name for 1024, the gray is
                // replaced by a PatternColor carrying the stored pattern name.
                PatternColor patternColor = new PatternColor(gray);
                patternColor.setPatternName(patternName);
                graphicsState.setFillColor(patternColor);
            }
        }
    }

    /**
     * Mirrors setColorFill for stroking, except that the PatternColor created below gets no
     * pattern name.
     */
    private void setColorStroke(int page, Operator operator) {
        double r = 0;
        double g = 0;
        double b = 0;
        ColorOperandsCommand argument = TypeHelper.safeCast(operator.getCommand(), ColorOperandsCommand.class);
        if (patternSpace != null && "Pattern".equals(patternSpace.getValue()) && argument.getOperands().size() > 0) {
            // store pattern name
            patternName = argument.getOperands().get_Item(0).asName();
            return;
        }
        if (argument.getOperands().size() == 3) {
            graphicsState.setStrokeColor(toRgbColor(argument.getOperands()));
            graphicsState.setStrokeColorSegment(createSegment(page, operator));
        } else if (argument.getOperands().size() == 4) {
            graphicsState.setStrokeColor(toCmykColor(argument.getOperands()));
            graphicsState.setStrokeColorSegment(createSegment(page, operator));
        } else if (argument.getOperands().size() == 1) {
            double gray = 0;
            Number temp = argument.getOperands().get_Item(0).asNumber();
            gray = (temp != null) ? temp.toDouble() : 0;
            graphicsState.setStrokeColorSegment(createSegment(page, operator));
            graphicsState.setStrokeColor(new GrayColor(gray));

            if (patternSpace != null && Strings.areEqual(patternSpace.getValue(), EnumHelper.getName(ColorSpaceType.class, 1024L))) {
                // store pattern color
                graphicsState.setStrokeColor(new PatternColor(gray));
            }
        }
    }

    /**
     * Appends a new text object at the end of the stream: BT, optional Tr 0, one empty show
     * operator, optional restore of the old Tr, ET. It returns an element bound to those segments
     * for later filling.
     */
    public ContentElement addFontRun(Font font, boolean standardFont) {
        int renderMode = graphicsState.getRenderingMode();
        if (!textStateInitialized) {
            // Unlike the other wrap checks, this one wraps only when the first item is not q and
            // the last is not Q.
            if (getOperators().size() > 0 && !(getOperators().get_Item(1) instanceof GSave) &&
                    !(getOperators().getUnrestricted(getOperators().size()) instanceof GRestore)) {
                getOperators().insert(1, InternalHelper.toOperator(new SaveStateCommand()));
                getOperators().add(InternalHelper.toOperator(new RestoreStateCommand()));
                // After wrapping, the state goes back to the starting snapshot, because the new
                // text follows the closing Q.
                graphicsState = initialState.copy();
            }
            textStateInitialized = true;
        }
        Operator begin = InternalHelper.toOperator(new BeginTextCommand());
        getOperators().add(begin);
        TextSegment beginSegment = createSegment(getOperators().size(), begin);
        // A nonzero rendering mode is forced to 0 around the show operator and restored
        // afterwards. For example, with mode 3 the sequence is BT, Tr 0, show, Tr 3, ET.
        if (renderMode != 0) {
            getOperators().add(InternalHelper.toOperator(new TextRenderingModeCommand(0)));
        }
        Operator fontOperator = null;
        // A standard font, by flag or by FontUtils check, gets TJ; other fonts get Tj with an
        // empty string, as does a font without an engine font.
        if (standardFont) {
            fontOperator = InternalHelper.createOperator(-1, (ContentCommand) new ShowTextArrayCommand());
        } else if (font.getIFont() != null) {
            if (FontUtils.isStandardFont(TypeHelper.safeCast(font.getIFont(), EngineFont.class))) {
                fontOperator = InternalHelper.createOperator(-1, (ContentCommand) new ShowTextArrayCommand());
            } else {
                fontOperator = InternalHelper.createOperator(-1, (ContentCommand) new ShowTextCommand(PrimitiveFactory.createString(Strings.Empty, InternalHelper.getResourceContext(resources))));
            }
        } else {
            fontOperator = InternalHelper.createOperator(-1, (ContentCommand) new ShowTextCommand(PrimitiveFactory.createString("", InternalHelper.getResourceContext(resources))));
        }

        getOperators().add(fontOperator);
        TextSegment fontSegment = createSegment(getOperators().size(), fontOperator);
        if (renderMode != 0) {
            getOperators().add(InternalHelper.toOperator(new TextRenderingModeCommand(renderMode)));
        }
        Operator end = InternalHelper.toOperator(new EndTextCommand());
        getOperators().add(end);
        TextSegment endSegment = createSegment(getOperators().size(), end);
        // Runs after all appends, so any wrap or refresh sees the complete sequence.
        applyPendingUpdates();

        MarkedContent markedContent = (markedContentStack.size() > 0) ? markedContentStack.peek() : null;
        ContentElement element = ContentElement.create(actualText, fontSegment, beginSegment, this, InternalHelper.getResourceContext(resources), markedContent, 0, 0, graphicsState.copy(), getOptions());
        if (markedContent != null) {
            markedContent.addElement(element);
        }
        element.endSegment = endSegment;
        element.setPage(page);
        // Keeps the smallest BT index across runs. For example, runs at 40 and then 45 leave the
        // target at 40.
        if (getTargetIndex() == 1 || (getTargetIndex() > beginSegment.getIndex())) {
            setTargetIndex(beginSegment.getIndex());
        }
        return element;
    }

    /**
     * Opacity of 1 or more adds nothing; otherwise the alpha operator is appended without running
     * the update step.
     */
    public final void addAlphaOperator(double alpha) {
        if (alpha >= 1) {
            return;
        }
        Operator temp = ContentElement.createAlphaOperator(resources, alpha);
        operators.add(temp);
    }

    /**
     * The origin is the tracked position plus an offset: the rise, or the lower-left corner of the
     * state's bounds when those are set and non-empty. Each element already shown at this position
     * then pushes the offset along by its width.
     */
    private void addTextSegment(int index, int startIndex, Operator operator, GraphicsState existingGraphicsState) {
        double tx = 0;
        double ty = existingGraphicsState.getRise();
        if (existingGraphicsState.getBounds() != null && !existingGraphicsState.getBounds().isEmpty()) {
            tx = existingGraphicsState.getBounds().getLLX();
            ty = existingGraphicsState.getBounds().getLLY();
        }
        if (addedSegments.size() > 0) {
            // An element counts as vertical when exactly one of the text-matrix skew and the CTM
            // skew is within 0.0001 of zero; its vertical width then adds to y. Otherwise its
            // width adds to x, so two Tj operators without a move between them, the first 30 wide,
            // place the second at x + 30.
            for (ContentElement itemSeg : addedSegments) {
                // Vertical
                if (DoubleEquality.areClose(itemSeg.getState().getTextMatrix().getSkew(), 0, 0.0001) ^ DoubleEquality.areClose(itemSeg.getState().getMatrix().getSkew(), 0, 0.0001)) {
                    // The vertical flag is switched on only long enough to measure, and the
                    // finally block restores it and re-updates even if measuring fails.
                    try {
                        itemSeg.setVertical(true);
                        itemSeg.update();
                        ty += itemSeg.getWidth();
                    } finally {
                        itemSeg.setVertical(false);
                        itemSeg.update();
                    }
                } else {
                    tx += itemSeg.getWidth();
                }
            }
        }
        TextSegment operatorSegment = createSegment(index, operator);
        TextSegment startSegment = createSegment(startIndex, operator);
        MarkedContent markedContent = (markedContentStack.size() > 0) ? markedContentStack.peek() : null;
        ContentElement segment = ContentElement.create(actualText, operatorSegment, startSegment, this, InternalHelper.getResourceContext(resources), markedContent,
                existingGraphicsState.getX() + tx,
                existingGraphicsState.getY() + ty,
                existingGraphicsState.copy(), getOptions());
        segment.setPage(page);
        // The element's own actual text carries over to the next element in the same marked
        // section.
        actualText = segment.getActualText();
        if (markedContent != null) {
            markedContent.addElement(segment);
        }
        // The element goes into both lists, into the pending list when one is open, and into the
        // same-position list used for offsets.
        textSegments.addItem(segment);
        segments.addItem(segment);
        if (pendingSegments != null) {
            pendingSegments.addItem(segment);
        }
        addedSegments.addItem(segment);
    }

    /**
     * Any position change clears the same-position list, so the next element starts at the new
     * origin without width offsets.
     */
    private void advanceTextPosition(double tx, double ty) {
        graphicsState.setX(graphicsState.getX() + tx);
        graphicsState.setY(graphicsState.getY() + ty);
        addedSegments.clear();
    }

    private void setTextPosition(double tx, double ty) {
        graphicsState.setX(tx);
        graphicsState.setY(ty);
        addedSegments.clear();
    }

    // releases segment object
    private void finishTextSegment(TextBlock[] segment, TextSegment opSegment, int segmentBlock) {

        // A painting operator without an open block does nothing, apart from skipping the pattern
        // processing below.
        if (segment[0] == null) {
            return;
        }
        // add finish segment
        if (segmentBlock != 0) {
            segment[0].setBlockType(segmentBlock);
        }
        segment[0].setEndOperator(opSegment);
        // When exactly 179 blocks have already been collected, describe() is called on the block
        // before adding it.
        if (resultSegments.size() == 179) {
            segment[0].describe();
        }
        resultSegments.addItem(segment[0]);
        // add to stack
        if ((segment[0].getFlags() & 4) != 0) {
            // Blocks flagged with bit 4 join the state's open blocks, so the next Q notifies them
            // through onStateRestored.
            graphicsState.getOpenBlocks().addItem(segment[0]);
        }
        segment[0] = null;
        // A pending pattern is walked after its painting operator and then cleared, so each
        // pattern selection is processed at most once.
        if (patternSpace != null && "Pattern".equals(patternSpace.getValue())) {
            processPatternFill(patternName, InternalHelper.getEngineResources(resources).getPatterns(), page, opSegment.getIndex(), opSegment.operator);
            patternName = null;
            patternSpace = null;
        }
    }

    public BaseOperatorCollection getOperators() {
        return operators;
    }

    public void setOperators(BaseOperatorCollection value) {
        operators = value;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public void setTargetIndex(int value) {
        targetIndex = value;
    }

    /**
     * Mirrors the Do case for tiling patterns: same key format, same document cache, same
     * formCache and the same self-recursion stop. Entries that are not streams or do not build a
     * TilingPattern are skipped.
     */
    private void processPatternFill(Name patternName, PdfDictionary resources, Page page, int index, Operator operator) {
        if (patternName != null && resources != null && resources.containsName(patternName)) {
            ContentStream resourceStream;
            if ((resourceStream = resources.getByName(patternName).asStream()) != null) {
                TilingPattern pattern = null;
                if ((pattern = TypeHelper.safeCast(PrimitiveFactory.createResource(resourceStream), TilingPattern.class)) == null) {
                    return;
                }
                // Defining key
                int formId = pattern.getObjectNumber();
                String patternKey = Strings.format("{0}|{1}", new Object[]{Integer.valueOf(formId), new Matrix(graphicsState.getMatrix().toArray())});

                // Saving state
                if (page != null) {
                    formDocCache = InternalHelper.getFormProcessorCache((ADocument) (Document) page.getDocument());
                }
                if (formDocCache.containsKey(patternKey)) {
                    segments.addRange(formDocCache.get_Item(patternKey).getSegments());
                    resultSegments.addRange(formDocCache.get_Item(patternKey).getResultSegments());
                    return;
                } else {
                    try {
                        saveGraphicsState(index, operator);
                        Matrix patternMatrix = InternalHelper.toMatrix(pattern.getEngineMatrix());
                        // An identity pattern matrix leaves the CTM unchanged; any other matrix is
                        // pre-multiplied like a form matrix.
                        if (!patternMatrix.isIdentity()) {
                            TransformMatrix mtxMatrix = new TransformMatrix(patternMatrix.getData());
                            graphicsState.setMatrix(mtxMatrix.multiply(graphicsState.getMatrix()));//multiply
                        }

                        OperatorCollection[] cachedOperators = {null};
                        boolean notCached = !formCache.tryGetValue(Integer.valueOf(formId), cachedOperators);
                        OperatorCollection patternOperators = cachedOperators[0];
                        if (notCached) {
                            patternOperators = pattern.getContents();
                            formCache.addItem(Integer.valueOf(formId), patternOperators);
                        }
                        TextExtractor processor = createChildProcessor(patternOperators, pattern, patternKey, pattern.getDictionary().containsKey("Resources"), createSegment(index, operator));
                        if (Equality.areEqual(operators, processor.operators)) {
                            return;
                        }
                        processor.processPage(page);
                        formDocCache.addItem(patternKey, processor);
                        segments.addRange(processor.getSegments());
                        resultSegments.addRange(processor.getResultSegments());
                    } finally {
                        // Restore
                        restoreGraphicsState(index, operator);
                    }
                }
            }
        }
    }

    /**
     * Builds the child extractor for a form or pattern. It starts from a copy of this state, owned
     * by the container, with shared options and tolerant mode, the given parent segment and the
     * cache key as font key.
     */
    private TextExtractor createChildProcessor(OperatorCollection operators, ContentContainer form, String formKey,
                                               boolean containsOwnResources, TextSegment parent) {
        TextExtractor processor;
        if (!isLightweight()) {
            Resources formResources = null;
            if (containsOwnResources) {
                formResources = form.getResourcesField();
                PdfDictionary formDict = InternalHelper.getEngineResources(formResources).getDictionary();
                PdfDictionary pageDict = InternalHelper.getEngineResources(resources).getDictionary();
                if (formDict != null && pageDict != null) {
                    // copy page resources into empty form resources
                    if (InternalHelper.getEngineResources(formResources).getDictionary().getKeys().size() <= 0) {
                        // When the form has its own but empty resource dictionary, the page's
                        // entries are copied into it, so font and colour-space lookups in the form
                        // still succeed.
                        for (Iterator it = pageDict.iterator(); it.hasNext(); ) {
                            KeyValuePair2 keyValuePair = (KeyValuePair2) it.next();
                            InternalHelper.getEngineResources(formResources).getDictionary().put((String) keyValuePair.getKey(), (CharMetric) keyValuePair.getValue());
                        }
                    }
                }
            }
            // The form's resources are used when present; otherwise the parent's resources are
            // shared.
            processor = new TextExtractor(operators, (formResources != null) ? formResources : resources, null, null, graphicsState.copy(), options);

        } else {
            processor = new TextExtractor(new LightweightOperatorCollection(operators), containsOwnResources ? form.getResourcesField() : resources, null, null, graphicsState.copy(), options);
        }
        processor.getGraphicsState().setOwner(form);
        //Setting flags from parent processor
        InternalHelper.setTolerantMode(processor.resources, options.isTolerant());
        // Tolerant mode is copied onto the child's resources so font errors are handled as in the
        // parent.
        processor.setParent(parent);
        processor.setFontKey(formKey);
        processor.options = options;
        return processor;
    }

    @Override
    public void accept(OperatorVisitor visitor) {
        // Double dispatch: the visitor receives this extractor.
        visitor.visit(this);
    }

    @Override
    public void collectCommands(List2<ContentCommand> signatures) {
        List2<Operator> source = getOperators().toList();
        for (int i = getLastProcessedIndex() + 1; i < source.size(); i++) {
            signatures.addItem(source.get_Item(i).getCommand());
        }
        setLastProcessedIndex(source.size() - 1);
    }

    @Override
    public final void collectCommandsExcludingRemoved(List2<ContentCommand> signatures) {
        // Commands of operators removed after collection are dropped from the visitor's list
        // before new commands are appended.
        for (int i = 0; i < ignoredOperators.size(); i++) {
            if (signatures.containsItem(ignoredOperators.get_Item(i).getCommand())) {
                signatures.removeItem(ignoredOperators.get_Item(i).getCommand());
            }
        }
        this.collectCommands(signatures);
    }

    @Override
    public int getLastProcessedIndex() {
        return lastOperatorIndex;
    }

    @Override
    public void setLastProcessedIndex(int value) {
        lastOperatorIndex = value;
    }

    /**
     * The position of each name is its case number in processPage, so inserting or reordering
     * names shifts every case that follows.
     */
    private static final StringSwitchMap OPERATOR_CODES = new StringSwitchMap(
            "TJ", "Tj", "Tf",
            "BDC", "BMC", "EMC",
            "BT", "ET", "'", "\"", "cm", "Tm",
            "Tc", "Tr", "Td", "TD", "T*", "TL", "Ts", "Tw", "Tz",
            "Do", "rg", "k", "g", "sc", "scn", "RG", "K", "G", "SC", "SCN",
            "Q", "q", "w", "CS", "cs", "gs",
            "m", "re", "l", "c", "v", "y", "h",
            "W", "W*",
            "S", "s",
            "f", "F", "f*", "B", "B*", "b", "b*",
            "n"
    );

	/**
	 * Index handle for one operator that stays correct as operators are inserted or removed. It
	 * replays the shared edit log from its cursor each time getIndex is called.
	 */
	public static class TextSegment {
        private int index;
        private Operator operator;
        private int cursor = -1;
        private List2<SegmentEdit> edits;

        public TextSegment(Operator operator, int index, List2<SegmentEdit> seq) {
            setOperator(operator);
            this.index = index;
            this.edits = seq;
            // Edits logged before creation are skipped, so the given index must already be
            // current.
            cursor = seq.size() - 1;
        }

        public int getIndex() {
            // Each new edit not owned by this handle shifts the index when the edit lies at or
            // before it. For example, index 7 becomes 8 after an insert at 3 and then 7 after a
            // removal at 5; a removal at 9 would leave 8 unchanged.
            if (cursor < edits.size() - 1) // fetch until last position
            {
                for (int i = cursor + 1; i <= edits.size() - 1; i++) {
                    cursor++;
                    SegmentEdit edit = edits.get_Item(i);
                    // A handle never shifts for its own insertion or removal.
                    if (edit.owner == this) {
                        continue;
                    }
                    if (edit.inserted) {
                        if (index >= edit.index) {
                            index++;
                        }
                    } else {
                        if (index >= edit.index) {
                            index--;
                        }
                    }
                }
            }
            return index;
        }

        public Operator getOperator() {
            return operator;
        }

        public void setOperator(Operator value) {
            operator = value;
        }
    }

    /**
     * One logged insertion or removal at an index; owner is the handle created for that edit,
     * which ignores it.
     */
    public static class SegmentEdit {
        protected int index;
        protected boolean inserted;
        protected TextSegment owner;

        public SegmentEdit(int index, TextSegment owner, boolean inserted) {
            this.index = index;
            this.inserted = inserted;
            this.owner = owner;
        }
    }
}
