package com.belvovio.editor.internal.core.api.slides.internal.records;

import com.belvovio.editor.internal.presentation.InvalidPasswordException;
import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.DirectoryEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.CurrentUser;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class PptEncryption {

    public static CompoundFile encrypt(final CompoundFile fileSystem, final StorageRecord encryptionInfoRec,
                                       final PersistDirectoryAtom persistDirectory, final String password) {
        final EncryptionInfo encryptionInfo = encryptionInfoRec.getStorage();
        final EncryptionContext ctx =
                encryptionInfo.deriveKey(password);
        try {
            writeEncryptedSummary(fileSystem, ctx, encryptionInfo);
            encryptRecords(fileSystem, ctx, encryptionInfoRec, persistDirectory);
            encryptPictures(fileSystem, ctx);
        } finally {
            if (ctx != null) {
              ctx.dispose();
            }
        }
        return fileSystem;
    }

    private static void writeEncryptedSummary(final CompoundFile fileSystem,
                                              final EncryptionContext ctx, final EncryptionInfo encryptionInfo) {
        if (!encryptionInfo.cryptHeader.getFlags().isDocPropsUnencrypted()) {
            final StreamEntry summaryStream =
                    (StreamEntry) fileSystem.getRootEntry()
                            .getEntry("\u0005SummaryInformation");
            final StreamEntry docSummaryStream =
                    (StreamEntry) fileSystem.getRootEntry().getEntry(
                            "\u0005DocumentSummaryInformation");
            final ContainerRecord3 summaryInfoEncryptor =
                    new ContainerRecord3();
            summaryInfoEncryptor.entries = new FontEntry[2];
            summaryInfoEncryptor.entryCount = 2L;
            FontEntry entry = new FontEntry();
            entry.timestamp = 8L;
            entry.sequence = summaryStream.getData().length & 0xffffffffL;
            entry.flags = 0;
            entry.category = (byte) "\u0005SummaryInformation".length();
            entry.subtype = 1;
            entry.name = "\u0005SummaryInformation";
            summaryInfoEncryptor.entries[0] = entry;
            final byte[] encSummaryData =
                    ctx.createBlock(0L).encrypt(summaryStream.getData());
            entry = new FontEntry();
            entry.timestamp =
                    (8L + (summaryStream.getData().length & 0xffffffffL)) &
                            0xffffffffL;
            entry.sequence = docSummaryStream.getData().length &
                    0xffffffffL;
            entry.flags = 1;
            entry.category = (byte) "\u0005DocumentSummaryInformation".length();
            entry.subtype = 1;
            entry.name = "\u0005DocumentSummaryInformation";
            summaryInfoEncryptor.entries[1] = entry;
            final byte[] encDocSummaryData =
                    ctx.createBlock(1L).encrypt(
                            docSummaryStream.getData());
            summaryInfoEncryptor.payload =
                    new byte[encSummaryData.length + encDocSummaryData.length];
            System.arraycopy(encSummaryData, 0,
                    summaryInfoEncryptor.payload, 0,
                    encSummaryData.length);
            System.arraycopy(encDocSummaryData, 0,
                    summaryInfoEncryptor.payload,
                    encSummaryData.length, encDocSummaryData.length);
            summaryInfoEncryptor.recordSize =
                    ((summaryInfoEncryptor.payload.length & 0xffffffffL) + 8L) &
                            0xffffffffL;
            summaryInfoEncryptor.dataLength =
                    (((4L + (summaryInfoEncryptor.entries[0].getSize() &
                            0xffffffffL)) & 0xffffffffL) +
                            (summaryInfoEncryptor.entries[1].getSize() &
                                    0xffffffffL)) & 0xffffffffL;
            final StreamEntry encSummaryInfoStream =
                    new StreamEntry(
                            "EncryptedSummary");
            encSummaryInfoStream.write(summaryInfoEncryptor.serialize(ctx));
            fileSystem.getRootEntry().addEntry(encSummaryInfoStream);
            fileSystem.getRootEntry().removeEntry(summaryStream);
            fileSystem.getRootEntry().removeEntry(docSummaryStream);
            // The plain document summary is replaced by a placeholder stream.
            final StreamEntry dummyDocSummary =
                    new StreamEntry(
                            "\u0005DocumentSummaryInformation");
            dummyDocSummary.write(CurrentUser.buildSummaryStream(
                    CurrentUser.encryptedPptGuid.getValue()));
            fileSystem.getRootEntry().addEntry(dummyDocSummary);
        }
    }

    private static void encryptRecords(final CompoundFile fileSystem,
                                       final EncryptionContext ctx, final StorageRecord encryptionInfoRec,
                                       final PersistDirectoryAtom persistDirectory) {
        final SeekableStream docStr = new MemoryStream2(
                ((StreamEntry) fileSystem.getRootEntry().getEntry(
                        "PowerPoint Document")).getData());

        for (int i = 0; i < persistDirectory.getEntries().size(); i++) {
            final long pos = ((RecordReference) persistDirectory.getEntries()
                    .get_Item(i)).getSize();
            if ((encryptionInfoRec.getPersistId() & 0xffffffffL) !=
                    (((RecordReference) persistDirectory.getEntries().get_Item(i)).getOffset() &
                            0xffffffffL)) {
                docStr.seek(pos & 0xffffffffL, 0);
                final int len = BinaryConverter.toInt32(BinaryConverter.readBytes(docStr, 8), 4);
                if (len < 0 || len > docStr.getLength() - (pos & 0xffffffffL) - 8L) {
                    throw new PptReadException("The record length is out of range.");
                }
                final byte[] data = new byte[len + 8];
                docStr.seek(pos & 0xffffffffL, 0);
                docStr.read(data, 0, (len + 8));

                final byte[] encData =
                        ctx.createBlock(((RecordReference) persistDirectory.getEntries().get_Item(i))
                                .getOffset()).encrypt(data);
                docStr.seek(pos & 0xffffffffL, 0);
                docStr.write(encData, 0, (len + 8));
            }
        }
    }

    private static void encryptPictures(final CompoundFile fileSystem,
                                        final EncryptionContext ctx) {
        StreamEntry picturesEntry;
        final StreamEntry sourceStream =
                (StreamEntry) fileSystem.getRootEntry().getEntry(
                        "Pictures");
        if (null != sourceStream) {
            picturesEntry = sourceStream;
        } else {
            return;
        }
        final SeekableStream mstr =
                new MemoryStream2(picturesEntry.getData());
        int offset = 0;
        while (mstr.getLength() >= offset + 8) {
            mstr.setPosition(offset);
            final byte[] headerData = BinaryConverter.readBytes(mstr, 8);
            final byte[] encHeaderData =
                    ctx.createBlock(0L).encrypt(headerData);
            final short verInst =
                    BinaryConverter.toInt16(headerData, 0);
            final short type =
                    BinaryConverter.toInt16(headerData, 2);
            final int size = BinaryConverter.toInt32(headerData, 4);
            if ((!(((type & 0xffff) == 0xf007) || (((type & 0xffff) >= 0xf018) &&
                    ((type & 0xffff) <= 0xf117))) ||
                    size < 0 ||
                    !(mstr.getLength() >=
                            offset + (long) size + 8))) {
                break;
            }
            if ((type & 0xffff) == 0xf007) {
                throw new NotImplementedException();
            } else {
                switch (type & 0xffff) {
                    case 0xf01a:
                    case 0xf01b:
                    case 0xf01c:
                        mstr.setPosition(offset + 8L);
                        final byte[] FrdHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                        final byte[] encFrdHeaderData =
                                ctx.createBlock(0L).encrypt(
                                        FrdHeaderData);

                        byte[] frdAddInfo;
                        int frdOffset = 0x10;
                        frdAddInfo = new byte[0x10];
                        if (((verInst & 0xffff) == 0x3d50) ||
                                ((verInst & 0xffff) == 0x3d5) ||
                                ((verInst & 0xffff) == 0x2170) ||
                                ((verInst & 0xffff) == 0x217) ||
                                ((verInst & 0xffff) == 0x5430) ||
                                ((verInst & 0xffff) == 0x543)) {
                            mstr.setPosition(offset + 8L + 0x10);
                            final byte[] addFrdHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                            frdAddInfo =
                                    ctx.createBlock(0L).encrypt(
                                            addFrdHeaderData);
                            frdOffset = 0x20;
                        }
                        
                        mstr.setPosition(offset + 8L +
                                frdOffset);
                        final byte[] frdMetafileHeaderData = BinaryConverter.readBytes(mstr, 0x22);
                        final byte[] encFrdMetafileHeaderData =
                                ctx.createBlock(0L).encrypt(
                                        frdMetafileHeaderData);
                        if (size < frdOffset + 0x22) {
                            throw new PptReadException("The picture record size is out of range.");
                        }
                        final byte[] frdMetafileData =
                                new byte[size - frdOffset - 0x22];
                        mstr.seek(offset + 8L +
                                frdOffset + 0x22, 0);
                        mstr.read(frdMetafileData, 0, (size -
                                frdOffset -
                                0x22));
                        final byte[] encMetafileData =
                                ctx.createBlock(0L).encrypt(
                                        frdMetafileData);
                        mstr.seek(offset, 0);
                        mstr.write(encHeaderData, 0, 8);
                        mstr.seek(offset + 8L, 0);
                        mstr.write(encFrdHeaderData, 0, 0x10);
                        if (frdOffset == 0x20) {
                            mstr.seek(
                                    offset + 8L + 0x10,
                                    0);
                            mstr.write(frdAddInfo, 0, 0x10);
                        }
                        mstr.seek(offset + 8L +
                                frdOffset, 0);
                        mstr.write(encFrdMetafileHeaderData, 0, 0x22);
                        mstr.seek(offset + 8L +
                                frdOffset + 0x22, 0);
                        mstr.write(encMetafileData, 0, (size -
                                frdOffset -
                                0x22));
                        break;
                    case 0xf01d:
                    case 0xf01e:
                    case 0xf01f:
                    case 0xf029:
                    case 0xf02a:
                        mstr.setPosition(offset + 8L);
                        final byte[] bliipHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                        final byte[] encBliipHeaderData = ctx.createBlock(0L).encrypt(
                                bliipHeaderData);
                        int bliipOffset = 0x10;
                        byte[] bliipAddInfo;
                        bliipAddInfo = new byte[0x10];
                        if (((verInst & 0xffff) == 0x6e10) ||
                                ((verInst & 0xffff) == 0x6e1) ||
                                ((verInst & 0xffff) == 0x46b0) ||
                                ((verInst & 0xffff) == 0x46b) ||
                                ((verInst & 0xffff) == 0x6e30) ||
                                ((verInst & 0xffff) == 0x6e3) ||
                                ((verInst & 0xffff) == 0x7a90) ||
                                ((verInst & 0xffff) == 0x7a9) ||
                                ((verInst & 0xffff) == 0x6e50) ||
                                ((verInst & 0xffff) == 0x6e5)) {
                            mstr.setPosition(offset + 8L + 0x10);
                            final byte[] addBliipHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                            bliipAddInfo = ctx.createBlock(0L).encrypt(addBliipHeaderData);
                            bliipOffset = 0x20;
                        }

                        mstr.setPosition(offset + 8L +
                                bliipOffset);
                        final byte[] buffer = BinaryConverter.readBytes(mstr, 1);
                        final byte[] encBuffer = ctx.createBlock(0L).encrypt(buffer);
                        if (size < bliipOffset + 1) {
                            throw new PptReadException("The picture record size is out of range.");
                        }
                        final byte[] imageData = new byte[size - bliipOffset - 1];
                        mstr.seek(offset + 8L +
                                bliipOffset + 1, 0);
                        mstr.read(imageData, 0, (size - bliipOffset - 1));
                        final byte[] encImageData = ctx.createBlock(0L).encrypt(imageData);
                        mstr.seek(offset, 0);
                        mstr.write(encHeaderData, 0, 8);
                        mstr.seek(offset + 8L, 0);
                        mstr.write(encBliipHeaderData, 0, 0x10);
                        if (bliipOffset == 0x20) {
                            mstr.seek(offset + 8L + 0x10, 0);
                            mstr.write(bliipAddInfo, 0, 0x10);
                        }
                        mstr.seek(offset + 8L + bliipOffset, 0);
                        mstr.write(encBuffer, 0, 1);
                        mstr.seek(offset + 8L +
                                bliipOffset + 1, 0);
                        mstr.write(encImageData, 0, (size - bliipOffset - 1));
                        break;
                    
                    default:
                        throw new NotImplementedException();
                }
            }

            offset += 8 + size;
        }
    }    

    public static void decryptDocument(final CompoundFile fileSystem,
                                final UserEditAtom usereditAtom,
                                final PersistDirectoryAtom persistDirAtom, final String password, final boolean checkPass, final boolean[] isSupportedFormat) {
        final byte[] docStrData =
                ((StreamEntry) fileSystem.getRootEntry().getEntry(
                        "PowerPoint Document")).getData();
        decryptStream(fileSystem, docStrData, usereditAtom, persistDirAtom, password, checkPass, isSupportedFormat);
    }

    public static void decryptStream(final CompoundFile fileSystem,
                                     final byte[] docStrData, final UserEditAtom usereditAtom,
                                     final PersistDirectoryAtom persistDirAtom, final String password, final boolean checkPass, final boolean[] isSupportedFormat) {
        final MemoryStream2 docStr = new MemoryStream2(docStrData);

        // Without a password the format's default password is tried.
        final String readRecordPassword;
        final String verifyPassword;
        if (password != null) {
            readRecordPassword = password;
            verifyPassword = "/01Alex Example/01";
        } else {
            readRecordPassword = "/01Alex Example/01";
            verifyPassword = readRecordPassword;
        }
        final int cryptOffset =
                findPersistOffset(usereditAtom.getReserved(),
                        persistDirAtom);
        docStr.seek(cryptOffset, 0);
        final StorageRecord encryptionInfoRecord =
                StorageRecord.fromStream(docStr);
        final EncryptionInfo encryptionInfo =
                encryptionInfoRecord.getStorage();
        final boolean[] isValidPassword = new boolean[]{false};
        final EncryptionContext decryptionContext =
                deriveContext(encryptionInfo, encryptionInfoRecord, readRecordPassword, checkPass, isSupportedFormat, isValidPassword);
        try {
            if (!isValidPassword[0]) {
                final EncryptionContext decryptionContextWithNewPassword =
                        deriveContext(encryptionInfo, encryptionInfoRecord, verifyPassword, checkPass, isSupportedFormat, isValidPassword);
                try {
                    if (!isValidPassword[0]) {
                        throw new InvalidPasswordException("Invalid password.");
                    }
                    decryptWith(fileSystem, encryptionInfo, decryptionContextWithNewPassword, usereditAtom, persistDirAtom, docStr);
                } finally {
                    if (decryptionContextWithNewPassword != null) {
                        decryptionContextWithNewPassword.dispose();
                    }
                }
            } else {
                decryptWith(fileSystem, encryptionInfo, decryptionContext, usereditAtom, persistDirAtom, docStr);
            }
        } finally {
            if (decryptionContext != null) {
                decryptionContext.dispose();
            }
        }
    }

    public static boolean isPasswordValid(CompoundFile fileSystem, final String password) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }
        final EncryptionInfo[] info = new EncryptionInfo[]{
            null
        };
        final EncryptionContext ctx = openEncryptionContext(fileSystem, password, info);
        try {
            return info[0].verifyPassword(ctx);
        } finally {
            if (ctx != null) {
                ctx.dispose();
            }

        }
    }

    public static boolean isEncrypted(CompoundFile fileSystem) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }
        final TextRecord2 encryptTextRec = findEncryptionText(fileSystem);
        return (encryptTextRec != null);
    }

    public static boolean checkPassword(CompoundFile fileSystem, final String password) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }
        if (password == null) {
            throw new ArgumentNullException("password");
        }
        if (StringHelper.areEqual(password, StringHelper.EMPTY)) {
            throw new ArgumentException("The password argument value is empty.");
        }
        final TextRecord2 encryptTextRec = findEncryptionText(fileSystem);
        return encryptTextRec == null ? false : StringHelper.areEqual(encryptTextRec.getText(), password);
    }

    private static EncryptionContext openEncryptionContext(CompoundFile fileSystem, final String password, EncryptionInfo[] info) {
        final MemoryStream2 docStr =
                new MemoryStream2(
                        ((StreamEntry) fileSystem.getRootEntry().getEntry(
                                "PowerPoint Document")).getData());
        try {
            // Find current user atom:
            final CurrentUserAtom currentUserAtom =
                    CurrentUserAtom.readFrom(fileSystem);
            // Read the user edit atom:
            final UserEditAtom userEditAtom =
                    (UserEditAtom) PptDocument.readRecord(
                            docStr, currentUserAtom.getOffset() & 0xffffffffL, null);

            // Read the persistence directory atom:
            final PersistDirectoryAtom persistDirAtom =
                    (PersistDirectoryAtom) PptDocument.readRecord(
                            docStr, userEditAtom.getPersistDirOffset(), null);

            // Read the encryption info record:
            docStr.seek(
                    findPersistOffset(userEditAtom.getReserved(),
                            persistDirAtom),
                    0);
            final StorageRecord encryptionInfoRecord =
                    StorageRecord.fromStream(docStr);
            info[0] = encryptionInfoRecord.getStorage();
            return info[0].deriveKey(password);
        } finally {
            if (docStr != null) {
                docStr.dispose();
            }
        }
    }

    private static void decryptWith(CompoundFile fileSystem, EncryptionInfo encryptionInfo, EncryptionContext decryptionContext, final UserEditAtom usereditAtom, final PersistDirectoryAtom persistDirAtom, final SeekableStream docStr) {
        decryptSummaryStreams(fileSystem, encryptionInfo, decryptionContext);
        decryptRecords(usereditAtom, persistDirAtom, docStr, decryptionContext);
        decryptPictures(fileSystem, decryptionContext);
    }
    
    private static EncryptionContext deriveContext(EncryptionInfo encryptionInfo, final StorageRecord encryptionInfoRecord, final String readRecordPassword, final boolean check, final boolean[] isSupported, final boolean[] isValid) {
        final EncryptionContext decryptionContext = encryptionInfo.deriveKey(readRecordPassword);
        isSupported[0] = !encryptionInfoRecord.getStorage().cryptHeader.getFlags().isDocPropsUnencrypted();
        isValid[0] = true;
        if (!(check || encryptionInfo.verifyPassword(decryptionContext))) {
            isValid[0] = false;
        }
        return decryptionContext;
    }

    private static void decryptSummaryStreams(final CompoundFile fileSystem,
                                              EncryptionInfo encryptionInfo,
                                              final EncryptionContext decryptionContext) {
        if (!encryptionInfo.cryptHeader.getFlags().isDocPropsUnencrypted()) {
            final DirectoryEntry entryInfo =
                    fileSystem.getRootEntry().getEntry(
                            "EncryptedSummary");
            final ContainerRecord3 summaryInfoEncryptor =
                    ContainerRecord3.readFrom(
                            new MemoryStream2(
                                    ((StreamEntry) entryInfo).getData()),
                            decryptionContext);
            final byte[] summaryInfoData =
                    summaryInfoEncryptor.getEntryBytes(decryptionContext,
                            ((summaryInfoEncryptor.entryCount &
                                    0xffffffffL) - 2L) & 0xffffffffL);
            final byte[] docSummaryInfoData =
                    summaryInfoEncryptor.getEntryBytes(decryptionContext,
                            ((summaryInfoEncryptor.entryCount &
                                    0xffffffffL) - 1L) & 0xffffffffL);
            fileSystem.getRootEntry().removeEntry(entryInfo);
            StreamEntry summaryInfoStream = new StreamEntry("\u0005SummaryInformation");
            summaryInfoStream.write(summaryInfoData);
            fileSystem.getRootEntry().addEntry(summaryInfoStream);
            fileSystem.getRootEntry().removeEntryByName("\u0005DocumentSummaryInformation");
            StreamEntry docSummaryInfoStream = new StreamEntry("\u0005DocumentSummaryInformation");
            docSummaryInfoStream.write(docSummaryInfoData);
            fileSystem.getRootEntry().addEntry(docSummaryInfoStream);
        }
    }

    private static void decryptRecords(UserEditAtom usereditAtom, PersistDirectoryAtom persistDirAtom, SeekableStream docStr, EncryptionContext decryptionContext) {
        final int cryptOffset = findPersistOffset(usereditAtom.getReserved(), persistDirAtom);
        for (int i = 0; i < persistDirAtom.getEntries().size(); i++) {
            final long pos = ((RecordReference) persistDirAtom.getEntries().get_Item(i)).getSize();
            if ((pos & 0xffffffffL) != cryptOffset) {
                docStr.seek(pos & 0xffffffffL, 0);
                final byte[] headerData = BinaryConverter.readBytes(docStr, 8);
                final int len = BinaryConverter.toInt32(decryptionContext.createBlock(((RecordReference) persistDirAtom
                        .getEntries().get_Item(i))
                        .getOffset()).decrypt(headerData), 4);
                if (len < 0 || len > docStr.getLength() - (pos & 0xffffffffL) - 8L) {
                    throw new PptReadException("The record length is out of range.");
                }
                final byte[] data = new byte[(len + 8)];
                docStr.seek(pos & 0xffffffffL, 0);
                docStr.read(data, 0, (len + 8));

                final byte[] _data = decryptionContext.createBlock(((RecordReference) persistDirAtom
                        .getEntries().get_Item(i))
                        .getOffset()).decrypt(data);
                docStr.seek(pos & 0xffffffffL, 0);
                docStr.write(_data, 0, (len + 8));
            }
        }
        persistDirAtom.removeEntry(usereditAtom.getReserved());
    }

    private static void decryptPictures(CompoundFile fileSystem, EncryptionContext decryptionContext) {
        StreamEntry picturesEntry;
        final StreamEntry sourceStream = (StreamEntry) fileSystem.getRootEntry().getEntry("Pictures");
        if (null != sourceStream) {
            picturesEntry = sourceStream;
        } else {
            return;
        }
        final SeekableStream mstr = new MemoryStream2(picturesEntry.getData());

        int offset = 0;
        while (mstr.getLength() >= offset + 8) {
            mstr.setPosition(offset);
            final byte[] headerData = BinaryConverter.readBytes(mstr, 8);
            final byte[] _headerData =
                    decryptionContext.createBlock(0L).decrypt(headerData);
            final short verInst =
                    BinaryConverter.toInt16(_headerData, 0);
            final short type = BinaryConverter.toInt16(_headerData, 2);
            final int size = BinaryConverter.toInt32(_headerData, 4);
            if ((!(((type & 0xffff) == 0xf007) || (((type & 0xffff) >= 0xf018) &&
                ((type & 0xffff) <= 0xf117))) ||
                size < 0 ||
                !(mstr.getLength() >=
                        offset + (long) size + 8))) {
                break;
            }
            if ((type & 0xffff) == 0xf007) {
                throw new NotImplementedException();
            } else {
                switch (type & 0xffff) {
                    case 0xf01a:
                    case 0xf01b:
                    case 0xf01c:
                        mstr.setPosition(offset + 8L);
                        final byte[] encryptedFrdHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                        final byte[] FrdHeaderData =
                                decryptionContext.createBlock(0L).decrypt(
                                        encryptedFrdHeaderData);
                        
                        byte[] _frdAddInfo;
                        int frdOffset = 0x10;
                        _frdAddInfo = new byte[0x10];
                        if (((verInst & 0xffff) == 0x3d50) ||
                                ((verInst & 0xffff) == 0x3d5) ||
                                ((verInst & 0xffff) == 0x2170) ||
                                ((verInst & 0xffff) == 0x217) ||
                                ((verInst & 0xffff) == 0x5430) ||
                                ((verInst & 0xffff) == 0x543)) {
                            mstr.setPosition(offset + 8L + 0x10);
                            final byte[] encryptedAddFrdHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                            _frdAddInfo =
                                decryptionContext.createBlock(0L).decrypt(
                                        encryptedAddFrdHeaderData);
                            frdOffset = 0x20;
                        }
                        
                        mstr.setPosition(offset + 8L +
                                frdOffset);
                        final byte[] encryptedFrdMetafileHeaderData = BinaryConverter.readBytes(mstr, 0x22);
                        final byte[] frdMetafileHeaderData =
                                decryptionContext.createBlock(0L).decrypt(
                                        encryptedFrdMetafileHeaderData);
                        if (size < frdOffset + 0x22) {
                            throw new PptReadException("The picture record size is out of range.");
                        }
                        final byte[] encryptedMetafileData =
                                new byte[size - frdOffset - 0x22];
                        mstr.seek(offset + 8L +
                                frdOffset + 0x22, 0);
                        mstr.read(encryptedMetafileData, 0, (size -
                                frdOffset -
                                0x22));
                        final byte[] metafileData =
                                decryptionContext.createBlock(0L).decrypt(
                                        encryptedMetafileData);
                        mstr.seek(offset, 0);
                        mstr.write(_headerData, 0, 8);
                        mstr.seek(offset + 8L, 0);
                        mstr.write(FrdHeaderData, 0, 0x10);
                        if (frdOffset == 0x20) {
                            mstr.seek(
                                    offset + 8L + 0x10,
                                    0);
                            mstr.write(_frdAddInfo, 0, 0x10);
                        }
                        mstr.seek(offset + 8L +
                                frdOffset, 0);
                        mstr.write(frdMetafileHeaderData, 0, 0x22);
                        mstr.seek(offset + 8L +
                                frdOffset + 0x22, 0);
                        mstr.write(metafileData, 0, (size - frdOffset -
                                0x22));
                        break;
                    case 0xf01d:
                    case 0xf01e:
                    case 0xf01f:
                    case 0xf029:
                    case 0xf02a:
                        mstr.setPosition(offset + 8L);
                        final byte[] encryptedBliipHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                        final byte[] bliipHeaderData = decryptionContext.createBlock(0L).decrypt(
                                encryptedBliipHeaderData);
                        byte[] _bliipAddInfo;
                        int bliipOffset = 0x10;
                        _bliipAddInfo = new byte[0x10];
                        if (((verInst & 0xffff) == 0x6e10) ||
                                ((verInst & 0xffff) == 0x6e1) ||
                                ((verInst & 0xffff) == 0x46b0) ||
                                ((verInst & 0xffff) == 0x46b) ||
                                ((verInst & 0xffff) == 0x6e30) ||
                                ((verInst & 0xffff) == 0x6e3) ||
                                ((verInst & 0xffff) == 0x7a90) ||
                                ((verInst & 0xffff) == 0x7a9) ||
                                ((verInst & 0xffff) == 0x6e50) ||
                                ((verInst & 0xffff) == 0x6e5)) {
                            mstr.setPosition(offset + 8L + 0x10);
                            final byte[] encryptedAddBliipHeaderData = BinaryConverter.readBytes(mstr, 0x10);
                            _bliipAddInfo = decryptionContext.createBlock(0L).decrypt(encryptedAddBliipHeaderData);
                            bliipOffset = 0x20;
                        }
                        mstr.setPosition(offset + 8L + bliipOffset);
                        final byte[] encryptedBuffer = BinaryConverter.readBytes(mstr, 1);
                        final byte[] buffer = decryptionContext.createBlock(0L).decrypt(encryptedBuffer);
                        if (size < bliipOffset + 1) {
                            throw new PptReadException("The picture record size is out of range.");
                        }
                        final byte[] encryptedImageData = new byte[size - bliipOffset - 1];
                        mstr.seek(offset + 8L + bliipOffset + 1, 0);
                        mstr.read(encryptedImageData, 0, (size - bliipOffset - 1));
                        final byte[] imageData = decryptionContext.createBlock(0L).decrypt(encryptedImageData);
                        mstr.seek(offset, 0);
                        mstr.write(_headerData, 0, 8);
                        mstr.seek(offset + 8L, 0);
                        mstr.write(bliipHeaderData, 0, 0x10);
                        if (bliipOffset == 0x20) {
                            mstr.seek(offset + 8L + 0x10, 0);
                            mstr.write(_bliipAddInfo, 0, 0x10);
                        }
                        mstr.seek(offset + 8L + bliipOffset, 0);
                        mstr.write(buffer, 0, 1);
                        mstr.seek(offset + 8L + bliipOffset + 1, 0);
                        mstr.write(imageData, 0, (size - bliipOffset - 1));
                        break;
                    default:
                        throw new NotImplementedException();
                }
            }

            offset += 8 + size;
        }
    }

    private static int findPersistOffset(final long reserved,
                                         final PersistDirectoryAtom persistDirAtom) {
        if (persistDirAtom.findEntry(reserved) != null) {
            return (int) persistDirAtom.findEntry(reserved).getSize();
        } else {
            return -1;
        }
    }

    private static TextRecord2 findEncryptionText(CompoundFile fileSystem) {
        TextRecord2 encryptTextRec = null;
        final DirectoryEntry entryInfo = fileSystem.getRootEntry().getEntry(
                "PowerPoint Document");
        if (null == entryInfo) {
            throw new PptReadException("The PowerPoint Document file entry is not found.");
        }
        final MemoryStream2 docStr = new MemoryStream2(
                ((StreamEntry) entryInfo).getData());
        final CurrentUserAtom currentUserAtom =
                CurrentUserAtom.readFrom(fileSystem);
        if (null == currentUserAtom) {
            throw new PptReadException("The CurrentUserAtom record in the document file system is not found.");
        }
        // Read the user edit atom:
        final UserEditAtom[] usereditAtom = new UserEditAtom[]{
                (UserEditAtom) PptDocument.readRecord(
                        docStr, currentUserAtom.getOffset() & 0xffffffffL, null)
        };
        if (null == usereditAtom[0]) {
            throw new PptReadException("The UserEditAtom record in the document file system is not found.");
        }
        final PersistDirectoryAtom persistDirAtom =
                (PersistDirectoryAtom) PptDocument.readRecord(
                        docStr, usereditAtom[0].getPersistDirOffset(),
                        null);
        if (null == persistDirAtom) {
            throw new PptReadException("The PersistDirectoryAtom record in the document file system is not found.");
        }

        if (((usereditAtom[0].getReserved()) & 0xffffffffL) != 0L &&
                persistDirAtom.findEntry(usereditAtom[0]
                        .getReserved()) != null) {
            final boolean[] isSupportedFormat = new boolean[]{false};
            decryptDocument(fileSystem, usereditAtom[0], persistDirAtom, null, false, isSupportedFormat);
        }
        final int docContainerPos =
                persistDirAtom.getEntries().findIndex(new Predicate2() {
                    @Override
                    public boolean invoke(Object entry) {
                        return ((RecordReference) entry).getOffset() ==
                                usereditAtom[0].getDocPersistIdRef();
                    }
                });
        if ((docContainerPos != -1) &&
                (((RecordReference) persistDirAtom.getEntries().get_Item(docContainerPos))
                        .getSize() != 0xffffffffL)) {
            final DocumentContainer documentContainer =
                    (DocumentContainer) PptDocument.readRecord(
                            docStr, ((RecordReference) persistDirAtom
                                    .getEntries().get_Item(
                                            docContainerPos))
                                    .getSize() & 0xffffffffL,
                            null);
            if (null == documentContainer) {
                throw new PptReadException("The DocumentContainer record in the document file system is not found.");
            }
            if ((null != documentContainer.getViewProperties()) &&
                    (null != documentContainer.getViewProperties().getExtension()) &&
                    (null != documentContainer.getViewProperties().getExtension()
                            .getProtectionInfo())) {
                encryptTextRec = documentContainer.getViewProperties()
                        .getExtension().getProtectionInfo().getPasswordRecord();
            }
        } else {
            throw new PptReadException("The DocumentContainer record in the document file system is not found.");
        }
        return encryptTextRec;
    }

}
