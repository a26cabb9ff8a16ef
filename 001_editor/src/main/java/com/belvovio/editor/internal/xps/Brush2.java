package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

/**
 * Provides a base class for brushes that perform a transformation.
 */
public abstract class Brush2 extends XpsBrush implements Transformable {
    /**
     * The brush transform.
     */
    private PropertyValue<XpsTransform> transform;

    /**
     * Initializes a new instance of the {@link Brush2}
     * class.
     * 
     * @param context The context associated to the element.
     */
    Brush2(PackageContext context) {
        super(context);
    }

    @Override
    void readAttributes(XmlElement element) {
        // The one-element array serves as an out parameter, so readProperty can replace the field;
        // the result is written back just after.
        PropertyValue[] local_transform = new PropertyValue[] { transform };
        context.MarkupRule.readProperty(this, element, local_transform, "Transform");
        transform = local_transform[0];
        super.readAttributes(element);
    }

    @Override
    void visitChildren(XpsVisitor visitor) {
        // The transform is optional and is visited before the base class children.
        if (transform != null) {
            transform.accept(visitor);
        }
        super.visitChildren(visitor);
    }

    /**
     * Returns the {@link #transform} value.
     * 
     * @return The {@link #transform} value. 
     */
    @Override
    public XpsTransform getTransform() {
        // getValue resolves the stored PropertyValue through the markup rule; the field itself is
        // never returned.
        return context.MarkupRule.getValue(transform);
    }

    /**
     * Sets the {@link #transform} value.
     * 
     * @param value The {@link #transform} value.
     */
    @Override
    public void setTransform(XpsTransform value) {
        PropertyValue[] local_transform = new PropertyValue[] { this.transform };
        context.MarkupRule.setValue(this, local_transform, "Transform", value);
        this.transform = local_transform[0];
    }
    
    @Override
    void assignFrom(XpsElement source) {
        this.setTransform(((Brush2)source).getTransform());
    }

    @Override
    void cloneFrom(XpsElement source) {
        Brush2 typedSource = (Brush2)source;
         // Only a non-null transform is cloned; otherwise this brush keeps whatever transform it
         // already has.
         if (typedSource.getTransform() != null) {
             this.setTransform(typedSource.getTransform().cloneTransform());
         }
    }

    @Override
    void dispose() {
        // The transform is released before the base class is disposed.
        if (this.transform != null) {
            this.transform.dispose();
        }
        super.dispose();
    }        
}
