package com.belvovio.editor.internal.c.a.s.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;

import java.util.Locale;

/**
 * The culture that numbers, dates and text are formatted, parsed and compared with: a CultureInfo2
 * (name, LCID, number and date formats, compare info) under the names this engine uses.
 * Document values are written with the invariant culture (getFormatProvider), so they read back
 * the same whatever the machine's settings.
 */
public class BindingContext extends CultureInfo2 {

    private static final BindingContext INVARIANT = new BindingContext("");

    public BindingContext(String name) {
        super(name);
    }

    /**
     * @param useUserOverride whether the user's machine settings override the culture's defaults;
     *                        the JVM keeps no such settings apart from the locale, so it changes nothing.
     */
    public BindingContext(String name, boolean useUserOverride) {
        super(name);
    }

    public static BindingContext getInvariant() {
        return INVARIANT;
    }

    public static BindingContext getInvariantCulture() {
        return INVARIANT;
    }

    public static BindingContext invariant() {
        return INVARIANT;
    }

    public static BindingContext invariantCulture() {
        return INVARIANT;
    }

    public static BindingContext getInvariantProvider() {
        return INVARIANT;
    }

    /**
     * The provider that document values are written and read with: the invariant culture.
     */
    public static BindingContext getFormatProvider() {
        return INVARIANT;
    }

    /**
     * A fresh invariant culture, for work that must not see the caller's culture settings.
     */
    public static BindingContext create() {
        return new BindingContext("");
    }

    /**
     * The culture of the JVM's default format locale.
     */
    public static BindingContext getCurrent() {
        return fromLocale(Locale.getDefault(Locale.Category.FORMAT));
    }

    public static BindingContext current() {
        return getCurrent();
    }

    public static BindingContext getCurrentCulture() {
        return getCurrent();
    }

    public static BindingContext getDefault() {
        return getCurrent();
    }

    public static BindingContext getCulture() {
        return getCurrent();
    }

    public static BindingContext culture() {
        return getCurrent();
    }

    public static BindingContext getInstance() {
        return getCurrent();
    }

    /**
     * The culture of the given name ("" is the invariant culture).
     */
    public static BindingContext of(String name) {
        return name == null || name.isEmpty() ? INVARIANT : new BindingContext(name);
    }

    public static BindingContext fromLocale(Locale locale) {
        if (locale == null || Locale.ROOT.equals(locale)) {
            return INVARIANT;
        }
        return new BindingContext(CultureInfo2.fromLocale(locale).getName());
    }

    public int getLocaleId() {
        return getLcid();
    }

    public NumberFormat2 numberFormat() {
        return getNumberFormat();
    }
}
