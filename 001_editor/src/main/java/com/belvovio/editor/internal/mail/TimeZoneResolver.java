/*
 * Builds an in-memory time zone database from embedded resource entries once, when the class is
 * initialized, and answers lookups against it. The static block first runs loadResources, which
 * routes each entry to a parser that fills the shared static tables of zones, rules, rule sets and
 * alias maps. Only after that does resolveZoneRules read those tables to name each zone and chain
 * the date ranges of its adjustment rules. Lookups go from findZoneByName (exact, then
 * case-insensitive) through findZone (adds id aliases) to findZoneWithAliases (adds two more alias
 * tables). getSystemZone layers fallbacks for the running JVM on top of these.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.StringComparerBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.lang.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.io.Graphics2;
import com.belvovio.editor.internal.mail.internal.io.ResourceNameHelper;

import java.util.Iterator;
import java.util.TimeZone;

class TimeZoneResolver {
    /**
     * Classifies a line by its first field. Indexes 0, 1 and 2 select the rule, alias and zone
     * branches of loadSection, and any other index leaves the line unused.
     */
    private static final HeaderMapping lineTypeMatcher = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    /**
     * Remembers names that findZoneByName failed to resolve, so a repeated miss skips the linear
     * scan.
     */
    private static final LruCache<String, Boolean> missingZoneCache = new LruCache<>();
    private static final String primaryKey = StringDecoder.decode(new byte[]{});
    private static final String secondaryKey = StringDecoder.decode(new byte[]{});
    private static final String tertiaryKey = StringDecoder.decode(new byte[]{});
    /**
     * Maps the third field of an alias line to its second field. findZone consults it when no zone
     * name matches.
     */
    private static final SortedList<String, String> idAliases = new SortedList(StringComparerBase.getCultureCaseSensitive());
    /**
     * Rule sets in the order first seen, found by linear search on name. Both loadZoneRules and
     * loadRuleOffsets add to it.
     */
    private static final List<ZoneRuleSet> zoneRules = new List();
    /**
     * Rule lines grouped by title, each list in file order. An adjustment rule whose name is a key
     * here refers to these rules instead of a fixed amount.
     */
    private static final SortedList<String, List<DocumentInfo2>> pageEntries = new SortedList(StringComparerBase.getCultureCaseSensitive());
    /**
     * Zones keyed by standard name. Only loadSection adds to this table, and only during class
     * initialization.
     */
    private static final SortedList<String, TimeZoneInfo> zoneInfos = new SortedList(StringComparerBase.getCultureCaseSensitive());
    /**
     * Both alias maps are keyed by field 1 of their resource lines, with field 0 as the value. The
     * first line for a key wins.
     */
    private static final SortedList<String, String> windowsAliases = new SortedList(StringComparerBase.getCultureCaseSensitive());
    private static final SortedList<String, String> legacyAliases = new SortedList(StringComparerBase.getCultureCaseSensitive());

    /**
     * Returns the live shared map, so a caller that changes it changes what the resolver sees.
     */
    static SortedList<String, List<DocumentInfo2>> getPageEntries() {
        return pageEntries;
    }

    static {
        // All the tables above are declared before this block, so they already exist when it runs.
        // resolveZoneRules must follow loadResources because it reads zoneInfos, zoneRules and
        // pageEntries.
        loadResources();
        resolveZoneRules();
    }

    // 获取系统时区
    public static TimeZoneInfo getSystemZone() {
        // Tries candidates from most to least specific and returns the first zone found: the
        // platform's equivalent zone id, the platform default id, a legacy alias match on the JVM
        // default id, and finally one fixed id. If all of them fail, it throws ArgumentException
        // carrying the raw offset and the default id.
        TimeZoneInfo result;
        TimeZone systemZone = SystemTimeZones.findEquivalentTimeZone();
        result = findZone(systemZone.getID());

        // When the first lookup fails, systemZone is replaced here, so the offset in the final
        // error always comes from the default zone.
        if (result == null) {
            systemZone = SystemTimeZones.getDefaultTimeZone();
            result = findZone(systemZone.getID());
        }

        if (result == null) {
            String standardName = TimeZone.getDefault().getID();
            // Only ids starting with one of two prefixes get a legacy alias lookup, and those
            // matching the prefix tested next get "(" prepended first. The alias scan then
            // compares case-sensitively, unlike resolveAlias.
            if (standardName.startsWith(StringDecoder.decode(new byte[]{})) ||
                    standardName.startsWith(StringDecoder.decode(new byte[]{}))) {
                if (standardName.startsWith(StringDecoder.decode(new byte[]{})))
                    standardName = "(" + standardName;

                String name = matchAlias(standardName, legacyAliases, false);
                if (!StringHelper.isNullOrEmpty(name)) {
                    result = findZone(name);
                }
            }
        }

        if (result == null) {
            // Passing false returns the fallback zone unwrapped, even though its name differs from
            // the system id.
            result = findZoneWithAliases((StringDecoder.decode(new byte[]{})), false);
        }

        if (result == null) {
            String offset = TimeSpan2.fromMilliseconds(systemZone.getRawOffset()).toString();
            throw new ArgumentException(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{offset, TimeZone.getDefault().getID()}));
        }

        return result;
    }

    /**
     * Each entry gets its own reader, disposed in finally even when a parser throws. The package
     * stream is disposed after the loop in the same way.
     */
    private static void loadResources() {
        Stream resources = ResourceLoader.openResource(ResourceLoader.resourceBase);
        try {
            Iterator iterator = ResourceLoader.readEntries(resources).iterator();
            while (iterator.hasNext()) {
                StreamSerializer2.SerializedEntry entry = (StreamSerializer2.SerializedEntry) iterator.next();
                StreamReader reader = new StreamReader(entry.getData());
                try {
                    String name = entry.getName();
                    // Entries without an extension are zone sections, named by the entry name.
                    // Other entries are routed by base name, compared case-insensitively, to one
                    // of four parsers, and names matching none are skipped.
                    if (StringHelper.isNullOrEmpty(ResourceNameHelper.getExtension(name)))
                        loadSection(reader, name);
                    else if (StringHelper.compare(ResourceNameHelper.getBaseName(name), StringDecoder.decode(new byte[]{}), true) == 0)
                        loadZoneRules(reader);
                    else if (StringHelper.compare(ResourceNameHelper.getBaseName(name), StringDecoder.decode(new byte[]{}), true) == 0)
                        loadRuleOffsets(reader);
                    else if (StringHelper.compare(ResourceNameHelper.getBaseName(name), StringDecoder.decode(new byte[]{}), true) == 0)
                        loadWindowsAliases(reader);
                    else if (StringHelper.compare(ResourceNameHelper.getBaseName(name), StringDecoder.decode(new byte[]{}), true) == 0)
                        loadLegacyAliases(reader);
                } finally {
                    if (reader != null)
                        reader.dispose();
                }
            }
        } finally {
            if (resources != null)
                resources.dispose();
        }

    }

    /**
     * Parses one zone section line by line. lineNumber also counts blank lines, so it is the
     * 1-based physical line; it is stored on rules as page count and on zones as base offset.
     */
    private static void loadSection(Graphics2 reader, String name) {
        if (reader == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        boolean isRuleSeries = false;
        TimeZoneInfo timeZone = null;
        int lineNumber = 0;

        String line;
        while ((line = reader.readLine()) != null) {
            ++lineNumber;

            if (StringHelper.areEqual(line, StringHelper.EMPTY))
                continue;

            // Blank lines and lines that yield no fields are skipped, and they do not end a
            // running zone continuation series.
            List parts = DateCalculator.splitFields(line, -1);
            if (parts == null || parts.size() == 0)
                continue;

            // While parseZoneLine keeps returning true, each following line continues the current
            // zone and bypasses the keyword switch, even if its first field is a keyword. The zone
            // travels in a one-element array so the parser can replace the reference.
            if (isRuleSeries) {
                TimeZoneInfo[] timeZoneRef = new TimeZoneInfo[]{timeZone};
                isRuleSeries = DateCalculator.parseZoneLine(parts, timeZoneRef, true);
                timeZone = timeZoneRef[0];
                continue;
            }

            switch (lineTypeMatcher.indexOf((String) parts.get_Item(0))) {
                case 0:
                    // Rule lines need exactly 10 fields. Each parsed rule is tagged with the
                    // section name and line, then appended to its title's list, which is created
                    // on first use.
                    ContractAssert.check(parts.size() == 10);
                    DocumentInfo2 DocumentInfo2 = DateCalculator.parseRule(parts);
                    DocumentInfo2.setSubject(name);
                    DocumentInfo2.setPageCount(lineNumber);

                    if (!pageEntries.containsKey(DocumentInfo2.getTitle()))
                        pageEntries.addItem(DocumentInfo2.getTitle(), new List());

                    pageEntries.get_Item(DocumentInfo2.getTitle()).addItem(DocumentInfo2);
                    break;
                case 1:
                    // Alias lines need exactly 3 fields. Field 2 becomes the alias key and field 1
                    // its target.
                    ContractAssert.check(parts.size() == 3);
                    ((SortedList) idAliases).addItem(parts.get_Item(2), parts.get_Item(1));
                    break;
                case 2:
                    // A zone line starts a new zone tagged with the section name and line. The
                    // parser's return value decides whether the next lines continue this zone, and
                    // the zone is stored under the standard name the parser set.
                    TimeZoneInfo timeZoneInfo = new TimeZoneInfo();
                    timeZoneInfo.setDaylightName(name);
                    timeZoneInfo.setBaseOffset(lineNumber);

                    TimeZoneInfo[] timeZoneInfoRef = new TimeZoneInfo[]{timeZoneInfo};
                    isRuleSeries = DateCalculator.parseZoneLine(parts, timeZoneInfoRef, false);
                    timeZone = timeZoneInfoRef[0];

                    zoneInfos.addItem(timeZone.getStandardName(), timeZone);
                    break;
            }
        }
    }

    /**
     * Reads name/value pairs, skipping lines that do not split into exactly two fields. A repeated
     * name reuses the existing rule set and overwrites its value, so the last line wins.
     */
    private static void loadZoneRules(Graphics2 reader) {
        if (reader == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        String line;
        while ((line = reader.readLine()) != null) {
            if (StringHelper.areEqual(line, StringHelper.EMPTY))
                continue;

            List rulesetData = DateCalculator.splitFields(line, 2);
            if (rulesetData == null || rulesetData.size() != 2)
                continue;

            ZoneRuleSet rule = null;
            for (ZoneRuleSet candidate : zoneRules) {
                if (StringHelper.areEqual(candidate.getName(), (String) rulesetData.get_Item(0))) {
                    rule = candidate;
                    break;
                }
            }

            if (rule == null) {
                rule = new ZoneRuleSet((String) rulesetData.get_Item(0));
                rule.setValue((String) rulesetData.get_Item(1));
                zoneRules.addItem(rule);
            } else {
                rule.setValue((String) rulesetData.get_Item(1));
            }
        }
    }

    /**
     * Reads lines of three or four fields into entries of the named rule set, creating a set
     * without a value if none exists yet. Fields 2, 1 and 3 are passed in that order, with an
     * empty string when the fourth is missing; lines with fewer than three fields are skipped.
     */
    private static void loadRuleOffsets(Graphics2 reader) {
        if (reader == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        String line;
        while ((line = reader.readLine()) != null) {
            if (StringHelper.areEqual(line, StringHelper.EMPTY))
                continue;

            List rulesetData = DateCalculator.splitFields(line, 4);
            if (rulesetData == null || rulesetData.size() < 3)
                continue;

            ZoneRuleSet rule = null;
            for (ZoneRuleSet candidate : zoneRules) {
                if (StringHelper.areEqual(candidate.getName(), (String) rulesetData.get_Item(0))) {
                    rule = candidate;
                    break;
                }
            }

            if (rule == null) {
                rule = new ZoneRuleSet((String) rulesetData.get_Item(0));
                zoneRules.addItem(rule);
            }

            rule.addEntry((String) rulesetData.get_Item(2), (String) rulesetData.get_Item(1),
                    ((rulesetData.size() > 3) ? (String) rulesetData.get_Item(3) : StringHelper.EMPTY));
        }
    }

    /**
     * Lines of at least two fields map field 1 to field 0. A key already present is kept, so the
     * first line wins.
     */
    private static void loadWindowsAliases(Graphics2 reader) {
        if (reader == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        String line;
        while ((line = reader.readLine()) != null) {
            if (StringHelper.areEqual(line, StringHelper.EMPTY))
                continue;

            List rulesetData = DateCalculator.splitFields(line, 2);
            if (rulesetData == null || rulesetData.size() < 2)
                continue;

            if (((SortedList) windowsAliases).containsKey(rulesetData.get_Item(1)))
                continue;

            ((SortedList) windowsAliases).addItem(rulesetData.get_Item(1), rulesetData.get_Item(0));
        }
    }

    /**
     * Uses the same layout and first-wins rule as loadWindowsAliases, but fills legacyAliases.
     */
    private static void loadLegacyAliases(Graphics2 reader) {
        if (reader == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        String line;
        while ((line = reader.readLine()) != null) {
            if (StringHelper.areEqual(line, StringHelper.EMPTY))
                continue;

            List rulesetData = DateCalculator.splitFields(line, 2);
            if (rulesetData == null || rulesetData.size() < 2)
                continue;

            if (((SortedList) legacyAliases).containsKey(rulesetData.get_Item(1)))
                continue;

            ((SortedList) legacyAliases).addItem(rulesetData.get_Item(1), rulesetData.get_Item(0));
        }
    }

    /**
     * For each zone, copies display and base names from the first matching rule entry. It then
     * walks the zone's adjustment rules in order: each starts where the previous one ended, and
     * its end is computed from its until time and the savings then in effect. Example: a rule
     * named "-" until U1, a named rule until U2, then one with no until give MIN..end(U1, zero),
     * end(U1)..end(U2, savings of the rule active at U2), and end(U2)..MAX.
     */
    private static void resolveZoneRules() {
        Iterator iterator = zoneInfos.getValueList().iterator();

        while (iterator.hasNext()) {
            TimeZoneInfo entry = (TimeZoneInfo) iterator.next();
            DateRange fromDate = DateRange.MIN_RANGE;

            // ts holds the savings in effect across one zone's rules. It must be a copy because
            // copyTo writes into it, which would otherwise alter the shared ZERO.
            TimeSpan2 ts = TimeSpan2.ZERO.copy();
            for (int i = 0; i < zoneRules.size(); i++) {
                // The check runs before each rule set, so a zone that already has a display name
                // is not searched, and the first rule set with a matching entry wins.
                if (!StringHelper.isNullOrEmpty(entry.getDisplayName()))
                    break;

                ZoneRuleSet rule = zoneRules.get_Item(i);
                Iterator innerIteratro = rule.getEntries().iterator();
                while (innerIteratro.hasNext()) {
                    ZoneRule zoneRule = (ZoneRule) innerIteratro.next();
                    if (StringHelper.areEqual(zoneRule.zoneId, entry.getStandardName())) {
                        entry.setDisplayName(zoneRule.displayName);
                        entry.setBaseName(zoneRule.baseName);
                        break;
                    }
                }
            }

            Iterator it = entry.getAdjustmentRules().iterator();

            while (it.hasNext()) {
                EntryInfo adjustmentRule = (EntryInfo) it.next();
                // A name that is neither "-" nor a rule title is read as a fixed offset, and such
                // a rule may not have % in its format. The error ends with the zone's standard
                // name followed by its daylight name and base offset in parentheses, which
                // loadSection set to the section name and line, for example Z(S,12).
                if (!"-".equals(adjustmentRule.getRuleName()) && !pageEntries.containsKey(adjustmentRule.getRuleName())) {
                    adjustmentRule.setDuration(DateCalculator.parseOffset(adjustmentRule.getRuleName()).copy());
                    if (StringHelper.contains(adjustmentRule.getFormat(), "%"))
                        throw new ArgumentException(StringHelper.concat(new String[]{StringDecoder.decode(new byte[]{}), entry.getStandardName(), "(", entry.getDaylightName(), ",", IntUtils.toStringInt(entry.getBaseOffset()), ")"}));
                }

                // Values stored on the rule are copies, so later copyTo calls on ts do not change
                // ranges already set.
                adjustmentRule.setStartRange(fromDate.cloneRange());
                // There are four cases. No until time runs to MAX_RANGE, and "-" resets the
                // savings to zero. A fixed amount uses the rule's own saving and carries it on. A
                // named rule set takes the savings of the transition rule active at the until
                // time, and keeps the previous savings when none is found.
                if (adjustmentRule.getUntil() == null) {
                    adjustmentRule.setEndRange(DateRange.MAX_RANGE.cloneRange());
                } else if ("-".equals(adjustmentRule.getRuleName())) {
                    TimeSpan2.ZERO.copyTo(ts);
                    adjustmentRule.setEndRange(new DateRange(DateCalculator.computeTransition(adjustmentRule.getUntil(), adjustmentRule.getUntil().getKind(), adjustmentRule.getOffset().copy(), ts.copy(), 1L).cloneDate(), adjustmentRule.getOffset().copy(), ts.copy()));
                } else if (!pageEntries.containsKey(adjustmentRule.getRuleName())) {
                    adjustmentRule.setEndRange(new DateRange(DateCalculator.computeTransition(adjustmentRule.getUntil(), adjustmentRule.getUntil().getKind(), adjustmentRule.getOffset().copy(), adjustmentRule.getSaving().copy(), 1L).cloneDate(), adjustmentRule.getOffset().copy(), adjustmentRule.getSaving().copy()));
                    adjustmentRule.getSaving().copyTo(ts);
                } else {
                    DocumentInfo2 transitionRule = TimeZoneInfo.findTransitionRule(pageEntries.get_Item(adjustmentRule.getRuleName()), adjustmentRule.getUntil(), adjustmentRule.getUntilKind(), adjustmentRule.getOffset().copy());
                    if (transitionRule != null) {
                        transitionRule.getElapsed().copyTo(ts);
                    }
                    adjustmentRule.setEndRange(new DateRange(DateCalculator.computeTransition(adjustmentRule.getUntil(), adjustmentRule.getUntil().getKind(), adjustmentRule.getOffset().copy(), ts.copy(), 1L).cloneDate(), adjustmentRule.getOffset().copy(), ts.copy()));
                }
                // The next rule starts at this end, so the ranges of one zone are contiguous.
                fromDate = adjustmentRule.getEndRange();
            }
        }
    }

    /**
     * Throws for a null or empty id. It tries the name directly, then follows at most one id alias
     * and tries that target.
     */
    public static TimeZoneInfo findZone(String timeZoneId) {
        if (StringHelper.isNullOrEmpty(timeZoneId))
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        TimeZoneInfo tzi = findZoneByName(timeZoneId);
        if (tzi == null) {
            String id = resolveAlias(timeZoneId, idAliases);
            if (!StringHelper.isNullOrEmpty(id))
                tzi = findZoneByName(id);
        }
        return tzi;
    }

    /**
     * Like findZoneWithAliases, but a zone reached only through an alias is wrapped so it reports
     * the requested id.
     */
    public static TimeZoneInfo findZoneWithFallback(String timeZoneId) {
        return findZoneWithAliases(timeZoneId, true);
    }

    /**
     * Tries findZone, then the windows alias table, then the legacy one, resolving each target
     * with findZone. Wrapping applies only when the first findZone failed, so a zone found by a
     * case-insensitive name match is returned as is.
     */
    public static TimeZoneInfo findZoneWithAliases(String timeZoneId, boolean addUnknownWrapper) {
        if (StringHelper.isNullOrEmpty(timeZoneId))
            throw new ArgumentException("");

        TimeZoneInfo result = findZone(timeZoneId);

        if (result == null) {
            String id = resolveAlias(timeZoneId, windowsAliases);
            if (!StringHelper.isNullOrEmpty(id))
                result = findZone(id);

            if (result == null) {
                id = resolveAlias(timeZoneId, legacyAliases);
                if (!StringHelper.isNullOrEmpty(id))
                    result = findZone(id);
            }

            if (addUnknownWrapper && (result != null && !StringHelper.areEqual(result.getStandardName(), timeZoneId)))
                result = new NamedWrapper(result, timeZoneId);
        }

        return result;
    }

    private static String resolveAlias(String value, SortedList<String, String> aliases) {
        return matchAlias(value, aliases, true);
    }

    /**
     * An exact key hit returns its value at once. Otherwise entries are scanned in sorted key
     * order, and the first entry whose key or value matches the input, its fixed replacement or
     * its dash-to-underscore form returns its value. Example: "A-b" with ignoreCase also tries
     * "A_b", so key "a_b" matches. Returns null when nothing matches.
     */
    private static String matchAlias(String value, SortedList<String, String> aliases, boolean ignoreCase) {
        String[] valueRef = new String[]{null};
        boolean found = aliases.tryGetValue(value, valueRef);
        String directValue = valueRef[0];
        String result = null;

        if (found)
            return directValue;

        String replacedValue = StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        String underscoredValue = StringHelper.replace(value, "-", "_");

        for (Iterator iterator = aliases.iterator(); iterator.hasNext(); ) {
            KeyValuePair entry = (KeyValuePair) iterator.next();
            String entryKey = (String) entry.getKey();
            String entryValue = (String) entry.getValue();

            if (CaseInsensitiveStrings.matchesIgnoreCase(entryKey, value, ignoreCase)) {
                result = entryValue;
                break;
            }

            if (CaseInsensitiveStrings.matchesIgnoreCase(entryKey, replacedValue, ignoreCase)) {
                result = entryValue;
                break;
            }

            if (CaseInsensitiveStrings.matchesIgnoreCase(entryKey, underscoredValue, ignoreCase)) {
                result = entryValue;
                break;
            }

            if (CaseInsensitiveStrings.matchesIgnoreCase(entryValue, value, ignoreCase)) {
                result = entryValue;
                break;
            }

            if (CaseInsensitiveStrings.matchesIgnoreCase(entryValue, replacedValue, ignoreCase)) {
                result = entryValue;
                break;
            }

            if (CaseInsensitiveStrings.matchesIgnoreCase(entryValue, underscoredValue, ignoreCase)) {
                result = entryValue;
                break;
            }
        }

        return result;
    }

    /**
     * Exact lookup comes first, and a remembered miss then returns null without scanning. The scan
     * compares every key case-insensitively with the name and its dash-to-underscore form and
     * returns the first hit in key order. A total miss is cached, which stays valid because
     * zoneInfos is only filled during class initialization.
     */
    private static TimeZoneInfo findZoneByName(String zoneName) {
        TimeZoneInfo[] zoneRef = new TimeZoneInfo[]{null};
        boolean found = zoneInfos.tryGetValue(zoneName, zoneRef);
        TimeZoneInfo zone = zoneRef[0];

        if (found)
            return zone;

        Boolean isInvalid = missingZoneCache.get(zoneName);
        if (isInvalid != null && isInvalid.booleanValue())
            return null;

        String underscoredName = StringHelper.replace(zoneName, "-", "_");
        for (Iterator iterator = zoneInfos.getKeyList().iterator(); iterator.hasNext(); ) {
            Object entry = iterator.next();
            String key = (String) entry;

            if (CaseInsensitiveStrings.equalsIgnoreCase(key, zoneName) || CaseInsensitiveStrings.equalsIgnoreCase(key, underscoredName))
                return zoneInfos.get_Item(key);
        }

        missingZoneCache.add(zoneName, true);
        return null;
    }
}
