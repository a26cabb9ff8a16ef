/*
 * Handles tokens seen before a head element exists. Whitespace is dropped and comments are
 * inserted. A head start tag creates the head and records it on the builder as the head element,
 * which after-head mode later fetches with getHeadElement. Most other tokens go through
 * processDefault, which creates and records an implied head, switches to in-head and has the
 * builder reprocess the same token there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.BeforeHeadInsertionModeState")
public class BeforeHeadInsertionMode extends InsertionMode {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.BeforeHeadInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
	public boolean processDefault(Token token, HtmlTreeBuilder treeBuilder) {
		// The created element is stored as the head element so that later modes can push it back
		// for late head content. The state then switches, and the token is reprocessed inside the
		// new head.
		treeBuilder.setHeadElement(treeBuilder.createAndInsertElement(ElementTags.HEAD.getTagName()));
		treeBuilder.setState(IN_HEAD);
		return treeBuilder.processToken(token);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.BeforeHeadInsertionModeState.Process(Token,HTMLDOMBuilder)")
	public boolean processToken(Token token, HtmlTreeBuilder treeBuilder) {
		// Token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 DOCTYPE
		if (token.getType() == 2 && ((Token.CharacterToken)token).isWhitespace()) {
			// Whitespace is discarded outright in this mode, whereas after-head mode inserts it.
			return true;
		}
		if (token.getType() == 3) {
			treeBuilder.insertComment((Token.CommentToken)token);
		} else if (token.getType() == 4) {
			treeBuilder.reportUnexpectedState(this);
			// A DOCTYPE here is reported and ignored, returning false.
			return false;
		} else if (token.getType() == 0) {
			final HtmlTag tag = HtmlTag.fromName(((Token.TagToken)token).getName());
			if (Equality.areEqual(ElementTags.HTML, tag)) {
				// An html start tag is delegated to in-body without changing the mode.
				return IN_BODY.processToken(token, treeBuilder);
			} else if (Equality.areEqual(ElementTags.HEAD, tag)) {
				// An explicit head start tag is inserted with its attributes, recorded as the head
				// element, and moves the mode to in-head.
				treeBuilder.setHeadElement(treeBuilder.insertStartTag((Token.StartTagToken)token));
				treeBuilder.setState(IN_HEAD);
			} else {
				// For example, a title start tag creates an implied head and is then reprocessed
				// by in-head, so the title ends up inside that head.
				return processDefault(token, treeBuilder);
			}
		} else if (token.getType() == 1) {
			final HtmlTag tag = HtmlTag.fromName(((Token.TagToken)token).getName());
			if (Equality.areEqual(ElementTags.HEAD, tag)
					|| Equality.areEqual(ElementTags.BODY, tag)
					|| Equality.areEqual(ElementTags.HTML, tag)
					|| Equality.areEqual(ElementTags.BR, tag)) {
				// Only head, body, html and br end tags imply a head and are reprocessed; other
				// end tags are reported and ignored.
				return processDefault(token, treeBuilder);
			} else {
				treeBuilder.reportUnexpectedState(this);
				return false;
			}
		} else {
			// Non-whitespace characters and any unmatched token type also imply a head.
			return processDefault(token, treeBuilder);
		}
		return true;
	}
}
