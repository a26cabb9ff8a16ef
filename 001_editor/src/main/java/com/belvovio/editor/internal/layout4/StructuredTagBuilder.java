/*
 * Turns form-field input calls from InputConverter into inline structured document tags inserted
 * at the document builder's position. Every tag is built by insertTag, which sets locking, title,
 * tag and font before inserting it. The date, checkbox and drop-down variants pass through
 * createLabeledTag and then set their value, state or list items. The text variant instead
 * replaces the inserted tag's content with a run of its own.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StructuredTagBuilder extends InputConverter
{
    StructuredTagBuilder(DocumentBuilder documentBuilder, EditorState editorState)
    {
        super(documentBuilder, editorState);
    }

    @Override
    protected final void addTextInput(String alias, boolean editable, String dateText, int maxLength) throws Exception
    {
        StructuredDocumentTag sdt = createLabeledTag(alias, SdtType.DATE, editable);
        sdt.setDateDisplayFormat(NumberFormatter.getDefaultDateFormat());
        // The date is parsed from dateText and shown in the default date format set just above.
        sdt.setFullDateValue(NumberFormatter.parseDate(dateText));
    }

    @Override
    protected final void addCheckBox(String alias, boolean initialState, boolean editable, boolean checked) throws Exception
    {
        StructuredDocumentTag sdt = createLabeledTag(alias, SdtType.CHECKBOX, editable);
        sdt.setChecked(checked);
    }

    @Override
    protected final void addTextInputWithPlaceholder(String alias, String placeholderText, boolean editable, int maxLength, String defaultText) throws Exception
    {
        final boolean hasPlaceholderText = StringUtils.hasText(placeholderText);
        final boolean hasDefaultText = StringUtils.hasText(defaultText);

        StructuredDocumentTag sdt = insertTag(alias, SdtType.PLAIN_TEXT, editable);

        // With default text, a new placeholder holding it is created in the document's store;
        // otherwise the built-in plain-text placeholder name is used.
        sdt.setPlaceholderName(hasDefaultText ? getDocumentBuilder().getDocument().getPlaceholderStore().createPlaceholder(defaultText) : getDefaultPlaceholder(SdtType.PLAIN_TEXT));
        sdt.isShowingPlaceholderText();
        sdt.getFirstChild().getNodeType();
        // The style index must be read from the first child run before the clear below removes it;
        // the cast assumes that child is a Run.
        int formatIndex = ((Run)sdt.getFirstChild()).getRunProperties().getStyleIndex();

        sdt.getChildNodes(NodeType.ANY, false).clear();

        // Placeholder text wins over default text, so placeholder "Name" with default "Bob" gives
        // a run reading "Name".
        Run run = new Run(getDocumentBuilder().getDocument(), hasPlaceholderText ? placeholderText : defaultText);

        Paragraph currentParagraph = getDocumentBuilder().getCurrentParagraph();
        getFontApplier().applyFormatting(run.getFont(), currentParagraph.getInsertionRunProperties(0));

        // Set style to be same of content of input or shown placeholderText. 
        if (!hasPlaceholderText && hasDefaultText)
            run.getRunProperties().setStyleIndex(formatIndex);

        sdt.appendChild(run);
        // The tag is marked as showing placeholder text only when no placeholder text was given,
        // that is, when the run holds the default text.
        sdt.isShowingPlaceholderText(!hasPlaceholderText);
    }

    @Override
    protected final void addDropDown(String alias, boolean editable, Iterable<TextValuePair> items) throws Exception
    {
        StructuredDocumentTag sdt = createLabeledTag(alias, SdtType.DROP_DOWN_LIST, editable);
        for (TextValuePair item : items)
           addListItem(sdt, item.getText(), item.getValue(), item.isMarked());
    }

    private StructuredDocumentTag createLabeledTag(String alias, int sdtType, boolean editable) throws Exception
    {
        StructuredDocumentTag sdt = insertTag(alias, sdtType, editable);
        // Only a tag that currently shows placeholder text gets the built-in placeholder name for
        // its type.
        if (sdt.isShowingPlaceholderText())
           sdt.setPlaceholderName(getDefaultPlaceholder(sdtType));

        return sdt;
    }

    private StructuredDocumentTag insertTag(String alias, int sdtType, boolean editable) throws Exception
    {
        StructuredDocumentTag sdt = new StructuredDocumentTag(getDocumentBuilder().getDocument(), sdtType, MarkupLevel.INLINE);
        // A non-editable field becomes a tag with locked contents.
        sdt.setLockContents(!editable);

        // An alias with text becomes both the title and the tag; an empty or null alias leaves
        // both unset.
        if (StringUtils.hasText(alias))
        {
           sdt.setTitle(alias);
           sdt.setTag(alias);
        }

        // Apply the current font formatting to the control.
        Paragraph currentParagraph = getDocumentBuilder().getCurrentParagraph();
        getFontApplier().applyFormatting(sdt.getContentsFont(), currentParagraph.getInsertionRunProperties(0));

        getDocumentBuilder().insertNode(sdt);

        return sdt;
    }

    private String getDefaultPlaceholder(int sdtType)
    {
        return getDocumentBuilder().getDocument().getPlaceholderStore().getBuiltInPlaceholder(sdtType).getName();
    }

    private static void addListItem(StructuredDocumentTag sdtTag, String name, String value, boolean selected)
    {
        // Items with neither text nor value are dropped, and a missing value falls back to the
        // name, so name "Red" with value "" gives value "Red". The first item added is selected,
        // and a later marked item takes over the selection.
        if (StringUtils.hasText(value) || StringUtils.hasText(name))
        {
           if (!StringUtils.hasText(value))
              value = name;

           SdtListItem sdtItem = StringUtils.hasText(name) ? new SdtListItem(name, value) : new SdtListItem(value);
           sdtTag.getListItems().add(sdtItem);

           if (selected || sdtTag.getListItems().getCount() == 1)
              sdtTag.getListItems().setSelectedValue(sdtItem);
        }
    }
}
