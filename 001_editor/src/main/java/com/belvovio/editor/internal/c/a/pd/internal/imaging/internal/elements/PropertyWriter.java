/*
 * Writes property values as XML through an XmlWriter opened over the given stream. There are two
 * families of methods. The named write methods (writeRectangle, writeFont and the like) open an
 * entry with startEntry, emit its contents and close it with endEntry. The put methods and
 * writeFloat, writeDouble and writeBoolean add a single attribute through putString. Numbers are
 * formatted with the context's culture, mostly with the "r" format string. Calls must stay
 * balanced: each startEntry needs its endEntry, and an entry's attributes have to be written
 * before its nested entries, because endEntry ends the start tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.JumpType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontVariant2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PenAlignment;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.DashCap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

class PropertyWriter {
    private final XmlWriter writer;
    /**
     * Supplies the culture for every number format, as well as the nested object writer, the
     * resource table and the dictionary writer that the composite methods use.
     */
    private final SerializationContext context;
    private static final String widthKey = "Width";
    private static final String xKey = "X";
    private static final String yKey = "Y";

    public PropertyWriter(SerializationContext context, Stream2 stream)
    {
        this.writer = new XmlWriter(stream, true);
        this.context = context;
    }

    public void startEntry(String name) {
        writer.writeRaw(name);
    }

    public void startDictionary(String name) {
        writer.writeStartElement(name);
    }

    public void endEntry() {
        // Ends the current start tag, after which no more attributes can be added to that element.
        writer.endStartTag();
    }

    public void endDictionary() {
        // Closes the XmlWriter, so this must be the last call on the instance.
        writer.close();
    }

    public void writeInt(String name, int value) {
        this.startEntry(name);
        // The value is written as text content, not as an attribute; putInt is the attribute form.
        this.writeRaw(IntUtils.formatIntWithProvider(value, this.context.culture));
        this.endEntry();
    }
    
    public void writeMatrix(String name, Matrix2 matrix) {
        this.startEntry(name);
        // Writes the six components in the fixed order M11, M12, M21, M22, OffsetX, OffsetY,
        // separated by single spaces, so a reader must split on spaces in that same order.
        this.writeRaw(StringUtils.format("{0} {1} {2} {3} {4} {5}", FloatHelper.format(matrix.getM11(), "r", this.context.culture), FloatHelper.format(matrix.getM12(), "r", this.context.culture), FloatHelper.format(matrix.getM21(), "r", this.context.culture), FloatHelper.format(matrix.getM22(), "r", this.context.culture), FloatHelper.format(matrix.getOffsetX(), "r", this.context.culture), FloatHelper.format(matrix.getOffsetY(), "r", this.context.culture)));
        this.endEntry();
    }
    
    public void writeColorRange(String name, ColorRange range) {
        this.startEntry(name);
        // High is written before Low. Both are attributes of this entry, in the "#AARRGGBB" form
        // produced by putColor.
        this.putColor("HighColor", range.getHigh());
        this.putColor("LowColor", range.getLow());
        this.endEntry();
    }
    
    public void writeCrop(String name, MarginInsets crop) {
        this.startEntry(name);
        this.writeDouble("CropLeft", crop.getLeft());
        this.writeDouble("CropRight", crop.getRight());
        this.writeDouble("CropTop", crop.getTop());
        this.writeDouble("CropBottom", crop.getBottom());
        this.endEntry();
    }
    
    public void writeReference(String name, Shape2 reference) {
        this.startEntry(name);
        // The referenced shape is written in full by the context's object writer and nested inside
        // this entry.
        this.context.openWriter().writeObject(reference);
        this.endEntry();
    }
    
    public void writeStyle(String name, Brush2 brush) {
        this.startEntry(name);
        // Brush output goes to a new BrushWriter that shares this context.
        new BrushWriter(this.context).writeBrush(brush);
        this.endEntry();
    }
    
    public void writeEnum(String name, java.lang.Class type, int value) {
        this.startEntry(name);
        this.writeRaw(EnumHelper.getEnumName(type, value));
        this.endEntry();
    }
    
    public void writeFloatArray(String name, float[] values) {
        this.startEntry(name);
        TextBuilder2 builder = new TextBuilder2();
        for (int i = 0; i < values.length; i++)  {
            builder.append(FloatHelper.format(values[i], "r", this.context.culture));
            // A space is added only between items, so {1.5, 2, 3} gives three values separated by
            // two spaces with no trailing space. An empty array gives empty text.
            if (i != values.length - 1) {
                builder.append(" ");
            }
        }

        this.writeRaw(builder.toString());
        this.endEntry();
    }
    
    public void writeAction(String name, StyleKey key) {
        this.startEntry(name);
        this.putEnum("JumpType", JumpType.class, key.getKind());
        // An index of -1 means no page, and in that case the Page attribute is left out entirely.
        if (key.getIndex() != -1) {
            this.putInt("Page", key.getIndex());
        }
        
        // Target is left out when the name is null or empty.
        if (AttributeFilter.isNotNullOrEmpty(key.getName())) {
            this.putString("Target", key.getName());
        }
        
        // The rectangle is a nested entry, so it has to come after the JumpType, Page and Target
        // attributes.
        this.writeRectangle("ActiveRect", key.getTypeface());
        this.endEntry();
    }
    
    public void writeRectangle(String name, RectangleF2 rect) {
        this.startEntry(name);
        this.writeFloat("X", rect.getX());
        this.writeFloat("Y", rect.getY());
        this.writeFloat("Width", rect.getWidth());
        this.writeFloat("Height", rect.getHeight());
        this.endEntry();
    }
    
    public void writePoint(String name, PointF2 point) {
        this.startEntry(name);
        this.writeFloat("X", point.getX());
        this.writeFloat("Y", point.getY());
        this.endEntry();
    }
    
    public void writeSize(String name, SizeF2 size) {
        this.startEntry(name);
        this.writeFloat("Width", size.getWidth());
        this.writeFloat("Height", size.getHeight());
        this.endEntry();
    }
    
    public void writeLineStyle(String name, Pen2 pen) {
        this.startEntry(name);
        this.putEnum("Alignment", PenAlignment.class, pen.getPenType());
        // A null or empty compound array is left out, not written as an empty attribute; the dash
        // pattern below works the same way.
        if (pen.getCompoundArray() != null && pen.getCompoundArray().length != 0) {
            this.putFloatArray("CompoundArray", pen.getCompoundArray());
        }
        
        this.putEnum("DashCap", DashCap.class, pen.getAlignment());
        this.writeFloat("DashOffset", pen.getDashOffset());
        if (pen.getDashArray() != null && pen.getDashArray().length != 0) {
            this.putFloatArray("DashPattern", pen.getDashArray());
        }
        
        this.putEnum("DashStyle", DashStyle.class, pen.getDashStyle());
        this.putEnum("EndCap", LineCap2.class, pen.getEndCap());
        this.putEnum("LineJoin", LineJoin2.class, pen.getLineJoin());
        this.writeFloat("MiterLimit", pen.getMiterLimit());
        this.putEnum("StartCap", LineCap2.class, pen.getStartCap());
        this.writeFloat("Width", pen.getWidth());
        // The brush is a nested entry, so it is written last, after all of the pen's attributes.
        this.writeStyle("Brush", pen.getBrush());
        this.endEntry();
    }
    
    public void writeFont(String name, FontMetrics2 font) {
        this.startEntry(name);
        this.writeFloat("SizePoints", font.getSize());
        this.putEnum("Style", FontStyle2.class, font.getFlags());
        this.putString("FamilyName", font.getName());
        this.putEnum("Capitals", FontVariant2.class, font.getKind());
        // Font bytes are embedded only when the context's loadHandlers() returns true. Otherwise
        // only the size, style, family and capitals attributes are written.
        if (this.context.loadHandlers()) {
            // Store the font program bytes as a shared resource and reference it by id
            Stream2 stream = new MemoryStream2(font.getFont().getRawData());

            try {
                // The stream is rewound so the copy starts from its first byte.
                stream.seek(0L, 0);
                MemoryStream2 memoryStream = TypeHelper.cast(stream, MemoryStream2.class);
                // When the cast yields null, this falls back to reading the whole stream.
                byte[] bytes = memoryStream != null ? memoryStream.toArray() : AttributeFilter.readAllBytes(stream);
                // The id comes from the context's resource table, the same table writeResource
                // uses, so both paths share one id space.
                int id = this.context.getResources().getOrAddId(bytes);
                this.context.getDictionary().putInt("ResourceId", id);
            } finally {
                // Disposing in finally releases the stream even if adding the resource throws.
                stream.dispose();
            }
        }

        this.endEntry();
    }
    
    public void writeResource(String name, byte[] data) {
        this.startEntry(name);
        int id = this.context.getResources().getOrAddId(data);
        this.context.getDictionary().putInt("ResourceId", id);
        this.endEntry();
    }
    
    public void writeStringArray(String name, String[] values) {
        this.startEntry(name);

        // Each string becomes its own "Item" entry with the value as text. A null array would
        // throw here.
        for (String value: values) {
            this.writeString("Item", value);
        }

        this.endEntry();
    }
    
    public void writeAttributes(NamedValueCollection attributes) {
        // An empty collection writes nothing at all, not even an empty Attributes entry.
        if (attributes.getCount() != 0) {
            this.startEntry("Attributes");
            Iterator iterator = attributes.iterator();

            try {
                while (iterator.hasNext()) {
                    NamedValue attribute = (NamedValue) iterator.next();
                    this.startEntry("Attribute");
                    this.putString("Name", attribute.getName());
                    this.putString("Value", attribute.getValue());
                    this.endEntry();
                }
            } finally {
                // The iterator is disposed in finally when it implements Disposable, so it is
                // released even if writing an attribute fails.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            this.endEntry();
        }
    }
    
    /**
     * These forms add an attribute to the currently open entry; they do not create a nested
     * element.
     */
    public void writeDouble(String name, double value) {
        putString(name, DoubleUtils.format(value, "r", this.context.culture));
    }

    public void writeFloat(String name, float value) {
        putString(name, FloatHelper.format(value, "r", this.context.culture));
    }

    public void putInt(String name, int value) {
        putString(name, IntUtils.formatIntWithProvider(value, this.context.culture));
    }
    
    public void writeBoolean(String name, boolean value) {
        this.putString(name, BooleanUtils.format(value, this.context.culture));
    }

    public void putString(String name, String value) {
        writer.writeAttribute(name, value);
    }
    
    public void putMatrix(String name, Matrix2 matrix) {
        putString(name, StringUtils.format("{0} {1} {2} {3} {4} {5}", FloatHelper.format(matrix.getM11(), "r", this.context.culture), FloatHelper.format(matrix.getM12(), "r", this.context.culture), FloatHelper.format(matrix.getM21(), "r", this.context.culture), FloatHelper.format(matrix.getM22(), "r", this.context.culture), FloatHelper.format(matrix.getOffsetX(), "r", this.context.culture), FloatHelper.format(matrix.getOffsetY(), "r", this.context.culture)));
    }
    
    public void putEnum(String name, java.lang.Class type, int value) {
        putString(name, EnumHelper.getEnumName(type, value));
    }
    
    public void putColor(String name, DrawingColor color) {
        // Gives "#" followed by the ARGB value as eight uppercase hex digits. For example, opaque
        // red (ARGB 0xFFFF0000) is written as "#FFFF0000".
        putString(name, StringUtils.format("#{0}", NumberFormatUtil.formatIntHex8Upper(color.toArgb())));
    }
    
    public void putFloatArray(String name, float[] value) {
        TextBuilder2 builder = new TextBuilder2();
        
        for (int i = 0; i < value.length; i++) {
            // Unlike writeFloatArray, this formats each value without the "r" format string.
            builder.append(FloatHelper.format(value[i], this.context.culture));
            if (i != value.length - 1) {
                builder.append(" ");
            }
        }
        putString(name, builder.toString());
    }

    public void writeRaw(String value) {
        writer.writeText(value);
    }
    
    /**
     * The value becomes the text of its own entry, whereas putString stores it as an attribute of
     * the current one.
     */
    public void writeString(String name, String value) {
        this.startEntry(name);
        this.writeRaw(value);
        this.endEntry();
    }
}
