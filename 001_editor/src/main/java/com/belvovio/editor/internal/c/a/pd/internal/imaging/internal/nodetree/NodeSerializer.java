/*
 * Saves a Shape2 tree to a stream and loads one back. Saving wraps the stream in a
 * SerializationContext and writes the node through that context's writer. Loading feeds a
 * TreeReader's parse events into a NodeTreeHandler, which builds the result through a
 * ShapeStateReader, and then returns the node the handler collected. The static helpers open a
 * FileStream2 on a path and close it when done.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.ShapeStateReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.startup.TypeInitializer;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;

public class NodeSerializer
{
	static {
		// Runs once, when the class is first used, before any save or load.
		new TypeInitializer().run();
	}
    
    public void save(Stream2 stream, Shape2 node) {
    	save(stream, node, false);
    }
    
    public void save(Stream2 stream, Shape2 node, boolean extendedObject) {
    	if (stream == null) {
    		throw new ArgumentNullException("stream");
    	}
    	
    	if (node == null) {
    		throw new ArgumentNullException("node");
    	}
    	
    	SerializationContext context = new SerializationContext(stream);
    	// The extendedObject flag is set on the context before its writer is opened.
    	context.setFlag(extendedObject);
    	
    	context.openWriter().writeAps(node);
    }
    
   public Shape2 load(Stream2 stream){
	   if (stream == null) {
		   throw new ArgumentNullException("stream");
	   }
	   
	   ShapeStateReader shapeStateReader = new ShapeStateReader();
	   NodeTreeHandler nodeTreeHandler = new NodeTreeHandler(shapeStateReader);
	   TreeReader root = new TreeReader();
	   root.setListener(nodeTreeHandler);
	   root.load(stream);
	   
	   // This is null if the stream had no closing Aps element, because only that end tag makes
	   // the handler pick up a node.
	   return nodeTreeHandler.getNode();
   }
   
   public static void saveToFile(String path, Shape2 node, boolean extendedObject) {
	   FileStream2 stream = new FileStream2(path, 2);
	   try {
		   new NodeSerializer().save(stream,node,extendedObject);
	   }
	   finally {
		   stream.close();
	   }
   }
   
   public static <T extends Shape2> T loadFromFile(String path) {
	   // The finally block closes the stream on every path, including the null return after a
	   // failed cast.
	   FileStream2 stream = new FileStream2(path, 3);
	   T result = null;
	   try {
		   result = (T)new NodeSerializer().load((Stream2)stream);
       }
       catch (ClassCastException ex) {
    	   // A ClassCastException is logged and turned into a null result instead of being thrown
    	   // to the caller.
    	   Diagnostics.log("Wrong class casting");
    	   Diagnostics.logException(ex);
    	   return null;
       }
       finally {
    	   stream.close();
       }
       
       return result;
   }
   
}
