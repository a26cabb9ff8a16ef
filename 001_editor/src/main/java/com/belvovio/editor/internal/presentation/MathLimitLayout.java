/*
 * Lays out a MathLimit as its base with the limit centered below. The constructor builds two
 * children: the base in the given style, and the limit one script level deeper at a reduced scale.
 * computeFormat then positions both children and returns the combined block.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Rectangular block with the base content of a <see cref="MathLimit"/>
/// and its limit placed below.
/// Width equals maximum from either content width and lower limit width.
/// </summary>
final class MathLimitLayout extends MathNode {
    public final StyleState state = new StyleState();


    public MathLimitLayout(MathLimit limit, SourceProvider provider, StyleState scope) {
        super(limit, provider);
        scope.copyTo(this.state);


        // The limit's scale factor comes from the step from scope.level to scope.level + 1, and it
        // is multiplied into the current scale.
        float globalScale = ScriptLayoutBox.computeScale(scope.level, scope.level + 1, this.getScaleContext().scaleFor(scope.scale));
        StyleState scriptState = scope.copy();
        scriptState.level = scriptState.level + 1;
        scriptState.scale = globalScale * scope.scale;
        createElement(limit.getBase(), scope.copy());
        createElement(limit.getLimit(), scriptState.copy());
    }

    @Override
    protected ShapeStyle2 computeFormat(PointF3 position) {
        MathNode base = childrenView.get_Item(0);
        MathNode limit = childrenView.get_Item(1);

        ShapeStyle2 scriptMetrics = base.getFormat3().copy();
        FloatRect baseBounds = scriptMetrics.fill.copy();
        ShapeStyle2 limitMetrics = limit.getFormat3().copy();

        // S is the vertical gap between base and limit: 9 units times state.scale over 96, for
        // example 0.09375 at scale 1.
        float S = 9.0F * this.state.scale / 96.0F;
        float scriptLeft = MathHelper.max(scriptMetrics.opacity, limit.getFormat3().opacity);
        // Both children are centered in the wider width: a base width of 20 and a limit width of
        // 30 give width 30, base offset 5 and limit offset 0.
        float scriptXOffset = (scriptLeft - scriptMetrics.opacity) / 2.0F;

        float scriptTop = 0.0F;
        base.setPosition(scriptXOffset, scriptTop);

        float limitXOffset = (scriptLeft - limitMetrics.opacity) / 2.0F;

        // The limit starts one gap below the base's extent.
        float limitTop = baseBounds.getExtent() + S;

        limit.setPosition(limitXOffset, limitTop);

        ShapeStyle2 result = new ShapeStyle2();
        result.fill = new FloatRect(baseBounds.left, MathHelper.max(limitTop + limitMetrics.fill.
                getExtent(), baseBounds.
                getExtent()) - baseBounds.left);
        result.opacity = scriptLeft;
        return result;
    }
}
