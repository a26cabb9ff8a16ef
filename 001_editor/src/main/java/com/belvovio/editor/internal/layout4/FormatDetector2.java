package com.belvovio.editor.internal.layout4;

import java.util.zip.ZipException;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DocumentStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.FlatPackageReader;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.ZipReader;

final class FormatDetector2
{
    // Fields
    private static byte[] pdfSignature = { '%', 'P', 'D', 'F', '-' };
    private DocumentStream sourceStream;
    private FileFormatInfo formatInfo;
    private static final KeywordTable contentTypeLookup = new KeywordTable(
        "Application",
        "Default",
        "Override",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
        "application/vnd.ms-word.document.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml",
        "application/vnd.ms-word.template.macroEnabledTemplate.main+xml"
    );

    /// <summary>
    /// Runs the detection pipeline against the given stream: checks OLE, ZIP/OOXML, RTF,
    /// simple binary formats, and falls back to a series of heuristic checks.
    /// </summary>
    final FileFormatInfo detect(DataStream stream, CodePage codePage)
        throws Exception
    {
        sourceStream = new DocumentStream(stream, codePage);
        formatInfo = new FileFormatInfo();
        try
        {
            if (detectOleDocument())
            {
                // OLE compound file — handled inside
            }
            else if (!detectZipPackage())
            {
                if (!detectRtf())
                {
                    if (!detectSimpleFormat())
                    {
                        detectFallback();
                    }
                }
            }
        }
        finally
        {
            sourceStream.release();
        }
        return formatInfo;
    }

    /// <summary>Returns true if the stream is an XPS document (ZIP whose content types declare an XPS fixed document).</summary>
    static boolean isXpsDocument(DataStream stream)
        throws Exception
    {
        DocumentStream docStream = new DocumentStream(stream);
        try
        {
            return hasXpsContentType(docStream);
        }
        finally
        {
            docStream.release();
        }
    }

    /// <summary>Returns true if the stream starts with a PDF header, and sets format info to PDF.</summary>
    private static boolean detectPdfHeader(DocumentStream docStream, FileFormatInfo info)
    {
        if (docStream.startsWithBytes(pdfSignature))
        {
            if (info != null)
            {
                info.setLoadFormat(64);
            }
            return true;
        }
        return false;
    }

    /**
     * Checks whether the stream is an OLE compound document (encrypted package or Word binary document).
     * @return true if the stream is an OLE compound document.
     */
    private boolean detectOleDocument()
        throws Exception
    {
        CompoundFile root = openRootStorage();
        if (root == null)
        {
            return false;
        }
        if (root.hasEntry("\u0006DataSpaces")
            || root.hasEntry("EncryptedPackage") && root.hasEntry("EncryptionInfo"))
        {
            formatInfo.setLoadFormat(20);
            formatInfo.setEncrypted(true);
        }
        else if (root.hasEntry("WordDocument"))
        {
            BinaryReader2 reader = new BinaryReader2(root.openEntry("WordDocument"));
            DocVersionUtils docVersion = new DocVersionUtils(reader, null, 0);
            FileFormatInfo target;
            int fmt;
            if (docVersion.isAlternateVersion())
            {
                target = formatInfo;
                fmt = 12;
            }
            else
            {
                target = formatInfo;
                fmt = docVersion.compact ? 11 : 10;
            }
            target.setLoadFormat(fmt);
            formatInfo.setEncrypted(docVersion.encrypted);
            boolean hasXmlSigs = root.hasEntry("_xmlsignatures");
            boolean hasSigs = root.hasEntry("_signatures");
            formatInfo.setDigitalSignature(hasXmlSigs || hasSigs);
            if (hasXmlSigs)
            {
                formatInfo.setSectionIndex(2);
            }
            else if (hasSigs)
            {
                formatInfo.setSectionIndex(1);
            }
            else
            {
                formatInfo.setSectionIndex(0);
            }
            formatInfo.setRevision(1);
        }
        boolean hasWps = root.hasEntry("WpsCustomData");
        if (hasWps)
        {
            formatInfo.setRevision(2);
        }
        boolean hasData = formatInfo.getLoadFormat() != 255;
        formatInfo.setDataSource(hasData ? root : null);
        return formatInfo.getLoadFormat() != 255;
    }

    private CompoundFile openRootStorage()
        throws Exception
    {
        sourceStream.rewind();
        if (sourceStream.matchesSignature(CompoundFile.signature()))
        {
            return new CompoundFile(sourceStream.getDataStream());
        }
        return null;
    }

    /// <summary>Reads all ZIP entries and sets format info (OOXML flavor, encryption, digital signature, app revision).</summary>
    private boolean detectZipPackage()
        throws Exception
    {
        ZipReader zipReader = null;
        try
        {
            zipReader = openZipReader(sourceStream);
        }
        catch (ZipException e)
        {
            throw new FileCorruptedException(e);
        }
        catch (Exception ignored) { }

        if (zipReader == null)
        {
            return false;
        }

        try
        {
            while (zipReader.moveNext())
            {
                if (StringUtils.namesEqual(zipReader.getEntryName(), "[Content_Types].xml"))
                {
                    ByteStream2 entryStream = zipReader.openEntryStream();
                    int loadFmt = DocumentPackageLoader.detectFormat(entryStream);
                    formatInfo.setLoadFormat(loadFmt);
                }
                else if (StringUtils.namesEqual(zipReader.getEntryName(), "_rels/.rels"))
                {
                    boolean hasSig = DocumentPackageLoader.hasDigitalSignatureOrigin(zipReader.openEntryStream());
                    formatInfo.setDigitalSignature(hasSig);
                }
                else if (StringUtils.namesEqual(zipReader.getEntryName(), "mimetype"))
                {
                    int loadFmt = ImportContext.detectFormat(zipReader.openEntryStream());
                    formatInfo.setLoadFormat(loadFmt);
                }
                else if (StringUtils.namesEqual(zipReader.getEntryName(), "META-INF/manifest.xml"))
                {
                    ByteStream2 manifestStream = zipReader.openEntryStream();
                    boolean isEncrypted = ImportContext.hasEncryptedEntry(manifestStream);
                    formatInfo.setEncrypted(isEncrypted);
                    if (!isEncrypted)
                    {
                        int loadFmt = ImportContext.readManifestCode(manifestStream);
                        formatInfo.setLoadFormat(loadFmt);
                    }
                }
                else if (StringUtils.namesEqual(zipReader.getEntryName(), "META-INF/documentsignatures.xml"))
                {
                    boolean hasSig = ImportContext.hasDigitalSignatureOrigin(zipReader.openEntryStream());
                    formatInfo.setDigitalSignature(hasSig);
                }
                else if (StringUtils.namesEqual(zipReader.getEntryName(), "word/settings.xml"))
                {
                    if (isWpsSettings(zipReader.openEntryStream()))
                    {
                        formatInfo.setRevision(2);
                    }
                }
                else if (StringUtils.namesEqual(zipReader.getEntryName(), "docProps/app.xml")
                    && formatInfo.getRevision() == 0)
                {
                    ByteStream2 appStream = zipReader.openEntryStream();
                    String app = readApplicationName(appStream);
                    int rev = detectProducerApp(app);
                    formatInfo.setRevision(rev);
                }
            }
        }
        finally
        {
            zipReader.dispose();
        }
        return formatInfo.getLoadFormat() != 255;
    }

    /// <summary>Maps the application-producer string to an app revision enum (1=Microsoft Office, 2=WPS, 3=OpenOffice, 0=unknown).</summary>
    private static int detectProducerApp(String producer)
    {
        if (StringFormatter.startsWith(producer, "Microsoft Office", StringComparison2.ORDINAL))
        {
            return 1;
        }
        if (StringFormatter.startsWith(producer, "OpenOffice", StringComparison2.ORDINAL))
        {
            return 3;
        }
        if (StringFormatter.startsWith(producer, "WPS", StringComparison2.ORDINAL))
        {
            return 2;
        }
        return 0;
    }

    /// <summary>Returns true if settings.xml has a wpsCustomData attribute with the WPS namespace (WPS Office document).</summary>
    private static boolean isWpsSettings(DataStream settingsStream)
        throws Exception
    {
        XmlReader2 xmlReader = new XmlReader2(settingsStream);
        if (!"settings".equals(xmlReader.getLocalName()))
        {
            return false;
        }
        String ns = xmlReader.getAttribute("wpsCustomData", "");
        return "http://www.wps.cn/officeDocument/2013/wpsCustomData".equals(ns);
    }

    /// <summary>Reads the Application property from the Properties element of the stream.</summary>
    private static String readApplicationName(DataStream stream)
        throws Exception
    {
        if (stream.getLength() > 0L)
        {
            XmlReader2 xmlReader = new XmlReader2(stream);
            while (xmlReader.nextElement("Properties"))
            {
                switch (contentTypeLookup.indexOf(xmlReader.getLocalName()))
                {
                    case 0:
                    {
                        return xmlReader.getText();
                    }

                    default:
                    {
                        xmlReader.skipElement();
                    }
                }
            }
        }
        return "";
    }

    /// <summary>Scans [Content_Types].xml for the XPS fixed document content type.</summary>
    private static boolean hasXpsContentType(DocumentStream docStream)
        throws Exception
    {
        ZipReader zipReader = openZipReader(docStream);
        if (zipReader == null)
        {
            return false;
        }
        try
        {
            while (zipReader.moveNext())
            {
                if (StringUtils.namesEqual(zipReader.getEntryName(), "[Content_Types].xml"))
                {
                    XmlReader2 xmlReader = new XmlReader2(zipReader.openEntryStream());
                    while (xmlReader.nextElement("Types"))
                    {
                        switch (contentTypeLookup.indexOf(xmlReader.getLocalName()))
                        {
                            case 1:
                            case 2:
                            {
                                if ("application/vnd.ms-package.xps-fixeddocument+xml".equals(xmlReader.getAttribute("ContentType", "")))
                                {
                                    return true;
                                }
                                break;
                            }

                            default:
                            {
                                xmlReader.skipElement();
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            zipReader.dispose();
        }
        return false;
    }

    /// <summary>Detects the RTF magic signature ({\rtf) and sets load format accordingly.</summary>
    private boolean detectRtf()
    {
        boolean isRtf;
        if (isRtf = sourceStream.startsWith("{\\rtf"))
        {
            formatInfo.setLoadFormat(30);
        }
        return isRtf;
    }

    /**
     * Detects simple binary formats via the BinaryKindResolver, then rewinds the data stream.
     * @return true if a simple format was detected.
     */
    private boolean detectSimpleFormat()
        throws Exception
    {
        int fmt = BinaryKindResolver.detectKind(sourceStream.getDataStream());
        sourceStream.getDataStream().setPosition(0L);
        switch (fmt)
        {
            case 1:
            {
                formatInfo.setLoadFormat(52);
                return true;
            }

            case 2:
            {
                formatInfo.setLoadFormat(54);
                return true;
            }

            default:
            {
                return false;
            }
        }
    }

    /** Returns true if an alternative font reader detected a format. */
    private boolean tryHeuristicOne() throws Exception
    {
        FileFormatInfo afrResult;
        if ((afrResult = AltFontReader.read(sourceStream)) != null)
        {
            formatInfo = afrResult;
            return true;
        }
        return false;
    }

    /** Returns true if FormatDetector detected a format. */
    private boolean tryHeuristicTwo() throws Exception
    {
        FileFormatInfo fdResult;
        if ((fdResult = FormatDetector.detect(sourceStream)) != null)
        {
            formatInfo = fdResult;
            return true;
        }
        return false;
    }

    /** Returns true if BinaryKindResolver detected a format. */
    private boolean tryHeuristicThree() throws Exception
    {
        FileFormatInfo srResult;
        if ((srResult = BinaryKindResolver.applyFill(sourceStream)) != null)
        {
            formatInfo = srResult;
            return true;
        }
        return false;
    }

    /** Returns true if PackageFormatDetector read a format. */
    private boolean tryHeuristicFour() throws Exception
    {
        FileFormatInfo pfdResult;
        if ((pfdResult = PackageFormatDetector.read(sourceStream)) != null)
        {
            formatInfo = pfdResult;
            return true;
        }
        sourceStream.release();
        return false;
    }

    /**
     * Executes the fallback heuristic chain.
     */
    private boolean detectFallback()
        throws Exception
    {
        // Step 1: alternative font reader
        if (tryHeuristicOne()) return true;
        // Step 2: format detector
        if (tryHeuristicTwo()) return true;
        // Step 3: binary kind resolver
        if (tryHeuristicThree()) return true;
        // Step 4: PDF header check
        if (detectPdfHeader(sourceStream, formatInfo)) return true;
        // Step 5: rewind and try XML detection
        sourceStream.rewind();
        if (detectXmlMarkup()) return true;
        // Step 6: package format detector
        if (tryHeuristicFour()) return true;
        // Step 7: other format
        FileFormatInfo otherFmt;
        if ((otherFmt = tryDetectOtherFormat()) != null)
        {
            formatInfo = otherFmt;
            return true;
        }
        // Step 8: check for image probe
        int imgKind;
        if ((imgKind = ImageUtil.probeImage(sourceStream.getDataStream())) != 0)
        {
            return false;
        }
        // Step 9: record format
        FileFormatInfo recFmt;
        if ((recFmt = tryDetectRecordFormat()) != null)
        {
            formatInfo = recFmt;
            return true;
        }
        return false;
    }

    /** Returns true if any XML markup detection succeeds (WordML, FlatOPC, special format). */
    private boolean detectXmlMarkup() throws Exception
    {
        if (detectWordMl())
        {
            return true;
        }
        if (detectFlatOpcPackage())
        {
            return true;
        }
        if (tryDetectSpecialFormat())
        {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the text format detector reports load format 50 for the stream and takes its result if so.
     * @return true if a special format was detected.
     */
    private boolean tryDetectSpecialFormat()
        throws Exception
    {
        sourceStream.rewind();
        FileFormatInfo info;
        if ((info = TextFormatDetector.detect(sourceStream)).getLoadFormat() == 50)
        {
            formatInfo = info;
            return true;
        }
        return false;
    }

    /** Resets stream to read offset, then calls RecordFormatDetector for record format (rely on sourceStream). */
    private FileFormatInfo tryDetectRecordFormat() throws Exception
    {
        sourceStream.rewind();
        return RecordFormatDetector.detect(sourceStream);
    }

    /** Resets stream to read offset, then calls FormatDetector3 for other format (rely on sourceStream). */
    private FileFormatInfo tryDetectOtherFormat() throws Exception
    {
        sourceStream.rewind();
        return FormatDetector3.detect(sourceStream);
    }

    /**
     * Checks if the stream contains a WordprocessingML document tag.
     * @return true if the stream is a WordprocessingML document.
     */
    private boolean detectWordMl()
    {
        boolean isWordMl;
        if (isWordMl = sourceStream.contains("<w:wordDocument"))
        {
            formatInfo.setLoadFormat(31);
        }
        return isWordMl;
    }

    /**
     * Checks if the stream contains a FlatOPC package and detects the specific content type.
     */
    private boolean detectFlatOpcPackage()
        throws Exception
    {
        boolean isFlatOpc;
        if (isFlatOpc = sourceStream.contains("<pkg:package"))
        {
            sourceStream.rewind();
            FlatPackageReader reader = new FlatPackageReader(sourceStream.getDataStream());
            EmbeddedFontPart fileInfo = reader.getPart(null, CorePropertiesWriter.createOptions(0, false));
            if (fileInfo == null)
            {
                fileInfo = reader.getPart(null, CorePropertiesWriter.createOptions(0, true));
            }
            switch (contentTypeLookup.indexOf(fileInfo.getContentType()))
            {
                case 3:
                {
                    formatInfo.setLoadFormat(24);
                    break;
                }

                case 4:
                {
                    formatInfo.setLoadFormat(25);
                    break;
                }

                case 5:
                {
                    formatInfo.setLoadFormat(26);
                    break;
                }

                case 6:
                {
                    formatInfo.setLoadFormat(27);
                    break;
                }

                default:
                {
                    isFlatOpc = false;
                    break;
                }
            }
        }
        return isFlatOpc;
    }

    /// <summary>Opens a ZipReader from the stream if it has a ZIP signature, otherwise returns null.</summary>
    private static ZipReader openZipReader(DocumentStream docStream)
        throws Exception
    {
        docStream.rewind();
        return docStream.matchesSignature(ZipReader.signature())
            ? new ZipReader(docStream.getDataStream())
            : null;
    }

    final CodePage getLoadOptions()
    {
        return this.sourceStream.getEncoding();
    }

}
