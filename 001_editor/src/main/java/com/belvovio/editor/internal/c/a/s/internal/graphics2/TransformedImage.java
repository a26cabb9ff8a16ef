/*
 * Pairs a transform matrix with image data. Its size, equality and hash are all built from these
 * two parts, and either part may be null. toString, equals and hashCode hand each part on to that
 * part's own methods.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Transformed image
 */
public final class TransformedImage extends RecordBase
{
    private Matrix2 transform;
    private ImageData3 image;

    /**
     * Matrix for transform
     * 
     */
    public final Matrix2 getTransform()
    {
        return transform;
    }
    
    public final void setTransform(Matrix2 value)
    {
        transform = value;
    }
    
    public final ImageData3 getImage()
    {
        return image;
    }
    
    public final void setImage(ImageData3 value)
    {
        image = value;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("TransformMatrix: {0}, ImageObject: [{1}]", new Object[] { transform, image });
    }

    private boolean sameAs(TransformedImage other)
    {
        // Each part goes through ObjectHelper.areEqual, so a null transform or image is compared
        // without a direct call on it.
        return (ObjectHelper.areEqual(transform, other.transform)) && (ObjectHelper.areEqual(image, other.image));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // The class is final, so this check accepts exactly TransformedImage instances.
        return (TypeHelper.isInstance2(obj, TransformedImage.class)) && (sameAs((TransformedImage)obj));
    }

    @Override
    public int hashCode()
    {
        // A missing part adds 0; the transform hash is multiplied by 397 and XORed with the image
        // hash.
        return (transform != null ? transform.hashCode() : 0) * 397 ^ (image != null ? image.hashCode() : 0);
    }

    @Override
    public int size()
    {
        // Only the parts that are present count toward the size, so an empty record has size 0.
        int size = 0;
        if (transform != null)
        {
            size += transform.size();
        }
        if (image != null)
        {
            size += image.size();
        }
        return size;
    }
}
