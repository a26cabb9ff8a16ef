package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class LightRigComparer extends HashComparerBase<ILightRig, LightRigComparer> {
    public static final LightRigComparer instance = new LightRigComparer();

    /**
     * Only direction and light type are compared, matching the fields hashed in getHashCode.
     */
    @Override
    protected boolean equals4(ILightRig x, ILightRig y) {
        return x.getDirection() == y.getDirection() && x.getLightType() == y.getLightType();
    }

    @Override
    protected int getHashCode(ILightRig obj) {
        return (-324743029 + EnumFormatter.getHashCode(obj.getDirection())) * 486187739
                + EnumFormatter.getHashCode(obj.getLightType());
    }
}
