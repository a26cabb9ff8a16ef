package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;

/**
 * Contains a current graphics state of PostScript processor.
 */
public class GraphicsState {

    /**
     * The stack is final and handed out by reference through getStateStack. copy() gives the new
     * state the stack returned by StackUtils.reverseStack.
     */
    private final CssNodeStack<PathShape> _stateStack;

    /**
     * Gets the current transform matrix.
     *
     * @return The current transform matrix.
     */
    /**
     * Sets the current transform matrix.
     *
     * @param value The current transform matrix.
     */
    private Matrix2 transform;

    /**
     * Gets the current stroke style.
     *
     * @return The current stroke style.
     */
    /**
     * Sets the current stroke style.
     *
     * @param value The current stroke style.
     */
    private StrokeStyle strokeStyle;

    /**
     * Gets the current font.
     *
     * @return The current font.
     */
    /**
     * Sets the current font.
     *
     * @param value The current font.
     */
    private FontDescriptor font;

    /**
     * Gets the region to clip the output to.
     *
     * @return The region to clip the output to.
     */
    /**
     * Sets the region to clip the output to.
     *
     * @param value The region to clip the output to.
     */
    private RectangleF2 clipRegion = new RectangleF2();

    /**
     * Gets the paint used to fill output.
     *
     * @return The paint used to fill output.
     */
    /**
     * Sets the paint used to fill output.
     *
     * @param value The paint used to fill output.
     */
    private PathShape fillPaint;

    /**
     * Gets the paint used to stroke output.
     *
     * @return The paint used to stroke output.
     */
    /**
     * Sets the paint used to stroke output.
     *
     * @param value The paint used to stroke output.
     */
    private PathShape strokePaint;

    /**
     * Gets the current position of PostScript output.
     *
     * @return The current position of PostScript output.
     */
    /**
     * Sets the current position of PostScript output.
     *
     * @param value The current position of PostScript output.
     */
    private PointF2 position = new PointF2();

    /**
     * Gets the background color.
     *
     * @return The background color.
     */
    /**
     * Sets the background color.
     *
     * @param value The background color.
     */
    private DrawingColor backgroundColor;

    /**
     * Gets an array containing graphics state flags influencing rendering of clipping operator.
     *
     * @return An array containing graphics state flags influencing rendering of clipping operator.
     */
    /**
     * Sets an array containing graphics state flags influencing rendering of clipping operator.
     *
     * @param value An array containing graphics state flags influencing rendering of clipping operator.
     */
    private PsArray clipFlag;

    /**
     * Gets an array containing graphics state flags influencing rendering of stroke operator.
     *
     * @return An array containing graphics state flags influencing rendering of stroke operator.
     */
    /**
     * Sets an array containing graphics state flags influencing rendering of stroke operator.
     *
     * @param value An array containing graphics state flags influencing rendering of stroke operator.
     */
    private PsArray strokeFlag;

    /**
     * Gets an array containing graphics state flags influencing rendering of fill operator.
     *
     * @return An array containing graphics state flags influencing rendering of fill operator.
     */
    /**
     * Sets an array containing graphics state flags influencing rendering of fill operator.
     *
     * @param value An array containing graphics state flags influencing rendering of fill operator.
     */
    private PsArray fillFlag;

    /**
     * Gets an array containing graphics state flags influencing rendering of text.
     *
     * @return An array containing graphics state flags influencing rendering of text.
     */
    /**
     * Sets an array containing graphics state flags influencing rendering of text.
     *
     * @param value An array containing graphics state flags influencing rendering of text.
     */
    private PsArray textFlag;

    /**
     * Gets an array containing graphics state flags influencing rendering of smask dict.
     *
     * @return An array containing graphics state flags influencing rendering of smask dict.
     */
    /**
     * Sets an array containing graphics state flags influencing rendering of smask dict.
     *
     * @param value An array containing graphics state flags influencing rendering of smask dict.
     */
    private PsArray smaskFlag;

    /**
     * Gets an array containing graphics state flags influencing rendering of transform matrix.
     *
     * @return An array containing graphics state flags influencing rendering of transform matrix.
     */
    /**
     * Sets an array containing graphics state flags influencing rendering of transform matrix.
     *
     * @param value An array containing graphics state flags influencing rendering of transform matrix.
     */
    private PsArray ctmFlag;

    /**
     * Gets a text state properties.
     *
     * @return A text state properties.
     */
    private ValuePair textState;

    /**
     * Gets or sets the name of the current color space.
     *
     * @return The name of the current color space.
     */
    /**
     * Sets the name of the current color space.
     *
     * @param value The name of the current color space.
     */
    private String colorSpaceName;

    /**
     * Gets a value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     *
     * @return A value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     */
    /**
     * Sets a value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     *
     * @param value A value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     */
    private boolean textKnockout;

    /**
     * Gets a value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     *
     * @return A value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     */
    /**
     * Sets a value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     *
     * @param value A value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     */
    private boolean overprint;

    /**
     * Initializes a new instance of the `GraphicsState` class.
     */
    public GraphicsState() {
        // The public constructor starts with a new empty stack. The private one lets copy() supply
        // its own stack.
        this(new CssNodeStack<PathShape>());
    }

    /**
     * Every reference field gets a non-null default except fillPaint and strokePaint, which stay
     * null until set. clipRegion and position are initialized at their declarations.
     */
    private GraphicsState(CssNodeStack<PathShape> stateStack) {
        _stateStack = stateStack;
        transform = new Matrix2();
        strokeStyle = new StrokeStyle();
        font = new FontDescriptor();
        // The default background is (0, 0, 0), the same value TextFactory uses for text.
        backgroundColor = new DrawingColor(0, 0, 0);
        // Each flag is a separate empty array created read-only. copy() shares these arrays
        // between states instead of copying them.
        clipFlag = createFlag();
        strokeFlag = createFlag();
        fillFlag = createFlag();
        textFlag = createFlag();
        smaskFlag = createFlag();
        ctmFlag = createFlag();
        // textState has no setter, so it is always this instance or one made by copy().
        textState = new ValuePair();
        // The color space name defaults to "DeviceGray". textKnockout and overprint default to
        // false.
        colorSpaceName = "DeviceGray";
    }

    /**
     * Gets the state stack.
     *
     * @return The state stack.
     */
    public final CssNodeStack<PathShape> getStateStack() {
        // This returns the live stack. Pushes and pops through it change this state.
        return _stateStack;
    }

    /**
     * Gets the current transform matrix.
     *
     * @return The current transform matrix.
     */
    public final Matrix2 getTransform() {
        // The matrix is returned and stored by reference, unlike the clip region and position,
        // which are copied.
        return transform;
    }

    /**
     * Sets the current transform matrix.
     *
     * @param value The current transform matrix.
     */
    public final void setTransform(Matrix2 value) {
        transform = value;
    }

    /**
     * Gets the current stroke style.
     *
     * @return The current stroke style.
     */
    public final StrokeStyle getStrokeStyle() {
        // The style is returned by reference, and a null set here is kept. StrokeStyleBuilder and
        // TextFactory read through these objects without null checks.
        return strokeStyle;
    }

    /**
     * Sets the current stroke style.
     *
     * @param value The current stroke style.
     */
    public final void setStrokeStyle(StrokeStyle value) {
        strokeStyle = value;
    }

    /**
     * Gets the current font.
     *
     * @return The current font.
     */
    public final FontDescriptor getFont() {
        return font;
    }

    /**
     * Sets the current font.
     *
     * @param value The current font.
     */
    public final void setFont(FontDescriptor value) {
        font = value;
    }

    /**
     * Gets the region to clip the output to.
     *
     * @return The region to clip the output to.
     */
    public final RectangleF2 getClipRegion() {
        // The clip region is copied on both get and set, so no caller ever holds the stored
        // rectangle.
        return clipRegion.copy();
    }

    /**
     * Sets the region to clip the output to.
     *
     * @param value The region to clip the output to.
     */
    public final void setClipRegion(RectangleF2 value) {
        // value must not be null, because copy() is called on it.
        clipRegion = value.copy();
    }

    /**
     * Gets the paint used to fill output.
     *
     * @return The paint used to fill output.
     */
    public final PathShape getFillPaint() {
        // Paints are null until set and are shared by reference. Only copy() duplicates them.
        return fillPaint;
    }

    /**
     * Sets the paint used to fill output.
     *
     * @param value The paint used to fill output.
     */
    public final void setFillPaint(PathShape value) {
        fillPaint = value;
    }

    /**
     * Gets the paint used to stroke output.
     *
     * @return The paint used to stroke output.
     */
    public final PathShape getStrokePaint() {
        return strokePaint;
    }

    /**
     * Sets the paint used to stroke output.
     *
     * @param value The paint used to stroke output.
     */
    public final void setStrokePaint(PathShape value) {
        strokePaint = value;
    }

    /**
     * Gets the current position of PostScript output.
     *
     * @return The current position of PostScript output.
     */
    public final PointF2 getPosition() {
        // The position is copied on get and set, so changing the returned point does not move the
        // current position.
        return position.copy();
    }

    /**
     * Sets the current position of PostScript output.
     *
     * @param value The current position of PostScript output.
     */
    public final void setPosition(PointF2 value) {
        // value must not be null, because copy() is called on it.
        position = value.copy();
    }

    /**
     * Gets the background color.
     *
     * @return The background color.
     */
    public final DrawingColor getBackgroundColor() {
        // The color is stored and returned by reference, and copy() shares it as well.
        return backgroundColor;
    }

    /**
     * Sets the background color.
     *
     * @param value The background color.
     */
    public final void setBackgroundColor(DrawingColor value) {
        backgroundColor = value;
    }

    /**
     * Gets an array containing graphics state flags influencing rendering of clipping operator.
     *
     * @return An array containing graphics state flags influencing rendering of clipping operator.
     */
    public final PsArray getClipFlag() {
        // The flag arrays are returned by reference. The setters accept any array, including a
        // writable one or null, and copy() shares whatever is stored.
        return clipFlag;
    }

    /**
     * Sets an array containing graphics state flags influencing rendering of clipping operator.
     *
     * @param value An array containing graphics state flags influencing rendering of clipping operator.
     */
    public final void setClipFlag(PsArray value) {
        clipFlag = value;
    }

    /**
     * Gets an array containing graphics state flags influencing rendering of stroke operator.
     *
     * @return An array containing graphics state flags influencing rendering of stroke operator.
     */
    public final PsArray getStrokeFlag() {
        return strokeFlag;
    }

    /**
     * Sets an array containing graphics state flags influencing rendering of stroke operator.
     *
     * @param value An array containing graphics state flags influencing rendering of stroke operator.
     */
    public final void setStrokeFlag(PsArray value) {
        strokeFlag = value;
    }

    /**
     * Gets an array containing graphics state flags influencing rendering of fill operator.
     *
     * @return An array containing graphics state flags influencing rendering of fill operator.
     */
    public final PsArray getFillFlag() {
        return fillFlag;
    }

    /**
     * Sets an array containing graphics state flags influencing rendering of fill operator.
     *
     * @param value An array containing graphics state flags influencing rendering of fill operator.
     */
    public final void setFillFlag(PsArray value) {
        fillFlag = value;
    }

    /**
     * Gets an array containing graphics state flags influencing rendering of text.
     *
     * @return An array containing graphics state flags influencing rendering of text.
     */
    public final PsArray getTextFlag() {
        return textFlag;
    }

    /**
     * Sets an array containing graphics state flags influencing rendering of text.
     *
     * @param value An array containing graphics state flags influencing rendering of text.
     */
    public final void setTextFlag(PsArray value) {
        textFlag = value;
    }

    /**
     * Gets an array containing graphics state flags influencing rendering of smask dict.
     *
     * @return An array containing graphics state flags influencing rendering of smask dict.
     */
    public final PsArray getSmaskFlag() {
        return smaskFlag;
    }

    /**
     * Sets an array containing graphics state flags influencing rendering of smask dict.
     *
     * @param value An array containing graphics state flags influencing rendering of smask dict.
     */
    public final void setSmaskFlag(PsArray value) {
        smaskFlag = value;
    }

    /**
     * Gets an array containing graphics state flags influencing rendering of transform matrix.
     *
     * @return An array containing graphics state flags influencing rendering of transform matrix.
     */
    public final PsArray getCtmFlag() {
        return ctmFlag;
    }

    /**
     * Sets an array containing graphics state flags influencing rendering of transform matrix.
     *
     * @param value An array containing graphics state flags influencing rendering of transform matrix.
     */
    public final void setCtmFlag(PsArray value) {
        ctmFlag = value;
    }

    /**
     * Gets a text state properties.
     *
     * @return A text state properties.
     */
    public final ValuePair getTextState() {
        // textState must stay non-null, because copy() calls copy() on it without a check.
        return textState;
    }

    /**
     * Gets or sets the name of the current color space.
     *
     * @return The name of the current color space.
     */
    public final String getColorSpaceName() {
        return colorSpaceName;
    }

    /**
     * Sets the name of the current color space.
     *
     * @param value The name of the current color space.
     */
    public final void setColorSpaceName(String value) {
        // Any string is accepted, including null. copy() shares it as is.
        colorSpaceName = value;
    }

    /**
     * Gets a value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     *
     * @return A value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     */
    public final boolean isTextKnockout() {
        return textKnockout;
    }

    /**
     * Sets a value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     *
     * @param value A value indicating whether characters in text drawn so far can "knock out" previously drawn characters within the text object at which they occur, or they may overprint.
     */
    public final void setTextKnockout(boolean value) {
        textKnockout = value;
    }

    /**
     * Gets a value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     *
     * @return A value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     */
    public final boolean isOverprint() {
        return overprint;
    }

    /**
     * Sets a value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     *
     * @param value A value indicating whether painting operations other than the Paint current operation are to treat 0 bits (or other bits corresponding to components that are not knocked out) as painted areas that use the colorant converter's current spot colour as the painting colour.
     */
    public final void setOverprint(boolean value) {
        overprint = value;
    }

    /**
     * Creates a deep copy of the current `GraphicsState`.
     *
     * @return The copy of the current `GraphicsState`.
     */
    public final GraphicsState copy() {
        // This stack is given to the copy in place of the original stack reference.
        // Copied from the top down, so the copy holds the entries in reverse order.
        CssNodeStack<PathShape> stack = new CssNodeStack<PathShape>();
        for (Object item : _stateStack.toArray()) { // top first
            stack.push((PathShape) item);
        }
        // The private constructor first fills in defaults, and the lines below overwrite them. A
        // field added to the class but not assigned here keeps its constructor default in the
        // copy.
        GraphicsState result = new GraphicsState(stack);
        // Mutable members are duplicated, with null kept as null: the transform, stroke style,
        // font and paints.
        result.transform = transform == null ? null : transform.copy();
        result.strokeStyle = strokeStyle == null ? null : strokeStyle.copy();
        result.font = font == null ? null : font.deepCopy();
        // The getter and setter each copy the rectangle, so the result never shares its clip
        // region with this state.
        result.setClipRegion(getClipRegion());
        result.fillPaint = fillPaint == null ? null : fillPaint.copy();
        result.strokePaint = strokePaint == null ? null : strokePaint.copy();
        // This is copied twice through the getter and setter, like the clip region.
        result.setPosition(getPosition());
        // The background color and the six flags below are shared by reference, not copied.
        result.backgroundColor = backgroundColor;
        result.clipFlag = clipFlag;
        result.strokeFlag = strokeFlag;
        result.fillFlag = fillFlag;
        result.textFlag = textFlag;
        result.smaskFlag = smaskFlag;
        result.ctmFlag = ctmFlag;
        // Text state is copied without a null check, because it has no setter and is always set in
        // the constructor.
        result.textState = textState.copy();
        // Strings and booleans carry over directly.
        result.colorSpaceName = colorSpaceName;
        result.textKnockout = textKnockout;
        result.overprint = overprint;
        return result;
    }

    /**
     * Each call returns a new empty array marked read-only.
     */
    private static PsArray createFlag() {
        PsArray result = new PsArray();
        result.setReadOnly(true);
        return result;
    }
}
