/*
 * Handles tokens that arrive after the head element has been closed but before any body exists.
 * processToken dispatches on the numeric token type. Whitespace and comments are inserted where
 * they are. Body and frameset start tags change the mode directly. The listed head-content tags
 * are briefly processed by the in-head mode against the stored head element. Everything else goes
 * through processDefault, which inserts an implied body, switches to in-body and hands the same
 * token back to the builder so it is processed again under the new mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.AfterHeadInsertionModeState")
public class AfterHeadInsertionMode extends InsertionMode {

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterHeadInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
	public boolean processDefault(Token token, HtmlTreeBuilder treeBuilder) {
		// The body must exist before the state switch and reprocessing so the token lands inside
		// it. For example, text "x" after a closing head yields an implicit body containing "x".
		treeBuilder.createAndInsertElement(ElementTags.BODY.getTagName());
		treeBuilder.setState(IN_BODY);
		return treeBuilder.processToken(token);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterHeadInsertionModeState.Process(Token,HTMLDOMBuilder)")
	public boolean processToken(Token token, HtmlTreeBuilder treeBuilder) {
		// Token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 DOCTYPE
		if (token.getType() == 2 && ((Token.CharacterToken)token).isWhitespace()) {
			treeBuilder.insertCharacters((Token.CharacterToken)token);
		} else if (token.getType() == 3) {
			treeBuilder.insertComment((Token.CommentToken)token);
		} else if (token.getType() == 4) {
			treeBuilder.reportUnexpectedState(this);
		} else if (token.getType() == 0) {
			Token.StartTagToken startTag = (Token.StartTagToken)token;
			final HtmlTag tag = HtmlTag.fromName(startTag.getName());
			if (Equality.areEqual(ElementTags.HTML, tag)) {
				// An html start tag is handled exactly as in-body would handle it, and the mode
				// stays unchanged.
				return IN_BODY.processToken(token, treeBuilder);
			} else if (Equality.areEqual(ElementTags.BODY, tag)) {
				treeBuilder.insertStartTag(startTag);
				// Only an explicit body start tag clears the frameset-ok flag; the frameset branch
				// below leaves it as it is.
				treeBuilder.setFramesetOk(false);
				treeBuilder.setState(IN_BODY);
			} else if (Equality.areEqual(ElementTags.FRAMESET, tag)) {
				treeBuilder.insertStartTag(startTag);
				treeBuilder.setState(IN_FRAMESET);
			} else if (Equality.areEqual(ElementTags.BASE, tag)
					|| Equality.areEqual(ElementTags.BASEFONT, tag)
					|| Equality.areEqual(ElementTags.BGSOUND, tag)
					|| Equality.areEqual(ElementTags.LINK, tag)
					|| Equality.areEqual(ElementTags.META, tag)
					|| Equality.areEqual(ElementTags.NOFRAMES, tag)
					|| Equality.areEqual(ElementTags.SCRIPT, tag)
					|| Equality.areEqual(ElementTags.STYLE, tag)
					|| Equality.areEqual(ElementTags.TEMPLATE, tag)
					|| Equality.areEqual(ElementTags.TITLE, tag)) {
				// The stored head element is pushed back onto the open elements so that in-head
				// inserts a late tag, such as meta, inside head rather than at the current node.
				// It is removed again afterwards. In-head's result is not used, and the method
				// returns true.
				treeBuilder.reportUnexpectedState(this);
				final Element element = treeBuilder.getHeadElement();
				treeBuilder.pushOpenElement(element);
				IN_HEAD.processToken(token, treeBuilder);
				treeBuilder.getOpenElements().removeElement(element);
			} else if (Equality.areEqual(ElementTags.HEAD, tag)) {
				// A second head start tag is reported and dropped; false tells the caller the
				// token was ignored.
				treeBuilder.reportUnexpectedState(this);
				return false;
			} else {
				// Any other start tag, for example div, implies a body and is reprocessed in
				// in-body.
				processDefault(token, treeBuilder);
			}
		} else if (token.getType() == 1) {
			final HtmlTag tag = HtmlTag.fromName(((Token.TagToken)token).getName());
			if (Equality.areEqual(ElementTags.TEMPLATE, tag)) {
				// A template end tag is left entirely to the in-head mode.
				return IN_HEAD.processToken(token, treeBuilder);
			} else if (Equality.areEqual(ElementTags.BODY, tag)
					|| Equality.areEqual(ElementTags.HTML, tag)
					|| Equality.areEqual(ElementTags.BR, tag)) {
				// Only body, html and br end tags imply a body and are reprocessed; any other end
				// tag is reported and ignored with false.
				processDefault(token, treeBuilder);
			} else {
				treeBuilder.reportUnexpectedState(this);
				return false;
			}
		} else {
			// This branch covers non-whitespace character tokens and any token type not matched
			// above, and all of them imply a body.
			return processDefault(token, treeBuilder);
		}
		return true;
	}
}
