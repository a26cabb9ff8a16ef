/*
 * Loads JSON from a file path or an InputStream into a JsonDataSourceCore and exposes it through
 * toCore(). Every constructor funnels into either the path-plus-options or the
 * DataStream-plus-options constructor; streams are first wrapped with DataStream.fromStream.
 * Options become core options through toCoreOptions.
 */
package com.belvovio.editor.internal.layout4;

import java.io.InputStream;

import com.belvovio.editor.internal.support.internal.ChartDataWriter;
import com.belvovio.editor.internal.support.internal.CoreDataSource;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.JsonDataSourceCore;
import com.belvovio.editor.internal.support.internal.MapUtil;

public class JsonDataSource implements CoreConvertible
{
	private JsonDataSourceCore core;

	public JsonDataSource(String jsonPath)
	throws Exception
	{
		// Null options are allowed and reach the core as null.
		this(jsonPath, (JsonDataLoadOptions)null);
	}

	private JsonDataSource(DataStream jsonStream)
	throws Exception
	{
		this(jsonStream, (JsonDataLoadOptions)null);
	}

	public JsonDataSource(InputStream jsonStream)
	throws Exception
	{
		this(DataStream.fromStream(jsonStream));
	}

	public JsonDataSource(String jsonPath, JsonDataLoadOptions options)
	throws Exception
	{
		MapUtil.checkStringArgument(jsonPath, "jsonPath");

		core = new JsonDataSourceCore(jsonPath, toCoreOptions(options));
	}

	private JsonDataSource(DataStream jsonStream, JsonDataLoadOptions options)
	throws Exception
	{
		MapUtil.checkNotNull(jsonStream, "jsonStream");

		core = new JsonDataSourceCore(jsonStream, toCoreOptions(options));
	}

	public JsonDataSource(InputStream jsonStream, JsonDataLoadOptions options)
	throws Exception
	{
		this(DataStream.fromStream(jsonStream), options);
	}

	private static ChartDataWriter toCoreOptions(JsonDataLoadOptions options)
	{
		// The options are read once, here at construction, so their parse mode and root-object
		// flag are fixed for this source.
		if (options != null)
		{
			return options.toCoreOptions();
		}
		return null;
	}

	@ReservedForInternalUse @Deprecated
	@Override
	public CoreDataSource toCore() { return core; }
}
