/*
 * Turns the start and end callbacks for bodies, headers and footers, footnotes, comments and
 * shapes into paired enterContainer and exitContainer calls, passing an integer code for the kind
 * of container. Every override here is final and returns 0, so subclasses follow nesting only
 * through the two abstract hooks.
 */
package com.belvovio.editor.internal.layout4;

abstract class ContainerDepthVisitor extends DocumentVisitor {
    protected static int depthLimit = 6;

    @Override
    public final int visitBodyStart(Body body) {
        this.enterContainer(0);
        return 0;
    }

    @Override
    public final int visitBodyEnd(Body body) {
        this.exitContainer();
        return 0;
    }

    @Override
    public final int visitHeaderFooterStart(HeaderFooter headerFooter) {
        this.enterContainer(1);
        return 0;
    }

    @Override
    public final int visitHeaderFooterEnd(HeaderFooter headerFooter) {
        this.exitContainer();
        return 0;
    }

    @Override
    public final int visitFootnoteStart(Footnote footnote) {
        // Footnote type 0 enters code 2 and type 1 enters code 3; any other type throws before
        // anything is entered.
        switch (footnote.getFootnoteType()) {
            case 0:
                this.enterContainer(2);
                break;
            case 1:
                this.enterContainer(3);
                break;
            default:
                throw new IllegalArgumentException();
        }

        return 0;
    }

    @Override
    public final int visitFootnoteEnd(Footnote footnote) {
        this.exitContainer();
        return 0;
    }

    @Override
    public final int visitCommentStart(Comment comment) {
        this.enterContainer(5);
        return 0;
    }

    @Override
    public final int visitCommentEnd(Comment comment) {
        this.exitContainer();
        return 0;
    }

    @Override
    public final int visitShapeStart(Shape shape) {
        this.enterContainer(4);
        return 0;
    }

    @Override
    public final int visitShapeEnd(Shape shape) {
        this.exitContainer();
        return 0;
    }

    /**
     * Codes used here: 0 body, 1 header or footer, 2 and 3 footnote types, 4 shape, 5 comment.
     */
    protected abstract void enterContainer(int containerType);

    /**
     * Takes no code, so an implementation must remember what it entered.
     */
    protected abstract void exitContainer();
}
