/*
 * Pairs a nested image record with a type code on top of a versioned record, and extends the
 * base's text, equality, hash and size with those two fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.emf2.ImageDataType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class ImageData3 extends VersionedRecord {
    private ImageRecord imageData;
    private long type;

    public final ImageRecord getImageData() {
        return imageData;
    }

    public final void setImageData(ImageRecord value) {
        imageData = value;
    }

    public final long getType() {
        return type;
    }

    public final void setType(long value) {
        type = value;
    }

    @Override
    public String toString() {
        // The type code prints as its ImageDataType name.
        return StringHelper.format("{0}, ImageData: {1}, Type: {2}",
                new Object[]{super.toString(), imageData, EnumFormatter.getName(ImageDataType.class, type)});
    }

    private boolean isEqualTo(ImageData3 obj) {
        // Base fields must match through sameAs before the nested record and the type are
        // compared.
        return super.sameAs(obj) && ObjectHelper.areEqual(imageData, obj.imageData) && type == obj.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!TypeHelper.isInstance2(obj, ImageData3.class)) {
            return false;
        }

        return isEqualTo((ImageData3) obj);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash, then folds in the nested record (0 when null) and the low 32
        // bits of type, multiplying by 397 at each step.
        return ((super.hashCode() * 397) ^ (imageData != null ? imageData.hashCode() : 0)) * 397 ^ (int) type;
    }

    @Override
    public int size() {
        // Eight fixed bytes plus the nested record's size, so a null nested record throws here.
        return 8 + imageData.size();
    }
}
