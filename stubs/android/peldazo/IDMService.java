package android.peldazo;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the device-management ("dm") system service of PeldaZo devices: its binder
 * interface, declared members only; pocstub.DeviceService answers for it.
 */
public interface IDMService extends IInterface {
	int getPhoneCount() throws RemoteException;
	int getCellId(int phoneId) throws RemoteException;
	int getLac(int phoneId) throws RemoteException;
	int getMasterPhoneId() throws RemoteException;
	String getDeviceId(int phoneId) throws RemoteException;
	String getDeviceCMEI() throws RemoteException;
	String getSubscriberId(int phoneId) throws RemoteException;
	String getIccId(int phoneId) throws RemoteException;
	String getDeviceSoftwareVersion() throws RemoteException;
	String getCTAModel() throws RemoteException;
	String getBrand() throws RemoteException;
	String getRomStorageSize() throws RemoteException;
	String getRamStorageSize() throws RemoteException;
	String getMacAddress() throws RemoteException;
	String getCPUModel() throws RemoteException;
	String getOSVersion() throws RemoteException;
	String getPhoneNumber(int phoneId) throws RemoteException;
	String getAPNContentUri(int phoneId) throws RemoteException;
	boolean setAPN(int phoneId, String name, String apn, String proxy, String port, String user, String password, String numeric) throws RemoteException;
	void setLogMode(boolean mode) throws RemoteException;
	void deleteLogFile(String file) throws RemoteException;
	int getNetChanel() throws RemoteException;
	int getMaxBatteryCapacity() throws RemoteException;
	int getCurrentBatteryCapacity() throws RemoteException;
	String getSnId() throws RemoteException;
	boolean isInternationalNetworkRoaming() throws RemoteException;
}
