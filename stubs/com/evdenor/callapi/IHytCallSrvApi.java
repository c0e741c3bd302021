package com.evdenor.callapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the radio's third-party call service (the API that IHytCallManagerService hands
 * out): its binder interface, declared members only; pocstub.DeviceService answers for it.
 */
public interface IHytCallSrvApi extends IInterface {
	void addHytCallSrvListener(HytCallClientListenerStub listener) throws RemoteException;
	void removeHytCallSrvListener(HytCallClientListenerStub listener) throws RemoteException;
	boolean isAllowedInitiateCall() throws RemoteException;
	boolean isAllowedInitiateCallWithPriority(int priority) throws RemoteException;
	boolean isAllowedAcceptCall() throws RemoteException;
	boolean isAllowedAcceptCallWithPriority(int priority) throws RemoteException;
	void interceptPtt() throws RemoteException;
	void cancelInterceptPtt() throws RemoteException;
	boolean isAllowedAcceptCallBaseonNetworkPriority(boolean isEmergencyCall) throws RemoteException;
	void setVoipState(boolean running, boolean isEmergencyCall) throws RemoteException;
	void setVoipStateWithPriority(boolean running, int priority) throws RemoteException;
	int getNBRssi() throws RemoteException;
	void setRegisterStatus(boolean isRegistered) throws RemoteException;
	void setPocContactName(String contactName) throws RemoteException;
	boolean getVoipState() throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IHytCallSrvApi {
		public static IHytCallSrvApi asInterface(IBinder binder) {
			return binder == null ? null : (IHytCallSrvApi) binder.queryLocalInterface(IHytCallSrvApi.class.getName());
		}
	}
}
