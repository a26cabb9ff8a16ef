/*
 * Collects the content stream operators that match one filter operator, using the visitor
 * callbacks of IOperatorSelector. Each visit call decides from the filter whether the visited
 * operator matches, and if it does, appends it to the shared selected list. Most callbacks match
 * when the filter is an instance of the visited operator's class. Several text operators also
 * match whole categories of filters (TextOperator, TextStateOperator, TextPlaceOperator, or what
 * Operator.isTextShowOperator accepts). BT and ET compare exact runtime types, and Do also
 * compares names. Set the filter at construction, run the visits, then read getSelected.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.BDC;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.BI;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.BMC;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.BT;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.BX;
import com.belvovio.editor.internal.c.a.pd.operators.BlockTextOperator;
import com.belvovio.editor.internal.c.a.pd.operators.Clip;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathEOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo1;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo2;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.DP;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.Do;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.EI;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.EMC;
import com.belvovio.editor.internal.c.a.pd.operators.EOClip;
import com.belvovio.editor.internal.c.a.pd.operators.EOFill;
import com.belvovio.editor.internal.c.a.pd.operators.EOFillStroke;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.ET;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.EX;
import com.belvovio.editor.internal.c.a.pd.operators.EndPath;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.FillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.ID;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.MP;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPositionSetLeading;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLine;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.ObsoleteFill;
import com.belvovio.editor.internal.libs.pdfengine.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharWidthBoundingBox;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharacterSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorRenderingIntent;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetDash;
import com.belvovio.editor.internal.c.a.pd.operators.SetFlat;
import com.belvovio.editor.internal.c.a.pd.operators.SetGlyphsPositionShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetGrayStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetHorizontalTextScaling;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineCap;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineJoin;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetMiterLimit;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRenderingMode;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRise;
import com.belvovio.editor.internal.c.a.pd.operators.SetWordSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.ShFill;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;
import com.belvovio.editor.internal.c.a.pd.operators.TextOperator;
import com.belvovio.editor.internal.c.a.pd.operators.TextPlaceOperator;
import com.belvovio.editor.internal.c.a.pd.operators.TextStateOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which allow to filter content stream operators
 */
public final class OperatorSelector implements IOperatorSelector {

    /**
     * Shared result list that every matching visit appends to, in visit order. Nothing in this
     * class clears it, so reusing one selector for a second pass keeps the earlier matches.
     * Visiting the same operator twice adds it twice.
     */
    List<Operator> selected = new ArrayList<Operator>();

    /**
     * Returns the live list itself, so anything a caller adds or removes here also affects what
     * later visits append to.
     */
    public final List<Operator> getSelected() {
        return selected;
    }

    /**
     * Pattern operator. Most checks use only its type, and the Do check also reads its name. The
     * no-argument constructor leaves it null. Every pure instanceof test is false for null, so
     * those visits then select nothing.
     */
    private Operator filter;

    /**
     * Leaves filter null, so no filter is set until one is supplied by the other constructor.
     */
    public OperatorSelector() {
    }

    /**
     * The given operator serves only as a pattern. It is never added to the selected list by this
     * class.
     */
    public OperatorSelector(Operator filter) {
        this.filter = filter;
    }

    /**
     * Typical pattern: instanceof also accepts a filter whose class extends the visited type, not
     * only the exact same class.
     */
    @Override
    public void visit(SetLineJoin op) {
        if (filter instanceof SetLineJoin) {
            getSelected().add(op);
        }
    }

    /**
     * EX is matched only by an EX-typed filter; a BX filter does not collect the closing EX, so
     * each end of the pair needs its own pass.
     */
    @Override
    public void visit(EX op) {
        if (filter instanceof EX) {
            getSelected().add(op);
        }
    }

    /**
     * Uses exact runtime type equality instead of instanceof, so a filter of a subclass of
     * BlockTextOperator or ET does not match. Example: a BlockTextOperator filter selects both BT
     * and ET, while an ET filter selects only ET.
     */
    @Override
    public void visit(ET op) {
        if (RuntimeTypes.typeOf(filter) == TypeHelper.typeOf(BlockTextOperator.class) ||
                RuntimeTypes.typeOf(filter) == TypeHelper.typeOf(ET.class)) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(EMC op) {
        if (filter instanceof EMC) {
            getSelected().add(op);
        }
    }

    /**
     * Inline image pieces BI, ID and EI are each matched by their own type only. Collecting a
     * whole inline image therefore takes three filters, unless one class extends another.
     */
    @Override
    public void visit(EI op) {
        if (filter instanceof EI) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(DP op) {
        if (filter instanceof DP) {
            getSelected().add(op);
        }
    }

    /**
     * A Do filter with a null name acts as a wildcard and selects every Do. Otherwise names must
     * be equal by StringUtil.stringsEqual. Example: with a filter named Im1, Do Im1 is added and
     * Do Im2 is skipped.
     */
    @Override
    public void visit(Do op) {
        if (filter instanceof Do && (TypeHelper.castTo(filter, Do.class).getName() == null ||
                StringUtil.stringsEqual(TypeHelper.castTo(filter, Do.class).getName(), op.getName()))) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetCharWidthBoundingBox op) {
        if (filter instanceof SetCharWidthBoundingBox) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetCharWidth op) {
        if (filter instanceof SetCharWidth) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetDash op) {
        if (filter instanceof SetDash) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetColorSpaceStroke op) {
        if (filter instanceof SetColorSpaceStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetColorSpace op) {
        if (filter instanceof SetColorSpace) {
            getSelected().add(op);
        }
    }

    /**
     * Only ConcatenateMatrix filters match; a text-matrix filter such as SetTextMatrix does not
     * select this graphics-state matrix operator.
     */
    @Override
    public void visit(ConcatenateMatrix op) {
        if (filter instanceof ConcatenateMatrix) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(CurveTo op) {
        if (filter instanceof CurveTo) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(BX op) {
        if (filter instanceof BX) {
            getSelected().add(op);
        }
    }

    /**
     * Mirrors the ET check: exact type equality, so a BlockTextOperator filter selects both ends
     * of a text block, and a BT filter selects only its start.
     */
    @Override
    public void visit(BT op) {
        if (RuntimeTypes.typeOf(filter) == TypeHelper.typeOf(BlockTextOperator.class) ||
                RuntimeTypes.typeOf(filter) == TypeHelper.typeOf(BT.class)) {
            getSelected().add(op);
        }
    }

    /**
     * Marked-content operators BMC, BDC and EMC are matched separately by their own types, so a
     * BMC filter does not by itself pick up the closing EMC.
     */
    @Override
    public void visit(BMC op) {
        if (filter instanceof BMC) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(BI op) {
        if (filter instanceof BI) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(BDC op) {
        if (filter instanceof BDC) {
            getSelected().add(op);
        }
    }

    /**
     * Combined fill-and-stroke operators have their own types; a Fill or Stroke filter alone does
     * not select them unless the classes are related by inheritance.
     */
    @Override
    public void visit(FillStroke op) {
        if (filter instanceof FillStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(ClosePathFillStroke op) {
        if (filter instanceof ClosePathFillStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(EOFillStroke op) {
        if (filter instanceof EOFillStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(ClosePathEOFillStroke op) {
        if (filter instanceof ClosePathEOFillStroke) {
            getSelected().add(op);
        }
    }

    /**
     * Besides its own type, this operator also matches any filter that Operator.isTextShowOperator
     * accepts. One such filter can therefore collect every show-text variant that uses the same
     * test: ShowText, SetGlyphsPositionShowText and SetSpacingMoveToNextLineShowText.
     */
    @Override
    public void visit(MoveToNextLineShowText op) {
        if (filter instanceof MoveToNextLineShowText || Operator.isTextShowOperator(filter)) {
            getSelected().add(op);
        }
    }

    /**
     * Same two-way test as MoveToNextLineShowText: its own type, or any filter accepted as a
     * text-show operator.
     */
    @Override
    public void visit(SetSpacingMoveToNextLineShowText op) {
        if (filter instanceof SetSpacingMoveToNextLineShowText || Operator.isTextShowOperator(filter)) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(EOFill op) {
        if (filter instanceof EOFill) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(Fill op) {
        if (filter instanceof Fill) {
            getSelected().add(op);
        }
    }

    /**
     * Kept separate from Fill; a Fill filter matches this only if ObsoleteFill extends Fill.
     */
    @Override
    public void visit(ObsoleteFill op) {
        if (filter instanceof ObsoleteFill) {
            getSelected().add(op);
        }
    }

    /**
     * Non-stroking and stroking colour setters (SetGray and SetGrayStroke, likewise for RGB, CMYK,
     * colour space and advanced colour) are matched by distinct filters.
     */
    @Override
    public void visit(SetGray op) {
        if (filter instanceof SetGray) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetGrayStroke op) {
        if (filter instanceof SetGrayStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(GS op) {
        if (filter instanceof GS) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(ClosePath op) {
        if (filter instanceof ClosePath) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetFlat op) {
        if (filter instanceof SetFlat) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(ID op) {
        if (filter instanceof ID) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetLineCap op) {
        if (filter instanceof SetLineCap) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetCMYKColor op) {
        if (filter instanceof SetCMYKColor) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetCMYKColorStroke op) {
        if (filter instanceof SetCMYKColorStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(LineTo op) {
        if (filter instanceof LineTo) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(MoveTo op) {
        if (filter instanceof MoveTo) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetMiterLimit op) {
        if (filter instanceof SetMiterLimit) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(MP op) {
        if (filter instanceof MP) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(EndPath op) {
        if (filter instanceof EndPath) {
            getSelected().add(op);
        }
    }

    /**
     * GSave and GRestore are matched independently, so balancing saves against restores needs two
     * selections.
     */
    @Override
    public void visit(GSave op) {
        if (filter instanceof GSave) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(GRestore op) {
        if (filter instanceof GRestore) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(Re op) {
        if (filter instanceof Re) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetRGBColor op) {
        if (filter instanceof SetRGBColor) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetRGBColorStroke op) {
        if (filter instanceof SetRGBColorStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetColorRenderingIntent op) {
        if (filter instanceof SetColorRenderingIntent) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(ClosePathStroke op) {
        if (filter instanceof ClosePathStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(Stroke op) {
        if (filter instanceof Stroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetColor op) {
        if (filter instanceof SetColor) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetColorStroke op) {
        if (filter instanceof SetColorStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetAdvancedColor op) {
        if (filter instanceof SetAdvancedColor) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetAdvancedColorStroke op) {
        if (filter instanceof SetAdvancedColorStroke) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(ShFill op) {
        if (filter instanceof ShFill) {
            getSelected().add(op);
        }
    }

    /**
     * Matches any TextOperator filter, not just a MoveToNextLine filter. A broad text filter
     * therefore includes this line move, while the next few text-position callbacks use the
     * narrower TextPlaceOperator category.
     */
    @Override
    public void visit(MoveToNextLine op) {
        if (filter instanceof TextOperator || filter instanceof MoveToNextLine) {
            getSelected().add(op);
        }
    }

    /**
     * Text state setters here accept the TextStateOperator category as well as their own type, so
     * one category filter gathers character spacing, leading, rendering mode, rise, word spacing
     * and horizontal scaling together.
     */
    @Override
    public void visit(SetCharacterSpacing op) {
        if (filter instanceof TextStateOperator || filter instanceof SetCharacterSpacing) {
            getSelected().add(op);
        }
    }

    /**
     * TextPlaceOperator filters select positioning operators: this one, MoveTextPositionSetLeading
     * and SetTextMatrix.
     */
    @Override
    public void visit(MoveTextPosition op) {
        if (filter instanceof TextPlaceOperator || filter instanceof MoveTextPosition) {
            getSelected().add(op);
        }
    }

    /**
     * Selected by a TextPlaceOperator filter even though it also changes leading. A
     * TextStateOperator filter does not select it unless the class hierarchy makes it one.
     */
    @Override
    public void visit(MoveTextPositionSetLeading op) {
        if (filter instanceof TextPlaceOperator || filter instanceof MoveTextPositionSetLeading) {
            getSelected().add(op);
        }
    }

    /**
     * Selected when the filter is a TextStateOperator or a BMC instance. Unlike its siblings, the
     * condition has no test against SelectFont itself.
     */
    @Override
    public void visit(SelectFont op) {
        if (filter instanceof TextStateOperator || filter instanceof BMC) {
            getSelected().add(op);
        }
    }

    /**
     * Matches a ShowText filter or any filter Operator.isTextShowOperator accepts, consistent with
     * the other show-text variants.
     */
    @Override
    public void visit(ShowText op) {
        if (filter instanceof ShowText || Operator.isTextShowOperator(filter)) {
            getSelected().add(op);
        }
    }

    /**
     * Same rule as ShowText: its own type, or any filter that counts as a text-show operator.
     */
    @Override
    public void visit(SetGlyphsPositionShowText op) {
        if (filter instanceof SetGlyphsPositionShowText || Operator.isTextShowOperator(filter)) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetTextLeading op) {
        if (filter instanceof TextStateOperator || filter instanceof SetTextLeading) {
            getSelected().add(op);
        }
    }

    /**
     * Part of the TextPlaceOperator category, so a category filter selects it together with the
     * move-text operators.
     */
    @Override
    public void visit(SetTextMatrix op) {
        if (filter instanceof TextPlaceOperator || filter instanceof SetTextMatrix) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetTextRenderingMode op) {
        if (filter instanceof TextStateOperator || filter instanceof SetTextRenderingMode) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetTextRise op) {
        if (filter instanceof TextStateOperator || filter instanceof SetTextRise) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetWordSpacing op) {
        if (filter instanceof TextStateOperator || filter instanceof SetWordSpacing) {
            getSelected().add(op);
        }
    }

    /**
     * Last member of the TextStateOperator group; adding a new text state setter should follow
     * this same two-part test to stay selectable by the category filter.
     */
    @Override
    public void visit(SetHorizontalTextScaling op) {
        if (filter instanceof TextStateOperator || filter instanceof SetHorizontalTextScaling) {
            getSelected().add(op);
        }
    }

    /**
     * The Bezier variants CurveTo, CurveTo1 and CurveTo2 are each matched by their own type, so a
     * CurveTo filter does not automatically include the shortened forms.
     */
    @Override
    public void visit(CurveTo1 op) {
        if (filter instanceof CurveTo1) {
            getSelected().add(op);
        }
    }

    /**
     * EOClip and Clip are distinct filters. An even-odd clip is not collected by a Clip filter
     * unless EOClip extends Clip.
     */
    @Override
    public void visit(EOClip op) {
        if (filter instanceof EOClip) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(SetLineWidth op) {
        if (filter instanceof SetLineWidth) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(Clip op) {
        if (filter instanceof Clip) {
            getSelected().add(op);
        }
    }

    @Override
    public void visit(CurveTo2 op) {
        if (filter instanceof CurveTo2) {
            getSelected().add(op);
        }
    }

    /**
     * Generic callback for any TextOperator that reaches this overload, selected when the filter
     * is any TextOperator. Specific text operators with their own overloads use the rules above
     * instead.
     */
    @Override
    public void visit(TextOperator op) {
        if (filter instanceof TextOperator) {
            getSelected().add(op);
        }
    }
}
