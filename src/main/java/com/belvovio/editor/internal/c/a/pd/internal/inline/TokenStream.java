package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// A collection of tokens that make up a stream.
/// </summary>
public class TokenStream extends NodeList2 implements TokenSource {
    private LinkedListNode<Node2> markedNode;

    /// <summary>
    /// Initializes a new instance of the <see cref="TokenStream"/> class.
    /// </summary>
    /// <param name="document">
    /// The document whose tokens make up the stream.
    /// </param>
    public TokenStream(AutoLinkDocument document)
    {
        super(document, document.getHead().getName());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="TokenStream"/> class.
    /// </summary>
    /// <param name="elements">
    /// The elements of the stream.
    /// </param>
    public TokenStream(IReadOnlyList<Node2> elements)
    {
        super(elements, StringUtil.EMPTY);
    }
    
    /// <summary>
    /// Initializes a new instance of the <see cref="TokenStream"/> class from
    /// an existing instance.
    /// </summary>
    /// <param name="other">
    /// A <see cref="TokenStream"/> from which the elements will be copied.
    /// </param>
    /// <param name="first">
    /// The first node in the foregoing linked list to include.
    /// </param>
    /// <param name="last">
    /// The last node in the foregoing linked list to include.
    /// </param>
    private TokenStream(NodeList2 other, Node2 first, Node2 last) {
        	super(other, first, last);
    }

    /// <summary>
    /// Advances to the next token.
    /// </summary>
    @Override
    public final void advance() {
        // Does nothing once the end of the stream has been passed.
        if (currentLink != null) {
            currentLink = currentLink.getNext();
        }
    }
    
    /// <summary>
    /// Provides a token that denotes a restore-point.
    /// </summary>
    /// <returns>
    /// A token that will reset the current position when disposed.
    /// </returns>
    @Override
    public final Disposable beginLookahead() {
        // reset() and the returned Disposable are independent. A later mark() overwrites
        // markedNode, but each Disposable still restores the position saved when it was created.
        markedNode = currentLink;
        final LinkedListNode<Node2> saved = currentLink;
        return Disposables.wrap(new IAction() {
			@Override
			public void invoke(Object obj) {
				 currentLink = saved;				
			}
        	
        });
    }

    /// <summary>
    /// Retreats to a previous offset.
    /// </summary>
    @Override
    public final void endLookahead() {
        // Before any mark(), this sets the current position to null.
        currentLink = markedNode;
    }
    
    /// <summary>
    /// When possible, consumes a series of characters representing a name token.
    /// </summary>
    /// <param name="name">
    /// A name of a token.
    /// </param>
    /// <returns>
    /// <c>true</c> if the characters represent a name token; otherwise, <c>false</c>.
    /// </returns>
    /// <remarks>
    /// If the return value is <c>true</c>, the next few tokens were consumed and
    /// <see cref="Current"/> represents the last token that was consumed. If the
    /// return value is <c>false</c>, no tokens were consumed.
    /// </remarks>
    @Override
    public final boolean lookahead(String name) {
        // An empty or null name always matches, and the position is left unchanged.
        if (StringUtil.isNullOrEmpty(name)) {
            return true;
        }

        // Name characters are matched across the texts of consecutive following tokens. A false
        // result leaves currentLink untouched.
        LinkedListNode<Node2> node = currentLink.getNext();
        int index = -1;

        while (index + 1 < name.length()) {
            index++;

            if (node == null) {
                return false;
            }
            
            String value = node.getValue().getText();
            int i = 0;

            // Each token must start with the next name character. For example, "ab" matches the
            // tokens "a" followed by "b".
            if (name.charAt(index) != value.charAt(i)) {
                return false;
            }

            while (i + 1 < value.length()) {
                i++;

                // The name ends inside this token: stop on the partially consumed node.
                if (index + 1 == name.length()) {
                    currentLink = node;
                    return true;
                }
                
                index++;

                if (name.charAt(index) != value.charAt(i)) {
                    return false;
                }
            }

            node = node.getNext();
        }

        // This is reached only when the name ends exactly at a token boundary. If no following
        // token exists, the position moves to lastLink.
        currentLink = node != null ? node.getNext() : lastLink;
        return true;
    }
}
