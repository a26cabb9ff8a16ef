/*
 * Gives HTML document builders a shared base that holds the browsing context, the document being
 * built and an error handler, plus script queues and a nesting counter that subclasses read and
 * change while parsing. The constructor takes the context's active document and looks up the error
 * handler from that document's context services. The error overloads forward each report to that
 * handler as a DOMError2 with byte code 2. Subclasses supply the actual work through parse,
 * parseFragment, stopParsing and write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.EnumFlags;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.DOMError2;
import com.belvovio.editor.internal.html.dom.DOMErrorHandler;
import com.belvovio.editor.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ls.ILSInput;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.Script;

import java.util.concurrent.atomic.AtomicReference;

@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.DOMBuilderBase")
public abstract class DOMBuilderBase {
	/**
	 * The reporting error overloads test this for null and drop the report when it is.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.errorHandler")
	private DOMErrorHandler errorHandler;

	/**
	 * Per-builder flag set, created fresh for each instance.
	 */
	@ApiMember
	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.flags")
	public Flags flags = new Flags();

	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.listOfScriptsExecuteAsSoonAsPossible")
	@ApiField
	private ItemList<Script> listOfScriptsExecuteAsSoonAsPossible = new ItemList<Script>();

	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.scriptsExecuteWhenDocumentFinishedParsing")
	@ApiField
	private ItemList<Script> scriptsExecuteWhenDocumentFinishedParsing = new ItemList<Script>();

	/**
	 * Public counter with no bounds kept in this class; starts at 0.
	 */
	@ApiType
	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.ScriptNestingLevel")
	public int scriptNestingLevel;

	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.setOfScriptsExecuteAsSoonAsPossible")
	@ApiField
	private List2<Script> setOfScriptsExecuteAsSoonAsPossible = new List2<Script>();

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.DOMBuilderBase.Document")
	public final HtmlDocument getDocument() {
		return document;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.DOMBuilderBase.ErrorHandler")
	public final DOMErrorHandler getErrorHandler() {
		return errorHandler;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.DOMBuilderBase.IsScriptingEnabled")
	public final boolean isScriptingEnabled() {
		// True when bit 0x80 of the context's security value is clear. A security value of 0x81
		// masks to 0x80, which equals 128, so the result is false. A value of 0x01 masks to 0, so
		// the result is true.
		return (context.getSecurity() & 0x80) != 128;
	}

	/**
	 * Returns the live list rather than a copy, so callers that add or remove scripts change this
	 * builder's queue.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.DOMBuilderBase.ListOfScriptsExecuteAsSoonAsPossible")
	public final ItemList<Script> getListOfScriptsExecuteAsSoonAsPossible() {
		return listOfScriptsExecuteAsSoonAsPossible;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.DOMBuilderBase.ScriptsExecuteWhenDocumentFinishedParsing")
	public final ItemList<Script> getScriptsExecuteWhenDocumentFinishedParsing() {
		return scriptsExecuteWhenDocumentFinishedParsing;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.DOMBuilderBase.SetOfScriptsExecuteAsSoonAsPossible")
	public final List2<Script> getSetOfScriptsExecuteAsSoonAsPossible() {
		return setOfScriptsExecuteAsSoonAsPossible;
	}

	@ConstructorMarker
	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.context")
	protected BrowsingContext context;

	/**
	 * Set once in the constructor from the context's active document and returned by getDocument.
	 */
	@ConstructorMarker
	@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.document")
	protected HtmlDocument document;

	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.#ctor(BrowsingContext)")
	protected DOMBuilderBase(BrowsingContext context) {
		// Order matters: document comes from the context and the handler lookup goes through
		// document, so context and its active document must both be non-null or construction
		// throws NullPointerException.
		this.context = context;
		this.document = context.getActiveDocument();
		this.errorHandler = document.getContext().getService(DOMErrorHandler.class);
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Error(Exception,DOMLocator)")
	public final void error(Exception cause, DOMLocator location) {
		// Uses cause.getMessage() as the text and also passes cause itself; cause must not be
		// null.
		if (null != errorHandler) {
			errorHandler.handleError(new DOMError2((byte) 2, cause.getMessage(), null, cause, null, location));
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Error(string)")
	public final void error(String message) {
		// Reports with a locator built from -1, -1, 0, 0 and two nulls, since no position is
		// supplied.
		error(message, new DOMLocator(-1L, -1L, 0L, 0L, null, null));
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Error(string,DOMLocator)")
	public final void error(String message, DOMLocator location) {
		// Passes no exception, only the message and location.
		if (null != errorHandler) {
			errorHandler.handleError(new DOMError2((byte) 2, message, null, null, null, location));
		}
	}

	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Parse(ILSInput)")
	public abstract HtmlDocument parse(ILSInput input);

	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.ParseFragment(ILSInput,Element)")
	public abstract Enumerable<Node> parseFragment(ILSInput input, Element element);

	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.StopParsing()")
	public abstract void stopParsing();

	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Write(string)")
	public abstract void write(String input);

	/**
	 * Flag set whose names come from one static FlagNames table shared by all instances.
	 */
	@ApiMember
	@DocReference(value = "T:Aspose.Html.LS.Parser.DOMBuilderBase.Flags")
	public static class Flags extends EnumFlags {
		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.Flags.NOT_PARSER_INSERTED")
		public static final int NOT_PARSER_INSERTED;

		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.Flags.PARSER_INSERTED")
		public static int PARSER_INSERTED;

		/**
		 * Fixed at 0, unlike the other two constants, which take their values in the static block.
		 */
		@ApiMember
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.Flags.PARSER_PAUSE")
		public static final int PARSER_PAUSE = 0x0;

		/**
		 * Held in an AtomicReference that the static block fills once; getNames reads it, so every
		 * Flags instance sees the same table.
		 */
		@ApiField
		@FieldMarker
		@ApiStatic
		@DocReference(value = "F:Aspose.Html.LS.Parser.DOMBuilderBase.Flags.names")
		private static AtomicReference<FlagNames> names = new AtomicReference<FlagNames>(null);

		static {
			// Registers three names on one FlagNames instance in a fixed order and keeps the
			// returned ints in the constants. Only after that does it publish the table through
			// names.
			FlagNames i = new FlagNames();

			PARSER_INSERTED = i.add("parser-pause");
			PARSER_INSERTED = i.add("parser-inserted");
			NOT_PARSER_INSERTED = i.add("not parser-inserted");

			names.set(i);
		}

		@ApiMember
		@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Flags.#ctor()")
		public Flags() {
		}

		@Override
		@ApiMethod
		@ConstructorMarker
		@DocReference(value = "M:Aspose.Html.LS.Parser.DOMBuilderBase.Flags.GetNames()")
		protected FlagNames getNames() {
			return names.get();
		}
	}
}
