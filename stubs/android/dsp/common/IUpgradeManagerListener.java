package android.dsp.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the callbacks of the upgrade manager of the radio's dsp_service: its binder
 * listener interface, declared members only.
 */
public interface IUpgradeManagerListener extends IInterface {
	void HRCPP_CT_EnterNBUpgradeModelReply(int reason, int status, int data) throws RemoteException;
	void HRCPP_CT_Broadcast_NBEnteredBOOTModel(int moudeType) throws RemoteException;
	void HRCPP_CT_Set_FileMode_Reply(int reason) throws RemoteException;
	void HRCPP_CT_Write_UpgradeHead_Reply(int reason, int fileID) throws RemoteException;
	void HRCPP_CT_Write_File_Reply(int reason, int index) throws RemoteException;
	void HRCPP_CT_Query_WriteStatus_Reply(int reason, int fileID) throws RemoteException;
	void HRCPP_CT_Read_FileHead_Reply(int reason, int fileID, int fileLen) throws RemoteException;
	void HRCPP_Read_File_Reply(int reason, int index, byte[] data) throws RemoteException;
	void HRCPP_CT_Query_DSP_Vocoder_Type_Reply(int type) throws RemoteException;

	/** Base of a listener object in this process. */
	abstract class Stub extends Binder implements IUpgradeManagerListener {
		public Stub() {
			attachInterface(this, IUpgradeManagerListener.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
