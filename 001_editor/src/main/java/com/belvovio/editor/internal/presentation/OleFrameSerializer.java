/*
 * Fills an ODP frame element for an OLE object. It first sets the object's class id from its
 * ProgId. It then either embeds the object bytes and substitute picture as hex text, or writes
 * references to them. The context picks the mode and, in linked mode, stores binaries and images
 * and returns the href to write. The frame element is expected to hold "object-ole" and "image"
 * children whose contents are cast to the object and image part types.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.ImageData2;
import com.belvovio.editor.internal.markup.elements.ObjectReference;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.Guid;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class OleFrameSerializer {

    public static void writeOleFrame(OleObjectFrame oleFrame, DrawShape8 frameElement, OdpSerializationContext context) {

        if (oleFrame == null) {
            throw new ArgumentNullException("oleFrame");
        }
        if (frameElement == null) {
            throw new ArgumentNullException("frameElement");
        }
        ObjectReference olePart = (ObjectReference)frameElement.getChild("object-ole").getContent();
        Guid guid = classIdForProgId(oleFrame.getObjectProgId()).copy();
        // An empty or unknown ProgId maps to the empty Guid, and then no class id is written.
        if (Guid.notEquals(guid, Guid.EMPTY)) {
            olePart.setClassId(StringHelper.normalize(guid.toString()));
        }
        // In embedded mode the data goes inline into the element; otherwise only references are
        // written.
        if (context.isEmbedded()) {
            // The object's raw bytes are stored inline as hex text.
            olePart.setBinaryData(HexParser.encode(oleFrame.getBinaryData()));
            ISlidesPicture picture = oleFrame.getSubstitutePictureFormat().getPicture();
            
            // A picture that has a link path but no loaded image is first loaded into the
            // presentation's image collection, so the inline image below can be written.
            if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()) && picture.getImage() == null)
                picture.setImage( ((ImageCollection)picture.getPresentation().getImages()).addFromLink(picture.getLinkPathLong(),null));

            // With no image, even after the load attempt, the image part is left untouched.
            if (picture.getImage() != null) {
                ImageData2 imagePart = (ImageData2)frameElement.getChild("image").getContent();
                imagePart.setBinaryData(HexParser.encode(picture.getImage().getBinaryData()));
            }
        } else {
            // Linked mode uses fixed attribute values of 1, and the show attribute is set only
            // when the frame is displayed as an icon.
            olePart.setLinkType(1);
            if (oleFrame.showAsIcon)
                olePart.setLinkShow(1);
            // A linked object is referenced as a file URI built from its path; otherwise its bytes
            // are registered with the context, and the returned reference becomes the href.
            if (oleFrame.isObjectLink())
                olePart.setHref(MiscUtils.toFileUri(oleFrame.getLinkPathLong()));
            else {
                olePart.setHref(context.registerBinary(oleFrame.getBinaryData()));
                olePart.setLinkActuate(1);
            }

            // Unlike the embedded branch, a picture that has only a link path is not loaded here,
            // so the image part is written only if an image already exists.
            PPImage oleImage = (PPImage)oleFrame.getSubstitutePictureFormat().getPicture().getImage();
            if (oleImage != null) {
                ImageData2 imagePart = (ImageData2)frameElement.getChild("image").getContent();
                // The image is registered with the context, and the returned reference is written
                // as the image href.
                imagePart.setHref( context.registerImage((IPPImage)oleImage) );
                imagePart.setActuate(1);
                imagePart.setShow(1);
            }
        }
    }

    // Maps well-known OLE ProgIds to their class ids; unknown ones give an empty Guid.
    private static Guid classIdForProgId(String progId) {

        // A null or empty ProgId returns the shared EMPTY instance itself; the caller copies it.
        if (StringHelper.isNullOrEmpty(progId)) {
            return Guid.EMPTY;
        }

        // Each branch lower-cases the ProgId and compares it case-insensitively, so
        // "Excel.Sheet.8" and "EXCEL.SHEET.8" give the same id. The fifteen ProgIds are all
        // distinct, so order does not matter.
        Guid result = Guid.EMPTY.copy();
        if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "paint.picture")) {
            result = new Guid("D3E34B21-9D75-101A-8c3d-00aa001a1652");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "excel.sheet.8")) {
            result = new Guid("00020820-0000-0000-C000-000000000046");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "excel.chart.8")) {
            result = new Guid("00020821-0000-0000-C000-000000000046");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "excel.sheet.12")) {
            result = new Guid("00020830-0000-0000-C000-000000000046");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "excel.sheetmacroenabled.12")) {
            result = new Guid("00020832-0000-0000-C000-000000000046");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "excel.sheetbinarymacroenabled.12")) {
            result = new Guid("00020833-0000-0000-C000-000000000046");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "word.document.8")) {
            result = new Guid("00020906-0000-0000-C000-000000000046");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "word.document.12")) {
            result = new Guid("F4754C9B-64F5-4B40-8AF4-679732AC0607");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "powerpoint.show.12")) {
            result = new Guid("CF4F55F4-8F87-4D47-80BB-5808164BB3F8");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "powerpoint.show.8")) {
            result = new Guid("64818D10-4F9B-11CF-86EA-00AA00B929E8");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "powerpoint.slide.12")) {
            result = new Guid("048EB43E-2059-422F-95E0-557DA96038AF");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "word.opendocumenttext.12")) {
            result = new Guid("1B261B22-AC6A-4E68-A870-AB5080E8687B");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "excel.opendocumentspreadsheet.12")) {
            result = new Guid("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "powerpoint.opendocumentpresentation.12")) {
            result = new Guid("C282417B-2662-44B8-8A94-3BFF61C50900");
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.toLowerInvariant(progId), "msphotoed.3")) {
            result = new Guid("11943940-36DE-11CF-953E-00C0A84029E9");
        }

        // An unmatched ProgId returns a copy of the empty Guid, which the caller treats as no
        // class id.
        return result;
    }
}
