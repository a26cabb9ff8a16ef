/*
 * Builds a SmartArt drawing as a group shape and converts it for output. applyShape stores a newly
 * built shape on the owner's target and marks the target ready. convert reuses the target's stored
 * shape when there is one, and otherwise builds one just for this call. buildShape returns null
 * when the owner lacks a prerequisite, when the layout is unknown, or when reading and drawing
 * fail; callers then produce an empty ShapeResult.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class SmartArtShapeProvider implements NodeConverter
{
	SmartArtShapeProvider(RenderOwner owner) {
		this.owner = owner;
	}

	public final void applyShape(LayoutState2 state) throws Exception {
		ShapeBase shape;
		if ((shape = this.buildShape(state)) != null) {
			this.owner.getTarget().setShape(shape);
			this.owner.getTarget().setReady(true);
		}
	}

	@Override
	public final ShapeElement2 convert(LayoutState2 state) throws Exception {
		if (this.owner.getTarget() == null) {
			return new ShapeResult();
		} else {
			ShapeBase shape = this.owner.getTarget().getShape();
			// A stored shape counts as attached unless the target is detached; a shape built here
			// is always passed as not attached.
			boolean attached = !this.owner.getTarget().isDetached();
			if (shape == null) {
				shape = this.buildShape(state);
				attached = false;
			}

			if (shape == null) {
				return new ShapeResult();
			} else {
				ShapeConverter5 converter;
				return (converter = new ShapeConverter5(this.owner)).convertShape(state, shape, attached);
			}
		}
	}

	private ShapeBase buildShape(LayoutState2 state) throws Exception {
		// All four owner parts must be present, or no shape is built.
		if (this.owner.getTarget() != null && this.owner.getDocumentProperties() != null && this.owner.getSmartArtPart() != null && this.owner.getRenderSettings() != null) {
			LayoutContext2 context;
			if (SmartArtLayoutUris.isUnknownLayout((context = new LayoutContext2(state, this.owner)).getHost().getDocumentProperties().getLayoutUri())) {
				context.getSource().getSettings().getLogger().log(1, 2, "SmartArt layout is not supported by cold rendering engine.");
				return null;
			} else {
				// An extended layout only logs a warning and is still rendered.
				if (SmartArtLayoutUris.isExtendedLayout(context.getHost().getDocumentProperties().getLayoutUri())) {
					context.getSource().getSettings().getLogger().log(2, 2, "SmartArt layout is partially supported by cold rendering engine. There may be issues with SmartArt rendering.");
				}

				LayoutLogger logger = context.getPosition();
				logger.setEnabled(true);

				// Steps run in a fixed order: read, attach to the frame at page height, move
				// children forward, combine the limits of children 61 and 16, render, advance by
				// that limit, then draw into the store.
				try {
					SmartArtLayoutReader reader = new SmartArtLayoutReader(context);
					DrawingElement element = reader.read();
					context.getFrame().attach(context.getPageHeight(), element);
					element.getChildSet().forward();
					BorderLine first = element.getChild(61);
					BorderLine second = element.getChild(16);
					long limit = UnitConverter.combineLimits(first.getLimitValue(), second.getLimitValue());
					element.render();
					element.advance(limit);
					IndexedListStore store = new IndexedListStore();
					element.draw(store);
					return buildGroup(store, context);
				} catch (Exception e) {
					context.getSource().getSettings().getLogger().log(1, 2, "SmartArt definition is incorrect and it will not be rendered.");
					context.getPosition().logError(e);
					return null;
				}
			}
		} else {
			return null;
		}
	}

	private static ShapeBase buildGroup(IndexedListStore store, LayoutContext2 context) {
		GroupShape group;
		(group = new GroupShape(context.getDocument(), (byte)0)).setNode(new GroupShapeNode(4));

		// Each stored item becomes one Shape appended in store order, so the group's children
		// follow draw order.
		for (DmlShape item : store.allItems()) {
			Shape shape;
			(shape = new Shape(context.getDocument(), (byte)0)).setItem(item);
			group.getChildNodes(0, false).add(shape);
		}

		return group;
	}

	private RenderOwner owner;
}
