/*
 * Base for contact property groups that either keep values locally or read and write them through
 * a bound MapiMessageItemBase. Each helper checks messageItem. When it is null, getters return the
 * caller's default and setters only fill the one-element setter array. When it is set, values go
 * to the item by property tag or by named-property index. Subclasses pass their field in that
 * array and copy setter[0] back, and must implement attachToItem to push their state onto a newly
 * bound item.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

public abstract class MapiContactPropertySet {
    /**
     * Null while detached. Subclasses assign it in attachToItem or in a binding constructor.
     */
    MapiMessageItemBase messageItem;

    String getString2(long propertyType, String defaultValue) {
        return this.messageItem != null ? this.messageItem.getStringById(propertyType) : defaultValue;
    }

    void setString(long propertyType, String value, String[] setter) {
        if (this.messageItem != null) {
            MapiUtils.setStringProperty(propertyType, value, this.messageItem);
        }

        setter[0] = value;
    }

    String getStringByIndex(int propertyIndex, String defaultValue) {
        return this.messageItem != null ? this.messageItem.getStringById(this.messageItem.getNamedPropertyId(propertyIndex)) : defaultValue;
    }

    /**
     * The value is encoded with the item's own text encoding and stored under the named property
     * given by the index and the GUID bytes.
     */
    void setStringByIndex(int propertyIndex, String value, Guid2 lid, String[] setter) {
        int nameIdentifierType;
        if (this.messageItem != null) {
            // 31 is the Unicode string type, 30 the 8-bit string type
            nameIdentifierType = this.messageItem.isUnicode() ? 31 : 30;
            TextEncoding enc = this.messageItem.getTextEncoding();
            byte[] propertyValue = enc.encode(value);
            this.messageItem.setNamedBytePropertyById(nameIdentifierType, propertyValue, propertyIndex, lid.toBytes());
        }

        setter[0] = value;
    }

    /**
     * When bound, the default is ignored. An index that resolves to 1 or less, or a property that
     * is missing, yields false.
     */
    boolean getBoolean(int propertyIndex, boolean defaultValue) {
        if (this.messageItem != null) {
            long namedPropertyId = this.messageItem.getNamedPropertyId(propertyIndex);
            if (namedPropertyId > 1L) {
                MapiProperty property = this.messageItem.getPropertyCollection().getProperty(namedPropertyId);
                return property != null && property.getBoolean();
            } else {
                return false;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Starts from a fresh copy of MIN_VALUE, so the caller may change the result. A bound item
     * whose index resolves to 1 or less returns that minimum, not the default.
     */
    DateTime getDateTime(int propertyIndex, DateTime defaultValue) {
        DateTime result = DateTime.MIN_VALUE.copy();
        if (this.messageItem != null) {
            long namedPropertyId = this.messageItem.getNamedPropertyId(propertyIndex);
            if (namedPropertyId > 1L) {
                DateTime[] getter = new DateTime[]{result};
                this.messageItem.tryGetDateTime(namedPropertyId, getter);
                getter[0].copyTo(result);
            }

            return result;
        } else {
            return defaultValue;
        }
    }

    /**
     * setter[0] must already hold a DateTime, because the value is copied into it instead of
     * replacing it. When bound, MIN_VALUE removes the tag from the item if it is present, and any
     * other value is stored as a copy.
     */
    void setDateTime(long propertyTag, DateTime value, DateTime[] setter) {
        if (this.messageItem == null) {
            value.copyTo(setter[0]);
        } else {
            if (!DateTime.isNotEqual(value, DateTime.MIN_VALUE)) {
                if (DateTime.isEqual(value, DateTime.MIN_VALUE) && this.messageItem.getPropertyCollection().getValues().containsItem(propertyTag)) {
                    this.messageItem.getPropertyCollection().removeProperty(propertyTag);
                }
            } else {
                this.messageItem.setProperty(MapiProperty.create(propertyTag, value.copy()));
            }

            value.copyTo(setter[0]);
        }
    }

    abstract void attachToItem(MapiMessageItemBase messageItem);
}
