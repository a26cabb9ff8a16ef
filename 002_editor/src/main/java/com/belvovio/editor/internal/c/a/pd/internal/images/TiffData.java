/*
 * Holds a compression code, a set of encoder parameters and a first-frame image reader as one
 * value type with copy and equality support. copy, clone, Clone and CloneTo all go through
 * copyFieldsTo, which assigns the three fields onto another instance. Copies therefore share the
 * same EncoderParameters and ImageReader objects instead of owning their own. equals compares the
 * compression by value and the two object fields through Equality.valuesEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStruct;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameters;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@ApiStruct
@ApiType
@DocReference(value = "T:Aspose.Html.Common.Images.TiffData")
class TiffData extends ValueType {

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.TiffData.Compression")
    public final int getCompression() {
        return this.compression;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.TiffData.Compression")
    public final void setCompression(int compression) {
        this.compression = compression;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.TiffData.EncoderParameters")
    public final EncoderParameters getEncoderParameters() {
        return this.encoderParameters;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.TiffData.EncoderParameters")
    public final void setEncoderParameters(EncoderParameters encoderParameter) {
        this.encoderParameters = encoderParameter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.TiffData.FirstFrame")
    public final ImageReader getFirstFrame() {
        return this.firstFrame;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.TiffData.FirstFrame")
    public final void setFirstFrame(ImageReader firstFrame) {
        this.firstFrame = firstFrame;
    }

    @DocReference(value = "F:Aspose.Html.Common.Images.TiffData.mCompression")
    @ApiField
    private int compression;

    @DocReference(value = "F:Aspose.Html.Common.Images.TiffData.mEncoderParameters")
    @ApiField
    private EncoderParameters encoderParameters;

    @DocReference(value = "F:Aspose.Html.Common.Images.TiffData.mFirstFrame")
    @ApiField
    private ImageReader firstFrame;

    public TiffData() {}

    /**
     * Shallow copy: the target receives the same EncoderParameters and ImageReader references, not
     * copies of them, and its previous field values are overwritten.
     */
    public void copyFieldsTo(TiffData target) {
        target.compression = this.compression;
        target.encoderParameters = this.encoderParameters;
        target.firstFrame = this.firstFrame;
    }

    public TiffData copy() {
        TiffData target = new TiffData();
        copyFieldsTo(target);
        return target;
    }

    @Override
    public Object clone() {
        // Gives the same result as Clone: a new instance filled in by copyFieldsTo.
        return (TiffData) copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException if the target is not a TiffData, because the cast happens
        // before any field is written.
        copyFieldsTo((TiffData) target);
    }

    private boolean fieldsEqual(TiffData other) {
        // Compares the two reference fields through Equality.valuesEqual rather than ==. Because
        // copies share those references, an instance and its copy compare equal.
        return other.compression == this.compression &&
            Equality.valuesEqual(other.encoderParameters, this.encoderParameters) &&
            Equality.valuesEqual(other.firstFrame, this.firstFrame);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument never equals an instance.
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        // Same reference short-circuits to true without comparing fields.
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof TiffData)) {
            return false;
        }

        return fieldsEqual((TiffData) obj);
    }

    public static boolean areEqual(TiffData left, TiffData right) {
        // Delegates to left.equals, so left must not be null, while a null right simply yields
        // false.
        return left.equals(right);
    }
}
