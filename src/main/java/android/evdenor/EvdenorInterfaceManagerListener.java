/*
 * Binder listener whose disable-status callback ignores the flag it receives.
 */
package android.evdenor;

public class EvdenorInterfaceManagerListener extends IEvdenorInterfaceManagerListener.Stub{

	public void sendEvdenorDiableStatus(boolean disabled){

	}
}
