package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Specifies the group of autofiltering settings for which the given column is displayed in the autofilter drop down of this workbook.
/// </summary>
public class FilterList3 extends TextElementBase {
  /// <summary>
  /// Specifies whether blank values are included in the filter.
  /// </summary>
  private boolean blank;
  /// <summary>
  /// Represents the type of calendar
  /// which is used to display dates in this column.
  /// </summary>
  private int calendarType;
  /// <summary>
  /// Represents the group of discrete string filters to be applied to the data for this filter column.
  /// </summary>
  private List<StringValueElement> filters;
  /// <summary>
  /// Specifies a series of date group items of this filter.
  /// </summary>
  private List<DateTimeElement> dateGroupItems;

  /// <summary>
  /// The default <c>CalendarType</c> enum value.
  /// </summary>
  public static final int DEFAULT_CALENDAR_TYPE = CalendarTypeMapper.parseCalendarType("none");

  /**
   * Attributes and child names share one table. Indices 0–1 are attributes and 2–3 are children.
   */
  private static final NameIndex attributeNames = new NameIndex(
      new String[] {
      "blank",
      "calendarType",
      "filter",
      "dateGroupItem",
      });

  /**
   * Reads blank and calendarType, then collects every filter and dateGroupItem child in document
   * order. Any other child is not accepted.
   */
  public FilterList3(XmlReader2 reader) {
    // Defaults come first so that both lists exist before any child is added. An absent attribute
    // then leaves blank false and the calendar type at its "none" default.
    this.initDefaults();

    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        switch (FilterList3.attributeNames.indexOf(name)) {
          case 0:
            FilterList3.this.blank = XmlConvert.parseBoolean(value);
            return true;
          case 1:
            FilterList3.this.calendarType = CalendarTypeMapper.parseCalendarType(value);
            return true;
          default:
            return false;
        }
      }
    });

    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (FilterList3.attributeNames.indexOf(reader.getLocalName())) {
          case 2:
            StringValueElement filter = new StringValueElement(reader);
            FilterList3.this.filters.addItem(filter);
            break;
          case 3:
            DateTimeElement dateGroupItem = new DateTimeElement(reader);
            FilterList3.this.dateGroupItems.addItem(dateGroupItem);
            break;
          default:
            return false;
        }

        return true;
      }
    });
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="FilterList3" /> class.
  /// </summary>
  public FilterList3() {
    this.initDefaults();
  }

  /// <summary>
  /// Initializes default values.
  /// </summary>
  private void initDefaults() {
    this.blank = false;
    this.calendarType = FilterList3.DEFAULT_CALENDAR_TYPE;
    this.filters = new List<StringValueElement>();
    this.dateGroupItems = new List<DateTimeElement>();
  }

  /// <summary>
  /// Creates OOXML representation of the element.
  /// </summary>
  /// <param name="prefix">Namespace prefix.</param>
  /// <param name="writer">OOXML writer.</param>
  /// <param name="name">Element name.</param>
  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);

    // blank is written only when true, so the value is always "1". False is the default and is
    // left out.
    if (this.blank)
      writer.writeAttributeUri("blank", (this.blank) ? "1" : "0");

    // The calendar type is written only when it differs from the "none" default.
    if (this.calendarType != FilterList3.DEFAULT_CALENDAR_TYPE)
      writer.writeAttributeUri("calendarType", CalendarTypeMapper.formatCalendarType(this.calendarType));

    // Iterators are disposed when they hold resources.
    Iterator<StringValueElement> filterIterator = this.filters.iterator();
    // All filters are written before all date group items, whatever order they were read in.
    try {
      while (filterIterator.hasNext())
        filterIterator.next().writeElement("ssml", writer, "filter");
    } finally {
      if (TypeHelper.isInstanceOf(filterIterator, IDisposable.class))
        ((IDisposable) filterIterator).dispose();
    }

    Iterator<DateTimeElement> dateItemIterator = this.dateGroupItems.iterator();
    try {
      while (dateItemIterator.hasNext())
        dateItemIterator.next().writeElement("ssml", writer, "dateGroupItem");
    } finally {
      if (TypeHelper.isInstanceOf(dateItemIterator, IDisposable.class))
        ((IDisposable) dateItemIterator).dispose();
    }

    writer.writeEndElement();
  }
}
