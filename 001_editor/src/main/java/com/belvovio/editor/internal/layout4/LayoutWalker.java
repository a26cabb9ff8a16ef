/*
 * Walks one column section through a layout pass and reports whether the pass ended with an abort.
 * process wraps visitNode in ActionContext enter and exit calls. visitNode stores the section,
 * depth and a fresh LayoutCache in fields that every helper reads, so the helpers are valid only
 * after visitNode has set them. visitNode then tries these steps in order: moving or merging,
 * special container handling, removing an empty node, and finally invalidating the node at the
 * lowest priority.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class LayoutWalker
{
	final boolean process(ColumnSection section, int depth) throws Exception {
		Object[] args;
		(args = new Object[2])[0] = section;
		args[1] = depth;
		ActionContext.enter(section);
		// A true result from visitNode means the walk was aborted, and it is returned unchanged
		// after the context is exited.
		boolean aborted = this.visitNode(section, depth);
		if (!section.isValid()) {
			(args = new Object[1])[0] = section;
		}

		args = new Object[2];
		args[0] = section;
		args[1] = aborted ? " with abort" : "";
		ActionContext.exit(section);
		return aborted;
	}

	private boolean visitNode(ColumnSection section, int depth) throws Exception {
		this.node = section;
		if (this.node != null) {
			this.node.isValid();
		}

		this.depth = depth;
		// A new cache for every visit means cache entries never carry over from one section to the
		// next.
		this.cache = new LayoutCache();
		if (this.tryMoveNext()) {
			return true;
		} else if (!this.node.isValid()) {
			return false;
		} else if (this.handleSpecial()) {
			return true;
		} else if (this.node.isEmpty() && this.node.getChildList() == null && this.node.getOverflow() == null) {
			if (section.isContainer()) {
				ContainerNode container = (ContainerNode)section.getContainer();
				CellMetrics metrics;
				// A container node is removed only when its style has exactly one column; with
				// more columns it is kept.
				if ((metrics = (CellMetrics)container.getStyle()).getColumns().length == 1) {
					this.node.remove();
				}
			} else {
				this.node.remove();
			}

			if (this.node.isValid()) {
				this.node.setDirty(true);
			}

			return false;
		} else {
			this.node.isValid();
			// The value is Integer.MIN_VALUE, the lowest possible priority, set together with
			// dirty and invalidate.
			this.node.setPriority(-2147483648);
			this.node.setDirty(true);
			this.node.invalidate();
			return false;
		}
	}

	private boolean tryMoveNext() throws Exception {
		if (this.node.isSealed()) {
			return false;
		} else {
			ColumnSection next = this.node.getNext(false);
			// The non-short-circuit "|" makes both the cache add and tryMergePrevious run, so both
			// side effects always happen.
			boolean moved = this.cache.add(this.node, this.depth, this.node.getBoundary(), false) | this.tryMergePrevious(next);
			boolean matched;
			if (this.node.isValid() && SpacingRule.matches(this.node, this.node.getBoundary())) {
				matched = true;
			} else {
				matched = false;
			}

			moved |= matched;
			return moved;
		}
	}

	private boolean tryMergePrevious(ColumnSection next) throws Exception {
		LayoutBox box;
		if (next == null) {
			return false;
		} else {
			if (next.isValid()) {
				next.refresh();
			}

			if (!next.getMergeInfo().isMergeable()) {
				return false;
			} else if (this.node.isValid() && !this.node.isEmpty()) {
				// Untrimming needs box start plus line group length to be no more than depth; for
				// example, start 3 and length 2 pass at depth 5 but fail at depth 4.
				if ((box = MapUtil.findAncestor((LayoutElement)this.node.getFirstChild(), LayoutBox.class)) != null && box.isTrimmed()) {
					if (box.getStart() + ((LineGroup)((LineNode)box.getContainer()).getContainer()).getLength() <= this.depth && box != (LayoutElement)this.node.getLastChild()) {
						box.setTrimmed(false);
						return true;
					}
					return false;
				} else {
					return false;
				}
			} else if (!this.node.isContainer()) {
				return false;
			} else {
				// A valid node uses its parent as the previous section; an invalid one asks the
				// next section for its previous.
				ColumnSection previous = (ColumnSection)(!this.node.isValid() ? next.getPrevious(false) : this.node.getParentNode());
				if ((box = MapUtil.findAncestor((LayoutElement)previous.getFirstChild(), LayoutBox.class)) != null && box.canCollapse()) {
					box.setTrimmed(true);
					return true;
				}
				return false;
			}
		}
	}

	private boolean handleSpecial() throws Exception {
		if (this.node.getState().isPending()) {
			return false;
		} else {
			this.node.setDirty(true);
			// laidOut stays true when handleContainer succeeds and is reset only on the
			// child-layout path.
			this.node.setLaidOut(true);
			if (this.handleContainer()) {
				return true;
			} else {
				this.layoutChildren();
				this.node.setLaidOut(false);
				return false;
			}
		}
	}

	private boolean handleContainer() throws Exception {
		TreeNodeOperations operations;
		if (((ContainerNode)this.node.getContainer()).isLeaf() || this.node.getChildList() != null) {
			(operations = new TreeNodeOperations()).process(this.node.getContext().getCollector().collect(this.node, true), this.depth, true, false);
			if (this.node.getChildList() == null) {
				return false;
			} else {
				return this.tryResolve(operations);
			}
		} else {
			if (this.node.isAnchored()) {
				if (this.node.getContainer().getMergeInfo().isActive()) {
					if (LayoutFitter.fits(this.node)) {
						// In this branch the result is always false; the cache entry is added only
						// when the node is anchored, merging is active and LayoutFitter reports a
						// fit.
						this.cache.add(this.node, FieldMetrics.computeFieldOffset(this.node.getFieldStart()), this.node.getBoundary(), false);
					}
				}
			}

			return false;
		}
	}

	private void layoutChildren() throws Exception {
		if (this.node.getOverflow() != null || ((ContainerNode)this.node.getContainer()).isExpandable()) {
			AbstractWrapProcessor processor;
			(processor = new EndnoteProcessor()).process(this.node.getContext().getRegistry().locate(this.node, true), this.depth, this.node.getNextNode() == null && this.node.getPreviousNode() == null && this.node.isEmpty() && (this.node.getChildList() == null || this.node.getChildList().isEmpty()), false);
		}

	}

	private boolean tryResolve(TreeNodeOperations operations) throws Exception {
		if (this.node.isEmpty()) {
			return false;
		} else if (LayoutFitter.fit(this.cache, operations, this.depth)) {
			if (operations.getElementList() != null) {
				// After a successful fit the element list is marked clean so it is not processed
				// again as dirty.
				operations.getElementList().setDirty(false);
			}

			return true;
		} else {
			return false;
		}
	}

	private ColumnSection node;
	private int depth;
	private LayoutCache cache;
}
