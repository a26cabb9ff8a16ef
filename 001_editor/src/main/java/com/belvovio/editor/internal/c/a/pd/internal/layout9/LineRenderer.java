/*
 * Turns one Paragraph2 into output text and a paragraph-properties entry on the page held by a
 * RenderContext2. renderLine may first widen a paragraph whose wrapped lines form an even block,
 * using justifyLine. For paragraphs with tab points, it may then replace tab characters with runs
 * of spaces sized from those points. Next it lets every item accept the context, emits a closing
 * break run when the paragraph ends with a break, and builds a ParagraphProperties from indents,
 * spacing, tab stops and alignment. Tab points that become tab stops are removed from the
 * paragraph, so each call changes its points list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.Shape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.TabDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.TabsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ParagraphProperties;
import com.belvovio.editor.internal.c.a.pd.internal.records2.Sprm;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.List;

/**
 * Renders line
 */
public class LineRenderer 
{
    /**
     * Stores lineWidth minus the widest line as the paragraph width, but only when every wrapped
     * line looks filled. For lines measuring 100, 120 and 110 with lineWidth 150, blockWidth is
     * 120 and 30 is stored; a paragraph of one line is left alone.
     */
    private void justifyLine(com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 lineItem, float lineWidth) {
        List<com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine2> lines = (java.util.List<com.belvovio.editor.internal.c.a.pd.internal.document2.TextLine2>)lineItem.getLines();

        if (lines.size() < 2) {
            return;
        }

        // The block width is the widest line including its trailing width, and each check below
        // compares against it.
        float blockWidth = 0f;
        for (int i = 0; i < lines.size(); i++) {
            blockWidth = MathUtil.max(blockWidth, lines.get(i).measureWidth() + lines.get(i).getTrailingWidth());
        }

        for (int i = 0; i < lines.size(); i++) {
            com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion newRun = (com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion) lines.get(i).getRuns().get(0);

            // A later line that starts with a lone space run wider than one space glyph at that
            // size counts as deliberate spacing, so no width is set.
            if (i > 0 && StringUtil.areEqual(newRun.getText(), " ") && (newRun.getSize() > newRun.getShape().getFont().measureChar(' ', newRun.getShape().getSize())))
                return;

            // If a line plus the next line's first word stays under blockWidth, that word would
            // have fit on the line, so the lines are not a filled block and nothing is set.
            if (i < lines.size() - 1) {
                if (((lines.get(i).measureWidth() + lines.get(i).getTrailingWidth()) + lines.get(i + 1).measureFirstWordWidth()) < blockWidth)
                    return;
            }
        }

        // The width is set only when there is slack; a block already as wide as lineWidth keeps
        // its width.
        if (blockWidth < lineWidth)
            lineItem.setWidth(lineWidth - blockWidth);
    }

    /**
     * The order matters: justification and tab expansion change the items before they are visited,
     * and the properties entry is added after the text, at the stream position where the text
     * ended.
     */
    public void renderLine(com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2 lineItem, RenderContext2 ctx) {
        int x;
        // Justification is skipped when the owner's options ask to preserve layout.
        if (!ctx.getPage().getOwner().getOptions().isPreserveLayout()) {
            justifyLine(lineItem, ctx.getLineWidth());
        }

        if (lineItem.getPoints().size() > 0) {
            // Joins all item texts so that carriage returns can be counted across runs.
            ManagedStringBuilder tableInfo = new ManagedStringBuilder();
            for (com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion item : lineItem.getItems()) {
                tableInfo.append(item.getText());
            }

            // more than one line break or more than 64 points
            if ((java.lang.Integer.signum((Array2.wrap(StringUtil.split(tableInfo.toString(), '\r')).getLength() - 1)) > 0 || java.lang.Integer.signum((lineItem.getPoints().size() - 64)) > 0)) {
                // stays true while all points share the same X
                boolean rowIsEmpty = java.lang.Integer.signum(1) != 0;

                x = 0;
                float widthPt = 0f;
                // Stops at the first point whose X differs from the first point's X, so after the
                // loop rowIsEmpty is true only if every X value is equal.
                while (x < lineItem.getPoints().size() && rowIsEmpty) {
                    if (x == 0) {
                        widthPt = lineItem.getPoints().get(x).getX();
                        x++;
                    } else {
                        if (Single.isEqual(widthPt, (lineItem.getPoints().get(x).getX()))) {
                            x++;
                        } else {
                            rowIsEmpty = java.lang.Integer.signum(0) != 0;
                        }
                    }
                }

                // Tabs are expanded when the points have differing X values or there are more than
                // 64 of them.
                if (!rowIsEmpty || java.lang.Integer.signum((lineItem.getPoints().size() - 64)) > 0) {
                    // Until a carriage return has been seen, i counts the tabs passed; after that
                    // it indexes the point used for each expanded tab. hasReturn switches to
                    // expanding mode once an item containing '\r' has been counted.
                    int i = 0;
                    boolean hasReturn = java.lang.Integer.signum(0) != 0;
                    for (com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion item : lineItem.getItems()) {

                        if (StringUtil.isNullOrEmpty(item.getText()) && lineItem.getPoints().size() != 0) {

                            // number of tabs in the text
                            int cellCount = Array2.wrap(StringUtil.split(item.getText(), '\t')).getLength() - 1;

                            if (java.lang.Integer.signum(((hasReturn) ? 1 : 0)) == 0) {
                                i = i + cellCount;
                                // indexOf yields -1 when there is no '\r', and its signum is then
                                // -1, so hasReturn becomes true only for text that contains a
                                // carriage return.
                                if (java.lang.Integer.signum((StringUtil.indexOf(item.getText(), '\r'))) != -1) {
                                    hasReturn = java.lang.Integer.signum(1) != 0;
                                }
                            } else if (java.lang.Integer.signum(((hasReturn) ? 1 : 0)) == 0) {
                            } else {
                                int t = 0;
                                // Each pass removes the first tab of the text and the point at
                                // index i. Because removal shifts the list, i keeps naming the
                                // next unused point.
                                for (; java.lang.Integer.signum(t - cellCount) < 0; t++) {
                                    // Once i reaches the end of the points list, the remaining
                                    // tabs stay as they are.
                                    if (java.lang.Integer.signum((i - lineItem.getPoints().size())) < 0) {

                                        int tab = StringUtil.indexOf(item.getText(), '\t');

                                        item.setText(StringUtil.remove(item.getText(), tab, 1));
                                        // The point's Y, rounded, gives the number of spaces: a Y
                                        // of 3.6 gives four spaces, and a Y of 0.3 rounds to 0 and
                                        // is raised to one.
                                        int xMS = (int) (MathUtil.round(lineItem.getPoints().get(i).getY()));


                                        if (Integer.signum(xMS) == 0) {
                                            // at least one space
                                            final int xTab = 1;
                                            xMS = xTab;
                                        }

                                        // replace the tab with spaces
                                        ManagedStringBuilder replaceXMS = new ManagedStringBuilder();
                                        // x is reused as a loop counter here and is reset before
                                        // the rendering loop below.
                                        for (x = 0; x < xMS; x++) {
                                            replaceXMS.append(' ');
                                        }

                                        item.setText(StringUtil.insert(item.getText(), tab, replaceXMS.toString()));

                                        // the point is consumed
                                        lineItem.getPoints().remove(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // render the items, remembering the shape of the last text portion
        Shape currentShape = null;
        // Each item must implement ElementListener; the cast throws ClassCastException otherwise.
        for (x = 0; x < lineItem.getItems().size(); x++) {

            ElementListener el = (ElementListener) lineItem.getItems().get(x);

            com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion tr = (com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion) TypeHelper.asType(el, com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion.class);
            if (tr != null) {
                currentShape = tr.getShape();
            }
            // Each item writes itself through the visit method of this context that matches its
            // type.
            el.accept(ctx);
        }

        // The break is emitted as a run so it gets a font and a color. Without any text portion
        // there is no shape to use, so the raw break character is written and its stream position
        // is recorded as a paragraph mark.
        if (lineItem.endsWithBreak) {
            if (currentShape != null) {
                TextPortion breakRun = new TextPortion();
                breakRun.setText(Character.toString(ctx.getLineBreak()));
                // The last shape is reused when its font maps a space to glyph id 0; otherwise the
                // run falls back to the context's font name at the last shape's size.
                if (currentShape.getFont().getCharMap().get(' ') != null && currentShape.getFont().getCharMap().get(' ').getGlyphId() == 0) {
                    breakRun.setShape(currentShape);
                } else {
                    breakRun.getFormat().setFontName(ctx.getFontName());
                    breakRun.getFormat().setFontSize(currentShape.getSize());
                }
                breakRun.setColor(Colors.getBlack().toRgb());
                breakRun.accept(ctx);
            } else {
                ctx.getPage().getTextStream().write(Character.toString(ctx.getLineBreak()));
                ctx.getPage().getParagraphMarks().add(ctx.getPage().getTextStream().getPosition());
            }
        }

        // Each sprm is created from a numeric code and a value. The values below are measurements
        // converted to twips, and 0 is written when a measurement is zero or below its threshold.
        ParagraphProperties properties = new ParagraphProperties();
        properties.setStyleIndex(0);
        properties.getSprms()
                .add(SprmFactory.create(33809,
                !Single.isEqual(lineItem.getIndent(), 0.0F) ? (short) UnitConverter.toTwips(lineItem.getIndent())
                : (short) 0));
        // When the first item is a FontNameParser, two more sprms are added, carrying a fixed byte
        // and that item's list id.
        if (lineItem.getItems().size() > 0) {
            FontNameParser listItem = TypeHelper.asType(lineItem.getItems().get(0), FontNameParser.class);
            if (listItem != null) {
                properties.getSprms().add(SprmFactory.create(9738, new byte[]{0}));
                properties.getSprms().add(SprmFactory.create(17931, listItem.getListId()));
            }
        }
        // Builds a tab-stop table with at most one stop per tab character in the joined text, then
        // serializes it through a BinaryWriter into a byte array for a single sprm.
        if (lineItem.getPoints().size() > 0) {
            TabsRecord tabs = new TabsRecord();
            ManagedStringBuilder text = new ManagedStringBuilder();
            for (TextPortion item : lineItem.getItems()) {
                text.append(item.getText());
            }
            int tabCount = Array2.wrap(StringUtil.split(text.toString(), '\t')).getLength() - 1;
            int added = 0;
            for (Paragraph2.TabPoint point : lineItem.getPoints()) {
                // Points beyond the number of tabs are skipped, not added: with 2 tabs and 4
                // points, only the first two become stops.
                if (added == tabCount) {
                    continue;
                }
                // A point at X 0 is converted as 1.0 instead.
                tabs.getTabs().getPositions()
                        .add(Short.valueOf((short) UnitConverter.toTwips(Single.isEqual(point.getX(),
                        0.0F) ? 1.0 : point.getX())));
                TabDescriptor descriptor = new TabDescriptor();
                descriptor.setKind(point.getKind());
                descriptor.setLeader(point.getLeader());
                tabs.getTabs().getDescriptors().add(descriptor);
                added++;
            }
            // Clamps the count so the removal below never goes past the list size: with 5 tabs and
            // 3 points, all 3 points are removed.
            if (tabCount > lineItem.getPoints().size()) {
                tabCount = lineItem.getPoints().size();
            }
            lineItem.getPoints().subList(0, tabCount).clear();
            MemoryStream buffer = new MemoryStream();
            tabs.write(new BinaryWriter(buffer));
            Sprm tabsSprm = SprmFactory.create(50701, buffer.toArray());
            properties.getSprms().add(tabsSprm);
        }
        // The right indent is reduced by 2.0 before conversion. Left and first-line indents are
        // written only when above 1.0, and space before only when it is positive.
        properties.getSprms()
                .add(SprmFactory.create(33885,
                !Single.isEqual(lineItem.getRightIndent(), 0.0F)
                ? (short) UnitConverter.toTwips(lineItem.getRightIndent() - 2.0F) : (short) 0));
        properties.getSprms()
                .add(SprmFactory.create(33886,
                lineItem.getLeftIndent() > 1.0F ? (short) UnitConverter.toTwips(lineItem.getLeftIndent())
                : (short) 0));
        properties.getSprms()
                .add(SprmFactory.create(33888,
                lineItem.getFirstLineIndent() > 1.0F ? (short) UnitConverter.toTwips(lineItem.getFirstLineIndent())
                : (short) 0));
        properties.getSprms()
                .add(SprmFactory.create(42003,
                lineItem.getSpaceBefore() > 0.0F ? (short) UnitConverter.toTwips(lineItem.getSpaceBefore())
                : (short) 0));
        // Spacing above 1.0 is stored as 65536 minus its twips value, so 240 twips gives 65296.
        // Otherwise the twips value is used as is, because | binds tighter than ?: and 0 | v
        // equals v.
        int lineSpacing = lineItem.getLineSpacing() > 1.0F ? 65536 - (short) UnitConverter.toTwips(lineItem.getLineSpacing())
                : 0 | (short) UnitConverter.toTwips(lineItem.getLineSpacing());
        properties.getSprms().add(SprmFactory.create(25618, !Single.isEqual(lineItem.getLineSpacing(), 0.0F) ? lineSpacing : 0));
        properties.getSprms()
                .add(SprmFactory.create(42004,
                !Single.isEqual(lineItem.getSpaceAfter(), 0.0F) ? (short) UnitConverter.toTwips(lineItem.getSpaceAfter())
                : (short) 0));
        properties.getSprms().add(SprmFactory.create(25703, new byte[]{32, 75, -35, 0}));
        int alignment = 0;
        // Alignments 0, 1 and 2 pass through unchanged; any other value is written as 0.
        switch (lineItem.getAlignment()) {
            case 0:
                alignment = 0;
                break;
            case 1:
                alignment = 1;
                break;
            case 2:
                alignment = 2;
                break;
            default:
                break;
        }
        properties.getSprms().add(SprmFactory.create(9313, new byte[]{(byte) alignment}));
        // The entry is normalized, then keyed by the current text-stream position, which lies
        // after this paragraph's text and break. The last argument is true only when the owner's
        // mode is 1.
        properties.normalize();
        ctx.getPage().getParagraphTable().add(properties, ctx.getPage().getTextStream().getPosition(), ctx.getPage().getOwner().getMode() == 1);
    }
}
