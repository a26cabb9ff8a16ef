/*
 * Turns a text layer's styled runs into rows of glyph pixels and composes them into a raster image
 * that is written back to the layer. render sets fixedSize, then prepareLayout reads the text
 * block's box size, keep-lines flag and script offsets, and layoutRuns turns each layer entry into
 * fonts, wrapped rows and TextPortion glyph buffers held in the shared LineCache. buildImage then
 * works only from that cache: computeSizes trims blank trailing rows and moves overflowing
 * portions, each row is rendered, aligned and blended into one buffer, and updateFrame stores the
 * result and any CMYK channel bytes. Layout must run before buildImage, because the flags and
 * cache it fills are read there.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FontContext;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TransformMatrix;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextBlock;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PixelTarget;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TextEngineReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.StyleSheet;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerInfoEntry;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.pagelayout.LineCache;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontCacheManager;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.imaging.internal.raster.Argb32RasterImage;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelBuffer;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender;
import com.belvovio.editor.internal.c.a.i.internal.util.FontConverter;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.bytes.conversion.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.loadoptions.PreserveLinesOptions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TextLayouter {
    /**
     * Colour used to clear each per-glyph scratch image in renderText before the glyph is placed.
     */
    public final static Color transparent = Color.getTransparent();
    private final TextElement textElement;
    private final PsdImage psdImage;
    private final LineCache lineCache;
    /**
     * Box size of the text. The constructor copies it from the channel bounds, and prepareLayout
     * replaces it with the reader's scaled box bounds. getBounds, splitOverflow and buildImage all
     * read it.
     */
    private final SizeF size = new SizeF();
    /**
     * Copied from the first style sheet in prepareLayout. When true, buildImage stops at the first
     * row wider than size, and splitOverflow does not move portions.
     */
    private boolean keepLines = true;
    /**
     * Set from the render argument and forced true when isLayoutChanged reports changed text.
     * Together with a non-empty size it lets splitOverflow wrap rows and lets buildImage use the
     * box width.
     */
    private boolean fixedSize = false;
    /**
     * True only when the image's load options are PreserveLinesOptions with isPreserveLines set.
     * It stops buildImage from narrowing the output to the box width.
     */
    private final boolean preserveLines;
    private final TextRunSplitter splitter = new TextRunSplitter();
    /**
     * Set only by the two-argument constructor and read only by applyCmyk. While it is null, no
     * CMYK channel bytes are produced.
     */
    private RawDataSettings rawDataSettings;

    /**
     * size must be filled before getBounds is called below, because getBounds reads its width and
     * height to size the LineCache.
     */
    public TextLayouter(TextElement textElement) {
        this.textElement = textElement;
        textElement.resizeChannels().getSize().CloneTo(this.size);
        this.psdImage = TypeHelper.castTo(textElement.getContainer(), PsdImage.class);

        LoadOptions options = psdImage.getLayerAndMaskInfo().getLoadOptions();
        this.preserveLines = options != null &&
                TypeHelper.isInstance(options, PreserveLinesOptions.class) &&
                ((PreserveLinesOptions) options).isPreserveLines();

        int width = getBounds().getWidth();
        this.lineCache = new LineCache(width);
    }

    /**
     * Runs the one-argument constructor first and then keeps the raw-data settings that applyCmyk
     * later uses to decide whether CMYK channel bytes are written.
     */
    public TextLayouter(TextElement textElement, RawDataSettings renderer) {
        this(textElement);
        this.rawDataSettings = renderer;
        textElement.resizeChannels().getSize().CloneTo(this.size);
    }

    public final LineCache getLines() {
        return this.lineCache;
    }

    /**
     * Single entry point. singleLine seeds fixedSize, prepareLayout may still force it to true,
     * and buildImage then composes whatever rows layout left in lineCache.
     */
    public final RasterImage render(boolean singleLine) {
        this.fixedSize = singleLine;
        prepareLayout();
        return buildImage();
    }

    /**
     * Collapses neighbouring equal style sheets and sums their run lengths, writing both lists
     * through the one-element arrays. The list from getStyleRunIndices is edited directly.
     * Example: sheets A, A, B with lengths 3, 2, 4 give sheets A, B with lengths 5, 4, and A, B, B
     * with lengths 3, 2, 4 give A, B with lengths 3, 6. With one run, the lengths list is left
     * untouched.
     */
    public static void mergeEqualRuns(TextEngineReader reader, List<StyleSheet>[] output, List<Integer>[] outputLengths) {
        outputLengths[0] = reader.getStyleRunIndices();
        int runCount = outputLengths[0].size();
        StyleSheet prev = reader.readStyleSheet(0);
        if (runCount == 1) {
            List sheets = new List();
            sheets.addItem(prev);
            output[0] = sheets;
            return;
        }

        output[0] = new List();
        int i = 1;
        int length = 0;
        boolean isEqual = false;
        StyleSheet current;
        // length counts the merges done so far, and the list shrinks by one with each merge, so
        // run i sits at index i - length. Each group is compared with its first sheet, prev, which
        // is also the sheet added to the output.
        do {
            current = reader.readStyleSheet(i);
            if (!isEqual) {
                output[0].addItem(prev);
            }

            if (StyleSheet.areEqual(current, prev)) {
                // Adds run i's length onto the group head and removes run i. In the A, A, B
                // example, at i = 1 index 0 becomes 3 + 2 = 5 and index 1 is removed, leaving 5,
                // 4.
                outputLengths[0].set_Item(i - 1 - length, (int) outputLengths[0].get_Item(i - 1 - length) + (int) outputLengths[0].get_Item(i - length));
                outputLengths[0].removeAt(i - length);
                length++;
                isEqual = true;
            } else {
                isEqual = false;
                prev = current;
            }
            i++;
        } while (i < runCount);
        // A trailing sheet that did not merge has not been added inside the loop yet, so it is
        // appended here. A trailing merged group was already added through prev.
        if (!isEqual) {
            output[0].addItem(current);
        }
    }

    /**
     * Only layer elements whose info resource is a TextBlock get a layout. Otherwise the cache
     * stays empty and buildImage sees zero height.
     */
    private void prepareLayout() {
        TextBlock infoResource = TypeHelper.castTo(textElement.findInfoResource(), TextBlock.class);
        if (infoResource != null) {
            TextEngineReader reader = infoResource.getReader();
            StyleSheet sheet = reader.readStyleSheet(0);
            keepLines = sheet.isKeepLines();
            float scalingFactor = TextRunSplitter.computeScaleFactor(textElement.syncPosition());
            RectangleF rectangle = reader.getBoxBounds(scalingFactor);
            rectangle.getSize().CloneTo(this.size);
        }

        if (infoResource == null) {
            return;
        }

        TextEngineReader reader = infoResource.getReader();
        // These reader values feed createRunFont. Priority 1 runs use the left and top offsets,
        // and priority 2 runs use the right and bottom offsets.
        splitter.setLeftOffset((float) reader.getSuperscriptSize());
        splitter.setTopOffset((float) reader.getSuperscriptPosition());
        splitter.setRightOffset((float) reader.getSubscriptSize());
        splitter.setSizeScale((float) reader.getSmallCapSize());
        reader.getText();
        boolean[] ref = new boolean[] { false };
        // Changed text forces fixedSize, so the box width limits rows even when render was called
        // with false.
        if (isLayoutChanged(infoResource, ref)) {
            fixedSize = true;
        }
        layoutRuns();
    }

    /**
     * Reports whether the element's text no longer matches the text engine data. isListItem
     * receives true when the text is unchanged or the merged run lengths cover at least the
     * element text's length.
     */
    private boolean isLayoutChanged(TextBlock textBlock, boolean[] isListItem) {
        TextEngineReader reader = textBlock.getReader();
        String text = reader.getText();
        char[] separators = TextRunSplitter.getSeparators();
        // Both strings are compared after mapping the second separator to the first and removing
        // carriage returns and NUL characters, so differences in line-break form alone do not
        // count.
        boolean isChanged = !StringHelper.equals(
                StringHelper.replace(StringHelper.replace(StringHelper.replace(text,
                        separators[1], separators[0]),
                        "\r", StringHelper.EMPTY), "\0", StringHelper.EMPTY),
                StringHelper.replace(StringHelper.replace(StringHelper.replace(textElement.getText(),
                        separators[1], separators[0]),
                        "\r", StringHelper.EMPTY), "\0", StringHelper.EMPTY));

        List[] reference1 = new List[] { null };
        List[] ref = new List[] { null };
        mergeEqualRuns(reader, reference1, ref);

        int totalLength = 0;
        Iterator iterator = ref[0].iterator();
        while (iterator.hasNext()) {
            totalLength += ((Integer) iterator.next()).intValue();
        }

        // Identical text still counts as changed if the merged run lengths do not add up to the
        // reader text's length. Example: a 10-character text whose runs sum to 9 is reported as
        // changed.
        if (!isChanged) {
            isChanged = text.length() != totalLength;
        }

        isListItem[0] = !isChanged || totalLength >= textElement.getText().length();

        return isChanged;
    }

    /**
     * Scales the font through TextElement using the image's font cache. If the scaled font is not
     * available and defaultFontName is non-empty, only the font name is replaced.
     */
    private Font scaleFont(Font font, float linkOrPeriod) {
        FontContext fontContext = new FontContext() {
            @Override
            public TempFontCache getFontCache() {
                return psdImage.getFontCache();
            }
        };

        Font scaled = TextElement.createScaledFont(font, font.getSize(), linkOrPeriod, fontContext);
        String fontName = defaultFontName();
        if (!TextElement.isFontAvailable(scaled, fontContext) && !StringHelper.isEmpty(fontName)) {
            scaled = TextElement.withFontName(scaled, fontName);
        }
        return scaled;
    }

    /**
     * Walks the layer entries in order and keeps mask as the current row index that each new
     * portion starts on. lineCache receives portions through addRun and addRunLines.
     */
    private void layoutRuns() {
        LayerInfoEntry[] infoEntries = textElement.getLayerEntries().toArray();
        if (infoEntries.length > 0) {
            RunIndex index = new RunIndex(TypeHelper.castTo(textElement.findInfoResource(), TextBlock.class).getReader());

            int mask = 0;
            LayerInfoEntry previous = null;
            char[] separators = TextRunSplitter.getSeparators();

            // Leading entries whose text, once its separators are trimmed, is empty are skipped,
            // so the first entry placed always has visible text.
            int shift = 0;
            for (LayerInfoEntry block : infoEntries) {
                if (!StringHelper.isEmpty(StringHelper.trim(StringHelper.replace(block.getText(),
                        separators[1], separators[0]), separators))) {
                    break;
                }
                shift++;
            }

            for (int i = shift; i < infoEntries.length; i++) {
                LayerInfoEntry current = infoEntries[i];
                String text = StringHelper.replace(current.getText(), separators[1], separators[0]);

                // When the previous entry ended with the first separator character, its line is
                // closed and the row index moves on before the current entry is placed.
                if (previous != null && StringHelper.endsWith(StringHelper.replace(previous.getText(),
                        separators[1], separators[0]), CharHelper.charToString(separators[0]))) {
                    mask++;
                }

                // An entry made only of separators becomes an empty row styled like the previous
                // entry. Its line break was already counted by the check above.
                if (previous != null && StringHelper.isEmpty(StringHelper.trim(text, separators))) {
                    addRun(previous, mask);
                } else if (!StringHelper.isEmpty(StringHelper.trimEnd(text, separators))) {
                    // addRunLines returns at least 1, so only wrapped extra rows move mask. An
                    // entry that wraps into 3 rows advances mask by 2.
                    mask += (addRunLines(current, mask, index) - 1);
                }
                previous = current;
            }
        }
    }

    /**
     * Builds the font for one layer entry and returns its vertical weight through outWeight, which
     * is the entry's weight times linkOrPeriod plus any script adjustment. The family or
     * PostScript name comes from the font cache, or from the settings name when no descriptor is
     * found.
     */
    private Font createRunFont(LayerInfoEntry child, float linkOrPeriod, double[] outWeight) {
        LayerSettings settings = child.getSettings();
        FontDescriptor descriptor = FontCacheManager.findFontInfo(settings.getName());
        if (descriptor == null) {
            descriptor = new FontDescriptor();
            descriptor.setFamilyName(settings.getName());
        }

        int flags = 0;
        int fontStyle = descriptor.getStyle();
        // Unset flags fall back to the descriptor's current style
        descriptor.setStyle(flags | (settings.isSelected() ? 1 : fontStyle) | (settings.isFixed() ? 2 : fontStyle)
                | (settings.isDirty() ? 4 : fontStyle) | (settings.isBold() ? 8 : fontStyle));

        String fontName = descriptor.getFamilyName() != null ?
                descriptor.getFamilyName() : descriptor.getPostScriptName();
        // The Font takes fontStyle, the value read before setStyle above, with size
        // settings.getScale() and unit 2.
        Font font = scaleFont(new Font(fontName, (float) settings.getScale(), fontStyle, 2), linkOrPeriod);
        outWeight[0] = settings.getWeight() * linkOrPeriod;
        // The weight shift uses the size before script scaling. Example: size 20 with topOffset
        // 0.3 adds 6, and leftOffset 0.5 then makes the size 10.
        if (settings.getPriority() == 1) {
            outWeight[0] += font.getSize() * splitter.getTopOffset();
            font = new Font(font.getName(), font.getSize() * splitter.getLeftOffset(),
                    font.getStyle(), font.getUnit());
        } else if (settings.getPriority() == 2) {
            outWeight[0] -= font.getSize() * splitter.getBottomOffset();
            font = new Font(font.getName(), font.getSize() * splitter.getRightOffset(),
                    font.getStyle(), font.getUnit());
        }

        TextBlock infoResource = (TextBlock) textElement.findInfoResource();
        boolean[] ref = new boolean[] { false };
        // isLayoutChanged is evaluated again for each run. When the text has changed and the block
        // is decorated, the block's own settings size replaces the run size.
        boolean isListItem = isLayoutChanged(infoResource, ref);
        if (isListItem && infoResource.isDecorated()) {
            font = new Font(font.getName(), infoResource.getSettings().getSize(), font.getStyle(), font.getUnit());
        }
        return font;
    }

    /**
     * Fallback font name for scaleFont. It is empty when there is no image, and in that case no
     * substitution happens.
     */
    private String defaultFontName() {
        if (psdImage != null) {
            return psdImage.getKey();
        }
        return StringHelper.EMPTY;
    }

    /**
     * Adds a blank row portion whose text is a carriage return, styled from runInfo and placed at
     * row lineOffset. Its glyph buffer is one pixel wide and as tall as the font's size in units,
     * so the row keeps a line height without visible pixels.
     */
    private void addRun(LayerInfoEntry runInfo, int lineOffset) {
        float scale = TextRunSplitter.computeScaleFactor(textElement.syncPosition());
        double[] ref = new double[] { 0 };
        Font font = createRunFont(runInfo, scale, ref);
        double weight = ref[0];
        LayerSettings settings = runInfo.getSettings();
        // Indents are font size times the setting per thousand. Example: size 20 with setting 100
        // gives 2000 / 1000 = 2.
        int leftIndent = HexParser.toInt(font.getSize() * settings.getSize() / 1000.0);
        double rightIndent = HexParser.toInt(font.getSize() * settings.getLevel() / 1000.0);
        int height = TypeHelper.toInt(settings.getOpacity() * scale);
        float baseWidth = (float) runInfo.getStyle().getSpacingValue();
        int roomWidth = TextRunSplitter.swapOrientation(runInfo.getStyle().getDirection());
        String text = "\r";
        int startIndex = lineOffset;
        TextPortion item = new TextPortion(text, startIndex, font, settings.getColor(), leftIndent, rightIndent,
                settings.isActive() ? 0 : 1, height, baseWidth, weight, roomWidth);
        item.setLineIndex(HexParser.toInt(FontConverter.getLineSpacingRatio(font)));
        // The buffer, width and height set here replace what the constructor derived, so only the
        // line-height dimension remains.
        Size sizeInUnit = new Size(1, HexParser.toInt(FontConverter.getSizeInUnit(font)));
        item.setGlyphIds(new int[sizeInUnit.getWidth() * sizeInUnit.getHeight()]);
        item.setLeftIndent(sizeInUnit.getWidth());
        item.setHeight(sizeInUnit.getHeight());
        lineCache.addRun(item, true);
    }

    /**
     * Lays out one entry's text, with trailing separators removed, as one or more wrapped rows.
     * Returns the number of rows used, starting from 1. The splitter may break the text into
     * several font/string pairs, which all start at row startIndent.
     */
    private int addRunLines(LayerInfoEntry source, int startIndent, RunIndex index) {
        String text = StringHelper.trimEnd(StringHelper.replace(source.getText(), TextRunSplitter.getSeparators()[1],
                TextRunSplitter.getSeparators()[0]), TextRunSplitter.getSeparators());
        float linkOrPeriod = TextRunSplitter.computeScaleFactor(textElement.syncPosition());
        int height = TypeHelper.toInt(source.getSettings().getOpacity() * linkOrPeriod);
        float baseWidth = (float) source.getStyle().getSpacingValue();
        double[] ref = new double[1];
        Font font = createRunFont(source, linkOrPeriod, ref);
        double weight = ref[0];
        // Each pair adds its row count minus one. Example: pairs that wrap into 2 rows and then 3
        // rows give 1 + 1 + 2 = 4.
        int linesAdded = 1;
        Pair<Font, String>[] split = splitter.splitRuns(source.getSettings().getStart(), font, text);
        for (Pair<Font, String> pair : split) {
            int leftIndent = HexParser.toInt(pair.getFirst().getSize() * source.getSettings().getSize() / 1000.0);
            double rightIndent = MathUtils.ceil(pair.getFirst().getSize() * source.getSettings().getLevel() / 1000.0);
            int roomWidth = TextRunSplitter.swapOrientation(source.getStyle().getDirection());
            TextPortion portion = new TextPortion(pair.getSecond(), startIndent, pair.getFirst(),
                    source.getSettings().getColor(), leftIndent, rightIndent, source.getSettings().isActive() ? 0 : 1,
                    height, baseWidth, weight, roomWidth);
            linesAdded += addLines(portion, index) - 1;
        }
        return linesAdded;
    }

    /**
     * Wraps the portion starting from the free area of the current last row and appends every
     * resulting row portion to the cache. Returns how many portions were added.
     */
    private int addLines(TextPortion portion, RunIndex index) {
        Rectangle rectangle = getLineArea(portion);
        List<TextPortion> items = wrapLine(portion, index, rectangle);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            TextPortion item = items.get_Item(i);
            lineCache.addRun(item, false);
        }
        return items.size();
    }

    /**
     * Returns the box placement. Without a TextBlock, the element's own rectangle is used.
     * Otherwise the left edge is the smallest one implied by any paragraph's alignment, and the
     * width and height are the rounded-up box size. If no paragraph has alignment 0, 1 or 2, left
     * stays Integer.MAX_VALUE.
     */
    private Rectangle getBounds() {
        int left = Integer.MAX_VALUE;
        TextBlock obj = TypeHelper.castTo(textElement.findInfoResource(), TextBlock.class);
        if (obj == null) {
            return new Rectangle(textElement.getLeft(), textElement.getTop(), textElement.getWidth(), textElement.getHeight());
        }

        int paragraphRunCount = obj.getReader().getParagraphRunCount();
        for (int p = 0; p < paragraphRunCount; p++) {
            int alignment = TextRunSplitter.swapOrientation(obj.getReader().readParagraphSheet(p).getAlignment());
            if (alignment == 0) {
                left = MathUtils.min(left, textElement.getLeft());
            } else if (alignment == 2) {
                // Example: element left 10, element width 100 and box width 60 give 50 for
                // alignment 2 and ceil(10 + 20) = 30 for alignment 1.
                left = MathUtils.min(left, TypeHelper.toInt(MathUtils.ceil(textElement.getLeft() + (textElement.getWidth() - size.getWidth()))));
            } else if (alignment == 1) {
                left = MathUtils.min(left, TypeHelper.toInt(MathUtils.ceil(textElement.getLeft() + (textElement.getWidth() - size.getWidth()) / 2f)));
            }
        }
        return new Rectangle(left, textElement.getTop(), TypeHelper.toInt(MathUtils.ceil(size.getWidth())), TypeHelper.toInt(MathUtils.ceil(size.getHeight())));
    }

    /**
     * Finds where the next portion may start. wrapLine reads only the left edge of this
     * one-pixel-high rectangle.
     */
    private Rectangle getLineArea(TextPortion portion) {
        int lineCnt = lineCache.getLineCount();
        int fullWidth = getBounds().getWidth();
        Rectangle rectangle;
        if (lineCnt > 0) {
            RleRowLayout line = lineCache.getLine(lineCnt - 1);
            List<TextPortion> items = line.getItems();
            TextPortion portion2 = items.get_Item(items.size() - 1);
            // A portion whose start row is not past the last cached row continues that row, after
            // its used width plus the last portion's ratio. Any other portion starts at column 0
            // of a new row.
            if (lineCnt - 1 >= portion.getStartIndex()) {
                rectangle = new Rectangle(TypeHelper.toInt(line.getUsedBytes() + portion2.getRatio()), 0, line.getRemainingBytes(), 1);
            } else {
                rectangle = new Rectangle(0, 0, fullWidth, 1);
            }
        } else {
            rectangle = new Rectangle(0, 0, fullWidth, 1);
        }
        return rectangle;
    }

    /**
     * Measures a portion one character at a time through the given renderer. Returns the
     * per-character TextLines and a rectangle holding the smallest start x, the largest glyph top,
     * the rounded-up span and the tallest glyph height. It also writes the portion's start index
     * and offsetX.
     */
    private static Pair<List<TextLine>, Rectangle> measureLine(TextPortion textPortion, float scale, int horizontalOffset, GlyphRenderer mode) {
        String text = textPortion.getText();
        List<TextLine> lines = new List<>();
        TextLine line = null;
        int alignmentOffset = 0;
        int lineWidth = 0;
        double totalWidth = 0.0D;
        double widthAccum = 0.0D;
        double widthAdj = 0.0D;
        for (int i = 0, length = text.length(); i < length; i++) {
            TextLine current = measureChar(i, textPortion, mode);
            Rectangle bounds = current.getBounds();
            if (bounds.getTop() != -1) {
                alignmentOffset = MathUtils.max(alignmentOffset, bounds.getTop());
            }
            if (lineWidth < bounds.getHeight()) {
                lineWidth = bounds.getHeight();
            }

            // When the style scale is above 1, each later character is pulled left by the previous
            // character's width times (scale - 1). Example: width 10 and scale 1.2 shift it by -2
            // plus its own vertical offset. The first character takes the horizontal offset,
            // lowered to its own scale shift if that is smaller.
            if (line != null && scale > 1) {
                current.shiftX(current.getVerticalOffset() - (int) (line.getBounds().getWidth() * (scale - 1)));
            } else {
                if (line == null && horizontalOffset != 0) {
                    if (scale > 1) {
                        int shift = -TypeHelper.toInt(bounds.getWidth() * (scale - 1));
                        if (shift < horizontalOffset) {
                            horizontalOffset = shift;
                        }
                    }
                    current.shiftX(current.getVerticalOffset() + horizontalOffset);
                }
            }

            // Each character adds the larger of its rounded and total width. widthAccum keeps the
            // largest running total and widthAdj the smallest start position. Widths 5 and 7 give
            // totalWidth 12, widthAccum 12 and widthAdj 0.
            double maxWidth;
            if (i == 0) {
                textPortion.setStartIndex(current.getVerticalOffset());
                maxWidth = MathUtils.max(current.getRoundedWidth(), current.getTotalWidth());
                totalWidth = maxWidth;
                widthAccum = totalWidth;
                widthAdj = 0.0D;
            } else {
                totalWidth += MathUtils.max(current.getRoundedWidth(), current.getTotalWidth());
                if (widthAccum < totalWidth) {
                    widthAccum = totalWidth;
                }

                double newAdj = totalWidth - MathUtils.max(current.getRoundedWidth(), current.getTotalWidth());
                if (newAdj < widthAdj) {
                    widthAdj = newAdj;
                }
            }
            lines.addItem(current);
            line = current;
        }

        // Example: widthAccum 12 and widthAdj 0 give a span of ceil(12) = 12. offsetX receives the
        // final running total, not the span.
        int roundedTotalWidth = TypeHelper.toInt(MathUtils.ceil(widthAccum - widthAdj));
        textPortion.setOffsetX(totalWidth);
        return new Pair<>(lines, new Rectangle(TypeHelper.toInt(widthAdj), alignmentOffset, roundedTotalWidth, lineWidth));
    }

    /**
     * Produces the row portions for one portion. It measures with blank glyphs, wraps into rows,
     * then renders each row's glyphs and composes them into a single buffer per row portion. Each
     * row portion's start index is the source's start index plus its row number.
     */
    private List<TextPortion> wrapLine(TextPortion portion, RunIndex runIndex, Rectangle bounds) {
        float scale = TextRunSplitter.getStyleScale(portion);
        int italic = lineCache.getItalicOffset(portion);
        // This first pass uses zero-filled glyph buffers, so only character sizes and offsets
        // matter for wrapping.
        Pair<List<TextLine>, Rectangle> result = measureLine(portion, scale, italic, new GlyphRenderer() {
            @Override
            public Pair<int[], Rectangle> renderGlyph(String textChar, Font font, Color color, SizeF charSize) {
                return emptyGlyph(charSize);
            }
        });
        List<List<TextLine>> lines;
        // Blank text is not passed to LineLayout and stays a single row. Other text is wrapped to
        // the box size, starting from the free left edge found by getLineArea.
        if (!StringHelper.isEmpty(StringHelper.trim(portion.getText()))) {
            LineLayout control = new LineLayout(result.getFirst(), runIndex);
            lines = control.wrapLinesAt(getBounds().getSize(), bounds.getLeft());
        } else {
            lines = new List<>();
            lines.addItem(result.getFirst());
        }

        int index = 0;
        int h = HexParser.toInt(com.belvovio.editor.internal.c.a.i.internal.util.FontConverter.getLineSpacingRatio(portion.getFont()));
        int trail = 0;
        List<TextPortion> textPortions = new List<>();
        for (int row = 0; row < lines.size(); row++) {
            // Each wrapped row holds one TextLine per character, so its size is the number of
            // characters to take from the running index.
            String subString = StringHelper.substring(portion.getText(), index, lines.get_Item(row).size());
            // For a later row that starts at column 0, when StringHelper.trailingPart gives a
            // non-empty string other than the row, the row loses the length difference from its
            // start, and index also skips those characters.
            if (row > 0 && !StringHelper.equals(subString, StringHelper.trailingPart(subString)) &&
                    bounds.getLeft() == 0 && StringHelper.trailingPart(subString).length() > 0) {
                trail = subString.length() - StringHelper.trailingPart(subString).length();
                subString = StringHelper.substring(portion.getText(), index + trail, lines.get_Item(row).size() - trail);
            }

            String segment = subString;
            TextPortion item = new TextPortion(portion, portion.getStartIndex() + row, segment);
            index += lines.get_Item(row).size() + trail;
            trail = 0;
            textPortions.addItem(item);
            // Rows with empty text are kept in the result, without lines or glyph data.
            if (StringHelper.isEmpty(segment)) {
                continue;
            }

            // Second pass: the same row is measured again, with glyphs rendered through renderText
            // this time.
            Pair<List<TextLine>, Rectangle> res = measureLine(item, scale, italic, new GlyphRenderer() {
                @Override
                public Pair<int[], Rectangle> renderGlyph(String textChar, Font font, Color color, SizeF charSize) {
                    return renderText(textChar, font, color, charSize);
                }
            });

            item.setLines(res.getFirst());
            // Row buffer, one column wider than the measured span and as tall as the tallest
            // glyph.
            Rectangle rectangle = new Rectangle(0, 0, res.getSecond().getWidth() + 1, res.getSecond().getHeight());
            int[] glyphIds = new int[rectangle.getHeight() * rectangle.getWidth()];
            double offsetX = res.getSecond().getLeft();
            double offsetY = 0.0d;
            // offsetX starts at the span's left. Before a character it gains any trailing space,
            // and for every character after the first it also gains that character's vertical
            // offset and box x. After each glyph is blended it advances by the advance width minus
            // box x.
            for (int line = 0; line < res.getFirst().size(); line++) {
                TextLine current = res.getFirst().get_Item(line);
                if (current.getTrailingSpace() > 0.0D) {
                    offsetX += current.getTrailingSpace();
                }

                Rectangle box = current.getBounds();
                if (line > 0) {
                    offsetX += current.getVerticalOffset() + box.getX();
                }

                Rectangle rectangle1 = new Rectangle(TypeHelper.toInt(offsetX), box.getTop(), box.getWidth(), MathUtils.min(rectangle.getHeight(), box.getHeight()));
                PixelOperations.blendPixels(glyphIds, rectangle, current.getAdvances(), rectangle1, 1852797549L, (byte) 255);
                float charWidth = current.getSize().getWidth();
                // offsetY ends as the rightmost column reached: the larger of advance width and
                // box width, counted from each character's start. renderLine later clips the
                // portion to min(offsetY, leftIndent).
                offsetY = MathUtils.max(offsetX + MathUtils.max(TypeHelper.toInt(charWidth), box.getWidth()), offsetY);
                offsetX = offsetX + charWidth - box.getX();
            }
            // lineIndex receives the font's line-spacing ratio. leftIndent and height receive the
            // buffer's size, which renderLine and splitOverflow read back.
            item.setLineIndex(h);
            item.setGlyphIds(glyphIds);
            item.setLeftIndent(rectangle.getWidth());
            item.setHeight(rectangle.getHeight());
            item.setOffsetY(offsetY);
        }
        return textPortions;
    }

    /**
     * Index of the first row holding a non-zero pixel, or the height when all pixels are zero.
     * Example: in a 3×2 buffer whose only set pixel is at column 2, row 1, the result is 1.
     */
    private static int findTop(int[] glyphData, Rectangle rect) {
        int height = rect.getHeight();
        int width = rect.getWidth();
        for (int i = 0; i < height; i++) {
            int rowOffset = i * width;
            for (int j = 0; j < width; j++) {
                if (glyphData[j + rowOffset] != 0) {
                    return i;
                }
            }
        }
        return height;
    }

    /**
     * Index of the first column holding a non-zero pixel, scanned column by column, or the width
     * when all pixels are zero. For the same 3×2 example the result is 2.
     */
    private static int findLeft(int[] glyphData, Rectangle rect) {
        int width = rect.getWidth();
        int height = rect.getHeight();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (glyphData[i + j * width] != 0) {
                    return i;
                }
            }
        }
        return width;
    }

    /**
     * Builds the TextLine for one character: the size from Graphics, the glyph from the renderer,
     * and offsets from the portion's character offset and ratio.
     */
    private static TextLine measureChar(int charIndex, TextPortion portion, GlyphRenderer renderFunc) {
        String text;
        text = CharHelper.charToString(portion.getText().charAt(charIndex));
        Font font = portion.getFont();
        Color color = portion.getColor();
        SizeF charSize = new SizeF();
        // A tab is sized as four spaces, but the renderer still receives the tab itself.
        if ("\t".equals(text)) {
            Graphics.a(font, "    ").CloneTo(charSize);
        } else {
            Graphics.a(font, text).CloneTo(charSize);
        }
        Pair<int[], Rectangle> glyph = renderFunc.renderGlyph(text, font, color, charSize);
        double ratio = portion.getRatio();
        // Every character except the first adds the portion ratio. Only a negative result becomes
        // the vertical offset: -1.5 stays -1.5, and 2 gives 0.
        double offset = portion.getCharOffset() + (charIndex > 0 ? ratio : 0);
        float fractional = charSize.getWidth() - TypeHelper.toInt(charSize.getWidth());
        double verticalOffset = offset < 0 ? offset : 0.0D;
        return new TextLine(text, glyph.getFirst(), glyph.getSecond(), offset, verticalOffset, portion.getBaseWidth(), charSize, fractional);
    }

    /**
     * Rasterises one character into ARGB pixels using a scratch image from the document's font
     * cache. Returns the pixels and a rectangle whose x is the rounded left bearing.
     */
    private Pair<int[], Rectangle> renderText(String text, Font font, Color color, SizeF size) {
        // A character whose size converts to zero or less in either dimension gets no pixels, only
        // a rectangle of that size.
        if (TypeHelper.toInt(size.getWidth()) <= 0 || TypeHelper.toInt(size.getHeight()) <= 0) {
            return new Pair<int[], Rectangle>(ArrayReverser.EMPTY_INTS, new Rectangle(0, 0, TypeHelper.toInt(size.getWidth()), TypeHelper.toInt(size.getHeight())));
        }

        RectangleF boundsF = Graphics.a(font, text, new FontContext() {
            @Override
            public TempFontCache getFontCache() {
                return psdImage.getFontCache();
            }
        });

        int left = roundToPixel(boundsF.getX());
        // The scratch image is two columns wider than the rounded bounds width and one row taller
        // than the bounds' bottom. The Graphics call below receives x = 1 - left.
        CachingRasterImage image = new CachingRasterImage(psdImage, roundToPixel(boundsF.getWidth()) + 2, TypeHelper.toInt(boundsF.getBottom()) + 1);
        try {
            Graphics graphics = new Graphics(image);
            graphics.beginUpdate();
            graphics.clear(transparent);

            graphics.a(text, font, new SolidBrush(color), -left + 1.0F, 0.0F);

            Rectangle rectangle;
            // A space keeps its measured size. Any other character is read from column 1 -
            // max(left, 0) across the image.
            if (" ".equals(text)) {
                rectangle = new Rectangle(left, 0, TypeHelper.toInt(size.getWidth()), TypeHelper.toInt(size.getHeight()));
            } else {
                int leftPos = Math.max(left, 0);
                rectangle = new Rectangle(-leftPos + 1, 0, image.getWidth() + leftPos - 1, image.getBounds().getBottom());
            }

            graphics.endUpdate();
            int[] pixels = image.loadArgb32Pixels(rectangle);
            Rectangle newRect = new Rectangle(left, 0, rectangle.getWidth(), rectangle.getBottom());
            return new Pair<int[], Rectangle>(pixels, newRect);
        } finally {
            // The scratch image is closed on every path, after its pixels have been copied out.
            image.close();
        }
    }

    /**
     * Zero-filled glyph for the measuring pass. The buffer length is converted from the
     * width-height product, while the rectangle converts each dimension on its own.
     */
    private static Pair<int[], Rectangle> emptyGlyph(SizeF charSize) {
        return new Pair<int[], Rectangle>(new int[TypeHelper.toInt(charSize.getWidth() * charSize.getHeight())],
                new Rectangle(0, 0, TypeHelper.toInt(charSize.getWidth()), TypeHelper.toInt(charSize.getHeight())));
    }

    /**
     * Finalises the row metrics in the cache and returns the content size through outSize: the
     * widest row as width, and the furthest vertical extent, rounded up, as height. outAdvance
     * tracks how far spacing pulls rows above the first row's start.
     */
    private void computeSizes(Size[] outSize, double[] outAdvance, double[] outHeight) {
        outAdvance[0] = 0d;
        outHeight[0] = 0d;
        // Blank trailing rows must go before overflow splitting, so that portions are not moved
        // onto rows that are then removed.
        trimTrailing();
        splitOverflow(0);
        int width = 0;
        int lineCount = this.lineCache.getLineCount();
        double totalWidth = 0d;
        double offsetX = 0d;
        for (int i = 0; i < lineCount; i++) {
            RleRowLayout line = this.lineCache.getLine(i);
            List<TextPortion> items = line.getItems();
            if (width < line.getUsedBytes()) {
                width = line.getUsedBytes();
            }
            int item = 0;
            while (item < items.size()) {
                TextPortion item2 = items.get_Item(item);
                // Each portion may grow the row. bottom grows to cover rightIndent minus lineIndex
                // above left, a positive baseWidth can raise top, and a negative one can raise
                // right.
                int deltaX = item2.getRightIndent() - item2.getLineIndex();
                int deltaY = deltaX - (line.getBottom() - line.getLeft());
                if (deltaY > 0) {
                    line.setBottom(line.getBottom() + deltaY);
                }
                if (item2.getBaseWidth() > 0) {
                    int newIndent = TypeHelper.toInt(MathUtils.ceil(-(line.getLeft() - item2.getBaseWidth() + deltaX - item2.getRightIndent())));
                    if (newIndent > 0 && line.getTop() < newIndent) {
                        line.setTop(newIndent);
                    }
                } else if (item2.getBaseWidth() < 0) {
                    int newIndent2 = TypeHelper.toInt(MathUtils.ceil(line.getLeft() + deltaX - item2.getBaseWidth() - line.getBottom() + 1d));
                    if (newIndent2 > 0 && line.getRight() < newIndent2) {
                        line.setRight(newIndent2);
                    }
                }
                item++;
            }
            // An empty last portion, such as a wrap remainder, is dropped. The row must still hold
            // another portion, because the next line reads the last item again.
            if (items.get_Item(items.size() - 1).getText().length() == 0) {
                items.removeAt(items.size() - 1);
            }
            // For each trailing character the trimEnd call removes from the last portion, its last
            // TextLine is dropped and its width is taken from the row's used width and from the
            // portion's offsetY. If all lines go, the reported width shrinks by the portion's
            // offsetX.
            int trail = items.get_Item(items.size() - 1).getText().length() - StringHelper.trimEnd(items.get_Item(items.size() - 1).getText(), new char[0]).length();
            if (trail > 0) {
                TextPortion trailingPortion = items.get_Item(items.size() - 1);
                List<TextLine> trailingLines = trailingPortion.getLines();
                if (trailingLines != null) {
                    for (int j = 0; j < trail; j++) {
                        int lastIndex = trailingLines.size() - 1;
                        int removedWidth = TypeHelper.toInt(trailingLines.get_Item(lastIndex).getTotalWidth());
                        line.setUsedBytes(line.getUsedBytes() - removedWidth);
                        trailingPortion.setOffsetY(trailingPortion.getOffsetY() - removedWidth);
                        trailingLines.removeAt(lastIndex);
                        if (width < line.getUsedBytes()) {
                            width = line.getUsedBytes();
                        }
                    }
                    if (trailingLines.size() == 0) {
                        width -= HexParser.toInt(trailingPortion.getOffsetX());
                    }
                }
            }
            // rowCount becomes the row's full pixel height. Example: bottom 10, top 2 and right 1
            // give 13, and left moves down by top to 2 more.
            line.setRowCount(line.getBottom() + line.getTop() + line.getRight());
            line.setLeft(line.getLeft() + line.getTop());
            // endIndex is the gap between this row and the previous row's content. A gap that
            // would place a row above the top is collected into outAdvance, and offsetX keeps the
            // deepest running total.
            if (i > 0) {
                RleRowLayout previousLine = this.lineCache.getLine(i - 1);
                line.setEndIndex(line.getStartIndex() - (previousLine.getRowCount() - previousLine.getLeft()) - line.getLeft());
                if (totalWidth + line.getEndIndex() < 0d) {
                    outAdvance[0] -= previousLine.getRowCount() + line.getEndIndex();
                }
                totalWidth += line.getRowCount() + line.getEndIndex();
                if (offsetX < totalWidth) {
                    offsetX = totalWidth;
                }
            } else {
                outAdvance[0] = line.getTop();
                offsetX = line.getRowCount();
                totalWidth = offsetX;
            }
        }
        // Height is the largest running total of row heights and gaps. Example: rows of 13 and 12
        // with a gap of 1 give 26.
        outSize[0] = new Size(width, TypeHelper.toInt(MathUtils.ceil(offsetX)));
    }

    /**
     * Removes rows from the bottom up until one holds a portion with non-whitespace text. When
     * every row is blank, the cache ends up empty.
     */
    private void trimTrailing() {
        int logicalCount = 0;
        int lineCnt = lineCache.getLineCount();
        for (int i = lineCnt - 1; i >= 0; i--) {
            RleRowLayout row = lineCache.getLine(i);
            List<TextPortion> items = row.getItems();
            int count = items.size();
            for (int j = count - 1; j >= 0; j--) {
                String trimmed = StringHelper.trim(items.get_Item(j).getText());
                if (!StringHelper.isEmpty(trimmed)) {
                    logicalCount = 1;
                    break;
                }
            }
            if (logicalCount != 0) {
                break;
            }
            lineCache.removeLine(i);
            lineCnt--;
        }
    }

    /**
     * Moves trailing portions of rows wider than the box onto the next row. It runs only when
     * fixedSize is set, size is non-empty and keepLines is false, and it restarts from the changed
     * row after every move.
     */
    private void splitOverflow(int lineIndex) {
        boolean applySplit = fixedSize && !size.isEmpty() && !keepLines;
        int width = TypeHelper.toInt(MathUtils.ceil(size.getWidth()));
        int lineCount = lineCache.getLineCount();
        if (applySplit) {
            for (int i = lineIndex; i < lineCount; i++) {
                RleRowLayout line = lineCache.getLine(i);
                int usedBytes = line.getUsedBytes();
                List<TextPortion> portions = line.getItems();
                // Portions are removed from the end until the rest fits. Example: used width 120,
                // box width 100 and portion widths 50, 40, 30: after 30 the rest is 90, which
                // still does not fit; after 40 it is 50, so portions 1 and 2 move.
                if (usedBytes > width) {
                    int runCount = portions.size();
                    double totalSize = 0;
                    for (int j = runCount - 1; j >= 0; j--) {
                        TextPortion portion = portions.get_Item(j);
                        totalSize += portion.getLeftIndent();
                        if (portion.getOffsetX() < 0) {
                            totalSize -= portion.getOffsetX();
                        }
                        if (usedBytes - totalSize < width) {
                            // When even the first portion alone does not fit, nothing moves, so a
                            // single wide portion stays on its row.
                            if (j > 0) {
                                RleRowLayout targetLine;
                                int saved = j;
                                // An existing next row receives the moved portions at its front.
                                // Taking them from the end and inserting each at index 0 keeps
                                // their order. Each has its start index raised by one, and both
                                // rows are reset and refilled through addRun.
                                if (i < lineCount - 1) {
                                    targetLine = lineCache.getLine(i + 1);
                                    for (int k = j; k < runCount; k++) {
                                        TextPortion lastPortion = portions.get_Item(portions.size() - 1);
                                        lastPortion.setStartIndex(lastPortion.getStartIndex() + 1);
                                        targetLine.getItems().insertItem(0, lastPortion);
                                        portions.removeItem(lastPortion);
                                    }
                                    lineCache.getLine(i).reset();
                                    Iterator iterator = portions.iterator();
                                    try {
                                        while (iterator.hasNext()) {
                                            TextPortion remaining = (TextPortion) iterator.next();
                                            lineCache.addRun(remaining, false);
                                        }
                                    } finally {
                                        if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                                            ((IDisposable) iterator).dispose();
                                        }
                                    }
                                    RleRowLayout nextLine = lineCache.getLine(i + 1);
                                    List<TextPortion> nextPortions = nextLine.getItems();
                                    nextLine.reset();
                                    Iterator nextIterator = nextPortions.iterator();
                                    try {
                                        while (nextIterator.hasNext()) {
                                            TextPortion p = (TextPortion) nextIterator.next();
                                            lineCache.addRun(p, false);
                                        }
                                    } finally {
                                        if (TypeHelper.isAssignable(nextIterator, IDisposable.class)) {
                                            ((IDisposable) nextIterator).dispose();
                                        }
                                    }
                                } else {
                                    int splitIndex = saved;
                                    for (int k = saved; k < runCount; k++) {
                                        TextPortion calcPortion = portions.get_Item(splitIndex);
                                        calcPortion.setStartIndex(calcPortion.getStartIndex() + 1);
                                        portions.removeItem(calcPortion);
                                        lineCache.addRun(calcPortion, false);
                                    }
                                    line.reset();
                                    Iterator iterator = portions.iterator();
                                    try {
                                        while (iterator.hasNext()) {
                                            TextPortion remaining = (TextPortion) iterator.next();
                                            lineCache.addRun(remaining, false);
                                        }
                                    } finally {
                                        if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                                            ((IDisposable) iterator).dispose();
                                        }
                                    }
                                }
                                // The row that was split is checked again, because the moved
                                // portions may make the next row overflow in turn.
                                splitOverflow(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Composes the cached rows into one ARGB buffer, applies the element's transform through
     * PixelTarget when the matrix is identity, and passes the result to updateFrame. A zero width
     * or height yields an empty image without touching the element.
     */
    private RasterImage buildImage() {
        Size bounds = new Size();
        double lineHeight = 0d;
        double topOffset = 0d;
        Size[] outSize = new Size[] { bounds };
        computeSizes(outSize, new double[]{lineHeight}, new double[]{topOffset});
        outSize[0].CloneTo(bounds);
        int desiredWidth = MathUtils.max(bounds.getWidth(), textElement.getWidth());
        int desiredHeight = bounds.getHeight();
        double startY = 0d;
        boolean resized = size.isEmpty();
        // A fixed-size layout uses the box width, unless line preservation is requested. Otherwise
        // the width is the larger of the content width and the element width.
        if (!resized && fixedSize && !preserveLines) {
            desiredWidth = TypeHelper.toInt(MathUtils.ceil(size.getWidth()));
        }

        if (desiredWidth == 0 || desiredHeight == 0) {
            return new CachingRasterImage(psdImage, desiredWidth, desiredHeight);
        }

        Rectangle bgRect = new Rectangle(0, 0, desiredWidth, desiredHeight);
        int bgRef = desiredWidth * desiredHeight;
        int[] buffer = new int[bgRef];
        int lineCount = lineCache.getLineCount();
        RectangleF channelBounds = textElement.resizeChannels();
        boolean emptyChannel = channelBounds.isEmpty();
        float longestLineWidth = channelBounds.getWidth();
        int longestIndex = 0;
        for (int i = 0; i < lineCount; i++) {
            int xOffset = 0;
            RleRowLayout rowLayout = lineCache.getLine(i);
            int effectiveBytes = rowLayout.getUsedBytes();
            startY += rowLayout.getEndIndex();
            // With keepLines and a known box, the first row wider than the box ends composition,
            // and every later row is dropped.
            if (!resized && keepLines && effectiveBytes > size.getWidth()) {
                break;
            }

            Pair<int[], Rectangle> rendered = renderLine(rowLayout);
            // A row wider than the channel bounds is recorded as the longest only when the channel
            // bounds are empty. Otherwise it is skipped without drawing and without adding its
            // rowCount to startY.
            if (effectiveBytes > longestLineWidth) {
                if (emptyChannel) {
                    longestIndex = i;
                    longestLineWidth = effectiveBytes;
                } else {
                    continue;
                }
            }

            // The row's height field carries its alignment. Example: width 100 and row width 60
            // give x 20 for value 1 and 40 for value 2. Any other value keeps 0.
            int lineFlag = rowLayout.getHeight();
            if (lineFlag == 1) {
                xOffset = (desiredWidth - effectiveBytes) / 2;
            } else if (lineFlag == 2) {
                xOffset = desiredWidth - effectiveBytes;
            }
            int topY = TypeHelper.toInt(MathUtils.ceil(startY));
            Rectangle lineRect = new Rectangle(xOffset, topY, rendered.getSecond().getWidth(), rendered.getSecond().getHeight());
            Rectangle intersection = Rectangle.intersect(bgRect, lineRect);
            buffer = blendInto(buffer, bgRect, rendered.getFirst(), lineRect, intersection);
            startY += rowLayout.getRowCount();
        }

        // When the matrix is not identity, the composed buffer is stored as it is at the desired
        // size. Otherwise it goes through PixelTarget, and the output image takes the target's
        // bounds.
        RasterImage activeCandidate = null;
        TransformMatrix longestTransform = new TransformMatrix();
        longestTransform.setMatrix(textElement.syncPosition());
        if (!longestTransform.isIdentity()) {
            RasterImage candidate = new CachingRasterImage(psdImage, desiredWidth, desiredHeight);
            candidate.saveArgb32Pixels(candidate.getBounds(), buffer);
            updateFrame(desiredWidth, desiredHeight, longestIndex, buffer);
            return candidate;
        }

        PixelBuffer buf = new PixelBuffer(new Rectangle(0, 0, desiredWidth, desiredHeight));
        buf.saveArgb32Pixels(buf.getBounds(), buffer);
        // Closes the output image only when an exception leaves the try after the image was
        // created.
        boolean disposeCandidate = true;
        try {
            PixelTarget target = new PixelTarget(textElement.syncPosition(), desiredWidth, desiredHeight);
            ArgbLoaderAdapter adapter = new ArgbLoaderAdapter(buf, target);
            RegionProcessor.process(buf.getBounds(), adapter);
            Rectangle targetRect = target.getBounds();
            activeCandidate = new CachingRasterImage(psdImage, targetRect.getWidth(), targetRect.getHeight());
            updateFrame(targetRect.getWidth(), targetRect.getHeight(), longestIndex, target.getPixels());
            activeCandidate.saveArgb32Pixels(targetRect, target.getPixels());
            disposeCandidate = false;
        } finally {
            if (disposeCandidate && activeCandidate != null) {
                activeCandidate.close();
            }
        }

        return activeCandidate;
    }

    /**
     * Writes per-pixel CMYK bytes into the element's channels when the raw data settings ask for
     * CMYK or CMYKA. One byte array, as long as the pixel array, is allocated per channel.
     */
    private void applyCmyk(int[] pixels) {
        // Only the low 16 bits of the channel count are used, and a count of 5 selects the ACMYK
        // conversion.
        int rawChannelCount = textElement.getChannelCount() & 65535;
        PsdChannel[] textChannels = textElement.getChannels();

        if (rawDataSettings != null) {
            PixelDataFormat format = rawDataSettings.getPixelDataFormat();
            byte[] rawBytes = new byte[pixels.length * 4];
            ByteConverter2.intsToBytes(pixels, rawBytes);
            boolean hasAlpha = rawChannelCount == 5;
            if (PixelDataFormat.op_Equality(format, PixelDataFormat.getCmyk()) || PixelDataFormat.op_Equality(format, PixelDataFormat.getCmyka())) {
                for (int ci = 0; ci < rawChannelCount; ci++) {
                    textChannels[ci].setExtra(new byte[pixels.length]);
                }
                for (int pi = 0; pi < pixels.length; pi++) {
                    byte[] cmykBytes;
                    if (hasAlpha) {
                        cmykBytes = ColorConverter2.argbToAcmykBytes(pixels[pi]);
                    } else {
                        cmykBytes = ColorConverter2.rgbIntToCmykBytes(pixels[pi]);
                    }
                    // Channel ci receives byte ci of each converted pixel. getChannels must
                    // therefore hold at least rawChannelCount entries, and each conversion must
                    // return that many bytes.
                    for (int ci = 0; ci < rawChannelCount; ci++) {
                        textChannels[ci].getExtra()[pi] = cmykBytes[ci];
                    }
                }
            }
        }
    }

    /**
     * Shifts the element by the longest row's alignment and sets its right and top edges from the
     * bitmap. Example: left 10, width 100 and a bitmap 60 wide give left 30 for alignment 1 and 50
     * for alignment 2. Pixels and channel bytes are written only when the bounds actually changed.
     */
    private void updateFrame(int bitmapWidth, int bitmapHeight, int longestIndex, int[] pixels) {
        int alignment = lineCache.getLine(longestIndex).getHeight();
        switch (alignment) {
            case 1: {
                textElement.setLeft(textElement.getLeft() + (textElement.getWidth() - bitmapWidth) / 2);
                break;
            }
            case 2: {
                textElement.setLeft(textElement.getLeft() + (textElement.getWidth() - bitmapWidth));
                break;
            }
        }
        Rectangle oldBounds = textElement.getBounds();
        textElement.setRight(textElement.getLeft() + bitmapWidth);
        textElement.setTop(textElement.getTop() + bitmapHeight);
        // A new ARGB raster is stored unless raw data is both in use and available. applyCmyk runs
        // in either case.
        if (Rectangle.op_Inequality(textElement.getBounds(), oldBounds)) {
            if (!textElement.getUseRawData() || !textElement.isRawDataAvailable()) {
                Rectangle updateRect = new Rectangle(0, 0, bitmapWidth, bitmapHeight);
                textElement.setRasterImage(new Argb32RasterImage(bitmapWidth, bitmapHeight,
                        textElement.getPalette(), textElement.getBitsPerPixel()));
                textElement.saveArgb32Pixels(updateRect, pixels);
            }
            applyCmyk(pixels);
        }
    }

    /**
     * Renders one cached row into a buffer of its used width by its rowCount. Portions are placed
     * left to right, and blank top rows and left columns are then cut off, so the returned
     * rectangle can be smaller than the row.
     */
    private static Pair<int[], Rectangle> renderLine(RleRowLayout row) {
        Rectangle canvas = new Rectangle(0, 0, row.getUsedBytes(), row.getRowCount());
        int canvasSize = row.getUsedBytes() * row.getRowCount();
        int[] bytes = new int[canvasSize];

        List<TextPortion> portions = row.getItems();
        double lineOffset = 0;
        int left = row.getLeft();

        Iterator iterator = portions.iterator();
        try {
            while (iterator.hasNext()) {
                TextPortion portion = (TextPortion) iterator.next();
                // x never goes below 0, and y is the row's left value minus the portion's
                // lineIndex and baseWidth, rounded up. leftIndent and rightIndent give the width
                // and height, and the clip width is the smaller of offsetY and leftIndent.
                Rectangle portionBounds = new Rectangle(HexParser.toInt(MathUtils.max(0.0, lineOffset + portion.getOffsetX())),
                        TypeHelper.toInt(MathUtils.ceil(left - portion.getLineIndex() - portion.getBaseWidth())), portion.getLeftIndent(), portion.getRightIndent());
                Rectangle r = new Rectangle(portionBounds.getX(), portionBounds.getY(),
                        TypeHelper.toInt(MathUtils.ceil(MathUtils.min(portion.getOffsetY(), portion.getLeftIndent()))), portionBounds.getHeight());

                Rectangle charRect = Rectangle.intersect(r, canvas);
                if (!portionBounds.a()) {
                    continue;
                }

                bytes = blendInto(bytes, canvas, portion.getGlyphIds(), portionBounds, charRect);
                // The next portion starts at the right edge of this portion's clipped area.
                lineOffset = charRect.getRight();
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Example: when the first set pixel is at row 3 and the first set column is 2, the
        // returned rectangle loses 3 rows and 2 columns.
        int verticalAlign = findTop(bytes, canvas);
        int horizontalAlign = findLeft(bytes, canvas);
        int[] glyphValues = PixelOperations.cutPixels(bytes, canvas,
                new Rectangle(horizontalAlign, verticalAlign, canvas.getWidth() - horizontalAlign, canvas.getHeight() - verticalAlign));
        canvas.setWidth(canvas.getWidth() - horizontalAlign);
        canvas.setHeight(canvas.getHeight() - verticalAlign);
        return new Pair<int[], Rectangle>(glyphValues, canvas);
    }

    /**
     * source is the destination buffer. It is modified in place and returned, with bounds giving
     * its row width. Each pixel inside delta is combined with the matching target pixel by
     * PixelBlender.blendArgb at full opacity, and an empty delta leaves source unchanged.
     */
    private static int[] blendInto(int[] source, Rectangle bounds, int[] target, Rectangle targetBounds, Rectangle delta) {
        int oX = delta.getRight();
        int oY = delta.getBottom();
        int cY = delta.getTop();
        int width2 = bounds.getWidth();
        int offsetY2 = delta.getY();
        int height2 = targetBounds.getWidth();

        for (int xS = delta.getLeft(); xS < oX; xS++) {
            for (int yS = cY; yS < oY; yS++) {
                int pos = xS + yS * width2;
                // Target pixels are indexed from delta's top-left corner, with a row stride of
                // targetBounds' width.
                int charPos = xS - delta.getX() + (yS - offsetY2) * height2;
                source[pos] = PixelBlender.blendArgb(source[pos], target[charPos], 1.0F);
            }
        }
        return source;
    }

    /**
     * Values above -0.17 and below 0.83 give 0, so 0.5 and -0.1 both give 0. Larger non-negative
     * values convert value + 0.5, and negative values convert value and subtract 1.
     */
    private static int roundToPixel(double value) {
        if (value < 0.83D && value > -0.17D) {
            return 0;
        }

        return value >= 0.0D ? TypeHelper.toInt(value + 0.5D) : TypeHelper.toInt(value) - 1;
    }

    /**
     * Per-character pixel source for measureLine. wrapLine supplies emptyGlyph for the measuring
     * pass and renderText for the drawing pass.
     */
    private interface GlyphRenderer {
        Pair<int[], Rectangle> renderGlyph(String text, Font font, Color color, SizeF size);
    }
}
