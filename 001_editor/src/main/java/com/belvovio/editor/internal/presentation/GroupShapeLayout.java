/*
 * Lays out a group node's children. It sizes each child against the space available to the group,
 * applies the node's formula rules, places shapes and then connectors, and shrinks children when
 * the result overflows. resizeChildren and arrangeShape both walk the children in order and re-run
 * applyRules around each child, so the rules see sizes already written. arrangeShape passes the
 * children already handled, so their primary-code attributes are not rewritten. measureShape
 * stores each child's start offsets in adjustments 0 and 1, which computeCenterOffset,
 * adjustOffsets and getBoundsExcluding later read. arrangeShape returns false whenever it rescaled
 * children and applied temporary values, and true otherwise.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Holds no fields of its own: every value it reads or writes lives on the LayoutNode objects,
 * their node states, or the options returned by getContext.
 */
class GroupShapeLayout extends SmartArtLayoutAlgorithm
{
	public final void resizeChildren(LayoutNode node)
	{
		// The group's own space, which falls back to the root's size when the node's is zero; it
		// is copied so that measuring children cannot alter it.
		SizeD Available = getSize(node).copy();
		// Rules run in apply mode before any child is measured, so the first child sees values
		// already derived from formulas.
		applyRules(node, true, (List<LayoutNode>)null);
		Iterator iterator = node.getChildren4().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode child = (LayoutNode)iterator.next();
				SizeD ShapeSize = measureShape(child, Available.copy()).copy();
				child.getNodeState().setWidth(ShapeSize.getWidth());
				child.getNodeState().setHeight(ShapeSize.getHeight());
				// Fit factors of available over measured size; for example, 300x200 available and
				// a measured 600x100 give wf 0.5, hf 2 and uf 0.5.
				double wf = Available.getWidth() / ShapeSize.getWidth();
				double hf = Available.getHeight() / ShapeSize.getHeight();
				double uf = MathHelper.min(wf, hf);
				// Proportional-layout children without an explicit size are seeded with the
				// measured size as a pending value, so later rule passes have a base to work from.
				if (!child.hasValue(61) && TypeHelper.isInstance2(child.getEngine(), ProportionalLayout.class))
				{
					child.setPendingValue(61, ShapeSize.getWidth());
				}
				if (!child.hasValue(15) && TypeHelper.isInstance2(child.getEngine(), ProportionalLayout.class))
				{
					child.setPendingValue(15, ShapeSize.getHeight());
				}
				if (isBelowUnit(uf))
				{
					// Non-flow engines shrink both minimum sizes by the same factor uf, which
					// keeps the aspect ratio. Other engines shrink each axis by its own factor,
					// and only when this group has no layout parent.
					if (child.getEngine().isNonFlowLayout())
					{
						if (child.hasValue(61))
						{
							child.setMinValue(61, child.getValue(61) * uf);
						}
						if (child.hasValue(15))
						{
							child.setMinValue(15, child.getValue(15) * uf);
						}
					}
					else
					{
						if (node.getLayoutParent() == null)
						{
							if (child.hasValue(61) && isBelowUnit(wf))
							{
								child.setMinValue(61, child.getValue(61) * wf);
							}
							if (child.hasValue(15) && isBelowUnit(hf))
							{
								child.setMinValue(15, child.getValue(15) * hf);
							}
						}
					}
					// The child is measured again after its minimums change, and the stored size
					// is refreshed to match.
					measureShape(child, Available.copy()).copyTo(ShapeSize);
					child.getNodeState().setWidth(ShapeSize.getWidth());
					child.getNodeState().setHeight(ShapeSize.getHeight());
				}
				// Rules are re-applied after each child, so a later sibling's formulas see this
				// child's new size.
				applyRules(node, true, (List<LayoutNode>)null);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	public boolean applyReverseConstraints(LayoutNode node)
	{
		// Runs the rules in pending mode with no processed-node filter; the result is applyRules'
		// availability flag.
		return applyRules(node, false, (List<LayoutNode>)null);
	}

	@Override
	public boolean arrangeShape(LayoutNode node)
	{
		SizeD Available = getSize(node).copy();
		// Children already sized in this pass, so applyRules skips their primary-code attributes
		// and does not undo the sizes it just set.
		List<LayoutNode> processedNodes = new List<LayoutNode>();
		Iterator iterator = node.getChildren4().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode child = (LayoutNode)iterator.next();
				applyRules(node, false, processedNodes);
				applySize(child, Available.copy());
				processedNodes.addItem(child);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Passing null excludes no child, so the bounds cover every child after sizing.
		RectangleF2 ret = getBoundsExcluding(node, (LayoutNode)null).copy();
		node.getNodeState().setWidthFallback(ret.getWidth());
		node.getNodeState().setHeightFallback(ret.getHeight());
		node.getNodeState().setWidth(ret.getWidth());
		node.getNodeState().setHeight(ret.getHeight());
		// The order matters: adjustOffsets records offsets against each master, positionShapes
		// sets the shape origins, and positionConnectors then reads a master's origin plus those
		// offsets.
		adjustOffsets(node);
		positionShapes(node);
		positionConnectors(node);
		node.getNodeState().fitToChildren();
		applyOffset(node, getContext().getOffsetX(), getContext().getOffsetY());
		// The first scaling attempt targets the node's minimum size; when it shrinks children, the
		// temp values are applied and false is returned at once.
		if (scaleChildren(node, new SizeD(node.getMinValue(61), node.getMinValue(15)).copy()))
		{
			node.applyTempValues();
			return false;
		}
		else
		{
			// Under a grid parent, children are scaled to fit the space available to the group.
			// The context value is stored in adjustment 12.
			if (node.getLayoutParent() != null && TypeHelper.isInstance2(node.getLayoutParent().getEngine(), GridLayout.class) && scaleChildren(node, Available.copy()))
			{
				node.getNodeState().setAdjustment(12, getContext().getValue());
				node.applyTempValues();
				return false;
			}
			if ((node.getLayoutParent() != null) && TypeHelper.isInstance2(node.getLayoutParent().getEngine(), ShapeLayoutRule.class))
			{
				SizeD TempSize = new SizeD(node.getComputedValue(61), node.getComputedValue(15));
				if (scaleChildren(node, TempSize.copy()))
				{
					// Under a ShapeLayoutRule parent, the per-axis factors go into adjustments 13
					// and 14, which resolveRuleValue later multiplies into the target attribute.
					double fx = TempSize.getWidth() / node.getNodeState().getResolvedWidth();
					double fy = TempSize.getHeight() / node.getNodeState().getResolvedHeight();
					if (isBelowUnit(fx))
					{
						node.getNodeState().setAdjustment(13, fx);
					}
					if (isBelowUnit(fy))
					{
						node.getNodeState().setAdjustment(14, fy);
					}
					node.applyTempValues();
					return false;
				}
			}
			return true;
		}
	}

	@Override
	public boolean scaleChildren(LayoutNode node, SizeD Available)
	{
		boolean arrageAgain = false;
		// Factors of target over resolved size; for example, 100x80 target against a resolved
		// 200x100 gives fx 0.5 and fy 0.8.
		double fx = Available.getWidth() / node.getNodeState().getResolvedWidth();
		double fy = Available.getHeight() / node.getNodeState().getResolvedHeight();
		// A nonzero context value selects uniform scaling by the smaller factor (0.5 above) across
		// attributes 61, 15, 18 and 32. Otherwise each axis is handled on its own.
		if (getContext().getValue() != 0)
		{
			double uf = MathHelper.min(fx, fy);
			if (isBelowUnit(uf))
			{
				Iterator iterator = node.getChildren4().iterator();
				try
				{
					while (iterator.hasNext())
					{
						LayoutNode child = (LayoutNode)iterator.next();
						child.scaleAll(uf, 61, 15, 18, 32);
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}
				arrageAgain = true;
			}
		}
		else
		{
			// Width is checked first. Height is scaled only when the width factor does not
			// trigger, so at most one axis is scaled per call in this mode.
			if (isBelowUnit(fx))
			{
				Iterator iterator = node.getChildren4().iterator();
				try
				{
					while (iterator.hasNext())
					{
						LayoutNode child = (LayoutNode)iterator.next();
						child.scale(fx, 61);
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}
				arrageAgain = true;
			}
			else
			{
				if (isBelowUnit(fy))
				{
					Iterator iterator = node.getChildren4().iterator();
					try
					{
						while (iterator.hasNext())
						{
							LayoutNode child = (LayoutNode)iterator.next();
							child.scale(fy, 15);
						}
					}
					finally
					{
						if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
						{
							((IDisposable)iterator).dispose();
						}
					}
					arrageAgain = true;
				}
			}
		}
		return arrageAgain;
	}

	private void applySize(LayoutNode node, SizeD Available)
	{
		// The measured size becomes the child's width and height override before any scaling
		// decision.
		SizeD ShapeSize = measureShape(node, Available.copy()).copy();
		node.getNodeState().setHeightOverride(ShapeSize.getHeight());
		node.getNodeState().setWidthOverride(ShapeSize.getWidth());
		boolean arrangeAgain = false;
		if (node.getEngine().isFlowLayout())
		{
			if (!node.hasValue(61))
			{
				node.setPendingValue(61, ShapeSize.getWidth());
			}
			if (!node.hasValue(15))
			{
				node.setPendingValue(15, ShapeSize.getHeight());
			}
			// Flow-layout children are laid out again when the stored height26 or width40 no
			// longer match the measured size.
			if (node.getNodeState().getHeight26() != ShapeSize.getHeight() || node.getNodeState().getWidth40() != ShapeSize.getWidth())
			{
				arrangeAgain = true;
			}
		}
		else
		{
			// The current size is the smaller of the resolved size and the scaled width or
			// computed height. A zero current size gives factor 1, which avoids dividing by zero.
			double currentWidth = MathHelper.min(node.getNodeState().getResolvedWidth(), node.getNodeState().getScaledWidth());
			double currentHeight = MathHelper.min(node.getNodeState().getResolvedHeight(), node.getNodeState().getComputedHeight());
			// Example: a measured width of 80 against a current width of 100 gives fx 0.8, and
			// attribute 61 is scaled by it.
			double fx = (currentWidth != 0 ? ShapeSize.getWidth() / currentWidth : 1);
			double fy = (currentHeight != 0 ? ShapeSize.getHeight() / currentHeight : 1);
			if (isBelowUnit(fx))
			{
				node.scale(fx, 61);
				arrangeAgain = true;
			}
			if (isBelowUnit(fy))
			{
				node.scale(fy, 15);
				arrangeAgain = true;
			}
		}
		// Temp values are committed before the child's own layout runs, so that layout sees the
		// scaled values.
		if (arrangeAgain)
		{
			node.applyTempValues();
			node.layout();
		}
	}

	private boolean applyRules(LayoutNode node, boolean apply, List<LayoutNode> processedNodes)
	{
		// Stays true when the node has no rules. It is cleared only in pending mode, as described
		// below.
		boolean available = true;
		if (node.getRules() != null)
		{
			// The registry is created per call, so the add and subtract operations accumulate only
			// across the tokens of this one call, keyed by destination and attribute.
			EffectRegistry reg = new EffectRegistry();
			FormulaToken[] formulas = node.getRules().getFormulas();
			for (FormulaToken token : formulas)
			{
				// A token whose anchor does not resolve is skipped entirely.
				LayoutNode src = token.resolveAnchor(node);
				if (src != null)
				{
					Iterator iterator = token.getTargets(node).iterator();
					try
					{
						while (iterator.hasNext())
						{
							LayoutNode destination = (LayoutNode)iterator.next();
							// Skips primary-code attributes of nodes that arrangeShape has already
							// sized.
							if (processedNodes != null && processedNodes.containsItem(destination) && GeometryUtils.isPrimaryCode(token.getAttribute()))
							{
								continue;
							}
							double scale = src.getRuleScale(token);
							double next = resolveRuleValue(src, destination, token) * scale;
							// A zero rule value is treated as no contribution, and the destination
							// is left untouched.
							if (next != 0)
							{
								double baseValue = destination.getComputedValue(token.getAttribute());
								AdjustedValue entry = reg.getOrAdd(destination, token.getAttribute());
								if (isEqual(baseValue, next))
								{
									switch (token.getOperation())
									{
										case 0:
										case 1:
											entry.setValue(next);
											break;
										// Operation 2 sets the value and, when a node targets
										// itself, may also lower the source's target attribute to
										// entry / scale, using setValue or setPendingValue
										// according to apply.
										case 2:
											entry.setValue(next);
											if (destination == src)
											{
												AdjustedValue output = reg.getOrAdd(src, token.getTargetAttribute());
												if (isEqual(entry.getValue(), output.getValue() * scale) && entry.getValue() < output.getValue() * scale)
												{
													output.setValue(entry.getValue() / scale);
													if (apply)
													{
														src.setValue(token.getTargetAttribute(), output.getValue());
													}
													else
													{
														src.setPendingValue(token.getTargetAttribute(), output.getValue());
													}
												}
											}
											break;
										case 3:
											entry.addValue(next);
											break;
										case 4:
											entry.subtractValue(next);
											break;
									}
								}
								// The registry value is written directly when apply is true, or
								// staged as pending otherwise.
								if (isEqual(baseValue, entry.getValue()))
								{
									if (apply)
									{
										destination.setValue(token.getAttribute(), entry.getValue());
									}
									else
									{
										destination.setPendingValue(token.getAttribute(), entry.getValue());
										if (destination.getEngine().isLevelSkipped(token.getAttribute()) || GeometryUtils.isInCodeRange(token.getAttribute()))
										{
											// For level-skipped or code-range attributes, the
											// result turns false once the computed value after the
											// pending write equals next.
											available &= (destination.getComputedValue(token.getAttribute()) != next);
										}
									}
								}
							}
						}
					}
					finally
					{
						if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
						{
							((IDisposable)iterator).dispose();
						}
					}
				}
			}
		}
		return available;
	}

	private void adjustOffsets(LayoutNode node)
	{
		Iterator iterator = node.getChildren4().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode child = (LayoutNode)iterator.next();
				// Children without a master shape keep their earlier adjustments 8 and 9.
				SmartArtLayoutNode parentShape = getMasterShape(child.getNodeState());
				if (parentShape == null) continue;
				double parentX = parentShape.getAdjustment(0);
				double parentY = parentShape.getAdjustment(1);
				SmartArtLayoutNode childShape = child.getNodeState();
				double childX = childShape.getAdjustment(0);
				double childY = childShape.getAdjustment(1);
				// Stores the child's start offset relative to its master, for example 50 - 30 = 20
				// on x. positionConnectors scales this by the master's margin offset.
				childShape.setAdjustment(8, childX - parentX);
				childShape.setAdjustment(9, childY - parentY);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	private void positionShapes(LayoutNode node)
	{
		Iterator iterator = node.getChildren4().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode child = (LayoutNode)iterator.next();
				// Connectors are skipped here and placed by positionConnectors from their master's
				// origin.
				if (isConnector(child))
				{
					continue;
				}
				SmartArtLayoutNode nodeState = child.getNodeState();
				// Each override is clamped to the group's width40 and height26, so no child's size
				// exceeds the group's.
				nodeState.setWidthOverride(MathHelper.min(nodeState.getComputedWidth(), node.getNodeState().getWidth40()));
				nodeState.setHeightOverride(MathHelper.min(nodeState.getComputedHeight(), node.getNodeState().getHeight26()));
				int primary = child.getEngine().getOptions().getPrimaryCode();
				int secondary = child.getEngine().getOptions().getSecondaryCode();
				Vector2D centerOffset = computeCenterOffset(child).copy();
				double cox = centerOffset.getX();
				double coy = centerOffset.getY();
				if (child.getEngine().isNonFlowLayout())
				{
					// For non-flow engines with code 0 and neither edge attribute set, the origin
					// takes the state's own left or top instead of the centred offset.
					if (secondary == 0 && !child.hasValue(18) && !child.hasValue(24))
					{
						cox = nodeState.getLeft();
					}
					if (primary == 0 && !child.hasValue(32) && !child.hasValue(1))
					{
						coy = nodeState.getTop();
					}
				}
				nodeState.setRelativeOrigin(new Vector2D(cox, coy));
				// After the origin is set, the shape is moved by the offset derived from its
				// primary and secondary codes.
				Vector2D off = computeOffset(child, secondary, primary).copy();
				nodeState.translate(off.getX(), off.getY());
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	private void positionConnectors(LayoutNode node)
	{
		Iterator iterator = node.getChildren4().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode child = (LayoutNode)iterator.next();
				if (!isConnector(child))
				{
					continue;
				}
				SmartArtLayoutNode innerNodeState = child.getNodeState();
				SmartArtLayoutNode master = getMasterShape(innerNodeState);
				if (master != null)
				{
					// The connector's origin is the master's origin plus the stored relative
					// offset multiplied by the master's margin offset on each axis.
					Vector2D marginOverflow = master.getNode().getMarginOffset().copy();
					double tx = innerNodeState.getAdjustment(8) * marginOverflow.getX();
					double ty = innerNodeState.getAdjustment(9) * marginOverflow.getY();
					Vector2D points = master.getRelativeOrigin().copy();
					innerNodeState.setRelativeOrigin(new Vector2D(points.getX() + tx, points.getY() + ty));
				}
				else
				{
					// Every connector child must resolve to a master shape; otherwise the
					// exception ends the layout.
					throw new NullReferenceException("MasterShape couldn't be empty.");
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	private SizeD getSize(LayoutNode node)
	{
		double computedWidth = node.getComputedValue(61);
		// A zero computed width or height falls back to the root's value on that axis.
		if (computedWidth == 0)
		{
			computedWidth = node.getRoot().getComputedValue(61);
		}
		double height = node.getComputedValue(15);
		if (height == 0)
		{
			height = node.getRoot().getComputedValue(15);
		}
		if (getContext().getValue() != 0)
		{
			// With a nonzero context value, the size is fitted to that ratio through
			// GeometryUtils.scaleToRatio instead of being returned as is.
			return GeometryUtils.scaleToRatio(getContext().getValue(), computedWidth, height);
		}
		return new SizeD(computedWidth, height);
	}

	private static SizeD measureShape(LayoutNode node, SizeD Available)
	{
		double initialShift = 0;
		double[] diff = new double[] {initialShift};
		// The width pass writes its start offset to adjustment 0 and the height pass writes to
		// adjustment 1. computeDimension resets the shared slot at the start of each pass.
		double width = computeDimension(node, Available.getWidth(), 61, 63, 18, 20, 24, 26, 8, 9, diff);
		double dx = diff[0];
		node.getNodeState().setAdjustment(0, dx);
		diff[0] = dx;
		double height = computeDimension(node, Available.getHeight(), 15, 17, 32, 34, 1, 6, 10, 11, diff);
		double dh = diff[0];
		node.getNodeState().setAdjustment(1, dh);
		return new SizeD(width, height);
	}

	// Resolves the extent along one axis from the size, edge and center constraints; shift[0] receives the start offset.
	private static double computeDimension(LayoutNode node, double total, int size, int marginSize, int left, int leftMargin, int right, int rightMargin, int center, int centerMargin, double[] shift)
	{
		// Example without a size attribute: left 10, both margins 0, no right or centre, total
		// 100. This gives extent 90 and shift 10.
		shift[0] = 0;
		double extent = 0;
		if (node.hasValue(size))
		{
			extent = MathHelper.nonNegative(node.getComputedValue(marginSize) + node.getComputedValue(size));
			if ((node.hasValue(left) && node.getComputedValue(left) != 0) || node.getComputedValue(leftMargin) != 0)
			{
				shift[0] += node.getComputedValue(leftMargin) + node.getComputedValue(left);
			}
			else
			{
				if (node.hasValue(right) && node.getComputedValue(right) != 0)
				{
					// With an explicit size, a right edge anchors the end. For example, right 100
					// and size 40 give a shift of 60.
					shift[0] += node.getComputedValue(rightMargin) + node.getComputedValue(right) - extent;
				}
				else
				{
					if (node.hasValue(center) && node.getComputedValue(center) != 0)
					{
						shift[0] += node.getComputedValue(centerMargin) + node.getComputedValue(center) - extent / 2;
					}
				}
			}
		}
		else
		{
			if ((node.hasValue(left) && node.getComputedValue(left) != 0) || node.getComputedValue(leftMargin) != 0)
			{
				if (node.hasValue(right) && node.getComputedValue(right) != 0)
				{
					extent = MathHelper.nonNegative(node.getComputedValue(right) + node.getComputedValue(rightMargin) - (node.getComputedValue(left) + node.getComputedValue(leftMargin)));
				}
				else
				{
					if (node.hasValue(center) && node.getComputedValue(center) != 0)
					{
						extent = MathHelper.nonNegative((node.getComputedValue(center) + node.getComputedValue(centerMargin) - (node.getComputedValue(left) + node.getComputedValue(leftMargin))) * 2);
					}
					else
					{
						// Left-only: the shape runs from the left edge to the end of the total
						// space, plus the right margin.
						extent = MathHelper.nonNegative(total - (node.getComputedValue(left) + node.getComputedValue(leftMargin)) + node.getComputedValue(rightMargin));
					}
				}
				shift[0] = node.getComputedValue(leftMargin) + node.getComputedValue(left);
			}
			else
			{
				if (node.hasValue(right) && node.getComputedValue(right) != 0)
				{
					if (node.hasValue(center) && node.getComputedValue(center) != 0)
					{
						extent = MathHelper.nonNegative((node.getComputedValue(center) + node.getComputedValue(centerMargin) - (node.getComputedValue(right) + node.getComputedValue(rightMargin))) * 2);
						shift[0] = MathHelper.nonNegative((node.getComputedValue(center) + node.getComputedValue(centerMargin)) * 2 - (node.getComputedValue(right) + node.getComputedValue(rightMargin)));
					}
					else
					{
						extent = MathHelper.nonNegative(node.getComputedValue(right) + node.getComputedValue(rightMargin));
					}
				}
				else
				{
					if (node.hasValue(center) && node.getComputedValue(center) != 0)
					{
						// With only a centre set and no size, the extent stays 0 and only the
						// shift is recorded.
						shift[0] = node.getComputedValue(center);
					}
					else
					{
						extent = total;
						// With no constraint on this axis, the shape takes the whole total, and
						// that value is written back into the node as its size.
						node.setValue(size, extent);
					}
				}
			}
		}
		return extent;
	}

	private static RectangleF2 getBoundsExcluding(LayoutNode node, LayoutNode exclude)
	{
		// A group with no children reports an empty rectangle.
		if (node.getChildren4().size() == 0)
		{
			return new RectangleF2();
		}
		else
		{
			double minX = Double.MAX_VALUE;
			double minY = Double.MAX_VALUE;
			Iterator minIterator = node.getChildren4().iterator();
			try
			{
				while (minIterator.hasNext())
				{
					LayoutNode child = (LayoutNode)minIterator.next();
					if (child == exclude)
					{
						continue;
					}
					minX = MathHelper.min(minX, child.getNodeState().getAdjustment(0));
					minY = MathHelper.min(minY, child.getNodeState().getAdjustment(1));
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(minIterator, IDisposable.class))
				{
					((IDisposable)minIterator).dispose();
				}
			}
			double w = 0;
			double h = 0;
			// If every child is excluded, both minimums stay at Double.MAX_VALUE and an empty
			// rectangle is returned.
			if (minX != Double.MAX_VALUE && minY != Double.MAX_VALUE)
			{
				Iterator extentIterator = node.getChildren4().iterator();
				try
				{
					while (extentIterator.hasNext())
					{
						LayoutNode child = (LayoutNode)extentIterator.next();
						if (child == exclude)
						{
							continue;
						}
						SmartArtLayoutNode childNodeState = child.getNodeState();
						double childFaillbackWidth = MathHelper.min(childNodeState.getResolvedWidth(), childNodeState.getWidth40());
						double childFaillbackHeight = MathHelper.min(childNodeState.getResolvedHeight(), childNodeState.getHeight26());
						// Example: children at (10,20) sized 50x30 and at (40,5) sized 20x20 give
						// minX 10, minY 5, w max(50, 50) = 50 and h max(45, 20) = 45.
						w = MathHelper.max(w, childNodeState.getAdjustment(0) - minX + childFaillbackWidth);
						h = MathHelper.max(h, childNodeState.getAdjustment(1) - minY + childFaillbackHeight);
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(extentIterator, IDisposable.class))
					{
						((IDisposable)extentIterator).dispose();
					}
				}
				return new RectangleF2(minX, minY, minX + w, minY + h);
			}
			else
			{
				return new RectangleF2();
			}
		}
	}

	private double resolveRuleValue(LayoutNode node, LayoutNode destination, FormulaToken token)
	{
		// Kind 1 reads adjusted values, with two layout-parent special cases. Other kinds return
		// the source's computed target attribute.
		if (token.getKind() == 1)
		{
			LayoutNode layoutParent = node.getLayoutParent();
			int source = token.getAttribute();
			if (GeometryUtils.isPrimaryCode(token.getTargetAttribute()) && (source == 32 || source == 18) && layoutParent != null && TypeHelper.isInstance2(layoutParent.getEngine(), GridLayout.class))
			{
				// Under a grid parent, a stored adjustment (10 for attribute 61, 11 otherwise) is
				// returned only when it is nonzero and removing the destination shrinks the
				// bounds. Source 18 compares widths and source 32 compares heights.
				int adjustmentIndex = token.getTargetAttribute() == 61 ? 10 : 11;
				double value = node.getNodeState().getAdjustment(adjustmentIndex);
				RectangleF2 exclude = getBoundsExcluding(node, destination).copy();
				RectangleF2 origin = getBoundsExcluding(node, (LayoutNode)null).copy();
				boolean lower = source == 18 ? exclude.getWidth() < origin.getWidth() : exclude.getHeight() < origin.getHeight();
				if (value != 0 && lower)
				{
					return value;
				}
			}
			else
			{
				if (GeometryUtils.isPrimaryCode(token.getTargetAttribute()) && layoutParent != null && TypeHelper.isInstance2(layoutParent.getEngine(), ShapeLayoutRule.class))
				{
					// Under a ShapeLayoutRule parent, the factor that arrangeShape stored in
					// adjustment 13 or 14 scales the computed value. A zero factor falls through
					// to the adjusted value.
					int adjustmentIndex = token.getTargetAttribute() == 61 ? 13 : 14;
					double value = node.getNodeState().getAdjustment(adjustmentIndex);
					if (value != 0)
					{
						return node.getComputedValue(token.getTargetAttribute()) * value;
					}
				}
			}
			return node.getAdjustedValue(token.getTargetAttribute());
		}
		else
		{
			return node.getComputedValue(token.getTargetAttribute());
		}
	}

	private static Vector2D computeCenterOffset(LayoutNode node)
	{
		SmartArtLayoutNode shapeState = node.getNodeState();
		double cx = 0;
		double cy = 0;
		if (node.getEngine().isFlowLayout())
		{
			// Flow layouts centre the scaled size inside width40 and height26. For example, 100
			// against a scaled 60 gives an offset of 20.
			cx = (shapeState.getWidth40() - shapeState.getScaledWidth()) / 2;
			cy = (shapeState.getHeight26() - shapeState.getScaledHeight()) / 2;
		}
		else
		{
			if (node.getEngine().isNonFlowLayout())
			{
				// Non-flow layouts shift only when the scaled size exceeds the resolved one. For
				// example, resolved 100 and scaled 140 give min(0, -20) = -20.
				cx = MathHelper.min(0, (shapeState.getResolvedWidth() - shapeState.getScaledWidth()) / 2);
				cy = MathHelper.min(0, (shapeState.getResolvedHeight() - shapeState.getScaledHeight()) / 2);
			}
		}
		return new Vector2D(cx + shapeState.getAdjustment(0), cy + shapeState.getAdjustment(1));
	}

	// Walks up through nested flow layouts to the outermost enclosing shape.
	private SmartArtLayoutNode getMasterShape(SmartArtLayoutNode stateNode)
	{
		SmartArtLayoutNode parentShape = stateNode.getParent();
		// When the state has no parent, null is returned, and the callers treat that case
		// differently.
		if (parentShape != null)
		{
			LayoutNode parentLayouNode = parentShape.getNode().getLayoutParent();
			// The climb stops at the first shape whose node, or whose layout parent, is not a flow
			// layout.
			while (parentShape.getNode().getEngine().isFlowLayout() && parentLayouNode != null && parentLayouNode.getEngine().isFlowLayout())
			{
				parentShape = parentLayouNode.getNodeState();
				parentLayouNode = parentLayouNode.getLayoutParent();
			}
		}
		return parentShape;
	}

	private static boolean isConnector(LayoutNode node)
	{
		// A child counts as a connector here when its state reports horizontal and it has a parent
		// state.
		return (node.getNodeState().isHorizontal()) && node.getNodeState().getParent() != null;
	}

	private FontStyle2 getContext()
	{
		// The options are cast to FontStyle2, whose getValue selects uniform scaling and
		// ratio-fitted sizing in this class.
		return (FontStyle2)getOptions();
	}
}
