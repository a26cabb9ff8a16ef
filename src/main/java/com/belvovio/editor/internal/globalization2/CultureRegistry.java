/*
 * Loads number and date formatting data for each culture from XML entries in a bundled resource
 * archive, and keeps each parsed result in a cache keyed by culture id. It also answers calendar
 * and id-mapping questions from fixed tables built once in the static initializer. A getCulture
 * call checks the cache under a lock. On a miss it finds the archive entry named after the id,
 * parses it with the JDK DOM parser, and builds a CultureData whose DateTimeFormat and
 * NumberFormat children are filled by small helpers that pull text, string lists, int lists and
 * keyed pattern lists out of the element tree. Calendar lookups return the shared instances held
 * in two id-keyed tables, one with a default calendar and one with an ordered array of calendars,
 * and build a fresh GregorianCalendar for ids missing from them. All four tables are filled during
 * class initialization and no method of the class writes to them after that, so only the culture
 * cache is guarded by a lock.
 */
package com.belvovio.editor.internal.globalization2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization3.Calendar2;
import com.belvovio.editor.internal.globalization3.GregorianCalendar;
import com.belvovio.editor.internal.globalization3.HebrewCalendar;
import com.belvovio.editor.internal.globalization3.HijriCalendar;
import com.belvovio.editor.internal.globalization3.JapaneseCalendar;
import com.belvovio.editor.internal.globalization3.KoreanCalendar;
import com.belvovio.editor.internal.globalization3.TaiwanCalendar;
import com.belvovio.editor.internal.globalization3.ThaiBuddhistCalendar;
import com.belvovio.editor.internal.globalization3.UmAlQuraCalendar;
import com.belvovio.editor.internal.bundled.dotnet.runtime.internal.ms.core.resources.ResourceArchive;
import com.belvovio.editor.internal.c.a.t.private_.ms.core.resources.ResourceFile;
import com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources.ResourcesLoader;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All state and behaviour here are static, and the final modifier stops subclassing; callers use
 * the class only through its static methods, which read tables that class initialization has fully
 * built before any of them can run.
 */
public final class CultureRegistry {
    /**
     * Holds each parsed culture for the life of the class, keyed by the id passed to getCulture.
     * Entries are only added, never removed. This map's own monitor is the lock getCulture takes,
     * so the field must keep pointing at the same object for that locking to work.
     */
    private static final HashMap<Integer, CultureData> cultureCache;
    // culture id -> default calendar
    private static final HashMap<Integer, Calendar2> formatters;
    // culture id -> all calendars the culture supports
    private static final HashMap<Integer, Calendar2[]> formatterChains;
    /**
     * Maps a culture id to its neutral id, for example 1033 → 9 and 3082 → 10. Many ids map to
     * 127, including 127 itself, and a few neutral ids map to themselves, such as 4 → 4 and 31748
     * → 31748.
     */
    private static final HashMap<Integer, Integer> neutralIdsBySpecificId;
    /**
     * Reverse direction, with one chosen specific id per neutral id, e.g. 9 → 1033 and 10 → 3082.
     * It has far fewer keys than the forward table and 127 is not among them. Unlike the other
     * tables it is not final, though only the static initializer assigns it.
     */
    private static HashMap<Integer, Integer> specificIdsByNeutralId;

    /**
     * Looks up the boxed Integer in neutralIdsBySpecificId and unboxes it. For an id with no
     * entry, get returns null and the unboxing throws NullPointerException; no default is
     * returned. Worked values: toNeutralId(2057) → 9, toNeutralId(1028) → 31748, toNeutralId(9) →
     * 127. The read takes no lock and relies on the table being complete once class initialization
     * has finished.
     */
    public static int toNeutralId(int specificId) {
        return CultureRegistry.neutralIdsBySpecificId.get(specificId);
    }

    /**
     * Same unboxing lookup in the reverse table, so it throws NullPointerException for any id
     * without a key there, including 127. The two directions are not inverses: toNeutralId(2057)
     * is 9 but toSpecificId(9) is 1033, so going from a specific id to its neutral id and back
     * gives the table's chosen id, not the input. Round trips hold only where the chosen id is the
     * input, as in 3082 → 10 → 3082.
     */
    public static int toSpecificId(int neutralId) {
        return CultureRegistry.specificIdsByNeutralId.get(neutralId);
    }

    /**
     * Returns the cached CultureData for lcid and parses it on the first request. The check, the
     * load and the store all run inside one synchronized block, so two threads asking for the same
     * new id parse it once. The lock is held during archive reading and XML parsing, so every
     * caller, including one that would hit the cache, waits behind any load in progress. Callers
     * receive the shared cached instance, so a change made through one reference is seen by all
     * later callers.
     */
    public static CultureData getCulture(final int lcid) {
        synchronized (CultureRegistry.cultureCache) {
            // containsKey and the later get run under the same lock, so no other thread can add or
            // replace the entry between them.
            if (!CultureRegistry.cultureCache.containsKey(lcid)) {
                final CultureData ci = loadCulture(lcid);
                // Both a missing archive entry and a root element that is not CultureInfo reach
                // here as null. Throwing before put keeps null out of the cache, so the get below
                // cannot return null, and a failed id is looked up again on each later call
                // instead of being remembered as absent.
                if (ci == null) throw new FileNotFoundException(lcid + ".xml");
                CultureRegistry.cultureCache.put(lcid, ci);
            }

            // Returns either the instance stored just above or one stored by an earlier call;
            // because the lock is still held, no other thread can have swapped it in between.
            return CultureRegistry.cultureCache.get(lcid);
        }
    }

    /**
     * Returns null only when the archive has no entry for the id, leaving getCulture to choose the
     * exception. Parse failures do not become null: parseXmlDocument wraps them in
     * RuntimeException, which passes through getCulture unchanged, releases its lock as the
     * synchronized block exits, and leaves nothing cached for that id.
     */
    private static CultureData loadCulture(final int lcid) {
        // The entry name is the decimal id plus ".xml", e.g. 1033 looks up "1033.xml" inside
        // patterns.dat of the System.Globalization group. The archive is requested again through
        // ResourcesLoader on every cache miss, not only the first.
        final ResourceFile resStream = ResourceArchive.findEntry(ResourcesLoader.loadResource("System.Globalization", "patterns.dat"), lcid + ".xml");
        if (resStream == null) {
            return null;
        }

        // A document whose root tag is anything other than CultureInfo makes parseCultureInfo
        // return null, which getCulture then reports the same way as a missing entry.
        final Element root = parseXmlDocument(resStream);
        return parseCultureInfo(root);
    }

    /**
     * Creates a new factory and builder on every call, so no parser object is shared between loads
     * or threads. Any exception raised while configuring the factory, creating the builder,
     * opening the stream or parsing is caught by the single handler below and rethrown unchecked,
     * so callers need no throws clause.
     */
    private static Element parseXmlDocument(final ResourceFile resStream) {
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // refuse external entities and DTDs
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            final DocumentBuilder builder = factory.newDocumentBuilder();
            final InputStream is = resStream.getStream().toInputStream();
            // parse reads the whole stream into an in-memory DOM tree; only the root element is
            // kept, and the callers walk it with getChildNodes and getElementsByTagName.
            final Document doc = builder.parse(is);
            return doc.getDocumentElement();
        }
        catch (final Exception e) {
            // The caught exception becomes the cause, so the original parser message and stack
            // trace stay reachable through getCause on the RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns the root element into a CultureData, returning null when the root is not a CultureInfo
     * element. getAttribute yields an empty string for an absent attribute, so a missing LCID
     * makes parseInt throw NumberFormatException, while a missing IsNeutralCulture becomes false
     * through parseBoolean and the culture is then treated as specific.
     */
    private static CultureData parseCultureInfo(final Element root) {
        // equals is case sensitive, so a root named cultureInfo or CULTUREINFO is rejected and
        // reported as not found.
        if (root.getTagName().equals("CultureInfo")) {
            final CultureData ci = new CultureData();
            ci.name = root.getAttribute("Name");
            // lcid comes from the file, not from the id that was requested, so the cached object's
            // lcid field reflects the XML even where it differs from the key it is cached under.
            ci.lcid = Integer.parseInt(root.getAttribute("LCID"));
            // parseBoolean accepts "true" in any letter case and treats every other value as
            // false.
            ci.isNeutral = Boolean.parseBoolean(root.getAttribute("IsNeutralCulture"));
            // Neutral cultures skip the child walk, so their dateTimeFormat and numberFormat keep
            // whatever values CultureData gives them on construction. For specific cultures only
            // direct children of the root are examined, so a format block nested deeper is not
            // found here, although the helpers below do search descendants.
            if (!ci.isNeutral) {
                final NodeList children = root.getChildNodes();
                for (int i = 0; i < children.getLength(); ++i) {
                    final Node node = children.item(i);
                    // Type 1 is Node.ELEMENT_NODE; the test filters out text nodes, such as
                    // whitespace between elements, and comment nodes, which the casts to Element
                    // below would reject with ClassCastException.
                    if (node.getNodeType() == 1) {
                        // Each matching child replaces the field, so if a DateTimeFormat or
                        // NumberFormat block appears twice the later one wins; children with any
                        // other tag are ignored.
                        if (((Element)node).getTagName().equals("DateTimeFormat")) {
                            ci.dateTimeFormat = parseDateTimeFormat((Element)node);
                        }
                        else if (((Element)node).getTagName().equals("NumberFormat")) {
                            ci.numberFormat = parseNumberFormat((Element)node);
                        }
                    }
                }
            }
            // For a neutral culture the object returned has only name, lcid and isNeutral set by
            // this method.
            return ci;
        }

        // This null is the signal getCulture turns into FileNotFoundException, the same outcome as
        // an id with no archive entry.
        return null;
    }

    /**
     * Fills a NumberFormatInfo from the element's descendants and returns it for parseCultureInfo
     * to store in the culture under construction. The instance comes from a temporary CultureData
     * created only to obtain it; that CultureData is dropped, and only the NumberFormatInfo
     * survives.
     */
    private static NumberFormatInfo parseNumberFormat(final Element element) {
        final CultureData ci = new CultureData();
        // info is the object CultureData's constructor placed in numberFormat; every line below
        // writes through it, so a null there would fail with NullPointerException on the first
        // assignment.
        final NumberFormatInfo info = ci.numberFormat;
        // Integer fields go through parseInt with no trimming or range check, so text that is not
        // a plain decimal number throws NumberFormatException and aborts the load of the whole
        // culture, leaving nothing cached.
        info.currencyDecimalDigits = Integer.parseInt(getElementText(element, "CurrencyDecimalDigits"));
        // String fields are stored exactly as the first child node's text, without trimming, so a
        // separator written as a single space stays a single space.
        info.currencyDecimalSeparator = getElementText(element, "CurrencyDecimalSeparator");
        info.currencyGroupSeparator = getElementText(element, "CurrencyGroupSeparator");
        info.currencyNegativePattern = Integer.parseInt(getElementText(element, "CurrencyNegativePattern"));
        info.currencyPositivePattern = Integer.parseInt(getElementText(element, "CurrencyPositivePattern"));
        info.currencySymbol = getElementText(element, "CurrencySymbol");
        info.numberDecimalDigits = Integer.parseInt(getElementText(element, "NumberDecimalDigits"));
        info.numberDecimalSeparator = getElementText(element, "NumberDecimalSeparator");
        info.numberGroupSeparator = getElementText(element, "NumberGroupSeparator");
        info.numberNegativePattern = Integer.parseInt(getElementText(element, "NumberNegativePattern"));
        info.percentDecimalDigits = Integer.parseInt(getElementText(element, "PercentDecimalDigits"));
        info.percentDecimalSeparator = getElementText(element, "PercentDecimalSeparator");
        info.percentGroupSeparator = getElementText(element, "PercentGroupSeparator");
        info.percentNegativePattern = Integer.parseInt(getElementText(element, "PercentNegativePattern"));
        info.percentPositivePattern = Integer.parseInt(getElementText(element, "PercentPositivePattern"));
        info.percentSymbol = getElementText(element, "PercentSymbol");
        info.nanSymbol = getElementText(element, "NaNSymbol");
        info.negativeInfinitySymbol = getElementText(element, "NegativeInfinitySymbol");
        info.positiveInfinitySymbol = getElementText(element, "PositiveInfinitySymbol");
        info.negativeSign = getElementText(element, "NegativeSign");
        info.positiveSign = getElementText(element, "PositiveSign");
        info.perMilleSymbol = getElementText(element, "PerMilleSymbol");
        // List fields use a Container/Child path: the part before the slash names a container
        // searched among all descendants, and the part after names the direct children whose texts
        // are collected in document order.
        info.nativeDigits = getStringArray(element, "NativeDigits/NativeDigit");
        // A NumberGroupSizes container holding NumberGroupSize children with 3 and 2 becomes the
        // int array {3, 2}; one holding no such children becomes a zero-length array.
        info.numberGroupSizes = getIntArray(element, "NumberGroupSizes/NumberGroupSize");
        info.numberGroupSizes = getIntArray(element, "NumberGroupSizes/NumberGroupSize");
        info.percentGroupSizes = getIntArray(element, "PercentGroupSizes/PercentGroupSize");
        info.currencyGroupSizes = getIntArray(element, "CurrencyGroupSizes/CurrencyGroupSize");
        // The returned object becomes the numberFormat of the culture that parseCultureInfo is
        // building, not of the temporary CultureData created above.
        return info;
    }

    /**
     * Fills a DateTimeFormatInfo2 from the element's descendants in the same way as
     * parseNumberFormat: a temporary CultureData supplies the instance through its dateTimeFormat
     * field, which must already be non-null when this method starts writing, and only the info
     * object is returned.
     */
    private static DateTimeFormatInfo2 parseDateTimeFormat(final Element element) {
        final CultureData ci = new CultureData();
        final DateTimeFormatInfo2 info = ci.dateTimeFormat;
        // firstDayOfWeek and calendarWeekRule are kept as the raw integers written in the XML;
        // nothing here checks their range, so any number the file holds is stored as is.
        info.firstDayOfWeek = Integer.parseInt(getElementText(element, "FirstDayOfWeek"));
        info.calendarWeekRule = Integer.parseInt(getElementText(element, "CalendarWeekRule"));
        // Name arrays keep the XML's child count and order; nothing here checks, for instance,
        // that there are seven day names, so code using these arrays should not assume a fixed
        // length.
        info.eraNames = getStringArray(element, "EraNames/EraName");
        info.abbreviatedEraNames = getStringArray(element, "AbbreviatedEraNames/AbbreviatedEraName");
        info.abbreviatedDayNames = getStringArray(element, "AbbreviatedDayNames/AbbreviatedDayName");
        // Genitive month name arrays are read independently of the plain month names, so the two
        // lengths may differ; an absent container makes the call throw rather than giving an empty
        // array.
        info.abbreviatedMonthGenitiveNames = getStringArray(element, "AbbreviatedMonthGenitiveNames/AbbreviatedMonthGenitiveName");
        info.abbreviatedMonthNames = getStringArray(element, "AbbreviatedMonthNames/AbbreviatedMonthName");
        info.dayNames = getStringArray(element, "DayNames/DayName");
        info.monthGenitiveNames = getStringArray(element, "MonthGenitiveNames/MonthGenitiveName");
        info.monthNames = getStringArray(element, "MonthNames/MonthName");
        info.shortestDayNames = getStringArray(element, "ShortestDayNames/ShortestDayName");
        // Designators, separators and single patterns each take the text of the first matching
        // descendant, wherever it sits under element.
        info.amDesignator = getElementText(element, "AMDesignator");
        info.pmDesignator = getElementText(element, "PMDesignator");
        info.dateSeparator = getElementText(element, "DateSeparator");
        info.timeSeparator = getElementText(element, "TimeSeparator");
        // Pattern strings are stored exactly as written, with no check of their format letters at
        // load time.
        info.fullDateTimePattern = getElementText(element, "FullDateTimePattern");
        info.longDatePattern = getElementText(element, "LongDatePattern");
        info.longTimePattern = getElementText(element, "LongTimePattern");
        info.shortDatePattern = getElementText(element, "ShortDatePattern");
        info.shortTimePattern = getElementText(element, "ShortTimePattern");
        info.rfc1123Pattern = getElementText(element, "RFC1123Pattern");
        info.sortableDateTimePattern = getElementText(element, "SortableDateTimePattern");
        info.universalSortableDateTimePattern = getElementText(element, "UniversalSortableDateTimePattern");
        info.monthDayPattern = getElementText(element, "MonthDayPattern");
        info.yearMonthPattern = getElementText(element, "YearMonthPattern");
        // This reads DateTimePattern children of AllDateTimePatterns, and the next line reads
        // DateTimePattern elements one level deeper under StandardDateTimePattern groups. The two
        // do not mix because each helper collects only direct children of its own container.
        info.allDateTimePatterns = getStringArray(element, "AllDateTimePatterns/DateTimePattern");
        // Keyed by the first character of each group's Format attribute: a group with Format="d"
        // holding two DateTimePattern children becomes 'd' → a two-element array.
        info.allStandardDateTimePatterns = getFormatPatterns(element, "AllStandardDateTimePatterns/StandardDateTimePattern/DateTimePattern");
        return info;
    }

    /**
     * The name is passed straight to getElementsByTagName, so it must be a single tag name. The
     * search covers all descendants and item(0) picks the first in document order, which may lie
     * inside another child if that tag is used there too. When nothing matches, item(0) is null
     * and getNodeText throws NullPointerException.
     */
    private static String getElementText(final Element element, final String path) {
        return getNodeText(element.getElementsByTagName(path).item(0));
    }

    /**
     * Returns the texts of the direct children named by the part after the slash, taken from the
     * first container named by the part before it. Example: "MonthNames/MonthName" finds the first
     * MonthNames descendant and returns the text of each MonthName child in order, skipping other
     * children and any MonthName nested deeper.
     */
    private static String[] getStringArray(final Element element, final String path) {
        final String[] parts = StringHelper.split(path, '/');
        final List<String> list = new ArrayList<String>();
        // If no container exists, item(0) is null, the cast lets null through, and the
        // getChildNodes call below throws NullPointerException; a container that is present but
        // empty gives a zero-length array.
        final Element parent = (Element)element.getElementsByTagName(parts[0]).item(0);
        // getChildNodes lists direct children only, so elements nested below them are not
        // collected.
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node node = children.item(i);
            // The element-type test comes first so that text and comment nodes are skipped before
            // any cast is tried.
            if (node.getNodeType() == 1 && ((Element)node).getTagName().equals(parts[1])) {
                list.add(getNodeText(node));
            }
        }
        // toArray with a zero-length argument returns a new String array sized to the list, so an
        // empty list gives an empty array rather than null.
        return list.toArray(new String[0]);
    }

    /**
     * Walks the container and its children as getStringArray does, but passes each text through
     * Integer.parseInt, so a single non-numeric entry aborts with NumberFormatException. Example:
     * a NumberGroupSizes container with children 3 and 2 yields {3, 2}, and an empty container
     * yields a zero-length array.
     */
    private static int[] getIntArray(final Element element, final String path) {
        final String[] parts = StringHelper.split(path, '/');
        final List<Integer> list = new ArrayList<Integer>();
        final Element parent = (Element)element.getElementsByTagName(parts[0]).item(0);
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node node = children.item(i);
            if (node.getNodeType() == 1 && ((Element)node).getTagName().equals(parts[1])) {
                // parseInt does not trim, so a value written with surrounding spaces or line
                // breaks inside the element fails to parse.
                list.add(Integer.parseInt(getNodeText(node)));
            }
        }
        // The list holds boxed Integers, so they are copied one at a time into a primitive array;
        // the enhanced for unboxes each value and j is the next free slot, ending equal to
        // list.size().
        final int[] array = new int[list.size()];
        int j = 0;
        for (final int value : list) {
            array[j++] = value;
        }
        return array;
    }

    /**
     * Expects a three-part path naming the container, the group tag and the pattern tag. Each
     * group element adds one map entry whose key is the first character of its Format attribute
     * and whose value is the texts of its direct pattern children, in order.
     */
    private static HashMap<Character, String[]> getFormatPatterns(final Element element, final String path) {
        final HashMap<Character, String[]> result = new HashMap<Character, String[]>();
        final String[] parts = StringHelper.split(path, '/');
        // The container is located as in getStringArray; if it is absent, null reaches the
        // getChildNodes call and NullPointerException follows.
        final Element parent = (Element)element.getElementsByTagName(parts[0]).item(0);
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node node = children.item(i);
            if (node.getNodeType() == 1 && ((Element)node).getTagName().equals(parts[1]) && ((Element)node).getAttribute("Format") != null) {
                final List<String> list = new ArrayList<String>();
                // Only the first character becomes the key, so a value such as "dd" would share
                // the key 'd' with a group whose Format is "d".
                final char format = ((Element)node).getAttribute("Format").charAt(0);
                final NodeList formatChildren = node.getChildNodes();
                // j walks only this group's own children, so pattern elements that sit outside a
                // group are never collected.
                for (int j = 0; j < formatChildren.getLength(); ++j) {
                    final Node formatNode = formatChildren.item(j);
                    // A group with no matching pattern children still gets an entry, mapped to an
                    // empty array.
                    if (formatNode.getNodeType() == 1 && ((Element)formatNode).getTagName().equals(parts[2])) {
                        list.add(getNodeText(formatNode));
                    }
                }
                // HashMap.put replaces any earlier array under the same character, so when two
                // groups share a key the later one in document order wins.
                result.put(format, list.toArray(new String[0]));
            }
        }
        return result;
    }

    /**
     * Returns the value of the node's first child only. For an element that holds plain text, that
     * is the text. If the content is split across several child nodes, for example text followed
     * by a CDATA section, only the first piece is returned. If the first child is itself an
     * element, its getNodeValue is null under DOM rules, so null is returned.
     */
    private static String getNodeText(final Node node) {
        final Node child = node.getFirstChild();
        // An element with no children at all, such as an empty tag, gives StringHelper.EMPTY
        // instead of an exception.
        return (child == null) ? StringHelper.EMPTY : child.getNodeValue();
    }

    /**
     * Returns the default calendar for an lcid. A mapped id gets the single shared instance from
     * formatters. An unmapped id gets a fresh no-argument GregorianCalendar on every call, so
     * identity comparisons across calls hold only for mapped ids.
     */
    public static Calendar2 getFormatter(final int lcid) {
        if (CultureRegistry.formatters.containsKey(lcid)) {
            return CultureRegistry.formatters.get(lcid);
        }
        // This fallback is built with the no-argument constructor, whereas ids such as 1033 get
        // the GregorianCalendar(1) stored in the table, so the two are constructed differently.
        return new GregorianCalendar();
    }

    /**
     * Returns the array held in formatterChains itself, so every caller for the same id gets the
     * same array object and the same calendar instances, and writing into it changes what later
     * calls see. Element zero is a different instance from the one getFormatter returns for that
     * id, so an identity test between the two fails.
     */
    public static Calendar2[] getFormatters(final int lcid) {
        if (CultureRegistry.formatterChains.containsKey(lcid)) {
            return CultureRegistry.formatterChains.get(lcid);
        }
        // A new array and a new calendar are built on every call for an unmapped id such as 1118,
        // so these results are never shared between callers.
        return new Calendar2[] { new GregorianCalendar() };
    }

    static {
        // Each map is created before any put below. Class initialization runs this whole block
        // before any static method of the class can run in another thread, so the unsynchronized
        // readers above see the tables only when they are complete.
        cultureCache = new HashMap<Integer, CultureData>();
        formatters = new HashMap<Integer, Calendar2>();
        formatterChains = new HashMap<Integer, Calendar2[]>();
        neutralIdsBySpecificId = new HashMap<Integer, Integer>();
        // The only assignment of this non-final field; it happens once, here.
        CultureRegistry.specificIdsByNeutralId = new HashMap<Integer, Integer>();
        // Every key in this table also has an entry in formatterChains. The calendar stored here
        // has the same class and constructor argument as the first element of that chain (1 →
        // HijriCalendar, 30 → ThaiBuddhistCalendar, 41 → GregorianCalendar(12)). Keep the two
        // tables in step when adding or changing an id.
        CultureRegistry.formatters.put(1, (Calendar2)new HijriCalendar());
        // These exact instances are what getFormatter hands to every caller of a mapped id, so any
        // mutable state a Calendar2 carries is shared between all those callers.
        CultureRegistry.formatters.put(2, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(6, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(7, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(8, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(9, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(10, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(11, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(12, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(13, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(14, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(15, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(16, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(17, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(18, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(19, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(20, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(21, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(22, (Calendar2)new GregorianCalendar(1));
        // There is no entry for 23, 40, 46 or 48 to 53, among others; getFormatter answers those
        // ids with a new no-argument GregorianCalendar.
        CultureRegistry.formatters.put(24, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(25, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(26, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(27, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(28, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(29, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(30, (Calendar2)new ThaiBuddhistCalendar());
        CultureRegistry.formatters.put(31, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(32, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(33, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(34, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(35, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(36, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(37, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(38, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(39, (Calendar2)new GregorianCalendar(1));
        // 41 and 1065 are the only ids whose default is GregorianCalendar(12); their chains also
        // start with GregorianCalendar(12).
        CultureRegistry.formatters.put(41, (Calendar2)new GregorianCalendar(12));
        CultureRegistry.formatters.put(42, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(43, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(44, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(45, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(47, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(54, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(55, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(56, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(57, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(62, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(63, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(64, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(65, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(67, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(68, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(70, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(71, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(73, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(74, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(75, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(78, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(79, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(80, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(86, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(87, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(90, (Calendar2)new GregorianCalendar(1));
        // 1, 101, 1025 and 1125 default to HijriCalendar, and 30 and 1054 to
        // ThaiBuddhistCalendar. Apart from 41 and 1065, every other entry defaults to
        // GregorianCalendar(1).
        CultureRegistry.formatters.put(101, (Calendar2)new HijriCalendar());
        // 127 is what toNeutralId returns for many ids, such as 9 and 31770; here it gets a
        // GregorianCalendar(1) default, and its chain holds that calendar alone.
        CultureRegistry.formatters.put(127, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1025, (Calendar2)new HijriCalendar());
        CultureRegistry.formatters.put(1026, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1027, (Calendar2)new GregorianCalendar(1));
        // 1028, 1037, 1041, 1042 and 1056, and also 13, 17 and 18, default to GregorianCalendar(1)
        // here although their chains also list TaiwanCalendar, HebrewCalendar, JapaneseCalendar,
        // KoreanCalendar or HijriCalendar; only getFormatters exposes those other calendars.
        CultureRegistry.formatters.put(1028, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1029, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1030, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1031, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1032, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1033, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1035, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1036, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1037, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1038, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1039, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1040, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1041, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1042, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1043, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1044, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1045, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1046, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1048, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1049, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1050, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1051, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1052, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1053, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1054, (Calendar2)new ThaiBuddhistCalendar());
        CultureRegistry.formatters.put(1055, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1056, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1057, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1058, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1059, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1060, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1061, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1062, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1063, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1065, (Calendar2)new GregorianCalendar(12));
        CultureRegistry.formatters.put(1066, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1067, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1068, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1069, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1071, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1078, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1079, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1080, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1081, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1086, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1087, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1088, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1089, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1091, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1092, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1094, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1095, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1097, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1098, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1099, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1102, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1103, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1104, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1110, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1111, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1114, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1125, (Calendar2)new HijriCalendar());
        // 2049 and the other ids from 2049 to 16385 that toNeutralId maps to 1 default to
        // GregorianCalendar(1), not to HijriCalendar as 1 and 1025 do, even though HijriCalendar
        // and UmAlQuraCalendar appear in their chains.
        CultureRegistry.formatters.put(2049, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2052, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2055, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2057, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2058, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2060, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2064, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2067, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2068, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2070, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2074, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2077, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2092, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2110, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2115, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3073, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3076, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3079, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3081, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3082, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3084, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3098, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4097, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4100, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4103, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4105, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4106, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4108, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5121, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5124, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5127, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5129, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5130, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5132, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(6145, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(6153, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(6154, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(6156, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(7169, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(7177, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(7178, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(8193, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(8201, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(8202, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(9217, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(9225, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(9226, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(10241, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(10249, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(10250, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(11265, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(11273, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(11274, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(12289, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(12297, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(12298, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(13313, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(13321, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(13322, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(14337, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(14346, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(15361, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(15370, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(16385, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(16394, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(17418, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(18442, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(19466, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(20490, (Calendar2)new GregorianCalendar(1));
        // 31748 and 31770 are also neutral ids in the mapping tables and have keys in both of
        // them, so they are accepted by every lookup in the class.
        CultureRegistry.formatters.put(31748, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(31770, (Calendar2)new GregorianCalendar(1));
        // The entries from here to the end of this table are not in numeric order; a HashMap
        // ignores insertion order, so where a put appears has no effect, but a repeated key would
        // replace the earlier calendar.
        CultureRegistry.formatters.put(6203, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(7194, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1077, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1076, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1122, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1074, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2107, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(7227, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4122, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(9275, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3179, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(3131, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(8251, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1106, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5146, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(8218, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1124, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(4155, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1146, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2141, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1153, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2155, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(2108, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(6170, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1148, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(5179, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1134, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1132, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1131, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1083, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1082, (Calendar2)new GregorianCalendar(1));
        CultureRegistry.formatters.put(1047, (Calendar2)new GregorianCalendar(1));
        // The array order is the order getFormatters returns. For 1 it is HijriCalendar, then
        // GregorianCalendar with arguments 2, 9, 10, 1 and 12, so the culture's default comes
        // first and GregorianCalendar(1) only fifth.
        CultureRegistry.formatterChains.put(1, new Calendar2[] { (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(12) });
        // Most chains hold only GregorianCalendar(1). That matches what getFormatters builds for
        // an unmapped id except for the constructor: the fallback uses the no-argument one.
        CultureRegistry.formatterChains.put(2, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(4, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(5, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(6, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(7, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(8, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // 9 adds GregorianCalendar(2) after its default, and so do 1033, 2057 and 3081.
        CultureRegistry.formatterChains.put(9, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(10, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(11, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(12, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // 13 lists HebrewCalendar second; 1037 has the same two-element chain.
        CultureRegistry.formatterChains.put(13, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HebrewCalendar() });
        CultureRegistry.formatterChains.put(14, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(15, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(16, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // 17 places JapaneseCalendar between GregorianCalendar(1) and GregorianCalendar(2), and 18
        // does the same with KoreanCalendar; 1041 and 1042 copy these orders.
        CultureRegistry.formatterChains.put(17, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new JapaneseCalendar(), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(18, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new KoreanCalendar(), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(19, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(20, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(21, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(22, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(24, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(25, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(26, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(27, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(28, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(29, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // ThaiBuddhistCalendar comes first, matching the default for 30, with GregorianCalendar(1)
        // as the only alternative; 1054 has the same chain.
        CultureRegistry.formatterChains.put(30, new Calendar2[] { (Calendar2)new ThaiBuddhistCalendar(), (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(31, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(32, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(33, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(34, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(35, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(36, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(37, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(38, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(39, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // 41 and 1065 share an identical five-element chain: GregorianCalendar(12), (2) and (1),
        // then HijriCalendar, then GregorianCalendar(11).
        CultureRegistry.formatterChains.put(41, new Calendar2[] { (Calendar2)new GregorianCalendar(12), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(11) });
        CultureRegistry.formatterChains.put(42, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(43, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(44, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(45, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(47, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(54, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(55, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(56, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(57, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(62, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(63, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(64, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(65, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(67, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(68, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(70, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(71, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(73, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(74, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(75, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(78, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(79, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(80, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(86, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(87, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(90, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // 101 and 1125 both pair HijriCalendar first with GregorianCalendar(1) second.
        CultureRegistry.formatterChains.put(101, new Calendar2[] { (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(127, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // Seven entries: the chain of 1 with UmAlQuraCalendar inserted second, so indexes two to
        // six here match indexes one to five there.
        CultureRegistry.formatterChains.put(1025, new Calendar2[] { (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(1026, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1027, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // TaiwanCalendar appears in no other chain, and only in third place; 31748, the neutral id
        // of 1028, lists just GregorianCalendar(1) and (2).
        CultureRegistry.formatterChains.put(1028, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2), (Calendar2)new TaiwanCalendar() });
        CultureRegistry.formatterChains.put(1029, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1030, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1031, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1032, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1033, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(1035, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1036, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1037, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HebrewCalendar() });
        CultureRegistry.formatterChains.put(1038, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1039, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1040, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1041, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new JapaneseCalendar(), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(1042, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new KoreanCalendar(), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(1043, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1044, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1045, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1046, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1048, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1049, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1050, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1051, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1052, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1053, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1054, new Calendar2[] { (Calendar2)new ThaiBuddhistCalendar(), (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1055, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // HijriCalendar is third here, after GregorianCalendar(1) and (2); 32, the neutral id of
        // 1056, has only GregorianCalendar(1).
        CultureRegistry.formatterChains.put(1056, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2), (Calendar2)new HijriCalendar() });
        CultureRegistry.formatterChains.put(1057, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1058, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1059, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1060, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1061, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1062, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1063, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1065, new Calendar2[] { (Calendar2)new GregorianCalendar(12), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(11) });
        CultureRegistry.formatterChains.put(1066, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1067, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1068, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1069, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1071, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1078, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1079, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1080, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1081, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1086, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1087, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1088, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1089, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1091, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1092, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1094, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1095, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1097, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1098, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1099, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1102, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1103, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1104, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1110, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1111, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1114, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1125, new Calendar2[] { (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(1) });
        // Every chain for the ids from 2049 to 16385 that map to neutral 1 has seven entries:
        // GregorianCalendar(1), then UmAlQuraCalendar and HijriCalendar in either order, then
        // GregorianCalendar(2) and (9), then two of the arguments 10, 11 and 12. Here the last two
        // are 11 and 12.
        CultureRegistry.formatterChains.put(2049, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(11), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(2052, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2055, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2057, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(2058, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2060, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2064, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2067, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2068, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2070, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2074, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2077, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2092, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2110, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2115, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3073, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(3076, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3079, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3081, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(3082, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3084, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3098, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // HijriCalendar comes before UmAlQuraCalendar here, the reverse of 2049 and 3073.
        CultureRegistry.formatterChains.put(4097, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(4100, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(4103, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(4105, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(4106, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(4108, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // This chain ends with arguments 10 and 11 instead of a final 12; 6145 and 7169 end the
        // same way.
        CultureRegistry.formatterChains.put(5121, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(11) });
        CultureRegistry.formatterChains.put(5124, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(5127, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(5129, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(5130, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(5132, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(6145, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(11) });
        CultureRegistry.formatterChains.put(6153, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(6154, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(6156, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(7169, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(11) });
        CultureRegistry.formatterChains.put(7177, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(7178, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(8193, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(8201, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(8202, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(9217, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(9225, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(9226, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(10241, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(11), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(10249, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(10250, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(11265, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(11), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(11273, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(11274, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(12289, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(11), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(12297, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(12298, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(13313, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new HijriCalendar(), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(13321, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(13322, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(14337, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(14346, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(15361, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(15370, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(16385, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new UmAlQuraCalendar(), (Calendar2)new HijriCalendar(), (Calendar2)new GregorianCalendar(2), (Calendar2)new GregorianCalendar(9), (Calendar2)new GregorianCalendar(10), (Calendar2)new GregorianCalendar(12) });
        CultureRegistry.formatterChains.put(16394, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(17418, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(18442, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(19466, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(20490, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // Two entries, GregorianCalendar(1) and (2), without the TaiwanCalendar that 1028 lists
        // even though 1028 maps to 31748.
        CultureRegistry.formatterChains.put(31748, new Calendar2[] { (Calendar2)new GregorianCalendar(1), (Calendar2)new GregorianCalendar(2) });
        CultureRegistry.formatterChains.put(31770, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // Ids put from here on also have entries in formatters, so getFormatter and getFormatters
        // both use the tables for them rather than the fallback.
        CultureRegistry.formatterChains.put(6203, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(7194, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1077, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1076, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1122, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1074, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2107, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(7227, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(4122, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(9275, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3179, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(3131, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(8251, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1106, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(5146, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(8218, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1124, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(4155, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1146, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2141, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1153, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2155, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(2108, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(6170, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1148, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(5179, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1134, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1132, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1131, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1083, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1082, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        CultureRegistry.formatterChains.put(1047, new Calendar2[] { (Calendar2)new GregorianCalendar(1) });
        // Every id below 1024 except 4 maps to 127 in this table, including neutral ids such as 9
        // and 127 itself, so a second toNeutralId call on a neutral id usually gives 127.
        CultureRegistry.neutralIdsBySpecificId.put(1, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2, 127);
        CultureRegistry.neutralIdsBySpecificId.put(3, 127);
        // 4 maps to itself, so toNeutralId(2052) → 4 and toNeutralId(4) → 4, while toSpecificId(4)
        // → 2052.
        CultureRegistry.neutralIdsBySpecificId.put(4, 4);
        CultureRegistry.neutralIdsBySpecificId.put(5, 127);
        CultureRegistry.neutralIdsBySpecificId.put(6, 127);
        CultureRegistry.neutralIdsBySpecificId.put(7, 127);
        CultureRegistry.neutralIdsBySpecificId.put(8, 127);
        CultureRegistry.neutralIdsBySpecificId.put(9, 127);
        CultureRegistry.neutralIdsBySpecificId.put(10, 127);
        CultureRegistry.neutralIdsBySpecificId.put(11, 127);
        CultureRegistry.neutralIdsBySpecificId.put(12, 127);
        CultureRegistry.neutralIdsBySpecificId.put(13, 127);
        CultureRegistry.neutralIdsBySpecificId.put(14, 127);
        CultureRegistry.neutralIdsBySpecificId.put(15, 127);
        CultureRegistry.neutralIdsBySpecificId.put(16, 127);
        CultureRegistry.neutralIdsBySpecificId.put(17, 127);
        CultureRegistry.neutralIdsBySpecificId.put(18, 127);
        CultureRegistry.neutralIdsBySpecificId.put(19, 127);
        CultureRegistry.neutralIdsBySpecificId.put(20, 127);
        CultureRegistry.neutralIdsBySpecificId.put(21, 127);
        CultureRegistry.neutralIdsBySpecificId.put(22, 127);
        CultureRegistry.neutralIdsBySpecificId.put(24, 127);
        CultureRegistry.neutralIdsBySpecificId.put(25, 127);
        CultureRegistry.neutralIdsBySpecificId.put(26, 127);
        CultureRegistry.neutralIdsBySpecificId.put(27, 127);
        CultureRegistry.neutralIdsBySpecificId.put(28, 127);
        CultureRegistry.neutralIdsBySpecificId.put(29, 127);
        CultureRegistry.neutralIdsBySpecificId.put(30, 127);
        CultureRegistry.neutralIdsBySpecificId.put(31, 127);
        CultureRegistry.neutralIdsBySpecificId.put(32, 127);
        CultureRegistry.neutralIdsBySpecificId.put(33, 127);
        CultureRegistry.neutralIdsBySpecificId.put(34, 127);
        CultureRegistry.neutralIdsBySpecificId.put(35, 127);
        CultureRegistry.neutralIdsBySpecificId.put(36, 127);
        CultureRegistry.neutralIdsBySpecificId.put(37, 127);
        CultureRegistry.neutralIdsBySpecificId.put(38, 127);
        CultureRegistry.neutralIdsBySpecificId.put(39, 127);
        CultureRegistry.neutralIdsBySpecificId.put(41, 127);
        CultureRegistry.neutralIdsBySpecificId.put(42, 127);
        CultureRegistry.neutralIdsBySpecificId.put(43, 127);
        CultureRegistry.neutralIdsBySpecificId.put(44, 127);
        CultureRegistry.neutralIdsBySpecificId.put(45, 127);
        CultureRegistry.neutralIdsBySpecificId.put(47, 127);
        CultureRegistry.neutralIdsBySpecificId.put(54, 127);
        CultureRegistry.neutralIdsBySpecificId.put(55, 127);
        CultureRegistry.neutralIdsBySpecificId.put(56, 127);
        CultureRegistry.neutralIdsBySpecificId.put(57, 127);
        CultureRegistry.neutralIdsBySpecificId.put(62, 127);
        CultureRegistry.neutralIdsBySpecificId.put(63, 127);
        CultureRegistry.neutralIdsBySpecificId.put(64, 127);
        CultureRegistry.neutralIdsBySpecificId.put(65, 127);
        CultureRegistry.neutralIdsBySpecificId.put(67, 127);
        CultureRegistry.neutralIdsBySpecificId.put(68, 127);
        CultureRegistry.neutralIdsBySpecificId.put(70, 127);
        CultureRegistry.neutralIdsBySpecificId.put(71, 127);
        CultureRegistry.neutralIdsBySpecificId.put(73, 127);
        CultureRegistry.neutralIdsBySpecificId.put(74, 127);
        CultureRegistry.neutralIdsBySpecificId.put(75, 127);
        CultureRegistry.neutralIdsBySpecificId.put(78, 127);
        CultureRegistry.neutralIdsBySpecificId.put(79, 127);
        CultureRegistry.neutralIdsBySpecificId.put(80, 127);
        CultureRegistry.neutralIdsBySpecificId.put(86, 127);
        CultureRegistry.neutralIdsBySpecificId.put(87, 127);
        CultureRegistry.neutralIdsBySpecificId.put(90, 127);
        CultureRegistry.neutralIdsBySpecificId.put(101, 127);
        CultureRegistry.neutralIdsBySpecificId.put(127, 127);
        // In this run, ids map to the id 1024 below them, e.g. 1025 → 1 and 1049 → 25; 1028, which
        // maps to 31748, does not follow this.
        CultureRegistry.neutralIdsBySpecificId.put(1025, 1);
        CultureRegistry.neutralIdsBySpecificId.put(1026, 2);
        CultureRegistry.neutralIdsBySpecificId.put(1027, 3);
        CultureRegistry.neutralIdsBySpecificId.put(1028, 31748);
        CultureRegistry.neutralIdsBySpecificId.put(1029, 5);
        CultureRegistry.neutralIdsBySpecificId.put(1030, 6);
        CultureRegistry.neutralIdsBySpecificId.put(1031, 7);
        CultureRegistry.neutralIdsBySpecificId.put(1032, 8);
        CultureRegistry.neutralIdsBySpecificId.put(1033, 9);
        CultureRegistry.neutralIdsBySpecificId.put(1035, 11);
        CultureRegistry.neutralIdsBySpecificId.put(1036, 12);
        CultureRegistry.neutralIdsBySpecificId.put(1037, 13);
        CultureRegistry.neutralIdsBySpecificId.put(1038, 14);
        CultureRegistry.neutralIdsBySpecificId.put(1039, 15);
        CultureRegistry.neutralIdsBySpecificId.put(1040, 16);
        CultureRegistry.neutralIdsBySpecificId.put(1041, 17);
        CultureRegistry.neutralIdsBySpecificId.put(1042, 18);
        CultureRegistry.neutralIdsBySpecificId.put(1043, 19);
        CultureRegistry.neutralIdsBySpecificId.put(1044, 20);
        CultureRegistry.neutralIdsBySpecificId.put(1045, 21);
        CultureRegistry.neutralIdsBySpecificId.put(1046, 22);
        CultureRegistry.neutralIdsBySpecificId.put(1048, 24);
        CultureRegistry.neutralIdsBySpecificId.put(1049, 25);
        CultureRegistry.neutralIdsBySpecificId.put(1050, 26);
        CultureRegistry.neutralIdsBySpecificId.put(1051, 27);
        CultureRegistry.neutralIdsBySpecificId.put(1052, 28);
        CultureRegistry.neutralIdsBySpecificId.put(1053, 29);
        CultureRegistry.neutralIdsBySpecificId.put(1054, 30);
        CultureRegistry.neutralIdsBySpecificId.put(1055, 31);
        CultureRegistry.neutralIdsBySpecificId.put(1056, 32);
        CultureRegistry.neutralIdsBySpecificId.put(1057, 33);
        CultureRegistry.neutralIdsBySpecificId.put(1058, 34);
        CultureRegistry.neutralIdsBySpecificId.put(1059, 35);
        CultureRegistry.neutralIdsBySpecificId.put(1060, 36);
        CultureRegistry.neutralIdsBySpecificId.put(1061, 37);
        CultureRegistry.neutralIdsBySpecificId.put(1062, 38);
        CultureRegistry.neutralIdsBySpecificId.put(1063, 39);
        CultureRegistry.neutralIdsBySpecificId.put(1065, 41);
        CultureRegistry.neutralIdsBySpecificId.put(1066, 42);
        CultureRegistry.neutralIdsBySpecificId.put(1067, 43);
        CultureRegistry.neutralIdsBySpecificId.put(1068, 44);
        CultureRegistry.neutralIdsBySpecificId.put(1069, 45);
        CultureRegistry.neutralIdsBySpecificId.put(1071, 47);
        CultureRegistry.neutralIdsBySpecificId.put(1078, 54);
        CultureRegistry.neutralIdsBySpecificId.put(1079, 55);
        CultureRegistry.neutralIdsBySpecificId.put(1080, 56);
        CultureRegistry.neutralIdsBySpecificId.put(1081, 57);
        CultureRegistry.neutralIdsBySpecificId.put(1086, 62);
        CultureRegistry.neutralIdsBySpecificId.put(1087, 63);
        CultureRegistry.neutralIdsBySpecificId.put(1088, 64);
        CultureRegistry.neutralIdsBySpecificId.put(1089, 65);
        CultureRegistry.neutralIdsBySpecificId.put(1091, 67);
        CultureRegistry.neutralIdsBySpecificId.put(1092, 68);
        CultureRegistry.neutralIdsBySpecificId.put(1094, 70);
        CultureRegistry.neutralIdsBySpecificId.put(1095, 71);
        CultureRegistry.neutralIdsBySpecificId.put(1097, 73);
        CultureRegistry.neutralIdsBySpecificId.put(1098, 74);
        CultureRegistry.neutralIdsBySpecificId.put(1099, 75);
        CultureRegistry.neutralIdsBySpecificId.put(1102, 78);
        CultureRegistry.neutralIdsBySpecificId.put(1103, 79);
        CultureRegistry.neutralIdsBySpecificId.put(1104, 80);
        CultureRegistry.neutralIdsBySpecificId.put(1110, 86);
        CultureRegistry.neutralIdsBySpecificId.put(1111, 87);
        CultureRegistry.neutralIdsBySpecificId.put(1114, 90);
        CultureRegistry.neutralIdsBySpecificId.put(1125, 101);
        // Higher ids also share neutral ids, e.g. 2049, 3073 and 4097 all map to 1, 2052 maps to
        // 4, and 3082 maps to 10.
        CultureRegistry.neutralIdsBySpecificId.put(2049, 1);
        CultureRegistry.neutralIdsBySpecificId.put(2052, 4);
        CultureRegistry.neutralIdsBySpecificId.put(2055, 7);
        CultureRegistry.neutralIdsBySpecificId.put(2057, 9);
        CultureRegistry.neutralIdsBySpecificId.put(2058, 10);
        CultureRegistry.neutralIdsBySpecificId.put(2060, 12);
        CultureRegistry.neutralIdsBySpecificId.put(2064, 16);
        CultureRegistry.neutralIdsBySpecificId.put(2067, 19);
        CultureRegistry.neutralIdsBySpecificId.put(2068, 20);
        CultureRegistry.neutralIdsBySpecificId.put(2070, 22);
        // 2074 and 3098 map to 31770, and 31770 itself maps to 127, so two toNeutralId steps from
        // 2074 end at 127.
        CultureRegistry.neutralIdsBySpecificId.put(2074, 31770);
        CultureRegistry.neutralIdsBySpecificId.put(2077, 29);
        CultureRegistry.neutralIdsBySpecificId.put(2092, 44);
        CultureRegistry.neutralIdsBySpecificId.put(2110, 62);
        CultureRegistry.neutralIdsBySpecificId.put(2115, 67);
        CultureRegistry.neutralIdsBySpecificId.put(3073, 1);
        CultureRegistry.neutralIdsBySpecificId.put(3076, 31748);
        CultureRegistry.neutralIdsBySpecificId.put(3079, 7);
        CultureRegistry.neutralIdsBySpecificId.put(3081, 9);
        CultureRegistry.neutralIdsBySpecificId.put(3082, 10);
        CultureRegistry.neutralIdsBySpecificId.put(3084, 12);
        CultureRegistry.neutralIdsBySpecificId.put(3098, 31770);
        CultureRegistry.neutralIdsBySpecificId.put(4097, 1);
        CultureRegistry.neutralIdsBySpecificId.put(4100, 4);
        CultureRegistry.neutralIdsBySpecificId.put(4103, 7);
        CultureRegistry.neutralIdsBySpecificId.put(4105, 9);
        CultureRegistry.neutralIdsBySpecificId.put(4106, 10);
        CultureRegistry.neutralIdsBySpecificId.put(4108, 12);
        CultureRegistry.neutralIdsBySpecificId.put(5121, 1);
        CultureRegistry.neutralIdsBySpecificId.put(5124, 31748);
        CultureRegistry.neutralIdsBySpecificId.put(5127, 7);
        CultureRegistry.neutralIdsBySpecificId.put(5129, 9);
        CultureRegistry.neutralIdsBySpecificId.put(5130, 10);
        CultureRegistry.neutralIdsBySpecificId.put(5132, 12);
        CultureRegistry.neutralIdsBySpecificId.put(6145, 1);
        CultureRegistry.neutralIdsBySpecificId.put(6153, 9);
        CultureRegistry.neutralIdsBySpecificId.put(6154, 10);
        CultureRegistry.neutralIdsBySpecificId.put(6156, 12);
        CultureRegistry.neutralIdsBySpecificId.put(7169, 1);
        CultureRegistry.neutralIdsBySpecificId.put(7177, 9);
        CultureRegistry.neutralIdsBySpecificId.put(7178, 10);
        CultureRegistry.neutralIdsBySpecificId.put(8193, 1);
        CultureRegistry.neutralIdsBySpecificId.put(8201, 9);
        CultureRegistry.neutralIdsBySpecificId.put(8202, 10);
        CultureRegistry.neutralIdsBySpecificId.put(9217, 1);
        CultureRegistry.neutralIdsBySpecificId.put(9225, 9);
        CultureRegistry.neutralIdsBySpecificId.put(9226, 10);
        CultureRegistry.neutralIdsBySpecificId.put(10241, 1);
        CultureRegistry.neutralIdsBySpecificId.put(10249, 9);
        CultureRegistry.neutralIdsBySpecificId.put(10250, 10);
        CultureRegistry.neutralIdsBySpecificId.put(11265, 1);
        CultureRegistry.neutralIdsBySpecificId.put(11273, 9);
        CultureRegistry.neutralIdsBySpecificId.put(11274, 10);
        CultureRegistry.neutralIdsBySpecificId.put(12289, 1);
        CultureRegistry.neutralIdsBySpecificId.put(12297, 9);
        CultureRegistry.neutralIdsBySpecificId.put(12298, 10);
        CultureRegistry.neutralIdsBySpecificId.put(13313, 1);
        CultureRegistry.neutralIdsBySpecificId.put(13321, 9);
        CultureRegistry.neutralIdsBySpecificId.put(13322, 10);
        CultureRegistry.neutralIdsBySpecificId.put(14337, 1);
        CultureRegistry.neutralIdsBySpecificId.put(14346, 10);
        CultureRegistry.neutralIdsBySpecificId.put(15361, 1);
        CultureRegistry.neutralIdsBySpecificId.put(15370, 10);
        CultureRegistry.neutralIdsBySpecificId.put(16385, 1);
        CultureRegistry.neutralIdsBySpecificId.put(16394, 10);
        CultureRegistry.neutralIdsBySpecificId.put(17418, 10);
        CultureRegistry.neutralIdsBySpecificId.put(18442, 10);
        CultureRegistry.neutralIdsBySpecificId.put(19466, 10);
        CultureRegistry.neutralIdsBySpecificId.put(20490, 10);
        CultureRegistry.neutralIdsBySpecificId.put(31748, 31748);
        CultureRegistry.neutralIdsBySpecificId.put(31770, 127);
        // From here several ids, such as 1118 and 2143, map to 127 but have no entry in formatters
        // or formatterChains, so calendar lookups for them take the fallback paths.
        CultureRegistry.neutralIdsBySpecificId.put(1118, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2143, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2141, 127);
        CultureRegistry.neutralIdsBySpecificId.put(6203, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2128, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1169, 127);
        // 17417, 16393 and 18441 map to 9, yet none has a calendar entry, so getFormatter gives
        // them the no-argument GregorianCalendar while 9 itself gets GregorianCalendar(1).
        CultureRegistry.neutralIdsBySpecificId.put(17417, 9);
        CultureRegistry.neutralIdsBySpecificId.put(1164, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2117, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1160, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1159, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1158, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1157, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1156, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1155, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1154, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1153, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2108, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2107, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1150, 127);
        CultureRegistry.neutralIdsBySpecificId.put(9275, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1148, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1146, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1144, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2094, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1136, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1135, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1134, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1133, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1132, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1131, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1130, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1128, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1124, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1123, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1122, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1121, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1083, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1117, 127);
        CultureRegistry.neutralIdsBySpecificId.put(9242, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1115, 127);
        CultureRegistry.neutralIdsBySpecificId.put(10266, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1108, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1107, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1106, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1105, 127);
        CultureRegistry.neutralIdsBySpecificId.put(8251, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1101, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1100, 127);
        CultureRegistry.neutralIdsBySpecificId.put(16393, 9);
        CultureRegistry.neutralIdsBySpecificId.put(1096, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1093, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1090, 127);
        CultureRegistry.neutralIdsBySpecificId.put(5146, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1082, 127);
        CultureRegistry.neutralIdsBySpecificId.put(12314, 127);
        CultureRegistry.neutralIdsBySpecificId.put(3131, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1077, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1076, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1074, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1070, 127);
        CultureRegistry.neutralIdsBySpecificId.put(8218, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1064, 127);
        CultureRegistry.neutralIdsBySpecificId.put(6170, 127);
        CultureRegistry.neutralIdsBySpecificId.put(4155, 127);
        CultureRegistry.neutralIdsBySpecificId.put(1047, 127);
        CultureRegistry.neutralIdsBySpecificId.put(5179, 127);
        CultureRegistry.neutralIdsBySpecificId.put(2155, 127);
        CultureRegistry.neutralIdsBySpecificId.put(3179, 127);
        // 4122 maps to 26, so toSpecificId(toNeutralId(4122)) gives 1050, not 4122.
        CultureRegistry.neutralIdsBySpecificId.put(4122, 26);
        CultureRegistry.neutralIdsBySpecificId.put(11290, 127);
        CultureRegistry.neutralIdsBySpecificId.put(7227, 127);
        CultureRegistry.neutralIdsBySpecificId.put(18441, 9);
        CultureRegistry.neutralIdsBySpecificId.put(1152, 127);
        CultureRegistry.neutralIdsBySpecificId.put(7194, 127);
        // 21514 maps to 10; toSpecificId(10) is 3082, so the round trip from 21514 ends at 3082.
        CultureRegistry.neutralIdsBySpecificId.put(21514, 10);
        // Each neutral id gets one representative, mostly the id that maps back to it, e.g. 1 →
        // 1025 with toNeutralId(1025) = 1, so toNeutralId(toSpecificId(1)) returns 1.
        CultureRegistry.specificIdsByNeutralId.put(1, 1025);
        CultureRegistry.specificIdsByNeutralId.put(2, 1026);
        CultureRegistry.specificIdsByNeutralId.put(3, 1027);
        // 4 → 2052 and 10 → 3082 rather than 1028 and 1034: 1028 maps to 31748 and 1034 has no
        // entry in the forward table, so these two keep round trips working.
        CultureRegistry.specificIdsByNeutralId.put(4, 2052);
        CultureRegistry.specificIdsByNeutralId.put(5, 1029);
        CultureRegistry.specificIdsByNeutralId.put(6, 1030);
        CultureRegistry.specificIdsByNeutralId.put(7, 1031);
        CultureRegistry.specificIdsByNeutralId.put(8, 1032);
        CultureRegistry.specificIdsByNeutralId.put(9, 1033);
        CultureRegistry.specificIdsByNeutralId.put(10, 3082);
        CultureRegistry.specificIdsByNeutralId.put(11, 1035);
        CultureRegistry.specificIdsByNeutralId.put(12, 1036);
        CultureRegistry.specificIdsByNeutralId.put(13, 1037);
        CultureRegistry.specificIdsByNeutralId.put(14, 1038);
        CultureRegistry.specificIdsByNeutralId.put(15, 1039);
        CultureRegistry.specificIdsByNeutralId.put(16, 1040);
        CultureRegistry.specificIdsByNeutralId.put(17, 1041);
        CultureRegistry.specificIdsByNeutralId.put(18, 1042);
        CultureRegistry.specificIdsByNeutralId.put(19, 1043);
        CultureRegistry.specificIdsByNeutralId.put(20, 1044);
        CultureRegistry.specificIdsByNeutralId.put(21, 1045);
        CultureRegistry.specificIdsByNeutralId.put(22, 1046);
        CultureRegistry.specificIdsByNeutralId.put(24, 1048);
        CultureRegistry.specificIdsByNeutralId.put(25, 1049);
        CultureRegistry.specificIdsByNeutralId.put(26, 1050);
        CultureRegistry.specificIdsByNeutralId.put(27, 1051);
        CultureRegistry.specificIdsByNeutralId.put(28, 1052);
        CultureRegistry.specificIdsByNeutralId.put(29, 1053);
        CultureRegistry.specificIdsByNeutralId.put(30, 1054);
        CultureRegistry.specificIdsByNeutralId.put(31, 1055);
        CultureRegistry.specificIdsByNeutralId.put(32, 1056);
        CultureRegistry.specificIdsByNeutralId.put(33, 1057);
        CultureRegistry.specificIdsByNeutralId.put(34, 1058);
        CultureRegistry.specificIdsByNeutralId.put(35, 1059);
        CultureRegistry.specificIdsByNeutralId.put(36, 1060);
        CultureRegistry.specificIdsByNeutralId.put(37, 1061);
        CultureRegistry.specificIdsByNeutralId.put(38, 1062);
        CultureRegistry.specificIdsByNeutralId.put(39, 1063);
        CultureRegistry.specificIdsByNeutralId.put(41, 1065);
        CultureRegistry.specificIdsByNeutralId.put(42, 1066);
        CultureRegistry.specificIdsByNeutralId.put(43, 1067);
        CultureRegistry.specificIdsByNeutralId.put(44, 1044);
        CultureRegistry.specificIdsByNeutralId.put(45, 1069);
        CultureRegistry.specificIdsByNeutralId.put(47, 1071);
        CultureRegistry.specificIdsByNeutralId.put(54, 1078);
        CultureRegistry.specificIdsByNeutralId.put(55, 1079);
        CultureRegistry.specificIdsByNeutralId.put(56, 1080);
        CultureRegistry.specificIdsByNeutralId.put(57, 1081);
        CultureRegistry.specificIdsByNeutralId.put(62, 1086);
        CultureRegistry.specificIdsByNeutralId.put(63, 1087);
        CultureRegistry.specificIdsByNeutralId.put(64, 1088);
        CultureRegistry.specificIdsByNeutralId.put(65, 1089);
        CultureRegistry.specificIdsByNeutralId.put(67, 1091);
        CultureRegistry.specificIdsByNeutralId.put(68, 1092);
        CultureRegistry.specificIdsByNeutralId.put(70, 1094);
        CultureRegistry.specificIdsByNeutralId.put(71, 1095);
        CultureRegistry.specificIdsByNeutralId.put(73, 1097);
        CultureRegistry.specificIdsByNeutralId.put(74, 1098);
        CultureRegistry.specificIdsByNeutralId.put(75, 1099);
        CultureRegistry.specificIdsByNeutralId.put(78, 1102);
        CultureRegistry.specificIdsByNeutralId.put(79, 1103);
        CultureRegistry.specificIdsByNeutralId.put(80, 1104);
        CultureRegistry.specificIdsByNeutralId.put(86, 1110);
        CultureRegistry.specificIdsByNeutralId.put(87, 1111);
        CultureRegistry.specificIdsByNeutralId.put(90, 1114);
        CultureRegistry.specificIdsByNeutralId.put(101, 1125);
        // 31748 → 3076, and toNeutralId(3076) is 31748, so this pair round-trips; 1028 and 5124,
        // which also map to 31748, do not come back.
        CultureRegistry.specificIdsByNeutralId.put(31748, 3076);
        // 31770 → 2074, and toNeutralId(2074) is 31770, so this pair round-trips as well, while
        // 3098 maps to 31770 but is not chosen.
        CultureRegistry.specificIdsByNeutralId.put(31770, 2074);
    }
}
