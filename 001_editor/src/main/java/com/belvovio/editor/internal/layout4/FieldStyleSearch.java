/*
 * Finds the run range that a style-reference field points at by scanning paragraphs near the field
 * for content whose paragraph, list or run style matches a given style name or numeric id. find
 * prepares the field and builds a one-use engine over the styles of the field's document. search
 * either hands the field to the base finder with a direction taken from the field, or tries one
 * direction and then the other. handleParagraph, an override of the base finder, stores each match
 * in foundResult, which search returns. searchBackward is state shared by the run scan, the
 * base-class hooks, shouldContinue and matches.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;

import java.util.HashMap;

final class FieldStyleSearch extends FieldParagraphFinder2
{
    private String styleName;
    private String normalizedStyleName;
    /**
     * The style name split on the number-format separator character, with empty entries dropped;
     * in matchesAllNameParts, each part must match the style's name or one of its aliases.
     */
    private String[] nameParts;
    private String[] normalizedNameParts;
    /**
     * Numeric form of the style name; any value other than Integer.MIN_VALUE makes matchesStyleId
     * compare ids instead of names.
     */
    private int styleId;
    private boolean searchBackward;
    private StyleCollection styles;
    /**
     * Caches, per search string, whether more than one style carries that name, so the style
     * collection is walked once per distinct string.
     */
    private HashMap<String, Boolean> matchCache = new HashMap<String, Boolean>();
    /**
     * Overwritten on every handleParagraph call with a non-null paragraph, even with null, so it
     * holds the outcome for the last paragraph examined.
     */
    private RunRange foundResult;
    
    private FieldStyleSearch(String styleName, StyleCollection styles)
    {
        com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(styleName);
        this.styles = styles;
        this.styleName = styleName;
        // The normalized form is tried as a second candidate in every name comparison.
        normalizedStyleName = TextNormalizer.normalize(styleName);
        String str1 = Character.toString(com.belvovio.editor.internal.support.internal.NumberFormatter.getSeparatorChar());
        // A name made of two parts joined by the separator yields two entries, and doubled
        // separators yield no empty parts.
        nameParts = com.belvovio.editor.internal.support.internal.StringFormatter.split(styleName, new String[]{str1}, com.belvovio.editor.internal.support.internal.StringSplitOptions.REMOVE_EMPTY_ENTRIES);
        normalizedNameParts = new String[nameParts.length];
        for (int i = 0; i < nameParts.length; ++i)
        {
            normalizedNameParts[i] = TextNormalizer.normalize(nameParts[i]);
        }
        
        styleId = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(styleName);
    }
    
    static RunRange find(FieldStyleRef field, String styleName) throws Exception 
    {
        // The field is prepared before its start node is used to reach the document's styles.
        field.prepare();
        FieldStyleSearch engine = new FieldStyleSearch(styleName, field.getStart().getDocument().getStyles());
        return engine.search(field);
    }
    
    private RunRange search(FieldStyleRef field) throws Exception 
    {
        if (field.isStyleSearch())
        {
            searchByField(field);
        }
        else
        {
            searchField(field);
        }
        return foundResult;
    }
    
    private void searchByField(FieldStyleRef field) throws Exception 
    {
        // The field's search-from-bottom flag is inverted into searchBackward before the base
        // finder runs.
        searchBackward = !field.getSearchFromBottom();
        findFieldParagraph(field);
    }
    
    @Override
    protected final void onInitialize()
    {
        // This hook clears searchBackward, and onNotFound sets it, so a failed pass switches both
        // the run scan order and the paragraph filter in matches.
        searchBackward = false;
    }
    
    @Override
    protected final void onNotFound()
    {
        searchBackward = true;
    }
    
    private void searchField(Field field) throws Exception 
    {
        // The first pass runs with searchBackward false, and the second pass with true runs only
        // if the first finds no paragraph; foundResult reflects whichever pass ran last.
        if (!searchFieldFrom(field, false))
        {
            searchFieldFrom(field, true);
        }
    }
    
    private boolean searchFieldFrom(Field field, boolean searchBackward) throws Exception 
    {
        this.searchBackward = searchBackward;
        
        // The search starts from the paragraph holding the field's start; only the null check is
        // used here, and the run range itself comes from foundResult.
        Paragraph targetPara = findParagraph(field.getStart().getParentParagraph(), searchBackward, false);
        if (targetPara != null)
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    final Paragraph handleParagraph(Paragraph cur)
    {
        if (cur == null)
        {
            return null;
        }
        
        foundResult = findStyledRuns(cur);
        if (foundResult != null)
        {
            return foundResult.getParagraph();
        }
        else
        {
            return null;
        }
    }
    
    private RunRange findStyledRuns(Paragraph paragraph)
    {
        // Any paragraph for which getAncestor(3) yields null is skipped.
        if (paragraph.getAncestor(3) == null)
        {
            return null;
        }
        
        int runCount = paragraph.getRuns().getCount();
        // A paragraph whose own style matches wins outright with a range over the whole paragraph,
        // and its runs are not scanned.
        if (isParagraphStyled(paragraph))
        {
            return RunRange.createWholeParagraph(paragraph, searchBackward);
        }
        
        int start = -1;
        int end = -1;
        boolean hasParagraphNameMatch = false;
        boolean bookmarkAsastasis = false;
        // When searchBackward is false, the list-style match is checked before the scan; if it
        // matches in a non-body container, bookmarkAsastasis makes the scan stop at the first
        // unstyled run.
        if (!searchBackward && isParagraphNameMatch(paragraph))
        {
            hasParagraphNameMatch = true;
            bookmarkAsastasis = isInNonBodyContainer(paragraph);
        }
        
        // With searchBackward set, runs are visited from index 0 upward, otherwise from the last
        // down. start is the first styled run met and end the last one before an unstyled run
        // breaks the scan. For example, with 5 runs, scanning downward and runs 1, 3 and 4 styled:
        // i=4 sets start=end=4, i=3 sets end=3, and i=2 breaks, so run 1 is never reached.
        for (int j = 0; j < runCount; ++j)
        {
            int i = searchBackward ? j : runCount - 1 - j;
            Run run = paragraph.getRuns().get(i);
            if (isRunStyled(run))
            {
                end = i;
                if (start < 0)
                {
                    start = i;
                }
            }
            else if (start >= 0 || bookmarkAsastasis)
            {
                break;
            }
        }
        
        if (searchBackward)
        {
            // The list-style match counts only if no run matched or if the matched runs reach the
            // last run. With 4 runs and runs 2 and 3 styled, max is 3, which equals runCount-1, so
            // the match is checked; with only run 1 styled, the scan breaks at run 2 and the match
            // is cleared.
            int lastNonEmptyIndex = Math.max(start, end);
            if (lastNonEmptyIndex < 0 || lastNonEmptyIndex == runCount - 1)
            {
                hasParagraphNameMatch = isParagraphNameMatch(paragraph);
                bookmarkAsastasis = hasParagraphNameMatch && isInNonBodyContainer(paragraph);
            }
            else
            {
                hasParagraphNameMatch = false;
                bookmarkAsastasis = false;
            }
        }
        
        // start and end are passed as raw indexes and stay -1 when no run matched.
        return RunRange.tryCreate(paragraph, start, end, searchBackward, bookmarkAsastasis, hasParagraphNameMatch);
    }
    
    private boolean isParagraphStyled(Paragraph paragraph)
    {
        if (allowsStyledParagraph(paragraph))
        {
            if (matchesStyleId(paragraph.getParagraphAttributes(), true))
            {
                return true;
            }
        }
        return false;
    }
    
    private boolean allowsStyledParagraph(Paragraph paragraph)
    {
        if (searchBackward)
        {
            // In searchBackward mode, a bookmark-container paragraph with no runs never counts as
            // styled.
            if (isEmptyBookmarkParagraph(paragraph))
            {
                return false;
            }
        }
        
        return true;
    }
    
    private static boolean isEmptyBookmarkParagraph(Paragraph paragraph)
    {
        if (paragraph.isBookmarkContainer() && paragraph.getRuns().getCount() == 0)
        {
            return true;
        }
        return false;
    }
    
    private boolean isParagraphNameMatch(Paragraph paragraph)
    {
        if (matchesStyleId(paragraph.getListAttributes(), false))
        {
            return true;
        }
        return false;
    }
    
    private static boolean isInNonBodyContainer(Paragraph paragraph)
    {
        // Gives false only for a paragraph whose parent has node type 7 and that lies in no field;
        // every other paragraph counts as non-body.
        if (paragraph.getParentNode().getNodeType() == 7)
        {
            if (paragraph.getContainingField() == null)
            {
                return false;
            }
        }
        return true;
    }
    
    private boolean isRunStyled(Run run)
    {
        if (matchesStyleId(run.getRunAttributes(), false))
        {
            return true;
        }
        return false;
    }
    
    private boolean matchesStyleId(AttributeSet2 attrs, boolean style)
    {
        // Paragraph styles read attribute 1000, and list and run styles read attribute 50; the
        // value is unboxed, so the attribute must be present.
        int styleIdValue = (Integer) attrs.getAttribute(style ? 1000 : 50);
        if (styleId != Integer.MIN_VALUE)
        {
            return styleId == styleIdValue;
        }
        
        // For a named search, the id is resolved to a Style using kind 0 for paragraph styles and
        // 10 otherwise, and the style is then compared by name.
        int kind = style ? 0 : 10;
        Style sdtStyle = styles.getStyleById(styleIdValue, kind);
        
        if (matchesStyle(sdtStyle))
        {
            return true;
        }
        
        return false;
    }
    
    private boolean matchesStyle(Style style)
    {
        // Checks run in order: the name, the single alias, each alias, and then the name parts one
        // by one.
        if (matchesStyleName(style.getName()))
        {
            return true;
        }
        if (matchesStyleName(style.getAlias()))
        {
            return true;
        }
        
        for (String alias : style.getAliases())
        {
            if (matchesStyleName(alias))
            {
                return true;
            }
        }
        
        if (matchesAllNameParts(style))
        {
            return true;
        }
        
        return false;
    }
    
    private boolean matchesAllNameParts(Style style)
    {
        // Every part must match the style's name or one of its aliases. For example, parts "A" and
        // "B" match a style named "A" with alias "B", but not a style that only has "A". With no
        // parts the loop is skipped and the result is true.
        String[] aliases = style.getAliases();
        String styleNameValue = style.getName();
        
        int i = 0;
        while (i < nameParts.length)
        {
            {
                String name = nameParts[i];
                String normalizedName = normalizedNameParts[i];
                if (!matchesNameOrNormalized(styleNameValue, name, normalizedName)
                    && !anyNameMatches(aliases, name, normalizedName))
                {
                    return false;
                }
            }
            ++i;
        }
        return true;
    }
    
    private boolean matchesStyleName(String name)
    {
        return matchesNameOrNormalized(name, styleName, normalizedStyleName);
    }
    
    private boolean matchesNameOrNormalized(String str, String search, String normalizedSearch)
    {
        // The raw search text is tried first, then its normalized form.
        if (!matchesName(str, search) && !matchesName(str, normalizedSearch))
        {
            return false;
        }
        return true;
    }
    
    private boolean matchesName(String src, String search)
    {
        if (search == null)
        {
            return false;
        }
        
        // A name carried by more than one style needs exact ordinal equality; a name carried by
        // one style or none is compared with equalsNormalized.
        if (isAmbiguousName(search))
        {
            return com.belvovio.editor.internal.support.internal.StringFormatter.equalsOrdinal(src, search, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
        }
        else
        {
            return com.belvovio.editor.internal.support.internal.StringUtils.equalsNormalized(src, search);
        }
    }
    
    private boolean anyNameMatches(String[] names, String search, String normalizedSearch)
    {
        for (String name : names)
        {
            if (matchesNameOrNormalized(name, search, normalizedSearch))
            {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    final boolean shouldContinue()
    {
        // The base finder keeps going only while searchBackward is set.
        return searchBackward;
    }
    
    @Override
    final boolean matches(Paragraph p)
    {
        // In searchBackward mode every non-null paragraph is rejected; otherwise every paragraph,
        // including null, is accepted.
        if (searchBackward && p != null)
            return false;
        else
            return true;
    }
    
    private boolean isAmbiguousName(String name)
    {
        RefBoolean nameCached = new RefBoolean(false);
        if (com.belvovio.editor.internal.support.internal.MapUtil.tryGetValue(matchCache, name, nameCached))
        {
            return nameCached.get();
        }
        
        // Only the first lookup of a name walks the styles, and later calls read the cached
        // answer.
        boolean ambiguous = countStylesNamed(name);
        matchCache.put(name, ambiguous);
        
        return ambiguous;
    }
    
    private boolean countStylesNamed(String name)
    {
        // Returns true as soon as a second style matches, without finishing the walk; a name held
        // by one style or none gives false.
        int count = 0;
        for (Style style : styles)
        {
            if (styleHasName(style, name))
            {
                ++count;
            }
            
            if (count > 1)
            {
                return true;
            }
        }
        
        return false;
    }
    
    private static boolean styleHasName(Style style, String name)
    {
        // Compares case-insensitively against the name and each alias; a style counts once even if
        // several of its names match.
        if (com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(name, style.getName()))
        {
            return true;
        }
        
        for (String alias : style.getAliases())
        {
            if (com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(name, alias))
            {
                return true;
            }
        }
        
        return false;
    }
}
