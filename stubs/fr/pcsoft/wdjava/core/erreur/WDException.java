// Stand-in for the app's runtime: an error raised while a procedure runs; the
// generated code catches it, reads ExceptionInfo/ErrorInfo, then calls reset().
package fr.pcsoft.wdjava.core.erreur;

public class WDException extends RuntimeException {
    public WDException(String message) {
        super(message);
        WDErreurManager.signaler(this);
    }

    public WDException(String message, Throwable cause) {
        super(message, cause);
        WDErreurManager.signaler(this);
    }

    /** The exception has been handled: ExceptionInfo reads empty again. */
    public static void reset() {
        WDErreurManager.resetException();
    }
}
