/*
 * Walks a page tree as a visitor and gathers two per-page maps for the render listener: the bounds
 * of linked elements, and the references of links with subtype 7. A transform matrix follows
 * nesting: tracked canvases push a copy on start and restore it on end, and each stored bound is
 * mapped through the matrix in force. Every visit reads the shared EditorContext options, which
 * can turn collection off or, when per-page runs are supplied, keep only the bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.Element3;
import com.belvovio.editor.internal.foundation.rendering.ElementHelper;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/*
 * Resource collector(images and other page elements)
 */
public class ResourceCollector extends ApsVisitor {
	/**
	 * Counts page starts, so objectsByPage is keyed by the 1-based position of the page in the
	 * walk; imagesByPage is instead keyed by the page number each link carries.
	 */
	private int pageCount = 0;
	private final Map<Integer, LinkedList<Rectangle2>> imagesByPage = new HashMap<>();
	private final Map<Integer, Map<DestinationValue, Rectangle2>> objectsByPage = new HashMap<>();
	private Matrix2 context = new Matrix2();
	private final java.util.Stack<Matrix2> contextStack = new java.util.Stack<Matrix2>();

	public Map<Integer, LinkedList<Rectangle2>> getImagesByPage() {
		return this.imagesByPage;
	}

	public Map<Integer, Map<DestinationValue, Rectangle2>> getObjectsByPage() {
		return this.objectsByPage;
	}

	public ResourceCollector() {
	}

	@Override
	public void visitPageStart(Page2 page) {
		this.pageCount++;
	}

	/**
	 * Only the first bounds seen for a link on a page are kept; the LinkedHashMap keeps links in
	 * the order they were met.
	 */
	private void storeObject(DestinationValue link, Rectangle2 bounds) {
		Map<DestinationValue, Rectangle2> raMap = null;
		boolean containsKey = false;

		if ((raMap = this.objectsByPage.get(Integer.valueOf(this.pageCount))) != null) {
			containsKey = true;
		}

		if (!containsKey) {
			this.objectsByPage.put(this.pageCount, (raMap = new LinkedHashMap<>()));
		}

		if (!containsKey || !raMap.containsKey(link)) {
			raMap.put(link, this.context.transform(bounds).getBounds());
		}

	}

	/**
	 * Skips links whose subtype is not 7 and adds each reference at most once per page, using
	 * contains on the list.
	 */
	private void recordImage(DestinationValue link) {
		if (link.getSubtype() != 7) {
			return;
		}

		boolean containsKey;

		LinkedList<Rectangle2> list = null;
		if ((list = this.imagesByPage.get(link.getPageNumber())) != null) {
			containsKey = true;
		} else {
			containsKey = false;
		}

		if (!containsKey) {
			this.imagesByPage.put(link.getPageNumber(), (list = new LinkedList<>()));
		}

		if (!containsKey || !list.contains(link.getReference())) {
			list.add(link.getReference());
		}

	}

	/**
	 * Only tracked elements change the matrix, and popState checks the same condition, so pushes
	 * and pops stay paired.
	 */
	private void pushState(Element3 obj) {
		if (ElementHelper.isTracked(obj)) {
			this.contextStack.push(this.context.copy());
			this.context.put(obj.getId(), 0);
		}

	}

	private void popState(Element3 obj) {
		if (ElementHelper.isTracked(obj)) {
			this.context = this.contextStack.pop();
		}

	}

	/**
	 * Accepts kind 0 with a non-empty name, or kind 1 with subtype 7; a null link is rejected.
	 */
	private static boolean isCollectable(DestinationValue link) {
		return link != null && (link.getKind() == 0 && !StringUtil.isNullOrEmpty(link.getName())
				|| link.getKind() == 1 && link.getSubtype() == 7);
	}

	@Override
	public void visitCanvasStart(Canvas canvas) {
		DestinationValue link = null;

		try {
			if (EditorContext.current().getOptions().isRenderingDisabled()) {
				return;
			}

			link = canvas.getLayer();
			if (!isCollectable(link)) {
				return;
			}

			// Stored before pushState runs, so the canvas's own bounds are mapped by the enclosing
			// matrix, not by the one it pushes.
			this.storeObject(link, (new BoundsVisitor()).boundsOf(canvas));

			if (EditorContext.current().getOptions().getRunsByPage() != null) {
				return;
			}

			this.recordImage(link);
		} finally {
			// the canvas state is pushed even when nothing was collected
			this.pushState(canvas);
		}

	}

	@Override
	public void visitCanvasEnd(Canvas canvas) {
		// Pops the state pushed in visitCanvasStart; the two must pair, or the stack would empty
		// early and pop would throw.
		this.popState(canvas);
	}

	@Override
	public void visitImage(ImageNode node) {
		if (EditorContext.current().getOptions().isRenderingDisabled()) {
			return;
		}

		DestinationValue link = node.getDestination();
		if (!isCollectable(link)) {
			return;
		}

		// The image region is taken as is and then mapped through the current matrix inside
		// storeObject.
		this.storeObject(link, node.getRegion().getBounds());
		if (EditorContext.current().getOptions().getRunsByPage() != null) {
			return;
		}

		this.recordImage(link);
	}

	@Override
	public void visitPathStart(PathObject node) {
		if (EditorContext.current().getOptions().isRenderingDisabled()) {
			return;
		}

		DestinationValue link = node.getDestination();
		if (!isCollectable(link)) {
			return;
		}

		this.storeObject(link, (new BoundsVisitor()).boundsOf(node));
		if (EditorContext.current().getOptions().getRunsByPage() != null) {
			return;
		}

		this.recordImage(link);
	}

	/**
	 * Glyph runs add only references, never bounds, and skip the isCollectable check; recordImage
	 * still drops every subtype other than 7.
	 */
	@Override
	public void visitGlyphs(GlyphRun node) {
		if (EditorContext.current().getOptions().isRenderingDisabled()
				|| EditorContext.current().getOptions().getRunsByPage() != null) {
			return;
		}

		if (node.getDestination() == null) {
			return;
		}

		this.recordImage(node.getDestination());
	}
}
