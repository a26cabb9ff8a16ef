/*
 * Base visitor that forwards annotation, type-annotation and attribute callbacks to an optional
 * delegate, returning null or doing nothing when there is none. The public constructor passes a
 * null delegate, so forwarding happens only after a subclass assigns the protected field.
 */
package com.belvovio.editor.internal.support.internal;

public abstract class VersionedVisitor
{
    private int api;
    protected VersionedVisitor delegate;

    // The requested api value is not used; the visitor always starts with api 589824.
    public VersionedVisitor(int api)
    {
        this(589824, null);
    }

    private VersionedVisitor(int api, VersionedVisitor delegate)
    {
        // Only the seven listed values are accepted. Any other value throws
        // IllegalArgumentException before a field is set.
        if (api != 589824 && api != 524288 && api != 458752 && api != 393216 && api != 327680 && api != 262144 && api != 17432576)
        {
            throw new IllegalArgumentException("Unsupported api " + api);
        }
        else
        {
            // Only 17432576 registers the instance with VisitorRegistry, and it does so before api
            // and delegate are assigned.
            if (api == 17432576)
            {
                VisitorRegistry.register(this);
            }

            this.api = api;
            this.delegate = delegate;
        }
    }

    public FieldVisitor visitAnnotation(String descriptor, boolean visible)
    {
        return this.delegate != null ? this.delegate.visitAnnotation(descriptor, visible) : null;
    }

    public FieldVisitor visitTypeAnnotation(int typeRef, TypePath typePath, String descriptor, boolean visible)
    {
        // Of the accepted values, only 262144 is below this threshold and throws.
        if (this.api < 327680)
        {
            throw new UnsupportedOperationException("This feature requires ASM5");
        }
        else
        {
            return this.delegate != null ? this.delegate.visitTypeAnnotation(typeRef, typePath, descriptor, visible) : null;
        }
    }

    public void visitAttribute(AttributeVisitor2 attribute)
    {
        if (this.delegate != null)
        {
            this.delegate.visitAttribute(attribute);
        }

    }
}
