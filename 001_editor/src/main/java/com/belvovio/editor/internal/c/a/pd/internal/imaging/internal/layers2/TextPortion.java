/*
 * Represents a text layer of a layered image and hands most of its work to an implementation
 * object picked from the layer's resource blocks: a FreeTextEditor for a TypeToolObject block, or
 * a TextLayer for a ShapeRecordResource block. Text, raw text, font, color and transform reads go
 * through that implementation while holding syncRoot. Bounds and transform queries take the editor
 * path when the implementation is a FreeTextEditor, and otherwise fall back to the layer's own
 * left, top and size. Each constructor that builds the implementation assigns metrics first,
 * because createImpl passes metrics on to it. Static helpers scale fonts and check whether a
 * requested font resolved to a real face or to a default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ShapeRecordResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TypeToolObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ScriptMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname.FontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname.NameRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.CursorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.Painter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.DocumentState;

import java.util.Iterator;

/// <summary>
/// Text layer
/// </summary>
public class TextPortion extends PsdLayer implements TextRenderable {
    /**
     * Passed to the implementation when createImpl builds it, so it must be assigned before
     * createImpl is called.
     */
    private PsdDataWriter metrics;
    /**
     * Created on first use by findLastModified; the copy constructor shares the same painter
     * instance with the clone.
     */
    private TextPainter painter;
    /**
     * Stays null if createImpl finds neither a TypeToolObject nor a ShapeRecordResource block.
     */
    private TextLayerBase impl;
    /**
     * Set through setDataLoader2 and disposed in releaseManagedResources; the copy constructor
     * does not carry it over.
     */
    private RasterImage4 dataLoader;
    /**
     * Read back through createDefaultDataSource and written through setDirty.
     */
    private boolean dirty;

    /// <summary>
    /// The default font name if the font name in the file is unavailable in the system.
    /// </summary>
    private static final String defaultFontName = FontFamily.getDefault().getName();

    /**
     * Runs base initialization, then stores metrics and resources, and only then builds the
     * implementation from the same resource array.
     */
    TextPortion(PsdHeader header, ColorPalette3 palette, PsdDataWriter metrics, ResourceBlock[] resources) {
        this(header, palette);
        this.metrics = metrics;
        setResources(resources);
        createImpl(resources);
    }

    /**
     * Attaches a PixelDataLoader through the inherited setDataLoader, which is separate from the
     * dataLoader field handled by setDataLoader2.
     */
    private TextPortion(PsdHeader header, ColorPalette3 palette) {
        this.setDataSource(header);
        this.setPalette(palette);
        setDataLoader(new PixelDataLoader(this, palette, header));
    }

    private TextPortion() {
    }

    /**
     * Copies the state of an existing layer, then calls refreshChannels once channels and
     * resources are in place, and builds the implementation last so it sees the copied resources.
     */
    private TextPortion(PsdLayer layer, PsdDataWriter metrics) {
        this(layer.getDataSource(), layer.getLoadOptions());

        // base
        this.setChannels(layer.getChannels());
        this.setKey(layer.getKey());
        this.setAlpha(layer.getAlpha());
        this.setClipping(layer.getClipping());
        this.setFlags(layer.getFlags());
        this.setBlendFlags(layer.getBlendFlags());
        this.setMask(layer.getMask());
        this.setAdditionalInfo(layer.getAdditionalInfo());

        // The source layer's display name is stored as the raw name.
        this.setRawName(layer.getName());

        // self
        this.setResources(layer.getResources());

        this.refreshChannels();

        // final init
        this.metrics = metrics;
        this.createImpl(this.getResources());
    }

    public static TextPortion create(PsdHeader header, ColorPalette3 palette, PsdDataWriter metrics, ResourceBlock[] resources) {
        return new TextPortion(header, palette, metrics, resources);
    }

    @Override
    public String getText() {
        synchronized (syncRoot) {
            return impl.getText();
        }
    }

    /// <summary>
    /// Gets bounds rectangle
    /// </summary>
    public final RectangleF2 flushMetadata() {
        // The result is null when impl is not a FreeTextEditor, which selects the fallback below.
        FreeTextEditor editor = TypeHelper.as(impl, FreeTextEditor.class);
        if (editor != null) {
            // The scale comes from the current transform matrix, so the text block's rectangle is
            // reported in layer coordinates.
            float scale = ScriptMetrics.getMatrixScale(this.findUnicodeName());
            return editor.getTextBlock().toRectangle(scale);
        }
        // Without an editor, the bounds start at the origin and take the layer's pixel size.
        return new RectangleF2(PointF2.getEmpty(), Size2.to_SizeF(this.getSize()));
    }

    /**
     * On the editor path, the text block and the editor's scaled bounds get the same value and
     * scale. Otherwise each edge is rounded half to even, so 10.5 becomes 10 and 11.5 becomes 12.
     */
    public final void setBounds(RectangleF2 value) {
        FreeTextEditor editor = TypeHelper.as(impl, FreeTextEditor.class);
        if (editor != null) {
            float scale = ScriptMetrics.getMatrixScale(findUnicodeName());
            editor.getTextBlock().setBounds(value, scale);
            editor.setBoundsScaled(value, scale);
        } else {
            this.setLeft(TypeHelper.toInt(ExtendedMath.roundToEven(value.getLeft())));
            this.setTop(TypeHelper.toInt(ExtendedMath.roundToEven(value.getTop())));
            this.setRight(TypeHelper.toInt(ExtendedMath.roundToEven(value.getRight())));
            this.setBottom(TypeHelper.toInt(ExtendedMath.roundToEven(value.getBottom())));
        }
    }

    @Override
    public String getRawText() {
        synchronized (syncRoot) {
            return impl.getRawText();
        }
    }

    public void setText(String value) {
        synchronized (syncRoot) {
            impl.setRawText(value);
        }
    }

    @Override
    public Font2 getFont() {
        synchronized (syncRoot) {
            // Returns a fixed fallback font instead of null. This lets the text update overloads
            // call getSize() without a check.
            if (impl.getFont() != null) {
                return impl.getFont();
            } else {
                return new Font2("Arial", 10f, 3);
            }
        }
    }

    /**
     * Lazily creates a single TextPainter bound to this layer and returns the same one afterwards;
     * creation is not under syncRoot.
     */
    public final Painter findLastModified() {
        if (painter == null) {
            painter = new TextPainter(this);
        }
        return painter;
    }

    @Override
    public Color2 getColor() {
        synchronized (syncRoot) {
            return impl.getColor();
        }
    }

    public double[] findUnicodeName() {
        synchronized (syncRoot) {
            FreeTextEditor editor = TypeHelper.as(impl, FreeTextEditor.class);
            if (editor != null) {
                return editor.getBounds16();
            } else {
                // For layers that are not editors, the result is an identity matrix translated by
                // the layer position, so left 20 and top 30 give {1, 0, 0, 1, 20, 30}.
                return new double[]{1.0, 0.0, 0.0, 1.0, this.getLeft(), this.getTop()};
            }
        }
    }

    public final void setTransform(double[] value) {
        // Exactly six elements are required; implementations other than FreeTextEditor ignore a
        // valid matrix.
        if (value.length != 6) {
            throw new ImageException2("Transform matrix length must 6");
        }
        FreeTextEditor editor = TypeHelper.as(impl, FreeTextEditor.class);
        if (editor != null) {
            editor.setBounds(value);
        }
    }

    public final DocumentState findRenderInfo() {
        // The cast happens before the lock is taken; only the content stream read is guarded.
        FreeTextEditor editor = TypeHelper.as(impl, FreeTextEditor.class);
        synchronized (syncRoot) {
            return editor.getContentStream();
        }
    }

    public RasterImage4 findSectionDivider() {
        return dataLoader;
    }

    public void setDataLoader2(RasterImage4 value) {
        dataLoader = value;
    }

    public final boolean createDefaultDataSource() {
        return dirty;
    }

    public final void setDirty(boolean value) {
        dirty = value;
    }

    public Pen3 createBaseDataSource() {
        synchronized (syncRoot) {
            return impl.getBounds();
        }
    }

    public TextLayerBase createEmptyDataSource() {
        return impl;
    }

    public void setImpl(TextLayerBase value) {
        impl = value;
    }

    @Override
    public void updateText(String text) {
        // Each overload fills missing arguments from the layer's current state: position from
        // left/top, size from getFont (10 when no font is set), and color from
        // getColor.
        impl.setTextStyled(text, new Point2(this.getLeft(), this.getTop()), getFont().getSize(), getColor());
    }

    @Override
    public void setTextSized(String text, float fontSize) {
        impl.setTextStyled(text, new Point2(this.getLeft(), this.getTop()), fontSize, getColor());
    }

    @Override
    public void setTextColored(String text, Color2 color) {
        impl.setTextStyled(text, new Point2(this.getLeft(), this.getTop()), getFont().getSize(), color);
    }

    @Override
    public void setTextSizedColored(String text, float fontSize, Color2 color) {
        impl.setTextStyled(text, new Point2(this.getLeft(), this.getTop()), fontSize, color);
    }

    @Override
    public void setTextAt(String text, Point2 position, float fontSize) {
        impl.setTextStyled(text, position, fontSize, getColor());
    }

    @Override
    public void setTextAtColored(String text, Point2 position, Color2 color) {
        impl.setTextStyled(text, position, getFont().getSize(), color);
    }

    @Override
    public void setTextAtPosition(String text, Point2 position) {
        impl.setTextStyled(text, position, getFont().getSize(), getColor());
    }

    @Override
    public void setTextStyled(String text, Point2 position, float fontSize, Color2 color) {
        impl.setTextStyled(text, position, fontSize, color);
    }

    /**
     * Builds one TextAttributes entry per cursor state of the editor's text block; any other
     * implementation yields an empty array.
     */
    public final TextAttributes[] getRuns() {
        ObjectList<Object> attributes = new ObjectList<Object>();
        FreeTextEditor editor = TypeHelper.as(impl, FreeTextEditor.class);
        if (editor != null) {
            synchronized (syncRoot) {
                Iterator iterator = editor.getTextBlock().getCursorStates().iterator();
                try {
                    while (iterator.hasNext()) {
                        CursorState attr = (CursorState) iterator.next();
                        TextAttributes nextAttr = new TextAttributes();
                        // The cursor offset goes into width, its length into height and its
                        // completeness flag into visibility.
                        nextAttr.setWidth(attr.getOffset());
                        nextAttr.setHeight(attr.getLength());
                        nextAttr.setVisible(attr.isComplete());
                        // The cursor text is looked up as a font name, so a match supplies the
                        // PostScript name, family and weight.
                        NameRecord fontInfo = FontManager.findFont(attr.getText());
                        if (fontInfo != null) {
                            nextAttr.setName(fontInfo.getPostScriptName());
                            nextAttr.setValue(fontInfo.getFamilyName());
                            nextAttr.setOrder(fontInfo.getWeight());
                        } else {
                            // An unmatched name is kept as the raw text, the family value is null
                            // and the order is left unset.
                            nextAttr.setName(attr.getText());
                            nextAttr.setValue((String) null);
                        }

                        attributes.addItem(nextAttr);
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable, even if
                    // building an entry throws.
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        return (TextAttributes[]) attributes.toArray(new TextAttributes[0]);
    }

    public static TextPortion create(PsdHeader header, ColorPalette3 palette) {
        return new TextPortion(header, palette);
    }

    public static TextPortion create(PsdLayer layer, PsdDataWriter metrics) {
        return new TextPortion(layer, metrics);
    }

    public static TextPortion createEmpty() {
        return new TextPortion();
    }

    /**
     * A ratio within 0.001 of zero means no scaling: value 12 with ratio 0.0005 stays 12, while
     * ratio 1.5 gives 18.
     */
    private static float scaleValue(float value, double ratio) {
        if (ExtendedMath.abs(ratio) < 0.001) {
            return value;
        }
        return (float) (value * ratio);
    }

    /**
     * Merges the found font's weight into the requested style bits and first tries the full font
     * name. If that name does not resolve to a real face, it retries with the family name at the
     * same scaled size and styles. Unknown fonts keep their given name.
     */
    public static Font2 scaleFont(Font2 font, float size, double ratio) {
        String fontName = null;

        int styles;
        styles = font.getStyle();
        NameRecord fontInfo = FontManager.findFont(font.getName());
        if (fontInfo != null) {
            fontName = fontInfo.getFullFontName();
            styles |= fontInfo.getWeight();
        } else {
            fontName = font.getName();
        }

        Font2 sized = new Font2(fontName, scaleValue(size, ratio), styles, 2);
        if (fontInfo != null && !isFontAvailable(sized)) {
            sized = new Font2(fontInfo.getFamilyName(), scaleValue(size, ratio), styles, 2);
        }

        return sized;
    }

    /**
     * Returns false when a non-default request resolved to the default family, or when the
     * resolved face matches the system default font ignoring case. The descriptor is disposed in
     * every case.
     */
    public static boolean isFontAvailable(Font2 font) {
        FontDescriptor f = FontManager.getFont(font);

        try {
            if (!font.getName().equals(defaultFontName) && f.getName().equals(defaultFontName)) {
                return false;
            } else if (StringUtils.equalsIgnoreCase(f.getName(), SystemFonts.defaultFont().getName())) {
                return false;
            }
        } finally {
            f.dispose();
        }

        return true;
    }

    /**
     * Size, style and unit are copied unchanged; only the name is replaced.
     */
    public static Font2 copyFontWithName(Font2 font, String name) {
        Font2 result;
        result = new Font2(name, font.getSize(), font.getStyle(), font.getUnit());
        return result;
    }

    @Override
    protected void releaseManagedResources() {
        if (dataLoader != null) {
            dataLoader.dispose();
            dataLoader = null;
        }

        super.releaseManagedResources();
    }

    /**
     * The first block of either supported type wins and the scan stops there, so
     * [ShapeRecordResource, TypeToolObject] yields a TextLayer. With no match, impl keeps its
     * previous value.
     */
    private void createImpl(ResourceBlock[] resources) {
        ResourceBlock[] blocks = resources;
        int count = resources.length;

        for (int index = 0; index < count; ++index) {
            ResourceBlock block = blocks[index];
            if (TypeHelper.isType(block, TypeToolObject.class)) {
                impl = new FreeTextEditor(this, metrics, (TypeToolObject) block);
                break;
            }

            if (TypeHelper.isType(block, ShapeRecordResource.class)) {
                impl = new TextLayer(this, metrics, (ShapeRecordResource) block);
                break;
            }
        }

    }

    @Override
    protected Object cloneInternal() {
        // The clone comes from the copy constructor below, so it shares the implementation with
        // this layer.
        return new TextPortion(this);
    }

    /**
     * metrics, impl and painter are assigned by reference, so text edits made through the clone go
     * to the same implementation object as the original.
     */
    protected TextPortion(TextPortion obj) {
        super(obj);
        this.metrics = obj.metrics;
        this.impl = obj.impl;
        this.painter = obj.painter;
        this.dirty = obj.dirty;
    }
}
