package com.belvovio.editor.internal.dicom.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.common.api.imaging.internal.types.TypeHelper;

public final class VrTypes {
    public static final VR AE = new VR("AE", TypeHelper.getManagedType(String.class), true);
    public static final VR AS = new VR("AS", TypeHelper.getManagedType(String.class), true);
    public static final VR AT = new VR("AT", TypeHelper.getManagedType(int.class), true);
    public static final VR CS = new VR("CS", TypeHelper.getManagedType(String.class), true);
    public static final VR DA = new VR("DA", TypeHelper.getManagedType(DateTimeValue.class), true);
    public static final VR DS = new VR("DS", TypeHelper.getManagedType(String.class), true);
    public static final VR DT = new VR("Dt", TypeHelper.getManagedType(DateTimeValue.class), true);
    public static final VR FD = new VR("FD", TypeHelper.getManagedType(double.class), true);
    public static final VR IS = new VR("IS", TypeHelper.getManagedType(String.class), true);
    public static final VR LO = new VR("LO", TypeHelper.getManagedType(String.class), true);
    public static final VR LT = new VR("LT", TypeHelper.getManagedType(String.class), true);
    public static final VR OB = new VR("OB", TypeHelper.getManagedType(byte[].class), false);
    public static final VR OW = new VR("OW", TypeHelper.getManagedType(byte[].class), false);
    public static final VR PN = new VR("PN", TypeHelper.getManagedType(String.class), true);
    public static final VR SH = new VR("SH", TypeHelper.getManagedType(String.class), true);
    public static final VR SL = new VR("SL", TypeHelper.getManagedType(int.class), true);
    public static final VR SQ = new VR("SQ", TypeHelper.getManagedType(String.class), false);
    public static final VR SS = new VR("SS", TypeHelper.getManagedType(short.class), true);
    public static final VR ST = new VR("ST", TypeHelper.getManagedType(String.class), true);
    public static final VR TM = new VR("TM", TypeHelper.getManagedType(DateTimeValue.class), true);
    public static final VR UI = new VR("UI", TypeHelper.getManagedType(String.class), true);
    public static final VR UL = new VR("UL", TypeHelper.getManagedType(long.class), true);
    public static final VR US = new VR("US", TypeHelper.getManagedType(short.class), true);
    public static final VR UT = new VR("UT", TypeHelper.getManagedType(String.class), false);

    private VrTypes() { }
}
