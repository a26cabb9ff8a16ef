/*
 * Static helpers that turn Java and spreadsheet values into cell data and text. setCellValue maps
 * dates, numbers and java.time objects onto a CellValue's type and value fields. parseDate and
 * formatNumber work through per-locale objects kept in two static Hashtables, and renderToPng
 * rasterizes SVG bytes through SvgConverter, a Bitmap2 and ImageRenderer. The caches are shared by
 * all threads, so a cached DateParser gives its own parser to a single caller, and formatNumber
 * locks each cached format element while it formats. The other methods build CellsException
 * instances or pass straight through to TextFormatter, XmlElementLoader and SizeHelper.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.spreadsheet.engine.cells.system.runtime.globalization.CollationSettings;
import com.belvovio.editor.internal.spreadsheet.engine.cells.system.runtime.io.ByteArrayOutput;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.pdf.content.ImageRenderer;
import com.belvovio.editor.internal.spreadsheet.engine.cells.common.svg.SvgDocument;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import com.belvovio.editor.internal.c.a.c.Color;

public class CellValueFormatter {
    /**
     * Keyed by the locale id of the CollationSettings. Hashtable synchronizes each get and put on
     * its own, and nothing in this class removes entries, so the cache grows by one for each
     * distinct locale.
     */
    private static final Hashtable<Integer, DateParser> dateParserCache = new Hashtable<>(8);
    private static final Hashtable<Integer, FormatSettings2> formatCache = new Hashtable<>(8);

    public static CellsException createException(int cellsStatusCode, String text) {
        return new CellsException(cellsStatusCode, text);
    }

    public static CellsException createExceptionWithCause(int cellsStatusCode, String text, Exception inner) {
        return new CellsException(cellsStatusCode, text, inner);
    }

    public static void appendNumber(int i, int intLen, StringBuilder out) {
        TextFormatter.appendNumber(i, intLen, out);
    }

    public static void appendDate(DateTime datetime, StringBuilder out) {
        TextFormatter.appendDate(datetime, out);
    }

    public static void appendTime(DateTime datetime, StringBuilder out) {
        TextFormatter.appendTime(datetime, out);
    }

    /**
     * Any exception from XmlElementLoader.load is discarded here, so the caller gets no signal
     * when the fonts could not be applied.
     */
    public static void applyFontSettings(Paragraph paragraph, FontSettingCollection fonts) {
        try {
            XmlElementLoader.load(paragraph, fonts);
        } catch (Exception th) {
        }
    }

    /**
     * Renders an SVG image to PNG bytes. A negative width or height takes the
     * document's own size, capped at 1024. Returns null on failure.
     */
    public static byte[] renderToPng(byte[] svgBytes, int requestedWidth, int requestedHeight) {
        Object bitmap = null;
        Object graphics = null;
        try {
            // The SVG is converted first so that its own width and height are available to the
            // negative-size cases below.
            SvgDocument doc = new SvgConverter().convert(svgBytes, new Size2(1, 1));
            // Only a negative request is replaced. For example, -1 with a document width of 2000
            // becomes 1024, and -1 with a width of 300 stays 300. A positive request is never
            // capped, and zero passes through unchanged to Bitmap2.
            if (requestedWidth < 0) {
                requestedWidth = doc.getWidth();
                if (requestedWidth > 1024) {
                    requestedWidth = 1024;
                }
            }
            if (requestedHeight < 0) {
                requestedHeight = doc.getHeight();
                if (requestedHeight > 1024) {
                    requestedHeight = 1024;
                }
            }
            Bitmap2 bmp = new Bitmap2(requestedWidth, requestedHeight);
            GraphicsContext2 g = GraphicsContext2.fromImage(bmp);
            g.setColor(Color.getTransparent());
            g.setUnitIndex(2);
            ImageRenderer renderer = new ImageRenderer(new FontFallbackResolver());
            renderer.render(doc, g);
            ByteArrayOutput out = new ByteArrayOutput();
            bmp.save(out, ImageFormat.getPng());
            byte[] bytes = out.toByteArray();
            return bytes;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    /**
     * Sets target.type and target.value and returns true when rawValue is handled. It returns
     * false for unsupported classes or when a reflective call fails. Calendar and Date are checked
     * before Number, and java.time classes are tried last.
     */
    public static boolean setCellValue(CellValue target, int columnIndex, Object rawValue, boolean packAsRk) {
        if (rawValue instanceof Calendar) {
            target.type = 1;
            target.value = new DateTime((Calendar) rawValue);
            return true;
        }
        if (rawValue instanceof Date) {
            target.type = 1;
            target.value = new DateTime((Date) rawValue);
            return true;
        }
        if (rawValue instanceof Number) {
            double d = ((Number) rawValue).doubleValue();
            // The bounds are Double.MIN_NORMAL, so zero and subnormal values such as 1e-310 are
            // stored as type 6 with value 2 rather than as a double. NaN fails both comparisons
            // and continues to the later branches.
            if (d < 2.2250738585072014E-308d && d > -2.2250738585072014E-308d) {
                target.type = 6;
                target.value = 2;
            } else if (packAsRk) {
                DecimalCodec.encodeDouble(d, target);
            } else {
                target.type = 1;
                target.value = d;
            }
            return true;
        }
        if (rawValue instanceof BigDecimal) {
            if (packAsRk) {
                DecimalCodec.encodeDecimalString(rawValue.toString(), target);
            } else {
                target.type = 1;
                target.value = ((BigDecimal) rawValue).doubleValue();
            }
            return true;
        }
        // java.time values are read by reflection; times alone are placed on 1899-12-31.
        Class<?> valueClass = rawValue.getClass();
        // rawValue must be non-null, because getClass on the line above runs outside the try.
        // Classes are matched by exact name, so any other class gets false.
        String className = valueClass.getName();
        try {
            if (className.equals("java.time.LocalDate")) {
                Method mYear = valueClass.getMethod("getYear", new Class[0]);
                Method mMonth = valueClass.getMethod("getMonthValue", new Class[0]);
                Method mDay = valueClass.getMethod("getDayOfMonth", new Class[0]);
                int y = ((Number) mYear.invoke(rawValue, new Object[0])).intValue();
                int m = ((Number) mMonth.invoke(rawValue, new Object[0])).intValue();
                int d2 = ((Number) mDay.invoke(rawValue, new Object[0])).intValue();
                target.value = new DateTime(y, m, d2);
                target.type = 1;
                return true;
            }
            // Only the hour, minute, second and nanosecond are read, so the offset of an
            // OffsetTime is dropped.
            if (className.equals("java.time.LocalTime") || className.equals("java.time.OffsetTime")) {
                Method mHour = valueClass.getMethod("getHour", new Class[0]);
                Method mMinute = valueClass.getMethod("getMinute", new Class[0]);
                Method mSecond = valueClass.getMethod("getSecond", new Class[0]);
                Method mNano = valueClass.getMethod("getNano", new Class[0]);
                int hh = ((Number) mHour.invoke(rawValue, new Object[0])).intValue();
                int mm = ((Number) mMinute.invoke(rawValue, new Object[0])).intValue();
                int ss = ((Number) mSecond.invoke(rawValue, new Object[0])).intValue();
                // The nanoseconds are rounded to the nearest millisecond. For example, 123456789
                // ns gives (123456789 + 500000) / 1000000 = 123 ms, and 123500000 ns gives 124 ms.
                int sss = (((Number) mNano.invoke(rawValue, new Object[0])).intValue() + 500000) / 1000000;
                target.value = new DateTime(1899, 12, 31, hh, mm, ss, sss);
                target.type = 1;
                return true;
            }
            // Zoned and offset values keep their local wall-clock fields; the zone or offset
            // itself is not stored.
            if (className.equals("java.time.LocalDateTime") || className.equals("java.time.ZonedDateTime") || className.equals("java.time.OffsetDateTime")) {
                Method mYear2 = valueClass.getMethod("getYear", new Class[0]);
                Method mMonth2 = valueClass.getMethod("getMonthValue", new Class[0]);
                Method mDay2 = valueClass.getMethod("getDayOfMonth", new Class[0]);
                Method mHour2 = valueClass.getMethod("getHour", new Class[0]);
                Method mMinute2 = valueClass.getMethod("getMinute", new Class[0]);
                Method mSecond2 = valueClass.getMethod("getSecond", new Class[0]);
                Method mNano2 = valueClass.getMethod("getNano", new Class[0]);
                int y2 = ((Number) mYear2.invoke(rawValue, new Object[0])).intValue();
                int m2 = ((Number) mMonth2.invoke(rawValue, new Object[0])).intValue();
                int d3 = ((Number) mDay2.invoke(rawValue, new Object[0])).intValue();
                int hh2 = ((Number) mHour2.invoke(rawValue, new Object[0])).intValue();
                int mm2 = ((Number) mMinute2.invoke(rawValue, new Object[0])).intValue();
                int ss2 = ((Number) mSecond2.invoke(rawValue, new Object[0])).intValue();
                int sss2 = (((Number) mNano2.invoke(rawValue, new Object[0])).intValue() + 500000) / 1000000;
                target.value = new DateTime(y2, m2, d3, hh2, mm2, ss2, sss2);
                target.type = 1;
                return true;
            }
            return false;
        } catch (Exception reflectError) {
            ExceptionLogger.log(reflectError);
            return false;
        }
    }

    /**
     * Returns null when the cached parser produces no result. st must be non-null because its
     * locale id is the cache key.
     */
    public static DateTime parseDate(String s, CollationSettings st) {
        DateTime datetime = null;
        Integer culture = st.getLocaleId();
        DateParser p2 = dateParserCache.get(culture);
        if (p2 == null) {
            // The lookup and the put are separate calls, so two threads may each build a parser;
            // the later put replaces the earlier one.
            p2 = new DateParser(new LocaleFormat(st));
            dateParserCache.put(culture, p2);
        }
        Object ds = p2.parse(s);
        if (ds != null) {
            datetime = (DateTime) ds;
        }
        return datetime;
    }

    public static String formatNumber(double value, String pattern, CollationSettings st) {
        FormatSettings2 fmtCache = getFormatter(st);
        FormatElement appender = fmtCache.getElement(pattern, true);
        String text;
        // The element comes from a cache shared by every thread that uses this locale and pattern,
        // so formatting is serialized on it.
        synchronized (appender) {
            text = appender.format(fmtCache.getCulture(), 14, Double.valueOf(value)).toText();
        }
        return text;
    }

    private static FormatSettings2 getFormatter(CollationSettings st) {
        Integer localeId = st.getLocaleId();
        FormatSettings2 formatSettings2 = formatCache.get(localeId);
        if (formatSettings2 == null) {
            formatSettings2 = new FormatSettings2(st);
            formatCache.put(localeId, formatSettings2);
            // The size warning is written only when debug logging is on and more than 20 locales
            // are cached; the cache is never trimmed either way.
            if (ExceptionLogger.isDebugEnabled() && formatCache.size() > 20) {
                ExceptionLogger.info("Check the program for formatting values, current cached locales are " + formatCache.size());
            }
        }
        return formatSettings2;
    }

    public static Size2 normalizeSettings(Size2 src) {
        return SizeHelper.normalize(src);
    }

    /**
     * The first call uses the shared parser; later calls build their own one.
     */
    private static class DateParser {
        private final LocaleFormat symbols;
        private final DateFormatParser format;
        /**
         * Becomes true once a caller has claimed the shared parser and never resets. From then on,
         * each parse builds a private parser.
         */
        private boolean parsed = false;

        DateParser(LocaleFormat symbols) {
            this.symbols = symbols;
            ParserRegistry builder = new ParserRegistry();
            builder.add(new DateParseRule(builder, symbols));
            this.format = new DateFormatParser(builder, symbols);
        }

        public DateTime parse(String input) {
            // Fast path: once the shared parser is claimed, no lock is taken and a fresh parser
            // does the work.
            if (this.parsed) {
                ParserRegistry builder = new ParserRegistry();
                builder.add(new DateParseRule(builder, this.symbols));
                DateFormatParser parser = new DateFormatParser(builder, this.symbols);
                Object result = parser.parseObject(input);
                if (result != null) {
                    return (DateTime) result;
                }
                return null;
            }
            synchronized (this.format) {
                // The flag is checked again under the lock, so only one caller can ever claim the
                // shared parser, even if several passed the first check together.
                if (this.parsed) {
                    ParserRegistry builder2 = new ParserRegistry();
                    builder2.add(new DateParseRule(builder2, this.symbols));
                    DateFormatParser parser2 = new DateFormatParser(builder2, this.symbols);
                    Object result2 = parser2.parseObject(input);
                    if (result2 != null) {
                        return (DateTime) result2;
                    }
                    return null;
                }
                this.parsed = true;
            }
            // The claiming caller parses outside the lock, because no other caller uses
            // this.format after parsed is set.
            Object result = this.format.parseObject(input);
            if (result != null) {
                return (DateTime) result;
            }
            return null;
        }
    }
}
