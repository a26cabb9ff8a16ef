/*
 * Renumbers every collected shape into fresh id ranges, then repairs the references between shapes
 * that still use the old ids. Shapes are registered first, picture bullets by the constructor and
 * others through collectShape, and are split into body and header lists. assignIds gives body
 * shapes ids from 1025 and the rest ids from the next 1024 block, recording each old id in
 * shapesById. Text box links and connector ends are resolved through that map, so they run after
 * all renumbering.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ShapeIdAssigner2 {
    private SaveContext context;
    private ArrayList<ShapeBase> bodyShapes = new ArrayList();
    private ArrayList<ShapeBase> headerShapes = new ArrayList();
    /**
     * Maps old id to shape, filled during renumbering; the first shape seen with a given old id
     * wins.
     */
    private HashMap<Integer, ShapeBase> shapesById = new HashMap();
    private ObjectSet<Integer> usedLinkIds = new ObjectSet<>();
    /**
     * Shapes carrying attribute 4156, whose rule names two shapes by old id.
     */
    private ArrayList<ShapeBase> connectorShapes = new ArrayList();

    ShapeIdAssigner2(SaveContext context) {
        this.context = context;
        ListCollection lists = context.document.getLists();
        for (int i = 0; i < lists.getPictureBulletCount(); i++) {
            this.collectShape(lists.getPictureBullet(i), false);
        }
    }

    final void assignIds() {
        int bodyId = 1025;
        // Id 1025 goes to the background shape when there is one.
        if (this.context.document.getBackgroundShape() != null) {
            Shape backgroundShape = this.context.document.getBackgroundShape();
            bodyId++;
            backgroundShape.setId(1025);
        }
        for (ShapeBase base : this.bodyShapes) {
            this.renumberShape(base, bodyId++);
        }
        // Header ids start just past the next multiple of 1024. With a background shape and 3 body
        // shapes, bodyId ends at 1029, so header ids start at 2049.
        int headerId = ceilToMultiple(bodyId, 1024) + 1;
        for (ShapeBase base : this.headerShapes) {
            this.renumberShape(base, headerId++);
        }
        // Children of node type 18 in each shape container, at any depth, continue the header
        // numbering.
        for (ShapeContainer container : this.context.document.getShapeContainers()) {
            Iterator nodes = container.getChildNodes(18, true).iterator();
            while (nodes.hasNext()) {
                this.renumberShape((ShapeBase) nodes.next(), headerId++);
            }
        }
        this.linkTextboxes();
        this.linkConnectors();
    }

    /**
     * Must run before assignIds for the shape to be renumbered; text containers also get a
     * distinct extension id reserved here.
     */
    final void collectShape(ShapeBase src, boolean inHeader) {
        if (inHeader) {
            MapUtil.add(this.headerShapes, src);
        } else {
            MapUtil.add(this.bodyShapes, src);
        }
        if (src.getAttributes().get(4156) != null) {
            MapUtil.add(this.connectorShapes, src);
        }
        if (src.isTextContainer()) {
            this.reserveLinkId(src);
        }
    }

    /**
     * Drops attribute 138 from a shape whose stored link index equals its own id.
     */
    static void clearStaleLink(ShapeBase src) {
        int currentId = src.getId();
        if (currentId == src.getLineWidthIndex()) {
            src.removeShapeAttr(138);
        }
    }

    /**
     * Rewrites each shape's link from an old id to the target's new id and records both new ids in
     * context.sequenceIds. The old target is read before attribute 138 is removed. A link is
     * restored only if no earlier link in this pass points at the same target and both shapes are
     * inside, or both outside, an ancestor of node type 4; otherwise warning 17 is raised. HashMap
     * order decides which of two competing links wins, and a link of 0 or to an unknown id is
     * skipped without a warning.
     */
    private void linkTextboxes() {
        ObjectSet usedChainIds = new ObjectSet<>();
        for (ShapeBase target : this.shapesById.values()) {
            int nextId = target.getLineWidthIndex();
            target.removeShapeAttr(138);
            if (nextId == 0) continue;
            ShapeBase linked = MapUtil.getValueOrNull(this.shapesById, Integer.valueOf(nextId));
            if (linked == null) continue;
            if (!usedChainIds.contains(linked.getId()) && sameAncestorLevel(target, linked)) {
                target.setLineWidthIndex(linked.getId());
                this.context.sequenceIds.add(target.getId());
                this.context.sequenceIds.add(linked.getId());
                usedChainIds.add(linked.getId());
                continue;
            }
            WarningHelper.warn(this.context.document.getWarningCallback(), 17, "Invalid textbox link for shape {0}, removed.", target.getId());
        }
    }

    /**
     * Translates both ends of each connector rule from old ids to new ones; a rule naming an
     * unknown shape is removed with warning 17. Connectors that are kept go to
     * context.inlineShapes when they have an ancestor of node type 3, and to
     * context.floatingShapes otherwise.
     */
    private void linkConnectors() {
        for (ShapeBase connector : this.connectorShapes) {
            TextObject rule = (TextObject) connector.getAttributes().get(4156);
            ShapeBase anotherShape = MapUtil.getValueOrNull(this.shapesById, Integer.valueOf(rule.leftIndent));
            ShapeBase source = MapUtil.getValueOrNull(this.shapesById, Integer.valueOf(rule.rightIndent));
            if (anotherShape == null || source == null) {
                WarningHelper.warn(this.context.document.getWarningCallback(), 17, "Invalid connector rule for shape {0}, removed.", connector.getId());
                connector.getAttributes().remove(4156);
                continue;
            }
            rule.leftIndent = anotherShape.getId();
            rule.rightIndent = source.getId();
            Story ancestor = (Story) connector.getAncestor(3);
            if (ancestor != null) {
                this.context.inlineShapes.add(connector);
                continue;
            }
            this.context.floatingShapes.add(connector);
        }
    }

    private static boolean sameAncestorLevel(ShapeBase left, ShapeBase right) {
        boolean firstIsBody = left.getAncestor(4) == null;
        return firstIsBody == (right.getAncestor(4) == null);
    }

    private void renumberShape(ShapeBase src, int id) {
        src.removeShapeAttr(128);
        if (!DocumentBase.isValidShapeLink(src.getId(), src.getLineWidthIndex())) {
            src.removeShapeAttr(138);
        }
        // A second shape with the same old id loses its link, and later lookups by that old id
        // resolve to the first shape.
        if (this.shapesById.containsKey(src.getId())) {
            src.removeShapeAttr(138);
        }
        if (!this.shapesById.containsKey(src.getId()) && src.getParentNode() != null) {
            this.shapesById.put(src.getId(), src);
        }
        src.setId(id);
        this.context.shapes.set(id, src);
    }

    /**
     * Bumps a duplicate extension id upward until it is free; ids 5, 5, 6 in that order become 5,
     * 6 and 7.
     */
    private void reserveLinkId(ShapeBase src) {
        OleEmbedding2 embedding;
        if ((embedding = src.getShapeExtension()) == null) {
            return;
        }
        while (this.usedLinkIds.contains(embedding.getId())) {
            embedding.setId(embedding.getId() + 1);
        }
        this.usedLinkIds.add(embedding.getId());
    }

    /**
     * The value rounded up to a multiple of the step (the value itself when it is one already).
     */
    private static int ceilToMultiple(int value, int step) {
        // For example, 1029 with step 1024 gives 2052 / 1024 = 2, then 2048; 1024 stays 1024.
        return (value + step - 1) / step * step;
    }
}
