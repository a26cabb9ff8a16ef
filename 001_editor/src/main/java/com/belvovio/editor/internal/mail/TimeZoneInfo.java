/*
 * Builds time zone objects from calendar time zone definitions and converts date-times between the
 * two DateTime kinds it works with, 1 and 2, using adjustment rules and recurring transition
 * entries. fromDefinition first asks TimeZoneResolver for an existing zone. Otherwise, under a
 * static lock, it builds one rule covering all dates, stores that rule's transition list in
 * TimeZoneResolver's page-entry map under the rule label, and takes the rule offset from the begin
 * entry in effect now. convertToUtc and convertToLocal read a per-year cache of transition ranges
 * that populateYearCache fills on demand, and fall back to findAdjustment. findAdjustment and
 * computeDaylightTime both use findTransitionRule, which uses computeTransitionOffset, to find the
 * closest earlier transition.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.mail.internal.ht.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.system.Comparison;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Holds the names, base offset and adjustment rules of one zone, plus a per-instance cache of
 * transition ranges by year; an instance built by fromDefinition has exactly one rule, whose
 * transition entries are kept in TimeZoneResolver's page-entry map under that rule's label.
 */
class TimeZoneInfo {
  
  /**
   * Standard time name.
   */
  private String standardName;
  
  /**
   * Daylight time name.
   */
  private String daylightName;
  
  /**
   * Display name of the time zone.
   */
  private String displayName;
  
  /**
   * Base offset value.
   */
  private int baseOffset;
  
  /**
   * Source base name (abbreviated standard name).
   */
  private String baseName;
  
  /**
   * Local time adjustments.
   */
  private final List<EntryInfo> adjustmentRules = new List<>();
  
  /**
   * Yearly local time adjustments cache.
   */
  private final Dictionary<Integer, List<DateRange>> yearRulesCache = new Dictionary<>();
  
  /**
   * Synchronization object for thread safety.
   */
  private static final Object cacheLock = new Object();
  
  /**
   * Maps lower-case component keys to indexes.
   */
  private static final HeaderMapping lookupKey = new HeaderMapping(
      StringDecoder.decode(new byte[] {}),
      StringDecoder.decode(new byte[] {}));
  
  /**
   * Gets a standard time name.
   * 
   * @return standard time name.
   */
  String getStandardName() {
    return standardName;
  }
  
  /**
   * Sets standard time name.
   * 
   * @param value Value to set.
   */
  void setStandardName(String value) {
    standardName = value;
  }
  
  /**
   * Gets a daylight time name.
   * 
   * @return daylight time name.
   */
  String getDaylightName() {
    return daylightName;
  }
  
  /**
   * Sets daylight time name.
   * 
   * @param value Value to set.
   */
  void setDaylightName(String value) {
    daylightName = value;
  }
  
  /**
   * Gets the display name of the time zone.
   * 
   * @return Display name.
   */
  String getDisplayName() {
    return displayName;
  }
  
  /**
   * Sets the display name of the time zone.
   * 
   * @param value Value to set.
   */
  void setDisplayName(String value) {
    displayName = value;
  }
  
  /**
   * Sets source base name (abbreviated standard name).
   * 
   * @param value Value to set.
   */
  void setBaseName(String value) {
    baseName = value;
  }
  
  /**
   * Returns the base offset value.
   * 
   * @return Base offset.
   */
  int getBaseOffset() {
    return baseOffset;
  }
  
  /**
   * Sets the base offset value.
   * 
   * @param value Value to set.
   */
  void setBaseOffset(int value) {
    baseOffset = value;
  }
  
  /**
   * Gets local time adjustments.
   * 
   * @return Local time adjustments.
   */
  List<EntryInfo> getAdjustmentRules() {
    // Returns the field itself, so items that callers add, as fromDefinition does, become part of
    // this zone's rules.
    return adjustmentRules;
  }
  
  /**
   * Creates time zone object from specified definition.
   * 
   * @param tzDef Time zone definition.
   * @return Time zone knowledge object.
   */
  public static TimeZoneInfo fromDefinition(TimeZoneDefinition tzDef) {
    // A missing definition, a missing identifier or a null or empty identifier value returns null
    // before any lookup, lock or registration.
    if (tzDef == null || tzDef.getZoneIdentifier() == null || StringHelper.isNullOrEmpty(tzDef.getZoneIdentifier().getValue())) {
      return null;
    }
    String standardName = tzDef.getZoneIdentifier().getValue();
    
    // return zone if it has been already globally assigned
    // try to get zone by name first
    TimeZoneInfo tzi = TimeZoneResolver.findZone(standardName);
    
    // if zone is not found, try the fallback lookup
    if (tzi == null) {
      // The fallback lookup uses the same name and runs only when the exact lookup returned null.
      tzi = TimeZoneResolver.findZoneWithFallback(standardName);
    }
    
    // A zone that is already known is returned without taking the lock, so most calls never wait
    // on cacheLock.
    if (tzi != null) {
      return tzi;
    }
    // double checked locking for thread safety
    synchronized (cacheLock) {
      // check time zone for association again for thread safety
      //return if it is already associated
      
      // try to get zone by name first
      tzi = TimeZoneResolver.findZone(standardName);
      
      // if zone is not found, try the fallback lookup
      if (tzi == null) {
        // The lookups are repeated inside the lock because another thread may have resolved the
        // name between the unlocked check and getting the lock; a zone found here is returned and
        // no second transition list is registered.
        tzi = TimeZoneResolver.findZoneWithFallback(standardName);
      }
      
      if (tzi != null) {
        // don't associate time zone again, another thread has done that for us
        return tzi;
      }
      // main routine - initialization
      TimeZoneInfo result = new TimeZoneInfo();
      // Only the standard name is set; the display and daylight names, the base name and the base
      // offset keep their defaults.
      result.setStandardName(tzDef.getZoneIdentifier().getValue());
      final EntryInfo rule = new EntryInfo();
      // The rule is added to the list before it is filled; the list holds the same object, so the
      // setters below are seen through getAdjustmentRules.
      result.getAdjustmentRules().addItem(rule);
      // The label joins the name, an underscore and a fresh GUID, so each build gets its own key
      // in the page-entry map even when a zone name repeats.
      rule.setLabel(StringHelper.concat(new Object[] {result.getStandardName(), "_", Guid2.newGuid()}));
      // A start range at DateTime.MIN_VALUE and an end range at DateTime.MAX_VALUE, both with zero
      // offsets, make this rule match every date that findAdjustment tests.
      rule.setStartRange(new DateRange(DateTime.MIN_VALUE.copy().toUniversalTime(),
          TimeSpan2.ZERO.copy(), TimeSpan2.ZERO.copy()));
      rule.setEndRange(new DateRange(DateTime.MAX_VALUE.copy().toUniversalTime(),
          TimeSpan2.ZERO.copy(), TimeSpan2.ZERO.copy()));
      final List<DocumentInfo2> instants = new List<>();
      // The empty list is registered under the label now and filled in the loop over stamps below;
      // the map holds this same list object.
      TimeZoneResolver.getPageEntries().addItem(rule.getLabel(), instants);
      
      // Entries whose key maps to 0 go to begins and entries whose key maps to 1 go to ends; every
      // entry also goes to stamps.
      final List<PropertyEntry> begins = new List<>();
      final List<PropertyEntry> ends = new List<>();
      final List<PropertyEntry> stamps = new List<>();
      
      for (CalendarComponent component : tzDef.getProperties()) {
        // The cast throws ClassCastException for any property that is not a PropertyEntry.
        PropertyEntry instant = (PropertyEntry) component;
        String key = instant.getKey();
        // A null key becomes empty, so toLowerInvariant and mapKey never receive null.
        if (key == null) {
          key = StringHelper.EMPTY;
        }
        // Any value other than 0 or 1 puts the entry in no list at this point, but it still
        // reaches stamps below.
        switch (lookupKey.mapKey(StringHelper.toLowerInvariant(key))) { // keys are compared in lower case
          case 0:
            begins.addItem(instant);
            break;
          case 1:
            ends.addItem(instant);
            break;
          default:
            break;
        }
        stamps.addItem(instant);
      }
      
      // Orders entries by the date-time of their primary property, ascending; an entry that is
      // null or has no primary property sorts before all others, and two such entries compare as
      // equal.
      Comparison comparison = new Comparison() {
        
        @Override
        public int invoke(Object o1, Object o2) {
          if (o1 == null || ((PropertyEntry) o1).getPrimaryProperty() == null) {
            return (o2 == null || ((PropertyEntry) o2).getPrimaryProperty() == null) ? 0 : -1;            
          }
          if (o2 == null || ((PropertyEntry) o2).getPrimaryProperty() == null) {
            return 1;
          }
          return (((PropertyEntry) o1).getPrimaryProperty().getValue().getDateTime()
              .compareTo(((PropertyEntry) o2).getPrimaryProperty().getValue().getDateTime()
                  .copy()));
        }
        
        // Gives the same ordering as invoke, with typed parameters.
        public int compare(PropertyEntry o1, PropertyEntry o2) {
          if (o1 == null || o1.getPrimaryProperty() == null) {
            return (o2 == null || o2.getPrimaryProperty() == null) ? 0 : -1;            
          }
          if (o2 == null || o2.getPrimaryProperty() == null) {
            return 1;
          }
          return (o1.getPrimaryProperty().getValue().getDateTime()
              .compareTo(o2.getPrimaryProperty().getValue().getDateTime()
                  .copy()));
        }
      };
      
      // Sorting begins in ascending order lets the loop below walk neighbouring pairs in date
      // order.
      begins.sortWith(comparison);
      ends.sortWith(comparison);
      stamps.sortWith(comparison);
      
      // Stays zero when there are no begin entries or the chosen entry has no tertiary property.
      TimeSpan2 transition = TimeSpan2.ZERO.copy();
      
      // The current clock time chooses the active begin entry, so the same definition can produce
      // a different rule offset when built at another time.
      DateTime date1 = DateTime.getNow().toUniversalTime().copy();
      PropertyEntry current = null;
      // Walks neighbouring pairs (current, item) and stops at the first pair whose bounds contain
      // now; if none does, current ends on the last entry. For example, with begins in 2000 and
      // 2010 and now in 2005 it keeps the 2000 entry, and with now in 2020 it keeps the 2010
      // entry.
      for (PropertyEntry item : begins) {
        if (current == null) {
          current = item;
          continue;
        }
        // A missing primary property gives the lowest start bound here and the highest end bound
        // for dt2, so such a pair is open-ended on that side.
        DateTime dt1 = current.getPrimaryProperty() == null ? DateTime.MIN_VALUE.copy().toUniversalTime() :
          current.getPrimaryProperty().getValue().getDateTime().copy();
        // A bound whose kind is not 1 is shifted by the entry's tertiary offset (zero when absent)
        // and then marked as kind 1, so both bounds and date1 are compared with the same kind.
        if (dt1.getKind() != 1L) {
          DateTime.applyOffset(dt1, current.getTertiaryProperty() == null ? TimeSpan2.ZERO.copy() :
            OffsetHelper.toTimeSpan(
                current.getTertiaryProperty().getRawValue())).copyTo(dt1);
          // specifyKind works on a copy, and copyTo writes the result back into dt1; without the
          // write-back the kind change would be lost.
          DateTime.specifyKind(dt1.copy(), 1L).copyTo(dt1);
        }
        DateTime dt2 = item.getPrimaryProperty() == null ? DateTime.MAX_VALUE.copy().toUniversalTime() :
          item.getPrimaryProperty().getValue().getDateTime().copy();
        if (dt2.getKind() != 1L) {
          DateTime.applyOffset(dt2, item.getTertiaryProperty() == null ? TimeSpan2.ZERO.copy() :
            OffsetHelper.toTimeSpan(
                item.getTertiaryProperty().getRawValue())).copyTo(dt2);
          DateTime.specifyKind(dt2.copy(), 1L).copyTo(dt2);
        }
        if (DateTime.isGreaterOrEqual(date1, dt1) && DateTime.isLess(date1, dt2)) {
          break;
        }
        current = item;
      }
      
      // With only one begin entry, that entry is current even though no pair was tested.
      if (current != null && current.getTertiaryProperty() != null) {
        transition = OffsetHelper.toTimeSpan(current.getTertiaryProperty().getRawValue()).copy();
      }
      
      // The rule offset set here is the base from which each transition's elapsed value below is
      // measured.
      rule.setTimeOffset(transition);
      
      // Creates one transition entry for each property, in sorted order, and adds it to the
      // registered list before filling it.
      for (PropertyEntry value : stamps) {
        DocumentInfo2 info = new DocumentInfo2();
        instants.addItem(info);
        if (value.getPrimaryProperty() != null) {
          DateTime date = value.getPrimaryProperty().getValue().getDateTime().copy();
          // The offset is the time of day, the date minus its date part; a primary date at 02:30
          // gives 2 h 30 min, while created keeps the whole date.
          info.setOffset(DateTime.subtract(date, date.getDate()).copy());
          info.copyCreatedTo(date.copy());
        }
        RecurrenceRuleWrapper wrapper = (RecurrenceRuleWrapper) value
            .getProperty(CalendarProperty.RECURRENCE_RULE);
        if (wrapper != null) {
          // Month, day value and ordinal are taken only when the recurrence rule lists exactly one
          // of each; otherwise they fall back to 0, null and 0.
          int month = wrapper.getRuleData().getMonths().size() == 1 ? wrapper
              .getRuleData().getMonths().get_Item(0) : 0;
              DayValue dayValue = wrapper.getRuleData().getDayValues().size() == 1 ? wrapper
                  .getRuleData().getDayValues().get_Item(0) : null;
                  int filter = wrapper.getRuleData().getOrdinals().size() == 1 ? wrapper
                      .getRuleData().getOrdinals().get_Item(0) : 0;
                      info.setRuleIndex(month);
                      // A positive ordinal gives a filter with operator 0 and that ordinal as its
                      // value; otherwise a single day value gives operator 2 with its weekday and
                      // ordinal; with neither, no filter is set.
                      if (filter > 0) {
                        info.setFilter(new ComparisonFilter(0, 0, filter));
                      } else if (dayValue != null) {
                        info.setFilter(new ComparisonFilter(2,
                            dayValue.getWeekday(), dayValue.getOrdinalValue()));
                      }
        }
        // Elapsed is the entry's own offset minus the rule offset; an entry at +02:00 under a rule
        // at +01:00 gets one hour. Without a tertiary property the default elapsed value stays.
        if (value.getTertiaryProperty() != null) {
          info.copyElapsedTo(TimeSpan2.subtract(
              OffsetHelper.toTimeSpan(value.getTertiaryProperty().getRawValue()).copy(),
              rule.getTimeOffset()).copy());
        }
        if (!StringHelper.isNullOrEmpty(value.getKey())) {
          // Only the first character of the key is kept, in lower case.
          info.setCompany(StringHelper.toLowerInvariant(CharHelper.charToString(value.getKey().charAt(0))));
        }
        // Every entry gets month 0, line count 0, the year of DateTime.MAX_VALUE as character
        // count and the year of DateTime.MIN_VALUE as word count.
        info.setMonth(0);
        info.setLineCount(0);
        info.setCharacterCount(DateTime.MAX_VALUE.copy().getYear());
        info.setWordCount(DateTime.MIN_VALUE.copy().getYear());
      }
      // In this method only the transition list is handed to TimeZoneResolver; the new zone itself
      // is just returned.
      return result;
    }
  }
  
  /**
   * Gets fallback name.
   * 
   * @return Fallback name.
   */
  String getFallbackName() {
    return StringHelper.concat(new String[] {});
  }
  
  /**
   * Gets fallback daylight name.
   * 
   * @return Fallback daylight name.
   */
  String getFallbackDaylightName() {
    return StringHelper.concat(new String[] {});
  }
  
  /**
   * Converts DateTime value to UTC.
   * 
   * @param value Value to convert.
   * @return Converted DateTime.
   */
  final DateTime convertToUtc(DateTime value) {
    // A value of kind 0 throws ArgumentException before any cache work.
    if (value.getKind() == 0L) {
      throw new ArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
    // try fast path first
    if (value.getKind() == 2L) {
      // A value that already has kind 2 is returned as the same instance.
      return value;
    }
    // The year's ranges are built once and then read from the cache; the cached list is sorted
    // with DateRange.RangeComparator.
    populateYearCache(value.getYear());
    final List<DateRange> rules = yearRulesCache.get_Item(value.getYear());
    if (rules.size() > 0) {
      // The first cached range that matches by the kind test decides; the value is shifted by that
      // range's end and start offsets and marked as kind 2.
      for (DateRange item : rules) {
        if ((DateTime.isLess(value, item.getStartTime()) && value.getKind() == 1L)
            || (DateTime.isLess(value, item.getEndTime()) && value.getKind() == 2L)) {
          return DateCalculator.shiftDateTime(value.copy(), item.getEndOffset().copy(),
              item.getStartOffset().copy(), 2L);
        }
      }
    }
    // check for special case of min date time value
    if (DateTime.MIN_VALUE.equals(value)) {
      // The minimum date is only marked as kind 2, so no offset is added to it.
      return DateTime.specifyKind(value, 2L);
    }
    // findAdjustment must find a covering rule, as the assert checks. For example, 10:00:00.5 with
    // a rule offset of +1 h and an adjustment offset of +1 h gives 12:00:00 of kind 2, because the
    // constructor below keeps whole seconds only.
    AdjustmentResult adjustmentResult2 = findAdjustment(value.copy()).copy();
    ContractAssert.assertTrue(adjustmentResult2.rule != null);
    DateTime date = value.add(TimeSpan2.add(
        adjustmentResult2.rule.getTimeOffset().copy(), adjustmentResult2.offset).copy()).copy();
    return new DateTime(date.getYear(), date.getMonth(), date.getDay(),
        date.getHour(), date.getMinute(), date.getSecond(),
        2L);
  }
  
  /**
   * Converts DateTime value to Local.
   * 
   * @param value Value to convert.
   * @return Converted DateTime value.
   */
  final DateTime convertToLocal(DateTime value) {
    // A value of kind 0 throws ArgumentException here too.
    if (value.getKind() == 0L) {
      throw new ArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
    // try fast path first
    if (value.getKind() == 1L) {
      // A value that already has kind 1 is returned as the same instance.
      return value;
    }
    // Uses the same per-year cache as convertToUtc; the shift below produces kind 1.
    populateYearCache(value.getYear());
    final List<DateRange> rules = yearRulesCache.get_Item(value.getYear());
    if (rules.size() > 0) {
      for (DateRange item : rules) {
        if ((value.getKind() == 1L && DateTime.isLess(value, item.getStartTime()))
            || (value.getKind() == 2L && DateTime.isLess(value, item.getEndTime()))) {
          return DateCalculator.shiftDateTime(value.copy(), item.getEndOffset().copy(),
              item.getStartOffset().copy(), 1L);
        }
      }
    }
    // Without a cached match, both the rule offset and the adjustment offset are subtracted; 12:00
    // with +1 h and +1 h gives 10:00 of kind 1.
    AdjustmentResult adjustmentResult2 = findAdjustment(value.copy()).copy();
    ContractAssert.assertTrue(adjustmentResult2.rule != null);
    TimeSpan2 t1 = adjustmentResult2.rule.getTimeOffset().copy();
    // A value at or below DateTime.MIN_VALUE is clamped to it instead of having offsets
    // subtracted.
    DateTime date = DateTime.isGreater(value, DateTime.MIN_VALUE)
        ? value.add(TimeSpan2.negate(t1).copy()).add(
            TimeSpan2.negate(adjustmentResult2.offset).copy())
        : DateTime.MIN_VALUE.copy();
        return new DateTime(date.getYear(), date.getMonth(), date.getDay(),
            date.getHour(), date.getMinute(), date.getSecond(),
            1L);
  }
  
  /**
   * Finds rule information by specified date.
   * 
   * @param value Date for rule search.
   * @return Found rule information.
   */
  final AdjustmentResult findAdjustment(DateTime value) {
    // A value of kind 0 is rejected; any other kind picks which bound of each range is used.
    if (value.getKind() == 0L) {
      throw new ArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
    final AdjustmentResult adjustment = new AdjustmentResult();
    // The offset starts at zero; if no rule covers the value, rule stays null and offset stays
    // zero.
    TimeSpan2.ZERO.copyTo(adjustment.offset);
    // The probe record uses kind 2 for a kind-1 value and 0 otherwise, the same coding
    // buildDateRule uses and findTransitionRule reads.
    boolean byStartTime = value.getKind() == 1L;
    ValueRecord rule = new ValueRecord(); // effective rule for the specified date
    rule.setValue(value.getYear());
    rule.setOffset(value.getTimeOfDay().copy());
    rule.setKind(byStartTime ? 2 : 0);
    rule.setMonth(value.getMonth());
    // The probe filter uses operator 0, the weekday and the day of month, so it can be compared
    // with transition filters of operator 0.
    rule.setFilter(new ComparisonFilter(0, value.getDayOfWeek(), value.getDay()));
    // Rules are scanned from last to first and the first covering rule wins, so later-added rules
    // take precedence.
    for (int i = getAdjustmentRules().size() - 1; i >= 0; i--) {
      final EntryInfo info = getAdjustmentRules().get_Item(i);
      // choose dates for period
      DateTime startDate = byStartTime ? info.getStartRange().getStartTime() : info
          .getStartRange().getEndTime().copy();
      // For a kind-1 value the start times of both ranges bound the period; otherwise their end
      // times do.
      DateTime endDate = byStartTime ? info.getEndRange().getStartTime() : info
          .getEndRange().getEndTime().copy();
      // The start range's start offset is the offset used when no transition is found.
      TimeSpan2 timeOffset = info.getStartRange().getStartOffset().copy();
      // check if we found correct rule and return its data
      if (DateTime.isGreaterOrEqual(value, startDate) && DateTime.isLess(value, endDate)) {
        // A rule without page entries uses its own duration as the offset; otherwise the closest
        // earlier transition supplies its elapsed value and its company letter as the name.
        if (!TimeZoneResolver.getPageEntries().containsKey(info.getLabel())) {
          adjustment.rule = info;
          info.getDuration().copyTo(adjustment.offset);
        } else {
          DocumentInfo2 window = findTransitionRule(
              TimeZoneResolver.getPageEntries().get_Item(info.getLabel()), rule,
              info.getStartRange(), info.getTimeOffset().copy());
          adjustment.rule = info;
          (window == null ? timeOffset : window.getElapsed()).copyTo(adjustment.offset);
          adjustment.name = (window == null ? StringHelper.EMPTY : window
              .getCompany());
        }
        break;
      }
    }
    return adjustment;
  }
  
  /**
   * Computes daylight time information.
   * 
   * @param result Adjustment result.
   * @param value Date and time.
   * @return Daylight time information.
   */
  final DaylightTime computeDaylightTime(AdjustmentResult result,
      DateTime value) {
    // Start, end and delta keep their default values when no transition is found.
    final DaylightTime dlt = new DaylightTime();
    // A positive offset makes the transition found for value the start and the earlier one the
    // end; otherwise the two swap roles and the delta comes from the earlier one.
    boolean isDisconnected = TimeSpan2.isGreater(result.offset,
        TimeSpan2.ZERO.copy());
    DocumentInfo2 cliff = null;
    // retrieve rule data for the specified date time
    if (TimeZoneResolver.getPageEntries().containsKey(result.rule.getLabel())) {
      cliff = findTransitionRule(
          TimeZoneResolver.getPageEntries().get_Item(result.rule.getLabel()),
          buildDateRule(value.copy()), result.rule.getStartRange(), result
          .rule.getTimeOffset().copy());
    }
    if (cliff != null) {
      // The stored created date is used unless it equals DateTime.MIN_VALUE, in which case the
      // rule's date in the value's year is used.
      DateTime beginDate = DateTime.isNotEqual(cliff.getCreated(), DateTime.MIN_VALUE) ? cliff
          .getCreated() : cliff.getDateInYear(value.getYear());
          beginDate = beginDate.copy();
          // The earlier transition is found by probing one day before cliff's date in the value's
          // year, so cliff itself is not found again.
          DocumentInfo2 end = findTransitionRule(
              TimeZoneResolver.getPageEntries().get_Item(result.rule.getLabel()),
              buildDateRule(cliff.getDateInYear(value.getYear())
                  .addDays(-1.0).copy()), result.rule.getStartRange(), result
                  .rule.getTimeOffset().copy());
          // Without an earlier transition dlt stays at its defaults, even though cliff was found.
          if (end != null) {
            DateTime endDate = DateTime.isNotEqual(end.getCreated(), DateTime.MIN_VALUE) ? end
                .getCreated() : end.getDateInYear(value.getYear());
                endDate = endDate.copy();
                (isDisconnected ? beginDate : endDate).copyTo(dlt.start);
                (isDisconnected ? endDate : beginDate).copyTo(dlt.end);
                (isDisconnected ? cliff.getElapsed() : end.getElapsed()).copyTo(dlt.delta);
          }
    }
    return dlt;
  }
  
  /**
   * Finds the offset that applies before the transition of the given rule in the given year.
   * 
   * @param year Year.
   * @param daylightInstants Transition rules of the zone.
   * @param info Rule whose transition is computed.
   * @param rule Date range of the adjustment.
   * @param tt Transition time.
   * @return Offset found for the transition.
   */
  private static TimeSpan2 computeTransitionOffset(int year, List<DocumentInfo2> daylightInstants, 
      DocumentInfo2 info, DateRange rule, TimeSpan2 tt) {
    // Returns the elapsed value of the other transition that lies closest before info's own
    // transition in year, or the range's start offset if there is none; matchYear keeps the year
    // of the best match so far.
    int matchYear = -1;
    TimeSpan2 best = TimeSpan2.MAX_VALUE.copy();
    TimeSpan2 sw = rule.getStartOffset().copy();
    // process recurrent rules
    for (int i = daylightInstants.size() - 1; i >= 0; i--) {
      // info is skipped by reference, so it is never compared with itself.
      if (daylightInstants.get_Item(i) == info) {
        continue;
      }
      // Entries starting after year, or ending before the best year already matched, cannot give a
      // closer match.
      if (daylightInstants.get_Item(i).getStartYear() > year || daylightInstants.get_Item(i).getEndYear() < matchYear) {
        continue;
      }
      // The search starts at the earlier of year and the entry's end year.
      int index = daylightInstants.get_Item(i).getEndYear() > year ? year : daylightInstants.get_Item(i).getEndYear();
      // An entry of the same kind whose month, or whose operator-0 filter value in the same month,
      // comes after info's would fall after info in year, so the search starts a year earlier, or
      // skips the entry if that leaves its years.
      if (index == year && daylightInstants.get_Item(i).getKind() == info.getKind()
          && (daylightInstants.get_Item(i).getMonth() > info.getMonth()
              || (daylightInstants.get_Item(i).getMonth() == info.getMonth()
              && daylightInstants.get_Item(i).getFilter().getOperator() == 0 && info.getFilter().getOperator() == 0
              && daylightInstants.get_Item(i).getFilter().getValue() > info.getFilter().getValue()))) {
        if (index <= daylightInstants.get_Item(i).getStartYear()) {
          continue;
        }
        index--;
      }
      // Walks back one year at a time until a year that the entry's recurrence rule accepts.
      while (index >= daylightInstants.get_Item(i).getStartYear()) {
        if (DateCalculator.matchesRule(index, daylightInstants.get_Item(i).getRule())) {
          DateTime match = new DateTime();
          DateTime compareTo1 = new DateTime();
          // Kind-0 entries are computed as kind-2 dates and checked against the range end; others
          // are computed as kind-1 dates and checked against the range start. A date before that
          // bound ends the search for this entry.
          if (daylightInstants.get_Item(i).getKind() == 0) {
            DateCalculator.computeFromRule(daylightInstants.get_Item(i),
                index, tt.copy(),
                TimeSpan2.ZERO.copy(), 2L).copyTo(match);
            if (DateTime.isGreater(rule.getEndTime(), match)) {
              break;
            }
            // info's date in year is computed with this entry's elapsed value as offset, so both
            // dates use the same reference.
            DateCalculator.computeFromRule(info, year, tt.copy(),
                daylightInstants.get_Item(i).getElapsed().copy(),
                2L).copyTo(compareTo1);
          } else {
            DateCalculator.computeFromRule(daylightInstants.get_Item(i),
                index, tt.copy(),
                TimeSpan2.ZERO.copy(), 1L).copyTo(match);
            if (DateTime.isGreater(rule.getStartTime(), match)) {
              break;
            }
            DateCalculator.computeFromRule(info, year, tt.copy(),
                daylightInstants.get_Item(i).getElapsed().copy(),
                1L).copyTo(compareTo1);
          }
          // The smallest non-negative gap wins; with info on 1 October, an entry on 1 June (122
          // days before) beats one on 1 March (214 days before). Each entry stops at its first
          // accepted year.
          if (!DateTime.isGreater(match, compareTo1)) {
            TimeSpan2 offset = DateTime.subtract(compareTo1, match).copy();
            if (TimeSpan2.isGreater(best, offset)) {
              daylightInstants.get_Item(i).getElapsed().copyTo(sw);
              offset.copyTo(best);
              matchYear = match.getYear();
            }
            break;
          }
        }
        index--;
      }
    }
    return sw;
  }
  
  /**
   * Builds rule for specified date time.
   * 
   * @param value Date and time.
   * @return Built rule for specified date time.
   */
  private ValueRecord buildDateRule(DateTime value) {
    // Same probe as in findAdjustment: kind 1 maps to record kind 2, any other kind to 0.
    boolean byStartTime = value.getKind() == 1L;
    ValueRecord rule = new ValueRecord(); // effective rule for the specified date
    rule.setValue(value.getYear());
    rule.setOffset(value.getTimeOfDay().copy());
    rule.setKind(byStartTime ? 2 : 0);
    rule.setMonth(value.getMonth());
    rule.setFilter(new ComparisonFilter(0, value.getDayOfWeek(), value.getDay()));
    return rule;
  }
  
  /**
   * Returns the transition that lies closest at or before the date computed from the probe and not
   * before the range bound for its kind, or null when the list is null or empty or nothing
   * qualifies.
   */
  static DocumentInfo2 findTransitionRule(List<DocumentInfo2> daylightInstants,
      ValueRecord rule, DateRange range, TimeSpan2 tt) {
    DocumentInfo2 result = null;
    TimeSpan2 best = TimeSpan2.MAX_VALUE.copy();
    // Record kind 0 searches with kind 2 against the range end time; other record kinds search
    // with kind 1 against the range start time.
    long k = rule.getKind() == 0 ? 2L : 1L;
    //containing date time with specified kind
    DateTime kt = k == 2L ? range.getEndTime() : range.getStartTime()
        .copy();
        // date computed for the specified rule
    DateTime date = DateCalculator.computeFromValue(rule, rule.getValue(),
        tt.copy(), TimeSpan2.ZERO.copy(), k).copy();
    
    // indicates matched year
    int matchYear = -1;
    if (daylightInstants == null || daylightInstants.size() == 0) {
      return result;
    }
    // process recurrent rules
    for (int i = daylightInstants.size() - 1; i >= 0; i--) {
      DocumentInfo2 rr = daylightInstants.get_Item(i);
      // Entries ending before the year of the best match so far are skipped.
      if (rr.getEndYear() < matchYear) {
        continue;
      }
      int index = 0;
      // An entry that starts in January of the next year, of the other kind, is still tried for a
      // December probe, so a change of kind at the turn of the year is found.
      if (rr.getStartYear() == rule.getValue() + 1 && rr.getMonth() == 1 && rule.getMonth() == 12 && rr.getKind() != rule.getKind()) { // consider next year also
        index = rr.getStartYear();
      } else if (rr.getStartYear() > rule.getValue()) {
        // Any other entry that starts after the probe year cannot lie before the probe.
        continue;
      } else {
        // The search starts at the earlier of the probe year and the entry's end year.
        index = rr.getEndYear() > rule.getValue() ? rule.getValue() : rr
            .getEndYear();
        // consider next year for specified input also
        if (index == rule.getValue() && index < rr.getEndYear()
            && rule.getKind() != rr.getKind() && rr.getMonth() == 1
            && rule.getMonth() == 12) {
          // For a December probe, a January entry of the other kind that runs past the probe year
          // is tried in the next year; a probe in December 2020 with an entry ending in 2025
          // starts at 2021.
          index++;
        }
        // check row bound for specified year and start of period also
        if (index == rule.getValue() && rr.getKind() == rule.getKind()
            && (rr.getMonth() > rule.getMonth() || (rr.getMonth() == rule
                .getMonth() && rr.getFilter().getOperator() == 0
            && rule.getFilter().getOperator() == 0 && rr
            .getFilter().getValue() > rule.getFilter()
            .getValue()))) {
          // An entry of the same kind that falls later in the probe year starts a year earlier, or
          // is skipped if that is before its start year.
          if (index <= rr.getStartYear()) {
            continue;
          }
          index--;
        }
      }
      // Walks back year by year to the first year that the entry's recurrence rule accepts.
      while (index >= rr.getStartYear()) {
        if (DateCalculator.matchesRule(index, rr.getRule())) {
          DateTime match = new DateTime();
          // When the entry's kind and the search kind differ, its date is shifted by the offset of
          // the transition before it from computeTransitionOffset; otherwise no shift is applied.
          if ((rr.getKind() == 0 && k == 1L)
              || (rr.getKind() != 0 && k == 2L)) {
            TimeSpan2 swt = computeTransitionOffset(index, daylightInstants, rr, range, tt.copy()).copy();
            DateCalculator.computeFromRule(rr, index, tt.copy(), swt.copy(), k).copyTo(match);
          } else {
            DateCalculator.computeFromRule(rr, index, tt.copy(),
                TimeSpan2.ZERO.copy(), k).copyTo(match);
          }
          // Both dates must carry the same kind before they are compared.
          ContractAssert.assertTrue(match.getKind() == date.getKind());
          // a transition later than the date is skipped in favour of an earlier year
          if (!DateTime.isGreater(match, date) || match.getYear() <= rr.getStartYear()) {
            // A candidate must lie between the range bound and the probe date; the smallest gap
            // wins, and each entry stops at its first year tested here.
            if (DateTime.isGreaterOrEqual(match, kt)
                && DateTime.isGreaterOrEqual(date, match)) {
              TimeSpan2 interval = DateTime.subtract(date, match).copy();
              if (TimeSpan2.isGreater(best, interval)) {
                result = rr;
                interval.copyTo(best);
                matchYear = match.getYear();
              }
            }
            break;
          }
        }
        index--;
      }
    }
    return result;
  }
  
  /**
   * Builds, for one year, the sorted list of transition ranges used by both conversions; the lock
   * on the cache makes threads that convert dates of the same year fill it once.
   */
  private void populateYearCache(int year) {
    synchronized (yearRulesCache) {
      if (!yearRulesCache.containsKey(year)) {
        final Dictionary<DateTime, DateRange> collection = new Dictionary<>();
        // The year's list is added empty and filled at the end.
        yearRulesCache.addItem(year, new List<DateRange>());
        // process each adjustment rule respectively
        for (int i = getAdjustmentRules().size() - 1; i >= 0; i--) {
          final EntryInfo info = getAdjustmentRules().get_Item(i);
          // check if current rule satisfies specified year
          if (((info.getStartRange().getStartTime().getYear() <= year) && (info.getEndRange()
              .getStartTime().getYear() >= year))
              || ((info.getStartRange().getEndTime().getYear() <= year) && (info.getEndRange()
                  .getEndTime().getYear() >= year))) {
            // Only rules with page entries contribute recurring ranges.
            if (!TimeZoneResolver.getPageEntries().containsKey(info.getLabel())) {
              continue;
            }
            final List<DocumentInfo2> daylightInstants = TimeZoneResolver.getPageEntries().get_Item(
                info.getLabel());
            for (DocumentInfo2 r : daylightInstants) {
              // Years year-1 to year+1 are tried, so for 2021 transitions computed for 2020 and
              // 2022 are also collected.
              for (int j = year - 1; j <= year + 1; j++) { // neighbouring years are taken into account too
                // check consistency of rule and year
                if (!(r.getStartYear() <= j && r.getEndYear() >= j) || !DateCalculator.matchesRule(j, r.getRule())) {
                  continue;
                }
                TimeSpan2 transitionOffset = computeTransitionOffset(j, daylightInstants, r,
                    info.getStartRange(), info.getTimeOffset().copy()).copy();
                // The same transition is computed as kind 1 and as kind 2 and stored together with
                // the rule offset and the transition offset.
                DateTime start = DateCalculator.computeFromRule(r, j,
                    info.getTimeOffset().copy(), transitionOffset.copy(), 1L)
                    .copy();
                DateTime end = DateCalculator.computeFromRule(r, j, info.getTimeOffset().copy(),
                    transitionOffset.copy(), 2L).copy();
                DateRange range = new DateRange(start.copy(), end.copy(),
                    info.getTimeOffset().copy(), transitionOffset.copy());
                // check if current range is in the range specified in the rule
                if (DateRange.rangeEquals(range, info.getStartRange())
                    && DateRange.rangeLess(range, info.getEndRange())
                    && !collection.containsKey(range.getStartTime()
                        .copy())) {
                  collection.addItem(range.getStartTime().copy(), range);
                }
              }
            }
          }
        }
        // process singular rules for current time zone
        for (int i = getAdjustmentRules().size() - 1; i >= 0; i--) {
          final EntryInfo info = getAdjustmentRules().get_Item(i);
          // A rule whose end range lies in this year adds that range, unless a range with the same
          // start time was already collected.
          if (info.getEndRange().getStartTime().getYear() == year
              || info.getEndRange().getEndTime().getYear() == year) {
            if (collection.containsKey(info.getEndRange().getStartTime()
                .copy())) {
              continue;
            }
            collection.addItem(info.getEndRange().getStartTime()
                .copy(), info.getEndRange());
          }
        }
        // Collected ranges are sorted with DateRange.RangeComparator and appended to the list
        // added for this year.
        List<DateRange> elements = new List<>();
        elements.addRange(collection.getValues());
        elements.sort(DateRange.RangeComparator.create());
        yearRulesCache.get_Item(year).addRange(elements);
      }
    }
  }
  
  /**
   * Gets string representation of current object.
   * 
   * @return String representation.
   */
  @Override
  public String toString() {
    // Returns null when no standard name has been set.
    return standardName;
  }
  
  /**
   * Holds the result of findAdjustment: the covering rule, the offset to apply and the daylight
   * name; copy gives the offset its own TimeSpan2 and shares rule and name.
   */
  static class AdjustmentResult extends Struct {
    public AdjustmentResult() {
      offset = new TimeSpan2();
    }
    
    /**
     * Date range rule which was applied.
     */
    public EntryInfo rule;
    
    /**
     * Corrected offset.
     */
    public TimeSpan2 offset;
    
    /**
     * Daylight name.
     */
    public String name;
    
    public void copyTo(AdjustmentResult target) {
      target.rule = rule;
      offset.copyTo(target.offset);
      target.name = name;
    }
    
    public AdjustmentResult copy() {
      AdjustmentResult result = new AdjustmentResult();
      copyTo(result);
      return result;
    }
    
    public Object clone() {
      return copy();
    }
    
    /**
     * Combines name, offset and rule with the usual multiplier of 31, counting a null field as 0,
     * so equal results give equal hashes.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((name == null) ? 0 : name.hashCode());
      result = prime * result + ((offset == null) ? 0 : offset.hashCode());
      result = prime * result + ((rule == null) ? 0 : rule.hashCode());
      return result;
    }

    /**
     * Fields are compared with referenceOrEquals.
     */
    private boolean valuesEqual(AdjustmentResult other) {
      return ObjectExtensions.referenceOrEquals(other.rule, rule)
          && ObjectExtensions.referenceOrEquals(other.offset, offset)
          && ObjectExtensions.referenceOrEquals(other.name, name);
    }

    @Override
    public boolean equals(Object obj) {
      assert obj != null;
      if (ObjectExtensions.referenceEquals(null, obj)) {
        return false;
      }
      if (ObjectExtensions.referenceEquals(this, obj)) {
        return true;
      }
      if (!(obj instanceof AdjustmentResult)) {
        return false;
      }
      return valuesEqual((AdjustmentResult) obj);
    }
    
    public Object Clone() {
      return copy();
    }
  }
  
  /**
   * Holds the start, end and delta of a daylight period as computed by computeDaylightTime.
   */
  static class DaylightTime extends Struct {
    public DaylightTime() {
      start = new DateTime();
      end = new DateTime();
      delta = new TimeSpan2();
    }
    
    public DateTime start;
    
    public DateTime end;
    
    public TimeSpan2 delta;
    
    /**
     * Copies this instance's values into other, the argument, not the other way round; copy relies
     * on that direction.
     */
    public void copyFrom(DaylightTime other) {
      start.copyTo(other.start);
      end.copyTo(other.end);
      delta.copyTo(other.delta);
    }
    
    public DaylightTime copy() {
      DaylightTime result = new DaylightTime();
      copyFrom(result);
      return result;
    }
    
    public Object clone() {
      return copy();
    }
    
    /**
     * Combines end, delta and start with the multiplier of 31, counting a null field as 0.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((end == null) ? 0 : end.hashCode());
      result = prime * result + ((delta == null) ? 0 : delta.hashCode());
      result = prime * result + ((start == null) ? 0 : start.hashCode());
      return result;
    }

    private boolean valuesEqual(DaylightTime other) {
      return ObjectExtensions.referenceOrEquals(other.start, start)
          && ObjectExtensions.referenceOrEquals(other.end, end)
          && ObjectExtensions.referenceOrEquals(other.delta, delta);
    }

    @Override
    public boolean equals(Object obj) {
      assert obj != null;
      if (ObjectExtensions.referenceEquals(null, obj)) {
        return false;
      }
      if (ObjectExtensions.referenceEquals(this, obj)) {
        return true;
      }
      if (!(obj instanceof DaylightTime)) {
        return false;
      }
      return valuesEqual((DaylightTime) obj);
    }
    
    public Object Clone() {
      return copy();
    }
  }
}
