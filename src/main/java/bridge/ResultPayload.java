package bridge;

import java.util.HashMap;

/** A result as a map of "responseCode" and "debugMessage". */
public final class ResultPayload extends HashMap<String, Object> {
}
