/*
 * Shared equality comparer for light rigs: two rigs match when direction and light type are equal.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class LightRigComparer extends HashComparerBase<ILightRig, LightRigComparer> {
    public static final LightRigComparer instance = new LightRigComparer();

    /**
     * Only direction and light type are compared, matching the fields hashed in hashValue.
     */
    @Override
    protected boolean equalsValues(ILightRig x, ILightRig y) {
        return x.getDirection() == y.getDirection() && x.getLightType() == y.getLightType();
    }

    @Override
    protected int hashValue(ILightRig obj) {
        // Mixes the two enum hashes in a fixed order, so direction and type do not contribute
        // symmetrically.
        return (-324743029 + EnumFormatter.hashOf(obj.getDirection())) * 486187739
                + EnumFormatter.hashOf(obj.getLightType());
    }
}
