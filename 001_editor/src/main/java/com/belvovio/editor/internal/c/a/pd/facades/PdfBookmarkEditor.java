/*
 * Edits a loaded document's outline tree: it adds, renames, deletes and extracts bookmarks,
 * exports the tree to XML or to an HTML list, and imports it back from XML. Outline items form
 * sibling chains, reached through getNext, with children reached through getFirst, and the private
 * recursive helpers walk those chains. All exports go through an ElementWriter, and XML import
 * reads nodes from an XmlReader2 and builds OutlineItemCollection items under the document's
 * outlines. The editing methods call ensureLoaded before using the document. The static HTML
 * export instead opens its own Document from a path and disposes it when finished.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.ExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.ExplicitDestinationTypeConverter;
import com.belvovio.editor.internal.c.a.pd.ExtendedBoolean;
import com.belvovio.editor.internal.c.a.pd.FitHExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.GoToAction;
import com.belvovio.editor.internal.c.a.pd.GoToRemoteAction;
import com.belvovio.editor.internal.c.a.pd.GoToURIAction;
import com.belvovio.editor.internal.c.a.pd.IAppointment;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.LaunchAction;
import com.belvovio.editor.internal.c.a.pd.NamedDestination;
import com.belvovio.editor.internal.c.a.pd.OutlineItemCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides many functionalities like adding, deleting and updating
 * bookmarks
 *
 */
public final class PdfBookmarkEditor extends SaveableFacade {

    /**
     * Records exceptions that are caught and not rethrown. These are page-number format failures
     * during import and copy failures during stream export, logged at INFO level.
     */
    private static final Logger logger = DebugUtil.createLogger(PdfBookmarkEditor.class.getName());
    /**
     * The order is fixed: indices 0 to 3 are Style values and 4 to 7 are Action values.
     * readXmlBookmarks switches on the index returned by indexOf, so reordering or inserting
     * entries changes which case each name reaches.
     */
    private static final KeywordTable styleAndActionKeywords =
            new KeywordTable(
                    "italic",
                    "bold",
                    "italic bold",
                    "bold italic",
                    "GoTo",
                    "GoToR",
                    "URI",
                    "Launch");

    /**
     * Renames every matching item, not only the first. It walks a sibling chain in a loop and
     * recurses into each item's children before moving on. Null titles and a null oldName are
     * compared as if empty.
     */
    private static void replaceBookmarkTitles(OutlineItemCollection bookmarks, String oldName, String newName) {
        while (bookmarks != null) {
            String originalTitle = StringUtil.nullToEmpty(bookmarks.getTitle());
            String searchTitle = StringUtil.nullToEmpty(oldName);

            // The match ignores case, so an oldName of "chapter 1" also renames an item titled
            // "CHAPTER 1".
            if (StringUtil.equalsIgnoreCase(originalTitle, searchTitle)) {
                bookmarks.setTitle(newName);
            }

            if (bookmarks.getFirst() != null) {
                replaceBookmarkTitles(bookmarks.getFirst(), oldName, newName);
            }
            bookmarks = bookmarks.getNext();
        }
    }

    /**
     * Writes one ul for a sibling chain, with one li per item holding an anchor. A child chain is
     * written as a nested ul inside the same li, after the anchor is closed. Indentation is set to
     * 0 while the anchor is written and back to 1 for nested lists.
     */
    private static void writeHtmlOutlineList(ElementWriter xml, OutlineItemCollection bookmark, String sourceFileName) {
        if (bookmark == null) {
            return;
        }

        xml.writeStartElement("ul");
        for (; bookmark != null; bookmark = bookmark.getNext()) {
            xml.writeStartElement("li");
            xml.setIndent(0);
            xml.writeStartElement("a");

            // A direct destination takes precedence over the action. Of the actions, only remote
            // go-to, go-to, URI and launch produce an href; any other item gets an anchor without
            // one.
            if (bookmark.getDestination() != null) {
                writeHtmlDestinationLink(xml, bookmark.getDestination(), sourceFileName);
            } else if (bookmark.getAction() instanceof GoToRemoteAction) {
                GoToRemoteAction action = TypeHelper.<GoToRemoteAction>cast(bookmark.getAction(), GoToRemoteAction.class);
                // A remote go-to links to the file named in the action when it has a name.
                // Otherwise it links to the source document's own file name.
                String target = sourceFileName;
                if (action.getFile().getName() != null) {
                    target = action.getFile().getName();
                }

                writeHtmlDestinationLink(xml, action.getDestination(), target);
            } else if (bookmark.getAction() instanceof GoToAction) {
                GoToAction action = TypeHelper.<GoToAction>cast(bookmark.getAction(), GoToAction.class);
                writeHtmlDestinationLink(xml, action.getDestination(), sourceFileName);
            } else if (bookmark.getAction() instanceof GoToURIAction) {
                writeHtmlHref(xml, ((GoToURIAction) bookmark.getAction()).getURI());
            } else if (bookmark.getAction() instanceof LaunchAction) {
                writeHtmlHref(xml, ((LaunchAction) bookmark.getAction()).getFile());
            }

            StringBuilder style = new StringBuilder();
            if (bookmark.getBold()) {
                style.append("font-weight: bold;");
            }

            if (bookmark.getItalic()) {
                style.append("font-style: italic;");
            }

            if (style.length() != 0) {
                xml.writeAttribute("style", style.toString());
            }

            xml.writeText(StringUtil.nullToEmpty(bookmark.getTitle()));

            // Closes the anchor, so the nested list written next sits beside the anchor inside the
            // li.
            xml.writeEndElement();
            if (bookmark.getFirst() != null) {
                xml.setIndent(1);
                writeHtmlOutlineList(xml, bookmark.getFirst(), sourceFileName);
            }

            // Closes the li only after any child list has been written.
            xml.writeEndElement();
            xml.setIndent(1);
        }

        xml.writeEndElement();
    }

    /**
     * An explicit destination on page 3 of "report.pdf" gives "report.pdf#page=3". A named
     * destination "Intro" gives "report.pdf#nameddest=Intro". Other destination kinds write no
     * href at all.
     */
    private static void writeHtmlDestinationLink(ElementWriter xml, IAppointment destination, String sourceFileName) {
        if (destination instanceof ExplicitDestination) {
            ExplicitDestination dest = (ExplicitDestination) destination;
            writeHtmlHref(xml, StringUtil.concatObjects(
                    new Object[]{
                            sourceFileName,
                            "#page=",
                            Integer.valueOf(dest.getPage().getNumber())}));
        } else if (destination instanceof NamedDestination) {
            NamedDestination dest = (NamedDestination) destination;
            writeHtmlHref(xml, StringUtil.concatStrings(new String[]{sourceFileName, "#nameddest=", dest.getName()}));
        }
    }

    /**
     * When isScriptUri rejects the value, the anchor is left without an href but still gets its
     * style and text.
     */
    private static void writeHtmlHref(ElementWriter xml, String href) {
        if (!isScriptUri(href)) {
            xml.writeAttribute("href", href);
        }
    }

    private static boolean isScriptUri(String href) {
        if (href == null) {
            return false;
        }
        int colon = href.indexOf(':');
        if (colon < 0) {
            return false;
        }
        StringBuilder scheme = new StringBuilder();
        for (int i = 0; i < colon; ++i) {
            char c = href.charAt(i);
            if (c > 0x20) {
                scheme.append(Character.toLowerCase(c));
            }
        }
        String s = scheme.toString();
        return "javascript".equals(s) || "vbscript".equals(s) || "data".equals(s);
    }

    /**
     * Writes one Title element per item in the chain. Its attributes come first (Style, Color,
     * target attributes with Action, and Open), then the escaped title text, then child Title
     * elements nested inside. readXmlBookmarks expects the text node immediately after the start
     * tag, followed by any children.
     */
    private static void writeXmlBookmarks(ElementWriter xml, OutlineItemCollection bookmark) {
        for (; bookmark != null; bookmark = bookmark.getNext()) {
            xml.writeStartElement("Title");
            // The three Style strings written here are the keyword-table entries at indices 0, 1
            // and 2, which the importer maps back to the italic and bold flags.
            if (bookmark.getItalic() || bookmark.getBold()) {
                StringBuilder style = new StringBuilder();
                if (bookmark.getItalic() && !bookmark.getBold()) {
                    style.append("italic");
                } else if (!bookmark.getItalic() && bookmark.getBold()) {
                    style.append("bold");
                } else {
                    style.append("italic bold");
                }

                xml.writeAttribute("Style", style.toString());
            }

            // Color is written only when its alpha is nonzero. Each channel is divided by 255 and
            // formatted with the invariant culture, so orange (255, 128, 0) becomes "1", about
            // "0.502", and "0", separated by spaces.
            if (bookmark.getColor() != null && (bookmark.getColor().getAlpha() & 0xFF) != 0) {
                Color color = bookmark.getColor();
                String strColor =
                        StringUtil.formatWithCulture(CultureInfo2.invariantCulture(), "{0} {1} {2}", new Object[]{
                                Float.valueOf((float) (color.getRed() & 0xFF) / 255.0F),
                                Float.valueOf((float) (color.getGreen() & 0xFF) / 255.0F),
                                Float.valueOf((float) (color.getBlue() & 0xFF) / 255.0F)
                        });
                xml.writeAttribute("Color", strColor);
            }

            // A direct destination is written with Action "GoTo", the same as a GoToAction. The
            // importer therefore reads both back as a plain destination.
            if (bookmark.getDestination() != null) {
                writeXmlDestination(xml, bookmark.getDestination());
                xml.writeAttribute("Action", "GoTo");
            } else if (bookmark.getAction() instanceof GoToRemoteAction) {
                GoToRemoteAction action = TypeHelper.<GoToRemoteAction>cast(bookmark.getAction(), GoToRemoteAction.class);
                // NewWindow is written as the name of the action's ExtendedBoolean value.
                xml.writeAttribute(
                        "NewWindow", EnumHelper.formatEnumName(ExtendedBoolean.class, action.getNewWindow()));

                xml.writeAttribute("File", action.getFile().getName());
                writeXmlDestination(xml, action.getDestination());
                xml.writeAttribute("Action", "GoToR");
            } else if (bookmark.getAction() instanceof GoToAction) {
                GoToAction action = TypeHelper.<GoToAction>cast(bookmark.getAction(), GoToAction.class);
                writeXmlDestination(xml, action.getDestination());
                xml.writeAttribute("Action", "GoTo");
            } else if (bookmark.getAction() instanceof GoToURIAction) {
                xml.writeAttribute("URI", (TypeHelper.<GoToURIAction>cast(bookmark.getAction(), GoToURIAction.class)).getURI());
                xml.writeAttribute("Action", "URI");
            } else if (bookmark.getAction() instanceof LaunchAction) {
                xml.writeAttribute("File", (TypeHelper.<LaunchAction>cast(bookmark.getAction(), LaunchAction.class)).getFile());
                xml.writeAttribute("Action", "Launch");
            }

            // Open is written only for items with children, and the importer leaves the open state
            // alone when the attribute is absent.
            boolean hasChildren = bookmark.getFirst() != null;
            if (hasChildren) {
                xml.writeAttribute("Open", BooleanHelper.formatBoolean(bookmark.getOpen()));
            }

            writeXmlEscapedText(xml, StringUtil.nullToEmpty(bookmark.getTitle()));

            if (hasChildren) {
                writeXmlBookmarks(xml, bookmark.getFirst());
            }
            xml.writeEndElement();
        }
    }

    // Printable ASCII is written as text, everything else as a numeric character reference.
    private static void writeXmlEscapedText(ElementWriter xml, String text) {
        // For example, 'é' (0xE9) becomes "&#233;". Tab and newline also become references. A
        // character outside the BMP is written as two references, one per UTF-16 unit.
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // The range includes 0x7F, so DEL is passed to writeText, while 0x1F becomes "&#31;".
            if (c >= 0x20 && c <= 0x7f) {
                xml.writeText(CharHelper.charToString(c));
            } else {
                xml.writeRaw(StringUtil.concatObjects(new Object[]{"&#", Integer.valueOf(c), Character.valueOf(';')}));
            }
        }
    }

    /**
     * The attribute value is the destination's toString. The importer splits a Page value on
     * spaces into a page number, a type name and numeric parameters.
     */
    private static void writeXmlDestination(ElementWriter xml, IAppointment destination) {
        if (destination instanceof ExplicitDestination) {
            xml.writeAttribute("Page", destination.toString());
        } else if (destination instanceof NamedDestination) {
            xml.writeAttribute("Named", destination.toString());
        }
    }

    /**
     * Processes nodes until the reader is exhausted or a Title node of type 15 ends the current
     * level. Each Title node of type 1 becomes a new item. An empty element is attached at once
     * without a title. Otherwise the next node must be of type 3: it supplies the title, the item
     * is attached, and a following Title of type 1 starts a recursive call with the item as
     * parent. A non-empty Title whose next node is not of type 3 is never attached. With parent
     * null, items go to the document's top-level outlines.
     */
    private static void readXmlBookmarks(XmlReader2 xml, IDocument document, OutlineItemCollection parent) {
        do {
            if ("Title".equals(xml.getName())) {
                if (xml.getNodeType() == 1) {
                    OutlineItemCollection bookmark = new OutlineItemCollection(document.getOutlines());
                    String style = xml.getAttribute("Style");
                    if (style != null) {
                        switch (styleAndActionKeywords.indexOf(style)) {
                            case 0:
                                bookmark.setItalic(true);
                                break;
                            case 1:
                                bookmark.setBold(true);
                                break;
                            case 2:
                            case 3:
                                bookmark.setItalic(true);
                                bookmark.setBold(true);
                                break;
                            default:
                                break;
                        }
                    }

                    String sColor = xml.getAttribute("Color");
                    if (sColor != null) {
                        String[] components = StringUtil.split(sColor, new char[]{' '});
                        if (components.length == 3) {
                            // Each component is scaled to 0 to 255 and rounded by adding 0.5, so
                            // "1 0.5 0" gives 255, 128 and 0. Values outside 0 to 1 give channels
                            // outside 0 to 255, which java.awt.Color rejects with an
                            // IllegalArgumentException. Strings without exactly three
                            // space-separated parts leave the color unset.
                            int r = (int) ((Single.parse(components[0], CultureInfo2.invariantCulture()) * 255.0F) + 0.5);
                            int g = (int) ((Single.parse(components[1], CultureInfo2.invariantCulture()) * 255.0F) + 0.5);
                            int b = (int) ((Single.parse(components[2], CultureInfo2.invariantCulture()) * 255.0F) + 0.5);
                            bookmark.setColor(new Color(r, g, b));
                        }
                    }

                    // Only "GoTo" assigns a destination, while "URI" and "Launch" throw
                    // NotSupportedException3. "GoToR", the style names and unknown values fall to
                    // the default branch, and the item gets no target.
                    if (xml.hasAttribute("Action")) {
                        String ss = xml.getAttribute("Action");
                        switch (styleAndActionKeywords.indexOf(ss)) {
                            case 4:
                                bookmark.setDestination(readXmlDestination(xml, document));
                                break;
                            case 6:
                                throw new NotSupportedException3();
                            case 7:
                                throw new NotSupportedException3();
                            default:
                                break;
                        }
                    }

                    if (xml.hasAttribute("Open")) {
                        bookmark.setOpen(BooleanHelper.parseBoolean(xml.getAttribute("Open")));
                    }
                    // The item is attached only after all its attributes are applied, so the
                    // parent never holds a half-built item.
                    if (xml.isEmptyElement()) {
                        if (parent == null) {
                            document.getOutlines().add(bookmark);
                        } else {
                            parent.add(bookmark);
                        }
                    } else {
                        xml.read();
                        if (xml.getNodeType() == 3) {
                            bookmark.setTitle(xml.getText());

                            if (parent == null) {
                                document.getOutlines().add(bookmark);
                            } else {
                                parent.add(bookmark);
                            }

                            // Moves past the title text. If the next node starts a child Title,
                            // the recursion consumes the children up to this item's closing tag.
                            xml.read();
                            if ("Title".equals(xml.getName()) && xml.getNodeType() == 1) {
                                readXmlBookmarks(xml, document, bookmark);
                            }
                        }
                    }
                } else if (xml.getNodeType() == 15) {
                    return;
                }
            }
        } while (xml.read());
    }

    /**
     * Parses a Page value of the form "page type params…". For example, "3 FitH 700" gives page 3,
     * the converter's type for "FitH" and parameters [700]. With only a page number the type stays
     * 1 and the parameters stay null. Any number format failure resets the page to 1, and pages
     * below 1 are clamped to 1. A Named value throws NotSupportedException3, and no Page or Named
     * attribute returns null.
     */
    private static IAppointment readXmlDestination(XmlReader2 xml, IDocument document) {
        if (xml.hasAttribute("Page")) {
            double[] dparam = null;
            int pageNumber;
            String[] p = StringUtil.splitByChar(xml.getAttribute("Page"), ' ');
            int type = 1;

            if (p.length > 1) {
                type = ExplicitDestinationTypeConverter.toEnum(p[1]);

            }
            try {
                pageNumber = Int32Helper.parse(p[0], CultureInfo2.invariantCulture());
                if (p.length > 2) {
                    // The array is allocated before the parameters are parsed. For "3 XYZ 10 x",
                    // parsing "x" fails after the array is filled as [10, 0], and the page becomes
                    // 1 while that partly filled array is still used.
                    dparam = new double[p.length - 2];
                    for (int i = 2; i < p.length; ++i) {
                        dparam[i - 2] = DoubleHelper.parseDouble(p[i], CultureInfo2.invariantCulture());
                    }
                }
            } catch (FormatException2 ex) {
                logger.log(Level.INFO, "Exception occur", ex);
                pageNumber = 1;
            }

            return ExplicitDestination.createDestination(document.getPages().get_Item(pageNumber < 1 ? 1 : pageNumber), type, dparam);
        }

        if (xml.hasAttribute("Named")) {
            throw new NotSupportedException3();
        }
        return null;
    }

    /**
     * Flattens a child list into "to" in depth-first pre-order. Items A (with child B, which has
     * child C) followed by D are listed as A, B, C, D.
     */
    private static void addChildBookmarks(Bookmarks to, Bookmarks from) {
        Iterator iterator = from.iterator();
        while (iterator.hasNext()) {
            Bookmark child = (Bookmark) iterator.next();
            to.addItem(child);
            if (child.getChildItem().size() != 0) {
                addChildBookmarks(to, child.getChildItem());
            }
        }
    }

    /**
     * Creates a bookmark for every page of the document.
     */
    public void createBookmarks() {
        // Uses black, non-bold, non-italic titles "Page1", "Page2" and so on, one per page.
        this.createBookmarks(Color.BLACK, false, false);
    }

    /**
     * Create a bookmark to link to another part of the document.
     *
     * @param bookmarkName     Bookmark title.
     * @param destinationPage  Bookmark destination page.
     */
    public void createBookmarkOfPage(String bookmarkName, int destinationPage) {
        this.ensureLoaded();
        // The new item is built against the outlines collection but is added to it only at the
        // end, after its title and destination are set.
        final OutlineItemCollection outline = new OutlineItemCollection(this.getDocument().getOutlines());
        outline.setTitle(bookmarkName);
        {
            // Page 1 is the fallback when destinationPage is above the page count. Zero and
            // negative values are not checked here and are passed to get_Item as they are.
            Page page = this.getDocument().getPages().get_Item(1);
            if (destinationPage <= this.getDocument().getPages().size()) {
                page = this.getDocument().getPages().get_Item(destinationPage);
            }

            // The page rectangle's height is used as the FitH top coordinate.
            FitHExplicitDestination destination = new FitHExplicitDestination(page, page.getRect().getHeight());
            outline.setDestination(destination);
        }
        this.getDocument().getOutlines().add(outline);
    }

    /**
     * Adds the specified bookmark to the document.
     *
     * @param bookmark     Bookmark to add.
     */
    public void createBookmarks(Bookmark bookmark) {
        this.ensureLoaded();
        this.getDocument().getOutlines().add(bookmark.toOutlineItemCollection(getDocument()));
    }

    /**
     * Binds a PdfContentEditor to this same document and calls it once per page. For page j it
     * creates a "GoTo" bookmark titled "Page" followed by j, targeting j as text. A three-page
     * document gets Page1, Page2 and Page3.
     */
    public void createBookmarks(Color color, boolean bold, boolean italic) {
        this.ensureLoaded();
        PdfContentEditor editor = new PdfContentEditor();
        editor.bindPdf(this.getDocument());
        for (int j = 1; j <= this.getDocument().getPages().size(); j++) {
            editor.createBookmarksAction(
                    StringUtil.format("Page{0}", new Object[]{Integer.valueOf(j)}), color, bold, italic, null, "GoTo", Int32Helper.toText(j));
        }
    }

    /**
     * Create a number of bookmarks at once, which can link to other parts of
     * the document.
     *
     * @param bookmarkName     Bookmarks title.
     * @param destinationPage  Destination pages.
     */
    public void createBookmarkOfPage(final String[] bookmarkName, final int[] destinationPage) {
        this.ensureLoaded();
        // The lengths are compared before anything is added, so a mismatch leaves the outline
        // unchanged. Otherwise name i is paired with page i, and each pair goes through the
        // single-bookmark overload.
        if (bookmarkName.length != destinationPage.length) {
            throw new ArgumentException2("Each bookmark must have name, but bookmarkName.Length != pageNumber.Length");
        }

        for (int i = 0; i < bookmarkName.length; i++) {
            this.createBookmarkOfPage(bookmarkName[i], destinationPage[i]);
        }
    }

    /**
     * Remove all bookmarks from the document.
     *
     */
    public void deleteBookmarks() {
        this.ensureLoaded();
        this.getDocument().getOutlines().delete();
    }

    /**
     * Remove the bookmark from the document.
     *
     * @param bookmarkName     Bookmarks title.
     */
    public void deleteBookmarks(String bookmarkName) {
        this.ensureLoaded();
        this.getDocument().getOutlines().delete(bookmarkName);
    }

    /**
     * Modify the new bookmark name.
     *
     * @param oldName     Old name.
     * @param newName     New name.
     */
    public void modifyBookmarks(final String oldName, final String newName) {
        this.ensureLoaded();
        // An empty outline skips the walk, because getFirst is used as the start of the sibling
        // chain.
        if (this.getDocument().getOutlines().size() > 0) {
            replaceBookmarkTitles(this.getDocument().getOutlines().getFirst(), oldName, newName);
        }
    }

    /**
     * Returns all exist bookmarks from the document. all the child bookmark are
     * in place.
     *
     * @return Bookmarks extracted from PDF.
     */
    public Bookmarks extractBookmarks() {
        return this.extractBookmarks(false);
    }

    /**
     * Returns all exist bookmarks from the document.
     *
     * @param lazyGetchild     lazy get children. if this parameter is true, then all
     *                         children of bookmarks are not extracted.
     * @return Bookmarks extracted from PDF.
     */
    public Bookmarks extractBookmarks(boolean lazyGetchild) {
        // Converts each top-level item with Bookmark.fromOutline and logs its title. When
        // lazyGetchild is false, all descendants are appended after their parent in pre-order, so
        // the result mixes levels in one flat list. Each Bookmark still keeps its own child list.
        Bookmarks bookmarks = new Bookmarks();
        for (OutlineItemCollection item : this.getDocument().getOutlines()) {
            DebugUtil.logMessage(item.getTitle());

            Bookmark bookmark = Bookmark.fromOutline(item);
            bookmarks.addItem(bookmark);
            if (!lazyGetchild && bookmark.getChildItem().size() != 0) {
                addChildBookmarks(bookmarks, bookmark.getChildItem());
            }
        }

        return bookmarks;
    }

    /**
     * Filters the full flattened extraction, so matches at any depth are returned. The comparison
     * ignores case and treats null as empty, and duplicate titles are all kept.
     */
    public Bookmarks extractBookmarks(final String bookmarkName) {
        Bookmarks bookmarks = new Bookmarks();

        Iterator iterator = extractBookmarks().iterator();
        while (iterator.hasNext()) {
            Bookmark bookmark = (Bookmark) iterator.next();
            String title = StringUtil.nullToEmpty(bookmark.getTitle());
            String expected = StringUtil.nullToEmpty(bookmarkName);
            if (StringUtil.equalsIgnoreCase(title, expected)) {
                bookmarks.addItem(bookmark);
            }
        }

        return bookmarks;
    }

    /**
     * Only the title of parentBookmark is used. The result is the child list of the first
     * pre-order match, ignoring case, or a new empty Bookmarks when nothing matches.
     */
    public Bookmarks extractBookmarks(final Bookmark parentBookmark) {
        Iterator iterator = extractBookmarks().iterator();
        do {
            if (!iterator.hasNext()) {
                return new Bookmarks();
            }

            Bookmark bookmark = (Bookmark) iterator.next();
            String title = StringUtil.nullToEmpty(bookmark.getTitle());
            String expected = StringUtil.nullToEmpty(parentBookmark.getTitle());
            if (StringUtil.equalsIgnoreCase(title, expected)) {
                return bookmark.getChildItem();
            }
        } while (true);
    }

    /**
     * Extracts the existing bookmarks from the document and saves them into
     * an html file next to the document, named after it with the suffix "-index.html".
     *
     * @param pdfFullPath     Document's full path.
     * @param htmlFullPath    Not used.
     */
    @Deprecated
    public void extractBookmarksToHTML(
            final String pdfFullPath,
            final String htmlFullPath) {

        // A pdfFullPath of "docs/report.pdf" produces "docs/report-index.html" next to the source
        // file.
        String basePath = PathUtil.combine(PathUtil.getDirectoryName(pdfFullPath), PathUtil.getFileNameWithoutExtension(pdfFullPath));
        exportBookmarksToHtml(pdfFullPath, StringUtil.concatStrings(new String[]{basePath, "-index.html"}));
    }

    /**
     * Extract the existing bookmark from the document and save it into xml
     * format file.
     *
     * @param fileName     Output XML file path.
     */
    public void exportBookmarksToXML(String fileName) {
        // Non-ASCII title characters are already written as numeric references, so the single-byte
        // encoding only affects attribute values such as URIs and file names.
        ElementWriter xml = new ElementWriter(fileName, TextEncoding.getEncoding("iso_8859_1"));
        xml.setIndent(1);
        xml.writeRaw("<?xml version=\"1.0\" encoding=\"iso_8859_1\"?>");
        xml.writeStartElement("Bookmark");
        writeXmlBookmarks(xml, this.getDocument().getOutlines().getFirst());
        xml.writeEndElement();
        xml.flush();
    }

    public void exportBookmarksToXML(OutputStream outputStream) {

        // The XML is built fully in memory, rewound when the stream supports seeking, and then
        // copied to outputStream in one write. An IOException during the copy is logged and not
        // rethrown, so the caller sees no exception.
        Stream memStream = new MemoryStream2();
        writeXmlToStream(memStream);
        // Reset the stream before reading it
        try {
            if(memStream.canSeek())
                memStream.seek(0L, 0);

            byte[] result = new byte[memStream.toInputStream().available()];
            memStream.toInputStream().read(result);
            outputStream.write(result);
        } catch (IOException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
        } finally {
            if (memStream != null) {
                memStream.close();
            }
        }
    }

    /**
     * Same layout as the file export, but it writes to any Stream and ends with finish rather than
     * flush. The in-memory export relies on the bytes being in the stream once this returns.
     */
    void writeXmlToStream(Stream stream) {

        ElementWriter xml = new ElementWriter(stream, TextEncoding.getEncoding("iso-8859-1"));
        xml.setIndent(1);
        xml.writeRaw("<?xml version=\"1.0\" encoding=\"ISO8859-1\"?>");
        xml.writeStartElement("Bookmark");
        writeXmlBookmarks(xml, this.getDocument().getOutlines().getFirst());
        xml.writeEndElement();
        xml.finish();

    }

    public void importBookmarksWithXML(String fileName) {
        // Imported items are appended after any existing outlines, which are not cleared first.
        // Ignoring whitespace keeps indentation between tags from being read as a node, so the
        // node after a Title start is its text or the next element.
        XmlReader2 xml = new XmlReader2(FileAccess.openStream(fileName));
        xml.setIgnoreWhitespace(true);
        xml.setDepth(2);
        readXmlBookmarks(xml, this.getDocument(), null);
        xml.close();
    }

    void importBookmarksFromStream(Stream stream) {
        XmlReader2 xml = new XmlReader2(stream);
        xml.setIgnoreWhitespace(true);
        xml.setDepth(2);
        readXmlBookmarks(xml, this.getDocument(), null);
        xml.close();
    }

    public void importBookmarksWithXML(InputStream inputStream) {

        // Wraps the Java stream and reuses the Stream-based import path.
        importBookmarksFromStream(Stream.fromJava(inputStream));
    }

    public PdfBookmarkEditor() {
        super();
    }

    public PdfBookmarkEditor(IDocument document) {
        super(document);
    }

    /**
     * Export bookmarks to HTML file
     *
     * @param src        Source PDF file path.
     * @param exportFile Out file name
     */
    public static void exportBookmarksToHtml(String src, String exportFile) {
        // Works on its own Document opened from src, independent of any document bound to this
        // editor. That Document is disposed in the finally block even when writing fails. Links
        // use only the file name of src, so they are relative to the HTML file's location.
        IDocument document = new Document(src);
        try {
            TextEncoding encoding = TextEncoding.getDefault();
            ElementWriter xml = new ElementWriter(exportFile, encoding);
            xml.setIndent(1);
            xml.writeDocType("html", null, null, null);
            xml.writeStartElement("html");
            xml.writeStartElement("head");
            xml.writeStartElement("title");
            xml.writeText(PathUtil.getFileNameWithoutExtension(exportFile));
            xml.writeEndElement();

            xml.writeStartElement("meta");
            xml.writeAttribute("charset", encoding.getCharsetName());
            xml.writeEndElement();

            xml.writeStartElement("style");
            xml.writeAttribute("type", "text/css");
            xml.writeText("ul { list-style-type: none; }");

            xml.writeEndElement(); //style
            xml.writeEndElement(); //head

            xml.writeStartElement("body");
            // An outline with no items produces a sentence in the body instead of an empty list.
            if (document.getOutlines().size() != 0) {
                writeHtmlOutlineList(xml, document.getOutlines().getFirst(), PathUtil.getFileName(src));
            } else {
                xml.writeText("This document has no bookmarks.");
            }
            xml.writeEndElement(); //body
            xml.writeEndElement(); //html

            xml.flush();
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
    }

    /**
     * Only delegates to SaveableFacade.close.
     */
    @Override
    public void close() {
        super.close();
    }
}
