package it.cynotro.mat.wrapper;

import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.parser.ParseException;
import it.cynotro.mat.dlv.program.Program;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs DLV on a program and gathers the models that the Director reads from its output.
 */
public class DLVInvocationImpl {
	List<Model> models = new ArrayList<Model>();

	public void addModel(Model model) {
		models.add(model);
	}

	public List<Model> getModels() {
		return models;
	}

	/**
	 * Runs the executable with its options (split on whitespace; null or empty means none), the
	 * program text on its standard input.
	 * 
	 * @throws DLVInvocationException with DLV's message when it exits with a non-zero status,
	 *             writes on stderr, or prints output that cannot be read
	 */
	public void run(String executable, String options, Program program) throws IOException, InterruptedException,
			DLVInvocationException {
		List<String> command = new ArrayList<String>();
		command.add(executable);
		if (options != null && !options.isBlank())
			command.addAll(Arrays.asList(options.trim().split("\\s+")));
		// stderr goes to a file, so a full pipe never blocks DLV while its output is read
		File errors = File.createTempFile("dlv", ".err");
		try {
			Process process = new ProcessBuilder(command).redirectError(errors).start();
			try (OutputStream input = process.getOutputStream()) {
				input.write(program.toString().getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				// DLV stopped before reading its input: its status and stderr tell why
			}
			Director director = new Director(process.getInputStream());
			director.configureDlvInvocation(this);
			String unreadable = null;
			try {
				director.startOutput();
			} catch (ParseException e) {
				unreadable = "Unreadable DLV output: " + e.getMessage();
				process.destroy();
			}
			int status = process.waitFor();
			String message = Files.readString(errors.toPath()).trim();
			if (message.isEmpty() && unreadable != null)
				message = unreadable;
			if (message.isEmpty() && status != 0)
				message = "DLV exited with status " + status;
			if (!message.isEmpty())
				throw new DLVInvocationException(message);
		} finally {
			errors.delete();
		}
	}
}
