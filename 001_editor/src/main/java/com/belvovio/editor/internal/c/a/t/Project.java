/*
 * Holds one scheduling project in memory: a tree of tasks under a root task, the links between
 * tasks, resources, assignments, calendars, views and project-level field values, and it loads,
 * calculates, copies, prints and saves them. Every constructor ends in Project(boolean, boolean),
 * which wires up the collections and the transaction, then either fills in defaults or hands a
 * stream to a reader. While a reader runs, calculation mode is 0, and it is set back to 1
 * afterwards. Field reads and writes go through get/set, which choose between a PropertyHandler
 * and the fieldDefaults store depending on whether the current transaction is active. Views,
 * tables, filters, groups, the cost store and the task-by-ID map are built lazily on first access,
 * and the copy methods share most collections between projects by reference.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.bc.ColumnInfo;
import com.belvovio.editor.internal.c.a.t.private_.bg.RegionInfo;
import com.belvovio.editor.internal.c.a.t.private_.ib.StreamAdapter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ViewState;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;

/**
 Represents a project document.
*/
public class Project extends IContainer<Integer>
{
	/**
	 * Built once in the full constructor with this project as its owner and never reassigned.
	 */
	final ProjectDataStore dataStore;
	
	private Dictionary<Integer, ColumnInfo> columnMap;
		final Dictionary<Integer, ColumnInfo> getColumnMap()
		{
			return columnMap;
		}
		final void setColumnMap(Dictionary<Integer, ColumnInfo> value)
		{
			columnMap = value;
		}
	
	private CalculationSettings calcSettings;
		final CalculationSettings getCalcSettings()
		{
			return calcSettings;
		}
		final void setCalcSettings(CalculationSettings value)
		{
			calcSettings = value;
		}
	
	private ProjectCalculator projectCalc;
		final ProjectCalculator getProjectCalc()
		{
			return projectCalc;
		}
		final void setProjectCalc(ProjectCalculator value)
		{
			projectCalc = value;
		}
	
	private BuiltInProjectPropertyCollection builtInProps;
	
	/**
	 Gets built-in project properties.
	 
	 @return Built-in project properties.
	*/
		public final BuiltInProjectPropertyCollection getBuiltInProps()
		{
			return builtInProps;
		}
		private void setBuiltInProps(BuiltInProjectPropertyCollection value)
		{
			builtInProps = value;
		}
	
	/**
	 * Starts at 1. Loading and database reading drop it to 0 while a reader fills the project,
	 * then restore 1.
	 */
	private int calculationMode = 1;
	
	/**
	 Gets calculation mode for data recalculation.
	 
	 @return Calculation mode for data recalculation.
	 */
	public final int getCalculationMode()
	{
		return calculationMode;
	}
	/**
	 Sets calculation mode for data recalculation.
	 
	 @param value Calculation mode for data recalculation.
	 */
	public final void setCalculationMode(int value)
	{
		// Each call installs a new transaction made for the new mode and attaches this project to
		// it, so an update context that is open at that moment stops being the current
		// transaction.
		calculationMode = value;
		setTransaction(ProjectTransaction.create(getCalculationMode()));
	}
	
	private CalendarCollection calendars;
		public final CalendarCollection getCalendars()
		{
			return calendars;
		}
		final void setCalendars(CalendarCollection value)
		{
			calendars = value;
		}
	
	/**
	 * Combines the digit pattern with CURRENCY_SYMBOL according to CURRENCY_SYMBOL_POSITION: 1
	 * puts digits before the symbol, 3 puts digits, a separator string and then the symbol, 2 puts
	 * the symbol, a separator and then the digits, and any other value, including 0, puts the
	 * symbol directly before the digits.
	 */
	final String getCurrencyPattern()
	{
		String digitsPattern = StringDecoder.decode(new byte[]{});
		
		// The digit pattern changes only when CURRENCY_DIGITS is positive; with 0 digits the
		// default pattern is used unchanged.
		if (get(Prj.CURRENCY_DIGITS.Clone()).intValue() > 0)
			digitsPattern = StringFormatter.format(StringDecoder.decode(new byte[]{}), new Object[]{ formatCurrencyDigits(StringDecoder.decode(new byte[]{})) });
		
		String currencyPattern;
		if (get(Prj.CURRENCY_SYMBOL_POSITION.Clone()).intValue() == 1)
			currencyPattern = StringFormatter.concat(digitsPattern, get(Prj.CURRENCY_SYMBOL.Clone()));
		else if (get(Prj.CURRENCY_SYMBOL_POSITION.Clone()).intValue() == 3)
			currencyPattern = StringFormatter.concat(new String[]{ digitsPattern, StringDecoder.decode(new byte[]{}), get(Prj.CURRENCY_SYMBOL.Clone()) });
		else if (get(Prj.CURRENCY_SYMBOL_POSITION.Clone()).intValue() == 2)
			currencyPattern = StringFormatter.concat(new String[]{ get(Prj.CURRENCY_SYMBOL.Clone()), StringDecoder.decode(new byte[]{}), digitsPattern });
		else
			currencyPattern = StringFormatter.concat(new String[]{ get(Prj.CURRENCY_SYMBOL.Clone()), digitsPattern });
		
		return currencyPattern;
	}
	
	/**
	 * Walks the whole tree with a collector, wraps the tasks it marks as critical in a collection
	 * rooted at the root task, and then removes the root task, so the project summary task never
	 * appears in the result.
	 */
	public final TaskCollection getCriticalPath()
	{
	CriticalPathCollector cp = new CriticalPathCollector();
	TaskUtils.apply(getRootTask(), cp, 0);
	TaskCollection tmp = new TaskCollection(getRootTask(), true, cp.getCriticalTasks());
	tmp.removeInternal(getRootTask());
	return tmp;
	} 
	
	/**
	 * Returns an empty string when CURRENCY_DIGITS is zero or negative. Otherwise it returns the
	 * given prefix followed by one fragment per digit.
	 */
	final String formatCurrencyDigits(String formatted)
	{
		TextBuilder currencyPattern = new TextBuilder();
		
		if (get(Prj.CURRENCY_DIGITS.Clone()).intValue() <= 0)
			return currencyPattern.toString();
		
		currencyPattern.append(formatted);
		// The count is capped at 8: with 2 digits the loop appends 2 fragments, and with 12 digits
		// it still appends only 8.
		for (int i = 0; i < get(Prj.CURRENCY_DIGITS.Clone()).intValue() && i < 8; i++)
		{
			currencyPattern.append(StringDecoder.decode(new byte[]{}));
		}
		
		currencyPattern.append(StringFormatter.EMPTY);
		
		return currencyPattern.toString();
	}
	
	private CustomProjectPropertyCollection customProps;
		public final CustomProjectPropertyCollection getCustomProps()
		{
			return customProps;
		}
		private void setCustomProps(CustomProjectPropertyCollection value)
		{
			customProps = value;
		}
		
		private PropertySource propertySource;
		final PropertySource getPropertySource()
		{
			return propertySource;
		}
		private void setPropertySource(PropertySource value)
		{
			propertySource = value;
		}
	
	private ViewState viewState = new ViewState();
		final ViewState getViewState()
		{
			return viewState.copy();
		}
		final void setViewState(ViewState value)
		{
			viewState = value.copy();
		}
		
		/**
		 * Backing store for project field values, keyed by each descriptor's store key. It must
		 * exist before the first set call in the constructor, and copySettingsTo gives the target
		 * a separate store built from this one.
		 */
		private PropertyStore<Project, Integer> fieldDefaults;

	/**
	 * Only stored and returned here. It is separate from uidSequence, which is what nextUid draws
	 * from.
	 */
	private int uidCounter;
		final int getUidCounter()
		{
			return uidCounter;
		}
		final void setUidCounter(int value)
		{
			uidCounter = value;
		}
	
	/**
	 * Reset by updateNextUid to one past the highest task UID, so values from nextUid follow the
	 * existing tasks.
	 */
	private final UidSequence uidSequence = new UidSequence();
	
	final int nextUid()
	{
		return uidSequence.next();
	}
	
	private View defaultView;
	
	/**
	 Gets default view of the project.
	 
	 @return A default view of the project.
	 */
	public final View getDefaultView()
	{
		// The cached view is returned when present. Otherwise the view is looked up by the stored
		// default name and the result is cached, so a lookup that finds nothing is tried again on
		// the next call.
		View view = this.defaultView;
		if (!ObjectHelper.referenceEquals(view, null))
		{
			return view;
		}
		View foundView = getViews().findByName(getDefaultViewName());
		this.defaultView = foundView; 
		return foundView;
	}
	/**
	 Sets default view of the project.
	 
	 @param value A default view of the project.
	 */
	public final void setDefaultView(View value)
	{
		// Rejects null before changing anything, then updates both the cached view and the stored
		// name. For some file formats setDefaultViewByName may replace the cache with a view found
		// by that name.
		if (value == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		defaultView = value;
		setDefaultViewByName(value.getName());
	}
	
	private String defaultViewName;
	final String getDefaultViewName()
	{
		return defaultViewName;
	}
	final void setDefaultViewName(String value)
	{
		defaultViewName = value;
	}
	
	private WeekDayCollection defaultWeekWorkingDays;
		public final WeekDayCollection getDefaultWeekWorkingDays()
		{
			return defaultWeekWorkingDays;
		}
		final void setDefaultWeekWorkingDays(WeekDayCollection value)
		{
			defaultWeekWorkingDays = value;
		}
	
	private final ProjectDisplayOptions displayOptions = new ProjectDisplayOptions();
	
	/**
	 Gets display options.
	 
	 @return Display options.
	*/
	public final ProjectDisplayOptions getDisplayOptions()
	{
		return displayOptions;
	}
	
	/**
	 * Final and handed out directly, so callers fill and read this same map. Nothing in this class
	 * clears it.
	 */
	private final IGenericDictionary<Integer, Integer> idMap = new Dictionary<>();
		final IGenericDictionary<Integer, Integer> getIdMap()
		{
			return idMap;
		}
	
	private ExtendedAttributeDefinitionCollection extendedAttributes;
		public final ExtendedAttributeDefinitionCollection getExtendedAttributes()
		{
			return extendedAttributes;
		}
		final void setExtendedAttributes(ExtendedAttributeDefinitionCollection value)
		{
			extendedAttributes = value;
		}
	
	private ProjectSettings settings;
		final ProjectSettings getSettings()
		{
			return settings;
		}
		final void setSettings(ProjectSettings value)
		{
			settings = value;
		}
		
		/**
		 * Uses the project DURATION_FORMAT, while getZeroWork below uses WORK_FORMAT. Both have a
		 * zero time span.
		 */
		final Duration getZeroDuration()
		{
			return new Duration(this, TimeSpan.ZERO.copy(), get(Prj.DURATION_FORMAT.Clone()).intValue());
		}
	
	final Duration getZeroWork()
	{
		return new Duration(this, TimeSpan.ZERO.copy(), get(Prj.WORK_FORMAT.Clone()).intValue());
	}
	
	/**
	 * Keeps only the time span of the given duration and applies the project DURATION_FORMAT. The
	 * overload with a format argument is the one that keeps a chosen format.
	 */
	final Duration createDuration(Duration duration)
	{
		return createDuration(duration.getTimeSpan().copy());
	}
	
	final Duration createDuration(TimeSpan timeSpan)
	{
		return new Duration(this, timeSpan.copy(), get(Prj.DURATION_FORMAT.Clone()).intValue());
	}
	
	final Duration createDuration(Duration duration, int format)
	{
		return createDuration(duration.getTimeSpan().copy(), format);
	}
	
	Duration createDuration(TimeSpan timeSpan, int format)
	{
		return new Duration(this, timeSpan.copy(), format);
	}
	
	/**
	 * The work counterpart of createDuration: it falls back to the project WORK_FORMAT when no
	 * format is given.
	 */
	final Duration createWork(TimeSpan timeSpan)
	{
		return createWork(timeSpan.copy(), get(Prj.WORK_FORMAT.Clone()).intValue());
	}
	
	final Duration createWork(TimeSpan timeSpan, int format)
	{
		return new Duration(this, timeSpan.copy(), format);
	}
	
	final Duration createWork(Duration duration)
	{
		return createWork(duration.getTimeSpan().copy());
	}
	
	private ProjectFileInfo projectFileInfo;
	final ProjectFileInfo getFileInfo()
	{
		return projectFileInfo;
	}
	final void setFileInfo(ProjectFileInfo value)
	{
		projectFileInfo = value;
	}
	/**
	 * Task filters are searched first, so a task filter hides a resource filter with the same
	 * name. Both getters create their collections on first use, so this lookup can create them.
	 */
	final Filter findFilter(String name)
	{
		Filter filter = getTaskFilters().findByName(name);
		if (filter == null)
		{
			filter = getResourceFilters().findByName(name);
		}
		return filter;
	}
	
	/**
	 * Same order as findFilter: task groups win over resource groups with the same name.
	 */
	final Group findGroup(String name)
	{
		Group group = getTaskGroups().findByName(name);
		if (group == null)
		{
			group = getResourceGroups().findByName(name);
		}
		return group;
	}
	
	final double getHoursPerDay()
	{
		// Uses floating-point division, so a value of 480 minutes gives 8.0 hours.
		return get(Prj.MINUTES_PER_DAY.Clone()).intValue() / 60.0;
	}
	
	final double getHoursPerMonth()
	{
		// With 20 days per month and 8 hours per day this gives 160.0.
		return get(Prj.DAYS_PER_MONTH.Clone()).intValue() * getHoursPerDay();
	}
	
	final double getHoursPerWeek()
	{
		// With 2400 minutes per week this gives 40.0 hours.
		return get(Prj.MINUTES_PER_WEEK.Clone()).intValue() / 60.0;
	}
	
	final double getHoursPerYear()
	{
		// Always assumes 52 weeks, so 40 hours per week gives 2080.0.
		return getHoursPerWeek() * 52.0;
	}
	
	/**
	 * With tasks whose UIDs are 0, 3 and 7, the next UID becomes 8. Without a root task the
	 * sequence restarts at 0.
	 */
	final void updateNextUid()
	{
		if (getRootTask() != null)
		{
			// The holder starts at 0, so negative UIDs never raise the maximum, and a tree whose
			// UIDs are all 0 still yields 1 as the next UID.
			int[] maxUidHolder = new int[]{ 0 };
			findMaxUid(getRootTask(), maxUidHolder);
			int maxUid = maxUidHolder[0];
			uidSequence.reset(maxUid + 1);
		}
		else
		{
			uidSequence.reset(0);
		}
	}

	/**
	 * A depth-first walk that includes the given task. The one-element array carries the running
	 * maximum through the recursion as an output value.
	 */
	private void findMaxUid(Task task, int[] maxUid)
	{
		int uid = task.get(Tsk.UID.Clone()).intValue();
		if (uid > maxUid[0])
		{
			maxUid[0] = uid;
		}
		Iterator iterator = task.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				findMaxUid((Task) iterator.next(), maxUid);
			}
		}
		finally
		{
			// Iterators that implement IDisposable are disposed in a finally block, even when the
			// walk throws. The other loops in this class follow the same pattern.
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	
	private ProjectPreferences preferences;
	final ProjectPreferences getPreferences()
	{
		return preferences;
	}
	final void setPreferences(ProjectPreferences value)
	{
		preferences = value;
	}
	
	private CostStore costStore;
		final void setCostStore(CostStore value)
		{
			costStore = value;
		}
		
		/**
		 * Creates the store on first access through createCostStore and keeps it. Loading calls
		 * this after reading, so a project built without an initialized store still gets one.
		 */
		final CostStore getCostStore()
	{
		CostStore localVariable = costStore;
		if (localVariable == null)
		{
			CostStore created = createCostStore();
			costStore = created;
			localVariable = created;
		}
		return localVariable;
	}

	/**
	 * Not final, so a subclass in the package can supply a different store for the lazy getter to
	 * keep.
	 */
	CostStore createCostStore()
	{
	return new CostStore();
	}
	
	private OleObjectCollection oleObjects;
		public final OleObjectCollection getOleObjects()
		{
			return oleObjects;
		}
	
	private OutlineCodeDefinitionCollection outlineCodes;
		public final OutlineCodeDefinitionCollection getOutlineCodes()
		{
			return outlineCodes;
		}
		final void setOutlineCodes(OutlineCodeDefinitionCollection value)
		{
			outlineCodes = value;
		}
	
	private Object syncLock = new SyncRoot();
	
	private ProjectSaver saver;
	
	/**
	 * Created in the full constructor. All page-count and report methods delegate to it.
	 */
	private ProjectPrinter printer;
	
	/**
	 Returns a count of pages for the project saved with the given options.
	 
	 @param options Options describing how the project shall be saved.
	 @return A projected number of pages.
	 */
	public final int getPageCount(SaveOptions options)
	{
		return printer.getPageCount(options);
	}

	/**
	 Returns a count of pages for the entire project.
	 
	 @return Number of pages in the document.
	 */
	public final int getPageCount()
	{
		// Passes 1 to the same printer overload that getPageCount_Timescale uses, so it counts
		// pages as that method would for timescale 1.
		return printer.getPageCount(1);
	}
	
	/**
	 Returns a count of pages the project fits.
	 
	 @param pageWidth A display width of a single page.
	 @param pageHeight A display height of a single page.
	 @param fromDate A date to start from.
	 @param toDate A date to finish at.
	 @return Count of pages which is needed to show the entire or part of a given project.
	 */
	public final int getPageCount_PageSize(int pageWidth, int pageHeight, Date fromDate, Date toDate)
	{
		// Converts both java.util.Date values to DateTime before delegating to the package-level
		// overload.
		return getPageCountForPageSize(pageWidth, pageHeight, DateTime.fromJava(fromDate), DateTime.fromJava(toDate));
	}
	
	/**
	 Returns a count of pages the project fits.
	 
	 @param pageWidth A display width of a single page.
	 @param pageHeight A display height of a single page.
	 @return Count of pages which is needed to show the given project.
	 */
	public final int getPageCount_PageSize(int pageWidth, int pageHeight)
	{
		return printer.getPageCountForPageSize(pageWidth, pageHeight);
	}
	
	int getPageCountForPageSize(int pageWidth, int pageHeight, DateTime fromDate, DateTime toDate)
	{
		return printer.getPageCountForPageSize(pageWidth, pageHeight, fromDate.copy(), toDate.copy());
	}
	
	/**
	 Returns a projected number of pages using a given presentation format.
	 
	 @param pageFormat A format to be used for print preview.
	 @return Count of pages which is needed to show the entire project using a given presentation format.
	 */
	public final int getPageCount_PresentationFormat(int pageFormat)
	{
		// Uses a timescale of 1, as the parameterless getPageCount does.
		return getPageCount(pageFormat, 1);
	}
	
	/**
	 Returns a count of pages the project fits using a given timescale.
	 
	 @param timescale A timescale to be used for print preview.
	 @return A projected number of pages using a given timescale.
	 */
	public final int getPageCount_Timescale(int timescale)
	{
		return printer.getPageCount(timescale);
	}
	
	/**
	 Returns a count of pages the project fits using a given print presentation format and timescale.
	 
	 @param pageFormat A format to be used for print preview.
	 @param timescale A timescale to be used for print preview.
	 @return A projected number of pages using a given format and timescale.
	 */
	public final int getPageCount(int pageFormat, int timescale)
	{
		return printer.getPageCountForFormat(pageFormat, timescale);
	}
	
	private VbaProject vbaProject;
		public final VbaProject getVbaProject()
		{
			return vbaProject;
		}
		private void setVbaProject(VbaProject value)
		{
			vbaProject = value;
		}
	
	private TaskLinkCollection taskLinks;
		public final TaskLinkCollection getTaskLinks()
		{
			return taskLinks;
		}
		final void setTaskLinks(TaskLinkCollection value)
		{
			taskLinks = value;
		}
	
	/**
	 Gets predecessors for a task.
	 
	 @param task A task to get predecessors for.
	 @return Predecessors of the task.
	*/
	public final TaskLinkCollection getPredecessors(Task task)
	{
		// Returns a new collection bound to this project over the task's own predecessor links,
		// rather than a filtered view of getTaskLinks.
		return new TaskLinkCollection(this, task.getPredecessorLinks());
	}
	
	private String password;
		final String getPassword()
		{
			return password;
		}
		final void setPassword(String value)
		{
			password = value;
		}
		final IGenericEnumerable<Task> enumerateTasks()
		{
			return new TaskEnumerable(getRootTask());
		}
	
	private TimelineView timelineView;	
	
	private ProjectTransaction transaction;
		final ProjectTransaction getTransaction()
		{
			return transaction;
		}
		/**
		 * Attaches the project to the new transaction and returns it, so callers can open it
		 * directly in try-with-resources. The value must not be null, because attach is called on
		 * it.
		 */
		final ProjectTransaction setTransaction(ProjectTransaction value)
		{
			transaction = value;
			transaction.attach(this);
			return value;
		}
	
	private List<TableGroup> tableGroupList;
		final List<TableGroup> getTableGroupList()
		{
			return tableGroupList;
		}
		private void setTableGroupList(List<TableGroup> value)
		{
			tableGroupList = value;
		}
	
	private IGenericDictionary<Integer, DateTime> baselineSaveTimes;
		final IGenericDictionary<Integer, DateTime> getBaselineSaveTimes()
		{
			return baselineSaveTimes;
		}
		private void setBaselineSaveTimes(IGenericDictionary<Integer, DateTime> value)
		{
			baselineSaveTimes = value;
		}

	
	/**
	 Gets time when a baseline was saved.
	 
	 @param b Baseline number.
	 @return Time when a baseline was saved.
	*/
	public final Date getBaselineSaveTime(int b)
	{
		return DateTime.toJava(findBaselineSaveTime(b));
	}
	
	/**
	 * Returns DateTime.MIN_VALUE for a baseline that has no recorded time. Since storing MIN_VALUE
	 * removes the entry, MIN_VALUE consistently means "not saved".
	 */
	DateTime findBaselineSaveTime(int b)
	{
		return getBaselineSaveTimes().containsKey(Integer.valueOf(b))
				? ((DateTime) getBaselineSaveTimes().get_Item(Integer.valueOf(b))).copy()
				: DateTime.MIN_VALUE.copy();
	}
	
	private ResourceAssignmentCollection resourceAssignments;
		public final ResourceAssignmentCollection getResourceAssignments()
		{
			return resourceAssignments;
		}
		final void setResourceAssignments(ResourceAssignmentCollection value)
		{
			resourceAssignments = value;
		}
		final IGenericEnumerable<ResourceAssignment> getResourceAssignmentsFor(Resource resource)
		{
			// When no assignment filter is set, null is passed as the second source, so only the
			// resource's own assignments are combined.
			IGenericEnumerable filtered = (getAssignmentFilter() != null) ? getAssignmentFilter().filter(resource) : null;
			return EnumerableHelper.combine(ResourceAssignment.class, resource.getAssignments(), filtered);
		}
	
	private FilterCollection resourceFilters;
	
	/**
	 Gets resource filters.
	 
	 @return Resource filters.
	*/
		public final FilterCollection getResourceFilters()
		{
			FilterCollection collection = resourceFilters;
			if (collection != null)
				return collection;
			FilterCollection created = new FilterCollection(this);
			resourceFilters = created;
			return created;
		}
		private void setResourceFilters(FilterCollection value)
		{
			resourceFilters = value;
			// Binds the given collection to this project. A collection shared from another project
			// is bound to this one from then on.
			resourceFilters.setParentProject(this);
		}
	
	private GroupCollection resourceGroups;
	
	/**
	 Gets resource groups.
	 
	 @return Resource groups.
	*/
		public final GroupCollection getResourceGroups()
		{
			GroupCollection collection = resourceGroups;
			if (collection != null)
				return collection;
			GroupCollection created = new GroupCollection(this);
			resourceGroups = created;
			return created;
		}
		private void setResourceGroups(GroupCollection value)
		{
			resourceGroups = value;
			resourceGroups.setParentProject(this);
		}
	
	private ResourceCollection resources;
		public final ResourceCollection getResources()
		{
			return resources;
		}
		final void setResources(ResourceCollection value)
		{
			resources = value;
		}
	
	private Task rootTask;
	
	/**
	 Gets root project task (whole project task).
	 */
	public final Task getRootTask()
	{
		return rootTask;
	}
	final void setRootTask(Task value)
	{
		rootTask = value;
	}
	
	private String fileName;
		final String getFileName()
		{
			return fileName;
		}
		private void setFileName(String value)
		{
			fileName = value;
		}
	
	private WBSCodeDefinition wbsCodeDefinition;
		public final WBSCodeDefinition getWBSCodeDefinition()
		{
			return wbsCodeDefinition;
		}
		public final void setWBSCodeDefinition(WBSCodeDefinition value)
		{
			wbsCodeDefinition = value;
		}
	
	private ViewCollection views;
		public final ViewCollection getViews()
		{
			ViewCollection collection = views;
			if (collection != null)
				return collection;
			ViewCollection created = new ViewCollection(this);
			views = created;
			return created;
		}
		private void setViews(ViewCollection value)
		{
			views = value;
			views.setParentProject(this);
		}
	
	/**
	 Creates an empty project.
	 */
	public Project()
	{
		// Runs full default initialization first, then replaces the file info that the base
		// constructor set with one built from (2, 0), initializes resources and turns on a few
		// options that the registered defaults leave off.
		this(true);
		setFileInfo(new ProjectFileInfo(2, 0));
		getResources().initialize();
		set(Prj.SAVE_VERSION.Clone(), Integer.valueOf(14));
		set(Prj.SPLITS_IN_PROGRESS_TASKS.Clone(), new NullableBool(true));
		set(Prj.UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS.Clone(), new NullableBool(true));
	}
	
	/**
	 * The InputStream overloads only wrap the stream and forward to the package-level Stream
	 * constructors, which share the same load paths.
	 */
	public Project(InputStream stream)
	{
		this(Stream.fromJava(stream));
	}
	
	public Project(InputStream stream, PrimaveraXmlReadingOptions options)
	{
		this(Stream.fromJava(stream), options);
	}
	
	public Project(InputStream stream, String passwordToOpen)
	{
		this(Stream.fromJava(stream), passwordToOpen);
	}
	
	public Project(InputStream stream, ParseErrorCallback handler)
	{
		this(Stream.fromJava(stream), handler);
	}
	
	public Project(InputStream stream, ParseErrorCallback handler, PrimaveraXmlReadingOptions options)
	{
		this(Stream.fromJava(stream), handler, options);
	}
	
	public Project(InputStream stream, LoadOptions options)
	{
		this(Stream.fromJava(stream), options);
	}
	
	public Project(String fileName)
	{
		// Routes through the handler overload, which opens the file, loads it and disposes the
		// stream.
		this(fileName, (ParseErrorCallback)null);
	}
	
	public Project(String fileName, String passwordToOpen)
	{
		this(false);
		// The password must be stored before load, because load reads it back through getPassword
		// when it builds the reader.
		setPassword(passwordToOpen);
		// The stream is disposed in finally, so the file is released even when reading throws.
		FileStream localVariable = openFile(fileName);
		try
		{
			load(localVariable, (ParseErrorCallback)null);
		}
		finally
		{
			if (localVariable != null)
				localVariable.dispose();
		}
	}
	
	public Project(String fileName, LoadOptions options)
	{
		this(false);
		FileStream localVariable = openFile(fileName);
		try
		{
			load(localVariable, options);
		}
		finally
		{
			if (localVariable != null)
				localVariable.dispose();
		}
	}
	
	public Project(String fileName, ParseErrorCallback handler)
	{
		this(false);
		FileStream localVariable = openFile(fileName);
		try
		{
			load(localVariable, handler);
		}
		finally
		{
			if (localVariable != null)
				localVariable.dispose();
		}
	}
	
	public Project(String fileName, PrimaveraXmlReadingOptions options)
	{
		// Passes a null error handler.
		this(fileName, null, options);
	}
	
	public Project(String fileName, ParseErrorCallback handler, PrimaveraXmlReadingOptions options)
	{
		this(false);
		FileStream localVariable = openFile(fileName);
		try
		{
			load(localVariable, handler, null, options);
		}
		finally
		{
			if (localVariable != null)
				localVariable.dispose();
		}
	}
	
	public Project(DbSettings settings)
	{
		// Starts from a fully initialized empty project and then lets the database reader fill it.
		// As with stream loading, the mode is 0 while reading and is restored to 1 afterwards,
		// which also installs a new transaction.
		this();
		settings.initialize(this);
		setCalculationMode(0);
		settings.getReader().read(this);
		setCalculationMode(1);
	}

	/**
	 * Every path-based constructor and getProjectFileInfo open files through here, so they all use
	 * the same open arguments.
	 */
	private static FileStream openFile(String fileName)
	{
		return new FileStream(fileName, 3, 1, 1);
	}
	
	Project(Stream dataStream)
	{
		this(dataStream, (ParseErrorCallback)null);
	}
	
	Project(Stream dataStream, LoadOptions options)
	{
		this(false);
		load(dataStream, options);
	}
	
	Project(Stream dataStream, PrimaveraXmlReadingOptions options)
	{
		this(dataStream, null, options);
	}
	
	Project(Stream dataStream, ParseErrorCallback handler)
	{
		this(false);
		load(dataStream, handler);
	}
	
	Project(Stream dataStream, ParseErrorCallback handler, PrimaveraXmlReadingOptions options)
	{
		this(false);
		load(dataStream, handler, null, options);
	}
	
	Project(Stream dataStream, String passwordToOpen)
	{
		this(false);
		setPassword(passwordToOpen);
		load(dataStream, (ParseErrorCallback)null);
	}
	
	Project(boolean initialize)
	{
		this(initialize, true);
	}
	
	/**
	 * The order of steps matters. fieldDefaults and a transaction must exist before the first set
	 * call, because setValue asks the current transaction whether it is active and then writes to
	 * the store. When initialize is false, the method returns before the UID sequence, default
	 * properties and root task fields are set.
	 */
	Project(boolean initialize, boolean initCostStore)
	{
		dataStore = new ProjectDataStore(this, 0);
	
		// Runs before any file info is set, so isMppFormatV2 returns false and only the name is
		// stored, with no search of the views.
		setDefaultViewByName(StringDecoder.decode(new byte[]{}));
		setFileInfo(new ProjectFileInfo(0));
		setPropertySource(new PropertySource(this));
		setBuiltInProps(new BuiltInProjectPropertyCollection(this));
		setCustomProps(new CustomProjectPropertyCollection());
		setVbaProject(new VbaProject());
	
		fieldDefaults = new PropertyStore<>(PrjKey.class);
		// Installs a DefaultTransaction so that the set calls below have a transaction to consult.
		resetTransaction();
		setBaselineSaveTimes(new Dictionary());
		set(Prj.FY_START_DATE.Clone(), Integer.valueOf(0));
		set(Prj.DEFAULT_FIXED_COST_ACCRUAL.Clone(), Integer.valueOf(1));
		set(Prj.DEFAULT_TASK_TYPE.Clone(), Integer.valueOf(0));
		set(Prj.DATE_FORMAT.Clone(), Integer.valueOf(9));
		set(Prj.WEEK_START_DAY.Clone(), Integer.valueOf(2));
		set(Prj.UID.Clone(), StringDecoder.decode(new byte[]{}));
		// Runs after the first few explicit values have been stored.
		registerPropertyDefaults();
		// The root task is created with this project and no parent, and later steps such as
		// updateNextUid and initRootTask depend on it.
		setRootTask(new Task(this, (Task)null));
		setTaskLinks(new TaskLinkCollection(this));
		setResources(new ResourceCollection(this));
		setResourceAssignments(new ResourceAssignmentCollection(this));
		setCalendars(new CalendarCollection(this));
		setExtendedAttributes(new ExtendedAttributeDefinitionCollection(this));
		setOutlineCodes(new OutlineCodeDefinitionCollection());
		setDefaultWeekWorkingDays(new WeekDayCollection());
		oleObjects = new OleObjectCollection();
		saver = new ProjectSaver(this);
		printer = new ProjectPrinter(this);
		setTableGroupList(new List<TableGroup>());
		// Replaces the DefaultTransaction with one created for the current calculation mode, which
		// is 1 unless it was changed earlier.
		setTransaction(ProjectTransaction.create(getCalculationMode()));
		// fromStream passes false here. getCostStore still creates a store later on demand, but it
		// is not initialized at this point.
		if (initCostStore)
			getCostStore().initialize();
		if (!initialize)
			return;
		// Runs before the default properties are set. A new project has only the root task, so
		// this starts the sequence at one past the root's UID.
		updateNextUid();
		initDefaultProperties();
		// Must follow initDefaultProperties, because it copies NAME and START_DATE from the values
		// set there.
		initRootTask();
	}
	
	/**
	 * Checks every task below the root, then the root itself, then every assignment in the
	 * project-wide assignment collection.
	 */
	final void validateTasks()
	{
		TaskChecker taskChecker = new TaskChecker();
		Iterator iterator = Task.getAllChildren(getRootTask()).iterator();
		try
		{
			while (iterator.hasNext())
			{
				taskChecker.check((Task) iterator.next());
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		taskChecker.check(getRootTask());
		AssignmentChecker assignmentChecker = new AssignmentChecker();
		Iterator assignmentIterator = getResourceAssignments().iterator();
		try
		{
			while (assignmentIterator.hasNext())
			{
				assignmentChecker.check((ResourceAssignment) assignmentIterator.next());
			}
		}
		finally
		{
			if (ObjectExtensions.is(assignmentIterator, IDisposable.class))
				((IDisposable) assignmentIterator).dispose();
		}
	}
	
	/**
	 * Runs inside an update context on this project. The root task's beginUpdate and endUpdate
	 * bracket the work calculation, which uses the project WORK_FORMAT.
	 */
	final void recalculateWork()
	{
		try (ProjectTransaction update = setTransaction(new ProjectUpdateContext(getTransaction())))
		{
			getRootTask().beginUpdate();
			TaskWorkCalculator calculator = new TaskWorkCalculator();
			calculator.apply(getRootTask(), get(Prj.WORK_FORMAT.Clone()).intValue());
			calculator.update(getRootTask());
			getRootTask().endUpdate();
		}
	}
	
	final void updateTaskStates()
	{
		try (ProjectTransaction update = setTransaction(new ProjectUpdateContext(getTransaction())))
		{
			// Applies the state updater to the whole tree from the root, inside an update context.
			TaskUtils.apply(getRootTask(), new TaskStateUpdater(), 0);
		}
	}
	
	/**
	 * Unlike calculate and the other recalculation helpers, this does not open an update context
	 * of its own.
	 */
	final void schedule()
	{
		Scheduler scheduler = new Scheduler();
		scheduler.initialize(this);
		scheduler.execute();
	}
	
	final void calculate()
	{
		// The calculator comes from a factory, is initialized with this project and then executed
		// inside an update context.
		try (ProjectTransaction update = setTransaction(new ProjectUpdateContext(getTransaction())))
		{
			Calculator calculator = CalculatorFactory.create();
			calculator.initialize(this);
			calculator.execute();
		}
	}
	
	/**
	 * Recursively mirrors the source subtree under the target. Each child is deep-cloned,
	 * prepared, rebound to the target's project, given a new empty assignment collection and added
	 * before its own children are copied, so assignments are never carried over.
	 */
	private void copyChildTasks(Task source, Task target)
	{
		Iterator iterator = source.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Task child = (Task) iterator.next();
				Task childClone = (Task) child.deepClone();
				childClone.prepareClone();
				childClone.setParentProject(target.getParentProject());
				childClone.setAssignments(new ResourceAssignmentCollection(target.getParentProject(), true));
				target.getChildren().addInternal(childClone);
				copyChildTasks(child, childClone);
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	
	/**
	 * Finds each link's endpoints in the target by the task ID of the original endpoints, so the
	 * target's tasks must carry the same IDs. The stored lag is divided by 10.0 and given format
	 * 0, so a stored 4800 becomes a duration value of 480.0.
	 */
	private void copyTaskLinks(Project project)
	{
		Iterator iterator = getTaskLinks().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TaskLink link = (TaskLink) iterator.next();
				Task predecessor = (Task) project.getTasksById().get_Item(link.getPredTask().get(Tsk.ID.Clone()));
				Task successor = (Task) project.getTasksById().get_Item(link.getSuccTask().get(Tsk.ID.Clone()));
				project.getTaskLinks()
						.add(predecessor, successor, link.getLinkType(), new Duration(project, link.getLinkLag() / 10.0, 0));
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	
	final void cloneTasksTo(Project project)
	{
		// Clears the cached ID map so that copyTaskLinks rebuilds it from the cloned tree rather
		// than reading stale entries.
		project.setTasksById(null);
		project.setRootTask((Task) getRootTask().deepClone());
		project.getRootTask().setParentProject(project);
		copyChildTasks(getRootTask(), project.getRootTask());
		copyTaskLinks(project);
		copySettingsTo(project);
		// Resources and calendars are shared, not cloned, so both projects hold the same
		// collection objects.
		project.setResources(getResources());
		project.setCalendars(getCalendars());
	}
	
	final void copyAllTo(Project project)
	{
		// Copies data, definitions, views and settings first, then shares internals such as file
		// info, settings and the cost store.
		copyTo(project);
		copyInternalsTo(project);
	}
	
	private void copyDefinitionsTo(Project project)
	{
		project.setOutlineCodes(getOutlineCodes());
		project.setExtendedAttributes(getExtendedAttributes());
	}
	
	private void copyInternalsTo(Project project)
	{
		project.setFileInfo(getFileInfo());
		project.setPreferences(getPreferences());
		project.setCalcSettings(getCalcSettings());
		project.setSettings(getSettings());
		project.setProjectCalc(getProjectCalc());
		project.setGanttSettings(getGanttSettings());
		// Hands this project's transaction to the target, and setTransaction attaches the target
		// to it.
		project.setTransaction(getTransaction());
		project.setCostStore(getCostStore());
	}
	
	private void copyDataTo(Project project)
	{
		project.setRootTask(getRootTask());
		// Points the shared root at this project for now. copyTo later calls reattachItems, which
		// points it at the target, so that call must stay after this one.
		project.getRootTask().setParentProject(this);
		// The links get a new collection bound to the target, built from this project's link
		// collection.
		project.setTaskLinks(new TaskLinkCollection(project, getTaskLinks()));
		project.setResources(getResources());
		project.setResourceAssignments(getResourceAssignments());
		project.setCalendars(getCalendars());
	}
	
	private void copySettingsTo(Project project)
	{
		project.setBaselineSaveTimes(getBaselineSaveTimes());
		project.setCustomProps(getCustomProps());
		project.setDefaultWeekWorkingDays(getDefaultWeekWorkingDays());
		// The target gets its own store built from this one, so later writes through set do not
		// reach this project. The other settings here are shared by reference.
		project.fieldDefaults = new PropertyStore<>(fieldDefaults);
		// Also installs a new transaction on the target, as every setCalculationMode call does.
		project.setCalculationMode(getCalculationMode());
	}
	
	public final void copyTo(Project project)
	{
		copyTo(project, new CopyToOptions());
	}
	
	public final void copyTo(Project project, CopyToOptions options)
	{
		// The update context is opened on the target project, not on this one.
		try (ProjectTransaction update = project.setTransaction(new ProjectUpdateContext(project.getTransaction())))
		{
			copyDataTo(project);
			copyDefinitionsTo(project);
			// Views, tables, filters and groups are copied only when the options ask for view
			// data.
			if (options.getCopyViewData())
			{
				copyViewsTo(project);
			}
			copySettingsTo(project);
			project.reattachItems();
		}
	}
	
	/**
	 * Each private setter calls setParentProject(project) on the shared collection, so after
	 * copying those collections report the target as their parent. Using the getters here also
	 * creates any collection that was still missing in this project.
	 */
	private void copyViewsTo(Project project)
	{
		project.setViews(getViews());
		project.setTableGroupList(getTableGroupList());
		project.setDefaultViewByName(getDefaultViewName());
		project.setTables(getTables());
		project.setTaskFilters(getTaskFilters());
		project.setResourceFilters(getResourceFilters());
		project.setTaskGroups(getTaskGroups());
		project.setResourceGroups(getResourceGroups());
	}
	
	final void updateResources()
	{
		new ResourceUpdater(getResources()).update();
	}
	
	final void postProcessIfNeeded()
	{
		// Runs the post-processor only when the check reports that it is required.
		if (new PostProcessingCheck().isRequired(this))
		{
			runPostProcessing();
		}
	}
	
	private void initDefaultProperties()
	{
		set(Prj.CALENDAR.Clone(), getCalendars().add(StringDecoder.decode(new byte[]{})));
		set(Prj.DURATION_FORMAT.Clone(), Integer.valueOf(4));
		set(Prj.WORK_FORMAT.Clone(), Integer.valueOf(2));
		setDefaultWeekWorkingDays(new WeekDayCollection());
		// Default start and finish times are today's date at 8 and 17 hours.
		setDateFieldValue(Prj.DEFAULT_START_TIME.Clone(), DateTime.getNow().getDate().addHours(8.0).copy());
		setDateFieldValue(Prj.DEFAULT_FINISH_TIME.Clone(), DateTime.getNow().getDate().addHours(17.0).copy());
		DateTime start = DateTime.getNow().getDate().addHours(8.0).copy();
		// Uses today at 8:00 when the project calendar counts it as working time. Otherwise it
		// uses the calendar's next working time after that point, so for a non-working day the
		// start moves forward.
		setDateFieldValue(Prj.START_DATE.Clone(), (get(Prj.CALENDAR.Clone()).isWorkingTime(start.copy()) ? start : get(Prj.CALENDAR.Clone()).getNextWorkingTime(start.copy())).copy());
		// Finish starts equal to start, so a new project has zero length.
		setDateFieldValue(Prj.FINISH_DATE.Clone(), getDateValue(Prj.START_DATE).copy());
		setDateFieldValue(Prj.CREATION_DATE.Clone(), DateTime.getNow().copy());
		set(Prj.MINUTES_PER_DAY.Clone(), Integer.valueOf(480));
		set(Prj.MINUTES_PER_WEEK.Clone(), Integer.valueOf(2400));
		set(Prj.DAYS_PER_MONTH.Clone(), Integer.valueOf(20));
		// Currency symbol and code come from the current region, while the number of digits is
		// always 2.
		RegionInfo region = RegionInfo.getCurrentRegion();
		set(Prj.CURRENCY_SYMBOL.Clone(), region.getCurrencySymbol());
		set(Prj.CURRENCY_CODE.Clone(), region.getCurrencyCode());
		set(Prj.CURRENCY_DIGITS.Clone(), Integer.valueOf(2));
		set(Prj.HONOR_CONSTRAINTS.Clone(), new NullableBool(true));
		set(Prj.NAME.Clone(), StringDecoder.decode(new byte[]{}));
	}
	
	/**
	 * Inside an update context, binds the root to this project, copies the project name, sets
	 * every start and finish variant to START_DATE, and gives the root a zero duration. START_DATE
	 * must already be set before this runs.
	 */
	final void initRootTask()
	{
		try (ProjectTransaction update = setTransaction(new ProjectUpdateContext(getTransaction())))
		{
			getRootTask().setParentProject(this);
			getRootTask().set(Tsk.NAME.Clone(), get(Prj.NAME.Clone()));
			getRootTask().setDateValue(Tsk.START.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.FINISH.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.MANUAL_START.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.MANUAL_FINISH.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.EARLY_START.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.EARLY_FINISH.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.LATE_START.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().setDateValue(Tsk.LATE_FINISH.Clone(), getDateValue(Prj.START_DATE).copy());
			getRootTask().set(Tsk.IS_CRITICAL.Clone(), new NullableBool(true));
			getRootTask().set(Tsk.IS_PUBLISHED.Clone(), new NullableBool(false));
			getRootTask().set(Tsk.DURATION.Clone(), new Duration(this, 0.0, 17));
			getRootTask().set(Tsk.DURATION_FORMAT.Clone(), Integer.valueOf(17));
			getRootTask().set(Tsk.CONSTRAINT_TYPE.Clone(), Integer.valueOf(0));
		}
	}
	
	/**
	 * Returns false when there is no file info. Otherwise it is true only for file formats 3 to 6.
	 */
	private boolean isMppFormatV2()
	{
		if (getFileInfo() == null)
		{
			return false;
		}
		return (getFileInfo().getProjectFileFormat() == 3) 
				|| (getFileInfo().getProjectFileFormat() == 4) 
				|| (getFileInfo().getProjectFileFormat() == 5) 
				|| (getFileInfo().getProjectFileFormat() == 6);
	}
	
	/**
	 * Accepts file formats 2 to 6. Unlike isMppFormatV2, it expects file info to be present, which
	 * the constructors always provide.
	 */
	final boolean isSupportedFileFormat()
	{
		switch (getFileInfo().getProjectFileFormat())
		{
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return true;
	
			default:
				return false;
		}	
	}
	
	/**
	 * Reads only the file info from a freshly opened file and disposes it afterwards, without
	 * building a Project.
	 */
	public static ProjectFileInfo getProjectFileInfo(String fileName)
	{
		FileStream localVariable = openFile(fileName);
		try
		{
			return readFileInfo(localVariable);
		}
		finally
		{
			if (localVariable != null)
				localVariable.dispose();
		}
	}
	
	public static ProjectFileInfo getProjectFileInfo(InputStream stream)
	{
		return readFileInfo(Stream.fromJava(stream));
	}
	
	static ProjectFileInfo readFileInfo(Stream dataStream)
	{
		return new ProjectReader().readFileInfo(dataStream);
	}
	
	private void load(Stream dataStream, ParseErrorCallback handler)
	{
		load(dataStream, handler, null, null);
	}
	
	private void load(Stream dataStream, ParseErrorCallback handler, Encoding encoding, PrimaveraXmlReadingOptions options)
	{
		// The format detector chooses between two readers. Password, error handler and encoding
		// reach only the second one, and the reading options reach only the first.
		ProjectReader reader = new FormatDetector(this).isPrimavera(dataStream) ? new PrimaveraReader(options) : new ProjectReader(getPassword(), handler, encoding);
		FileStream fileStream = ObjectExtensions.as(dataStream, FileStream.class);
		// The file name is recorded only when the stream is a FileStream, so stream-based loads
		// leave it unset.
		if (fileStream != null)
		{
			setFileName(fileStream.getName());
		}
		setCalculationMode(0);
		reader.read(dataStream, this);
		setCalculationMode(1);
		// The cost store reads from the same stream after the main reader, so it sees whatever
		// position the reader left the stream at.
		getCostStore().load(dataStream);
		// A stored template path is cut down to its file name, so a value such as a full path
		// ending in plan.tpl becomes plan.tpl.
		if (StringFormatter.isNotNullOrEmpty(get(Prj.TEMPLATE.Clone())))
		{
			set(Prj.TEMPLATE.Clone(), Path.getFileName(get(Prj.TEMPLATE.Clone())));
		}
	}
	
	static Project fromStream(Stream dataStream)
	{
		// Builds full defaults but skips cost store initialization, then loads over those
		// defaults.
		Project project = new Project(true, false);
		project.load(dataStream, (ParseErrorCallback)null);
		return project;
	}
	
	private void load(Stream dataStream, LoadOptions options)
	{
		// Binary data from the options is read before the stream, and null binary data is ignored
		// in loadBinary.
		if (options != null)
		{
			loadBinary(options.getBinaryData());
		}
		if ((options != null) && (options.getPassword() != null))
		{
			setPassword(options.getPassword());
		}
		// With null options, the handler and reading options are both null, which matches the
		// plain stream load.
		load(dataStream, options != null ? options.getErrorHandler() : null, null, options != null ? options.getPrimaveraOptions() : null);
	}
	
	final void prepareForSave()
	{
		// The steps run in this order: data preparation, then task, resource and assignment fixes,
		// then the outline update.
		new SaveDataPreparer(this).prepare();
		SaveFixups.updateTasks(this);
		SaveFixups.updateResources(this);
		SaveFixups.updateAssignments(this);
		OutlineUpdater.update(this);
	}
	
	private void prepareForSave(MPPSaveOptions options)
	{
		// The option-specific preparation runs before the common preparation.
		options.prepare(this);
		prepareForSave();
	}
	
	/**
	 Forces re-calculation of all internal fields.
	 */
	public final void recalculate()
	{
		recalculate(false);
	}
	
	/**
	 Forces re-calculation of all internal fields.
	 
	 @param doPostProcessing Do post processing or not.
	 */
	public final void recalculate(boolean doPostProcessing)
	{
		new ProjectRecalculator(this).recalculate();
		if (!doPostProcessing)
			return;
		// Post-processing runs only when requested and only after the full recalculation has
		// finished.
		new RecalculationPostProcessor(this).process();
	}
	
	/**
	 Recalculates resource fields.
	 */
	public final void recalculateResourceFields()
	{
		getResources().recalculateFields();
		// Resource fields are recalculated before start and finish, because the start and finish
		// pass runs afterwards.
		recalculateResourceStartFinish();
	}
	
	/**
	 Recalculates Start/Finish fields of resources.
	 */
	public final void recalculateResourceStartFinish()
	{
		Iterator iterator = getResources().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Resource resource = (Resource) iterator.next();
				// Each resource gets a new calculator, fed with its own assignments plus any
				// returned by the assignment filter.
				new ResourceStartFinishCalculator().calculate(resource, getResourceAssignmentsFor(resource));
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	
	/**
	 Removes resource assignments which have no resource.
	 */
	public final void removeInvalidResourceAssignments()
	{
		// Returns without doing anything when the collection is missing or empty.
		if ((getResourceAssignments() == null) || (getResourceAssignments().size() == 0))
			return;
		List assignmentList = new List<>();
		// cum counts the assignments already marked and loc is the original position. If positions
		// 1 and 3 lack a resource, the list holds 1 and then 2, because removing index 1 first
		// moves the old index 3 to 2.
		int cum = 0;
		int loc = 0;
		Iterator iterator = getResourceAssignments().iterator();
		try
		{
			while (iterator.hasNext())
			{
				if (((ResourceAssignment) iterator.next()).get(Asn.RESOURCE.Clone()) == null)
				{
					// index shifted by the number of entries removed before it
					assignmentList.addItem(loc - cum);
					cum++;
				}
				loc++;
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		if (assignmentList.size() > 0)
			getResourceAssignments().removeByIndices(assignmentList);
	}
	
	/**
	 Renumbers WBS codes according to WBS code definition.
	 */
	public final void renumberWBSCode()
	{
		// Renumbers across the whole project. The overloads below limit renumbering to the given
		// unique IDs.
		new WbsCodeRenumberer().renumber(this);
	}
	
	public final void renumberWBSCode(java.util.List<Integer> uniqueIDs)
	{
		renumberWBSCode(List.fromJava(uniqueIDs));
	}
	
	void renumberWBSCode(List<Integer> uniqueIDs)
	{
		new WbsCodeRenumberer().renumber(this, uniqueIDs);
	}

	public final void rescheduleUncompletedWorkToStartAfter(Date statusDate)
	{
		rescheduleUncompletedWorkToStartAfter(DateTime.fromJava(statusDate));
	}

	public final void rescheduleUncompletedWorkToStartAfter(Date statusDate, java.util.List<Task> tasks)
	{
		rescheduleUncompletedTasks(DateTime.fromJava(statusDate), List.fromJava(tasks));
	}

	void rescheduleUncompletedWorkToStartAfter(DateTime statusDate)
	{
		// Returns silently when SPLITS_IN_PROGRESS_TASKS is false, which is the registered
		// default. The public constructor turns it on.
		if (!get(Prj.SPLITS_IN_PROGRESS_TASKS.Clone()).getValue())
			return;
		rescheduleUncompletedTasks(statusDate.copy(), TaskUpdater.collectTasks(getRootTask()));
	}

	/**
	 * The null check comes before the flag check, so a null list throws even when splitting is
	 * off.
	 */
	void rescheduleUncompletedTasks(DateTime statusDate, List<Task> tasks)
	{
		if (tasks == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		if (!get(Prj.SPLITS_IN_PROGRESS_TASKS.Clone()).getValue())
			return;
		try (ProjectTransaction update = setTransaction(new ProjectUpdateContext(getTransaction())))
		{
			Iterator iterator = tasks.iterator();
			try
			{
				while (iterator.hasNext())
				{
					Task task = (Task) iterator.next();
					// Summary tasks are skipped. Their dates are refreshed afterwards from their
					// children through TaskDateCalculator and refresh.
					if (task.get(Tsk.IS_SUMMARY.Clone()).booleanValue())
						continue;
					task.rescheduleUncompletedWork(statusDate.copy());
				}
			}
			finally
			{
				if (ObjectExtensions.is(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			TaskDateCalculator.update(getRootTask());
			getRootTask().refresh(true);
		}
	}
	
	private void runPostProcessing()
	{
		PostProcessor postProcessor = new PostProcessor();
		postProcessor.initialize(this);
		postProcessor.execute();
	}
	
	/**
	 Saves project to a file using specified file name and MPP save options.
	 
	 @param fileName A full file path to save project to.
	 @param options Save parameters.
	 */
	public final void save(String fileName, MPPSaveOptions options) throws IOException
	{
		// Routes through saveToStream, so the option-specific preparation and the common
		// preparation both run before writing.
		FileStream stream = new FileStream(fileName, 2, 3);
		try
		{
			saveToStream(stream, options);
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}
	
	/**
	 Saves project to a file using specified file name and save options.
	 
	 @param fileName A full file path to save project to.
	 @param options Save parameters.
	 */
	public final void save(String fileName, SaveOptions options) throws IOException
	{
		FileStream stream = new FileStream(fileName, 2, 3);
		try
		{
			// Writes directly through the saver without calling prepareForSave, as saveToStream
			// does for this option type.
			saver.save(stream, options);
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}
	
	/**
	 Saves project to a file using specified file name and format.
	 
	 @param fileName A full file path to save project to.
	 @param format A format to save the project in.
	 */
	public final void save(String fileName, int format) throws IOException
	{
		// Prepares the project before the file is opened, so an error during preparation leaves
		// the file untouched.
		prepareForSave();
		FileStream stream = new FileStream(fileName, 2, 3);
		try
		{
			saver.save(stream, format);
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}
	
	/**
	 Saves project to a file using specified file name.
	 
	 @param fileName A full file path to save project to.
	 */
	public final void save(String fileName) throws IOException
	{
		// Saves using format 0.
		save(fileName, 0);
	}
	
	public final void save(OutputStream stream, SaveOptions options) throws IOException
	{
		// Each OutputStream overload passes the adapter's Stream to the matching saveToStream, so
		// preparation matches the file-path overload with the same arguments.
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveToStream(output, options);
			}
		}.execute();
	}
	
	public void save(OutputStream stream, MPPSaveOptions options) throws IOException
	{
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveToStream(output, options);
			}
		}.execute();
	}
	
	public void save(OutputStream stream, int format) throws IOException
	{
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveToStream(output, format);
			}
		}.execute();
	}
	
	void saveToStream(Stream dataStream, SaveOptions options) throws IOException
	{
		saver.save(dataStream, options);
	}
	
	void saveToStream(Stream dataStream, MPPSaveOptions options) throws IOException
	{
		prepareForSave(options);
		saver.save(dataStream, options);
	}
	
	void saveToStream(Stream dataStream, int format) throws IOException
	{
		prepareForSave();
		saver.save(dataStream, format);
	}
	
	public void saveAsTemplate(String fileName, SaveTemplateOptions options) throws IOException
	{
		// Template files are opened with a single mode argument, while project saves also pass a
		// second one.
		FileStream fileStream = new FileStream(fileName, 2);
		try
		{
			saveTemplateToStream(fileStream, options);
		}
		finally
		{
			if (fileStream != null)
				fileStream.dispose();
		}
	}
	
	public final void saveAsTemplate(String fileName) throws IOException
	{
		saveAsTemplate(fileName, new SaveTemplateOptions());
	}
	
	public final void saveAsTemplate(OutputStream stream) throws IOException
	{
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveTemplateToStream(output);
			}
		}.execute();
	}
	
	public final void saveAsTemplate(OutputStream stream, SaveTemplateOptions options) throws IOException
	{
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveTemplateToStream(output, options);
			}
		}.execute();
	}
	
	void saveTemplateToStream(Stream stream) throws IOException
	{
		saveTemplateToStream(stream, new SaveTemplateOptions());
	}
	
	void saveTemplateToStream(Stream stream, SaveTemplateOptions options) throws IOException
	{
		// Templates always go through the common preparation before the saver writes them.
		prepareForSave();
		saver.save(stream, options);
	}
	
	public final void saveReport(OutputStream stream) throws IOException
	{
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveReportToStream(output);
			}
		}.execute();
	}
	
	/**
	 Saves project as a report to a file.
	 
	 @param fileName A full file path to save project to.
	 */
	public final void saveReport(String fileName) throws IOException
	{
		FileStream reportStream = new FileStream(fileName, 2);
		try
		{
			// The file overload without a timescale passes 0, as saveReportToStream does.
			printer.saveReport(reportStream, 0);
		}
		finally
		{
			if (reportStream != null)
				reportStream.dispose();
		}
	}
	
	public void saveReport(OutputStream stream, int timescale) throws IOException
	{
		new StreamAdapter(stream)
		{
			@Override
			protected void write(Stream output) throws IOException
			{
				Project.this.saveReportToStream(output, timescale);
			}
		}.execute();
	}
	
	/**
	 Saves project as a report to a file.
	 
	 @param fileName A full file path to save project to.
	 @param timescale A report setting passed to the report writer.
	 */
	public final void saveReport(String fileName, int timescale) throws IOException
	{
		FileStream reportStream = new FileStream(fileName, 2);
		try
		{
			printer.saveReport(reportStream, timescale);
		}
		finally
		{
			if (reportStream != null)
				reportStream.dispose();
		}
	}
	
	void saveReportToStream(Stream dataStream) throws IOException
	{
		printer.saveReport(dataStream, 0);
	}
	
	void saveReportToStream(Stream dataStream, int timescale) throws IOException
	{
		printer.saveReport(dataStream, timescale);
	}
	
	/**
	 * Collects through the same tree walk from the root that getCriticalPath uses.
	 */
	public final java.util.List<Task> selectAllChildTasks()
	{
		ChildTasksCollector childTasks = new ChildTasksCollector();
		TaskUtils.apply(getRootTask(), childTasks, 0);
		return childTasks.getTasks();
	}
	
	@Override
	public final <T> T get(Key<T, Integer> key)
	{
		// Reads the raw value through getValue and converts it with the key's descriptor.
		FieldDescriptor descriptor = key.getDescriptor();
		return (T) descriptor.convert(getValue(descriptor));
	}
	
	@Override
	final <T> T getValue(FieldDescriptor<T, Integer, ?> descriptor)
	{
		if (isTransactionActive())
		{
			FieldDefault fieldDefault = (FieldDefault) findExtendedItem(descriptor.getId().intValue());
			if (fieldDefault != null && fieldDefault.getGetter() != null)
				return (T) fieldDefault.getGetter().get(this);
		}
		else if (descriptor.hasAccessor())
		{
			return (T) ((FieldDefault) findExtendedItem(descriptor.getId().intValue())).getGetter().get(this);
		}
		return fieldDefaults.getValue(descriptor.getStoreKey());
	}
	
	/**
	 Sets a field value.
	 
	 @param key A field to be set.
	 @param value An object to be set as a value.
	 */
	@Override
	public final <T> void set(Key<T, Integer> key, T value)
	{
		FieldDescriptor descriptor = key.getDescriptor();
		// Values are normalized by the descriptor before they are routed.
		setValue(descriptor, descriptor.normalize(value));
	}
	
	@Override
	final <T> void setValue(FieldDescriptor<T, Integer, ?> descriptor, T value)
	{
		// Unlike getValue, an inactive transaction always writes to the store, even for
		// descriptors that have an accessor.
		if (isTransactionActive())
		{
			FieldDefault fieldDefault = (FieldDefault) findExtendedItem(descriptor.getId().intValue());
			if (fieldDefault != null && fieldDefault.getSetter() != null)
				fieldDefault.getSetter().set(this, value);
			else
				fieldDefaults.setValue(descriptor.getStoreKey(), value);
		}
		else
			fieldDefaults.setValue(descriptor.getStoreKey(), value);
	}
	
	/**
	 Sets value for a date field.
	 
	 @param key A field to be set.
	 @param value A date value to be set as a value.
	 */
	public final void set(Key<Date, Integer> key, Date value)
	{
		setDateFieldValue(key, DateTime.fromJava(value));
	}
	
	void setDateFieldValue(Key<Date, Integer> key, DateTime value)
	{
		// Dates are normalized first, and the routing then matches setValue, except that a handler
		// with a setter stops the write to the store.
		DateTime normalized = DateNormalizer.normalize(value.copy()).copy();
		if (isTransactionActive())
		{
			FieldDefault fieldDefault = (FieldDefault) findExtendedItem(key.getId().intValue());
			if (fieldDefault != null && fieldDefault.getSetter() != null)
			{
				fieldDefault.getSetter().set(this, normalized.copy());
				return;
			}
		}
		fieldDefaults.setValue(key.getStoreKey(), normalized);
	}
	
	// Registers default values for boolean project properties.
	private void registerPropertyDefaults()
	{
		// Most defaults pass true as the second NullableBool argument. Only NEW_TASKS_ARE_MANUAL,
		// UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS and
		// KEEP_TASK_ON_NEAREST_WORKING_TIME_WHEN_MADE_AUTO_SCHEDULED pass false. Some of these
		// values, such as HONOR_CONSTRAINTS, are later overwritten by explicit sets.
		fieldDefaults.register(Prj.SCHEDULE_FROM_START.Clone(), new FieldDefault(new NullableBool(true, true)));
		fieldDefaults.register(Prj.ARE_EDITABLE_ACTUAL_COSTS.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.HONOR_CONSTRAINTS.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.INSERTED_PROJECTS_LIKE_SUMMARY.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.MULTIPLE_CRITICAL_PATHS.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.NEW_TASKS_EFFORT_DRIVEN.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.NEW_TASKS_ESTIMATED.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.SPLITS_IN_PROGRESS_TASKS.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.SPREAD_ACTUAL_COST.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.SPREAD_PERCENT_COMPLETE.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.TASK_UPDATES_RESOURCE.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.FISCAL_YEAR_START.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.MOVE_COMPLETED_ENDS_BACK.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.MOVE_REMAINING_STARTS_BACK.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.MOVE_REMAINING_STARTS_FORWARD.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.MOVE_COMPLETED_ENDS_FORWARD.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.AUTO_ADD_NEW_RESOURCES_AND_TASKS.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.MICROSOFT_PROJECT_SERVER_URL.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.AUTOLINK.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.ACTUALS_IN_SYNC.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.REMOVE_FILE_PROPERTIES.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.ADMIN_PROJECT.Clone(), new FieldDefault(new NullableBool(false, true)));
		fieldDefaults.register(Prj.NEW_TASKS_ARE_MANUAL.Clone(), new FieldDefault(new NullableBool(false, false)));
		fieldDefaults.register(Prj.UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS.Clone(), new FieldDefault(new NullableBool(false, false)));
		fieldDefaults.register(Prj.KEEP_TASK_ON_NEAREST_WORKING_TIME_WHEN_MADE_AUTO_SCHEDULED.Clone(),
				new FieldDefault(new NullableBool(false, false)));
		fieldDefaults.register(Prj.PROJECT_EXTERNALLY_EDITED.Clone(), new FieldDefault(new NullableBool(false, true)));
	}
	
	public final void setBaseline(int b)
	{
		// Baseline numbers 0 to 10 inclusive are accepted, and anything else throws before any
		// baseline is created.
		if ((b < 0) || (b > 10))
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		// Covers the root and every task below it, together with their assignments.
		setBaselineOnTask(getRootTask(), b);
		List sharedResources = new List<>();
		Iterator iterator = getResources().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Resource resource = (Resource) iterator.next();
				// Only resources with at least one assignment get a baseline. The list makes sure
				// that a resource appearing twice gets only one baseline.
				if (resource.getAssignments().size() > 0 && !sharedResources.containsItem(resource))
				{
					resource.createBaseline(b);
					sharedResources.addItem(resource);
				}
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		// The save time is recorded only after all baselines have been created, so a failure
		// partway through leaves the previous time in place.
		setBaselineSaveTimeValue(b, DateTime.getNow().copy());
	}
	
	public final void setBaseline(int b, Iterable<Task> tasks)
	{
		// The null check runs before the range check. Only the given tasks, their subtrees and
		// their assignments are baselined, and resource baselines are not created here.
		if (tasks == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		if ((b < 0) || (b > 10))
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		Iterator iterator = tasks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				setBaselineOnTask((Task) iterator.next(), b);
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		setBaselineSaveTimeValue(b, DateTime.getNow().copy());
	}

	public final void setBaselineSaveTime(int b, Date saveTime)
	{
		setBaselineSaveTimeValue(b, DateTime.fromJava(saveTime));
	}
	
	/**
	 * Storing DateTime.MIN_VALUE deletes the entry instead of storing it, and no range check is
	 * made on the baseline number.
	 */
	void setBaselineSaveTimeValue(int b, DateTime saveTime)
	{
		if (DateTime.areEqual(saveTime, DateTime.MIN_VALUE))
		{
			getBaselineSaveTimes().removeItemByKey(b);
			return;
		}
		getBaselineSaveTimes().set_Item(b, saveTime.copy());
	}
	
	final void setDefaultViewByName(String name)
	{
		if (name == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}
		// Only for file formats 3 to 6 are the views searched, and there the last view whose name
		// matches becomes the cached default. For other formats only the name changes, and an
		// earlier cached view stays in place for getDefaultView.
		if (isMppFormatV2())
		{
			View selectiveView = null;
			Iterator iterator = getViews().iterator();
			try
			{
				while (iterator.hasNext())
				{
					View item = (View) iterator.next();
					if (StringFormatter.areEqual(name, item.getName()))
					{
						selectiveView = item;
					}
				}
			}
			finally
			{
				if (ObjectExtensions.is(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			if (selectiveView != null)
			{
				defaultView = selectiveView;
			}
		}
		defaultViewName = name;
	}
	
	final void loadBinary(byte[] buffer)
	{
		// Null data is ignored, so loading without binary options is harmless.
		if (buffer == null)
			return;
		new BinaryDataReader(this).read(buffer);
	}
	
	/**
	 * Installs a DefaultTransaction and returns the one it replaced, which is null on the call
	 * made from the constructor.
	 */
	final ProjectTransaction resetTransaction()
	{
		ProjectTransaction previous = getTransaction();
		setTransaction(new DefaultTransaction());
		return previous;
	}

	/**
	 * A post-order walk: child subtrees first, then this task's assignments, then the task itself.
	 */
	private void setBaselineOnTask(Task task, int b)
	{
		Iterator iterator = task.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				setBaselineOnTask((Task) iterator.next(), b);
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		Iterator assignmentIterator = task.getAssignments().iterator();
		try
		{
			while (assignmentIterator.hasNext())
			{
				((ResourceAssignment) assignmentIterator.next()).createBaseline(b);
			}
		}
		finally
		{
			if (ObjectExtensions.is(assignmentIterator, IDisposable.class))
				((IDisposable) assignmentIterator).dispose();
		}
		task.createBaseline(b);
	}

	/**
	 * Configures the algorithm with the task list and the partial flag, runs it through a
	 * TaskUpdater and then calculates the whole project.
	 */
	private void updateWorkAsCompleteInternal(DateTime statusDate, boolean isCascade, List<Task> tasks, boolean isPartial)
	{
		WorkAsCompleteUpdate algorithm = new WorkAsCompleteUpdate(this, statusDate.copy(), isCascade);
		algorithm.setTasks(tasks);
		algorithm.setPartial(isPartial);
		TaskUpdater taskUpdater = new TaskUpdater();
		taskUpdater.initialize(algorithm);
		taskUpdater.execute();
		calculate();
	}

	public final void updateProjectWorkAsComplete(Date statusDate, boolean isCascade)
	{
		updateWorkAsCompleteInternal(DateTime.fromJava(statusDate), isCascade);
	}

	public final void updateProjectWorkAsComplete(Date statusDate, boolean isCascade, java.util.List<Task> tasks)
	{
		updateWorkAsCompleteInternal(DateTime.fromJava(statusDate), isCascade, List.fromJava(tasks));
	}

	void updateWorkAsCompleteInternal(DateTime statusDate, boolean isCascade)
	{
		// The whole-project form collects every task from the root and marks the run as not
		// partial.
		updateWorkAsCompleteInternal(statusDate.copy(), isCascade, TaskUpdater.collectTasks(getRootTask()), false);
	}

	void updateWorkAsCompleteInternal(DateTime statusDate, boolean isCascade, List<Task> tasks)
	{
		// The caller's task list is marked as partial.
		updateWorkAsCompleteInternal(statusDate.copy(), isCascade, tasks, true);
	}
	
	/**
	 * After a copy, points the root task at this project with no parent, refreshes its children
	 * and rebinds every resource. Assignments and calendars are not touched here.
	 */
	private void reattachItems()
	{
		getRootTask().setParentProject(this);
		getRootTask().setParentTask(null);
		getRootTask().refreshChildren();
		Iterator iterator = getResources().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Resource) iterator.next()).setParentProject(this);
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	
	private boolean isTransactionActive()
	{
		return getTransaction().isActive();
	}
	
	/**
	 * A new factory and handler are built on every call, and nothing is cached.
	 */
	private PropertyHandler findExtendedItem(int id)
	{
		return new PropertyHandlerFactory().create(id);
	}
	
	public final Duration getWork(double number)
	{
		// Uses the project WORK_FORMAT. getDuration below uses DURATION_FORMAT unless a time unit
		// is given.
		return new Duration(this, number, get(Prj.WORK_FORMAT.Clone()).intValue());
	}
	public final Duration getDuration(double number)
	{
		return new Duration(this, number, get(Prj.DURATION_FORMAT.Clone()).intValue());
	}
	public final Duration getDuration(double number, int timeUnit)
	{
		return new Duration(this, number, timeUnit);
	}
	
	final void accept(Object obj)
	{
	}
	final AssignmentFilter getAssignmentFilter()
	{
		return assignmentFilter;
	}
	final void setAssignmentFilter(AssignmentFilter value)
	{
		assignmentFilter = value;
	}
	/**
	 * Read by getResourceAssignmentsFor. While it is null, only a resource's own assignments are
	 * used.
	 */
	private AssignmentFilter assignmentFilter;
	
	final TimelineView getTimelineView()
	{
		return timelineView;
	}
	final void setTimelineView(TimelineView value)
	{
		timelineView = value;
	}
	
	public final TableCollection getTables()
	{
		TableCollection collection = tables;
		if (collection != null)
			return collection;
		TableCollection created = new TableCollection(this);
		tables = created;
		return created;
	}
	
	private TableCollection tables;
		private void setTables(TableCollection value)
		{
			tables = value;
			tables.setParentProject(this);
		}
	
	public final FilterCollection getTaskFilters()
	{
		FilterCollection collection = taskFilters;
		if (collection != null)
			return collection;
		FilterCollection created = new FilterCollection(this);
		taskFilters = created;
		return created;
	}
	
	private FilterCollection taskFilters;
		private void setTaskFilters(FilterCollection value)
		{
			taskFilters = value;
			taskFilters.setParentProject(this);
		}
	
	public final GroupCollection getTaskGroups()
	{
		GroupCollection collection = taskGroups;
		if (collection != null)
			return collection;
		GroupCollection created = new GroupCollection(this);
		taskGroups = created;
		return created;
	}
	
	private GroupCollection taskGroups;
		private void setTaskGroups(GroupCollection value)
		{
			taskGroups = value;
			taskGroups.setParentProject(this);
		}
	
	private GanttSettings ganttSettings;
	
	final GanttSettings getGanttSettings()
	{
		return ganttSettings;
	}
	final void setGanttSettings(GanttSettings value)
	{
		ganttSettings = value;
	}
	
	final GanttChartView getGanttChartView()
	{
		// The default view is preferred when it is a Gantt chart view.
		GanttChartView tmp = ObjectExtensions.as(getDefaultView(), GanttChartView.class);
		if (tmp != null)
		{
			return tmp;
		}
		Iterator iterator = getViews().iterator();
		try
		{
			while (iterator.hasNext())
			{
				GanttChartView ganttView = ObjectExtensions.as((View) iterator.next(), GanttChartView.class);
				// Otherwise the first Gantt chart view whose table name differs from the fixed
				// string is used. If none is found, a new view that belongs to no project is
				// returned.
				if (ganttView != null && !StringFormatter.areEqual(ganttView.getTableName(), StringDecoder.decode(new byte[]{})))
					return ganttView;
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return new GanttChartView();
	}
	
	final IGenericDictionary<Integer, Task> getTasksById()
	{
		// The map is cached after it is first built and is not refreshed when tasks change.
		// Setting it to null, as cloneTasksTo does, forces a rebuild.
		if (tasksById != null)
		{
			return tasksById;
		}
	
		tasksById = new Dictionary<>();
		Iterator iterator = Task.getDescendants(getRootTask()).iterator();
		try
		{
			while (iterator.hasNext())
			{
				Task task = (Task) iterator.next();
				// Descendants are keyed by their ID field, and the root is added last under key 0.
				tasksById.addItem(task.get(Tsk.ID.Clone()), task);
			}
		}
		finally
		{
			if (ObjectExtensions.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		tasksById.addItem(Integer.valueOf(0), getRootTask());
		return tasksById;
	}
	final void setTasksById(IGenericDictionary<Integer, Task> value)
	{
		tasksById = value;
	}
	private IGenericDictionary<Integer, Task> tasksById;
}
