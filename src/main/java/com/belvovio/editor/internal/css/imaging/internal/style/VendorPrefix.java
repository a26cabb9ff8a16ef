/*
 * Enumeration-style type of fourteen shared instances, with indices 0 through 13 in declaration
 * order. Each instance is paired with an int constant holding its index. Those ints are
 * compile-time constants and so can serve as switch labels.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class VendorPrefix extends EnumBase<VendorPrefix> {
    public static final int NONE_INDEX = 0;
    public static final VendorPrefix NONE = new VendorPrefix(NONE_INDEX);
    public static final int MS_INDEX = 1;
    public static final VendorPrefix MS = new VendorPrefix(MS_INDEX);
    public static final int MOZ_INDEX = 2;
    public static final VendorPrefix MOZ = new VendorPrefix(MOZ_INDEX);
    public static final int O_INDEX = 3;
    public static final VendorPrefix O = new VendorPrefix(O_INDEX);
    public static final int ATSC_INDEX = 4;
    public static final VendorPrefix ATSC = new VendorPrefix(ATSC_INDEX);
    public static final int WAP_INDEX = 5;
    public static final VendorPrefix WAP = new VendorPrefix(WAP_INDEX);
    public static final int KHTML_INDEX = 6;
    public static final VendorPrefix KHTML = new VendorPrefix(KHTML_INDEX);
    public static final int WEBKIT_INDEX = 7;
    public static final VendorPrefix WEBKIT = new VendorPrefix(WEBKIT_INDEX);
    public static final int PRINCE_INDEX = 8;
    public static final VendorPrefix PRINCE = new VendorPrefix(PRINCE_INDEX);
    public static final int AH_INDEX = 9;
    public static final VendorPrefix AH = new VendorPrefix(AH_INDEX);
    public static final int HP_INDEX = 10;
    public static final VendorPrefix HP = new VendorPrefix(HP_INDEX);
    public static final int RO_INDEX = 11;
    public static final VendorPrefix RO = new VendorPrefix(RO_INDEX);
    public static final int RIM_INDEX = 12;
    public static final VendorPrefix RIM = new VendorPrefix(RIM_INDEX);
    public static final int TC_INDEX = 13;
    public static final VendorPrefix TC = new VendorPrefix(TC_INDEX);
    
    static {
        // Static initializers run in textual order, so every instance above is created before
        // registerType runs.
        registerType(VendorPrefix.class);
    }
    
    /**
     * The public no-argument constructor calls the base constructor without an index, while the
     * indexed constructor used by the constants is protected.
     */
    public VendorPrefix() {
        super();
    }
    
    protected VendorPrefix(int index) {
        super(index);
    }
}
