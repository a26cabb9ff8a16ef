/*
 * Moves JSON between parsed node trees and worksheet cells. Import parses the text and can record
 * a map from dotted paths to type codes on the worksheet. It then hands the tree to TableImporter
 * when arrayAsTable is set, or to RowImporter otherwise. importWorkbook can first split a root
 * object of arrays across several sheets, and importToSheet sends oversized or array-heavy roots
 * to RowImporter. collectDefinitions and copyReferencedProperties build a type map from a JSON
 * Schema document, and export writes a range through JsonExporter into memory and decodes the
 * bytes to a string.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.HashMap;

public class JsonUtility 
{
	// Imports the JSON data into the given cells.
	public static int[] importData(String json, Cells cells,int startRow, int startColumn, JsonLayoutOptions options) throws Exception
	{
		// Null or empty input writes nothing and reports the start position as the next position.
		if(com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.StringUtil.isNullOrEmpty(json)) 
		{
			return new int[]{ startRow, startColumn };
		}

		JsonParser jparser = new JsonParser(json, cells.getWorkbook().getDataSource().getSettings().getEncoding());
		JsonNode json_node = jparser.parse();
		
		// The schema is recorded on the worksheet from the whole parsed tree before any cells are
		// written, with the root treated as an object.
		if(options.keptSchema)
		{
			cells.worksheet.schema = new JsonSchema();
			recordTypes(cells.worksheet.schema, null, 5, json_node);
		}

		if(options.getArrayAsTable()) 
		{
			TableImporter importer = new TableImporter(cells, startRow, startColumn, options);
			return importer.load(json_node);
		}
		else
		{ 
			RowImporter importer = new RowImporter(cells, startRow, startColumn, options);
			return importer.load(json_node, startRow, startColumn);
		}
	}
	
	// Imports the JSON data into the worksheets of the workbook.
	static int[] importWorkbook(JsonNode json, int depth, boolean preferRows, Workbook workbook, JsonLoadOptions options) throws Exception
	{
		// Negative start coordinates are clamped to zero.
		int row = options.startRow < 0 ? 0 : options.startRow;
		int column = options.startColumn< 0 ? 0 : options.startColumn;
		int[] next = new int[]{ row, column };

		// The split applies only when the root is an object whose every value is an array, and
		// each key then gets its own sheet. For {"a":[...],"b":[...]}, sheet 0 is renamed from "a"
		// and a new sheet is added for "b". Every sheet starts at the same row and column, and the
		// position returned is the one from the last sheet.
		if(options.getMultipleWorksheets() && isTableLike(json))
		{
			boolean first = true;
			for (Object item : ((JsonObject)json).properties){
				JsonProperty pair = (JsonProperty)item;
				String key = pair.name;

				Worksheet sheet;
				if(first)
				{
					sheet = workbook.getWorksheets().get(0);
					sheet.setName(workbook.getWorksheets().get(0).getUniqueName(key, false));
					first = false;
				}
				else
				{
					int idx = workbook.getWorksheets().add();
					sheet = workbook.getWorksheets().get(idx);
					sheet.setName(sheet.getUniqueName(key, false));
				}

				next = importToSheet(sheet, row, column, options.getLayoutOptions(), pair.value, depth, preferRows);
			}
		}
		else
		{
			// The whole JSON is imported into the first worksheet
			next = importToSheet(workbook.getWorksheets().get(0), row, column, options.getLayoutOptions(), json, depth, preferRows);
		}

		return next;
	}

	/**
	 * Maps a schema "type" word to a node type code: "object" gives 5, "array" gives 6, and any
	 * other word gives 3.
	 */
	private static int getTypeCode(String type)
	{
		int idx = schemaKeywords.indexOf(type);

		switch(idx)
		{
			case 0: return 5; // object
			case 1: return 6; // array
		}
		return 3;
	}
	
	private static final com.belvovio.editor.internal.spreadsheet.engine.model.support.text.lookup.RichValueTypeNames schemaKeywords = new com.belvovio.editor.internal.spreadsheet.engine.model.support.text.lookup.RichValueTypeNames("object", "array", "type", "properties", "items", "required", "$ref" );
	
	/**
	 * Resolves "$ref" links after the walk: for each path that refers to a definition, every type
	 * entry stored under the definition's path is copied under the referring path, unless an entry
	 * is already there. With "home" referring to "address" and "address.city" recorded,
	 * "home.city" gets the same code. Copies are gathered first and written after the scan, so the
	 * types map is not changed while it is being iterated.
	 */
	static void copyReferencedProperties(JsonSchema schema, String name, int parentType, JsonNode node)
	{
		HashMap<String, String> definitionRefs = new HashMap<String, String>();
		collectDefinitions(schema, name, parentType, node, definitionRefs);

		if(definitionRefs!= null)
		{
			for (Object refKey : definitionRefs.keySet()){
				String key = (String)refKey;
				String prefix = definitionRefs.get(key) + ".";
				HashMap<String, Integer> changed = new HashMap<String, Integer>();
				for (Object schemaKey : schema.types.keySet()){
					String pkey = (String)schemaKey;
					if(pkey.startsWith(prefix))
					{
						String newPropName = key + "." + pkey.substring(prefix.length());
						if(schema.types.get(newPropName) == null) changed.put(newPropName, schema.types.get(pkey));
					}
				}
				for (Object changedKey : changed.keySet()){
					String _key = (String)changedKey;
					schema.types.put(_key, changed.get(_key));
				}
			}
		}
	}

	/**
	 * Walks a JSON Schema document and stores a type code for each dotted property path.
	 * "properties" and "items" recurse without extending the path, while any other key extends it.
	 * A path of exactly "definitions" resets to null, so a definition such as definitions/address
	 * is recorded as "address".
	 */
	static void collectDefinitions(JsonSchema schema, String current, int type, JsonNode node, HashMap<String, String> definitionRefs)
	{
		switch(node.getType())
		{
			case 5: // object
				for (Object item : ((JsonObject)node).properties){
					JsonProperty property = (JsonProperty)item;
					switch(schemaKeywords.indexOf(property.name))
					{
						case 2: // type
							// Only the first "type" seen for a path is kept; a list of types such
							// as ["object","null"] uses its first element.
							if(current != null && schema.types.get(current) == null)
							{
								if(property.value.getType() == 6)
								{
									JsonNode jn = (JsonNode)((JsonArray)property.value).items.get(0);
									schema.types.put(current, getTypeCode(com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.DateConverter.toText(jn.getValue())));
								}
								else
								schema.types.put(current, getTypeCode(com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.DateConverter.toText(property.value.getValue())));
							}
							break;
						case 3: // properties
							collectDefinitions(schema, current, 5, property, definitionRefs);
							break;
						case 4: collectDefinitions(schema, current, 5, property, definitionRefs); break; // items
						case 5: // required
							break;
						case 6: // "$ref"
							// A reference marks the path as an object if it has no type yet, and
							// maps the path to the target with the "#/definitions/" prefix
							// removed.
							if(schema.types.get(current) == null) schema.types.put(current, 5);
							String val = com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.DateConverter.toText(property.value.getValue());
							if(val.startsWith("#/definitions/")) val = val.substring("#/definitions/".length());
							com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.StringUtil.replace(val, "/", "." );
							definitionRefs.put(current, val);
							break;
						default:
							String propName = current == null ? property.name : current + "." + property.name;
							if("definitions".equals(propName)) propName = null;
							collectDefinitions(schema, propName, 5, property, definitionRefs);
							break;
					}
				}
				break;

			case 6: // array
				{
					for (Object item : ((JsonArray)node).items){
						JsonNode value = (JsonNode)item;
						collectDefinitions(schema, current, 5, value, definitionRefs);
					}
				}
				break;

			case 7: // property
				{
					collectDefinitions(schema, current, 7, ((JsonProperty)node).value, definitionRefs);
				}
				break;
		}
	}

	// Records every JSON node type into the JsonSchema.
    static void recordTypes(JsonSchema schema, String current, int type, JsonNode node)
	{
		switch(node.getType())
		{
			case 5: // object
				if(type != 6 && current != null) schema.types.put(current, 5);
				for (Object item : ((JsonObject)node).properties){
					JsonNode value = (JsonNode)item;
					recordTypes(schema, current, 5, value);
				}
				break;

			case 6: // array
				if(current != null) schema.types.put(current, 6);
				for (Object item : ((JsonArray)node).items){
					JsonNode value = (JsonNode)item;
					recordTypes(schema, current, 6, value);
				}
				break;

			case 7: // property
				{
					JsonProperty property = (JsonProperty)node;
					String propName = current == null ? property.name : current + "." + property.name;
					recordTypes(schema, propName, 7, property.value);
				}
				break;
		}
	}
	
	/**
	 * Decides whether a sheet bypasses the layout chosen by arrayAsTable and uses RowImporter.
	 * These checks run only when depth is 1 or less, and only for a root object or array.
	 */
	private static int[] importToSheet(Worksheet sheet, int row, int column, JsonLayoutOptions options, JsonNode node, int depth, boolean preferRows) throws Exception
	{
		if(depth <= 1)
		{
			
			if(node.getType() == 5)
			{
				int children = 0;
				int arrays = 0;
				JsonObject obj = (JsonObject)node;
				for (Object item : obj.properties){
					JsonProperty p = (JsonProperty)item;
					JsonNode n = p.value;
					if(n.getType() == 6)
					{
						if(RowImporter.hasArrayItems((JsonArray)p.getValue()))
						{
							arrays++;
						}
						children++;
					}
				}
				// By Java precedence this reads arrays != 0 || (children == obj.size() &&
				// !preferRows), so rows are used if any array property holds array items, or if
				// every property is an array and rows are not preferred.
				if(arrays != 0 || children == obj.size() && !preferRows)
				{
					if(children != obj.size())
					{
						options.limitExceeded = true;
					}
					RowImporter rimport = new RowImporter(sheet.getCells(), row, column, options);
					return rimport.load(obj, row, column);
				}
				if(obj.size() > 16383)
				{
					options.limitExceeded = true;
					RowImporter rimport = new RowImporter(sheet.getCells(), row, column, options);
					return rimport.load(obj, row, column);
				}
			}
			else if(node.getType() == 6)
			{
				RowImporter rimport = new RowImporter(sheet.getCells(), row, column, options);
				JsonArray arr = (JsonArray)node;
				// For an array of more than 16383 items the first item decides. Arrays go row by
				// row, primitives go row by row and set columnsExceeded, and objects fall through
				// to the normal path.
				if(arr.size() > 16383)
				{
					switch(((JsonNode)arr.items.get(0)).getType())
					{
						case 5: break;
						case 6: return rimport.load(arr, row, column);
						default:
							options.columnsExceeded = true;
							return rimport.load(arr, row, column);
					}
				}
			}
		}
	
		// Reached for deeper nodes and for roots that passed the checks above; any schema already
		// on this sheet is replaced before writing.
		if(options.keptSchema)
		{
			sheet.schema = new JsonSchema();
			recordTypes(sheet.schema, null, 5, node);
		}
	
		if(options.getArrayAsTable()) 
		{
			TableImporter importer = new TableImporter(sheet.getCells(), row, column, options);
			return importer.load(node);
		}
		else
		{ 
			RowImporter importer = new RowImporter(sheet.getCells(), row, column, options);
			return importer.load(node, row, column);
		}
	}

	/**
	 * An empty object counts as table-like because no property fails the check, so importWorkbook
	 * imports nothing for it and returns the start position.
	 */
	private static boolean isTableLike(JsonNode json_node)
	{
		if(json_node.getType() == 5)
		{
			for (Object item : ((JsonObject)json_node).properties){
				JsonProperty pair = (JsonProperty)item;
				if(pair.value.getType() != 6) return false;
			}

			return true;
		}
		return false;
	}

	/**
		Exports content of a range to JSON. 

		@param range The range which will be exported.
		@param exportOptions Json export options.
		@returns JSON string.
	*/
	public static String exportRangeToJson(Range range,ExportRangeToJsonOptions exportOptions) throws Exception
	{
		// A null range yields null instead of an exception.
		if (range == null) {
			return null;
		}
	
		JsonSaveOptions options = new JsonSaveOptions(exportOptions);
		return exportRangeToJson(range, options);
	}
	
	/**
	Exports content of a range to JSON. 

	@param range The range which will be exported.
	@param options Json save options.
	@returns JSON string.
	*/
	public static String exportRangeToJson(Range range, JsonSaveOptions options) throws Exception
	{
		// The exporter writes into an in-memory stream whose bytes are decoded with the default
		// encoding; the finally block closes the stream even if writing fails.
		JsonExporter exporter = new JsonExporter(range, options);
		com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.io.MemoryStream stream = new com.belvovio.editor.internal.spreadsheet.engine.model.support.runtime.io.MemoryStream();
		try
		{
			exporter.writeTo(stream);
			stream.flush();
			// Skip leading bytes before the first '{' or '['
			byte[] data = stream.toArray();
			int start = 0;
			while(start < 10 && (data[start] & 0xFF) != '{' && (data[start] & 0xFF) != '[' ) start++ ;
			return Encoding.getDefault().decode(stream.toArray(), start, (int)stream.size());
		}
		finally
		{
			if (stream!= null) 
				stream.close();
		}
	}
}
