/*
 * Fills an ODF OLE frame element from an OLE object frame. It first writes a class id, which
 * progIdToClassId derives from the object's program id, and then takes one of two paths. For a
 * flat document it inlines the embedded bytes and the preview picture as Base64. Otherwise it
 * stores them through the serialization context and references them by href. The frame element
 * must already hold an "object-ole" child, and an "image" child whenever a preview image is
 * written, because the code takes the first child of each name without creating it.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.io.PathUtils;
import com.belvovio.editor.internal.c.a.s.internal.odf.ImageElement;
import com.belvovio.editor.internal.c.a.s.internal.odf.OdfElement;
import com.belvovio.editor.internal.c.a.s.internal.odf.OleObjectElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Convert;
import com.belvovio.editor.internal.c.a.s.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class OleFrameWriter
{
    public static void writeOleFrame(OleObjectFrame oleFrame, OdfElement frameElement, OdpSerializationContext context)
    {
        if (oleFrame == null)
        {
            throw new ArgumentNullException("oleFrame");
        }

        if (frameElement == null)
        {
            throw new ArgumentNullException("frameElement");
        }

        // The first "object-ole" child receives every attribute written below, so the cast
        // requires that child to be an OleObjectElement.
        OleObjectElement ole = (OleObjectElement) frameElement.getChildren("object-ole").getFirst();

        Guid classId = progIdToClassId(oleFrame.getObjectProgId()).copy();
        // An unrecognised, null or empty program id yields the empty GUID, and in that case no
        // class id attribute is written at all.
        if (Guid.notEquals(classId, Guid.EMPTY))
        {
            // The GUID text is upper-cased before it is stored, so the attribute value is the same
            // whichever case the table entry uses.
            ole.setClassId(StringUtils.toUpper(classId.toString()));
        }

        // Flat documents carry everything inside the XML itself, so no href is set on either
        // element in this branch.
        if (context.isFlatDocument())
        {
            ole.setBinaryData(Convert.toBase64String(oleFrame.getEmbeddedData()));

            ISlidesPicture picture = oleFrame.getSubstitutePictureFormat().getPicture();

            // A picture that has only a link path and no loaded image is loaded through the
            // presentation's image collection, so that its bytes exist to be inlined.
            if (!StringUtils.isNullOrEmpty(picture.getLinkPathLong()) && picture.getImage() == null)
            {
                picture.setImage(((ImageCollection) picture.getPresentation().getImages()).loadImage(picture.getLinkPathLong(), null));
            }

            // Without an image, the image element is left untouched.
            if (picture.getImage() != null)
            {
                ((ImageElement) frameElement.getChildren("image").getFirst())
                        .setBinaryData(Convert.toBase64String(picture.getImage().getBinaryData()));
            }
        }
        else
        {
            // Packaged documents reference the object and the preview by href, and both elements
            // get the same numeric xlink type.
            ole.setXlinkType(1);

            if (oleFrame.displayAsIcon)
            {
                ole.setXlinkShow(1);
            }

            // A linked object points at its external path converted to a URI. An embedded object
            // is first stored in the package through the context, and the href that call returns
            // is used.
            if (oleFrame.isObjectLink())
            {
                ole.setHref(PathUtils.toUri(oleFrame.getLinkPathLong()));
            }
            else
            {
                ole.setHref(context.addEmbeddedObject(oleFrame.getEmbeddedData()));
                ole.setXlinkActuate(1);
            }

            // A missing preview image leaves the image element without an href.
            PPImage previewImage = (PPImage) oleFrame.getSubstitutePictureFormat().getPicture().getImage();

            if (previewImage != null)
            {
                ImageElement image = (ImageElement) frameElement.getChildren("image").getFirst();

                image.setHref(context.addImage((IPPImage) previewImage));
                image.setXlinkShow(1);
                image.setXlinkType(1);
            }
        }
    }

    /**
     * Maps a program id to a fixed class GUID through a chain of comparisons, with the empty GUID
     * as the fallback.
     */
    private static Guid progIdToClassId(String progId)
    {
        if (StringUtils.isNullOrEmpty(progId))
        {
            return Guid.EMPTY;
        }

        Guid classId = Guid.EMPTY.copy();
        // Each comparison lower-cases the id, so the match ignores case: "Excel.Sheet.8" and
        // "EXCEL.SHEET.8" select the same entry. An id that matches no entry leaves classId at the
        // empty GUID.
        if (StringUtils.areEqual(StringUtils.toLower(progId), "paint.picture"))
        {
            classId = new Guid("D3E34B21-9D75-101A-8c3d-00aa001a1652");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "excel.sheet.8"))
        {
            classId = new Guid("00020820-0000-0000-C000-000000000046");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "excel.chart.8"))
        {
            classId = new Guid("00020821-0000-0000-C000-000000000046");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "excel.sheet.12"))
        {
            classId = new Guid("00020830-0000-0000-C000-000000000046");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "excel.sheetmacroenabled.12"))
        {
            classId = new Guid("00020832-0000-0000-C000-000000000046");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "excel.sheetbinarymacroenabled.12"))
        {
            classId = new Guid("00020833-0000-0000-C000-000000000046");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "word.document.8"))
        {
            classId = new Guid("00020906-0000-0000-C000-000000000046");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "word.document.12"))
        {
            classId = new Guid("F4754C9B-64F5-4B40-8AF4-679732AC0607");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "powerpoint.show.12"))
        {
            classId = new Guid("CF4F55F4-8F87-4D47-80BB-5808164BB3F8");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "powerpoint.show.8"))
        {
            classId = new Guid("64818D10-4F9B-11CF-86EA-00AA00B929E8");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "powerpoint.slide.12"))
        {
            classId = new Guid("048EB43E-2059-422F-95E0-557DA96038AF");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "word.opendocumenttext.12"))
        {
            classId = new Guid("1B261B22-AC6A-4E68-A870-AB5080E8687B");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "excel.opendocumentspreadsheet.12"))
        {
            classId = new Guid("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "powerpoint.opendocumentpresentation.12"))
        {
            classId = new Guid("C282417B-2662-44B8-8A94-3BFF61C50900");
        }
        else if (StringUtils.areEqual(StringUtils.toLower(progId), "msphotoed.3"))
        {
            classId = new Guid("11943940-36DE-11CF-953E-00C0A84029E9");
        }

        return classId;
    }

}
