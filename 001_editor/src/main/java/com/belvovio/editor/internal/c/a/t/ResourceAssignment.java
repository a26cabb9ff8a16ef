/*
 * Models one task-to-resource assignment whose field values are read and written through Key
 * descriptors: each access is first offered to the parent project's B(), and fields the project
 * does not handle live in the r_2 store. Timephased data is built lazily. getTimephasedData either
 * expands the cached work summaries (r, s, t) or computes items from the START, RESUME, STOP and
 * FINISH values, then appends baseline data. It caches the collection with a Runnable that clears
 * the summaries when the collection runs it. Calendars, rates, split parts, baselines and extended
 * attributes are resolved or created on first use and kept in fields; c(r), Q() and
 * setTimephasedData clear these caches so a later read rebuilds them from the current field
 * values.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.an;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ar;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.aw;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bj;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bk;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bw;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

/**
 * Represents information connecting tasks and resources.
 */
public class ResourceAssignment extends IContainer<Integer> implements aqj
{
	/**
	 * Calendar cache returned by c(); it stays null until c() or b(Project) resolves it.
	 */
	private Calendar a;
	/**
	 * Value behind getGuid and setGuid, stored in the ai form and converted on each call.
	 */
	private com.belvovio.editor.internal.c.a.t.private_.ms.System.ai b_6;
	/**
	 * Flag read by K(); when it or M() holds, work expansion multiplies the per-step amount by the
	 * units value.
	 */
	private boolean c;
	/**
	 * Parent project. While it is null, a(int, boolean, Object[]) and a(int, Object) report that
	 * nothing was handled, so every field read and write goes to r_2.
	 */
	private Project d_3;
	private double e;
	/**
	 * Work summaries read by r(), s() and t(). They are loaded by the eight-argument a(...) and
	 * cleared by W() and Q(). While r or s is non-null, E() is true and timephased data is
	 * expanded from them instead of being computed from dates.
	 */
	private dbh f;
	private dbh g;
	private dbh h;
	/**
	 * Read through x() and replaced through b(ai); both pass the value through c().
	 */
	private com.belvovio.editor.internal.c.a.t.private_.ms.System.ai i = new com.belvovio.editor.internal.c.a.t.private_.ms.System.ai();
	/**
	 * Cache that goes with the summaries: set by the eight-argument a(...) and cleared together
	 * with them by W() and Q().
	 */
	private dbe j;
	/**
	 * Raw byte data exposed by A(), B(), C() and D(); it is written only through the
	 * eight-argument a(...).
	 */
	private byte[] k;
	private byte[] l;
	private byte[] m;
	private byte[] n;
	/**
	 * Baselines. d() reads the count without creating the collection, while getBaselines() creates
	 * it on its first call.
	 */
	private AssignmentBaselineCollection o;
	/**
	 * Dictionaries created on first access by e() and f() and kept afterwards.
	 */
	private IGenericDictionary<Integer, byte[]> p;
	private IGenericDictionary<Integer, byte[]> q;
	/**
	 * Fallback field store used by get and set whenever the parent project does not handle the
	 * field descriptor.
	 */
	private final btn<ResourceAssignment, Integer> r_2 = new btn<>(ResourceAssignment.class, AsnKey.class);
	/**
	 * Rate cache filled by the first i() call that finds a resource. Later calls return it
	 * unchanged until a(Rate) replaces it.
	 */
	private Rate s;
	private ExtendedAttributeCollection t;
	/**
	 * Cached split parts. v() fills it, g() reads it without filling it, b(r) replaces it, and
	 * d(r) forwards to it only when it is present.
	 */
	private SplitPartCollection u;
	/**
	 * Cached timephased collection; L() tests it without triggering the lazy build in
	 * getTimephasedData().
	 */
	private TimephasedDataCollection v;
	
	/**
	 * Chains to the default constructor first, so the field defaults are written while the project
	 * is still null; those defaults therefore land in r_2 before the project is attached.
	 */
	ResourceAssignment(Project parentProject)
	{
		this();
		this.a(parentProject);
	}
	
	/**
	 * Builds an assignment whose dates are copied from the task. A null task throws before any
	 * field is set, while a null resource is stored as is. Unlike a(), the constructor does not
	 * add the assignment to the task's or the resource's assignment list.
	 */
	ResourceAssignment(Task task, Resource resource)
	{
		this();
		
		if (task == null)
		{
			throw new ArgumentNullException(dfi.a(new byte[]{}));
		}
		
		// The guid is set and the project is taken from the task before any other field write, so
		// from here on every field write is first offered to that project's B().
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.ai.b().c());
		this.a(task.getParentProject());
		this.a(Task.class, Asn.TASK.Clone(), task);
		this.a(Resource.class, Asn.RESOURCE.Clone(), resource);
		this.a(Integer.class, Asn.LEVELING_DELAY_FORMAT.Clone(), Integer.valueOf(4));
		
		// When task.N() holds, START comes from the task's START, and both STOP and RESUME come
		// from the task's STOP; no actual dates are set.
		if (task.N())
		{
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone(), task.a(Tsk.START).y());
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.STOP.Clone(), task.a(Tsk.STOP).y());
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone(), task.a(Tsk.STOP).y());
		}
		else
		{
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone(), task.a(Tsk.START).y());
			
			// Example: a task at 40 percent complete copies 40 into PERCENT_WORK_COMPLETE and
			// takes ACTUAL_START, ACTUAL_FINISH, STOP and RESUME from the task. At 0 percent the
			// else branch leaves both actual dates at r.b instead.
			if (task.get(Tsk.PERCENT_COMPLETE.Clone()).intValue() > 0)
			{
				this.a(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone(), task.get(Tsk.PERCENT_COMPLETE.Clone()));
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.ACTUAL_START.Clone(), task.a(Tsk.ACTUAL_START).y());
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.ACTUAL_FINISH.Clone(), task.a(Tsk.ACTUAL_FINISH).y());
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.STOP.Clone(), task.a(Tsk.STOP).y());
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone(), task.a(Tsk.RESUME).y());
			}
			else
			{
				// splitDate is the task's START when r.g holds for the task's STOP against r.b,
				// and the task's RESUME otherwise; STOP and RESUME then both take it.
				com.belvovio.editor.internal.c.a.t.private_.ms.System.r splitDate = (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(task.a(Tsk.STOP), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b) ? task.a(Tsk.START) : task.a(Tsk.RESUME)).y();
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.ACTUAL_START.Clone(), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y());
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.ACTUAL_FINISH.Clone(), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y());
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.STOP.Clone(), splitDate.y());
				this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone(), splitDate.y());
			}
		}
		
		// FINISH is copied from the task on every branch.
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone(), task.a(Tsk.FINISH).y());
	}
	
	/**
	 * Defaults for every constructor: WORK_CONTOUR 0 (so I() is true), CREATED from r.k(), UNITS
	 * and PEAK_UNITS of 1.0, and fixed-rate units switched on.
	 */
	ResourceAssignment()
	{
		this.a(Integer.class, Asn.WORK_CONTOUR.Clone(), Integer.valueOf(0));
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.CREATED.Clone(), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.k().y());
		this.a(Double.class, Asn.UNITS.Clone(), Double.valueOf(1.0));
		this.a(Double.class, Asn.PEAK_UNITS.Clone(), Double.valueOf(1.0));
		this.a(Boolean.class, Asn.HAS_FIXED_RATE_UNITS.Clone(), Boolean.valueOf(true));
	}
	
	/**
	 * Attaches the assignment to its parent task and, if available, to its resource.
	 */
	final void a()
	{
		((Task)this.a(Task.class, Asn.TASK.Clone())).getAssignments().a(this);
		
		// TASK must be set, because its assignment list is used without a null check; a missing
		// resource is simply skipped.
		Resource resource = this.a(Resource.class, Asn.RESOURCE.Clone());
		if (resource != null)
		{
			resource.getAssignments().a(this);
		}
	}
	
	/**
	 * Copies baseline timephased data into the target collection.
	 * 
	 * @param target The target collection.
	 */
	private void a(TimephasedDataCollection target)
	{
		// The loop is bounded by d(), which is 0 when no baseline collection exists. In that case
		// getBaselines() is never reached, so no empty collection is created.
		for (int baselineIndex = 0; baselineIndex < this.d(); baselineIndex++)
		{
			// Baselines without timephased data are skipped.
			if (this.getBaselines().d(baselineIndex).getTimephasedData() != null)
			{
				target.a(this.getBaselines().d(baselineIndex).getTimephasedData());
			}
		}
	}
	
	/**
	 * Builds fresh split parts through cor on every call; v() caches the result, g() does not.
	 */
	private SplitPartCollection S()
	{
		return new cor(this).a();
	}
	
	/**
	 * Populates the contents of the target collection with required timephased data.
	 * 
	 * @param target The target collection.
	 * @param includeBaselines True to also add the timephased data of the baselines.
	 */
	final void a(TimephasedDataCollection target, boolean includeBaselines)
	{
		// Both branches add the type 2, 1 and 3 items to target, in that order, before any
		// baseline items.
		if (this.E())
		{
			this.b(target);
		}
		else
		{
			this.c(target);
		}
		
		if (includeBaselines)
		{
			this.a(target);
		}
	}
	
	/**
	 * Resets all progress. Both actual dates go back to r.b, the four actual work durations get
	 * the project's conversion of bk.c, and the two actual costs get a new w value. ACWP, BCWP and
	 * PERCENT_WORK_COMPLETE are set to 0.
	 */
	final void b()
	{
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.ACTUAL_START.Clone(), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y());
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.ACTUAL_FINISH.Clone(), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y());
		this.a(Duration.class, Asn.ACTUAL_WORK.Clone(), this.getParentProject().b(bk.c.m()).Clone());
		this.a(Duration.class, Asn.ACTUAL_OVERTIME_WORK.Clone(), this.getParentProject().b(bk.c.m()).Clone());
		this.a(Duration.class, Asn.ACTUAL_OVERTIME_WORK_PROTECTED.Clone(), this.getParentProject().b(bk.c.m()).Clone());
		this.a(Duration.class, Asn.ACTUAL_WORK_PROTECTED.Clone(), this.getParentProject().b(bk.c.m()).Clone());
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Asn.ACTUAL_COST.Clone(), new com.belvovio.editor.internal.c.a.t.private_.ms.System.w(dfi.a(new byte[]{})).b());
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Asn.ACTUAL_OVERTIME_COST.Clone(), new com.belvovio.editor.internal.c.a.t.private_.ms.System.w(dfi.a(new byte[]{})).b());
		this.a(Double.class, Asn.ACWP.Clone(), Double.valueOf(0.0));
		this.a(Double.class, Asn.BCWP.Clone(), Double.valueOf(0.0));
		this.a(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone(), Integer.valueOf(0));
	}
	
	/**
	 * Removes this assignment from the parent task and resource.
	 */
	public final void delete()
	{
		// TASK must be set because it is used unchecked below; RESOURCE may be null.
		Task parentTask = this.a(Task.class, Asn.TASK.Clone());
		Resource parentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		// The assignment is removed from the task's E() collection as well as from its assignment
		// list.
		parentTask.E().b(this);
		parentTask.getAssignments().b(this);
		
		if (parentResource != null)
		{
			parentResource.getAssignments().b(this);
		}
		
		// For task types other than 2, cqh runs d and then b on the task after the removal, so it
		// sees the task without this assignment.
		if (parentTask.get(Tsk.TYPE.Clone()).intValue() != 2)
		{
			cqh updater = new cqh();
			updater.d(parentTask);
			updater.b(parentTask);
		}
		
		// TASK and RESOURCE are cleared last, so delete() needs TASK set and can run only once per
		// attachment.
		this.a(Task.class, Asn.TASK.Clone(), (Object)null);
		this.a(Resource.class, Asn.RESOURCE.Clone(), (Object)null);
	}
	
	/**
	 * Equality uses only resource and task. With both resources null, the tasks are compared with
	 * Objects.equals; exactly one null resource means unequal; two resources require equal
	 * resources and equal tasks.
	 */
	public final boolean equals(ResourceAssignment obj)
	{
		if (obj == null)
		{
			return false;
		}
		
		Resource ourResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		Resource otherResource = obj.a(Resource.class, Asn.RESOURCE.Clone());
		
		if (ourResource == null && otherResource != null)
		{
			return false;
		}
		
		if (ourResource != null && otherResource == null)
		{
			return false;
		}
		
		if (otherResource != null)
		{
			return otherResource.equals(ourResource) && ((Task)obj.a(Task.class, Asn.TASK.Clone())).equals((Task)this.a(Task.class, Asn.TASK.Clone()));
		}
		
		return Objects.equals(this.a(Task.class, Asn.TASK.Clone()), obj.a(Task.class, Asn.TASK.Clone()));
	}
	
	/**
	 * hashCode mixes the same task and resource, so assignments that compare equal also hash
	 * alike.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return this.equals(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, ResourceAssignment.class));
	}
	
	/**
	 * Collects the items of types 82 and 6, in this order.
	 */
	static List<TimephasedData> a(Iterable<TimephasedData> timephasedAssignment)
	{
		List combined = new List<>();
		
		// The input is copied into one List, and every filter pass reads those same items.
		List dataList = new List<>(timephasedAssignment);
		
		combined.a((Iterable)ddc.a(dataList, new dcd(82)));
		combined.a((Iterable)ddc.a(dataList, new dcd(6)));
		
		return combined;
	}
	
	/**
	 * Collects the items of types 2, 1, 81 and 3, in this order.
	 */
	static IGenericList<TimephasedData> b(Iterable<TimephasedData> timephasedAssignment)
	{
		List values = new List<>();
		
		// Same pattern as the method above, with four type filters applied in the listed order.
		List dataList = new List<>(timephasedAssignment);
		values.a((Iterable)ddc.a(dataList, new dcd(2)));
		values.a((Iterable)ddc.a(dataList, new dcd(1)));
		values.a((Iterable)ddc.a(dataList, new dcd(81)));
		values.a((Iterable)ddc.a(dataList, new dcd(3)));
		
		return values;
	}
	
	/**
	 * Computes the timephased values of the requested type for the specified period.
	 */
	private IGenericList<TimephasedData> b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish, int type)
	{
		// totalAmount is chosen per type below and handed to dbx. contourWork is the calendar
		// amount between start and finish, shaped through dbx.a by the work contour and units,
		// except with contour 8, where the raw calendar amount is used.
		bk totalAmount = new bk();
		bk contourWork = new bk();
		
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() != 8)
		{
			dbx.a(this.c().b(start.y(), finish.y()).c().m(), ((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue(), ((Double)this.a(Double.class, Asn.UNITS.Clone())).doubleValue()).f(contourWork);
		}
		else
		{
			this.c().b(start.y(), finish.y()).c().f(contourWork);
		}
		
		// work, actualWork and remainingWork come from V(), T() and U(), which fall back to task
		// values when there is no resource.
		bk work = this.V().a().m();
		bk actualWork = this.T().a().m();
		bk remainingWork = this.U().a().m();
		
		switch (type)
		{
			// Type 1 takes the units value when J() holds (resource type 0) and the remaining work
			// otherwise. Its range starts at RESUME when r.c(start, RESUME) holds.
			case 1:
			{
				(this.J() ? bk.b(((Double)this.a(Double.class, Asn.UNITS.Clone())).doubleValue()) : remainingWork).f(totalAmount);
				
				com.belvovio.editor.internal.c.a.t.private_.ms.System.r remainingStart = (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(start, this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone())) ? this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone()) : start).y();
				
				// An elapsed task duration uses the dbx.a overload that takes no finish value.
				if (this.a(Task.class, Asn.TASK.Clone()) != null && ((Task)this.a(Task.class, Asn.TASK.Clone())).get(Tsk.DURATION.Clone()).isElapsed())
				{
					return dbx.a(this, remainingStart.y(), totalAmount.m(), type);
				}
				
				return dbx.b(this, remainingStart.y(), finish.y(), totalAmount.m(), type);
			}
			// Types 2 and 6 take actualWork when bk.e(contourWork, actualWork) holds and
			// contourWork otherwise; they differ only in which dbx overload they call.
			case 2:
			{
				(bk.e(contourWork, actualWork) ? actualWork : contourWork).f(totalAmount);
				
				return dbx.b(this, start.y(), finish.y(), totalAmount.m(), type);
			}
			// Type 3 is driven by ACTUAL_OVERTIME_WORK alone and passes false to the dbx.a
			// overload without a finish value.
			case 3:
			{
				((Duration)this.a(Duration.class, Asn.ACTUAL_OVERTIME_WORK.Clone())).a().f(totalAmount);
				
				return dbx.a(this, start.y(), totalAmount.m(), type, false);
			}
			case 6:
			{
				(bk.e(contourWork, actualWork) ? actualWork : contourWork).f(totalAmount);
				
				return dbx.a(this, start.y(), finish.y(), totalAmount.m(), type);
			}
			// Types 81 and 82 choose between contourWork and the full work in the same way.
			case 81:
			{
				(bk.e(contourWork, work) ? work : contourWork).f(totalAmount);
				
				return dbx.b(this, start.y(), finish.y(), totalAmount.m(), 81);
			}
			case 82:
			{
				(bk.e(contourWork, work) ? work : contourWork).f(totalAmount);
				
				return dbx.a(this, start.y(), finish.y(), totalAmount.m());
			}
			// Any other type is read from the timephased collection, which is built on first use.
			default:
			{
				return this.getTimephasedData().a(type, start.y(), finish.y());
			}
		}
	}
	
	/**
	 * Expands the stored summaries into target for one type, after each summary is cut to the
	 * range by the six-argument a(...). Types 1, 2 and 3 use the s, r and t summaries; 81 combines
	 * s and r; 82 passes r and then s through the material path. Every other type adds nothing.
	 */
	private void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish, int type, List<TimephasedData> target)
	{
		switch (type)
		{
			case 1:
			{
				dbh summary = this.s();
				
				// Each case builds its own handler, and every case except 82 routes to b(dbh, int,
				// List).
				a handler = new a()
				{
					@Override
					public String getDelegateId()
					{
						// The id is built from this handler instance's identity hash code plus a
						// fixed suffix.
						return System.identityHashCode(this) + dfi.a(new byte[]{});
					}
					
					@Override
					public void a(dbh workSummary, int workType, List<TimephasedData> list)
					{
						ResourceAssignment.this.b(workSummary, workType, list);
					}
				};
				
				this.a(summary, start.y(), finish.y(), handler, 1, target);
				
				return;
			}
			case 2:
			{
				dbh summary = this.r();
				
				a handler = new a()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(this) + dfi.a(new byte[]{});
					}
					
					@Override
					public void a(dbh workSummary, int workType, List<TimephasedData> list)
					{
						ResourceAssignment.this.b(workSummary, workType, list);
					}
				};
				
				this.a(summary, start.y(), finish.y(), handler, 2, target);
				
				return;
			}
			case 3:
			{
				dbh summary = this.t();
				
				a handler = new a()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(this) + dfi.a(new byte[]{});
					}
					
					@Override
					public void a(dbh workSummary, int workType, List<TimephasedData> list)
					{
						ResourceAssignment.this.b(workSummary, workType, list);
					}
				};
				
				this.a(summary, start.y(), finish.y(), handler, 3, target);
				
				return;
			}
			case 81:
			{
				a handler = new a()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(this) + dfi.a(new byte[]{});
					}
					
					@Override
					public void a(dbh workSummary, int workType, List<TimephasedData> list)
					{
						ResourceAssignment.this.b(workSummary, workType, list);
					}
				};
				
				// The s summary is expanded with type 2 and the r summary with type 1 into a
				// scratch list. Every resulting item is then copied into target with the same uid,
				// dates, value and unit but with type 81.
				List remainingActualTemporary = new List<>();
				this.a(this.s(), start.y(), finish.y(), handler, 2, remainingActualTemporary);
				
				Iterator iterator = remainingActualTemporary.iterator();
				try
				{
					while (iterator.hasNext())
					{
						TimephasedData tp = (TimephasedData)iterator.next();
						
						target.addItem(new TimephasedData(tp.getUid(), tp.b().y(), tp.a().y(), tp.getValue(), tp.getUnit(), 81));
					}
				}
				finally
				{
					// Iterators that are an instances get h_() in finally, also when the loop
					// exits early or throws. The same guard follows every iteration in this class.
					if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
					{
						((an)iterator).h_();
					}
				}
				
				// The scratch list is cleared so the items from the r summary are not mixed with
				// those already copied.
				remainingActualTemporary.clear();
				
				this.a(this.r(), start.y(), finish.y(), handler, 1, remainingActualTemporary);
				
				Iterator iterator1 = remainingActualTemporary.iterator();
				try
				{
					while (iterator1.hasNext())
					{
						TimephasedData tp = (TimephasedData)iterator1.next();
						
						target.addItem(new TimephasedData(tp.getUid(), tp.b().y(), tp.a().y(), tp.getValue(), tp.getUnit(), 81));
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator1, an.class))
					{
						((an)iterator1).h_();
					}
				}
				
				return;
			}
			case 82:
			{
				// Type 82 uses the a(dbh, int, List) material path, which passes the resource's
				// STANDARD_RATE. The r summary is expanded before s, so its items come first in
				// target.
				a handler = new a()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(this) + dfi.a(new byte[]{});
					}
					
					@Override
					public void a(dbh workSummary, int workType, List<TimephasedData> list)
					{
						ResourceAssignment.this.a(workSummary, workType, list);
					}
				};
				
				this.a(this.r(), start.y(), finish.y(), handler, 82, target);
				
				a secondHandler = new a()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(this) + dfi.a(new byte[]{});
					}
					
					@Override
					public void a(dbh workSummary, int workType, List<TimephasedData> list)
					{
						ResourceAssignment.this.a(workSummary, workType, list);
					}
				};
				
				this.a(this.s(), start.y(), finish.y(), secondHandler, 82, target);
				
				return;
			}
			default:
			{
				return;
			}
		}
	}
	
	@Override
	public final <T> T get(Key<T, Integer> key)
	{
		// The key's h() descriptor reads the stored value through a(atb) and passes it through the
		// descriptor's b(...) before returning it.
		atb fieldDescriptor = key.h();
		return (T)fieldDescriptor.b(this.a(fieldDescriptor));
	}
	
	@Override
	final <T> T a(atb<T, Integer, ?> fieldDescriptor)
	{
		Object[] tempResult = {null};
		// The project's B() is asked first through the out-parameter. A found result means the
		// project handled the field, even when the value it produced is null.
		boolean found = this.a(fieldDescriptor.a().intValue(), fieldDescriptor.c(), tempResult);
		Object value = tempResult[0];
		
		if (found)
		{
			return (T)value;
		}
		
		// Otherwise the value comes from r_2, which holds every field the project does not handle.
		return this.r_2.b(fieldDescriptor);
	}
	
	/**
	 * Returns ACTUAL_WORK, with one exception. An assignment without a resource whose WORK
	 * compares as bk.c takes the project's L() value, and then, if there is a task, the task's
	 * ACTUAL_WORK, or its ACTUAL_DURATION when the task WORK's c() holds.
	 */
	private Duration T()
	{
		Duration workDuration = ((Duration)this.a(Duration.class, Asn.ACTUAL_WORK.Clone())).Clone();
		
		if (this.a(Resource.class, Asn.RESOURCE.Clone()) == null && bk.d(((Duration)this.a(Duration.class, Asn.WORK.Clone())).a(), bk.c))
		{
			Task task = this.a(Task.class, Asn.TASK.Clone());
			this.getParentProject().L().CloneTo(workDuration);
			
			if (task != null)
			{
				task.get((!task.get(Tsk.WORK.Clone()).c() ? Tsk.ACTUAL_WORK : Tsk.ACTUAL_DURATION).Clone()).CloneTo(workDuration);
			}
		}
		
		return workDuration;
	}
	
	/**
	 * Gets the calendar of the assignment, resolving it if it is not set yet.
	 * 
	 * @return The Calendar associated with this assignment.
	 */
	final Calendar c()
	{
		// The calendar is resolved lazily through b(Project) and then cached. Calendar changes on
		// the task or resource are not seen until a(Calendar) or b(Project) runs again.
		if (this.a == null)
		{
			this.b(this.getParentProject());
		}
		
		return this.a;
	}
	
	/**
	 * Sets the Calendar instance assigned to the assignment.
	 * 
	 * @param value The Calendar associated with this assignment.
	 */
	final void a(Calendar value)
	{
		this.a = value;
	}
	
	/**
	 * Gets the number of baselines stored for this assignment.
	 * 
	 * @return The number of baselines for this assignment.
	 */
	final int d()
	{
		// Counts the baselines without creating the collection, unlike getBaselines().
		return this.o == null ? 0 : this.o.size();
	}
	
	/**
	 * Retrieves the set of baseline values for this assignment.
	 * 
	 * @return Baseline values for this assignment.
	 */
	public final AssignmentBaselineCollection getBaselines()
	{
		AssignmentBaselineCollection lvalue;
		// Creates and stores the collection on the first call. If a(AssignmentBaselineCollection)
		// later stores null, the next call creates a new empty one.
		return ((lvalue = this.o) == null) ? (this.o = new AssignmentBaselineCollection(this)) : lvalue;
	}
	
	/**
	 * Sets the set of baseline values for this assignment.
	 * 
	 * @param value The set of baseline values for this assignment.
	 */
	final void a(AssignmentBaselineCollection value)
	{
		this.o = value;
	}
	
	final IGenericDictionary<Integer, byte[]> e()
	{
		IGenericDictionary<Integer, byte[]> lvalue;
		return ((lvalue = this.p) == null) ? (this.p = new Dictionary<Integer, byte[]>()) : lvalue;
	}
	
	final IGenericDictionary<Integer, byte[]> f()
	{
		IGenericDictionary<Integer, byte[]> lvalue;
		return ((lvalue = this.q) == null) ? (this.q = new Dictionary<Integer, byte[]>()) : lvalue;
	}
	
	/**
	 * Computes the amount of work per day for the given period.
	 * 
	 * @param assignment Assignment which work should be calculated.
	 * @param start Start date.
	 * @param finish Finish date.
	 * @param totalAmount Total assignment work.
	 * @param timeUnit Working time unit of the period.
	 * @param calendar Calendar which should be considered for performed calculation.
	 * @param fixedRateUnits Units of the assignment.
	 * @return Requested work amount per day.
	 */
	private static bk a(ResourceAssignment assignment, com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish, bk totalAmount, WorkUnit timeUnit, Calendar calendar, double fixedRateUnits)
	{
		// Returns an even share per day unless M() or K() holds. When calendar.p fails for start,
		// start is replaced by calendar.e(start) and the calendar amount of the skipped span is
		// combined into totalAmount through d(...); the finish gets the same treatment with
		// calendar.o and calendar.g. Example: a total whose f() is 24 over 3 counted days gives
		// new bk(8). Zero or negative days give bk.c without any division.
		bk amount = new bk();
		
		if (!assignment.M() && !assignment.K())
		{
			if (!calendar.p(start.y()))
			{
				com.belvovio.editor.internal.c.a.t.private_.ms.System.r nextWorkingDay = calendar.e(start.y()).y();
				totalAmount.d(calendar.b(start.y(), nextWorkingDay.y()).c().m().m()).f(totalAmount);
				nextWorkingDay.d(start);
			}
			
			if (!calendar.o(finish.y()))
			{
				com.belvovio.editor.internal.c.a.t.private_.ms.System.r previousWorkingDay = calendar.g(finish.y()).y();
				totalAmount.d(calendar.b(previousWorkingDay.y(), finish.y()).c().m().m()).f(totalAmount);
				previousWorkingDay.d(finish);
			}
			
			int days = calendar.a(start.y(), finish.y());
			((days > 0) ? new bk(totalAmount.f() / days) : bk.c).f(amount);
		}
		else
		{
			// With M() or K(), the amount is the work unit's c().f() times the fixed-rate units,
			// passed through eg.d.f with 14. The dates play no part in this branch.
			amount = new bk(com.belvovio.editor.internal.c.a.i.internal.eg.d.f(Double.valueOf(timeUnit.c().f() * fixedRateUnits), 14));
		}
		
		return amount;
	}
	
	/**
	 * Gets the split parts; newly built parts are not cached.
	 * 
	 * @return The SplitPartCollection with start/finish/work intervals.
	 */
	final SplitPartCollection g()
	{
		return this.u != null ? this.u : this.S();
	}
	
	final boolean a(int islId, boolean hasAttachedToProjectValue, Object[] val)
	{
		// The out slot is reset to null first, so callers see null whenever false is returned,
		// including when there is no project.
		val[0] = null;
		
		return this.getParentProject() != null && this.getParentProject().B().a(this, islId, hasAttachedToProjectValue, val);
	}
	
	/**
	 * Resolves the calendars.
	 * 
	 * @param $taskCalendar The resolved task calendar.
	 * @param $calendar The resolved calendar.
	 */
	final void a(Calendar[] $taskCalendar, Calendar[] $calendar)
	{
		// Fills two out-parameters. taskCalendar is the task's CALENDAR, falling back to q() and
		// then to the project calendar; calendar is q(), falling back to taskCalendar. Example: a
		// task with no calendar and a resource with one gives both slots the resource calendar, as
		// long as the task does not ignore resource calendars.
		Task task = this.a(Task.class, Asn.TASK.Clone());
		
		$taskCalendar[0] = task == null ? null : task.get(Tsk.CALENDAR.Clone());
		$calendar[0] = this.q();
		
		if ($taskCalendar[0] == null)
		{
			$taskCalendar[0] = $calendar[0] != null ? $calendar[0] : task == null ? null : task.getParentProject().get(Prj.CALENDAR.Clone());
		}
		
		if ($calendar[0] == null)
		{
			$calendar[0] = $taskCalendar[0];
		}
	}
	
	/**
	 * Converts a duration amount into assignment work. Contours 0 and -1 scale it by the available
	 * work over the calendar work between START and FINISH. Other contours sum the type 81 items
	 * of that range until the calendar amount reaches durationAmount.
	 */
	final Duration a(bk durationAmount)
	{
		if (this.I())
		{
			bk availableWork = ((Duration)this.a(Duration.class, Asn.WORK.Clone())).a().m();
			Task task = this.a(Task.class, Asn.TASK.Clone());
			
			// A task whose i() holds takes its WORK when bk.g(WORK, bk.c) holds and its DURATION
			// otherwise; TASK must be set on this branch.
			if (task.i())
			{
				(bk.g(task.get(Tsk.WORK.Clone()).a(), bk.c) ? task.get(Tsk.WORK.Clone()).a() : task.get(Tsk.DURATION.Clone()).a()).f(availableWork);
			}
			
			bk assignmentTotalWork = this.c().b(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone()).y()).c().m();
			
			// When there is no calendar work in the range, the project's conversion of bk.c is
			// returned before any division by that amount.
			if (bk.d(assignmentTotalWork, bk.c))
			{
				return this.getParentProject().b(bk.c.m());
			}
			
			// With no available work, the result is simply durationAmount times the units.
			if (bk.d(availableWork, bk.c))
			{
				return this.getParentProject().b(bk.c(durationAmount.j() * ((Double)this.a(Double.class, Asn.UNITS.Clone())).doubleValue()).m());
			}
			
			// Example: available work whose j() is 16 over calendar work whose j() is 8 gives a
			// factor of 2, passed to ddc.a as 200.
			double workFactor = availableWork.j() / assignmentTotalWork.j();
			return this.getParentProject().b(ddc.a(durationAmount.m(), workFactor * 100.0).m());
		}
		
		bk totalAmount = bk.c.m();
		bk totalAmountCheck = bk.c.m();
		
		Iterator iterator = this.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone()).y(), 81).c().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tp = (TimephasedData)iterator.next();
				
				// The loop stops once totalAmountCheck passes bk.f against durationAmount. The
				// check grows by the calendar amount at each item's start, not by the item's
				// value.
				if (bk.f(totalAmountCheck, durationAmount))
				{
					break;
				}
				
				bk.c(totalAmountCheck, this.c().i(tp.b().y())).f(totalAmountCheck);
				
				// For contours other than 8, each item's own value is added. With contour 8, an
				// item whose value compares as bk.c contributes the calendar amount at its start
				// instead.
				if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() != 8)
				{
					bk.c(totalAmount, tp.c()).f(totalAmount);
					continue;
				}
				
				if (bk.d(tp.c(), bk.c))
				{
					bk.c(totalAmount, this.c().i(tp.b().y())).f(totalAmount);
					continue;
				}
				
				bk.c(totalAmount, tp.c()).f(totalAmount);
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		(bk.e(totalAmount, durationAmount) ? durationAmount : totalAmount).f(totalAmount);
		
		// The value returned is durationAmount when bk.e(totalAmount, durationAmount) held just
		// above, and the summed amount otherwise.
		return this.getParentProject().b(totalAmount.m());
	}
	
	final Duration a(Task task, double scalingFactor)
	{
		// A null task throws. The base is the task's DURATION scaled by scalingFactor. For task
		// type 1, the scaled WORK replaces it when bk.h(WORK, DURATION) holds, and contours 0 and
		// -1 then return that amount directly instead of going through a(bk).
		if (task == null)
		{
			throw new ArgumentNullException(dfi.a(new byte[]{}));
		}
		
		int type = task.get(Tsk.TYPE.Clone()).intValue();
		
		bk assignmentDuration = ddc.a(task.get(Tsk.DURATION.Clone()).Clone(), scalingFactor).m();
		
		if (type == 1)
		{
			if (bk.h(task.get(Tsk.WORK.Clone()).a(), task.get(Tsk.DURATION.Clone()).a()))
			{
				ddc.a(task.get(Tsk.WORK.Clone()).Clone(), scalingFactor).f(assignmentDuration);
			}
			
			if (this.I())
			{
				return this.getParentProject().b(bk.c(assignmentDuration.j()).m());
			}
		}
		
		return this.a(assignmentDuration.m());
	}
	
	/**
	 * Retrieves the duration of this assignment's work.
	 * 
	 * @return Assignment work duration.
	 */
	final Duration h()
	{
		// Returns WORK, replaced by the task's DURATION when the task's i() holds; TASK must be
		// set.
		Duration workDuration = ((Duration)this.a(Duration.class, Asn.WORK.Clone())).Clone();
		
		if (((Task)this.a(Task.class, Asn.TASK.Clone())).i())
		{
			((Task)this.a(Task.class, Asn.TASK.Clone())).get(Tsk.DURATION.Clone()).CloneTo(workDuration);
		}
		
		return workDuration;
	}
	
	final Rate i()
	{
		// On the first call with a resource, the rate is resolved in this order: the rate matching
		// COST_RATE_TABLE_TYPE, then the first rate when any exist, then Rate.a on the rates with
		// 0. Without a resource and with no cached rate, null is returned.
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		if (this.s == null && assignmentResource != null)
		{
			this.s = Rate.a(assignmentResource.getRates().c(), ((Integer)this.a(Integer.class, Asn.COST_RATE_TABLE_TYPE.Clone())).intValue());
			
			if (this.s == null && assignmentResource.getRates().size() > 0)
			{
				this.s = (Rate)assignmentResource.getRates().c().c(0);
			}
			else if (this.s == null)
			{
				this.s = Rate.a(((Resource)this.a(Resource.class, Asn.RESOURCE.Clone())).getRates(), 0);
			}
			
			return this.s;
		}
		
		return this.s;
	}
	
	final void a(Rate value)
	{
		this.s = value;
	}
	
	/**
	 * Retrieves the timephased items of type 3 when the work contour is 8.
	 */
	final List<TimephasedData> j()
	{
		// Any other contour gets a new empty list, never null, and the timephased collection is
		// neither read nor built in that case.
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() != 8)
		{
			return new List<>();
		}
		
		List peak = new List<>();
		
		Iterator iterator = this.getTimephasedData().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tp = (TimephasedData)iterator.next();
				
				if (tp.getTimephasedDataType() == 3)
				{
					peak.addItem(tp);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		return peak;
	}
	
	final List<TimephasedData> k()
	{
		// Same filter as j(), but it keeps type 2.
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() != 8)
		{
			return new List<>();
		}
		
		List peak = new List<>();
		
		Iterator iterator = this.getTimephasedData().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tp = (TimephasedData)iterator.next();
				
				if (tp.getTimephasedDataType() == 2)
				{
					peak.addItem(tp);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		return peak;
	}
	
	final List<TimephasedData> l()
	{
		// Keeps both types 1 and 3, in collection order.
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() != 8)
		{
			return new List<>();
		}
		
		List peak = new List<>();
		
		Iterator iterator = this.getTimephasedData().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tp = (TimephasedData)iterator.next();
				
				if (tp.getTimephasedDataType() == 1 || tp.getTimephasedDataType() == 3)
				{
					peak.addItem(tp);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		return peak;
	}
	
	final List<TimephasedData> m()
	{
		// Keeps type 1 only.
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() != 8)
		{
			return new List<>();
		}
		
		List peak = new List<>();
		
		Iterator iterator = this.getTimephasedData().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tp = (TimephasedData)iterator.next();
				
				if (tp.getTimephasedDataType() == 1)
				{
					peak.addItem(tp);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		return peak;
	}
	
	@Override
	public final ExtendedAttributeCollection getExtendedAttributes()
	{
		ExtendedAttributeCollection lvalue;
		// Creates the collection on first access and keeps it until setExtendedAttributes replaces
		// it.
		return ((lvalue = this.t) == null) ? (this.t = new ExtendedAttributeCollection(this)) : lvalue;
	}
	
	/**
	 * Sets the extended attributes.
	 * 
	 * @param value The new extended attributes.
	 */
	public final void setExtendedAttributes(ExtendedAttributeCollection value)
	{
		this.t = value;
	}
	
	/**
	 * Retrieves the number of extended attributes for this assignment.
	 * 
	 * @return The number of extended attributes for this assignment.
	 */
	final int n()
	{
		// Counts the attributes without creating the collection.
		return this.t == null ? 0 : this.t.size();
	}
	
	public final UUID getGuid()
	{
		// Converts the stored ai value on each call; setGuid converts in the other direction.
		return com.belvovio.editor.internal.c.a.t.private_.ms.System.ai.a(this.o());
	}
	
	final com.belvovio.editor.internal.c.a.t.private_.ms.System.ai o()
	{
		return this.b_6;
	}
	
	public final void setGuid(UUID value)
	{
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.ai.a(value));
	}
	
	final void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.ai value)
	{
		this.b_6 = value;
	}
	
	/**
	 * Always returns an empty sequence.
	 */
	@Override
	public final IGenericEnumerable<aqj> getItems()
	{
		return com.belvovio.editor.internal.c.a.t.private_.ms.System.b.a(new aqj[0]);
	}
	
	@Override
	public final Project getParentProject()
	{
		return this.d_3;
	}
	
	final void a(Project value)
	{
		this.d_3 = value;
	}
	
	final double p()
	{
		return this.e;
	}
	
	final void a(double value)
	{
		this.e = value;
	}
	
	private Duration U()
	{
		// Mirrors T() for REMAINING_WORK, but the fallback is tested with WORK's c() rather than a
		// bk.d comparison, and the task supplies REMAINING_WORK or REMAINING_DURATION.
		Duration remainingWork = ((Duration)this.a(Duration.class, Asn.REMAINING_WORK.Clone())).Clone();
		
		if (this.a(Resource.class, Asn.RESOURCE.Clone()) == null && ((Duration)this.a(Duration.class, Asn.WORK.Clone())).c())
		{
			Task task = this.a(Task.class, Asn.TASK.Clone());
			this.getParentProject().L().CloneTo(remainingWork);
			
			if (task != null)
			{
				task.get((!task.get(Tsk.WORK.Clone()).c() ? Tsk.REMAINING_WORK : Tsk.REMAINING_DURATION).Clone()).CloneTo(remainingWork);
			}
		}
		
		return remainingWork;
	}
	
	final Calendar q()
	{
		// Picks the resource calendar unless there is no resource or the task ignores resource
		// calendars, in which case it picks the task calendar. When there is no task, or the pick
		// is null, it falls back to c().
		Task assignmentTask = this.a(Task.class, Asn.TASK.Clone());
		
		if (assignmentTask == null)
		{
			return this.c();
		}
		
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		Calendar calendar;
		
		if (assignmentResource != null && !assignmentTask.get(Tsk.IGNORE_RESOURCE_CALENDAR.Clone()).getValue())
		{
			calendar = assignmentResource.a(Calendar.class, Rsc.CALENDAR.Clone());
		}
		else
		{
			calendar = assignmentTask.get(Tsk.CALENDAR.Clone());
		}
		
		if (calendar == null)
		{
			calendar = this.c();
		}
		
		return calendar;
	}
	
	final dbh r()
	{
		return this.f;
	}
	
	private void a(dbh value)
	{
		this.f = value;
	}
	
	final dbh s()
	{
		return this.g;
	}
	
	private void b(dbh value)
	{
		this.g = value;
	}
	
	final dbh t()
	{
		return this.h;
	}
	
	private void c(dbh value)
	{
		this.h = value;
	}
	
	/**
	 * Returns the sorted items of type 2 followed by the sorted items of type 1.
	 */
	final List<TimephasedData> u()
	{
		// Types other than 1 and 2 are dropped, and both lists are sorted with the same dbu
		// comparator before they are joined.
		List mixed = new List<>();
		List revisions = new List<>();
		
		Iterator iterator = this.getTimephasedData().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tpd = (TimephasedData)iterator.next();
				
				switch (tpd.getTimephasedDataType())
				{
					case 1:
					{
						revisions.addItem(tpd);
						break;
					}
					case 2:
					{
						mixed.addItem(tpd);
						break;
					}
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		dbu comparator = new dbu();
		mixed.sort(comparator);
		revisions.sort(comparator);
		
		mixed.a((Iterable)revisions);
		
		return mixed;
	}
	
	/**
	 * Gets the split parts, creating and caching them if they are not set.
	 * 
	 * @return The SplitPartCollection with start/finish/work intervals.
	 */
	final SplitPartCollection v()
	{
		if (this.u == null)
		{
			this.u = this.S();
		}
		
		return this.u;
	}
	
	final void a(SplitPartCollection value)
	{
		this.u = value;
	}
	
	final com.belvovio.editor.internal.c.a.t.private_.ms.System.r a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start)
	{
		// Applies DELAY to a start value. A start for which r.g holds against r.b returns r.b. A
		// negative delay goes through c().d; any other delay goes through c().a with q() and then
		// through c().h.
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b))
		{
			return com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y();
		}
		
		bk delay = ((Duration)this.a(Duration.class, Asn.DELAY.Clone())).a().m();
		
		if (delay.j() < 0.0)
		{
			return this.c().d(start.y(), delay.m());
		}
		
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r subStart = this.c().a(start.y(), delay.m(), this.q()).y();
		
		return this.c().h(subStart.y());
	}
	
	/**
	 * Computes the range covered by the timephased items of types 1 and 2.
	 */
	final un w()
	{
		// The range starts from r.c and r.b. An item's start replaces start when r.c(item start,
		// start) holds, and its end replaces end when r.a(item end, end) holds. With no type 1 or
		// 2 items, the two starting values are returned.
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r start = com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c.y();
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r end = com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y();
		
		Iterator iterator = this.getTimephasedData().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData tpd = (TimephasedData)iterator.next();
				
				if (tpd.getTimephasedDataType() == 1 || tpd.getTimephasedDataType() == 2)
				{
					if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(tpd.b(), start))
					{
						tpd.b().d(start);
					}
					
					if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(tpd.a(), end))
					{
						tpd.a().d(end);
					}
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		return new un(start.y(), end.y());
	}
	
	final com.belvovio.editor.internal.c.a.t.private_.ms.System.ai x()
	{
		return this.i.c();
	}
	
	final void b(com.belvovio.editor.internal.c.a.t.private_.ms.System.ai value)
	{
		this.i = value.c();
	}
	
	final dbe y()
	{
		return this.j;
	}
	
	private void a(dbe value)
	{
		this.j = value;
	}
	
	/**
	 * Gets the timephased data.
	 */
	public final TimephasedDataCollection getTimephasedData()
	{
		// Builds the collection once: a new bwh is filled from summaries or dates plus baselines,
		// then installed through setTimephasedData so its callback is attached. While a(result,
		// true) runs, v is still null, which keeps the inner a(start, finish, type) calls from
		// filtering a half-built cache.
		if (this.v != null)
		{
			return this.v;
		}
		
		bwh result = new bwh(this);
		this.a(result, true);
		this.setTimephasedData(result);
		
		return result;
	}
	
	/**
	 * Sets the timephased data.
	 * 
	 * @param value Timephased data.
	 */
	public final void setTimephasedData(TimephasedDataCollection value)
	{
		// The old collection's Runnable is replaced with null first, so it can no longer clear
		// this assignment's summaries. The new collection runs W() when it invokes its Runnable.
		if (this.v != null)
		{
			this.v.a((Runnable)null);
		}
		
		this.v = value;
		
		if (this.v != null)
		{
			this.v.a(new Runnable()
			{
				@Override
				public void run()
				{
					ResourceAssignment.this.W();
				}
			});
		}
	}
	
	/**
	 * Sets the timephased data without resetting the cached summaries.
	 */
	final void a(bwh value)
	{
		// Unlike setTimephasedData, the previous collection keeps its Runnable and the new one
		// gets none.
		this.v = value;
	}
	
	/**
	 * Retrieves the timephased data for this assignment.
	 * 
	 * @param start The start date.
	 * @param finish The finish date.
	 * @param type The requested work type.
	 * @return Timephased data.
	 */
	public final TimephasedDataCollection getTimephasedData(Date start, Date finish, int type)
	{
		return this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(start), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(finish), type);
	}
	
	/**
	 * Retrieves the timephased data of type 81 for this assignment.
	 * 
	 * @param start The start date.
	 * @param finish The finish date.
	 * @return Timephased data.
	 */
	public final TimephasedDataCollection getTimephasedData(Date start, Date finish)
	{
		return this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(start), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(finish));
	}
	
	/**
	 * Returns the items of one type between start and finish. A cached collection serves every
	 * type except 81 and 82 by filtering. Otherwise the range is combined with START and FINISH,
	 * and then either direct computation, summary expansion, or summary expansion plus baseline
	 * items for types 4 to 76 produces the result.
	 */
	TimephasedDataCollection a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish, int type)
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r adaptedStart;
		List target;
		
		// Type -1 is handled as type 81 starting at the adapted start date.
		while (true)
		{
			if (this.v != null && type != 81 && type != 82)
			{
				return new bwh(this, ddc.a(this.v, new dcc(type, start.y(), finish.y())));
			}
			
			adaptedStart = start.y();
			target = new List<>();
			
			// Without a task and without a resource there is nothing to compute from, so an empty
			// bwh is returned; otherwise the calendar is resolved from the project.
			if (this.c() == null)
			{
				if (this.a(Resource.class, Asn.RESOURCE.Clone()) == null && this.a(Task.class, Asn.TASK.Clone()) == null)
				{
					return new bwh(this);
				}
				
				this.b(this.getParentProject());
			}
			
			// adaptedStart and finish are combined with START and FINISH through uf.a and uf.b
			// before any path uses them.
			uf.a(adaptedStart.y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y()).d(adaptedStart);
			uf.b(finish.y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone()).y()).d(finish);
			
			if (type != -1)
			{
				break;
			}
			
			adaptedStart.d(start);
			type = 81;
		}
		
		// Example: type 2 with no summaries is computed through b(start, finish, 2), while type 2
		// with an r summary expands that summary. Type 78 with no summaries falls to the summary
		// path, whose switch adds nothing, so the result is empty.
		if (this.r() == null && this.s() == null && this.t() == null && (type < 4 || type > 80))
		{
			// Both paths run between c().a(true) and c().a(false) on the same calendar.
			this.c().a(true);
			IGenericList collected = this.b(adaptedStart.y(), finish.y(), type);
			this.c().a(false);
			return new bwh(this, collected);
		}
		
		this.c().a(true);
		this.a(adaptedStart.y(), finish.y(), type, target);
		this.c().a(false);
		
		if (type > 3 && type < 77)
		{
			// The baseline number comes from dce.d, or from dce.c when dce.d returns -1. From that
			// baseline, only items of exactly this type that pass the r.b and r.d tests against
			// the range are copied.
			int baselineNumber = dce.d(type) != -1 ? dce.d(type) : dce.c(type);
			
			Iterator iterator = this.getBaselines().iterator();
			try
			{
				while (iterator.hasNext())
				{
					AssignmentBaseline baseline = (AssignmentBaseline)iterator.next();
					
					if (baseline.getTimephasedData() != null && baseline.getBaselineNumber() == baselineNumber)
					{
						Iterator iterator1 = baseline.getTimephasedData().iterator();
						try
						{
							while (iterator1.hasNext())
							{
								TimephasedData tpd = (TimephasedData)iterator1.next();
								
								if (type == tpd.getTimephasedDataType() && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b(tpd.b(), adaptedStart) && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(tpd.a(), finish))
								{
									target.addItem(tpd);
								}
							}
						}
						finally
						{
							if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator1, an.class))
							{
								((an)iterator1).h_();
							}
						}
					}
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
				{
					((an)iterator).h_();
				}
			}
			
			return new bwh(this, target);
		}
		
		return new bwh(this, target);
	}
	
	TimephasedDataCollection a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish)
	{
		return this.a(start.y(), finish.y(), 81);
	}
	
	final String z()
	{
		// Builds the label text by resource type. No resource gives bj.a. Type 1 shows a
		// percentage only when units times 100, after eg.d.d, is not 100. Type 2 shows the
		// formatted COST only when w.i holds against eg.d.j(0, 9). Any other type shows the units
		// with the material label, which defaults to bj.a.
		String label = bj.a;
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		if (assignmentResource == null)
		{
			return label;
		}
		
		if (((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 1)
		{
			int percent = com.belvovio.editor.internal.c.a.i.internal.eg.d.d(Double.valueOf(((Double)this.a(Double.class, Asn.UNITS.Clone())).doubleValue() * 100.0), 14);
			
			if (percent != 100)
			{
				label = bj.a(dfi.a(new byte[]{}), new Object[]
				{
					Integer.valueOf(percent)
				});
			}
		}
		else if (((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 2)
		{
			if (com.belvovio.editor.internal.c.a.t.private_.ms.System.w.i(this.c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Asn.COST.Clone()), com.belvovio.editor.internal.c.a.i.internal.eg.d.j(Integer.valueOf(0), 9)))
			{
				String costString = bj.a(((Task)this.a(Task.class, Asn.TASK.Clone())).getParentProject().l(), new Object[]
				{
					this.c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Asn.COST.Clone()).b()
				});
				
				label = bj.a(dfi.a(new byte[]{}), new Object[]
				{
					costString
				});
			}
		}
		else
		{
			String materialLabel = assignmentResource.a(String.class, Rsc.MATERIAL_LABEL.Clone());
			
			if (materialLabel == null)
			{
				materialLabel = bj.a;
			}
			
			label = bj.a(dfi.a(new byte[]{}), new Object[]
			{
				this.a(Double.class, Asn.UNITS.Clone()), materialLabel
			});
		}
		
		return label;
	}
	
	private Duration V()
	{
		// Like T() but for WORK and without the project L() step. Only when there is no resource
		// and WORK compares as bk.c is it replaced by the task's WORK, or by its DURATION when the
		// task WORK's c() holds.
		Duration adjustedWork = ((Duration)this.a(Duration.class, Asn.WORK.Clone())).Clone();
		
		if (this.a(Resource.class, Asn.RESOURCE.Clone()) == null && bk.d(((Duration)this.a(Duration.class, Asn.WORK.Clone())).a(), bk.c))
		{
			Task task = this.a(Task.class, Asn.TASK.Clone());
			
			if (task != null)
			{
				task.get((!task.get(Tsk.WORK.Clone()).c() ? Tsk.WORK : Tsk.DURATION).Clone()).CloneTo(adjustedWork);
			}
		}
		
		return adjustedWork;
	}
	
	final byte[] A()
	{
		return this.k;
	}
	
	private void a(byte[] value)
	{
		this.k = value;
	}
	
	final byte[] B()
	{
		return this.l;
	}
	
	private void b(byte[] value)
	{
		this.l = value;
	}
	
	final byte[] C()
	{
		return this.m;
	}
	
	private void c(byte[] value)
	{
		this.m = value;
	}
	
	final byte[] D()
	{
		return this.n;
	}
	
	private void d(byte[] value)
	{
		this.n = value;
	}
	
	@Override
	public final boolean hasChildren()
	{
		return false;
	}
	
	final boolean E()
	{
		// Only the s and r summaries count; a t summary alone leaves this false, so data is then
		// computed from dates.
		return this.s() != null || this.r() != null;
	}
	
	@Override
	public int hashCode()
	{
		// Example: with no task and no resource, the result is 17 * 31 + 17 = 544 and then 544 *
		// 31 + 0 = 16864. A null task still applies the multiply step, while a null resource skips
		// its step entirely.
		int seed = 17;
		int result = seed * 31 + seed;
		int taskHash = 0;
		Task task = this.a(Task.class, Asn.TASK.Clone());
		
		if (task != null)
		{
			taskHash = task.hashCode();
		}
		
		result = result * 31 + taskHash;
		Resource resource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		if (resource != null)
		{
			result = result * 31 + resource.hashCode();
		}
		
		return result;
	}
	
	/**
	 * Builds a summary of the timephased items of types 1 and 2, split into parts of equal work rate.
	 */
	final dbh F()
	{
		// Walks the type 1 and 2 items in collection order and starts a new part whenever bw.a of
		// the rate change exceeds 0.001, where the rate is dbl.b of item work and calendar time.
		// Each part stores pendingStart and the running totalTime and totalWork since the first
		// item, so parts hold cumulative values. a(dbh, int, List) and b(dbh, int, List) pair each
		// part with the previous part's values.
		dbh result = new dbh();
		
		Calendar cal = this.c();
		
		// The header first receives the calendar amount between START and FINISH; after the loop
		// it receives totalTime, totalWork and the overall rate.
		result.b().a(cal.b(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone()).y()).c().m());
		
		List workTpd = ddc.a(this.getTimephasedData(), new rc<TimephasedData>()
		{
			@Override
			public boolean a(TimephasedData item)
			{
				return item.getTimephasedDataType() == 1 || item.getTimephasedDataType() == 2;
			}
		});
		
		// With no work items, the header alone is returned, with no parts and no start.
		if (workTpd.size() == 0)
		{
			return result;
		}
		
		TimephasedData firstTpd = (TimephasedData)workTpd.c(0);
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r pendingStart = firstTpd.b().y();
		bk workingTime = cal.b(firstTpd.b().y(), firstTpd.a().y()).c().m();
		
		double lastRate = dbl.b(firstTpd.c().m(), workingTime.m());
		
		bk partWork = firstTpd.c().m();
		bk partTime = cal.b(firstTpd.b().y(), firstTpd.a().y()).c().m();
		
		result.b().a(pendingStart.y());
		
		if (this.getTimephasedData().size() == 0)
		{
			return result;
		}
		
		bk totalTime = partTime.m();
		bk totalWork = partWork.m();
		
		// A single item yields exactly one part, and the loop below does not run.
		if (workTpd.size() == 1)
		{
			dbj part = new dbj();
			part.a(pendingStart.y());
			part.a(partTime.m());
			part.b(partWork.m());
			part.a(lastRate);
			result.d().addItem(part);
		}
		
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r overriddenStart = com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.y();
		
		for (int index = 1; index < workTpd.size(); index++)
		{
			TimephasedData partialTpd = (TimephasedData)workTpd.c(index);
			
			cal.b(partialTpd.b().y(), partialTpd.a().y()).c().f(workingTime);
			
			bk currentWork = partialTpd.c().m();
			
			double currentRate = dbl.b(currentWork.m(), workingTime.m());
			
			// An item with neither working time nor work does not close a part. The start of the
			// first such item in a run is recorded in overriddenStart and becomes the next part's
			// start if a rate change follows.
			boolean isEmptyPeriod = bk.d(workingTime, bk.c) && bk.d(currentWork, bk.c);
			
			if (isEmptyPeriod)
			{
				if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(overriddenStart, com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b))
				{
					partialTpd.b().d(overriddenStart);
				}
			}
			else if (bw.a(currentRate - lastRate) > 0.001)
			{
				dbj part = new dbj();
				part.a(pendingStart.y());
				part.a(totalTime.m());
				part.b(totalWork.m());
				part.a(lastRate);
				result.d().addItem(part);
				
				(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.h(overriddenStart, com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b) ? overriddenStart : partialTpd.b()).d(pendingStart);
				
				lastRate = currentRate;
				
				bk.c.f(partWork);
				bk.c.f(partTime);
			}
			
			// Any item that is not empty resets overriddenStart to r.b, which ends the run.
			if (!isEmptyPeriod)
			{
				com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b.d(overriddenStart);
			}
			
			// The totals grow with every item, including empty ones and the item that opened a new
			// part.
			bk.c(partWork, currentWork).f(partWork);
			bk.c(partTime, workingTime).f(partTime);
			bk.c(totalTime, workingTime).f(totalTime);
			bk.c(totalWork, currentWork).f(totalWork);
			
			// The last item closes a final part unless partWork passes bk.i against bk.c.
			if (index == workTpd.size() - 1 && !bk.i(partWork, bk.c))
			{
				dbj part = new dbj();
				part.a(pendingStart.y());
				part.a(totalTime.m());
				part.b(totalWork.m());
				part.a(lastRate);
				result.d().addItem(part);
			}
		}
		
		result.b().a(totalTime.m());
		result.b().b(totalWork.m());
		result.b().a(dbl.b(totalWork.m(), totalTime.m()));
		
		return result;
	}
	
	final boolean G()
	{
		return ((Integer)this.a(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone())).intValue() == 100;
	}
	
	final boolean H()
	{
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		return assignmentResource != null && ((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 2;
	}
	
	final boolean I()
	{
		// Contour 0 is the constructor default, so new assignments take the contour 0 and -1
		// branches in a(bk) and a(Task, double).
		int contour = (Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone());
		
		return contour == 0 || contour == -1;
	}
	
	final boolean J()
	{
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		return assignmentResource != null && ((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 0;
	}
	
	final boolean K()
	{
		return this.c;
	}
	
	final void a(boolean value)
	{
		this.c = value;
	}
	
	final boolean L()
	{
		return this.v != null;
	}
	
	final boolean M()
	{
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		// True for a resource whose IS_NULL is not set, with a task present; this or K() switches
		// work expansion to values scaled by the units.
		return assignmentResource != null && !((NullableBool)assignmentResource.a(NullableBool.class, Rsc.IS_NULL.Clone())).getValue() && this.a(Task.class, Asn.TASK.Clone()) != null;
	}
	
	final boolean N()
	{
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		if (assignmentResource == null)
		{
			return false;
		}
		
		// Same as M(), but it also requires resource type 1.
		return this.a(Task.class, Asn.TASK.Clone()) != null && !((NullableBool)assignmentResource.a(NullableBool.class, Rsc.IS_NULL.Clone())).getValue() && ((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 1;
	}
	
	final boolean O()
	{
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		// True without a resource or for resource type 1; for a task whose duration is not
		// elapsed, R() leaves FINISH unchanged when this is false.
		return assignmentResource == null || ((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 1;
	}
	
	/**
	 * Expands a summary through the eight-argument material a(...) using the resource's
	 * STANDARD_RATE, so RESOURCE must be set. A summary whose total gives bk.a(...) == 1 against
	 * bk.c while the units compare as 0.0 is skipped.
	 */
	private void a(dbh partialWorkData, int type, List<TimephasedData> target)
	{
		if (partialWorkData != null && partialWorkData != new dbh())
		{
			if (bk.a(partialWorkData.b().d().m(), bk.c.m()) == 1 && ddc.a(((Double)this.a(Double.class, Asn.UNITS.Clone())).doubleValue(), 0.0))
			{
				return;
			}
			
			// Without parts, the header is expanded once, and the loop below then has nothing to
			// visit.
			if (partialWorkData.d().size() == 0)
			{
				this.a(partialWorkData.b().c().y(), partialWorkData.b().b().m(), partialWorkData.b().d().m(), this.c(), partialWorkData.b().a(), type, ((Resource)this.a(Resource.class, Asn.RESOURCE.Clone())).c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Rsc.STANDARD_RATE.Clone()).b(), target);
			}
			
			bk totalWorkHours = bk.c.m();
			bk overtimeTemporary = bk.c.m();
			
			Iterator iterator = partialWorkData.d().iterator();
			try
			{
				while (iterator.hasNext())
				{
					dbj part = (dbj)iterator.next();
					// Each part is passed with bk.j of its values against the previous part's
					// values, kept in totalWorkHours and overtimeTemporary, because parts built by
					// F() carry running totals.
					this.a(part.c().y(), bk.j(part.b(), overtimeTemporary).m(), bk.j(part.d(), totalWorkHours).m(), this.c(), part.a(), type, ((Resource)this.a(Resource.class, Asn.RESOURCE.Clone())).c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Rsc.STANDARD_RATE.Clone()).b(), target);
					part.d().f(totalWorkHours);
					part.b().f(overtimeTemporary);
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
				{
					((an)iterator).h_();
				}
			}
		}
	}
	
	/**
	 * Emits one item per step from start up to calendar.a(start, totalTime). Each step runs from
	 * workingStart to workingDate, and the next workingDate comes from calendar.d. With
	 * consumeAll, a step is worth the work unit's c().f() times fixedMaterialUnits (through eg.d.f
	 * with 14) times the rate; otherwise it is worth 0.0. The trailing piece is valued by bvy.a
	 * instead of the rate.
	 */
	private void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, bk totalTime, bk totalAmount, Calendar calendar, double fixedMaterialUnits, int type, com.belvovio.editor.internal.c.a.t.private_.ms.System.w rate, List<TimephasedData> to)
	{
		bvy provider = new bvy();
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r workingStart = start.y();
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r workingFinish = calendar.a(start.y(), totalTime.m()).y();
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r workingDate = start.a(1.0).y();
		
		// consumeAll means bk.a(totalAmount, bk.c) returned 1. Any other result still emits items
		// for the same steps, each valued 0.0.
		boolean consumeAll = bk.a(totalAmount.m(), bk.c.m()) == 1;
		
		while (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(workingDate, workingFinish))
		{
			WorkUnit workUnit = calendar.b(workingStart.y(), workingDate.y());
			
			if (consumeAll)
			{
				bk amount = new bk(com.belvovio.editor.internal.c.a.i.internal.eg.d.f(Double.valueOf(workUnit.c().f() * fixedMaterialUnits), 14));
				dbx.a(to, this, workingStart.y(), workingDate.y(), amount.h() * com.belvovio.editor.internal.c.a.i.internal.eg.d.i(rate, 15), 4, type);
			}
			else
			{
				dbx.a(to, this, workingStart.y(), workingDate.y(), 0.0, 4, type);
			}
			
			workingDate.d(workingStart);
			calendar.d(workingDate.y()).d(workingDate);
		}
		
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(workingStart, workingFinish))
		{
			WorkUnit workUnit = calendar.b(workingStart.y(), workingFinish.y());
			
			if (consumeAll)
			{
				bk amount = new bk(com.belvovio.editor.internal.c.a.i.internal.eg.d.f(Double.valueOf(workUnit.c().f() * fixedMaterialUnits), 14));
				dbx.a(to, this, workingStart.y(), workingFinish.y(), com.belvovio.editor.internal.c.a.i.internal.eg.d.i(provider.a(this, false, amount.m()), 15), 4, type);
			}
			else
			{
				dbx.a(to, this, workingStart.y(), workingFinish.y(), 0.0, 4, type);
			}
		}
	}
	
	public final Date makeTPs(Date start, double duration, Calendar calendar, java.util.List<TimephasedData> contour, boolean userModification, int type)
	{
		// Public entry point that converts the Date, double and java.util.List arguments,
		// delegates to dbx.a through the six-argument a(...), and converts the returned value back
		// with r.c.
		return com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(start), bk.e(duration), calendar, List.a(contour), userModification, type));
	}
	
	com.belvovio.editor.internal.c.a.t.private_.ms.System.r a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, bk totalAmount, Calendar calendar, List<TimephasedData> target, boolean userModification, int type)
	{
		return dbx.a(this, start.y(), totalAmount.m(), calendar, target, userModification, type);
	}
	
	/**
	 * Cuts the summary at the finish date and passes the resulting summary to the handler.
	 * 
	 * @param workData The summary with work.
	 * @param start The start date of interval.
	 * @param finish The finish date of interval.
	 * @param handler The handler which is called on the collected summary.
	 * @param type The work type for TimephasedData.
	 * @param target The list where result data is appended.
	 */
	private void a(dbh workData, com.belvovio.editor.internal.c.a.t.private_.ms.System.r start, com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish, a handler, int type, List<TimephasedData> target)
	{
		// The handler runs at most once per call. It does not run when workData is null or when
		// r.c(header start, start) holds; otherwise it runs exactly once, either at the part that
		// reaches finish or after the last part.
		if (workData == null)
		{
			return;
		}
		
		dbh result = new dbh();
		
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(workData.b().c(), start))
		{
			return;
		}
		
		result.b().a(workData.b().c().y());
		result.b().a(workData.b().b().m());
		result.b().b(workData.b().d().m());
		result.b().a(workData.b().a());
		
		bk workIterator = bk.c.m();
		
		Iterator iterator = workData.d().iterator();
		try
		{
			while (iterator.hasNext())
			{
				dbj part = (dbj)iterator.next();
				
				// Each part's end comes from its start and bk.j of its b() against the running
				// workIterator.
				com.belvovio.editor.internal.c.a.t.private_.ms.System.r newStart = this.c().a(part.c().y(), bk.j(part.b(), workIterator).m()).y();
				
				// A part for which r.a(newStart, finish) holds is replaced by a new dbj built from
				// r.i(finish, start), the part's start, the calendar amount between start and
				// finish and the part's a(). Collection stops there.
				if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(newStart, finish))
				{
					result.d().addItem(new dbj(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.i(finish, start).m(), part.c().y(), this.c().b(start.y(), finish.y()).c().m(), part.a()));
					handler.a(result, type, target);
					return;
				}
				
				result.d().addItem(part);
				
				// A part for which r.g(newStart, finish) holds is kept whole, and collection stops
				// after it.
				if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(newStart, finish))
				{
					handler.a(result, type, target);
					return;
				}
				
				bk.c(workIterator, part.b()).f(workIterator);
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
		
		handler.a(result, type, target);
	}
	
	/**
	 * Collects the timephased data from the stored work summaries.
	 * 
	 * @param result Target TimephasedData collection.
	 */
	private void b(TimephasedDataCollection result)
	{
		// Expansion runs between c().a(true) and c().a(false). Matching type 3 values are then
		// summed into the type 2 list by a(first, second), and the three lists are added in the
		// order 2, 1, 3.
		this.c().a(true);
		
		List pendingList = new List<>();
		this.b(this.s(), 1, pendingList);
		List remainingList = new List<>();
		this.b(this.r(), 2, remainingList);
		List actualList = new List<>();
		this.b(this.t(), 3, actualList);
		
		this.c().a(false);
		
		this.a(remainingList, actualList);
		result.a(remainingList);
		result.a(pendingList);
		result.a(actualList);
	}
	
	/**
	 * Computes the timephased data of types 2, 1 and 3 from the assignment dates.
	 * 
	 * @param result Target TimephasedData collection.
	 */
	private void c(TimephasedDataCollection result)
	{
		if (this.c() == null)
		{
			// Needs TASK when the calendar has to be resolved here. Contour 8 adds nothing, which
			// is why Q() keeps contour 8 data instead of clearing it.
			this.b(((Task)this.a(Task.class, Asn.TASK.Clone())).getParentProject());
		}
		
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() == 8)
		{
			return;
		}
		
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r actualFinish = this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.STOP.Clone()).y();
		
		// When r.g holds for STOP against r.b, STOP is computed on the calendar from START and the
		// task's ACTUAL_DURATION (bk.c without a task) and written back.
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(actualFinish, com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b))
		{
			Task task = this.a(Task.class, Asn.TASK.Clone());
			bk durationAmount = (task == null ? bk.c : task.get(Tsk.ACTUAL_DURATION.Clone()).a()).m();
			this.c().a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), durationAmount.m()).d(actualFinish);
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.STOP.Clone(), actualFinish.y());
		}
		
		// When RESUME passes the same test, it is set from STOP, first moved by c().e when c().o
		// holds for STOP.
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone()), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b))
		{
			com.belvovio.editor.internal.c.a.t.private_.ms.System.r actualResume = (this.c().o(actualFinish.y()) ? this.c().e(actualFinish.y()) : actualFinish).y();
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone(), actualResume.y());
		}
		
		// Type 2 covers START to STOP, type 1 covers RESUME to FINISH, and type 3 covers the whole
		// span from START to FINISH. These calls compute rather than filter because v is still
		// null during the initial build.
		TimephasedDataCollection actualTimephased = this.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), actualFinish.y(), 2);
		TimephasedDataCollection remainingTimephased = this.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone()).y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone()).y(), 1);
		TimephasedDataCollection fullList = this.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone()).y(), 3);
		
		result.a(actualTimephased);
		result.a(remainingTimephased);
		result.a(fullList);
	}
	
	/**
	 * Expands a summary with the work path of a(...). A null summary, or one whose header total
	 * compares as bk.c, adds nothing. Without parts, the header is expanded once from its own
	 * start, or from START when that start passes r.g against r.b.
	 */
	private void b(dbh workSummary, int type, List<TimephasedData> target)
	{
		if (workSummary == null)
		{
			return;
		}
		
		if (bk.d(workSummary.b().d(), bk.c))
		{
			return;
		}
		
		if (workSummary.d().size() == 0)
		{
			com.belvovio.editor.internal.c.a.t.private_.ms.System.r pendingStart = workSummary.b().c().y();
			
			if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(pendingStart, com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b))
			{
				this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).d(pendingStart);
			}
			
			this.a(pendingStart.y(), workSummary.b().b().m(), workSummary.b().d().m(), this.c(), workSummary.b().a(), type, true, target);
		}
		else
		{
			bk totalWork = bk.c.m();
			bk overtimeTemporary = bk.c.m();
			
			for (int workIterator = 0; workIterator < workSummary.d().size(); workIterator++)
			{
				dbj part = (dbj)workSummary.d().c(workIterator);
				
				// A part with no work is skipped, but its b() is still recorded, so the next
				// part's difference starts from it.
				if (bk.d(part.d(), bk.c))
				{
					part.b().f(overtimeTemporary);
					continue;
				}
				
				// A part start for which c().o holds is replaced in the stored summary by c().d of
				// it, so the summary object itself is changed.
				if (this.c().o(part.c().y()))
				{
					part.a(this.c().d(part.c().y()).y());
				}
				
				// A part whose values already pass bk.e against the header totals is expanded with
				// the remaining header totals, and the loop ends.
				if (bk.e(part.b(), workSummary.b().b()) && bk.e(part.d(), workSummary.b().d()))
				{
					this.a(part.c().y(), bk.j(workSummary.b().b(), overtimeTemporary).m(), bk.j(workSummary.b().d(), totalWork).m(), this.c(), part.a(), type, true, target);
					break;
				}
				
				// userChanged is passed as true only for the last part.
				this.a(part.c().y(), bk.j(part.b(), overtimeTemporary).m(), bk.j(part.d(), totalWork).m(), this.c(), part.a(), type, workIterator == workSummary.d().size() - 1, target);
				part.d().f(totalWork);
				part.b().f(overtimeTemporary);
			}
		}
	}
	
	/**
	 * Turns work from startObject into per-step items; dbx.a always receives 4 and the requested
	 * type. dateEnd comes from calendar.a with userChanged and lockDayAssignments. The four checks
	 * below move the first step boundary using calendar.j() and the m, p and r tests. The loop
	 * walks steps while r.d holds, and a final piece covers the rest up to dateEnd.
	 */
	private void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r startObject, bk totalTime, bk totalAmount, Calendar calendar, double fixedMaterialUnits, int type, boolean userChanged, List<TimephasedData> target)
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r dateBeginning = startObject.y();
		
		// lockDayAssignments holds only when there is no work and the units compare as 0.0.
		boolean lockDayAssignments = bk.d(totalAmount, bk.c) && ddc.a(fixedMaterialUnits, 0.0);
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r dateEnd = calendar.a(startObject.y(), totalTime.m(), userChanged, lockDayAssignments).y();
		
		boolean remainingSplitAdvancing = calendar.j();
		
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r currentWorkingDay = dateBeginning.a(1.0).y();
		
		if (!remainingSplitAdvancing && calendar.m(currentWorkingDay.y()) && !calendar.p(currentWorkingDay.y()))
		{
			calendar.g(currentWorkingDay.y()).d(currentWorkingDay);
		}
		else if (remainingSplitAdvancing && calendar.m(dateBeginning.y()) && calendar.m(currentWorkingDay.y()))
		{
			calendar.g(currentWorkingDay.y()).d(currentWorkingDay);
		}
		else if (calendar.m(currentWorkingDay.y()) && !calendar.r(currentWorkingDay.y()))
		{
			calendar.f(currentWorkingDay.y()).d(currentWorkingDay);
		}
		else if (calendar.m(startObject.y()) && !calendar.m(currentWorkingDay.y()))
		{
			calendar.g(currentWorkingDay.y()).d(currentWorkingDay);
		}
		
		if (!remainingSplitAdvancing && calendar.o(currentWorkingDay.y()))
		{
			calendar.d(currentWorkingDay.y()).d(currentWorkingDay);
		}
		
		while (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(currentWorkingDay, dateEnd))
		{
			WorkUnit workUnit = calendar.b(dateBeginning.y(), currentWorkingDay.y());
			
			// A step whose start fails calendar.m still emits an item, valued bk.c.
			if (calendar.m(dateBeginning.y()))
			{
				bk workToAdd = new bk();
				
				// Value per step: bk.c when there is no work; otherwise the work unit's c() when
				// calendar.p fails for the step start, scaled by the units under M() or K();
				// otherwise the even per-day share from the static a(...).
				if (bk.d(totalAmount, bk.c))
				{
					bk.c.f(workToAdd);
				}
				else if (!calendar.p(dateBeginning.y()))
				{
					workUnit.c().f(workToAdd);
					
					if (this.M() || this.K())
					{
						workToAdd = new bk(com.belvovio.editor.internal.c.a.i.internal.eg.d.f(Double.valueOf(workToAdd.f() * fixedMaterialUnits), 14));
					}
				}
				else
				{
					a(this, startObject.y(), dateEnd.y(), totalAmount.m(), workUnit, calendar, fixedMaterialUnits).f(workToAdd);
				}
				
				dbx.a(target, this, dateBeginning.y(), currentWorkingDay.y(), workToAdd.m(), 4, type);
			}
			else
			{
				dbx.a(target, this, dateBeginning.y(), currentWorkingDay.y(), bk.c.m(), 4, type);
			}
			
			currentWorkingDay.d(dateBeginning);
			calendar.d(currentWorkingDay.y()).d(currentWorkingDay);
		}
		
		// The trailing piece is emitted only when r.a(currentWorkingDay, dateEnd) and
		// r.c(dateBeginning, dateEnd) both hold. It tests calendar.o(dateEnd) where the loop
		// tested calendar.p(dateBeginning).
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(currentWorkingDay, dateEnd) && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(dateBeginning, dateEnd))
		{
			WorkUnit workUnit = calendar.b(dateBeginning.y(), dateEnd.y());
			
			if (calendar.m(dateBeginning.y()))
			{
				bk workToAdd = new bk();
				
				if (bk.d(totalAmount, bk.c))
				{
					bk.c.f(workToAdd);
				}
				else if (!calendar.o(dateEnd.y()))
				{
					workUnit.c().f(workToAdd);
					
					if (this.M() || this.K())
					{
						workToAdd = new bk(com.belvovio.editor.internal.c.a.i.internal.eg.d.f(Double.valueOf(workToAdd.f() * fixedMaterialUnits), 14));
					}
				}
				else
				{
					a(this, startObject.y(), dateEnd.y(), totalAmount.m(), workUnit, calendar, fixedMaterialUnits).f(workToAdd);
				}
				
				dbx.a(target, this, dateBeginning.y(), dateEnd.y(), workToAdd.m(), 4, type);
			}
			else
			{
				dbx.a(target, this, dateBeginning.y(), dateEnd.y(), bk.c.m(), 4, type);
			}
		}
	}
	
	final void b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r value)
	{
		// The split parts are replaced with the result of cor's c(value), and the task's split
		// parts are cleared at the same time.
		this.a(new cor(this).c(value.y()));
		Task assignmentTask = this.a(Task.class, Asn.TASK.Clone());
		
		if (assignmentTask != null)
		{
			assignmentTask.a((SplitPartCollection)null);
		}
	}
	
	final void P()
	{
		// Rebuilds the collection unconditionally and replaces any cached one; getTimephasedData()
		// would return the old one instead.
		bwh result = new bwh(this);
		this.a(result, true);
		this.setTimephasedData(result);
	}
	
	final void c(com.belvovio.editor.internal.c.a.t.private_.ms.System.r value)
	{
		// Moves the remaining work to value. Nothing happens when r.a(START, value) holds, when
		// work is 100 percent complete, or when RESUME already passes r.g against value. RESUME is
		// set first, and FINISH is then computed from the new RESUME and the task's
		// REMAINING_DURATION. At 0 percent complete, START follows RESUME. Q() finally drops the
		// stale caches.
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()), value))
		{
			return;
		}
		
		if (((Integer)this.a(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone())).intValue() == 100)
		{
			return;
		}
		
		if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.g(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone()), value))
		{
			return;
		}
		
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone(), (this.c().p(value.y()) ? value : this.c().e(value.y())).y());
		
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone(), this.c().a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone()).y(), ((Task)this.a(Task.class, Asn.TASK.Clone())).get(Tsk.REMAINING_DURATION.Clone()).Clone()).y());
		
		if (((Integer)this.a(Integer.class, Asn.PERCENT_WORK_COMPLETE.Clone())).intValue() == 0)
		{
			this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone(), this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.RESUME.Clone()).y());
		}
		
		this.Q();
	}
	
	final void Q()
	{
		// Contour 8 returns early, because c(TimephasedDataCollection) would rebuild nothing from
		// dates for it.
		if (((Integer)this.a(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() == 8)
		{
			return;
		}
		
		// setTimephasedData(null) first detaches the old collection's Runnable; then the summaries
		// and the cache are cleared.
		this.setTimephasedData(null);
		this.b((dbh)null);
		this.a((dbh)null);
		this.c((dbh)null);
		this.a((dbe)null);
	}
	
	@Override
	public final <T> void set(Key<T, Integer> key, T value)
	{
		// Mirror of get: the descriptor's a(value) produces the stored form, which goes to the
		// project first and to r_2 only when the project does not take it.
		atb fieldDescriptor = key.h();
		this.a(fieldDescriptor, fieldDescriptor.a(value));
	}
	
	@Override
	final <T> void a(atb<T, Integer, ?> fieldDescriptor, T value)
	{
		if (this.a(fieldDescriptor.a().intValue(), value))
		{
			return;
		}
		
		this.r_2.b(fieldDescriptor, value);
	}
	
	final void a(int baselineNumber)
	{
		// The baseline is filled before e(...) runs for that number and the new baseline is added;
		// getBaselines().a() runs last.
		AssignmentBaseline baseline = new AssignmentBaseline();
		baseline.setBaselineNumber(baselineNumber);
		
		this.b(baseline);
		this.getBaselines().e(baselineNumber);
		this.getBaselines().a(baseline);
		this.getBaselines().a();
	}
	
	/**
	 * Fills the baseline with timephased data.
	 * 
	 * @param baseline The baseline to fill.
	 */
	private void a(AssignmentBaseline baseline)
	{
		// The baseline gets a new collection built from the live items of types 2, 3 and 1. Each
		// list is converted once by dbx.a with dce.b's number and once by dbx.a with dce.a's
		// number, and the boolean is true only for the type 3 list.
		baseline.setTimephasedData(new bwh(this));
		
		int bn = dce.b(baseline.getBaselineNumber());
		
		// Reading getTimephasedData() here builds and caches the live collection if it was not
		// cached yet.
		List actualSource = ddc.a(this.getTimephasedData(), new dcd(2));
		List pendingSource = ddc.a(this.getTimephasedData(), new dcd(3));
		List actualOvertimeSource = ddc.a(this.getTimephasedData(), new dcd(1));
		baseline.getTimephasedData().a(dbx.a(actualSource, bn));
		baseline.getTimephasedData().a(dbx.a(pendingSource, bn));
		baseline.getTimephasedData().a(dbx.a(actualOvertimeSource, bn));
		
		int bnw = dce.a(baseline.getBaselineNumber());
		baseline.getTimephasedData().a(dbx.a(this, actualSource, false, bnw));
		baseline.getTimephasedData().a(dbx.a(this, pendingSource, true, bnw));
		baseline.getTimephasedData().a(dbx.a(this, actualOvertimeSource, false, bnw));
		
		// The baseline items are also added to the live collection, which otherwise gets them only
		// when it is rebuilt with baselines.
		if (this.v != null)
		{
			this.getTimephasedData().a(baseline.getTimephasedData());
		}
	}
	
	private void b(AssignmentBaseline baseline)
	{
		// START, FINISH, WORK, COST, BCWP and BCWS are copied into the baseline before its
		// timephased data is filled.
		baseline.b(this.a(Asn.START).y());
		baseline.a(this.a(Asn.FINISH).y());
		baseline.setWork(((Duration)this.a(Duration.class, Asn.WORK.Clone())).Clone());
		baseline.a(this.c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Asn.COST.Clone()).b());
		baseline.setBcwp((Double)this.a(Double.class, Asn.BCWP.Clone()));
		baseline.setBcws((Double)this.a(Double.class, Asn.BCWS.Clone()));
		
		this.a(baseline);
	}
	
	private boolean a(int islId, Object value)
	{
		// Reports true only for writes the project handles; without a project every write goes to
		// r_2.
		return this.getParentProject() != null && this.getParentProject().B().a(this, islId, value);
	}
	
	final void b(Project file)
	{
		// Resolution order: the task's CALENDAR; otherwise, for a type 0 resource, the project
		// calendar when one exists, and for other resources the resource's CALENDAR; then the
		// project calendar if the choice is null or its i() holds; then Calendar.m(). A base
		// calendar with a uid below -1 finally switches to the project calendar. Example: a type 0
		// resource on a task without a calendar, in a project with one, gets the project calendar.
		Calendar result = null;
		Task assignmentTask = this.a(Task.class, Asn.TASK.Clone());
		Calendar taskCalendar;
		
		if (assignmentTask != null && (taskCalendar = assignmentTask.get(Tsk.CALENDAR.Clone())) != null)
		{
			result = taskCalendar;
		}
		
		if (result != null)
		{
			this.a(result);
			return;
		}
		
		Resource assignmentResource = this.a(Resource.class, Asn.RESOURCE.Clone());
		
		if (assignmentResource != null)
		{
			if (((Integer)assignmentResource.a(Integer.class, Rsc.TYPE.Clone())).intValue() == 0 && file != null && file.get(Prj.CALENDAR.Clone()) != null)
			{
				result = file.get(Prj.CALENDAR.Clone());
			}
			else
			{
				result = assignmentResource.a(Calendar.class, Rsc.CALENDAR.Clone());
			}
		}
		
		if ((result == null || result.i()) && file != null)
		{
			result = file.get(Prj.CALENDAR.Clone());
		}
		
		if (result == null)
		{
			result = Calendar.m();
		}
		
		if (result.getBaseCalendar() != null && result.getBaseCalendar().getUid() < -1 && file != null)
		{
			Calendar projectCalendar = file.get(Prj.CALENDAR.Clone());
			
			if (projectCalendar == null)
			{
				projectCalendar = Calendar.m();
			}
			
			result = projectCalendar;
		}
		
		this.a(result);
	}
	
	final void R()
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r result = new com.belvovio.editor.internal.c.a.t.private_.ms.System.r();
		
		// Recomputes FINISH; TASK must be set. An elapsed task duration is added to START with
		// r.a. Otherwise only O() assignments continue, using the calendars from a(Calendar[],
		// Calendar[]) and, under M(), the amount from dbx.a(this) instead of the task duration.
		Duration taskDuration = ((Task)this.a(Task.class, Asn.TASK.Clone())).get(Tsk.DURATION.Clone()).Clone();
		
		if (taskDuration.isElapsed())
		{
			com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()), taskDuration.a()).d(result);
		}
		else
		{
			if (!this.O())
			{
				return;
			}
			
			Calendar[] tempResult = {null};
			Calendar[] tempResult2 = {null};
			this.a(tempResult, tempResult2);
			Calendar taskCalendar = tempResult[0];
			Calendar calendar = tempResult2[0];
			
			bk durationAmount = (this.M() ? dbx.a(this) : taskDuration.a()).m();
			taskCalendar.a(this.b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.START.Clone()).y(), durationAmount.m(), calendar).d(result);
		}
		
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Asn.FINISH.Clone(), result.y());
	}
	
	final void a(byte[] rawData1, byte[] rawData2, byte[] rawData3, byte[] rawData4, dbh actualSummary, dbh remainingSummary, dbh additionalSummary, dbe cache)
	{
		// Loads the raw data, the three summaries and the cache together through the private
		// setters, without attaching or clearing anything.
		this.a(rawData1);
		this.b(rawData2);
		this.c(rawData3);
		this.d(rawData4);
		this.a(actualSummary);
		this.b(remainingSummary);
		this.c(additionalSummary);
		this.a(cache);
	}
	
	final void d(com.belvovio.editor.internal.c.a.t.private_.ms.System.r dateTime)
	{
		// Only a cached split-part collection is updated; when none is cached, nothing is built.
		if (this.u != null)
		{
			this.u.a(dateTime.y());
		}
	}
	
	final void b(int workContourValue)
	{
		// The write runs inside a brm opened on the project with a buz over its B(), and
		// try-with-resources closes it even if the write throws. A parent project is required.
		try (brm ignored = this.getParentProject().a(new buz(this.getParentProject().B())))
		{
			this.a(Integer.class, Asn.WORK_CONTOUR.Clone(), Integer.valueOf(workContourValue));
		}
	}
	
	public final void splitTask(Date splitStart, Date splitFinish, Calendar calendar)
	{
		this.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(splitStart), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(splitFinish), calendar);
	}
	
	void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r splitStart, com.belvovio.editor.internal.c.a.t.private_.ms.System.r splitFinish, Calendar calendar)
	{
		// One cso instance is applied to every assignment of this assignment's task, not only to
		// this one.
		cso updater = new cso();
		
		Iterator iterator = ((Task)this.a(Task.class, Asn.TASK.Clone())).getAssignments().iterator();
		try
		{
			while (iterator.hasNext())
			{
				updater.a((ResourceAssignment)iterator.next(), calendar, splitStart.y(), splitFinish.y());
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
	}
	
	private void W()
	{
		// Runnable target installed by setTimephasedData. With s and r cleared, E() turns false,
		// so later builds compute from dates.
		this.b((dbh)null);
		this.a((dbh)null);
		this.c((dbh)null);
		this.a((dbe)null);
	}
	
	public final void timephasedDataFromTaskDuration(Calendar calendar)
	{
		// Without a task nothing changes. With an actual duration above 0, type 2 items are made
		// from the task START first, and the returned date is written into start so the type 1
		// remaining items follow them. The list then replaces the cached collection and gets the
		// callback.
		Task assignmentTask = this.a(Task.class, Asn.TASK.Clone());
		
		if (assignmentTask == null)
		{
			return;
		}
		
		List remainingTimephased = new List<>();
		com.belvovio.editor.internal.c.a.t.private_.ms.System.r start = assignmentTask.a(Tsk.START).y();
		
		if (assignmentTask.get(Tsk.ACTUAL_DURATION.Clone()).a().j() > 0.0)
		{
			this.a(start.y(), assignmentTask.get(Tsk.ACTUAL_DURATION.Clone()).a().m(), calendar, remainingTimephased, true, 2).d(start);
		}
		
		this.a(start.y(), assignmentTask.get(Tsk.REMAINING_DURATION.Clone()).a().m(), calendar, remainingTimephased, true, 1);
		this.setTimephasedData(new bwh(this, remainingTimephased));
	}
	
	@Override
	public String toString()
	{
		return bj.a(dfi.a(new byte[]{}), new Object[]
		{
			this.a(Task.class, Asn.TASK.Clone()), com.belvovio.editor.internal.c.a.t.private_.ms.System.ac.a(), dfi.a(new byte[]{}) + this.a(Resource.class, Asn.RESOURCE.Clone()), bj.a(new Object[]
			{
				dfi.a(new byte[]{}), this.a(Duration.class, Asn.WORK.Clone()), dfi.a(new byte[]{})
			})
		});
	}
	
	/**
	 * Sets the value of each item of the first collection that encloses an item of the second
	 * collection, both having values, to the sum of their work.
	 * 
	 * @param firstCollection The collection whose values are updated.
	 * @param secondCollection The collection which is compared against.
	 */
	private void a(IGenericEnumerable<TimephasedData> firstCollection, IGenericEnumerable<TimephasedData> secondCollection)
	{
		// The second collection is copied into a list once so it can be walked for every item of
		// the first; items of the first collection are changed in place.
		List copiedData = new List<>(secondCollection);
		
		Iterator iterator = firstCollection.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TimephasedData firstTpd = (TimephasedData)iterator.next();
				
				Iterator iterator1 = copiedData.iterator();
				try
				{
					while (iterator1.hasNext())
					{
						TimephasedData secondTpd = (TimephasedData)iterator1.next();
						
						// An item gets a new value when the other item passes the r.b and r.d
						// tests against it and bj.a is false for both values. The sum is written
						// back as a string assembled with bj.a from its parts.
						if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b(secondTpd.b(), firstTpd.b()) && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(secondTpd.a(), firstTpd.a()) && !bj.a(secondTpd.getValue()) && !bj.a(firstTpd.getValue()))
						{
							bk sum = bk.c(firstTpd.c(), secondTpd.c()).m();
							firstTpd.setValue(bj.a(new String[]
							{
								dfi.a(new byte[]{}), com.belvovio.editor.internal.c.a.t.private_.ms.System.z.f(bw.c(sum.h())), dfi.a(new byte[]{}), ar.b(sum.d()), dfi.a(new byte[]{}), ar.b(sum.e()), dfi.a(new byte[]{})
							}));
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator1, an.class))
					{
						((an)iterator1).h_();
					}
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
			{
				((an)iterator).h_();
			}
		}
	}
	
	/**
	 * Represents a method which serves as a delegate for timephased data collection.
	 */
	private abstract static class a extends aw
	{
		/**
		 * Accepts summary and performs some actions based on it and result parameters.
		 * 
		 * @param partialWorkData Work data.
		 * @param type Work data type.
		 * @param target The list where result data is appended.
		 */
		public abstract void a(dbh partialWorkData, int type, List<TimephasedData> target);
	}
}
