package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.CommentConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.EscapedCodePointConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.HashConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.IdentConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.NameConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.NumberConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.NumericConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.StringConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.UnicodeRangeConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.UrlConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.consumer.WhitespacesConsumer;
import com.belvovio.editor.internal.css.parser.CSSSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.tokenstates.ConsumeAnyTokenState;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Lexer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenSource;

/**
 * Represents class that split content of the style into individual tokens.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSLexer")
@ApiType
public class CssLexer extends Lexer
{
	/**
	 * The state for the comment.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.CommentConsumer")
	public static final CommentConsumer commentConsumer = new CommentConsumer();
	/**
	 * The initial state of a lexer.
	 */
	@ApiField
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.ConsumeAnyTokenState")
	private static final ConsumeAnyTokenState consumeAnyTokenState = new ConsumeAnyTokenState();

	/**
	 * The state representing escaped code points.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.EscapedCodePointConsumer")
	public static final EscapedCodePointConsumer escapedCodePointConsumer = new EscapedCodePointConsumer();
	/**
	 * The state representing a hash.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.HashConsumer")
	public static final HashConsumer hashConsumer = new HashConsumer();
	/**
	 * The state representing an identifier.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.IdentConsumer")
	public static final IdentConsumer identConsumer = new IdentConsumer();
	/**
	 * The state representing a name.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.NameConsumer")
	public static final NameConsumer nameConsumer = new NameConsumer();
	/**
	 * The state representing a number.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.NumberConsumer")
	public static final NumberConsumer numberConsumer = new NumberConsumer();
	/**
	 * The state representing a numeric value.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.NumericConsumer")
	public static final NumericConsumer numericConsumer = new NumericConsumer();
	/**
	 * The state representing a String token.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.StringTokenConsumer")
	public static final StringConsumer stringTokenConsumer = new StringConsumer();
	/**
	 * The state representing unicode ranges.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.UnicodeRangeConsumer")
	public static final UnicodeRangeConsumer unicodeRangeConsumer = new UnicodeRangeConsumer();
	/**
	 * The state representing a url.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.UrlConsumer")
	public static final UrlConsumer urlConsumer = new UrlConsumer();
	/**
	 * The state representing whitespaces.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSLexer.WhitespacesConsumer")
	public static final WhitespacesConsumer whitespacesConsumer = new WhitespacesConsumer();

	/**
	 * An instance of the {@link CssErrorHandler} that logs errors during lexical analysis.
	 */
	private CssErrorHandler errorHandler;

	/**
	 * Gets an instance of the {@link CssErrorHandler} that logs errors during lexical analysis.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Parser.CSSLexer.ErrorHandler")
	public final CssErrorHandler getErrorHandler()
	{
		// Returns the handler chosen when this lexer was constructed.
		return this.errorHandler;
	}

	/**
	 * Sets an instance of the {@link CssErrorHandler} that logs errors during lexical analysis.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Parser.CSSLexer.ErrorHandler")
	private void setErrorHandler(CssErrorHandler errorHandler)
	{
		// The setter is private, so only code inside this class can replace the handler. The
		// constructor sets it once.
		this.errorHandler = errorHandler;
	}

	/**
	 * Creates an instance of the {@link CssLexer} class.
	 *
	 * @param sourceReader An instance of the {@link CSSSourceReader} to bring out raw source.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSLexer.#ctor(CSSSourceReader)")
	public CssLexer(CSSSourceReader sourceReader)
	{
		// The default handler is read once here and stored. Changing the defaults later does not
		// affect lexers that already exist.
		this(sourceReader, CssParserDefaults.getErrorHandler());
	}

	/**
	 * Creates an instance of the {@link CssLexer} class.
	 *
	 * @param sourceReader A reader to bring out raw source.
	 * @param cssEngine    The current instance of the {@link com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine} class.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSLexer.#ctor(CSSSourceReader,CSSEngine)")
	public CssLexer(CSSSourceReader sourceReader, CssEngine cssEngine)
	{
		// cssEngine is dereferenced at once, so it must be non-null. The engine's handler is
		// copied as it stands now, so a handler set on the engine afterwards is not seen by this
		// lexer.
		this(sourceReader, cssEngine.getErrorHandler());
	}

	/**
	 * Creates an instance of the {@link CssLexer} class.
	 *
	 * @param sourceReader An instance of the {@link CSSSourceReader} to bring out raw source.
	 * @param errorHandler The error handler.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSLexer.#ctor(CSSSourceReader,CSSErrorHandler)")
	@ApiField
	private CssLexer(CSSSourceReader sourceReader, CssErrorHandler errorHandler)
	{
		// The base class must receive the reader first. toRange later hands the same reader,
		// through getSourceReader, to each token source.
		super(sourceReader);
		setErrorHandler(errorHandler);
		// Every lexer starts in the shared generic-token state. All states and consumers in this
		// class are static single instances shared by every lexer, so per-run data must not be
		// stored in them.
		setState(consumeAnyTokenState);
	}

	/**
	 * Creates a new {@link com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssTokenSource}.
	 *
	 * @return An instance of the {@link com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssTokenSource} created.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSLexer.ToRange()")
	public final TokenSource toRange()
	{
		// Each call creates a new token source over this lexer and the same reader object. Several
		// sources taken from one lexer therefore share that reader.
		return new CssTokenSource(this, this.getSourceReader());
	}
}
