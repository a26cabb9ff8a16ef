/*
 * Reads a mixed run of text, table, index, drawing and change-tracking child elements from an
 * XmlReader2 into one ordered list, and writes them back out in the same order. Both directions go
 * through the elementNames table. On read, a child's local name is mapped to a position, the
 * matching element object is built and stored in a NamedObject under that name. On write, the
 * stored name is looked up again to pick both the cast and the namespace prefix. The list is the
 * only state the two paths share, so each name and its value type must stay paired exactly as the
 * read switch pairs them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ChildElementList extends TextElementBase {
   /**
    * Holds children in document order as name/value pairs; the name is both the dispatch key in
    * writeElement and the local name written out, and the value's runtime type must match the cast
    * used for that name's position.
    */
   private List<NamedObject> children;
   /**
    * Positions in this table are the case numbers in both switches, so inserting or reordering an
    * entry shifts every case after it; for example "p" sits at position 1, which is why case 1
    * builds a Paragraph2 on read and writes it with the "text" prefix.
    */
   private static final NameIndex elementNames = new NameIndex("h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "index-title");

   /**
    * Builds the list from the reader's child elements; each recognised child is parsed by its own
    * element constructor, which is handed the same reader.
    */
   public ChildElementList(final XmlReader2 reader) {

      // The list must exist before readChildren runs, because the filter below adds to it; without
      // this call the first recognised child would meet a null list.
      initChildren();
      this.readChildren(reader, new NodeFilter2() {
         @Override
         public boolean accept(XmlReader2 current) {
            // The lookup uses the local name only, so a prefixed element such as text:p resolves
            // through "p" to position 1, and a name outside the table falls to the default branch.
            switch(ChildElementList.elementNames.indexOf(reader.getLocalName())) {
               case 0:
                  // Headings are stored under "h", the same key that is written back as the
                  // element name.
                  HeadingElement2 heading = new HeadingElement2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("h", heading));
                  break;
               case 1:
                  Paragraph2 paragraph = new Paragraph2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("p", paragraph));
                  break;
               case 2:
                  ListStyle3 list = new ListStyle3(reader);
                  ChildElementList.this.children.addItem(new NamedObject("list", list));
                  break;
               case 3:
                  NumberedParagraph numberedParagraph = new NumberedParagraph(reader);
                  ChildElementList.this.children.addItem(new NamedObject("numbered-paragraph", numberedParagraph));
                  break;
               case 4:
                  OdfTableElement table = new OdfTableElement(reader);
                  ChildElementList.this.children.addItem(new NamedObject("table", table));
                  break;
               case 5:
                  // The "a" child is parsed as a HyperlinkElement; on write it is given the "draw"
                  // prefix rather than "text".
                  HyperlinkElement link = new HyperlinkElement(reader);
                  ChildElementList.this.children.addItem(new NamedObject("a", link));
                  break;
               case 6:
                  SectionElement section = new SectionElement(reader);
                  ChildElementList.this.children.addItem(new NamedObject("section", section));
                  break;
               case 7:
                  // A soft page break is stored like any other child, so its place among its
                  // siblings is kept when the list is written.
                  BareElement2 pageBreak = new BareElement2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("soft-page-break", pageBreak));
                  break;
               case 8:
                  TocSection tableOfContent = new TocSection(reader);
                  ChildElementList.this.children.addItem(new NamedObject("table-of-content", tableOfContent));
                  break;
               case 9:
                  TableOfContents illustrationIndex = new TableOfContents(reader);
                  ChildElementList.this.children.addItem(new NamedObject("illustration-index", illustrationIndex));
                  break;
               case 10:
                  IndexSection2 tableIndex = new IndexSection2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("table-index", tableIndex));
                  break;
               case 11:
                  IndexSource2 objectIndex = new IndexSource2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("object-index", objectIndex));
                  break;
               case 12:
                  TextSection2 userIndex = new TextSection2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("user-index", userIndex));
                  break;
               case 13:
                  AlphabeticalIndexSection alphabeticalIndex = new AlphabeticalIndexSection(reader);
                  ChildElementList.this.children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
                  break;
               case 14:
                  SlideSaveContext bibliography = new SlideSaveContext(reader);
                  ChildElementList.this.children.addItem(new NamedObject("bibliography", bibliography));
                  break;
               case 15:
                  RectShape rect = new RectShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("rect", rect));
                  break;
               case 16:
                  LineShape line = new LineShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("line", line));
                  break;
               case 17:
                  DrawingShape5 polyline = new DrawingShape5(reader);
                  ChildElementList.this.children.addItem(new NamedObject("polyline", polyline));
                  break;
               case 18:
                  DrawPolygonShape polygon = new DrawPolygonShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("polygon", polygon));
                  break;
               case 19:
                  RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("regular-polygon", regularPolygon));
                  break;
               case 20:
                  DrawShape7 path = new DrawShape7(reader);
                  ChildElementList.this.children.addItem(new NamedObject("path", path));
                  break;
               case 21:
                  DrawShape circle = new DrawShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("circle", circle));
                  break;
               case 22:
                  EllipseShape2 ellipse = new EllipseShape2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("ellipse", ellipse));
                  break;
               case 23:
                  ShapeGroup group = new ShapeGroup(reader);
                  ChildElementList.this.children.addItem(new NamedObject("g", group));
                  break;
               case 24:
                  PageThumbnailShape pageThumbnail = new PageThumbnailShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                  break;
               case 25:
                  DrawShape8 frame = new DrawShape8(reader);
                  ChildElementList.this.children.addItem(new NamedObject("frame", frame));
                  break;
               case 26:
                  DrawingShape4 measure = new DrawingShape4(reader);
                  ChildElementList.this.children.addItem(new NamedObject("measure", measure));
                  break;
               case 27:
                  DrawShape6 caption = new DrawShape6(reader);
                  ChildElementList.this.children.addItem(new NamedObject("caption", caption));
                  break;
               case 28:
                  ConnectorShape2 connector = new ConnectorShape2(reader);
                  ChildElementList.this.children.addItem(new NamedObject("connector", connector));
                  break;
               case 29:
                  ControlShape control = new ControlShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("control", control));
                  break;
               case 30:
                  Scene3D scene = new Scene3D(reader);
                  ChildElementList.this.children.addItem(new NamedObject("scene", scene));
                  break;
               case 31:
                  CustomShape customShape = new CustomShape(reader);
                  ChildElementList.this.children.addItem(new NamedObject("custom-shape", customShape));
                  break;
               // Positions 32, 33 and 34 all build a ChangeReference; only the stored name,
               // "change", "change-start" or "change-end", tells them apart when they are written
               // again.
               case 32:
                  ChangeReference change = new ChangeReference(reader);
                  ChildElementList.this.children.addItem(new NamedObject("change", change));
                  break;
               case 33:
                  ChangeReference changeStart = new ChangeReference(reader);
                  ChildElementList.this.children.addItem(new NamedObject("change-start", changeStart));
                  break;
               case 34:
                  ChangeReference changeEnd = new ChangeReference(reader);
                  ChildElementList.this.children.addItem(new NamedObject("change-end", changeEnd));
                  break;
               case 35:
                  IndexTitle indexTitle = new IndexTitle(reader);
                  ChildElementList.this.children.addItem(new NamedObject("index-title", indexTitle));
                  break;
               // Returning false tells readChildren this child was not consumed here, and nothing
               // is added to the list for it.
               default:
                  return false;
            }

            // Every recognised branch breaks to here, reporting the child as consumed.
            return true;
         }
      });
   }

   /**
    * Creates an empty list; writeElement on such an instance writes no children, only the calls at
    * its start and end.
    */
   public ChildElementList() {

      this.initChildren();
   }

   /**
    * Shared by both constructors so that children is never null once construction finishes.
    */
   private void initChildren() {
      this.children = new List<>();
   }

   /**
    * Writes the element under the given prefix and local name, then each child in list order, then
    * closes the element.
    */
   @Override
   public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
      // Pairs with the endElement call at the end; every child is written between the two.
      writer.writeAttributeValue(prefix, localName, null);
      // The iterator is created before the try so the finally block can dispose of it even if a
      // child's writeElement throws.
      Iterator iterator = this.children.iterator();

      try {
         // each child is written with the namespace prefix that belongs to its element name
         while(iterator.hasNext()) {
            NamedObject child = (NamedObject)iterator.next();
            // The stored name is looked up in the same table, so each child returns to the case
            // that created it; the cast in each case relies on that pairing, and a value of
            // another type would throw ClassCastException.
            switch(elementNames.indexOf(child.getName())) {
               case 0:
                  ((HeadingElement2)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 1:
                  ((Paragraph2)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 2:
                  ((ListStyle3)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 3:
                  ((NumberedParagraph)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               // Tables take the "table" prefix, the only child in this list that does.
               case 4:
                  ((OdfTableElement)child.getValue()).writeElement("table", writer, child.getName());
                  break;
               case 5:
                  ((HyperlinkElement)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 6:
                  ((SectionElement)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 7:
                  ((BareElement2)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 8:
                  ((TocSection)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 9:
                  ((TableOfContents)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 10:
                  ((IndexSection2)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 11:
                  ((IndexSource2)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 12:
                  ((TextSection2)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 13:
                  ((AlphabeticalIndexSection)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 14:
                  ((SlideSaveContext)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               // Positions 15 to 31, except 30, are drawing shapes and are all written with the
               // "draw" prefix.
               case 15:
                  ((RectShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 16:
                  ((LineShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 17:
                  ((DrawingShape5)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 18:
                  ((DrawPolygonShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 19:
                  ((RegularPolygonShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 20:
                  ((DrawShape7)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 21:
                  ((DrawShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 22:
                  ((EllipseShape2)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 23:
                  ((ShapeGroup)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 24:
                  ((PageThumbnailShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 25:
                  ((DrawShape8)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 26:
                  ((DrawingShape4)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 27:
                  ((DrawShape6)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 28:
                  ((ConnectorShape2)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               case 29:
                  ((ControlShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               // The scene is the only child written with the "dr3d" prefix.
               case 30:
                  ((Scene3D)child.getValue()).writeElement("dr3d", writer, child.getName());
                  break;
               case 31:
                  ((CustomShape)child.getValue()).writeElement("draw", writer, child.getName());
                  break;
               // The three change markers share one class and the "text" prefix; the name passed
               // as localName is what distinguishes them in the output.
               case 32:
                  ((ChangeReference)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 33:
                  ((ChangeReference)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               case 34:
                  ((ChangeReference)child.getValue()).writeElement("text", writer, child.getName());
                  break;
               // Index titles use the "text" prefix; this case runs on into default, which only
               // breaks.
               case 35:
                  ((IndexTitle)child.getValue()).writeElement("text", writer, child.getName());
               default:
                  break;
            }
         }
      } finally {
         // Only iterators that the helper reports as disposable are disposed; any other iterator
         // is left as it is.
         if(TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }
      // Closes the element after the last child, whether or not the list was empty.
      writer.endElement();
   }
}
