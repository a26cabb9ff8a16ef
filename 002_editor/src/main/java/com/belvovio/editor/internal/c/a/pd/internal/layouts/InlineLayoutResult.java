/*
 * Holds the outcome of laying out one inline box: the box produced, where layout resumes, whether
 * a preserved line break ended it, its first and last characters, and a pair of float widths. The
 * constructor fills every field through private setters, and the class has no public setter, so an
 * instance built once only exposes its values through the getters. Nothing is validated or copied:
 * any reference argument may be null, and the box, selector and tuple are the caller's own
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;

@ApiType
@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult")
class InlineLayoutResult {
    /**
     * The same box object the constructor received, so changes made to it elsewhere are visible
     * through getBox.
     */
    private IBox box;
    /**
     * Stored exactly as passed; this class never reads or interprets the selector itself.
     */
    private IndexSelector resumeAt;
    /**
     * Primitive, so unlike the other fields it cannot be null; it holds whatever flag the
     * constructor was given.
     */
    private boolean preservedLineBreak;
    /**
     * Boxed Character so that null can mean no character; this initial null is always overwritten
     * by the constructor, whose argument may itself be null.
     */
    private Character firstLetter = null;
    private Character lastLetter = null;
    /**
     * Two boxed Floats, either of which may be null; this class attaches no meaning to which
     * element is which.
     */
    private Tuple2<Float, Float> floatWidths;

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.Box")
    public final IBox getBox() {
        return this.box;
    }

    /**
     * Each setter is private so that the constructor is the only writer; making one public would
     * let a result change after callers have read it.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.Box")
    private void setBox(IBox value) {
        this.box = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.FirstLetter")
    public final Character getFirstLetter() {
        return this.firstLetter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.FirstLetter")
    private void setFirstLetter(Character value) {
        this.firstLetter = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.FloatWidths")
    public final Tuple2<Float, Float> getFloatWidths() {
        return this.floatWidths;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.FloatWidths")
    private void setFloatWidths(Tuple2<Float, Float> value) {
        this.floatWidths = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.LastLetter")
    public final Character getLastLetter() {
        return this.lastLetter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.LastLetter")
    private void setLastLetter(Character value) {
        this.lastLetter = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.PreservedLineBreak")
    public final boolean getPreservedLineBreak() {
        return this.preservedLineBreak;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.PreservedLineBreak")
    private void setPreservedLineBreak(boolean value) {
        this.preservedLineBreak = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.ResumeAt")
    public final IndexSelector getResumeAt() {
        return this.resumeAt;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.ResumeAt")
    private void setResumeAt(IndexSelector value) {
        this.resumeAt = value;
    }

    /**
     * Each setter touches exactly one field, so the order of these calls has no effect on the
     * result.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.InlineLayoutResult.#ctor(IBox,IndexSelector,bool,char?,char?,Tuple<float, float>)")
    public InlineLayoutResult(IBox box, IndexSelector resumeAt, boolean preservedLineBreak, Character firstLetter, Character lastLetter, Tuple2<Float, Float> floatWidths) {
        this.setBox(box);
        this.setResumeAt(resumeAt);
        this.setPreservedLineBreak(preservedLineBreak);
        this.setFirstLetter(firstLetter);
        this.setLastLetter(lastLetter);
        this.setFloatWidths(floatWidths);
    }
}
