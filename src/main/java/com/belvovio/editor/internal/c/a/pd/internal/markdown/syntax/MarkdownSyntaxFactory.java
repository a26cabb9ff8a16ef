/*
 * Builds the tokens and nodes of a Markdown syntax tree, and passes the MarkdownSyntaxTree given
 * to the constructor to every one of them. Most methods hand their arguments directly to a static
 * create or createInstance method of the node type, with the stored owner first and a copy of any
 * TextSpan argument. Convenience overloads start from plain strings or numbers instead. They turn
 * the Markdown delimiters into SourceText, wrap each one with token, add one-space or newline
 * trivia, and append text children, so the caller gets a node already laid out like source text.
 * Shorter overloads fill in the missing parts by calling a fuller overload with defaults such as
 * level 1, false, zero, a single backtick or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.extensions3.HugoShortCodeSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.hugo.HugoYamlBasedFrontMatterSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.extensions3.ShortCodeParameterSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 * Holds no state besides the owner tree, so one instance can build any number of nodes and tokens,
 * and all of them receive the same owner. Nothing here links a created node into the tree. Callers
 * attach the results themselves through appendChild or the trivia lists, the same way the
 * convenience methods below assemble headings, links and list items.
 */
@PreservedMember
@ApiMember
@DocReference(mapped=true, matchInfo="origin", note="", overloadRef="", memberRef="", signatureRef="", reference="T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory" )
public class MarkdownSyntaxFactory
{
     /**
      * The tree handed as the first argument to every create or createInstance call in this class.
      * It is final and set once in the constructor, so a factory never switches trees. Nothing
      * here checks it for null.
      */
     @ApiField
	 @FieldMarker
	 @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.owner")
	 private final MarkdownSyntaxTree owner;
    
     /**
      * Heading markers for levels 1 to 6. The number of '#' characters in each string equals its
      * level, and atxHeading(String, int) chooses one through its switch on the level.
      */
     @ConstantField
     @ApiField
     @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Heading1Level")
     private static final String heading1Marker = "#";
     
     @ConstantField
     @ApiField
     @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Heading2Level")
     private static final String heading2Marker = "##";
    
     @ConstantField
     @ApiField
     @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Heading3Level")
     private static final String heading3Marker = "###";
    
     @ConstantField
     @ApiField
     @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Heading4Level")
     private static final String heading4Marker = "####";
     
     @ConstantField
     @ApiField
     @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Heading5Level")
     private static final String heading5Marker = "#####";
      
     @ConstantField
     @ApiField
     @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Heading6Level")
     private static final String heading6Marker = "######";
    
     /**
      * Stores the given tree as is, with no check or copy. Every factory method below depends on
      * this single field.
      */
     @ApiType
     @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.#ctor(MarkdownSyntaxTree)")
	 public MarkdownSyntaxFactory(MarkdownSyntaxTree owner)
	{
		this.owner = owner;
	}
    
  	 /**
  	  * Defaults the level to 1, so both ends of the heading use the single "#" marker. All other
  	  * work, including the spacing trivia and the text child, happens in the two-argument
  	  * overload.
  	  */
  	 @PreservedMember
 	 @ApiMember
    	@DocReference(mapped=true, 
 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 					note="", 
 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(#1)", 
 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading" , 
 					signatureRef="", 
 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(string)" )
 	  public final AtxHeadingSyntaxNode atxHeading(String content)
 	{
 		return atxHeading(content, 1);
 	}
     
     	 /**
     	  * Builds a complete ATX heading from a level and plain content: two marker tokens, a
     	  * space on the inner side of each, and the content as a text child.
     	  */
     	 @PreservedMember
 	  @ApiMember
 	     	@DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(string,int)" )
 	  	 public final AtxHeadingSyntaxNode atxHeading(String content, int level)
    	{
    		SourceText headingTokenText = null;
    		// The level is checked before any token or SourceText is made. A level outside 1 to 6,
    		// such as 0 or 7, throws InvalidOperationException and creates nothing. Level 4, for
    		// example, selects "####".
    		switch (level)
    		{
    			case 1: headingTokenText = SourceText.from(heading1Marker); break;
    			case 2: headingTokenText = SourceText.from(heading2Marker); break;
    			case 3: headingTokenText = SourceText.from(heading3Marker); break;
    			case 4: headingTokenText = SourceText.from(heading4Marker); break;
    			case 5: headingTokenText = SourceText.from(heading5Marker); break;
    			case 6: headingTokenText = SourceText.from(heading6Marker); break;
    			default: throw new InvalidOperationException("The heading level must be between 1 and 6.");
    		}
    		
    		// The space after the opening marker is stored as trailing trivia rather than as part
    		// of the token. TextSpan(0, 1) covers the single character of the " " SourceText.
    		MarkdownSyntaxToken openingToken = token(headingTokenText);
    		openingToken.getTrailingTrivia().add(trivia(SourceText.from(" "), new TextSpan(0, 1)));
    		
    		// The closing token is built from the same marker SourceText as the opening one, so
    		// both ends always carry the same number of '#' characters. Its space is leading
    		// trivia, which puts it between the content and the closing marker, mirroring the
    		// opening side.
    		MarkdownSyntaxToken closingToken = token(headingTokenText);
    		closingToken.getLeadingTrivia().add(trivia(SourceText.from(" "), new TextSpan(0, 1)));
    		
    		// The content is appended as a child only after the heading node exists. For example,
    		// atxHeading("Intro", 2) yields the token "##" with a trailing space, a text child
    		// "Intro", and the token "##" with a leading space.
    		AtxHeadingSyntaxNode heading = atxHeading(openingToken, closingToken);
    		heading.appendChild(text(content));
    		
    		return heading;
    	}
     
     	 /**
     	  * Builds a heading from tokens the caller has already made. Nothing here checks that the
     	  * tokens are heading markers or that their lengths match. This is the overload the
     	  * string-based version calls once its tokens and trivia are ready.
     	  */
     	 @PreservedMember
 	@ApiMember
 	  @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AtxHeading(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	final  	 public AtxHeadingSyntaxNode atxHeading(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken)
 	{
 		return AtxHeadingSyntaxNode.createInstance(owner, openingToken, closingToken);
 	}
    
    	 @PreservedMember
 	 @ApiMember
    	 	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment(SourceText,TextSpan)" )
 	  public final HtmlFragmentSyntax htmlFragment(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return HtmlFragmentSyntax.create(owner);
    	}
     
    		/**
    		 * Creates a fragment node from the owner tree alone, with no text or children. Content
    		 * has to be added afterwards by the caller.
    		 */
    		@PreservedMember
     	@ApiMember
     	   	 @DocReference(mapped=true, 
     	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
     	 					note="", 
     	 					overloadRef="", 
     	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment", 
     	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment", 
     	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HTMLFragment()" )
     	   	 public final HtmlFragmentSyntax htmlFragment()
       	{
       		return HtmlFragmentSyntax.create(owner);
       	}
     
 		/**
 		 * Passes the tokens, the content node and the isMail flag through unchanged. The flag is
 		 * the only input that tells the auto-link node one kind from the other; nothing here
 		 * inspects the content to decide it.
 		 */
 		@PreservedMember
 	@ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AutoLink(#4)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AutoLink" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AutoLink(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,bool)" )
 	   	public final AutoLinkSyntaxNode autoLink(MarkdownSyntaxToken openingToken, TextSyntaxNode content, MarkdownSyntaxToken closingToken, boolean isMail)
    	{
    		return AutoLinkSyntaxNode.createInstance(owner, openingToken, content, closingToken, isMail);
    	}
     
     	 /**
     	  * Same as the four-argument overload with isMail set to false. A caller building an
     	  * auto-link from mail content must use the longer overload to set the flag.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AutoLink" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.AutoLink(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)" )
 	   	public final AutoLinkSyntaxNode autoLink(MarkdownSyntaxToken openingToken, TextSyntaxNode content, MarkdownSyntaxToken closingToken)
    	{
    		return autoLink(openingToken, content, closingToken, false);
    	}
     
     	 /**
     	  * Builds a token over the given slice of the SourceText. The span passed on is the result
     	  * of copy(), not the caller's TextSpan object. Many methods here, such as emphasis,
     	  * emphasisOpening, emphasisClosing and hardBreakingTag, come through this overload.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token(SourceText,TextSpan)" )
 	   	public final MarkdownSyntaxToken token(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return MarkdownSyntaxToken.createInstance(owner, sourceText, sourceSpan.copy());
    	}
     
     	 /**
     	  * Takes the token's span from text.getSpan() and passes a copy of it, so the token covers
     	  * whatever span the SourceText reports. Most convenience methods here use this overload
     	  * on SourceText they have just made from a delimiter string, for example "`", "![" or
     	  * ".".
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token(SourceText)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Token(SourceText)" )
 	   	final public MarkdownSyntaxToken token(SourceText text)
    	{
    		return MarkdownSyntaxToken.createInstance(owner,
    				text, 
					text.getSpan().copy());
    	}
     
     	 /**
     	  * Turns a plain string into a text node through text(SourceText), which measures the
     	  * whole string. The temporary SourceText is disposed in the finally block once the node
     	  * has been created, and also when creation throws.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(string)" )
 	   	 public final TextSyntaxNode text(String text)
    	{
    			SourceText sourceText = SourceText.from(text);
    			try
    			 {
    				 return text(sourceText);
    			 }
    			finally
    			 {
    				 // dispose is called only when SourceText.from returned an object, so the
    				 // finally block itself never raises a NullPointerException.
    				 if (sourceText != null)
    				 	sourceText.dispose();
    			 }
    	}
     
     	 /**
     	  * Uses the span from 0 to getLength() instead of getSpan(), so the node always starts at
     	  * offset 0 and covers every character. For a SourceText of length 5 the span is (0, 5).
     	  * The whitespace(SourceText) and token(SourceText) overloads use getSpan() instead.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(SourceText)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(SourceText)" )
 	final  	 public TextSyntaxNode text(SourceText text)
 	{
 		return text(text, new TextSpan(0, text.getLength()));
 	}
    
     	 /**
     	  * The general text-node builder. Both text overloads above end here, and the span is
     	  * copied once more before it reaches TextSyntaxNode.createInstance.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Text(SourceText,TextSpan)" )
 	   	final public TextSyntaxNode text(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return TextSyntaxNode.createInstance(owner, sourceText, sourceSpan.copy());
    	}
     
     	 /**
     	  * Prefixes the character with a backslash to form a two-character SourceText. For
     	  * example, '*' becomes the text "\*", and TextSpan(0, 2) covers both the backslash and
     	  * the character. Character.valueOf boxes the char because Strings.concat takes an Object
     	  * array.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter(char)" )
 	   	final public TextSyntaxNode escapedCharacter(char text)
    	{
    		return escapedCharacter(SourceText.from(Strings.concat(new Object[]{"\\", Character.valueOf(text)})), new TextSpan(0, 2));
    	}
     
     	 /**
     	  * The node comes from EscapedCharacterSyntaxNode.createEscapedCharacter but is returned
     	  * as TextSyntaxNode. Callers that need the specific type must cast. The span is copied as
     	  * in the other span-taking methods.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EscapedCharacter(SourceText,TextSpan)" )
 	   	final public TextSyntaxNode escapedCharacter(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return EscapedCharacterSyntaxNode.createEscapedCharacter(owner, sourceText, sourceSpan.copy());
    	}
    
    	 /**
    	  * Wraps an existing node for use among inline content, passing the owner and the node
    	  * unchanged.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineProxy(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineProxy" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineProxy(MarkdownSyntaxNode)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineProxy(MarkdownSyntaxNode)" )
 	   	final public InlineProxy inlineProxy(MarkdownSyntaxNode node)
    	{
    		return InlineProxy.create(owner, node);
    	}
     
    	 /**
    	  * The block-level counterpart of inlineProxy. It wraps the given node through
    	  * BlockProxy.createInstance with the same owner.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockProxy(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockProxy" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockProxy(MarkdownSyntaxNode)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockProxy(MarkdownSyntaxNode)" )
 	   	final public BlockProxy blockProxy(MarkdownSyntaxNode node)
    	{
    		return BlockProxy.createInstance(owner, node);
    	}
    
    	 /**
    	  * Passes the opening token, the inner text node and the closing token, in that order, to
    	  * the front matter node. Nothing here inspects the inner text or the delimiter tokens.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoYamlBasedFrontMatter(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoYamlBasedFrontMatter" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoYamlBasedFrontMatter(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoYamlBasedFrontMatter(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)" )
     final  	 public HugoYamlBasedFrontMatterSyntaxNode hugoYamlBasedFrontMatter(MarkdownSyntaxToken opening, TextSyntaxNode innerText,
    																				   MarkdownSyntaxToken closing)
    	{
    		return HugoYamlBasedFrontMatterSyntaxNode.createInstance(owner, opening, innerText, closing);
    	}
    
    	 /**
    	  * Builds a shortcode node from three tokens: opening, name and closing. Parameters are
    	  * not arguments here; they are built separately with hugoShortCodeParameter.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCode(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCode" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCode(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCode(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)" )
     final  	 public HugoShortCodeSyntaxNode hugoShortCode(MarkdownSyntaxToken opening, MarkdownSyntaxToken name,
    														   MarkdownSyntaxToken closing)
    	{
    		return HugoShortCodeSyntaxNode.createInstance(owner, opening, name,
    																  closing);
    	}
    
    	 /**
    	  * The five parts are passed in source order: the name, the equals-sign token, the opening
    	  * quotation token, the value text and the closing quotation token. Nothing here checks
    	  * which of them are null.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCodeParameter(#5)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCodeParameter" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCodeParameter(TextSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HugoShortCodeParameter(TextSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)" )
     final  	 public ShortCodeParameterSyntaxNode hugoShortCodeParameter(TextSyntaxNode name, MarkdownSyntaxToken equalsSign, MarkdownSyntaxToken openingQuotation, TextSyntaxNode value, MarkdownSyntaxToken closingQuotation)
    	{
    		return ShortCodeParameterSyntaxNode.createInstance(owner, name, equalsSign, openingQuotation, value, closingQuotation);
    	}
    
  	 /**
  	  * Creates an empty-line node from the owner alone; it has no tokens or text of its own.
  	  */
  	 @PreservedMember
	 @ApiMember
	   	 @DocReference(mapped=true, 
	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
	 					note="", 
	 					overloadRef="", 
	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmptyLine" , 
	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmptyLine", 
	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmptyLine()" )
  	   	final public EmptyLineSyntaxNode emptyLine()
     	{
     		return EmptyLineSyntaxNode.createInstance(owner);
     	}
     
     	 /**
     	  * Builds a run of count spaces. For example, count 3 gives the SourceText "   ", and the
     	  * span comes from its getSpan(). The temporary SourceText is disposed in the finally
     	  * block after the node is built, or when building it throws.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(int)" )
 	   	public final WhitespaceSyntaxNode whitespace(int count)
    	{
    			SourceText sourceText = SourceText.from(Strings.repeat(' ', count));
    			try
    			 {
    				 // getSpan() is copied here and copied again inside the two-argument overload,
    				 // so the node receives a span separate from the one the SourceText reports.
    				 return whitespace(sourceText,    sourceText.getSpan().copy());
    			 }
    			finally
    			 {
    				 if (sourceText != null)
    				 	sourceText.dispose();
    			 }
    	}
     
     	 /**
     	  * A single space. It delegates to whitespace(1), which creates and disposes its own
     	  * SourceText.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace()" )
 	   	public final WhitespaceSyntaxNode whitespace()
    	{
    		return whitespace(1);
    	}
     
     	 /**
     	  * Takes the span from getSpan(), like token(SourceText), rather than the (0, length) span
     	  * that text(SourceText) builds. newLineTrivia reaches this overload with its newline
     	  * text.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(SourceText)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(SourceText)" )
     final  	 public WhitespaceSyntaxNode whitespace(SourceText sourceText)
    	{
    		return whitespace(sourceText, sourceText.getSpan().copy());
    	}
     
     	 /**
     	  * The common end point for every whitespace and trivia method in this class. Each of them
     	  * ends in WhitespaceSyntaxNode.createWhitespaceInstance with a copied span.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Whitespace(SourceText,TextSpan)" )
 	   	public final WhitespaceSyntaxNode whitespace(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return WhitespaceSyntaxNode.createWhitespaceInstance(owner, sourceText, sourceSpan.copy());
    	}
     
     	 /**
     	  * The arguments form two bracket groups, each an opening token, an inline container and a
     	  * closing token. The first group comes before the second, and all six parts are passed to
     	  * ReferenceLinkSyntaxNode.create in that order without checks.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceLink(#6)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceLink" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceLink(MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceLink(MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)" )
 	   	public final ReferenceLinkSyntaxNode referenceLink(MarkdownSyntaxToken openingToken1, InlineContainerSyntaxNode content1,
																				  MarkdownSyntaxToken closingToken1, MarkdownSyntaxToken openingToken2,
																				  InlineContainerSyntaxNode content2, MarkdownSyntaxToken closingToken2)
    	{
    		return ReferenceLinkSyntaxNode.create(owner, openingToken1,
																  content1, closingToken1,
																  openingToken2, content2,
																  closingToken2);
    	}
     
     	 /**
     	  * Builds an empty code span whose two delimiters have backticksCount backticks each.
     	  * Content is not added here.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan(int)" )
 	   	public final CodeSpanSyntaxNode codeSpan(int backticksCount)
    	{
    		// A count below 1, such as 0 or -2, throws InvalidOperationException before any text
    		// is built, so every code span made here has at least one backtick on each side.
    		if (backticksCount < 1)
    			throw new InvalidOperationException("The backticks count must be >= 1");
    		
    		// For example, a count of 3 gives "```". The same SourceText feeds both tokens, so the
    		// opening and closing runs always have the same length.
    		SourceText backticksText = SourceText.from(Strings.repeat('`', backticksCount));
    		return codeSpan(
    					token(backticksText),
    					token(backticksText));
    	}
     
    	 /**
    	  * A one-backtick code span. Each token gets its own "`" SourceText, unlike codeSpan(int),
    	  * which shares one text between both tokens.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan()" )
 	   	public final CodeSpanSyntaxNode codeSpan()
    	{
    		return codeSpan(
    				token(SourceText.from("`")),
    				token(SourceText.from("`")));
    	}
     
     	 /**
     	  * Wraps caller-made delimiter tokens. Nothing here checks that they are backtick runs of
     	  * equal length.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CodeSpan(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	public final CodeSpanSyntaxNode codeSpan(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken)
    	{
    		return CodeSpanSyntaxNode.createInstance(owner, openingToken, closingToken);
    	}
     
     	 /**
     	  * Creates an empty inline container. referenceLink takes two of these as its contents,
     	  * and referenceImage takes one as its label.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineContainer" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineContainer", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineContainer()" )
 	   	final public InlineContainerSyntaxNode inlineContainer()
    	{
    		return InlineContainerSyntaxNode.createInstance(owner);
    	}
     
     	 /**
     	  * Builds a link title from its two delimiter tokens. The title text is appended
     	  * afterwards as a child, as inlineImage and inlineLink do with a pair of double-quote
     	  * tokens.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	final public LinkTitleSyntaxNode linkTitle(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken)
    	{
    		return LinkTitleSyntaxNode.createInstance(owner, openingToken, closingToken);
    	}
     
     	 /**
     	  * Passes null as the closing token. How the node handles a null closing token is decided
     	  * by LinkTitleSyntaxNode.createInstance, not here.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	final public LinkTitleSyntaxNode linkTitle(MarkdownSyntaxToken openingToken)
    	{
    		return linkTitle(openingToken, null);
    	}
     
     	 /**
     	  * Passes null for both delimiter tokens, giving a title node with no quote tokens
     	  * supplied.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkTitle(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	final public LinkTitleSyntaxNode linkTitle()
    	{
    		return linkTitle(null, null);
    	}
     
     	 /**
     	  * Builds a link destination from an opening and a closing token, either of which may come
     	  * in as null through the shorter overloads below.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	final public LinkDestinationSyntaxNode linkDestination(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken)
    	{
    		return LinkDestinationSyntaxNode.createInstance(owner, openingToken, closingToken);
    	}
     
     	 /**
     	  * Passes null as the closing token and keeps the opening one.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination(MarkdownSyntaxToken)" )
 	   	final public LinkDestinationSyntaxNode linkDestination(MarkdownSyntaxToken openingToken)
    	{
    		return linkDestination(openingToken, null);
    	}
     
     	 /**
     	  * Passes null for both tokens. inlineImage and inlineLink start from this bare form and
     	  * then add the destination text as a child and a trailing space.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkDestination()" )
 	   	final public LinkDestinationSyntaxNode linkDestination()
    	{
    		return linkDestination(null, null);
    	}
     
     	 /**
     	  * Passes the fence tokens and the content node unchanged. Nothing here compares the two
     	  * fences or inspects the content.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.FencedCodeBlock(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.FencedCodeBlock" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.FencedCodeBlock(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.FencedCodeBlock(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)" )
 	   	final public FencedCodeBlockSyntaxNode fencedCodeBlock(MarkdownSyntaxToken openingToken, TextSyntaxNode content, MarkdownSyntaxToken closingToken)
    	{
    		return FencedCodeBlockSyntaxNode.createInstance(owner, openingToken, content, closingToken);
    	}
     
     	 /**
     	  * Same as the three-argument overload with a null closing token. A caller building a
     	  * block without a closing fence can use this form.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.FencedCodeBlock" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.FencedCodeBlock(MarkdownSyntaxToken,TextSyntaxNode)" )
 	   	final public FencedCodeBlockSyntaxNode fencedCodeBlock(MarkdownSyntaxToken openingToken, TextSyntaxNode content)
    	{
    		return fencedCodeBlock(openingToken, content, null);
    	}
    
     	 /**
     	  * Maps a numeric kind to a delimiter and builds an empty emphasis node with that
     	  * delimiter on both sides.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis(Emphasis)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis(Emphasis)" )
 	   	final public EmphasisSyntaxNode emphasis(int type)
    	{
    		// Strings.EMPTY stays as the delimiter for any type other than 1, 2 or 3, since the
    		// switch has no default branch and nothing throws.
    		String syntax = Strings.EMPTY;
    		switch (type)
    		{
    			// Type 1 gives "**", type 2 gives "*", and type 3 gives "~".
    			case 1:
    				syntax = "**";
    				break;
    			case 2:
    				syntax = "*";
    				break;
    			case 3:
    				syntax = "~";
    				break;
    		}
    		
    		// One SourceText serves both delimiters, and each token gets its own copy of its span.
    		// The text is disposed in the finally block after the emphasis node is built, or when
    		// building it throws.
    		SourceText delimiterText = SourceText.from(syntax);
    		try
    		{
    			return emphasis(
    						token(delimiterText, delimiterText.getSpan().copy()),
    						token(delimiterText, delimiterText.getSpan().copy()));
    		}
    		finally
    		{
    			if (delimiterText != null)
    				delimiterText.dispose();
    		}
    	}
     
     	 /**
     	  * Builds emphasis from caller-made tokens. Nothing here checks that the two tokens match
     	  * each other or any of the delimiters used by emphasis(int).
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Emphasis(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	final public EmphasisSyntaxNode emphasis(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken)
    	{
    		return EmphasisSyntaxNode.createInstance(owner, openingToken, closingToken);
    	}
    
     	 /**
     	  * Builds a plain token for an opening delimiter. The span is copied here and again inside
     	  * token(SourceText, TextSpan), and the result is an ordinary MarkdownSyntaxToken with no
     	  * emphasis-specific type.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisOpening(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisOpening" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisOpening(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisOpening(SourceText,TextSpan)" )
 	   	final public MarkdownSyntaxToken emphasisOpening(SourceText emphasisOpeningDelimiterSourceText, TextSpan emphasisOpeningDelimiterSourceTextSpan)
    	{
    		return token(emphasisOpeningDelimiterSourceText, 
    							emphasisOpeningDelimiterSourceTextSpan.copy());
    	}
    
     	 /**
     	  * The closing-side counterpart of emphasisOpening. It builds a plain token with a copied
     	  * span the same way.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisClosing(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisClosing" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisClosing(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.EmphasisClosing(SourceText,TextSpan)" )
 	   	final public MarkdownSyntaxToken emphasisClosing(SourceText emphasisClosingDelimiterSourceText, TextSpan emphasisClosingDelimiterSourceTextSpan)
    	{
    		return token(emphasisClosingDelimiterSourceText,
														   emphasisClosingDelimiterSourceTextSpan.copy());
    	}
     
    	 /**
    	  * Builds the token for a hard break tag over the given slice, through token(SourceText,
    	  * TextSpan) with a copied span. hardBreak takes such a token as its first argument.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreakingTag(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreakingTag" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreakingTag(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreakingTag(SourceText,TextSpan)" )
 	  final public MarkdownSyntaxToken hardBreakingTag(SourceText sourceText, TextSpan sourceTextSpan)
    	{
    		return token(sourceText, sourceTextSpan.copy());
    	}
     
     	 /**
     	  * Passes blockIndent unchanged to IndentedCodeBlockSyntaxNode.create. No range check
     	  * happens here.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.IndentedCode(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.IndentedCode" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.IndentedCode(int)" )
 	  public final IndentedCodeBlockSyntaxNode indentedCode(int blockIndent)
    	{
    		return IndentedCodeBlockSyntaxNode.create(owner, blockIndent);
    	}
     
     	 /**
     	  * Uses a block indent of 0.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.IndentedCode" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.IndentedCode()" )
 	   	final public IndentedCodeBlockSyntaxNode indentedCode()
    	{
    		return indentedCode(0);
    	}   
     
     	 /**
     	  * Builds a full inline image from three strings: the alt text, the destination and the
     	  * title. Each string becomes a text node, and the delimiters become tokens.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage(string,string,string)" )
     final 	 public InlineImageSyntaxNode inlineImage(String altText, String destination, String title)
    	{
    		// The destination node starts bare, then receives the destination text as its child. A
    		// one-space trailing trivia follows it, which separates the destination from the
    		// title.
    		LinkDestinationSyntaxNode linkDestination = linkDestination();
    		linkDestination.appendChild(text(destination));
    		linkDestination.getTrailingTrivia().add(trivia(SourceText.from(" "), new TextSpan(0, 1)));
    		
    		// The title is wrapped in two double-quote tokens, each with its own SourceText, and
    		// its text is added as a child.
    		LinkTitleSyntaxNode linkTitle = linkTitle(token(SourceText.from("\"")), token(SourceText.from("\"")));
    		linkTitle.appendChild(text(title));
    		
    		// The parts go to the image node in source order: "![", "]", "(", the destination
    		// node, the title node and ")".
    		InlineImageSyntaxNode inlineImage = InlineImageSyntaxNode.createInstance(owner,
																					token(SourceText.from("![")), token(SourceText.from("]")),
																					token(SourceText.from("(")), 
																											  linkDestination, linkTitle,
										   token(SourceText.from(")")));
    		// The alt text is appended as a child after construction rather than passed to
    		// createInstance. For example, inlineImage("logo", "a.png", "Logo") orders its pieces
    		// as "![", "logo", "]", "(", "a.png", a space, "\"Logo\"", ")".
    		inlineImage.appendChild(text(altText));
    		
    		return inlineImage;
    	}
     
     	 /**
     	  * Builds an inline image from caller-made parts in the order shown. Unlike the string
     	  * overload, it adds no trivia and no alt-text child.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage(#6)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineImage(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)" )
 	   	final public InlineImageSyntaxNode inlineImage(MarkdownSyntaxToken openingToken1, MarkdownSyntaxToken closingToken1,
																				MarkdownSyntaxToken openingToken2, LinkDestinationSyntaxNode linkDestination,
																				LinkTitleSyntaxNode linkTitle, MarkdownSyntaxToken closingToken2)
    	{
    		return InlineImageSyntaxNode.createInstance(owner,
																	openingToken1, closingToken1,
																	openingToken2, linkDestination,
																	linkTitle, closingToken2);
    	}
     
     	 /**
     	  * All five parts are passed to ReferenceImageSyntaxNode.createInstance in the order
     	  * received: the first opening token, the second opening token, the first closing token,
     	  * the label container and the second closing token.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceImage(#5)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceImage" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceImage(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ReferenceImage(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)" )
 	   	public final ReferenceImageSyntaxNode referenceImage(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken openingToken2, MarkdownSyntaxToken closingToken1,
																				InlineContainerSyntaxNode label, MarkdownSyntaxToken closingToken2)
    	{
    		return ReferenceImageSyntaxNode.createInstance(owner,
																	openingToken, openingToken2,
																	closingToken1, label, closingToken2);
    	}
    
    	 /**
    	  * Creates an empty block quote from the owner alone. Its contents are appended by the
    	  * caller.
    	  */
    	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockQuote" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockQuote", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.BlockQuote()" )
 	   	final public BlockQuoteSyntaxNode blockQuote()
    	{
    		return BlockQuoteSyntaxNode.createInstance(owner);
    	}
    
     	 /**
     	  * Builds an inline link from caller-made parts. The destination and title nodes are taken
     	  * as they are, without the trailing space or quote tokens that the string overload adds.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink(#6)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)" )
 	   	public final InlineLinkSyntaxNode inlineLink(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken1,
																				MarkdownSyntaxToken openingToken2, LinkDestinationSyntaxNode linkDestination,
																				LinkTitleSyntaxNode linkTitle, MarkdownSyntaxToken closingToken2)
    	{
    		return InlineLinkSyntaxNode.createInstance(owner,
																	openingToken, closingToken1,
																	openingToken2, linkDestination,
																	linkTitle, closingToken2);
    	}
    
     	 /**
     	  * Works like the string overload of inlineImage, but the opening token is "[" instead of
     	  * "![" and the link text is appended as a child.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.InlineLink(string,string,string)" )
 	   	public final InlineLinkSyntaxNode inlineLink(String content, String destination, String title)
    	{
    		// As in inlineImage, the destination text becomes a child of a bare destination node,
    		// and a one-space trailing trivia keeps the title apart from it.
    		LinkDestinationSyntaxNode linkDestination = linkDestination();
    		linkDestination.appendChild(text(destination));
    		linkDestination.getTrailingTrivia().add(trivia(SourceText.from(" "), new TextSpan(0, 1)));
    		
    		LinkTitleSyntaxNode linkTitle = linkTitle(token(SourceText.from("\"")), token(SourceText.from("\"")));
    		linkTitle.appendChild(text(title));
    		
    		// The tokens "[", "]", "(" and ")" frame the content, the destination and the title in
    		// source order.
    		InlineLinkSyntaxNode inlineLink = InlineLinkSyntaxNode.createInstance(owner,
																					token(SourceText.from("[")), token(SourceText.from("]")),
																					token(SourceText.from("(")), 
																											  linkDestination, linkTitle,
										   token(SourceText.from(")")));
    		// The link text is appended after construction, so it becomes a child of the link node
    		// rather than a constructor argument.
    		inlineLink.appendChild(text(content));
    		
    		return inlineLink;
    	}
     
     	 /**
     	  * The label sits between the opening and closing tokens, and the destination and title
     	  * nodes follow. All five parts are passed through unchanged.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkReferenceDefinition(#5)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkReferenceDefinition" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkReferenceDefinition(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.LinkReferenceDefinition(MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode)" )
 	   	final public LinkReferenceDefinitionSyntaxNode linkReferenceDefinition(MarkdownSyntaxToken openingToken, TextSyntaxNode label, 
        																			MarkdownSyntaxToken closingToken, LinkDestinationSyntaxNode destination, LinkTitleSyntaxNode title)
    	{
    		return LinkReferenceDefinitionSyntaxNode.createInstance(owner, openingToken, label, 
        																								  closingToken, destination, title);
    	}
     
     	 /**
     	  * Same as paragraph(true), so the paragraph gets one newline trivia after it.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Paragraph" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Paragraph", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Paragraph()" )
 	   	final public ParagraphNode paragraph()
    	{
    		return paragraph(true);
    	}
     
     	 /**
     	  * Builds a setext heading around a single token. Nothing here checks which characters
     	  * that token holds.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SetextHeading(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SetextHeading" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SetextHeading(MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SetextHeading(MarkdownSyntaxToken)" )
 	   	final public SetextHeadingSyntaxNode setextHeading(MarkdownSyntaxToken token)
    	{
    		return SetextHeadingSyntaxNode.create(owner, token);
    	}
     
     	 /**
     	  * Creates an empty ordered list. Items built with orderedListItem are added by the
     	  * caller.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.OrderedList" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.OrderedList", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.OrderedList()" )
 	   	final public OrderedListNode orderedList()
    	{
    		return OrderedListNode.createInstance(owner);
    	}
     
     	 /**
     	  * Creates an empty table cell from the owner alone.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableCell" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableCell", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableCell()" )
 	   	final public TableCellSyntaxNode tableCell()
    	{
    		return TableCellSyntaxNode.createInstance(owner);
    	}
     
     	 /**
     	  * Builds a table delimiter node around the single token given.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableDelimiter(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableDelimiter" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableDelimiter(MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableDelimiter(MarkdownSyntaxToken)" )
 	   	final public TableDelimiterSyntaxNode tableDelimiter(MarkdownSyntaxToken token)
    	{
    		return TableDelimiterSyntaxNode.createInstance(owner, token);
    	}
     
     	 /**
     	  * Creates an empty table row. Cells from tableCell are added by the caller.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableRow" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableRow", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TableRow()" )
 	   	final public TableRowSyntaxNode tableRow()
    	{
    		return TableRowSyntaxNode.createInstance(owner);
    	}
     
     	 /**
     	  * With two tokens, this always builds an ordered-list marker, as orderedListItem does
     	  * with a number token and a "." token. The one-token overload builds an unordered marker
     	  * instead, so the argument count alone decides the marker kind.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker(MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker(MarkdownSyntaxToken,MarkdownSyntaxToken)" )
 	   	public final SyntaxNode listItemMarker(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken closingToken)
    	{
    		return OrderedListMarker.create(owner, openingToken, closingToken);
    	}
     
     	 /**
     	  * With one token, this builds an unordered list item marker. Both overloads return
     	  * SyntaxNode, so callers need a cast to reach the concrete marker type.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker(MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItemMarker(MarkdownSyntaxToken)" )
 	   	final public SyntaxNode listItemMarker(MarkdownSyntaxToken token)
    	{
    		return UnorderedListItemMarker.createInstance(owner, token);
    	}
     
     	 /**
     	  * Wraps a marker node made by either listItemMarker overload in a list item. No content
     	  * is added here.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItem(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItem" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItem(ListItemMarker)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ListItem(ListItemMarker)" )
 	   	final public ListItemSyntaxNode listItem(SyntaxNode marker)
    	{
    		return ListItemSyntaxNode.createInstance(owner, marker);
    	}
     
     	 /**
     	  * The string parameter becomes the marker token itself, for example "-" or "*", and not
     	  * the item content. The item comes back holding only its marker and the marker's trailing
     	  * space.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.UnorderedListItem(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.UnorderedListItem" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.UnorderedListItem(string)" )
     final  	 public ListItemSyntaxNode unorderedListItem(String text)
    	{
    		MarkdownSyntaxToken markerToken = token(SourceText.from(text));
    		UnorderedListItemMarker marker = UnorderedListItemMarker.createInstance(owner, markerToken);
    		// The item is created before the space is added. The trivia goes onto the marker
    		// object that the item already holds, so the space follows the marker inside that
    		// item.
    		ListItemSyntaxNode item = ListItemSyntaxNode.createInstance(owner, marker);
    		marker.getTrailingTrivia().add(trivia(SourceText.from(" "), new TextSpan(0, 1)));
    		return item;
    	}
    
     	 /**
     	  * Builds an ordered item whose marker is a number token followed by a "." token. For
     	  * example, 3 gives the tokens "3" and ".", followed by one space of trailing trivia.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.OrderedListItem(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.OrderedListItem" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.OrderedListItem(int)" )
     final  	 public ListItemSyntaxNode orderedListItem(int number)
    	{
    		// The number is written by Int32Helper.toString, and the "." comes as a separate
    		// token, so the two parts keep their own spans.
    		MarkdownSyntaxToken numberToken = token(SourceText.from(Int32Helper.toString(number)));
    		MarkdownSyntaxToken dotToken = token(SourceText.from("."));
    		OrderedListMarker marker = OrderedListMarker.create(owner, numberToken, dotToken);
    		ListItemSyntaxNode item = ListItemSyntaxNode.createInstance(owner, marker);
    		// As in unorderedListItem, the space is attached to the marker after the item is
    		// built.
    		marker.getTrailingTrivia().add(trivia(SourceText.from(" "), new TextSpan(0, 1)));
    		return item;
    	}
     
     	 /**
     	  * Creates an empty unordered list. Items from unorderedListItem are added by the caller.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.UnorderedList" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.UnorderedList", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.UnorderedList()" )
 	   	final public UnorderedListSyntaxNode unorderedList()
    	{
    		return UnorderedListSyntaxNode.createInstance(owner);
    	}
    
     	 /**
     	  * Builds a soft break over the given slice, passing a copy of the span.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SoftBreak(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SoftBreak" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SoftBreak(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.SoftBreak(SourceText,TextSpan)" )
 	   	final public SoftBreakSyntaxNode softBreak(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return SoftBreakSyntaxNode.createInstance(owner, sourceText,
    														   sourceSpan.copy());
    	}
    
     	 /**
     	  * Creates an empty table from the owner alone. Rows and delimiters are added by the
     	  * caller.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Table" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Table", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Table()" )
 	   	final public TableSyntaxNode table()
    	{
    		return TableSyntaxNode.create(owner);
    	}
     
     	 /**
     	  * Builds a thematic break around the single token given. Nothing here checks the token's
     	  * characters.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ThematicBreak(#1)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ThematicBreak" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ThematicBreak(MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.ThematicBreak(MarkdownSyntaxToken)" )
 	   	final public ThematicBreakSyntaxNode thematicBreak(MarkdownSyntaxToken token)
    	{
    		return ThematicBreakSyntaxNode.createInstance(owner, token);
    	}
     
     	 /**
     	  * Combines a token, such as one from hardBreakingTag, with its source slice. Only the
     	  * span is copied; the token and the SourceText are passed as given.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreak(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreak" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreak(MarkdownSyntaxToken,SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.HardBreak(MarkdownSyntaxToken,SourceText,TextSpan)" )
 	   	final public HardBreakSyntaxNode hardBreak(MarkdownSyntaxToken token, SourceText sourceText, TextSpan sourceSpan)
    	{
    		return HardBreakSyntaxNode.create(owner, token, sourceText, sourceSpan.copy());
    	}
     
     	 /**
     	  * Passes the source slice together with the separate value string. The value is not
     	  * derived from or checked against the slice here.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CharacterReference(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CharacterReference" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.CharacterReference(SourceText,TextSpan,string)" )
 	   	final public CharacterReferenceSyntaxNode characterReference(SourceText sourceText, TextSpan sourceSpan, String value)
    	{
    		return CharacterReferenceSyntaxNode.createInstance(owner,
    															sourceText,
																sourceSpan.copy(),
																value);
    	}
     
     	 /**
     	  * Every trivia made by this factory is a WhitespaceSyntaxNode, including the single
     	  * spaces in headings, links and list items. The span is copied here and copied again in
     	  * whitespace(SourceText, TextSpan).
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Trivia(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Trivia" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Trivia(SourceText,TextSpan)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Trivia(SourceText,TextSpan)" )
 	   	final public WhitespaceSyntaxNode trivia(SourceText sourceText, TextSpan sourceSpan)
    	{
    		return whitespace(sourceText, sourceSpan.copy());
    	}
     
     	 /**
     	  * Builds one trivia node holding the text returned by Environment.get_NewLine. Its span
     	  * comes from getSpan() through whitespace(SourceText).
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.NewLineTrivia" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.NewLineTrivia", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.NewLineTrivia()" )
 	   	public final WhitespaceSyntaxNode newLineTrivia()
    	{
    		// The temporary SourceText is disposed in the finally block after the node is built,
    		// with the same null guard as in text(String).
    		SourceText sourceText = SourceText.from(Environment.get_NewLine());
    		try
    		{
    			return whitespace(sourceText);
    		}
    		finally
    		{
    			if (sourceText != null)
    				sourceText.dispose();
    		}
    	}
     
     	 /**
     	  * Passes the opening token, the inner content token and the closing token, in that order.
     	  * The inner content is a token, not a text node.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItemMarker(#3)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItemMarker" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItemMarker(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItemMarker(MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)" )
     final  	 public TaskListItemMarker taskListItemMarker(MarkdownSyntaxToken openingToken, MarkdownSyntaxToken innerContent,
    															  MarkdownSyntaxToken closingToken)
    	{
    		return TaskListItemMarker.createInstance(owner,
		    openingToken,
    			innerContent, closingToken);
    	}
     
     	 /**
     	  * Joins a list marker node with a task marker made by taskListItemMarker. Both are passed
     	  * unchanged.
     	  */
     	 @PreservedMember
 	 @ApiMember
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItem(#2)", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItem" , 
 	 					signatureRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItem(ListItemMarker,TaskListItemMarker)", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TaskListItem(ListItemMarker,TaskListItemMarker)" )
     final  	 public TaskListItemSyntaxNode taskListItem(SyntaxNode syntaxNode, TaskListItemMarker taskListItemMarker)
    	{
    		return TaskListItemSyntaxNode.createInstance(owner, syntaxNode,
    														 taskListItemMarker);
    	}
    
     	 /**
     	  * Creates an empty paragraph and, when includesNewLine is true, adds newline trivia after
     	  * it. The no-argument overload always takes this path with true.
     	  */
     	 @PreservedMember
 	 @ApiType
 	   	 @DocReference(mapped=true, 
 	 					matchInfo="none| matchedAsWithoutParams", 
 	 					note="", 
 	 					overloadRef="", 
 	 					memberRef="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Paragraph" , 
 	 					signatureRef="", 
 	 					reference="M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.Paragraph(bool)" )
 	   	public final ParagraphNode paragraph(boolean includesNewLine)
    	{
    		ParagraphNode paragraph = ParagraphNode.createInstance(owner);
    		// Exactly one newline trivia is added when the flag is true. When it is false, the
    		// trailing trivia is left as ParagraphNode.createInstance made it.
    		if (includesNewLine)
    			paragraph.getTrailingTrivia().add(newLineTrivia());
    		return paragraph;
    	}
    
     /**
      * Builds a node over an accumulated slice of source text, passing a copy of the span as the
      * other span-taking methods do.
      */
     @ApiType
     @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.TextAccumulation(SourceText,TextSpan)")
     public  final TextAccumulationSyntaxNode textAccumulation(SourceText accumulatedText, TextSpan accumulatedTextSpan)
    	{
    		return TextAccumulationSyntaxNode.createTextAccumulationInstance(owner,
    																		accumulatedText,
																			accumulatedTextSpan.copy());
    	}
    
     /**
      * Passes the DelimiterRun object from the parser package unchanged. This is the one method
      * here that takes neither a token nor a span to copy.
      */
     @ApiType
     @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxFactory.DelimiterRun(DelimiterRun)")
     public final DelimiterRunSyntaxNode delimiterRun(DelimiterRun delimiterRun)
     {
         return DelimiterRunSyntaxNode.createDelimiterRunInstance(owner, delimiterRun);
     }
}
