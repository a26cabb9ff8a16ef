// Stand-in for the presentation engine core (presentation info), handing on to Apache POI.
package com.belvovio.editor.internal.presentation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationshipTypes;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * The load format and encryption of a presentation file, found from its container: the content
 * type of an Office Open XML package's main part, the streams of an OLE2 file, the mimetype of an
 * OpenDocument package.
 */
public class PresentationInfo implements IPresentationInfo
{
    static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
    static final String PPTM = "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml";
    static final String PPSX = "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml";
    static final String PPSM = "application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml";
    static final String POTX = "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml";
    static final String POTM = "application/vnd.ms-powerpoint.template.macroEnabled.main+xml";

    private final int loadFormat;
    private final boolean encrypted;

    PresentationInfo(int loadFormat, boolean encrypted)
    {
        this.loadFormat = loadFormat;
        this.encrypted = encrypted;
    }

    @Override
    public int getLoadFormat()
    {
        return loadFormat;
    }

    @Override
    public boolean isEncrypted()
    {
        return encrypted;
    }

    static boolean isOoxml(int format)
    {
        switch (format)
        {
            case LoadFormat.Pptx:
            case LoadFormat.Pptm:
            case LoadFormat.Ppsx:
            case LoadFormat.Ppsm:
            case LoadFormat.Potx:
            case LoadFormat.Potm:
                return true;
            default:
                return false;
        }
    }

    static PresentationInfo probe(byte[] data)
    {
        FileMagic magic;
        try
        {
            magic = FileMagic.valueOf(data);
        }
        catch (RuntimeException e)
        {
            return new PresentationInfo(LoadFormat.Unknown, false);
        }
        try
        {
            if (magic == FileMagic.OLE2)
                return probeOle2(data);
            if (magic == FileMagic.OOXML)
                return probeZip(data);
        }
        catch (IOException | RuntimeException e)
        {
            // A container that cannot be read is no presentation that can be loaded.
        }
        return new PresentationInfo(LoadFormat.Unknown, false);
    }

    private static PresentationInfo probeOle2(byte[] data) throws IOException
    {
        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(data)))
        {
            DirectoryNode root = fs.getRoot();
            // An encrypted Office Open XML file: the package inside cannot be seen without the
            // password, so it counts as a presentation.
            if (root.hasEntry(Decryptor.DEFAULT_POIFS_ENTRY) && root.hasEntry("EncryptionInfo"))
                return new PresentationInfo(LoadFormat.Pptx, true);
            if (root.hasEntry("PowerPoint Document"))
                return new PresentationInfo(LoadFormat.Ppt, root.hasEntry("EncryptedSummary"));
        }
        return new PresentationInfo(LoadFormat.Unknown, false);
    }

    private static PresentationInfo probeZip(byte[] data) throws IOException
    {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data)))
        {
            ZipEntry entry = zip.getNextEntry();
            if (entry != null && "mimetype".equals(entry.getName()))
            {
                String mimetype = new String(zip.readAllBytes(), StandardCharsets.US_ASCII).trim();
                if ("application/vnd.oasis.opendocument.presentation".equals(mimetype))
                    return new PresentationInfo(LoadFormat.Odp, false);
                if ("application/vnd.oasis.opendocument.presentation-template".equals(mimetype))
                    return new PresentationInfo(LoadFormat.Otp, false);
                return new PresentationInfo(LoadFormat.Unknown, false);
            }
        }
        try (OPCPackage pkg = OPCPackage.open(new ByteArrayInputStream(data)))
        {
            PackagePart main = pkg.getPartsByRelationshipType(PackageRelationshipTypes.CORE_DOCUMENT).stream().findFirst().orElse(null);
            String type = main == null ? "" : main.getContentType();
            int format;
            switch (type)
            {
                case PPTX: format = LoadFormat.Pptx; break;
                case PPTM: format = LoadFormat.Pptm; break;
                case PPSX: format = LoadFormat.Ppsx; break;
                case PPSM: format = LoadFormat.Ppsm; break;
                case POTX: format = LoadFormat.Potx; break;
                case POTM: format = LoadFormat.Potm; break;
                default: format = LoadFormat.Unknown; break;
            }
            pkg.revert();
            return new PresentationInfo(format, false);
        }
        catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
        {
            return new PresentationInfo(LoadFormat.Unknown, false);
        }
    }
}
