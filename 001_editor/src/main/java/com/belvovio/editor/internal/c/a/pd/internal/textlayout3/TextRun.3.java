package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathNonZero;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EndPath2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.ContentStream.GraphicsStateEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import java.util.logging.Logger;

/**
 * Represents a single run of text with formatting properties.
 */
public abstract class TextRun {

	private static final Logger logger = DebugUtil.createLogger(TextRun.class.getName());

	private GraphicsStateEntry anchor;

	private GraphicsStateEntry endGlyph;

	GraphicsStateEntry baseGlyph;

	public Rectangle[] bounds;

	private ContentStream content;

	private ResourceSource fontInfo;

	protected double originX;
	protected double originY;

	protected TextState2 textContext;

	private PendingState pending;

	private GenericList<GraphicsStateEntry> axialOps = new GenericList<GraphicsStateEntry>();

	private boolean isDirty;

	private GraphicsStateEntry openEntry = null;
	private GraphicsStateEntry closeEntry = null;
	private boolean enabled = true;
	private GraphicsStateEntry lastEntry = null;

	private GenericList<GraphicsStateEntry> clipItems = null;

	protected FontDescriptor fontDescriptor = null;
	protected String text = null;
	protected String replacementText = null;
	protected String fontName = null;
	protected TextRunInfo info = new TextRunInfo();

	private double angle = 0.0;

	private static double tolerance = 0.1;

	private boolean hasBreak;
	private boolean hasGlyphs;

	protected boolean needsRelayout;

	private TextEditOptions options;

	/**
	 * hasValue becomes true only through setValue; a fresh instance reports 0 with no value.
	 */
	public static class OptionalFloat {
		private float value;
		boolean hasValue = false;
		boolean applied = false;

		public float getValue() {
			return value;
		}

		public void setValue(float value) {
			hasValue = true;
			this.value = value;
		}
	}

	private class PendingState {
		ColorSpace2 clip;
		boolean dirty;
		GenericList<GraphicsStateEntry> runs = new GenericList<GraphicsStateEntry>();
	}

	public void rebuild(boolean isDirty) {
		this.isDirty = isDirty;
		// Removes the strokes from any earlier rebuild first, so repeated calls do not stack
		// copies in the content.
		transferGlyphs(axialOps);
		double textWidth = measureWidth(isDirty);
		// Keeps the sign of the line matrix's vertical scale, so a mirrored line yields a negative
		// height until the abs step below.
		double textHeight = this.textContext.getFontSize() * this.textContext.getLineMatrix().getElement(3);
		// Uses absolute scales, so the line height is never negative whatever the orientation of
		// the line or text matrix.
		double lineHeight = this.textContext.getFill().measureHeight(this.textContext.getFontSize() * MathUtil
		    .abs(this.textContext.getLineMatrix().getElement(3))) * MathUtil.abs(this.textContext.getMatrix().getElement(3));
		double lineAngle = computeAngle(this.textContext.getLineMatrix());

    double scaleY = MathUtil.cos(lineAngle);
    // Divides by the cosine only when A is clearly non-zero, so a vertical line (cosine near 0) is
    // left as measured.
    if (!NumberFormatter.areClose(this.textContext.getLineMatrix().getA(), 0, 0.001)) {
      textWidth /= scaleY;
      textHeight /= scaleY;
      if (this.textContext.getLineMatrix().getA() < -0.001) {
        textWidth = MathUtil.abs(textWidth);
        textHeight = MathUtil.abs(textHeight);
      }
    }

	  // Shifts by 90% of the line height along the rotated axis; a line height of 20 at 30 degrees
	  // gives -18 * 0.5 = -9 in x.
	  double adjustment = -1.0 * (lineHeight - lineHeight / 10) * MathUtil.sin(lineAngle);
	  double offsetX = originX + adjustment - this.textContext.getMatrix().getElement(4);

	  double offsetY = originY + (lineHeight - lineHeight / 10) * scaleY - this.textContext.getMatrix().getElement(5);

	  // Converts to text-matrix space by undoing only its scale and translation; rotation or shear
	  // in that matrix is not undone here.
	  offsetX = offsetX / this.textContext.getMatrix().getElement(0);
	  offsetY = offsetY / this.textContext.getMatrix().getElement(3);
	  textWidth = textWidth / this.textContext.getMatrix().getElement(0);

    appendRotatedStroke(axialOps, getContent(), getEndGlyph(), getGraphics().getOffsetX(), offsetX, offsetY, textWidth,
        textHeight, lineAngle);
	}

	/**
	 * Removes all accumulated glyph entries from the content.
	 */
	public void clearGlyphs() {
	  transferGlyphs(axialOps);
	}

	/**
	 * Removes each entry of the list from the content and empties the list.
	 */
	private void transferGlyphs(GenericList<GraphicsStateEntry> store) {
	  // Removing while iterating the list is fine because only the content changes; the list is
	  // cleared afterwards, so a second call does nothing.
	  for (GraphicsStateEntry item : store) {
	    getContent().remove(item);
	  }
		store.clear();
	}

	/**
	 * Groups the runs by line and appends one rotated stroke per group to the active spans.
	 */
  public static void layoutSegments(SpanSets clipper, ContentStream content, TextRun[] textRuns,
      double x, double y, double width, double height, ColorSpace2 clip, int firstIndex, int lastIndex) {
    GraphicsStateEntry currentClip = null;
    if (clipper.openSpans.size() > 0) {
      currentClip = clipper.openSpans.get_Item(0);
    }

    drainTrailingRuns(clipper, content);
    // textRuns must be non-empty. The end glyph of the first run is the comparison point for
    // choosing the reference run.
    GraphicsStateEntry anchor = textRuns[0].getEndGlyph();
    TextRun referenceRun = textRuns[0];
    for (TextRun run : textRuns) {
      if (run.getEndGlyph().getIndex() < anchor.getIndex()) {
        referenceRun = run;
      }
    }

    // Anchor precedence: the first open span wins, then the reference run's first pending entry,
    // then its end glyph.
    GraphicsStateEntry anchorEntry;
    if (referenceRun.pending != null) {
      anchorEntry = referenceRun.pending.runs.get_Item(0);
    } else {
      anchorEntry = referenceRun.getEndGlyph();
    }
    if (currentClip != null) {
      anchorEntry = currentClip;
    }
    GenericList<double[]> bounds = groupRuns(textRuns, firstIndex, lastIndex);
    for (double[] box : bounds) {
      appendRotatedStroke(clipper.activeSpans, content,
          anchorEntry, clip, box[0], box[1], box[2], box[3], box[4]);
    }
	}

	private static GenericList<double[]> groupRuns(TextRun[] textRuns, int firstIndex, int lastIndex) {
    GenericList<double[]> results = new GenericList<double[]>();

    Dictionary2<Rectangle, GenericList<TextRun>> rectArrayMap =
        new Dictionary2<Rectangle, GenericList<TextRun>>();
    if (textRuns.length == 0) {
      return results;
    }

    GenericList<TextRun> currentRuns = new GenericList<TextRun>();
    TextRun prev = textRuns[0];
    currentRuns.addItem(prev);

    int startIndex = firstIndex;
    int endIndex = lastIndex;

    for (int i = 1; i < textRuns.length; i++) {
      TextRun next = textRuns[i];

      // Runs with glyphs or a break join the current group without an alignment check and do not
      // become prev, so the next run is compared with the last plain run.
      if (next.hasGlyphs || next.hasBreak) {
        currentRuns.addItem(next);
        continue;
      }

      if (!next.isAlignedWith(prev)) {
        // Only the group holding the first run starts at firstIndex; every other group starts at
        // character 0.
        if (currentRuns.containsItem(textRuns[0])) {
          startIndex = firstIndex;
        } else {
          startIndex = 0;
        }
        // A closed group ends at the last character of its last run; only the final group ends at
        // lastIndex.
        endIndex = currentRuns.get_Item(currentRuns.size() - 1).getState().getText().length() - 1;
        double[] v = computeCompactBounds(currentRuns.toArray(new TextRun[0]), startIndex, endIndex,false);
        rectArrayMap.addItem(new Rectangle(v[0], v[1], v[2], v[3]),
            new GenericList<TextRun>(currentRuns));
        currentRuns.clear();
      }
      currentRuns.addItem(next);
      prev = next;
    }
    // The trailing group is always emitted, even when it holds only the first run.
    if (currentRuns.containsItem(textRuns[0])) {
      startIndex = firstIndex;
    } else {
      startIndex = 0;
    }

    endIndex = lastIndex;

    double[] v = computeCompactBounds(currentRuns.toArray(new TextRun[0]), startIndex, endIndex,false);
    rectArrayMap.addItem(new Rectangle(v[0], v[1], v[2], v[3]),
        new GenericList<TextRun>(currentRuns));
    currentRuns.clear();

    for (KeyValuePair2<Rectangle, GenericList<TextRun>> pair : rectArrayMap) {
      Rectangle r = pair.getKey();
      double bw = r.getWidth();
      double bh = r.getHeight();
      TextRun t = pair.getValue().get_Item(0);
      double angle = computeAngle(t.textContext.getLineMatrix());
      // Near-vertical lines (A near 0) skip the cosine division to avoid dividing by almost zero.
      if (NumberFormatter.areClose(t.textContext.getLineMatrix().getA(), 0, 0.001)) {
      } else {
        double scaleY = MathUtil.cos(angle);
        bw /= scaleY;
        bh /= scaleY;
        bw = MathUtil.abs(bw);
        bh = MathUtil.abs(bh);
      }

      double offsetX = 0;
      double offsetY = 0;
      double width = 0;
      double height = 0;
      offsetX = r.getLLX() - t.textContext.getMatrix().getE();
      offsetY = r.getLLY() - t.textContext.getMatrix().getF();
      double cos = t.textContext.getLineMatrix().getA();
      // For a line turned about 180 degrees the origin moves to the opposite corner; for a
      // vertical line it moves by height when B is positive, otherwise by width.
      if (cos < -0.001) {
        offsetX += r.getWidth();
        offsetY += r.getHeight();
      } else if (NumberFormatter.areClose(t.textContext.getLineMatrix().getA(), 0, 0.001)) {
        double sin = t.textContext.getLineMatrix().getB();
        if (sin > 0) {
          offsetY += r.getHeight();
        } else {
          offsetX += r.getWidth();
        }
      }
      double[] rOffsetX = { 0 };
      double[] rOffsetY = { 0 };
      t.textContext.getMatrix().transform(offsetX, offsetY, rOffsetX, rOffsetY);
      offsetX = rOffsetX[0];
      offsetY = rOffsetY[0];

      double[] rWidth = { 0 };
      double[] rHeight = { 0 };
      t.textContext.getMatrix().transform(bw, bh, rWidth, rHeight);
      width = rWidth[0];
      height = rHeight[0];
      results.addItem(new double[] { offsetX, offsetY, width, height, angle });
    }
    return results;
  }

  private boolean isAlignedWith(TextRun run) {

    double angle = computeAngle(getGraphics().getLineMatrix());
    // Horizontal lines align when their baselines are within 1 unit in y.
    if (NumberFormatter.areClose(angle, 0, 0.001)) {
      return NumberFormatter.areClose(originY, run.originY, 1.0);
    }
    double otherAngle = computeAngle(run.getGraphics().getLineMatrix());
    boolean sameAngle = NumberFormatter.areClose(angle, otherAngle, 0.01);
    if (!sameAngle) {
      return false;
    }
    // Vertical lines align when their x positions are within 1 unit.
    if (NumberFormatter.areClose(angle, (Math.PI / 2), 0.01)) {
      return NumberFormatter.areClose(originX, run.originX, 1.0);
    }
    // Intercept difference times the cosine is the perpendicular distance between the parallel
    // lines. At 45 degrees, origins (0,0) and (0,1) give -1 * 0.707 = -0.707, within 1 unit.
    double slope = MathUtil.tan(angle);
    double offset = MathUtil.cos(angle);
    double c = (originY - slope * originX - (run.originY - slope * run.originX)) * offset;
    return NumberFormatter.areClose(c, 0.0, 1.0);
  }

  /**
   * Removes the entries from the content and inserts their operators again
   * at the position of the given entry.
   */
  static void transformGlyphs(GenericList<GraphicsStateEntry> glyphs, ContentStream content,
      GraphicsStateEntry entry) {

    GenericList<GraphicsStateEntry> rebuilt = glyphs;
    // Collects all operators before reinserting, since removals shift the content indexes.
    GenericList<Operator> ops = new GenericList<Operator>();
    for (GraphicsStateEntry g : rebuilt) {
      content.remove(g);
      ops.addItem(g.getOperator());
    }
    glyphs.clear();
    // Each insert lands just before the entry, after the previous one, so the original order is
    // kept. The list ends up holding the new entries.
    for (Operator op : ops) {
      glyphs.addItem(content.insertBefore(entry.getIndex(), op));
    }
  }

  /**
   * Sets the anchor graphics-state entry of this run.
   *
   * @param entry
   *          The graphics-state entry to establish as this run's anchor.
   */
  public void setAnchor(GraphicsStateEntry entry) {
    anchor = entry;
  }

  public GraphicsStateEntry getEndGlyph() {
    return endGlyph;
  }
  public void setEndGlyph(GraphicsStateEntry value) {
    endGlyph = value;
  }

  public void setGlyphFactory(ContentStream content) {
    this.content = content;
  }

	public void setFontInfo(ResourceSource value)
	{
		fontInfo = value;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double value) {
		angle = value;
	}

	public TextEditOptions getOptions() {
		return options;
	}

	public void setOptions(TextEditOptions value) {
		options = value;
	}

  /**
   * Drops the pending entries of the runs, then adds a clipped stroke for the
   * given region and moves the active and pending span entries to the anchor entry.
   */
  public static void layoutRuns(SpanSets inputSequence, ColorSpace2 transformType,
      ContentStream contentAccess, TextRun[] spans, double initialX, double initialY, double basePosition, double length)
  {
    GraphicsStateEntry activeSpan = null;
    if (inputSequence.openSpans.size() > 0) {
      activeSpan= inputSequence.openSpans.get_Item(0);
    }
    // On a completed sequence, each run's stroke path is removed where it meets the region, and
    // its pending entries are dropped.
    if (inputSequence.isCompleted()) {
      for (TextRun run : spans) {
        if (inputSequence.closedSpans.size() == 0) {
          PathShape pathShape = null;
          pathShape = run.buildPath(contentAccess.getStream(), false);
          pathShape = run.overlapsBand(pathShape);
          if (pathShape != null) {
            if (pathShape.getBounds().isIntersect(new Rectangle(initialX, initialY,initialX + basePosition, initialY + length))) {
              run.removeSegment(pathShape);
            }
          }
        }

        if (run.pending != null) {
          for (GraphicsStateEntry entryItem : run.pending.runs) {
            // Entries shared with closedSpans stay in the content, because the span sets still own
            // them.
            if (inputSequence.closedSpans.containsItem(entryItem)) {
              continue;
            }
            contentAccess.remove(entryItem);
          }
          run.pending= null;
        }
      }
    }

    drainLeadingRuns(inputSequence, contentAccess);

    GraphicsStateEntry entry = spans[0].getEndGlyph();
    TextRun anchor = spans[0];
    for (TextRun span : spans) {
      if (span.getEndGlyph().getIndex() < entry.getIndex()) {
        anchor = span;
      }
    }

    GraphicsStateEntry anchorEntry;
    if (anchor.pending != null) {
      anchorEntry = anchor.pending.runs.get_Item(0);
    } else {
      anchorEntry = anchor.getEndGlyph();
    }

    if (activeSpan != null) {
      anchorEntry = activeSpan;
    }

    double offsetX = 0;
    double offsetY = 0;

    offsetX = initialX - anchor.textContext.getMatrix().getE();
    offsetY = initialY - anchor.textContext.getMatrix().getF();
    double cos = anchor.textContext.getLineMatrix().getA();
    // Only the roughly 180-degree case moves the origin to the opposite corner here; vertical
    // lines keep the lower-left origin.
    if (cos < -0.001) {
      offsetX += basePosition;
      offsetY += length;
    }
    double[] rOffsetX = { 0 };
    double[] rOffsetY = { 0 };
    anchor.textContext.getMatrix().transform(offsetX, offsetY, rOffsetX, rOffsetY);
    offsetX = rOffsetX[0];
    offsetY = rOffsetY[0];

    double[] rWidth = { 0 };
    double[] rHeight = { 0 };
    anchor.textContext.getMatrix().transform(basePosition, length, rWidth, rHeight);
    basePosition = rWidth[0];
    length = rHeight[0];

    double angle = computeAngle(anchor.textContext.getLineMatrix());
    if (NumberFormatter.areClose(anchor.textContext.getLineMatrix().getA(), 0, 0.001)) {
    } else {
      double scaleY = MathUtil.cos(angle);
      basePosition /= scaleY;
      length /= scaleY;
      if (anchor.textContext.getLineMatrix().getA() < -0.001) {
        basePosition = MathUtil.abs(basePosition);
        length = MathUtil.abs(length);
      }
    }

    ColorSpace2 cs = null;
    // The graphics' vertical offset colour is passed on only when the sequence is dirty; otherwise
    // null.
    if (inputSequence.isDirty()) {
      cs = anchor.getGraphics().getOffsetY();
    }
    appendGradientStroke(inputSequence.closedSpans, contentAccess, anchorEntry,
        transformType, offsetX, offsetY, basePosition, length, angle, cs);
    // Runs after the closed stroke so the moved active and pending entries are placed relative to
    // the same anchor.
    transformGlyphs(inputSequence.activeSpans, contentAccess, anchorEntry);
    rebuildEntries(inputSequence.pendingSpans, contentAccess, anchorEntry);

    anchor.flushAxialOps();
    anchor.flushRadialOps();
  }

  /**
   * Inserts an alpha graphics-state operator after the first closed span
   * entry when the value is below 1.
   *
   * @param stretchValue
   *          The alpha value to apply.
   * @param inputSequence
   *          The span sets containing the closed spans list.
   * @param ctx
   *          The resources used for the graphics state.
   * @param pdfStream
   *          The content receiving the operator.
   */
  public static void applyStretch(double stretchValue,
      SpanSets inputSequence, Resources ctx, ContentStream pdfStream)
  {
    // Opaque values (1 or more) and an empty closedSpans list leave the content unchanged.
    if (stretchValue >= 1.0 || inputSequence.closedSpans.size() == 0) {
      return;
    }
    Operator op = getOrCreateAlphaState(ctx, stretchValue);
    GraphicsStateEntry node = pdfStream.insertAfter(inputSequence.closedSpans.get_Item(0).getIndex(), op);

    // Tracking the new entry in closedSpans lets it be handled with the other closed entries.
    inputSequence.closedSpans.addItem(node);
  }

  /**
   * Empties the entry list but keeps the pending state with its clip and dirty flag; beginSegment
   * replaces it.
   */
  public void flushPending() {
    if (pending != null) {
      for (GraphicsStateEntry c : pending.runs) {
        getContent().remove(c);
      }
      pending.runs.clear();
    }
  }

  /**
   * Any earlier segment's entries are removed from the content first, so only one pending segment
   * exists per run.
   */
  public void beginSegment(ColorSpace2 clip, boolean isDirty) {
    if (pending != null) {
      for (GraphicsStateEntry c : pending.runs) {
        getContent().remove(c);
      }
      pending.runs.clear();
    }
    pending = new PendingState();
    pending.clip = clip;
    pending.dirty = isDirty;

    double textWidth = measureWidth(isDirty);
    // Pads the font size by the shared tolerance of 10%; size 12 with a line scale of 1 gives
    // 13.2.
    double textHeight = (this.textContext.getFontSize() + this.textContext.getFontSize() * tolerance) * this.textContext.getLineMatrix().getElement(3);
    double lineHeight = this.textContext.getFill().measureHeight(this.textContext.getFontSize() * Math.abs(this.textContext.getLineMatrix().getElements()[3])) * Math.abs(this.textContext.getMatrix().getElements()[3]);
    double lineAngle = computeAngle(this.textContext.getLineMatrix());

    if (!NumberFormatter.areClose(this.textContext.getLineMatrix().getA(), 0, 0.001)) {
      textWidth /= MathUtil.cos(lineAngle);
      textHeight /= MathUtil.cos(lineAngle);
      if (this.textContext.getLineMatrix().getA() < -0.001) {
        textWidth = MathUtil.abs(textWidth);
        textHeight = MathUtil.abs(textHeight);
      }
    }

    double offsetX = originX - this.textContext.getMatrix().getElements()[4];
    // Uses the full line height, not the 90% used by rebuild.
    double offsetY = originY + lineHeight - this.textContext.getMatrix().getElements()[5];

    offsetX = offsetX / this.textContext.getMatrix().getElements()[0];
    offsetY = offsetY / this.textContext.getMatrix().getElements()[3];

    textWidth = textWidth / this.textContext.getMatrix().getElements()[0];
    appendGradientStroke(pending.runs, getContent(), getEndGlyph(), clip,
        offsetX,
        offsetY,
        textWidth, textHeight, lineAngle, null);

    flushAxialOps();
    flushRadialOps();
  }

  /**
   * Wraps a rectangle clip between a saved and a restored graphics state.
   */
  private static void addOperators(GenericList<GraphicsStateEntry> appendTo, ContentStream l2vStream,
      GraphicsStateEntry startEntry, GraphicsStateEntry finishEntry, double x, double y, double w, double h) {
    // Each insert goes before the start entry's current index, so the save, rectangle, clip and
    // end-path operators appear in that order.
    appendTo.addItem(l2vStream.insertBefore(startEntry.getIndex(),
        InternalHelper.toOperator(new SaveGraphicsStateOperator())));

    appendTo.addItem(
        l2vStream.insertBefore(startEntry.getIndex(), InternalHelper.toOperator(new RectangleOperator(x, y, w, h))));
    appendTo.addItem(l2vStream.insertBefore(startEntry.getIndex(),
        InternalHelper.toOperator(new ClipPathNonZero())));
    // Ending the path without painting makes the rectangle act only as a non-zero clip.
    appendTo.addItem(
        l2vStream.insertBefore(startEntry.getIndex(), InternalHelper.toOperator(new EndPath2())));
    // The restore after the finish entry balances the save, limiting the clip to the enclosed
    // operators. All five entries are recorded for later removal.
    appendTo.addItem(l2vStream.insertAfter(finishEntry.getIndex(),
        InternalHelper.toOperator(
            new RestoreGraphicsStateOperator())));
  }
}
