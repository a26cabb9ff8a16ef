/*
 * Turns one operator of a content stream into an Operator by its index. The offsets list maps each
 * operator index to a reader position; parseOperator seeks there, gathers the operand objects,
 * reads the operator word and looks it up in a table of command prototypes. The constructor fills
 * that table from createAllCommands, keyed by each command's token, and each lookup hands out the
 * deepClone result, which then receives the operands. reader and offsets must be set before
 * parseOperator is called, while context is only stored and returned. A word that is not a known
 * token may be split into several known tokens, and characters left over raise
 * CorruptContentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.exceptions.CorruptContentException;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathEvenOdd;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathNonZero;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorSpaceFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorStrokeNamed;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RGBStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorAdvancedOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorSpaceOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeRgbOp;
import com.belvovio.editor.internal.c.a.pd.internal.compatibility.BeginCompatibilityOperator;
import com.belvovio.editor.internal.c.a.pd.internal.compatibility.EndCompatibilityOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ConcatMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetDashPatternOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetFlatnessOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineCapOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineJoinOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetMiterLimitOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetRenderingIntentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.BeginInlineImageOperator;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.EndInlineImageOperator;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.InlineImageDictOperator;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentBegin;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentEnd;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentPropertiesBegin;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedPointOp;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedPointWithPropertiesOp;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.ClosePathOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveTo1Operator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveTo2Operator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.LineToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.MoveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.ClosePathEOFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.ClosePathFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.CloseStroke;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EndPath2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Fill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.FillAlias;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.FillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.shading2.ShadingFillOp;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.BtOperatorType;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.EtOperatorType;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.MoveTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.MoveTextSetLeadingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textpositioning.NextLineOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.SetTextMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.MoveToNextLineTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.SetSpacingNextLineTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextArrayOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharacterSpacingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.FontSelectOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.HorizontalScalingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextLeadingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRiseOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.type3font.GlyphBoundsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.type3font.GlyphWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class OperatorDecoder {
    /**
     * Only stored and returned by its accessors; parseOperator does not read it.
     */
    private DocumentContext context;
    /**
     * Prototype table from token to command, filled by addCommand and read by hasCommand and
     * getCommand.
     */
    private ObjectDictionary<String, OperatorBase2> commands;
    /**
     * Stream position of each operator, indexed by the operator index passed to parseOperator; it
     * starts empty and setOffsets replaces the whole list.
     */
    private GenericList<Long> offsets;
    /**
     * Source of operand objects and operator words; it is null until setReader runs, so
     * parseOperator needs that call first.
     */
    private TokenSource reader;

    /**
     * The null guard lets callers pass a raw word without checking it; a null word simply counts
     * as unknown.
     */
    private boolean hasCommand(String token) {
        if (token == null) {
            return false;
        } else {
            return commands.containsKey(token);
        }
    }

    /**
     * Registers cmd under its own token, so lookups match on whatever getToken returns.
     */
    public void addCommand(OperatorBase2 cmd) {
        commands.addItem(cmd.getToken(), cmd);
    }

    /**
     * Throws ArgumentException2 for an unknown token, so parseOperator checks hasCommand first;
     * setOperands is then applied to what deepClone returns, not to the stored entry.
     */
    public OperatorBase2 getCommand(String token) {
        OperatorBase2 op = commands.getValue(token);
        if (op != null) {
            return (OperatorBase2) op.deepClone();
        } else {
            throw new ArgumentException2("Command doesn't exist.");
        }
    }

    /**
     * Builds one new instance of each supported operator class; because the method is static, it
     * can give a fresh list without a decoder.
     */
    public static GenericList<OperatorBase> createAllCommands() {
        GenericList<OperatorBase> commandList = new GenericList();
        commandList.addItem(new ClipPathNonZero());
        commandList.addItem(new ClipPathEvenOdd());
        commandList.addItem(new StrokeColorAdvancedOp());
        commandList.addItem(new ColorStrokeNamed());
        commandList.addItem(new CMYKFill());
        commandList.addItem(new CMYKStroke());
        commandList.addItem(new StrokeColorSpaceOp());
        commandList.addItem(new ColorSpaceFill());
        commandList.addItem(new GrayFill());
        commandList.addItem(new GrayStroke());
        commandList.addItem(new ColorFill());
        commandList.addItem(new StrokeRgbOp());
        commandList.addItem(new RGBStroke());
        commandList.addItem(new StrokeColorOp());
        commandList.addItem(new BeginCompatibilityOperator());
        commandList.addItem(new EndCompatibilityOperator());
        commandList.addItem(new ConcatMatrixOperator());
        commandList.addItem(new RestoreGraphicsStateOperator());
        commandList.addItem(new SaveGraphicsStateOperator());
        commandList.addItem(new SetRenderingIntentOperator());
        commandList.addItem(new SetFlatnessOperator());
        commandList.addItem(new SetLineCapOperator());
        commandList.addItem(new SetDashPatternOperator());
        commandList.addItem(new SetLineJoinOperator());
        commandList.addItem(new SetLineWidthOperator());
        commandList.addItem(new SetMiterLimitOperator());
        commandList.addItem(new ExtGState());
        commandList.addItem(new InlineImageDictOperator());
        commandList.addItem(new BeginInlineImageOperator());
        commandList.addItem(new EndInlineImageOperator());
        commandList.addItem(new MarkedContentBegin());
        commandList.addItem(new MarkedContentPropertiesBegin());
        commandList.addItem(new MarkedPointWithPropertiesOp());
        commandList.addItem(new MarkedPointOp());
        commandList.addItem(new MarkedContentEnd());
        commandList.addItem(new CurveToOperator());
        commandList.addItem(new CurveTo1Operator());
        commandList.addItem(new CurveTo2Operator());
        commandList.addItem(new RectangleOperator());
        commandList.addItem(new LineToOperator());
        commandList.addItem(new MoveToOperator());
        commandList.addItem(new ClosePathOperator());
        commandList.addItem(new CloseStroke());
        commandList.addItem(new ClosePathFillStroke2());
        commandList.addItem(new ClosePathEOFillStroke2());
        commandList.addItem(new EndPath2());
        commandList.addItem(new EOFillStroke2());
        commandList.addItem(new FillStroke2());
        commandList.addItem(new Fill2());
        commandList.addItem(new EOFill2());
        commandList.addItem(new FillAlias());
        commandList.addItem(new Stroke2());
        commandList.addItem(new ShadingFillOp());
        commandList.addItem(new BtOperatorType());
        commandList.addItem(new EtOperatorType());
        commandList.addItem(new MoveTextOperator());
        commandList.addItem(new MoveTextSetLeadingOperator());
        commandList.addItem(new NextLineOperator());
        commandList.addItem(new SetTextMatrixOperator());
        commandList.addItem(new MoveToNextLineTextOperator());
        commandList.addItem(new ShowTextStringOperator());
        commandList.addItem(new SetSpacingNextLineTextOperator());
        commandList.addItem(new ShowTextArrayOperator());
        commandList.addItem(new CharacterSpacingOperator());
        commandList.addItem(new HorizontalScalingOperator());
        commandList.addItem(new FontSelectOperator());
        commandList.addItem(new TextLeadingOperator());
        commandList.addItem(new TextRenderingModeOperator());
        commandList.addItem(new TextRiseOperator());
        commandList.addItem(new WordSpacingOperator());
        commandList.addItem(new GlyphWidthOperator());
        commandList.addItem(new GlyphBoundsOperator());
        commandList.addItem(new XObjectDrawOperator());
        return commandList;
    }

    /**
     * Starts with an empty offsets list and a full command table; reader and context stay null
     * until their setters run.
     */
    public OperatorDecoder() {
        this.commands = new ObjectDictionary();
        this.offsets = new GenericList();

        Iterator iterator = createAllCommands().iterator();

        while (iterator.hasNext()) {
            OperatorBase command = (OperatorBase) iterator.next();
            this.addCommand(command);
        }

    }

    /**
     * Returns null when the word after the operands is empty, or when an unknown word is read with
     * the reader at its end; otherwise it returns the found command wrapped with currentOpIndex.
     */
    public Operator parseOperator(int currentOpIndex) {
        Object op = null;
        // A new list on each call, so operands never carry over from one operator to the next.
        GenericList<PdfObject> operands = new GenericList();
        // currentOpIndex must be a valid index into offsets; the cast unboxes the stored Long for
        // seek.
        this.reader.seek((long) this.offsets.get_Item(currentOpIndex), 0);

        PdfObject obj;
        // Every object read before readObject returns null counts as an operand, and the word read
        // after the loop is the operator.
        while ((obj = this.reader.readObject()) != null) {
            // Comments between operands are dropped so they never reach the command.
            if (!obj.isComment()) {
                operands.addItem(obj);
            }
        }

        String token = this.reader.readWord();
        OperatorBase2 cmd = null;
        // The common case, where the whole word is one registered token.
        if (this.hasCommand(token)) {
            cmd = this.getCommand(token);
            ((OperatorBase2) cmd).setOperands(operands, false);
        } else if (!StringUtil.areEqual(token, StringUtil.EMPTY) && !this.reader.isAtEnd()) {
            // The token may be several operators written together; split it by known commands.
            String tok = StringUtil.EMPTY;

            // A prefix is taken as soon as it forms a token, shortest first. With tokens a and bc
            // registered, the word abc gives a (match, reset), then b, then bc (match, reset), so
            // tok ends empty and cmd holds the bc clone. The word abx leaves bx and throws.
            for (int i = 0; i < token.length(); ++i) {
                char t = token.charAt(i);
                tok = StringUtil.concat(tok, TypeHelper.asString(Character.valueOf(t)));
                if (this.hasCommand(tok)) {
                    // cmd is overwritten on each match, so only the last piece is returned from
                    // this call.
                    cmd = this.getCommand(tok);
                    ((OperatorBase2) cmd).setOperands(operands, false);
                    // Only the first piece gets the collected operands; the list is then emptied,
                    // and any later piece receives the same list, now empty.
                    operands.clear();
                    tok = StringUtil.EMPTY;
                }
            }

            // Characters that never formed a token mean the word cannot be split cleanly.
            if (!StringUtil.areEqual(tok, StringUtil.EMPTY)) {
                throw new CorruptContentException("Corrupt content.");
            }
        }

        // When no command was found, both InternalHelper calls are skipped and null is returned.
        if (cmd != null) {
            op = InternalHelper.lI(currentOpIndex, (OperatorBase2) cmd);
            InternalHelper.lI((Operator) op, (OperatorCollection) null);
        }

        return (Operator) op;
    }

    public TokenSource getReader() {
        return this.reader;
    }

    /**
     * The reader is used as given, and each parseOperator call moves its position.
     */
    public void setReader(TokenSource reader) {
        this.reader = reader;
    }

    public GenericList<Long> getOffsets() {
        return this.offsets;
    }

    /**
     * The decoder keeps a reference to the given list, so later changes to that list are seen by
     * parseOperator.
     */
    public void setOffsets(GenericList<Long> offsets) {
        this.offsets = offsets;
    }

    public DocumentContext getContext() {
        return this.context;
    }

    public void setContext(DocumentContext context) {
        this.context = context;
    }
}
