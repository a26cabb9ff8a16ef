/*
 * Holds a PDF object model and serves as the document, provider and context that PDF objects are
 * created against. The model is either built new for a given version or parsed from a stream.
 * Parsing records the stream length and deserializes the header. It then reads indirect objects
 * into the xref table until the "trailer" keyword, and finally finds the trailer by scanning
 * backwards from the end. The root catalog is resolved lazily from the trailer's Root entry and
 * cached. Password, security handler and encryption dictionary are always null, and dispose does
 * nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.pd.internal.core.DocumentProvider;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfVersion;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.model.Catalog;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfHeader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfSettings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfTrailer;
import com.belvovio.editor.internal.c.a.pd.internal.security.SecurityHandler;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.PdfDeserializer;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializerDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;

class ObjectDocument implements DocumentSource, DocumentProvider, DocumentContext {
	private Catalog rootCatalog;
	private PdfHeader header;
	private PdfTrailer trailer;
	private XrefTable xrefTable;
	private TokenSource reader;
	/**
	 * Set only by the stream constructor, for the backward keyword search; with the version
	 * constructor it stays 0.
	 */
	private long streamLength;
	private PdfSettings settings = PdfObjectFactory.createSettings();
	
	@Override
	public Catalog getRootCatalog() {
		// Cached after the first successful lookup; when the trailer has no Root entry, null is
		// returned and the lookup repeats on the next call.
		if (this.rootCatalog == null) { 
			PdfObject objRootCatalog = this.getTrailer().getDictionary().get("Root");
			if (objRootCatalog != null) {
				this.rootCatalog = new Catalog(objRootCatalog.resolve());
			}
		}
				
		return this.rootCatalog;
	}
	
	@Override
	public PdfHeader getHeader() {
		return this.header;
	}
	
	@Override
	public PdfTrailer getTrailer() {
		return trailer;
	}
        
        public ObjectDocument (Stream stream, int pdfVersion) {
            this.reader = PdfObjectFactory.createReader(stream, true);
            this.xrefTable = PdfObjectFactory.createXrefTable(this, reader);
            this.header = PdfObjectFactory.createHeader(StringUtil.format("", new Object[] { PdfVersion.toVersionString(pdfVersion) }));
            // The trailer must exist before its Root entry is set below.
            this.trailer = new PdfTrailer(this);            
            
            PdfDictionary catalog = PdfObjectFactory.createDictionary(this);
            catalog.put("Version", new PdfName(PdfVersion.toVersionString(pdfVersion)));
            catalog.set("", PdfObjectFactory.createDictionary(this));
            
            // The catalog becomes indirect object number nextObjectNumber with generation 0 and is
            // linked as the trailer's Root, which is where getRootCatalog resolves it from.
            EngineImageRef rootRef = PdfObjectFactory.createIndirectObject(this, this.getXrefTable().nextObjectNumber(), 0, catalog);
            this.getTrailer().getDictionary().set("Root", rootRef);
        }
        
    /**
     * The counter position tracks how far back the scan has gone, so a stream shorter than the
     * marker or one with no match ends in IllegalStateException instead of seeking before offset
     * 0. On success the reader is left just past the occurrence of the keyword nearest the end.
     */
    private void seekKeyword(String keyword) {
        // Start just before the trailing %%EOF marker and scan backwards for the keyword.
        long position = this.streamLength - "%%EOF".length();
        if (position < 0) {
            throw new IllegalStateException("The keyword '" + keyword + "' was not found.");
        }
        this.reader.seek(-"%%EOF".length(), 2);
        while (!this.reader.isKeyword(keyword)) {
            if (position <= 0) {
                throw new IllegalStateException("The keyword '" + keyword + "' was not found.");
            }
            this.reader.seek(-1L, 1);
            position--;
        }
        this.reader.seek(keyword.length(), 1);
    }
    
    private PdfTrailer readTrailer() {
        // After the whitespace that follows the keyword is skipped, the trailer dictionary is
        // deserialized into a new PdfTrailer, and that object itself is returned.
        this.seekKeyword("trailer");
        this.reader.skipWhitespace();
        PdfTrailer dict = new PdfTrailer(this);
        PdfObject[] refTrailer = { dict };

        // The one-element array lets deserialize receive the target object and hand a result back
        // in slot 0.
        SerializerDispatcher.INSTANCE.deserialize(this.reader, refTrailer);
        PdfObject objectTrailer = refTrailer[0];

        return dict;
    }
    
    public ObjectDocument(Stream stream) {
        this.streamLength = stream.getLength();
        this.reader = PdfObjectFactory.createReader(stream, true);
        this.xrefTable = PdfObjectFactory.createXrefTable(this, reader);
        // Parsing starts at offset 0 with the header.
        this.reader.seek(0L, 0);
        PdfDeserializer dispatcher = SerializerDispatcher.INSTANCE;
        
        PdfHeader objectHeader = PdfObjectFactory.createHeader("");
        PdfObject[] refHeaderData = { objectHeader };
        dispatcher.deserialize(reader, refHeaderData);
        PdfObject headerData = refHeaderData[0];
        
        // Read indirect objects up to the trailer keyword.
        this.reader.skipWhitespace();
        // Each pass deserializes one indirect object and registers its resolved value in the xref
        // table.
        while (!reader.isKeyword("trailer")) {
            EngineImageRef objImageRef = PdfObjectFactory.createIndirectObject(this);
            PdfObject[] refObjImageRef = { objImageRef };
            dispatcher.deserialize(reader, refObjImageRef);
            PdfObject objObjImageRef = refObjImageRef[0];
            this.xrefTable.add(objObjImageRef.resolve());
            
            reader.skipWhitespace();
        }
        // The trailer is found by the backward search from the end, not at the current reader
        // position, so the occurrence nearest the end of the file is used.
        this.trailer = this.readTrailer();
    }
    
    @Override
    public DocumentContext getContext() {
        // The document is its own context.
        return this;
    }
    
    @Override
    public XrefTable getXrefTable() {
        return this.xrefTable;
    }
    
    @Override
    public String getPassword() {
        return null;
    }
    
    @Override
    public SecurityHandler getSecurityHandler() {
        return null;
    }
    
    @Override
    public PdfDictionary getEncryptionDictionary() {
        return null;
    }
    
    @Override
    public PdfSettings getSettings() {
        return this.settings;
    }
    
    @Override
    public void dispose() {
    }
}
