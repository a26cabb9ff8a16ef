/*
 * Stream provider that opens StreamProviderOptions.source through StreamCopier into its stream
 * field, and closes by delegating to the options object's own close.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.StreamCopier;

class DataStreamProvider implements IStreamProvider
{
    public DataStreamProvider()
    {
    }

    @Override
    public void initStream(StreamProviderOptions info) throws Exception
    {
        info.stream = StreamCopier.openStream(info.source);
    }

    @Override
    public void closeStream(StreamProviderOptions info) throws Exception
    {
        info.close();
    }
}
