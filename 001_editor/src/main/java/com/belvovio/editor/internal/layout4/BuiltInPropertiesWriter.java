/*
 * Copies RTF info-group values onto the document's built-in properties, choosing what to do from
 * the type of the current options. Text types such as title, author or comments are written from
 * the token text when an element opens. Statistic keywords under type 6 are parsed as integers
 * when their element closes. Date types 18, 19 and 20 gather year-to-second parts in instance
 * fields: visitElement resets them, onElementClose fills them, and onEnterNode turns them into the
 * created, modified or printed date.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * One instance serves every nested text and date group, because getChildHandler hands back this
 * same handler.
 */
final class BuiltInPropertiesWriter extends ElementHandler {
    /**
     * Date parts for the current date group; a part whose keyword never arrives stays at the 0 set
     * by visitElement and is passed on as 0.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    BuiltInPropertiesWriter(RtfImportContext context) {
        super(context);
    }

    @Override
    final void visitElement(TextToken token) {
        // Only the date types clear the parts, so values from an earlier created-date group cannot
        // leak into a later modified or printed date.
        switch (getOptions().getType()) {
            case 18:
            case 19:
            case 20:
                year = 0;
                month = 0;
                day = 0;
                hour = 0;
                minute = 0;
                second = 0;
                break;
            default:
                break;
        }
    }

    @Override
    final void onEnterNode() {
        // Builds a new DateValue from the six stored parts, so the keywords must have been stored
        // by onElementClose before this runs.
        switch (getOptions().getType()) {
            case 18:
                getDocument().getBuiltInDocumentProperties().setCreatedDate(buildDateTime());
                break;
            case 19:
                getDocument().getBuiltInDocumentProperties().setModifiedDate(buildDateTime());
                break;
            case 20:
                getDocument().getBuiltInDocumentProperties().setPrintedDate(buildDateTime());
                break;
            default:
                break;
        }
    }

    private DateValue buildDateTime() {
        // Passes the stored parts in year, month, day, hour, minute, second order.
        return DatePropertyReader.create(year, month, day, hour, minute, second, 0);
    }

    @Override
    final void onElementClose(TextToken token) throws Exception {
        // Type 6 carries statistics and types 18 to 20 carry date parts; any other type hands the
        // token to applyElementName.
        switch (getOptions().getType()) {
            case 6:
                applyStatistic(token);
                break;
            case 18:
            case 19:
            case 20:
                applyDateTimePart(token);
                break;
            default:
                applyElementName(token);
                break;
        }
    }

    private void applyStatistic(TextToken token) throws Exception {
        // The keyword's position in propertyNames picks the setter: positions 0 to 5 are the
        // statistic keywords, so \nofpages gives 2 and sets the page count. Any other keyword, the
        // date keywords included, goes to applyElementName.
        switch (propertyNames.indexOf(token.getName())) {
            case 0:
                getDocument().getBuiltInDocumentProperties().setRevisionNumber(token.parseInt());
                break;
            case 1:
                getDocument().getBuiltInDocumentProperties().setEditingMinutes(token.parseInt());
                break;
            case 2:
                getDocument().getBuiltInDocumentProperties().setPages(token.parseInt());
                break;
            case 3:
                getDocument().getBuiltInDocumentProperties().setWords(token.parseInt());
                break;
            case 4:
                getDocument().getBuiltInDocumentProperties().setCharacters(token.parseInt());
                break;
            case 5:
                getDocument().getBuiltInDocumentProperties().setCharactersWithSpaces(token.parseInt());
                break;
            default:
                applyElementName(token);
                break;
        }
    }

    private void applyDateTimePart(TextToken token) throws Exception {
        // Positions 6 to 11 are \yr through \sec. An unknown keyword only raises a parser warning
        // with its name and leaves every stored part unchanged.
        switch (propertyNames.indexOf(token.getName())) {
            case 6:
                year = token.parseInt();
                break;
            case 7:
                month = token.parseInt();
                break;
            case 8:
                day = token.parseInt();
                break;
            case 9:
                hour = token.parseInt();
                break;
            case 10:
                minute = token.parseInt();
                break;
            case 11:
                second = token.parseInt();
                break;
            default:
                ParserWarnings.warn(token.getName());
                break;
        }
    }

    @Override
    final void onElementOpen(TextToken token) {
        // Text properties take the token text as soon as the element opens; types 112 and 113 feed
        // the document's extended charset table instead.
        switch (getOptions().getType()) {
            case 8:
                getDocument().getBuiltInDocumentProperties().setTitle(token.getText());
                break;
            case 9:
                getDocument().getBuiltInDocumentProperties().setSubject(token.getText());
                break;
            case 10:
                getDocument().getBuiltInDocumentProperties().setAuthor(token.getText());
                break;
            case 11:
                getDocument().getBuiltInDocumentProperties().setManager(token.getText());
                break;
            case 12:
                getDocument().getBuiltInDocumentProperties().setCompany(token.getText());
                break;
            case 13:
                getDocument().getBuiltInDocumentProperties().setHyperlinkBase(token.getText());
                break;
            case 14:
                getDocument().getBuiltInDocumentProperties().setLastSavedBy(token.getText());
                break;
            case 15:
                getDocument().getBuiltInDocumentProperties().setCategory(token.getText());
                break;
            case 16:
                getDocument().getBuiltInDocumentProperties().setKeywords(token.getText());
                break;
            case 17:
                getDocument().getBuiltInDocumentProperties().setComments(token.getText());
                break;
            case 112:
                applyStyleString(token.getText());
                break;
            case 113:
                StyleResolver2.applyFill(token.getText(), getDocument().getExtendedProperties().charsetTable.getFontTable());
                break;
            default:
                break;
        }
    }

    private void applyStyleString(String text) {
        // Reads a single integer from the text and stores it as the charset table's code page.
        HexStringReader reader = new HexStringReader(text);
        getDocument().getExtendedProperties().charsetTable.setCodePage(reader.readInt());
    }

    @Override
    final ElementHandler getChildHandler(TypedName typedName) {
        // Returning this keeps nested groups on this handler, so the date fields are shared across
        // them. Type 6 and any type not listed return null.
        switch (typedName.getType()) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 112:
            case 113:
                return this;
            default:
                return null;
        }
    }

    /**
     * The order is load-bearing: applyStatistic uses positions 0 to 5 and applyDateTimePart uses 6
     * to 11, so inserting or reordering an entry shifts both switches.
     */
    private static final KeywordTable propertyNames = new KeywordTable("\\version", "\\edmins", "\\nofpages", "\\nofwords", "\\nofchars", "\\nofcharsws", "\\yr", "\\mo", "\\dy", "\\hr", "\\min", "\\sec");
}
