/*
 * Collects shapes, then in one pass gives them unique ids and rebuilds text-box link chains. Every
 * shape must go through addShape before resolveIds is called. addShape groups shapes by their link
 * value. resolveIds draws ids from one lazily created generator and retargets the links that
 * pointed at the old ids. Links that matched no id are dropped with a warning. Each chain is then
 * walked from its source through the shapes of kind 8 and numbered, and finally gets fresh ids
 * from the document.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.HashMap;

final class ShapeIdAssigner {
	private ArrayList<ShapeBase> shapes = new ArrayList<ShapeBase>();
	/**
	 * Shapes grouped by non-zero link value. Groups are removed as ids resolve, and any group left
	 * afterwards counts as an invalid link.
	 */
	private HashMap<Integer, ArrayList<ShapeBase>> shapesByLink = new HashMap<Integer, ArrayList<ShapeBase>>();
	/**
	 * Created on first use, so a single generator hands out every id of a pass.
	 */
	private RandomIdSource idGenerator;

	/**
	 * Only records the shape. Ids are assigned later by resolveIds, and the returned value is
	 * always 0.
	 */
	final int addShape(ShapeBase shape) {
		registerByLink(shape);
		ListUtil.add(shapes, shape);

		return 0;
	}

	final void resolveIds() {
		IntKeyMap<ShapeBase> connectors = new IntKeyMap<ShapeBase>();
		IntKeyMap<ShapeBase> linkSources = new IntKeyMap<ShapeBase>();

		for (ShapeBase shape : shapes) {
			// A shape without attribute 4124 counts as client id 0.
			int clientId = (shape.getAttributes().containsKey(4124)) ? (Integer)shape.getAttributes().get(4124) : 0;
			if (shape.isTopLevel()) {
				int id = getIdGenerator().nextUnique(clientId);
				// A generated id of 0 is treated as unusable, so a second one is requested.
				shape.getAttributes().set(4124, (id == 0) ? getIdGenerator().nextUnique(id) : id);
			}

			if (shape.getShapeBinding().getShapeProperties() != null && shape.getShapeBinding().getShapeProperties().getNamedObject() != null) {
				NamedObjectInfo info = shape.getShapeBinding().getShapeProperties().getNamedObject();
				int infoId;
				// Top-level shapes reuse the id just stored. Nested shapes draw their own id from
				// the same generator.
				if (shape.isTopLevel()) {
					infoId = (Integer)shape.getAttributes().get(4124);
				} else {
					int resolved = getIdGenerator().nextUnique(info.getId());
					infoId = (resolved == 0) ? getIdGenerator().nextUnique(resolved) : resolved;
				}
				info.setId(infoId);
			}

			// Shapes registered with a link value equal to this shape's previous 4124 value are
			// pointed at its current id, and that group leaves shapesByLink.
			linkDuplicates(clientId, shape.getId());

			// A chain source has text offsets and a link, and it is not yet anchored in or
			// following any chain.
			if (shape.hasTextOffsets() && shape.getLineWidthIndex() > 0 && shape.getTextAnchorOffset() == 0 && shape.getTextFlowOffset() == 0) {
				linkSources.set(shape.getId(), shape);
			}
			// Shapes of kind 8 are indexed by id so that a link value can be followed to the next
			// shape of a chain.
			if (shape.getShapeBinding().getShapeKind() == 8) {
				connectors.set(shape.getId(), shape);
			}
		}
		// This must run after the loop, because links can only be followed once every id is
		// resolved.
		relinkChains(connectors, linkSources);
	}

	/**
	 * Gives a chain source a fresh 4124 and 138, copies both onto its first child, then threads
	 * ids through the chain.
	 */
	static void assignShapeIds(ShapeBase shape, AngleMap<ShapeBase> linkedShapes, DocumentBase document) {
		if (shape.getTextAnchorOffset() > 0) {
			shape.setTextAnchorOffset(document.getNextChainId());
		}

		int scopeId = document.computeSequence(document.getSequenceBase(), linkedShapes.getCount());
		int chainId = document.nextLinkId();

		shape.getAttributes().set(4124, scopeId);
		shape.getAttributes().set(138, chainId);

		if (shape.getFirstChildShape() != null) {
			shape.getFirstChildShape().getAttributes().set(4124, scopeId);
			shape.getFirstChildShape().getAttributes().set(138, chainId);
		}

		assignChainIds(shape, linkedShapes, document);
	}

	/**
	 * Builds an id list along the chain. Each member's 4124 repeats the previous 138, and every
	 * member but the last gets a new 138. For two members with source 138 = L0, member 1 gets 4124
	 * = L0 and 138 = L1, and member 2 gets 4124 = L1.
	 */
	private static void assignChainIds(ShapeBase shape, AngleMap<ShapeBase> chain, DocumentBase document) {
		int anchorId = shape.getTextAnchorOffset();
		int chainId = (Integer)shape.getAttributes().get(138);

		for (int i = 0; i < chain.getCount(); i++) {
			Shape target = (Shape)chain.getAt(i);
			target.setTextFlowOffset(anchorId);
			target.getAttributes().set(4124, chainId);

			ShapeBase child = target.getFirstChildShape();
			if (child != null) {
				child.getAttributes().set(4124, chainId);
			}

			if (i < chain.getCount() - 1) {
				chainId = document.nextLinkId();
				target.getAttributes().set(138, chainId);
				if (child != null) {
					child.getAttributes().set(138, chainId);
				}
			}
		}
	}

	private void registerByLink(ShapeBase shape) {
		// Shapes without a link value are not tracked.
		if (shape.getLineWidthIndex() == 0) {
			return;
		}

		int linkSetId = shape.getLineWidthIndex();
		if (!shapesByLink.containsKey(linkSetId)) {
			shapesByLink.put(linkSetId, new ArrayList<ShapeBase>());
		}
		ListUtil.add(shapesByLink.get(linkSetId), shape);
	}

	private void linkDuplicates(int oldId, int newId) {
		// Nothing links to this old id, so there is nothing to retarget.
		if (!shapesByLink.containsKey(oldId)) {
			return;
		}

		ArrayList<ShapeBase> shapes = shapesByLink.get(oldId);
		ShapeBase shape = shapes.get(0);
		shape.setLineWidthIndex(newId);
		for (int i = 1; i < shapes.size(); i++) {
			removeInvalidLink(shape);
		}
		MapUtil.remove(shapesByLink, oldId);
	}

	private static void assignLinkedIds(IntKeyMap<ShapeBase> linkSources, HashMap<Integer, AngleMap<ShapeBase>> chains) {
		for (ShapeBase source : linkSources.values()) {
			AngleMap<ShapeBase> chain;
			// Ids are assigned only to sources that have a chain recorded under their anchor
			// offset.
			if ((chain = MapUtil.get(chains, source.getTextAnchorOffset())) != null) {
				assignShapeIds(source, chain, source.getDocument());
			}
		}
	}

	private void relinkChains(IntKeyMap<ShapeBase> connectors, IntKeyMap<ShapeBase> linkSources) {
		// Groups still present matched no shape's former id during resolveIds, so their links are
		// removed with a warning.
		for (ArrayList<ShapeBase> invalidShapes : shapesByLink.values()) {
			for (ShapeBase shape : invalidShapes) {
				removeInvalidLink(shape);
			}
		}

		shapesByLink.clear();
		HashMap<Integer, AngleMap<ShapeBase>> chains = new HashMap<Integer, AngleMap<ShapeBase>>();

		for (ShapeBase source : linkSources.values()) {
			// Positions start at 1 and grow along the chain, and they become the keys of the chain
			// map.
			int offset = 1;
			ShapeBase next = findNextInChain(source, connectors);
			// A new anchor id is drawn only when the source really links to a kind-8 shape.
			int chainAnchor = (next != null) ? source.getDocument().getNextChainId() : 0;
			while (next != null) {
				source.setTextAnchorOffset(chainAnchor);
				next.setTextFlowOffset(chainAnchor);
				next.setTextPosition(offset++);

				if (!chains.containsKey(source.getTextAnchorOffset())) {
					chains.put(source.getTextAnchorOffset(), new AngleMap<ShapeBase>());
				}

				AngleMap<ShapeBase> chain;
				(chain = chains.get(source.getTextAnchorOffset())).set(next.getTextPosition(), next);
				// Follows the follower's own link value. The walk stops when that value is zero or
				// names no kind-8 shape.
				next = findNextInChain(next, connectors);
			}
		}

		assignLinkedIds(linkSources, chains);
	}

	private static ShapeBase findNextInChain(ShapeBase shape, IntKeyMap<ShapeBase> connectors) {
		return (shape.getLineWidthIndex() > 0) ? connectors.get(shape.getLineWidthIndex()) : null;
	}

	private RandomIdSource getIdGenerator() {
		if (idGenerator == null) {
			idGenerator = new RandomIdSource();
		}
		return idGenerator;
	}

	private static void removeInvalidLink(ShapeBase shape) {
		// Removes attribute 138 and reports the shape id through the document's warning callback.
		shape.removeShapeAttr(138);
		WarningHelper.warn(shape.getDocument().getWarningCallback(), 65536, 17, "Invalid textbox link for shape {0}, removed.", new Object[]{shape.getId()});
	}
}
