/*
 * Holds the settings used when rendering or exporting a project, and builds the ProjectView they
 * describe. getView creates the view lazily through createView and caches it, so settings changed
 * after the first getView call do not affect the view until setView resets it. createView prefers
 * viewSettings; otherwise it maps presentationFormat to a ProjectView factory, where -1 means the
 * format is derived from the project's o() key through formatCodes. Subclasses set the save format
 * in their constructors and supply the handler returned by createSaveHandler.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.bc.ai;
import com.belvovio.editor.internal.c.a.t.private_.bc.g;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ab;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bj;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.r;
import com.belvovio.editor.internal.c.a.t.private_.t.b;

import java.awt.Color;
import java.awt.geom.Dimension2D;
import java.util.Comparator;
import java.util.Date;

public abstract class SaveOptions {
	/**
	 * Maps project o() keys to the presentation format codes that createView switches on; two keys
	 * share code 0. Built once by createFormatCodes during class initialization.
	 */
	private static final Dictionary<String, Integer> formatCodes = createFormatCodes();
	private List<BarStyle> barStyleList;
	private ai pageSizeData = new ai();
	private boolean drawNonWorkingTime;
	private r endDateValue = new r();
	private boolean fitContent;
	private List<Gridline> gridlineList;
	private boolean legendOnEachPage;
	private boolean markCriticalTasks;
	private int pageCount;
	private int pageSize;
	private int presentationFormat;
	private boolean renderToSinglePage;
	private boolean rollUpGanttBars;
	private int saveFormat;
	private r startDateValue = new r();
	private Comparator<Task> tasksComparer;
	private ICondition<Task> tasksFilter;
	private List<TextStyle> textStyleList;
	private int timescale;
	private b nonWorkingColorData;
	private Project project;
	private boolean useGradientBrush;
	private ProjectView view;
	private View viewSettings;

	/**
	 * Presentation format starts at -1 so that the first setProject or createView derives it from
	 * the project. The text style list starts empty, while the bar style and gridline lists stay
	 * null until they are set.
	 */
	protected SaveOptions() {
		this.setLegendOnEachPage(true);
		this.nonWorkingColorData = new b(239, 242, 247);
		this.useGradientBrush = true;
		this.setDrawNonWorkingTime(true);
		this.setPageSize(6);
		this.setPresentationFormat(-1);
		this.setTimescale(1);
		this.setPageSizeData(ai.a.e());
		this.setTextStyleList(new List());
	}

	/**
	 * The bar style, gridline and text style lists, the non-working colour, project, viewSettings
	 * and cached view are assigned by reference, so the new options share these objects with
	 * source. Because the cached view is taken over too, the copy does not rebuild it through
	 * createView.
	 */
	protected SaveOptions(SaveOptions source) {
		this.setBarStyleList(source.getBarStyleList());
		this.setPageSizeData(source.getPageSizeData().e());
		this.setDrawNonWorkingTime(source.getDrawNonWorkingTime());
		this.setFitContent(source.getFitContent());
		this.setGridlineList(source.getGridlineList());
		this.setLegendOnEachPage(source.getLegendOnEachPage());
		this.setMarkCriticalTasks(source.getMarkCriticalTasks());
		this.nonWorkingColorData = source.nonWorkingColorData;
		this.applyPageCount(source.getPageCount());
		this.setPageSize(source.getPageSize());
		this.setPresentationFormat(source.getPresentationFormat());
		this.project = source.project;
		this.setRenderToSinglePage(source.getRenderToSinglePage());
		this.setRollUpGanttBars(source.getRollUpGanttBars());
		this.setSaveFormat(source.getSaveFormat());
		this.setStartDateValue(source.getStartDateValue().y());
		this.setEndDateValue(source.getEndDateValue().y());
		this.setTasksComparer(source.getTasksComparer());
		this.setTasksFilter(source.getTasksFilter());
		this.setTextStyleList(source.getTextStyleList());
		this.setTimescale(source.getTimescale());
		this.useGradientBrush = source.getUseGradientBrush();
		this.viewSettings = source.viewSettings;
		this.view = source.view;
	}

	/**
	 * The public list accessors convert between java.util.List and the internal List through
	 * List.a. The package-level getters and setters below store and return the internal list
	 * without conversion.
	 */
	public final java.util.List<BarStyle> getBarStyles() {
		return List.a(this.getBarStyleList());
	}

	public final void setBarStyles(java.util.List<BarStyle> value) {
		this.setBarStyleList(List.a(value));
	}

	List<BarStyle> getBarStyleList() {
		return this.barStyleList;
	}

	void setBarStyleList(List<BarStyle> value) {
		this.barStyleList = value;
	}

	public final Dimension2D getCustomPageSize() {
		return ai.a(this.getPageSizeData());
	}

	public final void setCustomPageSize(Dimension2D value) {
		this.setPageSizeData(ai.a(value));
	}

	ai getPageSizeData() {
		return this.pageSizeData.e();
	}

	void setPageSizeData(ai value) {
		this.pageSizeData = value.e();
	}

	/**
	 * Reached from getView only when no view is cached. When viewSettings is present, the format
	 * and the project are taken from those settings and the view is built from them. Otherwise a
	 * format of -1 is resolved first. If it stays -1 because there is no project, or is outside 0
	 * to 4, null is returned and getView retries on its next call.
	 */
	ProjectView createView() {
		if (this.getViewSettings() != null) {
			this.setPresentationFormat(dee.b(this.getViewSettings().getScreen()));
			this.setProject(this.getViewSettings().getParentProject());
			return ProjectView.a(this.getProject(), this.getViewSettings());
		}

		if (this.getPresentationFormat() == -1) {
			this.applyPresentationFormat();
		}

		// Example: a project whose o() value is dec.d gets format 2 and therefore ProjectView.c,
		// and a key missing from formatCodes gets format 0 and ProjectView.a.
		switch (this.getPresentationFormat()) {
			case 0:
				return ProjectView.a(this.project);
			case 1:
				return ProjectView.e(this.project);
			case 2:
				return ProjectView.c(this.project);
			case 3:
				return ProjectView.b(this.project);
			case 4:
				return ProjectView.d(this.project);
		}
		return null;
	}

	public final boolean getDrawNonWorkingTime() {
		return this.drawNonWorkingTime;
	}

	public final void setDrawNonWorkingTime(boolean value) {
		this.drawNonWorkingTime = value;
	}

	public final Date getEndDate() {
		return r.c(this.getEndDateValue());
	}

	public final void setEndDate(Date value) {
		this.setEndDateValue(r.a(value));
	}

	r getEndDateValue() {
		return this.endDateValue.y();
	}

	void setEndDateValue(r value) {
		this.endDateValue = value.y();
	}

	public final boolean getFitContent() {
		return this.fitContent;
	}

	public final void setFitContent(boolean value) {
		this.fitContent = value;
	}

	public final java.util.List<Gridline> getGridlines() {
		return List.a(this.getGridlineList());
	}

	public final void setGridlines(java.util.List<Gridline> value) {
		this.setGridlineList(List.a(value));
	}

	List<Gridline> getGridlineList() {
		return this.gridlineList;
	}

	void setGridlineList(List<Gridline> value) {
		this.gridlineList = value;
	}

	public final boolean getLegendOnEachPage() {
		return this.legendOnEachPage;
	}

	public final void setLegendOnEachPage(boolean value) {
		this.legendOnEachPage = value;
	}

	public final boolean getMarkCriticalTasks() {
		return this.markCriticalTasks;
	}

	public final void setMarkCriticalTasks(boolean value) {
		this.markCriticalTasks = value;
	}

	public final Color getNonWorkingTimeColor() {
		return g.b(this.getNonWorkingColorData());
	}

	public final void setNonWorkingTimeColor(Color value) {
		this.setNonWorkingColorData(g.a(value));
	}

	g getNonWorkingColorData() {
		return this.nonWorkingColorData.a();
	}

	/**
	 * Stores the colour in b form through b.a(value.S()). getNonWorkingColorData converts it back
	 * with a(), while getNonWorkingColorRaw returns the stored b unchanged.
	 */
	void setNonWorkingColorData(g value) {
		this.nonWorkingColorData = b.a(value.S());
	}

	final b getNonWorkingColorRaw() {
		return this.nonWorkingColorData;
	}

	public final int getPageCount() {
		return this.pageCount;
	}

	protected final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final int getPageSize() {
		return this.pageSize;
	}

	public final void setPageSize(int value) {
		this.pageSize = value;
	}

	/**
	 * Returns the custom page size data when the ai.a check against the ai.a constant passes.
	 * Otherwise it looks up the size for the pageSize code through blp.a.
	 */
	ai resolvePageSize() {
		if (ai.a(this.getPageSizeData(), ai.a)) {
			return this.getPageSizeData();
		}

		return blp.a(this.getPageSize()).e();
	}

	public final int getPresentationFormat() {
		return this.presentationFormat;
	}

	public final void setPresentationFormat(int value) {
		this.presentationFormat = value;
	}

	Project getProject() {
		return this.project;
	}

	/**
	 * Assigning a project derives the presentation format only while it is still -1, so a format
	 * set explicitly beforehand is kept.
	 */
	void setProject(Project value) {
		this.project = value;
		if (this.getPresentationFormat() == -1) {
			this.applyPresentationFormat();
		}
	}

	public final boolean getRenderToSinglePage() {
		return this.renderToSinglePage;
	}

	public final void setRenderToSinglePage(boolean value) {
		this.renderToSinglePage = value;
	}

	public final boolean getRollUpGanttBars() {
		return this.rollUpGanttBars;
	}

	public final void setRollUpGanttBars(boolean value) {
		this.rollUpGanttBars = value;
	}

	public final int getSaveFormat() {
		return this.saveFormat;
	}

	protected final void setSaveFormat(int value) {
		this.saveFormat = value;
	}

	public final Date getStartDate() {
		return r.c(this.getStartDateValue());
	}

	public final void setStartDate(Date value) {
		this.setStartDateValue(r.a(value));
	}

	r getStartDateValue() {
		return this.startDateValue.y();
	}

	void setStartDateValue(r value) {
		this.startDateValue = value.y();
	}

	public final Comparator<Task> getTasksComparer() {
		return this.tasksComparer;
	}

	public final void setTasksComparer(Comparator<Task> value) {
		this.tasksComparer = value;
	}

	public final ICondition<Task> getTasksFilter() {
		return this.tasksFilter;
	}

	public final void setTasksFilter(ICondition<Task> value) {
		this.tasksFilter = value;
	}

	public final java.util.List<TextStyle> getTextStyles() {
		return List.a(this.getTextStyleList());
	}

	public final void setTextStyles(java.util.List<TextStyle> value) {
		this.setTextStyleList(List.a(value));
	}

	List<TextStyle> getTextStyleList() {
		return this.textStyleList;
	}

	void setTextStyleList(List<TextStyle> value) {
		this.textStyleList = value;
	}

	public final int getTimescale() {
		return this.timescale;
	}

	public final void setTimescale(int value) {
		this.timescale = value;
	}

	public boolean getUseGradientBrush() {
		return this.useGradientBrush;
	}

	public void setUseGradientBrush(boolean value) {
		this.useGradientBrush = value;
	}

	/**
	 * The view is created on the first call and cached. A null result from createView is stored as
	 * null, so the next call tries to build it again.
	 */
	public final ProjectView getView() {
		ProjectView result = this.view;

		if (result == null) {
			this.view = result = this.createView();
		}

		return result;
	}

	/**
	 * Passing null clears the cache, so the next getView rebuilds the view from the current
	 * settings.
	 */
	public final void setView(ProjectView value) {
		this.view = value;
	}

	public final View getViewSettings() {
		return this.viewSettings;
	}

	/**
	 * Null clears only viewSettings and leaves presentation format, timescale and page size as
	 * they were. A screen rejected by dee.a throws ArgumentException before any field changes. An
	 * accepted value also sets timescale 0, and sets page size code 7 when the page settings carry
	 * a non-zero paper size id. The cached view is not cleared here.
	 */
	public final void setViewSettings(View value) {
		if (value == null) {
			this.viewSettings = null;
			return;
		}

		if (!dee.a(value.getScreen())) {
			throw new ArgumentException(bj.a(dfi.a(new byte[]{}),
				new Object[]{ab.a(ViewScreen.class, value.getScreen())}), dfi.a(new byte[]{}));
		}

		this.viewSettings = value;
		this.setPresentationFormat(dee.b(value.getScreen()));
		this.setTimescale(0);
		if (this.viewSettings.getPageInfo().getPageSettings().getPaperSizeId() != 0) {
			this.setPageSize(7);
		}
	}

	/**
	 * Each concrete subclass returns the arv handler that performs the save with these options.
	 */
	abstract arv createSaveHandler();

	private static Dictionary<String, Integer> createFormatCodes() {
		Dictionary<String, Integer> result = new Dictionary<String, Integer>();
		result.addItem(dec.a, ((Integer) 0));
		result.addItem(dec.b, ((Integer) 0));
		result.addItem(dec.d, ((Integer) 2));
		result.addItem(dec.c, ((Integer) 3));
		result.addItem(dec.f, ((Integer) 1));
		result.addItem(dec.e, ((Integer) 4));
		return result;
	}

	/**
	 * Does nothing without a project, which leaves the format at -1. A project whose o() is null
	 * or not a key in formatCodes falls back to format 0.
	 */
	private void applyPresentationFormat() {
		if (this.project == null) {
			return;
		}

		if (this.project.o() != null && SaveOptions.formatCodes.containsKey(this.project.o())) {
			this.setPresentationFormat(SaveOptions.formatCodes.get_Item(this.project.o()));
		}
		else {
			this.setPresentationFormat(0);
		}
	}

	/**
	 * Package-level route to the protected page count setter, used by the copy constructor.
	 */
	final void applyPageCount(int value) {
		this.setPageCount(value);
	}

	interface FooterGapSettings {
		boolean getReduceFooterGap();
	}
}
