package android.dsp.dmr.bean;

/**
 * The DMR trunking control channel the radio reports: its receive and transmit frequencies.
 */
public class DSDmrTControlChannelInformation {
	public int rxFrequency;
	public int txFrequency;
}
