package android.dsp.tetra.bean;

/**
 * The serving TETRA site as the radio reports it; servingCellChannel packs the frequency fields.
 */
public class DuTetraTSiteC1 {
	public int servingCellChannel;
}
