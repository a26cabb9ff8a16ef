/*
 * Keeps a contact's three postal addresses (home, work and other) and moves them between three
 * forms: a MAPI property collection, a list of RecipientEntry items sorted by a category lookup,
 * and a message item they are bound to. When the inherited messageItem field is set, each setter
 * and attachToItem binds the address to that item with a fixed slot number: 1 for home, 2 for work
 * and 3 for other. Those numbers must stay in step across every constructor and method.
 * writeAddresses turns the set back into RecipientEntry items, two for each address whose
 * formatted text is non-empty.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.IntParser;
import com.belvovio.editor.internal.mail.internal.globalization.StringUtils2;
import com.belvovio.editor.internal.mail.internal.lookup.HeaderMapping;

public final class MapiContactPhysicalAddressPropertySet extends MapiContactPropertySet {
    /**
     * Each slot can be null after the RecipientList constructor when no matching entry is found,
     * and writeAddresses and attachToItem skip null slots.
     */
    private MapiContactPhysicalAddress workAddress;
    private MapiContactPhysicalAddress homeAddress;
    private MapiContactPhysicalAddress otherAddress;

    /**
     * Starts detached. messageItem is still null here, so the setters only store three empty
     * addresses and attach nothing.
     */
    public MapiContactPhysicalAddressPropertySet() {
        this.setHomeAddress(new MapiContactPhysicalAddress());
        this.setWorkAddress(new MapiContactPhysicalAddress());
        this.setOtherAddress(new MapiContactPhysicalAddress());
    }

    /**
     * Binds to an existing item from the start. messageItem is set first so that each address is
     * built against the item with its slot number instead of being attached later.
     */
    MapiContactPhysicalAddressPropertySet(MapiMessageItemBase msgItemBase) {
        Preconditions.requireNonNull(msgItemBase, StringDecoder.decode(new byte[]{}));
        this.messageItem = msgItemBase;
        this.homeAddress = new MapiContactPhysicalAddress(msgItemBase, 1);
        this.workAddress = new MapiContactPhysicalAddress(msgItemBase, 2);
        this.otherAddress = new MapiContactPhysicalAddress(msgItemBase, 3);
    }

    /**
     * Builds a detached copy from a property collection. Each address starts empty, and only the
     * tags present in the collection are copied, as strings via toString, so an absent tag leaves
     * that field at its default. messageItem is never set here, so nothing is written back to an
     * item.
     */
    public MapiContactPhysicalAddressPropertySet(MapiPropertyCollection propertyCollection) {
        this.workAddress = new MapiContactPhysicalAddress();
        // Work fields come from their own group of tags. The home and other groups below follow
        // the same order: city, address, country, state, postal code, post office box, country
        // code.
        if (propertyCollection.hasProperty(2152071198L)) {
            this.workAddress.setCity(propertyCollection.getProperty(2152071198L).toString());
        }

        if (propertyCollection.hasProperty(2149253150L)) {
            this.workAddress.setAddress(propertyCollection.getProperty(2149253150L).toString());
        }

        if (propertyCollection.hasProperty(2152267806L)) {
            this.workAddress.setCountry(propertyCollection.getProperty(2152267806L).toString());
        }

        if (propertyCollection.hasProperty(2161836062L)) {
            this.workAddress.setState(propertyCollection.getProperty(2161836062L).toString());
        }

        if (propertyCollection.hasProperty(2152202270L)) {
            this.workAddress.setPostalCode(propertyCollection.getProperty(2152202270L).toString());
        }

        if (propertyCollection.hasProperty(2152136734L)) {
            this.workAddress.setPostOfficeBox(propertyCollection.getProperty(2152136734L).toString());
        }

        if (propertyCollection.hasProperty(2152005662L)) {
            this.workAddress.setCountryCode(propertyCollection.getProperty(2152005662L).toString());
        }

        this.homeAddress = new MapiContactPhysicalAddress();
        if (propertyCollection.hasProperty(978911262L)) {
            this.homeAddress.setCity(propertyCollection.getProperty(978911262L).toString());
        }

        if (propertyCollection.hasProperty(2149187614L)) {
            this.homeAddress.setAddress(propertyCollection.getProperty(2149187614L).toString());
        }

        if (propertyCollection.hasProperty(978976798L)) {
            this.homeAddress.setCountry(propertyCollection.getProperty(978976798L).toString());
        }

        if (propertyCollection.hasProperty(2161770526L)) {
            this.homeAddress.setState(propertyCollection.getProperty(2161770526L).toString());
        }

        if (propertyCollection.hasProperty(979042334L)) {
            this.homeAddress.setPostalCode(propertyCollection.getProperty(979042334L).toString());
        }

        if (propertyCollection.hasProperty(979107870L)) {
            this.homeAddress.setPostOfficeBox(propertyCollection.getProperty(979107870L).toString());
        }

        if (propertyCollection.hasProperty(979173406L)) {
            this.homeAddress.setCountryCode(propertyCollection.getProperty(979173406L).toString());
        }

        this.otherAddress = new MapiContactPhysicalAddress();
        if (propertyCollection.hasProperty(979304478L)) {
            this.otherAddress.setCity(propertyCollection.getProperty(979304478L).toString());
        }

        if (propertyCollection.hasProperty(2149318686L)) {
            this.otherAddress.setAddress(propertyCollection.getProperty(2149318686L).toString());
        }

        if (propertyCollection.hasProperty(979370014L)) {
            this.otherAddress.setCountry(propertyCollection.getProperty(979370014L).toString());
        }

        if (propertyCollection.hasProperty(2161901598L)) {
            this.otherAddress.setState(propertyCollection.getProperty(2161901598L).toString());
        }

        if (propertyCollection.hasProperty(979435550L)) {
            this.otherAddress.setPostalCode(propertyCollection.getProperty(979435550L).toString());
        }

        if (propertyCollection.hasProperty(979501086L)) {
            this.otherAddress.setPostOfficeBox(propertyCollection.getProperty(979501086L).toString());
        }

        if (propertyCollection.hasProperty(979566622L)) {
            this.otherAddress.setCountryCode(propertyCollection.getProperty(979566622L).toString());
        }

        // 1 = home, 2 = work, 3 = other
        if (propertyCollection.hasProperty(2149711875L)) {
            // A value outside 1 to 3 matches no case, so no address is marked default. This block
            // must run after all three addresses have been created, because it calls setIsDefault
            // on them.
            int preferredAddress = propertyCollection.getProperty(2149711875L).getInt();
            switch (preferredAddress) {
                case 1:
                    this.homeAddress.setIsDefault(true);
                    break;
                case 2:
                    this.workAddress.setIsDefault(true);
                    break;
                case 3:
                    this.otherAddress.setIsDefault(true);
            }
        }

    }

    /**
     * Builds the set from entries whose parameter values are looked up in categoryLookup to decide
     * where each parsed address goes. If the list yields no entries, all three slots stay null and
     * the preferred-address property is never read.
     */
    MapiContactPhysicalAddressPropertySet(RecipientList recipientList) {
        RecipientEntry[] addresses = recipientList.getProperties(StringDecoder.decode(new byte[]{}));
        if (addresses != null && addresses.length != 0) {
            RecipientEntry[] addressIter = addresses;
            int addressIterLen = addresses.length;

            for (int addressIterIndex = 0; addressIterIndex < addressIterLen; ++addressIterIndex) {
                RecipientEntry addressEntry = addressIter[addressIterIndex];
                // The flags are reset for each entry, so one entry's parameters never carry over
                // to the next.
                boolean isDefault = false;
                boolean isWork = false;
                boolean isHome = false;
                String[] paramDataIter = VCardParameterCollector.collectParameterValues(addressEntry);
                int paramDataIterLen = paramDataIter.length;

                for (int paramDataIterIndex = 0; paramDataIterIndex < paramDataIterLen; ++paramDataIterIndex) {
                    String paramData = paramDataIter[paramDataIterIndex];
                    // Lookup results 0, 1 and 2 set the default, work and home flags. Any other
                    // result sets nothing.
                    switch (categoryLookup.lookup(StringUtils2.normalizeKey(paramData))) {
                        case 0:
                            isDefault = true;
                            break;
                        case 1:
                            isWork = true;
                            break;
                        case 2:
                            isHome = true;
                    }
                }

                MapiContactPhysicalAddress contactAddress = MapiContactPhysicalAddress.parse(addressEntry.getValue());
                contactAddress.setIsDefault(isDefault);
                // An entry flagged both work and home is stored in both slots as the same object.
                // An entry with neither flag goes to other. A later entry replaces an earlier one
                // in the same slot, so with two work entries the last one wins.
                if (isWork) {
                    this.setWorkAddress(contactAddress);
                }

                if (isHome) {
                    this.setHomeAddress(contactAddress);
                }

                if (!isWork && !isHome) {
                    this.setOtherAddress(contactAddress);
                }
            }

            if (recipientList.hasProperty(StringDecoder.decode(new byte[]{}))) {
                int[] preferredAddress = new int[]{0};
                // tryParseIntDefault reports through its return value whether the raw value
                // parsed, and hands the number back through the one-element array.
                boolean isNumber = IntParser.tryParseIntDefault(recipientList.getProperty(StringDecoder.decode(new byte[]{})).getRawValue(), preferredAddress);
                int preferredAddressValue = preferredAddress[0];
                // This step runs after the per-entry flags, so it can mark a second address as
                // default alongside one already flagged from an entry's parameters.
                if (isNumber) {
                    switch (preferredAddressValue) {
                        case 1:
                            this.getHomeAddress().setIsDefault(true);
                            break;
                        case 2:
                            this.getWorkAddress().setIsDefault(true);
                            break;
                        case 3:
                            this.getOtherAddress().setIsDefault(true);
                    }
                }
            }

        }
    }

    public final MapiContactPhysicalAddress getWorkAddress() {
        return this.workAddress;
    }

    /**
     * Replaces the slot and, when the set is bound, attaches the new value with slot 2. The value
     * must then be non-null, because attachToItem is called on it.
     */
    public final void setWorkAddress(MapiContactPhysicalAddress value) {
        this.workAddress = value;
        if (this.messageItem != null) {
            this.workAddress.attachToItem(this.messageItem, 2);
        }

    }

    public final MapiContactPhysicalAddress getHomeAddress() {
        return this.homeAddress;
    }

    /**
     * Works like setWorkAddress but attaches with slot 1.
     */
    public final void setHomeAddress(MapiContactPhysicalAddress value) {
        this.homeAddress = value;
        if (this.messageItem != null) {
            this.homeAddress.attachToItem(this.messageItem, 1);
        }

    }

    public final MapiContactPhysicalAddress getOtherAddress() {
        return this.otherAddress;
    }

    /**
     * Works like setWorkAddress but attaches with slot 3.
     */
    public final void setOtherAddress(MapiContactPhysicalAddress value) {
        this.otherAddress = value;
        if (this.messageItem != null) {
            this.otherAddress.attachToItem(this.messageItem, 3);
        }

    }

    /**
     * Builds one output entry. The address flag picks between two entry types and also decides
     * whether the value goes through StringUtils2.trim or is stored as given. multiLine extends
     * the name by joining a further fixed part to it, or uses a fixed name when the type is empty.
     * Ordinal is always 0.
     */
    private RecipientEntry createAddressProperty(String type, String value, boolean address, boolean multiLine) {
        RecipientEntry result = new RecipientEntry();
        result.setType(address ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
        result.setOrdinal(0);
        result.setName(type);
        String stringToAppend;
        if (multiLine) {
            stringToAppend = StringUtils2.isNullOrEmpty(result.getName()) ? StringDecoder.decode(new byte[]{}) : StringUtils2.joinStrings(new String[]{result.getName(), StringDecoder.decode(new byte[]{})});
            result.setName(stringToAppend);
        }

        if (address) {
            stringToAppend = StringUtils2.trim(value, new char[]{});
            result.setAddress(stringToAppend);
        } else {
            result.setAddress(value);
        }

        return result;
    }

    /**
     * Writes work, home and other, in that order. For each non-null address with non-empty
     * formatted text, it first adds an entry built with address=false that holds the formatted
     * text. It then adds one built with address=true that holds the street address, or the
     * formatted text again when the street address is empty. Example: a work address formatted as
     * "A" with an empty street field yields two entries that both carry "A". An address whose
     * formatted text is empty adds nothing, even if its street field is set.
     */
    final void writeAddresses(RecipientList addressList, String format) {
        String address;
        RecipientEntry addressProperty;
        if (this.workAddress != null) {
            address = this.workAddress.getFormatted(format);
            if (!StringUtils2.isNullOrEmpty(address)) {
                addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), address, false, this.workAddress.isMultiline());
                addressList.addItem(addressProperty);
                if (!StringUtils2.isNullOrEmpty(this.workAddress.getAddress())) {
                    addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), this.workAddress.getAddress(), true, this.workAddress.isMultiline());
                    addressList.addItem(addressProperty);
                } else {
                    addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), address, true, this.workAddress.isMultiline());
                    addressList.addItem(addressProperty);
                }
            }
        }

        if (this.homeAddress != null) {
            address = this.homeAddress.getFormatted(StringUtils2.EMPTY);
            if (!StringUtils2.isNullOrEmpty(address)) {
                addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), address, false, this.homeAddress.isMultiline());
                addressList.addItem(addressProperty);
                if (!StringUtils2.isNullOrEmpty(this.homeAddress.getAddress())) {
                    addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), this.homeAddress.getAddress(), true, this.homeAddress.isMultiline());
                    addressList.addItem(addressProperty);
                } else {
                    addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), address, true, this.homeAddress.isMultiline());
                    addressList.addItem(addressProperty);
                }
            }
        }

        if (this.otherAddress != null) {
            address = this.otherAddress.getFormatted(StringUtils2.EMPTY);
            if (!StringUtils2.isNullOrEmpty(address)) {
                addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), address, false, this.otherAddress.isMultiline());
                addressList.addItem(addressProperty);
                if (!StringUtils2.isNullOrEmpty(this.otherAddress.getAddress())) {
                    addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), this.otherAddress.getAddress(), true, this.otherAddress.isMultiline());
                    addressList.addItem(addressProperty);
                } else {
                    addressProperty = this.createAddressProperty(StringDecoder.decode(new byte[]{}), address, true, this.otherAddress.isMultiline());
                    addressList.addItem(addressProperty);
                }
            }
        }

    }

    /**
     * Stores the item so that later setter calls also attach, then rebinds each non-null address
     * with its fixed slot number.
     */
    @Override
    void attachToItem(MapiMessageItemBase messageItem) {
        this.messageItem = messageItem;
        if (this.homeAddress != null) {
            this.homeAddress.attachToItem(this.messageItem, 1);
        }

        if (this.workAddress != null) {
            this.workAddress.attachToItem(this.messageItem, 2);
        }

        if (this.otherAddress != null) {
            this.otherAddress.attachToItem(this.messageItem, 3);
        }

    }

    /**
     * A single shared lookup, consulted by the RecipientList constructor for every parameter value
     * after normalizeKey.
     */
    private static final HeaderMapping categoryLookup = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}
