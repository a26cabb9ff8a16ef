package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.headers.HeaderMapping;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNodeWriter;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class MapiMessageConverter {

    // Maps a phone number category value to the code used to pick its output field
    private static final HeaderMapping fieldCodes;

    protected final Stream writeVCard(Contact c) {
        MemoryStream stream = new MemoryStream();
        XmlNodeWriter writer0 = new XmlNodeWriter(stream, TextEncoding.getDefault());
        try {
            {
                writer0.writeVersion(1);
                writer0.writeBegin();
                writer0.writeStartProperty("", StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeSimpleField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeSimpleField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getDisplayName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getGivenName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getMiddleName());
                writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), c.getSurname());
                writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), c.getDisplayName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getProfession());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getNotes());
                int sen;
                switch ((int)c.getSizeLimit()) 
                {
                    case 14870 : 
                    {
                        sen = 3;
                        break;
                    }
                    case 32791 : 
                    {
                    }
                    case 32816 : 
                    {
                    }
                    case 32817 : 
                    {
                        sen = 1;
                        break;
                    }
                    case 32792 : 
                    {
                    }
                    case 32818 : 
                    {
                    }
                    case 32819 : 
                    {
                        sen = 5;
                        break;
                    }
                    case 32793 : 
                    {
                    }
                    case 32820 : 
                    {
                    }
                    case 32821 : 
                    {
                        sen = 4;
                        break;
                    }
                    case 32823 : 
                    {
                        sen = 2;
                        break;
                    }
                    default: 
                    {
                        sen = 0;
                        break;
                    }

                }
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), IntUtils.toStringInt(sen));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getInitials());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getNickname());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getPrefix());
                if (c.getPostalAddresses() != null) {
                    int defaultAdrIndex = 0;
                    PostalAddress postalAddress = c.getPostalAddresses().getHomeAddress();
                    if (postalAddress != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getRegion());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getAttention());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCity());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getState());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getPostalCode());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCountry());
                        if (postalAddress.isPrimary()) {
                            defaultAdrIndex = 1;
                        }

                    }

                    postalAddress = c.getPostalAddresses().getWorkAddress();
                    if (postalAddress != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getRegion());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getAttention());
                        writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), postalAddress.getCity());
                        writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), postalAddress.getState());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getPostalCode());
                        writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), postalAddress.getCountry());
                        if (postalAddress.isPrimary()) {
                            defaultAdrIndex = 2;
                        }

                    }

                    postalAddress = c.getPostalAddresses().getOtherAddress();
                    if (postalAddress != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getRegion());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getAttention());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCity());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getState());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getPostalCode());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCountry());
                        if (postalAddress.isPrimary()) {
                            defaultAdrIndex = 3;
                        }

                    }

                    if (defaultAdrIndex != 0) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), IntUtils.toStringInt(defaultAdrIndex));
                    }

                }

                if (c.getCustomProperties().containsKey(KnownPropertyList.CUSTOM_CONTACT_FIELD)) {
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getCustomProperties().get_Item(KnownPropertyList.CUSTOM_CONTACT_FIELD).toString());
                }

                if (c.getPhoneNumbers() != null) {
                    // Counts how many numbers of each category were already seen
                    Dictionary<Integer, Integer> counters = new Dictionary<Integer, Integer>();
                    for (PhoneNumber pn : c.getPhoneNumbers()) {
                        if (StringHelper.isNullOrEmpty(pn.getNumber())) {
                            continue;
                        }

                        if (counters.containsKey(pn.getCategory().getValue())) {
                            counters.set_Item(pn.getCategory().getValue(), ( (int)(Integer)counters.get_Item(pn.getCategory().getValue()) + 1));
                        }
                        else {
                            counters.addItem(pn.getCategory().getValue(), (Integer)0);
                        }
                        int n = (int)(Integer)counters.get_Item(pn.getCategory().getValue());
                        switch (fieldCodes.codeOf(pn.getCategory().getValue())) {
                            case 0x56 : 
                            {
                                switch (n) {
                                    case 0 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                    case 1 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                }

                                break;
                            }
                            case 0x57 : 
                            {
                                switch (n) {
                                    case 0 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                    case 1 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                }

                                break;
                            }
                            case 0x5b : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5c : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5d : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5e : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5f : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x60 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x61 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x62 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x63 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x66 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x67 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x15d : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                        }

                    }

                }

                if (c.getEmailAddresses() != null) {
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), "1");
                    EmailAddress email = c.getEmailAddresses().getAddressByCategory(EmailAddressCategory.getPrimary());
                    if (email != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getAddress());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getDisplayName());
                    }

                    email = c.getEmailAddresses().getAddressByCategory(EmailAddressCategory.getSecondary());
                    if (email != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getAddress());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getDisplayName());
                    }

                    email = c.getEmailAddresses().getAddressByCategory(EmailAddressCategory.getTertiary());
                    if (email != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getAddress());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getDisplayName());
                    }

                }

                writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), c.getCompanyName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getJobTitle());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getDepartment());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getOffice());
                if (c.getAssociatedPersons() != null) {
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssociatedPersons().getManager());
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssociatedPersons().getAssistant());
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssociatedPersons().getSpouse());
                }

                if (c.getEvents() != null) {
                    if (c.getEvents().getBirthday() != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getEvents().getBirthdayDate().toString( StringDecoder.decode( new byte[] {  })));
                    }

                    if (c.getEvents().getWeddingAnniversary() != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getEvents().getWeddingAnniversaryDate().toString( StringDecoder.decode( new byte[] {  })));
                    }

                }

                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getUrls().getPersonalHomePage());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getUrls().getBusinessHomePage());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getUrls().getBlog());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getTimeZone());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssistant());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAnniversary());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getLanguage());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getLocation());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getManager());
                writer0.writeEnd();
                writer0.writeEnd();
                writer0.writeEnd();
            }
        }
        finally {
            if (writer0 != null) {
                writer0.dispose();
            }

        }
        return stream;
    }

}
