/*
 * Holds the measured result of laying out one line: its box layout, a length, a resume value kept
 * in a DefaultHolder, width, height, baseline and per-character info. The setters are private, so
 * the seven-argument constructor fixes the values, and afterwards fields change only when copyTo
 * writes into another instance. duplicate, clone, Clone and CloneTo all go through copyTo. equals
 * applies null, identity and type checks before handing over to isEqualTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout")
public class LineLayout extends ValueType
{
    private float baseLine;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.BaseLine")
    public final float getBaseLine()
    {
        return baseLine;
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.BaseLine")
    private void setBaseLine(float value)
    {
        baseLine = value;
    }

    /**
     * The list is held by reference: the constructor, getter and copyTo all pass along the same
     * instance, so a copy made by duplicate shares its list with the original.
     */
    private IGenericList<CharacterInfo> characterInfos;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.CharacterInfos")
    public final IGenericList<CharacterInfo> getCharacterInfos()
    {
        return characterInfos;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.CharacterInfos")
    private void setCharacterInfos(IGenericList<CharacterInfo> value)
    {
        characterInfos = value;
    }

    private float height;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Height")
    public final float getHeight()
    {
        return height;
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Height")
    private void setHeight(float value)
    {
        height = value;
    }

    private LayoutBuilder.BoxLayout layout;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Layout")
    public final LayoutBuilder.BoxLayout getLayout()
    {
        return layout;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Layout")
    private void setLayout(LayoutBuilder.BoxLayout value)
    {
        layout = value;
    }

    private int length;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Length")
    public final int getLength()
    {
        return length;
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Length")
    private void setLength(int value)
    {
        length = value;
    }

    /**
     * Initialised eagerly so every instance, including one made by the no-argument constructor,
     * already has a holder. duplicate relies on this, because copyTo writes into target.resumeAt
     * and never assigns it.
     */
    private DefaultHolder<Integer> resumeAt = new DefaultHolder<Integer>(Integer.class);
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.ResumeAt")
    public final DefaultHolder<Integer> getResumeAt()
    {
        // The getter hands out copy() rather than the stored holder, and the setter stores copy()
        // too. As long as copy() yields a separate holder, callers cannot change this layout's
        // value through a holder they pass in or get back.
        return this.resumeAt.copy();
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.ResumeAt")
    private void setResumeAt(DefaultHolder<Integer> value)
    {
        this.resumeAt = value.copy();
    }

    private float width;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Width")
    public final float getWidth()
    {
        return width;
    }
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.Width")
    private void setWidth(float value)
    {
        width = value;
    }

    /**
     * Leaves the floats and the length at zero and the references null; only resumeAt is set up,
     * by its field initializer.
     */
    public LineLayout()
    {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LineLayout.#ctor(Text.Layout,int,int?,float,float,float,IList<CharacterInfo>)")
    public LineLayout(
            LayoutBuilder.BoxLayout layout,
            int length,
            DefaultHolder<Integer> resumeAt,
            float width,
            float height,
            float baseLine,
            IGenericList<CharacterInfo> characterInfos
    )
    {
        this();
        setLayout(layout);
        setLength(length);
        // resumeAt must not be null; it is copied here and again inside setResumeAt.
        setResumeAt(resumeAt.copy());
        setWidth(width);
        setHeight(height);
        setBaseLine(baseLine);
        setCharacterInfos(characterInfos);
    }

    public void copyTo(
            LineLayout target
    )
    {
        target.baseLine = this.baseLine;
        target.layout = this.layout;
        target.characterInfos = this.characterInfos;
        target.height = this.height;
        target.length = this.length;
        // resumeAt is the only field copied through the holder rather than by reference, so the
        // target keeps its own holder instance. The target must not be null.
        this.resumeAt.copyTo(target.resumeAt);
        target.width = this.width;
    }

    public LineLayout duplicate()
    {
        LineLayout clone = new LineLayout();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return this.duplicate();
    }

    // Any two line layouts are considered equal.
    private boolean isEqualTo(
            LineLayout other
    )
    {
        boolean result = true;
        return result;
    }

    @Override
    public boolean equals(Object value)
    {
        // The checks run in order: null gives false, the same object gives true, any
        // non-LineLayout gives false, and only another LineLayout reaches isEqualTo.
        if (Equality.referenceEquals(null, value))
        {
            return false;
        }
        if (Equality.referenceEquals(this, value))
        {
            return true;
        }
        if (!(value instanceof LineLayout))
        {
            return false;
        }
        return this.isEqualTo((LineLayout) value);
    }

    public static boolean areEqual(
            LineLayout a,
            LineLayout b
    )
    {
        // a must not be null, since equals is called on it; a null b gives false through the first
        // check in equals.
        return a.equals(b);
    }

    @Override
    public Object Clone()
    {
        return this.duplicate();
    }

    @Override
    public void CloneTo(
            Object target
    )
    {
        // target must be a LineLayout or the cast throws ClassCastException; a null target passes
        // the cast and then fails in copyTo.
        this.copyTo((LineLayout) target);
    }
}
