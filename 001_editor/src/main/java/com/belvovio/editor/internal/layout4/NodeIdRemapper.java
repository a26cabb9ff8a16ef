package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;

/**
 * Gives nodes fresh IDs from their document.
 *
 * Nodes that shared an old ID get the same new ID, and a parent ID that
 * was already remapped is updated to its new value.
 */
final class NodeIdRemapper
{
    /**
     * Created on the first node of types 19, 33 or 34 and kept for this remapper's lifetime, so
     * every node passed to one instance shares the same old-to-new ID mappings.
     */
    private HashMap<Integer, Integer> idMap;

    /**
     * Remaps the node's ID so it does not collide with existing IDs.
     *
     * For the first occurrence of each old ID, generates a new ID and stores the mapping.
     * For subsequent occurrences of the same old ID, reuses the same new ID.
     *
     * If the node's parent ID has already been remapped, updates it too.
     *
     * @param clonedNode the node whose IDs are remapped
     */
    final void remapNodeIds(final Node clonedNode)
    {
        // Only node types 19, 33 and 34 carry these IDs
        switch (clonedNode.getNodeType())
        {
            case 19:
            case 33:
            case 34:
                break;
            default:
                return;
        }

        IdentifiedElement element = (IdentifiedElement) clonedNode;
        if (this.idMap == null)
            this.idMap = new HashMap<>();

        // Check if we already generated a new ID for this old ID
        RefInt newIdRef = new RefInt(0);
        // When the old ID is not yet mapped, tryGetValue returns false and the 0 left in newIdRef
        // is replaced below.
        boolean needsNewId = !MapUtil.tryGetValue(this.idMap, element.getIdInternal(), newIdRef);
        int newId = newIdRef.get();

        if (needsNewId)
        {
            // First time seeing this ID - generate a fresh one and remember the mapping
            newId = clonedNode.getDocument().nextId();
            MapUtil.putValue(this.idMap, element.getIdInternal(), newId);
        }

        // Apply the new ID to this node
        element.setIdInternal(newId);

        // If parent reference was changed, apply new parent ID too
        RefInt parentIdRef = new RefInt(0);
        // The parent ID changes only if the parent's old ID was already mapped, so a parent must
        // be remapped before its children for the link to follow.
        if (MapUtil.tryGetValue(this.idMap, element.getParentIdInternal(), parentIdRef))
        {
            element.setParentIdInternal(parentIdRef.get());
        }
    }
}
