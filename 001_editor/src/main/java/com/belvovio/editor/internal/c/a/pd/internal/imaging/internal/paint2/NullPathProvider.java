/*
 * A clip operation that returns null as the path for every node and does nothing when finishing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;

public class NullPathProvider extends ClipOperation
{
@Override
protected PathShape createPath(Node2 node, PageLoader pageLoader)
{
        return null;
        }

@Override
public void finishOperation(PageLoader pageLoader, Node2 node)
{
        }
        }
