/*
 * Holds a character's width and offset as a small value type with copy semantics. The
 * package-private constructors take width first and offset second, and the offset defaults to 0
 * when omitted. copy, clone and Clone each produce a fresh instance through copyTo. equals
 * compares the two floats field by field.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStruct;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@PreservedMember
@ApiStruct
@ApiMember
@DocReference(isPublicApi = true, matchState = "origin", sourceName = "", targetName = "", matchedMember = "", sourceMember = "", memberId = "T:Aspose.Html.Rendering.CharacterInfo")
public class CharacterInfo extends ValueType {

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isPublicApi = true, matchState = "origin", sourceName = "", targetName = "", matchedMember = "", sourceMember = "", memberId = "P:Aspose.Html.Rendering.CharacterInfo.Offset")
    public final float getOffset() {
        return offset;
    }

    @ApiField
    @FieldMarker
    @DocReference(memberId = "F:Aspose.Html.Rendering.CharacterInfo.offset")
    private float offset;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isPublicApi = true, matchState = "origin", sourceName = "", targetName = "", matchedMember = "", sourceMember = "", memberId = "P:Aspose.Html.Rendering.CharacterInfo.Width")
    public final float getWidth() {
        return width;
    }

    @ApiField
    @FieldMarker
    @DocReference(memberId = "F:Aspose.Html.Rendering.CharacterInfo.width")
    private float width;

    public CharacterInfo() {
        // The no-argument constructor yields a zero-width character at offset 0, the same state as
        // new CharacterInfo(0).
        this.offset = 0.0F;
        this.width = 0.0F;
    }

    @ApiType
    @DocReference(memberId = "M:Aspose.Html.Rendering.CharacterInfo.#ctor(float)")
    CharacterInfo(float width) {
        // Delegates with offset 0, so new CharacterInfo(4.5f) holds the same fields as new
        // CharacterInfo(4.5f, 0f).
        this(width, 0.0F);
    }

    @ApiType
    @DocReference(memberId = "M:Aspose.Html.Rendering.CharacterInfo.#ctor(float,float)")
    CharacterInfo(float width, float offset) {
        this.width = width;
        this.offset = offset;
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isPublicApi = true, matchState = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceName = "", targetName = "", matchedMember = "M:Aspose.Html.Rendering.CharacterInfo.ToString", sourceMember = "M:Aspose.Html.Rendering.CharacterInfo.ToString", memberId = "M:Aspose.Html.Rendering.CharacterInfo.ToString()")
    public String toString() {
        // Width is printed before offset, matching the constructors' argument order.
        return  Strings.format("Width: {0}; Offset: {1}", new Object[]{getWidth(), getOffset()});
    }

    public void copyTo(CharacterInfo destObject) {
        // Overwrites both fields of the destination, which must not be null; the destination's
        // previous values are lost.
        destObject.offset = offset;
        destObject.width = width;
    }

    public CharacterInfo copy() {
        CharacterInfo dest = new CharacterInfo();
        copyTo(dest);

        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean fieldsEqual(CharacterInfo value) {
        // Uses float ==, so a NaN field never equals itself and 0.0 equals -0.0; an object holding
        // a NaN width compares unequal even to its own copy.
        return (value.offset == this.offset) && (value.width == this.width);

    }

    @Override
    public boolean equals(Object value) {
        // Null is rejected first, then identical references short-circuit, then anything that is
        // not a CharacterInfo is rejected before the cast into fieldsEqual.
        if (Equality.referenceEquals(null, value)) {
            return false;
        }
        if (Equality.referenceEquals(this, value)) {
            return true;
        }
        if (!(value instanceof CharacterInfo)) {
            return false;
        }
        return fieldsEqual((CharacterInfo)value);
    }

    public static boolean areEqual(CharacterInfo v1, CharacterInfo v2) {
        // Calls equals on the first argument, so v1 must not be null; a null v2 simply gives
        // false.
        return v1.equals(v2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The argument is cast to CharacterInfo, so any other type throws ClassCastException.
        copyTo((CharacterInfo)obj);
    }
}
