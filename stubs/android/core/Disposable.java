// Stand-in for RxJava's Disposable (the interface collections.SizedQueue extends), under the package name the copy uses.
package core;

public interface Disposable {
}
