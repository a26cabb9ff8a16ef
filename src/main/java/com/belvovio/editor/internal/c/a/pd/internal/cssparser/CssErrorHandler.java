package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.Logger;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.LoggerExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;

/**
 * CSS-parse error handler, specifies the mechanism through which the descendant is notified of errors and warnings found while parsing CSS.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSErrorHandler")
@ApiType
public abstract class CssErrorHandler extends ServiceBase
{
	/**
	 * A special instance of "CSSErrorHandler" that ignores all errors.
	 */
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.Null")
	public static final CssErrorHandler nullHandler = new CssErrorHandler.NullErrorHandler();

	/**
	 * Creates an instance of {@link CssErrorHandler}, that uses an instance of {@link Logger} to handle parsing errors.
	 *
	 * @param logger An instance of {@link Logger} to use
	 * @return A class implementing "CSSErrorHandler".
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.CreateInstance(Logger)")
	public static CssErrorHandler createInstance(Logger logger)
	{
		// Each call builds a new handler around the given logger. The logger is not checked for
		// null here and is passed unchanged to every later report.
		return new CssErrorHandler.DefaultErrorHandler(logger);
	}

	/**
	 * A non-fatal parsing error occurred – the input is still valid.
	 *
	 * @param e An instance of {@link InvalidPropertyException}
	 */
	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.Error(CSSParseException)")
	public abstract void error(InvalidPropertyException e);

	/**
	 * A severe parsing error occurred, the input may be invalid.
	 *
	 * @param e An instance of {@link InvalidPropertyException}
	 */
	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.FatalError(CSSParseException)")
	public abstract void fatalError(InvalidPropertyException e);

	/**
	 * A minor non-fatal parsing error occurred – the input is still valid.
	 *
	 * @param e An instance of {@link InvalidPropertyException}
	 */
	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.Warning(CSSParseException)")
	public abstract void warning(InvalidPropertyException e);

	/**
	 * The "NullErrorHandler" declaration.
	 */
	@ApiField
	@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.NullErrorHandler")
	private static class NullErrorHandler extends CssErrorHandler
	{
		/**
		 * This method does nothing.
		 *
		 * @param e An instance of {@link InvalidPropertyException}
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.NullErrorHandler.Error(CSSParseException)")
		public void error(InvalidPropertyException e)
		{
		}

		/**
		 * This method does nothing.
		 *
		 * @param e An instance of {@link InvalidPropertyException}
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.NullErrorHandler.FatalError(CSSParseException)")
		public void fatalError(InvalidPropertyException e)
		{
		}

		/**
		 * This method does nothing.
		 *
		 * @param e An instance of {@link InvalidPropertyException}
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.NullErrorHandler.Warning(CSSParseException)")
		public void warning(InvalidPropertyException e)
		{
		}
	}

	/**
	 * The "DefaultErrorHandler" declaration.
	 */
	@ApiField
	@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.DefaultErrorHandler")
	private static class DefaultErrorHandler extends CssErrorHandler
	{
		/**
		 * An instance of {@link Logger}.
		 */
		@ApiField
		@FieldMarker
		@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.DefaultErrorHandler.logger")
		private final Logger logger;

		/**
		 * Creates a new instance of the {@link CssErrorHandler.DefaultErrorHandler} class.
		 *
		 * @param logger An instance of {@link Logger}.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.DefaultErrorHandler.#ctor(Logger)")
		public DefaultErrorHandler(Logger logger)
		{
			// The logger is kept for the handler's whole life, and all three severities below
			// report through it.
			this.logger = logger;
		}

		/**
		 * A non-fatal parsing error occurred – the input is still valid.
		 *
		 * @param e An instance of {@link InvalidPropertyException}.
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.DefaultErrorHandler.Error(CSSParseException)")
		public void error(InvalidPropertyException e)
		{
			// All three severities call the same cssParsingError method, so the logger gets no
			// sign of whether a report was a warning, an error or a fatal error.
			LoggerExtensions.cssParsingError(this.logger, e);
		}

		/**
		 * A severe parsing error occurred, the input may be invalid.
		 *
		 * @param e An instance of {@link InvalidPropertyException}.
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.DefaultErrorHandler.FatalError(CSSParseException)")
		public void fatalError(InvalidPropertyException e)
		{
			// This method adds no throw of its own. A fatal error is logged exactly like a plain
			// error, so stopping on it is up to whoever calls the handler.
			LoggerExtensions.cssParsingError(this.logger, e);
		}

		/**
		 * A minor non-fatal parsing error occurred – the input is still valid.
		 *
		 * @param e An instance of {@link InvalidPropertyException}.
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSErrorHandler.DefaultErrorHandler.Warning(CSSParseException)")
		public void warning(InvalidPropertyException e)
		{
			// Warnings take the same logging path as errors. Any filtering by severity has to
			// happen when the handler is chosen, for example by using nullHandler instead.
			LoggerExtensions.cssParsingError(this.logger, e);
		}
	}
}
