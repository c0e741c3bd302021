package android.dsp.bean;

import java.io.Serializable;

/**
 * Holds four public ints, 0 by default, for Java serialization. The serialVersionUID must match
 * between writer and reader for a stream to deserialize.
 */
public class CInt4Serializable implements Serializable {
	private static final long serialVersionUID = -2699154659567899527L;

	public int mInt1;

    public int mInt2;
    
    public int mInt3;
    
    public int mInt4;

	@Override
	public String toString() {
		return "CInt4Serializable [mInt1=" + mInt1 + ", mInt2=" + mInt2
				+ ", mInt3=" + mInt3 + ", mInt4=" + mInt4 + "]";
	}
}
