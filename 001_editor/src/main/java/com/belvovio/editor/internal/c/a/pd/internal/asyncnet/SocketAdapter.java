/*
 * Wraps a blocking java.net.Socket behind the SocketApi interface. Each call is turned into the
 * matching Socket method, and failures are reported as a numeric code in a one-element socketError
 * array rather than as exceptions. Most methods that take socketError reset it to 0 first and
 * overwrite it only when a precondition fails or the Socket throws. The wrapped socket is the only
 * state: close sets it to null, and later calls that test for null report 10022 or 10057.
 * Listening, accepting, select, ioctl and the asynchronous begin/end calls are not carried out;
 * they return null or zero, set an error code, or throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.asyncnet;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.logging.DebugLog;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.EndPoint;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HostEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HostResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.IPEndPoint;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.MessageBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sockets.FileHandle;
import com.belvovio.editor.internal.c.a.pd.internal.sockets.LingerOption;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.Selector;

class SocketAdapter implements SocketApi
{
	/**
	 * Set to null by a successful close, which is why most methods test it before use.
	 */
	private Socket socket;

	public SocketAdapter(Socket socket)
	{
		this.socket = socket;
	}

	@Override
	public int hashCode()
	{
		// A closed adapter hashes to -1; an open one hashes its socket's string form, which in the
		// JDK differs before and after connecting.
		if (this.socket == null)
		{
			return -1;
		}
		return this.socket.toString().hashCode();
	}

	@Override
	public int getAvailable(int[] socketError)
	{
		socketError[0] = 0;
		int available = 0;
		// An unconnected or closed socket yields 0 bytes with no error code.
		if (this.socket != null && this.socket.isConnected())
		{
			try
			{
				available = this.socket.getInputStream().available();
			}
			catch (Exception ex)
			{
				// Any failure getting the stream or asking it for available bytes reports 10054
				// and leaves the result at 0.
				socketError[0] = 10054;
			}
		}
		return available;
	}

	@Override
	public void setBlocking(boolean value, int[] socketError)
	{
		socketError[0] = 0;
		// The wrapped Socket is always blocking, so true is accepted as a no-op and only false
		// throws.
		if (!(value))
		{
			throw new NotSupportedException2();
		}
	}

	@Override
	public EndPoint getLocalEndPoint(int[] socketError)
	{
		socketError[0] = 0;
		InetSocketAddress inetAddress = null;
		try
		{
			// On a closed adapter the null socket throws here, and the catch turns that into a
			// null result with error 0.
			inetAddress = (InetSocketAddress) this.socket.getLocalSocketAddress();
		}
		catch (Exception ex)
		{
			inetAddress = null;
		}

		// An unbound Socket reports no local address, so the method returns null with error 0.
		if ((inetAddress == null) || (inetAddress.getAddress() == null) || (inetAddress.getPort() < 0))
		{
			return null;
		}
		// The endpoint uses the first address HostResolver lists for the host name, not the raw
		// address object taken from the socket.
		HostEntry address = HostResolver.resolve(inetAddress.getHostName());
		return new IPEndPoint(address.getAddressList()[0], inetAddress.getPort());
	}

	@Override
	public EndPoint getRemoteEndPoint(int[] socketError)
	{
		socketError[0] = 0;
		InetSocketAddress inetAddress = null;
		// An unbound socket returns null with error 0. A bound socket without a peer falls through
		// to the check below and gets 10057.
		if (this.socket == null || !this.socket.isBound())
		{
			return null;
		}
		try
		{
			inetAddress = (InetSocketAddress) this.socket.getRemoteSocketAddress();
		}
		catch (Exception ex)
		{
			inetAddress = null;
		}

		if ((inetAddress == null) || (inetAddress.getAddress() == null) || (inetAddress.getPort() <= 0))
		{
			socketError[0] = 10057;
			return null;
		}
		HostEntry address = HostResolver.resolve(inetAddress.getHostName());
		return new IPEndPoint(address.getAddressList()[0], inetAddress.getPort());
	}

	@Override
	public SocketApi accept(int[] socketError)
	{
		// Accepting is not carried out: the call always reports 10022 and returns null.
		socketError[0] = 10022;
		return null;
	}

	@Override
	public void bind(EndPoint localEndPoint, int[] socketError)
	{
		socketError[0] = 0;
		// A null cast result reports 10044 before the socket state is checked.
		IPEndPoint ipEndPoint = TypeHelper.as(localEndPoint, IPEndPoint.class);
		if (ipEndPoint == null)
		{
			socketError[0] = 10044;
			return;
		}
		// Binding needs an open socket that is neither bound nor connected; otherwise 10022 is
		// reported.
		if (this.socket == null || this.socket.isBound() || this.socket.isConnected())
		{
			socketError[0] = 10022;
			return;
		}
		try
		{
			// The address is rebuilt from its string form through InetAddress.getByName. Any
			// failure, including a failed lookup, is reported as 10048.
			this.socket.bind(new InetSocketAddress(InetAddress.getByName(ipEndPoint.getAddress().toString()),
					ipEndPoint.getPort()));
		}
		catch (Exception ex)
		{
			socketError[0] = 10048;
		}
	}

	@Override
	public void close(int[] socketError)
	{
		socketError[0] = 0;
		try
		{
			// The field is cleared only after close succeeds. If close throws, the socket is kept
			// and 10022 is set; a second close on a null field is a no-op with 0.
			if (this.socket != null)
			{
				this.socket.close();
				this.socket = null;
			}
		}
		catch (Exception ex)
		{
			socketError[0] = 10022;
		}
	}

	@Override
	public void connect(EndPoint remoteEndPoint, int[] socketError)
	{
		socketError[0] = 0;
		IPEndPoint ipEndPoint = TypeHelper.as(remoteEndPoint, IPEndPoint.class);
		// Checks run in order: wrong endpoint type 10044, closed 10022, already connected 10056.
		// Any failure during the blocking connect is reported as 10061.
		if (ipEndPoint == null)
		{
			socketError[0] = 10044;
			return;
		}
		if (this.socket == null)
		{
			socketError[0] = 10022;
			return;
		}
		if (this.socket.isConnected())
		{
			socketError[0] = 10056;
			return;
		}
		try
		{
			this.socket.connect(new InetSocketAddress(InetAddress.getByName(ipEndPoint.getAddress().toString()),
					ipEndPoint.getPort()));
		}
		catch (Exception ex)
		{
			socketError[0] = 10061;
		}
	}

	@Override
	public void listen(int backlog, int[] socketError)
	{
		// Listening is not carried out; only 10022 is reported.
		socketError[0] = 10022;
	}

	@Override
	public boolean sendFile(int flags, int chunkSize, FileHandle file, int[] socketError)
	{
		socketError[0] = 0;
		throw new NotSupportedException3();
	}

	@Override
	public int receive(byte[] buffer, int offset, int size, int socketFlags, int[] socketError)
	{
		socketError[0] = 0;
		int readed = 0;

		// A closed or unconnected socket returns 0 and reports 10057.
		if (this.socket == null || !this.socket.isConnected())
		{
			socketError[0] = 10057;
			return readed;
		}
		try
		{
			InputStream in = this.socket.getInputStream();
			int total = size;
			int innerReaded = 0;

			// The loop blocks until size bytes have arrived or the stream ends. Example with
			// offset 0 and size 10: reads of 4, 4 and 2 leave offset at 4, then 8 (so total
			// becomes 10-8=2), then 10, and readed reaches 10 and breaks.
			while ((innerReaded = in.read(buffer, offset, total)) != -1)
			{
				offset += innerReaded;
				readed += innerReaded;

				// This shrinks the next read to the space left when the next chunk could overrun
				// size; otherwise the next read asks for the same amount as the last one.
				if (offset + innerReaded > size)
				{
					total = size - offset;
				}
				else
				{
					total = innerReaded;
				}

				if (readed >= size)
				{
					break;
				}
			}

			if (readed < 0)
			{
				readed = 0;
			}

			return readed;
		}
		catch (Exception ex)
		{
			// A read failure discards any bytes already counted: it returns 0 and reports 10054.
			readed = 0;
			socketError[0] = 10054;
		}
		return readed;
	}

	@Override
	public int receiveMessages(byte[] buffer, int offset, int size, int socketFlags, MessageBuffer[] messageBuffer,
	                           int[] socketError)
	{
		// The message buffers are ignored and nothing is written to them; this is a plain receive.
		return receive(buffer, offset, size, socketFlags, socketError);
	}

	@Override
	public int send(byte[] buffer, int offset, int size, int socketFlags, int[] socketError)
	{
		socketError[0] = 0;
		int sent = 0;
		if (this.socket == null || !this.socket.isConnected())
		{
			socketError[0] = 10057;
			return sent;
		}
		try
		{
			OutputStream out = this.socket.getOutputStream();
			// OutputStream.write either writes all size bytes or throws, so a successful return is
			// reported as size bytes sent.
			out.write(ByteConverter.toBytes(buffer), offset, size);
			sent = size;
		}
		catch (Exception ex)
		{
			sent = 0;
			socketError[0] = 10054;
		}
		return sent;
	}

	@Override
	public int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint remoteEP, int[] socketError)
	{
		// The remote endpoint is ignored; data goes to the already connected peer.
		return send(buffer, offset, size, socketFlags, socketError);
	}

	@Override
	public void setOption(int level, int option, Object value, byte[] optionBytes, int optionLength, int[] socketError)
	{
		socketError[0] = 0;
		// A raw option byte array is not supported: it sets -1 and then throws.
		if (optionBytes != null)
		{
			socketError[0] = -1;
			throw new NotSupportedException3();
		}
		if (this.socket == null)
		{
			socketError[0] = 10022;
			return;
		}
		// Level 6 and level 0 pass only option 1 on to the option switch. Level 17 never passes,
		// reporting 10042 for option 1 and 10022 otherwise. Level 41 always reports 10042, and any
		// other level goes straight to the option switch.
		switch (level)
		{
			case 6:
				if (option == 1)
				{
					break;
				}
				socketError[0] = 10022;
				return;
			case 17:
				if (option == 1)
				{
					socketError[0] = 10042;
					return;
				}
				socketError[0] = 10022;
				return;
			case 0:
				if (option == 1)
				{
					break;
				}
				socketError[0] = 10042;
				return;
			case 41:
				socketError[0] = 10042;
				return;
		}
		try
		{
			int numericValue = 0;
			boolean boolValue = false;
			// Boolean options treat a non-null value as an int and test it for non-zero; with a
			// null value they test optionLength instead. Numeric options take optionLength unless
			// a value is given. For example, option 4102 with a null value and optionLength 500
			// calls setSoTimeout(500).
			switch (option)
			{
				case 4:
				{
					if (value != null)
						boolValue = TypeHelper.cast(value, int.class).intValue() != 0;
					else
						boolValue = optionLength != 0;
					this.socket.setReuseAddress(boolValue);
					return;
				}
				case 8:
				{
					if (value != null)
						boolValue = TypeHelper.cast(value, int.class).intValue() != 0;
					else
						boolValue = optionLength != 0;
					this.socket.setKeepAlive(boolValue);
					return;
				}
				case 256:
				{
					if (value != null)
						boolValue = TypeHelper.cast(value, int.class).intValue() != 0;
					else
						boolValue = optionLength != 0;
					this.socket.setOOBInline(boolValue);
					return;
				}
				case 4102:
				{
					numericValue = optionLength;
					if (value != null)
						numericValue = TypeHelper.cast(value, int.class).intValue();
					this.socket.setSoTimeout(numericValue);
					return;
				}
				case 4098:
				{
					numericValue = optionLength;
					if (value != null)
						numericValue = TypeHelper.cast(value, int.class).intValue();
					this.socket.setReceiveBufferSize(numericValue);
					return;
				}
				case 4097:
				{
					numericValue = optionLength;
					if (value != null)
						numericValue = TypeHelper.cast(value, int.class).intValue();
					this.socket.setSendBufferSize(numericValue);
					return;
				}
				case 128:
				{
					// Option 128 needs a LingerOption value; any other value, null included,
					// reports 10022.
					LingerOption lingerValue = TypeHelper.as(value, LingerOption.class);
					if (lingerValue != null)
					{
						this.socket.setSoLinger(lingerValue.getEnabled(), lingerValue.getLingerTime());
					}
					else
					{
						socketError[0] = 10022;
					}
					return;
				}
				case 1:
				{
					if (value != null)
						boolValue = TypeHelper.cast(value, int.class).intValue() != 0;
					else
						boolValue = optionLength != 0;
					this.socket.setTcpNoDelay(boolValue);
					return;
				}
				case -129:
				{
					// Option -129 always turns linger off, whatever value is passed.
					this.socket.setSoLinger(false, 0);
					return;
				}
			}
			// An option the switch does not handle reports 10022. So does any exception from a
			// cast or a Socket setter, in the catch below.
			socketError[0] = 10022;
		}
		catch (Exception ex)
		{
			socketError[0] = 10022;
		}
	}

	@Override
	public void getOption(int level, int option, Object[] value, int[] socketError)
	{
		// value is cleared first, so every error path leaves it null.
		value[0] = null;
		socketError[0] = 0;
		if (this.socket == null)
		{
			socketError[0] = 10022;
			return;
		}
		// The levels are filtered with the same rules and codes as in setOption.
		switch (level)
		{
			case 6:
				if (option == 1)
					break;
				socketError[0] = 10022;
				return;
			case 17:
				if (option == 1)
				{
					socketError[0] = 10042;
					return;
				}
				socketError[0] = 10022;
				return;
			case 0:
				if (option == 1)
					break;
				socketError[0] = 10042;
				return;
			case 41:
				socketError[0] = 10042;
				return;
		}

		try
		{
			int numericValue = 0;
			boolean boolValue = false;
			switch (option)
			{
				case 4:
					boolValue = this.socket.getReuseAddress();
					// Boolean options come back boxed as 1 or 0, matching the int form setOption
					// accepts.
					value[0] = TypeHelper.box(boolValue ? 1 : 0);
					return;
				case 8:
					boolValue = this.socket.getKeepAlive();
					value[0] = TypeHelper.box(boolValue ? 1 : 0);
					return;
				case 256:
					boolValue = this.socket.getOOBInline();
					value[0] = TypeHelper.box(boolValue ? 1 : 0);
					return;
				case 4102:
					numericValue = this.socket.getSoTimeout();
					value[0] = TypeHelper.box(numericValue);
					return;
				case 4098:
					numericValue = this.socket.getReceiveBufferSize();
					value[0] = TypeHelper.box(numericValue);
					return;
				case 4097:
					numericValue = this.socket.getSendBufferSize();
					value[0] = TypeHelper.box(numericValue);
					return;
				case 128:
				{
					// getSoLinger returns -1 when linger is off, which becomes LingerOption(false,
					// 0). A result of 5 becomes LingerOption(true, 5).
					numericValue = this.socket.getSoLinger();
					if (numericValue == -1)
					{
						numericValue = 0;
					}
					value[0] = new LingerOption(numericValue != 0, numericValue);
					return;
				}
				case 1:
					boolValue = this.socket.getTcpNoDelay();
					value[0] = TypeHelper.box(boolValue ? 1 : 0);
					return;
				case -129:
					numericValue = this.socket.getSoLinger();
					// This reports 1 when linger is off and 0 when it is on, the reverse of the
					// enabled flag from option 128.
					value[0] = (numericValue == -1) ? TypeHelper.box(1) : TypeHelper.box(0);
					return;
			}

			socketError[0] = 10022;
		}
		catch (Exception ex)
		{
			value[0] = null;
			socketError[0] = 10022;
		}
	}

	@Override
	public void ioControl(int ioControlCode, int optionInValue, byte[][] optionOutValue, int[] socketError)
	{
		// Both ioctl forms set -1 and then throw.
		socketError[0] = -1;
		throw new NotSupportedException3();
	}

	@Override
	public int ioControlBuffers(int ioControlCode, byte[] optionInValue, byte[] optionOutValue, int[] socketError)
	{
		socketError[0] = -1;
		throw new NotSupportedException3();
	}

	@Override
	public void shutdown(int how, int[] socketError)
	{
		socketError[0] = 0;
		// Shutting down needs a connected socket; otherwise 10057 is reported.
		if (this.socket == null || !this.socket.isConnected())
		{
			socketError[0] = 10057;
			return;
		}
		try
		{
			// how 0 closes input, 1 closes output and 2 closes both. Any other value does nothing
			// and keeps error 0. Closing a side that is already shut makes Socket throw, which is
			// reported as 10022.
			switch (how)
			{
				case 0:
					this.socket.shutdownInput();
					break;
				case 1:
					this.socket.shutdownOutput();
					break;
				case 2:
					this.socket.shutdownInput();
					this.socket.shutdownOutput();
					break;
			}
		}
		catch (Exception ex)
		{
			socketError[0] = 10022;
		}
	}

	@Override
	public void select(Selector selector, int microSeconds, FileHandle socket, int[] socketError)
	{
		throw new InvalidOperationException2();
	}

	@Override
	public boolean poll()
	{
		throw new InvalidOperationException2();
	}

	@Override
	public SocketApi attach(EndPoint endPoint)
	{
		// The endpoint is ignored and the same adapter is returned.
		return this;
	}

	@Override
	public boolean isMulticast()
	{
		return false;
	}

	@Override
	public boolean isBroadcast()
	{
		return false;
	}

	/**
	 * The asynchronous begin calls return null and the end calls return null or 0, without
	 * touching socketError.
	 */
	@Override
	public AsyncResult2 beginSend(FileHandle readSocket, int timeout, Action action, Object asyncState)
	{
		return null;
	}

	@Override
	public FileHandle endReceive(byte[][] result, int[] socketError, AsyncResult2 asyncResult)
	{
		return null;
	}

	@Override
	public AsyncResult2 beginReceive(byte[] buffer, int offset, int size, int socketFlags, int[] socketError,
	                                 Action action, Object asyncState)
	{
		return null;
	}

	@Override
	public AsyncResult2 beginReceiveList(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] socketError,
	                                     Action action, Object asyncState)
	{
		return null;
	}

	@Override
	public int endSend(AsyncResult2 asyncResult, int[] socketError)
	{
		return 0;
	}

	@Override
	public AsyncResult2 beginSendTo(byte[] buffer, int offset, int size, int socketFlags, int[] socketError,
	                                Action action, Object asyncState)
	{
		return null;
	}

	@Override
	public AsyncResult2 beginSendList(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] socketError,
	                                  Action action, Object asyncState)
	{
		return null;
	}

	@Override
	public int endSendTo(AsyncResult2 asyncResult, int[] socketError)
	{
		return 0;
	}

	@Override
	public int getReceiveBufferSize()
	{
		try
		{
			// A closed socket, or a SocketException (which is logged first), ends in
			// NotSupportedException2 rather than a size.
			if (socket != null)
				return socket.getReceiveBufferSize();
		}
		catch (SocketException ex)
		{
			DebugLog.debug(ex.toString(), ex);
		}
		throw new NotSupportedException2();
	}
}
