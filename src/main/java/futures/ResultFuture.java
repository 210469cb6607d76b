package futures;

import java.util.concurrent.CompletableFuture;

/** A worker's result, completed later. */
public final class ResultFuture extends CompletableFuture<Object> {
}
