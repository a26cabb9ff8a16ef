/*
 * Wraps a linked list of parser tokens and adds block handling. consumeComponentValue and
 * consumeSimpleBlock read the current token's type to choose a matching closing type, then advance
 * with consume(). consumeSimpleBlock returns the block's tokens as a sub-range from getRange,
 * which always yields another CSSTokenSource over this one, so sub-ranges keep these same methods.
 * toString rebuilds text from the tokens between firstNode and lastNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.NonPublicMember;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenSourceBase;

@DocReference(id = "T:Aspose.Html.Dom.Css.Parser.CSSTokenSource")
@ApiType
class CSSTokenSource extends TokenSourceBase
 {
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.#ctor(IEnumerable<IToken>,string)")
     public CSSTokenSource(Enumerable<IToken> tokens, String name)
     {
        super(tokens, name);
     }

     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.#ctor(ITokenSource)")
     public CSSTokenSource(TokenSource source)
     {
        super(source);
     }

     @NonPublicMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.#ctor(TokenSource,IToken,IToken)")
     @ApiField
     private CSSTokenSource(TokenSourceBase source, IToken startToken, IToken endToken)
     {
        super(source, startToken, endToken);
     }

     @NonPublicMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.#ctor(TokenSource,LinkedListNode<IToken>,LinkedListNode<IToken>)")
     private CSSTokenSource(TokenSourceBase source, LinkedListNode<IToken> startToken, LinkedListNode<IToken> endToken)
     {
        super(source, startToken, endToken);
     }

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.ConsumeComponentValue()")
     public void consumeComponentValue()
     {
         byte end = 0;
        byte start = (byte) currentToken().getType();
        // pick the closing token type that matches the opening token type
        switch (start)
         {
            case 7:
            case 15:
                end = 8;
                break;
            case 25:
                end = 26;
                break;
            case 28:
                end = 29;
                break;
            // Any other type resets start to 0, so consumeBlock receives 0 for both bounds.
            default:
                start = 0;
                break;
        }
         consumeBlock(start, end);
     }

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.ConsumeSimpleBlock()")
     public TokenSource consumeSimpleBlock()
     {
         byte end = 0;
        byte start = (byte) currentToken().getType();
        // pick the closing token type that matches the opening token type
        switch (start)
         {
            case 7:
            case 15:
                end = 8;
                break;
            case 25:
                end = 26;
                break;
            case 28:
                end = 29;
                break;
            // Unlike consumeComponentValue, start is not reset here, so the first token still
            // matches it and raises nesting to 1. With end left at 0, only a type-0 token can
            // lower nesting.
            default:
                break;
        }
        // The returned range begins after the opening token; when the current node already holds
        // Token.EOF it begins at that node instead.
        LinkedListNode<IToken> startToken = currentNode();
		if (startToken.getValue() != Token.EOF) {
			startToken = startToken.getNext();
		}

		// nesting counts opens minus closes. Example with start 25 and end 26 over the types 25,
		// a, 25, b, 26, 26: nesting goes 1, 1, 2, 2, 1, 0 and the loop stops after the last 26.
		long nesting = 0;
		IToken token = null;
		do {
			token = currentToken();
			// start is masked with 0xff because byte is signed; without the mask a type above 127
			// would compare as negative and never match.
			if (token.getType() == (start & 0xff)) {
				nesting += 1;
				consume();
			} else if (token.getType() == (end & 0xff)) {
				nesting -= 1;
				consume();
			} else if (token.getType() == 15) {
				consumeComponentValue();
			} else {
				consume();
			}
		} while (nesting != 0 && token != Token.EOF);

		// Still nested means the loop stopped on Token.EOF before the matching close, and the
		// range then runs from startToken to eofNode.
		if (nesting != 0) {
			return getRange(startToken, eofNode);
		}

		// When the start node holds the same token as eofNode, an empty range built from two null
		// nodes is returned; otherwise the range ends at the node before eofNode.
		if (startToken.getValue() == this.eofNode.getValue()) {
			return getRange((LinkedListNode<IToken>) null, null);
		}

		return getRange(startToken, eofNode.getPrevious());
    }

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.ConsumeWhitespace()")
     public void consumeWhitespace()
     {
         // Stops on the first token of another type, which is left current.
         while (currentToken().getType() == 1)
         {
             consume();
         }
     }

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.GetRange(IToken,IToken)")
     public TokenSource getRange(IToken startToken, IToken endToken)
     {
        return new CSSTokenSource(this, startToken, endToken);
     }

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.GetRange(LinkedListNode<IToken>,LinkedListNode<IToken>)")
     public TokenSource getRange(LinkedListNode<IToken> startToken, LinkedListNode<IToken> endToken)
     {
        return new CSSTokenSource(this, startToken, endToken);
     }

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.CSSTokenSource.ToString()")
     public String toString()
     {
        TextBuilder2 sb = new TextBuilder2();

        // Walks from firstNode through lastNode inclusive; the loop ends only on reaching lastNode
        // by getNext.
        LinkedListNode<IToken> token = this.firstNode;
        while (true)
         {
             sb.append(token.getValue().getValue());
             // Tokens of type 15 get a '(' written right after their own value.
             if (token.getValue().getType() == 15)
             {
                 sb.append("(");
             }

             if (Equality.areEqual(token, lastNode))
             {
                 break;
             }
             else
             {
                 token = token.getNext();
             }
         }

        return sb.toString();
     }
 }
