/*
 * Maps font names to lists of substitute font names, using a single SubstitutionTable stored in
 * `rules`. The constructor fills that table from platform defaults. Each load path builds a new
 * table first and then assigns it inside a block synchronized on the superclass's sync root. The
 * save, get, set and add methods lock that same root around their table call. findFontEntry passes
 * the font name, style, the parent's alt name and the query to the table's lookup.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.layout4.internal.FontQuery;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.layout4.internal.Platform;
import com.belvovio.editor.internal.layout4.internal.SubstitutionTable;
import java.io.InputStream;
import java.io.OutputStream;

public class TableSubstitutionRule  extends FontSubstitutionRule
{
	private SubstitutionTable rules;
	
	TableSubstitutionRule(Object syncRoot)
	{
		super(syncRoot);
		// Linux is checked before Android, and any other platform uses the Windows defaults, so
		// `rules` is set before the constructor returns unless the loader throws.
		if (Platform.isLinux())
			loadLinuxSettings();
		else if (Platform.isAndroid())
			loadAndroidSettings();
		else
			loadWindowsSettings();
	}
	
	public void load(String fileName) throws Exception
	{
		DataStream stream = MapUtil.openRead(fileName);
		try
		{
			loadRules(stream);
		}
		finally
		{
			// The finally block closes the file even when parsing fails; in that case `rules`
			// keeps its previous table.
			stream.close();
		}
	}
	
	private void loadRules(DataStream stream) throws Exception
	{
		// The table is parsed before the lock is taken, so the lock covers only the assignment.
		SubstitutionTable rules = SubstitutionTable.load(stream);
		synchronized (getSyncRoot())
		{
			this.rules = rules;
		}
	}
	
	public void load(InputStream stream)throws Exception
	{
		// Unlike load(String), no close is called here on the wrapped caller stream.
		loadRules(DataStream.fromStream(stream));
	}
	
	public void loadWindowsSettings()
	{
		try
		{
			SubstitutionTable rules = SubstitutionTable.loadWindowsDefaults();
			synchronized (getSyncRoot())
			{
				this.rules = rules;
			}
		}
		catch (Exception exception)
		{
			// The checked failure is wrapped so these loaders, and the constructor calling them,
			// need no throws clause.
			throw new RuntimeException(exception);
		}
	}
	
	public void loadLinuxSettings()
	{
		try
		{
			SubstitutionTable rules = SubstitutionTable.loadLinuxDefaults();
			synchronized (getSyncRoot())
			{
				this.rules = rules;
			}
		}
		catch (Exception exception)
		{
			throw new RuntimeException(exception);
		}
	}
	
	public void loadAndroidSettings()
	{
		try
		{
			SubstitutionTable rules = SubstitutionTable.loadAndroidDefaults();
			synchronized (getSyncRoot())
			{
				this.rules = rules;
			}
		}
		catch (Exception exception)
		{
			throw new RuntimeException(exception);
		}
	}
	
	public void save(String fileName) throws Exception
	{
		DataStream stream = MapUtil.openWrite(fileName);
		try
		{
			saveRules(stream);
		}
		finally
		{
			stream.close();
		}
	}
	
	private void saveRules(DataStream stream) throws Exception
	{
		synchronized (getSyncRoot())
		{
			// The lock is held for the whole write, so a concurrent setSubstitutes or load cannot
			// change the table partway through.
			this.rules.save(stream);
		}
	}
	
	public void save(OutputStream stream) throws Exception
	{
		saveRules(DataStream.fromOutputStream(stream));
	}
	
	public Iterable<String> getSubstitutes(String fontName)
	{
		synchronized (getSyncRoot())
		{
			// Only the lookup runs under the lock; iterating the returned Iterable happens after
			// the lock is released.
			return this.rules.getSubstitutes(fontName);
		}
	}
	
	public void setSubstitutes(String fontName, String... substitutes)
	{
		synchronized (getSyncRoot())
		{
			this.rules.setSubstitutes(fontName, substitutes);
		}
	}
	
	public void addSubstitutes(String fontName, String... substitutes)
	{
		synchronized (getSyncRoot())
		{
			this.rules.addSubstitutes(fontName, substitutes);
		}
	}
	
	final @Override FontEntry3 findFontEntry(String fontName, int fontStyle, FontInfo parentInfo, FontQuery query)
	{
		// A null parentInfo passes a null parent name on to the lookup.
		String parentFontName = (parentInfo != null) ? parentInfo.getAltName() : null;
		return this.rules.lookup(fontName, fontStyle, parentFontName, query);
	}
}
