package com.belvovio.editor.internal.layout4;

/**
 * A list of the document (w:num): its own list id, the id of the list definition (ListTemplate)
 * whose levels it numbers by, and the level overrides (lvlOverride) that restart or reformat
 * single levels of that definition for this list only.
 */
public class List
{
    private DocumentBase document;
    private int listId;
    private int definitionId;
    private int durableId;
    private ItemCollection2 overrides = new ItemCollection2();

    List(DocumentBase document, int listId)
    {
        this.document = document;
        this.listId = listId;
    }

    List(ListTemplate template, int listId)
    {
        this(template.getDocument(), listId);
        this.definitionId = template.getListId();
    }

    /**
     * The copy keeps the definition id and durable id; each override is copied for the target
     * document, so the two lists share no levels.
     */
    final List cloneInto(DocumentBase toDocument, int newListId)
    {
        List result = new List(toDocument, newListId);
        result.definitionId = this.definitionId;
        result.durableId = this.durableId;
        for (ListNumberingState3 state : this.overrides)
        {
            result.overrides.add(state.copyForDocument(toDocument));
        }
        return result;
    }

    public DocumentBase getDocument()
    {
        return this.document;
    }

    public int getListId()
    {
        return this.listId;
    }

    final void setListId(int value)
    {
        this.listId = value;
    }

    final int getDefinitionId()
    {
        return this.definitionId;
    }

    final void setDefinitionId(int value)
    {
        this.definitionId = value;
    }

    final int getDurableId()
    {
        return this.durableId;
    }

    final void setDurableId(int value)
    {
        this.durableId = value;
    }

    /**
     * The definition this list numbers by; an unknown id gives the collection's first definition.
     */
    final ListTemplate getTemplate()
    {
        return this.document.getLists().getOrCreateDefinition(this.definitionId);
    }

    final ListTemplate getListTemplate()
    {
        return this.getTemplate();
    }

    final ListTemplate getDefinition()
    {
        return this.getTemplate();
    }

    /**
     * The levels of the definition, those of the list style's definition for a style reference.
     */
    public ListLevelCollection getListLevels()
    {
        return this.getTemplate().getListLevels();
    }

    public Style getStyle()
    {
        return this.getTemplate().getStyle();
    }

    public boolean isListStyleDefinition()
    {
        return this.getTemplate().isListStyleDefinition();
    }

    public boolean isListStyleReference()
    {
        return this.getTemplate().isListStyleReference();
    }

    final ItemCollection2 getOverrides()
    {
        return this.overrides;
    }

    final ItemCollection2 getLevelOverrides()
    {
        return this.overrides;
    }

    /**
     * The override of the given level, or null when the list does not override it.
     */
    final ListNumberingState3 findNumberingState(int level)
    {
        for (ListNumberingState3 state : this.overrides)
        {
            if (state.getListLevel() != null && state.getListLevel().getLevelIndex() == level)
            {
                return state;
            }
        }
        return null;
    }

    /**
     * The level that numbers items of the given level: the override's own level when it carries
     * formatting, else the definition's level (a level past the last gives the last one).
     */
    final ListLevel getLevel(int level)
    {
        ListNumberingState3 state = this.findNumberingState(level);
        if (state != null && state.isContinued)
        {
            return state.getListLevel();
        }
        return this.getListLevels().getLevelOrLast(level);
    }

    final boolean isLevelHidden(int level)
    {
        ListLevel listLevel = this.getLevel(level);
        return listLevel == null || listLevel.isHidden();
    }

    final boolean hasStartOverride(int level)
    {
        ListNumberingState3 state = this.findNumberingState(level);
        return state != null && state.restartsNumbering;
    }

    /**
     * The first number of the given level: an override's start when it restarts the level, else
     * the start of the level in use.
     */
    final int getLevelStartAt(int level)
    {
        if (this.hasStartOverride(level))
        {
            return this.findNumberingState(level).getCurrentStartAt();
        }
        ListLevel listLevel = this.getLevel(level);
        return listLevel != null ? listLevel.getStartAt() : 1;
    }

    /**
     * Makes this list start its own numbering instead of going on with other lists of the same
     * definition: every level gets (or keeps) an override that restarts it at the level's start.
     */
    final void resetNumbering()
    {
        ListLevelCollection levels = this.getListLevels();
        for (int i = 0; i < levels.getCount(); i++)
        {
            ListNumberingState3 state = this.findNumberingState(i);
            if (state == null)
            {
                state = new ListNumberingState3(this.document, i);
                this.overrides.add(state);
            }
            if (!state.restartsNumbering)
            {
                state.restartsNumbering = true;
                state.startValue = levels.get(i).getStartAt();
            }
        }
    }
}
