/*
 * Emits PDF text operators into a ContentWriter. It opens a BT block lazily, keeps its own copy of
 * the text matrix, and gathers glyphs into a TJ array with numeric offsets between them. Font,
 * render mode, color and character spacing go through FontWriter, which is first asked whether the
 * value is current. Any real change closes the open TJ array first, because operators cannot
 * appear inside an array operand. Clusters that do not map one codepoint to the cmap's glyph are
 * wrapped in a /Span with /ActualText, and their glyph-to-codepoint mappings are recorded on the
 * GlyphWriter. Callers must end with endText to close the array and the BT block.
 */
package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.layout4.Cluster;
import com.belvovio.editor.internal.layout4.Glyph;

final class PdfTextWriter {
    /**
     * True between the written BT and ET.
     */
    private boolean inText;
    /**
     * The matrix as this writer has tracked it, advanced after every glyph and offset so the next
     * position can be written as a TJ offset instead of a new Tm.
     */
    private ShapePath textMatrix;
    /**
     * True after "[" has been written and before the matching "] TJ".
     */
    private boolean inArray;
    private boolean inCompat;
    /**
     * Glyphs written into the current array; reset whenever an array opens or closes.
     */
    private int glyphCount;
    private PdfDocument owner;
    private ContentWriter output;
    private FontWriter fontWriter;
    private FontResolver fontResolver;
    private CodePointIterator lastText = new CodePointIterator("");

    public PdfTextWriter(PdfDocument owner, ContentWriter output, FontWriter fontWriter, FontResolver fontResolver) {
        this.owner = owner;
        this.output = output;
        this.fontWriter = fontWriter;
        this.fontResolver = fontResolver;
    }

    /**
     * Does nothing inside an open block; otherwise starts a fresh tracked matrix for the first
     * position to be compared against.
     */
    private void beginText() throws Exception {
        if (this.inText)
            return;
        this.output.writeOperator("BT");
        this.inText = true;
        this.textMatrix = new ShapePath();
    }

    /**
     * The array must be closed before ET, or the TJ operator would be left unwritten.
     */
    public final void endText() throws Exception {
        if (!this.inText)
            return;
        endArray();
        this.output.writeOperator("ET");
        this.inText = false;
    }

    public final void showText(TextSegment segment) throws Exception {
        beginText();
        // Uses the segment's clusters when present and shapes the text otherwise.
        Cluster[] clusters = (segment.getClusters() != null) ? segment.getClusters() : segment.getContext().clusterize(segment.getText(), segment.getStart(), this.lastText);
        // resolve is used only when matchesClusters holds; any other case falls back to a glyph
        // writer created from the context.
        GlyphWriter wf = matchesClusters(clusters, segment.getText(), segment.getContext()) ? this.fontResolver.resolve(segment.getContext(), segment.getText()) : this.fontResolver.createGlyphWriter(segment.getContext());
        setFont(wf, segment.getContext().getFontSize());
        applyTextMatrix(segment.getContext(), segment.getPosition());
        applyRenderMode(segment);
        writeClusters(clusters, segment, wf);
    }

    /**
     * Returns true for null clusters. Returns false at the first cluster for which isSimpleGlyph
     * returns true. Otherwise compares the text to the first codepoints joined. For example, "ab"
     * shaped as a→g1 and b→g2 with matching cmap entries gives true.
     */
    private static boolean matchesClusters(Cluster[] clusters, String text, TextContext context) {
        if (clusters == null)
            return true;
        StringBuilder sb = new StringBuilder();
        for (Cluster cluster : clusters) {
            if (isSimpleGlyph(cluster, context))
                return false;
            CodePointUtil.appendCodepoint(sb, cluster.getCodepoints()[0]);
        }
        return textEquals(sb, text);
    }

    /**
     * Compares UTF-16 units, so a supplementary codepoint appended by appendCodepoint counts as
     * two chars.
     */
    private static boolean textEquals(StringBuilder a, String b) {
        if (a.length() != b.length())
            return false;
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i))
                return false;
        }
        return true;
    }

    /**
     * The whole run sits inside one /ActualText span with render mode 0, and every glyph is
     * written with codepoint 0, so text extraction depends on the span.
     */
    public final void writeGlyphRun(GlyphRun run) throws Exception {
        beginText();
        GlyphWriter wf = this.fontResolver.createGlyphWriter(run.getContext());
        setFont(wf, run.getContext().getFontSize());
        setRenderMode(0);
        beginActualText(run.getText());
        applyTextMatrix(run.getContext(), run.getPosition());
        for (GlyphEntry glyphEntry : run.getLayout().getGlyphs().getEntries()) {
            writeString(glyphEntry.getColor(), false);
            adjustPosition(run.getPosition(), run.getContext());
            int glyphIndex = glyphEntry.getGlyphIndex();
            writeGlyph(glyphIndex, 0, wf, run.getContext().getFontSize());
        }
        endMarkedContent();
    }

    /**
     * Without a fill or stroked context, mode 0 is set and the stroke color is applied with
     * fillOnly false. Otherwise mode 2 and the stroke color are set when a stroke color exists,
     * else mode 1. Spacing is then set and the fill color applied with fillOnly true. A stroked
     * context replaces the 0.5 spacing with fontSize/35, so 14pt gives 0.4, and prefers the stroke
     * color as the fill.
     */
    private void applyRenderMode(TextSegment segment) throws Exception {
        boolean needsStroke = !segment.getStrokeColor().isEmpty();
        boolean needsFill = (!segment.getFillColor().isEmpty() || segment.getContext().isStroked());
        if (!needsFill) {
            setRenderMode(0);
            writeString(segment.getStrokeColor(), false);
            return;
        }
        float spacing = 0.5F;
        ColorUtil fillColor = segment.getFillColor();
        if (segment.getContext().isStroked()) {
            spacing = segment.getContext().getFontSize() / 35.0F;
            fillColor = !segment.getStrokeColor().isEmpty() ? segment.getStrokeColor() : segment.getFillColor();
        }
        if (needsStroke) {
            setRenderMode(2);
            writeString(segment.getStrokeColor(), false);
        } else {
            setRenderMode(1);
        }
        setCharacterSpacing(spacing);
        writeString(fillColor, true);
    }

    /**
     * Each of these setters writes nothing when FontWriter reports the value as current.
     */
    private void setFont(GlyphWriter wf, float size) throws Exception {
        if (this.fontWriter.isFontCurrent(wf, size))
            return;
        endArray();
        this.fontWriter.applyFont(wf, size);
    }

    private void setRenderMode(int mode) throws Exception {
        if (this.fontWriter.isRenderModeCurrent(mode))
            return;
        endArray();
        this.fontWriter.applyRenderMode(mode);
    }

    private void writeString(ColorUtil color, boolean fillOnly) throws Exception {
        if (this.fontWriter.isColorCurrent(color, fillOnly))
            return;
        endArray();
        this.fontWriter.applyColor(color, fillOnly);
    }

    private void setCharacterSpacing(float spacing) throws Exception {
        if (this.fontWriter.isSpacingCurrent(spacing))
            return;
        endArray();
        this.fontWriter.applySpacing(spacing);
    }

    /**
     * Keeps the current matrix when the target is equal or only differs by a horizontal shift
     * small enough for TJ offsets. A Tm is written for a different linear part, a vertical change
     * over 0.001, or a shift beyond 30000 text units. At 10pt, dx 400 gives 40000 units and forces
     * a Tm, while dx 250 gives 25000 and is left to adjustPosition.
     */
    private void applyTextMatrix(TextContext context, long packedPosition) throws Exception {
        ShapePath yau = buildMatrix(context, packedPosition);
        if (matricesEqual(yau, this.textMatrix))
            return;
        if (!ShapePath.isCompatible(yau, this.textMatrix)) {
            setTextMatrix(yau);
            return;
        }
        if (!FloatUtils.approxEquals(yau.getF(), this.textMatrix.getF(), 0.001F)) {
            setTextMatrix(yau);
        }
        float dx = yau.getE() - this.textMatrix.getE();
        int textUnits = toTextUnits(dx, context.getFontSize());
        if (Math.abs(textUnits) > 30000.0F)
            setTextMatrix(yau);
    }

    /**
     * Converts a distance to thousandths of the font size, rounded: 5 at 10pt gives 500.
     */
    public static int toTextUnits(float value, float fontSize) {
        return FloatUtils.round(value * 1000.0F / fontSize);
    }

    private static boolean matricesEqual(ShapePath a, ShapePath b) {
        return (ShapePath.isCompatible(a, b) && FloatUtils.approxEquals(a.getE(), b.getE(), 0.001F) && FloatUtils.approxEquals(a.getF(), b.getF(), 0.001F));
    }

    /**
     * Uses a fixed shear in place of 0 for italic contexts, and a d of -1 that flips the y axis.
     */
    private static ShapePath buildMatrix(TextContext context, long packedPosition) {
        float shx = context.isItalic() ? 0.34906584F : 0.0F;
        // The x coordinate is kept as float bits in the low 32 bits of the packed position.
        return new ShapePath(1.0F, 0.0F, shx, -1.0F, Float.intBitsToFloat((int) packedPosition),
                SizeCalculator.extractY(packedPosition));
    }

    /**
     * Closes the array first, writes the six matrix numbers and Tm, and records the matrix as
     * tracked state.
     */
    private void setTextMatrix(ShapePath matrix) throws Exception {
        endArray();
        this.output.writeMatrix(matrix);
        this.output.writeSpace();
        this.output.writeOperator("Tm");
        this.textMatrix = matrix;
    }

    /**
     * advance accumulates glyph widths across all clusters of the segment, so each glyph's
     * position is the segment origin plus every earlier width. Glyphless clusters are skipped.
     * Wrapped clusters write codepoint 0 and get their mappings added afterwards. The array is
     * closed at 10000 glyphs, so the next glyph opens a new one.
     */
    private void writeClusters(Cluster[] clusters, TextSegment segment, GlyphWriter wf) throws Exception {
        float advance = 0.0F;
        for (Cluster cluster : clusters) {
            if (cluster.getGlyphs().length == 0)
                continue;
            boolean wrapped = isSimpleGlyph(cluster, segment.getContext());
            if (wrapped)
                beginActualText(cluster.getString());
            for (Glyph glyph : cluster.getGlyphs()) {
                long position = computeGlyphPosition(segment.getContext(), segment.getPosition(), advance, glyph);
                advance += glyph.getWidth(segment.getContext().getFont().getUnitsPerEm(), segment.getContext().getFontSize());
                adjustPosition(position, segment.getContext());
                int codepoint = wrapped ? 0 : cluster.getCodepoints()[0];
                writeGlyph(glyph.getGlyphIndex(), codepoint, wf, segment.getContext().getFontSize());
                if (this.glyphCount >= 10000)
                    endArray();
            }
            if (wrapped) {
                mapGlyphsToCodepoints(wf, cluster);
                endMarkedContent();
            }
        }
    }

    /**
     * True unless the cluster has exactly one codepoint and one glyph, and the font cmap maps that
     * codepoint to that same glyph index. A missing cmap entry or a substituted glyph gives true.
     */
    private static boolean isSimpleGlyph(Cluster cluster, TextContext context) {
        if (cluster.getCodepoints().length != 1 || cluster.getGlyphs().length != 1)
            return true;
        CmapEntry entry = context.getFont().getCmap().getEntry(cluster.getCodepoints()[0]);
        return (entry == null || entry.getGlyphIndex() != cluster.getGlyphs()[0].getGlyphIndex());
    }

    /**
     * Gives glyph i codepoint i, gives the last glyph all remaining codepoints, and gives glyphs
     * past the codepoint count the last codepoint. Three codepoints on two glyphs give g0←c0 and
     * g1←c1,c2. One codepoint on three glyphs gives c0 to each glyph. Returns early when
     * getCodepointsLength is 0.
     */
    private static void mapGlyphsToCodepoints(GlyphWriter wf, Cluster cluster) {
        if (cluster.getCodepointsLength() == 0)
            return;
        for (int i = 0; i < cluster.getGlyphs().length; i++) {
            int[] codepoints;
            int glyphIndex = cluster.getGlyphs()[i].getGlyphIndex();
            if (i >= cluster.getCodepoints().length) {
                codepoints = new int[] {cluster.getCodepoints()[cluster.getCodepoints().length - 1]};
            } else if (i == cluster.getGlyphs().length - 1) {
                codepoints = new int[cluster.getCodepoints().length - i];
                for (int k = 0; k < codepoints.length; k++)
                    codepoints[k] = cluster.getCodepoints()[i + k];
            } else {
                codepoints = new int[] {cluster.getCodepoints()[i]};
            }
            wf.addMapping(glyphIndex, codepoints);
        }
    }

    /**
     * Writes "/Span <</ActualText text>> BDC" after closing the array, since the marked-content
     * operator cannot sit inside it.
     */
    private void beginActualText(String text) throws Exception {
        endArray();
        this.output.writeTag("/Span");
        this.output.beginDictionary();
        this.output.writeName("/ActualText");
        this.output.writeText(text);
        this.output.endDictionary();
        this.output.writeSpace();
        this.output.writeOperator("BDC");
    }

    private void endMarkedContent() throws Exception {
        endArray();
        this.output.writeOperator("EMC");
    }

    /**
     * x moves by the running advance plus the scaled advance offset, and y moves up by the scaled
     * ascender offset; both are repacked into one long.
     */
    private static long computeGlyphPosition(TextContext context, long packedPosition, float advance, Glyph glyph) {
        float dx = advance + context.scaleToText(glyph.getAdvanceOffset());
        float dy = -context.scaleToText(glyph.getAscenderOffset());
        return SizeCalculator.packPosition(Float.intBitsToFloat((int) packedPosition) + dx,
                SizeCalculator.extractY(packedPosition) + dy);
    }

    /**
     * Opens the array and the encoding's compat section before the glyph bytes. It then advances
     * the tracked matrix by the glyph's cmap advance as converted by the GlyphWriter: 600 units at
     * 12pt move it 7.2.
     */
    private void writeGlyph(int glyphIndex, int codepoint, GlyphWriter wf, float fontSize) throws Exception {
        beginArray();
        enableCompat();
        wf.writeGlyph(glyphIndex, codepoint, this.output);
        advanceMatrix(wf.getGlyphWidth(wf.getContext().getFont().getCmap().getGlyphEntry(glyphIndex).getAdvance()), fontSize);
        this.glyphCount++;
        notifyGlyph(wf, glyphIndex, codepoint);
    }

    /**
     * Counts a space codepoint and the font's space glyph index independently, so one glyph can
     * raise both counters.
     */
    private void notifyGlyph(GlyphWriter wf, int glyphIndex, int codepoint) {
        if (CodePointUtil.isSpaceCodepoint(codepoint))
            this.owner.getCounters().countSpace();
        if (glyphIndex == wf.getContext().getFont().getCmap().getSpaceEntry().getGlyphIndex())
            this.owner.getCounters().countGlyphIndex();
    }

    /**
     * Shifts the tracked matrix horizontally by textUnits/1000 × fontSize.
     */
    private void advanceMatrix(int textUnits, float fontSize) {
        ShapePath move = new ShapePath(1.0F, 0.0F, 0.0F, 1.0F, textUnits / 1000.0F * fontSize, 0.0F);
        this.textMatrix.apply(move, 0);
    }

    /**
     * A vertical change always forces a new Tm. Otherwise the x difference is written as a TJ
     * number, negated because TJ subtracts its numbers from the position. For example, dx 1.2 at
     * 12pt gives 100 units, so -100 is written and the matrix moves 1.2. Zero offsets are skipped
     * unless additional text positioning is enabled. The compat section is closed first, so the
     * number stays outside it.
     */
    private void adjustPosition(long packedPosition, TextContext context) throws Exception {
        if (!FloatUtils.nearlyEquals(SizeCalculator.extractY(packedPosition), this.textMatrix.getF())) {
            setTextMatrix(buildMatrix(context, packedPosition));
            return;
        }
        float dx = Float.intBitsToFloat((int) packedPosition) - this.textMatrix.getE();
        int textUnits = toTextUnits(dx, context.getFontSize());
        if (textUnits == 0 && !this.owner.getOptions().getAdditionalTextPositioning())
            return;
        if (!this.inArray)
            beginArray();
        disableCompat();
        this.output.writeInt(-textUnits);
        advanceMatrix(textUnits, context.getFontSize());
    }

    private void beginArray() throws Exception {
        if (this.inArray)
            return;
        this.output.writeRaw("[");
        this.inArray = true;
        this.glyphCount = 0;
    }

    /**
     * The compat section must close before "] TJ", so its end marker lands inside the array.
     */
    private void endArray() throws Exception {
        if (!this.inArray)
            return;
        disableCompat();
        this.output.writeOperator("] TJ");
        this.inArray = false;
        this.glyphCount = 0;
    }

    /**
     * The flag keeps the encoding's begin and end markers paired, however many glyphs or offsets
     * come between them.
     */
    private void enableCompat() throws Exception {
        if (this.inCompat)
            return;
        this.fontWriter.getFontContext().getEncoding().getCompat().begin(this.output);
        this.inCompat = true;
    }

    private void disableCompat() throws Exception {
        if (!this.inCompat)
            return;
        this.fontWriter.getFontContext().getEncoding().getCompat().end(this.output);
        this.inCompat = false;
    }
}
