package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.compoundfile.CompoundFileReader;
import com.belvovio.editor.internal.c.a.s.internal.storage.DirectoryStorage;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

class OoxmlEncryption {

    /**
     * Writes an encrypted OOXML package.
     *
     * @param packageStream The package stream.
     * @param password The password.
     * @param outputStream The output stream.
     * @param properties The package properties.
     */
    static void writeEncryptedPackage(SeekableStream packageStream, String password, SeekableStream outputStream,
            PresentationProperties properties) {
        DirectoryStorage packageStorage = new DirectoryStorage();

        PasswordEncryptor encryptor = new PasswordEncryptor(password, 128);

        try {
            packageStorage.addStream("EncryptionInfo", encryptor.createEncryptionInfo());
            packageStorage.addStream("EncryptedPackage", encryptor.encryptStream(packageStream));
        } finally {
            if (encryptor != null) {
                encryptor.dispose();
            }
        }

        if (properties != null) {
            MemoryStream2 summaryInformationStream = new MemoryStream2(
                    properties.getSummaryInformation().toByteArray());
            packageStorage.addStream("\u0005SummaryInformation", summaryInformationStream);

            MemoryStream2 documentSummaryInformationStream = new MemoryStream2(
                    properties.getDocumentSummary().toByteArray());
            packageStorage.addStream("\u0005DocumentSummaryInformation", documentSummaryInformationStream);
        }

        CompoundFileReader reader = new CompoundFileReader(packageStorage);
        reader.write(outputStream);
    }

    /**
     * Opens an encrypted OOXML package.
     *
     * @param packageStream The package stream.
     * @param password The password.
     * @return The decrypted stream.
     */
    static MemoryStream2 openEncryptedPackage(SeekableStream packageStream, String password) {
        MemoryStream2 infoStream;
        MemoryStream2 encryptedStream;

        // Corrupt/unknown formatted files can produce exception here
        try {
            CompoundFileReader reader = new CompoundFileReader(packageStream);

            if (!reader.getRoot().containsKey("EncryptedPackage") || !reader.getRoot().containsKey("EncryptionInfo")) {
                throw new PptxUnsupportedFormatException("Unknown file format.");
            }

            infoStream = reader.getRoot().getRequiredStream("EncryptionInfo");
            encryptedStream = reader.getRoot().getRequiredStream("EncryptedPackage");
        } catch (InvalidOperationException ex) {
            // Corrupt file
            throw new OOXMLCorruptFileException("This file is not correctly encrypted or malformed");
        }

        MemoryStream2 resultStream = decryptStreams(encryptedStream, infoStream, password);
        return resultStream;
    }

    static boolean checkPassword(SeekableStream packageStream, String password) {
        if (packageStream == null) {
            throw new ArgumentNullException("packageStream");
        }

        MemoryStream2 infoStream;

        try {
            CompoundFileReader reader = new CompoundFileReader(packageStream);

            if (!reader.getRoot().containsKey("EncryptedPackage") || !reader.getRoot().containsKey("EncryptionInfo")) {
                throw new PptxUnsupportedFormatException("An unknown file format is encountered.");
            }

            infoStream = reader.getRoot().getRequiredStream("EncryptionInfo");
        } catch (InvalidOperationException ex) {
            // Corrupt file
            throw new OOXMLCorruptFileException("This file is not correctly encrypted or malformed.");
        }

        byte[] buffer = new byte[(int) infoStream.getLength()];
        infoStream.read(buffer, 0, buffer.length);

        // Version 4.4 encryption info carries an XML descriptor.
        if ((buffer[0] & 0xFF) == 0x04 && (buffer[2] & 0xFF) == 0x04) {
            XmlElement xml = parseEncryptionXml(buffer);

            XmlNode dataNode = xml.get_Item("keyData");
            if (dataNode != null) {
                String algorithmName = dataNode.getAttributes().getNamedItem("hashAlgorithm").getValue();

                if ("SHA512".equals(algorithmName)) {
                    OfficeDecryptor decryptor = new OfficeDecryptor(algorithmName, xml,
                            TextEncodings.getInstance().getEncoding(password));

                    return decryptor.verifyPassword();
                }
            }

            StandardDecryptor decryptor = new StandardDecryptor(xml, TextEncodings.getInstance().getEncoding(password));
            return decryptor.verifyPassword();
        } else {
            PasswordEncryptor encryptor = new PasswordEncryptor(buffer, password);

            try {
                return encryptor.verifyPassword();
            } finally {
                if (encryptor != null) {
                    encryptor.dispose();
                }
            }
        }
    }

    // region Private Methods
    private static MemoryStream2 decryptStreams(MemoryStream2 encryptedStream, MemoryStream2 infoStream,
            String password) {
        byte[] buffer = new byte[(int) infoStream.getLength()];
        infoStream.read(buffer, 0, buffer.length);

        // Version 4.4 encryption info carries an XML descriptor.
        if ((buffer[0] & 0xFF) == 0x04 && (buffer[2] & 0xFF) == 0x04) {
            XmlElement xml = parseEncryptionXml(buffer);

            XmlNode dataNode = xml.get_Item("keyData");
            if (dataNode != null) {
                String algorithmName = dataNode.getAttributes().getNamedItem("hashAlgorithm").getValue();

                if ("SHA512".equals(algorithmName)) {
                    OfficeDecryptor decryptor = new OfficeDecryptor(algorithmName, xml,
                            TextEncodings.getInstance().getEncoding(password));

                    if (decryptor.verifyPassword()) {
                        return decryptor.decryptStream(encryptedStream);
                    } else {
                        throw new InvalidPasswordException("Invalid password.");
                    }
                }
            }

            StandardDecryptor decryptor = new StandardDecryptor(xml,
                    TextEncodings.getInstance().getEncoding(password));

            if (decryptor.verifyPassword()) {
                return decryptor.decryptStream(encryptedStream);
            } else {
                throw new InvalidPasswordException("Invalid password.");
            }
        } else {
            if (StringHelper.isNullOrEmpty(password)) {
                password = "VelvetSweatshop";
            }

            PasswordEncryptor encryptor = new PasswordEncryptor(buffer, password);
            try {
                if (encryptor.verifyPassword()) {
                    return encryptor.decryptStream(encryptedStream);
                } else {
                    throw new InvalidPasswordException("Invalid password.");
                }
            } finally {
                if (encryptor != null) {
                    encryptor.dispose();
                }
            }
        }
    }

    /**
     * Parses the XML encryption descriptor.
     *
     * @return The document element of the descriptor.
     */
    private static XmlElement parseEncryptionXml(byte[] data) {
        XmlDocument document = new XmlDocument();

        // No resolver, so external resources are not loaded.
        document.setXmlResolver(null);

        MemoryStream2 stream = new MemoryStream2(data);

        // Skip the 8-byte header in front of the XML.
        stream.setPosition(8);
        document.load(stream);

        return document.getDocumentElement();
    }
    // endregion
}
