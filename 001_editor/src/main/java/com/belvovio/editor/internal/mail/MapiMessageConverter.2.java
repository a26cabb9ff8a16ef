package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.lookup.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.internal.xml.ContactSet;
import com.belvovio.editor.internal.c.a.e.internal.xml.MessageNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class MapiMessageConverter
{
    protected final Contact convertMapiContact(VCardPropertyList vCard)
    {
        Contact contact = new Contact();

        for (VCardProperty field : vCard)
        {
            switch (fieldCodes.lookup(StringHelper.toUpperInvariant(field.getName())))
            {
                case 128:
                    contact.setDisplayName(field.getValue());
                    break;
                case 129:
                {
                    String[] parts = VCardProperty.splitValue(field.getValue());
                    if (parts.length > 0)
                    {
                        contact.setSurname(parts[0]);
                    }
                    if (parts.length > 1)
                    {
                        contact.setGivenName(parts[1]);
                    }
                    if (parts.length > 2)
                    {
                        contact.setMiddleName(parts[2]);
                    }
                    if (parts.length > 3)
                    {
                        contact.setPrefix(parts[3]);
                    }
                    if (parts.length > 4)
                    {
                        contact.setSuffix(parts[4]);
                    }
                    break;
                }
                case 130:
                    contact.setNickname(field.getValue());
                    break;
                case 131:
                    contact.setProfession(field.getValue());
                    break;
                case 132:
                    contact.setNotes(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(field.getValue(), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY), StringDecoder.decode(new byte[]{}), LineSeparator.getNewLine()), StringDecoder.decode(new byte[]{}), "."), StringDecoder.decode(new byte[]{}), ","), StringDecoder.decode(new byte[]{}), ":"), StringDecoder.decode(new byte[]{}), ";"));
                    break;
                case 133:
                case 134:
                    contact.setTimeZone(field.getValue());
                    break;
                case 135:
                {
                    String[] parts = VCardProperty.splitValue(field.getValue());
                    if (parts.length > 0)
                    {
                        contact.setCompanyName(parts[0]);
                    }
                    if (parts.length > 1)
                    {
                        contact.setJobTitle(parts[1]);
                    }

                    break;
                }
                case 136:
                    contact.setOffice(field.getValue());
                    break;
                case 137:
                case 138:
                    contact.setDepartment(field.getValue());
                    break;
                case 139:
                    contact.setPhoto(MapiContactPhoto.fromVCardPhoto(new VCardPhoto(field)));
                    break;
                case 140:
                    contact.setRevision(StringHelper.equals(field.getValue(), StringDecoder.decode(new byte[]{}), (short) 5) ? 2 : 1);
                    break;
                case 141:
                {
                    Url website = new Url();

                    {
                        website.setHref(field.getValue());
                    }

                    List<String> urlParameterValues = VCardParameterCollector.collectParameterValues(field);
                    for (String key : urlParameterValues)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(key)))
                        {
                            case 167:
                                website.setCategory(UrlCategory.getWebsite());
                                break;
                            case 168:
                                website.setCategory(UrlCategory.getAlternate());
                                break;
                        }
                    }

                    contact.getUrls().add(website);
                    break;
                }
                case 142:
                    contact.setLanguage(field.getValue());
                    break;
                case 143:
                {
                    DateTime value = new DateTime();
                    DateTime[] tempRef_value = new DateTime[]{value};
                    final boolean parseFailed = !DateTime.tryParse(field.getValue(), tempRef_value);
                    tempRef_value[0].copyTo(value);
                    // Fall back to an exact format when the general parse fails.
                    if (parseFailed)
                    {
                        tempRef_value[0] = value;
                        DateTime.tryParseExact(field.getValue(), StringDecoder.decode(new byte[]{}), null, 0, tempRef_value);
                        tempRef_value[0].copyTo(value);
                    }
                    CustomerEvent anniversary = new CustomerEvent();
                    anniversary.copyTimestampTo(value.toJavaDate());
                    anniversary.setCategory(EventCategory.getAnniversary());

                    contact.getEvents().add(anniversary);
                    break;
                }
                case 144:
                case 145:
                case 146:
                case 147:
                {
                    DateTime value = new DateTime();
                    DateTime[] tempRef_value = new DateTime[]{value};
                    final boolean parseFailed = !DateTime.tryParse(field.getValue(), tempRef_value);
                    tempRef_value[0].copyTo(value);
                    if (parseFailed)
                    {
                        tempRef_value[0] = value;
                        DateTime.tryParseExact(field.getValue(), StringDecoder.decode(new byte[]{}), null, 0, tempRef_value);
                        tempRef_value[0].copyTo(value);
                    }
                    CustomerEvent birthday = new CustomerEvent();
                    birthday.copyTimestampTo(value.toJavaDate());
                    birthday.setCategory(EventCategory.getBirthday());

                    contact.getEvents().add(birthday);
                    break;
                }
                case 148:
                case 149:
                case 150:
                case 151:
                {
                    AssociatedPerson child = new AssociatedPerson();
                    child.setName(field.getValue());
                    child.setCategory(AssociatedPersonCategory.getAssistant());
                    contact.getAssociatedPersons().add(child);
                    break;
                }
                case 152:
                case 153:
                case 154:
                case 155:
                {
                    AssociatedPerson spouse = new AssociatedPerson();
                    spouse.setName(field.getValue());
                    spouse.setCategory(AssociatedPersonCategory.getSpouse());
                    contact.getAssociatedPersons().add(spouse);
                    break;
                }
                case 156:
                case 157:
                case 158:
                case 159:
                {
                    AssociatedPerson parent = new AssociatedPerson();
                    parent.setName(field.getValue());
                    parent.setCategory(AssociatedPersonCategory.getManager());
                    contact.getAssociatedPersons().add(parent);
                    break;
                }
                case 160:
                {
                    AssociatedPerson friend = new AssociatedPerson();
                    friend.setName(field.getValue());
                    friend.setCategory(AssociatedPersonCategory.getFriend());
                    contact.getAssociatedPersons().add(friend);
                    break;
                }
                case 161:
                {
                    if (field.getValueType() == 0)
                    {
                        String secretary = field.getValue();
                        secretary = StringHelper.replace(secretary, "\n", StringDecoder.decode(new byte[]{}));
                        secretary = StringHelper.replace(secretary, StringDecoder.decode(new byte[]{}), ";");

                        VCardPropertyList properties = ContactReader.read(new MemoryStream(TextEncoding.getDefault().getBytes(secretary)), TextEncoding.getDefault());
                        if (properties.hasProperty(""))
                        {
                            AssociatedPerson secretaryElement = new AssociatedPerson();
                            secretaryElement.setName(properties.getProperty("").getValue());
                            secretaryElement.setCategory(AssociatedPersonCategory.getAssistant());

                            contact.getAssociatedPersons().add(secretaryElement);
                        }
                        if (properties.hasProperty(StringDecoder.decode(new byte[]{})))
                        {
                            PhoneNumber phone = new PhoneNumber();
                            phone.setNumber(properties.getProperty(StringDecoder.decode(new byte[]{})).getValue());
                            phone.setCategory(PhoneNumberCategory.getAssistant());

                            contact.getPhoneNumbers().add(phone);
                        }
                    }
                    break;
                }
                case 162:
                case 163:
                {
                    InstantMessengerAddress account = new InstantMessengerAddress();
                    account.setAddress(field.getValue());
                    for (String l : VCardParameterCollector.collectParameterValues(field))
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(l)))
                        {
                            case 169:
                                account.setCategory(InstantMessengerCategory.getAim());
                                break;
                            case 170:
                                account.setCategory(InstantMessengerCategory.getJabber());
                                break;
                            case 171:
                                account.setCategory(InstantMessengerCategory.getYahoo());
                                break;
                            case 172:
                                account.setCategory(InstantMessengerCategory.getGoogleTalk());
                                break;
                            case 173:
                                account.setCategory(InstantMessengerCategory.getFacebook());
                                break;
                            case 174:
                                account.setCategory(InstantMessengerCategory.getViber());
                                break;
                            case 175:
                                account.setCategory(InstantMessengerCategory.getTelegram());
                                break;
                            case 176:
                                account.setCategory(InstantMessengerCategory.getWeChat());
                                break;
                            case 177:
                                account.setCategory(InstantMessengerCategory.getWhatsApp());
                                break;
                            case 178:
                                account.setCategory(InstantMessengerCategory.getTwitter());
                                break;
                            case 179:
                                account.setCategory(InstantMessengerCategory.getLinkedIn());
                                break;
                            default:
                            {
                                account.setCategory(new InstantMessengerCategory(InstantMessengerCategory.CUSTOM, l));
                                break;
                            }
                        }
                    }

                    contact.getInstantMessengers().add(account);
                    break;
                }
                case 164:
                {
                    PostalAddress address = new PostalAddress();

                    String[] parts = VCardProperty.splitValue(field.getValue());
                    if (parts.length > 0)
                    {
                        address.setAttention(parts[0]);
                    }

                    if (parts.length > 2)
                    {
                        address.setRegion(parts[2]);
                    }
                    if (parts.length > 3)
                    {
                        address.setCity(parts[3]);
                    }
                    if (parts.length > 4)
                    {
                        address.setState(parts[4]);
                    }
                    if (parts.length > 5)
                    {
                        address.setPostalCode(parts[5]);
                    }
                    if (parts.length > 6)
                    {
                        address.setCountry(parts[6]);
                    }

                    List<String> addressParameterValues = VCardParameterCollector.collectParameterValues(field);
                    for (String key : addressParameterValues)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(key)))
                        {
                            case 167:
                                address.setCategory(PostalAddressCategory.getWork());
                                break;
                            case 168:
                                address.setCategory(PostalAddressCategory.getHome());
                                break;
                            case 180:
                                address.setSelected(true);
                                break;
                        }
                    }

                    contact.getPostalAddresses().add(address);
                    break;
                }
                case 165:
                {
                    EmailAddress address = new EmailAddress();

                    {
                        address.setAddress(field.getValue());
                    }

                    List<String> p = VCardParameterCollector.collectParameterValues(field);
                    for (String parameterValue : p)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(parameterValue)))
                        {
                            case 167:
                                address.setCategory(EmailAddressCategory.getWork());
                                break;
                            case 168:
                                address.setCategory(EmailAddressCategory.getHome());
                                break;
                            case 181:
                                address.setCategory(EmailAddressCategory.getInternet());
                                break;
                            case 182:
                                address.setCategory(EmailAddressCategory.getX400());
                                break;
                            case 183:
                                address.setCategory(EmailAddressCategory.getCompuServe());
                                break;
                            default:
                            {
                                address.setCategory(new EmailAddressCategory(EmailAddressCategory.CUSTOM, parameterValue));
                                break;
                            }
                        }
                    }

                    contact.getEmailAddresses().add(address);
                    break;
                }
                case 166:
                {
                    boolean work = false, home = false, main = false;
                    PhoneNumber phone = new PhoneNumber();

                    {
                        phone.setNumber(field.getValue());
                    }

                    // First pass collects the type flags, second pass assigns the categories.
                    List<String> phoneParameterValues = VCardParameterCollector.collectParameterValues(field);
                    for (String key : phoneParameterValues)
                    {
                        String k = key;
                        if (k == null)
                        {
                            k = "";
                        }
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(k)))
                        {
                            case 167:
                                work = true;
                                break;
                            case 168:
                                home = true;
                                break;
                            case 184:
                                main = true;
                                break;
                        }
                    }

                    List<String> tempSortedHints = new List<String>();
                    tempSortedHints.addRange(phoneParameterValues);
                    List<String> hints = tempSortedHints;
                    for (String k : hints)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(k)))
                        {
                            case 167:
                                if (main)
                                {
                                    break;
                                }
                                phone.setCategory(PhoneNumberCategory.getWork());
                                break;
                            case 168:
                                if (main)
                                {
                                    break;
                                }
                                phone.setCategory(PhoneNumberCategory.getHome());
                                break;
                            case 180:
                                phone.setCategory(PhoneNumberCategory.getPreferred());
                                break;
                            case 184:
                            {
                                if (home)
                                {
                                    phone.setCategory(PhoneNumberCategory.getMainHome());
                                }
                                else if (work)
                                {
                                    phone.setCategory(PhoneNumberCategory.getMainWork());
                                }
                                else
                                {
                                    phone.setCategory(PhoneNumberCategory.getMain());
                                }

                                break;
                            }
                            case 185:
                                phone.setCategory(PhoneNumberCategory.getMobile());
                                break;
                            case 186:
                                phone.setCategory(PhoneNumberCategory.getFax());
                                break;
                            case 187:
                                phone.setCategory(PhoneNumberCategory.getPager());
                                break;
                            case 188:
                                phone.setCategory(PhoneNumberCategory.getBbs());
                                break;
                            case 189:
                            case 190:
                            case 191:
                            case 192:
                            case 193:
                                phone.setCategory(new PhoneNumberCategory(PhoneNumberCategory.CUSTOM, k));
                                break;
                        }
                    }

                    contact.getPhoneNumbers().add(phone);
                    break;
                }
                default:
                    break;
            }
        }

        return contact;
    }

    private MessageNode cardProperties;
    private NamespaceContext2 context;
    protected int index;
    private static final HeaderMapping fieldCodes;

    protected final Contact convertVCard(ContactSet contactSet)
    {
        Contact contact = new Contact();

        context = new NamespaceContext2(contactSet.getNameTable());
        context.addNamespace("", NamespaceConstants.defaultUri);
        context.addNamespace(StringDecoder.decode(new byte[]{}), NamespaceConstants.emptyPrefixUri);

        cardProperties = contactSet.getDocumentElement();
        String version = readPropertyValue(cardProperties, StringConstants2.VERSION);

        Iterable<MessageNode> emails = cardProperties.selectNodes(StringConstants2.EMAIL, context);
        if (emails != null)
        {
            for (MessageNode email : emails)
            {
                String typeName = readPropertyValue(email, StringTable.PREFERRED);
                EmailAddress emailAddress = new EmailAddress(readPropertyValue(email, StringTable.ADDRESS), readPropertyValue(email, StringTable.DISPLAY_NAME));
                emailAddress.setPreferred(Base64Codec.toBoolean(StringHelper.isNullOrEmpty(typeName) ? StringDecoder.decode(new byte[]{}) : typeName));
                emailAddress.setCategory(EmailAddressCategory.getOther());
                contact.getEmailAddresses().add(emailAddress);
            }
        }

        Iterable<MessageNode> addresses = cardProperties.selectNodes(StringConstants2.ADDRESS, context);
        if (addresses != null)
        {
            for (MessageNode entry : addresses)
            {
                PostalAddress address = readPostalAddress(entry);
                address.setSelected(true);
                contact.getPostalAddresses().add(address);
            }
        }

        Iterable<MessageNode> phones = cardProperties.selectNodes(StringConstants2.TELEPHONE, context);
        if (phones != null)
        {
            for (MessageNode entry : phones)
            {
                PhoneNumber phone = new PhoneNumber();
                phone.setNumber(entry.getInnerText());

                String typeName = readPropertyValue(entry, StringTable.TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String t = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(t)))
                {
                    case 194:
                        phone.setCategory(PhoneNumberCategory.getWork());
                        break;
                    case 195:
                        phone.setCategory(PhoneNumberCategory.getMobile());
                        break;
                    case 196:
                        phone.setCategory(PhoneNumberCategory.getHome());
                        break;
                    case 197:
                        phone.setCategory(PhoneNumberCategory.getBbs());
                        break;
                    case 198:
                        phone.setCategory(PhoneNumberCategory.getGeneral());
                        phone.setPreferred(true);
                        break;
                    case 199:
                        phone.setCategory(PhoneNumberCategory.getPager());
                        break;
                    case 200:
                        phone.setCategory(PhoneNumberCategory.getFax());
                        break;
                    case 201:
                        phone.setCategory(PhoneNumberCategory.getCar());
                        break;
                    case 202:
                        phone.setCategory(PhoneNumberCategory.getGeneral());
                        break;
                    case 203:
                        phone.setCategory(PhoneNumberCategory.getAssistant());
                        break;
                    case 204:
                        phone.setCategory(PhoneNumberCategory.getIsdn());
                        break;
                    case 205:
                        phone.setCategory(PhoneNumberCategory.getRadio());
                        break;
                    case 206:
                        phone.setCategory(PhoneNumberCategory.getTelex());
                        break;
                    case 207:
                        phone.setCategory(PhoneNumberCategory.getMainWork());
                        break;
                    case 208:
                        phone.setCategory(PhoneNumberCategory.getMainHome());
                        break;
                    default:
                        phone.setCategory(new PhoneNumberCategory(PhoneNumberCategory.CUSTOM, t));
                        break;
                }

                phone.setPreferred(true);

                contact.getPhoneNumbers().add(phone);
            }
        }

        Iterable<MessageNode> urls = cardProperties.selectNodes(StringConstants2.URL, context);
        if (urls != null)
        {
            for (MessageNode entry : urls)
            {
                Url url = new Url();
                url.setHref(readPropertyValue(entry, StringTable.HREF));

                String typeName = readPropertyValue(entry, StringTable.TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String t2 = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(t2)))
                {
                    case 209:
                        url.setCategory(UrlCategory.getHomePage());
                        break;
                    case 210:
                        url.setCategory(UrlCategory.getWebsite());
                        break;
                    case 211:
                        url.setCategory(UrlCategory.getFallback());
                        break;
                    case 212:
                        url.setCategory(UrlCategory.getProfile());
                        break;
                    case 213:
                        url.setCategory(UrlCategory.getAlternate());
                        break;
                    default:
                        url.setCategory(new UrlCategory(t2));
                        break;
                }

                url.setPreferred(true);

                contact.getUrls().add(url);
            }
        }

        MessageNode anniversary = cardProperties.selectSingleNode(StringConstants2.ANNIVERSARY, context);
        if (anniversary != null)
        {
            CustomerEvent event = new CustomerEvent();
            event.setCategory(EventCategory.getAnniversary());
            event.copyTimestampTo(DateTime.parse(readPropertyValue(anniversary, StringTable.ANNIVERSARY_DATE)).toJavaDate());
            contact.getEvents().add(event);
        }

        Iterable<MessageNode> events = cardProperties.selectNodes(StringConstants2.EVENT, context);
        if (events != null)
        {
            for (MessageNode entry : events)
            {
                CustomerEvent event = new CustomerEvent();
                MessageNode d = entry.selectSingleNode(StringConstants2.DATE, context);
                if (d == null)
                {
                    continue;
                }

                event.copyTimestampTo(DateTime.parse(readPropertyValue(d, StringTable.EVENT_DATE)).toJavaDate());

                String tName = readPropertyValue(entry, StringTable.TYPE);
                if (tName == null)
                {
                    tName = StringHelper.EMPTY;
                }
                String eName = tName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(eName)))
                {
                    case 214:
                        event.setCategory(EventCategory.getBirthday());
                        break;
                    default:
                    {
                        event.setCategory(new EventCategory(eName, StringHelper.EMPTY));
                        break;
                    }
                }

                contact.getEvents().add(event);
            }
        }

        Iterable<MessageNode> users = cardProperties.selectNodes(StringConstants2.INSTANT_MESSENGER, context);
        if (users != null)
        {
            for (MessageNode entry : users)
            {
                InstantMessengerAddress account = new InstantMessengerAddress();
                account.setAddress(readPropertyValue(entry, StringTable.ADDRESS));

                String typeName = readPropertyValue(entry, StringTable.SERVICE_TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String serviceName = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(serviceName)))
                {
                    case 215:
                        account.setCategory(InstantMessengerCategory.getGoogleTalk());
                        break;
                    case 216:
                        account.setCategory(InstantMessengerCategory.getFacebook());
                        break;
                    case 217:
                        account.setCategory(InstantMessengerCategory.getViber());
                        break;
                    case 218:
                        account.setCategory(InstantMessengerCategory.getTelegram());
                        break;
                    case 219:
                        account.setCategory(InstantMessengerCategory.getWeChat());
                        break;
                    case 220:
                        account.setCategory(InstantMessengerCategory.getWhatsApp());
                        break;
                    case 221:
                        account.setCategory(InstantMessengerCategory.getTwitter());
                        break;
                    case 222:
                        account.setCategory(InstantMessengerCategory.getLinkedIn());
                        break;
                    default:
                    {
                        account.setCategory(new InstantMessengerCategory(serviceName));
                        break;
                    }
                }

                account.setPreferred(true);

                contact.getInstantMessengers().add(account);
            }
        }

        Iterable<MessageNode> relationships = cardProperties.selectNodes(StringConstants2.RELATIONSHIP, context);
        if (relationships != null)
        {
            for (MessageNode entry : relationships)
            {
                AssociatedPerson person = new AssociatedPerson();
                person.setName(entry.getInnerText());

                String typeName = readPropertyValue(entry, StringTable.TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String typeId = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(typeId)))
                {
                    case 223:
                        person.setCategory(AssociatedPersonCategory.getAssistant());
                        break;
                    case 224:
                        person.setCategory(AssociatedPersonCategory.getChild());
                        break;
                    case 225:
                        person.setCategory(AssociatedPersonCategory.getFriend());
                        break;
                    case 226:
                    case 227:
                        person.setCategory(AssociatedPersonCategory.getAcquaintance());
                        break;
                    case 228:
                        person.setCategory(AssociatedPersonCategory.getColleague());
                        break;
                    case 229:
                        person.setCategory(AssociatedPersonCategory.getParent());
                        break;
                    case 230:
                        person.setCategory(AssociatedPersonCategory.getSpouse());
                        break;
                    case 231:
                        person.setCategory(AssociatedPersonCategory.getSibling());
                        break;
                    case 232:
                        person.setCategory(AssociatedPersonCategory.getKin());
                        break;
                    case 233:
                        person.setCategory(AssociatedPersonCategory.getSweetheart());
                        break;
                    case 234:
                    case 235:
                        person.setCategory(AssociatedPersonCategory.getNeighbor());
                        break;
                    case 236:
                        person.setCategory(AssociatedPersonCategory.getMuse());
                        break;
                    case 237:
                        person.setCategory(AssociatedPersonCategory.getEmergencyContact());
                        break;
                    case 238:
                        person.setCategory(AssociatedPersonCategory.getManager());
                        break;
                    default:
                    {
                        person.setCategory(new AssociatedPersonCategory(typeId));
                        break;
                    }
                }

                person.setPrimary(true);
                contact.getAssociatedPersons().add(person);
            }
        }

        String photoName = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{StringConstants2.PHOTO, StringTable.SOURCE});
        MessageNode photoNode = cardProperties.findNode(photoName);
        if (photoNode != null && photoNode.getAttributes() != null && photoNode.getAttributes().getNamedItem(StringDecoder.decode(new byte[]{})) != null && photoNode.getAttributes().getNamedItem(StringTable.HREF) != null)
        {
            contact.setPhoto(new ContactPhoto());
            contact.getPhoto().getUniqueId().setValue(readPropertyValue(photoNode, StringTable.HREF));
        }

        String uniqueId = getStringProperty(cardProperties, "");
        contact.getUniqueId().setValue(UniqueIdentifier.create(new UniqueIdentifier(uniqueId, version)));

        MessageNode name = cardProperties.selectSingleNode(StringConstants2.NAME, context);
        if (name != null)
        {
            contact.setPrefix(getPropertyText(name, StringConstants2.NAME_PREFIX, context));
            contact.setGivenName(getPropertyText(name, StringConstants2.GIVEN_NAME, context));
            contact.setSurname(getPropertyText(name, StringConstants2.SURNAME, context));
            contact.setMiddleName(getPropertyText(name, StringConstants2.MIDDLE_NAME, context));
            contact.setDisplayName(getPropertyText(name, StringConstants2.DISPLAY_NAME, context));
            contact.setSuffix(getPropertyText(name, StringConstants2.NAME_SUFFIX, context));
        }

        MessageNode organization = cardProperties.selectSingleNode(StringConstants2.ORGANIZATION, context);
        if (organization != null)
        {
            contact.setOffice(getPropertyText(organization, StringConstants2.OFFICE, context));
            contact.setJobTitle(getPropertyText(organization, StringConstants2.JOB_TITLE, context));
            contact.setCompanyName(getPropertyText(organization, StringConstants2.COMPANY, context));
            contact.setDepartment(getPropertyText(organization, StringConstants2.DEPARTMENT, context));
        }

        contact.setNotes(getStringProperty(cardProperties, StringConstants2.NOTES));

        String c = readPropertyValue(cardProperties, StringDecoder.decode(new byte[]{}));
        if (c != null)
        {
            switch (fieldCodes.lookup(StringHelper.toLowerInvariant(c)))
            {
                case 239:
                    contact.setSensitivity(1);
                    break;
                case 240:
                    contact.setSensitivity(0);
                    break;
                default:
                {
                    break;
                }
            }
        }

        return contact;
    }

}
