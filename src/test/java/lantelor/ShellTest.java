/*
 * Starts the shell as a separate Java process, using the running JVM and class path with the
 * temporary folder as its working directory. Each test then checks the merged output of a script
 * run or of typed lines.
 */
package lantelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShellTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the program as a user does, with the given standard input, and gives its output.
     */
    String start(String input, String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = "lantelor.Shell";
        System.arraycopy(args, 0, command, 4, args.length);
        // Merging stderr into stdout lets error messages be checked in the same text, and the
        // temporary folder as working directory keeps relative script names inside it.
        Process process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
        OutputStream stdin = process.getOutputStream();
        stdin.write(input.getBytes());
        // Closing stdin signals end of input before the output is read; readAllBytes only returns
        // once the process closes its output.
        stdin.close();
        String result = new String(process.getInputStream().readAllBytes());
        // A non-zero exit code fails the test, even in the missing-script case.
        assertEquals(0, process.waitFor());
        return result;
    }

    @Test
    public void runsAScriptFileToItsExit() throws Exception {
        File script = folder.newFile("start.script");
        Files.writeString(script.toPath(), "ver\necho hello\nsleep 1\necho $nope\nexit\necho not reached\n");
        String output = start("", script.getPath());
        assertTrue(output, output.startsWith("domain configuration shell, version 1.0\nhello\n"));
        assertTrue(output, output.contains("unknown variable: $nope"));
        // The missing "> " shows that a script given as an argument runs without the interactive
        // prompt.
        assertTrue(output, !output.contains("not reached") && !output.contains("> "));
    }

    @Test
    public void promptRunsTypedLinesUntilExit() throws Exception {
        String output = start("date\necho (1 +\necho hello\nexit\necho not reached\n");
        // An incomplete expression gives a parse error after its prompt, and the next typed line
        // still runs.
        assertTrue(output, output.contains("> " + "Encountered"));
        assertTrue(output, output.contains("> hello\n> "));
        assertTrue(output, !output.contains("not reached"));
    }

    @Test
    public void aMissingScriptIsReported() throws Exception {
        assertTrue(start("", "nothere.script").contains("nothere.script"));
    }
}
