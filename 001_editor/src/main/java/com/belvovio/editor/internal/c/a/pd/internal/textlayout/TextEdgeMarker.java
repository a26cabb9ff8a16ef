/*
 * Works on Candidate objects, each pairing an order number, a ClipRegion and a PathObject.
 * registerSpans queries a prebuilt SpanIndex with each candidate's region rectangles and adds the
 * overlap to each ParagraphElement found. Once more than 80% of an element is covered,
 * registerSpans marks it and puts a flattened copy of its glyph run, built by createPageNode, into
 * the candidate's group through wrapChildren. addDecorations builds its own SpanIndex from
 * candidates with a single rectangle. For each of the four edges it adds small filled marks to a
 * new ruler canvas wherever another candidate of the same solid colour covers the band just
 * outside the edge but not the band just inside it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.Element;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TextEdgeMarker {
   /**
    * Reports the solid colour through color[0], which starts as Transparent. A non-null fill takes
    * precedence over the stroke brush, because its cast result replaces the stroke's. A false
    * result means no SolidBrush was obtained.
    */
   private static boolean resolveStyle(PathObject path, Color[] color){
		color[0] = Color.Transparent;
		SolidBrush brush = null;
		if (path.getStroke() != null && path.getStroke().getBrush() != null) {
			brush = TypeHelper.tryCast(path.getStroke().getBrush(), SolidBrush.class);
		}
		if (path.getFill() != null) {
			brush = TypeHelper.tryCast(path.getFill(), SolidBrush.class);
		}
		if (brush != null) {
			color[0] = brush.getColor();
			return true;
		}
		return false;
	}

	/**
	 * Two paths match only when both resolve to a solid brush with equal colours; a path without
	 * one never matches anything, not even itself.
	 */
	private static boolean sameStyle(PathObject a, PathObject b){
		Color[] aColor = new Color[]{null};
		if (!resolveStyle(a, aColor)) {
			return false;
		}
		Color[] bColor = new Color[]{null};
		if (!resolveStyle(b, bColor)) {
			return false;
		}
		return aColor[0].equals(bColor[0]);
	}

	public static void addDecorations(ContainerNode parent, GenericList<Candidate> candidates){
		SpanIndex index = new SpanIndex();
		// Only candidates whose region yields exactly one rectangle are indexed and decorated, and
		// that rectangle becomes the entry's bounds.
		GenericList<SpanIndex.Entry> entries = new GenericList<SpanIndex.Entry>();
		for (Candidate candidate : candidates) {
			Rectangle[] rects = candidate.getRegion().getRectangles(new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2());
			if (rects.length == 1) {
				entries.addItem(new SpanIndex.Entry(rects[0].copy(), candidate));
			}
		}
		// The index must be built here, before any addEdgeMarks query runs against it.
		index.build(entries);
		// All marks go into this one canvas, which is appended to parent even when no mark is
		// produced.
		Canvas ruler = new Canvas();
		parent.addChild(ruler);
		for (SpanIndex.Entry e : entries) {
			Candidate se = TypeHelper.tryCast(e.getCandidate(), Candidate.class);
			if (se != null) {
				Rectangle rect = e.getBounds().copy();
				// The four calls handle the top, bottom, left and right edges. For a top edge at
				// 10, start (9.9 to 11.9) drives the index query, overlap (9 to 10) lies just
				// outside and delta (10.5 to 11.5) just inside. The mark (9.5 to 11) straddles the
				// edge and is inset 0.25 at each end.
				addEdgeMarks(ruler, index, se, true, new Rectangle(rect.getLeft(), rect.getTop() - .1f, rect.getWidth(), 2f), new Rectangle(rect.getLeft(), rect.getTop() - 1, rect.getWidth(), 1), new Rectangle(rect.getLeft(), rect.getTop() + .5f, rect.getWidth(), 1), Rectangle.fromLtrb(rect.getLeft() + .25f, rect.getTop() - .5f, rect.getRight() - .25f, rect.getTop() + 1).copy(), Color.Red);
				addEdgeMarks(ruler, index, se, true, new Rectangle(rect.getLeft(), rect.getBottom() - 2 + .1f, rect.getWidth(), 2), new Rectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(), 1), new Rectangle(rect.getLeft(), rect.getBottom() - .5f - 1, rect.getWidth(), 1), Rectangle.fromLtrb(rect.getLeft() + .25f, rect.getBottom() - 1, rect.getRight() - .25f, rect.getBottom() + .5f).copy(), Color.Blue);
				addEdgeMarks(ruler, index, se, false, new Rectangle(rect.getLeft() - .1f, rect.getTop(), 2, rect.getHeight()), new Rectangle(rect.getLeft() - 1, rect.getTop(), 1, rect.getHeight()), new Rectangle(rect.getLeft() + 1.5f, rect.getTop(), 1, rect.getHeight()), Rectangle.fromLtrb(rect.getLeft() - .5f, rect.getTop() + .25f, rect.getLeft() + 1, rect.getBottom() - .25f).copy(), Color.Green);
				addEdgeMarks(ruler, index, se, false, new Rectangle(rect.getRight() - 2 + .1f, rect.getTop(), 2, rect.getHeight()), new Rectangle(rect.getRight(), rect.getTop(), 1, rect.getHeight()), new Rectangle(rect.getRight() - .5f - 1, rect.getTop(), 1, rect.getHeight()), Rectangle.fromLtrb(rect.getRight() - 1, rect.getTop() + .25f, rect.getRight() + .5f, rect.getBottom() - .25f).copy(), Color.Yellow);
			}
		}
	}

	/**
	 * Handles one edge of se. It walks the indexed neighbours touching start, highest order first,
	 * and marks each same-coloured neighbour that covers the outside band but not the inside band.
	 */
	private static void addEdgeMarks(ContainerNode ruler, SpanIndex index, Candidate se, boolean horizontal, Rectangle start, Rectangle overlap, Rectangle delta, Rectangle mark, Color color){
		Rectangle outer = se.getRegion().getRectangles(new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2())[0].copy();
		// With horizontal set, both height and width must reach 2; for vertical edges only width
		// is checked, since && binds tighter than ||.
		if ((horizontal && outer.getHeight() < 2) || outer.getWidth() < 2) {
			return;
		}
		ListBuilder entries = new ListBuilder();
		index.collectInto(start.copy(), entries);
		// Because of the descending sort and the break below, only neighbours ordered before the
		// first differently coloured one are considered.
		entries.sort(new DescendingIndexComparator());
		for (Candidate other : (Iterable<Candidate>) entries) {
			// A neighbour with the same order is treated as se itself.
			if (other.getOrder() == se.getOrder()) {
				continue;
			}
			if (!sameStyle(se.getNode(), other.getNode())) {
				break;
			}
			Rectangle innerRect = other.getRegion().getRectangles(new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2())[0].copy();
			if ((horizontal && innerRect.getHeight() < 2) || innerRect.getWidth() < 2) {
				continue;
			}
			// The neighbour must cover the outside band, trimmed to its own extent, under the
			// looser center sampling.
			Rectangle overlapRegion = clipRect(horizontal, overlap.copy(), innerRect.copy()).copy();
			if (overlap.isEmpty() || !other.isSufficientlyCovered(overlapRegion.copy(), true)) {
				continue;
			}
			// The inside band is trimmed to se's own rectangle and tested with strict sampling; a
			// mark is drawn only when this test fails.
			Rectangle deltaRegion = clipRect(horizontal, delta.copy(), outer.copy()).copy();
			if (deltaRegion.isEmpty() || !other.isSufficientlyCovered(deltaRegion.copy(), false)) {
				Rectangle markRegion = clipRect(horizontal, mark.copy(), innerRect.copy()).copy();
				// Marks under 4 square units are dropped. A top or bottom mark is 1.5 high, so its
				// clipped width must reach 8/3.
				if (markRegion.isEmpty() || markRegion.getHeight() * markRegion.getWidth() < 4) {
					continue;
				}
				PathFigure figure = new PathFigure();
				figure.setBounds(markRegion.copy());
				figure.setFilled(true);
				PathObject path = new PathObject();
				path.addChild(figure);
				// The mark takes se's fill; sameStyle has already shown that both paths resolve to
				// the same colour.
				path.setFill((SolidBrush) se.getNode().getFill());
				ruler.addChild(path);
			}
		}
	}

	/**
	 * Trims destination only along its length. Horizontal keeps the intersection's left and right
	 * with destination's top and bottom, and vertical does the reverse. For example, destination 0
	 * to 20 by 9 to 10 against source 5 to 15 by 0 to 30 gives 5 to 15 by 9 to 10.
	 */
	private static Rectangle clipRect(boolean horizontal, Rectangle destination, Rectangle source){
		Rectangle inter = Rectangle.intersect(destination.copy(), source.copy()).copy();
		return horizontal ? Rectangle.fromLtrb(inter.getLeft(), destination.getTop(), inter.getRight(), destination.getBottom()).copy() : Rectangle.fromLtrb(destination.getLeft(), inter.getTop(), destination.getRight(), inter.getBottom()).copy();
	}

	/**
	 * The index must already hold ParagraphElement entries. The cache lasts for this call and maps
	 * each rectangle's text form to its query result, so identical rectangles across clips are
	 * queried once.
	 */
	public static void registerSpans(SpanIndex index, GenericList<Candidate> clips){
		Map cache = new HashMap();
		for (Candidate clip : clips) {
			// Clips with a mask ancestor add no coverage.
			if (isInMask(clip.getNode())) {
				continue;
			}
			// Rectangles go through the node transform only when the node has a clip; otherwise a
			// fresh Matrix2 is used.
			Rectangle[] rects = clip.getRegion().getRectangles(clip.getNode().getClip() != null ? TransformConverter.toFloatMatrix(clip.getNode().getTransform()) : new Matrix2());
			// Collects this clip's glyph copies, keyed by entry index, for wrapChildren.
			GenericDictionary<Integer, GenericList<Canvas>> rc = new GenericDictionary<Integer, GenericList<Canvas>>();
			for (Rectangle rect : rects) {
				ListBuilder found = null;
				String key = rect.toString();
				if (!cache.containsKey(key)) {
					found = new ListBuilder();
					index.collectInto(rect.copy(), found);
					cache.put(key, found);
				} else {
					found = (ListBuilder) cache.get(key);
				}
				for (ParagraphElement entry : (Iterable<ParagraphElement>) found) {
					// An entry is covered only by clips whose order exceeds its index, and once
					// marked it is never covered again.
					if (entry.isMarked() || clip.getOrder() <= entry.getIndex()) {
						continue;
					}
					Rectangle intersection = Rectangle.intersect(rect.copy(), entry.getBounds().copy()).copy();
					// This skips only when both sides are non-positive, so a zero-width but tall
					// intersection is still added.
					if (intersection.getWidth() <= 0 && intersection.getHeight() <= 0) {
						continue;
					}
					// covered parts are stored at ten times scale; coverageRatio divides by 100 to compensate
					Rectangle inflated = Rectangle.fromLtrb(intersection.getLeft() * 10, intersection.getTop() * 10, intersection.getRight() * 10, intersection.getBottom() * 10).copy();
					entry.getRegion().addRectangle(inflated);
					if (coverageRatio(entry) > .80f) {
						GenericList<Canvas>[] currentList = new GenericList[]{null};
						if (!rc.tryGetValue(entry.getIndex(), currentList)) {
							rc.addItem(entry.getIndex(), (GenericList<Canvas>) (currentList[0] = new GenericList<Canvas>()));
						}
						currentList[0].addItem(createPageNode(entry.getLine().getRun(), entry.getIndex()));
						entry.setMarked(true);
						if (EditorContext.getCurrent().getOptions().getMode() == 0) {
							entry.flush();
						}
					}
				}
			}
			// The group is rewritten only when it exists and this clip marked at least one entry.
			if (clip.getGroup() != null && rc.size() != 0) {
				wrapChildren(clip.getGroup(), rc);
			}
		}
	}

	/**
	 * Moves group's first child into a new canvas that takes over group's transform, graphics and
	 * id. It then appends the glyph copies and that canvas last, so the copies precede it in child
	 * order and sit outside the moved transform. The group must have at least one child.
	 */
	private static void wrapChildren(Canvas group, GenericDictionary<Integer, GenericList<Canvas>> rc){
		ApsNode mainChild = group.getChild(0);
		group.removeChild(mainChild);
		Canvas baseGroup = new Canvas();
		baseGroup.setTransform(group.getTransform());
		baseGroup.setGraphics(group.getGraphics());
		baseGroup.setId(group.getId());
		baseGroup.addChild(mainChild);
		group.setTransform(null);
		group.setGraphics(null);
		group.setId(StringUtil.EMPTY);
		for (int layer : rc.keys()) {
			for (Canvas vol : rc.get_Item(layer)) {
				group.addChild(vol);
			}
		}
		group.addChild(baseGroup);
	}

	public static Canvas createPageNode(GlyphRun run, int index){
		return createPageNode(run, index, run.getTransform());
	}

	/**
	 * The transform is a copy of matrix, or a new Matrix when matrix is null. It is then
	 * translated by origin x and by box height minus font size: origin x 12, box height 30 and
	 * size 10 give (12, 20).
	 */
	public static Canvas createPageNode(GlyphRun run, int index, Matrix matrix){
		Canvas glyphCanvas = new Canvas();
		PathObject glyphNode = PathObject.create(run.getGlyphs(), run.getFont(), run.getOutline(), null);
		glyphCanvas.setGraphics(run.getGraphics());
		glyphCanvas.setTransform(matrix == null ? new Matrix() : matrix.copy());
		glyphCanvas.getTransform().translate(run.getOrigin().getX(), run.getBox().getHeight() - run.getFont().getSize(), 0);
		glyphCanvas.setLayer(run.getLayer());
		glyphCanvas.setId(run.getId());
		PathObject glyphPaths = new PathObject();
		// Each glyph's transform is applied to its geometry and cleared before its figures move
		// into the single shared path, so no per-glyph transform remains.
		for (int i = 0; i < glyphNode.getChildCount(); i++) {
			PathObject glyph = (PathObject) glyphNode.getChild(i);
			glyph.applyTransform(glyph.getTransform());
			glyph.setTransform(null);
			for (int j = 0; j < glyph.getChildCount(); j++) {
				PathFigure figure = (PathFigure) glyph.getChild(j);
				glyphPaths.addChild(figure);
			}
		}
		glyphPaths.setId(String.valueOf(index));
		glyphPaths.setFill(glyphNode.getFill());
		glyphPaths.setStroke(glyphNode.getStroke());
		if (glyphNode.getStroke() != null) {
			// The stroke width is multiplied by font size over 20480, on the stroke object
			// returned by getStroke.
			glyphPaths.getStroke().setWidth(glyphPaths.getStroke().getWidth() * run.getFont().getSize() / 20480f);
		}
		glyphCanvas.addChild(glyphPaths);
		return glyphCanvas;
	}

	/**
	 * Covered area is divided by element area. A 10 by 5 element with an 8 by 5 overlap stores 80
	 * by 50, or 4000, giving 4000 / (50 * 100) = 0.8, which is not above the threshold. Zero-area
	 * bounds give Infinity or NaN.
	 */
	private static float coverageRatio(ParagraphElement p){
		float square = 0f;
		for (Rectangle rect : p.getRegion().getRectangles(new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2())) {
			square += rect.getWidth() * rect.getHeight();
		}
		return square / (p.getBounds().getWidth() * p.getBounds().getHeight() * 100);
	}

	/**
	 * Returns false only for a SolidBrush with positive alpha, or a GradientBrush with any
	 * positive-alpha stop. When stops is null, a positive-alpha start or end colour also counts.
	 * Null and every other brush type count as invisible.
	 */
	public static boolean isInvisible(Brush brush){
		if (brush instanceof SolidBrush && ((SolidBrush) brush).getColor().getA() > 0) {
			return false;
		} else if (brush instanceof GradientBrush) {
			GradientBrush gradient = (GradientBrush) brush;
			if (gradient.getStops() != null) {
				for (GradientStop stop : gradient.getStops()) {
					if (stop.getColor().getA() > 0) {
						return false;
					}
				}
			} else if (gradient.getStartColor().getA() > 0 || gradient.getEndColor().getA() > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Walks the ancestors starting from the parent, so the path itself is not checked. The first
	 * Element whose Type attribute is the string mask gives true.
	 */
	private static boolean isInMask(PathObject path){
		boolean inMask = false;
		ApsNode parent = path.getParent();
		while (parent != null) {
			Element element = TypeHelper.tryCast(parent, Element.class);
			if (element != null && element.getAttributes().hasAttribute("Type") && "mask".equals(StringUtil.asString(element.getAttributes().getAttribute("Type")))) {
				inMask = true;
				break;
			}
			parent = parent.getParent();
		}
		return inMask;
	}

	public static class Candidate {
		private int order;
		private ClipRegion region;
		private PathObject node;
		private Canvas group;

		public int getOrder() {
			return order;
		}

		public void setOrder(int value) {
			order = value;
		}

		public ClipRegion getRegion() {
			return region;
		}

		public void setRegion(ClipRegion value) {
			region = value;
		}

		public PathObject getNode() {
			return node;
		}

		public void setNode(PathObject value) {
			node = value;
		}

		public Canvas getGroup() {
			return group;
		}

		public void setGroup(Canvas value) {
			group = value;
		}

		public Candidate(int order, ClipRegion region, PathObject node){
			this(order, region, node, null);
		}

		public Candidate(int order, ClipRegion region, PathObject node, Canvas group){
			this.order = order;
			this.region = region;
			this.node = node;
			this.group = group;
		}

		/**
		 * Counts the perimeter samples that fall inside this region. With center false the middle
		 * point must also lie inside and 9 of 16 samples must hit. With center true 5 hits suffice
		 * and the middle is not tested. An empty rect fails.
		 */
		public boolean isSufficientlyCovered(Rectangle rect, boolean center){
			if (rect.isEmpty()) {
				return false;
			}
			// samples the corners and quarter points of each edge
			int threshold = center ? 5 : 9;
			PointF middle = new PointF(rect.getX() + rect.getWidth() / 2f, rect.getY() + rect.getHeight() / 2f);
			int count = 0;
			if (!center && !getRegion().contains(middle.toPoint())) {
				return false;
			}
			if (getRegion().contains(rect.getTopLeft().toPoint())) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getX() + rect.getWidth() * .25f, rect.getTop()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getX() + rect.getWidth() * .5f, rect.getTop()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getX() + rect.getWidth() * .75f, rect.getTop()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getRight(), rect.getTop()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getRight(), rect.getY() + rect.getHeight() * .25f))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getRight(), rect.getY() + rect.getHeight() * .5f))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getRight(), rect.getY() + rect.getHeight() * .75f))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getRight(), rect.getBottom()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getX() + rect.getWidth() * .25f, rect.getBottom()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getX() + rect.getWidth() * .5f, rect.getBottom()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getX() + rect.getWidth() * .75f, rect.getBottom()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getLeft(), rect.getBottom()))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getLeft(), rect.getY() + rect.getHeight() * .25f))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getLeft(), rect.getY() + rect.getHeight() * .5f))) {
				count++;
			}
			if (getRegion().contains(new PointF(rect.getLeft(), rect.getY() + rect.getHeight() * .75f))) {
				count++;
			}
			return count >= threshold;
		}
	}

	/**
	 * Puts higher orders first, and equal orders compare as 0. Any item that is not a Candidate
	 * throws ClassCastException.
	 */
	private static class DescendingIndexComparator implements Comparator {
		public int compareItems(Candidate p1, Candidate p2){
			if (p1.getOrder() == p2.getOrder()) {
				return 0;
			} else
				return p1.getOrder() > p2.getOrder() ? -1 : 1;
		}
		
		@Override
		public int compare(Object o1, Object o2) {
			Candidate p1 = (Candidate)o1;
			Candidate p2 = (Candidate)o2;
			return compareItems(p1, p2);
		}
	}
}
