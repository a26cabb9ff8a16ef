/*
 * Exposes a text layer's font, fill color, justification, label and transform by reading the
 * layer's raw text-engine bytes, and writes changed text, color, size and position back into those
 * bytes and the layer's run entries. The raw bytes live in the first or last ByteArrayRecord of
 * the warp record's extra items and are handled as Windows-1251 strings, so each byte maps to one
 * character. The constructor parses those bytes into a Document2 and TextEngineReader that font
 * lookups and run-size edits depend on. drawText leads into updateText, which edits the raw string
 * step by step, stores it back, redistributes the new text across the layer's info entries and
 * commits them; refresh then re-renders the layer and resizes it to the rendered image.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.asynctask.AsyncTask;
import com.belvovio.editor.internal.c.a.i.asynctask.AsyncTaskAction;
import com.belvovio.editor.internal.c.a.i.asynctask.AsyncTaskFunc;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTask;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.TimeoutException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ResourceProvider;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LicenseMode;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PsdTxt2Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceKeys;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpRecord;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.EditableTextStyle;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerInfoEntry;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ObjectParser;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TextEngineReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TokenInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ByteArrayRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.pdf.serialization.Document2;
import com.belvovio.editor.internal.c.a.i.internal.document.PropertyList;
import com.belvovio.editor.internal.formatting.model.FontProperties;
import com.belvovio.editor.internal.formatting.model.RunSheet;
import com.belvovio.editor.internal.formatting.model.TextStyle;
import com.belvovio.editor.internal.c.a.i.internal.rendering.PsdContainer;
import com.belvovio.editor.internal.c.a.i.internal.rendering.TextLayerRenderer;
import com.belvovio.editor.internal.c.a.i.internal.textframes.TextFrameUpdater;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.LayerPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.context.LayerContext;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.emfobjects.internal.io.ByteStream;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeHandler;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.Threading.WaitHandle;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class PsdTextItem extends AbstractTextItem {
    private static final int ELEMENT_PADDING = 3;
    /**
     * Single-byte ASCII values used when escaping text literals in the raw engine data.
     */
    private static final byte BACKSLASH = (byte) 0x5C;
    private static final byte SLASH = (byte) 0x2F;
    private static final byte OPEN_PAREN = (byte) 0x28;
    private static final byte CLOSE_PAREN = (byte) 0x29;
    /**
     * Decodes raw data one byte per character, so the string can be searched and edited and then
     * re-encoded to the same bytes.
     */
    private static final TextEncodings CP1251 = Encoding2.getEncoding("Windows-1251");
    /**
     * Produces two bytes per UTF-16 code unit, high byte first, which encodeLiteral walks in
     * pairs.
     */
    private static final TextEncodings UTF16_BE = Encoding2.getEncoding("utf-16BE");

    private final WarpRecord warpRecord;
    private PsdTxt2Resource textResource;
    private Document2 document = null;
    private TextEngineReader engineReader;
    /**
     * Set by the document change listener; once true, resolveText reads text from the parsed
     * document instead of the stored raw bytes.
     */
    private boolean hasDocumentData = false;
    /**
     * Recorded by updateText when the requested size differs from the current one by more than
     * 0.1; createFont only rewrites the /FontSize number when this is true.
     */
    private boolean sizeChanged = false;

    public PsdTextItem(PsdLayer element, LayerContext context, WarpRecord warpRecord) {
        super(element, context);
        this.warpRecord = warpRecord;
        // Parses the raw bytes here so document and engineReader exist before any font lookup;
        // with a null warp record neither is created.
        registerListeners();
    }

    @Override
    public Font getFont() {
        // A fresh one-element array is passed, so any size rewrite createFont makes to it is
        // discarded and only the returned font is used.
        return createFont(new String[]{readRawText()}, sizeChanged, 0.0f);
    }

    @Override
    public Color getColor() {
        String text = readRawText();
        // The components lie between the first '[' and ']' after /FillColor; the substring length
        // pos2 - pos1 - 2 also drops the character just before ']'. For "[ 1 .5 0 0 ]" the trimmed
        // result is "1 .5 0 0", split on spaces for parseColor.
        int pos0 = StringHelper.find(text, "/FillColor", (short) 4);
        if (pos0 != -1) {
            int pos1 = StringHelper.indexOf(text, "[", pos0, (short) 4);
            int pos2 = StringHelper.indexOf(text, "]", pos0, (short) 4);
            String color = StringHelper.trim(StringHelper.substring(text, pos1 + 1, pos2 - pos1 - 2));
            String[] arr = StringHelper.split(color, new char[]{' '});
            return parseColor(arr);
        }
        // Black is the fallback when the raw text has no /FillColor entry.
        return Color.getBlack();
    }

    @Override
    public String getLabel() {
        // Returns the text of the first StringRecord among the warp record's extras, or an empty
        // string when there is none or no warp record.
        String result = StringHelper.EMPTY;
        if (warpRecord != null) {
            for (ResourceItem ri : warpRecord.getExtra()) {
                if (Operators.isInstance(ri, StringRecord.class)) {
                    return ((StringRecord) ri).getText();
                }
            }
        }
        return result;
    }

    @Override
    public void setLabel(String value) {
        if (warpRecord != null) {
            for (ResourceItem ri : warpRecord.getExtra()) {
                if (Operators.isInstance(ri, StringRecord.class)) {
                    ((StringRecord) ri).setText(StringHelper.concat(new String[]{value,
                            CharHelper.charToString((char) 0)}));
                    return;
                }
            }
        }
    }

    /**
     * Returns the warp record's own array, so writing into it, as updateText does, changes the
     * record directly.
     */
    public double[] getTransform() {
        if (warpRecord != null) {
            return warpRecord.getTransform();
        }
        return null;
    }

    public void setTransform(double[] value) {
        if (warpRecord != null) {
            warpRecord.setTransform(value);
        }
    }

    @Override
    public StringFormat getStringFormat() {
        // The line alignment stays 0 unless a /Justification code is found; code 2 maps to
        // alignment 1 and code 1 to alignment 2, any other code keeps 0.
        String text = readRawText();
        StringFormat sf = new StringFormat();
        sf.setLineAlignment(0);
        int pos0 = StringHelper.indexOf(text, "/Justification", 0, (short) 4);
        if (pos0 != -1) {
            // The value starts right after the 14-character "/Justification" key and runs to the
            // next '/', then is trimmed before parsing.
            int pos1 = StringHelper.indexOf(text, "/", pos0 + 14, (short) 4);
            if (pos1 != -1) {
                String str = StringHelper.trim(StringHelper.substring(text, pos0 + 14, pos1 - pos0 - 14));
                int val1 = GroupCodes.parseCode(str);
                if (val1 == 2) {
                    sf.setLineAlignment(1);
                } else if (val1 == 1) {
                    sf.setLineAlignment(2);
                }
            }
        }
        return sf;
    }

    public Document2 getDocument() {
        return document;
    }

    public TextEngineReader getEngineReader() {
        return engineReader;
    }

    public boolean isSizeChanged() {
        return sizeChanged;
    }

    @Override
    public void drawText(String text, Point point, float size, Color color) {
        // The edit goes ahead only if one of three conditions holds: the element's image value is
        // 0 and the current session is Licensed, the image value is 2, or the element mode is 1;
        // otherwise an exception is thrown.
        int imageValue = EncodedDataReader.getImageValue(getElement());
        if ((imageValue == 0 && ResourceProvider.getCurrentSession() == LicenseMode.Licensed)
                || imageValue == 2 || getElement().getMode() == 1) {
            updateText(text, point, size, color);
        } else {
            throw new PsdImageException("Update text is supported only in licensed mode");
        }
    }

    /**
     * Steps run in a fixed order: move bounds, check for a sized layer, edit the raw string (text,
     * fill color, size), update run sizes, store bytes, redistribute text across layer info
     * entries, then set the label and commit.
     */
    private void updateText(String text, Point point, float size, Color color) {
        // The layer moves only when the point differs from its current top-left; width and height
        // are kept, so bottom and right shift with it.
        boolean bpoint = point.getY() == getElement().getTop() && point.getX() == getElement().getLeft();
        boolean bcolor = Color.op_Inequality(getColor(), color);
        if (!bpoint) {
            int height = getElement().getHeight();
            int width = getElement().getWidth();
            getElement().setTop(point.getY());
            getElement().setLeft(point.getX());
            getElement().setBottom(getElement().getTop() + height);
            getElement().setRight(getElement().getLeft() + width);
            if (warpRecord != null) {
                // Elements 4 and 5 of the warp transform are kept equal to the new left and top.
                warpRecord.getTransform()[4] = HexParser.toDouble(Integer.valueOf(getElement().getLeft()));
                warpRecord.getTransform()[5] = HexParser.toDouble(Integer.valueOf(getElement().getTop()));
            }
        }

        PsdLayer[] layers = getContext().getLayers();
        PsdLayer background = null;
        // Takes the first layer with positive width and height, starting from layer 0; if none
        // qualifies an exception stops the update before any text data changes.
        if (layers.length > 0) {
            background = layers[0];
            if (background.getWidth() <= 0 || background.getHeight() <= 0) {
                for (int i = 1; i < layers.length; i++) {
                    if (layers[i].getWidth() > 0 && layers[i].getHeight() > 0) {
                        background = layers[i];
                        break;
                    }
                }
            }
        } else {
            throw new PsdImageException("Image contains no layers");
        }

        if (background.getWidth() <= 0 || background.getHeight() <= 0) {
            throw new PsdImageException("Image contains no background layer");
        }

        // Finds the text resource here because addStyledRun further down needs it and the context
        // may not have been searched yet.
        findTextResource();
        storeText(StringHelper.replace(text, "\r", StringHelper.EMPTY));
        // The one-element array lets replaceText, replaceFillColor and createFont each edit the
        // same string in place.
        String[] arg0 = new String[]{resolveText()};
        replaceText(arg0, text);
        arg0[0] = arg0[0];
        replaceFillColor(arg0, color);
        String raw = arg0[0];
        // getFont reads the stored raw bytes, which still hold the old size, so this compares old
        // against new; for example 12.0 versus 12.05 gives false and 12 versus 14 gives true.
        sizeChanged = MathUtils.abs(getFont().getSize() - size) > 0.1;

        // Both the default run style and the first run's style sheet get the new size.
        document.getEngine().getRunSheet().getDefaultRunData().getStyle()
                .getFontProperties().setSize(size);
        ((TextStyle) document.getEngine().getRunSheet().getRuns().getItem(0))
                .getStyleSheet().getFontProperties().setSize(size);
        if (textResource != null) {
            addStyledRun(text, size, color);
        }

        arg0[0] = raw;
        // Rewrites the /FontSize number in arg0 when sizeChanged is true; the returned font is not
        // needed here, only the edited string.
        createFont(arg0, sizeChanged, size);
        setRawText(arg0[0]);

        TextElement textElement = (TextElement) getElement();
        String remainingText = text;
        LayerInfoEntry[] oldLayerInfos = textElement.getLayerInfos().toArray();
        int index = 0;

        // Each old entry keeps its settings and takes a slice of the new text; color and scale are
        // overwritten only when they changed.
        for (index = 0; index < oldLayerInfos.length; index++) {
            LayerInfoEntry oldEntry = oldLayerInfos[index];
            if (bcolor) {
                oldEntry.getSettings().setColor(color);
            }
            if (sizeChanged) {
                oldEntry.getSettings().setScale(size);
            }

            if (remainingText.length() > 0) {
                String oldEntryText = oldEntry.getText();
                int remove = 0;
                // An empty old entry still consumes one character so the loop always advances
                // through the text.
                if (oldEntryText.length() == 0) {
                    remove = 1;
                } else {
                    remove = Math.min(oldEntryText.length(), remainingText.length());
                }
                String oldTextStart = StringHelper.substring(remainingText, 0, remove);
                // A slice ending in a carriage return it did not start with is cut back to its
                // first carriage return. For remaining "ab\rcd\rxyz" and an old length of 6, the
                // slice "ab\rcd\r" becomes "ab\r" and "cd\rxyz" remains.
                if (StringHelper.endsWith(oldTextStart, "\r")
                        && !StringHelper.startsWith(oldTextStart, "\r")) {
                    remove = StringHelper.find(oldTextStart, "\r", (short) 4) + 1;
                    oldTextStart = StringHelper.substring(remainingText, 0, remove);
                }
                oldEntry.setText(oldTextStart);
                // The substring call takes a start and a length, so this keeps everything after
                // the consumed slice.
                remainingText = StringHelper.substring(remainingText, remove, remainingText.length() - remove);

                // Leftover text after the last old entry either becomes new entries, one per line,
                // or is appended to that last entry.
                if (index == oldLayerInfos.length - 1) {
                    if (remainingText.length() > 0) {
                        if (StringHelper.endsWith(remainingText, "\r")) {
                            // Each new line entry copies the last old entry's length, name and
                            // capacity and gets the requested color and size.
                            Iterator iterator = TextRunHelper.splitLines(remainingText).iterator();
                            try {
                                while (iterator.hasNext()) {
                                    LayerInfoEntry newEntry = (LayerInfoEntry) iterator.next();
                                    LayerSettings settings = newEntry.getSettings();
                                    settings.setColor(color);
                                    settings.setScale(size);
                                    ((EditableTextStyle) settings).setLength(oldEntry.getSettings().getLength());
                                    settings.setName(oldEntry.getSettings().getName());
                                    ((EditableTextStyle) settings).setCapacity(oldEntry.getSettings().getCapacity());
                                    textElement.getLayerInfos().add(newEntry);
                                }
                            } finally {
                                if (Operators.canCast(iterator, IDisposable.class)) {
                                    ((IDisposable) iterator).dispose();
                                }
                            }
                        } else {
                            oldEntry.setText(StringHelper.concat(new String[]{oldEntry.getText(), remainingText}));
                        }
                        remainingText = StringHelper.EMPTY;
                    }
                }
            } else {
                // When the text runs out before the entries do, all entries from this index on are
                // removed; removing at the same index repeatedly shifts the later ones down.
                int size2 = oldLayerInfos.length - index;
                for (int i = 0; i < size2; i++) {
                    textElement.getLayerInfos().removeAt(index);
                }
                break;
            }
        }

        // The label is set to the full new text so it matches the layer content before the entries
        // are committed.
        setLabel(text);
        textElement.getLayerInfos().commit();
    }

    /**
     * Replaces the characters between "[ " and " ]" after /FillColor with the new A, R, G, B
     * values, each formatted by formatComponent and followed by a space, and returns the inserted
     * text. For "[ a b ]" the span "a b" is removed and the new values are inserted at the same
     * spot; with no /FillColor the string is unchanged and an empty string is returned.
     */
    public static String replaceFillColor(String[] arg0, Color color) {
        int pos0 = StringHelper.find(arg0[0], "/FillColor", (short) 4);
        if (pos0 != -1) {
            int pos1 = StringHelper.indexOf(arg0[0], "[", pos0, (short) 4);
            int pos2 = StringHelper.indexOf(arg0[0], "]", pos0, (short) 4);
            arg0[0] = StringHelper.remove(arg0[0], pos1 + 2, pos2 - pos1 - 3);
            String rep = StringHelper.concat(new String[]{formatComponent(color.getA() & 0xFF),
                    formatComponent(color.getR() & 0xFF),
                    formatComponent(color.getG() & 0xFF),
                    formatComponent(color.getB() & 0xFF)});
            arg0[0] = StringHelper.insert(arg0[0], pos1 + 2, rep);
            return rep;
        }

        return StringHelper.EMPTY;
    }

    public void refresh(boolean alignToFormat) {
        TextElement textElement = (TextElement) getElement();
        RasterImage image = null;
        boolean dispose = true;
        try {
            // Renders the text element to a new raster image; the same three-way condition as
            // drawText decides whether the result is kept.
            TextLayerRenderer renderer = new TextLayerRenderer(textElement);
            image = renderer.render(true);
            int imageValue = EncodedDataReader.getImageValue(image);
            if ((imageValue == 0 && ResourceProvider.getCurrentSession() == LicenseMode.Licensed)
                    || imageValue == 2 || image.getStatus() == 1) {
                StringFormat format = textElement.findNameResource();
                PsdLayer layer = getElement();
                // When alignToFormat is set and a format is found, the layer shifts by the width
                // change: alignment 2 by all of it and alignment 1 by half. For a 200-wide element
                // and a 150-wide render with alignment 1, left grows by 25.
                if (format != null && alignToFormat) {
                    if (format.getLineAlignment() == 2) {
                        layer.setLeft(layer.getLeft() + (textElement.getWidth() - image.getWidth()));
                    } else if (format.getLineAlignment() == 1) {
                        layer.setLeft(layer.getLeft() + (textElement.getWidth() - image.getWidth()) / 2);
                    }
                }

                layer.setBottom(layer.getTop() + image.getHeight());
                layer.setRight(layer.getLeft() + image.getWidth());
                LayerPixelLoader loader = new LayerPixelLoader(image, layer);
                // Pixels are copied into the layer only when the rendered bounds have a nonzero
                // area.
                if (image.getBounds().hasArea()) {
                    image.loadPartialArgb32Pixels(image.getBounds(), loader);
                }

                textElement.setRasterImage(image);
                layer.markDirty(true);
                // The image now belongs to the text element, so the finally block must not close
                // it.
                dispose = false;
            } else {
                throw new PsdImageException("Update text is supported only in licensed mode");
            }
        } finally {
            // On failure or the unsupported branch, the raster reference is cleared and the image
            // is closed.
            if (dispose && image != null) {
                textElement.setRasterImage((RasterImage) null);
                image.close();
            }
        }
    }

    /**
     * The parameter shadows the field: its contents are written into every ByteArrayRecord among
     * the extras, and each write re-parses those bytes, which replaces the document and
     * engineReader fields.
     */
    public void syncDocument(Document2 document) {
        if (warpRecord != null) {
            for (int i = 0; i < warpRecord.getExtra().length; i++) {
                if (Operators.isInstance(warpRecord.getExtra()[i], ByteArrayRecord.class)) {
                    byte[] bytes = document.getContents();
                    ((ByteArrayRecord) warpRecord.getExtra()[i]).setData(bytes);
                    parseData(bytes);
                }
            }
        }
    }

    public void updateFrame(RectangleF bounds, float resolution) {
        int index;
        List pathRecords;
        boolean successflt;
        // Without a text resource in the context there is no frame data to update, so the method
        // returns without changes.
        findTextResource();

        if (textResource == null) {
            return;
        }

        Dictionary tree = textResource.parseDictionary();
        ResourceKeys keys = PsdTxt2Resource.getResourceKeys(tree);
        // The warp record's text index selects which path record in the parsed tree belongs to
        // this layer; nothing happens when the list is missing or too short.
        index = warpRecord.findTextIndex();
        pathRecords = ObjectParser.getList(tree, keys.getPathKey());
        if (pathRecords != null && pathRecords.size() > index) {
            successflt = TextFrameUpdater.update((Dictionary) pathRecords.get_Item(index), bounds, keys, resolution);
            // The dictionary is serialized back into the resource text only when TextFrameUpdater
            // reports success.
            if (successflt) {
                String size = PsdTxt2Resource.serializeDictionary(tree);
                textResource.setText(size);
            }
        }
    }

    /**
     * Scales a 0 to 255 channel to a fraction with five decimals and a dot separator, dropping the
     * leading zero for nonzero values: 128 gives ".50196 ", 255 gives "1.00000 " and 0 gives
     * "0.00000 ".
     */
    private static String formatComponent(int value) {
        String c = StringHelper.replace(SingleHelper.toString((float) value / 255f, "0.00000"),
                ",", ".");
        if (c.charAt(0) == '0' && value != 0) {
            c = StringHelper.remove(c, 0, 1);
        }

        return StringHelper.concat(new String[]{c, " "});
    }

    private void addStyledRun(String text, double size, Color color) {
        textResource.addStyledRun(warpRecord.findTextIndex(), text, size, color);
    }

    /**
     * Walks the UTF-16BE bytes in pairs, high byte then low byte, adding backslashes before
     * certain bytes. A '(' with high byte 0 or 6, a '/' with high byte 0 unless keepSlash is set,
     * and any ')' or backslash low byte each get a backslash. For "(" the output is 00 5C 28.
     */
    public static byte[] encodeLiteral(String text, boolean keepSlash) {
        byte[] input = UTF16_BE.getBytes(text);
        ByteStream stream = new ByteStream();

        for (int i = 0, length = input.length; i < length - 1; i += 2) {
            stream.writeByte(input[i]);
            if ((input[i] & 0xFF) == 0 && input[i + 1] == OPEN_PAREN) {
                stream.writeByte(BACKSLASH);
            }
            if ((input[i] & 0xFF) == 6 && input[i + 1] == OPEN_PAREN) {
                stream.writeByte(BACKSLASH);
            }
            if ((input[i] & 0xFF) == 0 && input[i + 1] == SLASH && !keepSlash) {
                stream.writeByte(BACKSLASH);
            }

            writeEscaped(input[i], input[i + 1], stream);
            stream.writeByte(input[i + 1]);
        }

        return stream.toByteArray();
    }

    /**
     * Runs right after the high byte is written, so a backslash high byte is taken off the stream
     * and written back preceded by another backslash; the low byte's escape is written here too,
     * before the caller writes the low byte.
     */
    private static void writeEscaped(byte b1, byte b2, ByteStream stream) {
        if (b1 == BACKSLASH) {
            byte value = stream.byteAt(stream.getLength() - 1);
            stream.setLength(stream.getLength() - 1);
            stream.writeByte(BACKSLASH);
            stream.writeByte(value);
        }

        if (b2 == CLOSE_PAREN || b2 == BACKSLASH) {
            stream.writeByte(BACKSLASH);
        }
    }

    private String resolveText() {
        String result;
        // The parsed document's contents take over once its listener has fired; before that, the
        // stored raw bytes are the source.
        if (hasDocumentData) {
            byte[] data = document.getContents();
            result = CP1251.getString(data, 0, data.length);
        } else {
            result = readRawText();
        }
        return result;
    }

    private static void replaceText(String[] arg0, String value) {
        // The literal content is taken to begin three characters after the '(' following /Text and
        // to end three characters before the next ')'. That span is swapped for the escaped value,
        // mapped one character per byte.
        int pos0 = StringHelper.find(arg0[0], "/Text", (short) 4);
        int pos1 = StringHelper.indexOf(arg0[0], "(", pos0, (short) 4);
        pos0 = pos1 + 3;
        pos1 = StringHelper.indexOf(arg0[0], ")", pos0 + 1, (short) 4);
        pos1 -= 3;
        byte[] encoded = encodeLiteral(value, false);
        String newString = CP1251.getString(encoded, 0, encoded.length);
        arg0[0] = StringHelper.remove(arg0[0], pos0, pos1 - pos0 + 1);
        arg0[0] = StringHelper.insert(arg0[0], pos0, newString);
    }

    private void findTextResource() {
        if (getContext() != null && getContext().getResources() != null) {
            // Keeps the first PsdTxt2Resource among the context's resource blocks; the field keeps
            // its earlier value when none is found.
            for (ResourceBlock block : getContext().getResources()) {
                if (Operators.isInstance(block, PsdTxt2Resource.class)) {
                    textResource = (PsdTxt2Resource) block;
                    break;
                }
            }
        }
    }

    private String readRawText() {
        String result = StringHelper.EMPTY;
        if (warpRecord != null) {
            // With several ByteArrayRecords the last one's data is used; an empty result,
            // including a null warp record, throws instead of returning.
            for (ResourceItem ri : warpRecord.getExtra()) {
                if (Operators.isInstance(ri, ByteArrayRecord.class)) {
                    byte[] data = ((ByteArrayRecord) ri).getData();
                    result = CP1251.getString(data, 0, data.length);
                }
            }
        }

        if (StringHelper.isNullOrEmpty(result)) {
            throw new PsdImageException("Raw data is empty");
        }

        return result;
    }

    /**
     * Serves as the 500 ms timer that the font-size regex match races against in createFont.
     */
    private static void pause() {
        com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.sleep(500);
    }

    /**
     * Collects font names from the engine's font sets, leaving out two names on a fixed exclusion
     * list, and reads the size from the /FontSize entry. The size defaults to 10 when that entry
     * is missing. The font uses the first non-excluded name; otherwise it uses the second of
     * exactly two names, or else the first name. It returns null when there are no names at all.
     */
    private Font createFont(String[] arg0, boolean sizeChanged, float size) {
        List<String> fontNames = new List<>();
        List<String> excluded = new List<>();
        List<String> allFonts = new List<>();
        float fontSize = 10f;

        excluded.addItem("AdobeInvisFont");
        excluded.addItem("MyriadPro-Regular");
        Iterator iterator = engineReader.getFontSets().iterator();
        try {
            while (iterator.hasNext()) {
                TokenInfo tokenInfo = (TokenInfo) iterator.next();
                if (!excluded.contains(tokenInfo.getText())) {
                    fontNames.addItem(tokenInfo.getText());
                }
                allFonts.addItem(tokenInfo.getText());
            }
        } finally {
            if (Operators.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (sizeChanged) {
            fontSize = size;
        }

        int pos0 = StringHelper.indexOf(arg0[0], "/FontSize", 0, (short) 4);
        String prefix = null;
        if (pos0 != -1) {
            // The size token runs from after the 9-character "/FontSize" key to the next '/'; the
            // regex keeps only its leading number, so " 24.5 " yields "24.5".
            int pos1 = StringHelper.indexOf(arg0[0], "/", pos0 + 9, (short) 4);
            if (pos1 != -1) {
                prefix = StringHelper.substring(arg0[0], pos0 + 9, pos1 - pos0 - 9);
                prefix = StringHelper.trim(prefix);
                final String[] finalPrefix = new String[]{prefix};
                IAsyncTask timeoutTask = AsyncTask.create(new AsyncTaskAction() {
                    @Override
                    public void run(IAsyncTaskState state) {
                        pause();
                    }
                });

                IAsyncTask match = AsyncTask.create(new AsyncTaskFunc() {
                    @Override
                    public Object invoke(IAsyncTaskState state) {
                        return Regex.match(finalPrefix[0], "^\\d+(\\.\\d+)?").getValue();
                    }
                });

                // The match races a 500 ms timer; if the timer finishes first the match counts as timed out.
                IAsyncTask[] tasks = new IAsyncTask[]{timeoutTask, match};

                for (IAsyncTask task : tasks) {
                    task.runAsync();
                }

                WaitHandle.waitAny((WaitHandle[]) Linq.ofType(WaitHandle.class, ArrayHelper.asEnumerable(tasks))
                        .select(new Func1<IAsyncTask, WaitHandle>() {
                    @Override
                    public WaitHandle invoke(IAsyncTask task) {
                        return task.getAsyncWaitHandle();
                    }
                }).toArray());

                // A match still running once waitAny returns means the timer finished first, so a
                // timeout is thrown rather than using a partial result.
                if (match.isBusy()) {
                    throw new TimeoutException(StringHelper.concat(
                            new String[]{"Regular Expression Timeout Exception. Text: '", prefix, "'."}));
                }

                prefix = (String) match.getResult();
                fontSize = SingleHelper.parse(prefix, CultureInfo2.getInvariant());
                if (sizeChanged) {
                    // The old number is found again after the key and replaced by the new size
                    // with one decimal and a dot; for example 18 becomes "18.0".
                    int pos3 = StringHelper.indexOf(arg0[0], prefix, pos0 + 9, (short) 4);
                    arg0[0] = StringHelper.remove(arg0[0], pos3, prefix.length());
                    String number = SingleHelper.toString(size, "0.0");
                    number = StringHelper.replace(number, ",", ".");
                    arg0[0] = StringHelper.insert(arg0[0], pos3, number);
                }
            }
        }

        if (fontNames.size() > 0) {
            return new Font(fontNames.get_Item(0), fontSize);
        } else if (allFonts.size() > 0) {
            if (allFonts.size() == 2) {
                return new Font(allFonts.get_Item(1), fontSize);
            }
            return new Font(allFonts.get_Item(0), fontSize);
        }

        return null;
    }

    /**
     * Five components in container color mode 4 are read as alpha, c, m, y, k and converted with
     * (255 - x) * (255 - k) / 255. For c=0, m=255, y=255, k=0 this gives red 255, green 0, blue 0.
     * Four components are read as A, R, G, B, and any other count throws.
     */
    private Color parseColor(String[] rawVal) {
        PsdContainer container = Operators.as(getElement().getContainer(), PsdContainer.class);
        short mode = container.getColorMode();
        if (rawVal.length == 5 && mode == 4) {
            int a = parseComponent(rawVal[0]);
            int c = parseComponent(rawVal[1]);
            int m = parseComponent(rawVal[2]);
            int y = parseComponent(rawVal[3]);
            int k = parseComponent(rawVal[4]);
            int r = ((255 - c) * (255 - k)) / 255;
            int g = ((255 - m) * (255 - k)) / 255;
            int b = ((255 - y) * (255 - k)) / 255;
            return Color.fromArgb(a, r, g, b);
        } else if (rawVal.length == 4) {
            int a = parseComponent(rawVal[0]);
            int r = parseComponent(rawVal[1]);
            int g = parseComponent(rawVal[2]);
            int b = parseComponent(rawVal[3]);
            return Color.fromArgb(a, r, g, b);
        }

        throw new PsdImageException("Error parsing color component data");
    }

    private static int parseComponent(String value) {
        // Values written without a leading zero, such as ".5", become "0.5" before invariant
        // parsing; the fraction is then scaled by 255, so "1" gives 255.
        if (value.charAt(0) == '.') {
            value = StringHelper.insert(value, 0, "0");
        }

        float result = SingleHelper.parse(value, CultureInfo2.getInvariant());
        return Operators.castToInt(result * 255f);
    }

    private void setRawText(String text) {
        // Encodes one byte per character, reversing the Windows-1251 decoding in readRawText, and
        // writes the result into every ByteArrayRecord.
        setRawData(CP1251.getBytes(text));
    }

    private void setRawData(byte[] data) {
        if (warpRecord != null) {
            for (ResourceItem ri : warpRecord.getExtra()) {
                if (Operators.isInstance(ri, ByteArrayRecord.class)) {
                    ((ByteArrayRecord) ri).setData(data);
                }
            }
        }
    }

    private void registerListeners() {
        if (warpRecord != null) {
            // The handler sets hasDocumentData, so after any change event on a parsed document,
            // resolveText reads from the document.
            ChangeHandler<PsdTextItem, ? extends EventArgs2> handler = new ChangeHandler<PsdTextItem, EventArgs2>(this) {
                @Override
                protected void onEvent(PsdTextItem sender, Object event, EventArgs2 args) {
                    PsdTextItem.this.markDataLoaded();
                }
            };

            for (ResourceItem ri : warpRecord.getExtra()) {
                if (Operators.isInstance(ri, ByteArrayRecord.class)) {
                    byte[] data = ((ByteArrayRecord) ri).getData();
                    // Each ByteArrayRecord is parsed in turn and the handler is attached to the
                    // document just created from it.
                    parseData(data);
                    document.listeners.add(handler);
                }
            }
        }
    }

    private void parseData(byte[] data) {
        ByteReader reader = new ByteReader(data);
        ObjectParser parser = new ObjectParser(reader);
        // Builds both the Document2 and the TextEngineReader from one parsed tree, then copies
        // each run's font index into its properties.
        Dictionary tree = (Dictionary) parser.parse();
        document = new Document2(tree);
        engineReader = new TextEngineReader(tree);
        applyFontIndices(document.getEngine().getRunSheet());
    }

    private void markDataLoaded() {
        hasDocumentData = true;
    }

    private static void applyFontIndices(RunSheet runSheet) {
        PropertyList runs = runSheet.getRuns();
        int count = runs.getCount();
        for (int i = 0; i < count; i++) {
            FontProperties fontProperties = ((TextStyle) runs.getItem(i)).getStyleSheet().getFontProperties();
            // Stores each run's integer "Font" value as the font properties' length.
            fontProperties.setLength(fontProperties.getValue(Integer.class, "Font").intValue());
        }
    }

}
