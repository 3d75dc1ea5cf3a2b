package it.cynotro.mat.dlv.testing;

import it.cynotro.mat.dlv.program.Program;

/**
 * The content of an input or of an assert's expected output: a Program, the path String of a
 * file, or null.
 */
public class InputContent {
	Object content;

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	/**
	 * @return the content between double quotes, as the test-suite language writes it
	 */
	@Override
	public String toString() {
		return quote(content);
	}

	/**
	 * A program is written without its last newline; a double quote is written as \".
	 */
	static String quote(Object text) {
		String s = String.valueOf(text);
		if (text instanceof Program && s.endsWith("\n"))
			s = s.substring(0, s.length() - 1);
		return "\"" + s.replace("\"", "\\\"") + "\"";
	}
}
