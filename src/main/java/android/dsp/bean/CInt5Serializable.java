package android.dsp.bean;

import java.io.Serializable;

/**
 * Holds five public ints, 0 by default, for Java serialization. The serialVersionUID must match
 * between writer and reader for a stream to be read back.
 */
public class CInt5Serializable implements Serializable{

	private static final long serialVersionUID = 7351329642763472489L;
	
	public int mInt1;

    public int mInt2;
    
    public int mInt3;
    
    public int mInt4;
    
    public int mInt5;

	@Override
	public String toString() {
		return "CInt5Serializable [mInt1=" + mInt1 + ", mInt2=" + mInt2
				+ ", mInt3=" + mInt3 + ", mInt4=" + mInt4 + ", mInt5="
				+ mInt5 + "]";
	}
}
