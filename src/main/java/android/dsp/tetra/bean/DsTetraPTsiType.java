package android.dsp.tetra.bean;

/**
 * A TETRA subscriber identity (TSI): its type, country and network codes and short identity.
 */
public class DsTetraPTsiType {
	public int type;
	public int Mcc;
	public int Mnc;
	public int Ssi;
}
