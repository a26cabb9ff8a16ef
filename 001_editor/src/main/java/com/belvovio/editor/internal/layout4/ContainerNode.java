package com.belvovio.editor.internal.layout4;

/**
 * A section of the main text story (story type 1) in the layout node tree (kind 2). Its style is
 * the section's page setup (CellMetrics), its children the pages laid out for it, and its siblings
 * the other sections of the story.
 */
final class ContainerNode extends DocumentStory2
{
}
