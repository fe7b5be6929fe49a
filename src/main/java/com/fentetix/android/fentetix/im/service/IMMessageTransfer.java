/*
 * Defines a two-call Binder interface through which a client tells the chat service which chat it
 * shows and whether that chat is active, written in the form AIDL generates. Stub is the service
 * side: it unpacks each transaction and calls the matching method. Proxy is the client side: it
 * packs the arguments, sends them and rethrows any remote exception. asInterface picks between the
 * two, so callers use the same methods in either process.
 */
package com.fentetix.android.fentetix.im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IM聊天消息通讯接口
 */
public interface IMMessageTransfer extends IInterface {

	public void setChatId(String chatId) throws RemoteException;

	public void setActive(boolean isActive) throws RemoteException;

	public abstract class Stub extends Binder implements IMMessageTransfer {

		private static final String DESCRIPTOR = "com.fentetix.android.fentetix.im.service.IMMessageTransfer";
		/**
		 * Both sides must agree on these codes: Proxy sends them and onTransact switches on them,
		 * so a new method takes the next offset from FIRST_CALL_TRANSACTION.
		 */
		static final int TRANSACTION_setChatId = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_setActive = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IMMessageTransfer asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A Binder living in the caller's own process returns the Stub itself, so calls skip
			// parceling; a binder from another process is wrapped in a Proxy.
			if (((iin != null)) && ((iin instanceof IMMessageTransfer))) {
				return (IMMessageTransfer) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_setChatId: {
				// enforceInterface checks the descriptor token that Proxy writes first, and throws
				// SecurityException on a mismatch before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				String chatId = data.readString();
				this.setChatId(chatId);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setActive: {
				data.enforceInterface(DESCRIPTOR);
				// Booleans travel as ints: Proxy writes 1 or 0, and any non-zero value reads back
				// as true.
				boolean active = data.readInt() != 0;
				this.setActive(active);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IMMessageTransfer {

			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void setChatId(String chatId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatId);
					// Flags 0 makes this a blocking call that returns once the service has written
					// its reply; readException then rethrows anything the service reported.
					remote.transact(TRANSACTION_setChatId, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void setActive(boolean active) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt((active ? 1 : 0));
					remote.transact(TRANSACTION_setActive, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}


		}
	}
}
