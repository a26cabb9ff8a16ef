/*
 * Turns a Type 1 style charstring into glyph outline content. A runner decodes the operations and
 * passes each operator name to onUnsupported, which looks the name up in the keyword table and
 * calls one method per operator. Each method checks the operand count with the stack checker, pops
 * operands in reverse push order, and passes them to PathOps and the path builder, which write
 * into the glyph content given to the constructor. Flex moves are gathered in the flex state
 * between othersubr calls 1 and 0. Subroutines run recursively through one shared buffer, and seac
 * composes two other glyphs fetched from the font program.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.support.internal.KeywordTable;

// Interprets charstring operators and builds the glyph outline.
class CharStringHandler extends PsDelegatingHandler
{

	/**
	 * Wraps the handler's own operand stack, so count checks see the same values the operator
	 * methods then pop.
	 */
	private StackChecker checker;
    /**
     * Target content for every path operation; seac also reads its left and top to place the
     * accent.
     */
    private PageContent glyph;
    private FontProgram3 fontProgram;
    /**
     * This field and the next two are replaced by resetPath, so hsbw and sbw drop anything built
     * before them.
     */
    private PathBuilder pathBuilder;
    private FlexState flex;
    private NestedArrayBuilder arrayBuilder;
    /**
     * Shared by all nested callSubr invocations: each appends a segment before running it and
     * moves back afterwards, so segments stack in call order.
     */
    private SegmentedByteBuffer subrBuffer = new SegmentedByteBuffer();
    // Type 1 charstrings allow subroutine calls nested at most 10 deep.
    private static final int MAX_SUBR_DEPTH = 10;
    /**
     * Incremented before a subroutine runs and decremented in a finally block, so an exception
     * inside a subroutine does not leave the depth raised.
     */
    private int subrDepth;
    /**
     * Shared by every instance and filled once by the static block before any seac lookup.
     */
    private static StandardEncodingTable standardEncoding = new StandardEncodingTable();

    static {
        standardEncoding.populate();
    }

    /**
     * The checker is built after super so getStack is available, and resetPath runs last because
     * it reads fontProgram and glyph.
     */
    public CharStringHandler(PdfPage source, FontProgram3 fontProgram, PageContent glyph)
    {
        super(source);

        this.fontProgram = fontProgram;
        this.glyph = glyph;
        this.checker = new StackChecker(getStack());

        this.resetPath();
    }

    @Override
    public void onUnsupported(String operatorName)
    {
        // The case numbers are positions in the keywords table, so this switch and that list must
        // stay in the same order; for example "callsubr" is entry 8. Names with an index outside 0
        // to 24 reach default and are ignored.
        switch (keywords.indexOf(operatorName))
        {
            case 0: hstem(); break;
            case 1: vstem(); break;
            case 2: vmoveto(); break;
            case 3: rlineto(); break;
            case 4: hlineto(); break;
            case 5: vlineto(); break;
            case 6: rrcurveto(); break;
            case 7: closePath(); break;
            case 8: callSubr(); break;
            case 9: doReturn(); break;
            case 10: hsbw(); break;
            case 11: endChar(); break;
            case 12: rmoveto(); break;
            case 13: hmoveto(); break;
            case 14: vhcurveto(); break;
            case 15: hvcurveto(); break;
            case 16: dotSection(); break;
            case 17: vstem3(); break;
            case 18: hstem3(); break;
            case 19: seac(); break;
            case 20: sbw(); break;
            case 21: div(); break;
            case 22: callOtherSubr(); break;
            case 23: pop(); break;
            case 24: setCurrentPoint(); break;
            default:
                break;
        }
    }

    /**
     * Starts a fresh path, flex state and array builder for the glyph.
     */
    private void resetPath()
    {
        this.pathBuilder = new PathBuilder(this.glyph);
        this.flex = new FlexState(this);
        this.arrayBuilder = new NestedArrayBuilder();

        // The font bounding box is stored in the font program's cache only when no RangeSpan is
        // already there, so it is added once per font program and not once per glyph.
        if (!this.fontProgram.getCache().getItems().hasType(RangeSpan.class))
        {
            RangeSpan fontRangeSpan = new RangeSpan(
				this.fontProgram.getFontDef().getFontBBox().getMinX(),
				this.fontProgram.getFontDef().getFontBBox().getMinY(),
				this.fontProgram.getFontDef().getFontBBox().getMaxX(),
				this.fontProgram.getFontDef().getFontBBox().getMaxY());
            fontProgram.getCache().getItems().add(fontRangeSpan);
        }
    }

    public PageContent getGlyph()
    {
        return glyph;
    }

    public void endChar()
    {
        this.pathBuilder.closePath();
    }

    public void hsbw()
    {
        // Operands arrive as side bearing then width, so width is popped first; for operands 50
        // 600 the current point becomes (50, 0), then a move to (50, 0) and a line to (600, 0)
        // follow.
        if (this.checker.hasTwo())
        {
            double width = this.getStack().popNumber();
            double xMin = this.getStack().popNumber();

            // The reset must come before the moveTo, or the move would go to the builder that is
            // about to be discarded.
            this.resetPath();

            this.getHints().getCurrent().set(new DoublePoint(xMin, 0));
            this.pathBuilder.moveTo(xMin, 0);
            this.pathBuilder.lineTo(width, 0);
        }
        else
        {
            // When operands are missing nothing is popped; only a message is logged.
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void sbw()
    {
        // Four operands with height on top; they are popped in reverse, so xMin comes off last.
        if (this.checker.hasCount(4))
        {
            double height = this.getStack().popNumber();
            double width = this.getStack().popNumber();
            double yMin = this.getStack().popNumber();
            double xMin = this.getStack().popNumber();

            this.resetPath();

            this.getHints().getCurrent().set(new DoublePoint(xMin, yMin));
            this.pathBuilder.moveTo(xMin, yMin);

            this.pathBuilder.lineTo(width, height);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }

    }

    public void closePath()
    {
        // PathOps can return null, and then nothing is added to the builder.
        CloseSegment segment = PathOps.addClosePath(this);

        if (segment != null)
        {
            this.pathBuilder.addPolygon(segment);
        }
    }

    public void hlineto()
    {
        if (this.checker.hasOne())
        {
            // A horizontal line: the single operand is dx and dy is fixed at 0.
            LineSegment segment = PathOps.addRelativeLineTo(this, this.getStack().popNumber(), 0);

            this.pathBuilder.addRectangle(segment);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }

    }

    public void hmoveto()
    {
        if (this.checker.hasOne())
        {
            double dx = this.getStack().popNumber();

            // While a flex sequence is active, moves are recorded as flex points instead of being
            // drawn; othersubr 0 later turns them into curves.
            if (!this.flex.isActive())
            {
                MoveSegment segment = PathOps.addRelativeMoveTo(this, dx, 0);
                this.pathBuilder.addEllipse(segment);
            }
            else
            {
                this.flex.addPoint(dx, 0);
            }
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void hvcurveto()
    {
        if (this.checker.hasCount(4))
        {
            double dy3 = this.getStack().popNumber();
            double dy2 = this.getStack().popNumber();
            double dx2 = this.getStack().popNumber();
            double dx1 = this.getStack().popNumber();

            // The first offset is horizontal only and the end offset vertical only, so the two
            // zeros fill dy1 and dx3.
            AffineMatrix matrix = PathOps.addCurveTo(this, dx1, 0, dx2, dy2, 0, dy3);
            this.pathBuilder.addCubicCurve(matrix);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void rlineto()
    {
        if (this.checker.hasTwo())
        {
            double dy = this.getStack().popNumber();
            double dx = this.getStack().popNumber();

            LineSegment segment = PathOps.addRelativeLineTo(this, dx, dy);
            this.pathBuilder.addRectangle(segment);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void rmoveto()
    {
        if (this.checker.hasTwo())
        {
            double dy = this.getStack().popNumber();
            double dx = this.getStack().popNumber();

            if (!this.flex.isActive())
            {
                MoveSegment segment = PathOps.addRelativeMoveTo(this, dx, dy);
                this.pathBuilder.addEllipse(segment);
            }
            else
            {
                this.flex.addPoint(dx, dy);
            }
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void rrcurveto()
    {
        if (this.checker.hasCount(6))
        {
            // The last pushed value is dy3, so the six values come off in reverse of their
            // charstring order.
            double dy3 = this.getStack().popNumber();
            double dx3 = this.getStack().popNumber();
            double dy2 = this.getStack().popNumber();
            double dx2 = this.getStack().popNumber();
            double dy1 = this.getStack().popNumber();
            double dx1 = this.getStack().popNumber();

            AffineMatrix matrix = PathOps.addCurveTo(this, dx1, dy1, dx2, dy2, dx3, dy3);
            this.pathBuilder.addCubicCurve(matrix);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }

    }

    public void vhcurveto()
    {
        if (this.checker.hasCount(4))
        {
            // The first control offset is vertical only and the end offset horizontal only; the
            // four popped values fill the remaining slots of the curve.
            double dx3 = this.getStack().popNumber();
            double dy3 = this.getStack().popNumber();
            double dx2 = this.getStack().popNumber();
            double dy1 = this.getStack().popNumber();

            AffineMatrix matrix = PathOps.addCurveTo(this, 0, dy1, dx2, dy3, dx3, 0);
            this.pathBuilder.addCubicCurve(matrix);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void vlineto()
    {
        if (this.checker.hasOne())
        {
            LineSegment segment = PathOps.addRelativeLineTo(this, 0, this.getStack().popNumber());

            this.pathBuilder.addRectangle(segment);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void vmoveto()
    {
        if (this.checker.hasOne())
        {
            MoveSegment segment = PathOps.addRelativeMoveTo(this, 0, this.getStack().popNumber());

            this.pathBuilder.addEllipse(segment);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    /**
     * dotsection reads no operands and has no effect here.
     */
    public void dotSection()
    {

    }

    public void hstem()
    {
        // The two stem values go to the builder in push order.
        if (this.checker.hasTwo())
        {
            double to = this.getStack().popNumber();
            double from = this.getStack().popNumber();

            this.pathBuilder.addLineSegment(from, to);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    // not supported
    public void hstem3()
    {
        // hstem3 discards its six operands without checking that six are present.
        this.getStack().popNumber();
        this.getStack().popNumber();

        this.getStack().popNumber();
        this.getStack().popNumber();

        this.getStack().popNumber();
        this.getStack().popNumber();
    }

    public void vstem()
    {
        if (this.checker.hasTwo())
        {
            double to = this.getStack().popNumber();
            double from = this.getStack().popNumber();

            // As in hstem, the two values are passed in push order.
            this.pathBuilder.addCurveSegment(from, to);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    // not supported
    public void vstem3()
    {
        // vstem3 discards its six operands, again without a count check.
        this.getStack().popNumber();
        this.getStack().popNumber();

        this.getStack().popNumber();
        this.getStack().popNumber();

        this.getStack().popNumber();
        this.getStack().popNumber();
    }

    public void div()
    {
        if (this.checker.hasTwo())
        {
            double b = this.getStack().popNumber();
            double a = this.getStack().popNumber();

            // The divisor is on top, so for operands 10 3 the result is 10 / 3, about 3.333,
            // pushed back as a real.
            double result = ArithmeticOps.divide(a, b);

            this.getStack().pushReal(result);
        }
        else
        {
            this.getOutput().logMessage("PostScript error. Wrong operands for operator (see a stack for operator name).");
        }
    }

    public void callOtherSubr()
    {
        if (this.checker.hasTwo())
        {
            // The othersubr index is on top, with the argument count below it.
            int otherSubrIndex = (int)this.getStack().popNumber();
            double argumentCount = this.getStack().popNumber();

            // Index 3 finishes the path, 1 starts flex, 2 is ignored, 0 ends flex and draws the
            // collected curves, and 12 or 13 collect arguments. Any other index consumes its two
            // operands and does nothing. Missing operands are not logged here.
            if (otherSubrIndex == 3)
            {
                this.pathBuilder.finishPath();
            }
            else if (otherSubrIndex == 1)
            {
                this.flex.begin();
            }
            else if (otherSubrIndex == 2)
            {
                // Nothing to do.
            }
            else if (otherSubrIndex == 0)
            {
                this.flex.finish();

                for (AffineMatrix matrix : this.flex.getPoints())
                {
                    this.pathBuilder.addCubicCurve(matrix);
                }
            }
            else if (otherSubrIndex == 12 || otherSubrIndex == 13)
            {
                // The argument count is truncated to an int; a zero or negative count pops
                // nothing.
                for (int i = 0, imax = (int)argumentCount; i < imax; i++)
                {
                    this.arrayBuilder.add(getStack().popNumber());
                }

                if (otherSubrIndex == 13)
                {
                    this.arrayBuilder.open();

                    this.pathBuilder.addPolyline(
                        this.arrayBuilder.getFirstRows(),
                        this.arrayBuilder.getSecondRows());
                }
            }
        }
    }

    public void callSubr()
    {
        // The index is popped and truncated even when the call is skipped. An index outside subrs,
        // or a call made when the depth is already 10, runs nothing.
        int index = (int)this.getStack().popNumber();

        if (index >= 0 && index < this.getSource().subrs.length && this.subrDepth < MAX_SUBR_DEPTH)
        {
            this.subrDepth++;
            try
            {
                // The subroutine's bytes are appended as a new segment and run; the finally block
                // moves the buffer back to the caller's segment even if the run throws.
                subrBuffer.append(this.getSource().subrs[index].getData());

                this.run(subrBuffer);
            }
            finally
            {
                subrBuffer.moveBack();
                this.subrDepth--;
            }
        }
    }

    public void pop()
    {
        // Takes the top value and pushes it straight back as a real, so the stack keeps the same
        // value.
        double t = this.getStack().popNumber();

        this.getStack().pushReal(t);
    }

    /**
     * return has no effect here.
     */
    public void doReturn()
    {

    }

    public void seac()
    {
        // Five operands with the accent code on top, then the base code, ady, adx and asb.
        double chr = this.getStack().popNumber();
        double achr = this.getStack().popNumber();
        double ady = this.getStack().popNumber();
        double adx = this.getStack().popNumber();
        double asb = this.getStack().popNumber();

        // Characters already being composed are skipped.
        if (!this.fontProgram.getWidths().contains(chr) && !this.fontProgram.getWidths().contains(achr))
        {
            // Both codes stay marked while their glyphs are fetched, so a nested seac on either
            // code is skipped; the finally block unmarks them even when a lookup throws.
            this.fontProgram.getWidths().addItem(chr);
            this.fontProgram.getWidths().addItem(achr);

            try
            {
                // Each code is cast to a char, mapped to a name through the standard encoding and
                // fetched from the font program; either glyph may come back null.
                GlyphName glyphName = new GlyphName(standardEncoding.getName((char)chr));
                PageContent glyph = this.fontProgram.getGlyph(glyphName);
                GlyphName accentName = new GlyphName(standardEncoding.getName((char)achr));
                PageContent accent = this.fontProgram.getGlyph(accentName);

                // Offsets that place the accent relative to the base glyph.
                double accentOffsetX = 0;
                double accentOffsetY = 0;

                if (accent != null)
                {
                    // For a glyph left of 0, adx 200 and asb 20, the x offset is 180. Both offsets
                    // stay 0 when the accent is missing.
                    accentOffsetX = this.getGlyph().getLeft() + adx - asb;
                    accentOffsetY = this.getGlyph().getTop() + ady;
                }

                if (glyph != null)
                {
                    // The base glyph's elements are added shifted by the offsets, and the accent's
                    // elements are added unshifted.
                    this.pathBuilder.addGlyphsOffset(glyph.getElementList(), accentOffsetX, accentOffsetY);
                }

                if (accent != null)
                {
                    this.pathBuilder.addGlyphs(accent.getElementList());
                }
            }
            finally
            {
                this.fontProgram.getWidths().removeItem(chr);
                this.fontProgram.getWidths().removeItem(achr);
            }
        }

    }

    // not supported
    public void setCurrentPoint()
    {
        // setcurrentpoint discards its two operands.
        this.getStack().popNumber();
        this.getStack().popNumber();
    }

    /**
     * Entry positions are the case numbers in onUnsupported; inserting a name shifts every later
     * case.
     */
    private static final KeywordTable keywords = new KeywordTable(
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
