/*
 * Gives reflection effects value equality and a matching hash, compared property by property,
 * through the shared INSTANCE. areEqual and computeHash cover the same fourteen properties, so a
 * property added to one has to be added to the other for equal effects to keep equal hashes.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.svgpath.ExceptionLogger;
import com.belvovio.editor.internal.c.a.s.ms.System.BooleanHashing;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHashing;
import com.belvovio.editor.internal.c.a.s.ms.System.DoubleHashing;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatHashing;

class ReflectionEffectComparer extends EffectComparerBase<IReflection, ReflectionEffectComparer> {
    public static final ReflectionEffectComparer INSTANCE = new ReflectionEffectComparer();

    /**
     * Both arguments are dereferenced directly, so they must not be null. The && chain stops at
     * the first property that differs. Rectangle alignment is compared with == and the rotate flag
     * is boxed to Boolean so it goes through the same areEqual helper as the other properties.
     */
    @Override
    protected boolean areEqual(IReflection x, IReflection y) {
        return ExceptionLogger.areEqual(x.getStartPosAlpha(), y.getStartPosAlpha()) && ExceptionLogger.areEqual(x.getEndPosAlpha(), y
                                                                                                                                  .getEndPosAlpha())
                && ExceptionLogger.areEqual(x.getFadeDirection(), y.getFadeDirection())
                && ExceptionLogger.areEqual(x.getStartReflectionOpacity(), y.getStartReflectionOpacity())
                && ExceptionLogger.areEqual(x.getEndReflectionOpacity(), y.getEndReflectionOpacity())
                && ExceptionLogger.areEqual(x.getBlurRadius(), y.getBlurRadius())
                && ExceptionLogger.areEqual(x.getDirection(), y.getDirection())
                && ExceptionLogger.areEqual(x.getDistance(), y.getDistance()) && x
                                                                                   .getRectangleAlign() == y
                                                                                                                   .getRectangleAlign()
                && ExceptionLogger.areEqual(x.getSkewHorizontal(), y
                                                                     .getSkewHorizontal())
                && ExceptionLogger.areEqual(x.getSkewVertical(), y
                                                                   .getSkewVertical())
                && ExceptionLogger.areEqual(Boolean.valueOf(x.getRotateShadowWithShape()), Boolean.valueOf(y.getRotateShadowWithShape()))
                && ExceptionLogger.areEqual(x.getScaleHorizontal(), y.getScaleHorizontal())
                && ExceptionLogger.areEqual(x.getScaleVertical(), y.getScaleVertical());
    }

    /**
     * Each step multiplies the running hash by the same constant and adds the next property's
     * hash, so the result depends on property order. Overflow wraps silently as Java int
     * arithmetic. Each property is hashed with the helper that matches its getter's type: float,
     * double, byte or boolean.
     */
    @Override
    protected int computeHash(IReflection effect) {
        int hash = -324743029;
        hash = hash + FloatHashing.hashCodeOf(effect.getStartPosAlpha());
        hash = hash * 486187739 + FloatHashing.hashCodeOf(effect.getEndPosAlpha());
        hash = hash * 486187739 + FloatHashing.hashCodeOf(effect.getFadeDirection());
        hash = hash * 486187739 + FloatHashing.hashCodeOf(effect.getStartReflectionOpacity());
        hash = hash * 486187739 + FloatHashing.hashCodeOf(effect.getEndReflectionOpacity());
        hash = hash * 486187739 + DoubleHashing.hashCodeOf(effect.getBlurRadius());
        hash = hash * 486187739 + FloatHashing.hashCodeOf(effect.getDirection());
        hash = hash * 486187739 + DoubleHashing.hashCodeOf(effect.getDistance());
        hash = hash * 486187739 + ByteHashing.hashCodeOf(effect.getRectangleAlign());
        hash = hash * 486187739 + DoubleHashing.hashCodeOf(effect.getSkewHorizontal());
        hash = hash * 486187739 + DoubleHashing.hashCodeOf(effect.getSkewVertical());
        hash = hash * 486187739 + BooleanHashing.hashCodeOf(effect.getRotateShadowWithShape());
        hash = hash * 486187739 + DoubleHashing.hashCodeOf(effect.getScaleHorizontal());
        hash = hash * 486187739 + DoubleHashing.hashCodeOf(effect.getScaleVertical());
        return hash;
    }
}
