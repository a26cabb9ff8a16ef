/*
 * Routes extracted shape text into result holders and pulls raw text out of slide markup.
 * writeContent chooses between an ItemHolder generated by the shared TextGenerator and a fresh
 * empty one, and writeItem files that holder in the collector or in the value of source according
 * to a numeric content type. buildContent scans markup for shape and graphic-frame elements with
 * two tag patterns, then extracts and normalizes the matching text inside each; this needs both
 * patterns to have been built in the constructor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.internal.util.TextNormalizer;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShapeContentWriter
{
    /**
     * Shared across calls: writeContent sets its separator flag before each lookup, and findEntry
     * draws every generated ItemHolder from it.
     */
    private final TextGenerator state = new TextGenerator();
    private final PresentationTextExtractor options;
    /**
     * Both patterns are assigned only when options.isSupportedFormat() is true; collectText reads
     * them without a check, so buildContent needs a writer made from such options.
     */
    private PatternMatcher graphicFrameRegex;
    private PatternMatcher shapeRegex;

    public ShapeContentWriter(PresentationTextExtractor options)
    {
        if (options == null)
        {
            throw new ArgumentNullException();
        }

        this.options = options;


        if (options.isSupportedFormat())
        {
            // Each pattern captures the content between an opening and a closing tag. The lazy .*?
            // stops at the first closing tag, so in "<p:sp>A</p:sp><p:sp>B</p:sp>" group 1 is "A"
            // and then "B", not one span across both.
            this.graphicFrameRegex = new PatternMatcher(StringHelper.format("{0}(.*?){1}", new Object[] { "<p:graphicFrame>", "</p:graphicFrame>" }));
            this.shapeRegex = new PatternMatcher(StringHelper.format("{0}(.*?){1}", new Object[] { "<p:sp>", "</p:sp>" }));
        }
    }

    public final void writeContent(byte contentType, String shapeUID, SlideTextCollector textCollector, NamedValue3 source, boolean isExcluded)
    {
        this.state.setAddSeparators(!isExcluded);

        if (!isExcluded)
        {
            // A null item from the generator means nothing is written for this shape.
            ItemHolder item = findEntry(contentType, shapeUID, true);
            if (item != null)
            {
                writeItem(contentType, item, textCollector, source);
            }
        }
        else
        {
            // Excluded content still gets an empty holder recorded, plus its shape ids.
            writeEntry(contentType, shapeUID, textCollector, source);
        }
    }

    /**
     * Content type 0 is rejected. Types 3 and 4 use the mode-specific generator call when version
     * is true, which is the only value writeContent passes, and every other type uses
     * generateText.
     */
    private ItemHolder findEntry(byte contentType, String shapeUID, boolean version)
    {
        ItemHolder item = null;
        switch (contentType)
        {
            case 0:
                throw new InvalidOperationException();
            case 3:
            case 4:
                if (version)
                {
                    item = state.generateTextMode(shapeUID, true);
                }
                else
                {
                    item = state.generateText(shapeUID);
                }

                break;
            default:
                item = state.generateText(shapeUID);
                break;
        }

        return item;
    }

    private void writeEntry(byte contentType, String shapeUID, SlideTextCollector textCollector, NamedValue3 source)
    {
        // A new empty holder is written first. After that, only types 3, 4 and 1 parse shapeUID
        // into an id list and store it; types 2, 5 and 6 record no ids.
        ItemHolder item = new ItemHolder();
        this.writeItem(contentType, item, textCollector, source);

        if (contentType == 3 || contentType == 4 || contentType == 1)
        {
            final List uids = PathParser.parse(shapeUID);
            switch (contentType)
            {
                case 3:
                {
                    source.getValue().setGroupShapeIds(source.getKind(),
                    uids);
                }
                break;
                case 4:
                {
                    source.getValue().setTableShapeIds(source.getKind(),
                    uids);
                }
                break;
                case 1:
                    textCollector.setSlideItems(source.getKind(), uids);
                    break;
            }
        }
    }

    /**
     * Types 3 and 4 wrap the holder in a TextResultHolder, type 1 passes the holder itself to the
     * collector, and types 2, 5 and 6 store only its state. Any other value, including 0, throws
     * ArgumentOutOfRangeException.
     */
    public final void writeItem(byte contentType, ItemHolder item, SlideTextCollector textCollector, NamedValue3 source)
    {
        switch (contentType)
        {
            case 3:
            {
                source.getValue().addGroupResult(source.getKind(), new TextResultHolder(item));
            }
            break;
            case 4:
            {
                source.getValue().addTableResult(source.getKind(), new TextResultHolder(item));
            }
            break;
            case 1:
                textCollector.addSlideEntry(source.getKind(), contentType, item);
                break;
            case 6:
            {
                source.getValue().setChartText(source.getKind(), item.getState());
            }
            break;
            case 5:
            {
                source.getValue().setNotesText(source.getKind(), item.getState());
            }
            break;
            case 2:
            {
                source.getValue().setShapeText(source.getKind(), item.getState());
            }
            break;
            default:
                throw new ArgumentOutOfRangeException("type", EnumFormatter.format(CreatorField.class, contentType));
        }

    }

    /**
     * Types 1 to 5 use the paragraph pattern and type 6 the chart-value pattern. Type 0 throws
     * InvalidOperationException here, whereas other unknown values get the out-of-range error.
     */
    public final TextBuilder2 buildContent(byte contentType, String shapeUID)
    {
        switch (contentType)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return buildSlideText(shapeUID);
            case 6:
                return buildShapeText(shapeUID);
            case 0:
                throw new InvalidOperationException();
            default:
                throw new ArgumentOutOfRangeException("contentType", EnumFormatter.format(CreatorField.class, contentType), null);
        }

    }

    private TextBuilder2 buildSlideText(String shapeUID)
    {
        return collectText(ShapeRegexPatterns.paragraphPattern, shapeUID);
    }
    private TextBuilder2 buildShapeText(String shapeUID)
    {
        return collectText(ShapeRegexPatterns.chartValuePattern, shapeUID);
    }

    private TextBuilder2 collectText(PatternMatcher regex, String value)
    {
        final TextBuilder2 builder = new TextBuilder2();

        Match matchShape = this.shapeRegex.match(value);
        Match matchGraphicFrame = this.graphicFrameRegex.match(value);
        // Shape matches are taken first as long as any remain, so all shape text is appended
        // before any graphic-frame text, whatever their order in value. The result is null when
        // nothing was appended.
        while (matchShape.isSuccess() || matchGraphicFrame.isSuccess())
        {
            if (matchShape.isSuccess())
            {
                builder.append(extractText(regex, matchShape.getGroups().get(1).getValue()));
                matchShape = matchShape.copyMatch();
            }
            else if (matchGraphicFrame.isSuccess())
            {
                builder.append(extractText(regex, matchGraphicFrame.getGroups().get(1).getValue()));
                matchGraphicFrame = matchGraphicFrame.copyMatch();
            }
            else
            {
                throw new InvalidOperationException();
            }
        }

        return builder.getLength() == 0 ? null : builder;
    }

    private String extractText(PatternMatcher regex, String value)
    {
        // A source with no match returns null; otherwise group 1 of every match is concatenated
        // and the whole is normalized once at the end.
        Match match = regex.match(value);
        if (!match.isSuccess())
        {
            return null;
        }

        final TextBuilder2 builder = new TextBuilder2();
        while (match.isSuccess())
        {
            builder.append(match.getGroups().get(1).getValue());
            match = match.copyMatch();
        }

        return TextNormalizer.normalize(builder.toString());
    }
}
