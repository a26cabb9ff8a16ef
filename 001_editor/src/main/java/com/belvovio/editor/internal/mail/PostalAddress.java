package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.mail.internal.types.TypeConverter;

/**
 * Represents a single postal address that belongs to a
 * <b>PostalAddressCategory</b>.
 */
public class PostalAddress implements Comparable {
    /**
     * Indicate whether the postal address is selected or not.
     */
    private boolean selected;

    /**
     * Returns a value indicating whether this address is the selected address
     * of its category.
     *
     * @return Returns <b>true</b> if this address is selected; otherwise,
     * <b>false</b>.
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * Sets a value indicating whether this address is the selected address of
     * its category.
     *
     * @param value Set <b>true</b> if this address is selected; otherwise,
     * <b>false</b>.
     */
    public final void setSelected(boolean value) {
        selected = value;
    }

    /**
     * Category to which an instance of <b>PostalAddress</b> belongs to.
     */
    private PostalAddressCategory category;

    /**
     * Gets value of <b>Category</b> property.
     *
     * @return Category
     */
    public final PostalAddressCategory getCategory() {
        return category;
    }

    /**
     * Sets value of <b>Category</b> property.
     *
     * @param value Category
     */
    public final void setCategory(PostalAddressCategory value) {
        category = value;
    }

    /**
     * Indicates whether the address is primary address among its category or
     * not.
     */
    private boolean primary;

    /**
     * Gets a value indicating whether this instance is primary address of its
     * category.
     *
     * @return Specify the address is primary of its category
     */
    public final boolean isPrimary() {
        return primary;
    }

    /**
     * Sets whether this instance is primary address or not.
     *
     * @param value Specify the address is primary of its category
     */
    public final void setPrimary(boolean value) {
        primary = value;
    }

    /**
     * The region of the address, such as a territory or state.
     */
    private String region;

    /**
     * Gets value of <b>Region</b> address element.
     *
     * @return The region string.
     */
    public final String getRegion() {
        return region;
    }

    /**
     * Sets <b>Region</b> address element with a specified string.
     *
     * @param value The region string.
     */
    public final void setRegion(String value) {
        region = value;
    }

    /**
     * The name of the city.
     */
    private String city;

    /**
     * Gets value of <b>City</b> address element.
     *
     * @return The city string.
     */
    public final String getCity() {
        return city;
    }

    /**
     * Sets <b>City</b> address element with a specified string.
     *
     * @param value The city string.
     */
    public final void setCity(String value) {
        city = value;
    }

    /**
     * The street name with any associated street number.
     */
    private String address;

    /**
     * Gets value of <b>Address</b> address element.
     *
     * @return The address string.
     */
    public final String getAddress() {
        return address;
    }

    /**
     * Sets <b>Address</b> address element with a specified string.
     *
     * @param value The address string.
     */
    public final void setAddress(String value) {
        address = value;
    }

    /**
     * The country code.
     */
    private String countryCode;

    /**
     * Gets value of <b>CountryCode</b> address element.
     *
     * @return The CountryCode string.
     */
    public final String getCountryCode() {
        return countryCode;
    }

    /**
     * Sets <b>CountryCode</b> address element with a specified string.
     *
     * @param value The country code string.
     */
    public final void setCountryCode(String value) {
        countryCode = value;
    }

    /**
     * Instructions for directing mail, such as the name of an addressee.
     */
    private String attention;

    /**
     * Gets value of <b>Attention</b> address element.
     *
     * @return The Attention string.
     */
    public final String getAttention() {
        return attention;
    }

    /**
     * Sets <b>Attention</b> address element with a specified string.
     *
     * @param value The attention string.
     */
    public final void setAttention(String value) {
        attention = value;
    }

    /**
     * The country name.
     */
    private String country;

    /**
     * Gets value of <b>Country</b> address element.
     *
     * @return The country string.
     */
    public final String getCountry() {
        return country;
    }

    /**
     * Sets <b>Country</b> address element with a specified string.
     *
     * @param value The country string.
     */
    public final void setCountry(String value) {
        country = value;
    }

    /**
     * The postal code.
     */
    private String postalCode;

    /**
     * Gets value of <b>PostalCode</b> address element.
     *
     * @return The postal code string.
     */
    public final String getPostalCode() {
        return postalCode;
    }

    /**
     * Sets <b>PostalCode</b> address element with a specified string.
     *
     * @param value The PostalCode string.
     */
    public final void setPostalCode(String value) {
        postalCode = value;
    }

    /**
     * The state of the address.
     */
    private String state;

    /**
     * Gets value of <b>State</b> address element.
     *
     * @return The State string.
     */
    public final String getState() {
        return state;
    }

    /**
     * Sets <b>State</b> address element with a specified string.
     *
     * @param value The state string.
     */
    public final void setState(String value) {
        state = value;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    public String toString() {
        return StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { getCategory(), getRegion(), getCity(), getState(), getCountry(), getPostalCode() });
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current object.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Determines whether the specified <b>PostalAddress</b> is
     * value-equal to the current <b>PostalAddress</b>.
     *
     * @param other The <b>PostalAddress</b> object to compare with the
     * current <b>PostalAddress</b>.
     * @return <b>true</b> if the specified <b>PostalAddress</b> is
     * value-equal to the current <b>PostalAddress</b>; otherwise,
     * <b>false</b>.
     */
    public final boolean equalsAddress(PostalAddress other) {
        if (other == null) {
            return false;
        }
        return StringHelper.areEqual(toString(), other.toString());
    }

    /**
     * Determines whether the specified <b>PostalAddress</b> is
     * value-equal to the current <b>PostalAddress</b>.
     *
     * @param obj The object to compare with the current
     * <b>PostalAddress</b>.
     * @return <b>true</b> if the specified object is value-equal to the
     * current <b>PostalAddress</b>; otherwise, <b>false</b>.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(TypeConverter.isInstanceOf(obj, PostalAddress.class))) {
            return false;
        }
        return equalsAddress((PostalAddress) obj);
    }

    /**
     * Compares the current instance with another object of the same type.
     *
     * @param other An object to compare with this instance.
     * @return A value that indicates the relative order of the objects being
     * compared. The return value has the following meanings: Value - Meaning
     * Less than zero - This instance precedes <i>obj</i> in the sort order.
     * Zero - This instance occurs in the same position in the sort order as
     * <i>obj</i>. Greater than zero - This instance follows <i>obj</i> in the
     * sort order.
     */
    public int compareAddress(PostalAddress other) {
        if (other == null) {
            return 1;
        }
        return StringHelper.compare(toString(), other.toString(), (short) 3);
    }

    // <summary>
    //     Compares the current instance with another object of the same type.
    // </summary>
    // <param name="other">An object to compare with this instance.</param>
    // <returns>A value that indicates the relative order of the objects being compared. The return value has the following meanings: Value Meaning Less than zero This instance precedes <paramref name="other" /> in the sort order. Zero This instance occurs in the same position in the sort order as <paramref name="other" />. Greater than zero This instance follows <paramref name="other" /> in the sort order.</returns>
    public int compareTo(Object other) {
        return compareAddress((PostalAddress) other);
    }
}
