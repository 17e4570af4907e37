package lantelor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import lantelor.commands.Session;

/**
 * A session as the shell makes it, with its input given and its console output kept.
 */
public class TestShell {

    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public final Session session;

    public TestShell(String input) {
        session = new Session(new BufferedReader(new StringReader(input)), new PrintStream(output, true));
    }

    /**
     * Runs the lines as one typed line is run and gives what they printed.
     */
    public String run(String lines) {
        output.reset();
        session.run(lines);
        return output.toString();
    }

    /**
     * A copy of the README's sample configuration in the folder.
     */
    public static File sampleConfig(File folder) throws Exception {
        File result = new File(folder, "config.xml");
        Files.copy(new File("config.xml").toPath(), result.toPath());
        return result;
    }
}
