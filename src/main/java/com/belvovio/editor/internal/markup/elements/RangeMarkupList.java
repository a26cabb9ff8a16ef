/*
 * Reads a sequence of mixed child elements (runs, range markers, revisions and math) into one
 * ordered list and writes the same sequence back out. The reading constructor matches each child's
 * local name against elementNames, builds the element class tied to that index from the reader and
 * stores the result paired with its name. writeElement walks the list in stored order, looks each
 * name up in the same table and casts the value back to the class used when reading. The name
 * table and both switches must therefore stay in step: the same index has to mean the same name
 * and the same class in all three places.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
     * A collection of range markup elements
     */
    public class RangeMarkupList extends TextElementBase {

        /**
         * Initializes a new instance of the RangeMarkupList class.
         * 
         * @param reader
         *            The XML reader that provides OOXML markup text.
         */
        public RangeMarkupList(final XmlReader2 reader) {
            // The list must exist before readChildren runs, because the filter appends to it for
            // every child it accepts.
            initItems();
            // The filter returns true once it has built and stored an element for the current
            // child, and false for names it does not handle, so unhandled children never reach
            // items.
            readChildren(reader, new NodeFilter2() {
                
                @Override
                public boolean accept(XmlReader2 node) {
                    // The lookup reads the local name from the captured reader rather than from
                    // the node argument. The index picks the element class: a child named
                    // 'permEnd' gives index 3, so it is built as a BookmarkMarker and stored under
                    // 'permEnd'. A name that matches no case goes to the default branch.
                    switch (elementNames.indexOf(reader.getLocalName()))
                    {

                        case 0:
                        {
                            // Each element constructor is handed the reader positioned on the
                            // child. The name is stored next to the element because writeElement
                            // later uses it to choose both the cast and the output tag.
                            TextRun3 element = new TextRun3(reader);
                            // A single list keeps document order across all kinds, so runs,
                            // markers and revisions come out interleaved exactly as they were
                            // read.
                            items.addItem(new NamedObject("r" , element));
                            break;
                        }

                        case 1:
                        {
                            ElementType2 element = new ElementType2(reader);
                            items.addItem(new NamedObject("proofErr" , element));
                            break;
                        }

                        case 2:
                        {
                            PermissionRange element = new PermissionRange(reader);
                            items.addItem(new NamedObject("permStart" , element));
                            break;
                        }

                        case 3:
                        {
                            BookmarkMarker element = new BookmarkMarker(reader);
                            items.addItem(new NamedObject("permEnd" , element));
                            break;
                        }

                        case 4:
                        {
                            WNameElement element = new WNameElement(reader);
                            items.addItem(new NamedObject("bookmarkStart" , element));
                            break;
                        }

                        case 5:
                        {
                            // CustomXmlMarker serves several names (cases 5, 7, 9, 10 and 11), so
                            // only the stored name tells these entries apart when they are
                            // written.
                            CustomXmlMarker element = new CustomXmlMarker(reader);
                            items.addItem(new NamedObject("bookmarkEnd" , element));
                            break;
                        }

                        case 6:
                        {
                            // CommentInfo is used for both index 6 and index 8. Only the stored
                            // name decides which tag is written back.
                            CommentInfo element = new CommentInfo(reader);
                            items.addItem(new NamedObject("moveFromRangeStart" , element));
                            break;
                        }

                        case 7:
                        {
                            CustomXmlMarker element = new CustomXmlMarker(reader);
                            items.addItem(new NamedObject("moveFromRangeEnd" , element));
                            break;
                        }

                        case 8:
                        {
                            CommentInfo element = new CommentInfo(reader);
                            items.addItem(new NamedObject("moveToRangeStart" , element));
                            break;
                        }

                        case 9:
                        {
                            CustomXmlMarker element = new CustomXmlMarker(reader);
                            items.addItem(new NamedObject("moveToRangeEnd" , element));
                            break;
                        }

                        case 10:
                        {
                            CustomXmlMarker element = new CustomXmlMarker(reader);
                            items.addItem(new NamedObject("commentRangeStart" , element));
                            break;
                        }

                        case 11:
                        {
                            CustomXmlMarker element = new CustomXmlMarker(reader);
                            items.addItem(new NamedObject("commentRangeEnd" , element));
                            break;
                        }

                        case 12:
                        {
                            // The four customXml start names (indices 12, 14, 16 and 18) all build
                            // a Comment2, and the matching end names build a WordIdElement.
                            Comment2 element = new Comment2(reader);
                            items.addItem(new NamedObject("customXmlInsRangeStart" , element));
                            break;
                        }

                        case 13:
                        {
                            WordIdElement element = new WordIdElement(reader);
                            items.addItem(new NamedObject("customXmlInsRangeEnd" , element));
                            break;
                        }

                        case 14:
                        {
                            Comment2 element = new Comment2(reader);
                            items.addItem(new NamedObject("customXmlDelRangeStart" , element));
                            break;
                        }

                        case 15:
                        {
                            WordIdElement element = new WordIdElement(reader);
                            items.addItem(new NamedObject("customXmlDelRangeEnd" , element));
                            break;
                        }

                        case 16:
                        {
                            Comment2 element = new Comment2(reader);
                            items.addItem(new NamedObject("customXmlMoveFromRangeStart" , element));
                            break;
                        }

                        case 17:
                        {
                            WordIdElement element = new WordIdElement(reader);
                            items.addItem(new NamedObject("customXmlMoveFromRangeEnd" , element));
                            break;
                        }

                        case 18:
                        {
                            Comment2 element = new Comment2(reader);
                            items.addItem(new NamedObject("customXmlMoveToRangeStart" , element));
                            break;
                        }

                        case 19:
                        {
                            WordIdElement element = new WordIdElement(reader);
                            items.addItem(new NamedObject("customXmlMoveToRangeEnd" , element));
                            break;
                        }

                        case 20:
                        {
                            // The four revision names, indices 20 to 23, share RevisionElement.
                            // The stored name alone keeps 'ins', 'del', 'moveFrom' and 'moveTo'
                            // distinct on output.
                            RevisionElement element = new RevisionElement(reader);
                            items.addItem(new NamedObject("ins" , element));
                            break;
                        }

                        case 21:
                        {
                            RevisionElement element = new RevisionElement(reader);
                            items.addItem(new NamedObject("del" , element));
                            break;
                        }

                        case 22:
                        {
                            RevisionElement element = new RevisionElement(reader);
                            items.addItem(new NamedObject("moveFrom" , element));
                            break;
                        }

                        case 23:
                        {
                            RevisionElement element = new RevisionElement(reader);
                            items.addItem(new NamedObject("moveTo" , element));
                            break;
                        }

                        case 24:
                        {
                            // The two math children are built from their own classes. On output
                            // they are the only entries written with the 'm' prefix.
                            OMathParagraph element = new OMathParagraph(reader);
                            items.addItem(new NamedObject("oMathPara" , element));
                            break;
                        }

                        case 25:
                        {
                            MathElement2 element = new MathElement2(reader);
                            items.addItem(new NamedObject("oMath" , element));
                            break;
                        }

                        default:
                        {
                            // Returning false reports that this child was not handled here, and
                            // nothing is added to items for it.
                            return false;
                        }

                    }
                    // This point is reached only after one of the cases above has stored an
                    // element, so the child is reported as handled.
                    return true;
                }
            });
        }

        /**
         * Initializes a new instance of the RangeMarkupList class.
         */
        public RangeMarkupList(){
            // With no reader there is nothing to parse, and no method in this class adds items.
            // Writing such an instance therefore emits the element with no children.
            initItems();
        }

        /**
         * List items.
         */
        private List<NamedObject> items;

        /**
         * Creates a collection to hold the list items.
         */
        private void initItems() {
            // items holds pairs of tag name and parsed element. Each name must be one of
            // elementNames, because writeElement dispatches on it and writes nothing for a name
            // that matches no case.
            items = new List<NamedObject>();
        }

         
        /**
         * Writes the data of the element.
         * 
         * @param uri
         *            The namespace prefix of the element.
         * @param writer
         *            A writer to write the data into.
         * @param name
         *            The name of the element.
         */
        @Override
        public void writeElement(String uri, OoxmlUriWriter writer, String name) {
            // This call is paired with the endElement call after the loop, so every child written
            // below nests inside this element.
            writer.writeAttributeValue(uri, name, null);

            // The iterator is held explicitly so that the finally block can dispose of it once
            // writing ends.
            Iterator<NamedObject> itemIterator = items.iterator();
            try
            {
                while (itemIterator.hasNext())
                {
                    NamedObject item = itemIterator.next();
                    // This dispatch mirrors the reading switch. If an index maps to a different
                    // class here than when reading, the cast throws ClassCastException. For
                    // example, 'moveFromRangeStart' is index 6 and is cast to CommentInfo, the
                    // class the reader built for it. There is no default branch, so an item whose
                    // name is outside the table is passed over without output.
                    switch (elementNames.indexOf(item.getName()))
                    {

                        // Cases 0 to 23 write with the 'w' prefix. Each case passes the stored
                        // name as the tag, so entries that share a class keep their own tags.
                        case 0:
                        {
                            ((TextRun3)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 1:
                        {
                            ((ElementType2)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 2:
                        {
                            ((PermissionRange)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 3:
                        {
                            ((BookmarkMarker)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 4:
                        {
                            ((WNameElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 5:
                        {
                            ((CustomXmlMarker)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        // Indices 6 and 8 share CommentInfo, matching the classes chosen while
                        // reading.
                        case 6:
                        {
                            ((CommentInfo)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 7:
                        {
                            ((CustomXmlMarker)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 8:
                        {
                            ((CommentInfo)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 9:
                        {
                            ((CustomXmlMarker)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 10:
                        {
                            ((CustomXmlMarker)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 11:
                        {
                            ((CustomXmlMarker)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        // The customXml start names (12, 14, 16, 18) cast to Comment2 and the end
                        // names (13, 15, 17, 19) cast to WordIdElement, as in the reading switch.
                        case 12:
                        {
                            ((Comment2)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 13:
                        {
                            ((WordIdElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 14:
                        {
                            ((Comment2)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 15:
                        {
                            ((WordIdElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 16:
                        {
                            ((Comment2)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 17:
                        {
                            ((WordIdElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 18:
                        {
                            ((Comment2)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 19:
                        {
                            ((WordIdElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        // Indices 20 to 23 all cast to RevisionElement. The tag written comes from
                        // item.getName().
                        case 20:
                        {
                            ((RevisionElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 21:
                        {
                            ((RevisionElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 22:
                        {
                            ((RevisionElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        case 23:
                        {
                            ((RevisionElement)item.getValue()).writeElement("w" , writer , item.getName());
                            break;
                        }

                        // Both math entries, indices 24 and 25, use the 'm' prefix instead of 'w'.
                        case 24:
                        {
                            ((OMathParagraph)item.getValue()).writeElement("m" , writer , item.getName());
                            break;
                        }

                        case 25:
                        {
                            ((MathElement2)item.getValue()).writeElement("m" , writer , item.getName());
                            break;
                        }

                    }
                }
            }
            finally
            {
                // This runs even if writing a child throws. The iterator is disposed only when
                // TypeHelper reports that it implements IDisposable.
                if (TypeHelper.isDisposableIterator(itemIterator, IDisposable.class))
                {
                    ((IDisposable)itemIterator).dispose();
                }
            }
            // Closes the element opened at the start, after every stored child has been written in
            // list order.
            writer.endElement();
        }
        
        /**
         * Available element names.
         */
        private static final NameIndex elementNames = new NameIndex("r",
                "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart",
                "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd",
                "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd",
                "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart",
                "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath");
    }
