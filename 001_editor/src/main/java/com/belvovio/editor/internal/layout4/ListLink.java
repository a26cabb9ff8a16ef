/*
 * Keeps a stack of list importers whose top is the current list state. The constructor pushes a
 * null entry, so currentState returns null until pushState runs. pushState replaces the top entry
 * rather than adding a level, while pushInitialState opens a new null level and popState closes
 * one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class ListLink 
{
	private ObjectStack<HtmlListImporter> states;

	ListLink() {
		states = new ObjectStack<>();
		pushInitialState();
	}

	final void pushInitialState() {
		states.push(null);
	}

	final void popState() {
		ObjectStack stack;
		int size = (stack = states).size();
		states.pop();
	}

	final void pushState(DocumentBuilder builder, EditorState editorState, ResourceCache resourceCache, String name, double value, boolean flag) {
		HtmlListImporter importer = this.currentState();
		importer = new HtmlListImporter(builder, editorState, resourceCache, name, value, flag);
		states.pop();
		states.push(importer);
	}

	final HtmlListImporter currentState() {
		ObjectStack stack;
		int size = (stack = states).size();
		return states.peek();
	}
}
