/*
 * Computes the text of numbering fields as paragraphs and field markers are fed to it in document
 * order. beginParagraph closes out the previous paragraph's outline level and resets per-paragraph
 * state, while onFieldStart, onFieldSeparator and onFieldEnd track field nesting; only outermost
 * numbering fields get a result stored in the document's field map. Field types 52 to 54 number by
 * outline level using per-level counters. Type 90 resolves a list by name or by context and
 * advances that list's state, which is held in the current template's cache. Lists created for
 * fields are cached by key or by name and chained through listCursor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListNumberingTracker
{
    private Document document;
    /**
     * Template of the last list created by applyFill; each new list is created from it.
     */
    private ListTemplate listCursor;

    /**
     * Nesting depth of counted fields. A result is built only at depth 1, so a numbering field
     * nested inside another counted field gets no result here.
     */
    private int fieldDepth;
    private ListOverrideCache currentTemplate;
    /**
     * Per-template state chosen by setTemplate; setTemplate must run before beginParagraph reads
     * or writes this field.
     */
    private ListState listState;
    /**
     * Outline level of the paragraph being processed, 0-based, or -1 for none.
     */
    private int currentLevel = -1;
    private boolean isMainDocument;
    /**
     * Set once a 52 to 54 field has counted this paragraph's level, so later fields in the same
     * paragraph do not count it again.
     */
    private boolean levelCounted;
    /**
     * Becomes true once visible content precedes a type 90 field in this paragraph, and stays true
     * until the next paragraph.
     */
    private boolean hasOtherContent;
    /**
     * Boundary for the backward content scan: the end of the previous type 90 field in this
     * paragraph, or null to scan back to the first sibling.
     */
    private Node lastFieldEnd;
    private List currentList;

    /**
     * Maps a list definition id to one of the level markers; the marker's index is the level that
     * the next type 90 field of that list uses by default.
     */
    private AngleMap<Object> levelMap = new AngleMap<Object>();
    private ExtensionList<List> namedLists;
    private java.util.HashMap<ListOverrideCache, ListState> listStateByTemplate = new java.util.HashMap<ListOverrideCache, ListState>();
    private java.util.HashMap<ListKey, List> cachedLists;
    /**
     * Counts per outline level, with slot 0 for paragraphs without a level and slot L+1 for level
     * L; allocated on the first count in the main document.
     */
    private int[] levelCounters;
    /**
     * Outline level of the last main-document paragraph whose level was counted, or -1; body text
     * after it numbers one level deeper.
     */
    private int pendingLevel = -1;

    private static Object[] levelObjects = createLevelObjects();

    ListNumberingTracker(Document doc)
    {
        this.document = doc;
        // Clears any earlier field results before this tracker stores new ones.
        this.document.clearFieldMap();
    }

    final void beginParagraph(Paragraph para, boolean isListItem, boolean isMain)
    {
        // Must run before the flags below are reset, because it reads levelCounted and
        // isMainDocument of the previous paragraph.
        advanceParagraph(para);
        isMainDocument = isMain;
        levelCounted = false;
        hasOtherContent = false;
        lastFieldEnd = null;
        currentList = null;
        resetLevels();
        if (isListItem)
        {
            currentList = para.getListFormat().getEffectiveList();
            listState.setList(currentList);
            if (currentList != null)
            {
                // Stores the effective level plus one, so a type 90 field in a list paragraph
                // defaults to one level below the paragraph's own list level; for example,
                // effective level 0 stores marker 1.
                setLevelObject(currentList, para.getListFormat().getEffectiveLevel() + 1);
            }
        }
    }

    final void setTemplate(ListOverrideCache cache)
    {
        selectTemplate(cache);
    }

    /**
     * Saves the finished paragraph's outline level into the template state and, for a
     * main-document paragraph whose level was counted, into pendingLevel; then reads the new
     * paragraph's level.
     */
    private void advanceParagraph(Paragraph para)
    {
        if (currentLevel != -1)
        {
            listState.setLevel(currentLevel);
            if (isMainDocument)
            {
                if (levelCounted)
                {
                    pendingLevel = currentLevel;
                }
            }
        }
        currentLevel = getParagraphLevel(para);
    }

    /**
     * A heading style found on the style chain wins and is made 0-based, so heading level 1 gives
     * 0. Otherwise attribute 1280 is used unless it is 9, and -1 means no outline level.
     */
    private static int getParagraphLevel(Paragraph para)
    {
        Style style;
        if ((style = getHeadingStyle(para.fetchStyle(1))) != null)
        {
            return style.getHeadingLevel() - 1;
        }
        int level;
        // 9 stands for "no outline level"
        if ((level = (Integer)para.getParaAttrOr(1280, 1)) != 9)
        {
            return level;
        }
        return -1;
    }

    /**
     * Keeps one ListState per template, created on first use; reselecting the current template
     * does nothing, so the state persists across paragraphs.
     */
    private void selectTemplate(ListOverrideCache cache)
    {
        if (currentTemplate == cache)
        {
            return;
        }
        listState = MapUtil.get(listStateByTemplate, cache);
        if (listState == null)
        {
            listState = new ListState();
            listStateByTemplate.put(cache, listState);
        }
        currentTemplate = cache;
    }

    private void resetLevels()
    {
        if (levelMap.getCount() != 0)
        {
            levelMap.clear();
        }
    }

    private void setLevelObject(List list, int level)
    {
        // Levels above 8 clamp to the last marker; for example, level 12 stores marker 8.
        int index = Math.min(level, levelObjects.length - 1);
        levelMap.set(list.getDefinitionId(), levelObjects[index]);
    }

    private int getLevelIndex(List list)
    {
        Object levelObject;
        if ((levelObject = levelMap.get(list.getDefinitionId())) == null)
        {
            return -1;
        }
        // Reverse lookup from a marker to its index; returns -1 when the list has no marker in
        // this paragraph.
        return ArrayUtil2.indexOf(levelObjects, levelObject, 0, levelObjects.length);
    }

    final void onFieldStart(FieldStart fs)
    {
        if (fs.isDeleteRevision())
        {
            return;
        }
        // Every type except 49 is counted; the separator or end handler undoes the increment.
        if (isFieldTypeCounted(fs.getFieldType()))
        {
            ++fieldDepth;
        }
        if (fieldDepth == 1)
        {
            if (FieldRunBuilder.isNumberingField(fs.getFieldType()))
            {
                document.putFieldResult(fs, buildFieldResult(fs));
            }
        }
    }

    /**
     * Types 52 to 54 count the paragraph's level before building, so the counters include the
     * current paragraph. Type 53 passes the negation of its RemoveTrailingPeriod setting, while 52
     * and 54 always pass true; 52 always uses the separator '.' and format 0.
     */
    private StyledText buildFieldResult(FieldStart fs)
    {
        switch (fs.getFieldType())
        {
            case 52:
            case 53:
            case 54:
                countLevel();
                break;
            default:
                break;
        }
        switch (fs.getFieldType())
        {
            case 52:
                return buildListField(2, '.', true, 0);
            case 53:
                {
                    FieldAutoNumLgl field;
                    int format = (field = (FieldAutoNumLgl)fs.getField()).getFormat().getGeneralFormats().get(0);
                    return buildListField(3, FieldRunBuilder.toSeparatorChar(field.getSeparatorCharacter()), !field.getRemoveTrailingPeriod(), format);
                }
            case 54:
                {
                    FieldAutoNum field;
                    int format = (field = (FieldAutoNum)fs.getField()).getFormat().getGeneralFormats().get(0);
                    return buildListField(1, FieldRunBuilder.toSeparatorChar(field.getSeparatorCharacter()), true, format);
                }
            case 90:
                return buildListNumField((FieldListNum)fs.getField());
            default:
                // Reached only for a numbering field type other than 52, 53, 54 and 90.
                throw new IllegalStateException();
        }
    }

    /**
     * Counts at most once per paragraph, and outside the main document it sets the flag but leaves
     * the counters untouched. For level L, slot L+1 is incremented and slot 0 and every deeper
     * slot are zeroed: at level 1, counters[2] rises and counters[0] and counters[3..9] become 0.
     * Body text at -1 only increments slot 0.
     */
    private void countLevel()
    {
        if (levelCounted)
        {
            return;
        }
        levelCounted = true;
        if (!isMainDocument)
        {
            return;
        }
        if (levelCounters == null)
        {
            levelCounters = new int[10];
        }
        levelCounters[currentLevel + 1]++;
        if (currentLevel != -1)
        {
            levelCounters[0] = 0;
            for (int i = currentLevel + 1; i < 9; ++i)
            {
                levelCounters[i + 1] = 0;
            }
        }
    }

    private StyledText buildListField(int fieldType, char sep, boolean removeTrailingPeriod, int format)
    {
        if (!isMainDocument)
        {
            // Outside the main document the field's result is this message instead of a number.
            return errorResult("Main Document Only.");
        }
        List list;
        ListNumberState state;
        return buildResult(state = createListNumber(list = getList(fieldType, sep, removeTrailingPeriod, format)));
    }

    private List getList(int fieldType, char sep, boolean removeTrailingPeriod, int format)
    {
        // Kind 2 falls back to kind 1 in a paragraph without an outline level.
        if (fieldType == 2 && currentLevel == -1)
        {
            fieldType = 1;
        }
        int format0;
        // A format that the mapper reports as 255 is replaced by 0.
        if ((format0 = NumberStyleMapper.toListNumberStyle(format)) == 255)
        {
            format0 = 0;
        }
        ListKey key = new ListKey(fieldType, sep, removeTrailingPeriod, format0);
        List list = null;
        if (cachedLists != null)
        {
            list = MapUtil.get(cachedLists, key);
        }
        if (list != null)
        {
            return list;
        }
        // Each new list is created from the previous list's template and then becomes the next
        // starting point; lists with an identical key are reused from the cache instead.
        list = NodeTypeChecker.applyFill(document, listCursor, fieldType, sep, removeTrailingPeriod, format0);
        listCursor = list.getListTemplate();
        if (cachedLists == null)
        {
            cachedLists = new java.util.HashMap<ListKey, List>();
        }
        cachedLists.put(key, list);
        return list;
    }

    /**
     * Chooses the level through nextLevel and clamps it to 8. It puts the current paragraph's
     * count at that slot and the counts of levels 0 to level-1 before it; for example, a heading
     * at level 2 with counters 0,3,1,2 gives 3,1,2. levelCounters is non-null here because
     * countLevel ran earlier for the same main-document paragraph.
     */
    private ListNumberState createListNumber(List list)
    {
        int levelCount = list.getListLevels().getCount();
        int level = nextLevel(pendingLevel);
        int renderLevel;
        renderLevel = Math.min(level, 8);

        int[] arr;
        arr = new int[9];
        arr[renderLevel] = levelCounters[currentLevel + 1];
        for (int i = 0; i < renderLevel; ++i)
        {
            arr[i] = levelCounters[i + 1];
        }
        return new ListNumberState(list, renderLevel, arr);
    }

    /**
     * The paragraph's own level wins; otherwise the result is one level below the given level, and
     * otherwise 0. For example, currentLevel -1 and level 1 give 2.
     */
    private int nextLevel(int level)
    {
        if (currentLevel != -1)
        {
            return currentLevel;
        }
        if (level != -1)
        {
            return level + 1;
        }
        return 0;
    }

    private StyledText errorResult(String msg)
    {
        RunProperties rp = new RunProperties();
        // Attribute 60 is switched on for the message run, and the bidi variant is switched on too
        // when the field options ask for it.
        rp.setAttribute(60, AttributeResolver.ON);
        if (document.getFieldOptions().isBidiTextSupportedOnUpdate())
        {
            rp.setBidiAttribute(AttributeResolver.ON);
        }
        return new StyledText(msg, rp);
    }

    private static StyledText buildResult(ListNumberState state)
    {
        String text = ListLabelFormatter.buildFullLabel(state, null);
        RunProperties af = null;
        ListLevel listLevel;
        // Only for number style 23 are the level's label run attributes copied into the result;
        // other styles carry null properties.
        if ((listLevel = state.getListLevel()).getNumberStyle() == 23)
        {
            af = new RunProperties();
            listLevel.getRunAttributes().copyTo(af, RunProperties.LABEL_KEYS);
        }
        return new StyledText(text, af, state);
    }

    private StyledText buildListNumField(FieldListNum fln)
    {
        // The content scan must run before this field's end is recorded, and the level marker
        // written in buildNumberedItem depends on the scan's result.
        checkPrecedingContent(fln.getStart());
        List list = resolveList(fln.getListName());
        ListNumberState state = buildNumberedItem(fln, list);
        setFieldEnd(fln.getEnd(), list);
        return buildResult(state);
    }

    private void checkPrecedingContent(FieldStart fs)
    {
        if (hasOtherContent)
        {
            return;
        }
        // When lastFieldEnd is null, the walk stops once no previous sibling remains.
        for (Node child = fs.getPreviousSibling(); child != lastFieldEnd; child = child.getPreviousSibling())
        {
            if (hasVisibleContent(child))
            {
                hasOtherContent = true;
                return;
            }
        }
    }

    /**
     * Node types 9 and 10 never count, type 21 counts only when its text is not blank, and every
     * other type counts.
     */
    private static boolean hasVisibleContent(Node child)
    {
        switch (child.getNodeType())
        {
            case 9:
            case 10:
                return false;
            case 21:
                {
                    if (!StringUtils.isBlank(child.getText()))
                    {
                        return true;
                    }
                    break;
                }
            default:
                return true;
        }
        return false;
    }

    /**
     * An explicit name wins, then the paragraph's list, then the list last recorded in the
     * template state, and finally NumberDefault.
     */
    private List resolveList(String listName)
    {
        if (StringUtils.hasText(listName))
        {
            return getNamedList(listName);
        }
        if (currentList != null)
        {
            return currentList;
        }
        List list;
        if ((list = listState.getList()) != null)
        {
            return list;
        }
        return getNamedList("NumberDefault");
    }

    private List getNamedList(String name)
    {
        StringUtils.hasText(name);
        List list = null;
        if (namedLists != null)
        {
            list = namedLists.get(name);
        }
        if (list != null)
        {
            return list;
        }
        int listType;
        if ((listType = getDefaultListType(name)) == 0)
        {
            // Other names resolve to the document's list of that name or fall back to
            // NumberDefault; the recursion stops after one step because NumberDefault maps to a
            // built-in type.
            list = (document.getLists().findListByName(name) != null ? document.getLists().findListByName(name) : getNamedList("NumberDefault"));
        }
        else
        {
            list = NodeTypeChecker.applyFill(document, listCursor, listType);
            listCursor = list.getListTemplate();
        }
        if (namedLists == null)
        {
            namedLists = new ExtensionList<List>(false);
        }
        // The fallback result is also cached under the requested name, so later lookups skip the
        // search.
        namedLists.set(name, list);
        return list;
    }

    private static int getDefaultListType(String name)
    {
        if (StringUtils.areEqual(name, "NumberDefault"))
        {
            return 1;
        }
        if (StringUtils.areEqual(name, "OutlineDefault"))
        {
            return 2;
        }
        if (StringUtils.areEqual(name, "LegalDefault"))
        {
            return 3;
        }
        return 0;
    }

    /**
     * Without an explicit level, a recorded marker gives the level. A list with definition id -1
     * that was named, or that had no prior list in the template state, steps below the last
     * outline level; otherwise the state's forced level is used.
     */
    private ListNumberState buildNumberedItem(FieldListNum fln, List list)
    {
        ListNumberState state = currentTemplate.getOrCreate(list);
        boolean missing;
        int levelIndex;
        if ((levelIndex = getLevelIndex(list)) == -1)
        {
            missing = true;
        }
        else
        {
            missing = false;
        }
        int levelNo;
        if ((levelNo = fln.getLevelNumber()) < 0)
        {
            if (missing == false)
            {
                levelNo = levelIndex;
            }
            else if (list.getDefinitionId() == -1 && (fln.hasListName() || listState.getList() == null))
            {
                levelNo = nextLevel(listState.getLevel());
            }
            else
            {
                levelNo = state.getForcedLevel();
            }
        }
        // With no preceding content the marker is set one level deeper, so the next field in the
        // paragraph nests below this one; for example, level 0 stores marker 1. After content, the
        // marker is written at the same level only when the list had none, and an existing marker
        // is kept.
        if (!hasOtherContent || missing == true)
        {
            setLevelObject(list, hasOtherContent ? levelNo : levelNo + 1);
        }
        state.advanceToLevel(list, levelNo, !hasOtherContent);
        int num;
        // A start number of 0 or more replaces the current number after the level advance.
        if ((num = fln.getStartNumber()) >= 0)
        {
            state.setCurrentNumber(num);
        }
        return state;
    }

    /**
     * The paragraph's list is taken from this field when no content precedes it or when none was
     * set yet; the template state records the list only when no content precedes.
     */
    private void setFieldEnd(FieldEnd fe, List list)
    {
        lastFieldEnd = fe;
        if (!hasOtherContent || currentList == null)
        {
            currentList = list;
        }
        if (!hasOtherContent)
        {
            listState.setList(list);
        }
    }

    final void onFieldSeparator(FieldSeparator sep)
    {
        if (sep.isDeleteRevision())
        {
            return;
        }
        decrementDepth(sep.getFieldType());
    }

    private void decrementDepth(int fieldType)
    {
        if (isFieldTypeCounted(fieldType))
        {
            --fieldDepth;
        }
    }

    private static boolean isFieldTypeCounted(int fieldType)
    {
        switch (fieldType)
        {
            case 49:
                return false;
            default:
                return true;
        }
    }

    /**
     * Fields with a separator were already decremented at the separator, so only separator-less
     * fields decrement here; each counted field decrements once.
     */
    final void onFieldEnd(FieldEnd fe)
    {
        if (fe.isDeleteRevision())
        {
            return;
        }
        if (!fe.hasSeparator())
        {
            decrementDepth(fe.getFieldType());
        }
    }

    /**
     * Walks the base styles until it finds a heading; returns null when the chain ends without
     * one.
     */
    private static Style getHeadingStyle(Style style)
    {
        while (!style.isHeading())
        {
            if ((style = style.getBaseStyle()) == null)
            {
                return null;
            }
        }
        return style;
    }

    // One marker object per list level; markers are compared by identity.
    private static Object[] createLevelObjects()
    {
        Object[] objects;
        objects = new Object[9];
        for (int i = 0; i < 9; ++i)
        {
            objects[i] = new Object();
        }
        return objects;
    }

    /**
     * Cache key for lists created for 52 to 54 fields; two keys match when kind, separator, flag
     * and format are all equal.
     */
    private static class ListKey
    {
        private int kind;
        private char separator;
        private boolean removeTrailingPeriod;
        private int format;

        ListKey(int kind, char sep, boolean removeTrailingPeriod, int format)
        {
            this.kind = kind;
            this.separator = sep;
            this.removeTrailingPeriod = removeTrailingPeriod;
            this.format = format;
        }

        private boolean matches(ListKey other)
        {
            if (MapUtil.referenceEquals(other, null))
            {
                return false;
            }
            if (MapUtil.referenceEquals(other, this))
            {
                return true;
            }
            if (other.kind == kind && other.separator == separator && other.removeTrailingPeriod == removeTrailingPeriod && other.format == format)
            {
                return true;
            }
            return false;
        }

        @Override
        public boolean equals(Object obj)
        {
            return matches(MapUtil.safeCast(obj, ListKey.class));
        }

        @Override
        public int hashCode()
        {
            // Places the separator in the low 16 bits, the flag at bit 16 and the kind from bit
            // 17. Format is not hashed, so keys that differ only in format share a hash but still
            // compare unequal.
            return separator | MapUtil.toInt(removeTrailingPeriod) << 16 | (kind << 17);
        }
    }

    /**
     * The list and outline level last recorded for a template; level -1 means none yet.
     */
    static final class ListState
    {
        private List list;
        private int level;

        ListState()
        {
            level = -1;
        }

        final List getList()
        {
            return list;
        }

        final void setList(List value)
        {
            list = value;
        }

        final int getLevel()
        {
            return level;
        }

        final void setLevel(int value)
        {
            level = value;
        }
    }
}
