/*
 * Writes an edited email document back to an output stream in the container format recorded on it.
 * save requires the Section2 that the loader placed first in the body, reads its EmailFormat code,
 * and picks a single-message save, an mbox writer or a personal storage. Each path rebuilds
 * MailMessage objects from Main elements through MailHtmlConverter.readSection. The multi-message
 * paths share forEachMessage, which passes each rebuilt message to a MessageHandler that appends
 * it to the open writer or storage.
 */
package com.belvovio.editor.mailsave;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.mail.MailHtmlConverter;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailFormat;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailPart;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.mail.MailMessageSaveType;
import com.belvovio.editor.internal.mail.MapiMessage;
import com.belvovio.editor.internal.mail.MboxrdStorageWriter;
import com.belvovio.editor.internal.mail.PersonalStorage;
import com.belvovio.editor.internal.mail.SaveOptions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.options.EmailSaveOptions;

import java.io.OutputStream;
import java.util.Iterator;

public class EmailSaver {

    /**
     * Saves the specified editable document to the given stream using the specified email save options.
     *
     * @param editableDocument The editable document to be saved.
     * @param stream           The output stream to save the document to.
     * @param emailEditOptions The email save options used for saving the document.
     * @throws InvalidFormatException Thrown when the document is not a valid email HTML document or its format is unknown.
     */
    public static void save(EditableDocument editableDocument, OutputStream stream, EmailSaveOptions emailEditOptions) {
        // The document must still have a Section2 as the body's first element; if it doesn't, the
        // cast yields null and the document is rejected.
        Section2 mainSection = Operators.as(editableDocument.getOrigin().getBody().getFirstChildElement(), Section2.class);

        if (mainSection == null) {

            throw new InvalidFormatException("You're trying to convert an invalid HTML document.");
        }

        // This is the code EmailLoader.createDocument stored when the document was loaded, so a
        // document is saved in the format it was read from, except for the cases below.
        int format = EmailFormat.readFormat(mainSection);
        switch (format) {
            case 1:
                saveSingleMessage(stream, mainSection, SaveOptions.createMsgSaveOptions(), emailEditOptions.getMailMessageOutput());
                break;
            case 2:
                saveSingleMessage(stream, mainSection, SaveOptions.createEmlSaveOptions(), emailEditOptions.getMailMessageOutput());
                break;
            case 3:
                saveSingleMessage(stream, mainSection, SaveOptions.createMhtSaveOptions(), emailEditOptions.getMailMessageOutput());
                break;
            case 4:
                saveSingleMessage(stream, mainSection, SaveOptions.createForType(MailMessageSaveType.getEmlx()), emailEditOptions.getMailMessageOutput());
                break;
            // Codes 5 and 6 are refused on save, as they are on load.
            case 5:
                throw new NotImplementedException();
            case 6:
                throw new NotImplementedException();
            case 7:
            case 8:
            case 11:
                savePersonalStorage(stream, mainSection, emailEditOptions.getMailMessageOutput());
                break;
            case 9:
                // Code 9, which the loader reads with TNEF options, is written here with EML save
                // options.
                saveSingleMessage(stream, mainSection, SaveOptions.createEmlSaveOptions(), emailEditOptions.getMailMessageOutput());
                break;
            case 10:
                saveMbox(stream, mainSection, emailEditOptions.getMailMessageOutput());
                break;
            default:
                throw new InvalidFormatException(StringExtensions.format("Unknown value of 'FileFormatType' - {0})", format));
        }
    }

    /**
     * Only the first child element of the section, taken as a Main, is read into a fresh message,
     * which is then saved with the given options. Any further Main elements are not used on this
     * path.
     */
    private static void saveSingleMessage(OutputStream stream, ContainerElement htmlDocument, SaveOptions saveOptions, int mailMessageOutput) {
        if (saveOptions == null) {
            throw new java.lang.NullPointerException("Internal error - 'SaveOption' is null");
        }

        MailMessage message = new MailMessage();

        try {
            MailHtmlConverter.createChecked(Operators.as(htmlDocument.getFirstChildElement(), Main.class), message, mailMessageOutput).readSection();
            message.save(stream, saveOptions);
        } finally {
            if (message != null) {
                message.dispose();
            }
        }
    }

    private static void saveMbox(OutputStream stream, final ContainerElement htmlDocument, int mailMessageOutput) {
        // A one-element array lets the anonymous handler reach the writer through a final local,
        // while the finally block still disposes it.
        final MboxrdStorageWriter[] storage = new MboxrdStorageWriter[]{new MboxrdStorageWriter(stream, true)};

        try {
            forEachMessage(htmlDocument, new MessageHandler() {
                @Override
                public void handle(MailMessage message) {
                    storage[0].writeMessage(message);
                }
            }, mailMessageOutput);
        } finally {
            if (storage[0] != null) {
                storage[0].dispose();
            }
        }
    }

    private static void savePersonalStorage(OutputStream stream, final ContainerElement htmlDocument, int mailMessageOutput) {
        // The storage is created on the caller's stream before any message is read, so it is
        // disposed even when no message qualifies.
        final PersonalStorage[] storage = new PersonalStorage[]{PersonalStorage.create(stream, 0, true)};

        try {
            forEachMessage(htmlDocument, new MessageHandler() {
                @Override
                public void handle(MailMessage message) {
                    // Every message is converted to a MapiMessage and added directly to the root
                    // folder, so the folder nesting walked on load is not rebuilt.
                    storage[0].getRootFolder().addMessage(MapiMessage.fromMailMessage(message));
                }
            }, mailMessageOutput);
        } finally {
            if (storage[0] != null) {
                storage[0].dispose();
            }
        }
    }

    /**
     * Visits every Main element under the section. Elements whose EmailPart.root value is null or
     * empty are skipped. Each remaining element is read into a new message, passed to the handler,
     * and then disposed. A handler therefore must finish with the message inside handle.
     */
    private static void forEachMessage(ContainerElement htmlDocument, MessageHandler msgHandler, int mailMessageOutput) {
        Iterator iterator = htmlDocument.getElementsByType(Main.class).iterator();
        try {
            while (iterator.hasNext()) {
                Main section = (Main) iterator.next();

                String rootPartId = EmailPart.root.valueIn(section);

                if (StringExtensions.isNullOrEmpty(rootPartId)) {
                    continue;
                }

                MailMessage message = new MailMessage();

                try {
                    MailHtmlConverter.createChecked(section, message, mailMessageOutput).readSection();
                    msgHandler.handle(message);
                } finally {
                    if (message != null) {
                        message.dispose();
                    }
                }
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and this happens even
            // when a handler throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Receives each message rebuilt from the document
    private abstract static class MessageHandler extends MulticastDelegate {
        /**
         * The message passed in is still owned by forEachMessage, which disposes it as soon as
         * this method returns.
         */
        public abstract void handle(MailMessage message);
    }
}
