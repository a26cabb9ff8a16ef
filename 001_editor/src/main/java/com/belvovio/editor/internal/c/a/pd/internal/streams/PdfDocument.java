/*
 * Ties a DocumentStructure to an output document created from either a file name or a stream, and
 * writes the structure on save. Both public constructors go through the private one, which
 * requires a non-null structure, and both enable the output options. save rewinds the output,
 * marks the xref table updated and writes through a metadata writer. saveWithDefaults rewinds and
 * writes through an object-stream writer, and dispose closes the output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.pd.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.pdf.linearize.ObjStmWriter;
import com.belvovio.editor.internal.c.a.pd.internal.writers.PdfMetadataWriter;

public class PdfDocument implements SavableDocument {
	private SerializationContext document;
	private DocumentStructure structure;
	
	private PdfDocument(DocumentStructure structure) {
		// Checked before either public constructor creates an output, so a missing structure
		// leaves nothing open.
		if (structure == null) {
			throw new ArgumentNullException("structure");
		}
		
		this.structure = structure;
	}
	
	public PdfDocument(String fileName, DocumentStructure structure) {
		this(structure);
		
		this.document = PdfObjectFactory.createDocument(fileName);
		this.document.getOptions().setEnabled(true);
	}
	
	public PdfDocument(Stream stream, DocumentStructure structure) {
		this(structure);
		
		this.document = PdfObjectFactory.createDocument(stream);
		this.document.getOptions().setEnabled(true);
	}
	
	@Override
	public void dispose() {
		this.document.close();
	}
	
	private PdfObject getRootObject() {
		return this.getStructure().getRoot();
	}
	
	public DocumentStructure getStructure() {
		return this.structure;
	}
	
	@Override
	public void save(SaveOptions options) {	
		// Seeking to 0 makes each save write from the start of the output.
		this.document.seek(0, 0);
		
		PdfMetadataWriter metadataWriter = PdfObjectFactory.createWriter(this.getStructure());
		// Set before writing, so the writer receives a structure whose xref table is marked
		// updated.
		this.getStructure().getXrefTable().setUpdated(true);

		metadataWriter.write(this.document, this.getStructure(), options);
	}
	
	@Override
	public void saveWithDefaults(SaveOptions options) {
		this.document.seek(0, 0);

		ObjStmWriter objectWriter = new ObjStmWriter();
		// Unlike save, this path does not mark the xref table updated.
		objectWriter.write(this.document, this.getStructure(), options);
	}
}
