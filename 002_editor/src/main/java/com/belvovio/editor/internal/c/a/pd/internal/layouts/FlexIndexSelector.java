package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 Represents a set of element indexes selected in modal context for flex element in parent flex.
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.FlexIndexSelector")
class FlexIndexSelector extends IndexSelector {
    /**
     * Stored by reference without copy(), unlike width. Changes the caller later makes to the
     * passed list show through getFlexLines(). A null list is accepted as is.
     */
    private List2<FlexLine<Tuple2<Integer, IBox>>> flexLines;

    /**
     Gets list of flex lines in parent flex.

     @return list of flex lines in parent flex.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexIndexSelector.FlexLines")
    final List2<FlexLine<Tuple2<Integer, IBox>>> getFlexLines() {
        return flexLines;
    }

    /**
     * Private and called only from the constructor, so the list reference cannot be replaced
     * afterwards. Its contents can still change.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexIndexSelector.FlexLines")
    private void setFlexLines(List2<FlexLine<Tuple2<Integer, IBox>>> flexLines) {
        this.flexLines = flexLines;
    }

    /**
     * Always replaced in the constructor by a copy() of the argument. A null width throws
     * NullPointerException there.
     */
    private LayoutUnit width = new LayoutUnit();

    /**
     Width available occupy by flexLines excluding padding and margins.

     @return width available occupy by flexLines excluding padding and margins.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexIndexSelector.Width")
    final LayoutUnit getWidth() {
        return width.copy();
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexIndexSelector.Width")
    private void setWidth(LayoutUnit width) {
        this.width = width.copy();
    }

    /**
     Creates new instance of FlexIndexSelector.

     @param lines    List of flex lines in parent flex.
     @param width    Width available occupy by flex lines excluding padding and margins.
     @param current  Index of current PositionedBox in flex.
     @param children Child index selectors.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.FlexIndexSelector.#ctor(List<FlexLine<Tuple<int, IBox>>>,LayoutUnit,int,IEnumerable<IndexSelector>)")
    public FlexIndexSelector(List2<FlexLine<Tuple2<Integer, IBox>>> lines,
                             LayoutUnit width, int current, Enumerable<IndexSelector> children) {
        // The current index and child selectors are held by IndexSelector. This class keeps only
        // the flex lines and the width.
        super(current, children);
        setFlexLines(lines);
        setWidth(width.copy());
    }
}
