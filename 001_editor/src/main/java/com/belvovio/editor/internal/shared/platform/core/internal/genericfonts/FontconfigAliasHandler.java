package com.belvovio.editor.internal.shared.platform.core.internal.genericfonts;

import com.belvovio.editor.internal.shared.platform.core.internal.sources.StringSource;
import com.belvovio.editor.internal.shared.platform.core.internal.xml.XmlParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

//Simple SAX-style handler that extracts the specified font family aliases from the Fontconfig configuration files.
class FontconfigAliasHandler extends XmlParser implements XmlParser.Handler
{
	// -- Field(s)

	private List<String> pathElements = new List<String>();

	// The font family for which the aliases are being searched
    private String targetFamily = null;
	
	//The family name that corresponds to the specified target family
    private String resolvedFamily = null;

	/**
	 * Set once an alias family equals the target and never cleared, not even by parseFontconfig.
	 * Every prefer family met after that is a candidate.
	 */
	private boolean familyMatched = false;
	private boolean aliasPathSeen = false;
	private boolean preferPathSeen = false;

	// -- Constructor(s)
	
	/**
	 * Create a new object instance to locate the specified font family in the Fontconfig configuration.
	 * @param family			the font family to resolve
	 */
	FontconfigAliasHandler(String family)
	{
		super();
		targetFamily = family;
	}
	
	/**
	 * Parse the input text.  Clears the element path before parsing.
	 * @param inputText		the input text to parse
	 */
	public void parseFontconfig(String inputText)
	{
		// Only the path is reset. familyMatched and resolvedFamily carry over if the same instance
		// parses again.
		pathElements.clear();
		parse(new StringSource(inputText), this);
	}

	// -- Interface(s)

	/**
	 * Get the font family name that corresponds to the family which is being searched.
	 */
	public String getResolvedFamily()
	{
		return resolvedFamily;
	}

	// -- Helper method(s)
	private void recordFamily(String family)
	{
		// Keeps the first prefer family seen after a match. Later ones are ignored.
		if( resolvedFamily == null) {
			resolvedFamily = family;
		}
	}

	/**
	 * Determine if the current element path matches the specified path.
	 * @param path		an element path
	 * @return true if the paths match; otherwise false
	 */
	private boolean matchesPath(String path)
	{
		// toString() renders the open elements as "/a/b/c". With no open element it is the empty
		// string, which matches no path here.
		return path.equals(toString());
	}

	/**
	 * Match the current path with this specific path: "/fontconfig/alias/family"
	 */
	private boolean isAliasPath()
	{
		return matchesPath("/fontconfig/alias/family");
	}
	
	/**
	 * Match the current path with this specific path: "/fontconfig/alias/prefer/family"
	 */
	private boolean isPreferPath()
	{
		return matchesPath("/fontconfig/alias/prefer/family");
	}

	/**
	 * Get the current element path.
	 */
	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		for (String s : pathElements) {
			result.append("/").append(s);			
		}
		return result.toString();
	}

	// -- Methods(s)
	@Override
	public void startDocument(XmlParser sender)
	{
	}
	@Override
	public void endDocument(XmlParser sender)
	{
	}
	@Override
	public void startElement(String qName, Attributes atts)
	{
		// Tag names are lowercased so paths match regardless of tag case.
		pathElements.add(qName.toLowerCase());
	}
	@Override
	public void endElement(String qName)
	{
		// Relies on balanced start and end events. An end event with no open element would throw.
		pathElements.removeAt(pathElements.size() - 1);
	}
	@Override
	public void processingInstruction(String target, String data)
	{
	}
	
	//base override
	@Override
	public void characters(String ch)
	{
		// Are we in the alias element?
		if( isAliasPath() == true && ch.toLowerCase().equals(targetFamily) == true)
		{
			// Only the text is lowercased, so targetFamily must already be lowercase to match. The
			// text is compared whole, so any surrounding whitespace the parser passes on prevents
			// a match.
			familyMatched = true;

		}
		else if( isPreferPath() == true && familyMatched == true )
		{
			// Reached only inside a prefer family, once the target alias has been seen.
			recordFamily(ch);
		}
	}
	
	@Override
	public void comment(String ch)
	{
	}
}
