/*
 * Reads an email file or mailbox from a stream and builds an HtmlDom whose body holds one Section2
 * tagged with the detected format code, into which every message is rendered by MailHtmlConverter.
 * loadDocument detects the format, rewinds the stream and sends it down a single-message,
 * personal-storage or mbox path. Each path first calls createDocument, which also registers the
 * email CSS resource and a stylesheet holding the shared anchor rule. Messages, readers and
 * storages are disposed in finally blocks, and failures during rendering are mostly rewrapped as
 * BelvoVioException.
 */
package com.belvovio.editor.mailload;

import com.belvovio.editor.EncryptedException;
import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.mail.MailHtmlConverter;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailFormat;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.interfaces.IDisposable;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecoration;
import com.belvovio.editor.internal.mail.EmlLoadOptions;
import com.belvovio.editor.internal.mail.EmlxLoadOptions;
import com.belvovio.editor.internal.mail.FileFormatInfo;
import com.belvovio.editor.internal.mail.FileFormatUtil;
import com.belvovio.editor.internal.mail.FolderInfo;
import com.belvovio.editor.internal.mail.LoadOptions;
import com.belvovio.editor.internal.mail.MailConversionOptions;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.mail.MboxLoadOptions;
import com.belvovio.editor.internal.mail.MboxrdStorageReader;
import com.belvovio.editor.internal.mail.MessageInfo;
import com.belvovio.editor.internal.mail.MhtmlLoadOptions;
import com.belvovio.editor.internal.mail.MsgLoadOptions;
import com.belvovio.editor.internal.mail.PersonalStorage;
import com.belvovio.editor.internal.mail.PersonalStorageLoadOptions;
import com.belvovio.editor.internal.mail.TnefLoadOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.options.EmailEditOptions;
import com.belvovio.editor.resources.CssResources;

public class EmailLoader {
    // Rule for "a" elements with the initial text decoration
    private static final Ruleset decorationStyle =
            new Ruleset(
                    SelectorList.ofSimpleSelector(
                            new TypeSelector("a")),
                    new CssDeclarationBlock(TextDecoration.initialValue));

    /**
     * The options only supply mailMessageOutput, which is passed unchanged to every converter; a
     * null options object is rejected before the stream is touched.
     */
    public static HtmlDom loadDocument(Stream stream, EmailEditOptions psdEditOption) {
        if (psdEditOption == null) {
            throw new java.lang.NullPointerException("Internal error - 'EditOption' is null");
        }
        FileFormatInfo fileFormatInfo = FileFormatUtil.detectFileFormat(stream.toInputStream());
        // Detection has already read from the stream, so the position is reset to 0 and the chosen
        // loader parses from the first byte.
        stream.setPosition(0);
        // Codes 1, 2, 3, 4 and 9 each load one message with their own load options, 7, 8 and 11
        // share the personal-storage path, 10 is read as mbox, and 5 and 6 are refused.
        switch (fileFormatInfo.getFileFormatType()) {
            case 1:
                return loadSingleMessage(stream, new MsgLoadOptions(), psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            case 2:
                return loadSingleMessage(stream, new EmlLoadOptions(), psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            case 3:
                return loadSingleMessage(stream, new MhtmlLoadOptions(), psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            case 4:
                return loadSingleMessage(stream, new EmlxLoadOptions(), psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            case 5:
            case 6:
                throw new NotImplementedException("iCalendar Email format currently is not supported");
            case 7:
            case 8:
            case 11:
                PersonalStorageLoadOptions options = new PersonalStorageLoadOptions();
                options.setKeepOpen(true);
                return loadPersonalStorage(stream, options, psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            case 9:
                return loadSingleMessage(stream, new TnefLoadOptions(),  psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            case 10:
                MboxLoadOptions mboxLoadOptions = new MboxLoadOptions();
                mboxLoadOptions.setLeaveOpen(true);
                return loadMbox(stream, mboxLoadOptions, psdEditOption.getMailMessageOutput(), fileFormatInfo.getFileFormatType());
            default:
                throw new InvalidFormatException(StringExtensions.format("Unknown value of 'FileFormatType' - {0})", fileFormatInfo.getFileFormatType()));
        }
    }


    /**
     * Builds a fresh document, loads exactly one message from the stream, refuses encrypted
     * messages, and renders the message into the document's main section. The converter also gets
     * the document's stylesheet collection, so styles produced during rendering land in the same
     * document.
     */
    private static HtmlDom loadSingleMessage(Stream stream, LoadOptions loadOptions, int mailMessageOutput, int fileFormatType) {
        if (loadOptions == null) {
            throw new java.lang.NullPointerException("Internal error - 'EditOption' is null");
        }
        HtmlDom document = createDocument(fileFormatType);
        // createDocument always makes a Section2 the body's first child, so this lookup finds the
        // section just added.
        Section2 mainSection = Operators.as(document.getBody().getFirstChildElement(), Section2.class);

        MailMessage message = MailMessage.load(stream.toInputStream(), loadOptions);

        try {
            if (message.isEncrypted()) {
                throw new EncryptedException("The email messages is encrypted using the X509Certificates");
            }

            MailHtmlConverter.create(message, document.getStyleSheets(),mailMessageOutput).renderTo(mainSection);

        } catch (IllegalArgumentException | IllegalStateException argExc) {
            throw argExc;
        } catch (Exception sysExc) {
            throw new BelvoVioException(sysExc.getMessage());
        } finally {
            // Disposal runs whether rendering succeeds or fails, but only when MailMessage
            // implements the editor's IDisposable.
            if (message instanceof IDisposable) {
                message.dispose();
            }
        }

        return document;
    }

    /**
     * There is no catch here: per-message errors are wrapped inside loadFolder, and the storage is
     * disposed however the walk ends.
     */
    private static HtmlDom loadPersonalStorage(Stream stream, PersonalStorageLoadOptions loadOptions, int mailMessageOutput, int fileFormatType) {
        HtmlDom document = createDocument(fileFormatType);

        PersonalStorage personalStorage = PersonalStorage.load(stream.toInputStream(), loadOptions);

        try {
            loadFolder(personalStorage.getRootFolder(), personalStorage, document, mailMessageOutput);
        } finally {
            if (personalStorage != null) {
                personalStorage.dispose();
            }
        }

        return document;
    }

    /**
     * Reads messages until readNextMessage returns null, rendering each into the same section in
     * the order read. An empty mailbox yields a document whose section is empty.
     */
    private static HtmlDom loadMbox(Stream stream, MboxLoadOptions loadOptions, int mailMessageOutput, int fileFormatType) {
        HtmlDom document = createDocument(fileFormatType);
        Section2 mainSection = Operators.as(document.getBody().getFirstChildElement(), Section2.class);

        MboxrdStorageReader reader = new MboxrdStorageReader(stream.toInputStream(), loadOptions);

        try {
            MailMessage message;
            while ((message = reader.readNextMessage()) != null) {
                MailHtmlConverter.create(message, document.getStyleSheets(), mailMessageOutput).renderTo(mainSection);
                message.dispose();
            }
        } catch (Exception sysExc) {
            throw new BelvoVioException(sysExc.getMessage());
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }

        return document;
    }

    /**
     * Walks the folder tree depth-first. For each subfolder it renders that folder's messages,
     * then recurses into the subfolder before moving to the next sibling. For example, root with A
     * (holding m1, with child B holding m2) and C (holding m3) renders m1, m2, m3 in that order,
     * all into one section.
     */
    private static void loadFolder(FolderInfo folderInfo, PersonalStorage personalStorage, HtmlDom document, int mailMessageOutput) {
        Iterable<FolderInfo> folders = folderInfo.getSubFolders();

        // The section is looked up again on every recursive call, but it is the same Section2 each
        // time, so all folders share it.
        Section2 mainSection = Operators.as(document.getBody().getFirstChildElement(), Section2.class);

        for (FolderInfo folder : folders) {
            for (MessageInfo info : folder.getContents()) {
                // Each entry is fetched from the open storage and converted with default
                // conversion options before rendering.
                MailMessage message = personalStorage.getMessage(info)
                        .toMailMessage(new MailConversionOptions());

                try {

                    if (message.isEncrypted()) {
                        throw new EncryptedException("The email messages is encrypted using the X509Certificates");
                    }

                    MailHtmlConverter.create(message, document.getStyleSheets(), mailMessageOutput).renderTo(mainSection);

                } catch (Exception sysExc) {
                    throw new BelvoVioException(sysExc.getMessage());

                } finally {
                    if (message != null) {
                        message.dispose();
                    }
                }
            }

            loadFolder(folder, personalStorage, document, mailMessageOutput);
        }
    }

    /**
     * Creates the empty shell shared by all load paths. It registers EmailStyles.css as UTF-8
     * text, adds one Section2 as the body's first child, and stores the format code on it as an
     * EmailFormat attribute. EmailSaver later reads this attribute to choose the output format.
     */
    private static HtmlDom createDocument(int fileFormatType) {
        HtmlDom document = new HtmlDom();
        document.getTextResources().add(new CssText("EmailStyles.css", CssResources.getEmailStyles(), Encoding.getUTF8()));

        Section2 mainSection = new Section2();
        document.getBody().addNode(mainSection);

        mainSection.getAttributes().addItem(EmailFormat.fromCode(fileFormatType));

        return attachStylesheet(document);
    }

    /**
     * Adds a new "style.css" stylesheet holding the shared anchor rule and returns the same
     * document, so createDocument can return the result directly.
     */
    private static HtmlDom attachStylesheet(HtmlDom htmlDocument) {
        CssStylesheet stylesheet = new CssStylesheet("style.css");
        stylesheet.addRule(decorationStyle);
        htmlDocument.getStyleSheets().addItem(stylesheet);

        return htmlDocument;
    }
}
