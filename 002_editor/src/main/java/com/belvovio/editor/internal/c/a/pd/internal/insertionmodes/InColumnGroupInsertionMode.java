/*
 * Handles tokens while a colgroup inside a table is expected to be the current element. Whitespace
 * and comments are inserted. Col start tags add elements that are popped at once, and a colgroup
 * end tag closes the group and returns to in-table. html, template and end-of-file tokens are
 * delegated to in-body or in-head. Other tokens go through processDefault, which closes the
 * colgroup only if it is current and then reprocesses the token in in-table mode.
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
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.InColumnGroupInsertionModeState")
public class InColumnGroupInsertionMode extends InsertionMode {
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.InColumnGroupInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
	public boolean processDefault(Token token, HtmlTreeBuilder treeBuilder) {
		// This guard stops the pop below from removing the wrong element when the current node is
		// not a colgroup, for example a template. In that case the token is reported and ignored
		// with false.
		if (!Equality.areEqual(HtmlTag.fromElement(treeBuilder.getCurrentElement()), ElementTags.COLGROUP)) {
			treeBuilder.reportUnexpectedState(this);
			return false;
		}
		treeBuilder.popOpenElement();
		treeBuilder.setState(IN_TABLE);
		// For example, a tr start tag inside a colgroup closes the group and is then handled by
		// the table mode.
		return treeBuilder.processToken(token);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.InColumnGroupInsertionModeState.Process(Token,HTMLDOMBuilder)")
	public boolean processToken(Token token, HtmlTreeBuilder treeBuilder) {
		// Token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 DOCTYPE, 6 EOF
		if (token.getType() == 2 && ((Token.CharacterToken)token).isWhitespace()) {
			treeBuilder.insertCharacters((Token.CharacterToken)token);
			// The early return keeps whitespace inside the colgroup. Non-whitespace characters
			// fall through to the default case and close the group.
			return true;
		}
		switch (token.getType()) {
		case 3:
			treeBuilder.insertComment((Token.CommentToken)token);
			break;
		case 4:
			treeBuilder.reportUnexpectedState(this);
			// A DOCTYPE is reported and ignored, yet the method reaches the final return true.
			break;
		case 0: {
			Token.StartTagToken startTag = (Token.StartTagToken)token;
			final HtmlTag tag = HtmlTag.fromName(startTag.getName());
			if (Equality.areEqual(ElementTags.HTML, tag)) {
				return IN_BODY.processToken(token, treeBuilder);
			} else if (Equality.areEqual(ElementTags.COL, tag)) {
				// Each col is popped right after insertion, so it never becomes the current
				// element and the colgroup stays current for the next token.
				treeBuilder.insertStartTag(startTag);
				treeBuilder.popOpenElement();
				treeBuilder.flushPending();
			} else if (Equality.areEqual(ElementTags.TEMPLATE, tag)) {
				return IN_HEAD.processToken(token, treeBuilder);
			} else {
				return processDefault(token, treeBuilder);
			}
			break;
		}
		case 1: {
			final HtmlTag tag = HtmlTag.fromName(((Token.EndTagToken)token).getName());
			if (Equality.areEqual(ElementTags.COLGROUP, tag)) {
				// The end tag acts only when the colgroup is the current element; otherwise it is
				// reported and ignored.
				if (!Equality.areEqual(HtmlTag.fromElement(treeBuilder.getCurrentElement()), tag)) {
					treeBuilder.reportUnexpectedState(this);
					return false;
				}
				treeBuilder.popOpenElement();
				treeBuilder.setState(IN_TABLE);
			} else if (Equality.areEqual(ElementTags.COL, tag)) {
				// A col end tag can never match an open element, because each col is popped on
				// insertion, so it is reported and ignored.
				treeBuilder.reportUnexpectedState(this);
				return false;
			} else if (Equality.areEqual(ElementTags.TEMPLATE, tag)) {
				return IN_HEAD.processToken(token, treeBuilder);
			} else {
				return processDefault(token, treeBuilder);
			}
			break;
		}
		case 6: {
			// End of file (type 6) is handed to in-body, which decides how parsing finishes.
			return IN_BODY.processToken(token, treeBuilder);
		}
		default:
			// This includes non-whitespace characters, which close the colgroup and are
			// reprocessed in in-table.
			return processDefault(token, treeBuilder);
		}
		return true;
	}
}
