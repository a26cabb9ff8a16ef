/*
 * Merges several named filter inputs into this filter's result by compositing them in order,
 * pairwise, with a destination-over operator. The constructor stores the input names, and process
 * drives the merge: it opens a fresh result map on the context, runs one CompositeProcessor per
 * extra input, each writing under this filter's result name, then merges that map back. The push
 * and merge calls are paired, so nothing is pushed when the merge is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.rendering.composite.DstOverOperator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// 
/// SVGFEMerge processor.
/// </summary>
@ApiType
@DocReference(memberId = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMergeProcessor")
public class SVGFEMergeProcessor extends FilterProcessor {
    /**
     * Input names in merge order; the first entry starts the chain and every later one is
     * composited onto the running result.
     */
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMergeProcessor._ins")
    private List<String> ins;

    /// 
    /// Initializes a new instance of the <see cref="T:SVGFEMergeProcessor"/> class.
    /// </summary>
    /// <param name="inSourceName">Name of the source.</param>
    /// <param name="ins">The ins.</param>
    /// <param name="inResult">The in result.</param>
    @ApiType
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMergeProcessor.#ctor(string,List<string>,bool)")
    public SVGFEMergeProcessor(String inSourceName, List<String> ins, boolean inResult) {
        super(inSourceName, inResult);
        this.ins = ins;
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMergeProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(final FilterContext context, final FilterRect filterRegion, final PixelsMap resultMap) {
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMergeProcessor.Process(FilterContext,FilterRect,FilterRect)")
    public void process(FilterContext context, FilterRect filterRegion, FilterRect lastSubregion) {
        // With no inputs or only one there is nothing to composite, so the method returns before
        // pushing a result map and leaves the context unchanged.
        if (ins.size() <= 1) {
            return;
        }

        // The composites below write into this new map, and the map is merged back only after the
        // whole chain has run.
        context.pushNewResultMap();

        // For inputs [A, B, C] the loop first composites A with B into the result name, then
        // composites that result with C, so after the first step each step reads back the previous
        // step's output.
        String input1 = ins.get_Item(0);
        for (int i = 1; i < ins.size(); i++) {
            CompositeProcessor compositeNext =
                    new CompositeProcessor(input1, ins.get_Item(i), getResultName(), new
                                                                                  DstOverOperator(), isInResult());
            // Each composite gets its own copies of both regions, so nothing it does to them
            // carries over into the next iteration.
            compositeNext.process(context, filterRegion.copy(), lastSubregion.copy());

            input1 = getResultName();
        }

        context.mergeResultMap();
    }
}
