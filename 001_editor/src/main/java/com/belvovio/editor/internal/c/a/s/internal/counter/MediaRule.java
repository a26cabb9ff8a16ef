/*
 * Represents a media rule that owns a list of nested rules tied to the style sheet and a
 * collection of media entries. getMedia and getMediaList return the same collection. getCssText
 * prints the media text and then the nested rules inside braces.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.LongAccess;
import com.belvovio.editor.internal.css.internal.values.Marker;
import com.belvovio.editor.internal.css.internal.values.ShapeList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a media rule.
 * 
 */
public class MediaRule extends AbstractFormatNode implements LongAccess
{
	private CssRuleList rules;
	private RuleCollection mediaList;

	public MediaRule(StyleSheet sheet, Item parent)
	{
		super(sheet, parent, (short) 4);
		// Both collections are created here, one pair per rule, so the getters never return null.
		rules = new CssRuleList(sheet);
		mediaList = new RuleCollection();
	}

	@Override
	public String getCssText()
	{
		// The rule list is inserted through its own string form, so for media text screen the
		// result has the shape @media screen { rules }.
		return StringHelper.format("@media {0} {{ {1} }}", new Object[]{getMediaList().getText(), getCssRules()});
	}

	@Override
	public void setCssText( String value)
	{
		throw new NotImplementedException();
	}

	@Override
	public final Marker getMedia()
	{
		return getMediaList();
	}

	public final RuleCollection getMediaList()
	{
		return mediaList;
	}

	@Override
	public final ShapeList getCssRules()
	{
		return rules;
	}

	@Override
	public final long insertRule( String pathName, long type)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void deleteRule(long index)
	{
		throw new NotImplementedException();
	}

}
