/*
 * An ArrayList of ReferenceHolder items with a type name of its own.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class RenderItemList extends ArrayList<ReferenceHolder>
{
}
