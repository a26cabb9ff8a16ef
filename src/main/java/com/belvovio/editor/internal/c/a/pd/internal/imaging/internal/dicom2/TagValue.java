package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2.TagKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;

/**
 * Pairs a tag with a value whose type matches the tag's descriptor. Both must be non-null, and
 * neither changes after construction.
 */
public class TagValue {
    private final TagKey tag;
    private final Object value;

    public TagValue(TagKey tag, Object value) {
        if (tag == null) {
            throw new ArgumentNullException("tag");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }
        Class<?> valueClass = value.getClass();
        // Either match is enough: the value's resolved type, or the type code of its mapped class.
        // If neither matches, an ArgumentException names the expected type.
        if (tag.descriptor.valueType != TypeResolver.getTypeOf(value) &&
            tag.descriptor.valueType != TypeHelper.typeOf(BoxedTypeMapper.getPrimitiveClass(valueClass))) {
            throw new ArgumentException(StringUtils.format("Expected {0}", new Object[]{tag.descriptor.valueType.getName()}), "value");
        }

        this.tag = tag;
        this.value = value;
    }

    public final TagKey getTag() {
        return this.tag;
    }

    public final Object getValue() {
        return this.value;
    }
}
