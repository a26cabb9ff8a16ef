/*
 * Saves a workbook package, encrypting it when a password applies. Without a password, the package
 * is written straight to the output. With one, the package is written to memory and encrypted. It
 * is then stored, together with its encryption info, as two streams in a new container that is
 * saved to the output. The class also copies extra folders and binary parts into the package and
 * picks the compression level.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.shapes.platform.system.io.BaseStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class PasswordProtectedSaver extends FontStyle2 {

    @Override
   public void save(BaseStream outputStream) throws Exception {
        WorkbookSettings settings = this.workbook.getSettings();
        String password = settings.getPassword();
        // Protected workbook with default encryption but no password: use the default password
        if (StringUtil.isNullOrEmpty(password) && settings.isDefaultEncrypted() && settings.isProtected()
                && (this.workbook.getWorksheets().protection.getPasswordHash() & 0xFFFF) != 0) {
            password = "VelvetSweatshop";
        }
        if (StringUtil.isNullOrEmpty(password) ) {
            writePackage(outputStream);
        }
        else {
            // The package is buffered in memory and rewound to offset zero so the encryptor reads
            // it from the start.
            MemoryStream stream = new MemoryStream();
            writePackage(stream);
            stream.seek(0L, 0);
            PackageEncryptor encryptor = new PackageEncryptor(password, settings.getEncryptionParameters());
            MemoryStream encryptionInfo = encryptor.createEncryptionInfo();
            MemoryStream parts = encryptor.encrypt(stream);
            // The encryption info and the encrypted bytes go in as separate streams of the
            // container's root storage, which is then saved as the output.
            AbortFlag root = new AbortFlag(KnownIds.interfaceIdP);
            root.getRootStorage().addStream("EncryptionInfo", encryptionInfo);
            root.getRootStorage().addStream("EncryptedPackage", parts);
            root.save(outputStream);
        }
    }

    PasswordProtectedSaver(Workbook workbook, boolean flag, SaveOptions saveOptions) {
        super(workbook, saveOptions);
        this.saveOptions = saveOptions;
        this.flag = flag;
        this.fileFormat = 16;
    }

    @Override
   void addPackageParts() throws Exception {
        // With no output package there is nothing to copy parts into.
        if (this.outputPackage == null) {
            return;
        }
        // Custom UI folders are copied only when the ribbon XML is non-empty, and revisions only
        // when revision headers exist. Metadata is copied only when the model reports it. The
        // model and custom data folders and the two toolbar and dependency parts are always
        // copied.
        if (this.workbook.getRibbonXml() != null && this.workbook.getRibbonXml().length() > 0) {
            copyFolder("customUI/_rels/");
            copyFolder("customUI/images/");
        }
        if (this.workbook.revisions != null && this.workbook.revisions.headers != null) {
            copyFolder("xl/revisions/");
        }
        copyFolder("xl/model/");
        copyFolder("xl/customData/");
        copyPart("xl/attachedToolbars.bin", "xl/attachedToolbars.bin");
        copyPart("xl/volatileDependencies.bin", "xl/volatileDependencies.bin");
        if (workbookModel.hasMetadata()) {
            copyPart("xl/metadata.bin", "xl/metadata.bin");
        }
    }

    @Override
   void writeOptions() throws Exception {
        super.writeOptions();
        // The compression level comes from XlsbSaveOptions when the cast succeeds; when it yields
        // null, level 6 is used.
        XlsbSaveOptions xlsbOptions = ObjectCasts.safeCast(saveOptions, XlsbSaveOptions.class);
        if (xlsbOptions != null) {
            packageWriter.setCompressionLevel(xlsbOptions.compressionLevel);
        }
        else {
            packageWriter.setCompressionLevel(6);
        }
    }
}
