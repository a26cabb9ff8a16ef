/*
 * Reads an XML part whose "person" child elements each become a ThreadedCommentAuthor registered
 * on the worksheet collection. read steps into the root's children, and readPerson copies four
 * known attributes and skips the rest of the element. Other child elements are skipped whole.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class PrinterSettingsLoader2
{
    private WorksheetCollection worksheets;

    /**
     * The position of each name here matches a case in readPerson's switch. Any other attribute
     * name matches no case and is ignored.
     */
    private static final StringIndexMap attributeNames =
        new StringIndexMap(
            "displayName",
            "id",
            "userId",
            "providerId");      

    PrinterSettingsLoader2(WorksheetCollection worksheets)
    {
        this.worksheets = worksheets;
    }

    void read(XmlReader2 reader) throws Exception
    {       
        reader.moveToContent();

        // After moveToContent lands on the root element, read moves inside it, so the loop visits
        // its children.
        reader.read();
        while (XmlReaderHelper.moveToNextElement(reader))
        {
            if ("person".equals(reader.getLocalName()))
            {
                readPerson(reader);
                continue;
            }

            reader.skip();
        }
    }

    private void readPerson(XmlReader2 reader)  throws Exception
    {
        ThreadedCommentAuthor author = new ThreadedCommentAuthor();
        // The author is registered before its attributes are read, so a person element with no
        // attributes still adds an author with empty fields.
        worksheets.getThreadedCommentAuthors().addAuthor(author);

        if (reader.hasAttributes())
        {
            while (reader.moveToNextAttribute())
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0: author.displayName = reader.getValue(); break;
                    case 1: author.id = reader.getValue(); break;                        
                    case 2: author.userId = reader.getValue(); break;
                    case 3: author.providerId = reader.getValue(); break;
                } 
            }

            // This returns from the attribute list to the element, so skip steps past the whole
            // person element, children included.
            reader.moveToElement();
        }

        reader.skip();
    }
}
