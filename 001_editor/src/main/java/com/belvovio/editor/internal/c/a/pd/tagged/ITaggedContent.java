/*
 * Declares the contract for building tagged content: getters for a StructureTextState, a
 * StructTreeRootElement and a root StructureElement, setters for a language and a title string,
 * and one factory method per structure element type. Each create method returns its concrete
 * element class, so callers get typed elements without casting. The interface holds no state and
 * fixes no order of calls. Whether a created element is attached to any tree, and which strings
 * the setters accept, rests with the implementing class.
 */
package com.belvovio.editor.internal.c.a.pd.tagged;

import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.StructTreeRootElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.FigureElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.FormElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.FormulaElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.HeaderElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ParagraphElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTBodyElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTDElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTFootElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTHElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTHeadElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTRElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.ArtElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.BlockQuoteElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.CaptionElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.DivElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.IndexElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.NonStructElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.PartElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.PrivateElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.SectElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.TOCElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.TOCIElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.AnnotElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.BibEntryElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.CodeElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.LinkElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.NoteElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.QuoteElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.ReferenceElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.SpanElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuElement;

/**
 * Interfaces and their methods are implicitly abstract in Java, so the abstract keywords on this
 * type and on each method change nothing.
 */
public abstract interface ITaggedContent
{
	abstract StructureTextState getStructureTextState();

	/**
	 * The getters at 138 and 140 are separate and return different types: StructTreeRootElement
	 * here and the more general StructureElement below.
	 */
	abstract StructTreeRootElement getStructTreeRootElement();

	abstract StructureElement getRootElement();

	abstract void setLanguage(String language);

	abstract void setTitle(String title);

	/**
	 * The create methods from here through TOCI, Index, NonStruct and Private return the types
	 * imported from the grouping package.
	 */
	abstract PartElement createPartElement();

	abstract ArtElement createArtElement();

	abstract SectElement createSectElement();

	abstract DivElement createDivElement();

	abstract BlockQuoteElement createBlockQuoteElement();

	abstract CaptionElement createCaptionElement();

	abstract TOCElement createTOCElement();

	abstract TOCIElement createTOCIElement();

	abstract IndexElement createIndexElement();

	abstract NonStructElement createNonStructElement();

	abstract PrivateElement createPrivateElement();

	/**
	 * Paragraph, Header, List and all the Table element factories return types from the bls
	 * package.
	 */
	abstract ParagraphElement createParagraphElement();

	abstract HeaderElement createHeaderElement();

	/**
	 * Overload of the no-argument form above that also takes an int level. The interface sets no
	 * range for level and no default for the other form.
	 */
	abstract HeaderElement createHeaderElement(int level);

	abstract ListElement createListElement();

	/**
	 * The table element and each of its parts (THead, TBody, TFoot, TR, TH, TD) come from separate
	 * create methods. No method here joins them into one table.
	 */
	abstract TableElement createTableElement();

	abstract TableTHeadElement createTableTHeadElement();

	abstract TableTBodyElement createTableTBodyElement();

	abstract TableTFootElement createTableTFootElement();

	abstract TableTRElement createTableTRElement();

	abstract TableTHElement createTableTHElement();

	abstract TableTDElement createTableTDElement();

	/**
	 * Span through Warichu return the types imported from the ils package.
	 */
	abstract SpanElement createSpanElement();

	abstract QuoteElement createQuoteElement();

	abstract NoteElement createNoteElement();

	abstract ReferenceElement createReferenceElement();

	abstract BibEntryElement createBibEntryElement();

	abstract CodeElement createCodeElement();

	abstract LinkElement createLinkElement();

	abstract AnnotElement createAnnotElement();

	abstract RubyElement createRubyElement();

	abstract WarichuElement createWarichuElement();

	/**
	 * Figure, Formula and Form return types imported directly from the elements package, outside
	 * the grouping, bls and ils packages.
	 */
	abstract FigureElement createFigureElement();

	abstract FormulaElement createFormulaElement();

	abstract FormElement createFormElement();
}
