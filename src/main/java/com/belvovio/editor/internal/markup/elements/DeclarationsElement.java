/*
 * Holds the declaration children of one container element: text variable, sequence, user-field and
 * DDE connection declarations; table settings such as validations, named expressions and database
 * ranges; presentation header, footer and date-time declarations; and draw pages. The reader
 * constructor walks the children once and picks the child object to build from each local name's
 * position in KEYS. writeElement emits the element again with its children in a fixed order.
 * Children that occur once live in nullable fields. The presentation declarations and the pages
 * build up in two lists that both constructors create before anything else touches them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/** 
 Element grupujący deklaracje tekstu, tabel i prezentacji.
*/
public class DeclarationsElement extends TextElementBase
{
	/** 
	 Opcjonalny element podrzędny <text:variable-decls>.
	*/
	private VariableDeclarations variableDecls;

	/** 
	 Opcjonalny element podrzędny <text:sequence-decls>.
	*/
	private SequenceDeclsElement sequenceDecls;

	/** 
	 Opcjonalny element podrzędny <text:user-field-decls>.
	*/
	private FieldDeclarations userFieldDecls;

	/** 
	 Opcjonalny element podrzędny <text:dde-connection-decls>.
	*/
	private DdeConnections ddeConnectionDecls;

	/** 
	 Opcjonalny element podrzędny <text:alphabetical-index-auto-mark-file>.
	*/
	private HyperlinkRef alphabeticalIndex;

	/** 
	 Opcjonalny element podrzędny <table:calculation-settings>.
	*/
	private TableSettings calculationSettings;

	/** 
	 Opcjonalny element podrzędny <table:content-validations>.
	*/
	private ContentValidations contentValidations;

	/** 
	 Opcjonalny element podrzędny <table:label-ranges>.
	*/
	private LabelRangeList labelRanges;

	/** 
	 Elementy podrzędne <presentation:header-decl>, <presentation:footer-decl> i <presentation:date-time-decl>. Nazwa elementu przechowywana jest w {@link NamedObject#getName()}.
	 @see #getDeclarations()
	*/
	private List<NamedObject> declarations;

	/** 
	 Elementy podrzędne <draw:page>.
	 @see #addPage()
	 @see #getPages()
	*/
	private List<SlideElement2> pages;

	/** 
	 Opcjonalny element podrzędny <presentation:settings>.
	*/
	private PresentationSettings4 settings;

	/** 
	 Opcjonalny element podrzędny <table:named-expressions>.
	*/
	private NamedRangesNode namedExpressions;

	/** 
	 Opcjonalny element podrzędny <table:database-ranges>.
	*/
	private DatabaseRanges databaseRanges;

	/** 
	 Opcjonalny element podrzędny <table:data-pilot-tables>.
	*/
	private DataPilotTables dataPilotTables;

	/** 
	 Opcjonalny element podrzędny <table:consolidation>.
	*/
	private TableFunction consolidation;

	/** 
	 Opcjonalny element podrzędny <table:dde-links>.
	*/
	private DdeLinkList ddeLinks;

	/**
	 * Positions here are the case labels in both the reader switch and the writer switch.
	 * Inserting or reordering a name shifts every later case, so "page", for example, must stay at
	 * index 11.
	 */
	private static final NameIndex KEYS = new NameIndex("variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings", "content-validations", "label-ranges", "header-decl", "footer-decl", "date-time-decl", "page", "settings", "named-expressions", "database-ranges", "data-pilot-tables", "consolidation", "dde-links" );

	public DeclarationsElement()
	{
		// Both lists are created up front, so writeElement, addPage and the getters can iterate or
		// add without null checks.
		initLists();
	}

	private void initLists()
	{
		this.declarations = new List<NamedObject>();
		this.pages = new List<SlideElement2>();
	}

	public DeclarationsElement(XmlReader2 reader)
	{
		initLists();
		final XmlReader2 reader2 = reader;
		// The filter reads names and content from reader2, the reader passed to this constructor,
		// and never from its own arg1. A name outside KEYS falls to default and returns false,
		// which reports it as unhandled. Every handled case breaks out and returns true.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 arg1){
			switch (KEYS.indexOf(reader2.getLocalName())) {
		
				case 0:
					// For a child that occurs once, a repeated element overwrites the earlier
					// field, so only the last occurrence survives.
					DeclarationsElement.this.variableDecls = new VariableDeclarations(reader2);
					break;
		
				case 1:
					DeclarationsElement.this.sequenceDecls = new SequenceDeclsElement(reader2);
					break;
		
				case 2:
					DeclarationsElement.this.userFieldDecls = new FieldDeclarations(reader2);
					break;
		
				case 3:
					DeclarationsElement.this.ddeConnectionDecls = new DdeConnections(reader2);
					break;
		
				case 4:
					DeclarationsElement.this.alphabeticalIndex = new HyperlinkRef(reader2);
					break;
		
				case 5:
					DeclarationsElement.this.calculationSettings = new TableSettings(reader2);
					break;
		
				case 6:
					DeclarationsElement.this.contentValidations = new ContentValidations(reader2);
					break;
		
				case 7:
					DeclarationsElement.this.labelRanges = new LabelRangeList(reader2);
					break;
		
				case 8:
					PresentationNameElement headerDecl = new PresentationNameElement(reader2);
					// Header, footer and date-time declarations share one list in document order.
					// Each is tagged with its element name so writeElement can pick the right cast
					// later. For example, reading footer-decl and then header-decl keeps that
					// order on output.
					DeclarationsElement.this.declarations.addItem(new NamedObject("header-decl", headerDecl));
					break;
		
				case 9:
					PresentationNameElement footerDecl = new PresentationNameElement(reader2);
					DeclarationsElement.this.declarations.addItem(new NamedObject("footer-decl", footerDecl));
					break;
		
				case 10:
					PresentationSource dateTimeDecl = new PresentationSource(reader2);
					DeclarationsElement.this.declarations.addItem(new NamedObject("date-time-decl", dateTimeDecl));
					break;
		
				case 11:
					SlideElement2 page = new SlideElement2(reader2);
					// Pages are appended, so every draw:page is kept, in reading order.
					DeclarationsElement.this.pages.addItem(page);
					break;
		
				case 12:
					DeclarationsElement.this.settings = new PresentationSettings4(reader2);
					break;
		
				case 13:
					DeclarationsElement.this.namedExpressions = new NamedRangesNode(reader2);
					break;
		
				case 14:
					DeclarationsElement.this.databaseRanges = new DatabaseRanges(reader2);
					break;
		
				case 15:
					DeclarationsElement.this.dataPilotTables = new DataPilotTables(reader2);
					break;
		
				case 16:
					DeclarationsElement.this.consolidation = new TableFunction(reader2);
					break;
		
				case 17:
					DeclarationsElement.this.ddeLinks = new DdeLinkList(reader2);
					break;
		
				default:
					return false;
			}
		
			return true;
	
		} }  );
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// Children are written in a fixed order whatever order they were read in: text
		// declarations, table settings, the mixed declarations list, pages, then presentation
		// settings and the remaining table elements. Null fields are skipped, so an empty instance
		// writes only the bare element.
		writer.writeAttributeValue(prefix, name, null);
		if (this.variableDecls != null)
		{
			this.variableDecls.writeElement("text", writer, "variable-decls");
		}
		if (this.sequenceDecls != null)
		{
			this.sequenceDecls.writeElement("text", writer, "sequence-decls");
		}
		if (this.userFieldDecls != null)
		{
			this.userFieldDecls.writeElement("text", writer, "user-field-decls");
		}
		if (this.ddeConnectionDecls != null)
		{
			this.ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
		}
		if (this.alphabeticalIndex != null)
		{
			this.alphabeticalIndex.writeElement("text", writer, "alphabetical-index-auto-mark-file");
		}
		if (this.calculationSettings != null)
		{
			this.calculationSettings.writeElement("table", writer, "calculation-settings");
		}
		if (this.contentValidations != null)
		{
			this.contentValidations.writeElement("table", writer, "content-validations");
		}
		if (this.labelRanges != null)
		{
			this.labelRanges.writeElement("table", writer, "label-ranges");
		}
		{
		
			Iterator<NamedObject> declarationIterator = this.declarations.iterator();
			try{
			while (declarationIterator.hasNext())
			{
				NamedObject declaration = (NamedObject) declarationIterator.next();
				// The stored name picks the cast: header-decl and footer-decl hold a
				// PresentationNameElement, and date-time-decl holds a PresentationSource. An entry
				// added through getDeclarations whose name is not one of these three matches no
				// case and is not written. An entry whose value has the wrong type makes the cast
				// throw ClassCastException.
				switch (KEYS.indexOf(declaration.getName()))
				{
						case 8:
							((PresentationNameElement) declaration.getValue()).writeElement("presentation", writer, declaration.getName());
							break;
						case 9:
							((PresentationNameElement) declaration.getValue()).writeElement("presentation", writer, declaration.getName());
							break;
						case 10:
							((PresentationSource) declaration.getValue()).writeElement("presentation", writer, declaration.getName());
							break;
				}
			}
			}finally{
				// The finally block disposes the iterator only when it implements IDisposable, and
				// it still runs if a child's writeElement throws.
				if (TypeHelper.isDisposableIterator(declarationIterator, IDisposable.class))
					((IDisposable)(declarationIterator)).dispose();
			}
		}
		{
		
			Iterator<SlideElement2> pageIterator = this.pages.iterator();
			try{
			while (pageIterator.hasNext())
			{
				pageIterator.next().writeElement("draw", writer, "page");
			}
			}finally{
				if (TypeHelper.isDisposableIterator(pageIterator, IDisposable.class))
					((IDisposable)(pageIterator)).dispose();
			}
		}
		if (this.settings != null)
		{
			this.settings.writeElement("presentation", writer, "settings");
		}
		if (this.namedExpressions != null)
		{
			this.namedExpressions.writeElement("table", writer, "named-expressions");
		}
		if (this.databaseRanges != null)
		{
			this.databaseRanges.writeElement("table", writer, "database-ranges");
		}
		if (this.dataPilotTables != null)
		{
			this.dataPilotTables.writeElement("table", writer, "data-pilot-tables");
		}
		if (this.consolidation != null)
		{
			this.consolidation.writeElement("table", writer, "consolidation");
		}
		if (this.ddeLinks != null)
		{
			this.ddeLinks.writeElement("table", writer, "dde-links");
		}
		writer.endElement();
	}

	/** 
	 Dodaje element podrzędny {@link SlideElement2} do {@link #getPages()}. 
	 @return Nowo utworzony {@link SlideElement2}
	*/
	public final SlideElement2 addPage()
	{
		// The new page starts empty and is already attached, so the caller fills it in place. It
		// is written after every existing page.
		SlideElement2 page = new SlideElement2();
		this.pages.addItem(page);
		return page;
	}

	/** 
	 Pobiera listę elementów podrzędnych <header-decl>, <footer-decl> i <date-time-decl>.
	*/
	public final List<NamedObject> getDeclarations()
	{
		// The field itself is returned, so additions made through it are written by writeElement
		// and must follow the name-to-type pairing that method casts on.
		return this.declarations;
	}

	/** 
	 Pobiera kopię elementów podrzędnych <draw:page>.
	 @see #addPage()
	*/
	public final SlideElement2[] getPages()
	{
		return this.pages.toArray(new SlideElement2[0]);
	}
}
