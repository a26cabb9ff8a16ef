/*
 * Holds mutable lookup state for one target: a state string, the box found for it, an index
 * holder, cached page counter lists keyed by string, and actions keyed by a box and CSS value
 * pair. A new item starts in state "pending" with no target box and empty maps. Callers then
 * update it through its setters and the public map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem")
public class TargetLookupItem {
    /**
     * Maps a string key to a list of integers; the constructor sets an empty map, but the setter
     * accepts any value, null included.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.CachedPageCounterValues")
    public final Dictionary2<String, List2<Integer>> getCachedPageCounterValues() {
        return cachedPageCounterValues;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.CachedPageCounterValues")
    public final void setCachedPageCounterValues(Dictionary2<String, List2<Integer>> value) {
        cachedPageCounterValues = value;
    }

    private Dictionary2<String, List2<Integer>> cachedPageCounterValues;

    /**
     * Both accessors go through copy(), so update the index by calling setPageMakerIndex rather
     * than by changing the holder returned here.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.PageMakerIndex")
    public final DefaultHolder<Integer> getPageMakerIndex() {
        return pageMakerIndex.copy();
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.PageMakerIndex")
    public final void setPageMakerIndex(DefaultHolder<Integer> value) {
        pageMakerIndex = value.copy();
    }

    /**
     * Initialised here and then replaced again by the constructor through the setter.
     */
    private DefaultHolder<Integer> pageMakerIndex = new DefaultHolder<>(Integer.class);

    /**
     * Plain string with no check; the no-argument constructor starts it as "pending".
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.State")
    public final String getState() {
        return state;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.State")
    public final void setState(String value) {
        state = value;
    }

    private String state;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.TargetBox")
    public final IBox getTargetBox() {
        return targetBox;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.TargetBox")
    public final void setTargetBox(IBox value) {
        targetBox = value;
    }

    private IBox targetBox;
    /**
     * Public and mutable, this map pairs a box and a CSS value with an Action; the constructor
     * always starts it empty.
     */
    @ApiMember
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.ParseAgainFunctions")
    public Dictionary2<Tuple2<IBox, CSSValue>, Action> parseAgainFunctions;

    /**
     * Delegates with the state "pending".
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.TargetLookupItem.#ctor(string)")
    public TargetLookupItem() {
        this("pending");
    }

    /**
     * Any state string is accepted as given. Fields are set in this order: the state, no target
     * box, an empty action map, a new index holder, then an empty counter cache.
     */
    public TargetLookupItem(String state) {
        setState(state);
        setTargetBox(null);
        parseAgainFunctions = new Dictionary2<Tuple2<IBox, CSSValue>, Action>();
        setPageMakerIndex(new DefaultHolder<Integer>(Integer.class));
        setCachedPageCounterValues(new Dictionary2<String, List2<Integer>>());
    }

}
