package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * A culture of the date/time and number formatting classes of this package: its name and LCID (as
 * the runtime CultureInfo gives them), its NumberFormat2, DateTimeFormatInfo2 and CompareInfo.
 * The invariant culture has the LCID 0x7F and read-only formats.
 */
public class CultureInfo2 implements IFormatProvider2, FormatProvider, IFormatProvider {
    private static final CultureInfo2 INVARIANT = new CultureInfo2(CultureInfo.getInvariantCulture(), true);

    /**
     * The default culture for threads (.NET CultureInfo.DefaultThreadCurrentCulture): null until set,
     * and a thread without its own culture then takes the JVM default locale's.
     */
    public static CultureInfo2 defaultCulture;

    private final CultureInfo culture;
    private final boolean readOnly;
    private NumberFormat2 numberFormat;
    private DateTimeFormatInfo2 dateTimeFormat;
    private TextInfo textInfo;

    public CultureInfo2(String name) {
        this(new CultureInfo(name), false);
    }

    public CultureInfo2(int culture) {
        this(new CultureInfo(culture), false);
    }

    /** useUserOverride has no effect: the JVM's culture data carries no user settings. */
    public CultureInfo2(int culture, boolean useUserOverride) {
        this(culture);
    }

    private CultureInfo2(CultureInfo culture, boolean readOnly) {
        this.culture = culture;
        this.readOnly = readOnly;
    }

    public static CultureInfo2 getInvariantCulture() {
        return INVARIANT;
    }

    public static CultureInfo2 getInvariant() {
        return INVARIANT;
    }

    public static CultureInfo2 invariant() {
        return INVARIANT;
    }

    public static CultureInfo2 invariantCulture() {
        return INVARIANT;
    }

    /** The provider that values written to text are formatted with: the invariant culture. */
    public static CultureInfo2 getFormatProvider() {
        return INVARIANT;
    }

    public static CultureInfo2 getFloatFormatProvider() {
        return INVARIANT;
    }

    /** The culture of the JVM's default format locale. */
    public static CultureInfo2 getCurrentCulture() {
        CultureInfo current = CultureInfo.getCurrentCulture();
        return current == CultureInfo.getInvariantCulture() ? INVARIANT : new CultureInfo2(current, false);
    }

    public static CultureInfo2 getCurrent() {
        return getCurrentCulture();
    }

    public static CultureInfo2 current() {
        return getCurrentCulture();
    }

    public static CultureInfo2 getDefaultCulture() {
        return getCurrentCulture();
    }

    public static CultureInfo2 getDefault() {
        return getCurrentCulture();
    }

    /** The culture of the JVM's default display locale. */
    public static CultureInfo2 getCurrentUICulture() {
        return fromLocale(Locale.getDefault(Locale.Category.DISPLAY));
    }

    public static CultureInfo2 getCultureInfo(String name) {
        return name != null && name.isEmpty() ? INVARIANT : new CultureInfo2(name);
    }

    public static CultureInfo2 getCultureInfo(int culture) {
        return culture == CultureInfo.INVARIANT_LCID ? INVARIANT : new CultureInfo2(culture);
    }

    public static CultureInfo2 getCulture(String name) {
        return getCultureInfo(name);
    }

    public static CultureInfo2 forName(String name) {
        return getCultureInfo(name);
    }

    public static CultureInfo2 fromLcid(int lcid) {
        return getCultureInfo(lcid);
    }

    public static CultureInfo2 fromLocale(Locale locale) {
        if (locale == null || Locale.ROOT.equals(locale)) {
            return INVARIANT;
        }
        return new CultureInfo2(CultureInfo.fromJava(locale), false);
    }

    public static Locale toLocale(CultureInfo2 culture) {
        return culture == null ? null : CultureInfo.toJava(culture.culture);
    }

    public String getName() {
        return culture.getName();
    }

    public int getLcid() {
        return culture.getLCID();
    }

    public int getLCID() {
        return culture.getLCID();
    }

    /** The LCID, boxed (the layout engine reads it as an Integer). */
    public Integer getLanguageId() {
        return culture.getLCID();
    }

    public boolean isNeutralCulture() {
        return culture.isNeutralCulture();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** The neutral culture of a specific one, and the invariant culture above a neutral one. */
    public CultureInfo2 getParent() {
        if (this == INVARIANT || isNeutralCulture()) {
            return INVARIANT;
        }
        return fromLocale(new Locale(CultureInfo.toJava(culture).getLanguage()));
    }

    public NumberFormat2 getNumberFormat() {
        if (numberFormat == null) {
            NumberFormat2 info = new NumberFormat2(this);
            numberFormat = readOnly ? NumberFormat2.cloneReadOnly(info) : info;
        }
        return numberFormat;
    }

    public void setNumberFormat(NumberFormat2 value) {
        numberFormat = value;
    }

    /** A writable copy of this culture whose number and date/time formats are copies of this one's (.NET Clone). */
    public Object deepClone() {
        CultureInfo2 copy = new CultureInfo2(culture, false);
        copy.numberFormat = (NumberFormat2) getNumberFormat().deepClone();
        copy.dateTimeFormat = (DateTimeFormatInfo2) getDateTimeFormat().deepClone();
        return copy;
    }

    /**
     * The invariant patterns and names; other cultures take their month, day and AM/PM names from
     * the JVM's locale data (the patterns stay the invariant ones).
     */
    public DateTimeFormatInfo2 getDateTimeFormat() {
        if (dateTimeFormat == null) {
            DateTimeFormatInfo2 info = new DateTimeFormatInfo2();
            if (this != INVARIANT) {
                DateFormatSymbols symbols = DateFormatSymbols.getInstance(CultureInfo.toJava(culture));
                info.setMonthNames(symbols.getMonths());
                info.setAbbreviatedMonthNames(symbols.getShortMonths());
                // Java counts the week days from index 1 (Sunday); .NET from 0.
                info.setDayNames(Arrays.copyOfRange(symbols.getWeekdays(), 1, 8));
                info.setAbbreviatedDayNames(Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8));
                info.setAMDesignator(symbols.getAmPmStrings()[0]);
                info.setPMDesignator(symbols.getAmPmStrings()[1]);
            }
            dateTimeFormat = readOnly ? DateTimeFormatInfo2.getReadOnly(info) : info;
        }
        return dateTimeFormat;
    }

    public void setDateTimeFormat(DateTimeFormatInfo2 value) {
        dateTimeFormat = value;
    }

    /**
     * Casing by this culture's LCID. The code pages and list separator it carries are the invariant
     * culture's (ANSI 1252, EBCDIC 37, Mac 10000, OEM 437, ','): no per-culture table stands here.
     */
    public TextInfo getTextInfo() {
        if (textInfo == null) {
            textInfo = new TextInfo(this, getLcid(), new TextInfo.CharData(1252, 37, 10000, 437, ','));
        }
        return textInfo;
    }

    /** The culture's default calendar, the one of its date/time format. */
    public Calendar2 getCalendar() {
        return getDateTimeFormat().getCalendar();
    }

    public CompareInfo getCompareInfo() {
        return culture.getCompareInfo();
    }

    @Override
    public Object getFormat(RuntimeType formatType) {
        if (formatType.isSameType(TypeHelper.getType(NumberFormat2.class))) {
            return getNumberFormat();
        }
        if (formatType.isSameType(TypeHelper.typeOf(DateTimeFormatInfo2.class))) {
            return getDateTimeFormat();
        }
        return null;
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof CultureInfo2 && culture.equals(((CultureInfo2) value).culture);
    }

    @Override
    public int hashCode() {
        return culture.hashCode();
    }

    @Override
    public String toString() {
        return culture.getName();
    }
}
