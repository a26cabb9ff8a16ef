/*
 * Writes a text run, wrapping it in a hyperlink field when its element is an internal link (link
 * type 1 with action type 7) or carries a non-empty URI; any other run goes straight to the base
 * CharacterWriter. A field is built in order: begin record, instruction text, separator record
 * with link data in the data stream, the run's own text via the base class, then the end record.
 * Each record is added to the page's field table together with the text position at that moment.
 * Run-property groups are attached at the text position after each step, so the sequence must stay
 * in this order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.RenderedElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FlaggedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.HyperlinkData;
import com.belvovio.editor.internal.c.a.pd.internal.records2.OleObject;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionBreakTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class HyperlinkWriter extends CharacterWriter {
    @Override
    public void writeRun(RenderedElement re, RenderContext2 context, boolean hasLeadingSpace) {
        // Format 1 selects the 2003 mode that is passed to every addRunProperties call below.
        boolean is2003Mode = context.getPage().getOptions().getFormat() == 1;
        if ((re.getElement().getLinkType() == 1 && re.getElement().getActionType() == 7) || (re.getElement().getLinkType() == 0 && !StringUtil.isNullOrEmpty(re.getElement().getUri()))) {
            // The field table is created for the first hyperlink on a page and shared by later
            // ones.
            if (context.getPage().getFieldTable() == null) {
                context.getPage().setFieldTable(new SectionBreakTable(0L));
            }
            // Field begin character
            FlaggedRecord table18 = new FlaggedRecord();
            table18.getHeader().setItemCount((byte) 0x13);
            table18.setFlag((byte) 0x58);
            context.getPage().getFieldTable().getRecords().add(table18);
            // Records and positions are appended in pairs, so index i in both lists describes the
            // same field record.
            context.getPage().getFieldTable().getPositions().add(context.getPage().getTextStream().getPosition());
            context.getPage().getTextStream().write(new String(new char[]{' '}, 0, 0));
            EntryGroup elementGroup = new EntryGroup();
            elementGroup.getItems().add(SprmOperand.createWithBytes(0x6816, new byte[0]));
            elementGroup.getItems().add(SprmOperand.createWithInt(0x6a03, 0));
            elementGroup.getItems().add(SprmOperand.createWithBytes(0x855, new byte[0]));
            elementGroup.computeLength();
            // Run properties for the field's start are attached at the current text position,
            // before the instruction text is written.
            context.getPage().getRunPropertyWriter().addRunProperties(elementGroup, context.getPage().getTextStream().getPosition(), is2003Mode);

            String elementValue;
            // Internal links build the local instruction form with the \l switch from the
            // element's page index, while external links quote the URI itself. The same value
            // later becomes the link location or the moniker.
            if (re.getElement().getLinkType() == 1) {
                elementValue = StringUtil.format("", new Object[]{TypeHelper.box(re.getElement().getPageIndex())});
                context.getPage().getTextStream().write(StringUtil.format("HYPERLINK  \\l \"{0}\"", new Object[]{elementValue}));
            } else {
                elementValue = re.getElement().getUri();
                context.getPage().getTextStream().write(StringUtil.format(" HYPERLINK \"{0}\" ", new Object[]{elementValue}));
            }

            EntryGroup elementGroup2 = new EntryGroup();
            elementGroup2.getItems().add(SprmOperand.createWithBytes(0x6816, new byte[0]));
            elementGroup2.computeLength();
            context.getPage().getRunPropertyWriter().addRunProperties(elementGroup2, context.getPage().getTextStream().getPosition(), is2003Mode);

            context.getPage().getTextStream().write(new String(new char[]{' '}, 0, 0));
            EntryGroup elementGroup3 = new EntryGroup();
            elementGroup3.getItems().add(SprmOperand.createWithBytes(0x802, new byte[0]));
            // This operand stores the data stream's current position, which is where the link data
            // is written a few lines below. Capturing it before writeTo is what makes it point at
            // that record.
            elementGroup3.getItems().add(SprmOperand.createWithInt(0x6a03, (int) context.getState().getDataStream().getBaseStream().getPosition()));
            elementGroup3.getItems().add(SprmOperand.createWithBytes(0x806, new byte[0]));
            elementGroup3.getItems().add(SprmOperand.createWithBytes(0x6816, new byte[0]));
            elementGroup3.getItems().add(SprmOperand.createWithBytes(0x855, new byte[0]));
            elementGroup3.computeLength();
            context.getPage().getRunPropertyWriter().addRunProperties(elementGroup3, context.getPage().getTextStream().getPosition(), is2003Mode);

            HyperlinkData stringTable = new HyperlinkData();
            stringTable.getContent().getLink().setVersion(2L);
            // Internal links are flagged local and store a location; external ones get a moniker
            // built from the URI and are marked absolute.
            if (re.getElement().getLinkType() == 1) {
                stringTable.getContent().getFlags().setLocal(true);
                stringTable.getContent().getLink().setHasLocation(true);
                stringTable.getContent().getLink().setLocation(elementValue);
            } else {
                stringTable.getContent().getLink().setMoniker(OleObject.create(elementValue, 43941L));
                stringTable.getContent().getLink().setHasMoniker(true);
                stringTable.getContent().getLink().setAbsolute(true);
            }
            stringTable.getContent().setReserved(new byte[]{});
            stringTable.writeTo(context.getState().getDataStream());

            // Field separator character
            FlaggedRecord table = new FlaggedRecord();
            table.getHeader().setItemCount((byte) 20);
            // The separator's flag depends on the link kind: 1 for internal, 255 for external.
            if (re.getElement().getLinkType() == 1) {
                table.setFlag((byte) 1);
            } else {
                table.setFlag((byte) 255);
            }

            context.getPage().getFieldTable().getRecords().add(table);
            context.getPage().getFieldTable().getPositions().add(context.getPage().getTextStream().getPosition());

            context.getPage().getTextStream().write(new String(new char[]{' '}, 0, 0));

            EntryGroup elementGroup4 = new EntryGroup();
            elementGroup4.getItems().add(SprmOperand.createWithInt(0x6a03, 0));
            elementGroup4.getItems().add(SprmOperand.createWithBytes(0x6816, new byte[0]));
            elementGroup4.getItems().add(SprmOperand.createWithBytes(0x855, new byte[0]));
            elementGroup4.computeLength();
            context.getPage().getRunPropertyWriter().addRunProperties(elementGroup4, context.getPage().getTextStream().getPosition(), is2003Mode);

            // The base class writes the visible link text, so it lands between the separator and
            // the end record.
            super.writeRun(re, context, hasLeadingSpace);

            // Field end character
            FlaggedRecord table17 = new FlaggedRecord();
            table17.getHeader().setItemCount((byte) 21);
            table17.setFlag((byte) 0x8c);
            // This closing record and its position complete the begin, separator and end trio for
            // this field.
            context.getPage().getFieldTable().getRecords().add(table17);
            context.getPage().getFieldTable().getPositions().add(context.getPage().getTextStream().getPosition());

            context.getPage().getTextStream().write(new String(new char[]{' '}, 0, 0));

            EntryGroup elementGroup3b = new EntryGroup();
            elementGroup3b.getItems().add(SprmOperand.createWithInt(0x6a03, 0));
            elementGroup3b.getItems().add(SprmOperand.createWithBytes(0x6816, new byte[0]));
            elementGroup3b.getItems().add(SprmOperand.createWithBytes(0x855, new byte[0]));
            elementGroup3b.computeLength();
            context.getPage().getRunPropertyWriter().addRunProperties(elementGroup3b, context.getPage().getTextStream().getPosition(), is2003Mode);
        } else {
            // Runs that are not links are written without any field records.
            super.writeRun(re, context, hasLeadingSpace);
        }
    }
}
