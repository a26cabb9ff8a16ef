/*
 * Builds, at construction, a map from field characters to the kind-2 field-start nodes lying
 * between the source's start and end markers. It also indexes nodes inside the story ranges of any
 * ShapeLayoutNode met along the way. visitNode adds further kind-2 nodes to the same map, and
 * getFieldInfo looks them up. findFootnote and getFirstNode answer from the source captured in the
 * constructor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;

final class FieldNodeIndexer extends FieldResultResolver {
    private HashMap<FieldChar, ContainerNode4> fieldStartMap;
    private ContainerNode4 source;
    private LayoutBox2 baseStore;

    FieldNodeIndexer(ContainerNode4 source, DocumentContext3 context) {
        super(context);
        this.source = source;
        this.fieldStartMap = new HashMap<>();
        this.baseStore = source.getFirstNode();
        ContainerNode4 start = source.getStartMarker();
        ContainerNode4 end = source.getEndMarker();
        // Indexing runs in the constructor, so the map is filled before any lookup. The walk
        // starts in the start marker's own container.
        this.indexFields(start.getContainer(), start, end);
    }

    // Records field starts between start and end, descending into the stories of bookmarks.
    private void indexFields(ActionOwner container, CharacterInfo start, CharacterInfo end) {
        ListCursor nodeCursor = container.getNodes().copy();
        if (start != null) {
            nodeCursor.requireMember(start);
        } else {
            nodeCursor.moveFirst();
        }
        CharacterInfo curr = (CharacterInfo) nodeCursor.getCurrent();
        // The end node itself is never indexed. With a null end, the loop runs until moveNext
        // fails at the container's last node.
        while (nodeCursor.getCurrent() != end) {
            ContainerNode4 dataMarker = MapUtil.safeCast(curr, ContainerNode4.class);
            if (dataMarker != null && curr.getKind() == 2) {
                // A later node with the same field character replaces the earlier entry.
                this.fieldStartMap.put(dataMarker.getFieldChar(), dataMarker);
            }
            StoryRange storyRange;
            if (curr instanceof ShapeLayoutNode && (storyRange = ((ShapeLayoutNode) curr).getStoryRange(false)) != null) {
                // Passing null bounds indexes the whole story, starting from its first node.
                this.indexFields(storyRange, null, null);
            }
            if (!nodeCursor.moveNext()) break;
            curr = (CharacterInfo) nodeCursor.getCurrent();
        }
        if (end != null) {
            nodeCursor.getCurrent();
        }
    }

    @Override
    final FootnoteEntry findFootnote(Footnote key) {
        return this.source.getFootnotes().find(key);
    }

    @Override
    protected final ContainerNode4 getFieldInfo(FieldStart key) {
        return MapUtil.lookup(this.fieldStartMap, key);
    }

    @Override
    protected final LayoutBox2 getFirstNode() {
        return this.baseStore;
    }

    @Override
    final void visitNode(CharacterInfo info) {
        ContainerNode4 fieldInfo = MapUtil.safeCast(info, ContainerNode4.class);
        // Only kind-2 ContainerNode4 nodes are recorded, the same filter the constructor's walk
        // uses.
        if (fieldInfo == null || info.getKind() != 2) {
            return;
        }
        this.fieldStartMap.put(fieldInfo.getFieldChar(), fieldInfo);
    }

    @Override
    protected final boolean matchesKind() {
        return true;
    }
}
