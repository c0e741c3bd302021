package android.dsp.rcdb;

/**
 * Frequencies of a digital channel of the radio configuration database.
 */
public class RcdbDigitalChParam {
	public int TXFrequency;
	public int RXFrequency;
}
