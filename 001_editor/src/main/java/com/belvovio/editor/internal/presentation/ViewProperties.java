package com.belvovio.editor.internal.presentation;

public class ViewProperties implements IViewProperties, ParentProvider {
    /**
     * Initializes a new instance of the ViewProperties class with default values.
     *
     * @param presentation Parent object
     */
    ViewProperties(Presentation presentation) {
        this.parent = presentation;
        this.lastView = 0;
        // As a signed byte, 255 is stored and read back as -1.
        this.showComments = (byte) 255; // -1 is the default value.

        // Defaults: Slide view scale 73 and Notes view scale 1. The three view-property objects
        // are final and are never replaced after construction.
        this.normalViewProperties = new NormalViewProperties();

        this.slideViewProperties = new CommonSlideViewProperties();
        this.slideViewProperties.setScale(73);

        this.notesViewProperties = new CommonSlideViewProperties();
        this.notesViewProperties.setScale(1);
    }

    /**
     * Slide shown last in the Slide view
     *
     * @return Slide shown last
     */
    @Override
    public final int getLastView() {
        return this.lastView;
    }

    /**
     * Slide shown last in the Slide view
     *
     * @param value Slide shown last
     */
    @Override
    public final void setLastView(int value) {
        this.lastView = value;
    }

    private int lastView;

    /**
     * Whether to show comment lines.
     */
    @Override
    public final byte getShowComments() {
        return this.showComments;
    }

    /**
     * Whether to show comment lines.
     */
    @Override
    public final void setShowComments(byte value) {
        // Any byte is stored; there is no range check.
        this.showComments = value;
    }

    private byte showComments;

    /**
     * Properties of the Normal view.
     *
     * @return Properties of the Normal view.
     */
    @Override
    public final INormalViewProperties getNormalViewProperties() {
        return this.normalViewProperties;
    }

    /**
     * Properties of the Normal view.
     */
    private final INormalViewProperties normalViewProperties;

    /**
     * Properties of the Slide view.
     *
     * @return Properties of the Slide view.
     */
    @Override
    public final ICommonSlideViewProperties getSlideViewProperties() {
        return this.slideViewProperties;
    }

    /**
     * Properties of the Slide view.
     */
    private final CommonSlideViewProperties slideViewProperties;

    /**
     * Properties of the Notes view.
     *
     * @return Properties of the Notes view.
     */
    @Override
    public final ICommonSlideViewProperties getNotesViewProperties() {
        return this.notesViewProperties;
    }

    /**
     * Properties of the Notes view.
     */
    private final CommonSlideViewProperties notesViewProperties;

    /**
     * Set only by the constructor to the owning Presentation.
     */
    private ParentProvider parent;

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }
}
