/*
 * Stores named destinations as entries of one PDF dictionary, keyed by name. On read, an entry may
 * be a destination array or a dictionary whose D entry holds the destination. Every write stores
 * the second form: a dictionary with D set to the built destination and S set to GoTo. Because add
 * just calls set_Item, adding a name that already exists replaces its entry.
 */
package com.belvovio.editor.internal.pdf.nameddestinations;

import com.belvovio.editor.internal.c.a.pd.DestinationFactory;
import com.belvovio.editor.internal.c.a.pd.IAppointment;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

class NamedDestinationsByDictionary implements INamedDestinationCollection {

    private PdfDictionary dictionary;

    public NamedDestinationsByDictionary(PdfDictionary dictionary) {
		super();
		this.dictionary = dictionary;
	}

	@Override
	public void remove(String name) {
		dictionary.remove(name);
	}

	@Override
	public void add(String name, IAppointment destination) {
		set_Item(name, destination);
	}

	@Override
	public String[] getNames() {
        // The array is sized from the key count before copying, so it holds exactly one slot per
        // key.
        String[] keys = new String[dictionary.getKeys().size()];
        dictionary.getKeys().copyTo(Array.wrap((Object) keys), 0);
        return keys;
	}

	@Override
	public int size() {
		return dictionary.getKeys().size();
	}

    @Override
    public IAppointment get_Item(String name) {
        if (dictionary.containsKey(name)) {
            PdfObject direct = dictionary.get(name);
            // The array form is tried first. A dictionary entry without a D key, or any other kind
            // of value, makes this method return null.
            if ((direct.asArray() != null)) {
                return DestinationFactory.create(direct);
            } else if ((direct.asDictionary() != null) && (direct.asDictionary().containsKey("D"))) {
                return DestinationFactory.create(direct.asDictionary().get("D"));
            }
        }
        return null;
    }

	@Override
	public void set_Item(String name, IAppointment value) {
    	// The backing dictionary is cast to ObjectContext, so the destination and its wrapper are
    	// built in the same object context as the dictionary that will hold them.
    	PdfObject dest = DestinationFactory.create(TypeHelper.cast(dictionary, ObjectContext.class), value);
    	PdfDictionary obj = new PdfDictionaryObject(TypeHelper.cast(dictionary, ObjectContext.class));
    	obj.put("D", dest);

    	obj.put("S", new PdfName("GoTo"));
        dictionary.put(name, obj);
	}
}
