/*
 * Non-floating container that keeps a story type fixed at construction and the first and last
 * entries of its child stories, exposed through the overridden child accessors. resolve hands the
 * break run to buildContainer, and getBody creates the body story on demand.
 */
package com.belvovio.editor.internal.layout4;

final class StoryContainer extends ActionOwner
{
    private int storyType;
    private ActionContext firstStory;
    private ActionContext lastStory;

    StoryContainer(DocumentLayout layout, int storyType)
    {
        super(layout);

        this.storyType = storyType;
    }

    @Override
    final int getStoryType()
    {
        return this.storyType;
    }

    @Override
    final boolean isFloating()
    {
        return false;
    }

    @Override
    final ActionContext getFirstChild()
    {
        return this.firstStory;
    }

    @Override
    final void setFirstChild(ActionContext firstStory)
    {
        this.firstStory = firstStory;
    }

    @Override
    final ActionContext getLastChild()
    {
        return this.lastStory;
    }

    @Override
    final void setLastChild(ActionContext lastStory)
    {
        this.lastStory = lastStory;
    }

    @Override
    final ContainerNode5 resolve(BreakRun yic) throws Exception
    {
        return buildContainer(yic);
    }

    /**
     * Callers rely on the first story being a FieldStoryVisibility; any other first story makes
     * the cast throw ClassCastException.
     */
    final FieldStoryVisibility getBody() throws Exception
    {
        // Inserts an empty body story on first access.
        if (this.firstStory == null)
        {
            insertNode(null, null, new FieldStoryVisibility(), false);
        }

        return (FieldStoryVisibility)this.firstStory;
    }
}
