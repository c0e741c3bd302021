package android.dsp.tetra.bean;

/**
 * A TETRA direct-mode (DMO) talk group.
 */
public class DsDGroupInfo {
	public int Frequency;
}
