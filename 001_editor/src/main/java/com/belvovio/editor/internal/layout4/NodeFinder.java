/*
 * Finds range marker nodes or identified ranges in a subtree by id or name. The static helpers
 * build a NodeFinder configured for one search mode, pass it to scope.accept, and read back
 * foundNode or foundRange. Checked exceptions from the traversal are rethrown wrapped in a
 * RuntimeException.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class NodeFinder extends DocumentVisitor {
    private String searchName;
    private int searchId;
    private boolean matchById;
    private boolean matchByName;
    private int nameKind;
    private RangeMarkerNode foundNode;
    private IdentifiedNode foundRange;


    /**
     * With true, this matches marker nodes by id at their start or end. With false, it matches
     * identified ranges by id. nameKind is set but not used in id mode.
     */
    private NodeFinder(int searchId, boolean is) {
        this.searchId = searchId;
        this.matchById = is;
        this.searchName = "";
        this.matchByName = false;
        this.nameKind = 1;
    }


    /**
     * Name mode matches marker nodes by name. A kind of 0 compares at start items and a kind of 1
     * at end items. The id of -1 is never compared because matchByName is true.
     */
    private NodeFinder(String searchName, boolean isStart, int kind) {
        this.searchId = -1;
        this.matchById = true;
        this.searchName = searchName;
        this.matchByName = true;
        this.nameKind = kind;
    }


    static NodeRange wrapNode(Node parent, boolean includePreserved) {
        return new NodeRange(parent, includePreserved);
    }


    static RangeMarkerNode findMarkerChild(Node parent, boolean skipComments) {
        // A true skipComments looks for type 15, false looks for type 13.
        int type = skipComments ? 15 : 13;
        RangeMarkerNode marker;
        if (parent.isComposite()
                && (marker = (RangeMarkerNode) ((CompositeNode) parent).getChild(type, -1, true)) != null) {
            // The child marker is returned only if a range with its id exists somewhere in the
            // document and lies outside this parent. Otherwise the result is null, and findMarker
            // is not used.
            IdentifiedNode reverseMarker = findRangeById(parent.getDocument(), marker.getId());
            if (reverseMarker != null && !reverseMarker.isDescendantOf(parent)) {
                return marker;
            }
            return null;
        }


        // This is reached for non-composite nodes or when no child of the type exists.
        return (RangeMarkerNode) parent.findMarker(parent.getDocument(), type);
    }


    static RangeMarkerNode findNodeById(Node scope, int id) {
        try {
            NodeFinder visitor = new NodeFinder(id, true);
            scope.accept(visitor);
            return visitor.foundNode;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    static RangeMarkerNode findNodeByName(Node scope, String name, int wrap) {
        try {
            NodeFinder visitor = new NodeFinder(name, true, wrap);
            scope.accept(visitor);
            return visitor.foundNode;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    static IdentifiedNode findRangeById(Node scope, int id) {
        try {
            if (scope == null) {
                // A null scope fails here, and the catch below turns it into a RuntimeException.
                throw new NullPointerException("Value cannot be null.\r\nParameter name: node");
            }
            NodeFinder visitor = new NodeFinder(id, false);
            scope.accept(visitor);
            return visitor.foundRange;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    @Override
    final int visitEndItem(RangeMarkerNode node) {
        // This returns 2 on a match and 0 otherwise. The match is also stored in foundNode.
        if (this.matchById && (!this.matchByName && this.searchId == node.getId() ||
                this.matchByName && this.nameKind == 1 && StringFormatter.matches(this.searchName,
                        node.getName()))) {
            this.foundNode = node;
            return 2;
        }
        return 0;
    }


    @Override
    final int visitEndItem(IdentifiedNode range) {
        // Only the range mode (matchById false) compares identified ranges.
        if (!this.matchById && this.searchId == range.getId()) {
            this.foundRange = range;
            return 2;
        }
        return 0;
    }


    @Override
    final int visitStartItem(RangeMarkerNode node) {
        if (this.matchById && (!this.matchByName && this.searchId == node.getId() ||
                this.matchByName && this.nameKind == 0 && StringFormatter.matches(this.searchName,
                        node.getName()))) {
            this.foundNode = node;
            return 2;
        }
        return 0;
    }


    @Override
    final int visitStartItem(IdentifiedNode range) {
        if (!this.matchById && this.searchId == range.getId()) {
            this.foundRange = range;
            return 2;
        }
        return 0;
    }
}
