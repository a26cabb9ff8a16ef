package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLayoutLine;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

// Text line layout: measuring text and drawing laid-out text lines with alignment, tabs and digit localization.
class ShapeRenderer2 extends Canvas {

    private Integer defaultQuality = 3;
    private int defaultMode = 4;
    private int alignment;
    private int interpolationMode = 1;
    private ClipState clipState;
    Rectangle bounds;
    static int maxWidth = 999999;

    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            String tmp = "line: width="+width+" tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                tmp += i+"-"+tabWidths.get(i) + " ";
            }
            return tmp;
        }
    }

    class TextSegment {
        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "("+x+", "+y+", "+segmentWidth + ", "+segmentHeight+"), pos="+position+", text=["+text+"], tabbed="+tabbed;
        }
    }

    private Rectangle2 computeBounds(List<TextLine> lines, float adjustableWidthLimit, float baselineShift) {
        Rectangle2 bounds = new Rectangle2(0, 0, 0, 0);
        if (lines.isEmpty() || lines.get(0).segments.isEmpty()) {
            return bounds;
        }
        float baseY = lines.get(0).segments.get(0).y;
        for (TextLine line : lines) {
            float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            for (TextSegment segment : line.segments) {
                if (bounds == null) {
                    bounds = new Rectangle2(segment.x, segment.y, segment.segmentWidth, segment.segmentHeight);
                }
                if (segment.x + segment.segmentWidth > adjustableWidthLimit) {
                    continue;
                }
                if (bounds.getX() > segment.x) {
                    bounds.setX(segment.x);
                }
                if (bounds.getY() > segment.y) {
                    bounds.setY(segment.y);
                }
                if (bounds.getWidth() < (segment.x + segment.segmentWidth - lineX))
                    bounds.setWidth(segment.x + segment.segmentWidth - lineX);
                if (bounds.getHeight() < segment.y + segment.segmentHeight - baseY)
                    bounds.setHeight(segment.y + segment.segmentHeight - baseY);
            }
        }
        return bounds;
    }

    private ClipRegion[] alignLines(List<TextLine> lines, Rectangle2 bounds, Font2 font, RenderOptions parameters) {
        if (lines.isEmpty() || lines.get(0).segments.size() < 2) {
            return new ClipRegion[0];
        }

        TabStop[] tabStops = parameters.getTabStops();
        ClipRegion[] clipRegions = new ClipRegion[tabStops.length];

        float firstY = lines.get(0).segments.get(0).y;
        float templateTop = firstY - bounds.getY();
        float templateBottom = (bounds.getY() + bounds.getHeight()) - (firstY + lines.size() * lines.get(0).segments.get(1).segmentHeight);
        for (TextLine line : lines) {
            float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            float templateLeft = lineX - bounds.getX();
            float templateRight = (bounds.getX() + bounds.getWidth()) - (lineX + line.width + (parameters.isAdjustableSize() ? 0 : 0.463F * font.getSize()));
            int segmentNum = 0;
            for (TextSegment segment : line.segments) {
                segmentNum++;
                if (parameters.getHorizontalAlign() == 2) {
                    if (segmentNum == 1 && segment.tabbed) {
                        segment.x = ((bounds.getX() + bounds.getWidth()) - (line.width - (segment.x - bounds.getX()) + (parameters.isAdjustableSize() ? 0 : 0.463F * font.getSize())));
                    } else {
                        segment.x += templateRight - templateLeft;
                    }
                } else if (parameters.getHorizontalAlign() == 1) {
                    segment.x += (templateRight - templateLeft) / 2;
                }
                if (parameters.getVerticalAlign() == 2) {
                    segment.y += templateBottom - templateTop;
                } else if (parameters.getVerticalAlign() == 1) {
                    segment.y += (templateBottom - templateTop) / 2;
                }
                if (segment.x + segment.segmentWidth > bounds.getX() + bounds.getWidth()) {
                    continue;
                }
                RenderOptions fakeParameters = (RenderOptions)parameters.deepClone();
                fakeParameters.setHorizontalAlign(0);
                fakeParameters.setVerticalAlign(0);
                for (int tabStopIndex = 0; tabStopIndex < tabStops.length; tabStopIndex++) {
                }
            }
        }
        return clipRegions;
    }

    // Draws a small square marker at the given point.
    private void drawImageAt(Color2 color, float x, float y) {
        drawOutline(new Pen2(color, 2.0F), new Rectangle2(x - 1.0F, y - 1.0F, 2.0F, 2.0F));
    }

    private void layoutLines(List<TextLine> lines, Rectangle2 bounds, Font2 font, BasePaint brush, RenderOptions parameters, boolean metricsMode) {
        if (lines.isEmpty() || lines.get(0).segments.size() < 2) {
            return;
        }
        float realShift = com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder.computeBaselineShift(parameters, font.getSize(), 0.0);
        float maxBaslineHeight = com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder.computeSpacing(parameters, getGraphics4().getFontRenderContext(), font, 0.0);
        boolean ignoreWidth = (parameters.isUnbounded() && parameters.isWrapping());
        float firstY = lines.get(0).segments.get(0).y;
        float templateTop = firstY - bounds.getY();
        float templateBottom = (bounds.getY() + bounds.getHeight()) - (firstY + lines.size() * lines.get(0).segments.get(1).segmentHeight);
        for (TextLine line : lines) {
            if (!parameters.isAdjustableSize() || !parameters.isUnbounded()) {
                if (parameters.isWrapping()) {
                    float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
                    for (int i = 1; i < line.segments.size(); i++) {
                        TextSegment segment = line.segments.get(i);
                        if (segment.x + segment.segmentWidth - lineX > line.width - maxBaslineHeight) {
                            TextSegment lastSegment = line.segments.get(i - 1);
                            if (lastSegment.text.equalsIgnoreCase(" ") || lastSegment.text.equalsIgnoreCase("\t")) {
                                line.width -= lastSegment.segmentWidth;
                            }
                            break;
                        }
                    }
                }
            }
            float lineX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            float templateLeft = lineX - bounds.getX();
            float templateRight = (bounds.getX() + bounds.getWidth()) - (lineX + line.width + maxBaslineHeight);
            int segmentNumber = 0;
            int tabIndex = 0;
            float justififedWidth = line.tabWidths.isEmpty() ? 0 : line.tabWidths.get(0);
            float lastLeft = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            for (TextSegment segment : line.segments) {
                segmentNumber++;
                if (!ignoreWidth && segment.x + segment.segmentWidth > bounds.getX() + bounds.getWidth()) {
                    continue;
                }
                if (parameters.isJustified() && !parameters.isSwapped()) {
                    if (segment.tabbed) {
                        lastLeft = segment.x;
                        tabIndex++;
                        if (line.tabWidths.size() > tabIndex) {
                            justififedWidth += line.tabWidths.get(tabIndex);
                        }
                    }
                    segment.x = bounds.getX() + bounds.getWidth() - justififedWidth + segment.x - lastLeft - realShift;
                    if (!ignoreWidth && segment.x + segment.segmentWidth > bounds.getX() + bounds.getWidth()) {
                        continue;
                    }
                    if (parameters.getHorizontalAlign() == 2) {
                        if (segmentNumber == 1 && segment.tabbed) {
                            segment.x = bounds.getX();
                        } else {
                            segment.x -= templateRight - templateLeft;
                        }
                    } else if (parameters.getHorizontalAlign() == 1) {
                        segment.x -= (templateRight - templateLeft) / 2;
                    }
                    if (parameters.getVerticalAlign() == 2) {
                        segment.y += templateBottom - templateTop;
                    } else if (parameters.getVerticalAlign() == 1) {
                        segment.y += (templateBottom - templateTop) / 2;
                    }
                    if (segment.text.length() == 0) {
                        continue;
                    }
                    if (segmentNumber == 1) {
                        lastLeft = segment.x;
                    }
                    if (!ignoreWidth && !(segment.x + segment.segmentWidth <= bounds.getX() + bounds.getWidth())) {
                        continue;
                    }
                    RenderOptions fakeParameters = (RenderOptions)parameters.deepClone();
                    fakeParameters.setHorizontalAlign(0);
                    fakeParameters.setVerticalAlign(0);
                    fakeParameters.setFlags(fakeParameters.getFlags() & ~1);
                    PointF point = renderJustifiedText(segment.text, font, brush, segment.x, segment.y, maxWidth, segment.segmentHeight, fakeParameters, metricsMode);
                    if (metricsMode) {
                        segment.setPosition(point.getX(), point.getY());
                    }
                } else {
                    if (parameters.getHorizontalAlign() == 2) {
                        if (segmentNumber == 1 && segment.tabbed) {
                            segment.x = (bounds.getX() + bounds.getWidth()) - (line.width - (segment.x - bounds.getX()) + maxBaslineHeight);
                        } else {
                            segment.x += templateRight - templateLeft;
                        }
                    } else if (parameters.getHorizontalAlign() == 1) {
                        segment.x += (templateRight - templateLeft) / 2;
                    }
                    if (parameters.getVerticalAlign() == 2) {
                        segment.y += templateBottom - templateTop;
                    } else if (parameters.getVerticalAlign() == 1) {
                        segment.y += (templateBottom - templateTop) / 2;
                    }
                    if (segment.tabbed) {
                        tabIndex++;
                    }
                    if (segment.text.length() == 0
                            || (!ignoreWidth && !(segment.x < bounds.getX() + bounds.getWidth()))) {
                        continue;
                    }
                    RenderOptions fakeParameters = (RenderOptions)parameters.deepClone();
                    fakeParameters.setHorizontalAlign(0);
                    fakeParameters.setVerticalAlign(0);
                    if (parameters.isSwapped()) {
                        float areaY = (bounds.getHeight() + bounds.getX()) - (segment.y - bounds.getY()) + segment.segmentHeight * (2 * lines.indexOf(line) - lines.size());
                        PointF point = renderText(segment.text, font, brush, areaY, bounds.getY() + segment.x - bounds.getX(), segment.segmentHeight, parameters.isUnbounded() ? maxWidth : bounds.getX() + bounds.getWidth() - segment.x, fakeParameters, metricsMode);
                        if (metricsMode) {
                            segment.setPosition(point.getX(), point.getY());
                        }
                    } else {
                        PointF point = renderText(segment.text, font, brush, segment.x, segment.y, parameters.isUnbounded() || !parameters.isWrapping() ? maxWidth : bounds.getX() + bounds.getWidth() - segment.x, segment.segmentHeight, fakeParameters, metricsMode);
                        if (metricsMode) {
                            segment.setPosition(point.getX(), point.getY());
                        }
                    }
                }
            }
        }
    }

    private SizeF measureText(String text, Font2 font, RenderOptions parameters) {
        float areaWidth = maxWidth;
        float areaHeight = maxWidth;
        if (text == null || text.isEmpty()) {
            return SizeF.EMPTY.copy();
        }
        TextLineBuilder builder = new TextLineBuilder(this, text, font, getGraphics4().getFontRenderContext(), parameters, areaWidth, areaHeight);

        float maxWidth = 0;
        float maxHeight = 0;
        TextLayoutLine textLine = builder.nextLine();
        while (textLine != null) {
            float tabbedWidth = 0;
            float charsOnlyWidth = textLine.getLayout().getAdvance();
            if (charsOnlyWidth > maxWidth) {
                maxWidth = charsOnlyWidth;
            }
            textLine = builder.nextLine();
        }
        maxHeight = builder.getAccumulatedHeight();
        if (parameters != null && parameters.isSwapped()) {
            float tmp = maxHeight;
            maxHeight = maxWidth;
            maxWidth = tmp;
        }

        if (parameters == null || !parameters.isUnbounded()) {
            if (maxWidth > areaWidth) {
                maxWidth = areaWidth;
            }
            if (maxHeight > areaHeight) {
                maxHeight = areaHeight;
            }
        }
        return new SizeF((float)(maxWidth / ImageConverter.getScaleFactors()[interpolationMode]), (float)(maxHeight / ImageConverter.getScaleFactors()[interpolationMode]));
    }

    private static boolean containsTab(String text, RenderOptions parameters) {
        if (parameters == null || !text.contains("\t")) {
            return false;
        }
        float[] tabs = parameters.resolveTabs(new float[]{0});
        return !(tabs.length == 0 || (tabs.length == 1 && tabs[0] == 0));
    }

    private static void findNumbers(String text, ValueHolder<List<String>> numbers, ValueHolder<List<Integer>> offsets) {
        Pattern pattern = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", Pattern.UNIX_LINES | Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
        Matcher matcher = pattern.matcher(text);
        matcher.reset();
        while (matcher.find()) {
            numbers.value.add(matcher.group(1));
            offsets.value.add(matcher.start(1));
        }
    }

    private String localizeDigits(String text, RenderOptions parameters, ValueHolder<Font2> font) {
        int localeId = parameters.getLocale();
        if (localeId <= 0 || (parameters.getMode() != 3 && parameters.getMode() != 2)) {
            return text;
        }
        CultureInfo2 ci = new CultureInfo2(localeId);
        String result = text;

        // Indian locales are mapped to en-IN or mr-IN
        if (ci.getName().endsWith("IN")) {
            if (parameters.getMode() == 2) {
                ci = new CultureInfo2("en-IN");
            } else {
                ci = new CultureInfo2("mr-IN");
            }
        }
        ValueHolder<List<String>> numbers = new ValueHolder<List<String>>(new ArrayList<String>());
        ValueHolder<List<Integer>> offsets = new ValueHolder<List<Integer>>(new ArrayList<Integer>());
        findNumbers(result, numbers, offsets);
        List<int[]> rtlSequences = new ArrayList<int[]>();
        if (ci.getName().startsWith("ar")) {
            int start = 0;
            int end = start;
            for (int index = 0; index < offsets.value.size() - 1; index++) {
                String checkString = result.substring(offsets.value.get(index) + numbers.value.get(index).length(), offsets.value.get(index + 1));
                String[] items = checkString.split("[\\s]+");
                if (items.length == 1 && items[0].length() > 0 || items.length > 1) {
                    rtlSequences.add(new int[] { start, end });
                    start = index + 1;
                }
                end = index + 1;

            }
            rtlSequences.add(new int[] { start, end });
            ci.getNumberFormat().setLocaleId(localeId);
            for (int[] seq : rtlSequences) {
                String middle = "";
                for (int i = 0; i <= seq[1] - seq[0]; i++) {
                    String num = numbers.value.get(seq[1] - i).replaceFirst("[\\.,]", ci.getNumberFormat().getDecimalSeparator());
                    for (int k = 0; k < 10; k++) {
                        num = num.replaceAll(new Integer(k).toString(), ci.getNumberFormat().getNativeDigits()[k]);
                    }
                    if (seq[1] > seq[0] && (num.startsWith("+") || num.startsWith("-"))) {
                        num = num.substring(1) + num.charAt(0);
                    }
                    middle += num;
                    if (i < (seq[1] - seq[0])) {
                        String delimiter = result.substring(offsets.value.get(seq[1] - i - 1) + numbers.value.get(seq[1] - i - 1).length(), offsets.value.get(seq[1] - i));
                        middle += delimiter;
                    }
                }
                result = result.substring(0, offsets.value.get(seq[0])) + middle + result.substring(offsets.value.get(seq[1]) + numbers.value.get(seq[1]).length());
            }
        } else {
            for (int index = 0; index < numbers.value.size(); index++) {
                String num = numbers.value.get(index);
                num = num.replaceFirst("[\\.,]", ci.getNumberFormat().getDecimalSeparator());
                for (int k = 0; k < 10; k++) {
                    num = num.replaceAll(new Integer(k).toString(), ci.getNumberFormat().getNativeDigits()[k]);
                }
                result = result.substring(0, offsets.value.get(index)) + num + result.substring(offsets.value.get(index) + numbers.value.get(index).length());
            }
        }
        return result;
    }

    private static String collapseCyrillicMarks(String text) {
        String original = null;
        for (String mask : new String[] { "\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486" }) {

            do {
                original = text;
                text = text.replaceAll(mask, mask.substring(1));
            }
            while (text.length() != original.length());
        }
        return text;
    }

    private float applyFontAdjustment(Font2 font, String originalFontName, String text, float offset) {
        if (text == null || text.length() == 0)
            return offset;
        String[] fonts = { "Courier New", "MingLiU", "SimSun", "Monospaced", "SansSerif", "Serif", "Arial" };
        final FontDescriptor.Script[][] scripts = { { FontDescriptor.Script.CJK }, { FontDescriptor.Script.CJK }, { FontDescriptor.Script.CJK }, { null }, { null }, { null }, { FontDescriptor.Script.HINDI, FontDescriptor.Script.TAMIL, FontDescriptor.Script.TELUGU } };
        final float[][] adjustments = { { -0.11F }, { -0.11F }, { -0.11F }, { -0.12F }, { -0.055F }, { -0.075F }, {
                -0.18F, -0.05F, -0.05F } };
        for (int index = 0; index < fonts.length; index++) {
            if (fonts[index].equalsIgnoreCase(originalFontName)) {
                for (int scriptIndex = 0; scriptIndex < scripts[index].length; scriptIndex++) {
                    if (!FontDescriptor.supportsScript(text, scripts[index][scriptIndex]))
                        continue;
                    return offset + (adjustments[index][scriptIndex] * font.getEmSize());
                }
            }
        }
        return offset;
    }

    private void drawText(String text, Font2 fontObject, BasePaint brush, float x, float y, float fixedWidth, float fixedHeight, RenderOptions parameters) {
        if (fontObject != null) {
            if (parameters != null) {
                ValueHolder<Font2> temp = new ValueHolder<Font2>(fontObject);
                text = localizeDigits(text, parameters, temp);
                fontObject = temp.value;
            }
            String fontName = fontObject.getName();
            fontObject = replaceCalibriFont(FontDescriptor.deriveFor(fontObject, text));
            text = collapseCyrillicMarks(stripNulls(text));
            text = shiftCharsIfListed(fontObject.getName(), text);
            y = applyFontAdjustment(fontObject, fontName, text, y);
        }
        splitLines(text, fontObject, brush, x, y, fixedWidth, fixedHeight, parameters, false);
    }

    private SizeF adjustSize(Font2 font, SizeF original, RenderOptions renderOptions) {
        float areaWidth = (renderOptions == null || !renderOptions.isSwapped()) ? original.getWidth() : original.getHeight();
        if (areaWidth >= Integer.MAX_VALUE || areaWidth >= Float.POSITIVE_INFINITY || areaWidth >= maxWidth || renderOptions == null || !renderOptions.isAdjustableSize()) {
            return original;
        }
        float areaHeight = (renderOptions == null || !renderOptions.isSwapped()) ? original.getHeight() : original.getWidth();
        float maxWidth = areaWidth;
        float maxHeight = areaHeight;
        if (renderOptions.isUnbounded() && renderOptions.isWrapping()) {
            maxWidth = Float.POSITIVE_INFINITY;
        } else {
            FontMetrics metrics = getGraphics4().getFontMetrics(Font2.toAwtFont(font));
            if (metrics.getFont().isItalic()) {
                maxWidth = areaWidth - -0.1F * metrics.getMaxAdvance();
            } else {
                maxWidth = areaWidth - -0.1F * metrics.getMaxAdvance();
            }
        }
        return (renderOptions == null || !renderOptions.isSwapped()) ? new SizeF(maxWidth, maxHeight) : new SizeF(maxHeight, maxWidth);
    }

    private static boolean hasFixedWidth(Canvas device, Font2 font) {
        return measureUniformWidth(device, font) != -1;
    }

    private static float measureUniformWidth(Canvas device, Font2 font) {
        FontMetrics metrics = Canvas.graphicsOf(device).getFontMetrics(Font2.toAwtFont(font));
        int[] charWidths = metrics.getWidths();
        int[] idx = charWidths.length > 8 ? new int[] {
                '\u0000', '\u0001', '\u0002', '\u0005', '\b' } : new int[0];

        int commonWidth = 0;
        char[] indoChars = { ' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@' };

        for (int cp: idx) {
            if (commonWidth == 0 && charWidths[cp] != 0)
                commonWidth = charWidths[cp];
            if (commonWidth != 0 && charWidths[cp] != commonWidth)
                return (float)-1;
        }

        if (commonWidth == 0) {
            commonWidth = metrics.charWidth(indoChars[0]);
        }

        for (char codeChar: indoChars) {
            int itemWidth = metrics.charWidth(codeChar);

            if (commonWidth == 0 && itemWidth != 0)
                commonWidth = itemWidth;

            if (commonWidth != 0 && itemWidth != commonWidth)
                return -1;
        }

        return commonWidth;
    }

}
