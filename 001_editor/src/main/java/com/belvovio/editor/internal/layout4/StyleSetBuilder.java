package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;

import java.util.Iterator;
import java.util.Map;

/** 
 Collects the stored items of a WordML 2003 save into one compound file.
*/
final class StyleSetBuilder
{
	private SaveContext source;
	private StyleIdMap styleResolver;
	private ByteStream2 styles;

	StyleSetBuilder(SaveContext source, StyleOutputContext context)
	{
		this.source = source;
		this.styleResolver = new StyleIdMap(this.source.document.getStyles());
	}

	/** 
	 Document that are being saved.
	*/
	final Document getDocument()
	{
		return source.document;
	}

	/** 
	 Save options
	*/
	final WordML2003SaveOptions getSaveOptions()
	{
		return (WordML2003SaveOptions)source.saveOptions;
	}

	/** 
	 Gets name of style with specified index.
	 
	 @param styleIndex Index of style to find
	 @return Name of style with specified index.
	*/
	final String getStyleName(int styleIndex)
	{
		return styleResolver.getStyleName(styleIndex);
	}

	/** 
	 Gets the joined output.
	 
	 @return Output if available; otherwise <c>null</c>
	*/
	final ByteStream2 getStyles() throws Exception
	{
		// Caching works only when there is output. With no stored items, styles stays null and the
		// whole file is rebuilt on every call.
		if (styles == null)
		{
			populateStyles();
		}
	
		return styles;
	}

	/** 
	 Creates joined output.
	*/
	private void populateStyles() throws Exception
	{
		source.hasPendingChanges();
	
		CompoundFile styleFile = new CompoundFile(Guid2.EMPTY);
	
		// Each entry must map a String name to an OleStorage; it becomes a root stream of that
		// name.
		Iterator iterator = source.trackedShapes.iterator();
		while (iterator.hasNext())
		{
			Map.Entry me = (Map.Entry)iterator.next();
			String name = (String)me.getKey();
			OleStorage value = (OleStorage)me.getValue();
			styleFile.getRootStorage().addStream(name, convertStyle(value));
		}
	
		// A file with no streams is never saved, so getStyles returns null in that case.
		if (styleFile.getRootStorage().getCount() > 0)
		{
			styles = new ByteStream2();
	
			styleFile.save(styles);
		}
	}

	/** 
	 Saves a storage into a stream prefixed with its length.
	 
	 @param srcStyle Storage to save
	 @return Length-prefixed stream.
	*/
	private static ByteStream2 convertStyle(OleStorage srcStyle) throws Exception
	{
		CompoundFile f = new CompoundFile(srcStyle);
	
		ByteStream2 data = new ByteStream2();
		f.save(data);
	
		// rewind to the start
		data.setPosition(0L);
	
		ByteStream2 momDocument = new ByteStream2();
	
		// The saved length is narrowed to an int and written ahead of the data. A 300-byte storage
		// gives the prefix 300 followed by its 300 bytes.
		MapUtil.writeInt((int)data.getLength(), momDocument);
	
		MapUtil.copyStream(data, momDocument, 1);
	
		return momDocument;
	}

}
