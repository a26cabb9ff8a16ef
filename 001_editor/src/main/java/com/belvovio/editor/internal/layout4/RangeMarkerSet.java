package com.belvovio.editor.internal.layout4;

// Groups the master, start and end markers of a range.
final class RangeMarkerSet {
    // Sets value of the given type.
    final void setMarker(RangeMarker node, int type) {
        // Types 1, 2 and 3 fill the master, start and end slots. Each slot can be set once; a
        // second assignment or an unknown type throws, so a marker is never silently replaced.
        switch (type) {
            case 1:
                if (master != null) {
                    throw new IllegalStateException("Master value already initialized.");
                }

                master = node;
                break;
            case 2:
                if (startParam != null) {
                    throw new IllegalStateException("Start value already initialized.");
                }

                startParam = node;
                break;
            case 3:
                if (end != null) {
                    throw new IllegalStateException("End value already initialized.");
                }

                end = node;
                break;
            default:
                throw new IllegalStateException("Unexpected marker type.");
        }

        // The back-reference is set only after the slot is accepted, so a failed call leaves the
        // node untouched.
        node.setMarkerSet(this);
    }

    // Gets the marker that represents the range of the node.
    final RangeMarker getMaster() {
        return master;
    }

    private RangeMarker master;

    // Gets start of a range.
    final RangeMarker getStart() {
        return startParam;
    }

    private RangeMarker startParam;

    // Gets end of a range.
    final RangeMarker getEnd() {
        return end;
    }

    private RangeMarker end;

    // Comment associated with the node. Can be null.
    final Comment getComment() {
        return comment;
    }

    // Comment associated with the node. Can be null.
    final void setComment(Comment value) {
        comment = value;
    }

    private Comment comment;

    // Gets type of the node in the set.
    final int getMarkerType(RangeMarker node) {
        // Matches by identity; a node in none of the slots yields 0. If one node fills several
        // slots, master is reported first.
        if (node == master) {
            return 1;
        } else if (node == startParam) {
            return 2;
        } else if (node == end) {
            return 3;
        }

        return 0;
    }

}
