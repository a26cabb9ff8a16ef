/*
 * Stores named destinations in a document name tree. Lookups accept either a GoTo-style dictionary
 * with a D entry or a bare destination array. Writes build a dictionary with D and S entries in
 * the document root's object context, register it under a fresh object number, and put an indirect
 * reference to it in the tree. Count, removal and name listing are passed straight to the tree.
 */
package com.belvovio.editor.internal.pdf.nameddestinations;

import com.belvovio.editor.internal.c.a.pd.DestinationFactory;
import com.belvovio.editor.internal.c.a.pd.IAppointment;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.nametree.NameTree;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

class NamedDestinationsByDocument implements INamedDestinationCollection {
	private NameTree nameTree;
    private IDocument document;

    public NamedDestinationsByDocument(IDocument document, NameTree nameTree) {
		super();
		this.nameTree = nameTree;
		this.document = document;
	}

	@Override
	public IAppointment get_Item(String name) {
    	PdfObject dest = nameTree.get(name);
		if (dest != null) {
			// The dictionary form is checked before the array form, and a D value that is null
			// counts as absent.
			if ((dest.asDictionary() != null) && (dest.asDictionary().get("D") != null)) {
				return DestinationFactory.create(dest.asDictionary().get("D"));
			}
			if (dest.toArray() != null) {
				return DestinationFactory.create(dest);
			}
		}
		return null;
	}

	@Override
	public void set_Item(String name, IAppointment value) {
		new PdfDictionaryObject((ObjectContext) TypeHelper.cast(document.getEngineDoc().getRootObject(), ObjectContext.class));
		// New objects take their context from the document's root object, not from the name tree.
		ObjectContext context = TypeHelper.cast(document.getEngineDoc().getRootObject(), ObjectContext.class);

    	PdfObject dest = DestinationFactory.create(context, value);

    	PdfDictionary obj = new PdfDictionaryObject(context);
    	obj.put("D", dest);

    	obj.put("S", new PdfName("GoTo"));

		// Each call draws the next number from the registry, with generation 0. Setting the same
		// name twice therefore uses two object numbers, and the tree entry points to the newer
		// one.
		EngineImageRef objRef = new EngineImageRef(context, context.getObjectRegistry().nextNumber(), 0, obj);

		nameTree.put(name, objRef);
	}

	@Override
	public int size() {
		return nameTree.getCount();
	}

	@Override
	public void remove(String name) {
		nameTree.remove(name);
	}

	@Override
	public void add(String name, IAppointment value) {
		set_Item(name, value);
	}

	@Override
	public String[] getNames() {
		// Names are read from the tree's flattened entry map, so the array length matches that
		// map's size.
		ObjectDictionary keysObject = nameTree.getEntries();
        String[] keys = new String[keysObject.size()];
        keysObject.getKeys().copyTo(Array.wrap((Object) keys), 0);
        return keys;
	}
}
