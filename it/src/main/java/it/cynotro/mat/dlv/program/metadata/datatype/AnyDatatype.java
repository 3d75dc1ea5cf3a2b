package it.cynotro.mat.dlv.program.metadata.datatype;

/**
 * The datatype that takes any value, written ANY. One instance is shared.
 */
public class AnyDatatype extends CustomDatatype {
	private static final AnyDatatype instance = new AnyDatatype();

	private AnyDatatype() {
		super("ANY");
	}

	public static AnyDatatype getInstance() {
		return instance;
	}
}
