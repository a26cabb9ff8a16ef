/*
 * Category value with seven predefined instances built from looked-up ids, plus custom instances
 * made from free text. Each instance derives a display string once, in its constructor. Equality,
 * matching and hashing all go through that display string, so two categories match exactly when
 * their displays are equal. Custom categories use the default id, and their display combines that
 * id with the text unless the text is null or empty.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.core.TypeAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

@TypeAttribute
public class UrlCategory {
    /**
     * These ids must stay declared above the instances below. The constructor calls
     * defaultValue.equals, which would otherwise run on a null field and throw during class
     * initialization.
     */
    public static final String firstValue = StringLookup.get(new byte[]{});
    public static final String secondValue = StringLookup.get(new byte[]{});
    public static final String thirdValue = StringLookup.get(new byte[]{});
    public static final String fourthValue = StringLookup.get(new byte[]{});
    public static final String fifthValue = StringLookup.get(new byte[]{});
    public static final String sixthValue = StringLookup.get(new byte[]{});
    public static final String defaultValue = StringLookup.get(new byte[]{});
    private static final UrlCategory firstCategory = new UrlCategory(firstValue, StringUtil.EMPTY);
    private static final UrlCategory secondCategory = new UrlCategory(secondValue, StringUtil.EMPTY);
    private static final UrlCategory thirdCategory = new UrlCategory(thirdValue, StringUtil.EMPTY);
    private static final UrlCategory fourthCategory = new UrlCategory(fourthValue, StringUtil.EMPTY);
    private static final UrlCategory fifthCategory = new UrlCategory(fifthValue, StringUtil.EMPTY);
    private static final UrlCategory sixthCategory = new UrlCategory(sixthValue, StringUtil.EMPTY);
    private static final UrlCategory defaultCategory = new UrlCategory(defaultValue, StringUtil.EMPTY);
    private final String value;
    private final String fallback;
    private final int hash;
    private final String display;

    public static UrlCategory getFirstCategory() {
        return firstCategory;
    }

    public static UrlCategory getSecondCategory() {
        return secondCategory;
    }

    public static UrlCategory getThirdCategory() {
        return thirdCategory;
    }

    public static UrlCategory getFourthCategory() {
        return fourthCategory;
    }

    public static UrlCategory getFifthCategory() {
        return fifthCategory;
    }

    public static UrlCategory getSixthCategory() {
        return sixthCategory;
    }

    /**
     * A non-default id displays as itself. The default id displays alone when the text is null or
     * empty, and is otherwise formatted together with the text. Example: two instances made by new
     * UrlCategory("x") both use the default id with text "x", get the same combined display,
     * compare equal and share a hash.
     */
    UrlCategory(String id, String text) {
        this.value = id;
        this.fallback = text;
        // The id must be non-null. A null id goes to the first branch, leaves display null and
        // then fails with NullPointerException when the hash is computed.
        if (!defaultValue.equals(id)) {
            this.display = id;
        } else if (StringUtil.isNullOrEmpty(text)) {
            this.display = id;
        } else {
            this.display = StringUtil.format(StringLookup.get(new byte[]{}), new Object[]{defaultValue, text});
        }
        // The hash is cached from the display string so that it agrees with equals, which compares
        // displays.
        this.hash = this.display.hashCode();
    }

    public UrlCategory(String text) {
        this(defaultValue, text);
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * The id and the text matter here only as far as they shaped the display string.
     */
    public boolean matches(UrlCategory category) {
        return category != null && StringUtil.areEqual(toString(), category.toString());
    }

    @Override
    public String toString() {
        return this.display;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        UrlCategory other = TypeConverter.tryCast(obj, UrlCategory.class);
        if (other == null) {
            return false;
        }
        return matches(other);
    }

    /**
     * Two nulls count as equal and a single null as unequal; otherwise matches decides.
     */
    public static boolean areEqual(UrlCategory instanceA, UrlCategory instanceB) {
        if (instanceA == null && instanceB == null) {
            return true;
        }
        if (instanceA == null || instanceB == null) {
            return false;
        }
        return instanceA.matches(instanceB);
    }
}
