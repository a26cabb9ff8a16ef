/*
 * Describes what fills a shape: either a gradient or an image URI, with value equality, hashing
 * and deep copying over those two fields. The setters are private and are called only from the two
 * constructors, so an instance is fixed once built and has at most one non-null source. copy()
 * relies on that rule when it rebuilds an instance from whichever source is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.gradients.GradientInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Equatable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.FillImage")
@ApiType
public class FillImage implements Equatable, DeepCloneable, IEquatable<FillImage> {
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillImage.Gradient")
    final public GradientInfo getGradient() {
        return this.gradient;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillImage.Gradient")
    final private void setGradient(GradientInfo value) {
        this.gradient = value;
    }

    /**
     * Null when the URI constructor was used; copy() picks its branch by testing this field.
     */
    private GradientInfo gradient;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillImage.URI")
    final public String getUri() {
        return this.uri;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillImage.URI")
    final private void setUri(String value) {
        this.uri = value;
    }

    /**
     * Null when the gradient constructor was used; nothing assigns it after construction because
     * its setter is private and only the constructor calls it.
     */
    private String uri;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.#ctor(GradientInfo)")
    public FillImage(GradientInfo gradient) {
        setGradient(gradient);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.#ctor(string)")
    public FillImage(String uri) {
        setUri(uri);
    }

    /**
     * A non-null gradient is duplicated through GradientInfo.copy(), while the URI string is
     * reused because String is immutable. With both fields null, the URI branch runs and yields
     * another all-null instance that still compares equal to this one.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.Clone()")
    final public FillImage copy() {
        return (getGradient() == null ? new FillImage(getUri()) : new FillImage(getGradient().copy()));
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.Equals(FillImage)")
    final public boolean equalsImage(FillImage fillImage) {
        if (Equality.referenceEquals(null, fillImage)) {
            return false;
        }
        if (Equality.referenceEquals(this, fillImage)) {
            return true;
        }
        // Both the URI and the gradient must match. toHashCode hashes exactly these two fields, so
        // two images that compare equal here also get equal hash codes.
        return (Strings.equals(getUri(), fillImage.getUri())) && Equality.equals(getGradient(), fillImage.getGradient());
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.Equals(object)")
    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        // A null argument is rejected before the cast; any other argument goes through
        // TypeHelper.cast and is then compared field by field in equalsImage.
        return equalsImage(TypeHelper.cast(obj, FillImage.class));
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.GetHashCode()")
    @Override
    public int hashCode() {
        return toHashCode();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.ToHashCode()")
    @Override
    final public int toHashCode() {
        // Combines the two field hashes with seed 17 and multiplier 23, counting a null field as
        // 0. For an instance with both fields null the result is (17*23 + 0)*23 + 0 = 391*23 =
        // 8993.
        return (17 * 23 + (getUri() == null ? 0 : getUri().hashCode())) * 23 + (getGradient() == null ? 0 : getGradient().hashCode());
    }

    /**
     * Gives DeepCloneable callers the same deep copy that copy() builds.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillImage.Clone()")
    @Override
    public Object deepClone() {
        return copy();
    }
}
