/*
 * Base for per-format save settings, holding the chosen message save type and an optional progress
 * handler. Static factories return the concrete subtype for a format. createForType maps a
 * format's string form through a fixed six-entry table: positions 0–1 give EmlSaveOptions, 2–3
 * MsgSaveOptions, 4 MhtSaveOptions and 5 HtmlSaveOptions. setMessageSaveType rejects formats that
 * do not belong to the instance's subtype.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.lang.ClassIdTable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public abstract class SaveOptions {
    /**
     * Starts as the EML format; the EML and MSG factories pass an explicit format to the subtype
     * constructor.
     */
    private MailMessageSaveType messageSaveType = MailMessageSaveType.getEmlFormat();
    private ConversionProgressEventHandler progressHandler;
    /**
     * Positions in this table drive the switch in createForType, so reordering the six names
     * changes which subtype each format produces.
     */
    private static final ClassIdTable saveTypeTable = new ClassIdTable(StringLookup.get(new byte[]{}), StringLookup.get(new byte[]{}), StringLookup.get(new byte[]{}), StringLookup.get(new byte[]{}), StringLookup.get(new byte[]{}), StringLookup.get(new byte[]{}));

    protected SaveOptions() {
    }

    public final ConversionProgressEventHandler getProgressHandler() {
        return this.progressHandler;
    }

    public final void setProgressHandler(ConversionProgressEventHandler value) {
        this.progressHandler = value;
    }

    public final MailMessageSaveType getMessageSaveType() {
        return this.messageSaveType;
    }

    public final void setMessageSaveType(MailMessageSaveType value) {
        // MsgSaveOptions accepts only its three MSG formats and EmlSaveOptions only its two EML
        // formats, compared by reference. Any other subtype accepts any value, null included,
        // while null is rejected for the MSG and EML subtypes.
        if ((TypeConverter.isOfType(this, MsgSaveOptions.class) && value != MailMessageSaveType.getMsgFormat() && value != MailMessageSaveType.getMsgUnicodeFormat() && value != MailMessageSaveType.getMsgVariantFormat()) || (TypeConverter.isOfType(this, EmlSaveOptions.class) && value != MailMessageSaveType.getEmlFormat() && value != MailMessageSaveType.getEmlVariantFormat())) {
            throw new ArgumentException(StringLookup.get(new byte[]{}));
        }
        this.messageSaveType = value;
    }

    public static EmlSaveOptions createEmlOptions() {
        return new EmlSaveOptions(MailMessageSaveType.getEmlFormat());
    }

    public static MsgSaveOptions createMsgOptions() {
        return new MsgSaveOptions(MailMessageSaveType.getMsgFormat());
    }

    public static MsgSaveOptions createMsgUnicodeOptions() {
        return new MsgSaveOptions(MailMessageSaveType.getMsgUnicodeFormat());
    }

    public static MhtSaveOptions createMhtOptions() {
        return new MhtSaveOptions();
    }

    public static HtmlSaveOptions createHtmlOptions() {
        return new HtmlSaveOptions();
    }

    public static SaveOptions createForType(MailMessageSaveType messageSaveFormat) {
        // The lookup uses the format's toString, so a null argument throws NullPointerException
        // before the switch. A name that is not in the table reaches the default and throws
        // NotSupportedException.
        switch (saveTypeTable.indexOf(messageSaveFormat.toString())) {
            case 0:
            case 1:
                return new EmlSaveOptions(messageSaveFormat);
            case 2:
            case 3:
                return new MsgSaveOptions(messageSaveFormat);
            case 4:
                return new MhtSaveOptions();
            case 5:
                return new HtmlSaveOptions();
            default:
                throw new NotSupportedException(StringLookup.get(new byte[]{}));
        }
    }
}
