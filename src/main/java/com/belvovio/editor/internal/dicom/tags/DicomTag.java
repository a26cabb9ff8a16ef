/*
 * Identifies a data element by its group and element numbers together with its VR and keyword.
 * Ordering uses only the two numbers, while equality compares all four fields.
 */
package com.belvovio.editor.internal.dicom.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class DicomTag implements Comparable {
    public final int group;
    public final int element;
    public final VR vr;
    public final String keyword;

    public DicomTag(int group, int element, VR vr, String keyword)
    {
        this.group = group;
        this.element = element;
        this.vr = vr;
        this.keyword = keyword;
    }

    public final int packedKey()
    {
        // Packs both 16-bit halves into one int; for example, group 0x0028 and element 0x0010 give
        // 0x00280010. Groups from 0x8000 up yield a negative value.
        return (group & 0xffff) << 16 | element & 0xffff;
    }

    public final int compareKey(DicomTag other)
    {
        if (other == null) throw new ArgumentNullException("other");
        // Tags that differ only in VR or keyword compare as 0 here, even though equals returns
        // false for them.
        return group == other.group ? Int32Helper.compare(element, other.element) : Int32Helper.compare(group, other.group);
    }

    @Override
    public int hashCode()
    {
        // Built only from fields that equals compares, so equal tags share a hash.
        return packedKey() | keyword.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DicomTag)) {
            return false;
        }
        DicomTag other = (DicomTag) obj;
        return group == other.group
                && element == other.element
                && ReferenceHelper.areEqual(keyword, other.keyword)
                && ReferenceHelper.areEqual(vr, other.vr);
    }

    @Override
    public int compareTo(Object other)
    {
        // Throws ClassCastException for any argument that is not a DicomTag.
        return compareKey((DicomTag) other);
    }
}
