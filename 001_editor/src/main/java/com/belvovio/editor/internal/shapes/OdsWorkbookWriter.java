/*
 * Reads an XML document stream into a workbook in two passes over the same input, with all readers
 * sharing one import context. The first pass finds each top-level element by its place in
 * elementOrder and hands it to the matching reader: meta, font faces, styles, automatic styles,
 * master styles and a first body read. The second pass rewinds the input and handles only the
 * body, this time with the flag true, and the settings. A stream that cannot seek is buffered in
 * memory first, because of that rewind.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.engine.core.shapes.platform.runtime.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class OdsWorkbookWriter
{
		private Workbook workbook = null;
        private OdsImportContext exportContext = null;
		private InputStreamSource output = null;

		/**
		 * Names are stored in lower case, and the index indexOf returns selects the switch case in
		 * write. Reordering this array changes which reader handles each element.
		 */
		private static final StringIndexMap elementOrder  = new StringIndexMap(
            new String[]{ "meta", "font-face-decls", "styles", "automatic-styles", "master-styles", "body", "settings" }
		);

		/**
		 * The import context built here is the shared state that the readers in both passes
		 * receive.
		 */
		OdsWorkbookWriter (Workbook workbook, LoadOptions options)
		{
			this.workbook = workbook;
            this.exportContext = new OdsImportContext(workbook, options);
		}

	    void write (InputStreamSource stream) throws Exception
		{
		    output = stream;
		    // The second pass seeks back to the start, so a non-seekable stream is copied into an
		    // in-memory buffer, rewound, and used in place of the caller's stream.
		    if (!stream.canSeek())
		    {
                ByteArrayOutput tmp = new ByteArrayOutput();
                StreamCopier.copy(stream, tmp);
                tmp.seek(0, 0);
                output = tmp;
		    }

            XmlReader2 reader = new XmlReader2(output);
			reader.moveToContent();
	        reader.read();

			while(XmlHelper.moveToNextElement(reader))
			{
                // Names are lower-cased before lookup, so matching ignores case. Settings, at
                // index 6, falls to the default and is skipped here; it is read in the second
                // pass.
                switch (elementOrder.indexOf(reader.getLocalName().toLowerCase()))
				{
                    case 0:
                        // Meta
                        (new MetaReader(this.exportContext)).read(reader);
                        this.exportContext.sheetCount = CellAddressFormatter.parse(this.workbook.getBuiltInDocumentProperties().getNameOfApplication() );
                        break;
                    case 1:
                        // Font-face-decls
                        (new FontFaceReader(this.exportContext)).read(reader);
                        break;
                    case 2:
                        // Styles
                        new StylesReader(this.exportContext, true, this.exportContext.nameTable).read(reader);
                        break;
                    case 3:
                        // Automatic Styles
                        this.writeFragment(reader.readOuterXml());
                        break;
                    case 4:
                        // Master Styles
                        (new MasterStylesReader(this.exportContext)).read(reader);
                        break;
                    case 5:
                        // Body
                        (new BodyReader(this.workbook, this.exportContext, false)).read(reader);
                        break;
                    default:
                        reader.skip();
                        break;
				}
			}

		    // 2 pass: Document contents
		    output.seek(0, 0);
		    XmlReader2 reader2 = new XmlReader2(output);
            reader2.moveToContent();
	        reader2.read();
	        while (XmlHelper.moveToNextElement(reader2))
			{
				switch (elementOrder.indexOf(reader2.getLocalName().toLowerCase()))
				{
                    case 5:
                        // Body
                        (new BodyReader(this.workbook, this.exportContext, true)).read(reader2);
                        break;
                    case 6:
	                    // Settings
                        (new SettingsReader(this.exportContext)).read(reader2);
                        break;
                    default:
                        reader2.skip();
							break;
				}
			}
		}

		/**
		 * Parses the automatic-styles XML with two independent readers. readFirstPass runs to
		 * completion on one StylesReader before readSecondPass runs on another, and both share the
		 * context's name table.
		 */
		private void writeFragment (String xml) throws Exception
		{
			XmlReader2 r1 = new XmlReader2(xml, false);
			r1.moveToContent();
            (new StylesReader(this.exportContext, false, this.exportContext.nameTable)).readFirstPass(r1);
			XmlReader2 r2 = new XmlReader2(xml, false);
			r2.moveToContent();
            (new StylesReader(this.exportContext, false, this.exportContext.nameTable)).readSecondPass(r2);
		}
}
