/*
 * Enumerates the vendor prefixes a stylesheet property name can carry: PREFIX_NONE (0) for
 * unprefixed names plus thirteen vendors with ordinals 1 to 13. VendorPrefixes.extractPrefix
 * returns one of these through its flag array, choosing the first vendor in its list whose alias
 * starts the property name, and PREFIX_NONE when the name lacks a leading '-' or no alias matches.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * CSS vendor prefixes.
 */
public final class VendorPrefix extends EnumBase<VendorPrefix> {
    public static final int ORDINAL_NONE = 0;

    /**
     * Value reported for names without a recognised prefix, such as color or -foo-bar.
     */
    public static final VendorPrefix PREFIX_NONE = new VendorPrefix(ORDINAL_NONE);

    /**
     * Microsoft vendor prefix.
     */
    public static final int ORDINAL_MS = 1;

    public static final VendorPrefix PREFIX_MS = new VendorPrefix(ORDINAL_MS);

    /**
     * Mozilla vendor prefix.
     */
    public static final int ORDINAL_MOZ = 2;

    public static final VendorPrefix PREFIX_MOZ = new VendorPrefix(ORDINAL_MOZ);

    /**
     * Opera vendor prefix.
     */
    public static final int ORDINAL_OPERA = 3;

    public static final VendorPrefix PREFIX_OPERA = new VendorPrefix(ORDINAL_OPERA);

    /**
     * ATSC vendor prefix.
     */
    public static final int ORDINAL_ATSC = 4;

    public static final VendorPrefix PREFIX_ATSC = new VendorPrefix(ORDINAL_ATSC);

    /**
     * WAP vendor prefix.
     */
    public static final int ORDINAL_WAP = 5;

    public static final VendorPrefix PREFIX_WAP = new VendorPrefix(ORDINAL_WAP);

    /**
     * KHTML (Konquerer) vendor prefix.
     */
    public static final int ORDINAL_KHTML = 6;

    public static final VendorPrefix PREFIX_KHTML = new VendorPrefix(ORDINAL_KHTML);

    /**
     * WebKit (Safari, Chrome) vendor prefix.
     */
    public static final int ORDINAL_WEBKIT = 7;

    /**
     * Matched by the -webkit- alias: extractPrefix("-webkit-transform") passes over the earlier
     * entries, strips the eight-character alias and reports this value with name transform.
     */
    public static final VendorPrefix PREFIX_WEBKIT = new VendorPrefix(ORDINAL_WEBKIT);

    /**
     * Prince vendor prefix.
     */
    public static final int ORDINAL_PRINCE = 8;

    public static final VendorPrefix PREFIX_PRINCE = new VendorPrefix(ORDINAL_PRINCE);

    /**
     * AH vendor prefix.
     */
    public static final int ORDINAL_AH = 9;

    public static final VendorPrefix PREFIX_AH = new VendorPrefix(ORDINAL_AH);

    /**
     * HP vendor prefix.
     */
    public static final int ORDINAL_HP = 10;

    public static final VendorPrefix PREFIX_HP = new VendorPrefix(ORDINAL_HP);

    /**
     * RO vendor prefix.
     */
    public static final int ORDINAL_RO = 11;

    public static final VendorPrefix PREFIX_RO = new VendorPrefix(ORDINAL_RO);

    /**
     * Rim vendor prefix.
     */
    public static final int ORDINAL_RIM = 12;

    public static final VendorPrefix PREFIX_RIM = new VendorPrefix(ORDINAL_RIM);

    /**
     * TC vendor prefix.
     */
    public static final int ORDINAL_TC = 13;

    public static final VendorPrefix PREFIX_TC = new VendorPrefix(ORDINAL_TC);

    static {
        // Registers the class with EnumBase after every constant above has been created, since
        // static initialisers run in textual order.
        register(VendorPrefix.class);
    }

    //region Constructors

    public VendorPrefix() {
    }

    /**
     * Private, so instances with ordinals come only from the constants above; the public
     * no-argument constructor is separate.
     */
    private VendorPrefix(int value) {
        super(value);
    }

    //endregion
}
