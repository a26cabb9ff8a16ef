/*
 * A ColorContext base whose identity is its integer key: normalize returns its argument unchanged,
 * and equals and hashCode both use getKey, so two instances accepted by MapUtil.sameClass with
 * equal keys count as equal.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class KeyedValue implements ColorContext {
    @Override
    public ColorValue2 normalize(ColorValue2 value) {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!MapUtil.sameClass(this, other)) {
            return false;
        } else {
            KeyedValue that = (KeyedValue)other;
            return that.getKey() == this.getKey();
        }
    }

    @Override
    public abstract int getKey();

    @Override
    public int hashCode() {
        return this.getKey();
    }
}
