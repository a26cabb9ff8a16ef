package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Comparator;

/**
 * A collection of tasks (dependencies) to maintain links between tasks in the
 * project.
 */
public class TaskLinkCollection extends CollectionBase {
    private final com.belvovio.editor.internal.c.a.t.Project parentProject;
    private final List<com.belvovio.editor.internal.c.a.t.TaskLink> links;

    TaskLinkCollection(com.belvovio.editor.internal.c.a.t.Project project) {
        parentProject = project;
        links = new List<>();
    }

    TaskLinkCollection(com.belvovio.editor.internal.c.a.t.Project project, List<com.belvovio.editor.internal.c.a.t.TaskLink> linkList) {
        parentProject = project;
        links = linkList;
    }

    TaskLinkCollection(com.belvovio.editor.internal.c.a.t.Project project, Iterable<com.belvovio.editor.internal.c.a.t.TaskLink> linkList) {
        parentProject = project;
        links = new List<>();
        for (com.belvovio.editor.internal.c.a.t.TaskLink link : linkList) {
            links.addItem(link);
        }
    }

    /**
     * Creates a link between two tasks using default link type, '<c>Finish Start</c>',
     * and uses the default lag from the parent project.
     *
     * @param predTask the predecessor task
     * @param succTask the successor task.
     * @return A task link.
     */
    public final TaskLink add(com.belvovio.editor.internal.c.a.t.Task predTask, com.belvovio.editor.internal.c.a.t.Task succTask) {
        return add(predTask, succTask, 1, parentProject.getDefaultLinkLag().Clone());
    }

    /**
     * Creates a link between two tasks using the  <see cref="com.belvovio.editor.internal.c.a.t.TaskLinkType"/>
     * and uses the default lag from the parent project.
     *
     * @param predTask the predecessor task
     * @param succTask the successor task
     * @param linkType the link type
     * @return A task link.
     */
    public final TaskLink add(com.belvovio.editor.internal.c.a.t.Task predTask, com.belvovio.editor.internal.c.a.t.Task succTask, int linkType) {
        return add(predTask, succTask, linkType, parentProject.getDefaultLinkLag().Clone());
    }

    /**
     * Creates a link between two tasks using specified parameters.
     *
     * @param predTask the predecessor task
     * @param succTask the successor task
     * @param linkType the link type
     * @param lag      the lag of the link as a <see cref="com.belvovio.editor.internal.c.a.t.Duration"/>
     * @return A task link.
     */
    public final TaskLink add(com.belvovio.editor.internal.c.a.t.Task predTask, com.belvovio.editor.internal.c.a.t.Task succTask, int linkType, Duration lag) {
        if (predTask == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (succTask == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        TaskLink theLink = new TaskLink(predTask, succTask, linkType);

        theLink.setLinkLag(com.belvovio.editor.internal.c.a.i.internal.eg.d.d(Double.valueOf(lag.cloneTimeSpan().j() * 10D), 14));
        if (this.attachLink(theLink)) {
            if (parentProject.getCalculationMode() == 1) {
                NullableBool newTasksAreManual = parentProject.get(Prj.NEW_TASKS_ARE_MANUAL.Clone()).Clone();
                parentProject.getRootTask().rescheduleIfRoot(NullableBool.to_Boolean(newTasksAreManual));
            }
        }

        return theLink;
    }

    /**
     * This method is not supported and always throws.
     *
     * @param link the link
     * @return the boolean
     */
    public final boolean add(com.belvovio.editor.internal.c.a.t.TaskLink link) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    final void registerLink(TaskLink link) {
        this.attachLink(link);
    }

    private boolean attachLink(TaskLink link) {
        boolean result = (link.getSuccTask() != null && link.getPredTask() != null);
        if (result) {
            this.links.addItem(link);
            link.registerWithTasks();
        }

        return result;
    }

    /**
     * Removes all items from the collection, even if <c>Task</c> was not set.
     * Uses the <see cref="TaskLink#unregister" /> method if <c>Task</c> was set.
     */
    @Override
    public final void clear() {
        while (this.links.size() > 0) {
            TaskLink link = this.links.c(0);

            link.unregister();
            this.links.b(0);
        }
    }

    /**
     * Returns the item at the specified index.
     *
     * @param index the index of an item
     * @return A <see cref="TaskLink"/> object.
     */
    @Override
    public TaskLink get(int index) {
        return this.links.c(index);
    }

    /**
     * Gets the <see cref="com.belvovio.editor.internal.c.a.t.Project"/> that is associated with the collection.
     *
     * @return A <see cref="com.belvovio.editor.internal.c.a.t.Project"/> object.
     */
    public final com.belvovio.editor.internal.c.a.t.Project getParentProject() {
        return parentProject;
    }

    final TaskLink getLinkAt(int index) {
        return this.get(index);
    }

    /**
     * Removes a task link from the task link collection. Uses the <see cref="com.belvovio.editor.internal.c.a.t.TaskLink#unregister"/>
     * method.
     *
     * @param value the task link object
     * @return <b>true</b> if the link was removed; otherwise, <b>false</b>.
     */
    @Override
    public final boolean remove(Object value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        TaskLink link = (TaskLink) value;

        link.unregister();
        return this.links.removeItem(link);
    }

    /**
     * Removes a task link from the task link collection at the specified index.
     * Uses the <see cref="com.belvovio.editor.internal.c.a.t.TaskLink#unregister"/> method.
     *
     * @param index the index of the task link
     * @return The removed task link.
     */
    @Override
    public final TaskLink remove(int index) {
        TaskLink link = this.get(index);
        link.unregister();
        this.remove(link);
        return link;
    }

    /**
     * Gets the number of items in the collection.
     */
    @Override
    public final int size() {
        return links.size();
    }

    @Override
    public void sort(Comparator comparator) {
        links.sort(comparator);
    }

    /**
     * Returns a copy of the task links as a list.
     */
    public final java.util.List<TaskLink> toList() {
        return List.a(copyLinks());
    }

    List<TaskLink> copyLinks() {
        return new List<TaskLink>(links);
    }

    @Override
    Object getItemObject(int index) {
        return this.getLinkAt(index);
    }

    @Override
    public boolean add(Object obj) {
        return this.add((TaskLink) obj);
    }
}
