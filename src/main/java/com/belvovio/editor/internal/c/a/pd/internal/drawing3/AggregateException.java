package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents container for one or more errors that occur during an application's execution.
 */
public class AggregateException extends Exception {

	private AggregateException(Exception[] exceptions) {
		super(AggregateException.buildMessage(exceptions));
	}
	
    /**
     * Validates specified collection of exceptions. Does nothing for an empty collection
     * and throws the exception itself if the collection holds a single one.
     *
     * @param exceptions collection of exceptions
     * @throws AggregateException if the specified collection has more than one exception
     */
	public static void throwAll(IGenericEnumerable<Exception> exceptions) {
		Exception[] exceptionArray;
		// Arrays and ObjectList are turned into an array directly, and any other enumerable is
		// first copied into a new ObjectList.
		if (TypeHelper.isOfType(exceptions, Exception[].class)){
			exceptionArray = 
					(Exception[])TypeHelper.<Exception[]>castTo(exceptions, Exception[].class);
		} else if (TypeHelper.isOfType(exceptions, ObjectList.class)) {
			exceptionArray = ((ObjectList<Exception>)exceptions).toArray(new Exception[0]);
		} else {
			exceptionArray = new ObjectList<Exception>(exceptions).toArray(new Exception[0]);
		}
		if (exceptionArray.length == 0) {
			return;
		}
		if (exceptionArray.length == 1) {
			throw exceptionArray[0];
		}
		throw new AggregateException(exceptionArray);
	}
	
    /**
     * Validates specified collection of exceptions. Does nothing for an empty collection
     * and throws the exception if the collection holds a single one; checked exceptions
     * are wrapped into an AssertionError. Collections of more than one exception are ignored.
     *
     * @param exceptions a collection of exceptions
     * @throws ClassCastException if the collection type is not supported
     */
	public static void throwAll(Object exceptions) {
		// A null argument matches no instanceof test and ends in ClassCastException.
		Throwable[] exceptionArray;
		if (exceptions instanceof Throwable[]) {
			exceptionArray = (Throwable[])exceptions;
		}
		else if (exceptions instanceof List<?>) {
            final List<?> list = (List<?>) exceptions;
            // A List holding non-Throwable elements fails here with ArrayStoreException. An
            // Iterable with such elements fails with ClassCastException in the loop below.
            exceptionArray = list.toArray(new Throwable[0]);
        }
        else if (exceptions instanceof Iterable<?>) {
            final List<Throwable> list = new ArrayList<Throwable>();
            for (Throwable item : (Iterable<Throwable>)exceptions) {
                list.add(item);
            }
            exceptionArray = list.toArray(new Throwable[0]);
        }
        else {
            // Unknown collection of exceptions
        	throw new ClassCastException("Unknown class of exceptions!");
        }
		
		if (exceptionArray.length == 0) {
			return;
		}
		if (exceptionArray.length == 1) {
			// Unchecked exceptions and errors are rethrown unchanged. A checked one becomes the
			// cause of an AssertionError, since this method declares no checked exceptions.
			if (exceptionArray[0] instanceof RuntimeException) {
				throw (RuntimeException)exceptionArray[0];
			}
			if (exceptionArray[0] instanceof Error) {
				throw (Error)exceptionArray[0];
			}
			throw new AssertionError(exceptionArray[0]);
		}
	}
	
	/**
	 * Starts with " Total=N", then each exception's toString on its own line. Example: at 7990
	 * characters, a 20-character entry would make 8010, so "..." is appended and all later
	 * exceptions are dropped.
	 */
	private static String buildMessage(Exception[] exceptions) {
        String message = StringUtils.concat(new String[]{" Total=", IntUtils.formatInt(exceptions.length)});

        // Append exception messages until message length is more than 8000 symbols
        for (Exception ex : exceptions)
        {
            if (message.length() + ex.toString().length() > 8000)
            {
                message = StringUtils.concat(new String[]{message, "..."});
                break;
            }
            message = StringUtils.concat(message, ex + SystemEnvironment.getLineSeparator());
        }
        return message;
	}
}
