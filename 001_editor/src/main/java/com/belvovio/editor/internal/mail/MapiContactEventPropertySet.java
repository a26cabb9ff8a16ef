package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/** 
 Represents collection of contact-related properties
*/
public final class MapiContactEventPropertySet extends MapiContactPropertySet {
    private DateTime birthday = new DateTime();
    private DateTime anniversary = new DateTime();

    /** 
     Creates new empty list of contact event properties
    */
    public MapiContactEventPropertySet() {
    }

    /** 
     Creates new empty list of contact event properties
     @param item Parent MSG item
    */
    MapiContactEventPropertySet(MapiMessageItemBase item) {
        Guard.requireNonNull(item, StringDecoder.decode(new byte[] {}));
        this.messageItem = item;
    }

    /** 
     Setups start values of properties
     @param properties List of MSG property
    */
    public MapiContactEventPropertySet(MapiPropertyCollection properties) {
        if (properties.hasProperty((long)0x3A420040))
            properties.getProperty((long)0x3A420040).getDateTime().copyTo(birthday);

        if (properties.hasProperty((long)0x3A410040))
            properties.getProperty((long)0x3A410040).getDateTime().copyTo(anniversary);

    }

    /** 
     Sets properties from VCard
     @param properties List of VCard property
    */
    MapiContactEventPropertySet(VCardPropertyList properties) {
        if (properties.hasProperty(StringDecoder.decode(new byte[] {}))) {
            DateTime[] dates = new DateTime[] {birthday};
            properties.getProperty(StringDecoder.decode(new byte[] {})).getDateTime(dates);
            dates[0].copyTo(birthday);
        }

        String value = StringHelper.EMPTY;
        if (properties.hasProperty(StringDecoder.decode(new byte[] {})))
            value = properties.getProperty(StringDecoder.decode(new byte[] {})).getValue();

        if (properties.hasProperty(StringDecoder.decode(new byte[] {})))
            value = properties.getProperty(StringDecoder.decode(new byte[] {})).getValue();

        if (properties.hasProperty(StringDecoder.decode(new byte[] {})))
            value = properties.getProperty(StringDecoder.decode(new byte[] {})).getValue();

        if (properties.hasProperty(StringDecoder.decode(new byte[] {})))
            value = properties.getProperty(StringDecoder.decode(new byte[] {})).getValue();

        if (!StringHelper.isNullOrEmpty(value)) {
            DateTime[] dates = new DateTime[] {anniversary};
            boolean failed = !DateTime.tryParse(value, dates);
            dates[0].copyTo(anniversary);
            if (failed) {
                dates[0] = anniversary;
                DateTime.tryParseExact(value, StringDecoder.decode(new byte[] {}), null, 0, dates);
                dates[0].copyTo(anniversary);
            }

        }

    }

    /** 
     Gets date of birth
    */
    DateTime getBirthday() {
        if (messageItem != null)
            return readBirthday();

        return birthday;
    }

    /** 
     Sets date of birth
     @param value Corresponding value
    */
    void setBirthday(DateTime value) {
        DateTime[] dates = new DateTime[] {birthday};
        setDateTime((long)0x3A420040, value.copy(), dates);
        dates[0].copyTo(birthday);
    }

    /** 
     Gets anniversary date
    */
    DateTime getAnniversary() {
        if (messageItem != null)
            return readAnniversary();

        return anniversary;
    }

    /** 
     Sets anniversary date
     @param value Corresponding value
    */
    void setAnniversary(DateTime value) {
        DateTime[] dates = new DateTime[] {anniversary};
        setDateTime((long)0x3A410040, value.copy(), dates);
        dates[0].copyTo(anniversary);
    }

    /** 
     Writes event properties to VCard
     @param properties VCard property list
    */
    final void writeProperties(VCardPropertyList properties) {
        if (getBirthday().getTicks() > 0) {
            VCardProperty item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setValue(getBirthday().toString(StringDecoder.decode(new byte[] {})));
            properties.addItem(item);
        }

        if (getAnniversary().getTicks() > 0) {
            VCardProperty item = new VCardProperty();
            item.setName(StringDecoder.decode(new byte[] {}));
            item.setValue(getAnniversary().toString(StringDecoder.decode(new byte[] {})));
            properties.addItem(item);
        }

    }

    /** 
     Performs saving of event properties to contract MSG item
     @param item Parent MSG item
    */
    @Override
    void attachToItem(MapiMessageItemBase item) {
        this.messageItem = item;
        writeDates();
    }

    /** 
     Writes dates to MSG item
    */
    private void writeDates() {
        if (DateTime.notEquals(birthday, DateTime.MIN_VALUE))
            messageItem.setProperty(MapiProperty.fromDateTime((long)0x3A420040, birthday.copy()));

        if (DateTime.notEquals(anniversary, DateTime.MIN_VALUE))
            messageItem.setProperty(MapiProperty.fromDateTime((long)0x3A410040, anniversary.copy()));

    }

    /** 
     Reads anniversary date
     @return Object value
    */
    private DateTime readAnniversary() {
        // check property
        if (messageItem.getPropertyCollection().hasProperty(KnownPropertyList.ANNIVERSARY.getTag())) {
            DateTime date = messageItem.getDateTime(KnownPropertyList.ANNIVERSARY.getTag());
            return date != null ? date.copy() : DateTime.MIN_VALUE.copy();
        }

        // check mapping
        long id = messageItem.getNamedPropertyId(0x80DF);
        DateTime date1 = messageItem.getDateTime(id);
        return date1 != null ? date1.copy().toLocalTime() : DateTime.MIN_VALUE.copy();
    }

    /** 
     Reads date of birth
     @return Object value
    */
    private DateTime readBirthday() {
        // check property
        if (messageItem.getPropertyCollection().hasProperty(KnownPropertyList.BIRTHDAY.getTag())) {
            DateTime date = messageItem.getDateTime(KnownPropertyList.BIRTHDAY.getTag());
            return date != null ? date.copy() : DateTime.MIN_VALUE.copy();
        }

        // check mapping
        long id = messageItem.getNamedPropertyId(0x80DE);
        DateTime date1 = messageItem.getDateTime(id);
        return date1 != null ? date1.copy().toLocalTime() : DateTime.MIN_VALUE.copy();
    }

}
