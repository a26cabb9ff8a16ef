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
public class Presentation implements IDisposable, IPresentation
{
    private final XMLSlideShow show;
    private SlideCollection slides;
    private ProtectionManager protectionManager;

    /**
     * Creates a new presentation with the default master and layouts and one empty slide (the
     * slide builder replaces the first slide); options hold nothing that matters to a new
     * presentation.
     */
    public Presentation(LoadOptions options)
    {
        show = new XMLSlideShow();
        show.createSlide();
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
            // An encrypted PowerPoint 97-2003 file is not decrypted here: it falls through to the
            // PowerPoint 97-2003 refusal below. The public class opens such a file with the
            // password of the load options.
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

    @Override
    public SlideCollection getSlides()
    {
        if (slides == null)
            slides = new SlideCollection(this);
        return slides;
    }

    /** The slide size in points, landscape unless taller than wide. */
    @Override
    public ISlideSize getSlideSize()
    {
        final java.awt.Dimension size = show.getPageSize();
        return new ISlideSize()
        {
            @Override
            public java.awt.geom.Dimension2D getSize()
            {
                return size;
            }

            @Override
            public int getOrientation()
            {
                return size.height > size.width ? 1 : 0;
            }

            @Override
            public void setOrientation(int value)
            {
                if (value != getOrientation())
                    setSize(size.height, size.width, 0);
            }

            @Override
            public void setSize(float width, float height, int scaleType)
            {
                size.setSize(Math.round(width), Math.round(height));
                show.setPageSize(new java.awt.Dimension(size));
            }
        };
    }

    @Override
    public IImageCollection getImages()
    {
        return new IImageCollection()
        {
            @Override
            public IPPImage addImage(byte[] data)
            {
                org.apache.poi.xslf.usermodel.XSLFPictureData picture = addPicture(data);
                return new XslfImage(picture.getData(), picture.getContentType());
            }

            @Override
            public IPPImage addImage(InputStream stream)
            {
                try
                {
                    return addImage(stream.readAllBytes());
                }
                catch (IOException e)
                {
                    throw new PptxException("The picture cannot be read: " + e.getMessage(), new IllegalStateException(e));
                }
            }
        };
    }

    /** Adds the picture to the presentation, or finds the same picture there. */
    org.apache.poi.xslf.usermodel.XSLFPictureData addPicture(byte[] data)
    {
        org.apache.poi.sl.usermodel.PictureData.PictureType type = XslfImage.pictureType(data);
        if (type == null)
            throw new PptxException("The picture is of no format a presentation can hold.");
        return show.addPicture(data, type);
    }

    @Override
    public IMasterSlideCollection getMasters()
    {
        final java.util.List<org.apache.poi.xslf.usermodel.XSLFSlideMaster> masters = show.getSlideMasters();
        return new IMasterSlideCollection()
        {
            @Override
            public int size()
            {
                return masters.size();
            }

            @Override
            public IMasterSlide get_Item(int index)
            {
                return new XslfBaseSlide.Master(Presentation.this, masters.get(index));
            }
        };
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
