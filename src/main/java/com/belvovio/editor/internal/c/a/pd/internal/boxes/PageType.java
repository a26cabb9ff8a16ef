/*
 * Holds the four values that describe a page, as given to the constructor: its side, its name, and
 * whether it is blank or the first page. The setters are private and only the constructor calls
 * them, so these values cannot be changed through this class after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType

@DocReference("T:Aspose.Web.Sandbox.Rendering.Boxes.PageType") public class PageType {
    /**
     * Each public getter returns its stored field unchanged; the matching setter is private.
     */
    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.Blank") public final boolean getBlank(

    ) {
        return blank;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.Blank") private void setBlank(
            boolean value_) {
        this.blank = value_;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.First") public final boolean getFirst(

    ) {
        return first;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.First") private void setFirst(
            boolean value_) {
        this.first = value_;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.Name") public final String getName(

    ) {
        return name;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.Name") private void setName(
            String value_) {
        this.name = value_;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.Side") public final String getSide(

    ) {
        return side;
    }

    @ApiOverride@ApiMember

    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.PageType.Side") private void setSide(
            String value_) {
        this.side = value_;
    }

    /**
     * Side and name are stored exactly as passed, and the constructor does not check them, so
     * either can be null.
     */
    private String side;
    private boolean blank;

    private boolean first;

    private String name;

    /**
     Initializes a new instance of the {@link PageType} class.

     @param side The page side.
     @param isBlank Whether the page is blank.
     @param isFirst Whether it is the first page.
     @param name The page name.
     */
    @ApiMember

    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.PageType.#ctor(string,bool,bool,string)") public PageType(
            String side, boolean isBlank, boolean isFirst, String name) {
        // Each argument goes through its private setter, which only assigns the field, so the
        // order of these calls has no effect.
        setSide(side);
        setBlank(isBlank);
        setFirst(isFirst);
        setName(name);
    }
}
