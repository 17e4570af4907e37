/*
 * Interprets the parse tree of a typed line or a script file: run and runScript parse the text
 * with ParserGen, then execute walks the nodes, sending each command node to a ...Cmd method and
 * each expression node to evaluate. The connector, currentDomain and currentDir fields are shared
 * by every command. connectCmd, chDomCmd, cdCmd and disconnectCmd change them, and resolve turns a
 * user path into a domain and a directory stack relative to them before the connector is called.
 * Variables live in one map, and expressions can build objects and reach their public fields and
 * methods by reflection. Output goes through out, which command swaps for a file while a
 * redirected command runs and then restores; error messages go to stdout.
 */
package lantelor.commands;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import lantelor.gui.explorer.Explorer;
import lantelor.parser.*;
import lantelor.server.Connector;
import lantelor.server.FileConnector;
import lantelor.util.DirUtil;
import lantelor.util.Util;

/**
 * One shell: the connection, the current domain and directory, the variables, the prompt, the
 * output (the console, or a file while a command is redirected) and the input. It runs the parse
 * tree of a line or a script, one ...Cmd method a command.
 */
public class Session {

    /**
     * Used only to log a failed command's stack trace at debug level.
     */
    static Logger logger = Logger.getLogger(Session.class);

    /**
     * Printed by the ver command and in the banner of the interactive prompt.
     */
    public static final String VERSION = "domain configuration shell, version 1.0";

    /**
     * Printed unchanged by the help command.
     */
    static final String HELP =
        "connect [-opts] url [user [password]]  connect to a configuration (file:config.xml)\n" +
        "disconnect                             close the connection\n" +
        "domains                                list the domains\n" +
        "name:                                  change the current domain\n" +
        "cd path, pwd, dir [-opts] [path]       move, show where you are, list a directory\n" +
        "md name [class], rd name               make or remove a directory\n" +
        "get [-opts] [seconds] path...          print attribute values; get(path) in expressions\n" +
        "set [-opts] path value                 set an attribute: set /Type/Name/Attribute value\n" +
        "invoke [-opts] name [param...]         invoke an operation (invoke savedom writes the file)\n" +
        "info, reload, ping url [user [pw]]     connection information, reload, ping a server\n" +
        "upload file                            copy a file beside the configuration file\n" +
        "c2w                                    print the configuration as a script\n" +
        "explore                                open the explorer window\n" +
        "$v = expr, $v, read $v                 set, print, read a variable\n" +
        "if (expr) cmd [else cmd]               run a command if; { cmd; cmd } is a block\n" +
        "for (init; condition; update) cmd      loop\n" +
        "echo value..., eval text, @file        print values, run text, run a script file\n" +
        "prompt text, date, sleep seconds       set the prompt, print the date, wait\n" +
        "help, ver, exit                        this list, the version, leave\n" +
        "cmd > file, cmd >> file                write a command's output to a file";

    /**
     * Null means not connected; requireConnection checks this, and the field is set only after a
     * connect succeeds.
     */
    private Connector connector = null;

    /**
     * Set to the connector's default domain on connect, changed by "name:" and cd, and null again
     * after disconnect.
     */
    private String currentDomain = null;

    /**
     * The bottom element is always "/" and each element above it is a directory name. resolve
     * never pops the root, and md and rd pass clones of this stack to the connector.
     */
    private Stack currentDir = root();

    /**
     * Keyed by the variable name stored in the parse tree. A value may be null, for example after
     * read at the end of the input.
     */
    private HashMap variables = new HashMap();

    /**
     * Null until the prompt command sets it; getPrompt then builds the default.
     */
    private String prompt = null;

    private BufferedReader in;

    private PrintStream stdout;

    /**
     * Where commands print: stdout, or the file of the running redirect.
     */
    private PrintStream out;

    /**
     * Once true, execute returns at once for any node, so sequences, loops and scripts stop;
     * running a script with @ resets it afterwards.
     */
    private boolean exit = false;

    public Session(BufferedReader in, PrintStream stdout) {
        this.in = in;
        this.stdout = stdout;
        // Commands print to out, which starts as the console and is only replaced during a
        // redirected command.
        this.out = stdout;
    }

    public Connector getConnector() {
        return connector;
    }

    public String getCurrentDomain() {
        return currentDomain;
    }

    public Stack getCurrentDir() {
        return currentDir;
    }

    /**
     * The text set by "prompt", else "domain:/dir> " when connected and "> " when not.
     */
    public String getPrompt() {
        String result = prompt;
        if (result == null) {
            // The default prompt is recomputed on each call, so it follows cd and domain changes.
            result = connector == null ? "> " : currentDomain + ":" + DirUtil.dirToString(currentDir) + "> ";
        }
        return result;
    }

    public boolean isExit() {
        return exit;
    }

    public String readLine() throws IOException {
        return in.readLine();
    }

    public void print(String text) {
        // Flushed because the text may not end in a newline, as with a listing that is printed
        // without a trailing line break.
        out.print(text);
        out.flush();
    }

    public void println(String text) {
        out.println(text);
    }

    public void println() {
        out.println();
    }

    public void printStdout(String text) {
        // Flushed so the prompt shows before readLine blocks for input.
        stdout.print(text);
        stdout.flush();
    }

    public void printlnStdout(String text) {
        stdout.println(text);
    }

    public void printlnStdout() {
        stdout.println();
    }

    static Stack root() {
        // Returns a new stack on each call, so callers may push and pop on it without touching
        // another caller's directory.
        Stack result = new Stack();
        result.push("/");
        return result;
    }

    /* Running lines and scripts */

    /**
     * Runs one typed line; a line that does not parse prints the parser's message.
     */
    public void run(String line) {
        try {
            // Parsed with the Commands rule, not Script. Errors inside a command are printed by
            // command itself, so only parse errors and failures outside a command node reach this
            // catch.
            execute(parse(new StringReader(line), false));
        } catch (Exception e) {
            printlnStdout(errorText(e));
        }
    }

    /**
     * Runs a script file to its end or to "exit"; a failing command prints its error and the
     * script goes on.
     */
    public void runScript(String fileName) throws Exception {
        // The reader is closed even when parsing or running fails. A parse error is thrown to the
        // caller, and no part of the script runs.
        Reader reader = new FileReader(fileName);
        try {
            execute(parse(reader, true));
        } finally {
            reader.close();
        }
    }

    Node parse(Reader reader, boolean script) throws Exception {
        try {
            ParserGen parser = new ParserGen(reader);
            // TokenMgrError is an Error, not an Exception. Converting it lets run's catch block
            // and errorText's ParseException branch report lexical errors as plain messages.
            return script ? parser.Script() : parser.Commands();
        } catch (TokenMgrError e) {
            throw new ParseException(e.getMessage());
        }
    }

    String errorText(Exception e) {
        // Maps each kind of failure to a user message. Any other exception is formatted by
        // Util.formatException.
        String message = e.getMessage();
        if (e instanceof NoSuchFileOrDirException) {
            return "no such file or directory" + (message == null ? "" : ": " + message);
        } else if (e instanceof MoreThanOneFileOrDirFoundException) {
            return "more than one file or directory found, give the parent (parent!name):\n" + message;
        } else if (e instanceof InvalidDirException) {
            return "invalid directory " + ((InvalidDirException)e).getDir() + ": " + message;
        } else if (e instanceof ParseException) {
            return message;
        }
        return Util.formatException(e);
    }

    static Object value(Node node) {
        // The token text or value that the parser stored in the node.
        return ((SimpleNode)node).jjtGetValue();
    }

    String text(Node node) throws Exception {
        return Util.toString(evaluate(node));
    }

    /**
     * The path of a Coordinates node: its word, or the value of its expression.
     */
    String coordinates(Node node) throws Exception {
        Object result = value(node);
        // A word node carries its path as its value; otherwise the path comes from evaluating its
        // single child expression.
        return result != null ? (String)result : text(node.jjtGetChild(0));
    }

    /**
     * The optional argument at index i as text, null when missing.
     */
    String optional(Node node, int i) throws Exception {
        // Used for trailing parameters such as user and password, which may be absent from the
        // node.
        return i < node.jjtGetNumChildren() ? text(node.jjtGetChild(i)) : null;
    }

    void execute(Node node) throws Exception {
        int n = node.jjtGetNumChildren();
        // Checked first, so after exit no further node runs, even when it is reached through
        // recursion.
        if (exit) {
            return;
        } else if (node instanceof ASTScript || node instanceof ASTCommands || node instanceof ASTSequence) {
            // Checked on each pass, so an exit in the middle of a sequence skips the commands
            // after it.
            for (int i = 0; i < n && !exit; i++) {
                execute(node.jjtGetChild(i));
            }
        } else if (node instanceof ASTCommand) {
            // Routed through command so that redirection and per-command error handling apply.
            command(node);
        } else if (node instanceof ASTConnect) {
            // Children are the options token, the url, then the optional user and password.
            connectCmd((String)value(node.jjtGetChild(0)), text(node.jjtGetChild(1)), optional(node, 2), optional(node, 3));
        } else if (node instanceof ASTDisconnect) {
            disconnectCmd();
        } else if (node instanceof ASTDomains) {
            domainsCmd();
        } else if (node instanceof ASTChDom) {
            chDomCmd((String)value(node));
        } else if (node instanceof ASTCd) {
            // cd with no argument goes to the root of the current domain.
            cdCmd(n > 0 ? coordinates(node.jjtGetChild(0)) : "/");
        } else if (node instanceof ASTPwd) {
            pwdCmd();
        } else if (node instanceof ASTDir) {
            // Lists the current directory when no path is given.
            dirCmd((String)value(node.jjtGetChild(0)), n > 1 ? coordinates(node.jjtGetChild(1)) : ".");
        } else if (node instanceof ASTMd) {
            mdCmd(text(node.jjtGetChild(0)), optional(node, 1));
        } else if (node instanceof ASTRd) {
            rdCmd(text(node.jjtGetChild(0)));
        } else if (node instanceof ASTGet) {
            ArrayList paths = new ArrayList();
            // Child 0 holds the options, so the paths start at child 1.
            for (int i = 1; i < n; i++) {
                paths.add(coordinates(node.jjtGetChild(i)));
            }
            getCmd((String)value(node.jjtGetChild(0)), paths);
        } else if (node instanceof ASTSet) {
            setCmd((String)value(node.jjtGetChild(0)), coordinates(node.jjtGetChild(1)), evaluate(node.jjtGetChild(2)));
        } else if (node instanceof ASTInvoke) {
            ArrayList params = new ArrayList();
            // Child 0 is the options and child 1 the operation name; the parameters are evaluated
            // as values, not converted to text.
            for (int i = 2; i < n; i++) {
                params.add(evaluate(node.jjtGetChild(i)));
            }
            invokeCmd((String)value(node.jjtGetChild(0)), text(node.jjtGetChild(1)), params);
        } else if (node instanceof ASTInfo) {
            infoCmd();
        } else if (node instanceof ASTPing) {
            pingCmd((String)value(node.jjtGetChild(0)), text(node.jjtGetChild(1)), optional(node, 2), optional(node, 3));
        } else if (node instanceof ASTReload) {
            reloadCmd();
        } else if (node instanceof ASTUpload) {
            uploadCmd(text(node.jjtGetChild(0)));
        } else if (node instanceof ASTC2w) {
            c2wCmd();
        } else if (node instanceof ASTExplore) {
            exploreCmd();
        } else if (node instanceof ASTHelp) {
            println(HELP);
        } else if (node instanceof ASTVer) {
            println(VERSION);
        } else if (node instanceof ASTExit) {
            exit = true;
        } else if (node instanceof ASTDate) {
            println(new Date().toString());
        } else if (node instanceof ASTSleep) {
            // The seconds are parsed as a double and turned into milliseconds; for example "1.5"
            // gives 1500 ms.
            Thread.sleep((long)(Double.parseDouble(text(node.jjtGetChild(0))) * 1000));
        } else if (node instanceof ASTEcho) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < n; i++) {
                line.append(i > 0 ? " " : "").append(text(node.jjtGetChild(i)));
            }
            println(line.toString());
        } else if (node instanceof ASTPrompt) {
            prompt = text(node.jjtGetChild(0));
        } else if (node instanceof ASTRead) {
            // Reads from the same input as the prompt. At the end of the input this stores null,
            // which still counts as a known variable.
            variables.put(value(node.jjtGetChild(0)), in.readLine());
        } else if (node instanceof ASTEval) {
            // The text is parsed as commands and run in this session, so it shares its variables,
            // location and exit flag.
            execute(parse(new StringReader(text(node.jjtGetChild(0))), false));
        } else if (node instanceof ASTAtSign) {
            // exit in a script run with @ ends that script only
            runScript((String)value(node));
            exit = false;
        } else if (node instanceof ASTAssignment) {
            // The node's value is the variable name, and its only child is the expression.
            variables.put(value(node), evaluate(node.jjtGetChild(0)));
        } else if (node instanceof ASTDisplayVar) {
            println(text(node.jjtGetChild(0)));
        } else if (node instanceof ASTIf) {
            // The condition must evaluate to a Boolean; bool throws for anything else.
            if (bool(evaluate(node.jjtGetChild(0)))) {
                execute(node.jjtGetChild(1));
            } else if (n > 2) {
                execute(node.jjtGetChild(2));
            }
        } else if (node instanceof ASTFor) {
            // The init part runs once, the condition is tested before each pass and the update
            // runs after each body. The exit test lets an exit in the body end the loop.
            for (execute(node.jjtGetChild(0)); !exit && bool(evaluate(node.jjtGetChild(1))); execute(node.jjtGetChild(2))) {
                execute(node.jjtGetChild(3));
            }
        }
    }

    /**
     * Runs one command, with its output sent to a file if it is redirected; an error is printed
     * on the console and the caller goes on.
     */
    void command(Node node) {
        // Saved so that the stream in use before this command is restored, including when
        // redirected commands are nested.
        PrintStream previous = out;
        try {
            if (node.jjtGetNumChildren() > 1) {
                Node redirect = node.jjtGetChild(1);
                // A ">>" redirect appends to the file, and any other redirect truncates it; the
                // stream is created with autoflush on.
                out = new PrintStream(new FileOutputStream(text(redirect.jjtGetChild(0)), ">>".equals(value(redirect))), true);
            }
            execute(node.jjtGetChild(0));
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.debug(Util.stackTrace(e));
            }
            // Written to the console rather than to the redirect file, so the user sees the
            // failure and the script goes on.
            printlnStdout(errorText(e));
        } finally {
            // Closes only a stream that this call opened.
            if (out != previous) {
                out.close();
                out = previous;
            }
        }
    }

    /* Expressions */

    Object evaluate(Node node) throws Exception {
        if (node instanceof ASTExpression || node instanceof ASTExpr || node instanceof ASTSingleValue) {
            // These wrapper nodes just pass through their first child.
            return evaluate(node.jjtGetChild(0));
        } else if (node instanceof ASTConditionalExpression) {
            // Only the chosen branch is evaluated.
            return evaluate(node.jjtGetChild(bool(evaluate(node.jjtGetChild(0))) ? 1 : 2));
        } else if (node instanceof ASTConditionalOrExpression) {
            // Java's || skips the right side when the left is true, but any operand that is
            // evaluated must still be a Boolean.
            return Boolean.valueOf(bool(evaluate(node.jjtGetChild(0))) || bool(evaluate(node.jjtGetChild(1))));
        } else if (node instanceof ASTConditionalAndExpression) {
            return Boolean.valueOf(bool(evaluate(node.jjtGetChild(0))) && bool(evaluate(node.jjtGetChild(1))));
        } else if (node instanceof ASTNot) {
            return Boolean.valueOf(!bool(evaluate(node.jjtGetChild(0))));
        } else if (node instanceof ASTUnaryExpression) {
            // Negation is computed as 0 - x, so the type rules of arithmetic apply: -5 stays an
            // Integer and -2.5 becomes the Double -2.5.
            return arithmetic('-', Integer.valueOf(0), evaluate(node.jjtGetChild(0)));
        } else if (node instanceof ASTVariable) {
            // containsKey is used so that a variable holding null is still found.
            if (!variables.containsKey(value(node))) {
                throw new Exception("unknown variable: $" + value(node));
            }
            // For a variable node every child is a suffix, so suffixes start at child 0.
            return suffixes(variables.get(value(node)), node, 0);
        } else if (node instanceof ASTArray) {
            return arguments(node);
        } else if (node instanceof ASTNewObject) {
            Object[] args = arguments(node.jjtGetChild(1));
            // Child 0 names the class and child 1 holds the arguments, so suffixes start at child
            // 2. The first public constructor whose parameters fit is used, in the order that
            // getConstructors returns them.
            Constructor[] constructors = Class.forName((String)value(node.jjtGetChild(0))).getConstructors();
            for (int i = 0; i < constructors.length; i++) {
                if (fits(constructors[i].getParameterTypes(), args)) {
                    try {
                        return suffixes(constructors[i].newInstance(args), node, 2);
                    } catch (InvocationTargetException e) {
                        // The constructor's own exception is rethrown, so its message reaches the
                        // user.
                        throw cause(e);
                    }
                }
            }
            throw new NoSuchMethodException("no constructor " + value(node.jjtGetChild(0)) + Util.toString(args));
        } else if (node instanceof ASTInExpressionGet) {
            ArrayList paths = new ArrayList();
            paths.add(coordinates(node.jjtGetChild(0)));
            // Runs get with no options on one path and returns the value that the connector
            // returns.
            return getCmd("", paths);
        } else if (node instanceof ASTInExpressionPrompt) {
            return getPrompt();
        } else if (node.jjtGetNumChildren() == 0) {
            // literals and bare words
            return value(node);
        }
        // Both operands are always evaluated before the operator is applied.
        Object a = evaluate(node.jjtGetChild(0));
        Object b = evaluate(node.jjtGetChild(1));
        if (node instanceof ASTEqualityExpression) {
            // Numbers and chars are compared numerically, so 1 == 1.0 is true and 'a' equals 97.
            // Anything else is compared with Objects.equals, and "!=" inverts the result.
            boolean equal = isNumber(a) && isNumber(b) ? compare(a, b) == 0 : Objects.equals(a, b);
            return Boolean.valueOf("==".equals(value(node)) == equal);
        } else if (node instanceof ASTRelationalExpression) {
            int c = compare(a, b);
            String op = (String)value(node);
            // Any operator other than <, > and <= is treated as >=.
            return Boolean.valueOf(op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0);
        } else if (node instanceof ASTAddExpression && (a instanceof String || b instanceof String)) {
            // If either side is a String, + concatenates; for example "a" + 1 gives "a1".
            return Util.toString(a) + Util.toString(b);
        }
        // The operator follows from the node type, and any other binary node falls through to '%'.
        char op = node instanceof ASTAddExpression ? '+' : node instanceof ASTSubstractExpression ? '-'
            : node instanceof ASTMultExpression ? '*' : node instanceof ASTDivExpression ? '/' : '%';
        return arithmetic(op, a, b);
    }

    Object[] arguments(Node node) throws Exception {
        // The children are evaluated left to right, one array slot each.
        Object[] result = new Object[node.jjtGetNumChildren()];
        for (int i = 0; i < result.length; i++) {
            result[i] = evaluate(node.jjtGetChild(i));
        }
        return result;
    }

    /**
     * Applies the index, field and method suffixes of a node, from child "first" on.
     */
    Object suffixes(Object result, Node node, int first) throws Exception {
        for (int i = first; i < node.jjtGetNumChildren(); i++) {
            Node suffix = node.jjtGetChild(i);
            if (suffix instanceof ASTArrayIndex) {
                // The index may be any number or char and is truncated to an int.
                int index = ((Number)number(evaluate(suffix.jjtGetChild(0)))).intValue();
                // A List is indexed with get; anything else goes through reflective array access.
                result = result instanceof List ? ((List)result).get(index) : Array.get(result, index);
            } else {
                String name = (String)value(suffix.jjtGetChild(0));
                // A suffix with one child reads a public field; one with two children calls the
                // method with that argument list.
                if (suffix.jjtGetNumChildren() == 1) {
                    result = result.getClass().getField(name).get(result);
                } else {
                    result = invoke(result, name, arguments(suffix.jjtGetChild(1)));
                }
            }
        }
        return result;
    }

    Object invoke(Object target, String name, Object[] args) throws Exception {
        // getMethods covers public and inherited methods. The first one with a matching name whose
        // parameters fit is called, so overload choice follows that array's order.
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && fits(methods[i].getParameterTypes(), args)) {
                try {
                    return methods[i].invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw cause(e);
                }
            }
        }
        throw new NoSuchMethodException("no method " + target.getClass().getName() + "." + name + Util.toString(args));
    }

    static Exception cause(InvocationTargetException e) {
        // If the cause is an Error, the wrapper itself is returned, because an Error is not an
        // Exception.
        return e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
    }

    static boolean fits(Class[] types, Object[] args) {
        // The argument count must match exactly, since no varargs expansion is done.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null fits any non-primitive parameter. Otherwise the argument must be an instance
            // of the parameter's boxed type, or widen to it: an Integer fits int through wrap, and
            // fits long through widens.
            if (args[i] == null ? types[i].isPrimitive() : !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i])
                    && !widens(args[i], types[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Java's widening primitive conversion: byte, short, char, int, long, float and double each
     * reach those after them, except that nothing widens to char and char not to short.
     */
    static boolean widens(Object arg, Class type) {
        // Example: an Integer unwraps to int, whose descriptor "I" is at index 3; a long parameter
        // "J" is at index 4, and 4 > 3 means it widens. A Short ("S", 1) to char ("C", 2) is
        // rejected by the char test. Non-primitive classes and boolean have descriptors not in the
        // string, so they give -1.
        int from = "BSCIJFD".indexOf(MethodType.methodType(arg.getClass()).unwrap().returnType().descriptorString());
        int to = "BSCIJFD".indexOf(type.descriptorString());
        return from >= 0 && to > from && type != char.class;
    }

    static boolean bool(Object value) throws Exception {
        // No truthiness: numbers, strings and null are all rejected.
        if (!(value instanceof Boolean)) {
            throw new Exception("not a boolean: " + Util.toString(value));
        }
        return ((Boolean)value).booleanValue();
    }

    static boolean isNumber(Object value) {
        return value instanceof Number || value instanceof Character;
    }

    static Number number(Object value) throws Exception {
        if (value instanceof Character) {
            // A char counts as its code, so 'A' gives 65.
            return Integer.valueOf(((Character)value).charValue());
        } else if (!(value instanceof Number)) {
            throw new Exception("not a number: " + Util.toString(value));
        }
        return (Number)value;
    }

    static int compare(Object a, Object b) throws Exception {
        // If either side is a number, both must be numbers or chars, or number throws. Otherwise
        // the values are compared with Comparable, so strings compare lexicographically.
        if (isNumber(a) || isNumber(b)) {
            return Double.compare(number(a).doubleValue(), number(b).doubleValue());
        }
        return ((Comparable)a).compareTo(b);
    }

    /**
     * Java's arithmetic: double if either side is a floating point number, else long if either
     * is a long, else int.
     */
    static Object arithmetic(char op, Object a, Object b) throws Exception {
        // Example: 7 / 2 with Integers gives the Integer 3, and 7 / 2.0 gives the Double 3.5.
        Number x = number(a);
        Number y = number(b);
        if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
            double p = x.doubleValue();
            double q = y.doubleValue();
            return Double.valueOf(op == '+' ? p + q : op == '-' ? p - q : op == '*' ? p * q : op == '/' ? p / q : p % q);
        }
        long p = x.longValue();
        long q = y.longValue();
        // Integer division or remainder by zero throws ArithmeticException, while the double
        // branch gives infinity or NaN.
        long result = op == '+' ? p + q : op == '-' ? p - q : op == '*' ? p * q : op == '/' ? p / q : p % q;
        // The int cast keeps Java's int overflow: 2147483647 + 1 is 2147483648 as a long and
        // becomes -2147483648.
        return x instanceof Long || y instanceof Long ? (Object)Long.valueOf(result) : (Object)Integer.valueOf((int)result);
    }

    /* Commands */

    void requireConnection() throws Exception {
        if (connector == null) {
            throw new Exception("not connected (connect file:config.xml first)");
        }
    }

    /**
     * The connector for an url; file: is the only kind.
     */
    Connector newConnector(String url) throws Exception {
        // The returned connector is not yet connected; connectCmd or pingCmd does that.
        if (!url.startsWith("file:")) {
            throw new Exception("unsupported url: " + url + " (file:path is the only kind)");
        }
        Connector result = new FileConnector();
        result.setSession(this);
        return result;
    }

    /**
     * [domain:][/]a/b, with . and .., against the current domain and directory; gives {domain,
     * directory stack}.
     */
    Object[] resolve(String coordinates) throws Exception {
        // Example: in domain d with directory ["/", "A"], "../B/./C" pops A and pushes B and C to
        // give ["/", "B", "C"]. A ".." at the root stays at the root, and empty segments from "//"
        // or a trailing "/" are skipped.
        requireConnection();
        String domain = currentDomain;
        String dir = coordinates;
        // A clone, so the session's directory is unchanged unless the caller later adopts the
        // result.
        Stack result = (Stack)currentDir.clone();
        if (coordinates.indexOf(':') != -1) {
            domain = DirUtil.getDomain(coordinates);
            dir = DirUtil.getDir(coordinates);
            // A path with a domain always starts from that domain's root, whether or not it begins
            // with "/".
            result = root();
        }
        if (dir.startsWith("/")) {
            result = root();
        }
        String[] names = dir.split("/");
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals("..")) {
                if (result.size() > 1) {
                    result.pop();
                }
            } else if (names[i].length() > 0 && !names[i].equals(".")) {
                result.push(names[i]);
            }
        }
        return new Object[] {domain, result};
    }

    public void connectCmd(String options, String url, String user, String password) throws Exception {
        Connector newConnector = newConnector(url);
        // The old connection is replaced only when connect returns true. If connect returns false
        // or throws, the session keeps its previous state.
        if (newConnector.connect(options, url, user, password)) {
            connector = newConnector;
            currentDomain = connector.getDefaultDomain();
            currentDir = root();
        }
    }

    public void disconnectCmd() throws Exception {
        requireConnection();
        connector.disconnect();
        // The fields are cleared only after the connector's disconnect returns without an
        // exception.
        connector = null;
        currentDomain = null;
        currentDir = root();
        println("disconnected");
    }

    public void domainsCmd() throws Exception {
        requireConnection();
        for (Iterator i = connector.getDomains().iterator(); i.hasNext(); ) {
            println((String)i.next());
        }
    }

    /**
     * @param domain the domain name followed by ':'
     */
    public void chDomCmd(String domain) throws Exception {
        requireConnection();
        // Drops the trailing colon, so "mydomain:" becomes "mydomain", before checking it against
        // the domain list.
        domain = domain.substring(0, domain.length() - 1);
        if (!connector.getDomains().contains(domain)) {
            throw new NoSuchFileOrDirException("no domain " + domain);
        }
        currentDomain = domain;
        currentDir = root();
    }

    public void cdCmd(String dir) throws Exception {
        Object[] target = resolve(dir);
        // The connector checks the target first; if it throws, the session's location is left as
        // it was.
        connector.changeDirectory((String)target[0], (Stack)target[1]);
        currentDomain = (String)target[0];
        currentDir = (Stack)target[1];
    }

    public void pwdCmd() throws Exception {
        requireConnection();
        println(currentDomain + ":" + DirUtil.dirToString(currentDir));
    }

    public void dirCmd(String options, String dir) throws Exception {
        Object[] target = resolve(dir);
        // The listing array is formatted by Formatter from slots 1, 2 and 6.
        print(Formatter.formatListing(connector.listDirectory((String)target[0], (Stack)target[1])));
    }

    public void mdCmd(String name, String className) throws Exception {
        requireConnection();
        // The name is used as given in the current directory and is not resolved as a path.
        connector.makeDirectory(currentDomain, (Stack)currentDir.clone(), name, className);
    }

    public void rdCmd(String name) throws Exception {
        requireConnection();
        connector.removeDirectory(currentDomain, (Stack)currentDir.clone(), name);
    }

    /**
     * The connector prints the values; the last one is returned. A number before two or more
     * paths is the interval in seconds.
     */
    public Object getCmd(String options, ArrayList paths) throws Exception {
        requireConnection();
        Double interval = null;
        // A leading number is taken as the interval only when more paths follow: "get 5 /A/x"
        // gives an interval of 5.0 and the path /A/x, while "get 5" treats 5 as a path. The remove
        // call changes the caller's list.
        if (paths.size() > 1 && ((String)paths.get(0)).matches("\\d+(\\.\\d*)?")) {
            interval = Double.valueOf((String)paths.remove(0));
        }
        ArrayList domains = new ArrayList();
        ArrayList dirs = new ArrayList();
        for (Iterator i = paths.iterator(); i.hasNext(); ) {
            Object[] target = resolve((String)i.next());
            domains.add(target[0]);
            dirs.add(target[1]);
        }
        return connector.getCmd(options, interval, domains, dirs);
    }

    public void setCmd(String options, String path, Object value) throws Exception {
        Object[] target = resolve(path);
        connector.setCmd(options, (String)target[0], (Stack)target[1], value);
    }

    public void invokeCmd(String options, String name, ArrayList params) throws Exception {
        requireConnection();
        Stack operation = (Stack)currentDir.clone();
        // The operation path is the current directory plus the name; for example ["/", "A"] with
        // savedom gives ["/", "A", "savedom"].
        operation.push(name);
        Object result = connector.invokeCmd(options, currentDomain, operation, params);
        // A null result prints nothing.
        if (result != null) {
            println(Util.toString(result));
        }
    }

    public void infoCmd() throws Exception {
        requireConnection();
        println(connector.getInfo());
    }

    public void pingCmd(String options, String url, String user, String password) throws Exception {
        // Needs no open connection; a fresh connector is used only for the ping.
        println(String.valueOf(newConnector(url).ping(options, url, user, password)));
    }

    public void reloadCmd() throws Exception {
        requireConnection();
        connector.reload();
    }

    /**
     * Copies a local file into the folder of the connected configuration file.
     */
    public void uploadCmd(String fileName) throws Exception {
        requireConnection();
        File source = new File(fileName);
        // The target keeps the source's file name and goes in the parent folder of the path the
        // connector reports. A path with no parent folder resolves against the working directory,
        // and an existing file is overwritten.
        File target = new File(new File(connector.getServerName()).getParentFile(), source.getName());
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        println("uploaded " + source.getPath() + " to " + target.getPath());
    }

    /**
     * Prints the current domain as the commands that build it: for each object of each type, cd
     * and md, then a set for each attribute that has a value.
     */
    public void c2wCmd() throws Exception {
        requireConnection();
        Stack dir = root();
        // At the root, slot 1 of the listing holds the type directories.
        Set types = (Set)connector.listDirectory(currentDomain, dir)[1];
        for (Iterator i = types.iterator(); i.hasNext(); ) {
            String type = (String)i.next();
            dir.push(type);
            Set objects = DirUtil.getNames(connector.listDirectory(currentDomain, dir));
            println("cd /" + type);
            for (Iterator j = objects.iterator(); j.hasNext(); ) {
                String object = (String)j.next();
                println("md " + object);
                dir.push(object);
                // Slot 2 holds the attributes as "name (value)" text.
                Set attributes = (Set)connector.listDirectory(currentDomain, dir)[2];
                for (Iterator k = attributes.iterator(); k.hasNext(); ) {
                    String attribute = (String)k.next();
                    int open = attribute.indexOf(" (");
                    // Example: "Size (42)" gives open = 4, so the value is the text from index 6
                    // up to the closing parenthesis, "42", and the name is "Size". An attribute
                    // shown as "Name ()" is skipped.
                    String value = attribute.substring(open + 2, attribute.length() - 1);
                    if (value.length() > 0) {
                        println("set /" + type + "/" + object + "/" + attribute.substring(0, open) + " \"" +
                                value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
                    }
                }
                // One stack is reused: each pop returns it to the type directory, and the outer
                // pop returns it to the root.
                dir.pop();
            }
            dir.pop();
        }
    }

    /**
     * Opens the explorer window on this session; the prompt stays usable.
     */
    public void exploreCmd() throws Exception {
        requireConnection();
        // Checked before scheduling, so with no display the error reaches the prompt instead of
        // the event thread.
        if (GraphicsEnvironment.isHeadless()) {
            throw new Exception("no display to open the explorer on");
        }
        final Session session = this;
        // invokeLater returns at once, so the prompt keeps running while the Swing event thread
        // builds the window on this same session object.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new Explorer(session).setVisible(true);
            }
        });
    }
}
