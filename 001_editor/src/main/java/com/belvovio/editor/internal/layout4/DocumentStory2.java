/*
 * Abstract base for story nodes of kind 2 that keep their first and last children in two
 * ContainerNode3 fields. Handler lookup and the story type are both taken from the owner, which
 * getStoryType casts to ActionOwner. create maps story-type codes 1 to 17 to concrete subclasses.
 * The text frame is built lazily from the parent element's BreakRun, cached, and dropped again by
 * releaseTextFrame.
 */
package com.belvovio.editor.internal.layout4;

abstract class DocumentStory2 extends AbstractNodeList {
    private ContainerNode3 headerStory;
    private ContainerNode3 footerStory;
    private CharacterInfo textFrame;

    @Override
    final int getKind() {
        return 2;
    }

    @Override
    ContainerNode3 findHandler(ActionContext context) throws Exception {
        return this.getOwner().findHandler(context);
    }

    @Override
    ActionContext getFirstChild() {
        return this.headerStory;
    }

    @Override
    void setFirstChild(ActionContext node) {
        // The node is cast to ContainerNode3, so passing any other ActionContext type throws
        // ClassCastException; setLastChild casts the same way.
        this.headerStory = (ContainerNode3) node;
    }

    @Override
    ActionContext getLastChild() {
        return this.footerStory;
    }

    @Override
    void setLastChild(ActionContext node) {
        this.footerStory = (ContainerNode3) node;
    }

    final int getStoryType() {
        return ((ActionOwner) this.getOwner()).getStoryType();
    }

    /**
     * Codes 6 to 11 all give a TableNode and 12 to 17 a ChartPartReader; zero, negative or values
     * above 17 throw IllegalArgumentException.
     */
    static DocumentStory2 create(int storyType) {
        switch (storyType) {
            case 1:
                return new ContainerNode();
            case 2:
                return new NodeWrapper();
            case 3:
                return new FontFace();
            case 4:
                return new PathElement();
            case 5:
                return new ElementResolver();
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return new TableNode();
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return new ChartPartReader();
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
        }
    }

    protected final CharacterInfo getTextFrame() {
        try {
            if (((ActionOwner) this.getOwner()).getStoryType() != 4) {
                if (((ActionOwner) this.getOwner()).getStoryType() != 2) {
                    ((ActionOwner) this.getOwner()).getStoryType();
                }
            }

            // Built only on first use: the parent node must be a ContainerNode5, and its BreakRun
            // is prepared before the frame is created and the story attached, in that order.
            if (this.textFrame == null) {
                ContainerNode5 ownerElement = (ContainerNode5) this.getParentNode();
                BreakRun style = ownerElement.getBreakRun();
                style.prepare();
                this.textFrame = style.createTextFrame();
                style.attachStory(this);
            }

            return this.textFrame;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * The frame's first child is cleared before the reference is dropped, and the next
     * getTextFrame call builds a new frame.
     */
    protected final void releaseTextFrame() {
        if (this.textFrame != null) {
            this.textFrame.setFirstChild(null);
        }

        this.textFrame = null;
    }
}
