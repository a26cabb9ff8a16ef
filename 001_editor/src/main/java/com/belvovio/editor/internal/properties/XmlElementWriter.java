/*
 * Turns editor values into XML through a wrapped XmlWriter: numbers, booleans, colors, geometry,
 * matrices, pens, fonts, brushes, enums, string lists and name-value sets. Each element helper
 * opens an element with the given name, writes attributes or text, then closes it, so calls nest
 * and every start must be balanced by an end. Numbers and booleans are formatted with the owning
 * context's culture. Raw data, and font bytes when the context flag allows it, go through the
 * resource cache and appear only as a ResourceId attribute. Brushes are handed to BrushSerializer,
 * and nested visual elements to the ApsSerializer from beginScope.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.XmlWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.i.DashCap;
import com.belvovio.editor.internal.drawing3.DashStyle;
import com.belvovio.editor.internal.drawing3.LineCapStyle;
import com.belvovio.editor.internal.drawing3.LineJoinStyle;
import com.belvovio.editor.internal.components.shared.graphics.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontVariant2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FrameAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValuePair;
import com.belvovio.editor.internal.c.a.i.internal.layout.SlideAction;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.components.shared.graphics.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

class XmlElementWriter {
    private final XmlWriter writer;

    /**
     * Supplies the culture for every formatter, the resource cache, and the scope used for nested
     * visual elements.
     */
    private final XmlExportContext context;

    private static final String WIDTH_ATTR = "Width";
    private static final String X_ATTR = "X";
    private static final String Y_ATTR = "Y";

    public XmlElementWriter(XmlExportContext xmlExportContext, Stream stream) {
        this.writer = new XmlWriter(stream, true);
        this.context = xmlExportContext;
    }

    /**
     * Maps onto XmlWriter.writeText; every call must be matched by writeEndElement, and the
     * element's attributes are written between the two.
     */
    public void writeStartElement(String name) {

        this.writer.writeText(name);
    }

    public void writeEndElement() {

        this.writer.endElement();
    }

    public void writeEndAttribute() {

        this.writer.finish();
    }

    public void writeStartAttribute(String name) {

        this.writer.writeAttributeValue(name);

    }

    /**
     * Integers use GroupCodes.formatInt with the context culture and become the element's text
     * rather than an attribute.
     */
    public void writeIntElement(String name, int value) {
        writeStartElement(name);
        writeValue(GroupCodes.formatInt(value, this.context.culture));
        writeEndElement();
    }

    public void writeMatrixElement(String name, Matrix2 matrix2) {
        writeStartElement(name);
        // The components are written in the order M11, M12, M21, M22, OffsetX, OffsetY as six
        // space-separated "r"-formatted values; writeMatrixAttribute writes the same string as an
        // attribute.
        writeValue(StringHelper.format("{0} {1} {2} {3} {4} {5}", new Object[]{SingleHelper.toString(matrix2.getM11(), "r", this.context.culture), SingleHelper.toString(matrix2.getM12(), "r", this.context.culture), SingleHelper.toString(matrix2.getM21(), "r", this.context.culture), SingleHelper.toString(matrix2.getM22(), "r", this.context.culture), SingleHelper.toString(matrix2.getOffsetX(), "r", this.context.culture), SingleHelper.toString(matrix2.getOffsetY(), "r", this.context.culture)}));
        writeEndElement();
    }

    public void writeColorRange(String name, ColorRange colorRange) {
        writeStartElement(name);
        // HighColor precedes LowColor, and both use the "#" hex form of writeColorAttribute.
        writeColorAttribute("HighColor", colorRange.getHigh());
        writeColorAttribute("LowColor", colorRange.getLow());
        writeEndElement();
    }

    public void writeCropInsets(String name, CropInsets cropInsets) {
        writeStartElement(name);
        // The attribute order is left, right, top, bottom.
        writeFloatAttribute("CropLeft", cropInsets.getLeft());
        writeFloatAttribute("CropRight", cropInsets.getRight());
        writeFloatAttribute("CropTop", cropInsets.getTop());
        writeFloatAttribute("CropBottom", cropInsets.getBottom());
        writeEndElement();
    }

    public void writeVisualElement(String name, VisualElement visualElement) {
        writeStartElement(name);
        // beginScope creates the context's writer on first use and returns a new ApsSerializer,
        // whose output lands inside this element before it is closed.
        this.context.beginScope().writeContent(visualElement);
        writeEndElement();
    }

    public void writeSlideAction(String name, TextStyleKey textStyleKey) {
        writeStartElement(name);
        // The key's fields map as weight to JumpType, flags to Page, name to Target and font to
        // ActiveRect.
        writeEnumAttribute("JumpType", SlideAction.class, textStyleKey.getWeight());
        // Page is written only when flags differ from -1, and Target only when the name has text,
        // so either attribute may be absent.
        if (textStyleKey.getFlags() != -1)
            writeIntAttribute("Page", textStyleKey.getFlags());
        if (StreamUtil2.hasText(textStyleKey.getName()))
            writeAttribute("Target", textStyleKey.getName());
        // ActiveRect is a child element, written after all attributes of this element.
        writeRectangle("ActiveRect", textStyleKey.getFont());
        writeEndElement();
    }

    public void writeRectangle(String name, RectangleF2 rectangleF2) {
        writeStartElement(name);
        // X, Y, Width and Height are written as "r"-formatted floats; writePoint and writeSize
        // follow the same pattern with fewer attributes.
        writeFloatAttribute("X", rectangleF2.getX());
        writeFloatAttribute("Y", rectangleF2.getY());
        writeFloatAttribute("Width", rectangleF2.getWidth());
        writeFloatAttribute("Height", rectangleF2.getHeight());
        writeEndElement();
    }

    public void writePoint(String name, PointF2 pointF2) {
        writeStartElement(name);
        writeFloatAttribute("X", pointF2.getX());
        writeFloatAttribute("Y", pointF2.getY());
        writeEndElement();
    }

    public void writeSize(String name, SizeF2 sizeF2) {
        writeStartElement(name);
        writeFloatAttribute("Width", sizeF2.getWidth());
        writeFloatAttribute("Height", sizeF2.getHeight());
        writeEndElement();
    }

    public void writePen(String name, Pen2 pen2) {
        writeStartElement(name);
        writeEnumAttribute("Alignment", FrameAlignment.class, pen2.getAlignment());
        // A null or empty compound array omits the attribute instead of writing an empty string;
        // DashPattern below follows the same rule.
        if (pen2.getCompoundArray() != null && pen2.getCompoundArray().length != 0)
            writeFloatArrayAttribute("CompoundArray", pen2.getCompoundArray());
        writeEnumAttribute("DashCap", DashCap.class, pen2.getDashCap());
        writeFloatAttribute("DashOffset", pen2.getDashOffset());
        if (pen2.getDashPattern() != null && pen2.getDashPattern().length != 0)
            writeFloatArrayAttribute("DashPattern", pen2.getDashPattern());
        writeEnumAttribute("DashStyle", DashStyle.class, pen2.getDashStyle());
        writeEnumAttribute("EndCap", LineCapStyle.class, pen2.getEndCap());
        writeEnumAttribute("LineJoin", LineJoinStyle.class, pen2.getLineJoin());
        writeFloatAttribute("MiterLimit", pen2.getMiterLimit());
        writeEnumAttribute("StartCap", LineCapStyle.class, pen2.getStartCap());
        writeFloatAttribute("Width", pen2.getWidth());
        // The brush is a nested child element, written after every pen attribute.
        writeBrush("Brush", pen2.getBrush());
        writeEndElement();
    }

    public void writeFont(String name, FontInfo2 fontInfo2) {
        writeStartElement(name);
        // Style and Capitals are written as enum names, not as numbers.
        writeFloatAttribute("SizePoints", fontInfo2.getSizePoints());
        writeEnumAttribute("Style", FontStyle2.class, fontInfo2.getStyle());
        writeAttribute("FamilyName", fontInfo2.getFamilyName());
        writeEnumAttribute("Capitals", FontVariant2.class, fontInfo2.getCapitals());
        // When enabled, the font data is stored as a shared resource and referenced by id.
        if (this.context.isWriterOpened()) {
            // The stream is moved to offset 0 before reading so the full font data is captured,
            // and it is disposed in finally even if caching fails.
            Stream stream = fontInfo2.getSource().getData().openStream();
            try {
                stream.seek(0L, 0);
                MemoryStream memoryStream = TypeHelper.cast(stream, MemoryStream.class);
                // A MemoryStream hands over its contents through toArray; any other stream is read
                // out by StreamUtil2.toBytes.
                byte[] bytes = memoryStream != null ? memoryStream.toArray() : StreamUtil2.toBytes(stream);
                // Equal bytes reuse one id, so a font used by many elements is stored only once in
                // the Resources section.
                int key = this.context.getResourceCache().getOrAddId(bytes);
                this.context.getWriter().writeIntAttribute("ResourceId", key);
            } finally {
                stream.dispose();
            }
        }
        writeEndElement();
    }

    public void writeBrush(String name, Brush2 brush2) {
        writeStartElement(name);
        // A new BrushSerializer bound to the same context writes the brush content inside this
        // element.
        new BrushSerializer(this.context).writeBrush(brush2);
        writeEndElement();
    }

    public void writeEnumElement(String name, Class enumType, int value) {
        writeStartElement(name);
        // EnumHelper.nameOf converts the int value to its enum name, so the stored text depends on
        // the enum's names.
        writeValue(EnumHelper.nameOf(enumType, value));
        writeEndElement();
    }

    public void writeFloatArrayElement(String name, float[] values) {
        writeStartElement(name);
        TextBuilder2 textBuilder2 = new TextBuilder2();
        // Values are joined by single spaces with no trailing separator, so three values give two
        // spaces; an empty array gives empty text.
        for (int index = 0; index < values.length; index++) {
            textBuilder2.append(SingleHelper.toString(values[index], "r", this.context.culture));
            if (index != values.length - 1)
                textBuilder2.append(" ");
        }
        writeValue(textBuilder2.toString());
        writeEndElement();
    }

    public void writeStringElement(String name, String value) {
        writeStartElement(name);
        writeValue(value);
        writeEndElement();
    }

    public void writeStringArray(String name, String[] items) {
        writeStartElement(name);
        // Each string becomes its own Item child element, with the string as its text.
        for (String item : items) {
            writeStringElement("Item", item);
        }
        writeEndElement();
    }

    public void writeAttributes(NameValueCollection2 nameValueCollection2) {
        // An empty collection writes nothing, not even an Attributes element.
        if (nameValueCollection2.size() == 0)
            return;
        writeStartElement("Attributes");
        Iterator<NameValuePair> iterator = nameValueCollection2.iterator();
        try {
            while (iterator.hasNext()) {
                NameValuePair nameValuePair = iterator.next();
                // Each pair becomes an Attribute element with Name and Value attributes.
                writeStartElement("Attribute");
                writeAttribute("Name", nameValuePair.getName());
                writeAttribute("Value", nameValuePair.getValue());
                writeEndElement();
            }
        } finally {
            // The iterator is disposed if it implements IDisposable, even when a write throws.
            if (TypeHelper.isDisposable(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writeEndElement();
    }

    /**
     * Doubles use DoubleParser with the "r" format and the context culture.
     */
    public void writeDoubleAttribute(String name, double value) {
        writeAttribute(name, DoubleParser.toString(value, "r", this.context.culture));
    }

    public void writeFloatAttribute(String name, float value) {
        // Every typed attribute helper ends in writeAttribute with a string formatted for the
        // culture.
        writeAttribute(name, SingleHelper.toString(value, "r", this.context.culture));
    }

    public void writeIntAttribute(String name, int value) {
        writeAttribute(name, GroupCodes.formatInt(value, this.context.culture));
    }

    public void writeBooleanAttribute(String name, boolean value) {
        // Booleans go through BooleanHelper with the context culture.
        writeAttribute(name, BooleanHelper.formatBoolean(value, this.context.culture));
    }

    public void writeAttribute(String name, String value) {
        this.writer.writeAttribute(name, value);
    }

    public void writeMatrixAttribute(String name, Matrix2 matrix2) {
        writeAttribute(name, StringHelper.format("{0} {1} {2} {3} {4} {5}", new Object[]{SingleHelper.toString(matrix2.getM11(), "r", this.context.culture), SingleHelper.toString(matrix2.getM12(), "r", this.context.culture), SingleHelper.toString(matrix2.getM21(), "r", this.context.culture), SingleHelper.toString(matrix2.getM22(), "r", this.context.culture), SingleHelper.toString(matrix2.getOffsetX(), "r", this.context.culture), SingleHelper.toString(matrix2.getOffsetY(), "r", this.context.culture)}));
    }

    public void writeEnumAttribute(String name, Class enumType, int value) {
        writeAttribute(name, EnumHelper.nameOf(enumType, value));
    }

    public void writeColorAttribute(String name, Color2 color2) {
        // The ARGB int is written as "#" followed by NumberParser.toHex of that value.
        writeAttribute(name, StringHelper.format("#{0}", new Object[]{NumberParser.toHex(color2.getArgb())}));
    }

    public void writeFloatArrayAttribute(String name, float[] values) {
        TextBuilder2 textBuilder2 = new TextBuilder2();
        for (int index = 0; index < values.length; index++) {
            // This overload is called without the "r" format, unlike writeFloatArrayElement.
            textBuilder2.append(SingleHelper.toString(values[index], this.context.culture));
            if (index != values.length - 1)
                textBuilder2.append(" ");
        }
        writeAttribute(name, textBuilder2.toString());
    }

    /**
     * The text goes straight to XmlWriter.writeValue and becomes the content of the element that
     * is currently open.
     */
    public void writeValue(String value) {
        this.writer.writeValue(value);
    }

    public void writeResource(String name, byte[] data) {
        writeStartElement(name);
        // Only the id goes into this element; the bytes appear in the Resources section that
        // ResourceCache.writeResources writes.
        int resourceId = this.context.getResourceCache().getOrAddId(data);
        this.context.getWriter().writeIntAttribute("ResourceId", resourceId);
        writeEndElement();
    }
}
