package com.belvovio.editor.internal.c.a.pd.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.specialized.StringCollection;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.ArrayList;
import java.util.List;

/**
 * RTF content writer.
 */
public class RtfContentWriter extends ShapeVisitor {

    /**
     * Font 0 is the default font (\deff0). getFontIndex returns 0 for a missing font name, so such
     * text falls back to this default.
     */
    private static final String RTF_HEADER = "{\\rtf1\\ansi\\ansicpg1252\\deff0\\deflang3081";

    private static final String FONT_TABLE_START = "{\\fonttbl";

    /**
     * Doubled braces come out as literal RTF group braces. Single-brace numbers are format
     * arguments: {0} is the font index and {1} the escaped font name.
     */
    private static final String FONT_ENTRY_FORMAT = "{{f{0}\\fnil\\fprq2\\ {1};}}";

    private static final String COLOR_TABLE_START = "{\\colortbl ";

    private static final String COLOR_ENTRY_FORMAT = "\\red{0}\\green{1}\\blue{2};";

    private static final String DEFAULT_CHAR_FORMAT = "\\viewkind0\\uc1\\plain\\f0";

    private static final String CHECKBOX_FORMAT = "{{\\field{{\\*\\fldinst FORMCHECKBOX {{\\*\\formfield{{\\fftype1\\ffres25\\fftypetxt0\\ffsize1\\ffhps{0}\\ffdefres{1}}}}}}}}}{{\\fldrslt }}";

    private static final String PARAGRAPH_START = "\\pard ";

    /**
     * Arguments: {0}-{3} are position and size in twips, {4} and {5} are color table indices, {6}
     * is a font table index, {7} is the size in half-points, and {8} is escaped text.
     */
    private static final String POSITIONED_TEXT_FORMAT = "\\pvpg\\phpg\\posx{0}\\posy{1}\\absw{2}\\absh{3}\\chshdng0\\chcbpat{4}\\cf{5}\\f{6}\\fs{7} {8} \\par";

    private static final String ITALIC_TAG = "\\i";

    private static final String BOLD_TAG = "\\b";

    private static final String EMPTY_TEXT = "";

    private static final String HYPERLINK_START = "{{\\field{{\\*\\fldinst HYPERLINK \"{0}\"}}{{\\fldrslt ";

    private static final String BOOKMARK_FORMAT = "{{\\bkmkstart {0}}}{{\\bkmkend {1}}}";

    private static final String POLYLINE_START_FORMAT = "{{\\*\\do\\dppolyline\\dppolycount{0}";

    private static final String POLYLINE_POINT_FORMAT = "\\dpptx{0}\\dppty{1}";

    private static final String POLYLINE_END_FORMAT = "\\dpx0\\dpy0\\dpxsize{0}\\dpysize{1}}}";

    private static final String TEXT_FIELD_FORMAT = "{{\\field{{\\*\\fldinst FORMTEXT}}{{\\fldrslt {0}}}}}";

    /**
     * The line breaks and leading spaces inside this literal are emitted into the RTF as written.
     */
    private static final String COMBO_BOX_FORMAT = "{{\\field\\fldpriv{{\\*\\fldinst {{FORMDROPDOWN }}\r\n"
        + "                                                    {{\\*\\formfield{{\\fftype2\\ffres{0}\\fftypetxt0\\ffhaslistbox{{\\*\\ffname \r\n"
        + "                                                    {1}}}\\ffdefres0{2}}}}}}}}}{{\\fldrslt }}";

    private static final String COMBO_ITEM_FORMAT = "{{\\*\\ffl {0}}}";

    private static final String OUTLINE_ITEM_FORMAT = "\\pvpg\\phpg\\posx{0}\\posy{1}\\chshdng0\\outlinelevel{2} {3} \\par";

    /**
     * RTF document font table.
     */
    private StringCollection fontTable;

    /**
     * Document color table.
     */
    private List<Color2> colors;

    /**
     * The content of target RTF document
     */
    private final ManagedStringBuilder content;

    /**
     * Init the RtfContentWriter instance.
     * 
     * @param parent The parent {@link ShapeVisitor visitor}.
     */
    public RtfContentWriter(ShapeVisitor parent) {
        super(parent);
        this.content = new ManagedStringBuilder();
        this.fontTable = new StringCollection();
        this.colors = new ArrayList<Color2>();
    }

    /**
     * Add font if not already added and return its index.
     * 
     * @param fontName Name of the font.
     * @return Index of the font.
     */
    private int getFontIndex(String fontName) {
        // A null or empty name maps to index 0 and adds no table entry. It therefore shares index
        // 0 with the first font actually added.
        if (fontName == null || fontName.length() == 0) {
            return 0;
        }

        int index = this.fontTable.indexOf(fontName);
        // Duplicate names reuse their first index. Entries are never removed, so an index stays
        // valid and matches the i written for that entry in toString.
        return index < 0 ? this.fontTable.add(fontName) : index;
    }

    /**
     * Add color. If it is already exist, then it return existed index.
     * 
     * @param color The Color2.
     * @return The color index.
     */
    public int getColorIndex(Color2 color) {
        // Colors are matched by equals. The index is the list position, and toString writes the
        // list in the same order. No leading automatic entry is written, so \cf0 is the first
        // color added.
        if (!colors.contains(color)) {
            colors.add(color);
        }

        return colors.indexOf(color);
    }

    /**
     * Write hyperlink.
     * 
     * @param text Link text.
     * @param destination Link destination.
     */
    public void writeHyperlink(String text, String destination) {
        // An empty destination writes the text bare. The destination must not be null; callers map
        // null to "" first.
        if (destination.length() != 0) {
            this.content.appendFormat(HYPERLINK_START, escapeText(destination));
        }

        // The text is appended unescaped because callers pass ready-made RTF markup.
        this.content.append(text);
        if (destination.length() != 0) {
            // Closes the \fldrslt group and then the \field group that HYPERLINK_START left open.
            this.content.append(StringUtil.concat("}", "}"));
        }
    }

    /**
     * Visit a label.
     * 
     * @param position The label position.
     * @param label The text.
     * @param level The level.
     */
    @Override
    public void visitLabel(PointF2 position, String label, int level) {
        // Coordinates are converted to twips, the unit \posx and \posy expect.
        position = UnitConverter.toTwipsPoint(position.toPoint()).toPoint();
        this.content.appendFormat(OUTLINE_ITEM_FORMAT, position.getX(), position.getY(), level, escapeText(label));
    }

    /**
     * Escapes the RTF control characters of a plain text value.
     * 
     * @param value The plain text.
     * @return The text with backslashes and braces escaped.
     */
    private static String escapeText(String value) {
        // A null value is returned unchanged.
        if (value == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash and braces are RTF control characters, so each is prefixed with a
            // backslash. For example "a{b}" becomes "a\{b\}". Other characters pass through
            // unchanged.
            if (c == '\\' || c == '{' || c == '}') {
                sb.append('\\');
            }
            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * Visit an image.
     * 
     * @param font The font.
     * @param textColor The text color.
     * @param backColor The back color.
     * @param position The position.
     * @param text The text to draw.
     * @param size The size of the image.
     * @param spacing The spacing.
     * @param destination Destination of hyperlink.
     */
    @Override
    public void visitImage(
        FontMetrics2 font,
        Color2 textColor,
        Color2 backColor,
        PointF2 position,
        String text,
        SizeF2 size,
        float spacing,
        String destination) {
        // The style is prepended to the positioned text, e.g. "\pard \i\b\pvpg...". Italic and
        // bold stay on until the next \pard or \plain.
        String paragraphStyle = PARAGRAPH_START;
        if (font.isItalic()) {
            paragraphStyle += ITALIC_TAG;
        }

        if (font.isBold()) {
            paragraphStyle += BOLD_TAG;
        }

        // Position and size are both converted to twips before formatting.
        position = UnitConverter.toTwipsPoint(position.toPoint()).toPoint();
        size = UnitConverter.toTwipsSize(size.toSize()).toSize();

        // The getColorIndex and getFontIndex calls also register the color or font as a side
        // effect. The tables in toString therefore cover every index used here.
        this.writeHyperlink(
            paragraphStyle
                + StringUtil.format(
                    POSITIONED_TEXT_FORMAT,
                    position.getX(),
                    position.getY(),
                    size.getWidth(),
                    size.getHeight(),
                    this.getColorIndex(textColor),
                    this.getColorIndex(backColor),
                    this.getFontIndex(font.getName()),
                    font.getSize() * 2,
                    escapeText(text)),
            destination);
    }

    /**
     * Visit a quad.
     * 
     * @param control1 Start point of the quad.
     * @param control2 Control point 1 of the quad.
     * @param control3 Control point 2 of the quad.
     * @param end End point of the quad.
     */
    @Override
    public void visitQuad(PointF2 control1, PointF2 control2, PointF2 control3, PointF2 end) {
        // The curve is rasterized on a throwaway canvas and embedded as a picture at (0,0) with no
        // hyperlink.
        RtfCanvas canvas = new RtfCanvas(this);
        canvas.visitQuad(control1.toPoint(), control2.toPoint(), control3.toPoint(), end.toPoint());
        this.visitBitmap(canvas.getSize().toSize(), new PointF2(0, 0), canvas.getBytes(), null, EMPTY_TEXT);
    }

    /**
     * Visit a text object.
     * 
     * @param position The text position.
     * @param text The text value.
     */
    @Override
    public void visitText(PointF2 position, String text) {
        // The same name is used for start and end, which gives a zero-length bookmark. The
        // position is not written.
        this.content.appendFormat(BOOKMARK_FORMAT, escapeText(text), escapeText(text));
    }

    /**
     * Visit a bitmap.
     * 
     * @param extent The bitmap size.
     * @param position Bitmap top left corner.
     * @param data PNG image data.
     * @param crop The Crop.
     * @param destination Hyperlink destination.
     */
    @Override
    public void visitBitmap(SizeF2 extent, PointF2 position, byte[] data, CropRegion crop, String destination) {
        this.writeHyperlink(
            new RtfPictureWriter(position.toPoint(), extent.toSize(), data, crop).toString(),
            destination);
    }

    /**
     * Visit polyline.
     * 
     * @param points The polyline points.
     */
    @Override
    public void visitPolyline(List<PointF2> points) {
        SizeF2 bounds =
            UnitConverter
                .computeBounds(points)
                .getSize();

        // \dppolycount must equal the number of point pairs that follow.
        this.content.appendFormat(POLYLINE_START_FORMAT, points.size());
        for (PointF2 point : points) {
            this.content.appendFormat(POLYLINE_POINT_FORMAT, point.getX(), point.getY());
        }

        this.content.appendFormat(POLYLINE_END_FORMAT, bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Visit text field.
     * 
     * @param location Text field location.
     * @param text Text
     * @param extent Field extent.
     * @param multiline Is multiline text field.
     */
    @Override
    public void visitTextRun(PointF2 location, String text, SizeF2 extent, boolean multiline) {
        this.content.appendFormat(TEXT_FIELD_FORMAT, escapeText(text));
    }

    /**
     * Visit text lines.
     * 
     * @param position Text position.
     * @param text Lines text.
     * @param items Text items.
     * @param selectedIndex Selected text index.
     * @param bounds Lines bounds.
     */
    @Override
    public void visitTextLines(PointF2 position, String text, List<String> items, int selectedIndex,
        Rectangle2 bounds) {
        ManagedStringBuilder itemsBuilder = new ManagedStringBuilder();
        for (String item : items) {
            itemsBuilder.appendFormat(COMBO_ITEM_FORMAT, escapeText(item));
        }

        // selectedIndex becomes \ffres, the chosen entry. The items are built first so they land
        // inside the formfield group after \ffdefres0.
        this.content.appendFormat(COMBO_BOX_FORMAT, selectedIndex, escapeText(text), itemsBuilder.toString());
    }

    /**
     * Visit text box.
     * 
     * @param position Box position.
     * @param name Box name.
     * @param enabled Is selected.
     * @param bounds Box bounds.
     */
    @Override
    public void visitTextBox(PointF2 position, String name, boolean enabled, Rectangle2 bounds) {
        // \ffhps takes the bounds height. \ffdefres is 1 when enabled is true and 0 otherwise.
        this.content.appendFormat(CHECKBOX_FORMAT, bounds.getHeight(), Convert2.toInt32(enabled));
    }

    /**
     * Visit canvas as a clip.
     * 
     * @param canvas RTF Canvas.
     */
    @Override
    public void visitClip(RtfCanvas canvas) {
        // The bookmark is written before the picture so that it precedes the picture in the
        // document.
        if (canvas.getBookmark() != null) {
            this.visitText(canvas.getBookmark().tagEnd.getValue(), canvas.getBookmark().text);
        }

        // The canvas tag becomes the hyperlink destination. An empty tag writes the picture
        // without a field.
        this.visitBitmap(canvas.getSize().toSize(), new PointF2(0, 0), canvas.getBytes(), null, canvas.getTag());
    }

    /**
     * Get the full RTF document.
     * 
     * @return The RTF document.
     */
    @Override
    public String toString() {
        // The document is rebuilt on every call. The tables must precede the content that refers
        // to their indices.
        ManagedStringBuilder builder = new ManagedStringBuilder();

        builder.append(RTF_HEADER);

        // Write font table
        builder.append(FONT_TABLE_START);

        for (int i = 0; i < this.fontTable.size(); ++i) {
            try {
                builder.appendFormat(FONT_ENTRY_FORMAT, i, escapeText(this.fontTable.getAt(i)));
            } catch (SystemException2 e) {
                // Do nothing.
            }
        }

        // Closes the \fonttbl group.
        builder.append(StringUtil.concat("}", Environment2.newLine));

        // Write color table
        builder.append(COLOR_TABLE_START);
        for (Color2 color : this.colors) {
            builder.appendFormat(COLOR_ENTRY_FORMAT, color.getR(), color.getG(), color.getB());
        }

        builder.append(StringUtil.concat("}", Environment2.newLine));

        builder.append(DEFAULT_CHAR_FORMAT);
        builder.append(Environment2.newLine);
        builder.append(content.toString());
        // Closes the group opened by RTF_HEADER.
        builder.append("}");

        return builder.toString();
    }
}
