/*
 * Holds the settings of a custom line cap: a fill path, a stroke path, a base cap value, a base
 * inset, a stroke join value and a width scale. All six are read and replaced through plain
 * getters and setters that do no checks. The shorter constructors chain into the four-argument
 * one, passing zero for each missing value. No constructor sets strokeJoin or widthScale, so both
 * start at zero. Equality and hashing cover all six fields, so instances compare by value rather
 * than by identity.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class CustomLineCap {
    private GraphicsPath fillPath;
    private GraphicsPath strokePath;
    private int baseCap;
    private float baseInset;
    private int strokeJoin;
    private float widthScale;

    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath) {
        this(fillPath, strokePath, 0);
    }

    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath, int baseCap) {
        this(fillPath, strokePath, baseCap, 0);
    }

    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath, int baseCap, float baseInset) {
        this.fillPath = fillPath;
        this.strokePath = strokePath;
        this.baseCap = baseCap;
        this.baseInset = baseInset;
    }

    public GraphicsPath getFillPath() {
        return fillPath;
    }

    public void setFillPath(GraphicsPath fillPath) {
        this.fillPath = fillPath;
    }

    public GraphicsPath getStrokePath() {
        return strokePath;
    }

    public void setStrokePath(GraphicsPath strokePath) {
        this.strokePath = strokePath;
    }

    public int getStrokeJoin() {
        return strokeJoin;
    }

    public void setStrokeJoin(int strokeJoin) {
        this.strokeJoin = strokeJoin;
    }

    public int getBaseCap() {
        return baseCap;
    }

    public void setBaseCap(int baseCap) {
        this.baseCap = baseCap;
    }

    public float getBaseInset() {
        return baseInset;
    }

    public void setBaseInset(float baseInset) {
        this.baseInset = baseInset;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public void setStrokeCaps(int startCap, int endCap) {
        throw new NotImplementedException();
    }

    public void getStrokeCaps(int[] startCap, int[] endCap) {
        throw new NotImplementedException();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomLineCap)) return false;

        CustomLineCap that = (CustomLineCap) o;

        if (baseCap != that.baseCap) return false;
        // Float.compare is used instead of ==, so two NaN insets count as equal while 0.0f and
        // -0.0f do not.
        if (Float.compare(that.baseInset, baseInset) != 0) return false;
        if (strokeJoin != that.strokeJoin) return false;
        if (Float.compare(that.widthScale, widthScale) != 0) return false;
        if (!ReferenceHelper.areEqual(fillPath, that.fillPath)) return false;
        return ReferenceHelper.areEqual(strokePath, that.strokePath);

    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and then XORs in the next field, because *
        // binds tighter than ^. A null path contributes 0. With both paths null and baseCap 2,
        // result goes 0, then 397*0^0 = 0, then 397*0^2 = 2.
        int result = fillPath != null ? fillPath.hashCode() : 0;
        result = 397 * result ^ (strokePath != null ? strokePath.hashCode() : 0);
        result = 397 * result ^ baseCap;
        result = 397 * result ^ SingleHelper.hashCode(baseInset);
        result = 397 * result ^ strokeJoin;
        result = 397 * result ^ SingleHelper.hashCode(widthScale);
        return result;
    }
}
