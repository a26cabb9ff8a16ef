package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.NamedFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.ResourceFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.SingleFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.StyledFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathShape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public abstract class TextRun {
    private static final Logger logger = DebugUtil.createLogger(TextRun.class.getName());
    private ContentStream content;

    private ContentStream.GraphicsStateEntry anchor;
    ContentStream.GraphicsStateEntry contentRef;
    ContentStream.GraphicsStateEntry endGlyph;

    /**
     * This value is shared by every run and returned by getTolerance.
     */
    private static double tolerance = 0.1;

    protected TextState2 textContext;
    private boolean isRotated;
    protected double baseline;
    private RunInfo runInfo = new RunInfo();
    private PendingState pending;
    private GenericList<ContentStream.GraphicsStateEntry> axialOps = new GenericList<>();
    private GenericList<ContentStream.GraphicsStateEntry> deferredEntries = new GenericList<>();
    private ContentStream.GraphicsStateEntry lastRun = null;
    private ContentStream.GraphicsStateEntry anchor2 = null;
    private boolean enabled = true;

    private boolean boldApplied;

    private boolean hasLeftover;

    private boolean hasGlyphs;

    private boolean isExcluded;

    protected boolean finished;

    private TextEditOptions options;

    public Rectangle[] bounds;

    protected FontDescriptor font = null;

    protected String text = null;

    protected String baseFont = null;

    private boolean isCompressed;

    /**
     * Calls rebuild(true) on the other runs at the same baseline whose lower third
     * is crossed by the middle line of the given shape.
     */
    final void markOverlaps(PathShape shape) {
        double middleY = (shape.getBounds().getLLY() + shape.getBounds().getURY()) / 2.0;
        double fontSize = getFontSize();
        Iterator iterator = getContent().getEntries().iterator();
        while (iterator.hasNext()) {
            TextRun run = (TextRun) iterator.next();
            // Runs count as the same line when their baselines differ by no more than the font
            // size. With size 12 and baseline 700, that is roughly 688..712.
            if (run == this || !NumberFormatter.approximatelyEquals(baseline, run.baseline, fontSize)) {
                continue;
            }
            // The box spans the whole text, indices 0 to length-1. Its values are read as llx,
            // lly, urx, ury.
            double[] box = run.measureBounds(0, run.getState().getText().length() - 1, true);
            Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
            Rectangle overlap = shape.getBounds().intersect(rectangle);
            // A run is rebuilt only if the shape covers at least half its width and the shape's
            // middle line lies in the run's bottom third. For example, with LLY 100 and height 12,
            // the middle must lie in 100..104.
            if (overlap == null || overlap.getWidth() < rectangle.getWidth() / 2.0 || middleY < rectangle.getLLY()
                    || middleY > rectangle.getLLY() + rectangle.getHeight() / 3.0) {
                continue;
            }
            run.rebuild(true);
        }
    }

    /** Returns the first shape that matches this run's bounds, or null. */
    public final PathShape findMatchingLine(GenericList<PathShape> paths) {
        PathShape match = null;
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
        double height = rectangle.getHeight();
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            PathShape shape = (PathShape) iterator.next();
            if (shape.isCenteredInRow(rectangle, height)) {
                match = shape;
                break;
            }
        }
        return match;
    }

    /**
     * Returns the shape whose area is closest to this run's area, skipping shapes of
     * a different height, black gray or white RGB shapes and shapes matched by the bounds.
     */
    public final PathShape findBestMatch(GenericList<PathShape> paths) {
        PathShape match = null;
        double bestDiff = Double.MAX_VALUE;
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
        double height = rectangle.getHeight();
        double area = MathUtil.abs(rectangle.getHeight() * rectangle.getWidth());
        double bestArea = 0.0;
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            PathShape shape = (PathShape) iterator.next();
            // Shapes outside 0.8 to 2.5 times the run height are ignored. For example, height 10
            // keeps shapes 8 to 25 high.
            if (shape.getBounds().getHeight() < height * 0.8 || shape.getBounds().getHeight() > height * 2.5) {
                continue;
            }
            GrayColor gray = TypeHelper.as(shape.getOwner().getContainer().getColorSpace(), GrayColor.class);
            // Shapes filled with gray level 0 are skipped.
            if (gray != null && gray.getGray() == 0.0) {
                continue;
            }
            RgbColor rgb = TypeHelper.as(shape.getOwner().getContainer().getColorSpace(), RgbColor.class);
            double epsilon = 0.001;
            // Shapes whose RGB fill is white within 0.001 on every channel are skipped.
            if (rgb != null && NumberFormatter.approximatelyEquals(rgb.getRed(), 1.0, epsilon)
                    && NumberFormatter.approximatelyEquals(rgb.getGreen(), 1.0, epsilon)
                    && NumberFormatter.approximatelyEquals(rgb.getBlue(), 1.0, epsilon)) {
                continue;
            }
            double shapeArea = shape.getBounds().getHeight() * shape.getBounds().getWidth();
            double diff = MathUtil.abs(shapeArea - area);
            // The comparison is strict, so on equal area differences the earliest shape wins.
            // Shapes already covered by bounds never win.
            if (diff < bestDiff && !intersectsBounds(shape)) {
                double matchArea = shapeArea;
                match = shape;
                bestDiff = diff;
            }
        }
        return match;
    }

    /** Collects the shapes lying in a narrow band around the run's bottom edge. */
    public final GenericList<PathShape> collectCandidates(GenericList<PathBuilder> paths, boolean z) {
        GenericList result = new GenericList();
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        double height = new Rectangle(box[0], box[1], box[2], box[3]).getHeight();
        // The band is centred on the bottom edge and extends a fifth of the height each way. For
        // example, box (10, 100, 60, 112) gives a band from 97.6 to 102.4.
        Rectangle rectangle = new Rectangle(box[0], box[1] - height / 5.0, box[2], box[1] + height / 5.0);
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            PathBuilder builder = (PathBuilder) iterator.next();
            // Closed builders are always skipped. Unless z is true, a builder must also have paint
            // bit 1 or bit 2 set.
            if (builder.isClosed() || (!z && (builder.getPaintFlags() & 2) == 0 && (builder.getPaintFlags() & 1) == 0)) {
                continue;
            }
            if (!rectangle.isIntersect(builder.getBounds())) {
                continue;
            }
            Iterator shapeIterator = builder.getElements().iterator();
            while (shapeIterator.hasNext()) {
                PathShape shape = (PathShape) shapeIterator.next();
                if (shape.overlapsHorizontally(rectangle, height)) {
                    result.addItem(shape);
                }
            }
        }
        return result;
    }

    /** Removes a path segment erasing its graphics entries. */
    public final void removeSegment(PathShape shape) {
        // The shape's content entries are removed before the shape itself.
        Iterator iterator = shape.getAllSegments().iterator();
        while (iterator.hasNext()) {
            ContentStream.GraphicsStateEntry entry = (ContentStream.GraphicsStateEntry) iterator.next();
            getContent().removeEntry(entry);
        }
        // The last shape of a builder is never removed. The builder is marked closed instead, and
        // closed builders are skipped by collectCandidates and groupByOverlap.
        if (shape.getOwner().getElements().size() > 1) {
            shape.getOwner().getElements().removeItem(shape);
        } else {
            shape.getOwner().setClosed(true);
        }
    }

    /** Removes each shape aligned with the given runs and rebuilds those runs. */
    public static void mergeGroups(GenericList<TextRun> runs) {
        GenericList groups;
        Iterator iterator;
        KeyValuePair2 pair;
        if (runs.size() == 0) {
            return;
        }
        // The path list of the first run's content is used for every run in the list.
        groups = runs.get_Item(0).getContent().getPaths();
        if (groups == null) {
            return;
        }
        iterator = groupByOverlap(runs, groups).iterator();
        try {
            while (iterator.hasNext()) {
                pair = (KeyValuePair2) iterator.next();
                ((TextRun) ((GenericList) pair.getValue()).get_Item(0)).removeSegment((PathShape) pair.getKey());
                Iterator runIterator = ((GenericList) pair.getValue()).iterator();
                try {
                    while (runIterator.hasNext()) {
                        ((TextRun) runIterator.next()).rebuild(true);
                    }
                } finally {
                    if (TypeHelper.isInstance(runIterator, Disposable.class)) {
                        ((Disposable) runIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /** Maps each shape of the painted paths to the runs aligned with it. */
    static Dictionary2<PathShape, GenericList<TextRun>> groupByOverlap(GenericList<TextRun> runs,
            GenericList<PathBuilder> groups) {
        Dictionary2 result = new Dictionary2();
        if (runs.size() == 0 || groups.size() == 0) {
            return result;
        }
        for (int i = 0; i < groups.size(); i++) {
            PathBuilder builder = groups.get_Item(i);
            // Only open builders with paint bit 1 or 2 set contribute shapes.
            if (builder.isClosed() || ((builder.getPaintFlags() & 2) == 0 && (builder.getPaintFlags() & 1) == 0)) {
                continue;
            }
            Iterator iterator = builder.getElements().iterator();
            try {
                while (iterator.hasNext()) {
                    PathShape shape = (PathShape) iterator.next();
                    GenericList matches = new GenericList();
                    Iterator runIterator = runs.iterator();
                    try {
                        while (runIterator.hasNext()) {
                            TextRun run = (TextRun) runIterator.next();
                            if (run.isAligned(shape)) {
                                matches.addItem(run);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(runIterator, Disposable.class)) {
                            ((Disposable) runIterator).dispose();
                        }
                    }
                    // Shapes with no aligned run get no key. A run may be listed under several
                    // shapes.
                    if (matches.size() > 0) {
                        result.addItem(shape, matches);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return result;
    }

    /** Checks whether the shape overlaps the band around the run's bottom edge. */
    final boolean overlapsBand(PathShape shape) {
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        double height = new Rectangle(box[0], box[1], box[2], box[3]).getHeight();
        return shape.overlapsHorizontally(new Rectangle(box[0], box[1] - height / 5.0, box[2],
                box[1] + height / 5.0), height);
    }

    /** Checks band overlap and the match against the run's bounds. */
    final boolean isAligned(PathShape shape) {
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
        double height = rectangle.getHeight();
        // Alignment requires both band overlap and the run's own row-centring test.
        return shape.overlapsHorizontally(new Rectangle(box[0], box[1] - height / 5.0, box[2],
                box[1] + height / 5.0), height)
                && shape.isCenteredInRow(rectangle, height);
    }

    /** Checks the paths near this run against the drawing order of its anchor entry. */
    public final boolean hasInterference() {
        // Passing true keeps candidates regardless of paint bits. Only closed builders and shapes
        // outside the band are left out.
        GenericList candidates = collectCandidates(content.getPaths(), true);
        int i = 0;
        Iterator iterator = getGraphics().getPathBuilders().iterator();
        while (iterator.hasNext()) {
            PathBuilder builder = (PathBuilder) iterator.next();
            switch (builder.getClipIndex()) {
                case 1:
                {
                    Iterator candidateIterator = candidates.iterator();
                    while (candidateIterator.hasNext()) {
                        PathShape shape = (PathShape) candidateIterator.next();
                        // Any candidate from a builder with paint bit 2 set whose first segment
                        // comes after the anchor reports interference at once.
                        if ((shape.getOwner().getPaintFlags() & 2) != 0
                                && InternalHelper.getOrder((ContentStream.GraphicsStateEntry) shape.getAllSegments().get_Item(0)) > InternalHelper
                                        .getOrder(anchor)) {
                            return true;
                        }
                        // Candidates from builders with paint bit 4 set that come before the
                        // anchor are only counted. A second one reports interference.
                        if ((shape.getOwner().getPaintFlags() & 4) != 0
                                && InternalHelper.getOrder((ContentStream.GraphicsStateEntry) shape.getAllSegments().get_Item(0)) < InternalHelper
                                        .getOrder(anchor)) {
                            i++;
                        }
                        if (i > 1) {
                            return true;
                        }
                    }
                    break;
                }
                case 2:
                {
                    // A clip-index-2 builder counts only if its first operation comes before the
                    // anchor, its marker comes after it, and it has more than one element. Each
                    // such element that is also a candidate flushes the state and adds one to the
                    // counter.
                    if (InternalHelper.getOrder((ContentStream.GraphicsStateEntry) builder.getOperations().get_Item(0)) < InternalHelper
                                    .getOrder(anchor)
                            && builder.getMarker() > InternalHelper.getOrder(anchor) && builder.getElements().size() > 1) {
                        Iterator shapeIterator = builder.getElements().iterator();
                        while (shapeIterator.hasNext()) {
                            if (!candidates.containsItem((PathShape) shapeIterator.next())) {
                                continue;
                            }
                            getState().flush();
                            i++;
                        }
                    }
                    // The counter is shared by both cases and across all builders, so this parity
                    // test also includes earlier clip-index-1 increments. An odd total reports
                    // interference.
                    if (i % 2 != 0) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /** Checks if any of the bounds includes or nearly equals the shape's bounds. */
    final boolean intersectsBounds(PathShape shape) {
        // With null bounds, no shape is reported. Containment is tested with tolerance 0, and
        // near-equality with 0.5.
        if (bounds != null) {
            for (Rectangle rectangle : bounds) {
                if (rectangle.isInclude(shape.getBounds(), 0.0) || rectangle.nearEquals(shape.getBounds(), 0.5)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasLeadingRuns() {
        // Non-empty axial entries also move the opening marker earlier in updateText.
        return axialOps.size() > 0;
    }

    public static double getTolerance() {
        return tolerance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    ContentStream.GraphicsStateEntry getLastRun() {
        return lastRun;
    }

    public void setLastRun(ContentStream.GraphicsStateEntry entry) {
        lastRun = entry;
    }

    public final boolean isSkipped() {
        // The skipped flag is stored in the isRotated field.
        return isRotated;
    }

    public final void setSkipped(boolean flag) {
        isRotated = flag;
    }

    /**
     * Wraps the run in a marked-content sequence, or removes the marking when the tag is empty.
     *
     * @param newText The marked-content tag.
     * @param marker  The marked-content identifier (MCID).
     */
    public void updateText(String newText, int marker) {
        // A null or empty tag clears all marking state, and the MCID is reset to 0.
        if (StringUtil.isNullOrEmpty(newText)) {
            getContent().setEntry((ContentStream.GraphicsStateEntry) null);
            getContent().setEndEntry((ContentStream.GraphicsStateEntry) null);
            getContent().setTag((String) null);
            getContent().setMarkerId(0);
        } else if (StringUtil.equals(getContent().getTag(), newText) && getContent().getMarkerId() == marker) {
            if (getContent().getPendingEntry() != null) {
                getContent().removeEntry(getContent().getPendingEntry());
            }
            getContent().setEndEntry(getContent().addEndMarker(InternalHelper.getOrder(contentRef),
                    new EMC()));
        } else {
            // The opening marker goes at the earliest of the end glyph, the first axial entry, the
            // first deferred entry and the first pending run, so all of them fall inside the
            // marked sequence. For example, orders 40, 35 and 38 give index 35.
            int index = InternalHelper.getOrder(getEndGlyph());
            if (axialOps != null && axialOps.size() > 0) {
                index = MathUtil.min(index, InternalHelper.getOrder(axialOps.get_Item(0)));
            }
            if (deferredEntries != null && deferredEntries.size() > 0) {
                index = MathUtil.min(index, InternalHelper.getOrder(deferredEntries.get_Item(0)));
            }
            if (pending != null && pending.runs.size() > 0) {
                index = MathUtil.min(index, InternalHelper.getOrder(pending.runs.get_Item(0)));
            }
            getContent().setEntry(createMarkedRun(index, newText, marker));
            getContent().setEndEntry(getContent().addEndMarker(InternalHelper.getOrder(contentRef),
                    new EMC()));
            getContent().setTag(newText);
            getContent().setMarkerId(marker);
        }
    }

    private ContentStream.GraphicsStateEntry createMarkedRun(int index, String text, int marker) {
        PdfDictionary dictionary = new PageDictionary((DocumentContext) TypeHelper.as(
                InternalHelper.unwrap(getContent().context), DocumentContext.class));
        // The MCID goes in the property dictionary of the BDC operator, following PDF
        // marked-content rules.
        dictionary.put("MCID", new ContentOperator(marker));
        return getContent().addOperator(index, new BDC(text, dictionary));
    }

    public abstract boolean assign(ArrayList<Integer>[] groups);

    public abstract TextRun getSegment(int index);

    void onFontsChanged(GenericList<DocumentHost> documentHostList) {
        // No default implementation
    }

    void onReset() {
        // No default implementation
    }

    boolean acceptsWidth(double d) {
        return false;
    }

    boolean acceptsText(String s) {
        return false;
    }

    protected FontSearcher[] createFontSearchers() {
        // Index 0 uses both the fill and the text. The other three use only the fill.
        FontSearcher[] searchers = new FontSearcher[4];
        searchers[0] = new SingleFontSearcher(textContext.getFill(), textContext.getText());
        searchers[1] = new ResourceFontSearcher(textContext.getFill().getFontName());
        searchers[2] = new NamedFontLoader(textContext.getFill());
        searchers[3] = new StyledFontLoader(textContext.getFill());
        return searchers;
    }

    String buildFontWarning(DocumentHost first, DocumentHost second, String text) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        // This message text is the same as in buildFontWarningFor. Changing one without the other
        // makes the warnings differ.
        builder.appendLine(StringUtil.format(
                "It is found font '{0}' contains not enough characters to display text '{1}'. It may be changed to standard font '{2}' if corresponding NoCharacterAction will specified in the options.",
                new Object[]{first.getFontName(), text, second.getFontName()}));
        return builder.toString();
    }

    /**
     * Builds the standard warning message for missing glyphs/fonts.
     *
     * @param requestedFont   The font that was requested.
     * @param fallbackFont   The fallback font used instead.
     * @param text     The text that could be replaced.
     * @return The warning message string.
     */
    public static String buildFontWarningFor(Font requestedFont, Font fallbackFont, String text) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        builder.appendLine(StringUtil.format(
                "It is found font '{0}' contains not enough characters to display text '{1}'. It may be changed to standard font '{2}' if corresponding NoCharacterAction will specified in the options.",
                new Object[]{requestedFont.getFontName(), text, fallbackFont.getFontName()}));
        return builder.toString();
    }

    final void finish() {
        finished = true;
    }

    /**
     * Holds an optional float value.
     */
    public static class Adjustment {
        private float value;
        /**
         * When setValue was never called, hasValue stays false and getValue returns 0.
         */
        boolean hasValue = false;
        boolean locked = false;

        /** Gets the stored numeric value. */
        public float getValue() { return value; }
        /** Sets the numeric value and marks it as present. */
        public void setValue(float value1) {
            hasValue = true;
            value = value1;
        }
    }

    private class PendingState {
        ColorSpace2 clip;
        boolean dirty;
        /**
         * The first entry of this list is one of the candidates for the opening marker position in
         * updateText.
         */
        GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<>();
    }
}
