/*
 * Holds miscellaneous contact values: two boolean flags, a reminder time, one extra string and
 * four e-mail strings, each cached in a field and addressed by a named-property id. Getters hand
 * the id and the cached field to base class helpers. The e-mail setters pass the field in a
 * one-element array to setStringByIndex, together with the contact property set id, and copy the
 * result back. E-mails are read from and written to a VCard list. attachToItem binds the set to an
 * item and then writes each non-empty value, splitting the ids between the shared and the contact
 * property sets.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/** 
 Represents collection of miscellaneous contact properties
*/
public final class MapiContactOtherPropertySet extends MapiContactPropertySet {
    /**
     * flagOne, flagTwo, otherValue and reminderTime have no setter in this class, so a detached
     * set keeps their defaults of false, null and a new DateTime.
     */
    private boolean flagOne;
    private boolean flagTwo;
    private String otherValue;
    private DateTime reminderTime = new DateTime();
    private String email1;
    private String email2;
    private String email3;
    private String email4;

    /** 
     Creates new empty list of miscellaneous contact properties
    */
    public MapiContactOtherPropertySet() {
    }

    /** 
     Creates new instance of miscellaneous contact properties list
     @param item MSG item
    */
    MapiContactOtherPropertySet(MapiMessageItemBase item) {
        // Binds the set to an existing item without copying anything into the fields.
        Guard.requireNonNull(item, StringDecoder.decode(new byte[] {}));
        this.messageItem = item;
    }

    /** 
     Sets properties from VCard
     @param properties List of VCard property
    */
    MapiContactOtherPropertySet(VCardPropertyList properties) {
        // set emails from VCard
        for (VCardProperty item : properties.getProperties(StringDecoder.decode(new byte[] {}))) {
            // Only items with at least one parameter are considered, and their first parameter
            // picks the slot. The first matching comparison wins, items that match none are
            // skipped, and a later item for the same slot replaces the earlier address.
            if (item.getParameters().size() > 0 && StringDecoder.decode(new byte[] {}).equals(item.getParameters().get_Item(0)))
                this.setEmail1(item.getValue());
            else if (item.getParameters().size() > 0 && StringDecoder.decode(new byte[] {}).equals(item.getParameters().get_Item(0)))
                this.setEmail2(item.getValue());
            else if (item.getParameters().size() > 0 && StringDecoder.decode(new byte[] {}).equals(item.getParameters().get_Item(0)))
                this.setEmail3(item.getValue());
            else if (item.getParameters().size() > 0 && StringDecoder.decode(new byte[] {}).equals(item.getParameters().get_Item(0)))
                this.setEmail4(item.getValue());

        }

    }

    /** 
     Gets one more property
    */
    public final boolean isFlagOne() {
        // flagOne uses id 0x8506 and is written to the shared set, while flagTwo uses 0x8025 in
        // the contact set.
        return getBoolean(0x8506, this.flagOne);
    }

    /** 
     Gets one more property
    */
    public final boolean isFlagTwo() {
        return getBoolean(0x8025, this.flagTwo);
    }

    /** 
     Gets time of reminder
    */
    DateTime getReminderTime() {
        // A copy of the field is passed, so the helper never receives the field object itself.
        return getDateTime(0x8502, reminderTime.copy());
    }

    /** 
     Gets one more string property
    */
    public final String getOtherValue() {
        return getStringByIndex(0x8530, otherValue);
    }

    /** 
     Gets E-Mail address 1 details
    */
    public final String getEmail1() {
        // Each e-mail getter passes its own named id, 0x804F to 0x8052, and its cached field to
        // getStringByIndex.
        return getStringByIndex(0x804F, email1);
    }

    /** 
     Sets E-Mail address 1 details
     @param value Corresponding value
    */
    public final void setEmail1(String value) {
        String[] values = new String[] {email1};
        // The contact property set id goes along with the named id, the same set writeToItem uses
        // for e-mails, and the element left in values becomes the field.
        setStringByIndex(0x804F, value, OleTokens.CONTACT_PROPERTIES.getId(), values);
        email1 = values[0];
    }

    /** 
     Gets E-Mail address 2 details
    */
    public final String getEmail2() {
        return getStringByIndex(0x8050, email2);
    }

    /** 
     Sets E-Mail address 2 details
     @param value Corresponding value
    */
    public final void setEmail2(String value) {
        String[] values = new String[] {email2};
        setStringByIndex(0x8050, value, OleTokens.CONTACT_PROPERTIES.getId(), values);
        email2 = values[0];
    }

    /** 
     Gets E-Mail address 3 details
    */
    public final String getEmail3() {
        return getStringByIndex(0x8051, email3);
    }

    /** 
     Sets E-Mail address 3 details
     @param value Corresponding value
    */
    public final void setEmail3(String value) {
        String[] values = new String[] {email3};
        setStringByIndex(0x8051, value, OleTokens.CONTACT_PROPERTIES.getId(), values);
        email3 = values[0];
    }

    /** 
     Gets E-Mail address 4 details
    */
    public final String getEmail4() {
        return getStringByIndex(0x8052, email4);
    }

    /** 
     Sets E-Mail address 4 details
     @param value Corresponding value
    */
    public final void setEmail4(String value) {
        String[] values = new String[] {email4};
        setStringByIndex(0x8052, value, OleTokens.CONTACT_PROPERTIES.getId(), values);
        email4 = values[0];
    }

    /** 
     Writes properties to MSG item
     @param item Parent MSG item
    */
    @Override
    void attachToItem(MapiMessageItemBase item) {
        // messageItem is assigned first because writeToItem checks it and the getters it calls run
        // only after the item is bound.
        this.messageItem = item;
        writeToItem();
    }

    /** 
     Writes properties to MSG item
    */
    private void writeToItem() {
        // Fails through the guard if the set was never bound to an item.
        Guard.requireNonNull(messageItem, StringDecoder.decode(new byte[] {}));
        boolean unicode = messageItem.isUnicode();
        // One string type code, chosen by the item's Unicode flag, and one encoding serve every
        // string below.
        int type = unicode ? 0x1F : 0x1E;
        TextEncoding encoding = messageItem.getDefaultEncoding();
        //write flags
        if (isFlagOne())
            messageItem.setNamedBytePropertyById(0xB, BitConverter.getBytesInt64(0x1L), 0x8506L, OleTokens.SHARED_PROPERTIES.getId());

        // A true flag is written as type 0xB holding the eight bytes of 1, and a false flag writes
        // nothing, so a value already in the item stays as it is.
        if (isFlagTwo())
            messageItem.setNamedBytePropertyById(0xB, BitConverter.getBytesInt64(0x1L), 0x8025L, OleTokens.CONTACT_PROPERTIES.getId());

        // DateTime.MIN_VALUE marks an unset reminder and skips the write.
        if (DateTime.notEquals(getReminderTime(), DateTime.MIN_VALUE)) {
            // A temporary property with tag 1 is built only to get the date's encoded bytes, which
            // are then stored as type 0x40 under id 0x8502.
            MapiProperty property = MapiProperty.fromDateTime((long)0x1, getReminderTime().copy());
            messageItem.setNamedBytePropertyById(0x40, property.getData(), 0x8502L, OleTokens.SHARED_PROPERTIES.getId());
        }

        // otherValue goes to the shared set, and the four e-mails below go to the contact set.
        if (!StringHelper.isNullOrEmpty(getOtherValue()))
            messageItem.setNamedBytePropertyById(type, encoding.getBytes(getOtherValue()), 0x8530L, OleTokens.SHARED_PROPERTIES.getId());

        //write text values
        if (!StringHelper.isNullOrEmpty(getEmail1()))
            messageItem.setNamedBytePropertyById(type, encoding.getBytes(getEmail1()), 0x804FL, OleTokens.CONTACT_PROPERTIES.getId());

        if (!StringHelper.isNullOrEmpty(getEmail2()))
            messageItem.setNamedBytePropertyById(type, encoding.getBytes(getEmail2()), 0x8050L, OleTokens.CONTACT_PROPERTIES.getId());

        if (!StringHelper.isNullOrEmpty(getEmail3()))
            messageItem.setNamedBytePropertyById(type, encoding.getBytes(getEmail3()), 0x8051L, OleTokens.CONTACT_PROPERTIES.getId());

        if (!StringHelper.isNullOrEmpty(getEmail4()))
            messageItem.setNamedBytePropertyById(type, encoding.getBytes(getEmail4()), 0x8052L, OleTokens.CONTACT_PROPERTIES.getId());

    }

    /** 
     Writes emails to VCard
     @param properties VCard property list
    */
    final void writeEmails(VCardPropertyList properties) {
        // Each non-empty address, in order 1 to 4, becomes its own item with a parameter and is
        // added with addItem, and null or empty addresses are skipped.
        VCardProperty item;
        if (!StringHelper.isNullOrEmpty(getEmail1())) {
            item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setParameter(StringDecoder.decode(new byte[] {}));
            item.setValue(getEmail1());
            properties.addItem(item);
        }

        if (!StringHelper.isNullOrEmpty(getEmail2())) {
            item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setParameter(StringDecoder.decode(new byte[] {}));
            item.setValue(getEmail2());
            properties.addItem(item);
        }

        if (!StringHelper.isNullOrEmpty(getEmail3())) {
            item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setParameter(StringDecoder.decode(new byte[] {}));
            item.setValue(getEmail3());
            properties.addItem(item);
        }

        if (!StringHelper.isNullOrEmpty(getEmail4())) {
            item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setParameter(StringDecoder.decode(new byte[] {}));
            item.setValue(getEmail4());
            properties.addItem(item);
        }

    }

}
