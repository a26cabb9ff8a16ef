/*
 * Interprets Type 1 charstring operators into the outline of one glyph. Operators reach
 * reportUnsupported by name and are dispatched by their position in operatorNames. Each handler
 * pops its operands from the inherited operand stack, last operand first. Path operators build
 * relative moves, lines and curves through PathOperations and hand them to the hints builder,
 * which writes into the PathObject given to the constructor. hsbw or sbw must come before any
 * drawing, because both call resetState and so drop any hints, flex points or stems collected
 * earlier. Flex curves and stem hints arrive through callothersubr, subroutines through callsubr,
 * and accented characters through seac, which pulls in two other glyphs of the same font.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.support.internal.KeywordTable;

class CharStringInterpreter extends InterpreterDecorator {
    /**
     * Supplies the widths collection and glyph lookups for seac, and the bounding box and render
     * settings for resetState.
     */
    private Type1Font2 font;
    /**
     * Receives every segment and hint of the current glyph; resetState replaces it, so it holds
     * data for the current character only.
     */
    private GlyphPathBuilder2 hints;
    /**
     * Collects flex points between othersubr 1 and othersubr 0; while it is building, rmoveto and
     * hmoveto feed it instead of starting a subpath.
     */
    private GlyphPathBuilder flex;
    /**
     * Accumulates stem values popped by othersubr 12 and 13; othersubr 13 completes it and passes
     * its horizontal and vertical stems to the hints builder.
     */
    private StemHintList hintMask;
    /**
     * Holds the data of each subroutine being executed, with one entry per active callsubr level.
     */
    private SegmentStack subrProcessor = new SegmentStack();
    // Type 1 charstrings nest subroutine calls at most 10 deep
    private static final int MAX_SUBR_NESTING = 10;
    /**
     * Current subroutine nesting. callsubr raises it before executing and lowers it in a finally
     * block, so it returns to its earlier value even when execution throws.
     */
    private int subrDepth;
    /**
     * Standard encoding names shared by all instances, filled once in the static block; seac uses
     * them to turn character codes into glyph names.
     */
    private static StandardEncodingTable glyphNames;
    private PathObject glyph;

    /**
     * Returns the given PathObject under construction.
     */
    public PathObject getGlyph() {
        return this.glyph;
    }

    /**
     * Wraps the inherited operand stack so handlers can check how many operands are present before
     * they pop.
     */
    private OperandCountChecker operandStack;

    public CharStringInterpreter(PostScriptInterpreter parent, Type1Font2 font, PathObject glyph) {
        super(parent);
        this.font = font;
        this.glyph = glyph;
        // The checker wraps the same stack the handlers pop from, so its counts match what they
        // will read.
        this.operandStack = new OperandCountChecker(this.getOperandStack());
        resetState();
    }

    // case numbers are the indices of the names in operatorNames
    @Override
    public void reportUnsupported(String operator) {
        // For example, "rmoveto" sits at position 12 and reaches rmoveto(). Any index outside 0 to
        // 24 falls to the default branch, and the operator is ignored.
        switch (operatorNames.indexOf(operator)) {
            case 0:
                this.hstem();
                break;
            case 1:
                this.vstem();
                break;
            case 2:
                this.vmoveto();
                break;
            case 3:
                this.rlineto();
                break;
            case 4:
                this.hlineto();
                break;
            case 5:
                this.vlineto();
                break;
            case 6:
                this.rrcurveto();
                break;
            case 7:
                this.closepath();
                break;
            case 8:
                this.callsubr();
                break;
            case 9:
                this.returnFromSubr();
                break;
            case 10:
                this.hsbw();
                break;
            case 11:
                this.endchar();
                break;
            case 12:
                this.rmoveto();
                break;
            case 13:
                this.hmoveto();
                break;
            case 14:
                this.vhcurveto();
                break;
            case 15:
                this.hvcurveto();
                break;
            case 16:
                this.dotsection();
                break;
            case 17:
                this.vstem3();
                break;
            case 18:
                this.hstem3();
                break;
            case 19:
                this.seac();
                break;
            case 20:
                this.sbw();
                break;
            case 21:
                this.div();
                break;
            case 22:
                this.callothersubr();
                break;
            case 23:
                this.pop();
                break;
            case 24:
                this.setcurrentpoint();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the hints builder, flex builder and stem list, so anything collected before the
     * call is dropped. The clip is added only when no BBoxClipAttribute is present yet, so it is
     * added once per font rather than once per glyph; its corners come from the font bounding box.
     */
    private void resetState() {
        this.hints = new GlyphPathBuilder2(this.glyph);
        this.flex = new GlyphPathBuilder(this);
        this.hintMask = new StemHintList();
        if (!this.font.getRenderSettings().getAttributes().containsType(BBoxClipAttribute.class)) {
            BBoxClipAttribute clip = new BBoxClipAttribute(this.font.getFontInfo().getFontBBox().getLowerLeftX(),
                    this.font.getFontInfo().getFontBBox().getLowerLeftY(),
                    this.font.getFontInfo().getFontBBox().getUpperRightX(),
                    this.font.getFontInfo().getFontBBox().getUpperRightY());
            this.font.getRenderSettings().getAttributes().add(clip);
        }
    }

    public void endchar() {
        this.hints.closeContour();
    }

    /**
     * Operands are sbx then wx, so wx is popped first. The side bearing becomes the start point at
     * y 0, and the width is passed to the hints builder as (wx, 0). For example, 50 600 hsbw
     * starts the path at (50, 0) with width 600. With fewer than two operands an error is reported
     * and nothing changes.
     */
    public void hsbw() {

        if (this.operandStack.hasTwoOperands()) {
            double wx = this.getOperandStack().pop();
            double sbx = this.getOperandStack().pop();
            double startX = sbx;
            // Must run before moveTo, because it replaces the hints builder and would lose the
            // move.
            this.resetState();
            this.getGraphicsState().getCurrentPoint().setValue(new Point2(startX, 0.0));
            this.hints.moveTo(sbx, 0.0);
            this.hints.setCurrentPoint(wx, 0.0);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Operands are asb adx ady bchar achar, popped in reverse. Both codes are placed in the font's
     * widths collection while the composite is built. If either is already there the call returns
     * at once, which stops a character from pulling itself in again. The accent is shifted by
     * (glyph left + adx - asb, glyph bottom + ady); the base is added unshifted. The shift stays
     * zero when the base glyph is not found.
     */
    public void seac() {
        double achar = this.getOperandStack().pop();
        double bchar = this.getOperandStack().pop();
        double ady = this.getOperandStack().pop();
        double adx = this.getOperandStack().pop();
        double asb = this.getOperandStack().pop();

        if (font.getWidths().contains(achar) || font.getWidths().contains(bchar)) {
            return;
        }

        font.getWidths().addItem(achar);
        font.getWidths().addItem(bchar);

        try {
            // The code is cast to char, which drops any fraction, and is looked up by its standard
            // encoding name.
            GlyphName name = new GlyphName(glyphNames.findName((char) achar));
            PathObject accent = font.getGlyphInfo(name);
            PathObject base = null;
            name = new GlyphName(glyphNames.findName((char) bchar));
            base = font.getGlyphInfo(name);

            double offx = 0.0;
            double offy = 0.0;
            if (base != null) {
                offx = this.getGlyph().getLeft() + adx - asb;
                offy = this.getGlyph().getBottom() + ady;
            }
            if (accent != null) {
                this.hints.addFiguresOffset(accent.getSegments(), offx, offy);
            }
            if (base != null) {
                this.hints.addFigures(base.getSegments());
            }

        } finally {
            // Runs even when a lookup throws, so both codes are released and later composites that
            // use them are not skipped.
            font.getWidths().removeItem(achar);
            font.getWidths().removeItem(bchar);
        }
    }

    /**
     * Works like hsbw but with vertical parts. The operands sbx sby wx wy are popped in reverse
     * and give a start point (sbx, sby) and a width vector (wx, wy). For example, 50 20 600 0 sbw
     * starts the path at (50, 20).
     */
    public void sbw() {
        if (this.operandStack.hasOperands(4)) {
            double wy = this.getOperandStack().pop();
            double wx = this.getOperandStack().pop();
            double sby = this.getOperandStack().pop();
            double sbx = this.getOperandStack().pop();
            double startY = sby;

            this.resetState();
            this.getGraphicsState().getCurrentPoint().setValue(new Point2(sbx, startY));
            this.hints.moveTo(sbx, startY);
            this.hints.setCurrentPoint(wx, wy);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * PathOperations.closePath may return null, in which case nothing is added to the hints.
     */
    public void closepath() {
        ClosePathSegment segment = PathOperations.closePath(this);

        if (segment != null) {
            this.hints.addHintSegment(segment);
        }
    }

    /**
     * Takes one operand dx and draws a relative line (dx, 0) from the current point.
     */
    public void hlineto() {
        if (this.operandStack.hasOperand()) {
            double dx = this.getOperandStack().pop();
            LineSegment segment = PathOperations.relativeLineTo(this, dx, 0.0);
            this.hints.addPointSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Moves by (dx, 0). During a flex sequence it records the offset as a flex point instead.
     */
    public void hmoveto() {
        if (this.operandStack.hasOperand()) {
            double dx = this.getOperandStack().pop();

            if (!this.flex.isBuilding()) {
                MoveSegment segment = PathOperations.relativeMoveTo(this, dx, 0.0);
                this.hints.addPairSegment(segment);
            } else {
                this.flex.addPoint(dx, 0.0);
            }
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Operands dx1 dx2 dy2 dy3 give a curve whose first control offset is horizontal (dx1, 0) and
     * whose last is vertical (0, dy3).
     */
    public void hvcurveto() {
        if (this.operandStack.hasOperands(4)) {
            double dy3 = this.getOperandStack().pop();
            double dy2 = this.getOperandStack().pop();
            double dx2 = this.getOperandStack().pop();
            double dx1 = this.getOperandStack().pop();
            CurveSegment segment = PathOperations.curveTo(this, dx1, 0.0, dx2, dy2, 0.0, dy3);
            this.hints.addBezierSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Operands are dx dy; dy is on top, so it is popped first.
     */
    public void rlineto() {
        if (this.operandStack.hasTwoOperands()) {
            double dy = this.getOperandStack().pop();
            double dx = this.getOperandStack().pop();
            LineSegment segment = PathOperations.relativeLineTo(this, dx, dy);
            this.hints.addPointSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Follows the same flex rule as hmoveto, using both offsets.
     */
    public void rmoveto() {
        if (this.operandStack.hasTwoOperands()) {
            double dy = this.getOperandStack().pop();
            double dx = this.getOperandStack().pop();

            if (!this.flex.isBuilding()) {
                MoveSegment segment = PathOperations.relativeMoveTo(this, dx, dy);
                this.hints.addPairSegment(segment);
            } else {
                this.flex.addPoint(dx, dy);
            }
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * The six relative operands dx1 dy1 dx2 dy2 dx3 dy3 are popped in reverse and passed to
     * curveTo in their written order.
     */
    public void rrcurveto() {
        if (this.operandStack.hasOperands(6)) {
            double dy3 = this.getOperandStack().pop();
            double dx3 = this.getOperandStack().pop();
            double dy2 = this.getOperandStack().pop();
            double dx2 = this.getOperandStack().pop();
            double dy1 = this.getOperandStack().pop();
            double dx1 = this.getOperandStack().pop();
            CurveSegment segment = PathOperations.curveTo(this, dx1, dy1, dx2, dy2, dx3, dy3);
            this.hints.addBezierSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    // Curve that starts with a vertical tangent and ends with a horizontal one.
    public void vhcurveto() {
        // Operands dy1 dx2 dy2 dx3 become the control offsets (0, dy1), (dx2, dy2) and (dx3, 0).
        if (this.operandStack.hasOperands(4)) {
            double dx3 = this.getOperandStack().pop();
            double dy2 = this.getOperandStack().pop();
            double dx2 = this.getOperandStack().pop();
            double dy1 = this.getOperandStack().pop();
            CurveSegment segment = PathOperations.curveTo(this, 0.0, dy1, dx2, dy2, dx3, 0.0);
            this.hints.addBezierSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void vlineto() {
        if (this.operandStack.hasOperand()) {
            double dy = this.getOperandStack().pop();
            LineSegment segment = PathOperations.relativeLineTo(this, 0.0, dy);
            this.hints.addPointSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Moves by (0, dy); this handler does not consult the flex builder.
     */
    public void vmoveto() {
        if (this.operandStack.hasOperand()) {
            double dy = this.getOperandStack().pop();
            MoveSegment segment = PathOperations.relativeMoveTo(this, 0.0, dy);
            this.hints.addPairSegment(segment);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Accepted and pops nothing.
     */
    public void dotsection() {
    }

    /**
     * Operands are y dy, passed to the hints builder as a horizontal stem.
     */
    public void hstem() {
        if (this.operandStack.hasTwoOperands()) {
            double dy = this.getOperandStack().pop();
            double y = this.getOperandStack().pop();
            this.hints.addLineSegment(y, dy);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Pops the six operands of the three stems so they do not stay on the operand stack; the
     * values are not passed on.
     */
    public void hstem3() {
        double dyl = this.getOperandStack().pop();
        double yl = this.getOperandStack().pop();
        double dy1 = this.getOperandStack().pop();
        double y1 = this.getOperandStack().pop();
        double dy0 = this.getOperandStack().pop();
        double y0 = this.getOperandStack().pop();
    }

    /**
     * Operands are x dx, passed to the hints builder as a vertical stem.
     */
    public void vstem() {
        if (this.operandStack.hasTwoOperands()) {
            double dx = this.getOperandStack().pop();
            double x = this.getOperandStack().pop();
            this.hints.addVerticalSegment(x, dx);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Like hstem3, pops six operands and does not pass them on.
     */
    public void vstem3() {
        double dx2 = this.getOperandStack().pop();
        double x2 = this.getOperandStack().pop();
        double dx1 = this.getOperandStack().pop();
        double x1 = this.getOperandStack().pop();
        double dx0 = this.getOperandStack().pop();
        double x0 = this.getOperandStack().pop();
    }

    /**
     * Replaces num1 and num2 with the result of MathHelper.divide(num1, num2). The result stays on
     * the stack as an operand for the next operator.
     */
    public void div() {
        if (this.operandStack.hasTwoOperands()) {
            double num2 = this.getOperandStack().pop();
            double num1 = this.getOperandStack().pop();
            double quotient = MathHelper.divide(num1, num2);
            this.getOperandStack().push(quotient);
        } else {
            this.getErrorReporter().report("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * Operands are the arguments, then their count, with the othersubr number on top. Number 1
     * starts flex collection, 0 ends it and adds the collected curves, 3 starts a new contour and
     * 2 is ignored. 12 and 13 pop count stem values, and 13 also completes the list and passes the
     * stems on. For every number except 12 and 13, only the number and count are popped and the
     * arguments stay on the stack.
     */
    public void callothersubr() {
        if (this.operandStack.hasTwoOperands()) {
            int othersubr = (int) this.getOperandStack().pop();
            double argCount = this.getOperandStack().pop();

            if (othersubr == 3) {
                this.hints.startNewContour();
            } else if (othersubr == 1) {
                this.flex.begin();
            } else if (othersubr == 2) {
                //Point numbers containing to flex bezier contour
            } else if (othersubr == 0) {
                this.flex.end();
                for (CurveSegment segment : this.flex.getContours()) {
                    this.hints.addBezierSegment(segment);
                }
            } else if (othersubr == 12 || othersubr == 13) {
                // vstem/hstem
                int count = (int) argCount;
                // argCount is truncated to int; a count of zero or below pops nothing.
                for (int j = 0; j < count; j++) {
                    this.hintMask.add(this.getOperandStack().pop());
                }
                if (othersubr == 13) {
                    this.hintMask.complete();
                    this.hints.addCurve(this.hintMask.getHorizontalStems(), this.hintMask.getVerticalStems());
                }
            }
        }
    }

    /**
     * Pops a subroutine index and runs that entry of the private dictionary's subrs array. If the
     * index is out of range, or the nesting limit is reached, only the index is consumed.
     */
    public void callsubr() {
        int subrIndex = (int) this.getOperandStack().pop();

        if (subrIndex >= 0 && subrIndex < getPrivateDict().subrs.length && this.subrDepth < MAX_SUBR_NESTING) {
            this.subrDepth++;
            try {
                this.subrProcessor.push(this.getPrivateDict().subrs[subrIndex].getData());
                this.execute(subrProcessor);
            } finally {
                // Removes the entry pushed above whether execute returns or throws, which keeps
                // the stack in step with subrDepth.
                this.subrProcessor.pop();
                this.subrDepth--;
            }
        }
    }

    /**
     * Pops the top operand and pushes it back, so the stack ends as it was.
     */
    public void pop() {
        double last = this.getOperandStack().pop();
        this.getOperandStack().push(last);
    }

    /**
     * Does nothing here; callsubr's finally block removes the subroutine entry once execute
     * returns.
     */
    public void returnFromSubr() {
    }

    /**
     * Pops the two operands without changing the current point.
     */
    public void setcurrentpoint() {
        double x = this.getOperandStack().pop();
        double y = this.getOperandStack().pop();
    }

    static {
        // Runs once when the class loads, before any instance can run seac.
        glyphNames = new StandardEncodingTable();
        glyphNames.populateStandardNames();
    }

    /**
     * Order matters: reportUnsupported's case numbers are positions in this list, so inserting or
     * moving a name requires renumbering the switch.
     */
    private static final KeywordTable operatorNames = new KeywordTable(
            "hstem",
            "vstem",
            "vmoveto",
            "rlineto",
            "hlineto",
            "vlineto",
            "rrcurveto",
            "closepath",
            "callsubr",
            "return",
            "hsbw",
            "endchar",
            "rmoveto",
            "hmoveto",
            "vhcurveto",
            "hvcurveto",
            "dotsection",
            "vstem3",
            "hstem3",
            "seac",
            "sbw",
            "div",
            "callothersubr",
            "pop",
            "setcurrentpoint");
}
