package lantelor.commands;

/**
 * Thrown when a plain name matches several objects; the message lists the candidates.
 */
public class MoreThanOneFileOrDirFoundException extends Exception {

    public MoreThanOneFileOrDirFoundException(String message) {
        super(message);
    }
}
