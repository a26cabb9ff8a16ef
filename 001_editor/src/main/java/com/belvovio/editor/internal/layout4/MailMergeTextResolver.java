/*
 * Expands a merge format that contains placeholders of the form <<before_name_after>> by resolving
 * each placeholder through the merge field. It also maps placeholder names to data-source field
 * names through the document's ODSO field map. Each operation first matches the pattern against
 * the merge format. renderMergeFormat and buildValueList also make sure the field map data is
 * loaded before they resolve anything. As a text transform, it turns a placeholder name into the
 * stored value of the mapped field, or into an empty string.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.Iterator;

final class MailMergeTextResolver implements TextTransform3
{
	private MergeTableSource valueStore;
	private FormattableMergeField mergeSource;
	// Matches placeholders of the form <<before_name_after>>.
	private static com.belvovio.editor.internal.support.internal.RegexPattern placeholderPattern = new com.belvovio.editor.internal.support.internal.RegexPattern("<<([^_]*)_(\\w+)_([^_]*)>>", 66);
	
	MailMergeTextResolver(FormattableMergeField mergeSource, MergeTableSource valueStore)
	{
		this.mergeSource = mergeSource;
		this.valueStore = valueStore;
	}

	/**
	 * Walks the format one character at a time, copying literal characters until pos reaches the
	 * next match, then appends the resolved value and jumps past the whole placeholder. For "Hi
	 * <<_N_>>" the match starts at 3, so "Hi " is copied and pos then advances by the match length
	 * of 7. The loop ends once every match is consumed or the format is exhausted.
	 */
	final String renderMergeFormat() throws Exception
	{
		ensureFieldMapLoaded();
		
		StringBuilder builder = new StringBuilder();
		String mergeFormat = mergeSource.getMergeFormat();
		
		com.belvovio.editor.internal.support.internal.MatchCollection matches = getPlaceholderMatches();
		int i = 0;
		int pos = 0;
		while (i < matches.getCount() && pos < mergeFormat.length())
		{
			com.belvovio.editor.internal.support.internal.RegexMatch match = matches.get(i);
			if (pos < match.getIndex())
			{
				builder.append(mergeFormat.charAt(pos));
				++pos;
			}
			else
			{
				com.belvovio.editor.internal.support.internal.MapUtil.append(builder, resolvePlaceholder(match));
				pos += match.getLength();
				++i;
			}
		}
		return builder.toString();
	}

	/**
	 * Resolves every placeholder in match order and skips values without text. The rest are
	 * normalized and joined with one space between neighbours and none at the ends.
	 */
	final String buildValueList() throws Exception
	{
		ensureFieldMapLoaded();
		ArrayList list = new ArrayList();
		
		com.belvovio.editor.internal.support.internal.MatchCollection matches = getPlaceholderMatches();
		Iterator iterator = matches.iterator();
		while (iterator.hasNext())
		{
			String placeholderValue = resolvePlaceholder((com.belvovio.editor.internal.support.internal.RegexMatch)iterator.next());
			if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(placeholderValue))
				com.belvovio.editor.internal.support.internal.ListUtil.add(list, com.belvovio.editor.internal.support.internal.StringFormatter.normalize(placeholderValue));
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); ++i)
		{
			com.belvovio.editor.internal.support.internal.MapUtil.append(builder, (String)list.get(i));
			if (i < list.size() - 1)
				builder.append(' ');
		}
		return builder.toString();
	}

	/**
	 * Group 2 of each match is the placeholder name. Names with no entry or an empty entry in the
	 * placeholder map are skipped, and the rest are translated with findFieldName, keeping match
	 * order and duplicates.
	 */
	final String[] getMappedFieldNames() throws Exception
	{
		ArrayList list = new ArrayList();
		Iterator iterator = getPlaceholderMatches().iterator();
		while (iterator.hasNext())
		{
			com.belvovio.editor.internal.support.internal.RegexMatch match = (com.belvovio.editor.internal.support.internal.RegexMatch)iterator.next();
			String mappedName = match.getGroups().get(2).getValue();
			String valueName;
			if (!com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(valueName = (String)mergeSource.getPlaceholdersToFieldsMap().get(mappedName)))
				com.belvovio.editor.internal.support.internal.ListUtil.add(list, findFieldName(valueName));
		}
		String[] result = new String[list.size()];
		com.belvovio.editor.internal.support.internal.ListUtil.copyTo(list, result, 0);
		return result;
	}

	/**
	 * A null merge format is matched as an empty string, which yields no matches.
	 */
	private com.belvovio.editor.internal.support.internal.MatchCollection getPlaceholderMatches() throws Exception
	{
		String matchSource = mergeSource.getMergeFormat() != null ? mergeSource.getMergeFormat() : "";
		return placeholderPattern.matches(matchSource);
	}

	/**
	 * Loads the ODSO field map data only when the document's mail merge settings are not empty;
	 * findFieldName iterates that data.
	 */
	private void ensureFieldMapLoaded()
	{
		Document document = mergeSource.iFormattableMergeField_FetchDocument();
		MailMergeSettings settings = document.getMailMergeSettings();
		if (!settings.isEmpty())
		{
			settings.getOdso().getFieldMapDatas().ensureLoaded();
		}
	}

	/**
	 * Groups 1, 2 and 3 hold the text before, the name and the text after, and the marker takes
	 * the name first; this resolver is handed to the merge source together with the marker.
	 */
	private String resolvePlaceholder(com.belvovio.editor.internal.support.internal.RegexMatch match) throws Exception
	{
		FieldMarker selector = new FieldMarker(match.getGroups().get(2).getValue(), match.getGroups().get(1).getValue(), match.getGroups().get(3).getValue());
		return mergeSource.getPlaceholderValue(this, selector);
	}

	/**
	 * Returns the Name of the first field map entry whose MappedName equals the given name; if no
	 * entry matches, the given name itself is returned.
	 */
	private String findFieldName(String mappedName)
	{
		Document document = mergeSource.iFormattableMergeField_FetchDocument();
		for (OdsoFieldMapData mapData : document.getMailMergeSettings().getOdso().getFieldMapDatas())
		{
			OdsoFieldMapData odsoFieldMap = mapData;
			if (com.belvovio.editor.internal.support.internal.StringUtils.areEqual(odsoFieldMap.getMappedName(), mappedName))
				return odsoFieldMap.getName();
		}
		return mappedName;
	}

	@Override
	public final String transform(String text)  throws Exception 
	{
		String valueName;
		if ((valueName = (String)mergeSource.getPlaceholdersToFieldsMap().get(text)) != null)
		{
			String fieldName = findFieldName(valueName);
			Ref obj = new Ref<>(null);
			boolean result = valueStore.getValue(fieldName, obj);
			Object objResult = obj.get();
			if (result)
				return objResult.toString();
			else
				return "";
		}
		return "";
	}
}
