/*
 * Builds list definitions from RTF list table input. A type 62 element creates currentList, later
 * keyword and text callbacks fill in its id, unique id, level number, restart flag and name, and
 * onEnterNode registers it with the document's lists. A name can create a list style kept in the
 * shared listStyles map. \liststyleid values are gathered in styleLinks and resolved for type 61.
 */
package com.belvovio.editor.internal.layout4;

final class ListHandler extends ElementHandler
{
    private com.belvovio.editor.internal.support.internal.IntKeyMap<Style> listStyles;
    /**
     * Maps a \liststyleid value to the list that carried it.
     */
    private com.belvovio.editor.internal.support.internal.IntKeyMap<ListTemplate> styleLinks;
    private ListTemplate currentList;
    /**
     * Keyword order fixes the case indexes in onElementClose, from 0 for \listid to 5 for
     * \liststyleid.
     */
    private final static com.belvovio.editor.internal.support.internal.KeywordTable listKeywords = new com.belvovio.editor.internal.support.internal.KeywordTable("\\listid", "\\listtemplateid", "\\listsimple", "\\listhybrid", "\\listrestarthdn", "\\liststyleid");

    ListHandler(RtfImportContext parserContext, com.belvovio.editor.internal.support.internal.IntKeyMap<Style> dictionary)
    {
        super(parserContext);
        listStyles = dictionary;
        styleLinks = new com.belvovio.editor.internal.support.internal.IntKeyMap<ListTemplate>();
    }

    @Override
    final void visitElement(TextToken token)
    {
        switch (getOptions().getType())
        {
            case 62:
                currentList = new ListTemplate(getDocument());
                break;

            case 71:
                context.setListTableMode(true);
                break;
        }
    }

    @Override
    final void onEnterNode()
    {
        // Registers the current list for type 62 and clears list table mode for type 71; only type
        // 61 goes on to resolve style links.
        if (getOptions().getType() == 62)
            getDocument().getLists().registerDefinition(currentList);
        else
        {
            if (getOptions().getType() == 71)
                context.setListTableMode(false);

            if (getOptions().getType() != 61)
                return;

            com.belvovio.editor.internal.support.internal.IntKeyMap.Enumerator tempVar = styleLinks.getEnumerator();
            while (tempVar.moveNext())
            {
                int key = tempVar.getCurrentKey();
                // Each linked list takes the style id of the list whose id equals its \liststyleid
                // value.
                ListTemplate list = getDocument().getLists().findDefinitionById(key);
                ListTemplate value = (ListTemplate)tempVar.getCurrentValue();
                value.setStyleId(list.getStyleId());
            }
        }
    }

    @Override
    final void onElementClose(TextToken token) throws Exception
    {
        switch (listKeywords.indexOf(token.getName()))
        {
            case 0:
                currentList.setListId(token.parseInt());
                break;

            case 1:
                currentList.setUniqueId(token.parseInt());
                break;

            case 2:
                // \listsimple sets level number 0 when token.isNotLeadingZero() holds and 1
                // otherwise; \listhybrid sets 2.
                currentList.setLevelNumber(token.isNotLeadingZero() ? 0 : 1);
                break;

            case 3:
                currentList.setLevelNumber(2);
                break;

            case 4:
                currentList.isRestartAtEachSection(true);
                break;

            case 5:
                styleLinks.set(token.parseInt(), currentList);
                break;

            default:
                applyElementName(token);
                break;
        }
    }

    @Override
    final void onElementOpen(TextToken token)
    {
        switch (getOptions().getType())
        {
            case 63:
                currentList.setName(com.belvovio.editor.internal.support.internal.StringFormatter.trim(token.getTextTrimmed()));
                break;

            case 64:
                String name = com.belvovio.editor.internal.support.internal.StringFormatter.trim(token.getTextTrimmed());
                // Skips empty names and list ids that already have a style, so each list id gets
                // at most one style; \listid must arrive before the name for this check to see the
                // right id.
                if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(name) || listStyles.containsKey(currentList.getListId()))
                    break;

                createListStyle(name);
                break;
        }
    }

    private void createListStyle(String name)
    {
        Style style = Style.createByType(4);
        String normalizedName = ValueConverter.normalizeStyleName(name);
        StyleResolver2.initStyle(normalizedName, getDocument().getStyles(), false, true, false, style);
        style.setStyleFlags(12);
        getDocument().getStyles().addStyle(style, null);

        // Links both ways: the list records the style id, and listStyles maps the list id to the
        // style.
        currentList.setStyleId(style.getStyleId());
        listStyles.add(currentList.getListId(), style);
    }

    @Override
    final ElementHandler getChildHandler(TypedName element)
    {
        // Types 62, 63, 64, 71 and 100 stay with this handler. Type 65 goes to a level handler
        // over the current list's levels and 103 to WrappedShapeElement; any other type returns
        // null.
        switch (element.getType())
        {
            case 62:
            case 63:
            case 64:
                return this;

            case 65:
                return new ListLevelKeywordHandler(context, currentList.getLevels());

            case 71:
            case 100:
                return this;

            case 103:
                return new WrappedShapeElement(context);

            default:
                return null;
        }
    }
}
