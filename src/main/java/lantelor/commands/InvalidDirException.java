package lantelor.commands;

/**
 * Thrown when a directory cannot be made or removed.
 */
public class InvalidDirException extends Exception {

    private String dir;

    public InvalidDirException(String dir, String message) {
        super(message);
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }
}
