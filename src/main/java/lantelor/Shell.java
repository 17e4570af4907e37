package lantelor;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import lantelor.commands.Session;

/**
 * The start: with no argument, a prompt that runs each typed line until exit or the end of the
 * input; with a file name, that file run as a script.
 */
public class Shell {

    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Session session = new Session(in, System.out);
        if (args.length > 0) {
            try {
                session.runScript(args[0]);
            } catch (Exception e) {
                session.printlnStdout(e.getMessage());
            }
        } else {
            session.printlnStdout(Session.VERSION + "; type help for the commands");
            while (!session.isExit()) {
                session.printStdout(session.getPrompt());
                String line = session.readLine();
                if (line == null) {
                    break;
                }
                session.run(line);
            }
        }
        System.exit(0);
    }
}
