/*
 * Builds the opening markup for a shape's block from a tag template the caller supplies, placing
 * the shape's scaled position in a Margin attribute. The constructor checks its inputs, then reads
 * the shape's left, top, height, width and rotation. The first four are scaled with ScaleHelper,
 * and all five are rounded to two decimals. toString formats the template on each call and adds a
 * RenderTransform element when the rotation is not zero.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.locale.XmlLocale;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class WpfBlockOpenTag implements Marker2 {
    /**
     * Stored in scaled units after rounding, like top, width and height; rotation is rounded but
     * not scaled.
     */
    private float left;

    public final float getLeft() {
        return left;
    }

    private void setLeft(float value) {
        left = value;
    }

    private float top;

    public final float getTop() {
        return top;
    }

    private void setTop(float value) {
        top = value;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    private float rotation;

    public final float getRotation() {
        return rotation;
    }

    private void setRotation(float value) {
        rotation = value;
    }

    @Override
    public String toString() {
        return buildTag();
    }

    private XamlOptions options;
    private String blockOpenTag;

    public WpfBlockOpenTag(IShape shape, XamlOptions options, String blockOpenTag)
    {
        // A null shape or options, or a null or empty blockOpenTag, raises ConversionException
        // with the same "equal 'null'" wording, naming the parameter.
        if (shape == null)
        {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "WpfBlockOpenTag", "shape" });
            throw new ConversionException(message);
        }

        if (options == null)
        {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "WpfBlockOpenTag", "options" });
            throw new ConversionException(message);
        }

        if (StringHelper.isNullOrEmpty(blockOpenTag))
        {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "WpfBlockOpenTag", "blockOpenTag" });
            throw new ConversionException(message);
        }

        setLeft(0);
        setTop(0);
        setWidth(0);
        setHeight(0);
        setRotation(0);
        this.options = options;
        this.blockOpenTag = blockOpenTag;
        initFromShape(shape);
    }

    private void initFromShape(IShape shape) {
        // Each dimension is scaled from the size held in the options to the slide's size, then
        // rounded to two places; 12.3456, for example, becomes 12.35.
        setLeft(ScaleHelper.computeScaledSize(options, options.ky().v6(), ((SlideSize) shape.getPresentation().getSlideSize()).w9().v6(), shape.getX()));
        setLeft((float) MathHelper.round(getLeft(), 2));
        setTop(ScaleHelper.computeScaledSize(options, options.ky().v6(), ((SlideSize) shape.getPresentation().getSlideSize()).w9().v6(), shape.getY()));
        setTop((float) MathHelper.round(getTop(), 2));
        setHeight(ScaleHelper.computeScaledSize(options, options.ky().v6(), ((SlideSize) shape.getPresentation().getSlideSize()).w9().v6(), shape.getHeight()));
        setHeight((float) MathHelper.round(getHeight(), 2));
        setWidth(ScaleHelper.computeScaledSize(options, options.ky().v6(), ((SlideSize) shape.getPresentation().getSlideSize()).w9().v6(), shape.getWidth()));
        setWidth((float) MathHelper.round(getWidth(), 2));
        // Rotation is only rounded, so 0.004 becomes 0 and produces no transform.
        setRotation(shape.getRotation());
        setRotation((float) MathHelper.round(getRotation(), 2));
    }

    private String buildTag() {
        String tag = buildMarginAttribute();
        // The template must contain a {0} placeholder to receive the margin, which begins with a
        // space. For example, "<Canvas{0}>" becomes "<Canvas Margin=\"...\">".
        tag = StringHelper.format(blockOpenTag, new Object[] { tag });
        // The check against 0 uses the value after rounding.
        if (getRotation() != 0) {
            tag = StringHelper.concat(tag, buildRotationElement());
        }
        return tag;
    }

    private String buildMarginAttribute() {
        // Left comes before top, and each is formatted with the XmlLocale format provider rather
        // than the default locale.
        return StringHelper.format(" Margin=\"{0}, {1}\"", new Object[] { SingleUtils.formatWithProvider(getLeft(), XmlLocale.getFormatProvider()), SingleUtils.formatWithProvider(getTop(), XmlLocale.getFormatProvider()) });
    }

    private String buildRotationElement() {
        // The transform element is added after the formatted template and starts on a new line.
        return StringHelper.format("\n    <Canvas.RenderTransform>\n        <RotateTransform Angle=\"{0}\"/>\n    </Canvas.RenderTransform>", new Object[] { SingleUtils.formatWithProvider(getRotation(), XmlLocale.getFormatProvider()) });
    }
}
