/*
 * Checks the shell's scripting language in one unconnected session: variables and arithmetic with
 * their errors, logic, literals, arrays, calls on Java objects, if and for, eval, read and prompt,
 * script files, redirection and parse errors. Each run starts from cleared output, while variables
 * persist across runs within a test.
 */
package lantelor.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lantelor.TestShell;

public class ScriptingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The input "Johnny" is consumed by the read command in evalReadAndPrompt.
     */
    TestShell shell = new TestShell("Johnny\n");

    @Test
    public void variablesAndArithmetic() {
        assertEquals("7\n", shell.run("$a = 2; $b = $a * 3 + 1; $b"));
        assertEquals("x2\n", shell.run("$s = \"x\" + $a; $s"));
        // Integer division truncates (2 / 3 is 0), a double operand gives a double (7 / 2.0 is
        // 3.5), 3000000000 + 0 stays exact beyond the int range, and 7 - 3 * 2 is 1, so * binds
        // tighter than -.
        assertEquals("2 0 3.5 -2 3000000000 1 0.5\n",
                shell.run("echo ($a % 3) ($a / 3) (7 / 2.0) (-$a) (3000000000 + 0) (7 - 3 * 2) (1.5 - 1)"));
        // Integer division by zero reports the exception, while the double case below yields NaN.
        assertEquals("ArithmeticException: / by zero\n", shell.run("echo (1 / 0)"));
        assertEquals("NaN\n", shell.run("echo (0.0 / 0)"));
        // Subtracting from a string is refused with "not a number".
        assertEquals("not a number: x\n", shell.run("echo (\"x\" - 1)"));
    }

    @Test
    public void logicAndComparisons() {
        // 2 == 2.0 is true, so numbers compare by value across types, and characters compare by
        // order.
        assertEquals("false false true true false true false true false\n", shell.run(
                "echo (!true) (true && false) (false || true) (2 == 2.0) (2 != 2) (1 < 2) (2 <= 1) ('b' > 'a') (\"a\" == \"b\")"));
        // The two branches of ?: may have different types.
        assertEquals("big small\n", shell.run("$a = 2; echo ($a > 1 ? \"big\" : \"small\") ($a > 5 ? 1 : \"small\")"));
        // && accepts only booleans.
        assertEquals("not a boolean: 1\n", shell.run("echo (1 && true)"));
    }

    @Test
    public void literals() {
        // Escapes inside double quotes are decoded, 1.5e2 prints as 150.0, and a char plus an int
        // adds the char's code, so 'a' + 1 gives 98.
        assertEquals("2.5 c true a\"b\tc\n 150.0 98\n", shell.run("echo 2.5 'c' (true) \"a\\\"b\\tc\\n\" (1.5e2) ('a' + 1)"));
    }

    @Test
    public void arraysAndIndexes() {
        // Indexes count from 0, so $l[1] is 2; bare words inside brackets become strings.
        assertEquals("2\n[a, b]\n[]\n", shell.run("$l = [1, 2, 3]; echo ($l[1]); $w = [a, b]; $w; $e = []; $e"));
        // An index out of range reports only the exception's class name.
        assertEquals("ArrayIndexOutOfBoundsException\n", shell.run("echo ($l[5])"));
    }

    @Test
    public void javaObjects() {
        assertEquals("true\nba\n", shell.run("$d = new java.util.Date(); echo ($d.getTime() > 0)\n"
                + "$t = new java.lang.StringBuilder(\"ab\"); echo ($t.reverse().toString())"));
        // a whole number fits a long, float or double parameter, as Java widens it; a String does not
        assertEquals("0\n1000\na2.5\n", shell.run("$d = new java.util.Date(0); echo ($d.getTime())\n"
                + "$r = $d.setTime(1000); echo ($d.getTime()); echo (new java.lang.StringBuilder(\"a\").append(2.5).toString())"));
        // Constructors and methods are matched by argument types; when none fits, the error names
        // the class.
        assertTrue(shell.run("$z = new java.util.Date(\"x\", 1)").startsWith("NoSuchMethodException: no constructor java.util.Date"));
        assertEquals("ClassNotFoundException: java.util.Nope\n", shell.run("$z = new java.util.Nope()"));
        assertTrue(shell.run("$z = $d.nope()").startsWith("NoSuchMethodException: no method java.util.Date.nope"));
        // An unknown variable is reported, and the next line still runs.
        assertEquals("unknown variable: $nope\nafter\n", shell.run("$nope\necho after"));
    }

    @Test
    public void ifAndFor() {
        // if accepts a braced block, a bare command, and an else on its own line after a closing
        // brace.
        assertEquals("big\nsmall\nsmall\n", shell.run("$a = 2; if ($a > 1) { echo big } else { echo small }\n"
                + "if ($a > 5) echo big else echo small\nif ($a > 5) {\n echo big\n}\nelse {\n echo small\n}"));
        assertEquals("0\n1\n2\n", shell.run("for ($i = 0; $i < 3; $i = $i + 1) { echo ($i) }"));
    }

    @Test
    public void evalReadAndPrompt() {
        assertEquals("hi\nthere\n", shell.run("eval \"echo hi; echo there\""));
        assertEquals("Johnny\n", shell.run("read $name; $name"));
        assertEquals("> \n", shell.run("echo (prompt)"));
        // prompt with a string sets the prompt; prompt alone yields the current one.
        assertEquals("lan> |\n", shell.run("prompt \"lan> \"; $p = prompt; echo ($p + \"|\")"));
        assertEquals("lan> ", shell.session.getPrompt());
    }

    @Test
    public void scriptFilesAndExit() throws Exception {
        File other = folder.newFile("other.script");
        Files.writeString(other.toPath(), "echo in other\n$fromOther = 42\nexit\necho not reached\n");
        // Variables set in a script file stay set afterwards, and exit inside that file ends only
        // the file, so the caller goes on.
        assertEquals("in other\nafter 42\n", shell.run("@" + other.getPath() + "\necho after ($fromOther)"));
        // A missing script is reported, and the next command on the line still runs.
        assertTrue(shell.run("@nothere.script; echo next").matches("FileNotFoundException: nothere.script.*\nnext\n"));
        // exit at the top level drops the rest of the line and marks the session as exited.
        assertEquals("", shell.run("exit; echo not reached"));
        assertTrue(shell.session.isExit());
    }

    @Test
    public void redirectWritesAndAppends() throws Exception {
        File out = new File(folder.getRoot(), "out.txt");
        // > creates the file and >> appends; the write below with > replaces the content.
        assertEquals("", shell.run("echo x > " + out.getPath() + "\necho y >> " + out.getPath()));
        assertEquals("x\ny\n", Files.readString(out.toPath()));
        shell.run("echo z > " + out.getPath());
        assertEquals("z\n", Files.readString(out.toPath()));
    }

    @Test
    public void mistakesInALineAreReported() {
        // An unknown command is a parse error, and two commands without ; are refused.
        assertTrue(shell.run("foo bar").startsWith("Encountered \"foo\""));
        assertTrue(shell.run("pwd pwd").contains("one command a line"));
        // The session keeps working after these errors.
        assertEquals("hello\n", shell.run("echo hello"));
    }
}
