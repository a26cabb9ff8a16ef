/*
 * Event callbacks that a stylesheet parser drives while reading a sheet. Extending
 * CssDeclarationSink lets declarations arrive through the same object.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.ported.markup.engine.internal.css.StylesheetNode;
import com.belvovio.editor.internal.ported.markup.engine.internal.media.MediaQuery;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public interface StylesheetHandler extends CssDeclarationSink  
{
	void beginStylesheet();
	void endStylesheet();

	void beginRuleSet();
	void addDeclarations(IGenericList<MediaQuery> mediaList);
	void addImport(String uri);

	void beginBlock();
	void setProperty(String name, String value);

	void addSelector(String selectorText);
	void addRule(String uri, IGenericList<MediaQuery> mediaList);

	void beginMediaRule();

	void addText(String charset);

	/**
	 * StylesheetBuilder pushes a node in every begin call except beginStylesheet, and in
	 * addDeclarations, addImport, addSelector, addRule and addText. endBlock pops one node, so
	 * each of those calls needs a matching endBlock.
	 */
	void endBlock();

	void addStylesheet(StylesheetNode stylesheet);

	void addItems(SelectorNode[] items);	
}
