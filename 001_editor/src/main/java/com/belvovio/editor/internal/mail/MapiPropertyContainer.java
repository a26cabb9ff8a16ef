/*
 * Wraps a MapiPropertyCollection with typed getters and setters for string, binary, integer, long,
 * boolean and date values, and works out which text encoding to use for string properties. Getters
 * look the tag up and return null or false when it is absent; several string and byte getters
 * retry with the other string type, swapping 0x1E and 0x1F in the low 16 bits. Setters build a
 * MapiProperty and pass it to setProperty. setProperty updates an existing tag's data in place and
 * otherwise adds the property, offering named ones to tryMapNamed first. getCodePage caches its
 * result in codePageCache, and later calls reuse it as long as it is nonzero.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class MapiPropertyContainer {
    /**
     * 0 means not yet computed, so a result of 0 is worked out again on the next call.
     */
    int codePageCache;
    MapiPropertyCollection properties = new MapiPropertyCollection();

    MapiPropertyContainer() {
    }

    /**
     * Takes copies rather than sharing the objects, so later changes here don't reach the source
     * collection. A null source leaves the container empty.
     */
    MapiPropertyContainer(MapiPropertyCollection properties) {
        this();
        if (properties != null) {
            properties.copyPropertiesTo(this.properties);
        }
    }

    public MapiPropertyCollection getPropertyCollection() {
        return this.properties;
    }

    public MapiProperty findProperty(PropertyDescriptor descriptor) {
        return getPropertyCollection().findProperty(descriptor);
    }

    public void setDescribedProperty(PropertyDescriptor descriptor, Object value) {
        getPropertyCollection().setDescribedProperty(descriptor, value);
    }

    /**
     * Unlike the copying constructor, this adds the same instances, so the new collection shares
     * property objects with this container.
     */
    final MapiPropertyCollection copyStorableProperties() {
        MapiPropertyCollection storableProperties = new MapiPropertyCollection();
        for (MapiProperty property : (IGenericCollection<MapiProperty>) this.properties.getPropertyList()) {
            if (property.isStorable()) {
                storableProperties.addPropertyById(property.getTag(), property);
            }
        }
        return storableProperties;
    }

    /**
     * Resolves the code page in stages. It reads the int at 1071513603 and uses 20127 when that is
     * absent. If the value is 65001 or 65000 and the container is not Unicode, it takes the int at
     * 1073545219 instead; failing that, 1252 for language values 1031 or 1030, or else the
     * encoding detected from the data at 268435486. Finally, values missing from
     * CodePageRegistry.codePages fall back to 1073545219's value or to 20127, and 50932 becomes
     * 50220.
     */
    public int getCodePage() {
        if (this.codePageCache != 0) {
            return this.codePageCache;
        }
        // One-element array used as an out slot for tryGetInt.
        int[] codePagePropertyValue = new int[]{this.codePageCache};
        boolean isMissing = !tryGetInt(1071513603L, codePagePropertyValue);
        this.codePageCache = codePagePropertyValue[0];
        if (isMissing) {
            this.codePageCache = 20127;
            return this.codePageCache;
        }
        if (codePageCache == 65001 || codePageCache == 65000) {
            if (!isUnicode()) {
                int[] propertyvalue = new int[]{0};
                boolean gotValue = tryGetInt(1073545219L, propertyvalue);
                int value = propertyvalue[0];
                if (gotValue) {
                    codePageCache = value;
                } else {
                    int[] msgLanguage = new int[]{0};
                    boolean hasLanguage = tryGetInt(1072758787L, msgLanguage);
                    int isolatedInt = msgLanguage[0];
                    if (hasLanguage) {
                        // Any other language value leaves codePageCache at 65001 or 65000.
                        if (isolatedInt == 1031 || isolatedInt == 1030) {
                            codePageCache = 1252;
                        }
                    } else {
                        // When neither integer is present, the stored data at 268435486 decides; a
                        // failed detection gives 1252, and a missing property keeps 65001 or
                        // 65000.
                        MapiProperty storedProperty = getPropertyCollection().getProperty(268435486L);
                        if (storedProperty != null && storedProperty.getData() != null) {
                            TextEncoding detectedEncoding = EncodingDetector.detect(storedProperty.getData());
                            codePageCache = detectedEncoding != null ? detectedEncoding.getCodePage() : 1252;
                        }
                    }
                }
                // A 1200 from any of the branches above is replaced by 1252.
                if (codePageCache == 1200) {
                    codePageCache = 1252;
                }
            }
        }
        codePagePropertyValue[0] = codePageCache;
        // The && short-circuits: for a registered code page, tryGetInt is not called and the value
        // stays. For an unregistered one, a present 1073545219 overwrites the slot and clears
        // isUnsupported without checking the registry again. For example, an unregistered 12345
        // with 1073545219 holding 1252 gives 1252, and with it absent gives 20127.
        boolean isUnsupported = !CodePageRegistry.codePages.containsItem(Integer.valueOf(codePagePropertyValue[0]));
        isUnsupported = isUnsupported && !tryGetInt(1073545219L, codePagePropertyValue);
        codePageCache = codePagePropertyValue[0];
        if (isUnsupported) {
            codePageCache = 20127;
        }
        // This mapping runs after the registry check, so 50220 is returned whether or not it is
        // listed.
        if (codePageCache == 50932) {
            codePageCache = 50220;
        }
        return codePageCache;
    }

    /**
     * A missing tag is retried once with the other string type. For example, a missing 0x0037001E
     * is looked up as 0x0037001F, decoded with the same code page. The retry goes through
     * getStringWithCodePage, which has no fallback of its own, so it cannot loop.
     */
    public final String getStringOrAlternate(long propertyId, int codePage) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            if ((propertyId & 0xFFFFL) == 30) return getStringWithCodePage((propertyId & 0xFFFF0000L) | 0x1FL, codePage);
            if ((propertyId & 0xFFFFL) == 31) return getStringWithCodePage((propertyId & 0xFFFF0000L) | 0x1EL, codePage);
            return null;
        }
        return property.getString(codePage);
    }

    /**
     * Same one-step fallback between the two string types, returning raw bytes.
     */
    public final byte[] getBytes(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            if ((propertyId & 0xFFFFL) == 30) return getBytesValue((propertyId & 0xFFFF0000L) | 0x1FL);
            if ((propertyId & 0xFFFFL) == 31) return getBytesValue((propertyId & 0xFFFF0000L) | 0x1EL);
            return null;
        }
        return property.getData();
    }

    /**
     * Under 20127, a found property is decoded with 20127, but the alternate-type fallback uses
     * getStringValue, which decodes without a code page. Any other code page goes through
     * getStringOrAlternate.
     */
    public final String getStringAuto(long propertyId) {
        int codePage = getCodePage();

        if (codePage == 20127) {
            MapiProperty property = this.properties.getProperty(propertyId);
            if (property == null) {
                if ((propertyId & 0xFFFFL) == 30) return getStringValue((propertyId & 0xFFFF0000L) | 0x1FL);
                if ((propertyId & 0xFFFFL) == 31) return getStringValue((propertyId & 0xFFFF0000L) | 0x1EL);
                return null;
            }
            return property.getString(codePage);
        }
        return getStringOrAlternate(propertyId, codePage);
    }

    public final String getStringWithCodePage(long propertyId, int codePage) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }
        return property.getString(codePage);
    }

    public final String getStringValue(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }

        return property.getString();
    }

    public final byte[] getBytesValue(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }
        return property.getData();
    }

    /**
     * The checks run in order: null, missing data, then an existing tag, whose data is updated in
     * place. A new named property may be replaced by tryMapNamed's result, stored under that
     * result's tag. Otherwise the property is stored as given. In this class tryMapNamed always
     * reports no mapping, so that branch matters only when it is overridden.
     */
    public void setProperty(MapiProperty property) {
        if (property == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        } else if (property.getData() == null) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        } else if (!this.properties.hasProperty(property.getTag())) {
            if (property.isNamed()) {
                MapiNamedProperty[] mapiNamedProperty = new MapiNamedProperty[]{null};
                boolean isMapped = tryMapNamed(property, mapiNamedProperty) && mapiNamedProperty[0] != null;
                MapiNamedProperty mapiProperty = mapiNamedProperty[0];
                if (isMapped) {
                    this.properties.addPropertyById(mapiProperty.getTag(), mapiProperty);
                    return;
                }
            }
            this.properties.addPropertyById(property.getTag(), property);
        } else {
            this.properties.getProperty(property.getTag()).updateData(property.getData());
        }
    }

    /**
     * These typed getters return null for an absent tag, so callers can tell a missing value from
     * zero or false; the conversion itself is left to MapiProperty.
     */
    public final Integer getInteger(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }
        return property.getInt();
    }

    public final Long getLongValue(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }
        return property.getLong();
    }

    public final Boolean getBooleanValue(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }
        return property.getBoolean();
    }

    DateTime getDateTime(long propertyId) {
        MapiProperty property = this.properties.getProperty(propertyId);
        if (property == null) {
            return null;
        }
        return property.getDateTime();
    }

    /**
     * If 873267203 is present, the answer is whether bit 262144 (0x40000) is set in it. Otherwise
     * the string types decide: type 31 sets true and type 30 sets false, so the last string
     * property in key order wins. A container with no string properties reads as false.
     */
    public final boolean isUnicode() {
        long flag = 262144L;
        long flagsValue = 0;
        Boolean result = null;

        long[] propValue = new long[]{flagsValue};
        boolean hasProperty = tryGetLong(873267203L, propValue);
        flagsValue = propValue[0];
        if (hasProperty) {
            result = (flagsValue & flag) == flag;
        } else {
            // without flags, the string property types decide
            for (MapiProperty property : (IGenericCollection<MapiProperty>) this.properties.getPropertyList()) {
                if (property.getDataType() == 31) {

                    if (result != null && property.getDataType() == 30) {
                        throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                    }
                    result = true;
                }

                if (property.getDataType() == 30) {

                    if (result != null && property.getDataType() == 31) {
                        throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                    }
                    result = false;
                }
            }
        }

        return result != null && result;
    }

    /**
     * Presence is checked on the exact tag, but the value is read through getStringAuto, which
     * applies the resolved code page.
     */
    public final boolean tryGetString(long propertyId, String[] value)
    {
        MapiProperty mapiProperty = this.properties.getProperty(propertyId);
        if (mapiProperty == null) {
            return false;
        }

        value[0] = getStringAuto(propertyId);
        return true;
    }

    /**
     * Writes into the DateTime already held in value[0] through copyTo, rather than placing a new
     * object in the slot.
     */
    boolean tryGetDateTime(long propId, DateTime[] value)
    {
        MapiProperty mapiProperty = this.properties.getProperty(propId);
        if (mapiProperty == null) {
            return false;
        }

        mapiProperty.getDateTime().copyTo(value[0]);
        return true;
    }

    public final boolean tryGetLong(long propId, long[] value)
    {
        MapiProperty mapiProperty = this.properties.getProperty(propId);
        if (mapiProperty == null) {
            return false;
        }

        value[0] = mapiProperty.getLong();
        return true;
    }

    public final boolean tryGetInt(long propId, int[] value)
    {
        MapiProperty mapiProperty = this.properties.getProperty(propId);
        if (mapiProperty == null) {
            return false;
        }

        value[0] = mapiProperty.getInt();
        return true;
    }

    /**
     * Unicode containers get the Unicode encoding. Otherwise the code page is remapped, and any
     * result other than ASCII is passed through getNeutralLocale. An UnsupportedOperationException
     * retries with the int at 1073545219, or, if that is absent, with the code page of
     * TextEncoding's default.
     */
    final TextEncoding getDefaultEncoding() {
        TextEncoding encoding;
        if (isUnicode()) {
            encoding = TextEncoding.getUnicode();
        } else {
            try {
                encoding = LocaleHelper.remapLcid(getCodePage());
                if (!encoding.equals(TextEncoding.getAscii())) {
                    encoding = LocaleHelper.getNeutralLocale(encoding);
                }
            } catch (UnsupportedOperationException unsupportedEncodingException) {
                encoding = LocaleHelper.remapLcid(getPropertyCollection().hasProperty(1073545219L)
                        ? getPropertyCollection().getProperty(1073545219L).getInt()
                        : TextEncoding.getDefault().getCodePage());
            }
        }
        return encoding;
    }

    /**
     * Delegates to the shared parser factory and does not touch this container's properties.
     */
    public PropertySerializer resolveNamedEntry(String entry) {
        return ParserFactory.getInstance().resolveParser(entry);
    }

    /**
     * Going through setProperty means an existing tag keeps its object and only receives the new
     * bytes.
     */
    final void setBytes(long tag, byte[] value) {
        MapiProperty prop = new MapiProperty(tag);
        prop.setData(value);
        setProperty(prop);
    }

    /**
     * Only the value 1 forces Unicode; every other value stores with the default encoding.
     */
    final void setStringByFlagValue(long tag, String text, int value) {
        setStringByFlag(tag, text, value == 1);
    }

    final void setStringByFlag(long tag, String text, boolean forceUnicode) {
        setStringInternal(tag, text, forceUnicode, getDefaultEncoding());
    }

    /**
     * The Unicode decision comes from the container's isUnicode, not from the encoding passed in.
     */
    final void setStringWithEncoding(long tag, String text, TextEncoding encoding) {
        Guard.requireNonNull(encoding, StringDecoder.decode(new byte[]{}));
        setStringInternal(tag, text, isUnicode(), encoding);
    }

    /**
     * Rewrites the low 16 bits of the tag. forceUnicode stores Unicode bytes under 0x1F and
     * ignores the encoding argument; otherwise the given encoding is used under 0x1E. For example,
     * tag 0x0037001F with forceUnicode false is stored as 0x0037001E, leaving any 0x0037001F entry
     * in place.
     */
    private void setStringInternal(long tag, String text, boolean forceUnicode, TextEncoding encoding) {
        MapiProperty property;
        if (forceUnicode) {
            property = new MapiProperty((tag & 0xFFFF0000L) | 0x1FL);
            property.setData(TextEncoding.getUnicode().encode(text));
        } else {
            property = new MapiProperty((tag & 0xFFFF0000L) | 0x1EL);
            property.setData(encoding.encode(text));
        }
        setProperty(property);
    }

    final void setString(long tag, String text) {
        setStringWithEncoding(tag, text, getDefaultEncoding());
    }

    /**
     * A value with zero ticks is stored as a plain copy; any other value is converted to universal
     * time first.
     */
    final void setDateTime(long tag, DateTime value) {
        setProperty(MapiProperty.createDateTime(tag, value.getTicks() == 0 ? value.copy() : value.toUniversalTime().copy()));
    }

    final void setLong(long tag, long value) {
        setProperty(MapiProperty.createLong(tag, value));
    }

    /**
     * Clears the out slot and reports no mapping, so setProperty stores named properties under
     * their own tag.
     */
    boolean tryMapNamed(MapiProperty property, MapiNamedProperty[] mapiPropertyFound) {
        mapiPropertyFound[0] = null;
        return false;
    }
}
