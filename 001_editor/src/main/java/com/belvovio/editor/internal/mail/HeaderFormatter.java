/*
 * Builds a header block for a mail message and writes it into the message body, in one of three
 * forms. The constructors read the formatting options once and build an ordered list of
 * HeaderRenderer callbacks. buildHeaders runs those callbacks between the start and end markers.
 * formatMessage turns the integer flags into a FlagSet and lets extractParts parse the alternate
 * views. It then takes one of three paths: appointment or task headers through formatBodyPart,
 * contact output through render, or the plain header block followed by the body text. Most
 * template getters look a name up in the shared templates dictionary and fall back to formatting
 * formatPattern with that name. Once the body is written, attachments are cleared unless
 * keepAttachments is set.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.conversion.HeaderMapping;
import com.belvovio.editor.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.TimeZoneUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.keyformat.PublicKeyFactory;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.DateTimeOffset;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;

import java.util.TimeZone;

/**
 * All configuration is read in the constructors. keepAttachments and convertTimes are not final
 * because the MhtSaveOptions constructor assigns them after it delegates, which replaces the
 * values the delegate left.
 */
class HeaderFormatter
{

    /**
     * Per-name templates shared by the getters, getTemplate, writeCustomHeader and
     * RecipientRenderer. A lookup that returns null falls back to formatPattern, except in
     * getDateFormat, getSenderHeaderTemplate and the additional-location lookup in
     * formatAppointmentHeaders.
     */
    private final StringDictionary templates;
    /**
     * Defaults to false, so formatMessage clears the message's attachments unless the
     * MhtSaveOptions constructor set this from isInlineResources.
     */
    private boolean keepAttachments;
    /**
     * Taken from options.getTemplate(). It is the first format argument of the plain and contact
     * bodies, and insertHeaderValue places it into bodies that come from HTML or calendar content.
     */
    private String charset;
    /**
     * Starts as true and stays true when the HeadersFormattingOptions constructor is called
     * directly. The MhtSaveOptions constructor replaces it with isIncludeHtml. It selects between
     * the two date branches in writeDate, formatTaskHeaders and formatAppointmentHeaders.
     */
    private boolean convertTimes = true;
    /**
     * Read from getMaxLength. The shown code passes it to RecipientRenderer in render and uses it
     * nowhere else.
     */
    private final int lineWidth;
    /**
     * A format string that receives a template name as its single argument. For example, if
     * templates holds no entry for SUBJECT, getSubjectTemplate returns
     * StringHelper.format(formatPattern, SUBJECT).
     */
    private final String formatPattern;
    /**
     * Appended by buildHeaders before the renderer output, and handed to RecipientRenderer
     * together with endMarker.
     */
    private final String startMarker;
    /**
     * Appended by buildHeaders after the last renderer has run.
     */
    private final String endMarker;
    /**
     * Fallback for getSenderHeaderTemplate. Unlike most templates, it is used as it stands rather
     * than being built from formatPattern.
     */
    private final String defaultFrom;
    /**
     * Renderers run in the order they were added, so that order is the order of the headers in the
     * output.
     */
    private final List<HeaderRenderer> renderers;

    // Indexes 0-8 select the header renderers, 9-12 the appointment status texts.
    private static final HeaderMapping keyIndex = new HeaderMapping(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            "", "", StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Goes through the MhtSaveOptions constructor, so keepAttachments and convertTimes come from a
     * fresh MhtSaveOptions instead of the field defaults.
     */
    public HeaderFormatter()
    {
        this(new MhtSaveOptions());
    }

    /**
     * Copies the option values into fields and then builds the renderer list. Either the caller's
     * extra names decide it, or a fixed default set of nine renderers is used.
     */
    HeaderFormatter(HeadersFormattingOptions options)
    {
        this.templates = options.getValuesByName();
        this.charset = options.getTemplate();
        this.lineWidth = options.getMaxLength();
        this.formatPattern = options.getValueOverride();
        this.startMarker = options.getLabelOverride();
        this.endMarker = options.getTitleOverride();
        this.defaultFrom = options.getNameOverride();
        this.renderers = new List<HeaderRenderer>();

        // A non-empty extra-name list replaces the default renderers entirely. Each name adds one
        // renderer, so a name listed twice produces its header twice.
        if (options.getExtraNames().size() > 0)
        {
            for (String key : options.getExtraNames())
            {
                // Names that keyIndex maps to 0-8 get a built-in writer. Any other index,
                // including the status indexes 9-12, reaches the default case and is written as a
                // custom header under that name.
                switch (keyIndex.getIndex(key))
                {
                    case 0:
                        // Each anonymous renderer ignores unitName and forwards the message, the
                        // builder and a FlagSet copy to one write method of this class.
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                writeFrom(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        // This continue skips the rest of the loop body. It has the same effect as
                        // a break here, because nothing follows the switch inside the loop.
                        continue;

                    case 1:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                writeDate(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 2:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                // Index 2 calls writeCcAddresses, which writes the message's To
                                // list with getToTemplate.
                                writeCcAddresses(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 3:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                // Index 3 writes the Bcc list, choosing between full addresses and
                                // display names according to FlagA or FlagE.
                                writeBccAddresses(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 4:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                // Index 4 calls writeToAddresses, which writes the message's Cc
                                // list with getCcTemplate.
                                writeToAddresses(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 5:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                writeSubject(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 6:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                // Index 6 writes attachment names. It is called before
                                // formatMessage clears the attachments, so the names are still
                                // available.
                                writeAttachments(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 7:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                writeMessageId(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    case 8:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                writeKeywords(mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                        continue;

                    default:
                        this.renderers.add(new HeaderRenderer()
                        {
                            @Override
                            public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                            {
                                // The enhanced-for variable key is effectively final, so each
                                // custom renderer captures its own name.
                                writeCustomHeader(key, mailMessage, unitContent, formatOptions.copy());
                            }
                        });
                }
            }
        }
        else
        {
            // Default order: writeFrom, writeDate, writeCcAddresses (To list), writeBccAddresses,
            // writeToAddresses (Cc list), writeSubject, writeAttachments, writeMessageId,
            // writeKeywords. No custom headers are included.
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeFrom(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeDate(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeCcAddresses(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeBccAddresses(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeToAddresses(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeSubject(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeAttachments(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeMessageId(mailMessage, unitContent, formatOptions.copy());
                }
            });
            this.renderers.add(new HeaderRenderer()
            {
                @Override
                public void writeHeader(String unitName, MailMessage mailMessage, TextBuilder2 unitContent, FlagSet formatOptions)
                {
                    writeKeywords(mailMessage, unitContent, formatOptions.copy());
                }
            });
        }
    }

    /**
     * The cast result feeds the delegated constructor. The two assignments that follow must come
     * after this(...), which Java requires to be first, and they overwrite keepAttachments and the
     * default convertTimes of true.
     */
    HeaderFormatter(MhtSaveOptions options)
    {
        this((HeadersFormattingOptions) TypeConverter.castTo(options, HeadersFormattingOptions.class));
        this.keepAttachments = options.isInlineResources();
        this.convertTimes = options.isIncludeHtml();
    }

    /**
     * The same lookup is used by the getters below: the template stored under the name if present,
     * otherwise formatPattern formatted with that name.
     */
    public final String getLocationTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.LOCATION);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.LOCATION}) : str;
    }

    public final String getStartTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.START);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.START}) : str;
    }

    public final String getEndTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.END);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.END}) : str;
    }

    public final String getStatusTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.STATUS);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.STATUS}) : str;
    }

    public final String getRecurrenceTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.RECURRENCE);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.RECURRENCE}) : str;
    }

    public final String getRecurrencePatternTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.RECURRENCE_PATTERN);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.RECURRENCE_PATTERN}) : str;
    }

    public final String getOrganizerTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.ORGANIZER);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.ORGANIZER}) : str;
    }

    public final String getRequiredAttendeesTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.REQUIRED_ATTENDEES);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.REQUIRED_ATTENDEES}) : str;
    }

    public final String getOptionalAttendeesTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.OPTIONAL_ATTENDEES);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.OPTIONAL_ATTENDEES}) : str;
    }

    public final boolean isConvertTimes()
    {
        return this.convertTimes;
    }

    /**
     * No fallback is applied, so this can return null or an empty string. Callers test
     * isNullOrEmpty, and the task and appointment methods replace only a null with a fixed format.
     */
    public final String getDateFormat()
    {
        return this.templates.get_Item(MhtTemplateName.DATE_FORMAT);
    }

    /**
     * When templates has no SENDER_HEADER entry, defaultFrom is returned as it stands, with no
     * formatPattern step.
     */
    public final String getSenderHeaderTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.SENDER_HEADER);
        return str != null ? str : this.defaultFrom;
    }

    public final String getFromTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.FROM);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.FROM}) : str;
    }

    public final String getDateTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.DATE);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.DATE}) : str;
    }

    /**
     * getToTemplate and getBccTemplate look up the same key and pass the same fallback argument,
     * so both return the same template.
     */
    public final String getToTemplate()
    {
        String str = this.templates.get_Item("");
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {""}) : str;
    }

    public final String getBccTemplate()
    {
        String str = this.templates.get_Item("");
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {""}) : str;
    }

    public final String getSubjectTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.SUBJECT);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.SUBJECT}) : str;
    }

    public final String getKeywordsTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.KEYWORDS);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.KEYWORDS}) : str;
    }

    public final String getAttachmentsTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.ATTACHMENTS);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.ATTACHMENTS}) : str;
    }

    public final String getCcTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.CC);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.CC}) : str;
    }

    public final String getCharset()
    {
        return this.charset;
    }

    public final String getMessageIdTemplate()
    {
        String str = this.templates.get_Item(MhtTemplateName.MESSAGE_ID);
        return str == null ? StringHelper.format(this.formatPattern, new Object[] {MhtTemplateName.MESSAGE_ID}) : str;
    }

    /**
     * Public entry point. All of the work happens in formatMessage, which changes the message in
     * place.
     */
    public final void writeHeaders(MailMessage message, int formatFlags)
    {
        this.formatMessage(message, formatFlags);
    }

    /**
     * A null address gives an empty string. Otherwise the non-empty display name is used, or
     * address.toString() when there is none, and the result is HTML-escaped. For example, a
     * display name "Ann & Co" comes out with its ampersand escaped.
     */
    static String formatAddress(MailAddress address)
    {
        if (address == null)
        {
            return StringHelper.EMPTY;
        }
        String body = StringHelper.EMPTY;
        if (!StringHelper.isNullOrEmpty(address.getDisplayName()))
        {
            body = StringHelper.concat(body, address.getDisplayName());
        }
        else
        {
            body = StringHelper.concat(body, address.toString());
        }
        return HtmlUtils.escapeHtml(body);
    }

    /**
     * With autoEncodeNonAscii set, the address text comes from toFormattedString(EMPTY); otherwise
     * it comes from toString(). The text is HTML-escaped in both cases, and a null address gives
     * an empty string.
     */
    static String formatAddressEncoded(MailAddress address, boolean autoEncodeNonAscii)
    {
        if (address == null)
        {
            return StringHelper.EMPTY;
        }
        String encoded = autoEncodeNonAscii ? address.toFormattedString(StringHelper.EMPTY) : address.toString();
        String body = StringHelper.concat(StringHelper.EMPTY, encoded);
        return HtmlUtils.escapeHtml(body);
    }

    /**
     * A null or empty collection gives an empty string. Otherwise each address is appended through
     * a fixed pattern, the last two characters are removed, and the joined text is HTML-escaped
     * once.
     */
    static String formatAddressList(MailAddressCollection addresses)
    {
        if ((addresses == null) || (addresses.size() == 0))
        {
            return StringHelper.EMPTY;
        }

        // 50 is only the initial capacity. The builder grows as more addresses are appended.
        TextBuilder2 stringBuilder = new TextBuilder2(50);
        for (MailAddress address : addresses)
        {
            stringBuilder.appendFormat(StringDecoder.decode(new byte[] {}), address);
        }
        // The guard keeps remove from getting a negative start index if the pattern wrote nothing.
        if (stringBuilder.charCount() > 0)
        {
            stringBuilder.remove(stringBuilder.charCount() - 2, 2);
        }

        return HtmlUtils.escapeHtml(stringBuilder.toString());
    }

    /**
     * Works like formatAddressList, but each entry is the address's display name, or its
     * toString() when the display name is empty. The joined text is HTML-escaped once at the end,
     * not per entry.
     */
    static String formatAddressListDisplay(MailAddressCollection addresses)
    {
        if ((addresses == null) || (addresses.size() == 0))
        {
            return StringHelper.EMPTY;
        }

        TextBuilder2 stringBuilder = new TextBuilder2(50);
        for (MailAddress address : addresses)
        {
            stringBuilder.appendFormat(StringDecoder.decode(new byte[] {}), StringHelper.isNullOrEmpty(address.getDisplayName()) ? address.toString() : address.getDisplayName());
        }
        if (stringBuilder.charCount() > 0)
        {
            stringBuilder.remove(stringBuilder.charCount() - 2, 2);
        }

        return HtmlUtils.escapeHtml(stringBuilder.toString());
    }

    /**
     * Rejects a null message before anything else. It then changes the message's body and
     * attachments in place according to the bits of formatFlags.
     */
    final void formatMessage(MailMessage message, int formatFlags)
    {
        ArgumentChecks.requireNonNull(message, StringDecoder.decode(new byte[] {}));
        FlagSet options = new FlagSet();
        // Bit mapping: 0x1 to FlagH, 0x4 to FlagA, 0x10 to FlagC, 0x20 to FlagD, 0x40 to FlagB,
        // 0x80 to FlagE, 0x100 to FlagF and 0x1000 to FlagG. For example, formatFlags 0x221 sets
        // FlagH and FlagD, sets forceMime, and leaves the other flags false.
        options.setFlagH((formatFlags & 1) == 1);
        options.setFlagA((formatFlags & 4) == 4);
        options.setFlagD((formatFlags & 0x20) == 32);
        options.setFlagB((formatFlags & 0x40) == 64);
        options.setFlagE((formatFlags & 0x80) == 128);
        options.setFlagF((formatFlags & 0x100) == 256);
        options.setFlagC((formatFlags & 0x10) == 16);
        options.setFlagG((formatFlags & 0x1000) == 4096);
        // forceMime (0x200) and forceVCal (0x2000) are interchangeable: either one enables the
        // calendar path. 0x800 enables the contact path, and 0x400 suppresses the charset name.
        boolean forceMime = (formatFlags & 0x200) == 512;
        boolean forceVCal = (formatFlags & 0x2000) == 8192;
        boolean forceVCard = (formatFlags & 0x800) == 2048;
        boolean excludeCharset = (formatFlags & 0x400) == 1024;

        MessageContent mimePart = null;
        VCardPropertyList vCard = null;
        // Single-element arrays act as out parameters. extractParts writes slot 0 of each, and the
        // values are read back into the locals.
        MessageContent[] mimeParts = {mimePart};
        VCardPropertyList[] vCards = {vCard};
        extractParts(message, mimeParts, vCards);
        mimePart = mimeParts[0];
        vCard = vCards[0];

        // The calendar path needs both a parsed part and one of its two flags. A parsed part with
        // neither flag falls through to the contact or plain-header path.
        if (((mimePart != null) && (forceMime || forceVCal)))
        {
            String value = this.formatBodyPart(mimePart, message.getPlainBody(), message.getEncoding(), options.copy());
            // An empty result, such as a part with no main or alternate component, leaves the
            // existing plain body untouched.
            if (!StringHelper.isNullOrEmpty(value))
            {
                message.setPlainBody(value);
            }
        }
        else
        {
            // The contact path needs a non-empty property list and bit 0x800. The body encoding is
            // switched to the default before the rendered text replaces the body.
            if (((vCard != null) && (vCard.size() > 0)) && forceVCard)
            {
                message.setBodyEncoding(TextEncoding.getDefaultEncoding());
                message.setPlainBody(this.render(vCard));
            }
            else
            {
                // Plain-header path: the header block built by the renderers becomes the start of
                // the new body.
                TextBuilder2 builder = this.buildHeaders(message, options.copy());
                // A fixed separator is appended only when the header block is non-empty, so an
                // empty block adds nothing before the body text.
                if (builder.charCount() > 0)
                {
                    builder.appendString(StringDecoder.decode(new byte[] {}));
                }

                // A null message encoding stays null. An encoding equal to the replaced encoding
                // is swapped for the default one, and any other encoding is used unchanged.
                TextEncoding encoding = (message.getEncoding() == null) ? null : (LocaleHelper.localesEqual(message.getEncoding(), TextEncoding.getReplacedEncoding()) ? TextEncoding.getDefaultEncoding() : message.getEncoding());
                String charsetName = StringHelper.EMPTY;
                // charsetName stays empty when bit 0x400 is set or no encoding is known. Any
                // exception from the code-page lookup is swallowed, which also leaves it empty.
                if ((!excludeCharset) && (encoding != null))
                {
                    try
                    {
                        charsetName = encoding.getCharsetName(encoding.getCodePage());
                    }
                    catch (Exception localException)
                    {
                    }

                }

                // Without an HTML body, the raw body text is appended after the headers. It is
                // converted with the chosen encoding when one exists. The result is wrapped in a
                // pattern that takes the charset, the combined text and charsetName, in that
                // order.
                if (StringHelper.isNullOrEmpty(message.htmlBody))
                {
                    // When the body field is null, only the header block goes into the pattern.
                    if (message.body != null)
                    {
                        String body = (encoding != null) ? StringCodec.compressWith(message.body, encoding) : StringCodec.compress(message.body);
                        builder.appendString(body);
                    }
                    message.setPlainBody(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {this.getCharset(), builder.toString(), charsetName}));
                }
                else
                {
                    // With an HTML body, decodeHeaderValue prepares the current plain body. The
                    // header block, wrapped in a pattern, is placed into it through
                    // TransferHeaderPlacement, and insertHeaderValue then adds the charset.
                    TransferHeaderPlacement transferHeaderPlacement = new TransferHeaderPlacement();
                    transferHeaderPlacement.setContent(decodeHeaderValue(message.getPlainBody()));

                    String plainBodyText = transferHeaderPlacement.insertContent(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {builder.toString()}));
                    String processedBody = insertHeaderValue(plainBodyText, this.getCharset());
                    // charsetName is prepended at position 0 after insertHeaderValue has run. An
                    // empty charsetName leaves the text unchanged.
                    message.setPlainBody(StringHelper.insert(processedBody, 0, charsetName));
                }
            }

        }

        // This runs after whichever of the three body paths was taken, so attachments are removed
        // from every formatted message unless keepAttachments is true.
        if (!this.keepAttachments)
        {
            message.getAttachments().clear();
        }
    }

    /**
     * Two independent splits, each re-inserted through TransferHeaderPlacement. First, text before
     * a marker found past index 0 is cut off and put back with insertContent. Then the span
     * between a start marker and an end marker is cut out and put back the same way. A marker
     * found at index 0 counts as absent in both checks.
     */
    static String decodeHeaderValue(String rawValue)
    {
        // LocaleHelper.getVersion() is passed as the comparison argument for every marker search
        // in this class.
        int encyptCtlIndex = StringHelper.indexOf(rawValue, StringDecoder.decode(new byte[] {}), LocaleHelper.getVersion());
        String headerPlaceholder = null;
        if (encyptCtlIndex > 0)
        {
            headerPlaceholder = StringHelper.substring(rawValue, 0, encyptCtlIndex);
            rawValue = StringHelper.remove(rawValue, 0, encyptCtlIndex);
        }
        TransferHeaderPlacement transferHeaderPlacement = new TransferHeaderPlacement();
        transferHeaderPlacement.setContent(rawValue);
        if (!StringHelper.isNullOrEmpty(headerPlaceholder))
        {
            rawValue = transferHeaderPlacement.insertContent(headerPlaceholder);
        }

        int b64_start = StringHelper.indexOf(rawValue, StringDecoder.decode(new byte[] {}), LocaleHelper.getVersion());
        int b64_end = StringHelper.indexOf(rawValue, StringDecoder.decode(new byte[] {}), LocaleHelper.getVersion());
        String b64Placeholder = null;
        // Both markers must be found past index 0, and the end marker must lie beyond the start
        // marker plus its length. Otherwise nothing is extracted.
        if ((b64_start > 0) && (b64_end > 0))
        {
            if (b64_end > (b64_start + StringDecoder.decode(new byte[] {}).length()))
            {
                // Trace: with b64_start 10 and b64_end 30, the span starts at index 17 and is 30 -
                // 10 - 7 = 13 characters long, so characters 17 to 29 are moved.
                b64Placeholder = StringHelper.substring(rawValue, (b64_start + 7), (b64_end - b64_start) - 7);
                rawValue = StringHelper.remove(rawValue, (b64_start + 7), (b64_end - b64_start) - 7);
            }
        }
        if (!StringHelper.isNullOrEmpty(b64Placeholder))
        {
            transferHeaderPlacement.setContent(rawValue);
            rawValue = transferHeaderPlacement.insertContent(b64Placeholder);
        }

        return rawValue;
    }

    /**
     * Both slots are reset to null first, so a message with no matching view gives nulls. Every
     * alternate view is checked against both media types, and a later match overwrites an earlier
     * one, so the last match wins.
     */
    static void extractParts(MailMessage mailMessage, MessageContent[] mimeParts, VCardPropertyList[] vCards)
    {
        mimeParts[0] = null;
        vCards[0] = null;
        for (AlternateView view : mailMessage.getAlternateViews())
        {
            if (StringDecoder.decode(new byte[] {}).equals(view.getContentType().getMediaType()))
            {
                // The stream may already have been read, so it is rewound to position 0 before
                // parsing. Without this, the parser would start in the middle of the data.
                if (view.getStream().getPosition() != 0L)
                {
                    view.getStream().seek(0L, 0);
                }
                mimeParts[0] = MessageContent.prepareDocument(view.getStream());
            }
            if (StringDecoder.decode(new byte[] {}).equals(view.getContentType().getMediaType()))
            {
                if (view.getStream().getPosition() != 0L)
                {
                    view.getStream().seek(0L, 0);
                }
                vCards[0] = ContactReader.read(view.getStream(), TextEncoding.getDefaultEncoding());
            }
        }
    }

    /**
     * When a marker is present (case-insensitive, null-safe), the text from the marker up to the
     * next ">" is taken. If that segment contains single quotes, they become double quotes, and
     * every occurrence of the segment in the whole string is replaced. For example, a segment
     * containing 'x' becomes "x".
     */
    private static String normalizeQuotes(String headerVal)
    {
        if (!CaseInsensitiveStrings.containsIgnoreCaseNullSafe(headerVal, StringDecoder.decode(new byte[] {})))
        {
            return headerVal;
        }
        int contentTypeIndex = StringHelper.indexOf(headerVal, StringDecoder.decode(new byte[] {}), (short) 5);
        String contentTypeVal = StringHelper.substring(headerVal, contentTypeIndex, StringHelper.indexOfFrom(headerVal, ">", contentTypeIndex) - contentTypeIndex);
        if (!StringHelper.contains(contentTypeVal, "'"))
        {
            return headerVal;
        }

        return StringHelper.replace(headerVal, contentTypeVal, StringHelper.replace(contentTypeVal, "'", "\""));
    }

    /**
     * Output order: the sender header (skipped when FlagC is set), startMarker, each renderer in
     * list order, then endMarker. The markers are appended even when no renderer writes anything.
     */
    final TextBuilder2 buildHeaders(MailMessage message, FlagSet options)
    {
        TextBuilder2 output = new TextBuilder2(1024);
        if (!options.getFlagC())
        {
            output.appendString(StringHelper.format(this.getSenderHeaderTemplate(), new Object[] {this.formatSenderAddresses(message, options.copy())}));
        }
        output.appendString(this.startMarker);

        // Every renderer gets a fresh copy of the options and the same builder. The empty name
        // argument is ignored by all the renderers the constructor creates.
        for (HeaderRenderer renderer : this.renderers)
        {
            renderer.writeHeader(StringHelper.EMPTY, message, output, options.copy());
        }

        output.appendString(this.endMarker);
        return output;
    }

    /**
     * Returns the HTML-escaped sender, the from address, both joined by a pattern, or an empty
     * string. The sender counts as missing when it is null or its toString() is empty, and the
     * from address is then used if present.
     */
    private String formatSenderAddresses(MailMessage mailMessage, FlagSet options)
    {
        MailAddress sender = mailMessage.getSender();
        MailAddress from = mailMessage.getFrom();
        if ((sender == null) || (StringHelper.isNullOrEmpty(sender.toString())))
        {
            if ((from != null) && (!StringHelper.isNullOrEmpty(from.toString())))
            {
                // Encoded form when FlagA or FlagB is set, or when the address auto-encodes and
                // FlagG is set. FlagG also decides whether formatAddressEncoded uses
                // toFormattedString.
                String resultString = options.getFlagA() || options.getFlagB() || ((from.isAutoEncode() && options.getFlagG())) ? formatAddressEncoded(from, options.getFlagG()) : formatAddress(from);

                return resultString;
            }
            return StringHelper.EMPTY;
        }

        String senderString = options.getFlagA() || options.getFlagB() || ((sender.isAutoEncode() && options.getFlagG())) ? formatAddressEncoded(sender, options.getFlagG()) : formatAddress(sender);

        // Sender and from count as the same address when both the display names and the addresses
        // compare equal, ignoring case. In that case, or when from is null, the sender appears
        // alone.
        if ((from == null) || ((StringHelper.compare(mailMessage.getFrom().getDisplayName(), mailMessage.getSender().getDisplayName(), true) == 0) && (StringHelper.compare(mailMessage.getFrom().getAddress(), mailMessage.getSender().getAddress(), true) == 0)))
        {
            return senderString;
        }

        // The from side takes the encoded form when any one of FlagA, FlagB, its own isAutoEncode
        // or FlagG holds. This test is wider than the one used for the sender.
        String fromString = (options.getFlagA()) || (options.getFlagB()) || (from.isAutoEncode()) || (options.getFlagG()) ? formatAddressEncoded(from, options.getFlagG()) : formatAddress(from);

        return StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {senderString, fromString});
    }

    /**
     * Checks the header named by getHeaderName(11) first and uses getHeaderName(48) only when that
     * one is absent. When neither header exists, nothing is written.
     */
    private void writeMessageId(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if (message.getHeaders().contains(BitConstants.getHeaderName(11)))
        {
            output.appendFormat(this.getMessageIdTemplate(), escapeText(message.getHeaders().get_Item(BitConstants.getHeaderName(11))));
        }
        else if (message.getHeaders().contains(BitConstants.getHeaderName(48)))
        {
            output.appendFormat(this.getMessageIdTemplate(), escapeText(message.getHeaders().get_Item(BitConstants.getHeaderName(48))));
        }
    }

    /**
     * Writes nothing when there are no attachments. Otherwise the joined attachment names are
     * HTML-escaped as one string.
     */
    private void writeAttachments(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if (message.getAttachments().size() > 0)
        {
            output.appendString(StringHelper.format(this.getAttachmentsTemplate(), new Object[] {HtmlUtils.escapeHtml(message.getAttachments().joinNames())}));
        }
    }

    /**
     * A null or empty keyword array writes nothing. If the array holds only empty keys, the
     * template is still written, with an empty value.
     */
    private void writeKeywords(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if ((message.getKeys2() == null) || (message.getKeys2().length <= 0))
        {
            return;
        }
        String keywords = StringHelper.EMPTY;

        for (String key : message.getKeys2())
        {
            if (!StringHelper.isNullOrEmpty(key))
            {
                // Each non-empty key is followed by a semicolon, and the last semicolon is
                // stripped afterwards. For example, keys "a", "" and "b" give "a;b".
                keywords = StringHelper.concat(keywords, StringHelper.concatAll(new String[]{key, ";"}));
            }
        }
        if (keywords.length() > 0)
        {
            keywords = StringHelper.remove(keywords, keywords.length() - 1, 1);
        }

        output.appendString(StringHelper.format(this.getKeywordsTemplate(), new Object[] {HtmlUtils.escapeHtml(keywords)}));
    }

    /**
     * Writes nothing unless the message has a header with this name. The template is looked up and
     * falls back the same way as in getTemplate, and the header value is HTML-escaped before
     * formatting.
     */
    private void writeCustomHeader(String name, MailMessage message, TextBuilder2 output, FlagSet options)
    {
        String checkNull = message.getHeaders().get_Item(name);
        if (checkNull == null)
        {
            return;
        }
        String value = this.templates.get_Item(name);
        if (value == null)
        {
            value = StringHelper.format(this.formatPattern, new Object[] {name});
        }
        output.appendString(StringHelper.format(value, new Object[] {HtmlUtils.escapeHtml(checkNull)}));
    }

    /**
     * The subject is HTML-escaped before normalize runs. An empty or null subject writes nothing.
     */
    private void writeSubject(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if (!StringHelper.isNullOrEmpty(message.getSubject()))
        {
            output.appendString(StringHelper.format(this.getSubjectTemplate(), new Object[] {StringHelper.normalize(HtmlUtils.escapeHtml(message.getSubject()))}));
        }
    }

    /**
     * Writes the Cc list with the Cc template. It shows full addresses when FlagA or FlagF is set,
     * and display names otherwise.
     */
    private void writeToAddresses(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if ((message.getCc() != null) && (message.getCc().size() > 0))
        {
            String value = (options.getFlagA()) || (options.getFlagF()) ? formatAddressList(message.getCc()) : formatAddressListDisplay(message.getCc());

            output.appendString(StringHelper.format(this.getCcTemplate(), new Object[] {value}));
        }
    }

    /**
     * Bcc uses FlagA or FlagE to choose full addresses over display names.
     */
    private void writeBccAddresses(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if ((message.getBcc() != null) && (message.getBcc().size() > 0))
        {
            String value = (options.getFlagA()) || (options.getFlagE()) ? formatAddressList(message.getBcc()) : formatAddressListDisplay(message.getBcc());

            output.appendString(StringHelper.format(this.getBccTemplate(), new Object[] {value}));
        }
    }

    /**
     * Writes the message's To list with getToTemplate. It shows full addresses when FlagA or FlagD
     * is set.
     */
    private void writeCcAddresses(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        if ((message.getTo() != null) && (message.getTo().size() > 0))
        {
            String value = (options.getFlagA()) || (options.getFlagD()) ? formatAddressList(message.getTo()) : formatAddressListDisplay(message.getTo());

            output.appendString(StringHelper.format(this.getToTemplate(), new Object[] {value}));
        }
    }

    private void writeDate(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        // A date equal to MIN_VALUE counts as unset, and nothing is written.
        if (!DateTime.notEquals(message.getDateValue(), DateTime.MIN_VALUE))
        {
            return;
        }

        DateTime dt = null;
        String formattedTime = null;
        // Converting branch: the offset comes from the message's delivery time. A custom date
        // format is passed with its third argument false.
        if (this.isConvertTimes())
        {
            dt = message.getDateValue().copy();

            // When the kind is not 0, the value is moved to universal time, shifted by the
            // delivery-time ticks and re-marked as kind 0. For example, a delivery-time span of
            // two hours moves the universal value forward by two hours.
            if (message.getDateValue().getKind() != 0L)
            {
                message.getDateValue().toUniversalTime().addTicks(message.getDeliveryTime().getTicks()).copyTo(dt);
                DateTime unspecifiedDt = DateTime.specifyKind(dt.copy(), 0L);
                unspecifiedDt.copyTo(dt);
            }
            // Without a date format, the raw text of the header named by getHeaderName(9) is used.
            // Only when that header is missing is the adjusted value's toString() used.
            if (StringHelper.isNullOrEmpty(this.getDateFormat()))
            {
                String dateHeaderVal = message.getHeaders().get_Item(BitConstants.getHeaderName(9));
                if (dateHeaderVal == null)
                {
                    dateHeaderVal = dt.toString();
                }
                formattedTime = dateHeaderVal;
            }
            DateTimeOffset dto = new DateTimeOffset(dt, message.getDeliveryTime());

            String headerValue = !StringHelper.isNullOrEmpty(this.getDateFormat()) ? StringHelper.format(this.getDateTemplate(), new Object[] {PublicKeyFactory.formatDateTime(dto, this.getDateFormat(), !this.isConvertTimes())}) : StringHelper.format(this.getDateTemplate(), new Object[] {formattedTime});

            output.appendString(headerValue);
        }
        else
        {
            // Non-converting branch: a kind-1 value is turned into local time. The offset is taken
            // from the JVM default time zone at that moment, and a custom format gets a third
            // argument of true.
            dt = message.getDateValue().getKind() == 1L ? message.getDateValue().toLocalTime() : message.getDateValue();
            dt = dt.copy();
            if (StringHelper.isNullOrEmpty(this.getDateFormat()))
            {
                formattedTime = dt.toString();
            }
            DateTimeOffset dto = new DateTimeOffset(dt, TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), dt.copy()).copy());
            String headerValue = !StringHelper.isNullOrEmpty(this.getDateFormat()) ? StringHelper.format(this.getDateTemplate(), new Object[] {PublicKeyFactory.formatDateTime(dto, this.getDateFormat(), !this.isConvertTimes())}) : StringHelper.format(this.getDateTemplate(), new Object[] {formattedTime});
            output.appendString(headerValue);
        }
    }

    /**
     * Uses the same sender formatting as the sender header in buildHeaders, so the two match.
     * Nothing is written when the result is empty.
     */
    private void writeFrom(MailMessage message, TextBuilder2 output, FlagSet options)
    {
        String sender = this.formatSenderAddresses(message, options.copy());
        if (!StringHelper.isNullOrEmpty(sender))
        {
            output.appendString(StringHelper.format(this.getFromTemplate(), new Object[] {sender}));
        }
    }

    /**
     * Passes the shared templates, pattern, markers and line width to a new RecipientRenderer. Its
     * output is then wrapped in a pattern that takes the charset first.
     */
    final String render(VCardPropertyList vCard)
    {
        RecipientRenderer renderer = new RecipientRenderer(this.templates, this.formatPattern, this.startMarker, this.endMarker, this.lineWidth);
        String vCardProps = renderer.render(vCard);
        vCardProps = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {this.getCharset(), vCardProps});
        return vCardProps;
    }

    /**
     * Returns an empty string when the part has neither a main nor an alternate component.
     * Otherwise it builds appointment or task headers, picks a body text and merges the two.
     */
    final String formatBodyPart(MessageContent richMessage, String fullMessageBody, TextEncoding outCharset, FlagSet options)
    {
        String body = StringHelper.EMPTY;

        ContentIdKey vCalendar = richMessage.getComponent(ContentIdKey.MAIN_COMPONENT);
        if (vCalendar == null)
        {
            vCalendar = richMessage.getComponent(ContentIdKey.ALTERNATE_COMPONENT);
        }

        // The time-zone component can be null. The date code then converts only when the date
        // property carries its own zone.
        TimeZoneSource vCalAlarm = (TimeZoneSource) richMessage.getComponent(ContentIdKey.TIME_ZONE_COMPONENT);

        if (vCalendar != null)
        {
            TextBuilder2 vCalViewOfCalendar = null;

            // A component that is not a ContentIdHeader is cast to CalendarItem, so any other
            // component type would throw ClassCastException here.
            if (TypeConverter.isInstance(vCalendar, ContentIdHeader.class))
            {
                vCalViewOfCalendar = this.formatAppointmentHeaders((ContentIdHeader) vCalendar, options.copy(), vCalAlarm);
            }
            else
            {
                vCalViewOfCalendar = this.formatTaskHeaders((CalendarItem) vCalendar, options.copy(), vCalAlarm);
            }
            CalendarProperty keyWrapper1 = vCalendar.getProperty(CalendarProperty.RICH_DESCRIPTION);
            CalendarProperty keyWrapper2 = vCalendar.getProperty(CalendarProperty.DESCRIPTION);
            body = StringHelper.EMPTY;
            // Body priority: the rich description with two text replacements, then the plain
            // description (used only when the message has no body of its own), then the message
            // body. With none of these, the body stays empty.
            if ((keyWrapper1 != null) && (!StringHelper.isNullOrEmpty(keyWrapper1.getValue())))
            {
                body = StringHelper.replace(StringHelper.replace(keyWrapper1.getValue(), StringDecoder.decode(new byte[] {}), ";"), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
            }
            else if ((keyWrapper2 != null) && (!StringHelper.isNullOrEmpty(keyWrapper2.getValue())) && StringHelper.isNullOrEmpty(fullMessageBody))
            {
                // The description is converted with the output encoding, where the replaced
                // encoding maps to the default as in formatMessage. Without an output encoding, it
                // is converted with no encoding argument.
                String encodedAlarm = (outCharset != null) ? StringCodec.compressWith(StringHelper.replace(keyWrapper2.getValue(), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})), LocaleHelper.localesEqual(outCharset, TextEncoding.getReplacedEncoding()) ? TextEncoding.getDefaultEncoding() : outCharset) : StringCodec.compress(keyWrapper2.getValue());

                body = encodedAlarm;
            }
            else if (!StringHelper.isNullOrEmpty(fullMessageBody))
            {
                body = fullMessageBody;
            }

            TransferHeaderPlacement transferHeaderPlacement = new TransferHeaderPlacement();
            transferHeaderPlacement.setContent(body);
            // When FlagH is clear, the header builder is empty and the body passes through
            // unchanged, apart from insertHeaderValue.
            if (vCalViewOfCalendar.charCount() > 0)
            {
                body = transferHeaderPlacement.insertContent(vCalViewOfCalendar.toString());
            }

            String processedBody = insertHeaderValue(body, this.getCharset());
            body = processedBody;
        }

        return body;
    }

    /**
     * The same lookup used by the public getters, applied to an arbitrary category name such as
     * the task template names.
     */
    private String getTemplate(String category)
    {
        String template = this.templates.get_Item(category);

        if (template == null)
        {
            template = StringHelper.format(this.formatPattern, new Object[] {category});
        }
        return template;
    }

    /**
     * A null value stays null instead of becoming an empty string. That null is then handed to
     * appendFormat.
     */
    private static String escapeText(String value)
    {
        return value == null ? null : HtmlUtils.escapeHtml(value);
    }

    /**
     * Returns an empty builder unless FlagH is set. Otherwise it appends task fields in a fixed
     * order: subject, start, due, priority, status, percent, work, organizer, then four optional
     * properties and a closing string.
     */
    private TextBuilder2 formatTaskHeaders(CalendarItem taskContent, FlagSet options, TimeZoneSource parentContentTimeZone)
    {
        TextBuilder2 output = new TextBuilder2(1024);
        if (!options.getFlagH())
        {
            return output;
        }

        if ((taskContent.getSummary() != null) && (!StringHelper.isNullOrEmpty(taskContent.getSummary().getValue())))
        {
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.SUBJECT), escapeText(taskContent.getSummary().getValue()));
        }
        String startDate = StringHelper.EMPTY;
        String dueDate = StringHelper.EMPTY;

        // These stay at MIN_VALUE unless the non-converting branch assigns them. So total and
        // actual work are computed only when both dates took that branch.
        DateTime startTime = DateTime.MIN_VALUE.copy();
        DateTime dueTime = DateTime.MIN_VALUE.copy();

        DateProperty2 startWrapper = taskContent.getStart();
        if ((startWrapper != null) && (DateTime.isAfter(startWrapper.getDateValue().getDateTime(), DateTime.MIN_VALUE)))
        {
            // Converts only when convertTimes is set and a zone is known, and the property's own
            // zone is preferred over the parent's. A null date format is replaced by a fixed one,
            // but an empty format is passed on as it is.
            if (this.isConvertTimes() && ((startWrapper.getTimeZone() != null) || (parentContentTimeZone != null)))
            {
                TimeZoneInfo2 timeZone = startWrapper.getTimeZone() != null ? startWrapper.getTimeZone() : new TimeZoneInfo2(parentContentTimeZone);

                String dateFormat = this.getDateFormat();
                if (dateFormat == null)
                {
                    dateFormat = StringDecoder.decode(new byte[] {});
                }
                startDate = DateTimeFormatter.format(startWrapper.getDateValue().getDateTime().toUniversalTime().copy(), dateFormat, TimeSpan2.from(timeZone.getOffset()).copy());
            }
            else
            {
                // A value marked UTC is re-tagged as kind 1 and shown in local time. Any other
                // value is used as stored.
                DateTime startDateTime = startWrapper.isUtc() ? DateTime.specifyKind(startWrapper.getDateValue().getDateTime().copy(), 1L).toLocalTime() : startWrapper.getDateValue().getDateTime();

                startDateTime.copyTo(startTime);
                // Without a date format, a fixed pattern is applied with the default culture.
                // Otherwise the configured format goes to toString.
                startDate = StringHelper.isNullOrEmpty(this.getDateFormat()) ? startTime.formatWithCulture(StringDecoder.decode(new byte[] {}), CultureInfo2.getDefault()) : startTime.toString(this.getDateFormat());
            }
            if (!StringHelper.isNullOrEmpty(startDate))
            {
                output.appendFormat(this.getTemplate(MhtTemplateName.Task.START_DATE), startDate);
            }
        }
        DateTimeProperty dueWrapper = (DateTimeProperty)taskContent.getProperty(CalendarProperty.DUE);
        if ((dueWrapper != null) && (DateTime.isAfter(dueWrapper.getDateValue().getDateTime(), DateTime.MIN_VALUE)))
        {
            if (this.isConvertTimes() && ((dueWrapper.getTimeZone() != null) || (parentContentTimeZone != null)))
            {
                TimeZoneInfo2 timeZone = dueWrapper.getTimeZone() != null ? dueWrapper.getTimeZone() : new TimeZoneInfo2(parentContentTimeZone);

                String dateFormat = this.getDateFormat();
                if (dateFormat == null)
                {
                    dateFormat = StringDecoder.decode(new byte[] {});
                }
                dueDate = DateTimeFormatter.format(dueWrapper.getDateValue().getDateTime().toUniversalTime().copy(), dateFormat, TimeSpan2.from(timeZone.getOffset()).copy());
            }
            else
            {
                DateTime dueDateTime = dueWrapper.isUtc() ? DateTime.specifyKind(dueWrapper.getDateValue().getDateTime().copy(), 1L).toLocalTime() : dueWrapper.getDateValue().getDateTime();

                dueDateTime.copyTo(dueTime);
                dueDate = StringHelper.isNullOrEmpty(this.getDateFormat()) ? dueTime.formatWithCulture(StringDecoder.decode(new byte[] {}), CultureInfo2.getDefault()) : dueTime.toString(this.getDateFormat());
            }
            if (!StringHelper.isNullOrEmpty(dueDate))
            {
                output.appendFormat(this.getTemplate(MhtTemplateName.Task.DUE_DATE), dueDate);
            }
        }
        if ((taskContent.getPriority() != null) && (!StringHelper.isNullOrEmpty(taskContent.getPriority().getValue())))
        {
            String priorityString = StringDecoder.decode(new byte[] {});
            // Priority "1" and "9" each get their own text. Any other non-empty priority gets the
            // default text set just above.
            if ("1".equals(taskContent.getPriority().getValue()))
            {
                priorityString = StringDecoder.decode(new byte[] {});
            }
            else if ("9".equals(taskContent.getPriority().getValue()))
            {
                priorityString = StringDecoder.decode(new byte[] {});
            }
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.PRIORITY), priorityString);
        }
        if ((taskContent.getStatus() != null) && (!StringHelper.isNullOrEmpty(taskContent.getStatus().getValue())))
        {
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.STATUS), escapeText(taskContent.getStatus().getValue()));
        }
        int percentComplete = 0;
        if ((taskContent.getPercentComplete() != null) && (!StringHelper.isNullOrEmpty(taskContent.getPercentComplete().getValue())))
        {
            // The percentage text is written before it is parsed, so a non-numeric value is still
            // shown with "%" appended.
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.PERCENT_COMPLETE), escapeText(StringHelper.concatAll(new String[] {taskContent.getPercentComplete().getValue(), "%"})));

            int[] percentCompleteValue = {percentComplete};
            // The parsed value comes back through slot 0 of the array, which replaces
            // percentComplete.
            IntUtils.tryParseIntDefault(taskContent.getPercentComplete().getValue(), percentCompleteValue);
            percentComplete = percentCompleteValue[0];
        }
        if ((DateTime.isAfter(startTime, DateTime.MIN_VALUE)) && (DateTime.isAfter(dueTime, DateTime.MIN_VALUE)))
        {
            TimeSpan2 totalTime = dueTime.subtract(startTime.copy()).copy();

            // Total work is the span between start and due, in whole minutes, shown through
            // formatDuration.
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.TOTAL_WORK), formatDuration(TypeConverter.convertToInt(Double.valueOf(totalTime.getTotalMinutes()), 14)));
            if (percentComplete > 0)
            {
                // The multiplication comes before the integer division. For example, 90 minutes at
                // 33 percent gives 2970 / 100 = 29 minutes.
                output.appendFormat(this.getTemplate(MhtTemplateName.Task.ACTUAL_WORK), formatDuration(TypeConverter.convertToInt(Double.valueOf(totalTime.getTotalMinutes()), 14) * percentComplete / 100));
            }

        }
        else
        {
            // When either time is missing, both work entries are written with a fixed text instead
            // of a duration.
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.TOTAL_WORK), StringDecoder.decode(new byte[] {}));
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.ACTUAL_WORK), StringDecoder.decode(new byte[] {}));
        }
        String userText = null;
        if (taskContent.getOrganizer() != null)
        {
            // The display text comes from the organizer parameter when that is non-empty,
            // otherwise from the organizer value with a fixed substring removed. When both exist,
            // the value is appended only if hasDecodingMarker accepts it.
            IQuotedValue assistant = taskContent.getOrganizer().getParameter("");
            if ((assistant != null) && (!StringHelper.isNullOrEmpty(assistant.getValue())))
            {
                userText = assistant.getValue();
            }
            String valuePart = StringHelper.replace(taskContent.getOrganizer().getValue(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY);
            if (!StringHelper.isNullOrEmpty(valuePart))
            {
                if (StringHelper.isNullOrEmpty(userText))
                {
                    userText = valuePart;
                }
                else if (MailTextUtils.hasDecodingMarker(valuePart))
                {
                    userText = StringHelper.concat(userText, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {valuePart}));
                }
            }
            // This is written whenever an organizer exists. If neither the parameter nor the value
            // gave text, escapeText passes null to the template.
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.ORGANIZER), escapeText(userText));
        }
        // Each of the four following properties is cast to its expected type and written under its
        // own task template when its value is non-empty.
        ListValue outlookContactsWrapper1 = (ListValue)taskContent.getProperty(CalendarProperty.CATEGORIES);
        if ((outlookContactsWrapper1 != null) && (!StringHelper.isNullOrEmpty(outlookContactsWrapper1.getValue())))
        {
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.CATEGORIES), escapeText(outlookContactsWrapper1.getValue()));
        }
        BuilderItem outlookContactsWrapper2 = (BuilderItem)taskContent.getProperty(CalendarProperty.BUILDER_ITEM);
        if ((outlookContactsWrapper2 != null) && (!StringHelper.isNullOrEmpty(outlookContactsWrapper2.getValue())))
        {
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.BUILDER_ITEM), escapeText(outlookContactsWrapper2.getValue()));
        }
        TextItem outlookContactsWrapper3 = (TextItem)taskContent.getProperty(CalendarProperty.TEXT_ITEM);
        if ((outlookContactsWrapper3 != null) && (!StringHelper.isNullOrEmpty(outlookContactsWrapper3.getValue())))
        {
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.TEXT_ITEM), escapeText(outlookContactsWrapper3.getValue()));
        }
        NoteProperty outlookContactsWrapper4 = (NoteProperty)taskContent.getProperty(CalendarProperty.NOTE);
        if ((outlookContactsWrapper4 != null) && (!StringHelper.isNullOrEmpty(outlookContactsWrapper4.getValue())))
        {
            output.appendFormat(this.getTemplate(MhtTemplateName.Task.NOTE), escapeText(outlookContactsWrapper4.getValue()));
        }
        // A fixed closing string ends the task block, whether or not any field was written.
        output.appendString(StringDecoder.decode(new byte[] {}));

        return output;
    }

    // Durations over an hour are shown in hours, days of 8 hours or weeks of 5 days.
    private static String formatDuration(int minutes)
    {
        // Values up to and including 60 minutes keep the minute form. At 60 or below, the first
        // pattern is the result.
        String plural = "";
        int value = minutes;
        String formatted = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(value), plural});
        if (value > 60)
        {
            long minuteRemainder = value % 60;
            int amount = value / 60;
            String unit = "";
            // Hours become days only for whole hours above 8. For example, 2880 minutes give 48
            // hours, then 6 days. Six is not a multiple of 5, so it stays 6 days.
            if ((amount > 8) && (minuteRemainder == 0L))
            {
                long hourRemainder = amount % 8;
                amount /= 8;
                unit = "";
                // Days become weeks only above 5 days with no hour remainder and a day count
                // divisible by 5. For example, 14400 minutes give 240 hours, 30 days, then 6
                // weeks.
                if ((amount > 5) && (hourRemainder == 0L) && (amount % 5 == 0L))
                {
                    amount /= 5;
                    unit = "";
                }
            }
            formatted = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(amount), unit});
        }

        return formatted;
    }

    /**
     * Returns an empty builder unless FlagH is set. Otherwise it writes subject and locations,
     * start and end, status, recurrence, organizer and attendees, with fixed strings between the
     * groups.
     */
    private TextBuilder2 formatAppointmentHeaders(ContentIdHeader appContent, FlagSet options, TimeZoneSource parentContentTimeZone)
    {
        TextBuilder2 output = new TextBuilder2(1024);
        if (!options.getFlagH())
        {
            return output;
        }
        if ((appContent.getEventSummary() != null) && (!StringHelper.isNullOrEmpty(appContent.getEventSummary().getValue())))
        {
            // The appointment subject uses the message subject template, not a task-style template
            // from getTemplate.
            output.appendFormat(this.getSubjectTemplate(), escapeText(appContent.getEventSummary().getValue()));
        }
        if ((appContent.getLocation() != null) && (!StringHelper.isNullOrEmpty(appContent.getLocation().getValue())))
        {
            // The location is split on a fixed separator. The first piece uses the location
            // template, and the following pieces use the additional-location template.
            String[] locations = StringHelper.split(appContent.getLocation().getValue(), new String[]{StringDecoder.decode(new byte[] {})}, 0);
            for (int i = 0; i < locations.length; i++)
            {
                if (i == 0)
                {
                    output.appendFormat(this.getLocationTemplate(), escapeText(locations[i]));
                }
                else
                {
                    String template = this.templates.get_Item(MhtTemplateName.ADDITIONAL_LOCATION);

                    if (template == null)
                    {
                        // A missing additional-location template is replaced by a fixed format,
                        // not by formatPattern.
                        template = StringDecoder.decode(new byte[] {});
                    }

                    output.appendFormat(template, escapeText(locations[i]));
                }
            }
        }
        output.appendString(StringDecoder.decode(new byte[] {}));
        String startDate = StringHelper.EMPTY;
        String dueDate = StringHelper.EMPTY;

        DateTime startTime = DateTime.MIN_VALUE.copy();
        DateTime dueTime = DateTime.MIN_VALUE.copy();

        DateProperty2 startWrapper = appContent.getStart();
        if ((startWrapper != null) && (DateTime.isAfter(startWrapper.getDateValue().getDateTime(), DateTime.MIN_VALUE)))
        {
            if (this.isConvertTimes() && ((startWrapper.getTimeZone() != null) || (parentContentTimeZone != null)))
            {
                TimeZoneInfo2 timeZone = startWrapper.getTimeZone() != null ? startWrapper.getTimeZone() : new TimeZoneInfo2(parentContentTimeZone);

                String dateFormat = this.getDateFormat();
                if (dateFormat == null)
                {
                    dateFormat = StringDecoder.decode(new byte[] {});
                }
                startDate = DateTimeFormatter.format(startWrapper.getDateValue().getDateTime().toUniversalTime().copy(), dateFormat, TimeSpan2.from(timeZone.getOffset()).copy());
            }
            else
            {
                DateTime startDateTime = startWrapper.isUtc() ? DateTime.specifyKind(startWrapper.getDateValue().getDateTime().copy(), 1L).toLocalTime() : startWrapper.getDateValue().getDateTime();

                startDateTime.copyTo(startTime);
                startDate = StringHelper.isNullOrEmpty(this.getDateFormat()) ? startTime.formatWithCulture(StringDecoder.decode(new byte[] {}), CultureInfo2.getDefault()) : startTime.toString(this.getDateFormat());
            }
            if (!StringHelper.isNullOrEmpty(startDate))
            {
                output.appendFormat(this.getStartTemplate(), startDate);
            }
        }
        // The end date comes from the END property, cast to DateOnlyProperty, and follows the same
        // two branches as the start date.
        DateOnlyProperty dueWrapper = (DateOnlyProperty)appContent.getProperty(CalendarProperty.END);
        if ((dueWrapper != null) && (DateTime.isAfter(dueWrapper.getDateValue().getDateTime(), DateTime.MIN_VALUE)))
        {
            if (this.isConvertTimes() && ((dueWrapper.getTimeZone() != null) || (parentContentTimeZone != null)))
            {
                TimeZoneInfo2 timeZone = dueWrapper.getTimeZone() != null ? dueWrapper.getTimeZone() : new TimeZoneInfo2(parentContentTimeZone);

                String dateFormat = this.getDateFormat();
                if (dateFormat == null)
                {
                    dateFormat = StringDecoder.decode(new byte[] {});
                }
                dueDate = DateTimeFormatter.format(dueWrapper.getDateValue().getDateTime().toUniversalTime().copy(), dateFormat, TimeSpan2.from(timeZone.getOffset()).copy());
            }
            else
            {
                DateTime dueDateTime = dueWrapper.isUtc() ? DateTime.specifyKind(dueWrapper.getDateValue().getDateTime().copy(), 1L).toLocalTime() : dueWrapper.getDateValue().getDateTime();

                dueDateTime.copyTo(dueTime);
                dueDate = StringHelper.isNullOrEmpty(this.getDateFormat()) ? dueTime.formatWithCulture(StringDecoder.decode(new byte[] {}), CultureInfo2.getDefault()) : dueTime.toString(this.getDateFormat());
            }
            if (!StringHelper.isNullOrEmpty(dueDate))
            {
                output.appendFormat(this.getEndTemplate(), dueDate);
            }

        }
        CalendarProperty appWrapper = appContent.getProperty(CalendarProperty.STATUS);
        if ((appWrapper != null) && (!StringHelper.isNullOrEmpty(appWrapper.getValue())))
        {
            String status = StringHelper.EMPTY;
            // The status is case-normalized and then mapped through keyIndex indexes 9 to 12 to
            // fixed texts. A status outside those indexes leaves the text empty, and nothing is
            // written.
            switch (keyIndex.getIndex(StringHelper.normalizeCase(appWrapper.getValue())))
            {
                case 9:
                    status = StringDecoder.decode(new byte[] {});
                    break;

                case 10:
                    status = StringDecoder.decode(new byte[] {});
                    break;

                case 11:
                    status = StringDecoder.decode(new byte[] {});
                    break;

                case 12:
                    status = StringDecoder.decode(new byte[] {});
                    break;

                default:
                    break;
            }
            if (!StringHelper.isNullOrEmpty(status))
            {
                output.appendFormat(this.getStatusTemplate(), status);
            }
        }
        output.appendString(StringDecoder.decode(new byte[] {}));

        // Reads a property by a fixed name. The cast yields the recurrence wrapper, or null, in
        // which case the recurrence section is skipped.
        RecurrenceRuleWrapper rrContent = TypeConverter.castTo(appContent.getPropertyByName(StringDecoder.decode(new byte[] {})), RecurrenceRuleWrapper.class);
        if (rrContent != null)
        {
            // The rule text is wrapped in a fixed pattern before parsing. A null result from parse
            // skips the recurrence entries.
            RecurrenceRule rrl = RecurrenceRule.parse(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {rrContent.getRuleText()}));
            if (rrl != null)
            {
                output.appendFormat(this.getRecurrenceTemplate(), EnumExtensions.toString(Frequency.class, rrl.getFrequency()));
                String value = rrl.toDisplayString();

                // The start and end times are appended to the pattern text only when both were set
                // in the non-converting date branches.
                if ((DateTime.isAfter(startTime, DateTime.MIN_VALUE)) && (DateTime.isAfter(dueTime, DateTime.MIN_VALUE)))
                {
                    String timeSeg = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {startTime.toShortTimeString(), dueTime.toShortTimeString()});

                    value = StringHelper.concatAll(new String[] {StringHelper.trimChars(value, new char[] {}), timeSeg});
                }

                output.appendFormat(this.getRecurrencePatternTemplate(), value);
            }
        }
        output.appendString(StringDecoder.decode(new byte[] {}));

        String messageBody = null;
        // The organizer name comes from its parameter, or from its value when the parameter is
        // empty. When both exist, the value is appended to the name unconditionally, unlike
        // formatTaskHeaders.
        if (appContent.getEventOrganizer() != null)
        {
            IQuotedValue assistant = appContent.getEventOrganizer().getParameter("");
            if ((assistant != null) && (!StringHelper.isNullOrEmpty(assistant.getValue())))
            {
                messageBody = assistant.getValue();
            }
            String valuePart = StringHelper.replace(appContent.getEventOrganizer().getValue(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY);
            if (!StringHelper.isNullOrEmpty(valuePart))
            {
                if (StringHelper.isNullOrEmpty(messageBody))
                {
                    messageBody = valuePart;
                }
                else
                {
                    messageBody = StringHelper.concat(messageBody, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {valuePart}));
                }
            }
            output.appendFormat(this.getOrganizerTemplate(), escapeText(messageBody));
        }
        Iterable attendeesList = appContent.getProperties(StringDecoder.decode(new byte[] {}));

        if (attendeesList != null)
        {
            String requiredAttendees = null;
            String optionalAttendees = null;

            // Each property is cast to LooseTextValue. The value part is appended to a
            // parameter-supplied name only when FlagD is set.
            for (CalendarProperty attendee1 : (Iterable<CalendarProperty>) attendeesList)
            {
                LooseTextValue attendee = (LooseTextValue)attendee1;
                String name = null;
                IQuotedValue assistant = attendee.getParameter("");
                if ((assistant != null) && (!StringHelper.isNullOrEmpty(assistant.getValue())))
                {
                    name = assistant.getValue();
                }
                String valuePart = StringHelper.replace(attendee.getValue(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY);
                if (!StringHelper.isNullOrEmpty(valuePart))
                {
                    if (StringHelper.isNullOrEmpty(name))
                    {
                        name = valuePart;
                    }
                    else if (options.getFlagD())
                    {
                        name = StringHelper.concat(name, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {valuePart}));
                    }
                }
                name = escapeText(name);
                assistant = attendee.getParameter(StringDecoder.decode(new byte[] {}));
                // Attendees whose parameter equals a fixed value are collected as optional; all
                // others, including those without the parameter, are collected as required.
                if ((assistant != null) && (StringDecoder.decode(new byte[] {}).equals(assistant.getValue())))
                {
                    optionalAttendees = StringHelper.concat(optionalAttendees, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {name}));
                }
                else
                {
                    requiredAttendees = StringHelper.concat(requiredAttendees, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {name}));
                }
            }
            // Each list is trimmed and written under its own template only when at least one
            // attendee went into it.
            if (!StringHelper.isNullOrEmpty(requiredAttendees))
            {
                output.appendFormat(this.getRequiredAttendeesTemplate(), StringHelper.trimChars(requiredAttendees, new char[] {}));
            }
            if (!StringHelper.isNullOrEmpty(optionalAttendees))
            {
                output.appendFormat(this.getOptionalAttendeesTemplate(), StringHelper.trimChars(optionalAttendees, new char[] {}));
            }

        }

        output.appendString(StringDecoder.decode(new byte[] {}));
        return output;
    }

    /**
     * normalizeQuotes runs even when nonDefaultValue is empty, and the text comes back unchanged
     * in that case. The charset is inserted before the first marker, after the second marker plus
     * six characters, or in front of the whole text through a pattern, in that order of
     * preference.
     */
    static String insertHeaderValue(String inputMessage, String nonDefaultValue)
    {
        inputMessage = normalizeQuotes(inputMessage);

        if (StringHelper.isNullOrEmpty(nonDefaultValue))
        {
            return inputMessage;
        }
        int headIndex = StringHelper.indexOf(inputMessage, StringDecoder.decode(new byte[] {}), LocaleHelper.getVersion());
        if (headIndex > 0)
        {
            return StringHelper.insert(inputMessage, headIndex, nonDefaultValue);
        }
        int insertPos = StringHelper.indexOf(inputMessage, StringDecoder.decode(new byte[] {}), LocaleHelper.getVersion());
        if (insertPos > 0)
        {
            String string2 = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {nonDefaultValue});
            // Trace: if the second marker is found at index 40, the formatted value is inserted at
            // index 46. A marker at index 0 counts as absent.
            return StringHelper.insert(inputMessage, insertPos + 6, string2);
        }
        return StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {nonDefaultValue, inputMessage});
    }

    /**
     * Callback type stored in renderers. The constructor's anonymous subclasses implement
     * writeHeader by forwarding to one private write method each.
     */
    abstract static class HeaderRenderer extends MulticastDelegate
    {
        /**
         * The builder is shared across renderers and appended to in list order. The name argument
         * is passed as an empty string by buildHeaders.
         */
        public abstract void writeHeader(String name, MailMessage value, TextBuilder2 unit_content, FlagSet format_options);
    }
}
