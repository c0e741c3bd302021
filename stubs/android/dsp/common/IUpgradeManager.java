package android.dsp.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the upgrade manager that the radio's dsp_service hands out: its binder interface,
 * declared members only; pocstub.DeviceService answers for it.
 */
public interface IUpgradeManager extends IInterface {
	int HRCPP_CT_EnterNBUpgradeModel(int timeout, byte[] hcs) throws RemoteException;
	int HRCPP_CT_Set_FileMode(int filemode, byte[] filecrc) throws RemoteException;
	int HRCPP_CT_Write_UpgradeHead(int fileId, int receppeId, byte[] filecrc, int signpos, int signLen, int signreadpos, int signreadLen, byte[] filename, int filelen) throws RemoteException;
	int HRCPP_CT_Write_File(int fileId, byte[] filename) throws RemoteException;
	int HRCPP_CT_Query_WriteStatus(int fileId) throws RemoteException;
	int HRCPP_CT_Read_FileHead(int fileId, byte[] filename) throws RemoteException;
	int HRCPP_Read_File(int fileId) throws RemoteException;
	int HRCPP_CT_Query_DSP_Vocoder_Type() throws RemoteException;
	void registerUpgradeManagerListener(IUpgradeManagerListener listener) throws RemoteException;
	void unregisterUpgradeManagerListener(IUpgradeManagerListener listener) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IUpgradeManager {
		public static IUpgradeManager asInterface(IBinder binder) {
			return binder == null ? null : (IUpgradeManager) binder.queryLocalInterface(IUpgradeManager.class.getName());
		}
	}
}
