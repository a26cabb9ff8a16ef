package com.belvovio.editor.internal.c.a.pd;

/**
 * The IResourceLoadingCallback interface is used to customize the process of loading resources. During APS document loading custom actions can be taken to retrieve some resources (e.g. raster images) and provide them to the engine. This class defines loading callback interface.
 * A callback method is called when resource loading is required.
 *
 */
public interface IResourceLoadingCallback {

    /**
     * A callback method is called when resource loading is required.
     *
     * @param sender
     *            The sender.
     * @param args
     *            The args.
     * @return The ResourceLoadingResult to handle data retrieved from loading callback.
     */
     ResourceLoadingResult resourceLoading(Object sender, ResourceLoadingEventArgs args);

}
