/*
 * Lays out SmartArt child nodes one after another along a flow direction and shrinks them to fit
 * the container. arrangeShape is the main pass. It first rescales aligned groups, measures the
 * children and fixes the node's reference size. It then positions the children by alignment and
 * shifts them out of negative coordinates. Finally it either autofits text, scales the children,
 * or records pending sizes. scaleChildren shrinks children against a target size and passes that
 * size to nested group shapes. computeBounds derives border and padding offsets from a neighboring
 * sibling. All configuration comes from the options cast to LayoutConfig.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ProportionalLayout extends SmartArtLayoutAlgorithm {

	@Override
	public boolean scaleChildren(LayoutNode elementNode, SizeD scaleFactor) {
		double widthScale = scaleFactor.getWidth() / elementNode.getNodeState().getScaledWidth();
		double heightScale = scaleFactor.getHeight() / elementNode.getNodeState().getScaledHeight();

		Iterator<LayoutNode> iterator = elementNode.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				LayoutNode child = iterator.next();
				if (TypeHelper.isInstance(child.getEngine(), FlowNode.class)) {
					double childWidthScale;
					if (child.getNodeState().getResolvedWidth() != 0) {
						childWidthScale = (scaleFactor.getWidth() / child.getNodeState().getResolvedWidth());
					} else {
						childWidthScale = 1;
					}

					double childHeightScale;
					if (child.getNodeState().getResolvedHeight() != 0) {
						childHeightScale = scaleFactor.getHeight() / child.getNodeState().getResolvedHeight();
					} else {
						childHeightScale = 1;
					}

					if (isBelowUnit(childWidthScale)) {
						child.scale(childWidthScale, 61);
					}

					if (isBelowUnit(childHeightScale)) {
						child.scale(childHeightScale, 15);
					}

					// FlowNode children skip the container-wide ratios below.
					continue;
				}

				if (isBelowUnit(widthScale)) {
					child.scale(widthScale, 61);
				}

				if (isBelowUnit(heightScale)) {
					child.scale(heightScale, 15);
				}
			}
		} finally {
			if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Runs after the scaling loop, so nested group shapes get the target size whatever
		// happened to the children. The result reports whether isBelowUnit held for either
		// container ratio.
		offsetChildren(elementNode, scaleFactor.copy());

		return isBelowUnit(widthScale) || isBelowUnit(heightScale);
	}

	/**
	 * Walks the whole subtree depth-first. Every node whose engine is a GroupShapeLayout, at any
	 * depth, gets the same final width and height. Kind 61 goes with the width and kind 15 with
	 * the height, as elsewhere in this class.
	 */
	private static void offsetChildren(LayoutNode elementNode, SizeD bounds) {
		if (TypeHelper.isInstance(elementNode.getEngine(), GroupShapeLayout.class)) {
			elementNode.setFinalValue(61, bounds.getWidth());
			elementNode.setFinalValue(15, bounds.getHeight());
		}

		Iterator<LayoutNode> iterator = elementNode.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				offsetChildren(iterator.next(), bounds.copy());
			}
		} finally {
			if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public boolean arrangeShape(LayoutNode elementNode) {
		// Runs first because it may rescale and relay out aligned children, which changes the
		// sizes measured next.
		adjustGroups(elementNode);

		SizeD actualBounds = measureBounds(elementNode).copy();
		SizeD explicitSize = elementNode.getNodeState().getChildExtent(true).copy();
		SizeD originSize = elementNode.getNodeState().getChildExtent(false).copy();
		SizeD referenceSize = new SizeD();

		// Along the flow axis the explicit child extent is used; across it, the measured content
		// is used. The flow-axis fallback is capped by the original extent. For example, a
		// horizontal layout with explicit width 200, measured height 80 and origin width 150 gives
		// a reference of 200 by 80 and a width fallback of 150.
		if (isHorizontal()) {
			referenceSize = new SizeD(explicitSize.getWidth(), actualBounds.getHeight());
			elementNode.getNodeState().setWidthFallback(MathHelper.min(originSize.getWidth(), referenceSize.getWidth()));
			elementNode.getNodeState().setHeightFallback(referenceSize.getHeight());
		} else {
			referenceSize = new SizeD(actualBounds.getWidth(), explicitSize.getHeight());
			elementNode.getNodeState().setWidthFallback(referenceSize.getWidth());
			elementNode.getNodeState().setHeightFallback(MathHelper.min(originSize.getHeight(), referenceSize.getHeight()));
		}

		elementNode.getNodeState().setWidth(referenceSize.getWidth());
		elementNode.getNodeState().setHeight(referenceSize.getHeight());

		SizeD idealSize = measureExtent(elementNode).copy();
		// A zero reference size counts as a ratio of 1. Without uniform scaling only one ratio is
		// used: the height ratio when horizontal and the width ratio otherwise.
		double widthScale = ((referenceSize.getWidth() == 0) ? 1 : (idealSize.getWidth() / referenceSize.getWidth()));
		double heightScale = ((referenceSize.getHeight() == 0) ? 1 : (idealSize.getHeight() / referenceSize.getHeight()));
		boolean uniformScaling = getContainerConfig().getScaleMode() == 1;
		double uniformScale = uniformScaling ? MathHelper.min(widthScale, heightScale) : (isHorizontal() ? heightScale : widthScale);
		applyParameters(elementNode, getContainerConfig().getPrimaryParameter(), getContainerConfig().getSecondaryParameter());
		positionChildren(elementNode);

		// Finds the most negative left and top among children with a nonzero layout size. Because
		// both start at 0, non-negative offsets never count.
		double widthAdjustment = 0;
		double heightAdjustment = 0;

		Iterator<LayoutNode> iterator = elementNode.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtLayoutNode childNode = iterator.next().getNodeState();
				if (childNode.getLayoutWidth() > 0 || childNode.getLayoutHeight() > 0) {
					double left = childNode.getLeft();
					double top = childNode.getTop();
					if (left < widthAdjustment) {
						widthAdjustment = left;
					}

					if (top < heightAdjustment) {
						heightAdjustment = top;
					}
				}
			}
		} finally {
			if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Every child, sized or not, is shifted by the same amount; lefts of -5 and 3 become 0 and
		// 8.
		if (widthAdjustment != 0 || heightAdjustment != 0) {
			Iterator<LayoutNode> childIterator = elementNode.getChildren().iterator();
			try {
				while (childIterator.hasNext()) {
					childIterator.next().getNodeState().translate(-widthAdjustment, -heightAdjustment);
				}
			} finally {
				if (TypeHelper.implementsInterface(childIterator, IDisposable.class)) {
					((IDisposable) childIterator).dispose();
				}
			}
		}

		boolean requiresAutofit = false;
		// Each linked node is recorded once. The smallest computed value for its constraint's kind
		// becomes the limit passed to AutoFitLayout.adjustTextWidth. The locked-with-text check
		// runs on every occurrence, duplicates included.
		com.belvovio.editor.internal.presentation.Collections.Generic.List<LayoutNode> descendants = new com.belvovio.editor.internal.presentation.Collections.Generic.List<LayoutNode>();
		double maxHeightValue = Double.MAX_VALUE;
		if (elementNode.getConstraints() != null) {
			for (ConnectedShape constraint : elementNode.getConstraints().getItems()) {
				Iterator<LayoutNode> linkedIterator = constraint.collectLinked(elementNode).iterator();
				try {
					while (linkedIterator.hasNext()) {
						LayoutNode descendant = linkedIterator.next();
						if (!descendants.containsItem(descendant)) {
							descendants.addItem(descendant);
							maxHeightValue = MathHelper.min(maxHeightValue, descendant.getComputedValue(constraint.getKind()));
						}
						requiresAutofit |= descendant.getNodeState().isLocked() && descendant.getNodeState().hasText();
					}
				} finally {
					if (TypeHelper.implementsInterface(linkedIterator, IDisposable.class)) {
						((IDisposable) linkedIterator).dispose();
					}
				}
			}
		}
		
		// 0.01 is added to each ratio before isBelowUnit, so the test sees a slightly larger value
		// than the computed ratio. Text autofit takes priority over scaling. Both paths return
		// false, and only a pass that needs neither returns true.
		if (requiresAutofit && (isBelowUnit(widthScale + 0.01) || isBelowUnit(heightScale + 0.01))) {
			Iterator<LayoutNode> descendantIterator = descendants.iterator();
			try {
				while (descendantIterator.hasNext()) {
					AutoFitLayout.adjustTextWidth(descendantIterator.next(), maxHeightValue);
				}
			} finally {
				if (TypeHelper.implementsInterface(descendantIterator, IDisposable.class)) {
					((IDisposable) descendantIterator).dispose();
				}
			}

			return false;
		} else if (isBelowUnit(uniformScale + 0.01)) {
			Iterator<LayoutNode> scaleIterator = elementNode.getChildren().iterator();
			try {
				while (scaleIterator.hasNext()) {
					LayoutNode child = scaleIterator.next();
					// Horizontally, kind 15 is always scaled and kind 61 only in uniform mode;
					// vertically the roles swap. Each child's engine is then told the scale that
					// was used.
					if (isHorizontal()) {
						if (uniformScaling) {
							child.scale(uniformScale, 61);
						}

						child.scale(uniformScale, 15);
					} else {
						if (uniformScaling) {
							child.scale(uniformScale, 15);
						}

						child.scale(uniformScale, 61);
					}

					child.getEngine().onScaled(child, uniformScale);
				}
			} finally {
				if (TypeHelper.implementsInterface(scaleIterator, IDisposable.class)) {
					((IDisposable) scaleIterator).dispose();
				}
			}

			// Applied once, after every child has been scaled.
			elementNode.applyTempValues();
			return false;
		}

		// Pending values are written only when the node already holds a pending-values set.
		if (elementNode.getPendingValues() != null) {
			elementNode.setPendingValue(61, referenceSize.getWidth());
			elementNode.setPendingValue(15, referenceSize.getHeight());
		}
		return true;
	}

	private SizeD measureExtent(LayoutNode elementNode) {
		double widthLimit = elementNode.getComputedValue(61);
		double heightLimit = elementNode.getComputedValue(15);

		// A zero limit means the extent is unbounded.
		if (widthLimit == 0) {
			widthLimit = Double.POSITIVE_INFINITY;
		}

		if (heightLimit == 0) {
			heightLimit = Double.POSITIVE_INFINITY;
		}

		// A larger explicit value widens the limit, while a smaller or NaN value is ignored. With
		// a computed width of 40 and an explicit 50, the width becomes 50. A computed 0 stays
		// infinite, since nothing exceeds infinity.
		double widthOverride = elementNode.getExplicitValue(61);
		double heightOverride = elementNode.getExplicitValue(15);

		if (!DoubleUtils.isNaN(widthOverride) && widthOverride > widthLimit) {
			widthLimit = widthOverride;
		}

		if (!DoubleUtils.isNaN(heightOverride) && heightOverride > heightLimit) {
			heightLimit = heightOverride;
		}

		return new SizeD(widthLimit, heightLimit);
	}

	private void positionChildren(LayoutNode elementNode) {
		int growth = getContainerConfig().getFlowDirection();
		// Directions 1 and 3 place the children in reverse order.
		boolean reversed = growth == 1 || growth == 3;
		int index = elementNode.getChildren().size();
		double dx = 0;
		double dy = 0;
		// Walks from the last child to the first when reversed, otherwise from first to last. The
		// running offset adds up each child's extent, so the children sit end to end.
		for (int i = reversed ? (index - 1) : 0; reversed ? i >= 0 : i < index; i += reversed ? -1 : 1) {
			LayoutNode child = elementNode.getChildren().get_Item(i);
			// In horizontal mode children are stacked down the y axis and aligned in x against the
			// container's scaled width; otherwise they are stacked along x and aligned in y
			// against the scaled height.
			if (isHorizontal()) {
				dy += alignChildX(child, dy, elementNode.getNodeState().getScaledWidth(), getContainerConfig().getHorizontalAlignment());
			} else {
				dx += alignChildY(child, dx, elementNode.getNodeState().getScaledHeight(), getContainerConfig().getVerticalAlignment());
			}
		}
	}

	/**
	 * Alignment 2 centers the child and 3 puts it against the far edge; any other value leaves x
	 * at 0. With a container width of 100 and a child width of 40, alignment 2 gives 30 and
	 * alignment 3 gives 60. Returns the child's scaled height to advance the stacking offset.
	 */
	private double alignChildX(LayoutNode layoutNode, double y, double containerWidth, int horizontalAlignment) {
		double x = 0;
		if (horizontalAlignment == 2) {
			x = (containerWidth - layoutNode.getNodeState().getScaledWidth()) / 2;
		} else if (horizontalAlignment == 3) {
			x = containerWidth - layoutNode.getNodeState().getScaledWidth();
		}

		layoutNode.getNodeState().setRelativeOrigin(new Vector2D(x, y));
		return layoutNode.getNodeState().getScaledHeight();
	}

	/**
	 * Mirrors alignChildX on the other axis and returns the child's scaled width as the advance.
	 */
	private double alignChildY(LayoutNode layoutNode, double x, double containerHeight, int verticalAlignment) {
		double y = 0;
		if (verticalAlignment == 2) {
			y = (containerHeight - layoutNode.getNodeState().getScaledHeight()) / 2;
		} else if (verticalAlignment == 3) {
			y = containerHeight - layoutNode.getNodeState().getScaledHeight();
		}

		layoutNode.getNodeState().setRelativeOrigin(new Vector2D(x, y));
		return layoutNode.getNodeState().getScaledWidth();
	}

	@Override
	public Vector2D computeBounds(LayoutNode element) {
		double dependentWidth = 0;
		double dependentHeight = 0;

		LayoutNode dependency = null;
		LayoutNode parentNode = element.getLayoutParent();

		if (parentNode != null) {
			// Treating ordinal minus one as the element's position, the forward scan starts just
			// after it and the backward scan just before it.
			int index = element.getOrdinal() - 1;

			for (int i = index + 1; i < parentNode.getChildren().size(); i++) {
				LayoutNode candidate = parentNode.getChildren().get_Item(i);
				if (candidate.getNodeState().getLayoutWidth() != 0 || candidate.getNodeState().getLayoutHeight() != 0) {
					dependency = candidate;
					break;
				}
			}

			if (dependency == null) {
				for (int i = index - 1; i >= 0; i--) {
					LayoutNode candidate = parentNode.getChildren().get_Item(i);
					if (candidate.getNodeState().getLayoutWidth() != 0 || candidate.getNodeState().getLayoutHeight() != 0) {
						dependency = candidate;
						break;
					}
				}
			}
		}

		if (dependency == null) {
			dependency = element;
		}

		double primarySecondary = MathHelper.abs(dependency.getNodeState().getLayoutWidth());
		double secondaryPrimary = MathHelper.abs(dependency.getNodeState().getLayoutHeight());
		Vector2D padding = element.getPaddingOffset().toVector();
		double elementWidth = element.getNodeState().getLayoutWidth();
		double elementHeight = element.getNodeState().getLayoutHeight();
		Vector2D border = element.getBorderOffset().toVector();
		double dx = 0;
		double dy = 0;

		// Border and padding act as multipliers of a size. Horizontally, take border (0.1, 0.1),
		// padding (0.05, 0.2), an element of 100 by 50 and a dependency height of 40. That gives
		// dx = 0.15 * 100 = 15 and dy = 0.1 * 50 + 0.2 * 40 = 13.
		if (isHorizontal()) {
			dx = (border.getX() + padding.getX()) * elementWidth;
			dy = (border.getY() * elementHeight + (padding.getY() * secondaryPrimary));
		} else {
			dx = ((border.getX() * elementWidth) + (padding.getX() * primarySecondary));
			dy = (border.getY() + padding.getY()) * elementHeight;
		}

		return new Vector2D(dx, dy);
	}

	private void adjustGroups(LayoutNode elementNode) {
		if (elementNode.getConstraints() != null) {

			// Only constraints on the cross-axis kind with a column count other than 1 are
			// handled.
			int targetKind = isHorizontal() ? 15 : 61;
			for (ConnectedShape constraint : elementNode.getConstraints().getItems()) {
				if (constraint.getColumnCount() != 1 && targetKind == constraint.getKind()) {
					SizeD explicitSize = measureExtent(elementNode).copy();
					com.belvovio.editor.internal.presentation.Collections.Generic.List<LayoutNode> aligned = constraint.findShapes(elementNode);
					if (aligned.size() > 0) {
						double offsetWidth = 0;
						double offsetHeight = 0;
						double alignedWidth = 0;
						double alignedHeight = 0;
						// start and end bound the run from the first to the last aligned child by
						// ordinal. The list is then refilled with every child in that run, not
						// just the ones found.
						int start = aligned.get_Item(0).getOrdinal() - 1;
						int end = aligned.get_Item(aligned.size() - 1).getOrdinal();

						aligned.clear();
						// The offset sums the children before the run plus the one child right
						// after it, if there is one.
						for (int i = 0; i < start; i++) {
							LayoutNode child = elementNode.getChildren().get_Item(i);
							offsetWidth += child.getNodeState().getScaledWidth();
							offsetHeight += child.getNodeState().getScaledHeight();
						}

						if (end < elementNode.getChildren().size()) {
							LayoutNode child = elementNode.getChildren().get_Item(end);
							offsetWidth += child.getNodeState().getScaledWidth();
							offsetHeight += child.getNodeState().getScaledHeight();
						}

						for (int i = start; i < end; i++) {
							LayoutNode child = elementNode.getChildren().get_Item(i);
							aligned.addItem(child);
							alignedWidth += child.getNodeState().getScaledWidth();
							alignedHeight += child.getNodeState().getScaledHeight();
						}

						Iterator<LayoutNode> iterator = aligned.iterator();
						try {
							while (iterator.hasNext()) {
								LayoutNode child = iterator.next();
								// One factor applies to the whole run. With an explicit height of
								// 100, an offset of 20 and aligned heights summing to 160, each
								// child scales by 0.5 and is relaid out at once.
								double remainingWidth = explicitSize.getWidth() - offsetWidth;
								double remainingHeight = explicitSize.getHeight() - offsetHeight;
								double scaleFactor = isHorizontal() ? (remainingHeight / alignedHeight) : (remainingWidth / alignedWidth);
								if (isBelowUnit(scaleFactor)) {
									child.scale(scaleFactor, targetKind);
									child.applyTempValues();
									child.layout();
								}
							}
						} finally {
							if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
								((IDisposable) iterator).dispose();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sums child sizes along both axes as if the children were stacked. It then returns the span
	 * from the first positive-size child's start to the last one's end. Heights of 0, 30 and 20
	 * give 50.
	 */
	private static SizeD measureBounds(LayoutNode elementNode) {
		double width = 0;
		double height = 0;
		double minY = Double.MAX_VALUE;
		double minX = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;

		Iterator<LayoutNode> iterator = elementNode.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				LayoutNode child = iterator.next();
				double dx = child.getNodeState().getScaledWidth();
				double dy = child.getNodeState().getScaledHeight();
				if (dy > 0) {
					minY = MathHelper.min(minY, height);
					maxY = MathHelper.max(maxY, height + dy);
				}

				height += dy;

				if (dx > 0) {
					minX = MathHelper.min(minX, width);
					maxX = MathHelper.max(maxX, width + dx);
				}

				width += dx;

			}
		} finally {
			if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		double totalHeight = 0;
		// The sentinels are still in place when no child had a positive size, which yields 0.
		if (minY != Double.MAX_VALUE && maxY != -Double.MAX_VALUE) {
			totalHeight = MathHelper.abs(maxY - minY);
		}

		double totalWidth = 0;
		if (minX != Double.MAX_VALUE && maxX != -Double.MAX_VALUE) {
			totalWidth = MathHelper.abs(maxX - minX);
		}
		return new SizeD(totalWidth, totalHeight);
	}

	private LayoutConfig getContainerConfig() {
		return (LayoutConfig) getOptions();
	}

	/**
	 * Flow directions 1 and 4 count as horizontal.
	 */
	private boolean isHorizontal() {
		return (getContainerConfig().getFlowDirection() == 1 || getContainerConfig().getFlowDirection() == 4);
	}
}
