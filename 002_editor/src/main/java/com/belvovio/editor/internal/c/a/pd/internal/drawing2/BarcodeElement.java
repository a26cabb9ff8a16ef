/*
 * Holds the settings of an XFA barcode element and draws the barcode when its container is
 * arranged. The constructor registers every attribute with its default, and the element takes no
 * children, has no inline size and builds no drawing of its own. arrange first draws the given
 * canvas on the surface, then reads the value from the container node's data node. It then picks
 * an encoder by the "type" attribute: PDF417 rows go into a path on the canvas, and Code 39 bars
 * go to a bar renderer. Any other type draws nothing beyond the canvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.pd.internal.surface.PdfSurface;
import com.belvovio.editor.internal.c.a.pd.internal.xfa.XfaNode;

class BarcodeElement extends ContentLayoutBase {
    /**
     * Registers each attribute with its default so getProperty can find them, such as a module
     * height of 5 and a module width of 0.25. The text attributes start empty and the enum
     * attributes start as boxed DEFAULT values.
     */
    public BarcodeElement() {
        Attributes.set(this, "charEncoding", Strings.EMPTY);
        Attributes.set(this, "dataColumnCount", 0);
        Attributes.set(this, "dataLength", 0);
        Attributes.set(this, "dataRowCount", 0);
        Attributes.set(this, "endChar", Strings.EMPTY);
        Attributes.set(this, "errorCorrectionLevel", 0);
        Attributes.set(this, "moduleHeight", 5f);
        Attributes.set(this, "moduleWidth", 0.25f);
        Attributes.set(this, "printCheckDigit", false);
        Attributes.set(this, "rowColumnRatio", Strings.EMPTY);
        Attributes.set(this, "startChar", Strings.EMPTY);
        Attributes.set(this, "truncate", false);
        Attributes.set(this, "type", Strings.EMPTY);
        Attributes.set(this, "wideNarrowRatio", Strings.EMPTY);
        Attributes.set(this, "checksum", TypeHelper.box(PdfEnumParser.TabKind.DEFAULT));
        Attributes.set(this, "dataPrep", TypeHelper.box(PdfEnumParser.FlagState.DEFAULT));
        Attributes.set(this, "textLocation", TypeHelper.box(PdfEnumParser.FieldAlign.DEFAULT));
        Attributes.set(this, "upsMode", TypeHelper.box(PdfEnumParser.ChoiceKind.DEFAULT));
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        // Returns a fresh element with default attributes; this method copies no attribute values.
        return new BarcodeElement();
    }

    /**
     * @return Returns the tag name.
     */
    static String defaultName() {
        return "barcode";
    }

    @Override
    public String getTagName() {
        return BarcodeElement.defaultName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[0];
    }

    @Override
    protected LayoutNode resolveSize(GroupElement container, Caption context) {
        // The base result must be a FitTextOption or the cast throws; it is rewrapped with
        // withValue(0.0F).
        FitTextOption options = (FitTextOption) super.resolveSize(container, context);
        return new FitTextOption(options.withValue(0.0F));
    }

    @Override
    protected boolean isExpandable() {
        return false;
    }

    @Override
    Size2 layoutInline(GroupElement container, LayoutNode context) {
        return Size2.EMPTY;
    }

    @Override
    Canvas buildDrawing(RectangleF2 clipRect, float alpha) {
        return null;
    }

    @Override
    public void arrange(Canvas canvas, Canvas clipCanvas, PdfSurface surface,
        PointF2 location, Size2 contentSpace) {
        // Runs before any data checks, so the canvas reaches the surface even when there is no
        // value to encode.
        surface.draw(canvas);
        XfaNode node = TypeHelper.cast(this.getContainer(), XfaNode.class);
        Text2 txt = node.getDataNode();
        if (txt == null) {
            return;
        }
        // Ends without drawing a barcode when the data node is absent or has no "text" child of
        // type TextField.
        TextField val = TypeHelper.cast(txt.getChildNodes().get("text"), TextField.class);
        if (val == null) {
            return;
        }
        String code = val.getValue();
        if (code == null) {
            // A null value becomes a single space, so the encoders always get a non-null string.
            code = " ";
        }
        String type = this.getProperty("type").getString();
        if (Strings.equalsWithComparison(type, "pdf417", (short) 5)) {
            Pdf417Encoder encoder = new Pdf417Encoder();
            // Module width and error-correction level are converted from the stored attribute
            // values to float and int before encoding, and the content width and height bound the
            // symbol.
            Pdf417Encoder.Row[] codes = encoder.encode(code, contentSpace.getWidth(), contentSpace.getHeight(),
                TypeHelper.convert(this.getProperty("moduleWidth").getValue(), float.class).floatValue(),
                TypeHelper.convert(this.getProperty("errorCorrectionLevel").getValue(), int.class).intValue());
            GraphicsPath2 path = new GraphicsPath2();
            // The path is attached to the canvas before the drawer fills it.
            canvas.addNode((ApsNode) path);
            // Row height is the content height split evenly over the encoded rows; for example, a
            // height of 60 with 20 rows gives 3 per row.
            new Pdf417Drawer().draw(path, codes, 1.0F, contentSpace.getHeight() / codes.length, location.getX(), location.getY());
        } else if (Strings.equalsWithComparison(type, "code3of9", (short) 5)) {
            // Parsed with the invariant number format, so "2.5" reads as 2.5 whatever the locale.
            double ratio = VersionParser.parseDouble(this.getProperty("wideNarrowRatio").getString(), NumberFormatInfo.getInvariantInfo());
            IntegerField attributeDataLength = TypeHelper.cast(this.getProperty("dataLength"), IntegerField.class);
            // Falls back to -1 when the dataLength attribute is not an IntegerField.
            int chars = attributeDataLength != null ? TypeHelper.convert(attributeDataLength.getValue(), int.class).intValue() : -1;
            BarcodeBars barcode = new Code39Encoder().encode(code, ratio, chars);
            BarcodeRenderer drawer = new BarcodeRenderer();
            PaintValue fieldAlign = TypeHelper.cast(this.getProperty("textLocation"), PaintValue.class);
            // Uses the DEFAULT alignment when textLocation is not a PaintValue.
            PdfEnumParser.FieldAlign textAlignment = fieldAlign != null
                ? TypeHelper.convert(fieldAlign.getValue(), PdfEnumParser.FieldAlign.class)
                : PdfEnumParser.FieldAlign.DEFAULT;
            drawer.draw(canvas, location.copy(), contentSpace.copy(), node, barcode, textAlignment);
        }
    }

}
