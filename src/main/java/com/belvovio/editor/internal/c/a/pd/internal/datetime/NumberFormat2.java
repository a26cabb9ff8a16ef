/*
 * Holds one culture's number formatting settings: separators, group sizes, signs, infinity and NaN
 * symbols, currency, percent and per-mille symbols, pattern indices and the ten digit strings. A
 * constructor fills the fields either from built-in values for two culture ids or from the
 * CultureRegistry entry for any other id. Callers then read through getters and change values
 * through setters that check ranges, nulls and the readOnly flag. Array getters return clones and
 * array setters store clones, so a caller's array reference cannot change an instance after the
 * call. getInstance, getCurrentInfo and getInvariantInfo choose an instance for a format provider,
 * while deepClone, cloneReadOnly and copyInstance produce separate copies with a chosen
 * writability.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.globalization2.CultureData;
import com.belvovio.editor.internal.globalization2.CultureRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;

/**
 * Implements IFormatProvider2 so an instance can be passed wherever a format provider is expected.
 * deepClone builds its copy field by field through copyInstance rather than through Object.clone,
 * even though Cloneable is declared.
 */
@MarkerAttribute
public final class NumberFormat2 implements ICloneable2, IFormatProvider2, Cloneable {
    /**
     * The id given to the constructor. copyInstance passes it back to the constructor to rebuild
     * the copy, and both equals and hashCode include it.
     */
    private int cultureId;
    /**
     * When true, the checked setters throw InvalidOperationException2, but only after the value
     * itself has passed validation. setDigits and setDigitSubstitution do not consult this flag.
     * getCurrentInfo and cloneReadOnly set it, and deepClone clears it on the copy.
     */
    private boolean readOnly;
    private int numberDecimalDigits;
    private String numberDecimalSeparator;
    private String numberGroupSeparator;
    /**
     * setNumberGroupSizesChecked enforces the rule for this array: every element but the last must
     * be 1 to 9, the last must be 0 to 9, and an empty array is allowed. The currency and percent
     * arrays follow the same rule.
     */
    private int[] numberGroupSizes;
    /**
     * Its setter keeps it in 0 to 15.
     */
    private int numberNegativePattern;
    /**
     * Its setter keeps it in 0 to 3.
     */
    private int currencyNegativePattern;
    private String currencySymbol;
    private String nanSymbol;
    private String negativeInfinitySymbol;
    private String negativeSign;
    private int currencyDecimalDigits;
    private String currencyDecimalSeparator;
    private String currencyGroupSeparator;
    private int[] currencyGroupSizes;
    /**
     * Its setter keeps it in 0 to 4.
     */
    private int percentPositivePattern;
    private int percentDecimalDigits;
    private String percentDecimalSeparator;
    private String percentGroupSeparator;
    private int[] percentGroupSizes;
    /**
     * Its setter keeps it in 0 to 2, the same range as currencyPositivePattern.
     */
    private int percentNegativePattern;
    private int currencyPositivePattern;
    private String percentSymbol;
    private String perMilleSymbol;
    private String positiveInfinitySymbol;
    private String positiveSign;
    /**
     * Ten strings used for the digits 0 to 9. It stays null when the registry has no entry for the
     * culture id, because neither constructor branch then assigns it.
     */
    private String[] digits = null;
    /**
     * Neither constructor branch assigns this field, so every new instance starts at
     * DIGITSUBSTITUTION_CONTEXT. Only setDigitSubstitution changes it, and that setter accepts any
     * int.
     */
    private int digitSubstitution = DIGITSUBSTITUTION_CONTEXT;
    private static final int DIGITSUBSTITUTION_CONTEXT = 1;

    /* Culture ids 0x007F and 0x1000 get the built-in invariant values;
     * any other id is looked up in the culture data.
     */
    NumberFormat2(int cultureId, boolean readOnly) {
        this.cultureId = cultureId;
        this.readOnly = readOnly;
        // Both ids take this built-in branch. Any instance from getInvariantInfo or the
        // no-argument constructor is therefore filled here and never queries CultureRegistry.
        if (cultureId == 0x007F || cultureId == 0x1000) {
            numberDecimalDigits = 2;
            numberDecimalSeparator = ".";
            numberGroupSeparator = ",";
            numberGroupSizes = new int[]{3};
            numberNegativePattern = 0;
            currencyNegativePattern = 0;
            // U+00A4 is the generic currency sign, not a symbol tied to one country.
            currencySymbol = "\u00A4";
            nanSymbol = "NaN";
            negativeInfinitySymbol = "-Infinity";
            negativeSign = "-";
            currencyDecimalDigits = 2;
            currencyDecimalSeparator = ".";
            currencyGroupSeparator = ",";
            currencyGroupSizes = new int[]{3};
            percentPositivePattern = 1;
            percentDecimalDigits = 2;
            percentDecimalSeparator = ".";
            percentGroupSeparator = ",";
            percentGroupSizes = new int[]{3};
            percentNegativePattern = 0;
            currencyPositivePattern = 0;
            percentSymbol = "%";
            // U+2030 is the per-mille sign.
            perMilleSymbol = "\u2030";
            positiveInfinitySymbol = "Infinity";
            positiveSign = "+";
            // A fresh array per instance holding the ASCII digits, so changes to one instance's
            // digits never reach another's.
            this.digits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        } else {
            // A null result from the registry skips the whole block. The instance is then left
            // with null strings and arrays, zero ints, and no exception.
            CultureData cultureInfo = CultureRegistry.getCulture(cultureId);
            if (cultureInfo != null) {
                // Neutral cultures are refused before any field is copied, and the exception
                // message carries the culture's name.
                if (cultureInfo.isNeutral) {
                    throw new InvalidOperationException2(StringUtil.format(
                            "Culture '{0}' is a neutral culture. It cannot be used in formatting and parsing and therefore cannot be set as the thread's current ",
                            new Object[]{cultureInfo.name}));
                }

                numberDecimalDigits = cultureInfo.numberFormat.numberDecimalDigits;
                numberDecimalSeparator = cultureInfo.numberFormat.numberDecimalSeparator;
                numberGroupSeparator = cultureInfo.numberFormat.numberGroupSeparator;
                // The group size arrays here and the digits below are assigned by reference, so
                // this instance shares them with the registry entry until a setter replaces them.
                // The public getters return clones, so outside callers cannot write into the
                // shared arrays.
                numberGroupSizes = cultureInfo.numberFormat.numberGroupSizes;
                numberNegativePattern = cultureInfo.numberFormat.numberNegativePattern;
                currencyNegativePattern = cultureInfo.numberFormat.currencyNegativePattern;
                currencySymbol = cultureInfo.numberFormat.currencySymbol;
                nanSymbol = cultureInfo.numberFormat.nanSymbol;
                negativeInfinitySymbol = cultureInfo.numberFormat.negativeInfinitySymbol;
                negativeSign = cultureInfo.numberFormat.negativeSign;
                currencyDecimalDigits = cultureInfo.numberFormat.currencyDecimalDigits;
                currencyDecimalSeparator = cultureInfo.numberFormat.currencyDecimalSeparator;
                currencyGroupSeparator = cultureInfo.numberFormat.currencyGroupSeparator;
                currencyGroupSizes = cultureInfo.numberFormat.currencyGroupSizes;
                percentPositivePattern = cultureInfo.numberFormat.percentPositivePattern;
                percentDecimalDigits = cultureInfo.numberFormat.percentDecimalDigits;
                percentDecimalSeparator = cultureInfo.numberFormat.percentDecimalSeparator;
                percentGroupSeparator = cultureInfo.numberFormat.percentGroupSeparator;
                percentGroupSizes = cultureInfo.numberFormat.percentGroupSizes;
                percentNegativePattern = cultureInfo.numberFormat.percentNegativePattern;
                currencyPositivePattern = cultureInfo.numberFormat.currencyPositivePattern;
                percentSymbol = cultureInfo.numberFormat.percentSymbol;
                perMilleSymbol = cultureInfo.numberFormat.perMilleSymbol;
                positiveInfinitySymbol = cultureInfo.numberFormat.positiveInfinitySymbol;
                positiveSign = cultureInfo.numberFormat.positiveSign;
                digits = cultureInfo.numberFormat.nativeDigits;
            }
        }
    }

    NumberFormat2(boolean readOnly) {
        // Delegates with a built-in id, so the result gets the fixed values from the first
        // constructor branch.
        this(0x007F, readOnly);
    }

    public NumberFormat2() {
        // Produces a writable instance holding the built-in values.
        this(false);
    }

    NumberFormat2(CultureInfo2 cultureInfo) {
        // Uses the culture's getLcid value as the id, so the main constructor's neutral-culture
        // check and its missing-registry behaviour apply here too.
        this(cultureInfo.getLcid(), false);
    }

    public int getCultureId() {
        return cultureId;
    }

    public int getNumberDecimalDigits() {
        return numberDecimalDigits;
    }

    public void setNumberDecimalDigits(int value) {
        // The range is checked before the read-only flag. An out-of-range value on a read-only
        // instance therefore raises ArgumentOutOfRangeException2, not InvalidOperationException2,
        // and every checked setter below uses this same order.
        if (value < 0 || value > 99) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 99");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        numberDecimalDigits = value;
    }

    public String getNumberDecimalSeparator() {
        return numberDecimalSeparator;
    }

    /**
     * Another name for getNumberDecimalSeparator that returns the same value.
     */
    public String getDecimalSeparator() {
        return getNumberDecimalSeparator();
    }

    public void setNumberDecimalSeparator(String value) {
        // Null is rejected, but an empty string is accepted as a separator.
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        numberDecimalSeparator = value;
    }

    public String getNumberGroupSeparator() {
        return numberGroupSeparator;
    }

    public void setNumberGroupSeparator(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        numberGroupSeparator = value;
    }

    public int[] getNumberGroupSizes() {
        // Returns a copy, so a caller who edits the array cannot bypass the checks in
        // setNumberGroupSizesChecked.
        return getNumberGroupSizesInternal().clone();
    }

    public void setNumberGroupSizes(int[] value) {
        // Forwards to the checked setter, which does all validation and the copying.
        setNumberGroupSizesChecked(value);
    }

    /**
     * Returns the stored array itself, without copying. Package callers that read it share the
     * live array, so they must not change its contents.
     */
    int[] getNumberGroupSizesInternal() {
        return numberGroupSizes;
    }

    void setNumberGroupSizesChecked(int[] value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        // An empty array skips the element checks because it has no last element to test. A new
        // empty array is stored instead of the caller's.
        if (value.length == 0) {
            numberGroupSizes = new int[0];
            return;
        }

        // length holds the index of the last element. For {3, 2, 0}, length is 2: the loop checks
        // 3 and 2 against 1 to 9, and the final 0 passes the 0 to 9 test. {0, 3} fails at index 0,
        // because only the last element may be 0.
        int length = value.length - 1;
        for (int index = 0; index < length; index++) {
            if ((value[index] < 1) || (value[index] > 9)) {
                throw new ArgumentOutOfRangeException2("One of the elements in the array specified is not between 1 and 9");
            }
        }
        if ((value[length] < 0) || (value[length] > 9)) {
            throw new ArgumentOutOfRangeException2("Last element in the array specified is not between 0 and 9");
        }

        // The clone separates the stored array from the caller's, so later edits to value have no
        // effect on this instance.
        numberGroupSizes = value.clone();
    }

    public int getNumberNegativePattern() {
        return numberNegativePattern;
    }

    public void setNumberNegativePattern(int value) {
        // Accepts 0 to 15 inclusive; for example, 16 throws before the read-only check runs.
        if ((value < 0) || (value > 15)) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 15");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        numberNegativePattern = value;
    }

    public int getCurrencyNegativePattern() {
        return currencyNegativePattern;
    }

    public void setCurrencyNegativePattern(int value) {
        // Accepts 0 to 3 inclusive.
        if ((value < 0) || (value > 3)) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 3");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        currencyNegativePattern = value;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String value) {
        // Null is rejected and an empty symbol is accepted, and this is checked before the
        // read-only flag, as in the other string setters.
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        currencySymbol = value;
    }

    public static NumberFormat2 getCurrentInfo() {
        // Sets readOnly on the very object that the current culture returns, not on a copy. Any
        // later setter call made through that object throws InvalidOperationException2.
        NumberFormat2 nfi = CultureInfo2.getCurrentCulture().getNumberFormat();
        nfi.readOnly = true;
        return nfi;
    }

    public static NumberFormat2 getInvariantInfo() {
        // Each call builds a new, writable instance from the built-in values, so changes made
        // through one result are not seen by another.
        return new NumberFormat2(false);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getNanSymbol() {
        return nanSymbol;
    }

    public void setNanSymbol(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        nanSymbol = value;
    }

    public String[] getDigits() {
        // Returns a copy, so changes to the returned array leave this instance's digits untouched.
        return digits.clone();
    }

    public void setDigits(String[] value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        // Exactly ten entries are required, one for each digit 0 to 9.
        if (value.length != 10) {
            throw new ArgumentException2("Argument array length must be 10");
        }
        for (String digit : value) {
            // The first null or empty entry stops validation with ArgumentException2, and nothing
            // is stored.
            if (StringUtil.isNullOrEmpty(digit)) {
                throw new ArgumentException2("Argument array contains one or more null strings");
            }
        }

        // Stored as a clone, so later edits to the caller's array do not reach this instance.
        digits = value.clone();
    }

    public int getDigitSubstitution() {
        return digitSubstitution;
    }

    public void setDigitSubstitution(int value) {
        // Stored with no range check and no read-only check.
        digitSubstitution = value;
    }

    public String getNegativeInfinitySymbol() {
        return negativeInfinitySymbol;
    }

    public void setNegativeInfinitySymbol(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        negativeInfinitySymbol = value;
    }

    public String getNegativeSign() {
        return negativeSign;
    }

    public void setNegativeSign(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        negativeSign = value;
    }

    public int getCurrencyDecimalDigits() {
        return currencyDecimalDigits;
    }

    public void setCurrencyDecimalDigits(int value) {
        // Same 0 to 99 range as numberDecimalDigits.
        if (value < 0 || value > 99) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 99");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        currencyDecimalDigits = value;
    }

    public String getCurrencyDecimalSeparator() {
        return currencyDecimalSeparator;
    }

    public void setCurrencyDecimalSeparator(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        currencyDecimalSeparator = value;
    }

    public String getCurrencyGroupSeparator() {
        return currencyGroupSeparator;
    }

    public void setCurrencyGroupSeparator(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        currencyGroupSeparator = value;
    }

    public int[] getCurrencyGroupSizes() {
        return getCurrencyGroupSizesInternal().clone();
    }

    public void setCurrencyGroupSizes(int[] value) {
        setCurrencyGroupSizesChecked(value);
    }

    int[] getCurrencyGroupSizesInternal() {
        return currencyGroupSizes;
    }

    void setCurrencyGroupSizesChecked(int[] value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        if (value.length == 0) {
            currencyGroupSizes = new int[0];
            return;
        }

        int length = value.length - 1;
        // The same rule as for the number group sizes: for example, {3} passes because the loop
        // runs zero times and the single last element, 3, lies in 0 to 9.
        for (int index = 0; index < length; index++) {
            if ((value[index] < 1) || (value[index] > 9)) {
                throw new ArgumentOutOfRangeException2("One of the elements in the array specified is not between 1 and 9");
            }
        }
        if ((value[length] < 0) || (value[length] > 9)) {
            throw new ArgumentOutOfRangeException2("Last element in the array specified is not between 0 and 9");
        }

        currencyGroupSizes = value.clone();
    }

    public int getPercentPositivePattern() {
        return percentPositivePattern;
    }

    public void setPercentPositivePattern(int value) {
        // Accepts 0 to 4 inclusive.
        if ((value < 0) || (value > 4)) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 15");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        percentPositivePattern = value;
    }

    public int getPercentDecimalDigits() {
        return percentDecimalDigits;
    }

    public void setPercentDecimalDigits(int value) {
        // Same 0 to 99 range as the other decimal-digit counts.
        if (value < 0 || value > 99) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 99");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        percentDecimalDigits = value;
    }

    public String getPercentDecimalSeparator() {
        return percentDecimalSeparator;
    }

    public void setPercentDecimalSeparator(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        percentDecimalSeparator = value;
    }

    public String getPercentGroupSeparator() {
        return percentGroupSeparator;
    }

    public void setPercentGroupSeparator(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        percentGroupSeparator = value;
    }

    public int[] getPercentGroupSizes() {
        return getPercentGroupSizesInternal().clone();
    }

    public void setPercentGroupSizes(int[] value) {
        setPercentGroupSizesChecked(value);
    }

    int[] getPercentGroupSizesInternal() {
        return percentGroupSizes;
    }

    void setPercentGroupSizesChecked(int[] value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        if (this == CultureInfo2.getCurrentCulture().getNumberFormat()) {
            throw new RuntimeException("HERE the value was modified");
        }
        if (value.length == 0) {
            percentGroupSizes = new int[0];
            return;
        }

        // The same last-element rule as the other two group size setters; for example, {3, 0} is
        // accepted and {3, 10} fails on its last element.
        int length = value.length - 1;
        for (int index = 0; index < length; index++) {
            if ((value[index] < 1) || (value[index] > 9)) {
                throw new ArgumentOutOfRangeException2("One of the elements in the array specified is not between 1 and 9");
            }
        }
        if ((value[length] < 0) || (value[length] > 9)) {
            throw new ArgumentOutOfRangeException2("Last element in the array specified is not between 0 and 9");
        }
        percentGroupSizes = value.clone();
    }

    public int getPercentNegativePattern() {
        return percentNegativePattern;
    }

    public void setPercentNegativePattern(int value) {
        // Accepts 0 to 2 inclusive.
        if ((value < 0) || (value > 2)) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 15");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        percentNegativePattern = value;
    }

    public int getCurrencyPositivePattern() {
        return currencyPositivePattern;
    }

    public void setCurrencyPositivePattern(int value) {
        // Accepts 0 to 2 inclusive.
        if ((value < 0) || (value > 2)) {
            throw new ArgumentOutOfRangeException2("The value specified for the property is less than 0 or greater than 3");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        currencyPositivePattern = value;
    }

    public String getPercentSymbol() {
        return percentSymbol;
    }

    public void setPercentSymbol(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        percentSymbol = value;
    }

    public String getPerMilleSymbol() {
        return perMilleSymbol;
    }

    public void setPerMilleSymbol(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        perMilleSymbol = value;
    }

    public String getPositiveInfinitySymbol() {
        return positiveInfinitySymbol;
    }

    public void setPositiveInfinitySymbol(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        positiveInfinitySymbol = value;
    }

    public String getPositiveSign() {
        return positiveSign;
    }

    public void setPositiveSign(String value) {
        if (value == null) {
            throw new ArgumentNullException2("The value specified for the property is a null reference");
        }
        if (readOnly) {
            throw new InvalidOperationException2("The current instance is read-only and a set operation was attempted");
        }
        positiveSign = value;
    }

    @Override
    public Object getFormat(RuntimeType format) {
        // Compares the requested runtime type with this class's type. It returns this instance on
        // a match and null for any other type, so callers must handle a null result.
        return format.isSameType(TypeHelper.getType(NumberFormat2.class)) ? this : null;
    }

    @Override
    public Object deepClone() {
        // The copy's flag is forced to writable whatever this instance's flag, so a read-only
        // instance can be cloned and the clone edited.
        NumberFormat2 numberFormatInfo = (NumberFormat2) copyInstance();
        numberFormatInfo.readOnly = false;
        return numberFormatInfo;
    }

    public static NumberFormat2 cloneReadOnly(NumberFormat2 nfi) {
        // Clones first and then freezes only the copy, leaving nfi's own flag unchanged.
        NumberFormat2 numberFormatInfo = (NumberFormat2) nfi.deepClone();
        numberFormatInfo.readOnly = true;
        return numberFormatInfo;
    }

    public static NumberFormat2 getInstance(IFormatProvider2 provider) {
        // A null provider, or a provider of any other type, falls through to getCurrentInfo, which
        // returns an object it has just marked read-only.
        if (provider != null) {
            if (provider instanceof CultureInfo2) {
                // A culture provider yields its own number format object, not a copy.
                return (((CultureInfo2) (provider)).getNumberFormat());
            }
            if (provider instanceof NumberFormat2) {
                // Returns the same instance, not a copy, so a writable provider gives back a
                // writable result.
                return ((NumberFormat2) provider);
            }
        }
        return getCurrentInfo();
    }

    protected Object copyInstance() {
        // Building through the constructor runs the culture lookup for this id again, including
        // the neutral-culture check. Each field the constructor sets is then overwritten with this
        // instance's value.
        NumberFormat2 numberFormatInfo = new NumberFormat2(getCultureId(), false);
        numberFormatInfo.numberDecimalDigits = numberDecimalDigits;
        numberFormatInfo.numberDecimalSeparator = numberDecimalSeparator;
        numberFormatInfo.numberGroupSeparator = numberGroupSeparator;
        // Arrays are cloned so the copy and the original can be edited independently. Strings are
        // immutable, so they are shared as they are.
        numberFormatInfo.numberGroupSizes = numberGroupSizes.clone();
        numberFormatInfo.numberNegativePattern = numberNegativePattern;
        numberFormatInfo.currencyNegativePattern = currencyNegativePattern;
        numberFormatInfo.currencySymbol = currencySymbol;
        numberFormatInfo.nanSymbol = nanSymbol;
        numberFormatInfo.negativeInfinitySymbol = negativeInfinitySymbol;
        numberFormatInfo.negativeSign = negativeSign;
        numberFormatInfo.currencyDecimalDigits = currencyDecimalDigits;
        numberFormatInfo.currencyDecimalSeparator = currencyDecimalSeparator;
        numberFormatInfo.currencyGroupSeparator = currencyGroupSeparator;
        numberFormatInfo.currencyGroupSizes = currencyGroupSizes.clone();
        numberFormatInfo.percentPositivePattern = percentPositivePattern;
        numberFormatInfo.percentDecimalDigits = percentDecimalDigits;
        numberFormatInfo.percentDecimalSeparator = percentDecimalSeparator;
        numberFormatInfo.percentGroupSeparator = percentGroupSeparator;
        numberFormatInfo.percentGroupSizes = percentGroupSizes.clone();
        numberFormatInfo.percentNegativePattern = percentNegativePattern;
        numberFormatInfo.currencyPositivePattern = currencyPositivePattern;
        numberFormatInfo.percentSymbol = percentSymbol;
        numberFormatInfo.perMilleSymbol = perMilleSymbol;
        numberFormatInfo.positiveInfinitySymbol = positiveInfinitySymbol;
        numberFormatInfo.positiveSign = positiveSign;
        numberFormatInfo.digits = digits.clone();
        return numberFormatInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof NumberFormat2)) {
            return false;
        }

        NumberFormat2 other = (NumberFormat2) obj;

        // Compares through the getters, so each array comparison works on fresh clones.
        // Arrays.equals and Arrays.deepEquals compare contents, so two separately built instances
        // with the same values are equal. readOnly is not compared, so two instances that differ
        // only in that flag are equal.
        return  (other.getCultureId() == getCultureId()) &&
                (other.getNumberDecimalDigits() == getNumberDecimalDigits()) &&
                StringUtil.areEqual(other.getNumberDecimalSeparator(), getNumberDecimalSeparator()) &&
                StringUtil.areEqual(other.getNumberGroupSeparator(), getNumberGroupSeparator()) &&
                Arrays.equals(other.getNumberGroupSizes(), getNumberGroupSizes()) &&
                (other.getNumberNegativePattern() == getNumberNegativePattern()) &&
                (other.getCurrencyNegativePattern() == getCurrencyNegativePattern()) &&
                StringUtil.areEqual(other.getCurrencySymbol(), getCurrencySymbol()) &&
                StringUtil.areEqual(other.getNanSymbol(), getNanSymbol()) &&
                StringUtil.areEqual(other.getNegativeInfinitySymbol(), getNegativeInfinitySymbol()) &&
                StringUtil.areEqual(other.getNegativeSign(), getNegativeSign()) &&
                (other.getCurrencyDecimalDigits() == getCurrencyDecimalDigits()) &&
                StringUtil.areEqual(other.getCurrencyDecimalSeparator(), getCurrencyDecimalSeparator()) &&
                StringUtil.areEqual(other.getCurrencyGroupSeparator(), getCurrencyGroupSeparator()) &&
                Arrays.equals(other.getCurrencyGroupSizes(), getCurrencyGroupSizes()) &&
                (other.getPercentPositivePattern() == getPercentPositivePattern()) &&
                (other.getPercentDecimalDigits() == getPercentDecimalDigits()) &&
                StringUtil.areEqual(other.getPercentDecimalSeparator(), getPercentDecimalSeparator()) &&
                StringUtil.areEqual(other.getPercentGroupSeparator(), getPercentGroupSeparator()) &&
                Arrays.equals(other.getPercentGroupSizes(), getPercentGroupSizes()) &&
                (other.getPercentNegativePattern() == getPercentNegativePattern()) &&
                (other.getCurrencyPositivePattern() == getCurrencyPositivePattern()) &&
                StringUtil.areEqual(other.getPercentSymbol(), getPercentSymbol()) &&
                StringUtil.areEqual(other.getPerMilleSymbol(), getPerMilleSymbol()) &&
                StringUtil.areEqual(other.getPositiveInfinitySymbol(), getPositiveInfinitySymbol()) &&
                StringUtil.areEqual(other.getPositiveSign(), getPositiveSign()) &&
                Arrays.deepEquals(other.getDigits(), getDigits()) &&
                (other.getDigitSubstitution() == getDigitSubstitution());
    }

    @Override
    public int hashCode() {

        // readOnly is not part of equals, so it stays out of the hash
        int hash = 0;
        // Starting from 0, each step multiplies the running value by 31 and adds the next field's
        // hash. For example, numberDecimalDigits 2 gives 2, and the next step gives 62 plus the
        // separator's hash. Null strings and arrays add 0 instead of throwing.
        hash = 31 * hash + numberDecimalDigits;
        hash = 31 * hash + (numberDecimalSeparator != null ? numberDecimalSeparator.hashCode() : 0);
        hash = 31 * hash + (numberGroupSeparator != null ? numberGroupSeparator.hashCode() : 0);
        hash = 31 * hash + (numberGroupSizes != null ? Arrays.hashCode(numberGroupSizes) : 0);
        hash = 31 * hash + numberNegativePattern;
        hash = 31 * hash + currencyNegativePattern;
        hash = 31 * hash + (currencySymbol != null ? currencySymbol.hashCode() : 0);
        hash = 31 * hash + (nanSymbol != null ? nanSymbol.hashCode() : 0);
        hash = 31 * hash + (negativeInfinitySymbol != null ? negativeInfinitySymbol.hashCode() : 0);
        hash = 31 * hash + (negativeSign != null ? negativeSign.hashCode() : 0);
        hash = 31 * hash + currencyDecimalDigits;
        hash = 31 * hash + (currencyDecimalSeparator != null ? currencyDecimalSeparator.hashCode() : 0);
        hash = 31 * hash + (currencyGroupSeparator != null ? currencyGroupSeparator.hashCode() : 0);
        hash = 31 * hash + (currencyGroupSizes != null ? Arrays.hashCode(currencyGroupSizes) : 0);
        hash = 31 * hash + percentPositivePattern;
        hash = 31 * hash + percentDecimalDigits;
        hash = 31 * hash + (percentDecimalSeparator != null ? percentDecimalSeparator.hashCode() : 0);
        hash = 31 * hash + (percentGroupSeparator != null ? percentGroupSeparator.hashCode() : 0);
        hash = 31 * hash + (percentGroupSizes != null ? Arrays.hashCode(percentGroupSizes) : 0);
        hash = 31 * hash + percentNegativePattern;
        hash = 31 * hash + currencyPositivePattern;
        hash = 31 * hash + (percentSymbol != null ? percentSymbol.hashCode() : 0);
        hash = 31 * hash + (perMilleSymbol != null ? perMilleSymbol.hashCode() : 0);
        hash = 31 * hash + (positiveInfinitySymbol != null ? positiveInfinitySymbol.hashCode() : 0);
        hash = 31 * hash + (positiveSign != null ? positiveSign.hashCode() : 0);
        // Arrays.hashCode hashes the contents of the flat String array, matching the content
        // comparison that Arrays.deepEquals makes in equals.
        hash = 31 * hash + (digits != null ? Arrays.hashCode(digits) : 0);
        hash = 31 * hash + digitSubstitution;
        // cultureId is folded in last. It is compared in equals as well, so instances that differ
        // only in culture id are unequal and usually hash differently.
        hash = 31 * hash + cultureId;
        return hash;
    }
}
