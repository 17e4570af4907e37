package lantelor.commands;

/**
 * Thrown when a domain, directory or attribute named by the user does not exist.
 */
public class NoSuchFileOrDirException extends Exception {

    public NoSuchFileOrDirException() {
        super();
    }

    public NoSuchFileOrDirException(String message) {
        super(message);
    }
}
