/*
 * Unchecked exception whose message always starts with a fixed build-failure prefix, followed by a
 * general default or the text given to the constructor.
 */
package unnamed;

/**
 * Thrown when building a guide fails.
 */
public final class GuideBuildException extends RuntimeException {

	private static final long serialVersionUID = 6208777692136933357L;

	public GuideBuildException() {
		message = "General error.";
	}

	public GuideBuildException(String message) {
		this.message = message;
	}

	private final String message;

	@Override
	public final String getMessage() {
		// A null message gives the prefix followed by the word null.
		return "Build GuideFragment failed: " + this.message;
	}

}
