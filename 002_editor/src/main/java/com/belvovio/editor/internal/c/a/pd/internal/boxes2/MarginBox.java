package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 Represents a margin box identified by its at keyword.
 */
@DocReference(id =  "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox")
@ApiType
public class MarginBox extends BlockBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.IMarginBox {
    /**
     Backing field for the <see cref="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.AtKeyword"/>
     property.
     */
    private String atKeyword;
    /**
     Backing field for the <see cref="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.IsGenerated"/>
     property.
     */
    private boolean generated;

    /**
     Gets the at keyword.

     @return Returns the at keyword.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.AtKeyword")
    public final String getAtKeyword() {
        return atKeyword;
    }

    /**
     * Private and called only from the constructor, so the keyword never changes after
     * construction.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.AtKeyword")
    private void setAtKeyword(String value) {
        atKeyword = value;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.MARGIN_BOX;
    }

    /**
     * False until setGenerated is called; the constructor leaves it at the default.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.IsGenerated")
    public final boolean isGenerated() {
        return generated;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.IsGenerated")
    public final void setGenerated(boolean value) {
        generated = value;
    }

    /**
     Initializes a new instance of the <see cref="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox"/> class. The specified render style
     is used as the style of this instance.

     @param atKeyword   The at keyword.
     @param renderStyle The render style.
     */
    @ApiMember
    @DocReference(id =  "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.MarginBox.#ctor(string,RenderStyle)")
    public MarginBox(String atKeyword, RenderStyle renderStyle) {
        // The style goes to the base class before the keyword is stored.
        super(renderStyle);
        // Stored exactly as given; a null or empty keyword is not rejected here.
        setAtKeyword(atKeyword);
    }
}
