// Stand-in for the presentation engine core (Presentation), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.opc.contenttypes.PptxException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;

/**
 * Holds one POI slide show. Loads the Office Open XML presentations (also when encrypted, with the
 * password of the load options) and saves them to the Office Open XML formats. PowerPoint 97-2003
 * and OpenDocument files need readers and writers that the stand-in has not, and are refused with
 * a PptxException.
 */
public class Presentation implements IDisposable
{
    private final XMLSlideShow show;
    private SlideCollection slides;
    private ProtectionManager protectionManager;

    /**
     * Creates a new presentation with the default master and layouts and no slide; options hold
     * nothing that matters to an empty presentation.
     */
    public Presentation(LoadOptions options)
    {
        show = new XMLSlideShow();
    }

    public Presentation(InputStream stream, LoadOptions options)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        try
        {
            byte[] data = stream.readAllBytes();
            PresentationInfo info = PresentationInfo.probe(data);
            int format = info.getLoadFormat();
            if (info.isEncrypted() && format != LoadFormat.Ppt)
                show = new XMLSlideShow(decrypt(data, options == null ? null : options.getPassword()));
            else if (PresentationInfo.isOoxml(format))
                show = new XMLSlideShow(OPCPackage.open(new ByteArrayInputStream(data)));
            else if (format == LoadFormat.Unknown)
                throw new PptUnsupportedFormatException("Unknown file format.");
            else if (format == LoadFormat.Ppt)
                throw new PptUnsupportedFormatException("PowerPoint 97-2003 files are not supported; only Office Open XML presentations are.");
            else
                throw new PptxException("Loading presentations of load format " + format + " is not supported; only Office Open XML presentations are.");
        }
        catch (IOException e)
        {
            throw new PptxException("The presentation cannot be read: " + e.getMessage(), new IllegalStateException(e));
        }
        catch (InvalidFormatException e)
        {
            throw new PptxException("The presentation is corrupt: " + e.getMessage(), new IllegalStateException(e));
        }
    }

    private static OPCPackage decrypt(byte[] data, String password) throws IOException, InvalidFormatException
    {
        if (password == null || password.isEmpty())
            throw new PptxException("The presentation is encrypted and no password was given.");
        POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(data));
        Decryptor decryptor = Decryptor.getInstance(new EncryptionInfo(fs));
        try
        {
            if (!decryptor.verifyPassword(password))
                throw new PptxException("Invalid password.");
            return OPCPackage.open(decryptor.getDataStream(fs));
        }
        catch (GeneralSecurityException e)
        {
            throw new PptxException("Invalid password.", new IllegalStateException(e));
        }
    }

    XMLSlideShow getSlideShow()
    {
        return show;
    }

    public SlideCollection getSlides()
    {
        if (slides == null)
            slides = new SlideCollection(this);
        return slides;
    }

    public CoreDocumentProperties getDocumentProperties()
    {
        return new CoreDocumentProperties(show.getProperties().getCoreProperties());
    }

    public ProtectionManager getProtectionManager()
    {
        if (protectionManager == null)
            protectionManager = new ProtectionManager(show);
        return protectionManager;
    }

    /**
     * Writes the presentation to stream in the given SaveFormat; the Office Open XML formats only.
     */
    public void save(OutputStream stream, int saveFormat)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        String contentType;
        switch (saveFormat)
        {
            case SaveFormat.Pptx:
                contentType = PresentationInfo.PPTX;
                break;
            case SaveFormat.Pptm:
                contentType = PresentationInfo.PPTM;
                break;
            case SaveFormat.Ppsx:
                contentType = PresentationInfo.PPSX;
                break;
            case SaveFormat.Ppsm:
                contentType = PresentationInfo.PPSM;
                break;
            case SaveFormat.Potx:
                contentType = PresentationInfo.POTX;
                break;
            case SaveFormat.Potm:
                contentType = PresentationInfo.POTM;
                break;
            default:
                throw new PptxException("Saving to save format " + saveFormat + " is not supported; only Office Open XML presentations are.");
        }
        try
        {
            show.getPackagePart().setContentType(contentType);
            show.write(stream);
        }
        catch (IOException | InvalidFormatException e)
        {
            throw new PptxException("The presentation cannot be written: " + e.getMessage(), new IllegalStateException(e));
        }
    }

    @Override
    public void dispose()
    {
        try
        {
            show.close();
        }
        catch (IOException e)
        {
            throw new PptxException(e.getMessage(), new IllegalStateException(e));
        }
    }
}
