/*
 * Holds the number, currency and percent formatting settings for one culture id, filled from fixed
 * values for culture 127 or copied from the CultureRegistry's CultureData. Getters expose each
 * setting, and the array getters hand out copies. getInstance turns a format provider into an
 * instance, and getCurrentReadOnly and getInvariant build fresh ones per call. copyInternal and
 * deepClone produce independent writable copies. equals and hashCode compare the settings field by
 * field.
 */
package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.globalization2.CultureData;
import com.belvovio.editor.internal.globalization2.CultureRegistry;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Arrays;

public final class NumberFormatInfo implements DeepCloneable, IFormatProvider, Cloneable {
    private boolean readOnly;
    private int currencyDecimalDigits;
    private String currencyDecimalSeparator;
    private String currencyGroupSeparator;
    private int[] currencyGroupSizes;
    private int currencyNegativePattern;
    private int currencyPositivePattern;
    private String currencySymbol;
    private String nanSymbol;
    private String negativeInfinitySymbol;
    private String negativeSign;
    private int numberDecimalDigits;
    private String numberDecimalSeparator;
    private String numberGroupSeparator;
    private int[] numberGroupSizes;
    private int numberNegativePattern;
    private int percentDecimalDigits;
    private String percentDecimalSeparator;
    private String percentGroupSeparator;
    private int[] percentGroupSizes;
    private int percentNegativePattern;
    private int percentPositivePattern;
    private String percentSymbol;
    private String perMilleSymbol;
    private String positiveInfinitySymbol;
    private String positiveSign;
    /**
     * Stays null when the registry lookup finds nothing; otherwise the constructor sets it.
     */
    private String[] nativeDigits = null;
    /**
     * The constructor never assigns this field, so every new instance starts at 1 until
     * setDigitSubstitution is called.
     */
    private int digitSubstitution = 1;
    private int cultureId;

    /**
     * Fills every formatting field either from fixed values (culture 127) or from the registry's
     * CultureData. readOnly is stored as given; getCurrentReadOnly sets it to true only after
     * construction.
     */
    NumberFormatInfo(int cultureId, boolean readOnly) {
        this.cultureId = cultureId;
        this.readOnly = readOnly;
        // 127 is the invariant culture
        if (cultureId == 127) {
            this.currencyDecimalDigits = 2;
            this.currencyDecimalSeparator = ".";
            this.currencyGroupSeparator = ",";
            this.currencyGroupSizes = new int[]{3};
            this.currencyNegativePattern = 0;
            this.currencyPositivePattern = 0;
            this.currencySymbol = "\u00a4";
            this.nanSymbol = "NaN";
            this.negativeInfinitySymbol = "-Infinity";
            this.negativeSign = "-";
            this.numberDecimalDigits = 2;
            this.numberDecimalSeparator = ".";
            this.numberGroupSeparator = ",";
            this.numberGroupSizes = new int[]{3};
            this.numberNegativePattern = 1;
            this.percentDecimalDigits = 2;
            this.percentDecimalSeparator = ".";
            this.percentGroupSeparator = ",";
            this.percentGroupSizes = new int[]{3};
            this.percentNegativePattern = 0;
            this.percentPositivePattern = 0;
            this.percentSymbol = "%";
            this.perMilleSymbol = "\u2030";
            this.positiveInfinitySymbol = "Infinity";
            this.positiveSign = "+";
            this.nativeDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        } else {
            // If the registry has no entry for cultureId, no branch assigns the fields, so strings
            // and arrays stay null and ints stay 0.
            CultureData cultureData = CultureRegistry.getCulture(cultureId);
            if (cultureData != null) {
                // Neutral cultures are rejected before any field is copied, with the culture's
                // name in the message.
                if (cultureData.isNeutral) {
                    throw new InvalidOperationException(StringHelper.format("Culture '{0}' is a neutral culture. It cannot be used in formatting and parsing and therefore cannot be set as the thread's current ", new Object[]{cultureData.name}));
                }
                this.currencyDecimalDigits = cultureData.numberFormat.currencyDecimalDigits;
                this.currencyDecimalSeparator = cultureData.numberFormat.currencyDecimalSeparator;
                this.currencyGroupSeparator = cultureData.numberFormat.currencyGroupSeparator;
                // Group-size and native-digit arrays are assigned by reference, so this instance
                // shares them with the CultureData. The public getters return clones, while the
                // package-private getRaw* methods return the shared array, which callers must not
                // modify.
                this.currencyGroupSizes = cultureData.numberFormat.currencyGroupSizes;
                this.currencyNegativePattern = cultureData.numberFormat.currencyNegativePattern;
                this.currencyPositivePattern = cultureData.numberFormat.currencyPositivePattern;
                this.currencySymbol = cultureData.numberFormat.currencySymbol;
                this.nanSymbol = cultureData.numberFormat.nanSymbol;
                this.negativeInfinitySymbol = cultureData.numberFormat.negativeInfinitySymbol;
                this.negativeSign = cultureData.numberFormat.negativeSign;
                this.numberDecimalDigits = cultureData.numberFormat.numberDecimalDigits;
                this.numberDecimalSeparator = cultureData.numberFormat.numberDecimalSeparator;
                this.numberGroupSeparator = cultureData.numberFormat.numberGroupSeparator;
                this.numberGroupSizes = cultureData.numberFormat.numberGroupSizes;
                this.numberNegativePattern = cultureData.numberFormat.numberNegativePattern;
                this.percentDecimalDigits = cultureData.numberFormat.percentDecimalDigits;
                this.percentDecimalSeparator = cultureData.numberFormat.percentDecimalSeparator;
                this.percentGroupSeparator = cultureData.numberFormat.percentGroupSeparator;
                this.percentGroupSizes = cultureData.numberFormat.percentGroupSizes;
                this.percentNegativePattern = cultureData.numberFormat.percentNegativePattern;
                this.percentPositivePattern = cultureData.numberFormat.percentPositivePattern;
                this.percentSymbol = cultureData.numberFormat.percentSymbol;
                this.perMilleSymbol = cultureData.numberFormat.perMilleSymbol;
                this.positiveInfinitySymbol = cultureData.numberFormat.positiveInfinitySymbol;
                this.positiveSign = cultureData.numberFormat.positiveSign;
                this.nativeDigits = cultureData.numberFormat.nativeDigits;
            }
        }

    }

    /**
     * Builds the culture-127 settings; the public no-argument constructor passes readOnly false.
     */
    NumberFormatInfo(boolean readOnly) {
        this(127, readOnly);
    }

    public NumberFormatInfo() {
        this(false);
    }

    public int getCultureId() {
        return this.cultureId;
    }

    public int getCurrencyDecimalDigits() {
        return this.currencyDecimalDigits;
    }

    public String getCurrencyDecimalSeparator() {
        return this.currencyDecimalSeparator;
    }

    public String getCurrencyGroupSeparator() {
        return this.currencyGroupSeparator;
    }

    /**
     * Clones on every call, so a caller editing the result cannot change this object or the
     * CultureData it shares the array with.
     */
    public int[] getCurrencyGroupSizes() {
        return (int[])this.getRawCurrencyGroupSizes().clone();
    }

    /**
     * Package-level read without the per-call copy; the array is the one held by this instance.
     */
    int[] getRawCurrencyGroupSizes() {
        return this.currencyGroupSizes;
    }

    public int getCurrencyNegativePattern() {
        return this.currencyNegativePattern;
    }

    public int getCurrencyPositivePattern() {
        return this.currencyPositivePattern;
    }

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    /**
     * Looks up the current culture's id on every call and builds a new instance. It is constructed
     * writable and then flagged read-only, so the constructor never receives true on this path.
     */
    public static NumberFormatInfo getCurrentReadOnly() {
        NumberFormatInfo numberformat = new NumberFormatInfo(CultureInfo2.getCurrentCulture().getLcid(), false);
        numberformat.readOnly = true;
        return numberformat;
    }

    /**
     * New culture-127 instance on every call, writable.
     */
    public static NumberFormatInfo getInvariant() {
        return new NumberFormatInfo(false);
    }

    public String getNaNSymbol() {
        return this.nanSymbol;
    }

    /**
     * Copies the array on every call; on an instance whose lookup left nativeDigits null, clone
     * throws NullPointerException.
     */
    public String[] getNativeDigits() {
        return (String[])this.nativeDigits.clone();
    }

    public int getDigitSubstitution() {
        return this.digitSubstitution;
    }

    /**
     * Stores the value as given; the readOnly flag is not consulted.
     */
    public void setDigitSubstitution(int value) {
        this.digitSubstitution = value;
    }

    public String getNegativeInfinitySymbol() {
        return this.negativeInfinitySymbol;
    }

    public String getNegativeSign() {
        return this.negativeSign;
    }

    public int getNumberDecimalDigits() {
        return this.numberDecimalDigits;
    }

    public String getNumberDecimalSeparator() {
        return this.numberDecimalSeparator;
    }

    public String getNumberGroupSeparator() {
        return this.numberGroupSeparator;
    }

    public int[] getNumberGroupSizes() {
        return (int[])this.getRawNumberGroupSizes().clone();
    }

    int[] getRawNumberGroupSizes() {
        return this.numberGroupSizes;
    }

    public int getNumberNegativePattern() {
        return this.numberNegativePattern;
    }

    public int getPercentDecimalDigits() {
        return this.percentDecimalDigits;
    }

    public String getPercentDecimalSeparator() {
        return this.percentDecimalSeparator;
    }

    public String getPercentGroupSeparator() {
        return this.percentGroupSeparator;
    }

    public int[] getPercentGroupSizes() {
        return (int[])this.getRawPercentGroupSizes().clone();
    }

    int[] getRawPercentGroupSizes() {
        return this.percentGroupSizes;
    }

    public int getPercentNegativePattern() {
        return this.percentNegativePattern;
    }

    public int getPercentPositivePattern() {
        return this.percentPositivePattern;
    }

    public String getPercentSymbol() {
        return this.percentSymbol;
    }

    public String getPerMilleSymbol() {
        return this.perMilleSymbol;
    }

    public String getPositiveInfinitySymbol() {
        return this.positiveInfinitySymbol;
    }

    public String getPositiveSign() {
        return this.positiveSign;
    }

    /**
     * Answers only a request for NumberFormatInfo itself, returning this instance; any other type
     * gets null.
     */
    @Override
    public Object getFormat(RuntimeType formatType) {
        return formatType.getUnderlyingClass().equals(NumberFormatInfo.class) ? this : null;
    }

    /**
     * Copies through copyInternal and marks the copy writable, so a clone of a read-only instance
     * can be changed.
     */
    @Override
    public Object deepClone() {
        NumberFormatInfo nfi = (NumberFormatInfo)this.copyInternal();
        nfi.readOnly = false;
        return nfi;
    }

    /**
     * Resolves a provider in order. A CultureInfo2 yields a new instance for its id with its
     * read-only flag. A NumberFormatInfo is returned itself, not copied. A null or any other
     * provider falls back to getCurrentReadOnly. Example: getInstance(null) gives the current
     * culture's settings with readOnly true.
     */
    public static NumberFormatInfo getInstance(IFormatProvider formatProvider) {
        if (formatProvider != null) {
            if (formatProvider instanceof CultureInfo2) {
                return new NumberFormatInfo(((CultureInfo2)formatProvider).getLcid(), ((CultureInfo2)formatProvider).isReadOnly());
            }

            if (formatProvider instanceof NumberFormatInfo) {
                return (NumberFormatInfo)formatProvider;
            }
        }

        return getCurrentReadOnly();
    }

    /**
     * Starts from a fresh instance for the same culture id, so the registry is consulted again,
     * then overwrites each formatting field with this object's values. Arrays are cloned, so the
     * copy shares them neither with this instance nor with the CultureData; strings are shared
     * because they are immutable. digitSubstitution is not assigned, so the copy holds the
     * initializer's 1, and readOnly is false.
     */
    protected Object copyInternal() {
        NumberFormatInfo nfi = new NumberFormatInfo(this.getCultureId(), false);
        nfi.currencyDecimalDigits = this.currencyDecimalDigits;
        nfi.currencyDecimalSeparator = this.currencyDecimalSeparator;
        nfi.currencyGroupSeparator = this.currencyGroupSeparator;
        nfi.currencyGroupSizes = (int[])this.currencyGroupSizes.clone();
        nfi.currencyNegativePattern = this.currencyNegativePattern;
        nfi.currencyPositivePattern = this.currencyPositivePattern;
        nfi.currencySymbol = this.currencySymbol;
        nfi.nanSymbol = this.nanSymbol;
        nfi.negativeInfinitySymbol = this.negativeInfinitySymbol;
        nfi.negativeSign = this.negativeSign;
        nfi.numberDecimalDigits = this.numberDecimalDigits;
        nfi.numberDecimalSeparator = this.numberDecimalSeparator;
        nfi.numberGroupSeparator = this.numberGroupSeparator;
        nfi.numberGroupSizes = (int[])this.numberGroupSizes.clone();
        nfi.numberNegativePattern = this.numberNegativePattern;
        nfi.percentDecimalDigits = this.percentDecimalDigits;
        nfi.percentDecimalSeparator = this.percentDecimalSeparator;
        nfi.percentGroupSeparator = this.percentGroupSeparator;
        nfi.percentGroupSizes = (int[])this.percentGroupSizes.clone();
        nfi.percentNegativePattern = this.percentNegativePattern;
        nfi.percentPositivePattern = this.percentPositivePattern;
        nfi.percentSymbol = this.percentSymbol;
        nfi.perMilleSymbol = this.perMilleSymbol;
        nfi.positiveInfinitySymbol = this.positiveInfinitySymbol;
        nfi.positiveSign = this.positiveSign;
        nfi.nativeDigits = (String[])this.nativeDigits.clone();
        return nfi;
    }

    @Override
    public boolean equals(Object value) {
        if (value == null || !(value instanceof NumberFormatInfo)) {
            return false;
        }
        NumberFormatInfo otherNumFormatInfo = (NumberFormatInfo) value;
        return (otherNumFormatInfo.getCultureId() == this.getCultureId() &&
                otherNumFormatInfo.getCurrencyDecimalDigits() == this.getCurrencyDecimalDigits() &&
                StringHelper.equals(otherNumFormatInfo.getCurrencyDecimalSeparator(), this.getCurrencyDecimalSeparator()) &&
                StringHelper.equals(otherNumFormatInfo.getCurrencyGroupSeparator(), this.getCurrencyGroupSeparator()) &&
                Arrays.equals(otherNumFormatInfo.getCurrencyGroupSizes(), this.getCurrencyGroupSizes()) &&
                otherNumFormatInfo.getCurrencyNegativePattern() == this.getCurrencyNegativePattern() &&
                otherNumFormatInfo.getCurrencyPositivePattern() == this.getCurrencyPositivePattern() &&
                StringHelper.equals(otherNumFormatInfo.getCurrencySymbol(), this.getCurrencySymbol()) &&
                StringHelper.equals(otherNumFormatInfo.getNaNSymbol(), this.getNaNSymbol()) &&
                StringHelper.equals(otherNumFormatInfo.getNegativeInfinitySymbol(), this.getNegativeInfinitySymbol()) &&
                StringHelper.equals(otherNumFormatInfo.getNegativeSign(), this.getNegativeSign()) &&
                otherNumFormatInfo.getNumberDecimalDigits() == this.getNumberDecimalDigits() &&
                StringHelper.equals(otherNumFormatInfo.getNumberDecimalSeparator(), this.getNumberDecimalSeparator()) &&
                StringHelper.equals(otherNumFormatInfo.getNumberGroupSeparator(), this.getNumberGroupSeparator()) &&
                Arrays.equals(otherNumFormatInfo.getNumberGroupSizes(), this.getNumberGroupSizes()) &&
                otherNumFormatInfo.getNumberNegativePattern() == this.getNumberNegativePattern() &&
                otherNumFormatInfo.getPercentDecimalDigits() == this.getPercentDecimalDigits() &&
                StringHelper.equals(otherNumFormatInfo.getPercentDecimalSeparator(), this.getPercentDecimalSeparator()) &&
                StringHelper.equals(otherNumFormatInfo.getPercentGroupSeparator(), this.getPercentGroupSeparator()) &&
                Arrays.equals(otherNumFormatInfo.getPercentGroupSizes(), this.getPercentGroupSizes()) &&
                otherNumFormatInfo.getPercentNegativePattern() == this.getPercentNegativePattern() &&
                otherNumFormatInfo.getPercentPositivePattern() == this.getPercentPositivePattern() &&
                StringHelper.equals(otherNumFormatInfo.getPercentSymbol(), this.getPercentSymbol()) &&
                StringHelper.equals(otherNumFormatInfo.getPerMilleSymbol(), this.getPerMilleSymbol()) &&
                StringHelper.equals(otherNumFormatInfo.getPositiveInfinitySymbol(), this.getPositiveInfinitySymbol()) &&
                StringHelper.equals(otherNumFormatInfo.getPositiveSign(), this.getPositiveSign()) &&
                Arrays.deepEquals(otherNumFormatInfo.getNativeDigits(), this.getNativeDigits()) &&
                otherNumFormatInfo.getDigitSubstitution() == this.getDigitSubstitution());
    }

    /**
     * Folds fields in declaration order as hash = 31 * hash + part, starting from readOnly as 1 or
     * 0. A null string or array contributes 0, and arrays are hashed by content. Example: readOnly
     * true and currencyDecimalDigits 2 give 31 * 1 + 2 = 33 after the first fold.
     */
    @Override
    public int hashCode() {
        int hash = this.readOnly ? 1 : 0;
        hash = 31 * hash + this.currencyDecimalDigits;
        hash = 31 * hash + (this.currencyDecimalSeparator != null ? this.currencyDecimalSeparator.hashCode() : 0);
        hash = 31 * hash + (this.currencyGroupSeparator != null ? this.currencyGroupSeparator.hashCode() : 0);
        hash = 31 * hash + (this.currencyGroupSizes != null ? Arrays.hashCode(this.currencyGroupSizes) : 0);
        hash = 31 * hash + this.currencyNegativePattern;
        hash = 31 * hash + this.currencyPositivePattern;
        hash = 31 * hash + (this.currencySymbol != null ? this.currencySymbol.hashCode() : 0);
        hash = 31 * hash + (this.nanSymbol != null ? this.nanSymbol.hashCode() : 0);
        hash = 31 * hash + (this.negativeInfinitySymbol != null ? this.negativeInfinitySymbol.hashCode() : 0);
        hash = 31 * hash + (this.negativeSign != null ? this.negativeSign.hashCode() : 0);
        hash = 31 * hash + this.numberDecimalDigits;
        hash = 31 * hash + (this.numberDecimalSeparator != null ? this.numberDecimalSeparator.hashCode() : 0);
        hash = 31 * hash + (this.numberGroupSeparator != null ? this.numberGroupSeparator.hashCode() : 0);
        hash = 31 * hash + (this.numberGroupSizes != null ? Arrays.hashCode(this.numberGroupSizes) : 0);
        hash = 31 * hash + this.numberNegativePattern;
        hash = 31 * hash + this.percentDecimalDigits;
        hash = 31 * hash + (this.percentDecimalSeparator != null ? this.percentDecimalSeparator.hashCode() : 0);
        hash = 31 * hash + (this.percentGroupSeparator != null ? this.percentGroupSeparator.hashCode() : 0);
        hash = 31 * hash + (this.percentGroupSizes != null ? Arrays.hashCode(this.percentGroupSizes) : 0);
        hash = 31 * hash + this.percentNegativePattern;
        hash = 31 * hash + this.percentPositivePattern;
        hash = 31 * hash + (this.percentSymbol != null ? this.percentSymbol.hashCode() : 0);
        hash = 31 * hash + (this.perMilleSymbol != null ? this.perMilleSymbol.hashCode() : 0);
        hash = 31 * hash + (this.positiveInfinitySymbol != null ? this.positiveInfinitySymbol.hashCode() : 0);
        hash = 31 * hash + (this.positiveSign != null ? this.positiveSign.hashCode() : 0);
        hash = 31 * hash + (this.nativeDigits != null ? Arrays.hashCode(this.nativeDigits) : 0);
        hash = 31 * hash + this.digitSubstitution;
        hash = 31 * hash + this.cultureId;
        return hash;
    }
}
