/*
 * Holds the resolved attributes of one CSS background layer for rendering: origin, clip, repeat
 * per axis, attachment, images, x/y position and size. The public constructor reads each
 * background property from a CSSStyleDeclaration. RenderStyle helpers turn keywords into byte
 * codes, and lengths become LayoutUnit values resolved against the given RenderStyle. Images are
 * built through the DrawingFactory service taken from the browsing context. Position and size
 * setters copy into instances the layer owns, and copy(), sameAs() and toHashCode() each walk the
 * same nine attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Equatable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Represents fill layer attributes.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.FillLayer")
@ApiType
public class FillLayer implements Equatable, DeepCloneable, IEquatable<FillLayer> {

    /**
     * Kept as a plain array: the getter returns it and the setter stores it as given, while
     * copy(), sameAs() and toHashCode() view it as a list, so element order matters to equality
     * and hashing.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.backgroundImages")
    private FillImage[] backgroundImages;

    /**
     * Byte code from RenderStyle.parseAttachment; it is compared as a raw byte in sameAs() but
     * hashed as an unsigned value.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_attachment")
    private byte attachment;

    /**
     * Byte code from RenderStyle.parseBox applied to background-clip, the same parser used for
     * origin.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_clip")
    private byte clip;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_origin")
    private byte origin;

    /**
     * Filled from the first item of the background-repeat list; repeatY takes the second.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_repeatX")
    private byte repeatX;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_repeatY")
    private byte repeatY;

    /**
     * Starts as a live instance because setSize() and copy() write into the existing object with
     * copyInto rather than replacing it; the public constructor swaps in a new FillSize instead.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_size")
    @ApiField
    private FillSize size = new FillSize();

    /**
     * Pre-created so setXPosition() and copy() have a target for copyTo; yPosition follows the
     * same rule.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_xPosition")
    @ApiField
    private LayoutUnit xPosition = new LayoutUnit();

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillLayer.m_yPosition")
    @ApiField
    private LayoutUnit yPosition = new LayoutUnit();

    /**
     * Gets the attachment.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Attachment")
    public final byte getAttachment() {
        return attachment;
    }

    /**
     * Sets the attachment.
     *
     * @param value attachment value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Attachment")
    public final void setAttachment(byte value) {
        attachment = value;
    }

    /**
     * Gets the background images.
     *
     * @return The background images.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.BackgroundImage")
    public final FillImage[] getBackgroundImages() {
        // Returns the held array itself, so changes to its elements are seen by this layer.
        return backgroundImages;
    }

    /**
     * Sets the background images.
     *
     * @param value backgroundImages
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.BackgroundImage")
    public final void setBackgroundImages(FillImage[] value) {
        backgroundImages = value;
    }

    /**
     * Gets the clip.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Clip")
    public final byte getClip() {
        return clip;
    }

    /**
     * Sets the clip.
     *
     * @param value The clip value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Clip")
    public final void setClip(byte value) {
        clip = value;
    }

    /**
     * Gets the origin.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Origin")
    public final byte getOrigin() {
        return origin;
    }

    /**
     * Sets the origin.
     *
     * @param value origin value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Origin")
    public final void setOrigin(byte value) {
        origin = value;
    }

    /**
     * Gets the repeat X.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.RepeatX")
    public final byte getRepeatX() {
        return repeatX;
    }

    /**
     * Sets the repeat X.
     *
     * @param value Repeat x value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.RepeatX")
    public final void setRepeatX(byte value) {
        repeatX = value;
    }

    /**
     * Gets the repeat Y.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.RepeatY")
    public final byte getRepeatY() {
        return repeatY;
    }

    /**
     * Sets the repeat Y.
     *
     * @param value repeat y value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.RepeatY")
    public final void setRepeatY(byte value) {
        repeatY = value;
    }

    /**
     * Gets the size.
     *
     * @return size value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Size")
    public final FillSize getSize() {
        // Returns the owned instance rather than a copy; setSize() never replaces it, so a
        // reference taken here keeps tracking later setSize() calls.
        return size;
    }

    /**
     * Sets the size.
     *
     * @param value size value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Size")
    public final void setSize(FillSize value) {
        // Copies the argument's contents into the owned instance, so the caller's object is not
        // shared afterward; a null argument throws NullPointerException.
        value.copyInto(size);
    }

    /**
     * Gets the x position.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.XPosition")
    public final LayoutUnit getXPosition() {
        return xPosition;
    }

    /**
     * Sets the x position.
     *
     * @param value x position value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.XPosition")
    public final void setXPosition(LayoutUnit value) {
        // Copies into the owned unit instead of keeping the caller's reference, so later changes
        // to the argument do not reach this layer.
        value.copyTo(xPosition);
    }

    /**
     * Gets the y position.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.YPosition")
    public final LayoutUnit getYPosition() {
        return yPosition;
    }

    /**
     * Sets the y position.
     *
     * @param value y position value
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillLayer.YPosition")
    public final void setYPosition(LayoutUnit value) {
        value.copyTo(yPosition);
    }

    /**
     * Creates an empty fill layer; used by {@link #copy()}.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.#ctor()")
    @ApiField
    private FillLayer() {
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param style The style.
     * @param context The browsing context.
     * @param declaration The style declaration the background properties are read from.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.#ctor(RenderStyle,IBrowsingContext,CSSStyleDeclaration)")
    public FillLayer(RenderStyle style, IBrowsingContext context, CSSStyleDeclaration declaration) {
        // Origin and clip go through the same box parser; only the property read differs.
        origin = RenderStyle.parseBox(declaration.getPropertyCSSValue(PropertyType.BACKGROUND_ORIGIN));
        clip = RenderStyle.parseBox(declaration.getPropertyCSSValue(PropertyType.BACKGROUND_CLIP));
        // Precondition: background-repeat must be a CSSValueList with at least two items, item 0
        // for X and item 1 for Y; any other value type fails the cast.
        CSSValueList repeat = (CSSValueList) declaration.getPropertyCSSValue(PropertyType.BACKGROUND_REPEAT);
        this.repeatX = RenderStyle.parseRepeat(repeat.get_Item(0));
        this.repeatY = RenderStyle.parseRepeat(repeat.get_Item(1));
        this.attachment = RenderStyle.parseAttachment(declaration.getPropertyCSSValue(PropertyType.BACKGROUND_ATTACHMENT));
        // Images are decoded using the DrawingFactory service looked up from the browsing context.
        this.backgroundImages = RenderStyle.parseBackgroundImages(context.getService(DrawingFactory.class), declaration.getPropertyCSSValue(PropertyType.BACKGROUND_IMAGE));
        // Background-position is also expected as a two-item list; each item is resolved against
        // the style and copied into the pre-created position units.
        CSSValueList pos = (CSSValueList) declaration.getPropertyCSSValue(PropertyType.BACKGROUND_POSITION);
        LayoutUnit.fromCssValue(pos.get_Item(0), style).copyTo(this.xPosition);
        LayoutUnit.fromCssValue(pos.get_Item(1), style).copyTo(this.yPosition);
        CSSValue cssValue = declaration.getPropertyCSSValue(PropertyType.BACKGROUND_SIZE);
        // Background-size has three shapes: the cover keyword gives mode 1, contain gives mode 0,
        // both with auto width and height, and anything else is read as a two-item list giving
        // mode 2 with resolved lengths.
        if (CSSValue.op_Equality(cssValue, CssKeywords.CSSKeywords.Cover)) {
            this.size = new FillSize((byte) 1, new LayoutSize(LayoutUnit.Auto.copy(), LayoutUnit.Auto.copy()));
        } else if (CSSValue.op_Equality(cssValue, CssKeywords.CSSKeywords.Contain)) {
            this.size = new FillSize((byte) 0, new LayoutSize(LayoutUnit.Auto.copy(), LayoutUnit.Auto.copy()));
        } else {
            // Reuses the pos variable for the size list; here the cast fails if the value is
            // neither keyword nor a list.
            pos = (CSSValueList) cssValue;
            this.size = new FillSize((byte) 2, new LayoutSize(LayoutUnit.fromCssValue(pos.get_Item(0), style).copy(), LayoutUnit.fromCssValue(pos.get_Item(1), style).copy()));
        }
    }

    /**
     * Computes the hash code from all fill layer attributes.
     *
     * @return The hash code based on position, size, attachment, clip, origin, repeat and images
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.ToHashCode()")
    @Override
    public final int toHashCode() {
        // Folds each attribute in turn: the running value is multiplied by 397 and XORed with the
        // next one, and overflow wraps silently. Each byte is masked with 0xff, so a byte of -1
        // contributes 255, not a sign-extended -1. The image array's combined hash is XORed in
        // last.
        return (((((((xPosition.toHashCode() * 397 ^ yPosition.toHashCode()) * 397 ^ size.hashCode()) * 397 ^ attachment & 0xff) * 397 ^ clip & 0xff) * 397
                ^ origin & 0xff) * 397 ^ repeatX & 0xff) * 397 ^ repeatY & 0xff) * 397
                ^ HashCodeCombiner.combineHashCodes(Arrays2.toList(backgroundImages));
    }

    /**
     * Builds a deep copy: the private constructor gives fresh position and size instances that are
     * then filled by copyTo/copyInto, bytes are copied directly, and every image is cloned in
     * order into a new array.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Clone()")
    @ApiMember
    public final FillLayer copy() {
        FillLayer copy = new FillLayer();
        this.xPosition.copyTo(copy.xPosition);
        this.yPosition.copyTo(copy.yPosition);
        this.size.copyInto(copy.size);
        copy.attachment = this.attachment;
        copy.clip = this.clip;
        copy.origin = this.origin;
        copy.repeatX = this.repeatX;
        copy.repeatY = this.repeatY;
        // Each element goes through FillImage.copy(), so the clone shares no image objects with
        // this layer; a null element would throw NullPointerException at s.copy().
        copy.backgroundImages = Enumerable.toArray(FillImage.class, Enumerable.select(FillImage.class, FillImage.class, Arrays2.toList(this.backgroundImages), new AsyncFunc1<FillImage, FillImage>() {
            @Override
            public FillImage invoke(FillImage s) {
                return s.copy();
            }
        }));
        return copy;
    }

    /**
     * Attribute-by-attribute equality: null gives false, the same reference gives true, and
     * otherwise all nine attributes must match.
     */
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Equals(FillLayer)")
    @ApiMember
    public final boolean sameAs(FillLayer other) {
        if (Equality.referenceEquals(null, other))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        // The other layer's positions and size are passed as copies, and the image arrays are
        // compared with sequenceEquals, so two layers with the same images in a different order
        // are unequal.
        return this.xPosition.isEqualTo(other.xPosition.copy()) && this.yPosition.isEqualTo(other.yPosition.copy()) && this.size.equalsFillSize(other.size.copy()) && this.attachment == other.attachment && this.clip == other.clip && this.origin == other.origin && this.repeatX == other.repeatX && this.repeatY == other.repeatY && Enumerable.sequenceEquals(Arrays2.toList(this.backgroundImages), Arrays2.toList(other.backgroundImages));
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Equals(object)")
    public boolean equals(Object other) {
        // Same-reference shortcut, then the cast result goes to sameAs(), whose null check yields
        // false when the cast produces null.
        if (Equality.referenceEquals(this, other))
            return true;
        return sameAs(TypeHelper.cast(other, FillLayer.class));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.GetHashCode()")
    public int hashCode() {
        // Delegates to toHashCode(), which hashes the same attributes that sameAs() compares.
        return toHashCode();
    }

    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillLayer.Clone()")
    @ApiMember
    @Override
    public Object deepClone() {
        // Satisfies DeepCloneable by returning the same deep copy that copy() builds, typed as
        // Object.
        return copy();
    }
}
