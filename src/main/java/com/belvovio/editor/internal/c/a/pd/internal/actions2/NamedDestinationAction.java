/*
 * Destination action looked up by name. resolve fills the inherited destination from the map, so
 * the written /Dest depends on that name having been registered in the map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.XyzDestination;

public class NamedDestinationAction extends DestinationAction {
    private final String name;

    public NamedDestinationAction(String name) {
        this.name = name;
    }

    @Override
    public void resolve(DestinationMap destinationMap) {
        if (destinationMap.contains3(this.name)) {
            destination = (XyzDestination) destinationMap.lookup(this.name);
        } else if (destinationMap.contains3(StringUtil.concat(new Object[]{Character.valueOf('#'), this.name}))) {
            destination = (XyzDestination) destinationMap.lookup(StringUtil.concat(new Object[]{Character.valueOf('#'), this.name}));
        }
    }
}
