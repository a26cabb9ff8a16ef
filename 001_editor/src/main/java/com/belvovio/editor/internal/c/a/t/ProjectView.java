/*
 * Builds column layouts for grids that show a project's tasks, resources or resource assignments.
 * Each column carries header text, a width, usually a converter that turns a row object into cell
 * text, and often a field id. The public getDefault* factories return fixed column sets. The
 * package-level from* factories read a View's Table and map each TableField to a column, in table
 * order, and fall back to a default layout when the project, view or table is missing. A field
 * whose id matches the marker id becomes a bare placeholder column, a field with a known converter
 * becomes a titled column, and any other field is dropped.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.common.api.tasks.private_.globalization.Culture;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.common.api.tasks.private_.ms.System.IntFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.tasks.private_.types.TypeResolver;

import java.util.Iterator;

public class ProjectView
{
	/**
	 * Ordered column list, assigned once by the constructor and then only appended to there;
	 * getColumnList hands out this same list object, so changes made through it show up in this
	 * view.
	 */
	private List<ViewColumn> columns;

	/**
	 * A null iterable gives a view with no columns. Otherwise every item is appended in iteration
	 * order, with duplicates and null items kept as they come.
	 */
	public ProjectView(java.lang.Iterable<ViewColumn> _columns)
	{
		// The list must exist before the loop, because the loop appends through this.columns.
		this.setColumnList(new List<ViewColumn>());
		if (_columns != null)
		{
			for (ViewColumn item : _columns)
			{
				this.columns.add(item);
			}
		}
	}

	/**
	 * Returns empty text when the assignment has no task, and otherwise the string form of that
	 * task's Duration. The task lookup runs twice, once for the null test and once for the value.
	 */
	private static String getTaskDurationText(ResourceAssignment _assignment)
	{
		return _assignment.getAs(Task.class, Asn.TASK.Clone()) == null ? StringFormatter.EMPTY : ((Duration)_assignment.getAs(Task.class, Asn.TASK.Clone()).getAs(Duration.class, Tsk.DURATION.Clone())).toString();
	}

	/**
	 * Never returns null: a missing resource and a resource with a null name both give the empty
	 * string.
	 */
	private static String getResourceNameText(ResourceAssignment _assignment)
	{
		if (_assignment.getAs(Resource.class, Asn.RESOURCE.Clone()) == null)
		{
			return StringFormatter.EMPTY;
		}
		String s = _assignment.getAs(Resource.class, Asn.RESOURCE.Clone()).getAs(String.class, Rsc.NAME.Clone());
		if (s == null)
		{
			s = StringFormatter.EMPTY;
		}
		return s;
	}

	/**
	 * Follows the same rules as getResourceNameText, applied to the assigned task's name.
	 */
	private static String getTaskNameText(ResourceAssignment _assignment)
	{
		if (_assignment.getAs(Task.class, Asn.TASK.Clone()) == null)
		{
			return StringFormatter.EMPTY;
		}
		String s = _assignment.getAs(Task.class, Asn.TASK.Clone()).getAs(String.class, Tsk.NAME.Clone());
		if (s == null)
		{
			s = StringFormatter.EMPTY;
		}
		return s;
	}

	private static String getUidText(ResourceAssignment _assignment)
	{
		// The UID is unboxed before formatting, so the assignment must hold a UID value, or the
		// unboxing throws. The default culture decides the digit formatting.
		return IntFormatter.format(((Integer)_assignment.getAs(Integer.class, Asn.UID.Clone())).intValue(), Culture.getDefault());
	}

	private static String getWorkText(ResourceAssignment _assignment)
	{
		// Unlike the name helpers, this one does no null check, so the assignment must carry a
		// work Duration.
		return _assignment.getAs(Duration.class, Asn.WORK.Clone()).toString();
	}

	/**
	 * Both builders read the view's table, or a table found by the view's table name, and fall
	 * back to a default layout when neither exists.
	 */
	static ProjectView fromView(Project _project, View _view)
	{
		// screens 7 and 15 list resources, every other screen lists tasks
		switch (_view.getScreen())
		{
			case 7:
			case 15:
				return ProjectView.createResourceView(_project, _view);
			
			default:
				return ProjectView.createTaskView(_project, _view);
			
		}
	}

	public final java.util.List<ViewColumn> getColumns()
	{
		// Exposes the internal List through List.toJavaList; the column order is the order in
		// which the columns were added.
		return List.toJavaList(this.getColumnList());
	}

	private void setColumnList(List<ViewColumn> value)
	{
		this.columns = value;
	}

	/**
	 * Package-level accessor that returns the live internal list itself, not a copy.
	 */
	List<ViewColumn> getColumnList()
	{
		return this.columns;
	}

	/**
	 * Builds five assignment columns in this order and with these widths: UID 25, task name 100,
	 * resource name 100, work 50 and task duration 75. No field id is passed, unlike the task and
	 * resource defaults.
	 */
	public static ProjectView getDefaultAssignmentView()
	{
		// The capacity of 5 matches the five columns added below.
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(5);
		listcolumnlist.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]
		{
		}), 25, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assignment)
			{
				return getUidText(assignment);
			}
		}));

		listcolumnlist.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]
		{
		}), 100, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assignment)
			{
				return getTaskNameText(assignment);
			}
		}));

		listcolumnlist.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]
		{
		}), 100, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assignment)
			{
				return getResourceNameText(assignment);
			}
		}));


		listcolumnlist.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assignment)
			{
				return getWorkText(assignment);
			}
		}));


		listcolumnlist.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]
		{
		}), 75, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assignment)
			{
				return getTaskDurationText(assignment);
			}
		}));

		return new ProjectView(listcolumnlist);
	}

	/**
	 * Builds nine task columns: id 20, placeholder 40, mode 50, name 150, duration 50, start 80,
	 * finish 80, predecessors 80 and resource names 120. Each column is given a field id next to
	 * its converter.
	 */
	public static ProjectView getDefaultGanttChartView()
	{
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 20, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getIdText(task);
			}
		}, 188743703));


		// The placeholder sits second, right after the id column, the same position the other
		// defaults use.
		listcolumnlist.addItem(ProjectView.createTaskPlaceholderColumn());
		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getModeText(task);
			}
		}, 188744960));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 150, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getNameText(task);
			}
		}, 188743694));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getDurationText(task);
			}
		}, 188743709));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getStartText(task);
			}
		}, 188743715));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getFinishText(task);
			}
		}, 188743716));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getPredecessorsText(task);
			}
		}, 188743727));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 120, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getResourceNamesText(task);
			}
		}, 188743729));

		return new ProjectView(listcolumnlist);
	}

	static ProjectView fromProject(Project _project)
	{
		// With no project there are no stored views or tables, so the fixed Gantt layout is used.
		if (_project == null)
		{
			return ProjectView.getDefaultGanttChartView();
		}
		// Goes straight to the project's Gantt chart view, without the by-name lookup that
		// fromGanttChart does.
		return ProjectView.createTaskView(_project, _project.getGanttChartView());
	}

	/**
	 * Builds fourteen resource columns: id, placeholder, name, type, material label, initials,
	 * group, max units, standard rate, overtime rate, cost per use, accrue at, base calendar and
	 * code. Every converter here also supplies a delegate id as well as the cell text.
	 */
	public static ProjectView getDefaultResourceSheetView()
	{
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(16);
		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 25, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getIdText(resource);
			}
		}, 205520896));


		// The resource placeholder comes second, after the id column, matching the task layouts.
		listcolumnlist.addItem(ProjectView.createResourcePlaceholderColumn());
		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 150, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getNameText(resource);
			}
		}, 205520897));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getTypeText(resource);
			}
		}, 205521196));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 60, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getMaterialLabelText(resource);
			}
		}, 205521195));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getInitialsText(resource);
			}
		}, 205520898));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getGroupText(resource);
			}
		}, 205520899));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 55, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getMaxUnitsText(resource);
			}
		}, 205520900));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getStandardRateText(resource);
			}
		}, 205520902));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getOvertimeRateText(resource);
			}
		}, 205520903));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getCostPerUseText(resource);
			}
		}, 205520914));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getAccrueAtText(resource);
			}
		}, 205520915));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getBaseCalendarText(resource);
			}
		}, 205520901));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 60, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getCodeText(resource);
			}
		}, 205520906));

		return new ProjectView(listcolumnlist);
	}

	/**
	 * Reads the view stored under the resource-sheet name. If there is no project, no such view,
	 * or the view has no table, the fixed resource sheet layout is returned. Unlike
	 * createResourceView, this method does not look the table up by name.
	 */
	static ProjectView fromResourceSheet(Project _project)
	{
		if (_project == null)
		{
			return ProjectView.getDefaultResourceSheetView();
		}

		View view = _project.getViews().getByName(ViewNames.RESOURCE_SHEET);
		if (view != null && view.getTable() != null)
		{
			List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
			Iterator<TableField> iterator = view.getTable().getTableFields().iterator();
			try
			{
				while (iterator.hasNext())
				{
					TableField tablefield = iterator.next();
					// The converter is looked up before the marker test, but it is only used in
					// the else branch.
					ResourceToColumnTextConverter taskToColumnTextConverter = ResourceColumnTexts.getConverter(tablefield.getField());
					// The marker test comes first, so the marker field always becomes a
					// placeholder, even if a converter exists for its id.
					if (tablefield.getField() == 205520982)
					{
						listcolumnlist.addItem(ProjectView.createResourcePlaceholderColumn());
					}
					else if (taskToColumnTextConverter != null)
					{
						String columnHeaderString = ProjectView.getColumnTitle(_project, tablefield);
						// The stored width is scaled by 5 with no offset, so a width of 10 gives
						// 50. The Gantt and createResourceView paths add 3 on top of this.
						ResourceViewColumn taskViewColumn = new ResourceViewColumn(columnHeaderString, tablefield.getWidth() * 5, taskToColumnTextConverter);
						taskViewColumn.setField(tablefield.getField());
						taskViewColumn.setStringAlignment(tablefield.getAlignData());
						listcolumnlist.addItem(taskViewColumn);
					}
				}
			}
			finally
			{
				// Runs even when a converter, a title lookup or the iterator throws. It disposes
				// the iterator only when it implements Disposable.
				if (TypeResolver.isInstanceOf(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
			// Fields with no converter were skipped, so the view can have fewer columns than the
			// table has fields, or even none.
			return new ProjectView(listcolumnlist);
		}

		return ProjectView.getDefaultResourceSheetView();
	}

	/**
	 * Builds six columns: unique id 20, placeholder 40, name 150, finish 80, start 80 and work 50.
	 * Finish is listed before start here.
	 */
	public static ProjectView getDefaultResourceUsageView()
	{
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 20, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getUniqueIdText(resource);
			}
		}, 205520923));


		listcolumnlist.addItem(ProjectView.createResourcePlaceholderColumn());
		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 150, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getNameText(resource);
			}
		}, 205520897));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getFinishText(resource);
			}
		}, 205521161));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getStartText(resource);
			}
		}, 205521158));


		listcolumnlist.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String getDelegateId()
			{
				return StringDecoder.decode(new byte[]
				{
				});
			}

			@Override
			public String invoke(Resource resource)
			{
				return ResourceColumnTexts.getWorkText(resource);
			}
		}, 205520909));

		return new ProjectView(listcolumnlist);
	}

	/**
	 * Has the same shape as fromResourceSheet, but reads the resource-usage view and falls back to
	 * the resource usage layout.
	 */
	static ProjectView fromResourceUsage(Project _project)
	{
		if (_project == null)
		{
			return ProjectView.getDefaultResourceUsageView();
		}

		View view = _project.getViews().getByName(ViewNames.RESOURCE_USAGE);
		if (view != null && view.getTable() != null)
		{
			List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
			Iterator<TableField> iterator = view.getTable().getTableFields().iterator();
			try
			{
				while (iterator.hasNext())
				{
					TableField tablefield = iterator.next();
					ResourceToColumnTextConverter resourceconverter = ResourceColumnTexts.getConverter(tablefield.getField());
					if (tablefield.getField() == 205520982)
					{
						listcolumnlist.addItem(ProjectView.createResourcePlaceholderColumn());
					}
					else if (resourceconverter != null)
					{
						String s = ProjectView.getColumnTitle(_project, tablefield);
						// Width again has no offset, for example a width of 12 gives 60.
						ResourceViewColumn resourcecolumn = new ResourceViewColumn(s, tablefield.getWidth() * 5, resourceconverter);
						resourcecolumn.setField(tablefield.getField());
						resourcecolumn.setStringAlignment(tablefield.getAlignData());
						listcolumnlist.addItem(resourcecolumn);
					}
				}
			}
			finally
			{
				if (TypeResolver.isInstanceOf(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
			return new ProjectView(listcolumnlist);
		}

		return ProjectView.getDefaultResourceUsageView();
	}

	/**
	 * Returns a new Gantt layout on each call, so the task sheet and the Gantt chart share a
	 * column set but not an instance.
	 */
	public static ProjectView getDefaultTaskSheetView()
	{
		return getDefaultGanttChartView();
	}

	/**
	 * Reads the view stored under the Gantt chart name. A missing view or table gives the fixed
	 * Gantt layout.
	 */
	static ProjectView fromGanttChart(Project _project)
	{
		if (_project == null)
		{
			return ProjectView.getDefaultGanttChartView();
		}
		View view = _project.getViews().getByName(ViewNames.GANTT_CHART);
		if (view != null && view.getTable() != null)
		{
			// Capacity 10 here, while the other table-driven builders start with 8.
			List<ViewColumn> listcolumnlist = new List<ViewColumn>(10);
			Iterator<TableField> iterator = view.getTable().getTableFields().iterator();
			try
			{
				while (iterator.hasNext())
				{
					TableField tablefield = iterator.next();
					TaskToColumnTextConverter tconverter = TaskColumnTexts.getConverter(tablefield.getField());
					if (tablefield.getField() == 188743885)
					{
						listcolumnlist.addItem(ProjectView.createTaskPlaceholderColumn());
					}
					else if (tconverter != null)
					{
						String s = ProjectView.getColumnTitle(_project, tablefield);
						// Adds 3 after scaling, so a stored width of 10 gives 53.
						GanttChartColumn gchcolumn = new GanttChartColumn(s, tablefield.getWidth() * 5 + 3, tconverter);
						gchcolumn.setField(tablefield.getField());
						gchcolumn.setStringAlignment(tablefield.getAlignData());
						listcolumnlist.addItem(gchcolumn);
					}
				}
			}
			finally
			{
				if (TypeResolver.isInstanceOf(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
			return new ProjectView(listcolumnlist);
		}
		return ProjectView.getDefaultGanttChartView();
	}

	/**
	 * Runs the same loop as fromGanttChart, building GanttChartColumn entries, but reads the
	 * task-usage view and falls back to getDefaultTaskUsageView.
	 */
	static ProjectView fromTaskUsage(Project _project)
	{
		if (_project == null)
		{
			return ProjectView.getDefaultTaskUsageView();
		}
		View view = _project.getViews().getByName(ViewNames.TASK_USAGE);
		if (view != null && view.getTable() != null)
		{
			// The table is held in a local variable only to read its fields; the result matches
			// the inline form used in fromGanttChart.
			Table table = view.getTable();
			List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
			Iterator<TableField> iterator = table.getTableFields().iterator();
			try
			{
				while (iterator.hasNext())
				{
					TableField tablefield = iterator.next();
					TaskToColumnTextConverter tconverter = TaskColumnTexts.getConverter(tablefield.getField());
					if (tablefield.getField() == 188743885)
					{
						listcolumnlist.addItem(ProjectView.createTaskPlaceholderColumn());
					}
					else if (tconverter != null)
					{
						String s = ProjectView.getColumnTitle(_project, tablefield);
						GanttChartColumn gchcolumn = new GanttChartColumn(s, tablefield.getWidth() * 5 + 3, tconverter);
						gchcolumn.setField(tablefield.getField());
						gchcolumn.setStringAlignment(tablefield.getAlignData());
						listcolumnlist.addItem(gchcolumn);
					}
				}
			}
			finally
			{
				if (TypeResolver.isInstanceOf(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
			return new ProjectView(listcolumnlist);
		}
		return ProjectView.getDefaultTaskUsageView();
	}

	/**
	 * Builds seven columns from a header, a width and a field id only, with no converter. Several
	 * of the ids equal those that getDefaultGanttChartView pairs with the id, name, duration,
	 * start and finish converters.
	 */
	private static ProjectView getDefaultTaskUsageView()
	{
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 20, 188743703));

		// The placeholder again goes second, after the id column.
		listcolumnlist.addItem(ProjectView.createTaskPlaceholderColumn());
		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 150, 188743694));

		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 50, 188743680));

		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 50, 188743709));

		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, 188743715));

		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, 188743716));

		return new ProjectView(listcolumnlist);
	}

	/**
	 * The name column's converter depends on the project's show-summary-task flag. When the flag
	 * is true, the shared SUMMARY_NAME_CONVERTER is used. When it is false, a new converter calls
	 * getNameText. All other columns are fixed.
	 */
	static ProjectView fromSaveOptions(SaveOptions _options)
	{
		TaskToColumnTextConverter textconverter;
		// The project is read from the options with no null check, so the options must carry a
		// project.
		if (_options.getProject().get(Prj.SHOW_PROJECT_SUMMARY_TASK.Clone()))
		{
			textconverter = TaskColumnTexts.SUMMARY_NAME_CONVERTER;
		}
		else
		{
			textconverter = new TaskToColumnTextConverter()
			{
				@Override
				public String invoke(Task task)
				{
					return TaskColumnTexts.getNameText(task);
				}
			};
		}

		// Builds six columns: id 20, placeholder 40, name 150, duration 50, start 80 and finish
		// 80.
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 20, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getIdText(task);
			}
		}, 188743703));


		listcolumnlist.addItem(ProjectView.createTaskPlaceholderColumn());
		// This column uses the converter chosen above, and keeps the same field id as the name
		// column in the Gantt default.
		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 150, textconverter, 188743694));

		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 50, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getDurationText(task);
			}
		}, 188743709));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getStartText(task);
			}
		}, 188743715));


		listcolumnlist.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]
		{
		}), 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return TaskColumnTexts.getFinishText(task);
			}
		}, 188743716));


		return new ProjectView(listcolumnlist);
	}

	/**
	 * Only fromView calls this, for screens 7 and 15, so the fallback below splits on those two
	 * values.
	 */
	private static ProjectView createResourceView(Project _project, View _view)
	{
		Table table = _view.getTable();
		if (table == null)
		{
			// Looks in the project's table collection by the view's table name when the view has
			// no table of its own.
			table = _project.getTables().find(_view.getTableName(), 0);
		}
		if (table == null)
		{
			// Screen 7 gets the resource sheet default; any other screen, which means 15 given the
			// caller, gets the resource usage default.
			return _view.getScreen() == 7 ? ProjectView.getDefaultResourceSheetView() : ProjectView.getDefaultResourceUsageView();
		}
		List<ViewColumn> listcolumnlist = new List<ViewColumn>(8);
		Iterator<TableField> iterator = table.getTableFields().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TableField tablefield = iterator.next();
				ResourceToColumnTextConverter resourceconverter = ResourceColumnTexts.getConverter(tablefield.getField());
				if (tablefield.getField() == 205520982)
				{
					listcolumnlist.addItem(ProjectView.createResourcePlaceholderColumn());
				}
				else if (resourceconverter != null)
				{
					String s = ProjectView.getColumnTitle(_project, tablefield);
					// Uses the same scale-and-offset rule as the Gantt builders, for example a
					// width of 8 gives 43.
					ResourceViewColumn resourceviewcolumn = new ResourceViewColumn(s, tablefield.getWidth() * 5 + 3, resourceconverter);
					resourceviewcolumn.setField(tablefield.getField());
					resourceviewcolumn.setStringAlignment(tablefield.getAlignData());
					listcolumnlist.addItem(resourceviewcolumn);
				}
			}
		}
		finally
		{
			if (TypeResolver.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		return new ProjectView(listcolumnlist);
	}

	// column without title and converter, bound only to its field
	private static ResourceViewColumn createResourcePlaceholderColumn()
	{
		// The casts on null choose the constructor overload that takes a String and a converter;
		// the width is fixed at 40.
		ResourceViewColumn column = new ResourceViewColumn((String)null, 40, (ResourceToColumnTextConverter)null);
		// Binds the column to the marker id that the table-driven resource builders check for.
		column.setField(205520982);
		return column;
	}

	// prefers the extended attribute alias, then the table field title, then the field's default title
	private static String getColumnTitle(Project _project, TableField _tableField)
	{
		// Looks up the extended attribute whose id is the table field's id. Most fields have no
		// such definition.
		ExtendedAttributeDefinition definition = _project.getExtendedAttributes().getById(_tableField.getField());
		// An alias that is null or empty is skipped, so for example an empty alias falls through
		// to the table field title.
		if (definition != null && !StringFormatter.isNullOrEmpty(definition.getAlias()))
		{
			return definition.getAlias();
		}
		// When both the alias and the table field title are empty, FieldIdMapper supplies the
		// title from the field id.
		return !StringFormatter.isNullOrEmpty(_tableField.getTitle()) ? _tableField.getTitle() : FieldIdMapper.getDefaultTitle(_tableField.getField());
	}

	/**
	 * Resolves the table the same way createResourceView does, but any failure falls back to the
	 * Gantt layout, whatever the screen.
	 */
	private static ProjectView createTaskView(Project _project, View _view)
	{
		Table table = _view.getTable();
		if (table == null)
		{
			table = _project.getTables().find(_view.getTableName(), 0);
		}
		if (table == null) return ProjectView.getDefaultGanttChartView();
		List<ViewColumn> cols = new List<ViewColumn>(8);
		Iterator<TableField> iterator = table.getTableFields().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TableField field = iterator.next();
				TaskToColumnTextConverter converter = TaskColumnTexts.getConverter(field.getField());
				// The placeholder test runs before the converter test, so the marker field never
				// becomes a converted column.
				if (field.getField() == 188743885)
				{
					cols.addItem(ProjectView.createTaskPlaceholderColumn());
				}
				else if (converter != null)
				{
					String columnHeaderString = ProjectView.getColumnTitle(_project, field);
					// A stored width of 20 gives a column width of 103.
					GanttChartColumn taskViewColumn = new GanttChartColumn(columnHeaderString, field.getWidth() * 5 + 3, converter);
					taskViewColumn.setField(field.getField());
					taskViewColumn.setStringAlignment(field.getAlignData());
					cols.addItem(taskViewColumn);
				}
			}
		}
		finally
		{
			if (TypeResolver.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		return new ProjectView(cols);
	}

	// column without title and converter, bound only to its field
	private static GanttChartColumn createTaskPlaceholderColumn()
	{
		// Same shape as the resource placeholder: no title, no converter and width 40.
		GanttChartColumn column = new GanttChartColumn((String)null, 40, (TaskToColumnTextConverter)null);
		// This is the marker id that every task builder tests for in its table loop.
		column.setField(188743885);
		return column;
	}
}
