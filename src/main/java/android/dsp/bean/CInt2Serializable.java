package android.dsp.bean;

import java.io.Serializable;

/**
 * Plain holder of two public ints for Java serialization, with a fixed serialVersionUID.
 */
public class CInt2Serializable implements Serializable {

	private static final long serialVersionUID = 6130910269694897797L;
	public int mInt1;
    public int mInt2;
    
    
	@Override
	public String toString() {
		return "CInt2Serializable [mInt1=" + mInt1 + ", mInt2=" + mInt2 + "]";
	}

}
