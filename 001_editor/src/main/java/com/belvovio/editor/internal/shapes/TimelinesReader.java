/*
 * Reads a timelines XML part into the worksheet's timeline collection. read checks that the root
 * element is timelines, then visits its children; for each timeline element a Timeline tagged with
 * the sheet name is created, the recognised attributes are copied onto it, and its cache name and
 * cache reference are recorded in the shared PivotCacheContext. Inside a timeline only a non-empty
 * extLst is kept, as raw XML, and other children are skipped.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.collections.StringIndexMap;

class TimelinesReader
{
    WorkbookLoader5 context = null;
    private PivotCacheContext dataHolder;
    private String key;
    private TimelineCollection timelines;
    private Timeline timeline;
    private String sheetName;
    /**
     * Attribute names in the order of the cases in readTimeline; a name that matches no case is
     * ignored.
     */
    private static final StringIndexMap ATTRIBUTE_NAMES = new StringIndexMap("name", "cache", "caption", "showHeader", "showSelectionLabel", "showTimeLevel", "showHorizontalScrollbar", "level", "selectionLevel", "scrollPosition", "style");

    TimelinesReader(WorkbookLoader5 context, PivotCacheContext dataHolder, String key, String sheetName)
    {
        this.context = context;
        this.dataHolder = dataHolder;
        this.key = key;
        // Timelines go into the collection of the worksheet held by dataHolder.
        timelines = this.dataHolder.worksheet.getTimelines();
        this.sheetName = sheetName;
    }

    void read(XmlReader2 reader)
            throws Exception
    {
        // readRoot throws before anything else is read when the document does not start with a
        // timelines element.
        readRoot(reader);

        if (reader.isEmptyElement())
        {
            return;
        }

        // Node type 1 is an element node.
        if ("timelines".equals(reader.getLocalName()) && reader.getNodeType() == 1)
        {
            readTimelinesElement(reader);
        }

        // Moves past the root start tag so the loop sees its children; only children named
        // timeline are read by this loop.
        reader.read();
        while (XmlReaderHelper.hasNextChild(reader))
        {
            reader.moveToContent();
            if ("timeline".equals(reader.getLocalName()))
            {
                readTimeline(reader);
            }
        }
    }

    private void readTimeline(XmlReader2 reader)
            throws Exception
    {
        // The timeline joins the collection before its attributes are parsed, so it stays there
        // even if reading fails later.
        timeline = new Timeline(timelines);
        timeline.sheetName = sheetName;
        timelines.addTimeline(timeline);
        if (reader.moveToFirstAttribute())
        {
            while (reader.moveToNextAttribute())
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        timeline.setName(reader.getValue());
                        continue;

                    case 1:
                        timeline.setCacheName(reader.getValue());
                        continue;

                    case 2:
                        timeline.setCaption(reader.getValue());
                        continue;

                    case 3:
                        // Boolean attributes are read with false and level attributes with 0
                        // passed as the default.
                        timeline.showHeader = reader.getBooleanValue(false);
                        continue;

                    case 4:
                        timeline.showSelectionLabel = reader.getBooleanValue(false);
                        continue;

                    case 5:
                        timeline.showTimeLevel = reader.getBooleanValue(false);
                        continue;

                    case 6:
                        timeline.showHorizontalScrollbar = reader.getBooleanValue(false);
                        continue;

                    case 7:
                        timeline.level = IntConverter.toLevel(reader.getIntValue(0));
                        continue;

                    case 8:
                        timeline.selectionLevel = IntConverter.toLevel(reader.getIntValue(0));
                        continue;

                    case 9:
                        // The scroll position is parsed from the raw attribute text.
                        timeline.scrollPosition = IntConverter.parseScrollPosition(reader.getRawValue());
                        continue;

                    case 10:
                        timeline.setStyleName(reader.getValue());
                        continue;
                }
            }

            // Returns the reader from the attributes to the timeline element, so the emptiness
            // check and child reading below act on it.
            reader.moveToElement();
        }

        // Maps the timeline's cache name to its cache reference in the shared context.
        dataHolder.timelineCaches.put(timeline.cacheName, timeline.cacheReference);

        // An empty timeline element is skipped as a whole.
        if (reader.isEmptyElement())
        {
            reader.skip();
            return;
        }

        reader.read();
        while (XmlReaderHelper.hasNextChild(reader))
        {
            reader.moveToContent();

            if ("extLst".equals(reader.getLocalName()))
            {
                if (!reader.isEmptyElement())
                {
                    // A non-empty extLst is stored as outer XML, which also moves the reader past
                    // it.
                    timeline.extensionList = reader.readOuterXml();
                }
            }
            else
            {
                reader.skip();
            }
        }
    }

    private void readTimelinesElement(XmlReader2 reader)
            throws Exception
    {
        if (reader.isEmptyElement())
        {
            reader.skip();
            return;
        }

        reader.moveToElement();
    }

    private void readRoot(XmlReader2 reader)
            throws Exception
    {
        reader.moveToContent();
        if (reader.getNodeType() != 1 || !"timelines".equals(reader.getLocalName()))
        {
            // Error code 6 is raised for any root that is not a timelines element.
            throw new CellsException(6, "timelines root element eror");
        }
    }
}
