/*
 * Describes a datatype by a mutable name, precision and scale. Precision and scale start from the
 * Datatype constants PRECISION and SCALE, and the text form is the name alone.
 */
package it.cynotro.mat.dlv.program.metadata.datatype;

/**
 * A datatype known by its name alone, such as T in p(a:T).
 */
public class CustomDatatype implements Datatype {
	String name;
	int precision = PRECISION;
	int scale = SCALE;

	public CustomDatatype(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getPrecision() {
		return precision;
	}

	@Override
	public void setPrecision(int precision) {
		this.precision = precision;
	}

	@Override
	public int getScale() {
		return scale;
	}

	@Override
	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * The copy shares the name string and holds its own two numbers, so setters on the copy leave
	 * this datatype unchanged.
	 */
	@Override
	public Datatype clone() throws CloneNotSupportedException {
		return (Datatype) super.clone();
	}

	@Override
	public String toString() {
		return name;
	}
}
