package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.awt.Color;

/**
 * Class to render solid color according to provided color.
 */
public final class SolidColorBrush extends XpsBrush {
    /**
     * The actual solid color.
     */
    private XpsColor color;

    /**
     * Initializes a new instance of the {@link SolidColorBrush}
     * class.
     * 
     * @param context The context associated to the element.
     * @param color The color associated to this brush.
     * @exception IllegalArgumentException Invalid Color property value: SolidColorBrush
     */
    SolidColorBrush(PackageContext context, XpsColor color) {
        super(context);
        // A null color is rejected before resolveColor runs.
        if (color == null) {
             throw new IllegalArgumentException(StringUtil.format("Invalid {0} property value: {1}",
                     new Object[] { "Color", "SolidColorBrush" }));
        }
        // A ContextColor from another package is reloaded into this context.
        this.color = resolveColor(color);
    }

    /**
     * Initializes a new instance of the {@link SolidColorBrush}
     * class.
     * 
     * @param context The context associated to the element.
     * @param value The value of the color associated to the brush.
     */
    SolidColorBrush(PackageContext context, Color value) {
        // The channels are passed in the order alpha, red, green, blue.
        this(context, new XpsRgbaColor(value.getAlpha(), value.getRed(), value.getGreen(), value.getBlue()));
    }

    /**
     * Initializes a new instance of the {@link SolidColorBrush}
     * class.
     * 
     * @param context The context associated to the element.
     */
    SolidColorBrush(PackageContext context) {
        // The color stays null here; copy fills it through cloneFrom or assignFrom.
        super(context);
    }

    /**
     * Initializes a new instance of the {@link SolidColorBrush}
     * class.
     * 
     * @param element The element markup data.
     * @param context The context associated to the element.
     */
    SolidColorBrush(XmlElement element, PackageContext context) {
        super(context);
        // Attributes must be read before checkOpacity, which calls getColor and so needs a parsed
        // color.
        readAttributes(element);
        checkOpacity();
    }

    @Override
    void readAttributes(XmlElement element) {
        this.color = XpsColor.parse(context, XpsValueParser.getValue(element, "Color", true));
        super.readAttributes(element);
    }

    @Override
    void accept(XpsVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Returns the solid color.
     * 
     * @return The {@link #color} value.
     */
    public XpsColor getColor() {
        ensureNotDisposed();
        // Both the brush and its color must not be disposed.
        color.checkNotDisposed();
        return color;
    }

    /**
     * Sets the {@link #color} value.
     * 
     * @param value The {@link #color} value.
     */
    public void setColor(XpsColor value) {
        ensureNotDisposed();
        // A null value fails on the disposal check.
        value.checkNotDisposed();
        color = value;
    }

    /**
     * Checks the validity of the {@link #color} value.
     */
    @Override
    void checkOpacity() {
        // getColor is called only for its disposal checks; the result is unused.
        getColor();
        super.checkOpacity();
    }

    /**
     * Creates a copy of the current {@link SolidColorBrush}.
     * 
     * @return A new {@link SolidColorBrush} instance.
     */
    public SolidColorBrush copyBrush() {
        return (SolidColorBrush) copy(true, context);
    }

    @Override
    XpsElement copy(boolean deep, PackageContext context) {
        ensureNotDisposed();
        // The empty instance is filled by cloneFrom for a deep copy or assignFrom for a shallow
        // one; copyFrom then copies the remaining properties.
        SolidColorBrush newObject = new SolidColorBrush(context);
        if (deep) {
            newObject.cloneFrom(this);
        } else {
            newObject.assignFrom(this);
        }
        newObject.copyFrom(this);
        return newObject;
    }

    @Override
    void assignFrom(XpsElement source) {
        // The shallow copy shares the same color instance, so disposing either brush disposes that
        // color.
        color = ((SolidColorBrush) source).color;
    }

    @Override
    void cloneFrom(XpsElement source) {
        SolidColorBrush typedSource = (SolidColorBrush) source;
         // Plain colors get their own copy. Context colors go through resolveColor, so a copy made
         // in another package gets a color space loaded into that package.
         if (!TypeHelper.isInstanceOf(typedSource.color, ContextColor.class)) {
             this.color = typedSource.color.copy();
         }
         else {
             this.color = this.resolveColor(typedSource.getColor());
         }
    }

    private XpsColor resolveColor(XpsColor value) {
        if (!TypeHelper.isInstanceOf(value, ContextColor.class)) {
             return value;
        } else {
            ContextColor contextColor = (ContextColor)value;
            // A color space already owned by this context is reused as is.
            if (contextColor.getColorSpace().getContext() == context) {
                return contextColor;
            }

            // The color space belongs to another package; load it into this one.
            return new ContextColor(
                XpsResource.loadResource(XpsColorContext.class, 
                    context, 
                    contextColor.getColorSpace()),
                    contextColor.getAlpha(),
                    contextColor.components);
        }
    }

    @Override
    void dispose() {
        // The color is disposed before the base class.
        this.color.dispose();
        super.dispose();
    }
}
