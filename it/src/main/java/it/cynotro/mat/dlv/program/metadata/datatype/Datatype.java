package it.cynotro.mat.dlv.program.metadata.datatype;

/**
 * This allows for generally specifying datatypes including details such as name, default precision and scale. 
 * Subclasses can provide more specific details on given datatypes.
 */
public interface Datatype extends Cloneable {
	

	/**
	 * Interface fields are implicitly static and final. These hold the default name, precision and
	 * scale described above.
	 */
	public static final String NAME = "";
	
	public static final int PRECISION = 0;
	
	public static final int SCALE = 0;
	
	public String getName();

	public void setName(String name);
	
	public int getPrecision();
	
	public void setPrecision(int precision);
	
	public int getScale();
	
	public void setScale(int scale);
	
	public Datatype clone() throws CloneNotSupportedException;
	
}
