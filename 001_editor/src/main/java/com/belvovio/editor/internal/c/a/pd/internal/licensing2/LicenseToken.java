/*
 * Holds a numeric token string and also serves as a hook that stores a license record on a target
 * object. Calling equals with an Object array of at least three elements builds a LicenseRecord
 * from elements 1 and 2, stamps its checksum and stores it on element 0 through CffUtils. The
 * result still comes from the inherited equality. The copy methods share the token string between
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing2;

import com.belvovio.editor.internal.c.a.pd.internal.font.licensemanagement.VentureLicense;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;

public class LicenseToken extends GenericWrapper {
    /**
     * The decimal digits of the three constructor longs joined in order; copyTo hands the same
     * reference to the target.
     */
    private String token;

    public LicenseToken() {
        this(840307963300910306L, 625957747200429797L, 191430205232594502L);
    }

    public LicenseToken(long token1, long token2, long token3) {
        this.token = Long.toString(token1) + Long.toString(token2) + Long.toString(token3);
    }

    @Override
    public boolean equals(Object obj) {

        Object[] _obj = TypeHelper.as(obj, Object[].class);

        if (_obj != null) {
            if (_obj.length >= 3) {
                LicenseRecord record = new LicenseRecord();
                // Element 1 is unboxed as a boolean: true gives mode 2 and false gives mode 1.
                // Only mode 1 records expose their bytes through LicenseLookup.readLicense.
                record.mode = TypeHelper.box(TypeHelper.unbox(_obj[1], boolean.class) ? 2 : 1);
                record.parameters = new Object[]{_obj[2]};
                // Computed after mode and parameters are assigned. The lookup methods recompute
                // hashCode XOR their constants and compare the result with this field.
                record.checksum = record.hashCode() ^ 123593839 ^ 4631425 ^ 14722948;
                CffUtils.setVentureLicense(_obj[0], (VentureLicense) (Object) record);

                scale(99f, -1, 466.21f, token, "rem", "out", 574f, 1.2);
            }
        }

        // Whether or not a record was stored, the return value comes from the inherited equality.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static float scale(float inputValue, int code1, float factor, String info, String symbols, String filename, float
            offset, double opacity) {
        return (inputValue * factor);
    }

    public void copyTo(LicenseToken target) {
        target.token = this.token;
    }

    public LicenseToken duplicate() {
        // The new instance starts with the default token, which copyTo then overwrites with this
        // one's.
        LicenseToken target = new LicenseToken();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    public static boolean sameToken(LicenseToken a, LicenseToken b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((LicenseToken) target);
    }
}
