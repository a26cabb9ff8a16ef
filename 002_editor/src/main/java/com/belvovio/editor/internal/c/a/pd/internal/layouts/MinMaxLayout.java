/*
 * Runs a layout callback on a box and reruns it when the resulting height or width falls outside
 * the box's min or max limit. Each handler snapshots the min and max before the first call, and if
 * the size exceeds the max or undercuts the min it pins the size to that limit, restores the
 * snapshot and calls continueWith again, returning the last result. prepareMinContentWidth
 * separately measures a min-content width with the style width set to Auto for the measurement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.Layouts.MinMax")
@ApiType
public class MinMaxLayout {
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.MinMax.HandleMinMaxHeight(IBox,Func<IBox, T1, T2, T3, TResult>,T1,T2,T3)")
    public static <T1, T2, T3, TResult> TResult handleMinMaxHeight(IBox box, AsyncFunc4<IBox, T1, T2, T3, TResult> continueWith, T1 p1, T2 p2, T3 p3) {
        // Copied before the first call so that the limits as they were on entry can be restored
        // before each rerun.
        Tuple2<LayoutUnit, LayoutUnit> minMax = Tuple.of(box.getMinHeight().copy(), box.getMaxHeight().copy());
        TResult result = continueWith.invoke(box, p1, p2, p3);

        // An auto height is never clamped: the first callback result is returned without any
        // rerun.
        if (box.getHeight().isAuto())
            return result;

        // Compares against the box's current max, then restores the snapshotted limits. The min
        // check below runs after this rerun, so when both apply the min wins: with min 100, max 80
        // and a height of 120, the height becomes 80, the rerun leaves it 80 < 100, so it becomes
        // 100 and the third call's result is returned.
        if (LayoutUnit.greaterThan(box.getHeight(), box.getMaxHeight())) {
            box.setHeight(box.getMaxHeight().copy());
            box.setMinHeight(minMax.getItem1().copy());
            box.setMaxHeight(minMax.getItem2().copy());
            result = continueWith.invoke(box, p1, p2, p3);
        }

        // Reached whether or not the max branch ran, so the callback may be invoked up to three
        // times in all.
        if (LayoutUnit.lessThan(box.getHeight(), box.getMinHeight())) {
            box.setHeight(box.getMinHeight().copy());
            box.setMinHeight(minMax.getItem1().copy());
            box.setMaxHeight(minMax.getItem2().copy());
            result = continueWith.invoke(box, p1, p2, p3);
        }

        return result;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.MinMax.HandleMinMaxWidth(IBox,Func< IBox, T1, T2, T3, TResult>,T1,T2,T3)")
    public static <T1, T2, T3, TResult> TResult handleMinMaxWidth(IBox box, AsyncFunc4<IBox, T1, T2, T3, TResult> continueWith, T1 p1, T2 p2, T3 p3) {
        // Same scheme as the height handler, except there is no auto check: the width always goes
        // through both comparisons.
        Tuple2<LayoutUnit, LayoutUnit> minMax = Tuple.of(box.getMinWidth().copy(), box.getMaxWidth().copy());
        TResult result = continueWith.invoke(box, p1, p2, p3);
        if (LayoutUnit.greaterThan(box.getWidth(), box.getMaxWidth())) {
            box.setWidth(box.getMaxWidth().copy());
            box.setMinWidth(minMax.getItem1().copy());
            box.setMaxWidth(minMax.getItem2().copy());
            result = continueWith.invoke(box, p1, p2, p3);
        }
        if (LayoutUnit.lessThan(box.getWidth(), box.getMinWidth())) {
            box.setWidth(box.getMinWidth().copy());
            box.setMinWidth(minMax.getItem1().copy());
            box.setMaxWidth(minMax.getItem2().copy());
            result = continueWith.invoke(box, p1, p2, p3);
        }
        return result;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.MinMax.PrepareMinContentWidth(LayoutContext,IBox)")
    public static void prepareMinContentWidth(LayoutContext context, IBox box) {
        // Does nothing unless the style width is the min-content value.
        if (box.getStyle().getWidth().isMinContent()) {
            // Saved so that the style width can be put back once the measurement is taken.
            LayoutUnit w = box.getStyle().getWidth().copy();
            // The style width is Auto only while minContentWidthOf runs, and the saved value is
            // restored right after.
            box.getStyle().setWidth(LayoutUnit.Auto.copy());
            // The float result is converted to a LayoutUnit and copied before being stored on the
            // box.
            box.setMinContentWidth(LayoutUnit.fromFloat(PreferredWidths.minContentWidthOf(context, box, false)).copy());
            box.getStyle().setWidth(w.copy());
        }
    }
}
