// Stand-in for the work library's failure result (not served here).
package androidx.work;

public final class k_2 {
}
