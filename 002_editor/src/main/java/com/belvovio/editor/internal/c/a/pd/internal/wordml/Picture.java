/*
 * Models a picture node made of embedded binary data and a list of vector shapes, and exposes them
 * only as child elements for XML output, with no attributes. getElements emits binData first and
 * then one shape element per list entry, each qualified with a v prefix and a namespace URI. A
 * rectangle is stored alongside, and setRect copies into it, but it is not part of the element
 * output. A private helper maps a file name to an image-type keyword by searching it for extension
 * substrings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wpict")
public class Picture implements XmlNode {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wpict._shape")
    private List2<VmlShape> shape = new List2<VmlShape>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wpict.Shape")
    public final List2<VmlShape> getShape() {
        return shape;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wpict.Shape")
    public final void setShape(List2<VmlShape> value) {
        shape = value;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wpict._rect")
    private RectangleF2 rect = RectangleF2.getEmpty();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wpict.Rect")
    public final RectangleF2 getRect() {
        return rect;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wpict.Rect")
    public final void setRect(RectangleF2 value) {
        // copies the given rectangle into the stored one
        value.CloneTo(rect);
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wpict._binData")
    private BinDataElement binData;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wpict.BinData")
    public final BinDataElement getBinData() {
        return binData;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wpict.BinData")
    public final void setBinData(BinDataElement value) {
        binData = value;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wpict.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wpict.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> list = new List2<XmlWordElement>();
        // binData is always the first element, added even when it is null.
        list.addItem(new XmlWordElement("binData", binData));
        Iterator<VmlShape> iterator = shape.iterator();
        try {
            while (iterator.hasNext()) {
                VmlShape x = iterator.next();
                // Each shape is written with prefix v, local name shape and the namespace URI as
                // fourth argument, keeping list order.
                list.addItem(new XmlWordElement("v", "shape", x, "urn:schemas-microsoft-com:vml"));
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list.toArray(new XmlWordElement[0]);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wpict.GetImageType(string)")
    private static String getImageType(String filename) {
        // The tests run in a fixed order and only ask whether a substring occurs anywhere, so the
        // first group that matches wins. For example, "scan.tiff.png" returns tiff, because the
        // tiff tests come before the png test.
        if (Strings.indexOf(filename, ".jpg") != -1 ||
                Strings.indexOf(filename, ".jpeg") != -1 ||
                Strings.indexOf(filename, ".jpe") != -1 ||
                Strings.indexOf(filename, ".jfif") != -1) {
            return "jpeg";
        }
        if (Strings.indexOf(filename, ".tif") != -1 ||
                Strings.indexOf(filename, ".tiff") != -1) {
            return "tiff";
        }
        if (Strings.indexOf(filename, ".png") != -1) {
            return "png";
        }
        if (Strings.indexOf(filename, ".gif") != -1) {
            return "gif";
        }
        // A name that matches none of the substrings, including one with no extension, falls back
        // to auto.
        return "auto";
    }

}
