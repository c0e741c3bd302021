/*
 * Defines a binder contract for a call service together with both ends of its transport. Callers
 * get an IHytCallSrvApi from Stub.asInterface, which returns the service object directly when it
 * lives in the same process and otherwise wraps the binder in Proxy. Each Proxy method writes an
 * interface token and its arguments into a request Parcel, sends it under a fixed transaction code
 * and unpacks the reply. Stub.onTransact on the service side reads the same fields in the same
 * order, calls the matching abstract method and writes the result back. The two ends share only
 * the descriptor string, the transaction codes and the field order, so a change to any of them
 * must be made on both sides together.
 */
package com.evdenor.calljar.callapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evdenor.calljar.bean.EmgAlarm;
import com.evdenor.calljar.bean.OutgoingCallParam;
import com.evdenor.calljar.listener.IHytCallListener;

/**
 * Every method declares RemoteException because a call made through Proxy crosses a process
 * boundary and fails when the binder link does.
 */
public interface IHytCallSrvApi extends IInterface
{
    /**
     * Sent as transaction 2. The listener travels as a binder object, so the service receives a
     * handle it can call back through; the tag follows as a plain string and may be null.
     */
    void addHytCallListener(IHytCallListener listener, String tag) throws RemoteException;
    
    /**
     * Sent as transaction 5 with timeout written before token; the boolean result comes back as
     * int 1 or 0.
     */
    boolean disableNbPtt(int timeout, String token) throws RemoteException;
    
    boolean enableNbPtt(int timeout, String token) throws RemoteException;
    
    /**
     * The array is carried with its length first, so a null result arrives as null on the calling
     * side rather than as an empty array.
     */
    int[] getAvailableAudioModes() throws RemoteException;
    
    int getCurrentAudioMode() throws RemoteException;
    
    /**
     * The boolean argument is flattened to an int on the wire, and the result returns as an int
     * that the caller tests against zero.
     */
    boolean isAllowedHandleIncomingCall(boolean isCallPrivate, int callerType) throws RemoteException;
    
    boolean isAllowedHandleIncomingCallWithPriority(int ownerPriority, int callerType) throws RemoteException;
    
    boolean isAllowedSetupCall(boolean isCallPrivate, int callerType) throws RemoteException;
    
    boolean isAllowedSetupCallWithPriority(int ownerPriority, int callerType) throws RemoteException;
    
    void notifyPocActivityStatus(boolean isActivity) throws RemoteException;
    
    void notifyPocCallStatus(String callRecordID, boolean isWideband, boolean bStatus) throws RemoteException;
    
    void notifyPocCallStatusWithPriority(String callRecordID, int callerType, boolean bStatus) throws RemoteException;
    
    void ptt(boolean action) throws RemoteException;
    
    /**
     * On the wire the listener is identified only by its binder; how an unknown or repeated
     * listener is treated depends on the implementation.
     */
    void removeHytCallListener(IHytCallListener listener) throws RemoteException;
    
    /**
     * The alarm may be null; it is sent behind a presence flag so the receiving side can tell null
     * from an empty object.
     */
    void removeReceiveEmgAlarm(EmgAlarm emgAlarm) throws RemoteException;
    
    void setAudioMode(int audioMode) throws RemoteException;
    
    /**
     * Sent as transaction 1; a null parameter is allowed and is marked by a leading 0 in the
     * request.
     */
    boolean setupCall(OutgoingCallParam outgoingCallParam) throws RemoteException;
    
    /**
     * Service implementations extend Stub and supply the interface methods. The constructor
     * registers the object under DESCRIPTOR, which is how asInterface in the same process finds it
     * without going through a Proxy.
     */
    public static abstract class Stub extends Binder implements IHytCallSrvApi
    {
        /**
         * Written as the interface token at the start of every request and checked by
         * enforceInterface before any argument is read. Both sides must use the identical string,
         * or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.evdenor.calljar.callapi.IHytCallSrvApi";
        
        /**
         * Codes are the wire identity of each method and do not depend on declaration order; the
         * seventeen codes cover 1 through 17 with none reused. Changing a number breaks any peer
         * built with the old one.
         */
        static final int TRANSACTION_addHytCallListener = 2;
        
        static final int TRANSACTION_disableNbPtt = 5;
        
        static final int TRANSACTION_enableNbPtt = 6;
        
        static final int TRANSACTION_getAvailableAudioModes = 8;
        
        static final int TRANSACTION_getCurrentAudioMode = 7;
        
        static final int TRANSACTION_isAllowedHandleIncomingCall = 10;
        
        /**
         * The three WithPriority methods take codes 15 to 17, above those of the methods they
         * parallel.
         */
        static final int TRANSACTION_isAllowedHandleIncomingCallWithPriority = 16;
        
        static final int TRANSACTION_isAllowedSetupCall = 11;
        
        static final int TRANSACTION_isAllowedSetupCallWithPriority = 17;
        
        static final int TRANSACTION_notifyPocActivityStatus = 13;
        
        static final int TRANSACTION_notifyPocCallStatus = 12;
        
        static final int TRANSACTION_notifyPocCallStatusWithPriority = 15;
        
        static final int TRANSACTION_ptt = 14;
        
        static final int TRANSACTION_removeHytCallListener = 3;
        
        static final int TRANSACTION_removeReceiveEmgAlarm = 4;
        
        static final int TRANSACTION_setAudioMode = 9;
        
        static final int TRANSACTION_setupCall = 1;
        
        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it, so
         * in-process callers reach the implementation directly.
         */
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Returns null for a null binder. If queryLocalInterface finds a registered object that
         * implements this interface, that object is returned; otherwise a new Proxy wraps the
         * binder, so only cross-process callers pay for parceling.
         */
        public static IHytCallSrvApi asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof IHytCallSrvApi)
            {
                return (IHytCallSrvApi)queryLocalInterface;
            }
            // A fresh Proxy is created on each call, so two calls with the same binder give
            // distinct Proxy objects that target the same remote.
            return new Proxy(binder);
        }
        
        /**
         * parcel is the request and parcel2 the reply. Each case follows the same sequence: check
         * the token, read arguments in the order Proxy wrote them, call the implementation, then
         * write the no-exception header followed by any result. Returning true marks the code as
         * handled.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException
        {
            switch (code)
            {
                // Reserved IBinder code used to ask a binder for its descriptor; it carries no
                // arguments, so the reply holds only the string and no token check is made.
                case INTERFACE_TRANSACTION:
                {
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setupCall:
                {
                    // A token that does not match DESCRIPTOR makes enforceInterface throw
                    // SecurityException, so a misrouted request never reaches setupCall.
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    OutgoingCallParam _arg0 = null;
                    // A leading int of 0 means the caller passed null, and _arg0 stays null. Any
                    // other value means an OutgoingCallParam body follows, which is rebuilt
                    // through its CREATOR.
                    if (0 != parcel.readInt())
                    {
                        _arg0 = OutgoingCallParam.CREATOR.createFromParcel(parcel);
                    }
                    boolean setupCall = setupCall(_arg0);
                    // The header must come before the result because Proxy calls readException
                    // before readInt. If setupCall throws, neither the header nor the result is
                    // written here.
                    parcel2.writeNoException();
                    
                    // Example: a true result writes 1, which Proxy turns back into true because it
                    // tests readInt() != 0.
                    int out_setupCall = 0;
                    if (setupCall)
                    {
                        out_setupCall = 1;
                    }
                    parcel2.writeInt(out_setupCall);
                    return true;
                    
                }
                case TRANSACTION_addHytCallListener:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // The listener arrives as a raw binder and is wrapped by
                    // IHytCallListener.Stub.asInterface before being handed to the implementation.
                    IHytCallListener _arg0 = IHytCallListener.Stub.asInterface(parcel.readStrongBinder());
                    // Read after the binder, matching the order in which Proxy writes the listener
                    // and then the tag.
                    String _arg1 = parcel.readString();
                    
                    addHytCallListener(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_removeHytCallListener:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Only the binder is sent for removal, so the implementation receives a new
                    // wrapper object around the same binder that was registered.
                    IHytCallListener _arg0 = IHytCallListener.Stub.asInterface(parcel.readStrongBinder());
                    
                    removeHytCallListener(_arg0);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_removeReceiveEmgAlarm:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    EmgAlarm _arg0 = null;
                    // Same presence-flag scheme as setupCall: 0 leaves _arg0 null, and any other
                    // value is followed by an EmgAlarm body.
                    if (0 != parcel.readInt())
                    {
                        _arg0 = EmgAlarm.CREATOR.createFromParcel(parcel);
                    }
                    removeReceiveEmgAlarm(_arg0);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_disableNbPtt:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // The int timeout is read before the token string. Reversing these reads would
                    // misparse the request, because Proxy writes the int first.
                    int _arg0 = parcel.readInt();
                    String _arg1 = parcel.readString();
                    boolean disableNbPtt = disableNbPtt(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    int out_disableNbPtt = 0;
                    if (disableNbPtt)
                    {
                        out_disableNbPtt = 1;
                    }
                    parcel2.writeInt(out_disableNbPtt);
                    return true;
                    
                }
                case TRANSACTION_enableNbPtt:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Same layout as disableNbPtt: an int followed by a string.
                    int _arg0 = parcel.readInt();
                    
                    String _arg1 = parcel.readString();
                    
                    boolean enableNbPtt = enableNbPtt(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    int out_enableNbPtt = 0;
                    if (enableNbPtt)
                    {
                        out_enableNbPtt = 1;
                    }
                    parcel2.writeInt(out_enableNbPtt);
                    return true;
                    
                }
                case TRANSACTION_getCurrentAudioMode:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // After the token check the request holds nothing more to read.
                    int currentAudioMode = getCurrentAudioMode();
                    parcel2.writeNoException();
                    
                    parcel2.writeInt(currentAudioMode);
                    return true;
                    
                }
                case TRANSACTION_getAvailableAudioModes:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    int[] availableAudioModes = getAvailableAudioModes();
                    parcel2.writeNoException();
                    
                    // writeIntArray writes the length and then the elements; a null array is
                    // written as length -1, which createIntArray on the Proxy side turns back into
                    // null.
                    parcel2.writeIntArray(availableAudioModes);
                    return true;
                    
                }
                case TRANSACTION_setAudioMode:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    // No range check happens here; any int reaches setAudioMode unchanged.
                    int _arg0 = parcel.readInt();
                    setAudioMode(_arg0);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_isAllowedHandleIncomingCall:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Booleans travel as ints, and any nonzero value reads as true, so a peer that
                    // writes 2 still means true.
                    boolean _arg0 = parcel.readInt() != 0;
                    
                    int _arg1 = parcel.readInt();
                    boolean isAllowedHandleIncomingCall = isAllowedHandleIncomingCall(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    int out_isAllowedHandleIncomingCall = 0;
                    if (isAllowedHandleIncomingCall)
                    {
                        out_isAllowedHandleIncomingCall = 1;
                    }
                    parcel2.writeInt(out_isAllowedHandleIncomingCall);
                    return true;
                }
                case TRANSACTION_isAllowedSetupCall:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Same decoding as isAllowedHandleIncomingCall: a flag int followed by the
                    // caller type.
                    boolean _arg0 = parcel.readInt() != 0;
                    
                    int _arg1 = parcel.readInt();
                    boolean isAllowedSetupCall = isAllowedSetupCall(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    int out_isAllowedSetupCall = 0;
                    if (isAllowedSetupCall)
                    {
                        out_isAllowedSetupCall = 1;
                    }
                    parcel2.writeInt(out_isAllowedSetupCall);
                    return true;
                    
                }
                case TRANSACTION_notifyPocCallStatus:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // callRecordID may be null, because readString returns null where the sender
                    // wrote null.
                    String _arg0 = parcel.readString();
                    
                    // Two booleans follow in the order isWideband, then bStatus. They look the
                    // same on the wire, so swapping them on one side would silently swap their
                    // meanings.
                    boolean _arg1 = parcel.readInt() != 0;
                    
                    boolean _arg2 = parcel.readInt() != 0;
                    
                    notifyPocCallStatus(_arg0, _arg1, _arg2);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_notifyPocActivityStatus:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Example: notifyPocActivityStatus(false) from Proxy writes 0, which is read
                    // here as false.
                    boolean _arg0 = parcel.readInt() != 0;
                    
                    notifyPocActivityStatus(_arg0);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_ptt:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Example: ptt(true) from Proxy writes 1, read here as true; ptt(false) writes
                    // 0.
                    boolean _arg0 = parcel.readInt() != 0;
                    
                    ptt(_arg0);
                    parcel2.writeNoException();
                    
                    return true;
                    
                }
                case TRANSACTION_notifyPocCallStatusWithPriority:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    String _arg0 = parcel.readString();
                    
                    // The int in this slot is the value Proxy passes as its ownerPriority
                    // argument, and it reaches the implementation as callerType; only its position
                    // links the two.
                    int _arg1 = parcel.readInt();
                    
                    boolean _arg2 = parcel.readInt() != 0;
                    
                    notifyPocCallStatusWithPriority(_arg0, _arg1, _arg2);
                    
                    // Void methods reply with the header alone, and Proxy reads nothing after
                    // readException.
                    parcel2.writeNoException();
                    return true;
                    
                }
                case TRANSACTION_isAllowedHandleIncomingCallWithPriority:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // The first int is the owner priority; the second is the value Proxy names
                    // callerPriority, delivered here as callerType.
                    int _arg0 = parcel.readInt();
                    
                    int _arg1 = parcel.readInt();
                    boolean isAllowedHandleIncomingCallWithPriority = isAllowedHandleIncomingCallWithPriority(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    int out_isAllowedHandleIncomingCallWithPriority = 0;
                    if (isAllowedHandleIncomingCallWithPriority)
                    {
                        out_isAllowedHandleIncomingCallWithPriority = 1;
                    }
                    parcel2.writeInt(out_isAllowedHandleIncomingCallWithPriority);
                    return true;
                    
                }
                case TRANSACTION_isAllowedSetupCallWithPriority:
                {
                    parcel.enforceInterface(DESCRIPTOR);
                    
                    // Same two-int layout as isAllowedHandleIncomingCallWithPriority, owner value
                    // first.
                    int _arg0 = parcel.readInt();
                    
                    int _arg1 = parcel.readInt();
                    boolean isAllowedSetupCallWithPriority = isAllowedSetupCallWithPriority(_arg0, _arg1);
                    parcel2.writeNoException();
                    
                    int out_isAllowedSetupCallWithPriority = 0;
                    if (isAllowedSetupCallWithPriority)
                    {
                        out_isAllowedSetupCallWithPriority = 1;
                    }
                    parcel2.writeInt(out_isAllowedSetupCallWithPriority);
                    return true;
                    
                }
                default:
                {
                    // Codes not listed here fall through to Binder's own onTransact, which handles
                    // the framework's built-in codes and reports any other code as unhandled.
                    return super.onTransact(code, parcel, parcel2, flags);
                }
            }
        }
        
        /**
         * The Stub is itself the binder, so it returns this; Proxy returns its remote binder
         * instead.
         */
        public IBinder asBinder()
        {
            return this;
        }
        
        /**
         * Client-side view of a service reached through a binder. It keeps no state beyond that
         * binder and builds fresh parcels for every call.
         */
        private static class Proxy implements IHytCallSrvApi
        {
            /**
             * The service binder; it is set once in the constructor and is the target of every
             * transact.
             */
            private IBinder mRemote;
            
            Proxy(IBinder iBinder)
            {
                this.mRemote = iBinder;
            }
            
            @Override
            public IBinder asBinder()
            {
                // Returns the remote binder rather than this, so a Proxy written into a parcel
                // sends the service's own binder.
                return this.mRemote;
            }
            
            @Override
            public boolean setupCall(OutgoingCallParam outgoingCallParam) throws RemoteException
            {
                // obtain holds the request and obtain2 the reply. Both come from Parcel's pool and
                // are returned in the finally block even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                
                boolean out_setupCall = false;
                
                try
                {
                    // The token must come first because onTransact checks it before reading any
                    // argument.
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes 1 and then the body for a non-null parameter, or 0 alone for null;
                    // onTransact reads the flag to decide whether to build an OutgoingCallParam.
                    if (outgoingCallParam != null)
                    {
                        obtain.writeInt(1);
                        outgoingCallParam.writeToParcel(obtain, 0);
                    }
                    else
                    {
                        obtain.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply, so obtain2 is
                    // filled by the time transact returns.
                    this.mRemote.transact(TRANSACTION_setupCall, obtain, obtain2, 0);
                    // Rethrows an exception that the service wrote into the reply; otherwise it
                    // consumes the no-exception header, so the next read lands on the result.
                    obtain2.readException();
                    // Only 0 maps to false; onTransact writes exactly 0 or 1.
                    if (obtain2.readInt() != 0)
                    {
                        out_setupCall = true;
                    }
                    return out_setupCall;
                }
                finally
                {
                    // Once recycled, the parcels go back to the pool and must not be read again.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void addHytCallListener(IHytCallListener listener, String str) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                IBinder iBinder = null;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    if (listener != null)
                    {
                        // A null listener is sent as a null binder; otherwise its binder is sent
                        // so that the service can call back into this process.
                        iBinder = listener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    
                    // The tag follows the binder, matching the read order in onTransact.
                    obtain.writeString(str);
                    this.mRemote.transact(TRANSACTION_addHytCallListener, obtain, obtain2, 0);
                    obtain2.readException();
                    
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void removeHytCallListener(IHytCallListener listener) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                IBinder iBinder = null;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (listener != null)
                    {
                        iBinder = listener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    this.mRemote.transact(TRANSACTION_removeHytCallListener, obtain, obtain2, 0);
                    // readException still runs for this void call, so a failure inside the service
                    // surfaces here as an exception.
                    obtain2.readException();
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void removeReceiveEmgAlarm(EmgAlarm emgAlarm) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same presence flag as setupCall; writeToParcel is called with flags 0.
                    if (emgAlarm != null)
                    {
                        obtain.writeInt(1);
                        emgAlarm.writeToParcel(obtain, 0);
                    }
                    else
                    {
                        obtain.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_removeReceiveEmgAlarm, obtain, obtain2, 0);
                    obtain2.readException();
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public boolean disableNbPtt(int timeout, String str) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean disableNbPtt = false;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // timeout is written before str to match the order in which onTransact reads
                    // them.
                    obtain.writeInt(timeout);
                    obtain.writeString(str);
                    this.mRemote.transact(TRANSACTION_disableNbPtt, obtain, obtain2, 0);
                    
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        disableNbPtt = true;
                    }
                    
                    return disableNbPtt;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public boolean enableNbPtt(int timeout, String str) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean enableNbPtt = false;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same layout as disableNbPtt: the int timeout and then the string, under
                    // transaction 6.
                    obtain.writeInt(timeout);
                    obtain.writeString(str);
                    this.mRemote.transact(TRANSACTION_enableNbPtt, obtain, obtain2, 0);
                    
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        enableNbPtt = true;
                    }
                    
                    return enableNbPtt;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public int getCurrentAudioMode() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getCurrentAudioMode, obtain, obtain2, 0);
                    obtain2.readException();
                    // Reads the single int the service wrote after the header.
                    return obtain2.readInt();
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public int[] getAvailableAudioModes() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getAvailableAudioModes, obtain, obtain2, 0);
                    obtain2.readException();
                    // Returns null when the service replied with a null array, and a new array
                    // otherwise.
                    return obtain2.createIntArray();
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void setAudioMode(int audioMode) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    // The mode is sent as-is; the reply carries only the exception header.
                    obtain.writeInt(audioMode);
                    
                    this.mRemote.transact(TRANSACTION_setAudioMode, obtain, obtain2, 0);
                    obtain2.readException();
                    
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public boolean isAllowedHandleIncomingCall(boolean isCallPrivate, int callerType) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean isAllowedHandleIncomingCall = false;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    // Example: isAllowedHandleIncomingCall(true, 3) sends the token, then 1, then
                    // 3; the service sees true and 3 and replies 1 or 0.
                    obtain.writeInt(isCallPrivate ? 1 : 0);
                    
                    obtain.writeInt(callerType);
                    
                    this.mRemote.transact(TRANSACTION_isAllowedHandleIncomingCall, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        isAllowedHandleIncomingCall = true;
                    }
                    return isAllowedHandleIncomingCall;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public boolean isAllowedSetupCall(boolean isCallPrivate, int callerType) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean isAllowedSetupCall = false;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    // The boolean is flattened to 1 or 0 before the caller type, the same as in
                    // isAllowedHandleIncomingCall.
                    obtain.writeInt(isCallPrivate ? 1 : 0);
                    
                    obtain.writeInt(callerType);
                    
                    this.mRemote.transact(TRANSACTION_isAllowedSetupCall, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        isAllowedSetupCall = true;
                    }
                    return isAllowedSetupCall;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void notifyPocCallStatus(String callRecordID, boolean isWideband, boolean bStatus) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    obtain.writeString(callRecordID);
                    
                    // isWideband is written before bStatus, and onTransact reads them in that
                    // order.
                    obtain.writeInt(isWideband ? 1 : 0);
                    
                    obtain.writeInt(bStatus ? 1 : 0);
                    
                    this.mRemote.transact(TRANSACTION_notifyPocCallStatus, obtain, obtain2, 0);
                    obtain2.readException();
                    
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void notifyPocActivityStatus(boolean isActivity) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    // true is sent as 1 and false as 0.
                    obtain.writeInt(isActivity ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_notifyPocActivityStatus, obtain, obtain2, 0);
                    obtain2.readException();
                    
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void ptt(boolean bStart) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    // true is sent as 1 and false as 0; the service decodes any nonzero value as
                    // true.
                    obtain.writeInt(bStart ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_ptt, obtain, obtain2, 0);
                    obtain2.readException();
                    
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * The int named ownerPriority here fills the slot that onTransact reads and hands to
             * the implementation as callerType.
             */
            @Override
            public void notifyPocCallStatusWithPriority(String callRecordID, int ownerPriority, boolean bStatus) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    obtain.writeString(callRecordID);
                    
                    obtain.writeInt(ownerPriority);
                    
                    obtain.writeInt(bStatus ? 1 : 0);
                    
                    this.mRemote.transact(TRANSACTION_notifyPocCallStatusWithPriority, obtain, obtain2, 0);
                    obtain2.readException();
                    
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * Writes ownerPriority and then callerPriority; the second value reaches the
             * implementation as its callerType parameter.
             */
            @Override
            public boolean isAllowedHandleIncomingCallWithPriority(int ownerPriority, int callerPriority) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean isAllowedHandleIncomingCallWithPriority = false;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    obtain.writeInt(ownerPriority);
                    
                    obtain.writeInt(callerPriority);
                    
                    this.mRemote.transact(TRANSACTION_isAllowedHandleIncomingCallWithPriority, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        isAllowedHandleIncomingCallWithPriority = true;
                    }
                    return isAllowedHandleIncomingCallWithPriority;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * Same two-int layout as isAllowedHandleIncomingCallWithPriority, sent under
             * transaction 17.
             */
            @Override
            public boolean isAllowedSetupCallWithPriority(int ownerPriority, int callerPriority) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean isAllowedSetupCallWithPriority = false;
                try
                {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    
                    obtain.writeInt(ownerPriority);
                    
                    obtain.writeInt(callerPriority);
                    
                    this.mRemote.transact(TRANSACTION_isAllowedSetupCallWithPriority, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        isAllowedSetupCallWithPriority = true;
                    }
                    return isAllowedSetupCallWithPriority;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            /**
             * Not part of IHytCallSrvApi; returns the same DESCRIPTOR that every request carries
             * as its token.
             */
            public String getInterfaceDescriptor()
            {
                return Stub.DESCRIPTOR;
            }
        }
    }
}
