package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataSet;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataView;
import com.belvovio.editor.internal.c.a.w.net.System.Data.IDataReader;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** 
 <summary>
 Represents the mail merge engine.
 </summary>
*/
public class MailMerge
{
	/**
	 * Starts with every cleanup flag clear (cleanupOptions 0). Trimming, punctuation cleanup,
	 * whole-paragraph regions, keeping the first section start and restarting lists are on. The
	 * other boolean options keep the false default of their fields.
	 */
	MailMerge(Document document)
	{
		setTrimWhitespaces(true);
		setCleanupOptions(0);
		setCleanupParagraphsWithPunctuationMarks(true);
		setUseWholeParagraphAsRegion(true);
		setRetainFirstSectionStart(true);
		setRestartListsAtEachSection(true);

		this.document = document;

		// The node replacement map stays registered with the tag collection for the life of this
		// object. The unused-tag handler is added only for the duration of a merge.
		tagCollection.addVisitor(nodeMap);
		unusedTagHandler = new UnusedTagHandler(this.document);
	}

	/** 
	 <summary>
	 Executes mail merge using the specified data source.
	 </summary>
	 <param name="dataSource">The source of data.</param>
	*/
	public void execute(IMailMergeDataSource dataSource) throws java.lang.Exception
	{
		mergeData(MailMergeDataSourceWrapper.wrap(dataSource));
	}

	/** 
	 <summary>
	 Executes mail merge using the specified data source.
	 </summary>
	 <param name="dataSource">The source of data.</param>
	*/
	private void mergeData(MergeTableSource dataSource) throws java.lang.Exception
	{
		if (dataSource == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataSource");

		// The scope is disposed in the finally block even when preparing or merging throws.
		DocumentScope scope = new DocumentScope(document);

		try
		{
			// False marks this as a merge without regions, so shouldRemoveEmptyRegions stays false
			// throughout.
			prepareMerge(false);

			adjustFirstSectionStart();

			MergeFieldData fieldData = new MergeFieldData(document);
			// The false flag tells the field data this is not a region merge. The region paths
			// pass true.
			int fieldsMerged = fieldData.merge(dataSource, emptyDataSources, false);

			// When nothing was merged, the document is still brought to its minimum structure
			// before cleanup.
			if (fieldsMerged == 0)
				document.ensureMinimum();

			finishMerge();
			// Only this simple merge records to the format log. The region merges do not.
			document.getFormatLog().add(25);
		}
		finally
		{
			scope.dispose();
		}
	}

	/** 
	 <summary>
	 Adjusts the Section Start on the first section if RetainFirstSectionStart is false.
	 </summary>
	*/
	private void adjustFirstSectionStart()
	{
		if (getRetainFirstSectionStart())
			return;

		Section section = document.getFirstSection();

		if (section == null)
			return;

		// Only start values 0 and 1 are replaced with 2. Any other value is left unchanged.
		switch (section.getPageSetup().getSectionStart())
		{
			case 0:
			case 1:
				section.getPageSetup().setSectionStart(2);
				break;
			default:
				break;
		}
    }

	/** 
	 <summary>
	 Executes mail merge using parallel arrays of data field names and values.
	 </summary>
	 <param name="fieldNames">The array of field names.</param>
	 <param name="fieldValues">The array of values to be inserted into the merge fields specified by
	 the <paramref name="fieldNames"/> parameter.</param>
	*/
public void execute(String[] fieldNames, Object[] fieldValues) throws java.lang.Exception
{
     mergeData(new ObjectDataReader(fieldNames, fieldValues));
}


	/** 
	 <summary>
	 Executes mail merge using the specified <see cref="DataTable"/>.
	 </summary>
	 <param name="table">The data table represents the data to be used to perform mail merge.</param>
	*/
	public void execute(DataTable table) throws java.lang.Exception
	{
		if (table == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: table");

		mergeData(new DataTableReader(table));
	}

	/** 
	 <summary>
	 Executes mail merge using the specified <see cref="IDataReader"/>.
	 </summary>	 
	 <param name="dataReader">The data reader represents the data to be used to perform mail merge.</param>
	*/
	public void execute(IDataReader dataReader) throws java.lang.Exception
	{
		if (dataReader == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataReader");

		// A simple merge takes the reader with an empty table name. Table names matter only to
		// region merges.
		mergeData(new DataReaderTable(dataReader, ""));
	}

	/** 
	 <summary>
	 Executes mail merge using the specified <see cref="DataView"/>.
	 </summary>
	 <param name="dataView">The data view represents the data to be used to perform mail merge.</param>
	*/
	public void execute(DataView dataView) throws java.lang.Exception
	{
		if (dataView == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataView");

		mergeData(new DataViewRowIterator(dataView));
	}

	/** 
	 <summary>
	 Executes mail merge using the specified <see cref="DataRow"/>.
	 </summary>
	 <param name="row">The data row represents the data to be used to perform mail merge.</param>
	*/
	public void execute(DataRow row) throws java.lang.Exception
	{
		if (row == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: row");

		mergeData(new DataRowWrapper(row));
	}

	/** 
	 <summary>
	 Executes mail merge with regions using the specified data source.
	 </summary>
	 <param name="dataSource">The source of data.</param>
	*/
	public void executeWithRegions(IMailMergeDataSource dataSource) throws java.lang.Exception
	{
		mergeDataWithRegions(MailMergeDataSourceWrapper.wrap(dataSource));
	}

	/** 
	 <summary>
	 Executes mail merge with regions using the specified data source.
	 </summary>
	 <param name="dataSource">The source of data.</param>
	*/
	private void mergeDataWithRegions(MergeTableSource dataSource) throws java.lang.Exception
	{
		if (dataSource == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataSource");

		DocumentScope scope = new DocumentScope(document);

		try
		{
			prepareMerge(true);

			// Regions are built before the source is wrapped, because the duplicate-region wrapper
			// needs this list.
			ItemList mergeFieldList = MailMergeRegionBuilder.buildRegions(document);

			// Wrap the data source for merging duplicate regions.
			if (getMergeDuplicateRegions())
				dataSource = MailMergeRegionReader.wrap(dataSource, this, mergeFieldList);

			// In whole-document mode the built region list is not walked, so non-matching regions
			// are neither merged nor removed.
			if (getMergeWholeDocument())
			{
				// Merge the whole document as one region using the specified data source.
				DocumentTerminalNode node = new DocumentTerminalNode(document);
				node.run(new TableNameFilter(dataSource, getMergeDuplicateRegions()),  emptyDataSources, true);
			}
			else
			{
				// The first table region whose name matches gets the source in its current
				// position. Later matches are either re-merged from a reset source or handed to
				// removeRegion.
				boolean mergedRootRegion = false;

				// Merge regions where the name matches that of the data source provider's.
				for (MergeFieldData fieldData : mergeFieldList)
				{
					// Regions that are not table regions are skipped here and never removed.
					if (!fieldData.isTableRegion())
						continue;

					// Region and table names are compared ignoring case, so "Orders" matches
					// "ORDERS".
					if (StringUtils.equalsIgnoreCase(fieldData.getName(), dataSource.getTableName()))
					{
						if (!mergedRootRegion)
						{
							fieldData.merge(dataSource, emptyDataSources, true);
							mergedRootRegion = true;
						}
						else if (getMergeDuplicateRegions())
						{
							// Merge every further region with the same name from the start of the data.
							dataSource.reset();
							fieldData.merge(dataSource, emptyDataSources, true);
						}
						else
							removeRegion(fieldData);
					}
					else
						removeRegion(fieldData);
				}
			}

			finishMerge();
		}
		finally
		{
			scope.dispose();
		}
	}

	/** 
	 <summary>
	 Executes mail merge with regions using a unified source of data.
	 </summary>
	 <param name="dataSourceRoot">The root of the merge hierarchy.</param>
	*/
	public void executeWithRegions(IMailMergeDataSourceRoot dataSourceRoot) throws java.lang.Exception
	{
		mergeDataRoot(MailMergeDataSourceAdapter.wrap(dataSourceRoot));
	}

	/** 
	 <summary>
	 Executes mail merge with regions using a unified source of data.
	 </summary>
	 <param name="dataSourceRoot">The root of the merge hierarchy.</param>
	*/
	private void mergeDataRoot(ValueResolver2 dataSourceRoot) throws java.lang.Exception
	{
		if (dataSourceRoot == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataSourceRoot");

		DocumentScope scope = new DocumentScope(document);

		try
		{
			prepareMerge(true);

			if (getMergeWholeDocument())
			{
				// Merge the whole document as one region using the specified data source.
				DocumentTerminalNode node = new DocumentTerminalNode(document);
				node.run(new XamlRenderer(dataSourceRoot),  emptyDataSources, true);
			}
			else
			{
				// Unlike the single-source path, every region is resolved by name here, whether or
				// not it is a table region.
				ItemList mergeFieldList = MailMergeRegionBuilder.buildRegions(document);

				for (MergeFieldData fieldData : mergeFieldList)
				{
					// Retrieve the data source for the region by its name.
					MergeTableSource localDataSource = dataSourceRoot.resolve(fieldData.getName());

					// If the selected data source is not null then merge with this region.
					if (localDataSource != null)
					{
						fieldData.merge(localDataSource,  emptyDataSources, true);
					}
					else
						removeRegion(fieldData);
				}
			}

			finishMerge();
		}
		finally
		{
			scope.dispose();
		}
	}

	/**
	 * A region is removed only during a region merge with cleanup flag 2 set. Otherwise it stays
	 * in the document unmerged.
	 */
	private void removeRegion(MergeFieldData fieldData) throws java.lang.Exception
	{
		if (shouldRemoveEmptyRegions())
			fieldData.remove();
	}

	/** 
	 <summary>
	 Executes mail merge with regions using the specified <see cref="DataSet"/>.
	 </summary>
	 <param name="dataSet">The DataSet object which contains the data to be used in the mail merge.</param>
	*/
	public void executeWithRegions(DataSet dataSet) throws java.lang.Exception
	{
		if (dataSet == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataSet");

		mergeDataRoot(new DataSetTableSource(dataSet));
	}

	/** 
	 <summary>
	 Executes mail merge with regions using the specified <see cref="DataTable"/>.
	 </summary>
	 <param name="dataTable">The data table represents the data to be used to perform mail merge.</param>
	*/
	public void executeWithRegions(DataTable dataTable) throws java.lang.Exception
	{
		if (dataTable == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataTable");

		mergeDataWithRegions(new DataTableReader(dataTable));
	}

	/** 
	 <summary>
	 Executes mail merge with regions using the specified <see cref="DataView"/>.
	 </summary>
	 <param name="dataView">The data view represents the data to be used to perform mail merge.</param>
	*/
	public void executeWithRegions(DataView dataView) throws java.lang.Exception
	{
		if (dataView == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataView");

		mergeDataWithRegions(new DataViewRowIterator(dataView));
	}

	/** 
	 <summary>
	 Executes mail merge with regions using the specified <see cref="IDataReader"/>.
	 </summary>
	 <param name="dataReader">The data reader represents the data to be used to perform mail merge.</param>
	 <param name="tableName">The name of the "table" supplied by the <paramref name="dataReader"/>,
	 the name should match one of the regions present in the mail merge document.</param>
	*/
	public void executeWithRegions(IDataReader dataReader, String tableName) throws java.lang.Exception
	{
		if (dataReader == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: dataReader");

		mergeDataWithRegions(new DataReaderTable(dataReader, tableName));
	}

	/** 
	 <summary>
	 Returns an array of mail merge field names in the merging <see cref="Document"/>.
	 </summary>
	 <returns>An array of mail merge field names in the merging document. Can be empty.</returns>
	*/
	public String[] getFieldNames()throws java.lang.Exception
	{
		ArrayList<Field> fields = FieldVisitor.collect(document);
		ArrayList<String> fieldNames = new ArrayList<String>(fields.size());

		for (Field f : fields)
		{
			FieldMergeField simpleMergeField = MapUtil.tryCast(f, FieldMergeField.class);
			if (simpleMergeField != null)
			{
				// A prefix is joined with a colon. For example, prefix "Image" and name "Logo"
				// give "Image:Logo".
				ListUtil.add(fieldNames, buildFieldName(simpleMergeField.getPrefix(), simpleMergeField.getFieldNameNoPrefix()));
				continue;
			}

			FormattableMergeField formattableMergeField = MapUtil.tryCast(f, FormattableMergeField.class);
			if (formattableMergeField != null)
				ListUtil.addAll(fieldNames, formattableMergeField.getFieldNames());
		}

		// Names of non-merge fields are appended only when UseNonMergeFields is on.
		if (this.getUseNonMergeFields())
		{
			// Gather names of all non-merge fields.
			for (MergeFieldInfo fieldInfo : MergeFieldInserter.buildMailMergeFields(document))
				ListUtil.add(fieldNames, buildFieldName(fieldInfo.getPrefix(), fieldInfo.getFieldName()));
		}

		return (String[])fieldNames.toArray(new String[0]);
	}

	/** 
	 <summary>
	 Returns an array of mail merge field names in the first region with the given name in the merging document.
	 </summary>
	 <param name="regionName">The name of a mail merge region.</param>
	 <returns>An array of mail merge field names in a given region.</returns>
	*/
	public String[] getFieldNamesForRegion(String regionName)throws java.lang.Exception
	{
		return getFieldNamesForRegion(regionName, 0);
	}

	/** 
	 <summary>
	 Returns an array of mail merge field names in a given region in the merging document.
	 </summary>
	 <param name="regionName">The name of a mail merge region.</param>
	 <param name="regionIndex">The index of the region with the specified name to use if there are more than one
	 in the document.</param>
	 <returns>An array of mail merge field names in a given region. Can be empty.</returns>
	*/
	public String[] getFieldNamesForRegion(String regionName, int regionIndex) throws java.lang.Exception
	{
		ArrayList<MailMergeRegionInfo> namedRegions = getRegionsByName(regionName);
		// regionIndex must not be negative. An index at or past the number of matching regions
		// returns an empty array.
		MailMergeRegionInfo regionInfo = regionIndex < namedRegions.size() ? (MailMergeRegionInfo)namedRegions.get(regionIndex) : null;

		if (regionInfo == null)
			return new String[0];

		ArrayList<String> fieldNames = new ArrayList<String>(regionInfo.getFields().size());

		for (Iterator<Field> i = regionInfo.getFields().iterator(); i.hasNext();)
		{
			Field f = i.next();
			FieldMergeField simpleMergeField = MapUtil.tryCast(f, FieldMergeField.class);

			if (simpleMergeField != null)
			{
				ListUtil.add(fieldNames, buildFieldName(simpleMergeField.getPrefix(), simpleMergeField.getFieldNameNoPrefix()));
				continue;
			}

			// Inside a region, marker fields contribute their merge field name without any prefix
			// handling.
			MergeField userFieldMarker = MapUtil.tryCast(f, MergeField.class);
			if (userFieldMarker != null)
				ListUtil.add(fieldNames, userFieldMarker.getMergeFieldName());
		}

		return (String[])fieldNames.toArray(new String[0]);
	}

	/** 
	 <summary>
	 Returns a collection of mail merge regions matching the specified name.
	 </summary>
	 <param name="regionName">The name of the region to search for.</param>
	 <returns>A collection of mail merge regions with the specified name. Can be empty.</returns>
	*/
	public ArrayList<MailMergeRegionInfo> getRegionsByName(String regionName)
	{
		MailMergeRegionInfo root = getRegionsHierarchy();
		return collectRegions(root.getRegions(), new ArrayList<MailMergeRegionInfo>(), regionName);
	}

	/** 
	 <summary>
	 Recursively searches through the hierarchy of regions and collects all regions with names matching the specified value.
	 </summary>
	*/
	private static ArrayList<MailMergeRegionInfo> collectRegions(Iterable<MailMergeRegionInfo> regions, ArrayList<MailMergeRegionInfo> result, String regionName)
	{
		// The search is depth-first, so a matching region is listed before any matching regions
		// nested in it.
		for (Iterator<MailMergeRegionInfo> i = regions.iterator(); i.hasNext();)
		{
			MailMergeRegionInfo region = i.next();
			if (StringUtils.equalsIgnoreCase(region.getName(), regionName))
				result.add(region);

			collectRegions(region.getRegions(), result, regionName);
		}

		return result;
	}

	/** 
	 <summary>
	 Returns a <see cref="MailMergeRegionInfo"/> object representing the root of the hierarchy of
	 mail merge regions in the merging document.
	 </summary>
	 <returns>A <see cref="MailMergeRegionInfo"/> object representing the root of the hierarchy of mail merge regions in the merging document.</returns>
	*/
	public MailMergeRegionInfo getRegionsHierarchy()
	{
		int[] types = new int[]{6302, 59, 44, 75};
		ArrayList<Field> mergeFields = FieldVisitor.collect(document, true, types);

		// The unnamed root of the region hierarchy.
		MailMergeRegionInfo root = new MailMergeRegionInfo();
		MailMergeRegionInfo region = root;

		for (Field f : mergeFields)
		{
			// Type 0 adds the field to the current region. Type 1 opens a nested region under the
			// current one. Type 2 closes the current region and steps back to its parent. Any
			// other type throws.
			switch (regionTagKind(f))
			{
				case 0:
					region.getFields().add(f);
					break;
				case 1:
					region = new MailMergeRegionInfo((FieldMergeField)f, region);
					break;
				case 2:
					region.closeRegion((FieldMergeField)f);
					region = region.getParentRegion();
					break;
				default:
					throw new IllegalArgumentException();
			}
		}

		// Checked on whichever region is current after the last field. When every start has its
		// end, that region is the root.
		region.validateClosed();
		return root;
	}

	/**
	 * 1 for a merge field that opens a region, 2 for one that closes a region, 0 for every other
	 * field.
	 */
	static int regionTagKind(Field f)
	{
		FieldMergeField mergeField = MapUtil.tryCast(f, FieldMergeField.class);
		if (mergeField == null)
			return 0;
		return mergeField.isRegionStart() ? 1 : mergeField.isRegionEnd() ? 2 : 0;
	}

	private static String buildFieldName(String prefix, String fieldName)
	{
		// A prefix with no text is dropped, so the plain field name is returned.
		return StringUtils.hasText(prefix) ? StringFormatter.format("{0}:{1}", prefix, fieldName) : fieldName;
	}

	/** 
	 <summary>
	 Deletes mail merge fields in the mail merge document.
	 </summary>
	*/
	public void deleteFields() throws java.lang.Exception
	{
		DocumentScope scope = new DocumentScope(document);

		try
		{
			FieldRemover.remove(document, 59, 41);
		}
		finally
		{
			scope.dispose();
		}
	}

	private void prepareMerge(boolean isDetectMergeRegions) throws java.lang.Exception
	{
		// Both flags are set before any other step, so shouldRemoveEmptyRegions and
		// shouldKeepUnmatchedTags see the merge state from here on.
		inRegionMerge = isDetectMergeRegions;
		inMerge = true;

		if (getUseNonMergeFields())
		{
			// Non-merge fields are converted before the replacement map is collected, so the map
			// sees the document after the conversion.
			ArrayList<Node> cleanUpList = MergeFieldInserter.buildMergeFields(document);

			if (getPreserveUnusedTags())
			{
				// The handler is started with the cleanup list and then registered. finishMerge
				// finishes and unregisters it under the same two options. Changing those options
				// mid-merge would leave the two sides out of step.
				unusedTagHandler.begin(cleanUpList);
				tagCollection.addVisitor(unusedTagHandler);
			}

			// Calling back the mail merge event.
			notifyTagsReplaced();
		}

		nodeMap.collectReplacements(document);

		// A fresh index is built for every merge. finishMerge clears it and sets it back to null.
		mergeState = new BookmarkIndex(document);
	}

	private void finishMerge() throws java.lang.Exception
	{
		document.getMailMergeSettings().clear();

		// Dropping the cache makes tryGetTag return false after the merge, until putTag is called
		// again.
		nodeTags = null;
		nodeMap.reset();

		if (getUseNonMergeFields() && getPreserveUnusedTags())
		{
			unusedTagHandler.finish();
			tagCollection.removeVisitor(unusedTagHandler);
		}

		// Clearing this makes shouldKeepUnmatchedTags return true again, whatever flag 4 says.
		inMerge = false;
		mergeState.clear();
		mergeState = null;

		// Reset the page counter.
		document.getLayoutState().pageCounter = 0;

		// Only turns restart on, and never turns it off when the option is false.
		if (getRestartListsAtEachSection())
		{
			for (ListTemplate l : document.getLists().getDefinitions())
				l.isRestartAtEachSection(true);
		}
	}

	/**
	 * A tag must be non-null, must not be only whitespace, must contain no prefix separator, and
	 * must differ from its pair. For example, setting the start tag to "TableEnd" fails while the
	 * end tag keeps its default.
	 */
	private static void validateRegionTag(String value, String other)
	{
		MapUtil.checkNotNull(value, "tag");

		if (StringUtils.isBlank(value))
			throw new IllegalArgumentException("A mail merge region tag can not contain only whitespaces.\r\nParameter name: tag");

		if (FieldMergeField.hasPrefixSeparator(value))
			throw new IllegalArgumentException("A mail merge region tag can not contain reserved separating characters.\r\nParameter name: tag");

		if (StringUtils.areEqual(value, other))
			throw new IllegalArgumentException("A mail merge region tag can not be equal to its pair.\r\nParameter name: tag");
	}

	/** 
	 <summary>
	 Gets or sets the string used to mark the beginning of a mail merge region.
	 The default value is "TableStart".
	 </summary>
	*/
	public String getRegionStartTag()
	{
		return regionStartTag;
	}
	public void setRegionStartTag(String value)
	{
		validateRegionTag(value, regionEndTag);

		regionStartTag = value;
	}
	private String regionStartTag = "TableStart";

	/** 
	 <summary>
	 Gets or sets the string used to mark the end of a mail merge region.
	 The default value is "TableEnd".
	 </summary>
	*/
	public String getRegionEndTag()
	{
		return regionEndTag;
	}
	public void setRegionEndTag(String value)
	{
		validateRegionTag(value, regionStartTag);

		regionEndTag = value;
	}
	private String regionEndTag = "TableEnd";

	final boolean shouldKeepUnmatchedTags()
	{
		// Unmatched tags are dropped only while a merge runs with cleanup flag 4 set.
		if (inMerge && hasCleanupFlagFour())
			return false;

		return true;
	}

	final boolean isMerging()
	{
		return inMerge;
	}

	/**
	 * The answer stored for the prompt field (ASK, FILLIN) that starts at the node; false when no
	 * answer is stored for it yet.
	 */
	final boolean tryGetPromptAnswer(FieldStart fieldStart, Ref answer)
	{
		if (!promptAnswers.containsKey(fieldStart))
			return false;
		answer.set(promptAnswers.get(fieldStart));
		return true;
	}

	/**
	 * Keeps the answer given for the prompt field that starts at the node, so it is not asked again.
	 */
	final void storePromptAnswer(FieldStart fieldStart, String answer)
	{
		promptAnswers.put(fieldStart, answer);
	}

	private HashMap<FieldStart, String> promptAnswers = new HashMap<FieldStart, String>();

	final CompositeNodeVisitor getTagCollection()
	{
		return tagCollection;
	}

	final boolean shouldRemoveEmptyRegions()
	{
		// Both conditions are required, so a simple merge never removes regions even with flag 2
		// set.
		if (inRegionMerge && (getCleanupOptions() & 2) == 2)
			return true;

		return false;
	}

	final boolean hasCleanupFlagParagraphs()
	{
		if ((getCleanupOptions() & 1) == 1)
			return true;

		return false;
	}

	final boolean hasCleanupFlagFour()
	{
		if ((getCleanupOptions() & 4) == 4)
			return true;

		return false;
	}

	final boolean hasCleanupFlagWhitespace()
	{
		// 0x20 and 32 are the same bit.
		if ((getCleanupOptions() & 0x20) == 32)
			return true;

		return false;
	}

	final boolean hasCleanupFlagEight()
	{
		if ((getCleanupOptions() & 8) == 8)
			return true;

		return false;
	}

	/** 
	 <summary>
	 Gets or sets the cleanup option flags used during mail merge.
	 </summary>
	*/
	public int getCleanupOptions()
	{
		return cleanupOptions;
	}
	/**
	 * Not validated. The value is a bit set read by the hasCleanupFlag checks, where 1, 2, 4, 8
	 * and 0x20 are meaningful. For example, 6 sets flags 2 and 4.
	 */
	public void setCleanupOptions(int value)
	{
		cleanupOptions = value;
	}
	private int cleanupOptions;

	/** 
	 <summary>
	 Gets or sets a value that determines whether paragraphs with punctuation marks are cleaned up.
	 </summary>
	 <remarks>
	 The default value is true.
	 </remarks>
	*/
	public boolean getCleanupParagraphsWithPunctuationMarks()
	{
		return cleanupParagraphsWithPunctuationMarks;
	}
	public void setCleanupParagraphsWithPunctuationMarks(boolean value)
	{
		cleanupParagraphsWithPunctuationMarks = value;
	}
	private boolean cleanupParagraphsWithPunctuationMarks;

	/** 
	 <summary>
	 Gets or sets a value that determines whether non-merge fields are taken into account during mail merge.
	 </summary>
	 <remarks>
	 The default value is false.
	 </remarks>
	*/
	public boolean getUseNonMergeFields()
	{
		return useNonMergeFields;
	}
	public void setUseNonMergeFields(boolean value)
	{
		useNonMergeFields = value;
	}
	private boolean useNonMergeFields;

	/** 
	 <summary>
	 Gets or sets a value that determines whether unused tags are preserved.
	 </summary>
	 <remarks>
	 Only takes effect when <see cref="UseNonMergeFields"/> is true.
	 </remarks>
	*/
	public boolean getPreserveUnusedTags()
	{
		return preserveUnusedTags;
	}
	public void setPreserveUnusedTags(boolean value)
	{
		preserveUnusedTags = value;
	}
	private boolean preserveUnusedTags;

	/** 
	 <summary>
	 Gets or sets a value that determines whether all regions with the same name are merged
	 with the data source.
	 </summary>
	 <remarks>
	 The default value is false.
	 </remarks>
	*/
	public boolean getMergeDuplicateRegions()
	{
		return mergeDuplicateRegions;
	}
	public void setMergeDuplicateRegions(boolean value)
	{
		mergeDuplicateRegions = value;
	}
	private boolean mergeDuplicateRegions;

	/** 
	 <summary>
	 Gets or sets a value that determines whether merging should treat the whole document
	 as one merge region using the specified data source.
	 </summary>
	 <remarks>
	 The default value is false.
	 </remarks>
	*/
	public boolean getMergeWholeDocument()
	{
		return mergeWholeDocument;
	}
	public void setMergeWholeDocument(boolean value)
	{
		mergeWholeDocument = value;
	}
	private boolean mergeWholeDocument;

	/** 
	 <summary>
	 Gets or sets a value that determines whether a whole paragraph can be used as a mail merge region.
	 </summary>
	 <remarks>
	 The default value is true.
	 </remarks>
	*/
	public boolean getUseWholeParagraphAsRegion()
	{
		return useWholeParagraphAsRegion;
	}
	public void setUseWholeParagraphAsRegion(boolean value)
	{
		useWholeParagraphAsRegion = value;
	}
	private boolean useWholeParagraphAsRegion;

	/** 
	 <summary>
	 Gets or sets a value that determines whether lists are set to restart at each section
	 after a mail merge.
	 </summary>
	 <remarks>
	 The default value is true.
	 </remarks>
	*/
	public boolean getRestartListsAtEachSection()
	{
		return restartListsAtEachSection;
	}
	public void setRestartListsAtEachSection(boolean value)
	{
		restartListsAtEachSection = value;
	}
	private boolean restartListsAtEachSection;

	/** 
	 <summary>
	 Gets the collection of mapped data fields, creating it on first use.
	 </summary>
	*/
	public MappedDataFieldCollection getMappedDataFields()
	{
		if (mappedDataFields != null)
			return mappedDataFields;

		// Created only on first access. getMappedDataField reads the field directly, so it never
		// creates the collection.
		return mappedDataFields = new MappedDataFieldCollection();
	}
	private MappedDataFieldCollection mappedDataFields;

	/** 
	 <summary>
	 Gets or sets the callback invoked while fields are merged.
	 </summary>
	*/
	public IFieldMergingCallback getFieldMergingCallback()
	{
		return fieldMergingCallback;
	}
	public void setFieldMergingCallback(IFieldMergingCallback value)
	{
		fieldMergingCallback = value;
	}
	private IFieldMergingCallback fieldMergingCallback;

	/** 
	 <summary>
	 Gets or sets the callback notified when tags have been replaced.
	 </summary>
	*/
	public IMailMergeCallback getMailMergeCallback()
	{
		return mailMergeCallback;
	}
	public void setMailMergeCallback(IMailMergeCallback value)
	{
		mailMergeCallback = value;
	}
	private IMailMergeCallback mailMergeCallback;

	/** 
	 <summary>
	 Gets or sets a value that determines whether whitespaces in merged values are trimmed.
	 </summary>
	 <remarks>
	 The default value is true.
	 </remarks>
	*/
	public boolean getTrimWhitespaces()
	{
		return trimWhitespaces;
	}
	public void setTrimWhitespaces(boolean value)
	{
		trimWhitespaces = value;
	}
	private boolean trimWhitespaces;

	/** 
	 <summary>
	 Gets or sets a value that determines whether merge fields and regions are merged unconditionally.
	 </summary>
	 <remarks>
	 The default value is false.
	 </remarks>
	*/
	public boolean getUnconditionalMergeFieldsAndRegions()
	{
		return unconditionalMergeFieldsAndRegions;
	}
	public void setUnconditionalMergeFieldsAndRegions(boolean value)
	{
		unconditionalMergeFieldsAndRegions = value;
	}
	private boolean unconditionalMergeFieldsAndRegions;

	/** 
	 <summary>
	 Gets or sets a value that determines whether the section start of the first section is kept unchanged.
	 </summary>
	 <remarks>
	 The default value is true.
	 </remarks>
	*/
	public boolean getRetainFirstSectionStart()
	{
		return retainFirstSectionStart;
	}
	public void setRetainFirstSectionStart(boolean value)
	{
		retainFirstSectionStart = value;
	}
	private boolean retainFirstSectionStart;

	final String getMappedDataField(String source)
	{
		if (mappedDataFields != null)
		{
			String dataField = mappedDataFields.get(source);
			if (dataField != null)
				return dataField;
		}

		// With no collection or no mapping for this name, the source name is used unchanged.
		return source;
	}

	final void fireFieldMerging(FieldMergingArgs args)throws java.lang.Exception
	{
		if (getFieldMergingCallback() != null)
		{
			getFieldMergingCallback().fieldMerging(args);

			FieldMergeField field = args.getField();
			// Formatting is applied after the callback so that its changes take effect. Without a
			// callback, formatting is not applied here.
			field.getFormatting().apply();
		}
	}

	final void fireImageFieldMerging(ImageFieldMergingArgs args)throws java.lang.Exception
	{
		if (getFieldMergingCallback() != null)
		{
			getFieldMergingCallback().imageFieldMerging(args);

			FieldMergeField field = args.getField();
			field.getFormatting().apply();
		}
	}

	private void notifyTagsReplaced()
	{
		if (getMailMergeCallback() != null)
			getMailMergeCallback().tagsReplaced();
	}

	final boolean tryGetTag(Node node, Ref<String> tag)
	{
		// The tag is reset to null before any early return, so callers never see a stale value
		// when false comes back.
		tag.set(null);

		// No nodes have their tags cached.
		if (nodeTags == null)
			return false;

		// Keys go through the replacement map in both putTag and tryGetTag, so a node and its
		// replacement share one cache entry.
		Node key = resolveNode(node);
		if (!nodeTags.containsKey(key))
			return false;

		tag.set(nodeTags.get(key));
		return true;
	}

	final void putTag(Node node, String tag)
	{
		if (nodeTags == null)
			nodeTags = new HashMap<Node, String>();

		nodeTags.put(resolveNode(node), tag);
	}

	private Node resolveNode(Node node)
	{
		Node replacement = nodeMap.getReplacement(node);
		return replacement;
	}

	final Document getDocument()
	{
		return document;
	}

	final BookmarkIndex getMergeState()
	{
		return mergeState;
	}

	private boolean inMerge;
	private Document document;
	private BookmarkIndex mergeState;
	private boolean inRegionMerge;

	private CompositeNodeVisitor tagCollection = new CompositeNodeVisitor();

	private NodeReplacementMap nodeMap = new NodeReplacementMap();
	private HashMap<Node, String> nodeTags;

	/** 
	 <summary>
	 Shared empty array of data sources.
	 </summary>
	*/
	private static MergeTableSource[] emptyDataSources = new MergeTableSource[0];
	private UnusedTagHandler unusedTagHandler;
}
