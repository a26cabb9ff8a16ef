package com.belvovio.editor.internal.layout4;

// <summary>
// Collects items into a path list, depending on the event index and the number of events seen so far.
// </summary>
final class ElementListHandler extends LazyStyleSlots {
    // <summary>
    // Number of events handled so far.
    // </summary>
    private int state;

    // <summary>
    // The retrieved elements.
    // </summary>
    private com.belvovio.editor.internal.support.internal.Path2 elements;

    // <summary>
    // Initializes a new instance of the <see cref="ElementListHandler"/> class.
    // </summary>
    ElementListHandler() {
        // The elements path is registered with the parent's paths at construction, so it is
        // present even before any event arrives.
        initialize();
    }

    @Override
    final void onStyleChangedAt(int index, com.belvovio.editor.internal.support.internal.CurveCommand sender,
                                int styleIndex) {
        // state grows on every event, whatever the index. For index 0, the 1st and 2nd events
        // append, the 7th and 8th go to the front, and the rest are only counted. Index 1 always
        // appends.
        switch (index) {
            case 0: {
                switch (state) {
                    case 0:
                    case 1: {
                        // first two events: append the item
                        com.belvovio.editor.internal.support.internal.ListUtil.add(
                            this.elements.getSegments(), sender.getSegment());
                        state++;
                        break;
                    }
                    case 6:
                    case 7: {
                        // insert at the start of the list
                        this.elements.getSegments().add(state - 6, sender.getSegment());
                        state++;
                        break;
                    }
                    default: {
                        state++;
                        break;
                    }
                }

                break;
            }
            case 1: {
                // append the item
                com.belvovio.editor.internal.support.internal.ListUtil.add(
                    this.elements.getSegments(), sender.getSegment());
                state++;
                break;
            }
            default: {
                state++;
                break;
            }
        }
    }

    // <summary>
    // Initializes this state-machine.
    // </summary>
    private void initialize() {
        this.elements = new com.belvovio.editor.internal.support.internal.Path2();
        com.belvovio.editor.internal.support.internal.ListUtil.add(
            this.getTertiarySlot().getPaths(), this.elements);
    }
}
