package com.belvovio.editor.internal.c.a.s;

import java.io.OutputStream;

/**
 * Base class for all shapes whithin a presentation slide.
 */
public interface IShape extends IHyperlinkContainer, ISlideComponent {
    boolean isTextHolder();

    /**
     * Gets the placeholder.
     */
    IPlaceholder getPlaceholder();

    /**
     * Adds the placeholder.
     *
     * Parameters:
     * sourcePlaceholder
     * Source placeholder for cloning
     *
     * Returns:
     * Added placeholder
     */
    IPlaceholder addPlaceholder(IPlaceholder sourcePlaceholder);

    /**
     * Removes the placeholder from shape.
     */
    void removePlaceholder();

    /**
     * Gets the Collection of Custom Data tags.
     */
    ICustomData getCustomData();

    /**
     * Gets the shape frame.
     */
    IShapeFrame getRawFrame();
    /**
     * The raw frame is the shape's own frame. getFrame falls back to the layout or master frame
     * when the shape's frame has not changed.
     */
    void setRawFrame(IShapeFrame value);

    /**
     * Gets the shape actual frame. If the frame has not changed, it returns the
     * frame from layout or master slide
     */
    IShapeFrame getFrame();
    /**
     * This is the frame actually used. It comes from the layout or master slide unless it has been
     * changed on the shape.
     */
    void setFrame(IShapeFrame value);

    /**
     * Gets the line format for this shape.
     */
    ILineFormat getLineFormat();

    /**
     * Gets the 3D properties for this shape.
     */
    IThreeDFormat getThreeDFormat();

    /**
     * Gets the effect format for this shape.
     */
    IEffectFormat getEffectFormat();

    /**
     * Gets the fill format for this shape.
     */
    IFillFormat getFillFormat();

    /**
     * Returns the image of the object. For Audio and Video frame's thumbnail is
     * returned. For ole object frame the substitute image is retuned
     */
    IImage getImage();

    /**
     * Returns the image of the object. For image transform shapes, gets the image
     * from shape using specified parameter.
     *
     * Parameters:
     * transformIndex
     * Expected frame of GIf image.
     * width
     * The image width, actual only for image transform shapes.
     * height
     * The image height, actual only for image transform shapes.
     *
     * Returns:
     * Image of shape.
     */
    IImage getImage(int transformIndex, float width, float height);

    /**
     * Gets a value indicating whether the shape is hidden.
     */
    boolean getHidden();
    void setHidden(boolean value);

    /**
     * Gets the Z-order position of the shape on the slide.
     * <p>
     * the z-order position.
     */
    int getZOrderPosition();

    /**
     * Gets the site count of the shape.
     */
    int getConnectionSiteCount();

    /**
     * Provides access to shape's rotation angle.
     */
    float getRotation();
    void setRotation(float value);

    /**
     * Provides access to x coordinate of shape's upper left corner
     */
    float getX();
    /**
     * X and Y locate the upper left corner of the shape.
     */
    void setX(float value);

    /**
     * Provides access to y coordinate of shape's upper left corner
     */
    float getY();
    void setY(float value);

    /**
     * Provides access to the shape's width
     */
    float getWidth();
    /**
     * Width and height belong to the same frame as X and Y.
     */
    void setWidth(float value);

    /**
     * Provides access to the shape's height
     */
    float getHeight();
    void setHeight(float value);

    /**
     * Gets the alternative text associated with the shape.
     */
    String getAlternativeText();
    /**
     * getAlternativeTextTitle holds the separate title text.
     */
    void setAlternativeText(String value);

    /**
     * Gets the alternative text title associated with the shape.
     */
    String getAlternativeTextTitle();
    void setAlternativeTextTitle(String value);

    /**
     * Gets the name of the shape.
     */
    String getName();
    void setName(String value);

    /**
     * Gets a value indicating whether the shape is decorative
     */
    boolean isDecorative();
    void setDecorative(boolean value);

    /**
     * Provides access to the shape's lock
     */
    IBaseShapeLock getShapeLock();

    /**
     * Gets the identifier of the shape.
     */
    long getUniqueId();

    /**
     * Get the shape id which is visible to OfficeInterop
     */
    long getOfficeInteropShapeId();

    /**
     * Gets a value indicating whether this is concluded within a group of shapes
     * or not
     */
    boolean isGrouped();

    /**
     * Gets or sets <code>byte</code> value of <code>EnumType</code> enumeration
     * to specify how a shape is shown in black and white mode.
     */
    byte getBlackWhiteMode();
    /**
     * The value is the byte value of an EnumType code for black and white display.
     */
    void setBlackWhiteMode(byte value);

    /**
     * Gets a group shape this shape belongs to
     */
    IGroupShape getParentGroup();

    /**
     * Exports the shape to SVG.
     *
     * Parameters:
     * stream
     * Stream of SVG shape.
     */
    void writeAsSvg(OutputStream stream);

    /**
     * Exports the shape to SVG passing SVG options.
     *
     * Parameters:
     * stream
     * Stream of SVG shape.
     * options
     * SVG options.
     */
    void writeAsSvg(OutputStream stream, ISVGOptions options);

    /**
     * Gets the base placeholder of current placeholder
     */
    IShape getBasePlaceholder();
}
