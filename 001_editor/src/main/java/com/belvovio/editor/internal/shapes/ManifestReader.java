/*
 * Reads the package manifest and indexes each file entry by its full path. readManifest walks the
 * file-entry elements and records each entry's media type in mediaTypesByPath. The first
 * recognised media type fills fileFormatInfo, and any nested encryption-data is parsed into a
 * CryptoProvider. Only the first entry seen for a path is added to entries, as an
 * EncryptionOptionStream built from the path, provider and source stream, and to fileEntries, as a
 * Relationship carrying the same provider. The getters expose these collections and the root
 * attributes, which mean something only after readManifest has run.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.zip.DocumentStream;
import java.util.ArrayList;
import java.util.HashMap;

class ManifestReader
{
    /**
     * Format type 14 is set in the constructor. isEncrypted becomes true as soon as any entry
     * carries encryption data.
     */
    private FileFormatInfo fileFormatInfo = new FileFormatInfo();
    private HashMap entries;
    private String rootName;
    private String version;
    private ArrayList fileEntries;
    /**
     * Maps path to media type for every file-entry, including repeats. Unlike entries, a later
     * entry with the same path overwrites the earlier value here.
     */
    HashMap mediaTypesByPath;

    ManifestReader()
    {
        fileFormatInfo.fileFormatType = 14;
        entries = new HashMap();
        fileEntries = new ArrayList();
        mediaTypesByPath = new HashMap();
    }

    FileFormatInfo getFileFormatInfo()
    {
        return fileFormatInfo;
    }

    HashMap getEntries()
    {
        return entries;
    }

    String getRootName()
    {
        return rootName;
    }

    String getVersion()
    {
        return version;
    }

    ArrayList getFileEntries()
    {
        return fileEntries;
    }

    void readManifest(DocumentStream p) throws Exception
    {
        XmlReader2 xmlreader = PartOpener.openXml(p, "META-INF/manifest.xml", true);
        // If the package has no manifest part, every field keeps its constructor value.
        if (xmlreader == null) return;
        xmlreader.moveToContent();
        rootName = xmlreader.getAttribute("manifest", null);
        version = xmlreader.getAttribute("version", null);
        // An empty root element has no file entries, so all the collections stay empty.
        if (xmlreader.isEmptyElement()) return;
        boolean isdetected = false;
        // Steps past the root start tag so that nextElement goes through its children.
        xmlreader.read();

        while (XmlHelper.nextElement(xmlreader))
        {
            if ("file-entry".equals(xmlreader.getLocalName()))
            {
                String mediaType = null, fullPath = null, entryVersion = null;
                // Stays -1 when the entry has no size attribute.
                int len = -1;
                CryptoProvider encryption = null;
                if (xmlreader.hasAttributes())
                {
                    while (xmlreader.moveToNextAttribute())
                    {
                        if ("media-type".equals(xmlreader.getLocalName()))
                        {
                            mediaType = xmlreader.getValue();
                            // Once a media type has been recognised, later media types no longer
                            // change fileFormatInfo.
                            if (!isdetected)
                                isdetected = FileFormatUtil.detectFormat(fileFormatInfo, mediaType);
                        }
                        else if ("full-path".equals(xmlreader.getLocalName()))
                        {
                            fullPath = xmlreader.getValue();
                        }
                        else if ("version".equals(xmlreader.getLocalName()))
                        {
                            entryVersion = xmlreader.getValue();
                        }
                        else if ("size".equals(xmlreader.getLocalName()))
                        {
                            len = xmlreader.getValueAsInt(0);
                        }
                    }
                    // Moves the cursor back from the last attribute to the element, so
                    // isEmptyElement and skip below act on the file-entry itself.
                    xmlreader.moveToElement();
                }
                // A file-entry without full-path is stored under a null key, which HashMap allows.
                mediaTypesByPath.put(fullPath, mediaType);
                if (xmlreader.isEmptyElement())
                    xmlreader.skip();
                else
                {
                    xmlreader.read();
                    while (XmlHelper.nextElement(xmlreader))
                    {
                        if ("encryption-data".equals(xmlreader.getLocalName()))
                        {
                            // These values are used when the matching attribute or child element
                            // is missing from the encryption data.
                            String alg = null, alg2 = "Blowfish CFB", aluk = "PBKDF2", sgc = "SHA1";
                            int klen = 16, ic = 1024, klen2 = 20;
                            byte[] csum = null, initv = null, salt = null;
                            if (xmlreader.hasAttributes())
                            {
                                while (xmlreader.moveToNextAttribute())
                                {
                                    if ("checksum-type".equals(xmlreader.getLocalName()))
                                    {
                                        alg = xmlreader.getValue();
                                    }
                                    else if ("checksum".equals(xmlreader.getLocalName()))
                                    {
                                        csum = xmlreader.getValueAsBytes();
                                    }
                                }
                                xmlreader.moveToElement();
                            }
                            if (xmlreader.isEmptyElement())
                                xmlreader.skip();
                            else
                            {
                                // The children of encryption-data supply the cipher name and
                                // initialisation vector, the key-derivation name, size, iteration
                                // count and salt, and the start-key settings. Any other child is
                                // skipped.
                                xmlreader.read();
                                while (XmlHelper.nextElement(xmlreader))
                                {
                                    if ("algorithm".equals(xmlreader.getLocalName()))
                                    {
                                        if (xmlreader.hasAttributes())
                                        {
                                            while (xmlreader.moveToNextAttribute())
                                            {
                                                if ("algorithm-name".equals(xmlreader.getLocalName()))
                                                {
                                                    alg2 = xmlreader.getValue();
                                                }
                                                else if ("initialisation-vector".equals(xmlreader.getLocalName()))
                                                {
                                                    initv = xmlreader.getValueAsBytes();
                                                }
                                            }
                                            xmlreader.moveToElement();
                                        }
                                        // Skips the rest of the algorithm element, since only its
                                        // attributes are read.
                                        xmlreader.skip();
                                    }
                                    else if ("key-derivation".equals(xmlreader.getLocalName()))
                                    {
                                        if (xmlreader.hasAttributes())
                                        {
                                            while (xmlreader.moveToNextAttribute())
                                            {
                                                if ("key-derivation-name".equals(xmlreader.getLocalName()))
                                                    aluk = xmlreader.getValue();
                                                else if ("key-size".equals(xmlreader.getLocalName()))
                                                    klen = xmlreader.getValueAsInt(128);
                                                else if ("iteration-count".equals(xmlreader.getLocalName()))
                                                    ic = xmlreader.getValueAsInt(10000);
                                                else if ("salt".equals(xmlreader.getLocalName()))
                                                    salt = xmlreader.getValueAsBytes();
                                            }
                                            xmlreader.moveToElement();
                                        }
                                        xmlreader.skip();
                                    }
                                    else if ("start-key-generation".equals(xmlreader.getLocalName()))
                                    {
                                        if (xmlreader.hasAttributes())
                                        {
                                            while (xmlreader.moveToNextAttribute())
                                            {
                                                if ("start-key-generation-name".equals(xmlreader.getLocalName()))
                                                    sgc = xmlreader.getValue();
                                                else if ("key-size".equals(xmlreader.getLocalName()))
                                                    klen2 = xmlreader.getValueAsInt(128);
                                            }
                                            xmlreader.moveToElement();
                                        }
                                        xmlreader.skip();
                                    }
                                    else xmlreader.skip();
                                }
                            }
                            // Reached for every encryption-data element, even one with no
                            // attributes or children. In that case it still marks the file as
                            // encrypted and builds a provider from the defaults. If one entry has
                            // several encryption-data elements, the last one's provider is kept.
                            fileFormatInfo.isEncrypted = true;
                            encryption = new CryptoProvider(alg, csum, alg2, initv, aluk, klen, ic, salt, sgc, klen2);
                        }
                        else xmlreader.skip();
                    }
                }
                // For a duplicate path the first entry's stream and relationship are kept, and the
                // later entry's encryption, version and size are dropped.
                if (!entries.containsKey(fullPath))
                {
                    EncryptionOptionStream param = new EncryptionOptionStream(fullPath, encryption, p);
                    entries.put(fullPath, param);
                    Relationship te = new Relationship(mediaType, fullPath, entryVersion, len);
                    te.setExtraData(encryption);
                    ListUtil.add(fileEntries, te);
                }
            }
            else xmlreader.skip();
        }
        xmlreader.close();
    }
}
