package android.dsp.tetra.bean;

/**
 * The radio's default TETRA talk group.
 */
public class DsPDefaultGroupInfo {
	public int groupId;
}
