package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.mail.internal.types.TypeConverter;

/**
 * Represent a category for <b>PostalAddress</b>. There are three standard
 * postal address categories.
 */
public class PostalAddressCategory {
    /**
     * Value of the first standard category.
     */
    public static final String CATEGORY_FIRST = StringDecoder.decode(new byte[] {});

    /**
     * Value of the second standard category.
     */
    public static final String CATEGORY_SECOND = StringDecoder.decode(new byte[] {});

    /**
     * Value of the standard category that may carry an extended label.
     */
    public static final String CATEGORY_LABELED = StringDecoder.decode(new byte[] {});

    private static final PostalAddressCategory FIRST = new PostalAddressCategory(CATEGORY_FIRST, StringHelper.EMPTY);

    private static final PostalAddressCategory SECOND = new PostalAddressCategory(CATEGORY_SECOND, StringHelper.EMPTY);

    private static final PostalAddressCategory LABELED = new PostalAddressCategory(CATEGORY_LABELED, StringHelper.EMPTY);

    /**
     * Gets the first standard address category.
     *
     * @return The first standard address category.
     */
    public static PostalAddressCategory getFirst() {
        return FIRST;
    }

    /**
     * Gets the second standard address category.
     *
     * @return The second standard address category.
     */
    public static PostalAddressCategory getSecond() {
        return SECOND;
    }

    /**
     * Gets the address category that may carry an extended label.
     *
     * @return The labeled address category.
     */
    public static PostalAddressCategory getLabeled() {
        return LABELED;
    }

    /**
     * The category value.
     */
    private final String value;

    private final String label;

    private final String text;

    private final int hash;

    PostalAddressCategory(String itemValue, String itemLabel) {
        value = itemValue;
        label = itemLabel;

        if (!CATEGORY_LABELED.equals(value)) {
            text = itemValue;
        } else {
            // Only the labeled category appends a non-empty label to its text.
            text = StringHelper.isNullOrEmpty(itemLabel) ? itemValue
                    : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { CATEGORY_LABELED, itemLabel });
        }

        hash = text.hashCode();
    }

    /**
     * Gets the category value.
     *
     * @return The category value.
     */
    public final String getValue() {
        return value;
    }

    /**
     * Gets the text of this category, which for the labeled category may
     * include the label.
     *
     * @return The text of this category.
     */
    public String toString() {
        return text;
    }

    /**
     * Serves as a hash function for a particular type. GetHashCode is suitable
     * for use in hashing algorithms and data structures like a hash table.
     *
     * @return Returns a hash code for this instance.
     */
    public int hashCode() {
        return hash;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * @return <b>true</b> if the specified object is equal to the current
     * object; otherwise, <b>false</b>.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        PostalAddressCategory other = TypeConverter.asType(obj, PostalAddressCategory.class);
        return ((other != null) && equalsCategory(other));
    }

    /**
     * Determines whether the specified categories equals.
     *
     * @param value1 The first value.
     * @param value2 The second value.
     * @return <b>true</b> if both are null or equal; otherwise, <b>false</b>.
     */
    public static boolean sameCategory(PostalAddressCategory value1, PostalAddressCategory value2) {
        if ((value1 == null) && (value2 == null)) {
            return true;
        }
        if ((value1 == null) || (value2 == null)) {
            return false;
        }
        return value1.equalsCategory(value2);
    }

    /**
     * Determines whether the specified <b>PostalAddressCategory</b> is
     * value-equal to the current <b>PostalAddressCategory</b>.
     *
     * @param other The <b>PostalAddressCategory</b> object to compare with
     * the current <b>PostalAddressCategory</b>.
     * @return <b>true</b> if the specified <b>PostalAddressCategory</b> is
     * value-equal to the current <b>PostalAddressCategory</b>; otherwise,
     * <b>false</b>.
     */
    public boolean equalsCategory(PostalAddressCategory other) {
        return (other != null) && StringHelper.areEqual(toString(), other.toString());
    }
}
