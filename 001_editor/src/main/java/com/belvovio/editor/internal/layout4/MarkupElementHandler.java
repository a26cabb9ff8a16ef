package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Base class for handlers for elements like Headers, footnote contents, shape
 * contents and so on.
 */
abstract class MarkupElementHandler extends ElementHandler
{

	/**
	 * The delimiters.
	 */
	private static char[] delimiters = new char[]
			{
			};

	/**
	 * Handles table related content.
	 */
	private TableHandler2 tableHandler;

	/**
	 * Handles text run related content.
	 */
	private FieldCommandHandler textRunHandler;

	/**
	 * Stores reference to the last started bookmark.
	 */
	private BookmarkStart bookmarkStart;

	/**
	 * Stores reference to the last ended bookmark.
	 */
	private BookmarkEnd bookmarkEnd;

	/**
	 * Stores reference to the last created shape.
	 */
	private Shape shape;

	/**
	 * URI of the smart tag.
	 */
	private String smartTagUri;

	/**
	 * Collection of Custom XML properties of SmartTag instance.
	 */
	private CustomXmlPropertyCollection customProperties;

	/**
	 * Namespace of custom xml property.
	 */
	private String propertyNamespace;

	/**
	 * Name of custom xml property.
	 */
	private String propertyName;

	/**
	 * Value of custom xml property.
	 */
	private String propertyValue;

	/**
	 * Keywords looked up inside smart tag and bookmark elements.
	 */
	private static final KeywordTable keywordTable = new KeywordTable(
			"",
			"\\xmlsdttregular",
			"",
			"",
			"",
			"",
			"\\xmlattr",
			"",
			"\\factoidname",
			"",
			"");

	/**
	 * Initializes a new instance of the {@link MarkupElementHandler} class.
	 * 
	 * @param context
	 *            The context.
	 */
	protected MarkupElementHandler(final RtfImportContext context)
	{
		super(context);

		this.tableHandler = new TableHandler2(context);
		this.textRunHandler = new FieldCommandHandler(context);
	}

	/**
	 * Processes the {@link TextToken} parameter directly.
	 * 
	 * @param token
	 *            The {@link TextToken} to process.
	 */
	@Override
	void visitElement(final TextToken token) throws Exception
	{
		switch (this.getRootContext().getType5().getType())
		{
			case 59:
				this.bookmarkStart = new BookmarkStart(this.getDocument());
				this.getStyleContext().insertBookmarkStart(this.bookmarkStart);
				return;

			case 60:
				this.bookmarkEnd = new BookmarkEnd(this.getDocument());
				this.getStyleContext().insertBookmarkEnd(this.bookmarkEnd);
				return;

			case 123:
			{
				this.smartTagUri = "";
				this.customProperties = null;
			}
				return;

			case 124:
				this.getStyleContext().closeFieldMarker();
				return;

			case 127:
				this.propertyNamespace = this.propertyName = this.propertyValue = "";
				return;

			case 0:
				this.getRootContext().getEntries().clear();
				return;
		}
	}

	/**
	 * Called when the element has just been added to the stack.
	 */
	@Override
	void onEnterNode() throws Exception
	{
		switch (this.getRootContext().getType5().getType())
		{
			case 127:
			{
				if (!"placeholder".equals(this.propertyName) && this.customProperties != null)
				{
					this.customProperties.putProperty(
							new CustomXmlProperty(
									this.propertyName,
									this.propertyNamespace,
									this.propertyValue));
				}
			}
				return;

			case 105:
			{
				if (this.getDocument().getBackgroundShape().getWrapType() == 0)
				{
					this.getDocument().getBackgroundShape().setWrapType(3);
				}
			}
				return;
		}
	}

	/**
	 * Called when a text token has just been popped from the element stack.
	 * 
	 * @param token
	 *            The text token.
	 */
	@Override
	void onElementClose(final TextToken token) throws Exception
	{
		switch (this.getRootContext().getType5().getType())
		{
			case 59:
				this.readBookmarkAttribute(token);
				return;

			case 123:
			{
				switch (keywordTable.lookup(token.getName()))
				{
					case 0:
						this.smartTagUri = this.context.nameAt(token.parseInt());
						break;

					case 6:
						throw new IllegalStateException("Don't know how to handle \\xmlattr.");

					case 8:
						this.context.getScopeStack().pushScope(new TypedName("\\factoidname", 125));
						break;

					case 7:
						this.context.getScopeStack().pushScope(new TypedName("", 126));
						break;

					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						break;

					default:
						context.pushName(token.getName());
						break;
				}
			}
				return;

			case 60:
				return;

			case 127:
			{
				if ("\\xmlattrns".equals(token.getName()))
				{
					this.propertyNamespace = this.context.nameAt(token.parseInt());
				}
			}
				return;

			default:
				this.handleDefault(token);
				return;
		}
	}

	/**
	 * Handles default processing of text token containing markup instructions.
	 * 
	 * @param token
	 *            The token.
	 */
	private void handleDefault(final TextToken token) throws Exception
	{
		// Try to handle table related content.
		if (this.tableHandler.process(token))
		{
			return;
		}

		// Try to handle text run related content.
		if (this.textRunHandler.handle(token))
		{
			return;
		}

		// Try to handle general attributes.
		this.applyElementName(token);
	}

	/**
	 * Reads bookmark attribute.
	 * 
	 * @param token
	 *            The token.
	 */
	private void readBookmarkAttribute(final TextToken token) throws Exception
	{
		switch (keywordTable.lookup(token.getName()))
		{
			case 0x09:
				this.bookmarkStart.setIdValue(token.parseInt());
				return;

			case 0x0a:
				this.bookmarkStart.setLevel(token.parseInt() - 1);
				return;
		}
	}

	/**
	 * Called when a string of plain text has just been popped from the element
	 * stack.
	 * 
	 * @param token
	 *            The plain text.
	 */
	@Override
	void onElementOpen(final TextToken token) throws Exception
	{

		switch (this.getRootContext().getType5().getType())
		{
			case 59:
				this.bookmarkStart.setName(token.getText());
				return;

			case 60:
				this.bookmarkEnd.setName(token.getText());
				return;

			case 73:
				this.context.setLastText(token.getText());
				return;

			case 74:
				this.context.setPendingLabel(token.getText());
				return;

			case 77:
			{
				int id;
				if ((id = NumberFormatter.tryParseInt(token.getText())) != Integer.MIN_VALUE)
				{
					this.getStyleContext().insertNode(new CommentRangeStart(this.getDocument(), id));
				}
			}
				return;

			case 78:
			{
				int id;
				if ((id = NumberFormatter.tryParseInt(token.getText())) != Integer.MIN_VALUE)
				{
					this.getStyleContext().appendToCell(new CommentRangeEnd(this.getDocument(), id));
				}
			}
				return;

			case 256:
			{
				byte[] textBytes;
				if ((textBytes = token.getTextBytes()).length == 0)
				{
					this.context.warn(1, "Empty themedata, ignored.");
				}
				else
				{
					DocumentLoader2.loadDocument(this.context.getDocument(), textBytes);
				}
				return;
			}

			case 258:
				CustomXmlPartsReader.read(
						token.getTextBytes(),
						this.getDocument().getCustomXmlParts(),
						this.context.getWarningCallback());
				return;

			case 125:
			{
				if (this.getRootContext().getParent().getType5().getType() == 123)
				{
					SmartTag element = new SmartTag(this.getDocument());
					element.setElement(token.getText());
					element.setUri(this.smartTagUri);

					this.customProperties = element.getProperties();

					this.getStyleContext().insertNode(element);
				}
			}
				return;

			case 126:
			{
				if (this.getRootContext().getParent().getType5().getType() == 123)
				{
					this.context.warn(
							1,
							"Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
				}
			}
				return;

			case 128:
			{
				this.propertyName = token.getText();
			}
				return;

			case 129:
			{
				this.propertyValue = token.getText();
			}
				return;

			case 100:
			{
				this.context.warn(
						1,
						"Picture properties in an unexpected place, ignored");
			}
				return;
		}

		this.appendText(token);
	}

	/**
	 * Appends text to the current document container taking into account delimiter characters.
	 * 
	 * @param token Text token.
	 */
	private void appendText(final TextToken token) throws Exception
	{
		String str = token.getText();
		int pos = 0;

		String[] parts = StringFormatter.split(str, delimiters);
		for (String s : parts)
		{
			if (!"".equals(s))
			{
				this.appendRun(s);
				pos += s.length();
			}

			// Handle delimiters
			if (str.length() > pos)
			{
				char c = str.charAt(pos++);

				if (this.isSignificantChar(c))
				{
					this.getStyleContext().insertSpecialChar(c);
				}
			}
		}
	}

	/**
	 * Removes the last node of the style context container if it has node type 26 and its text
	 * starts with the marker char.
	 * 
	 * @param marker
	 *            The marker character.
	 * @return <c>true</c> if the character was removed; otherwise <c>false</c>.
	 */
	private boolean removeMatchingChar(final char marker)
	{
		Node node = this.getStyleContext().getContainer().getLastChild();
		if (node != null && node.getNodeType() == 26)
		{
			String str = node.getText();

			if (str.charAt(0) == marker)
			{
				node.remove();
				return true;
			}
		}

		return false;
	}

	/**
	 * Determines whether a character at the current context is significant and should be persisted on
	 * output.
	 * 
	 * @param c
	 *            The Unicode character.
	 * @return <c>true</c> if it is significant; otherwise, <c>false</c>.
	 */
	private boolean isSignificantChar(final char c)
	{
		switch (c)
		{
// Annotation reference.
			case '\u0005':
				return this.getRootContext().getType5().getType() == 72;

			default:
				return true;
		}
	}

	/**
	 * Appends new run the current paragraph.
	 * 
	 * @param text
	 *            Text of the run.
	 */
	private void appendRun(final String text) throws Exception
	{
		this.getStyleContext().insertText(text);
	}

	/**
	 * Retrieves an {@link ElementHandler} for the given {@link TypedName}.
	 * 
	 * @param name
	 *            The typed name.
	 * @return Element handler for given name or <c>null</c> if no applicable handler instance was
	 *         found.
	 */
	@Override
	ElementHandler getChildHandler(final TypedName name) throws Exception
	{
		switch (name.getType())
		{
			case 0:
				return new SectionHandler(this.context);

			case 40:
				return new FormFieldReader(this.context);

			case 43:
				return new ColumnMarkerField(this.context);

			case 52:
			case 53:
			case 54:
				return new FieldContentTokenRemover(this.context);

			case 55:
			case 56:
			case 57:
			case 58:
				return new IndexEntryField(this.context);

			case 59:
			case 60:
			case 73:
			case 74:
			case 77:
			case 78:
			case 87:
			case 100:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			case 128:
			case 129:
				return this;

// Comment.
			case 72:
			{
				removeMatchingChar('\u0005');
				return new CommentTagHandler(this.context);
			}
				// Footnote or endnote mark.
			case 80:
			{
				return new FootnoteHandler(this.context, removeMatchingChar('\u0002'));
			}

			case 89:
				return this.createShape();

			case 90:
				return this.attachShape(new GroupShape(this.getDocument()));

			case 101:
				return this.createWrapper();

			case 103:
				return this.createPicture();

			case 106:
				return new OleShapeWriter(this.context);

			case 118:
				return new DrawingHandler(this.context);

			case 130:
			{
				return !this.hasAncestorOfType(130)
						? new TcFieldWriter(this.context, false)
						: new UnsupportedElementHandler(this.context);
			}

			case 131:
				return new TcFieldWriter(this.context, true);

			case 132:
				return new MailMergeDataHandler(this.context);

			case 138:
			case 139:
				return new MathElementHandler(this.context);

			case 232:
			case 233:
			case 234:
			case 235:
				return new ObjectPropertiesHandler(this.context);

			case 236:
				return new ObjectDataHandler(this.context);

			case 256:
				return this;

			case 257:
				return new UnsupportedElementHandler(this.context);

			case 258:
				return this;

			default:
				return null;
		}
	}

	/**
	 * Determines whether an ancestor element has already been created with the given type.
	 * 
	 * @param type
	 *            Type enumerator to compare ancestor context types against.
	 * @return <c>true</c> if the ancestor element exists; otherwise, <c>false</c>.
	 */
	private boolean hasAncestorOfType(final int type)
	{
		RtfParseState temp = this.context.getScopeStack().peekScope();

		while (temp != null)
		{
			if (temp.getType5().getType() == type)
			{
				return true;
			}

			temp = temp.getParent();
		}

		return false;
	}

	/**
	 * Creates new shape in the current document container, returns appropriate content handler.
	 * 
	 * @return Shape content handler.
	 */
	private ElementHandler createShape()
	{
		this.shape = new Shape(this.getDocument());

		switch (this.getRootContext().getType5().getType())
		{
// Special case for background shapes.
			case 105:
			{
				// Append shape to shape collection.
				this.getDocument().setBackgroundShapeRaw(this.shape);

				return new ShapeDestination(this.context, this.shape, true);
			}

			default:
				return this.attachShape(this.shape);
		}
	}

	/**
	 * Attaches shape object in the current document container, returns appropriate content handler.
	 * 
	 * @param shape
	 *            The shape object.
	 * @return Shape content handler.
	 */
	private ElementHandler attachShape(final ShapeBase shape)
	{
		this.getStyleContext().insertShape(shape);

		applyDefaultOffsets(shape);

		return new ShapeDestination(this.context, shape, true);
	}

	/**
	 * Creates new wrapper for floating shapes, returns appropriate content handler.
	 * 
	 * @return Wrapper content handler.
	 */
	private ElementHandler createWrapper()
	{
		this.shape = new Shape(this.getDocument());
		this.getStyleContext().insertShape(this.shape);

		return new GroupShapeHandler(this.context, this.shape);
	}

	/**
	 * Applies default offset values to shapes.
	 * 
	 * @param shape
	 *            The shape object.
	 */
	private static void applyDefaultOffsets(final ShapeBase shape)
	{
// Apply default offset value for top level shapes.
		if (shape.isTopLevel())
		{
			shape.getAttributes().set(912, 0);
			shape.getAttributes().set(914, 0);
		}
	}

	/**
	 * Creates new shape to host a picture in the current document container, returns appropriate
	 * content handler.
	 * 
	 * @return Shape content handler.
	 */
	private ElementHandler createPicture()
	{
		if (this.getRootContext().getType5().getType() != 89
				&& this.getRootContext().getType5().getType() != 90)
		{
			this.shape = new Shape(this.getDocument());

			// Create new shape inside the context element
			this.shape.setShapeType(75);
			this.shape.setWrapType(0);
			this.getStyleContext().insertShape(this.shape);
		}

		return new ShapePictureHandler(this.context, this.shape, true);
	}

	/**
	 * Flush field information stream to the document.
	 */
	final void flushFields() throws Exception
	{
		this.tableHandler.flushFields();
	}

	/**
	 * Notifies the table handler that document part is about to finish.
	 */
	final void flushText() throws Exception
	{
		this.tableHandler.flushText();

	}

	/**
	 * Gets a value indicating whether child character blocks should be merged together.
	 * 
	 * @return <c>true</c> if child character blocks should be merged; otherwise, <c>false</c>.
	 */
	@Override
	boolean isInline()
	{
		return true;
	}

}
